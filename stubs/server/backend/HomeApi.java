package backend;

import com.google.gson.JsonObject;

/**
 * The home tabs: the banner's slides and the member's home (its notice ticker is the article square).
 */
class HomeApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        s.route("company/slide_list", call -> {
            call.user();
            return data.getAsJsonArray("slides");
        });

        s.route("Member/index", call -> {
            call.user();
            JsonObject result = new JsonObject();
            result.add("notes", ArticleApi.rows(s, ArticleApi.newest(data, 0), call));
            return result;
        });
    }
}
