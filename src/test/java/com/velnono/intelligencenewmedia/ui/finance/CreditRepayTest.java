/*
 * Walks the credit repay screens through login, password reset, records, card binding and
 * unbinding, merchant joining, planning, plan status and cancelling, against the server that
 * StandInTest starts. Most tests store a repay login with loginRepay, open a screen with
 * Robolectric, and fill fields and click as a user would. They then check both what the screen
 * shows and what changed in the server's JSON data. Wheel dialogs are answered by calling their
 * listener directly through wheel, date dialogs through pickDate, and codes the server records for
 * a phone are read back with textedCode.
 */
package com.velnono.intelligencenewmedia.ui.finance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.finance.home.creditrepay.*;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class runs in a Chinese locale so screen texts and toasts match the expected strings; one
 * test overrides it.
 */
@Config(qualifiers = "zh-rCN")
public class CreditRepayTest extends StandInTest {

    /**
     * The same application store that loginRepay and the screens write to, so values can be preset
     * or read back.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the next started intent off Robolectric's queue, fails unless it targets the given
     * screen, and returns it so open can launch it.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks row index of the wheel dialog tagged tag, as the user confirms it. */
    private void wheel(final FragmentActivity activity, final String tag, Object listener, int index) throws Exception {
        // The dialog fragment is added by a transaction that runs later, so the test waits for its
        // tag. The row is then chosen by calling the given listener with index, as confirming the
        // wheel would, and the dialog is dismissed by hand.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((BottomDialogFragment.OnSelectedListener) listener).onItemSelected(index);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        // Runs the dismiss transaction and anything the selection posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass months counting from 1 while DatePicker counts from 0, so pickDate(2030, 8,
        // 1) sets month 7.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private String textedCode(final String key) throws Exception {
        // Keys are a phone number and a purpose joined by a slash, as the callers pass them. The
        // code appears only after the request reaches the server.
        waitUntil(() -> server.data.getAsJsonObject("paybackCodes").has(key));
        return server.data.getAsJsonObject("paybackCodes").get(key).getAsString();
    }

    /**
     * Returns the live object from server.data, so tests can both change seeded rows and read back
     * what a screen saved.
     */
    private JsonObject seeded(String list, int index) {
        return server.data.getAsJsonArray(list).get(index).getAsJsonObject();
    }

    @Test
    public void hubAsksForTheRepayLoginWhichOpensIt() throws Exception {
        Activity hub = Robolectric.setupActivity(CreditRepaySystemActivity.class);
        // Without a repay login, the hub is expected to start the login screen straight away.
        final CreditRepayLoginActivity login = open(CreditRepayLoginActivity.class, started(hub, CreditRepayLoginActivity.class));
        type(login, R.id.et_repay_login_phone, "13900000001");
        type(login, R.id.et_repay_login_pwd, "123456");
        click(login.findViewById(R.id.btn_login));
        // After a successful login the screen finishes and starts the hub again, with the merchant
        // number and nickname stored.
        waitUntil(login::isFinishing);
        started(login, CreditRepaySystemActivity.class);
        assertEquals("M800001", SPUtils.getString(mContext, "RepaymerchantNo", ""));
        assertEquals("李华", SPUtils.getString(mContext, "Repaynickname", ""));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        final CreditRepayFindPwdActivity screen = Robolectric.setupActivity(CreditRepayFindPwdActivity.class);
        type(screen, R.id.et_forget_phone, "13900000001");
        click(screen.findViewById(R.id.tv_code));
        type(screen, R.id.et_forget_code, textedCode("13900000001/FORGETPASS"));
        type(screen, R.id.et_forget_pwd, "abc12345");
        type(screen, R.id.et_forget_pwd2, "abc12345");
        click(screen.findViewById(R.id.btn_login));
        waitUntil(screen::isFinishing);
        // The new password is checked on the server's first finance user.
        assertEquals("abc12345", seeded("financeUsers", 0).get("password").getAsString());
    }

