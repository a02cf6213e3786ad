package backend;

import com.google.gson.JsonObject;

import static backend.StandInServer.text;

/**
 * The finance account (pay card and credit repay): login, shared by both halves, and picture
 * uploads. The finance users are their own list, keyed by uni_num.
 */
class FinanceApi {

    static void register(final StandInServer s) {
        // type=2 is the pay-card login; without it, the credit-repay login (which also gives merchantNo).
        s.route("app/payback_login", call -> {
            JsonObject user = StandInServer.find(s.data.getAsJsonArray("financeUsers"), "mobile", call.param("mobile"));
            if (user == null || !text(user, "password").equals(call.param("password"))) {
                throw new StandInServer.Fail(1, "账号或密码错误");
            }
            JsonObject result = new JsonObject();
            for (String key : new String[]{"uni_num", "nickname", "mobile", "balance"}) {
                result.add(key, user.get(key));
            }
            if (call.param("type").equals("2")) {
                result.add("statusText", user.get("statusText"));
                result.add("logo", user.get("logo"));
                result.add("bindStatus", user.get("bindStatus"));
            } else {
                result.add("merchantNo", user.get("merchantNo"));
            }
            result.addProperty("token", s.login(text(user, "uni_num")));
            return result;
        });

        s.route("app/uploadImg", call -> {
            call.financeUser();
            StandInServer.Upload file = call.files.get("file");
            if (file == null) {
                throw new StandInServer.Fail(1, "请选择图片");
            }
            JsonObject result = new JsonObject();
            result.addProperty("file", s.keep("finance", file));
            return result;
        });
    }
}
