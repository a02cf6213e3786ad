/*
 * Drives the card holder, people-search forms, friend trends, invitation, greeting-card and
 * service-upgrade screens under Robolectric, against the shared `server` whose JSON `data` the
 * tests read and edit directly. Each test logs in where the screen needs a user, builds an
 * activity, acts through clicks, dialogs and picker callbacks, and then checks view text, started
 * intents, toasts and the server's JSON. A screen reached by navigation is built from the intent
 * its predecessor recorded as started, so the extras reach it as the app passes them. `text` and
 * `started` shorten view-text reads and next-activity lookups, and `choose` walks a run of
 * wheel-picker dialogs.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.contacts.activity.ExpandContactsActivity;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.home.activity.BusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ConfirmOrderActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ContactsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateInvitationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.FindPeopleActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.FriendTrendsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.GreetingCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InvitationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InvitationDetailActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ServiceUpgradeActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ServiceUpgradeOnlinePayActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.ExchangeMessagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardAndInvitationScreensTest extends StandInTest {

    /**
     * Casts to `TextView`, so an id naming any other view type throws `ClassCastException`.
     * Converting to `String` makes `assertEquals` compare the characters rather than a
     * `CharSequence` object.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * `getNextStartedActivity` takes the intent off the shadow's queue, so each call moves on to
     * the next start. With nothing started it returns null and `getComponent` throws, which fails
     * the test.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptedCardsFillTheCardHolderSortedByName() throws Exception {
        loginAs("1");
        ExchangeMessagesActivity messages = Robolectric.setupActivity(ExchangeMessagesActivity.class);
        final ListView requests = (ListView) messages.findViewById(R.id.lv_message);
        // Both incoming requests must be rendered before the first row's accept button can be
        // clicked.
        waitUntil(() -> requests.getChildCount() == 2);
        click(requests.getChildAt(0).findViewById(R.id.tv_yes));
        // Accepting goes through a confirm dialog, and only its yes button sends the request to
        // the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        // Status 1 on the first request is what the server reads as accepted, so the card holder
        // opened next has that card to list.
        waitUntil(() -> server.data.getAsJsonArray("friendRequests").get(0).getAsJsonObject().get("status").getAsInt() == 1);

        BusinessCardActivity holder = Robolectric.setupActivity(BusinessCardActivity.class);
        final ListView cards = (ListView) holder.findViewById(R.id.listview_all_city);
        // Two cards appear here although only one request was accepted just now, so the holder
        // lists more than this one acceptance.
        waitUntil(() -> cards.getChildCount() == 2);
        // Rows carry a letter header and are ordered by it: row 0 is under "L" and row 1 under
        // "Z".
        assertEquals("L", text(cards.getChildAt(0), R.id.catalog));
        assertEquals("李华", text(cards.getChildAt(0), R.id.tv_nick));
        assertEquals("Z", text(cards.getChildAt(1), R.id.catalog));
        assertEquals("强盛软件开发公司", text(cards.getChildAt(1), R.id.tv_text));

        click(cards.getChildAt(0).findViewById(R.id.iv_ico));
        // The avatar tap starts a page whose `url` extra ends with `userid=2`, the user id of the
        // card in row 0.
        assertEquals("http://mp.cardapp.example/index.php?m=app&c=namecard&a=show&userid=2",
                shadowOf(holder).getNextStartedActivity().getStringExtra("url"));
        click(cards.getChildAt(0).findViewById(R.id.iv_code));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The code dialog has to be closed, or the next `getLatestDialog` would still return it
        // instead of the delete confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));

        click(cards.getChildAt(1).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        // Only the adapter count is checked, because `getChildCount` on the list can lag behind
        // until the next layout.
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        assertEquals("李华", text(cards.getChildAt(0), R.id.tv_nick));
        // The request array still holds 2 entries after the delete, so removing a card leaves the
        // request records on the server.
        assertEquals(2, server.data.getAsJsonArray("friendRequests").size());
    }

    @Test
    public void cardHolderLetterBarWaitsForTheCards() throws Exception {
        loginAs("1");
        // With the server stopped, the card list never loads, which is the case this test covers.
        server.stop();
        BusinessCardActivity holder = Robolectric.setupActivity(BusinessCardActivity.class);
        // The loading dialog must be gone first, or the touch would go to a screen still covered
        // by it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 1) lands inside the letter bar. The test then needs the
        // overlay shown even though the list behind it is empty.
        holder.findViewById(R.id.side_letter_bar).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 1, 0));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.tv_letter_overlay).getVisibility());
    }

    /** Opens each field's wheel picker in turn, picks the row given and closes it. */
    private void choose(AppCompatActivity screen, int[] fields, String[] tags, int[] picks) throws Exception {
        // `fields`, `tags` and `picks` are parallel arrays read at the same index `i`. The loop
        // runs by `fields.length`, so shorter `tags` or `picks` arrays throw
        // `ArrayIndexOutOfBoundsException`.
        for (int i = 0; i < fields.length; i++) {
            // Copied into a final local so the lambda passed to `waitUntil` can capture it.
            final String tag = tags[i];
            click(screen.findViewById(fields[i]));
            // The picker is added to the fragment manager under its tag after the click. The
            // screen must also implement `BottomDialogFragment.OnSelectedListener` for the cast
            // that follows to work.
            waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
            ((BottomDialogFragment.OnSelectedListener) screen).onItemSelected(picks[i]);
            ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
            // Idling the main looper lets the dismissal and any view updates from `onItemSelected`
            // run before the next field is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void peopleSearchFormsHandOnTheirChoices() throws Exception {
        // Both activity classes must behave the same, so one body is run for each.
        for (Class<? extends AppCompatActivity> form : Arrays.asList(FindPeopleActivity.class, ContactsActivity.class)) {
            final AppCompatActivity screen = Robolectric.setupActivity(form);
            // Picks industry row 1, province row 2 and city row 0. The city list is built from the
            // province chosen just before it.
            choose(screen, new int[]{R.id.tv_industry, R.id.tv_province, R.id.tv_city},
                    new String[]{"industry_dialog", "provice_dialog", "city_dialog"}, new int[]{1, 2, 0});
            assertEquals("广州市", text(screen.getWindow().getDecorView(), R.id.tv_city));
            ((EditText) screen.findViewById(R.id.et_keyword)).setText("科技");
            click(screen.findViewById(R.id.btn_save));
            Intent search = shadowOf(screen).getNextStartedActivity();
            assertEquals(ExpandContactsActivity.class.getName(), search.getComponent().getClassName());
            // The `id` extra holds industry, province and city in that order. Industry row 1 gives
            // "2", province row 2 gives "440000", and city row 0 of that province gives "440100".
            assertEquals(Arrays.asList("2", "440000", "440100"), search.getStringArrayListExtra("id"));
            assertEquals("科技", search.getStringExtra("keyword"));
        }
    }

    @Test
    public void anotherProvinceDropsThePickedCity() throws Exception {
        for (Class<? extends AppCompatActivity> form : Arrays.asList(FindPeopleActivity.class, ContactsActivity.class)) {
            final AppCompatActivity screen = Robolectric.setupActivity(form);
            // Province row 2 and city row 0 are picked, then the province is changed to row 1.
            choose(screen, new int[]{R.id.tv_province, R.id.tv_city, R.id.tv_province},
                    new String[]{"provice_dialog", "city_dialog", "provice_dialog"}, new int[]{2, 0, 1});
            // After the province changes, the city label is back to its placeholder text.
            assertEquals("选择城市", text(screen.getWindow().getDecorView(), R.id.tv_city));
            click(screen.findViewById(R.id.btn_save));
            // Industry was never chosen and the city was dropped, so both slots are null. Only the
            // second province's "330000" is passed on.
            assertEquals(Arrays.asList(null, "330000", null), shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("id"));
        }
    }

    @Test
    public void friendTrendsShowWhatFriendsWrote() throws Exception {
        loginAs("1");
        // Marking the first request accepted in the server data, before the screen loads, makes
        // that user a friend whose post is listed.
        server.data.getAsJsonArray("friendRequests").get(0).getAsJsonObject().addProperty("status", 1);
        FriendTrendsActivity screen = Robolectric.setupActivity(FriendTrendsActivity.class);
        assertEquals("好友动态", text(screen.getWindow().getDecorView(), R.id.tv_bar_title));
        final ListView list = (ListView) screen.findViewById(R.id.listview_all_city);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("李华", text(list.getChildAt(0), R.id.tv_nick));
        assertEquals("小商户如何做会员营销", text(list.getChildAt(0), R.id.tv_content));
        click(list.getChildAt(0).findViewById(R.id.iv_ico));
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyBusinessCardActivity.class.getName(), card.getComponent().getClassName());
        // The avatar tap opens `MyBusinessCardActivity` with a card `url` for user id 2, the
        // friend who wrote the post.
        assertEquals("http://media.example/index.php?m=app&c=namecard&a=show&userid=2", card.getStringExtra("url"));
    }

    @Test
    public void invitationsAreCreatedWithPicturesAndEdited() throws Exception {
        loginAs("1");
        InvitationActivity list = Robolectric.setupActivity(InvitationActivity.class);
        click(list.findViewById(R.id.tv_create));
        Intent create = shadowOf(list).getNextStartedActivity();
        final CreateInvitationActivity screen = Robolectric.buildActivity(CreateInvitationActivity.class, create).setup().get();
        // Opening the create screen already adds one invitation record on the server, before
        // anything is saved.
        waitUntil(() -> server.data.getAsJsonArray("invitations").size() == 1);

        click(screen.findViewById(R.id.iv_pic_two));
        // A picture picked after tapping `iv_pic_two` is the one later stored under `image3`.
        pick(screen, picture("hall.png"));
        // `invitation` refers to the element inside the server's array, so the later checks see
        // changes the server makes to it.
        final JsonObject invitation = server.data.getAsJsonArray("invitations").get(0).getAsJsonObject();
        waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(invitation.has("image3"));
        ((EditText) screen.findViewById(R.id.et_title)).setText("年会邀请");
        ((EditText) screen.findViewById(R.id.et_content)).setText("诚邀参加年会");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_address)).setText("深圳市南山区");
        click(screen.findViewById(R.id.btn_save));
        // With title, content, phone and address filled in, save is still refused because the
        // start time is empty.
        assertEquals("会议开始时间不能为空", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.tv_date));
        // The first positive button confirms the date dialog, which opens a time dialog; the
        // second press confirms that one.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The chosen time is shown with seconds set to ":00".
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_date).endsWith(":00"));
        ((EditText) screen.findViewById(R.id.et_participants)).setText("50");
        click(screen.findViewById(R.id.tv_music));
        // `receiveResult` answers the pending request started by the music row. An `id` of "5" is
        // what the save sends as `music_id`.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("id", "5"));
        click(screen.findViewById(R.id.btn_save));
        // A successful save finishes the screen, so `isFinishing` marks the end of the upload.
        waitUntil(screen::isFinishing);
        assertEquals("5", invitation.get("music_id").getAsString());

        InvitationActivity again = Robolectric.setupActivity(InvitationActivity.class);
        final ListView rows = (ListView) again.findViewById(R.id.lv_content);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("年会邀请", text(rows.getChildAt(0), R.id.tv_title));
        // Clicking the whole row, not its edit button, opens the detail page.
        click(rows.getChildAt(0));
        Intent detail = shadowOf(again).getNextStartedActivity();
        InvitationDetailActivity page = Robolectric.buildActivity(InvitationDetailActivity.class, detail).setup().get();
        // The detail page loads the invitation's show URL with `id=1`, the id of the record
        // created above.
        assertEquals("http://media.example/index.php?m=app&c=invitation&a=show&id=1",
                shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // The edit button starts the same create activity, loaded with this invitation.
        click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        final CreateInvitationActivity edit = Robolectric.buildActivity(CreateInvitationActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(edit.getWindow().getDecorView(), R.id.et_title).equals("年会邀请"));
        // The delete badge is visible only because `image3` was stored for this invitation.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_pic_two_delete).getVisibility());
        click(edit.findViewById(R.id.iv_pic_two_delete));
        // Deleting clears `image3` to an empty string; the key stays on the record.
        waitUntil(() -> invitation.get("image3").getAsString().isEmpty());
    }

    @Test
    public void invitationFailuresAreShownAndCloseTheSpinner() throws Exception {
        // No `loginAs` has run yet, so the screen closes with the expired-login toast.
        final CreateInvitationActivity expired = Robolectric.setupActivity(CreateInvitationActivity.class);
        waitUntil(expired::isFinishing);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        loginAs("1");
        JsonObject invitation = new JsonObject();
        invitation.addProperty("id", "1");
        invitation.addProperty("uid", "1");
        invitation.addProperty("title", "年会邀请");
        // Seeds the invitation straight into the server data with id "1" and owner "1", so edit
        // mode has a record to load.
        server.data.getAsJsonArray("invitations").add(invitation);
        final CreateInvitationActivity edit = Robolectric.buildActivity(CreateInvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateInvitationActivity.class).putExtra("type", 1).putExtra("id", "1")).setup().get();
        waitUntil(() -> text(edit.getWindow().getDecorView(), R.id.et_title).equals("年会邀请"));
        // The server is stopped only after the record has loaded, so only the picture upload
        // fails.
        server.stop();
        click(edit.findViewById(R.id.iv_pic));
        pick(edit, picture("hall.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The upload spinner must be closed after the failure toast, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Opened while the server is still stopped, the screen shows the network-failure toast
        // instead of the expired-login one.
        final CreateInvitationActivity offline = Robolectric.setupActivity(CreateInvitationActivity.class);
        waitUntil(offline::isFinishing);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void greetingCardsLeadToMyCardAndBack() throws Exception {
        loginAs("1");
        GreetingCardActivity screen = Robolectric.setupActivity(GreetingCardActivity.class);
        final WebView web = (WebView) screen.findViewById(R.id.wv_content);
        // The page URL is set after a server reply, so the test waits for it before comparing.
        waitUntil(() -> web.getUrl() != null);
        assertEquals(server.url() + "/page/greetings-1", web.getUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A card link inside the page is handled by the app, which starts the user's own card
        // screen instead of loading it.
        client.shouldOverrideUrlLoading(web, "http://media.example/index.php?m=app&c=namecard&a=show&userid=1");
        assertEquals(MyBusinessCardActivity.class.getName(), started(screen));
        // The company index link closes the greeting screen.
        client.shouldOverrideUrlLoading(web, "http://media.example/index.php?m=&c=Company&a=index");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlineUpgradeOrderStaysUnpaid() throws Exception {
        loginAs("1");
        ServiceUpgradeActivity upgrade = Robolectric.setupActivity(ServiceUpgradeActivity.class);
        click(upgrade.findViewById(R.id.tv_agents));
        // The agent form is a `DialogFragment` tagged "service_upgrade"; its `Dialog` holds the
        // form's views.
        Dialog form = ((DialogFragment) upgrade.getSupportFragmentManager().findFragmentByTag("service_upgrade")).getDialog();
        click(form.findViewById(R.id.tv_submit));
        // Submitting the empty form is refused with the name-required toast before anything is
        // sent.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.tv_cancel));

        click(upgrade.findViewById(R.id.tv_online));
        ServiceUpgradeOnlinePayActivity pay = Robolectric.buildActivity(ServiceUpgradeOnlinePayActivity.class,
                shadowOf(upgrade).getNextStartedActivity()).setup().get();
        click(pay.findViewById(R.id.tv_confirm));
        final ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // The order summary ends with the unpaid status once the order has been loaded.
        waitUntil(() -> text(order.getWindow().getDecorView(), R.id.tv_order).endsWith("状态：未支付"));
        click(order.findViewById(R.id.tv_pay));
        // A payment that does not complete shows this toast and leaves the order unpaid.
        waitUntil(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(order.getWindow().getDecorView(), R.id.tv_order).endsWith("状态：未支付"));
        // The order screen stays open so the user can try paying again.
        assertFalse(order.isFinishing());
    }
}
