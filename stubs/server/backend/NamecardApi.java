package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.StandInServer.text;

/**
 * Namecard: what the user's friends have written lately.
 */
class NamecardApi {

    static void register(final StandInServer s) {
        s.route("Namecard/follow", call -> {
            JsonArray lists = new JsonArray();
            for (JsonObject friend : FriendApi.friends(s, call.user().get("uid").getAsString())) {
                for (JsonElement element : s.data.getAsJsonArray("articles")) {
                    JsonObject article = element.getAsJsonObject();
                    if (!article.get("uid").equals(friend.get("uid"))) {
                        continue;
                    }
                    JsonObject content = new JsonObject();
                    content.addProperty("title", text(article, "title"));
                    content.addProperty("summary", text(article, "summary"));
                    content.addProperty("titleImage", text(article, "title_image"));
                    JsonObject item = new JsonObject();
                    item.add("fromUserName", friend.get("nickname"));
                    item.add("fromUserHeadImage", friend.get("headimgurl"));
                    item.addProperty("fromPlatformName", "文章");
                    item.addProperty("curl", FriendApi.CARD_PATH + friend.get("uid").getAsString());
                    item.add("content", content);
                    lists.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("lists", lists);
            return result;
        });
    }
}
