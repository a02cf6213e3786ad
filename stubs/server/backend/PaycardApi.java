package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.StandInServer.text;

/**
 * The pay-card account (api_paycard): the identity check (a sign-in service: what is sent is
 * recorded and answered from), bank cards bound by their card number's bank, union-pay orders
 * (billing: an order is made and stays unpaid, the pay page always answers unpaid), fee rates
 * and the transaction list.
 */
class PaycardApi {

    private static final int PAGE_SIZE = 10;

    static void register(final StandInServer s) {
        final JsonArray accounts = s.data.getAsJsonArray("paycardAccounts");
        final JsonArray banks = s.data.getAsJsonArray("banks");
        final JsonArray cards = s.data.getAsJsonArray("paycardCards");
        final JsonArray transactions = s.data.getAsJsonArray("transactions");

        // status "2": not signed yet; verify "-1": photos missing, "0": under review, "1": passed.
        s.route("api_paycard/getBankInfo", call -> {
            JsonObject account = StandInServer.find(accounts, "uni_num", uid(call));
            if (account == null) {
                JsonObject none = new JsonObject();
                none.addProperty("status", "2");
                none.addProperty("verify", "-1");
                return none;
            }
            return account;
        });

        s.route("api_paycard/getBnakList", call -> {
            call.financeUser();
            JsonArray list = new JsonArray();
            for (JsonElement element : banks) {
                JsonObject bank = new JsonObject();
                bank.add("bankName", element.getAsJsonObject().get("bankName"));
                bank.add("bankCode", element.getAsJsonObject().get("bankCode"));
                list.add(bank);
            }
            JsonObject result = new JsonObject();
            result.add("bankLlist", list);
            return result;
        });

        s.route("api_paycard/identification", call -> {
            String uid = uid(call);
            if (StandInServer.find(banks, "bankCode", call.param("bank_code")) == null) {
                throw new StandInServer.Fail(1, "请选择开户银行");
            }
            JsonObject account = StandInServer.find(accounts, "uni_num", uid);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("uni_num", uid);
                accounts.add(account);
            }
            account.addProperty("hold_name", call.param("hold_name"));
            account.addProperty("id_card_number", call.param("id_no"));
            account.addProperty("bank_card_num", call.param("account_no"));
            account.addProperty("bank_code", call.param("bank_code"));
            account.addProperty("bank_province", call.param("province"));
            account.addProperty("bank_city", call.param("city"));
            account.addProperty("bank_branch", call.param("branch"));
            account.addProperty("bank_hold_mobile", call.param("hold_mobile"));
            account.addProperty("status", "1");
            account.addProperty("verify", "-1");
            return new JsonPrimitive("");
        });

        s.route("api_paycard/userEditMiLian", call -> {
            JsonObject account = signed(accounts, call);
            if (StandInServer.find(banks, "bankCode", call.param("bank_code")) == null) {
                throw new StandInServer.Fail(1, "请选择开户银行");
            }
            for (String key : new String[]{"bank_card_num", "bank_code", "bank_province", "bank_city", "bank_branch"}) {
                account.addProperty(key, call.param(key));
            }
            account.addProperty("bank_hold_mobile", call.param("hold_mobile"));
            return new JsonPrimitive("");
        });

        s.route("api_paycard/examination", call -> {
            JsonObject account = signed(accounts, call);
            for (String key : new String[]{"id_face", "id_back", "bank_face", "hold_id"}) {
                if (!s.uploads.containsKey(call.param(key))) {
                    throw new StandInServer.Fail(1, "请上传认证照片");
                }
            }
            for (String key : new String[]{"id_face", "id_back", "bank_face", "hold_id"}) {
                account.addProperty(key, call.param(key));
            }
            account.addProperty("verify", "0");
            return new JsonPrimitive("");
        });

        // type "1" lists the credit cards only (the cards a union-pay order is paid with).
        s.route("api_paycard/getBindCardList", call -> {
            String uid = uid(call);
            JsonArray list = new JsonArray();
            for (JsonElement element : cards) {
                JsonObject card = element.getAsJsonObject();
                if (text(card, "uni_num").equals(uid)
                        && (!call.param("type").equals("1") || text(card, "card_type").equals("信用卡"))) {
                    list.add(card);
                }
            }
            JsonObject result = new JsonObject();
            result.add("bankList", list);
            return result;
        });

