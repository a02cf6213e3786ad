package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.StandInServer.text;

/**
 * The finance main screen and its tabs: finding the password by SMS code, the home figures and
 * banner, the share figures, the avatar, messages, the operation manual and the marketing QR codes.
 */
class FinanceMainApi {

    private static final int QR_PAGE = 6;

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        // The code is the one kept for the mobile when it was sent; it is used up by a good change.
        s.route("app/paycard_FindPassword", call -> {
            JsonObject user = StandInServer.find(data.getAsJsonArray("financeUsers"), "mobile", call.param("mobile"));
            if (user == null) {
                throw new StandInServer.Fail(1, "该手机号未注册");
            }
            JsonObject codes = codes(s);
            if (!codes.has(call.param("mobile")) || !text(codes, call.param("mobile")).equals(call.param("code"))) {
                throw new StandInServer.Fail(1, "验证码错误");
            }
            codes.remove(call.param("mobile"));
            user.addProperty("password", call.param("password"));
            return new JsonPrimitive("");
        });

        s.route("api_paycard/getIndexInfo", call -> {
            JsonObject income = income(s, call.financeUser());
            JsonObject result = new JsonObject();
            result.add("sildeList", data.getAsJsonArray("financeSlides"));
            result.add("incomeInfo", income.get("today"));
            return result;
        });

        // Level by how many the user invited; the top three inviters by their invitations.
        s.route("api_paycard/extentionInfo", call -> {
            JsonObject user = call.financeUser();
            JsonObject income = income(s, user);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement invite : data.getAsJsonArray("financeInvites")) {
                String inviter = text(invite.getAsJsonObject(), "inviter");
                counts.put(inviter, counts.getOrDefault(inviter, 0) + 1);
            }
            int children = counts.getOrDefault(text(user, "uni_num"), 0);
            String level = "";
            for (JsonElement element : data.getAsJsonArray("financeLevels")) {
                if (children >= element.getAsJsonObject().get("need_num").getAsInt()) {
                    level = text(element.getAsJsonObject(), "id");
                }
            }
            JsonArray top = new JsonArray();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3).forEach(entry -> {
                JsonObject inviter = StandInServer.find(data.getAsJsonArray("financeUsers"), "uni_num", entry.getKey());
                if (inviter == null) {
                    inviter = StandInServer.find(data.getAsJsonArray("financeInviters"), "uni_num", entry.getKey());
                }
                JsonObject row = new JsonObject();
                row.addProperty("c", String.valueOf(entry.getValue()));
                row.add("nickname", inviter.get("nickname"));
                row.add("logo", inviter.get("logo"));
                top.add(row);
            });
            JsonObject result = new JsonObject();
            result.addProperty("childLength", children);
            result.add("income", income.get("total"));
            result.add("incomeYestInfo", income.get("yesterday"));
            result.addProperty("nowLevelId", level);
            result.add("levelInfo", data.getAsJsonArray("financeLevels"));
            result.add("topInfo", top);
            return result;
        });

        s.route("api_paycard/upUserLogo", call -> {
            JsonObject user = call.financeUser();
            user.addProperty("logo", call.param("logo"));
            JsonObject result = new JsonObject();
            result.addProperty("logo", call.param("logo"));
            return result;
        });

        s.route("api_paycard/messageList", call -> {
            String uid = text(call.financeUser(), "uni_num");
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("financeMessages")) {
                JsonObject message = element.getAsJsonObject();
                if (text(message, "uni_num").equals(uid)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "title", "time"}) {
                        row.add(key, message.get(key));
                    }
                    list.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("msgList", list);
            return result;
        });

        // The manual's chapters in the order they first appear, each with its articles.
        s.route("app/getArticleCat", call -> {
            Map<String, JsonArray> chapters = new LinkedHashMap<>();
            for (JsonElement element : data.getAsJsonArray("financeManual")) {
                JsonObject article = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", article.get("id"));
                row.add("title", article.get("title"));
                chapters.computeIfAbsent(text(article, "cat"), k -> new JsonArray()).add(row);
            }
            JsonArray help = new JsonArray();
            for (Map.Entry<String, JsonArray> chapter : chapters.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("name", chapter.getKey());
                row.add("helpList", chapter.getValue());
                help.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("help", help);
            return result;
        });
        s.route("api_paycard/paycard_UpdatePassword", call -> {
            JsonObject user = call.financeUser();
            if (!text(user, "password").equals(call.param("oldpassword"))) {
                throw new StandInServer.Fail(1, "旧密码错误");
            }
            if (!call.param("password").equals(call.param("repassword"))) {
                throw new StandInServer.Fail(1, "两次输入的新密码不一致");
            }
            user.addProperty("password", call.param("password"));
            return new JsonPrimitive("");
        });

        s.route("api_paycard/mQrList", call -> {
            call.financeUser();
            JsonArray all = data.getAsJsonArray("marketingQrs");
            JsonObject result = new JsonObject();
            result.add("list", page(all, Integer.parseInt(call.param("page"))));
            result.addProperty("total_page", Math.max(1, (all.size() + QR_PAGE - 1) / QR_PAGE));
            return result;
        });

        s.route("api_paycard/mQrDetail", call -> {
            call.financeUser();
            JsonObject qr = StandInServer.find(data.getAsJsonArray("marketingQrs"), "id", call.param("id"));
            if (qr == null) {
                throw new StandInServer.Fail(1, "二维码不存在");
            }
            return qr;
        });
    }

    /** Sends an SMS code to the mobile: makes it, keeps it and prints it. */
    static String sendCode(StandInServer s, String mobile) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        codes(s).addProperty(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The SMS codes sent and not yet used, by mobile. */
    private static JsonObject codes(StandInServer s) {
        if (!s.data.has("smsCodes")) {
            s.data.add("smsCodes", new JsonObject());
        }
        return s.data.getAsJsonObject("smsCodes");
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * QR_PAGE; i < Math.min(page * QR_PAGE, all.size()); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private static JsonObject income(StandInServer s, JsonObject user) {
        return StandInServer.find(s.data.getAsJsonArray("financeIncome"), "uni_num", text(user, "uni_num"));
    }
}
