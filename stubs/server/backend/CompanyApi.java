package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

import static backend.StandInServer.text;

/**
 * Company: the user's company record (details, pictures, video, address, music) and its pages.
 */
class CompanyApi {

    private static final String[] INFO = {"companyshow", "companyenname", "weixinsite", "sharequotation", "companyintro"};
    private static final String[] ADDRESS = {"longitude", "latitude", "province", "city", "area", "street"};

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        s.route("Company/get_compayn_info", call -> {
            JsonObject user = call.user();
            JsonObject info = new JsonObject();
            for (String key : INFO) {
                info.addProperty(key, text(user, key));
            }
            info.addProperty("companyName", text(user, "companyname"));
            info.addProperty("industryid", text(user, "industryId"));
            JsonObject list = new JsonObject();
            for (JsonElement industry : data.getAsJsonArray("industries")) {
                list.add(industry.getAsJsonObject().get("catid").getAsString(), industry.getAsJsonObject().get("catname"));
            }
            info.add("list", list);
            JsonObject result = new JsonObject();
            result.add("companyInfo", info);
            return result;
        });

        s.route("Company/update_company_info", call -> {
            JsonObject user = call.user();
            if (call.param("companyName").trim().isEmpty()) {
                throw new StandInServer.Fail(1, "公司名称不能为空");
            }
            user.addProperty("companyname", call.param("companyName"));
            user.addProperty("companyenname", call.param("companyEnName"));
            user.addProperty("industryId", call.param("industryId"));
            user.addProperty("weixinsite", call.param("weixinSite"));
            user.addProperty("sharequotation", call.param("shareQuotation"));
            user.addProperty("companyintro", call.param("companyIntro"));
            user.addProperty("companyshow", call.param("companyShow"));
            return new JsonPrimitive("");
        });

        // Saves what is sent: the video link (videoSite) and/or the address.
        s.route("Company/video", call -> {
            JsonObject user = call.user();
            if (call.params.containsKey("videoSite")) {
                user.addProperty("videoUrl", call.param("videoSite"));
            }
            if (call.params.containsKey("longitude")) {
                // Kept apart from the user's own region codes and street, which searches read.
                JsonObject address = new JsonObject();
                for (String key : ADDRESS) {
                    address.addProperty(key, call.param(key));
                }
                user.add("address", address);
            }
            return JsonNull.INSTANCE;
        });

        s.route("Company/update_company_image", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("videoUrl", text(call.user(), "videoUrl"));
            return result;
        });

        s.route("Company/get_company_image", call -> {
            JsonObject user = call.user();
            JsonObject info = new JsonObject();
            info.addProperty("logoimage", text(user, "logoimage"));
            for (int i = 1; i <= 5; i++) {
                info.addProperty("infoimage" + i, text(user, "infoimage" + i));
            }
            JsonObject result = new JsonObject();
            result.add("companyInfo", info);
            return result;
        });

        // A picture sent as base64 text for the logo (imgId logo) or an intro slot (imgId 1-5).
        s.route("Company/upload", call -> {
            JsonObject user = call.user();
            String slot = slot(call.param("imgId"));
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(call.param("base64imgUrl"));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                throw new StandInServer.Fail(1, "图片不能为空");
            }
            String name = s.keep("company", new StandInServer.Upload(".jpg", bytes));
            user.addProperty(slot, name);
            JsonObject result = new JsonObject();
            result.addProperty("fileName", name);
            return result;
        });

        s.route("Company/image_delete", call -> {
            call.user().addProperty(slot(call.param("type")), "");
            return new JsonPrimitive("");
        });

        s.route("Company/palette", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("URL", call.url("page/style-" + call.user().get("uid").getAsString()));
            return result;
        });

        s.route("Company/is_music", call -> {
            JsonObject music = StandInServer.find(data.getAsJsonArray("musics"), "id", text(call.user(), "music"));
            JsonObject result = new JsonObject();
            result.addProperty("is_music", music == null ? "" : music.get("name").getAsString());
            return result;
        });

        // The music of one type (1-5), a page at a time.
        s.route("Company/music", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonElement music : data.getAsJsonArray("musics")) {
                if (music.getAsJsonObject().get("type").getAsString().equals(call.param("type"))) {
                    list.add(music);
                }
            }
            JsonObject result = new JsonObject();
            result.add("musicList", StandInServer.page(list, call));
            return result;
        });

        // The company's site: its details, pictures and products.
        s.page("site", uid -> {
            JsonObject user = s.user(uid);
            if (user == null) {
                return null;
            }
            StringBuilder body = new StringBuilder("<p>").append(text(user, "companyintro")).append("</p>");
            for (String key : new String[]{"logoimage", "infoimage1", "infoimage2", "infoimage3", "infoimage4", "infoimage5"}) {
                if (!text(user, key).isEmpty()) {
                    body.append("<img src=\"/").append(text(user, key)).append("\" width=\"120\">");
                }
            }
            JsonObject address = user.has("address") ? user.getAsJsonObject("address") : new JsonObject();
            body.append("<p>").append(text(address, "province")).append(text(address, "city")).append(text(address, "area"))
                    .append(text(address, "street")).append("</p><p><a href=\"/page/products-").append(uid).append("\">产品展示</a> ")
                    .append("<a href=\"http://mp.media-app.example/index.php?m=Home&c=Recommend&a=index&id=").append(uid).append("\">推荐</a> ")
                    .append("<a href=\"http://mp.media-app.example/index.php?m=Home&c=Company&a=index\">编辑</a></p>");
            return StandInServer.html(text(user, "companyname"), body.toString());
        });

        // The company's music: the chosen one is marked; done goes back to the app.
        s.page("music", uid -> {
            JsonObject user = s.user(uid);
            if (user == null) {
                return null;
            }
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonElement music : data.getAsJsonArray("musics")) {
                String id = music.getAsJsonObject().get("id").getAsString();
                body.append("<li>").append(music.getAsJsonObject().get("name").getAsString())
                        .append(id.equals(text(user, "music")) ? " ✔" : "").append("</li>");
            }
            body.append("</ul><a href=\"http://mp.sample.example/index.php?m=&c=Company&a=index\">完成</a>");
            return StandInServer.html("背景音乐", body.toString());
        });

        // Greeting cards to send; each leads to the user's card, done goes back to the app.
        s.page("greetings", uid -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement card : data.getAsJsonArray("greetingCards")) {
                body.append("<p><a href=\"http://media.example/index.php?m=app&c=namecard&a=show&userid=").append(uid).append("\">")
                        .append(card.getAsString()).append("</a></p>");
            }
            body.append("<a href=\"http://media.example/index.php?m=&c=Company&a=index\">完成</a>");
            return s.user(uid) == null ? null : StandInServer.html("贺卡列表", body.toString());
        });

        // The colour styles; choosing one goes back to the app.
        s.page("style", uid -> s.user(uid) == null ? null : StandInServer.html("公司色调与风格",
                "<a href=\"http://mp.example/palette?color=blue\">蓝色商务</a> <a href=\"http://mp.example/palette?color=red\">红色喜庆</a>"));
    }

    private static String slot(String id) throws StandInServer.Fail {
        if (id.equals("logo")) {
            return "logoimage";
        }
        if (id.matches("[1-5]")) {
            return "infoimage" + id;
        }
        throw new StandInServer.Fail(1, "图片位置错误");
    }
}
