/*
 * Drives the company-site screens under Robolectric: the hub that opens them, company details,
 * address from location, logo and intro pictures, video link, web pages, background music and
 * personal details. Each test logs in as user "1", acts on a screen, then checks views, started
 * intents and the server's JSON record for that user, read through `user()`. `ViewGroupText`
 * checks a row's direct text children. `ShenzhenGeocoder` replaces `Geocoder` for the address test
 * only, and the crash test swaps the RxJava error handler for its own duration.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.contacts.activity.ExpandContactsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.BackgroundMusicActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CompanyAddressActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CompanyBackgroundMusicActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CompanyInformationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CompanyOfficialWebsiteActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CompanyStyleActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CompanyVideoActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateProductActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateWebActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditMyInfomationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.LogoIntroActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.RecommendActivity;

import org.junit.Test;

import backend.StandInServer;
import io.reactivex.plugins.RxJavaPlugins;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyScreensTest extends StandInTest {

    /**
     * Same cast-and-convert helper as elsewhere, but it searches the whole activity for the id.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns user 1's record, the account every test here logs in as. Saves are checked against
     * its fields.
     */
    private JsonObject user() {
        return server.user("1");
    }

    @Test
    public void hubShowsTheMusicAndOpensEachScreen() throws Exception {
        loginAs("1");
        final CreateWebActivity hub = Robolectric.setupActivity(CreateWebActivity.class);
        final ViewGroupText music = new ViewGroupText(hub.findViewById(R.id.stv_music));
        // The music row shows the title once the hub's data has loaded, so this wait marks the end
        // of loading.
        waitUntil(() -> music.contains("春日序曲"));
        // `rows` and `screens` are parallel, 8 entries each; clicking `rows[i]` must start
        // `screens[i]`.
        int[] rows = {R.id.stv_information, R.id.stv_logo, R.id.stv_style, R.id.stv_video, R.id.stv_music,
                R.id.stv_address, R.id.stv_creat, R.id.stv_web};
        Class<?>[] screens = {CompanyInformationActivity.class, LogoIntroActivity.class, CompanyStyleActivity.class,
                CompanyVideoActivity.class, CompanyBackgroundMusicActivity.class, CompanyAddressActivity.class,
                CreateProductActivity.class, CompanyOfficialWebsiteActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(hub.findViewById(rows[i]));
            // Each click's intent is taken off the queue straight away, so the next iteration sees
            // only its own start.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // After these clicks the hub is finishing.
        assertTrue(hub.isFinishing());
    }

    /** The texts shown inside a row view. */
    private static class ViewGroupText {
        /**
         * Must be a `ViewGroup` at the time `contains` runs, or the cast there throws
         * `ClassCastException`.
         */
        private final android.view.View row;

        ViewGroupText(android.view.View row) {
            this.row = row;
        }

        /**
         * Looks only at the row's direct children and needs an exact, whole-text match. Text in
         * nested layouts is not found.
         */
        boolean contains(String text) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView && ((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void companyDetailsLoadAndSave() throws Exception {
        loginAs("1");
        final CompanyInformationActivity screen = Robolectric.setupActivity(CompanyInformationActivity.class);
        // The industry label is filled last by the load, so seeing it means the other fields are
        // filled too.
        waitUntil(() -> text(screen, R.id.tv_industry).equals("广告传媒"));
        assertEquals("明达广告有限公司", text(screen, R.id.et_company_name));
        // The company-name option starts checked from the saved data, which the save later turns
        // into `companyshow`.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_company_name)).isChecked());

        ((EditText) screen.findViewById(R.id.et_quotations)).setText("");
        click(screen.findViewById(R.id.btn_save));
        // An empty quotation blocks the save with this toast, and nothing is sent.
        assertEquals("个人语录不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_quotations)).setText("诚信为本");
        ((RadioButton) screen.findViewById(R.id.rb_personal_name)).setChecked(true);
        // Both buttons share one group, so checking the personal option unchecks the company one.
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_company_name)).isChecked());
        click(screen.findViewById(R.id.tv_industry));
        // Called directly on the screen, standing for the user picking row 1 in the industry
        // picker just opened.
        screen.onItemSelected(1);
        assertEquals("信息技术", text(screen, R.id.tv_industry));
        click(screen.findViewById(R.id.btn_save));
        waitUntil(screen::isFinishing);
        assertEquals("诚信为本", user().get("sharequotation").getAsString());
        // The personal-name option is saved as `companyshow` "0".
        assertEquals("0", user().get("companyshow").getAsString());
        // Industry row 1 is saved as id "2", the same row-to-id step the people-search forms show.
        assertEquals("2", user().get("industryId").getAsString());
    }

    @Test
    public void companyDetailsOpenWithNoIndustrySaved() throws Exception {
        loginAs("1");
        // An `industryId` of "0" means no industry has been saved.
        user().addProperty("industryId", "0");
        // An error thrown while handling a reply closes the app on a phone.
        final List<Throwable> crashes = new ArrayList<>();
        // Collects every error RxJava reports, so the check below sees any failure while handling
        // the reply.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            final CompanyInformationActivity screen = Robolectric.setupActivity(CompanyInformationActivity.class);
            waitUntil(() -> text(screen, R.id.et_company_name).equals("明达广告有限公司"));
            click(screen.findViewById(R.id.btn_save));
            waitUntil(screen::isFinishing);
        } finally {
            // Reset in `finally` so later tests get RxJava's default handler back even when this
            // one fails.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
        // Saving with no industry picked keeps the stored id at "0".
        assertEquals("0", user().get("industryId").getAsString());
    }

    /** The device's geocoder: every place is on 科技园路 in 深圳. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        /**
         * Reporting a geocoder as present lets the screen go on to turn the fix into an address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setSubLocality("南山区");
            address.setThoroughfare("科技园路");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void addressComesFromTheLocationAndIsSaved() throws Exception {
        loginAs("1");
        Context context = RuntimeEnvironment.getApplication();
        // Without this grant the screen could not read the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The screen gets this fix as the last known location when it starts.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        final CompanyAddressActivity screen = Robolectric.setupActivity(CompanyAddressActivity.class);
        // The area label joins province, city and district with nothing between them, e.g. "广东省" +
        // "深圳市" + "南山区".
        waitUntil(() -> text(screen, R.id.tv_area).equals("广东省深圳市南山区"));
        assertEquals("科技园路", text(screen, R.id.et_address));
        // The user's street stays through the next fix and is the one saved.
        ((EditText) screen.findViewById(R.id.et_address)).setText("科技园路8号");
        ((TextView) screen.findViewById(R.id.tv_area)).setText("");
        Location next = new Location(fix);
        // Set 5000 ms after the first fix, so the second fix is newer.
        next.setTime(fix.getTime() + 5000);
        // Delivers the fix to the screen's location listener, which fills the area again.
        shadowOf(manager).simulateLocation(next);
        waitUntil(() -> text(screen, R.id.tv_area).equals("广东省深圳市南山区"));
        // The new fix refills the area, but the street the user typed is kept.
        assertEquals("科技园路8号", text(screen, R.id.et_address));
        click(screen.findViewById(R.id.btn_save));
        waitUntil(screen::isFinishing);
        JsonObject address = user().getAsJsonObject("address");
        assertEquals("科技园路8号", address.get("street").getAsString());
        // The longitude is stored as a string of the fix's value, 113.95.
        assertEquals("113.95", address.get("longitude").getAsString());
        assertEquals("南山区", address.get("area").getAsString());

        // Another user's search by province and city still finds the company.
        loginAs("2");
        Intent search = new Intent(context, ExpandContactsActivity.class)
                .putExtra("id", new java.util.ArrayList<>(java.util.Arrays.asList("", "440000", "440300")));
        ExpandContactsActivity found = Robolectric.buildActivity(ExpandContactsActivity.class, search).setup().get();
        final ListView list = (ListView) found.findViewById(R.id.list);
        // The search by another user finds the company, so the saved address has province and city
        // codes it matches.
        waitUntil(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().equals("明达广告有限公司"));
    }

    @Test
    public void logoAndIntroPicturesUploadAndDelete() throws Exception {
        loginAs("1");
        LogoIntroActivity screen = Robolectric.setupActivity(LogoIntroActivity.class);
        final GridView grid = (GridView) screen.findViewById(R.id.gv_piv);
        // The grid shows 5 intro slots once the user's pictures have loaded.
        waitUntil(() -> grid.getChildCount() == 5);

        click(screen.findViewById(R.id.iv_select_logo));
        pick(screen, picture("logo.png"));
        waitUntil(() -> !StandInServer.text(user(), "logoimage").isEmpty());
        // The server's `uploads` map is keyed by the stored `logoimage` value, so the record
        // points at a real upload.
        assertTrue(server.uploads.containsKey(user().get("logoimage").getAsString()));

        // The slots keep the cell's height on the laid-out screen, and a tap on one opens the picker.
        android.view.View slot = grid.getChildAt(2);
        // Each slot is 100 dp tall, converted to pixels: at density 1.0 that is 100 px, at 2.0 it
        // is 200.
        assertEquals(Math.round(100 * screen.getResources().getDisplayMetrics().density), slot.getHeight());
        // `tap` delivers a touch to the grid at the slot's position, and that touch opens the
        // picture picker.
        tap(grid, slot);
        pick(screen, picture("intro.png"));
        // Slot index 2 is saved as `infoimage3`.
        waitUntil(() -> !StandInServer.text(user(), "infoimage3").isEmpty());
        // The slot's delete badge appears only after the upload is saved.
        waitUntil(() -> grid.getChildAt(2).findViewById(R.id.iv_delete).getVisibility() == android.view.View.VISIBLE);

        click(grid.getChildAt(2).findViewById(R.id.iv_delete));
        // Deleting clears `infoimage3` to an empty string; the key stays on the record.
        waitUntil(() -> user().get("infoimage3").getAsString().isEmpty());
        // Found from the screen root, this `iv_delete` is the logo's delete button, as the
        // `logoimage` check below shows.
        click(screen.findViewById(R.id.iv_delete));
        // The badge is hidden right away, before the server's record is cleared.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.iv_delete).getVisibility());
        waitUntil(() -> user().get("logoimage").getAsString().isEmpty());
    }

    @Test
    public void videoLinkIsRequiredThenSaved() throws Exception {
        loginAs("1");
        CompanyVideoActivity screen = Robolectric.setupActivity(CompanyVideoActivity.class);
        click(screen.findViewById(R.id.btn_save));
        // Saving with an empty link is refused with this toast.
        assertEquals("链接不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_link)).setText("http://video.example/intro.mp4");
        click(screen.findViewById(R.id.btn_save));
        waitUntil(screen::isFinishing);

        final CompanyVideoActivity again = Robolectric.setupActivity(CompanyVideoActivity.class);
        // A fresh screen loads the saved link back from the server.
        waitUntil(() -> text(again, R.id.et_link).equals("http://video.example/intro.mp4"));
    }

    @Test
    public void companyPagesLoadAndLeadBack() throws Exception {
        loginAs("1");
        CompanyStyleActivity style = Robolectric.setupActivity(CompanyStyleActivity.class);
        WebView styleView = (WebView) style.findViewById(R.id.wv_content);
        waitUntil(() -> styleView.getUrl() != null);
        // Each page URL is the server's address with a page name and the user id 1.
        assertEquals(server.url() + "/page/style-1", styleView.getUrl());
        // The style page finishes when any link inside it is followed.
        shadowOf(styleView).getWebViewClient().shouldOverrideUrlLoading(styleView, "http://mp.example/palette?color=red");
        assertTrue(style.isFinishing());

        CompanyBackgroundMusicActivity music = Robolectric.setupActivity(CompanyBackgroundMusicActivity.class);
        WebView musicView = (WebView) music.findViewById(R.id.wv_content);
        waitUntil(() -> musicView.getUrl() != null);
        assertEquals(server.url() + "/page/music-1", musicView.getUrl());
        // Returning true tells the `WebView` that the app handled the company index link itself,
        // and the music screen closes.
        assertTrue(shadowOf(musicView).getWebViewClient().shouldOverrideUrlLoading(musicView, "http://mp.sample.example/index.php?m=&c=Company&a=index"));
        assertTrue(music.isFinishing());

        CompanyOfficialWebsiteActivity site = Robolectric.setupActivity(CompanyOfficialWebsiteActivity.class);
        WebView siteView = (WebView) site.findViewById(R.id.wv_content);
        waitUntil(() -> siteView.getUrl() != null);
        assertEquals(server.url() + "/page/site-1", siteView.getUrl());
        shadowOf(siteView).getWebViewClient().shouldOverrideUrlLoading(siteView, "http://mp.media-app.example/index.php?m=Home&c=Recommend&a=index&id=1");
        // A recommend link opens `RecommendActivity`.
        assertEquals(RecommendActivity.class.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        shadowOf(siteView).getWebViewClient().shouldOverrideUrlLoading(siteView, "http://mp.media-app.example/index.php?m=Home&c=Company&a=index");
        // The company index link goes back to the hub and closes the site screen.
        assertEquals(CreateWebActivity.class.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        assertTrue(site.isFinishing());
    }

    @Test
    public void musicListFollowsTheTabAndReturnsTheChoice() throws Exception {
        loginAs("1");
        BackgroundMusicActivity screen = Robolectric.setupActivity(BackgroundMusicActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        // The first tab lists 2 tracks.
        waitUntil(() -> list.getChildCount() == 2);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        // Selecting the second tab reloads the list, which then holds 1 track.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("快乐出发", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.tv_select));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Choosing a track sets `RESULT_OK` with the track's id, the same `id` extra the
        // invitation screen reads back.
        assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void myDetailsLoadAndSave() throws Exception {
        loginAs("1");
        final EditMyInfomationActivity screen = Robolectric.setupActivity(EditMyInfomationActivity.class);
        assertEquals("编辑个人信息", text(screen, R.id.tv_bar_title));
        // Waiting for the name field shows the load has filled the form.
        waitUntil(() -> text(screen, R.id.et_my_infomation_1).equals("张明"));
        assertEquals("13800000001", text(screen, R.id.et_my_infomation_2));
        assertEquals("总经理", text(screen, R.id.et_my_infomation_4));

        ((EditText) screen.findViewById(R.id.et_my_infomation_4)).setText("董事长");
        click(screen.findViewById(R.id.tv_save));
        waitUntil(screen::isFinishing);
        assertEquals("董事长", user().get("position").getAsString());
        // Fields that were not edited are sent back unchanged, so the nickname on the record stays
        // as loaded.
        assertEquals("张明", user().get("nickname").getAsString());
    }
}
