/*
 * Lists user 1's two card-exchange requests, accepts the first through the confirm dialog, and
 * checks that the server's first friendRequests entry gets status 1 while only that row swaps its
 * buttons for the accepted text.
 */
package com.velnono.intelligencenewmedia.ui.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.mine.activity.ExchangeMessagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class ExchangeMessagesActivityTest extends StandInTest {

    @Test
    public void listsRequestsAndAcceptsOne() throws Exception {
        loginAs("1");
        ExchangeMessagesActivity activity = Robolectric.setupActivity(ExchangeMessagesActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        // The rows come from the server, so the test waits until both are laid out before reading
        // them.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("李华", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("华新科技有限公司", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());

        // tv_yes does not send anything by itself; it opens the remind dialog with the accept
        // question.
        row.findViewById(R.id.tv_yes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否同意该请求", ((TextView) dialog.findViewById(R.id.tv_remind_message)).getText().toString());
        dialog.findViewById(R.id.tv_remind_yes).performClick();

        // The first friendRequests entry belongs to the first row; the object is read live, so the
        // wait sees the server change it.
        final JsonObject request = server.data.getAsJsonArray("friendRequests").get(0).getAsJsonObject();
        waitUntil(() -> request.get("status").getAsInt() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_please)).getText().toString().equals("你接受了交换请求"));
        // INVISIBLE rather than GONE is checked, so the hidden buttons still take up their space
        // in the row.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ll_please).getVisibility());
        // The other request is still open to answer.
        assertEquals("请求与你交换名片", ((TextView) list.getChildAt(1).findViewById(R.id.tv_please)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_please).getVisibility());
    }
}
