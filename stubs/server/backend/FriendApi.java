package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
