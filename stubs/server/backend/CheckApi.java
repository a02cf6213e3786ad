package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Check: the addresses of the user's pages, and picture uploads.
 */
class CheckApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        // The address of the user's own page of the asked type (0 albums, 10 products, …).
        s.route("Check/get_url", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonElement page = data.getAsJsonObject("checkUrls").get(call.param("type"));
            if (page == null) {
                throw new StandInServer.Fail(1, "类型错误");
            }
            return new JsonPrimitive(call.url("page/" + page.getAsString() + "-" + uid));
        });

        // Keeps the picture in the folder the type names and answers the name it is served at.
        s.route("Check/upload_img", call -> {
            call.user();
            StandInServer.Upload file = call.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new StandInServer.Fail(1, "请选择图片");
            }
            JsonObject result = new JsonObject();
            result.addProperty("fileName", s.keep(call.param("type").isEmpty() ? "image" : call.param("type"), file));
            result.addProperty("name", file.filename);
            return result;
        });
    }
}
