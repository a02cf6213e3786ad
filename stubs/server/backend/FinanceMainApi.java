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
 * banner, the share figures, the avatar, the message list and the operation manual's chapters.
 */
class FinanceMainApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        // The code is the account's forgot-password SMS code (PaybackApi keeps the codes sent).
        s.route("app/paycard_FindPassword", call -> {
            JsonObject user = StandInServer.find(data.getAsJsonArray("financeUsers"), "mobile", call.param("mobile"));
            if (user == null) {
                throw new StandInServer.Fail(1, "该手机号未注册");
            }
            JsonObject codes = data.getAsJsonObject("paybackCodes");
            String key = call.param("mobile") + "/FORGETPASS";
            if (!codes.has(key) || !text(codes, key).equals(call.param("code"))) {
                throw new StandInServer.Fail(1, "验证码错误");
            }
            codes.remove(key);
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

        // Merchants the user brought in, the user's level, and the top three by merchants brought in.
        s.route("api_paycard/extentionInfo", call -> {
            String uid = text(call.financeUser(), "uni_num");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement element : data.getAsJsonArray("financeMerchants")) {
                String parent = text(element.getAsJsonObject(), "parent");
                if (!parent.isEmpty()) {
                    counts.put(parent, counts.getOrDefault(parent, 0) + 1);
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
            JsonObject income = income(s, call.financeUser());
            JsonObject self = StandInServer.find(data.getAsJsonArray("financeMerchants"), "uni_num", uid);
            JsonObject result = new JsonObject();
            result.addProperty("childLength", counts.getOrDefault(uid, 0));
            result.add("income", income.get("total"));
            result.add("incomeYestInfo", income.get("yesterday"));
            result.addProperty("nowLevelId", text(self, "level_id"));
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
            call.financeUser();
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
    }

    private static JsonObject income(StandInServer s, JsonObject user) {
        return StandInServer.find(s.data.getAsJsonArray("financeIncome"), "uni_num", text(user, "uni_num"));
    }
}
