package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Edit: the watermark library and the text a public-account QR code carries; template pages.
 */
class EditApi {

    static void register(final StandInServer s) {
        s.route("Edit/mark_list", call -> {
            call.user();
            return s.data.getAsJsonArray("waterMarks");
        });

        // The address a public account's QR code leads to.
        s.route("Edit/codeText", call -> {
            call.user();
            if (call.param("content").trim().isEmpty()) {
                throw new StandInServer.Fail(1, "请输入微信公众号");
            }
            try {
                return new JsonPrimitive("http://weixin.example/r/" + URLEncoder.encode(call.param("content").trim(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new StandInServer.Fail(1, e.getMessage());
            }
        });

        // The card templates the user can switch to.
        s.page("templates", uid -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement template : s.data.getAsJsonArray("cardTemplates")) {
                body.append("<p>").append(template.getAsString()).append(" <input type=\"file\" accept=\"image/*\"></p>");
            }
            return s.user(uid) == null ? null : StandInServer.html("更换模板", body.toString());
        });
    }
}
