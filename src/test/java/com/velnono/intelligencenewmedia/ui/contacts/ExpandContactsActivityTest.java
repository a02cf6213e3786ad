/*
 * Drives ExpandContactsActivity against the seeded server as user 1. open passes the industry,
 * province and city filters plus an optional keyword in the intent. search types into the keyword
 * box and fires the keyboard's search action, and companies reads the titles of the rows now laid
 * out. The tests check filtered and keyword results, that an exchange request sent here shows up
 * for the other user, and that a row's icon opens that person's card.
 */
package com.velnono.intelligencenewmedia.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.contacts.activity.ExpandContactsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.ExchangeMessagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExpandContactsActivityTest extends StandInTest {

    /**
     * The id extra is an ArrayList holding the industry, province and city ids in that order.
     */
    private ExpandContactsActivity open(String industryId, String provinceId, String cityId, String keyword) {
        loginAs("1");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExpandContactsActivity.class)
                .putExtra("id", new ArrayList<>(Arrays.asList(industryId, provinceId, cityId)))
                .putExtra("keyword", keyword);
        return Robolectric.buildActivity(ExpandContactsActivity.class, intent).setup().get();
    }

    /**
     * Reads only laid-out children, each title followed by ';', so two rows read as "A;B;".
     */
    private static String companies(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(';');
        }
        return names.toString();
    }

    private static void search(ExpandContactsActivity activity, String keyword) {
        EditText box = (EditText) activity.findViewById(R.id.et_keyword);
        // Makes the box the activity's current focus, as it would be while the user types, before
        // the search action fires.
        shadowOf(activity).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchesByTheScreenFiltersThenByKeyword() throws Exception {
        ExpandContactsActivity activity = open("2", "", "", null);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // Results arrive from the server on another thread, so each check waits rather than
        // reading once.
        waitUntil(() -> companies(list).equals("华新科技有限公司;强盛软件开发公司;"));

        search(activity, "强盛");
        waitUntil(() -> companies(list).equals("强盛软件开发公司;"));
    }

    @Test
    public void anEmptyKeywordFindsEveryoneElse() throws Exception {
        ExpandContactsActivity activity = open("3", "330000", "330100", "");
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitUntil(() -> companies(list).equals("芳草园林工程公司;"));

        search(activity, "");
        // The empty search is expected to show three rows where the filtered opening showed one.
        waitUntil(() -> list.getChildCount() == 3);
    }

    @Test
    public void aSentExchangeRequestReachesTheOtherUser() throws Exception {
        ExpandContactsActivity activity = open("", "330000", "330200", "");
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitUntil(() -> companies(list).equals("强盛软件开发公司;"));

        View row = list.getChildAt(0);
        // A first click on the row is expected to reveal its exchange button before it can be
        // pressed.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_exchang).getVisibility());
        row.findViewById(R.id.tv_exchang).performClick();
        waitUntil(() -> "成功交换名片".equals(ShadowToast.getTextOfLatestToast()));

        // Switching the stored uid and token to user 4 lets their messages screen load the request
        // user 1 just sent.
        loginAs("4");
        ExchangeMessagesActivity messages = Robolectric.setupActivity(ExchangeMessagesActivity.class);
        final ListView requests = (ListView) messages.findViewById(R.id.lv_message);
        waitUntil(() -> requests.getChildCount() == 1
                && ((TextView) requests.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString().equals("张明"));
    }

    @Test
    public void opensAPersonsCard() throws Exception {
        ExpandContactsActivity activity = open("1", "", "", "");
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 0);
        search(activity, "王芳");
        waitUntil(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.iv_ico).performClick();
        // Robolectric records the started intent without launching it, so the card screen is built
        // from it by hand below.
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBusinessCardActivity.class.getName(), card.getComponent().getClassName());
        String url = card.getStringExtra("url");
        assertEquals(true, url.endsWith("userid=3"));

        MyBusinessCardActivity cardScreen = Robolectric.buildActivity(MyBusinessCardActivity.class, card).setup().get();
        // The card screen is expected to load exactly the URL it was handed.
        assertEquals(url, shadowOf((WebView) cardScreen.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
