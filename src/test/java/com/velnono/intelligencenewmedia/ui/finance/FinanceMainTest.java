/*
 * Robolectric tests for the finance login flow, the tabs of FinanceMainActivity and the screens
 * their entries start, avatar upload, password change and password recovery with an SMS code. The
 * session is checked through the SPUtils preferences the app writes. The helper `main` logs in,
 * starts FinanceMainActivity and clicks a tab by its child index. `next` takes the intent the last
 * action recorded, checks its target class and builds that activity from it, so a multi-screen
 * flow passes through real intents. Tests wait with `waitUntil` for server replies and check
 * preferences, toasts, dialogs and `server.data`. Failure cases stop the server or point
 * `ViseHttp.API_SERVER` at an unreachable port.
 */
package com.velnono.intelligencenewmedia.ui.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.CreditCardApplyActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.LoanApplicationActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PayWelfareActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PickUpPayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.ReceiptCodeActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.UnionPayRepayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.WithdrawalsActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.creditrepay.CreditRepaySystemActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceFindPwdActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceLoginActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceMainActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceAboutActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceAccountActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBankCardActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBillActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceContactActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceHelpActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceMarketingActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceMessageActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceOperationManualActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinancePrivacySettingsActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceShareDownloadActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.MarketingMaterialDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.MessageDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.OperationManualDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.PwdChangeActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.OwnedByBusinessActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FinanceMainTest extends StandInTest {

    /**
     * The application context reads the same preferences the app writes through SPUtils.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Looks only at the activity's own views and assumes the view is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity just started, as Android opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // `getNextStartedActivity` removes the intent it returns, so each call sees the next one.
        // If nothing was started, the next line fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class before building, so a wrong destination fails as an assertion
        // instead of an odd error later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** FinanceMainActivity with the finance user logged in, on the given tab. */
    private FinanceMainActivity main(int tab) {
        // Logging in first means FinanceMainActivity already sees a session when it is created.
        loginFinance();
        FinanceMainActivity main = Robolectric.setupActivity(FinanceMainActivity.class);
        // The index counts the tab container's children. The tests below use 0 for home, 2 for
        // share and 3 for mine.
        click(((ViewGroup) main.findViewById(R.id.tab)).getChildAt(tab));
        return main;
    }

    @Test
    public void loginKeepsTheSessionAndOpensTheMainScreen() throws Exception {
        FinanceLoginActivity login = Robolectric.setupActivity(FinanceLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes only after the login reply arrives.
        waitUntil(login::isFinishing);
        // Both values come from the login reply and are kept in preferences for later screens.
        assertEquals("800001", SPUtils.getString(context, "finance_uid", ""));
        assertEquals("李华", SPUtils.getString(context, "finance_nickname", ""));
        // The main screen is started by the login screen, and its name field shows the stored
        // nickname.
        FinanceMainActivity main = next(login, FinanceMainActivity.class);
        assertEquals("李华", text(main, R.id.tv_name));
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreen() throws Exception {
        FinanceLoginActivity login = Robolectric.setupActivity(FinanceLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The default passed in is false, so this check also holds when the key is never written.
        assertFalse(SPUtils.getBoolean(context, "finance_islogin", false));
    }

    @Test
    public void homeShowsTodaysIncomeAndOpensEachEntry() throws Exception {
        FinanceMainActivity main = main(0);
        // Waits for both the income and the shop status. The union pay entry opens its screen only
        // once the status is known, as the next test shows.
        waitUntil(() -> text(main, R.id.tv_income).equals("12.50元") && SPUtils.getString(context, "shop_status", "").equals("1"));
        click(main.findViewById(R.id.tv_union_pay));
        // Union pay is checked outside the loop because it depends on that loaded status.
        assertEquals(UnionPayRepayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // `entries` and `screens` are parallel arrays: clicking `entries[i]` must start
        // `screens[i]`. Each check consumes its intent, so the next iteration sees only its own.
        int[] entries = {R.id.ll_today_profit, R.id.tv_credit_repay, R.id.tv_credit_card_apply, R.id.tv_pay_welfare,
                R.id.tv_loan_apply, R.id.tv_receipt_code, R.id.iv_banner_2};
        Class<?>[] screens = {PickUpPayActivity.class, CreditRepaySystemActivity.class, CreditCardApplyActivity.class,
                PayWelfareActivity.class, LoanApplicationActivity.class, ReceiptCodeActivity.class, WithdrawalsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unionPayWaitsForTheVerifyStatus() throws Exception {
        // The server is stopped before the screen starts, so the verify status never arrives.
        server.stop();
        FinanceMainActivity main = main(0);
        click(main.findViewById(R.id.tv_union_pay));
        assertEquals("认证状态获取中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Null here means the click started nothing while the status was still missing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineOpensEachEntry() throws Exception {
        FinanceMainActivity main = main(3);
        // Waits for the personal verify flag before clicking, so each entry acts with that status
        // already loaded.
        waitUntil(() -> SPUtils.getString(context, "personal_verify", "").equals("1"));
        int[] entries = {R.id.rl_account, R.id.tv_commercial_tenant, R.id.tv_bill, R.id.tv_share_download, R.id.tv_marketing,
                R.id.ll_bank_card, R.id.ll_help, R.id.ll_contact, R.id.ll_about};
        Class<?>[] screens = {FinanceAccountActivity.class, OwnedByBusinessActivity.class, FinanceBillActivity.class, FinanceShareDownloadActivity.class,
                FinanceMarketingActivity.class, FinanceBankCardActivity.class, FinanceHelpActivity.class,
                FinanceContactActivity.class, FinanceAboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareTabShowsTheLevelAndTopInviters() throws Exception {
        FinanceMainActivity main = main(2);
        waitUntil(() -> text(main, R.id.tv_count).equals("当前已邀请2人"));
        // The level-one count must be drawn in the red color resource.
        assertEquals(context.getResources().getColor(R.color.color_red), ((TextView) main.findViewById(R.id.tv_level_one_count)).getCurrentTextColor());
        assertEquals("李华", text(main, R.id.tv_first_nickname));
        // One TextView holds the count and its caption, separated by a newline.
        assertEquals("1\n本月总邀请人", text(main, R.id.tv_second_count));
        click(main.findViewById(R.id.iv_share));
        FinanceMarketingActivity marketing = next(main, FinanceMarketingActivity.class);
        GridView grid = marketing.findViewById(R.id.gv_content);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Clicks position 1 through the shadow, which calls the grid's item listener directly.
        shadowOf(grid).performItemClick(1);
        MarketingMaterialDetailActivity detail = next(marketing, MarketingMaterialDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).equals("信用卡还款海报"));
    }

    @Test
    public void avatarIsUploadedAndKept() throws Exception {
        FinanceMainActivity main = main(3);
        // The avatar opens a sheet dialog. Its options are found by their text with `row`.
        click(main.findViewById(R.id.iv_avatar));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(row(sheet.getWindow().getDecorView(), "相册"));
        // `pick` answers the picker with the image file from `picture`.
        pick(main, picture("avatar.png"));
        // After upload the logo preference holds the URL the server returned. The next check shows
        // the same URL was saved on the first user record.
        waitUntil(() -> SPUtils.getString(context, "finance_logo", "").startsWith("http://media-api.example/upload/finance/"));
        assertEquals(SPUtils.getString(context, "finance_logo", ""),
                server.data.getAsJsonArray("financeUsers").get(0).getAsJsonObject().get("logo").getAsString());
    }

    @Test
    public void aFailedAvatarUploadClosesTheLoading() throws Exception {
        FinanceMainActivity main = main(3);
        click(main.findViewById(R.id.iv_avatar));
        click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        // Set after the picker opens, so only the upload request fails.
        System.setProperty(ViseHttp.API_SERVER, "http://127.0.0.1:1");
        pick(main, picture("avatar.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading dialog, and it must be dismissed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The view in the tree showing this text. */
    private static View row(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // text, Buttons included because they are TextViews. It returns null if nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logOutClearsTheSessionAndGoesBackToLogin() throws Exception {
        FinanceMainActivity main = main(3);
        // Logging out finishes the screen at once, with no request to wait for.
        click(main.findViewById(R.id.tv_exit));
        assertTrue(main.isFinishing());
        // The default "x" shows the token was written as an empty string rather than left missing.
        // Likewise the default `true` below shows the login flag was written as false.
        assertEquals("", SPUtils.getString(context, "finance_token", "x"));
        assertFalse(SPUtils.getBoolean(context, "finance_islogin", true));
        // Logout must start the login screen.
        next(main, FinanceLoginActivity.class);
    }

    @Test
    public void messagesOpenTheirDetail() throws Exception {
        FinanceMainActivity main = main(3);
        click(main.findViewById(R.id.ll_message));
        FinanceMessageActivity messages = next(main, FinanceMessageActivity.class);
        ListView list = messages.findViewById(R.id.lv_content);
        // The adapter is null until the list loads, so it is checked before it is counted.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).equals("系统升级通知"));
    }

    @Test
    public void operationManualListsChaptersAndOpensAnArticle() throws Exception {
        FinanceMainActivity main = main(3);
        click(main.findViewById(R.id.ll_operation_manual));
        FinanceOperationManualActivity manual = next(main, FinanceOperationManualActivity.class);
        RecyclerView list = manual.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Laying out the list makes the view holder at position 3 exist. Without it,
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        click(list.findViewHolderForAdapterPosition(3).itemView);
        OperationManualDetailActivity detail = next(manual, OperationManualDetailActivity.class);
        // `trim` ignores whitespace around the article text.
        waitUntil(() -> text(detail, R.id.tv_content).trim().equals("在提现页选择到账方式后提交。"));
    }

    @Test
    public void passwordIsChangedFromPrivacySettings() throws Exception {
        FinanceMainActivity main = main(3);
        click(main.findViewById(R.id.ll_privacy_settings));
        FinancePrivacySettingsActivity privacy = next(main, FinancePrivacySettingsActivity.class);
        click(privacy.findViewById(R.id.ll_change_pwd));
        PwdChangeActivity change = next(privacy, PwdChangeActivity.class);
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText("123456");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("abcdef");
        ((EditText) change.findViewById(R.id.et_affirm_pwd)).setText("abcdef");
        click(change.findViewById(R.id.tv_save));
        waitUntil(change::isFinishing);
        // The first financeUsers record is the user that `loginFinance` logs in.
        assertEquals("abcdef", server.data.getAsJsonArray("financeUsers").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void findPasswordWithTheSmsCodeThenLogInWithTheNewOne() throws Exception {
        FinanceLoginActivity login = Robolectric.setupActivity(FinanceLoginActivity.class);
        click(login.findViewById(R.id.tv_forget_password));
        FinanceFindPwdActivity find = next(login, FinanceFindPwdActivity.class);
        ((EditText) find.findViewById(R.id.et_phone)).setText("13900000001");
        // Sending a code disables the button and starts a 60-second countdown in its label.
        click(find.findViewById(R.id.btn_send));
        Button send = find.findViewById(R.id.btn_send);
        waitUntil(() -> !send.isEnabled());
        assertEquals("60s后重新发送", send.getText().toString());
        // Reads the code the server stored for this phone and the FORGETPASS purpose.
        String code = server.data.getAsJsonObject("paybackCodes").get("13900000001/FORGETPASS").getAsString();
        ((EditText) find.findViewById(R.id.et_security_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) find.findViewById(R.id.et_password)).setText("654321");
        // The wrong code is 111111 when the real one is 000000, and 000000 otherwise, so it can
        // never match.
        click(find.findViewById(R.id.btn_submit));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        ((EditText) find.findViewById(R.id.et_security_code)).setText(code);
        click(find.findViewById(R.id.btn_submit));
        // With the right code, the reset request succeeds and the screen finishes.
        waitUntil(find::isFinishing);

        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        // The original login screen is still open, so it is reused. Logging in here proves the new
        // password was saved.
        click(login.findViewById(R.id.btn_login));
        waitUntil(login::isFinishing);
        next(login, FinanceMainActivity.class);
    }
}
