/*
 * Drives the ad settings screen under Robolectric and checks what each step leaves in user 1's
 * "ads" record on the server. Each test logs in, builds AdSettingActivity and reaches the two ad
 * pages through the activity's support fragments: fragment 0 is the picture-and-link ad, and
 * fragment 1 is the titled ad reached by selecting tab 1. A picture is fed in with pick after a
 * click on the page's image view. The tests wait on server fields, upload counts or toast counts
 * rather than sleeping for a fixed time. The second test stops the server first, so that picture
 * uploads fail.
 */
package com.velnono.intelligencenewmedia.ui.mine;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.home.activity.AdSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdSettingActivityTest extends StandInTest {

    /**
     * Returns the ad of the given type ("1" or "2" here) from user 1's "ads" object. If "ads" is
     * absent, getAsJsonObject gives null and the chained call throws NullPointerException, so
     * callers wait for "ads" first.
     */
    private JsonObject ad(String type) {
        return server.user("1").getAsJsonObject("ads").getAsJsonObject(type);
    }

    /** Whether the ad page holds the name of its uploaded picture. */
    private static boolean uploaded(Object page) throws Exception {
        // Reads the fragment's private uploadimg field by reflection, so the test can tell when an
        // upload has finished without any visible marker. getDeclaredField looks only at the
        // fragment's own class, not its superclasses, and throws NoSuchFieldException if the field
        // is renamed.
        java.lang.reflect.Field field = page.getClass().getDeclaredField("uploadimg");
        field.setAccessible(true);
        // Both null and the empty string count as nothing uploaded.
        return field.get(page) != null && !field.get(page).equals("");
    }

    /**
     * Finds a view by id inside a fragment's root view, or returns null when that page has no such
     * id.
     */
    private static View in(View page, int id) {
        return page.findViewById(id);
    }

    /**
     * Runs three saves for one user and checks the stored fields after each: the picture ad on a
     * fresh screen, the same ad after that screen is destroyed and rebuilt, and the titled ad on
     * tab 1.
     */
    @Test
    public void adsTakeAPictureAndStaySwitchedOnWhenSaved() throws Exception {
        loginAs("1");
        // The controller is kept so the first screen can later be paused, stopped and destroyed
        // before the second one is built.
        ActivityController<AdSettingActivity> first = Robolectric.buildActivity(AdSettingActivity.class).setup();
        AdSettingActivity screen = first.get();
        // Fragment 0 is the picture-and-link page; its root view is looked up once and reused for
        // every lookup below.
        final View image = screen.getSupportFragmentManager().getFragments().get(0).getView();
        // ad(...) needs the "ads" object to exist, so nothing is read until the server holds one
        // for user 1.
        waitUntil(() -> server.user("1").has("ads"));

        click(in(image, R.id.iv_image));
        // The click comes first so that the screen has asked for a picture before pick answers.
        pick(screen, picture("ad.png"));
        // The link is typed once the page's loaded ad has been shown, so that it is not written over.
        waitUntil(() -> uploaded(screen.getSupportFragmentManager().getFragments().get(0)));
        ((EditText) in(image, R.id.et_url)).setText("http://shop.example/mingda");
        // The check view is what sends this ad here; the wait below ends once the stored checkbox
        // value is 1.
        click(in(image, R.id.iv_check));
        waitUntil(() -> ad("1").get("checkbox").getAsInt() == 1);
        assertEquals("http://shop.example/mingda", ad("1").get("ad-link").getAsString());
        // The stored name is generated by the server, so only its upload/ad/ prefix is checked.
        assertTrue(ad("1").get("uploadimg").getAsString().startsWith("upload/ad/"));

        // Saved again after leaving and reopening, the ad stays switched on; a picture picked there
        // is uploaded by the open screen only.
        first.pause().stop().destroy();
        AdSettingActivity again = Robolectric.setupActivity(AdSettingActivity.class);
        final View reopened = again.getSupportFragmentManager().getFragments().get(0).getView();
        // The new instance must load the saved ad again; the link showing up in et_url means that
        // load is done before a picture is picked.
        waitUntil(() -> ((EditText) in(reopened, R.id.et_url)).getText().toString().equals("http://shop.example/mingda"));
        // Counting uploads before the pick separates this screen's upload from earlier ones, and
        // later shows that the save adds none.
        final int pictures = server.uploads.size();
        click(in(reopened, R.id.iv_image));
        pick(again, picture("ad.png"));
        waitUntil(() -> server.uploads.size() > pictures);
        // The count is sampled first because the latest toast text alone could be left over from
        // an earlier step.
        final int toasts = ShadowToast.shownToastCount();
        click(in(reopened, R.id.btn_save));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ad("1").get("checkbox").getAsInt());
        // Exactly one more upload than before: the pick made one, while the save and the destroyed
        // first screen made none.
        assertEquals(pictures + 1, server.uploads.size());

        // The titled ad's picture comes back under its own request code, and only the open screen
        // uploads it.
        ((TabLayout) again.findViewById(R.id.tab)).getTabAt(1).select();
        // Fragment 1 is the titled ad page; it uses iv_img and its own btn_save rather than
        // fragment 0's views.
        View titled = again.getSupportFragmentManager().getFragments().get(1).getView();
        final int uploads = server.uploads.size();
        click(in(titled, R.id.iv_img));
        pick(again, picture("ad2.png"));
        // The wait reads fragment 1's uploadimg field, so a picture result handed to fragment 0
        // instead would never end it.
        waitUntil(() -> uploaded(again.getSupportFragmentManager().getFragments().get(1)));
        assertEquals(uploads + 1, server.uploads.size());
        ((EditText) in(titled, R.id.et_one_title)).setText("年终特惠");
        click(in(titled, R.id.btn_save));
        // The title typed into et_one_title is stored on the server as main-title of ad "2".
        waitUntil(() -> ad("2").get("main-title").getAsString().equals("年终特惠"));
        assertTrue(ad("2").get("uploadimg").getAsString().startsWith("upload/ad/"));
    }

    /**
     * Once the server is stopped, the picture upload on each page must show 上传失败！ and leave its
     * loading dialog closed.
     */
    @Test
    public void aFailedPictureUploadClosesItsLoading() throws Exception {
        loginAs("1");
        AdSettingActivity screen = Robolectric.setupActivity(AdSettingActivity.class);
        waitUntil(() -> server.user("1").has("ads"));
        // The server is stopped only after the ads have loaded, so the initial load is not part of
        // the failure.
        server.stop();

        click(in(screen.getSupportFragmentManager().getFragments().get(0).getView(), R.id.iv_image));
        pick(screen, picture("ad.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is taken as the upload's loading dialog, which must not still be
        // showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        // The second failure toast has the same text as the first, so the wait also needs the
        // toast count to grow past this sample.
        final int toasts = ShadowToast.shownToastCount();
        click(in(screen.getSupportFragmentManager().getFragments().get(1).getView(), R.id.iv_img));
        pick(screen, picture("ad2.png"));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts && "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
