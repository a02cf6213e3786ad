package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static backend.StandInServer.find;
import static backend.StandInServer.text;

/**
 * The pay-card account's help, about, contact, password, bills, sharing, marketing pictures,
 * messages, referred merchants and level rates.
 */
class FinanceInfoApi {

    private static final int BILL_PAGE = 5;
    private static final int MARKETING_PAGE = 6;

    static void register(final StandInServer s) {
        s.route("app/getHelperCat", call -> {
            JsonArray help = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("financeHelp")) {
                JsonObject section = new JsonObject();
                section.add("name", e.getAsJsonObject().get("name"));
                JsonArray items = new JsonArray();
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("helpList")) {
                    JsonObject item = new JsonObject();
                    item.add("id", q.getAsJsonObject().get("id"));
                    item.add("name", q.getAsJsonObject().get("name"));
                    items.add(item);
                }
                section.add("helpList", items);
                help.add(section);
            }
            return one("help", help);
        });

        s.route("app/getHelperDetail", call -> {
            for (JsonElement e : s.data.getAsJsonArray("financeHelp")) {
                JsonObject q = find(e.getAsJsonObject().getAsJsonArray("helpList"), "id", call.param("aid"));
                if (q != null) {
                    return one("info", one("content", q.get("content")));
                }
            }
            throw new StandInServer.Fail(1, "没有这个问题");
        });

        s.route("app/getAbout", call -> one("abouts", s.data.get("financeAbout")));

        s.route("app/getContact", call -> s.data.getAsJsonObject("financeContact"));

        s.route("app/getArticleDetail", call -> {
            call.financeUser();
            JsonObject article = find(s.data.getAsJsonArray("financeManual"), "id", call.param("aid"));
            if (article == null) {
                throw new StandInServer.Fail(1, "没有这篇文章");
            }
            return one("info", one("content", article.get("content")));
        });

        // The login (FinanceApi) reads the same user object, so the next login needs the new password.
        s.route("api_paycard/paycard_UpdatePassword", call -> {
            JsonObject user = call.financeUser();
            if (!text(user, "password").equals(call.param("oldpassword"))) {
                throw new StandInServer.Fail(1, "旧密码错误");
            }
            if (call.param("password").length() < 6) {
                throw new StandInServer.Fail(1, "新密码至少6位");
            }
            if (!call.param("password").equals(call.param("repassword"))) {
                throw new StandInServer.Fail(1, "两次输入的新密码不一致");
            }
            user.addProperty("password", call.param("password"));
            return null;
        });

        // type 1 pay, 2 earnings, 3 withdraw; newest first, BILL_PAGE a page.
        s.route("api_paycard/myBills", call -> {
            String uid = text(call.financeUser(), "uni_num");
            List<JsonObject> bills = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("financeBills")) {
                JsonObject bill = e.getAsJsonObject();
                if (text(bill, "uni_num").equals(uid) && text(bill, "type").equals(call.param("type"))) {
                    bills.add(bill);
                }
            }
            bills.sort((a, b) -> text(b, "create_time").compareTo(text(a, "create_time")));
            int page = Integer.parseInt(call.param("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * BILL_PAGE; i < Math.min(page * BILL_PAGE, bills.size()); i++) {
                list.add(bills.get(i));
            }
            JsonObject result = one("list", list);
            result.addProperty("totalPage", (bills.size() + BILL_PAGE - 1) / BILL_PAGE);
            return result;
        });

        s.route("api_paycard/getShareQrImg", call -> {
            JsonObject user = call.financeUser();
            JsonObject info = one("mqr", "upload/finance/qr/" + text(user, "uni_num") + ".png");
            info.add("nickname", user.get("nickname"));
            return one("info", info);
        });

        // A page of MARKETING_PAGE pictures, or all of them without a page.
        s.route("api_paycard/mQrList", call -> {
            call.financeUser();
            JsonArray all = s.data.getAsJsonArray("financeMarketing");
            JsonArray list = all;
            if (!call.param("page").isEmpty()) {
                int page = Integer.parseInt(call.param("page"));
                list = new JsonArray();
                for (int i = (page - 1) * MARKETING_PAGE; i < Math.min(page * MARKETING_PAGE, all.size()); i++) {
                    list.add(all.get(i));
                }
            }
            JsonObject result = one("list", list);
            result.addProperty("total_page", (all.size() + MARKETING_PAGE - 1) / MARKETING_PAGE);
            return result;
        });

        s.route("api_paycard/messgeDetail", call -> {
            String uid = text(call.financeUser(), "uni_num");
            JsonObject message = find(s.data.getAsJsonArray("financeMessages"), "id", call.param("mid"));
            if (message == null || !text(message, "uni_num").equals(uid)) {
                throw new StandInServer.Fail(1, "没有这条消息");
            }
            return one("msgInfo", message);
        });

        s.route("api_paycard/getMerAndExten", call -> {
            String uid = text(call.financeUser(), "uni_num");
            JsonArray direct = merchants(s, uid, "0");
            JsonArray indirect = merchants(s, uid, "1");
            JsonObject result = new JsonObject();
            result.addProperty("directLeng", direct.size());
            result.addProperty("indirectLeng", indirect.size());
            JsonArray levels = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("financeLevels")) {
                JsonObject level = one("id", e.getAsJsonObject().get("id"));
                level.add("level_name", e.getAsJsonObject().get("level_name"));
                levels.add(level);
            }
            result.add("levelList", levels);
            result.add("directList", direct);
            result.add("indirectList", indirect);
            return result;
        });

        s.route("api_paycard/getAllMerchant", call -> one("list", merchants(s, text(call.financeUser(), "uni_num"), call.param("type"))));

        // How many of the user's merchants joined on each day: all, the unverified (no level) or one level.
        s.route("api_paycard/getMerchant", call -> {
            String uid = text(call.financeUser(), "uni_num");
            JsonArray mine = merchants(s, uid, "0");
            mine.addAll(merchants(s, uid, "1"));
            TreeMap<String, Integer> days = new TreeMap<>();
            for (JsonElement e : mine) {
                String level = text(e.getAsJsonObject(), "level_id");
                boolean counts = call.param("type").equals("all")
                        || (call.param("type").equals("noInfy") ? level.isEmpty() : level.equals(call.param("lid")));
                if (counts) {
                    days.merge(text(e.getAsJsonObject(), "create_time"), 1, Integer::sum);
                }
            }
            JsonArray dates = new JsonArray();
            for (String day : days.keySet()) {
                JsonObject date = one("date", day);
                date.addProperty("count", String.valueOf(days.get(day)));
                dates.add(date);
            }
            return one("dates", dates);
        });

        // The user's level is the one it joined at; the next level needs its need_num direct merchants.
        s.route("api_paycard/paycard_level_fee", call -> {
            String uid = text(call.financeUser(), "uni_num");
            JsonObject self = find(s.data.getAsJsonArray("financeMerchants"), "uni_num", uid);
            JsonArray levels = s.data.getAsJsonArray("financeLevels");
            JsonArray mine = merchants(s, uid, "0");
            int direct = mine.size();
            mine.addAll(merchants(s, uid, "1"));
            JsonObject result = new JsonObject();
            JsonArray levelInfo = new JsonArray();
            for (int i = 0; i < levels.size(); i++) {
                JsonObject level = levels.get(i).getAsJsonObject();
                if (text(level, "id").equals(text(self, "level_id"))) {
                    result.add("level_name", level.get("level_name"));
                    int next = i + 1 < levels.size() ? levels.get(i + 1).getAsJsonObject().get("need_num").getAsInt() : 0;
                    result.addProperty("needNum", Math.max(0, next - direct));
                }
                int num = 0;
                for (JsonElement m : mine) {
                    num += text(m.getAsJsonObject(), "level_id").equals(text(level, "id")) ? 1 : 0;
                }
                JsonObject info = one("num", num);
                info.add("feeList", level.get("feeList"));
                levelInfo.add(info);
            }
            double income = 0;
            for (JsonElement e : s.data.getAsJsonArray("financeBills")) {
                JsonObject bill = e.getAsJsonObject();
                if (text(bill, "uni_num").equals(uid) && text(bill, "type").equals("2")) {
                    income += Double.parseDouble(text(bill, "money"));
                }
            }
            result.add("joinTime", self.get("create_time"));
            result.addProperty("income", income);
            result.add("levelInfo", levelInfo);
            return result;
        });
    }

    /** The merchants the user referred: type 0 directly, 1 through one of those. */
    private static JsonArray merchants(StandInServer s, String uid, String type) {
        JsonArray all = s.data.getAsJsonArray("financeMerchants");
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            JsonObject parent = find(all, "uni_num", text(m, "parent"));
            boolean direct = text(m, "parent").equals(uid);
            boolean indirect = parent != null && text(parent, "parent").equals(uid);
            if (type.equals("0") ? direct : indirect) {
                JsonObject row = m.deepCopy();
                row.addProperty("ship", direct ? "直推" : "间推");
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject one(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, String.valueOf(value));
        }
        return object;
    }
}
