package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Product: the user's products in their order, and the user's shop link.
 */
class ProductApi {

    private static final String[] FIELDS = {"pname", "price", "buysite", "detail"};

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        s.route("Product/index", call -> {
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject product : products(data, call.user())) {
                list.add(product);
            }
            result.add("productInfo", list);
            return result;
        });

        // Moves the product with this sort value to the top and numbers the rest after it.
        s.route("Product/up_product", call -> {
            List<JsonObject> mine = products(data, call.user());
            JsonObject product = null;
            for (JsonObject each : mine) {
                if (each.get("sort").getAsString().equals(call.param("sort"))) {
                    product = each;
                }
            }
            if (product == null) {
                throw new StandInServer.Fail(1, "产品不存在");
            }
            mine.remove(product);
            mine.add(0, product);
            for (int i = 0; i < mine.size(); i++) {
                mine.get(i).addProperty("sort", String.valueOf(i + 1));
            }
            return new JsonPrimitive("");
        });

        s.route("Product/delete_product", call -> {
            data.getAsJsonArray("products").remove(own(data, call));
            return new JsonPrimitive("");
        });

        s.route("Product/new_product", call -> {
            JsonObject user = call.user();
            check(call);
            List<JsonObject> mine = products(data, user);
            JsonArray all = data.getAsJsonArray("products");
            JsonObject product = new JsonObject();
            product.addProperty("id", StandInServer.nextId(all));
            product.add("userid", user.get("uid"));
            product.addProperty("sort", String.valueOf(mine.isEmpty() ? 1 : mine.get(mine.size() - 1).get("sort").getAsInt() + 1));
            fill(product, call);
            all.add(product);
            return new JsonPrimitive("");
        });

        s.route("Product/edit_product", call -> {
            JsonObject product = own(data, call);
            check(call);
            fill(product, call);
            return new JsonPrimitive("");
        });

        s.route("Product/get_product", call -> {
            JsonObject result = new JsonObject();
            result.add("productInfo", own(data, call));
            return result;
        });

        s.route("Product/get_wechat_link", call -> {
            JsonObject user = call.user();
            JsonObject result = new JsonObject();
            result.add("userId", user.get("uid"));
            result.addProperty("shoplink", user.has("shoplink") ? user.get("shoplink").getAsString() : "");
            return result;
        });

        s.route("Product/set_wechat_link", call -> {
            call.user().addProperty("shoplink", call.param("shoplink"));
            return new JsonPrimitive("");
        });

        // The user's product showcase.
        s.page("products", uid -> {
            JsonObject user = s.user(uid);
            if (user == null) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            for (JsonObject product : products(data, user)) {
                body.append("<div><img src=\"/").append(product.get("photoimage").getAsString()).append("\" width=\"120\"><h4>")
                        .append(product.get("pname").getAsString()).append("</h4><p>￥").append(product.get("price").getAsString())
                        .append("</p><p>").append(product.get("detail").getAsString()).append("</p></div>");
            }
            return StandInServer.html(user.get("companyname").getAsString() + " 产品展示", body.toString());
        });
    }

    /** The user's products, in their sort order. */
    private static List<JsonObject> products(JsonObject data, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("userid").equals(user.get("uid"))) {
                mine.add(element.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingInt(product -> product.get("sort").getAsInt()));
        return mine;
    }

    /** The user's product named by the id param. */
    private static JsonObject own(JsonObject data, StandInServer.Call call) throws StandInServer.Fail {
        JsonObject user = call.user();
        JsonObject product = StandInServer.find(data.getAsJsonArray("products"), "id", call.param("id"));
        if (product == null || !product.get("userid").equals(user.get("uid"))) {
            throw new StandInServer.Fail(1, "产品不存在");
        }
        return product;
    }

    private static void check(StandInServer.Call call) throws StandInServer.Fail {
        if (call.param("pname").trim().isEmpty()) {
            throw new StandInServer.Fail(1, "产品名称不能为空");
        }
    }

    private static void fill(JsonObject product, StandInServer.Call call) {
        for (String field : FIELDS) {
            product.addProperty(field, call.param(field));
        }
        product.addProperty("photoimage", call.param("fileName"));
    }
}
