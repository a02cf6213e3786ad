package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Index: login, and the industry and region lists that the pickers show.
 */
class IndexApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        s.route("Index/login", call -> {
            JsonObject user = StandInServer.find(data.getAsJsonArray("users"), "mobile", call.param("mobile"));
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                throw new StandInServer.Fail(1, "账号或密码错误");
            }
            JsonObject result = new JsonObject();
            result.add("uid", user.get("uid"));
            result.add("nickname", user.get("nickname"));
            result.add("headIcon", user.get("headimgurl"));
            result.addProperty("token", s.login(user.get("uid").getAsString()));
            return result;
        });

        s.route("Index/get_project_cat", call -> {
            JsonObject result = new JsonObject();
            result.add("catInfo", data.getAsJsonArray("industries"));
            return result;
        });

        // Provinces have no parent; a city's parentid is its province. Both come as provinceList.
        s.route("Index/province", call -> regions(data, ""));
        s.route("Index/city", call -> regions(data, call.param("pid")));
    }

    private static JsonObject regions(JsonObject data, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("regions")) {
            if (element.getAsJsonObject().get("parentid").getAsString().equals(parentId)) {
                list.add(element);
            }
        }
        JsonObject result = new JsonObject();
        result.add("provinceList", list);
        return result;
    }
}
