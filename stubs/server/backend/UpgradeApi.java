package backend;

import com.google.gson.JsonObject;

/**
 * Upgrade: the online service upgrade order. Paying is billing, which this stand-in does not do:
 * the order is made and stays unpaid, and a payment is always refused.
 */
class UpgradeApi {

    static void register(final StandInServer s) {
        s.route("Upgrade/up_level_online", call -> {
            JsonObject user = call.user();
            if (call.param("pay").equals("1")) {
                throw new StandInServer.Fail(2, "支付未完成，订单未支付");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "UP" + user.get("uid").getAsString());
            order.addProperty("level", "VIP会员");
            order.addProperty("price", "1980.00");
            order.addProperty("status", "unpaid");
            return order;
        });
    }
}