        // The bank and the card type come from the card number's first six digits.
        s.route("api_paycard/authentication", call -> {
            String uid = uid(call);
            String number = call.param("bank_no");
            for (JsonElement element : cards) {
                JsonObject card = element.getAsJsonObject();
                if (text(card, "uni_num").equals(uid) && text(card, "bank_card_num").equals(number)) {
                    throw new StandInServer.Fail(1, "该银行卡已绑定");
                }
            }
            for (JsonElement element : banks) {
                JsonObject bank = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> bin : bank.getAsJsonObject("bins").entrySet()) {
                    if (number.startsWith(bin.getKey())) {
                        JsonObject card = new JsonObject();
                        card.addProperty("id", StandInServer.nextId(cards));
                        card.addProperty("uni_num", uid);
                        card.addProperty("bank_card_num", number);
                        card.add("bank_name", bank.get("bankName"));
                        card.addProperty("icon", "");
                        card.add("card_type", bin.getValue());
                        card.addProperty("hold_mobile", call.param("hold_mobile"));
                        cards.add(card);
                        return new JsonPrimitive("");
                    }
                }
            }
            throw new StandInServer.Fail(1, "暂不支持该银行卡");
        });

        s.route("api_paycard/unbindCard", call -> {
            String uid = uid(call);
            for (int i = 0; i < cards.size(); i++) {
                JsonObject card = cards.get(i).getAsJsonObject();
                if (text(card, "uni_num").equals(uid) && text(card, "id").equals(call.param("bind_id"))) {
                    cards.remove(i);
                    return new JsonPrimitive("");
                }
            }
            throw new StandInServer.Fail(1, "银行卡不存在");
        });

        s.route("api_paycard/getPayment", call -> {
            call.financeUser();
            JsonObject result = new JsonObject();
            result.add("paymentList", s.data.get("paymentChannels"));
            return result;
        });

        // Makes the order, which stays unpaid until the pay page is paid (never, here).
        s.route("api_paycard/unionPay", call -> {
            String uid = uid(call);
            JsonObject channel = null;
            for (JsonElement group : s.data.getAsJsonArray("paymentChannels")) {
                JsonObject found = StandInServer.find(group.getAsJsonObject().getAsJsonArray("list"), "id", call.param("channel_id"));
                channel = found == null ? channel : found;
            }
            if (channel == null) {
                throw new StandInServer.Fail(1, "请选择收款通道");
            }
            double amount;
            try {
                amount = Double.parseDouble(call.param("amount"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail(1, "请输入金额");
            }
            if (amount < Double.parseDouble(text(channel, "m_min")) || amount > Double.parseDouble(text(channel, "m_max"))) {
                throw new StandInServer.Fail(1, "请输入限定内的金额");
            }
            Date now = new Date();
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "U" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now));
            order.addProperty("uni_num", uid);
            order.addProperty("cid", "1");
            order.addProperty("c_name", "银联收款");
            order.addProperty("amount", String.format(Locale.US, "%.2f", amount));
            order.addProperty("channel_id", call.param("channel_id"));
            order.addProperty("status", "4");
            order.addProperty("status_text", "未支付");
            order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            transactions.add(order);
            return order.get("order_no");
        });

        // The card pay page (home/dopay): paying is billing, which this stand-in does not do.
        s.route("home/dopay", call -> {
            throw new StandInServer.Fail(2, "支付未完成，订单未支付");
        });

        s.route("api_paycard/getMyfeeInfo", call -> {
            call.financeUser();
            JsonObject result = new JsonObject();
            result.add("info", s.data.get("paycardFees"));
            return result;
        });

        s.route("api_paycard/getCondition", call -> {
            call.financeUser();
            JsonObject result = new JsonObject();
            result.add("catList", s.data.get("transactionTypes"));
            return result;
        });

        // Newest first; type "1" is every result, else the status; dates are Y-M-D, both ends kept.
        s.route("api_paycard/mytTransaction", call -> {
            String uid = uid(call);
            int from = day(call.param("startTime"), 0);
            int to = day(call.param("endTime"), Integer.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : transactions) {
                JsonObject trans = element.getAsJsonObject();
                int date = day(text(trans, "create_time").split(" ")[0], 0);
                if (text(trans, "uni_num").equals(uid)
                        && (call.param("cid").isEmpty() || text(trans, "cid").equals(call.param("cid")))
                        && (call.param("type").isEmpty() || call.param("type").equals("1") || text(trans, "status").equals(call.param("type")))
                        && date >= from && date <= to) {
                    found.add(0, trans);
                }
            }
            int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
                list.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("transList", list);
            result.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return result;
        });
    }

    private static String uid(StandInServer.Call call) throws StandInServer.Fail {
        return text(call.financeUser(), "uni_num");
    }

    /** The user's account, once the identity form has been sent. */
    private static JsonObject signed(JsonArray accounts, StandInServer.Call call) throws StandInServer.Fail {
        JsonObject account = StandInServer.find(accounts, "uni_num", uid(call));
        if (account == null) {
            throw new StandInServer.Fail(1, "请先完善个人资料");
        }
        return account;
    }

    /** A Y-M-D date (month and day padded or not) as yyyymmdd, or the default when empty. */
    private static int day(String date, int empty) throws StandInServer.Fail {
        if (date.isEmpty()) {
            return empty;
        }
        String[] parts = date.split("-");
        try {
            return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
        } catch (RuntimeException e) {
            throw new StandInServer.Fail(1, "日期格式不正确");
        }
    }
}
