package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Photo: the user's albums and the pictures in each.
 */
class PhotoApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        // Sets an album's pictures: imgs is a JSON array of uploaded names, in their order.
        s.route("Photo/img_edit", call -> {
            JsonObject user = call.user();
            JsonObject album = StandInServer.find(data.getAsJsonArray("albums"), "id", call.param("pid"));
            if (album == null || !album.get("uid").equals(user.get("uid"))) {
                throw new StandInServer.Fail(1, "相册不存在");
            }
            JsonArray imgs;
            try {
                imgs = JsonParser.parseString(call.param("imgs")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StandInServer.Fail(1, "图片不能为空");
            }
            album.add("imgs", imgs);
            return new JsonPrimitive("");
        });

        // The user's albums; each one's edit link asks the app to add pictures to it.
        s.page("albums", uid -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement element : data.getAsJsonArray("albums")) {
                JsonObject album = element.getAsJsonObject();
                if (!album.get("uid").getAsString().equals(uid)) {
                    continue;
                }
                body.append("<div><h4>").append(album.get("title").getAsString()).append("</h4>");
                for (JsonElement img : album.getAsJsonArray("imgs")) {
                    body.append("<img src=\"/").append(img.getAsString()).append("\" width=\"80\">");
                }
                body.append("<p><a href=\"http://mp.example/index.php?m=&&m=&c=Photo&a=img_edit&pid=")
                        .append(album.get("id").getAsString()).append("\">添加图片</a></p></div>");
            }
            return s.user(uid) == null ? null : StandInServer.html("我的相册", body.toString());
        });
    }
}
