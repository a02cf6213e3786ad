package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static backend.StandInServer.text;

/**
 * Ad: the user's four ads (1 picture and link, 2 picture, titles and link, 3 products, 4 text link),
 * each switched on or off, shown on the user's article pages.
 */
class AdApi {

    /** The form fields each ad type saves, and the names its reply reads them by. */
    private static final String[][][] FIELDS = {
            {{"link", "ad-link"}, {"uploadimg", "uploadimg"}},
            {{"main", "main-title"}, {"vice", "vice-title"}, {"link", "ad-link"}, {"uploadimg", "uploadimg"}},
            {},
            {{"text", "link-text"}, {"link", "ad-link"}},
    };

    static void register(final StandInServer s) {
        s.route("Ad/advertisement_list", call -> ad(call.user(), type(call)).deepCopy());

        s.route("Ad/advertisement_edit", call -> {
            int type = type(call);
            JsonObject ad = ad(call.user(), type);
            for (String[] field : FIELDS[type - 1]) {
                ad.addProperty(field[1], call.param(field[0]));
            }
            ad.addProperty("checkbox", call.param("checkbox").equals("1") ? 1 : 0);
            return new JsonPrimitive("");
        });
    }

    private static int type(StandInServer.Call call) throws StandInServer.Fail {
        if (!call.param("type").matches("[1-4]")) {
            throw new StandInServer.Fail(1, "广告类型错误");
        }
        return Integer.parseInt(call.param("type"));
    }

    /** The user's ad of this type, made empty and off the first time. */
    private static JsonObject ad(JsonObject user, int type) {
        if (!user.has("ads")) {
            user.add("ads", new JsonObject());
        }
        JsonObject ads = user.getAsJsonObject("ads");
        if (!ads.has(String.valueOf(type))) {
            JsonObject ad = new JsonObject();
            for (String[] field : FIELDS[type - 1]) {
                ad.addProperty(field[1], "");
            }
            ad.addProperty("checkbox", 0);
            ads.add(String.valueOf(type), ad);
        }
        return ads.getAsJsonObject(String.valueOf(type));
    }

    /** The user's switched-on ads as a page shows them under an article. */
    static String banner(JsonObject user) {
        StringBuilder html = new StringBuilder();
        for (int type = 1; type <= 4; type++) {
            JsonObject ad = ad(user, type);
            if (ad.get("checkbox").getAsInt() != 1) {
                continue;
            }
            if (!text(ad, "uploadimg").isEmpty()) {
                html.append("<img src=\"/").append(text(ad, "uploadimg")).append("\" width=\"100%\">");
            }
            html.append("<p><a href=\"").append(text(ad, "ad-link")).append("\">").append(text(ad, "main-title"))
                    .append(text(ad, "vice-title")).append(text(ad, "link-text")).append(type == 3 ? "我的产品" : "").append("</a></p>");
        }
        return html.toString();
    }
}
