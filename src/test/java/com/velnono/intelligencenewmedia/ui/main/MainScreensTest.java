/*
 * Robolectric tests for the login screens, the tabbed main screen and its home, contacts, project
 * and mine tabs, and logout. Most tests seed a session with the inherited loginAs helper, build
 * MainActivity, tap an entry and read the target of the next started intent. Login and logout are
 * checked through the values SPUtils keeps in preferences. The contacts tests open dialog
 * fragments by tag and drive their wheel with synthetic touch events.
 */
package com.velnono.intelligencenewmedia.ui.main;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.contacts.activity.ExpandContactsActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.creditrepay.CreditRepaySystemActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceLoginActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceMainActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AdBrowseCountActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AdvertisingActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateWebActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditVideoTypeActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.FindProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.GreetingCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InstructionsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InvitationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyArticleActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PersonalityBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PosterTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ProductListActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PublicProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ServiceUpgradeActivity;
import com.velnono.intelligencenewmedia.ui.main.activity.ForgetPasswordActivity;
import com.velnono.intelligencenewmedia.ui.main.activity.LoginActivity;
import com.velnono.intelligencenewmedia.ui.main.activity.MainActivity;
import com.velnono.intelligencenewmedia.ui.main.activity.RegisterActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.ExchangeMessagesActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.PromotionSettingActivity;
import com.velnono.intelligencenewmedia.ui.project.activity.ProjectDetailActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.widget.RecyclerViewBanner;
import com.velnono.intelligencenewmedia.widget.Tab.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreensTest extends StandInTest {

    /**
     * Consumes one started intent per call, so repeated calls in a loop see successive starts. It
     * throws NullPointerException when nothing was started.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the bottom tab at this position. */
    private static void tab(MainActivity main, int position) {
        // The tab view's direct children are taken as the tabs in order, so position 3 is the
        // fourth child.
        click(((ViewGroup) main.findViewById(R.id.tab)).getChildAt(position));
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // Login completes asynchronously. Waiting for the screen to finish ensures the preferences
        // are written before they are read.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("1", SPUtils.getString(login, "uid", ""));
        assertEquals("张明", SPUtils.getString(login, "nickname", ""));
    }

    @Test
    public void anEmptyPhoneIsRefusedOnTheDevice() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // An empty phone number only raises a "phone number cannot be empty" toast: nothing
        // finishes or starts.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgetPasswordAndRegisterOpenTheirScreens() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.tv_forget_pwd));
        assertEquals(ForgetPasswordActivity.class.getName(), next(login));
        // The first next() consumed the forget-password intent, so this call sees the register
        // one.
        click(login.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), next(login));
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
        // Checks sync in both directions: a tab tap moves the pager, and a pager move updates the
        // selected tab.
        tab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, ((CommonTabLayout) main.findViewById(R.id.tab)).getCurrentTab());
    }

    @Test
    public void backTwiceClosesEveryScreen() {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A second screen is opened so the test can show that exiting closes activities other than
        // the main one.
        PromotionSettingActivity other = Robolectric.setupActivity(PromotionSettingActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a "press again to exit" toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight after finishes the main screen and the other open screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void homeBannerShowsTheSlides() throws Exception {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The banner's second child is taken as the indicator row. The wait ends once it holds
        // exactly two children.
        final RecyclerViewBanner banner = (RecyclerViewBanner) main.findViewById(R.id.rv_banner);
        // one dot per slide under the banner
        waitUntil(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 2);
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // ids and screens are parallel arrays of 12: the view at ids[i] must start screens[i].
        int[] ids = {R.id.tv_invitation, R.id.tv_greeting_card, R.id.tv_find_project, R.id.tv_public_project,
                R.id.tv_instructions, R.id.tv_service_upgrade, R.id.iv_create_web, R.id.iv_video_edit,
                R.id.iv_ad_setting, R.id.iv_cardcase, R.id.iv_template, R.id.fl_repayment};
        Class<?>[] screens = {InvitationActivity.class, GreetingCardActivity.class, FindProjectActivity.class,
                PublicProjectActivity.class, InstructionsActivity.class, ServiceUpgradeActivity.class,
                CreateWebActivity.class, EditVideoTypeActivity.class, AdvertisingActivity.class,
                PersonalityBusinessCardActivity.class, PosterTemplateActivity.class, CreditRepaySystemActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void financeEntriesGoThroughTheFinanceLogin() {
        loginAs("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Before a finance login, a finance entry leads to the finance login screen.
        click(main.findViewById(R.id.fl_collection));
        assertEquals(FinanceLoginActivity.class.getName(), next(main));
        // logged in to finance there, then back on the home tab
        loginFinance();
        // Pausing and resuming brings the home screen back after the finance login. The three
        // entries then open the finance main screen directly.
        controller.pause().resume();
        for (int id : new int[]{R.id.fl_collection, R.id.fl_apply_for, R.id.fl_loans}) {
            click(main.findViewById(id));
            assertEquals(FinanceMainActivity.class.getName(), next(main));
        }
    }

    @Test
    public void contactsTabSearchesWithThePickedIndustry() throws Exception {
        loginAs("1");
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 1);
        click(main.findViewById(R.id.tv_industry));
        // The industry dialog is shown asynchronously, so the test waits for its fragment to
        // appear under the tag "industry_dialog".
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("industry_dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("industry_dialog");
        // Confirming without moving the wheel takes its first item, shown as the advertising-media
        // industry.
        click(dialog.getDialog().findViewById(R.id.tv_confirm));
        assertEquals("广告传媒", ((TextView) main.findViewById(R.id.tv_industry)).getText().toString());
        ((EditText) main.findViewById(R.id.et_keyword)).setText("明达");
        click(main.findViewById(R.id.btn_save));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpandContactsActivity.class.getName(), search.getComponent().getClassName());
        // The id list has three slots in a fixed order. Only the industry slot is filled here,
        // with "1"; the province and city slots stay null.
        assertEquals(new ArrayList<>(Arrays.asList("1", null, null)), search.getStringArrayListExtra("id"));
        assertEquals("明达", search.getStringExtra("keyword"));
    }

    /** Opens the wheel that this view asks for, moves it down by some items and confirms. */
    private void pickOnWheel(final MainActivity main, int viewId, final String tag, int items) throws Exception {
        click(main.findViewById(viewId));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        android.app.Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        View wheel = dialog.findViewById(R.id.wv_wheelview);
        // One wheel item is taken as 40 dp, converted to pixels; at density 1 that is 40 px.
        float item = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 200 and moves up by items × item over ten steps 50 ms apart.
        // With one item at density 1 the steps are 196, 192 … 160, and the finger lifts at 160
        // after one second. With zero items every event stays at 200.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, 200 - item * items * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200 - item * items, 0));
        // Two seconds of main-looper time let the wheel settle on an item before confirm reads it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        click(dialog.findViewById(R.id.tv_confirm));
    }

    @Test
    public void contactsTabDropsTheCityOfAnEarlierProvince() throws Exception {
        loginAs("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, 1);
        // Taking the first province and then its first city gives Beijing in the city field.
        pickOnWheel(main, R.id.tv_province, "provice_dialog", 0);
        pickOnWheel(main, R.id.tv_city, "city_dialog", 0);
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // Moving the province one item down gives Zhejiang and clears the city chosen for the
        // earlier province.
        pickOnWheel(main, R.id.tv_province, "provice_dialog", 1);
        assertEquals("浙江省", ((TextView) main.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        click(main.findViewById(R.id.btn_save));
        // After the province change, only the middle slot of the id list is set.
        assertEquals(new ArrayList<>(Arrays.asList(null, "330000", null)), shadowOf(main).getNextStartedActivity().getStringArrayListExtra("id"));

        // A wheel left open while the screen is recreated closes on confirm.
        click(main.findViewById(R.id.tv_city));
        // controller.get() is used rather than main because recreate() replaces the activity
        // instance.
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("city_dialog") != null);
        controller.recreate();
        // After recreation the fragment manager restores the dialog fragment under the same tag on
        // the new activity.
        DialogFragment restored = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("city_dialog");
        click(restored.getDialog().findViewById(R.id.tv_confirm));
        // Passes when the restored dialog is either gone or no longer showing after confirm.
        assertFalse(restored.getDialog() != null && restored.getDialog().isShowing());
    }

    @Test
    public void projectTabListsTheSquareAndOpensAProject() throws Exception {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 2);
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_content);
        // the banner header and the seeded projects
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Scrolling first lays out position 1; findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        list.scrollToPosition(1);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first project after the header links to a URL ending in /page/project-3.
        assertTrue(detail.getStringExtra("url").endsWith("/page/project-3"));
        click(main.findViewById(R.id.tv_my_project));
        assertEquals(ProductListActivity.class.getName(), next(main));
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 3);
        // ids and screens are parallel arrays of 7, matched by index.
        int[] ids = {R.id.tv_fragment_mine_updata, R.id.tv_fragment_mine_promotion, R.id.tv_fragment_mine_ad_browsing,
                R.id.tv_fragment_mine_my_article, R.id.tv_fragment_mine_greet_card, R.id.tv_fragment_mine_message,
                R.id.tv_fragment_mine_help};
        Class<?>[] screens = {ServiceUpgradeActivity.class, PromotionSettingActivity.class, AdBrowseCountActivity.class,
                MyArticleActivity.class, GreetingCardActivity.class, ExchangeMessagesActivity.class,
                InstructionsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void logoutClearsTheSessionAndGoesBackToLogin() {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 3);
        click(main.findViewById(R.id.tv_fragment_mine_lgout));
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        // The defaults "x" and true differ from the expected values, so these checks pass only if
        // logout stored an empty token and a false login flag.
        assertEquals("", SPUtils.getString(main, "token", "x"));
        assertFalse(SPUtils.getBoolean(main, "isLogin", true));
    }
}
