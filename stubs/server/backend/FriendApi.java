package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Friend: finding people, and card-exchange requests between users.
 */
class FriendApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        // Other users whose name or company holds the keyword, in the industry, province and city
        // asked for (an empty value matches any), a page at a time.
        s.route("Friend/ajax", call -> {
            String uid = call.user().get("uid").getAsString();
            String keyword = call.param("keyword").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                String text = (user.get("nickname").getAsString() + " " + user.get("companyname").getAsString()).toLowerCase(Locale.ROOT);
                if (!user.get("uid").getAsString().equals(uid) && text.contains(keyword)
                        && matches(user, "industryId", call.param("industryId"))
                        && matches(user, "province", call.param("province"))
                        && matches(user, "city", call.param("city"))) {
                    found.add(card(user));
                }
            }
            return StandInServer.page(found, call);
        });

        s.route("Friend/send_request", call -> {
            String uid = call.user().get("uid").getAsString();
            String to = call.param("fuserid");
            if (s.user(to) == null || to.equals(uid)) {
                throw new StandInServer.Fail(1, "用户不存在");
            }
            if (pending(data, uid, to) == null) {
                JsonObject request = new JsonObject();
                request.addProperty("from", uid);
                request.addProperty("to", to);
                request.addProperty("status", 0);
                data.getAsJsonArray("friendRequests").add(request);
            }
            return new JsonPrimitive("");
        });

        // The user's card holder: the cards of the user's friends.
        s.route("Friend/my_list", call -> {
            JsonArray lists = new JsonArray();
            for (JsonObject friend : friends(s, call.user().get("uid").getAsString())) {
                JsonObject card = new JsonObject();
                card.add("name", friend.get("nickname"));
                card.add("company", friend.get("companyname"));
                card.add("position", friend.get("position"));
                card.add("headPhoto", friend.get("headimgurl"));
                card.addProperty("qrcode", "index.php?m=App&c=qrcode&a=namecard&userid=" + friend.get("uid").getAsString());
                card.addProperty("curl", CARD_PATH);
                card.add("namecardId", friend.get("uid"));
                lists.add(card);
            }
            JsonObject result = new JsonObject();
            result.add("lists", lists);
            return result;
        });

        // Takes a card out of the user's card holder (both ways).
        s.route("Friend/delete", call -> {
            String uid = call.user().get("uid").getAsString();
            String other = call.param("fuserid");
            boolean found = false;
            JsonArray requests = data.getAsJsonArray("friendRequests");
            for (int i = requests.size() - 1; i >= 0; i--) {
                JsonObject request = requests.get(i).getAsJsonObject();
                String from = request.get("from").getAsString();
                String to = request.get("to").getAsString();
                if (request.get("status").getAsInt() == 1 && (from.equals(uid) && to.equals(other) || from.equals(other) && to.equals(uid))) {
                    requests.remove(i);
                    found = true;
                }
            }
            if (!found) {
                throw new StandInServer.Fail(1, "名片不存在");
            }
            return new JsonObject();
        });

        // Requests sent to the user, and the user's answer to one (operation 1 accepts, 0 refuses).
        s.route("Friend/request_list", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("friendRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (request.get("to").getAsString().equals(uid) && request.get("status").getAsInt() == 0) {
                    list.add(card(s.user(request.get("from").getAsString())));
                }
            }
            JsonObject result = new JsonObject();
            result.add("requestList", list);
            return result;
        });
        s.route("Friend/request_manager", call -> {
            JsonObject request = pending(data, call.param("fuserid"), call.user().get("uid").getAsString());
            if (request == null) {
                throw new StandInServer.Fail(1, "没有该请求");
            }
            request.addProperty("status", "1".equals(call.param("operation")) ? 1 : 2);
            return new JsonPrimitive("");
        });
    }

    /** The users who accepted the user's request or whose request the user accepted. */
    static List<JsonObject> friends(StandInServer s, String uid) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonElement element : s.data.getAsJsonArray("friendRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (request.get("status").getAsInt() == 1 && (request.get("from").getAsString().equals(uid) || request.get("to").getAsString().equals(uid))) {
                String other = request.get(request.get("from").getAsString().equals(uid) ? "to" : "from").getAsString();
                friends.add(s.user(other));
            }
        }
        return friends;
    }

    /** Where a user's card page and its QR code are, relative to the card host. */
    static final String CARD_PATH = "index.php?m=app&c=namecard&a=show&userid=";

    private static JsonObject pending(JsonObject data, String from, String to) {
        for (JsonElement element : data.getAsJsonArray("friendRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (request.get("from").getAsString().equals(from) && request.get("to").getAsString().equals(to)
                    && request.get("status").getAsInt() == 0) {
                return request;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject user, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(user.get(key).getAsString());
    }

    /** A user as the contact lists show one. */
    static JsonObject card(JsonObject user) {
        JsonObject card = new JsonObject();
        card.add("userid", user.get("uid"));
        card.add("nickname", user.get("nickname"));
        card.add("companyname", user.get("companyname"));
        card.add("headimgurl", user.get("headimgurl"));
        return card;
    }
}
