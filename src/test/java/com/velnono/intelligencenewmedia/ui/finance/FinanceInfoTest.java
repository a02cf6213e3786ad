/*
 * Robolectric tests that drive the finance info screens, from help, about and contact through
 * password change, bills, share download, marketing material, message and manual details, owned
 * merchants and level rate, against the data held in `server.data`. Each test builds an activity
 * and waits with `waitUntil` for its asynchronous load. It then acts through `click`, `pullUp` or
 * a tab selection, and checks view text, adapter counts, toasts, dialogs, the next started intent
 * or the server's stored data. The three static helpers read a TextView's text and an
 * AdapterView's item count. Tests that need a session call `loginFinance` first. `failOnePullUp`
 * points `ViseHttp.API_SERVER` at an unreachable port for a single pull-up and then restores it to
 * `server.url()`.
 */
package com.velnono.intelligencenewmedia.ui.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.google.gson.JsonArray;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceAboutActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBillActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceContactActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceHelpActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceShareDownloadActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.HelpDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.MarketingMaterialActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.MarketingMaterialDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.MessageDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.OperationManualDetailActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.PwdChangeActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.FinanceRecommendActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.LevelRateActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.OwnedByBusinessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FinanceInfoTest extends StandInTest {

    /**
     * Casts the view found by id to TextView. A missing id ends in a NullPointerException and a
     * non-text view in a ClassCastException. It works on any subtree, such as one list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so views outside the content layout are found too.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Counts through the adapter rather than the child views, so items that are not laid out are
     * included. It throws if the adapter has not been set yet.
     */
    private static int count(Activity screen, int id) {
        return ((AdapterView<?>) screen.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void helpListOpensAnAnswer() throws Exception {
        // `setupActivity` runs create, start and resume, so the list request is already sent when
        // the test begins waiting.
        FinanceHelpActivity help = Robolectric.setupActivity(FinanceHelpActivity.class);
        final RecyclerView list = (RecyclerView) help.findViewById(R.id.rv_content);
        // The help list fills asynchronously. Five items are the group headings and questions in
        // the server data.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // A RecyclerView creates its row views only after measure and layout. Without these two
        // calls `getChildAt` returns null. The 2000-pixel height leaves room for the rows read
        // below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("账户问题", text(list.getChildAt(0), R.id.tv_title));
        // Row 0 is a heading. Row 2 is a question, and clicking it records an intent that carries
        // the question as the "title" extra.
        click(list.getChildAt(2));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals("忘记密码怎么办？", next.getStringExtra("title"));
        // The detail screen is built from the recorded intent, so it gets the extras exactly as
        // the list passed them.
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, next).setup().get();
        assertEquals("问：忘记密码怎么办？", text(detail, R.id.tv_title));
        // `equals` checks the answer exactly, including the two trailing newlines.
        waitUntil(() -> text(detail, R.id.tv_contnet).equals("答：在登录页点“忘记密码”，用手机验证码重设。\n\n"));
    }

    @Test
    public void aboutShowsTheText() throws Exception {
        FinanceAboutActivity about = Robolectric.setupActivity(FinanceAboutActivity.class);
        waitUntil(() -> text(about, R.id.tv_content).startsWith("乾赞是面向小商户"));
    }

    @Test
    public void contactCallsTheServiceLine() throws Exception {
        FinanceContactActivity contact = Robolectric.setupActivity(FinanceContactActivity.class);
        // The test waits only for the service number. The investment number is then read without
        // waiting, which holds only if both are filled by the same load.
        waitUntil(() -> text(contact, R.id.tv_service_tel).equals("400-800-1234"));
        assertEquals("0755-88886666", text(contact, R.id.tv_attracting_investment_tel));
        click(contact.findViewById(R.id.ll_service));
        // Clicking the service row opens a confirm dialog. Its submit button is what starts the
        // ACTION_CALL intent, whose tel: URI is built from the number shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void passwordChangeNeedsTheSameNewPasswordTwice() throws Exception {
        loginFinance();
        PwdChangeActivity screen = Robolectric.setupActivity(PwdChangeActivity.class);
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) screen.findViewById(R.id.et_affirm_pwd)).setText("654320");
        click(screen.findViewById(R.id.tv_save));
        // The confirmation differs from the new password by one digit, so saving must stop at the
        // toast and leave the screen open.
        waitUntil(() -> "两次输入的新密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_affirm_pwd)).setText("654321");
        click(screen.findViewById(R.id.tv_save));
        // Once the two entries match, the request goes out, and the screen finishes only after it
        // returns.
        waitUntil(screen::isFinishing);
        // Reads the stored password of user 800001 back from the server data. This proves the
        // change reached the server and not just the screen.
        assertEquals("654321", StandInServer.text(StandInServer.find(server.data.getAsJsonArray("financeUsers"), "uni_num", "800001"), "password"));
    }

    @Test
    public void billsPageThroughAndSwitchTabs() throws Exception {
        loginFinance();
        FinanceBillActivity bills = Robolectric.setupActivity(FinanceBillActivity.class);
        // The first page holds five bills. One pull-up loads the next page, which adds one record,
        // giving six.
        waitUntil(() -> count(bills, R.id.lv_content) == 5);
        pullUp(bills.findViewById(R.id.refreshLayout));
        waitUntil(() -> count(bills, R.id.lv_content) == 6);
        ((TabLayout) bills.findViewById(R.id.tab)).getTabAt(2).select();
        waitUntil(() -> count(bills, R.id.lv_content) == 1);
        ViewGroup list = (ViewGroup) bills.findViewById(R.id.lv_content);
        // The ListView also has no child views until it is measured and laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("提现到银行卡", text(list.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void billsPageOnAfterALateReplyAndAFailedPage() throws Exception {
        loginFinance();
        FinanceBillActivity bills = Robolectric.setupActivity(FinanceBillActivity.class);
        View layout = bills.findViewById(R.id.refreshLayout);
        TabLayout tabs = (TabLayout) bills.findViewById(R.id.tab);
        waitUntil(() -> count(bills, R.id.lv_content) == 5);
        // the tab changes before the next page comes back
        pullUp(layout);
        // The tab is selected right after `pullUp`, so the page-2 reply for tab 0 can arrive after
        // the switch. A count of 1 shows that reply was not appended to the new tab's list.
        tabs.getTabAt(2).select();
        waitUntil(() -> count(bills, R.id.lv_content) == 1);
        tabs.getTabAt(0).select();
        // Returning to tab 0 reloads its first page of five.
        waitUntil(() -> count(bills, R.id.lv_content) == 5);
        // The failed page must not advance the page number. Otherwise the next pull-up would skip
        // a page and the count would not reach 6.
        failOnePullUp(layout);
        pullUp(layout);
        waitUntil(() -> count(bills, R.id.lv_content) == 6);
    }

    /** Pulls up while the server can't be reached, and waits for the request to fail. */
    private void failOnePullUp(View layout) throws Exception {
        // Nothing listens on loopback port 1, so the request fails on connect. The property must
        // be restored before the next request, or later requests in the test fail too.
        System.setProperty(ViseHttp.API_SERVER, "http://127.0.0.1:1");
        pullUp(layout);
        // A failed pull-up leaves the list unchanged, so the test waits on the error line the HTTP
        // layer logs instead.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("request errorCode")));
        System.setProperty(ViseHttp.API_SERVER, server.url());
    }

    @Test
    public void shareDownloadShowsTheInvitationAndShares() throws Exception {
        loginFinance();
        FinanceShareDownloadActivity screen = Robolectric.setupActivity(FinanceShareDownloadActivity.class);
        // The invitation line is built from the logged-in user's nickname after the request
        // returns.
        waitUntil(() -> text(screen, R.id.tv_name).equals("李华邀请您加入乾赞"));
        click(screen.findViewById(R.id.btn_share));
        // The share dialog's moments button is checked only by the toast it shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_moments));
        assertEquals("分享到微信朋友圈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marketingMaterialOpensAPicture() throws Exception {
        loginFinance();
        MarketingMaterialActivity screen = Robolectric.setupActivity(MarketingMaterialActivity.class);
        waitUntil(() -> count(screen, R.id.gv_content) == 2);
        AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.gv_content);
        // `performItemClick` with a null view and position 1 calls the grid's item click listener
        // directly, without laying out any cells.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarketingMaterialDetailActivity.class.getName(), next.getComponent().getClassName());
        MarketingMaterialDetailActivity detail = Robolectric.buildActivity(MarketingMaterialDetailActivity.class, next).setup().get();
        // The detail title loads asynchronously, from the material chosen at position 1.
        waitUntil(() -> text(detail, R.id.tv_title).equals("信用卡还款海报"));
    }

    @Test
    public void marketingMaterialLoadsTheNextPageAfterAFailedOne() throws Exception {
        loginFinance();
        MarketingMaterialActivity screen = Robolectric.setupActivity(MarketingMaterialActivity.class);
        waitUntil(() -> count(screen, R.id.gv_content) == 2);
        failOnePullUp(screen.findViewById(R.id.refreshLayout));
        // Five copies of the first record are appended after the failure, so a further page
        // exists. The count rising from 2 to 3 shows the next page was requested once the failed
        // one was over.
        JsonArray all = server.data.getAsJsonArray("financeMarketing");
        for (int i = 0; i < 5; i++) {
            all.add(all.get(0).deepCopy());
        }
        pullUp(screen.findViewById(R.id.refreshLayout));
        waitUntil(() -> count(screen, R.id.gv_content) == 3);
    }

    @Test
    public void messageAndManualDetailsShowTheirText() throws Exception {
        loginFinance();
        // Both detail screens take the record id as a String extra named "id".
        Intent message = new Intent().putExtra("id", "1");
        MessageDetailActivity msg = Robolectric.buildActivity(MessageDetailActivity.class, message).setup().get();
        waitUntil(() -> text(msg, R.id.tv_title).equals("系统升级通知"));
        // The date is read without waiting, so it must arrive with the title.
        assertEquals("2025-12-01 09:30", text(msg, R.id.tv_date));
        Intent manual = new Intent().putExtra("id", "1");
        OperationManualDetailActivity doc = Robolectric.buildActivity(OperationManualDetailActivity.class, manual).setup().get();
        waitUntil(() -> text(doc, R.id.tv_content).startsWith("先完成实名认证"));
    }

    @Test
    public void ownedMerchantsListAndOpenTheDirectOnes() throws Exception {
        loginFinance();
        OwnedByBusinessActivity screen = Robolectric.setupActivity(OwnedByBusinessActivity.class);
        // The direct and indirect counts are header texts. The list's three entries equal their
        // sum, 2 + 1.
        waitUntil(() -> text(screen, R.id.tv_direct).equals("直推(2人)"));
        assertEquals("间接(1人)", text(screen, R.id.tv_indirect));
        assertEquals(3, count(screen, R.id.lv_content));
        // The tab container is expected to hold five child views.
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.tab)).getChildCount());
        // Tapping the direct count starts FinanceRecommendActivity. Built from that intent, it
        // lists the two direct members.
        click(screen.findViewById(R.id.tv_direct));
        Intent next = shadowOf(screen).getNextStartedActivity();
        FinanceRecommendActivity direct = Robolectric.buildActivity(FinanceRecommendActivity.class, next).setup().get();
        waitUntil(() -> count(direct, R.id.lv_content) == 2);
    }

    @Test
    public void levelRateShowsMyLevelAndEachLevelsFees() throws Exception {
        loginFinance();
        LevelRateActivity screen = Robolectric.setupActivity(LevelRateActivity.class);
        waitUntil(() -> text(screen, R.id.tv_level).equals("等级：黄金"));
        assertEquals("累计收益：12.60元", text(screen, R.id.tv_earnings));
        // The hint says one more invitation is needed to reach the next level.
        assertEquals("提示：你还需要邀请1个人即可升级为铂金", text(screen, R.id.tv_need_count));
        assertEquals("1个", text(screen, R.id.tv_platinum_count));
        assertEquals(2, count(screen, R.id.lv_content));
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        assertEquals(1, count(screen, R.id.lv_content));
    }
}
