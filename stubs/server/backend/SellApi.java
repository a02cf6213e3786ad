package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Sell: projects (the project square and the user's own), the square's banner and guide pages.
 */
class SellApi {

    private static final String[] FIELDS = {"sname", "feature", "catid", "areaid", "sno", "standard", "func", "content", "other"};

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        // A project's own page.
        s.page("project", id -> {
            JsonObject project = StandInServer.find(data.getAsJsonArray("projects"), "id", id);
            return project == null ? null : StandInServer.html(project.get("sname").getAsString(),
                    "<p>" + project.get("content").getAsString() + "</p>");
        });

        // The address of a page this server serves: type 2 is the guide.
        s.route("Sell/get_url", call -> {
            call.user();
            JsonElement page = data.getAsJsonObject("sellUrls").get(call.param("type"));
            if (page == null) {
                throw new StandInServer.Fail(1, "类型错误");
            }
            return new JsonPrimitive(call.url("page/" + page.getAsString()));
        });

        s.route("Sell/get_img", call -> {
            call.user();
            return data.get("sellBanner");
        });

        // Every project, newest first, a page at a time.
        s.route("Sell/plaza_data", call -> {
            call.user();
            JsonArray all = new JsonArray();
            JsonArray projects = data.getAsJsonArray("projects");
            for (int i = projects.size() - 1; i >= 0; i--) {
                all.add(summary(projects.get(i).getAsJsonObject(), call));
            }
            JsonObject result = new JsonObject();
            result.add("productInfo", StandInServer.page(all, call));
            return result;
        });

        s.route("Sell/my_sell", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonArray mine = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("projects")) {
                if (element.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    mine.add(summary(element.getAsJsonObject(), call));
                }
            }
            JsonObject result = new JsonObject();
            result.add("productInfo", mine);
            return result;
        });

        s.route("Sell/get_sell_info", call -> {
            call.user();
            JsonObject project = StandInServer.find(data.getAsJsonArray("projects"), "id", call.param("id"));
            if (project == null) {
                throw new StandInServer.Fail(1, "项目不存在");
            }
            JsonObject info = project.deepCopy();
            JsonObject industry = StandInServer.find(data.getAsJsonArray("industries"), "catid", project.get("catid").getAsString());
            info.addProperty("catname", industry == null ? "" : industry.get("catname").getAsString());
            JsonObject result = new JsonObject();
            result.add("productInfo", info);
            return result;
        });

        // Publishes a project; file_name is a JSON array of up to four uploaded image names.
        s.route("Sell/new_sell", call -> {
            String uid = call.user().get("uid").getAsString();
            if (call.param("sname").isEmpty()) {
                throw new StandInServer.Fail(1, "名称不能为空");
            }
            JsonArray projects = data.getAsJsonArray("projects");
            JsonObject project = new JsonObject();
            project.addProperty("id", StandInServer.nextId(projects));
            project.addProperty("uid", uid);
            fill(project, call);
            projects.add(project);
            return new JsonPrimitive("");
        });

        // Changes the user's own project named by id, with the same params as new_sell.
        s.route("Sell/edit_sell", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonObject project = StandInServer.find(data.getAsJsonArray("projects"), "id", call.param("id"));
            if (project == null || !project.get("uid").getAsString().equals(uid)) {
                throw new StandInServer.Fail(1, "项目不存在");
            }
            if (call.param("sname").isEmpty()) {
                throw new StandInServer.Fail(1, "名称不能为空");
            }
            fill(project, call);
            return new JsonPrimitive("");
        });
    }

    /** Sets a project's fields and its four images from the params. */
    private static void fill(JsonObject project, StandInServer.Call call) {
        for (String field : FIELDS) {
            project.addProperty(field, call.param(field));
        }
        JsonArray images = call.param("file_name").isEmpty() ? new JsonArray() : JsonParser.parseString(call.param("file_name")).getAsJsonArray();
        for (int i = 0; i < 4; i++) {
            project.addProperty("image" + (i + 1), i < images.size() ? images.get(i).getAsString() : "");
        }
    }

    /** A project as the lists show it, with the address of its page on this server. */
    private static JsonObject summary(JsonObject project, StandInServer.Call call) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"id", "sname", "content", "image1", "image2", "image3", "image4"}) {
            summary.add(key, project.get(key));
        }
        summary.addProperty("plaza_url", call.url("page/project-" + project.get("id").getAsString()));
        return summary;
    }
}
