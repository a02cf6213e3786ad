package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static backend.StandInServer.text;

/**
 * Credit-card repayment (api_payback): SMS codes, the repay user's cards, merchant joining,
 * records and repayment plans. The session is the finance user's (user_id + token).
 */
class PaybackApi {

    private static final String[] STATES = {"", "", "执行中", "完成", "失败", "异常", "撤销", "回收站"};
    private static final String[] KINDS = {"", "还款", "消费"};
    private static final String[] RESULTS = {"", "", "银行处理中", "处理成功", "处理失败"};

    static void register(final StandInServer s) {
        final JsonObject data = s.data;
        // Codes sent, by mobile/type; a test reads them here.
        final JsonObject codes = new JsonObject();
        data.add("paybackCodes", codes);

        s.route("app/get_payback_MobileCode", call -> {
            if (call.param("type").equals("FORGETPASS") && repayUser(data, call.param("mobile")) == null) {
                throw new StandInServer.Fail(1, "该手机号未注册");
            }
            String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
            codes.addProperty(call.param("mobile") + "/" + call.param("type"), code);
            // No text message goes out: the code is only printed to standard output and kept in
            // paybackCodes, though the reply says it was sent.
            System.out.println("SMS code for " + call.param("mobile") + " (" + call.param("type") + "): " + code);
            throw said("验证码已发送");
        });

        s.route("app/payback_UpdatePassword", call -> {
            JsonObject user = repayUser(data, call.param("mobile"));
            if (user == null) {
                throw new StandInServer.Fail(1, "该手机号未注册");
            }
            checkCode(codes, call.param("mobile") + "/FORGETPASS", call.param("code"));
            if (!call.param("password").equals(call.param("repassword"))) {
                throw new StandInServer.Fail(1, "两次密码不一致");
            }
            user.addProperty("password", call.param("password"));
            return JsonNull.INSTANCE;
        });

        s.route("api_payback/getBnakList", call -> {
            call.financeUser();
            JsonObject result = new JsonObject();
            result.add("bankLlist", data.getAsJsonArray("repayBanks"));
            return result;
        });

        s.route("api_payback/getMyCredit", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : cards(data, call.financeUser())) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "bank_name", "bank_card_num", "hold_name", "bill_date", "repayment_date"}) {
                    row.add(key, card.get(key));
                }
                row.addProperty("icon", icon(data, card));
                list.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("credInfo", StandInServer.page(list, call));
            return result;
        });

        s.route("api_payback/getCreditInfo", call -> {
            JsonObject result = new JsonObject();
            result.add("creditInfo", card(data, call.financeUser(), call.param("cid")));
            return result;
        });

        // type 1 adds a card; type 0 edits the user's card with that number.
        s.route("api_payback/bindCard", call -> {
            JsonObject user = call.financeUser();
            checkCode(codes, call.param("hold_mobile") + "/CARDBIND", call.param("code"));
            JsonObject card = null;
            if (call.param("type").equals("1")) {
                card = new JsonObject();
                card.addProperty("id", StandInServer.nextId(data.getAsJsonArray("repayCards")));
                card.addProperty("uid", text(user, "uni_num"));
                data.getAsJsonArray("repayCards").add(card);
            } else {
                for (JsonObject mine : cards(data, user)) {
                    if (text(mine, "bank_card_num").equals(call.param("bank_card_num"))) {
                        card = mine;
                    }
                }
                if (card == null) {
                    throw new StandInServer.Fail(1, "未找到该信用卡");
                }
            }
            for (String key : new String[]{"hold_name", "id_card_number", "bank_card_num", "bank_name", "bank_code", "cvn2", "term", "bill_date", "repayment_date", "hold_mobile"}) {
                card.addProperty(key, call.param(key));
            }
            return JsonNull.INSTANCE;
        });

        s.route("api_payback/unbindCard", call -> {
            data.getAsJsonArray("repayCards").remove(card(data, call.financeUser(), call.param("bind_id")));
            return JsonNull.INSTANCE;
        });

        s.route("api_payback/userJoinMiLian", call -> {
            JsonObject user = call.financeUser();
            if (!text(user, "merchantNo").isEmpty()) {
                throw new StandInServer.Fail(1, "您已入驻成功，无需再次入驻");
            }
            JsonObject merchant = new JsonObject();
            for (String key : new String[]{"merchName", "legalPersonIdcard", "bankAccountNo", "bankAccountName", "settBankCode", "bankSubName", "bankProvince", "bankCity", "phoneNo"}) {
                merchant.addProperty(key, call.param(key));
            }
            user.add("merchant", merchant);
            user.addProperty("merchantNo", "M" + text(user, "uni_num"));
            return JsonNull.INSTANCE;
        });

        // all=1 lists everything; else time (a day), type (1 还款, 2 消费, 3 any) and
        // res_status (2 处理中, 3 成功, 4 失败, 1 any) narrow the list.
        s.route("api_payback/getPayRecord", call -> {
            String uid = text(call.financeUser(), "uni_num");
            boolean all = call.param("all").equals("1");
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("repayRecords")) {
                JsonObject record = element.getAsJsonObject();
                if (!text(record, "uid").equals(uid) || !all && (!text(record, "pay_time").startsWith(call.param("time"))
                        || call.param("type").matches("[12]") && !text(record, "kind").equals(call.param("type"))
                        || call.param("res_status").matches("[234]") && !text(record, "res").equals(call.param("res_status")))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("type", KINDS[record.get("kind").getAsInt()]);
                row.add("pay_time", record.get("pay_time"));
                row.add("amount", record.get("amount"));
                row.addProperty("status_text", RESULTS[record.get("res").getAsInt()]);
                list.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("recordList", list);
            return result;
        });

        s.route("api_payback/planShow", call -> {
            call.financeUser();
            JsonObject result = new JsonObject();
            result.add("planList", plans(data, call.param("amount"), call.param("dates")));
            return result;
        });

        s.route("api_payback/addPlan", call -> {
            JsonObject user = call.financeUser();
            JsonObject card = card(data, user, call.param("credit_id"));
            JsonArray offered = plans(data, call.param("amount"), call.param("dates"));
            int index = call.param("pid").matches("\\d+") ? Integer.parseInt(call.param("pid")) : -1;
            if (index < 0 || index >= offered.size()) {
                throw new StandInServer.Fail(1, "请选择还款方案");
            }
            JsonObject plan = offered.get(index).getAsJsonObject();
            JsonArray all = data.getAsJsonArray("repayPlans");
            plan.addProperty("id", StandInServer.nextId(all));
            plan.addProperty("uid", text(user, "uni_num"));
            plan.addProperty("state", 2);
            for (String key : new String[]{"amount", "bill_date", "repayment_date", "dates"}) {
                plan.addProperty(key, call.param(key));
            }
            plan.addProperty("repay_days", call.param("dates").split(",").length);
            for (String key : new String[]{"bank_name", "bank_card_num", "hold_name"}) {
                plan.add(key, card.get(key));
            }
            plan.addProperty("icon", icon(data, card));
            all.add(plan);
            return JsonNull.INSTANCE;
        });

        s.route("api_payback/planPreViewTips", call -> {
            call.financeUser();
            throw said(text(data.getAsJsonObject("repayPlanRules"), "tips"));
        });

        // type 1 全部 (all but the bin), else the plans in that state.
        s.route("api_payback/planPreView", call -> {
            String uid = text(call.financeUser(), "uni_num");
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("repayPlans")) {
                JsonObject plan = element.getAsJsonObject();
                int state = plan.get("state").getAsInt();
                if (text(plan, "uid").equals(uid) && (call.param("type").equals("1") ? state != 7 : call.param("type").equals(String.valueOf(state)))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "bank_name", "bank_card_num", "hold_name", "icon", "amount", "repay_days", "repay_num", "service_charge"}) {
                        row.add(key, plan.get(key));
                    }
                    row.addProperty("status", STATES[state]);
                    list.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("planList", list);
            return result;
        });

        s.route("api_payback/planDetail", call -> {
            JsonObject plan = plan(data, call);
            int state = plan.get("state").getAsInt();
            JsonObject info = new JsonObject();
            for (String key : new String[]{"amount", "service_charge", "repay_days", "repay_num"}) {
                info.add(key, plan.get(key));
            }
            info.addProperty("type", action(state));
            info.addProperty("button_status", new String[]{"", "取消计划", "已删除", "删除计划"}[action(state)]);
            info.addProperty("status", STATES[state]);
            JsonArray details = new JsonArray();
            for (JsonElement element : plan.getAsJsonArray("list")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("type", item.get("type"));
                row.add("pay_time", item.get("date"));
                row.add("amount", item.get("pay"));
                row.addProperty("plan_res", state == 2 ? "待执行" : STATES[state]);
                details.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("planInfo", info);
            result.add("planDetail", details);
            return result;
        });

        // The plan's action (its planDetail type): 1 cancels a running plan, 3 moves an ended one
        // to the bin, 2 (in the bin) does nothing.
        s.route("api_payback/planCancelTips", call -> {
            int action = checkAction(plan(data, call), call);
            throw said(action == 1 ? "取消后未执行的交易将不再执行，确定取消该计划吗？" : "删除后计划将移入回收站，确定删除该计划吗？");
        });

        s.route("api_payback/planCancel", call -> {
            JsonObject plan = plan(data, call);
            plan.addProperty("state", checkAction(plan, call) == 1 ? 6 : 7);
            return JsonNull.INSTANCE;
        });
    }

    /** A reply that is only its message, with code 0. */
    private static StandInServer.Fail said(String message) {
        return new StandInServer.Fail(0, message);
    }

    private static JsonObject repayUser(JsonObject data, String mobile) {
        return StandInServer.find(data.getAsJsonArray("financeUsers"), "mobile", mobile);
    }

    private static void checkCode(JsonObject codes, String key, String code) throws StandInServer.Fail {
        if (code.isEmpty() || !codes.has(key) || !codes.get(key).getAsString().equals(code)) {
            throw new StandInServer.Fail(1, "验证码错误");
        }
        codes.remove(key);
    }

    private static List<JsonObject> cards(JsonObject data, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("repayCards")) {
            if (text(element.getAsJsonObject(), "uid").equals(text(user, "uni_num"))) {
                mine.add(element.getAsJsonObject());
            }
        }
        return mine;
    }

    private static JsonObject card(JsonObject data, JsonObject user, String id) throws StandInServer.Fail {
        for (JsonObject card : cards(data, user)) {
            if (text(card, "id").equals(id)) {
                return card;
            }
        }
        throw new StandInServer.Fail(1, "请选择信用卡");
    }

    private static String icon(JsonObject data, JsonObject card) {
        JsonObject bank = StandInServer.find(data.getAsJsonArray("repayBanks"), "bankCode", text(card, "bank_code"));
        return bank == null ? "" : text(bank, "icon");
    }

    private static JsonObject plan(JsonObject data, StandInServer.Call call) throws StandInServer.Fail {
        String uid = text(call.financeUser(), "uni_num");
        for (JsonElement element : data.getAsJsonArray("repayPlans")) {
            JsonObject plan = element.getAsJsonObject();
            if (text(plan, "id").equals(call.param("pid")) && text(plan, "uid").equals(uid)) {
                return plan;
            }
        }
        throw new StandInServer.Fail(1, "计划不存在");
    }

    private static int action(int state) {
        return state == 2 ? 1 : state == 7 ? 2 : 3;
    }

    private static int checkAction(JsonObject plan, StandInServer.Call call) throws StandInServer.Fail {
        int action = action(plan.get("state").getAsInt());
        if (action == 2 || !call.param("type").equals(String.valueOf(action))) {
            throw new StandInServer.Fail(1, "计划状态已变更");
        }
        return action;
    }

    /**
     * The plans offered for the amount over the chosen days (comma-separated): for each reserve
     * percentage p the amount is repaid in 100/p equal parts, each followed by a purchase of that
     * part plus its fee, spread evenly over the days; a plan needs at most perDay parts a day.
     */
    private static JsonArray plans(JsonObject data, String amount, String dates) throws StandInServer.Fail {
        long total;
        try {
            total = Math.round(Double.parseDouble(amount) * 100);
        } catch (NumberFormatException e) {
            total = 0;
        }
        String[] days = dates.isEmpty() ? new String[0] : dates.split(",");
        if (total <= 0 || days.length == 0) {
            throw new StandInServer.Fail(1, "请输入还款金额并选择还款日期");
        }
        JsonObject rules = data.getAsJsonObject("repayPlanRules");
        double rate = rules.get("rate").getAsDouble();
        JsonArray plans = new JsonArray();
        for (JsonElement percentage : rules.getAsJsonArray("percentages")) {
            int parts = 100 / percentage.getAsInt();
            if (parts > rules.get("perDay").getAsInt() * days.length) {
                continue;
            }
            JsonArray list = new JsonArray();
            long fees = 0;
            for (int i = 0; i < parts; i++) {
                long pay = total / parts + (i == parts - 1 ? total % parts : 0);
                long fee = Math.round(pay * rate);
                fees += fee;
                String day = days[i * days.length / parts].trim();
                list.add(item(day, "还款", pay, 0));
                list.add(item(day, "消费", pay + fee, fee));
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("percentage", percentage.getAsString());
            plan.addProperty("lowerMoney", money(total * percentage.getAsInt() / 100) + "元");
            plan.addProperty("consume_num", String.valueOf(parts));
            plan.addProperty("repay_num", String.valueOf(parts));
            plan.addProperty("service_charge", money(fees));
            plan.add("list", list);
            plans.add(plan);
        }
        return plans;
    }

    private static JsonObject item(String date, String type, long pay, long fee) {
        JsonObject item = new JsonObject();
        item.addProperty("date", date);
        item.addProperty("type", type);
        item.addProperty("pay", money(pay));
        item.addProperty("service", money(fee));
        return item;
    }

    private static String money(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }
}
