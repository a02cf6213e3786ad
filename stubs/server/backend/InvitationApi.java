package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static backend.StandInServer.text;

/**
 * Invitation: the user's invitations. cindex starts a draft; add fills it in and publishes it.
 */
class InvitationApi {

    private static final String[][] FIELDS = {{"title", "title"}, {"content", "content"}, {"tel", "tel"},
            {"address", "address"}, {"participantsnumber", "participantsnumber"}, {"begin_time", "bigintime"}, {"music_id", "music_id"}};

    static void register(final StandInServer s) {
        final JsonArray invitations = s.data.getAsJsonArray("invitations");

        s.route("Invitation/cindex", call -> {
            JsonObject draft = new JsonObject();
            draft.addProperty("id", StandInServer.nextId(invitations));
            draft.add("uid", call.user().get("uid"));
            invitations.add(draft);
            JsonObject result = new JsonObject();
            result.add("id", draft.get("id"));
            return result;
        });

        s.route("Invitation/get_inv_detail", call -> {
            JsonObject detail = own(s, call).deepCopy();
            for (int i = 1; i <= 5; i++) {
                detail.addProperty("image" + i, text(detail, "image" + i));
            }
            return detail;
        });

        s.route("Invitation/upload", call -> {
            JsonObject invitation = own(s, call);
            StandInServer.Upload file = call.files.get("file");
            if (file == null || !call.param("img_id").matches("[1-5]")) {
                throw new StandInServer.Fail(1, "上传失败");
            }
            String name = s.keep("invitation", file);
            invitation.addProperty("image" + call.param("img_id"), name);
            JsonObject result = new JsonObject();
            result.addProperty("fileName", name);
            return result;
        });

        s.route("Invitation/delete_image", call -> {
            own(s, call).addProperty("image" + call.param("img_id"), "");
            return new JsonPrimitive("");
        });

        s.route("Invitation/add", call -> {
            JsonObject invitation = own(s, call);
            if (call.param("title").isEmpty()) {
                throw new StandInServer.Fail(1, "标题不能为空");
            }
            for (String[] field : FIELDS) {
                invitation.addProperty(field[1], call.param(field[0]));
            }
            return new JsonPrimitive("");
        });

        // The user's invitations that have been filled in, newest first.
        s.route("Invitation/get_invitation", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (int i = invitations.size() - 1; i >= 0; i--) {
                JsonObject invitation = invitations.get(i).getAsJsonObject();
                if (invitation.get("uid").getAsString().equals(uid) && !text(invitation, "title").isEmpty()) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "title", "bigintime"}) {
                        row.add(key, invitation.get(key));
                    }
                    row.addProperty("signcount", text(invitation, "signcount").isEmpty() ? "0" : text(invitation, "signcount"));
                    list.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("invitaList", list);
            return result;
        });
    }

    private static JsonObject own(StandInServer s, StandInServer.Call call) throws StandInServer.Fail {
        JsonObject invitation = StandInServer.find(s.data.getAsJsonArray("invitations"), "id", call.param("id"));
        if (invitation == null || !invitation.get("uid").equals(call.user().get("uid"))) {
            throw new StandInServer.Fail(1, "邀请函不存在");
        }
        return invitation;
    }
}
