/*
 * Robolectric tests drive the finance screens the way a user would and check both what the screens
 * show and what ends up in server.data. The screens covered are identity and bank details, ID
 * photo upload, the settlement account, bound bank cards, UnionPay repayment, withdrawals, and the
 * rate and transaction queries. Small helpers read and fill views, pick wheel-dialog entries
 * through the activity's selection listener, and take the next started-activity intent from
 * Robolectric's queue. Most tests call loginFinance first and use waitUntil for lists, toasts and
 * finishing screens that depend on server replies.
 */
package com.velnono.intelligencenewmedia.ui.finance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationPhotoActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.CardPayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.CreditCardApplyActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PayWelfareActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PayWelfareDetailsActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PickUpPayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.QuotaExplainActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.SplittingRulesActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.UnionPayRepayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.WithdrawalsActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceAccountActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBankCardActivity;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.activity.DealQueryActivity;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.activity.RateQueryActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * click, waitUntil, pick, picture, pullUp, loginFinance and server are not declared here, so they
 * come from the base class; server.data is a JsonObject and server.uploads is a map-like
 * collection keyed by upload name.
 */
public class FinanceCardsTest extends StandInTest {

    /**
     * Casts the found view to TextView, so an id that points at another widget type throws
     * ClassCastException rather than returning a value.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so consecutive calls
     * check started activities in launch order. If nothing was started, getComponent is called on
     * null and the test fails with a NullPointerException.
     */
    private static Intent started(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a row that opens a wheel dialog, and picks an entry of it as the user would. */
    private void choose(final AppCompatActivity screen, int row, final String tag, int index) throws Exception {
        click(screen.findViewById(row));
        // The fragment only appears once the click has been handled, hence the wait. The pick is
        // then delivered straight to the activity's OnSelectedListener instead of through the
        // wheel view, and the dialog is dismissed so the next choose waits for a fresh fragment.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((BottomDialogFragment.OnSelectedListener) screen).onItemSelected(index);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
    }

    private JsonObject account() {
        // Reads the first paycardAccounts entry from server.data on every call, so assertions see
        // what the server holds after a request, not a copy taken before it.
        return server.data.getAsJsonArray("paycardAccounts").get(0).getAsJsonObject();
    }

    /** Bank, province and city as picked from their lists: 招商银行, 广东省, 广州市. */
    private void fillBank(AppCompatActivity screen, String card) throws Exception {
        // Province must be picked before city, because picking a province clears the city (see
        // anotherProvinceWantsItsCityPickedAgain).
        choose(screen, R.id.ll_bank, "bank_name_dialog", 2);
        choose(screen, R.id.ll_province, "provice_dialog", 2);
        choose(screen, R.id.ll_city, "city_dialog", 0);
        type(screen, R.id.et_bank_card_no, card);
        type(screen, R.id.et_sub_branch, "招商银行广州天河支行");
        type(screen, R.id.et_phone, "13900000009");
    }

    /** The identity screen of the logged-in finance user, filled in with this ID number. */
    private AuthenticationActivity identity(String idNo) throws Exception {
        // loginFinance runs before the activity is created, so the screen starts with a logged-in
        // finance user and its requests update account().
        loginFinance();
        AuthenticationActivity screen = Robolectric.setupActivity(AuthenticationActivity.class);
        type(screen, R.id.et_name, "王芳");
        type(screen, R.id.et_id_no, idNo);
        fillBank(screen, "6214830012345678");
        return screen;
    }

    @Test
    public void identityIsSentAndThePhotosComeNext() throws Exception {
        AuthenticationActivity screen = identity("44010619920506123X");
        click(screen.findViewById(R.id.btn_next));
        // Finishing marks a successful submit. After that the photo screen must be the next
        // started activity, and the server account carries the typed holder, the bank code of
        // wheel entry 2 and the city.
        waitUntil(screen::isFinishing);
        started(screen, AuthenticationPhotoActivity.class);
        assertEquals("王芳", account().get("hold_name").getAsString());
        assertEquals("CMB", account().get("bank_code").getAsString());
        assertEquals("广州市", account().get("bank_city").getAsString());
        // A verify value of "-1" after this step contrasts with "0" after the photo submit in
        // idPhotosAreUploadedAndSentForReview.
        assertEquals("-1", account().get("verify").getAsString());
    }

    @Test
    public void idNumberInTheWrongFormIsRefused() throws Exception {
        // A 16-character ID number is refused here, while the 18-character "44010619920506123X"
        // used elsewhere passes.
        AuthenticationActivity screen = identity("4401061992050612");
        click(screen.findViewById(R.id.btn_next));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The server account still holds its seeded holder name, so nothing was sent for the
        // refused form.
        assertEquals("李华", account().get("hold_name").getAsString());
    }

    @Test
    public void anotherProvinceWantsItsCityPickedAgain() throws Exception {
        AuthenticationActivity screen = identity("44010619920506123X");
        // fillBank already chose province entry 2 and city entry 0. Choosing province entry 1
        // afterwards shows the new province and empties tv_city.
        choose(screen, R.id.ll_province, "provice_dialog", 1);
        assertEquals("浙江省", text(screen.getWindow().getDecorView(), R.id.tv_province));
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.tv_city));
        // With the city empty, the submit stops at the city check with a toast, and the screen
        // stays open.
        click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择开户城市", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void idPhotosAreUploadedAndSentForReview() throws Exception {
        loginFinance();
        AuthenticationPhotoActivity screen = Robolectric.setupActivity(AuthenticationPhotoActivity.class);
        int[] slots = {R.id.iv_id_card_front, R.id.iv_id_card_reverse_side, R.id.iv_bank_card, R.id.iv_hand_id_card};
        // Each of the four photo slots is clicked and given a picture in turn.
        for (int i = 0; i < slots.length; i++) {
            final int uploads = i + 1;
            click(screen.findViewById(slots[i]));
            pick(screen, picture("photo" + i + ".png"));
            // Waiting until both the upload count and the toast count reach i + 1 keeps the
            // uploads one at a time. For example, after the third slot both counts must be 3
            // before the fourth click.
            waitUntil(() -> server.uploads.size() == uploads && ShadowToast.shownToastCount() == uploads);
        }
        click(screen.findViewById(R.id.btn_submit));
        waitUntil(screen::isFinishing);
        assertEquals("0", account().get("verify").getAsString());
        // The uploads map must contain a key equal to the account's hold_id, checked after the
        // submit.
        assertTrue(server.uploads.containsKey(account().get("hold_id").getAsString()));
    }

    @Test
    public void aFailedPhotoUploadClosesItsLoadingDialog() throws Exception {
        loginFinance();
        AuthenticationPhotoActivity screen = Robolectric.setupActivity(AuthenticationPhotoActivity.class);
        // Stopping the server before the pick makes the upload request fail.
        server.stop();
        click(screen.findViewById(R.id.iv_id_card_front));
        pick(screen, picture("photo.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the most recent dialog (the loading one) must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountShowsTheSettlementCardAndAChangeComesBack() throws Exception {
        loginFinance();
        // An ActivityController is kept, not just the activity, so the test can later drive pause
        // and resume on the account screen.
        ActivityController<FinanceAccountActivity> controller = Robolectric.buildActivity(FinanceAccountActivity.class).setup();
        final FinanceAccountActivity account = controller.get();
        waitUntil(() -> text(account.getWindow().getDecorView(), R.id.tv_bank_card_no).equals("银行卡号：6222020200112233445"));
        click(account.findViewById(R.id.btn_change));
        // The change button starts the identity screen. That intent is used to build it, and the
        // screen arrives prefilled with the seeded holder name.
        Intent change = started(account, AuthenticationActivity.class);
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, change).setup().get();
        assertEquals("李华", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        fillBank(screen, "6214830099887766");
        click(screen.findViewById(R.id.btn_next));
        waitUntil(screen::isFinishing);
        // Pausing and resuming the account screen is what lets it show the card saved by the
        // identity screen. The wait below expects the new number and the typed sub-branch as bank
        // name.
        controller.pause().resume();
        waitUntil(() -> text(account.getWindow().getDecorView(), R.id.tv_bank_card_no).equals("银行卡号：6214830099887766"));
        assertEquals("银行名称：招商银行广州天河支行", text(account.getWindow().getDecorView(), R.id.tv_bank_name));
    }

    @Test
    public void aBankCardIsBoundByItsNumber() throws Exception {
        loginFinance();
        final FinanceBankCardActivity screen = Robolectric.setupActivity(FinanceBankCardActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        // The seeded bank card list has two entries before one is added.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        click(screen.findViewById(R.id.ll_add));
        // The add dialog is a DialogFragment tagged "add_bank_card"; its Dialog holds the number
        // and phone fields.
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("add_bank_card")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_bank_card_no)).setText("6217009988776655");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000002");
        click(dialog.findViewById(R.id.btn_confirm));
        // The new card becomes the third row (index 2), and the test checks its bank name and card
        // type text.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("中国建设银行", text(list.getChildAt(2), R.id.tv_bank_name));
        assertEquals("储蓄卡", text(list.getChildAt(2), R.id.tv_bank_card_type));
    }

    @Test
    public void aBankCardIsUnboundAfterConfirming() throws Exception {
        loginFinance();
        final FinanceBankCardActivity screen = Robolectric.setupActivity(FinanceBankCardActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        waitUntil(() -> list.getChildCount() == 2);
        click(list.getChildAt(0).findViewById(R.id.iv_delete));
        // The delete icon opens a confirmation dialog. Only clicking its tv_submit removes the
        // card.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        JsonArray cards = server.data.getAsJsonArray("paycardCards");
        assertEquals(1, cards.size());
        // Deleting row 0 leaves one card in paycardCards, the one with id "2".
        assertEquals("2", cards.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void theSecondCardIsUnboundWhenTheFirstIsGoneBeforeItIsConfirmed() throws Exception {
        loginFinance();
        final FinanceBankCardActivity screen = Robolectric.setupActivity(FinanceBankCardActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        waitUntil(() -> list.getChildCount() == 2);
        // performClick fires the listeners at once, without the base click helper.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // The second delete dialog is opened before the first removal has reached the list.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // The test waits for the first removal to shrink the list to one row before confirming the
        // second dialog. The second confirmation must still remove the remaining card, leaving
        // paycardCards empty.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        click(second.findViewById(R.id.tv_submit));
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, server.data.getAsJsonArray("paycardCards").size());
    }

    @Test
    public void unionPayOrderIsPaidWithACreditCardOnThePayPage() throws Exception {
        loginFinance();
        UnionPayRepayActivity screen = Robolectric.setupActivity(UnionPayRepayActivity.class);
        final RecyclerView channels = (RecyclerView) screen.findViewById(R.id.rv_content);
        // Both the adapter count and the bound child count must reach five before child views can
        // be read and clicked.
        waitUntil(() -> channels.getAdapter().getItemCount() == 5 && channels.getChildCount() == 5);
        assertEquals("快捷通道A(10-5000元)", text(channels.getChildAt(1), R.id.tv_type));
        // An amount of 5 is below the channel's 10 to 5000 range, so it gets the range toast. "."
        // in the next step is not a number and gets the amount-format toast.
        type(screen, R.id.et_money, "5");
        click(channels.getChildAt(1));
        assertEquals("请输入限定内的金额", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_money, ".");
        click(channels.getChildAt(1));
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // A valid 100 creates a transaction stored as unpaid and moves on to card selection on
        // FinanceBankCardActivity.
        type(screen, R.id.et_money, "100");
        click(channels.getChildAt(1));
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent pick = started(screen, FinanceBankCardActivity.class);
        JsonArray transactions = server.data.getAsJsonArray("transactions");
        assertEquals("未支付", transactions.get(transactions.size() - 1).getAsJsonObject().get("status_text").getAsString());

        // The card screen is built from the started intent, which switches it to credit-card mode:
        // the add label reads as adding a credit card and only one card is listed.
        FinanceBankCardActivity cards = Robolectric.buildActivity(FinanceBankCardActivity.class, pick).setup().get();
        assertEquals("添加信用卡", text(cards.getWindow().getDecorView(), R.id.tv_add));
        final ListView list = (ListView) cards.findViewById(R.id.lv_content);
        waitUntil(() -> list.getChildCount() == 1);
        // Tapping the card starts CardPayActivity. Its WebView URL must carry amount=100 and the
        // channel, credit card and user ids as query parameters.
        list.performItemClick(list.getChildAt(0), 0, 0);
        CardPayActivity pay = Robolectric.buildActivity(CardPayActivity.class, started(cards, CardPayActivity.class)).setup().get();
        assertEquals("https://nps.payapp.example/home/dopay?amount=100&channel_id=1&credit_id=2&user_id=800001",
                shadowOf((WebView) pay.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void sharingForALowerRateOpensTheShareChooser() throws Exception {
        loginFinance();
        UnionPayRepayActivity screen = Robolectric.setupActivity(UnionPayRepayActivity.class);
        click(screen.findViewById(R.id.tv_bar_right));
        // The share popup is not tied to one view, so it is read from the application shadow as
        // the latest PopupWindow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_wechat_friend));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The started intent is a chooser whose EXTRA_INTENT wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(screen.findViewById(R.id.tv_bank_quota));
        started(screen, QuotaExplainActivity.class);
    }

    @Test
    public void withdrawalsMenuLeadsToItsScreens() {
        // The balance is stored in SPUtils before the screens are created. No login or waiting is
        // needed because nothing here calls the server.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "finance_balance", "1280.50");
        WithdrawalsActivity menu = Robolectric.setupActivity(WithdrawalsActivity.class);
        int[] rows = {R.id.ll_pike_up_money, R.id.ll_card_up_money, R.id.ll_rate_query, R.id.ll_transation_query};
        // screens lines up with rows by index. The first two rows both open PickUpPayActivity, and
        // started consumes each intent before the next click.
        Class<?>[] screens = {PickUpPayActivity.class, PickUpPayActivity.class, RateQueryActivity.class, DealQueryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(menu.findViewById(rows[i]));
            started(menu, screens[i]);
        }
        PickUpPayActivity pickUp = Robolectric.setupActivity(PickUpPayActivity.class);
        // The pick-up screen shows the stored balance string prefixed with the yuan sign.
        assertEquals("￥1280.50", text(pickUp.getWindow().getDecorView(), R.id.tv_balance));
    }

    @Test
    public void rateQueryListsMyFees() throws Exception {
        loginFinance();
        RateQueryActivity screen = Robolectric.setupActivity(RateQueryActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("银联无卡", text(list.getChildAt(1), R.id.tv_service_name));
        // The second fee row's fee text combines a percentage and a fixed charge per transaction.
        assertEquals("费率：0.60% + 2元/笔", text(list.getChildAt(1), R.id.tv_fee));
    }

    @Test
    public void dealQueryFiltersByDateTypeAndResult() throws Exception {
        loginFinance();
        DealQueryActivity screen = Robolectric.setupActivity(DealQueryActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        // The seeded transactions give three rows before filtering.
        waitUntil(() -> list.getChildCount() == 3);
        click(screen.findViewById(R.id.tv_bar_right));
        // tv_bar_right reveals the filter panel that the following rows belong to.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_condition).getVisibility());
        click(screen.findViewById(R.id.ll_start_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 appears as 01 in tv_start_time.
        date.updateDate(2018, 0, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2018-01-01", text(screen.getWindow().getDecorView(), R.id.tv_start_time));
        choose(screen, R.id.ll_deal_type, "type_dialog", 0);
        choose(screen, R.id.ll_deal_result, "result_dialog", 1);
        click(screen.findViewById(R.id.btn_qurey));
        // The combined filters (start date, type entry 0, result entry 1) leave one transaction,
        // whose type and amount are checked.
        waitUntil(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("银联收款", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("￥1200.00", text(list.getChildAt(0), R.id.tv_amount));
    }

    @Test
    public void dealQueryAsksForAFailedPageAgain() throws Exception {
        loginFinance();
        JsonArray transactions = server.data.getAsJsonArray("transactions");
        // Eight copies of the first transaction are added to the three seeded ones, making eleven.
        // The first page shows ten, so the eleventh only appears once the next page loads.
        for (int i = 0; i < 8; i++) {
            transactions.add(transactions.get(0).deepCopy());
        }
        DealQueryActivity screen = Robolectric.setupActivity(DealQueryActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // Selecting row 9 and idling the main looper scrolls to the end of the list before the
        // pull-up.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Pointing the API server property at port 1 of localhost makes the next page request
        // fail. The wait below looks for the KLog error line instead of a toast.
        System.setProperty(ViseHttp.API_SERVER, "http://127.0.0.1:1");
        pullUp(screen.findViewById(R.id.refreshLayout));
        waitUntil(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> log.msg.startsWith("request errorCode")));
        // The real server URL is restored before retrying, so the second pull-up can reach eleven
        // rows only if the failed page is requested again.
        System.setProperty(ViseHttp.API_SERVER, server.url());
        pullUp(screen.findViewById(R.id.refreshLayout));
        waitUntil(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void creditCardAndWelfarePagesLeadOn() {
        CreditCardApplyActivity apply = Robolectric.setupActivity(CreditCardApplyActivity.class);
        click(apply.findViewById(R.id.tv_layout_title_right));
        started(apply, SplittingRulesActivity.class);
        click(apply.findViewById(R.id.tv_credit_share));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PayWelfareActivity welfare = Robolectric.setupActivity(PayWelfareActivity.class);
        click(welfare.findViewById(R.id.ll_welfare));
        started(welfare, PayWelfareDetailsActivity.class);
        // The title bar's left icon finishes the welfare screen.
        click(welfare.findViewById(R.id.iv_layout_title_left));
        assertTrue(welfare.isFinishing());
    }
}
