/*
 * Exercises the project screens: editing an existing project opened from the product list, a
 * failed picture upload, picking an industry on the wheel dialog, repeated pulls on the project
 * square after the session is lost, the detail page, and the grid divider's lines for each
 * position. Tests read and write the server's data directly, build gestures from MotionEvent
 * sequences dispatched on the view, and find pickers by their fragment tags provice_dialog and
 * industry_dialog.
 */
package com.velnono.intelligencenewmedia.ui.project;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.ui.home.activity.ProductListActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PublicProjectActivity;
import com.velnono.intelligencenewmedia.ui.main.activity.MainActivity;
import com.velnono.intelligencenewmedia.ui.project.activity.ProjectDetailActivity;
import com.velnono.intelligencenewmedia.widget.itemdecoration.DividerGridItemDecoration;
import com.velnono.intelligencenewmedia.widget.itemdecoration.Y_Divider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectScreensTest extends StandInTest {

    @Test
    public void myProjectOpensInEditModeAndSavesInPlace() throws Exception {
        loginAs("1");
        JsonArray projects = server.data.getAsJsonArray("projects");
        // The first project belongs to user 1; an image is set on it so the test can show that the
        // save keeps it.
        JsonObject project = projects.get(0).getAsJsonObject();
        project.addProperty("image1", "upload/project/p1.png");
        // The count is used later to show that saving edits the project in place instead of adding
        // a new one.
        int count = projects.size();
        ProductListActivity list = Robolectric.setupActivity(ProductListActivity.class);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_content);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("户外广告牌代理", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rv.getChildAt(0).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(PublicProjectActivity.class.getName(), edit.getComponent().getClassName());
        // type 1 together with the project id is what opens PublicProjectActivity in edit mode.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("1", edit.getStringExtra("id"));

        final PublicProjectActivity screen = Robolectric.buildActivity(PublicProjectActivity.class, edit).setup().get();
        final EditText name = (EditText) screen.findViewById(R.id.et_name);
        // The form fills in once the project has loaded, so the test waits for the name before
        // reading the other fields.
        waitUntil(() -> name.getText().toString().equals("户外广告牌代理"));
        assertEquals("广告传媒", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        // Only the picker the user asks for opens.
        click(screen.findViewById(R.id.tv_attract_investment_area));
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("provice_dialog") != null);
        // An industry dialog showing here would mean the area click opened both pickers.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("industry_dialog"));
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("provice_dialog")).dismiss();

        // The save changes the project itself and keeps its picture, industry and area.
        name.setText("户外广告牌代理（二期）");
        click(screen.findViewById(R.id.btn_save));
        waitUntil(screen::isFinishing);
        // The same size shows that the save updated the existing entry; catid 1 and areaid 440000
        // are the stored values, kept even though only the name changed.
        assertEquals(count, projects.size());
        assertEquals("户外广告牌代理（二期）", project.get("sname").getAsString());
        assertEquals("upload/project/p1.png", project.get("image1").getAsString());
        assertEquals("1", project.get("catid").getAsString());
        assertEquals("440000", project.get("areaid").getAsString());
    }

    @Test
    public void failedUploadClosesTheLoadingDialog() throws Exception {
        loginAs("1");
        PublicProjectActivity screen = Robolectric.setupActivity(PublicProjectActivity.class);
        click(screen.findViewById(R.id.iv_pic_one));
        // The server stops after the click but before the pick, so only the upload request fails.
        server.stop();
        pick(screen, picture("p.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Drags the industry wheel up by one item and confirms, and the chosen 信息技术 must replace the
     * tv_type text.
     */
    @Test
    public void picksAnIndustryOnTheBottomWheel() throws Exception {
        loginAs("1");
        final PublicProjectActivity screen = Robolectric.setupActivity(PublicProjectActivity.class);
        screen.findViewById(R.id.tv_type).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("industry_dialog") != null);
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("industry_dialog")).getDialog();

        // Drag the wheel up by one item (40dp), let it settle, then confirm.
        View wheel = dialog.findViewById(R.id.wv_wheelview);
        // Converts 40dp to pixels with the display density, for example 80px at density 2.
        float item = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Ten moves, each a tenth of an item and 50ms apart, make a steady drag; the up event
        // lands exactly one item above the start.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, 200 - item * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200 - item, 0));
        // Two seconds of main-looper time let the wheel settle before the confirm is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("信息技术", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
    }

    /**
     * After the square shows four projects, the server is replaced by a fresh one. Two pulls in a
     * row must each toast the expired-login message, which shows a new pull can start after a
     * failed refresh.
     */
    @Test
    public void theProjectSquareCanBePulledAgainAfterARefreshFails() throws Exception {
        loginAs("1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // The backend restarts and forgets the session: each pull down tells the user so.
        server.stop();
        // Port 0 lets the new server take a free port, so the API server property has to be
        // pointed at its new URL.
        server = StandInServer.start(0);
        System.setProperty(ViseHttp.API_SERVER, server.url());
        View layout = main.findViewById(R.id.refreshLayout);
        for (int pull = 0; pull < 2; pull++) {
            final int toasts = ShadowToast.shownToastCount();
            long t = SystemClock.uptimeMillis();
            // Down at y 100, a move to 400, then up makes a 300px downward drag, which starts a
            // refresh.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void projectDetailLoadsItsPage() {
        String url = server.url() + "/page/project-2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("url", url);
        ProjectDetailActivity activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // The detail screen loads its url extra straight into the WebView.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void gridDividerLeavesTheHeaderBare() {
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(RuntimeEnvironment.getApplication());
        Y_Divider header = decoration.getDivider(0);
        assertFalse(header.leftSideLine.isHave || header.rightSideLine.isHave || header.bottomSideLine.isHave);
        for (int position : new int[]{1, 2}) {
            Y_Divider cell = decoration.getDivider(position);
            assertTrue(cell.leftSideLine.isHave && cell.rightSideLine.isHave);
            assertEquals(5f, cell.leftSideLine.widthDp, 0);
            assertEquals(10f, cell.bottomSideLine.widthDp, 0);
        }
    }
}
