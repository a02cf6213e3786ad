package backend;

import com.google.gson.JsonObject;

import static backend.StandInServer.text;

/**
 * Member: the user's own details, read and (when fields are sent) saved.
 */
class MemberApi {

    private static final String[] FIELDS = {"nickname", "position", "department", "street"};

    static void register(final StandInServer s) {
        s.route("Member/edit", call -> {
            JsonObject user = call.user();
            if (call.params.containsKey("nickname")) {
                if (call.param("nickname").trim().isEmpty()) {
                    throw new StandInServer.Fail(1, "昵称不能为空");
                }
                for (String key : FIELDS) {
                    user.addProperty(key, call.param(key));
                }
                user.addProperty("mobile", call.param("mobilephone"));
            }
            JsonObject info = new JsonObject();
            for (String key : FIELDS) {
                info.addProperty(key, text(user, key));
            }
            info.addProperty("mobilephone", text(user, "mobile"));
            info.addProperty("headimgurl", text(user, "headimgurl"));
            info.addProperty("qrcode", text(user, "qrcode"));
            JsonObject result = new JsonObject();
            result.addProperty("userQrcode", text(user, "qrcode"));
            result.add("userInfo", info);
            return result;
        });
    }
}
