/*
 * Robolectric tests for the album screens. They cover AlbumsActivity's WebView page, its link
 * interception and file chooser, the add, reorder, delete and save steps of
 * AddAlbumsPhotoActivity, a failed upload, and AlbumsTemplateActivity's back handling through page
 * history. Tests log in with `loginAs`, drive the activities, and check both the activity's
 * `mList` and the albums in `server.data` after saving.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.gson.JsonArray;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.home.activity.AddAlbumsPhotoActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AlbumsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AlbumsTemplateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import backend.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumsScreensTest extends StandInTest {

    /**
     * This is the edit link for album pid 1. The page must contain it, and the WebViewClient must
     * intercept it.
     */
    private static final String EDIT_LINK = "http://mp.example/index.php?m=&&m=&c=Photo&a=img_edit&pid=1";

    @Test
    public void albumsPageOpensAnAlbumAndTakesFiles() throws Exception {
        loginAs("1");
        AlbumsActivity screen = Robolectric.setupActivity(AlbumsActivity.class);
        final WebView web = (WebView) screen.findViewById(R.id.wv_content);
        // The WebView does not fetch the page here, so the test waits for the URL and then fetches
        // the same URL itself to check the HTML.
        waitUntil(() -> web.getUrl() != null);
        try (InputStream in = new URL(web.getUrl()).openStream()) {
            // The "\\A" delimiter makes the whole stream a single token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The page must list the user's album and its edit link, and must not contain the
            // other album title.
            assertTrue(page.contains("公司活动") && page.contains(EDIT_LINK) && !page.contains("产品图集"));
        }

        // Returning true means the WebView does not load the link. The app instead starts
        // AddAlbumsPhotoActivity with the link's pid value, here "1".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, EDIT_LINK));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddAlbumsPhotoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("1", album.getStringExtra("pid"));

        // A file input on the page gets the file picked in the system chooser.
        final List<Uri[]> given = new ArrayList<>();
        // The callback stores each Uri array it receives. The chooser params are null, and the
        // chooser is expected to start an activity for a result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, given::add, null);
        Uri file = Uri.fromFile(picture("a.png"));
        // The picked file is fed back through the chooser's own recorded intent, so it reaches the
        // pending callback.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, given.get(0));
    }

    @Test
    public void addsReordersDeletesAndSavesAlbumPictures() throws Exception {
        loginAs("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlbumsPhotoActivity.class).putExtra("pid", "1");
        final AddAlbumsPhotoActivity screen = Robolectric.buildActivity(AddAlbumsPhotoActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.tv_add));
        pick(screen, picture("a.png"), picture("b.png"), picture("c.png"));
        final GridView grid = (GridView) screen.findViewById(R.id.gv_pic);
        waitUntil(() -> grid.getChildCount() == 3);
        // Copies the names before the clicks below change `mList` in place.
        List<String> names = new ArrayList<>(screen.mList);

        // The right arrow on item 0 swaps it with item 1.
        click(grid.getChildAt(0).findViewById(R.id.iv_right));
        assertEquals(Arrays.asList(names.get(1), names.get(0), names.get(2)), screen.mList);
        // After the swap, position 1 holds the original first name, so deleting it leaves items 1
        // and 2.
        click(grid.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList(names.get(1), names.get(2)), screen.mList);
        // The grid's child views catch up with the list only after the adapter refreshes and
        // relays out.
        waitUntil(() -> grid.getChildCount() == 2);

        click(screen.findViewById(R.id.tv_complete));
        // Saving is asynchronous. Peeking waits without consuming the intent, which is read on the
        // next line.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent template = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumsTemplateActivity.class.getName(), template.getComponent().getClassName());
        // The template URL carries the same pid as the album.
        assertEquals("http://mp.example/index.php?m=&&m=&c=photo&a=bgmodel&pid=1", template.getStringExtra("url"));
        // The saved image list must match `mList` in order and length.
        JsonArray saved = StandInServer.find(server.data.getAsJsonArray("albums"), "id", "1").getAsJsonArray("imgs");
        assertEquals(names.get(1), saved.get(0).getAsString());
        assertEquals(names.get(2), saved.get(1).getAsString());
        assertEquals(2, saved.size());
    }

    @Test
    public void failedUploadClosesTheLoadingDialog() throws Exception {
        loginAs("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlbumsPhotoActivity.class).putExtra("pid", "1");
        AddAlbumsPhotoActivity screen = Robolectric.buildActivity(AddAlbumsPhotoActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.tv_add));
        // The server is stopped after the picker opens, so only the upload fails.
        server.stop();
        pick(screen, picture("a.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The toolbar's navigation button is an ImageButton child with no id used here, so every
     * ImageButton child is clicked.
     */
    private static void back(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void templateBackGoesThroughThePageHistoryFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumsTemplateActivity.class).putExtra("url", "http://mp.example/t");
        AlbumsTemplateActivity screen = Robolectric.buildActivity(AlbumsTemplateActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.wv_content);
        assertEquals("http://mp.example/t", shadowOf(web).getLastLoadedUrl());
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);

        // While the page can go back, the back button steps back in the page history once. Once it
        // can't, the screen finishes.
        shadowOf(web).setCanGoBack(true);
        back(toolbar);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        back(toolbar);
        assertTrue(screen.isFinishing());
    }
}