    @Test
    public void myPageRefreshesTheMerchantNumberThatGatesCards() throws Exception {
        loginRepay();
        // The merchant number is blanked locally while the server still has one, so the hub must
        // fetch it again before cards can be managed.
        SPUtils.putString(mContext, "RepaymerchantNo", "");
        SPUtils.putString(mContext, "Repaynickname", "李华");
        Activity hub = Robolectric.setupActivity(CreditRepaySystemActivity.class);
        assertEquals("李华  13900000001", text(hub, R.id.tv_nike));
        waitUntil(() -> "M800001".equals(SPUtils.getString(mContext, "RepaymerchantNo", "")));
        click(hub.findViewById(R.id.ll_binding_car));
        // mtype 2 goes with a known merchant number; the card list test shows that mtype 1 refuses
        // to add a card.
        assertEquals(2, started(hub, CreditRepayBindingManagementActivity.class).getIntExtra("mtype", 0));
    }

    @Test
    public void recordsPageFiltersByType() throws Exception {
        loginRepay();
        FragmentActivity hub = Robolectric.setupActivity(CreditRepaySystemActivity.class);
        click(hub.findViewById(R.id.tv_repay_tab_2));
        final ListView list = (ListView) hub.findViewById(R.id.list);
        // All three seeded records show before filtering.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        click(hub.findViewById(R.id.ll_type_type));
        // The type wheel's listener is the records fragment inside fl_credit_repay, not the
        // activity; row 1 leaves a single record.
        wheel(hub, "type_dialog", hub.getSupportFragmentManager().findFragmentById(R.id.fl_credit_repay), 1);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("消费", ((TextView) row.findViewById(R.id.tv_plan_details_type)).getText().toString());
        click(hub.findViewById(R.id.ll_type_time));
        pickDate(2026, 12, 2);
        // Filtering by date replaces the list again, so the wait checks the count and the new
        // row's type together.
        waitUntil(() -> list.getAdapter().getCount() == 1 && "还款".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_plan_details_type)).getText().toString()));
    }

    @Test
    public void cardListOpensEditingAndAddingNeedsAMerchant() throws Exception {
        loginRepay();
        Intent manage = new Intent(mContext, CreditRepayBindingManagementActivity.class);
        Activity screen = open(CreditRepayBindingManagementActivity.class, manage.putExtra("mtype", 2));
        final ListView list = (ListView) screen.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 1);
        // Only the last four digits of the card number are shown, after masked groups, followed by
        // the holder's name.
        assertEquals("**** **** **** 5678    李华", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_card_num)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.tv_edit_credit));
        assertEquals("1", started(screen, CreditRepayCardBindingActivity.class).getStringExtra("card_id"));

        // putExtra overwrites mtype on the same Intent, so this opens the list as a user with no
        // merchant.
        Activity notJoined = open(CreditRepayBindingManagementActivity.class, manage.putExtra("mtype", 1));
        click(notJoined.findViewById(R.id.ll_add_credit));
        assertEquals("请先去入驻", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsNoOldCardNumber() throws Exception {
        loginRepay();
        // deepCopy keeps the seeded first card unchanged. The copy gets id 2 and a new number, and
        // a matching second plan is added so all three screens list two rows.
        JsonObject card = seeded("repayCards", 0).deepCopy();
        card.addProperty("id", "2");
        card.addProperty("bank_card_num", "622588011234567");
        server.data.getAsJsonArray("repayCards").add(card);
        JsonObject plan = seeded("repayPlans", 0).deepCopy();
        plan.addProperty("id", "2");
        plan.addProperty("bank_card_num", "622588011234567");
        server.data.getAsJsonArray("repayPlans").add(plan);
        for (Class<? extends Activity> screen : Arrays.asList(CreditRepayBindingManagementActivity.class,
                CreditRepayPlanStatusActivity.class, CreditRepayCreatePlanActivity.class)) {
            final ListView list = (ListView) Robolectric.setupActivity(screen).findViewById(R.id.list);
            waitUntil(() -> list.getAdapter().getCount() == 2);
            // Row 0's view is passed back as convertView for row 1, as ListView recycling does.
            // The number field is expected to come back empty rather than keep row 0's text.
            View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
            assertEquals(screen.getSimpleName(), "", ((TextView) row.findViewById(R.id.tv_bank_card_num)).getText().toString());
        }
    }

    @Test
    public void aCardIsBoundWithTheTextedCode() throws Exception {
        loginRepay();
        CreditRepayCardBindingActivity screen = Robolectric.setupActivity(CreditRepayCardBindingActivity.class);
        type(screen, R.id.et_binding_name, "李华");
        type(screen, R.id.et_binding_id_card, "440101199001011234");
        type(screen, R.id.et_credit_card, "6222020200112233");
        type(screen, R.id.et_svn2_number, "456");
        click(screen.findViewById(R.id.ll_pick_bank));
        // Wheel indexes count from 0: bank row 1, bill day row 9 and repay day row 27 are expected
        // to be saved as bill day 10 and repayment day 28.
        wheel(screen, "bill_dialog", screen, 1);
        click(screen.findViewById(R.id.ll_credit__have_data));
        pickDate(2030, 8, 1);
        click(screen.findViewById(R.id.ll_bill_data));
        wheel(screen, "result_dialog", screen, 9);
        click(screen.findViewById(R.id.ll_repay_day));
        wheel(screen, "result_dialog", screen, 27);
        type(screen, R.id.et_binding_phone, "13900000001");
        click(screen.findViewById(R.id.tv_credit_get_code));
        type(screen, R.id.et_binding_code, textedCode("13900000001/CARDBIND"));
        click(screen.findViewById(R.id.btn_binding_card));
        // Binding asks for confirmation in a dialog first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        waitUntil(() -> ShadowToast.showedToast("绑定成功"));
        // The new card is appended after the seeded one.
        JsonObject card = seeded("repayCards", 1);
        assertEquals("ICBC 2030-08 10 28", card.get("bank_code").getAsString() + " " + card.get("term").getAsString()
                + " " + card.get("bill_date").getAsString() + " " + card.get("repayment_date").getAsString());
    }

    @Test
    public void anEditedCardKeepsItsFilledDates() throws Exception {
        loginRepay();
        final Activity screen = open(CreditRepayCardBindingActivity.class,
                new Intent(mContext, CreditRepayCardBindingActivity.class).putExtra("type", 2).putExtra("card_id", "1"));
        // The field showing card 1's stored term means the card's data has loaded; only the CVN2
        // and code are then changed.
        waitUntil(() -> "2029-06".equals(text(screen, R.id.tv_credit__have_data)));
        type(screen, R.id.et_svn2_number, "789");
        click(screen.findViewById(R.id.tv_credit_get_code));
        type(screen, R.id.et_binding_code, textedCode("13900000001/CARDBIND"));
        click(screen.findViewById(R.id.btn_binding_card));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("789", seeded("repayCards", 0).get("cvn2").getAsString());
    }

    @Test
    public void aCardIsUnbound() throws Exception {
        loginRepay();
        Activity screen = open(CreditRepayCardBindingActivity.class,
                new Intent(mContext, CreditRepayCardBindingActivity.class).putExtra("type", 2).putExtra("card_id", "1"));
        click(screen.findViewById(R.id.btn_binding_remove_card));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Card 1 is the only seeded card, so unbinding leaves the list empty.
        assertEquals(0, server.data.getAsJsonArray("repayCards").size());
    }

    @Test
    public void merchantJoinsWithBankAndRegionPickers() throws Exception {
        loginRepay();
        // The merchant number is cleared both on the server and locally so the hub offers the join
        // screen.
        seeded("financeUsers", 0).addProperty("merchantNo", "");
        SPUtils.putString(mContext, "RepaymerchantNo", "");
        Activity hub = Robolectric.setupActivity(CreditRepaySystemActivity.class);
        click(hub.findViewById(R.id.ll_shoper_ruzhu));
        CreditRepayJoinMiLianActivity screen = open(CreditRepayJoinMiLianActivity.class, started(hub, CreditRepayJoinMiLianActivity.class));
        type(screen, R.id.et_joinmilian_name, "李华");
        type(screen, R.id.et_joinmilian_legalPersonIdcard, "440101199001011234");
        type(screen, R.id.et_joinmilian_bankAccountNo, "6214830000001111");
        type(screen, R.id.et_joinmilian_bankSubName, "深圳南山支行");
        type(screen, R.id.et_joinmilian_phoneNo, "13900000001");
        click(screen.findViewById(R.id.ll_bank_name));
        wheel(screen, "bill_dialog", screen, 0);
        click(screen.findViewById(R.id.ll_bank_provice));
        wheel(screen, "provice_dialog", screen, 1);
        click(screen.findViewById(R.id.ll_bank_city));
        wheel(screen, "city_dialog", screen, 0);
        // Picking another province after a city is expected to clear the city, which the next
        // toast confirms.
        click(screen.findViewById(R.id.ll_bank_provice));
        wheel(screen, "provice_dialog", screen, 2);
        click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择开户城市", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.ll_bank_city));
        wheel(screen, "city_dialog", screen, 1);
        click(screen.findViewById(R.id.btn_next));
        waitUntil(() -> "商户入驻成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject merchant = seeded("financeUsers", 0).getAsJsonObject("merchant");
        assertEquals("CMB 广东省 深圳市", merchant.get("settBankCode").getAsString() + " "
                + merchant.get("bankProvince").getAsString() + " " + merchant.get("bankCity").getAsString());
        // Joining is expected to give the user a merchant number on the server.
        assertEquals("M800001", seeded("financeUsers", 0).get("merchantNo").getAsString());
    }

    /**
     * Runs under an English locale, overriding the class, and still expects the Chinese toasts and
     * the Chinese date form in the dates extra.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void aPlanNeedsACardAndHandsOnItsDays() throws Exception {
        loginRepay();
        Activity hub = Robolectric.setupActivity(CreditRepaySystemActivity.class);
        click(hub.findViewById(R.id.tv_repay_tab_3));
        click(hub.findViewById(R.id.iv_make_plan));
        Activity screen = open(CreditRepayCreatePlanActivity.class, started(hub, CreditRepayCreatePlanActivity.class));
        final ListView cards = (ListView) screen.findViewById(R.id.list);
        waitUntil(() -> cards.getChildCount() == 1);
        // Each click on the card row toggles it: chosen here, cleared at the next click, and
        // chosen again after the amount is typed.
        click(cards.getChildAt(0));
        click(screen.findViewById(R.id.btn_next_preview_plan));
        assertEquals("请输入还款金额", ShadowToast.getTextOfLatestToast());
        click(cards.getChildAt(0));
        type(screen, R.id.et_binding_name, "3000");
        click(screen.findViewById(R.id.btn_next_preview_plan));
        assertEquals("请选择信用卡", ShadowToast.getTextOfLatestToast());

        click(cards.getChildAt(0));
        click(screen.findViewById(R.id.ll_bill_data));
        pickDate(2027, 1, 5);
        click(screen.findViewById(R.id.ll_credit_bill_day));
        pickDate(2027, 1, 25);
        MaterialCalendarView calendar = (MaterialCalendarView) screen.findViewById(R.id.calendarView);
        for (int day = 10; day <= 16; day++) {
            // CalendarDay months count from 0 here, so month 0 with days 10 to 16 gives the seven
            // January dates the preview intent is expected to carry.
            calendar.setDateSelected(CalendarDay.from(2027, 0, day), true);
        }
        click(screen.findViewById(R.id.btn_next_preview_plan));
        Intent preview = started(screen, CreditRepayPreviewPlanActivity.class);
        // The extra named id_card carries the chosen card's id, 1.
        assertEquals("1", preview.getStringExtra("id_card"));
        assertEquals("2027-01-25", preview.getStringExtra("repayment_date"));
        assertEquals("2027年1月10日", preview.getStringExtra("dates").split(",")[0]);
        assertEquals(7, preview.getStringExtra("dates").split(",").length);
    }

    @Test
    public void aPreviewedPlanIsSavedOnceTheReserveIsConfirmed() throws Exception {
        loginRepay();
        final Activity screen = open(CreditRepayPreviewPlanActivity.class, new Intent(mContext, CreditRepayPreviewPlanActivity.class)
                .putExtra("amount", "3000").putExtra("bill_date", "2027-01-05").putExtra("repayment_date", "2027-01-25").putExtra("id_card", "1")
                .putExtra("dates", "2027年1月10日,2027年1月11日,2027年1月12日,2027年1月13日,2027年1月14日,2027年1月15日,2027年1月16日"));
        // The counts fill in once the server's reply arrives.
        waitUntil(() -> "10".equals(text(screen, R.id.tv_repay_count1)));
        assertEquals("20", text(screen, R.id.tv_repay_count2));
        click(screen.findViewById(R.id.ll_check_2));
        // 150.00 is 5 percent of the 3000 amount, the same percentage the saved plan carries.
        assertEquals("注意:请确认该卡是否已经预留足够金额150.00元", text(screen, R.id.tv_preview_plan_tips));
        click(screen.findViewById(R.id.tv_preview_plan_tips));
        // The reserve has to be confirmed in the dialog opened from the tips before saving.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        click(screen.findViewById(R.id.btn_save_plan));
        waitUntil(screen::isFinishing);
        JsonObject plan = seeded("repayPlans", 1);
        assertEquals("5 20 2", plan.get("percentage").getAsString() + " " + plan.get("repay_num").getAsString() + " " + plan.get("state").getAsString());
    }

    @Test
    public void aReplanWithNoPlansEmptiesTheLists() throws Exception {
        loginRepay();
        final Activity screen = open(CreditRepayPreviewPlanActivity.class, new Intent(mContext, CreditRepayPreviewPlanActivity.class)
                .putExtra("amount", "3000").putExtra("dates", "2027年1月10日,2027年1月11日,2027年1月12日,2027年1月13日,2027年1月14日,2027年1月15日,2027年1月16日"));
        final ListView list = (ListView) screen.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 20 && ((ListView) screen.findViewById(R.id.list2)).getCount() == 40);
        // With no plans allowed per day, a replan is expected to empty both lists.
        server.data.getAsJsonObject("repayPlanRules").addProperty("perDay", 0);
        click(screen.findViewById(R.id.btn_again_plan));
        waitUntil(() -> list.getCount() == 0 && ((ListView) screen.findViewById(R.id.list2)).getCount() == 0);
    }

    @Test
    public void planStatusListsAndFiltersPlansAndOpensDetails() throws Exception {
        loginRepay();
        Activity hub = Robolectric.setupActivity(CreditRepaySystemActivity.class);
        click(hub.findViewById(R.id.tv_repay_tab_3));
        click(hub.findViewById(R.id.iv_plan_status));
        final Activity screen = open(CreditRepayPlanStatusActivity.class, started(hub, CreditRepayPlanStatusActivity.class));
        // The status screen opens with a dialog that must be confirmed before the list is used.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        final ListView list = (ListView) screen.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("执行中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_plan_status)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.btn_plan_detail));
        assertEquals("1", started(screen, CreditRepayPlanDetailsActivity.class).getStringExtra("pid"));
        click(screen.findViewById(R.id.ll_credit_plan_type_title_title));
        click(screen.findViewById(R.id.tv_credit_plan_type_3));
        // Choosing the third state filter is expected to leave no plans and update the title.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("计划状态:  完成", text(screen, R.id.tv_credit_plan_type_title));
    }

    @Test
    public void aRunningPlanIsCancelledFromItsDetails() throws Exception {
        loginRepay();
        final Activity screen = open(CreditRepayPlanDetailsActivity.class,
                new Intent(mContext, CreditRepayPlanDetailsActivity.class).putExtra("pid", "1").putExtra("bank_name", "招商银行"));
        waitUntil(() -> ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount() == 4);
        assertEquals("取消计划", text(screen, R.id.btn_cancel_plan));
        click(screen.findViewById(R.id.btn_cancel_plan));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        waitUntil(() -> "撤销".equals(text(screen, R.id.tv_plan_status)));
        // Cancelling is expected to store state 6 for the first seeded plan.
        assertEquals(6, seeded("repayPlans", 0).get("state").getAsInt());
    }

    @Test
    public void noticeScreenLeadsToTheHub() {
        Activity screen = Robolectric.setupActivity(CreditRepaySystemNoActivity.class);
        // The notice screen shows its dialog on start, and its title bar's right button leads to
        // the hub.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(screen.findViewById(R.id.tv_layout_title_right));
        started(screen, CreditRepaySystemActivity.class);
    }
}
