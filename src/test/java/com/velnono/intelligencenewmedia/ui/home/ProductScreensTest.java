/*
 * Checks the product, shop-link, showcase and project-square screens against the server's JSON
 * data, which the tests read and change directly through server.data. Each test logs in as user 1,
 * opens a screen, waits for asynchronous replies to fill lists or fields, then acts and asserts on
 * both the UI and the stored records. product, text and startedBy are the shared lookups, and
 * projects and toEnd set up the paging tests on the project square.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateNewProductActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateProductActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateProductSettingActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.FindProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ProductListActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.RecommendActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ViewProductActivity;
import com.velnono.intelligencenewmedia.ui.project.activity.ProjectDetailActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import backend.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductScreensTest extends StandInTest {

    /**
     * Finds the product with the given id in the server's products array. The delete checks expect
     * null for an id that is no longer there.
     */
    private JsonObject product(String id) {
        return StandInServer.find(server.data.getAsJsonArray("products"), "id", id);
    }

    /**
     * Reads a TextView from a ListView child, so row counts only attached rows from the first one
     * shown.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the class started by it; if nothing was started,
     * getNextStartedActivity returns null and this throws.
     */
    private static String startedBy(android.app.Activity activity, int id) {
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myProductsMoveToTopAndDelete() throws Exception {
        loginAs("1");
        CreateProductActivity screen = Robolectric.setupActivity(CreateProductActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("户外灯箱", text(list, 0, R.id.tv_name));
        assertEquals("价格：￥85.50", text(list, 1, R.id.tv_price));

        // Moving the second row to the top reorders the stored data, so product 1, which was
        // first, ends with sort 2.
        click(list.getChildAt(1).findViewById(R.id.tv_to_up));
        waitUntil(() -> text(list, 0, R.id.tv_name).equals("易拉宝"));
        assertEquals("2", product("1").get("sort").getAsString());

        // After the reorder the first row is product 2, so deleting it must remove that record
        // from the server.
        click(list.getChildAt(0).findViewById(R.id.tv_delete));
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("户外灯箱", text(list, 0, R.id.tv_name));
        assertNull(product("2"));

        assertEquals(CreateNewProductActivity.class.getName(), startedBy(screen, R.id.fl_create_product));
        assertEquals(ViewProductActivity.class.getName(), startedBy(screen, R.id.fl_product_detail));
        assertEquals(CreateProductSettingActivity.class.getName(), startedBy(screen, R.id.fl_setting));
    }

    @Test
    public void createsAProductWithAnUploadedPicture() throws Exception {
        loginAs("1");
        CreateNewProductActivity screen = Robolectric.setupActivity(CreateNewProductActivity.class);
        click(screen.findViewById(R.id.btn_save));
        // Saving with an empty name is refused with a toast before any request is made.
        assertEquals("产品名称不能为空", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.iv_pic));
        File file = picture("lamp.png");
        pick(screen, file);
        // Picking the picture uploads it at once, before the product is saved.
        waitUntil(() -> server.uploads.size() == 1);
        ((EditText) screen.findViewById(R.id.et_name)).setText("展架");
        ((EditText) screen.findViewById(R.id.et_price)).setText("45");
        // Saving waits for the toast that follows the picture step, so the save does not go out
        // before that step has reported.
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.findViewById(R.id.btn_save));
        waitUntil(screen::isFinishing);

        JsonObject saved = product("4");
        assertEquals("展架", saved.get("pname").getAsString());
        // The new product gets id 4 and sort 3, after the two products already listed.
        assertEquals("3", saved.get("sort").getAsString());
        String photo = saved.get("photoimage").getAsString();
        assertTrue(photo.startsWith("upload/product/"));
        // The stored photo path must serve back the picked file byte for byte.
        try (InputStream in = new URL(server.url() + "/" + photo).openStream()) {
            byte[] served = new byte[(int) file.length()];
            assertEquals(served.length, in.read(served));
            assertArrayEquals(Files.readAllBytes(file.toPath()), served);
        }
    }

    @Test
    public void editsAProductKeepingTwoDecimals() throws Exception {
        loginAs("1");
        // Product 2 is given a photo first, so that deleting the picture below can be checked.
        product("2").addProperty("photoimage", "upload/product/stand.png");
        // type 1 with an id opens the screen in edit mode for that product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNewProductActivity.class)
                .putExtra("type", 1).putExtra("id", "2");
        CreateNewProductActivity screen = Robolectric.buildActivity(CreateNewProductActivity.class, intent).setup().get();
        final EditText price = (EditText) screen.findViewById(R.id.et_price);
        // The stored price is shown with two decimals, as 85.50.
        waitUntil(() -> price.getText().toString().equals("85.50"));
        assertEquals("易拉宝", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());

        // A third decimal is cut off, not rounded: 99.999 becomes 99.99, where rounding would give
        // 100.00.
        price.setText("99.999");
        assertEquals("99.99", price.getText().toString());
        // The deleted picture is not saved with the product.
        click(screen.findViewById(R.id.iv_delete));
        click(screen.findViewById(R.id.btn_save));
        waitUntil(screen::isFinishing);
        assertEquals("99.99", product("2").get("price").getAsString());
        assertEquals("易拉宝", product("2").get("pname").getAsString());
        // Saving after deleting the picture stores an empty photo path.
        assertEquals("", product("2").get("photoimage").getAsString());
    }

    @Test
    public void failedUploadClosesTheLoadingDialog() throws Exception {
        loginAs("1");
        CreateNewProductActivity screen = Robolectric.setupActivity(CreateNewProductActivity.class);
        click(screen.findViewById(R.id.iv_pic));
        // Stopping the server before the pick makes the upload fail.
        server.stop();
        pick(screen, picture("lamp.png"));
        waitUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed after the failure toast, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletingTwoRowsBeforeTheRepliesRemovesBoth() throws Exception {
        loginAs("1");
        CreateProductActivity screen = Robolectric.setupActivity(CreateProductActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_content);
        waitUntil(() -> list.getChildCount() == 2);
        // The second tap is sent once the first is done on the server, before the app has its reply.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        while (product("1") != null) {
            Thread.sleep(10);
        }
        // The first row has not been removed yet at this point, so index 1 still exists.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        while (product("2") != null) {
            Thread.sleep(10);
        }
        // Both deletes must end with an empty adapter, whatever order their replies are handled
        // in.
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void setsTheShopLinkOnlyWithHttp() throws Exception {
        loginAs("1");
        CreateProductSettingActivity screen = Robolectric.setupActivity(CreateProductSettingActivity.class);
        final EditText link = (EditText) screen.findViewById(R.id.et_link_content);
        // The screen first loads the user's current shop link.
        waitUntil(() -> link.getText().toString().equals("http://shop.example/mingda"));

        link.setText("shop.example/new");
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("请输入以http://开头的链接", ShadowToast.getTextOfLatestToast());
        link.setText("http://shop.example/new");
        click(screen.findViewById(R.id.btn_confirm));
        waitUntil(screen::isFinishing);
        // An accepted link is stored on user 1 on the server.
        assertEquals("http://shop.example/new", server.user("1").get("shoplink").getAsString());
    }

    @Test
    public void productShowcaseLeadsToRecommend() throws Exception {
        loginAs("1");
        // The nickname is stored before the screen opens, and the recommend screen later builds
        // its text from it.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "nickname", "张明");
        ViewProductActivity screen = Robolectric.setupActivity(ViewProductActivity.class);
        final WebView web = (WebView) screen.findViewById(R.id.wv_content);
        waitUntil(() -> web.getUrl() != null);
        assertEquals(server.url() + "/page/products-1", web.getUrl());
        try (InputStream in = new URL(web.getUrl()).openStream()) {
            // The \A delimiter makes the Scanner return the whole page as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The page must list user 1's two products and leave out a product from other data.
            assertTrue(page.contains("户外灯箱") && page.contains("易拉宝") && !page.contains("收银软件"));
        }

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A name-card link is handled in the app (true) and opens MyBusinessCardActivity.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.media-app.example/index.php?m=app&c=namecard&a=show&userid=1"));
        assertEquals(MyBusinessCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A recommend link opens RecommendActivity, whose content line includes the stored
        // nickname.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.media-app.example/index.php?m=home&c=recommend&a=index&id=1"));
        Intent recommend = shadowOf(screen).getNextStartedActivity();
        RecommendActivity next = Robolectric.buildActivity(RecommendActivity.class, recommend).setup().get();
        assertEquals("我是张明\n扫码查看我的名片和产品", ((TextView) next.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void projectSquareOpensProjectsAndMyProjects() throws Exception {
        loginAs("1");
        FindProjectActivity screen = Robolectric.setupActivity(FindProjectActivity.class);
        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_content);
        // The adapter holds the banner header plus three projects, and a second child means the
        // first project row is laid out.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() > 1);
        assertEquals("屋顶花园工程", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The banner header spans the row at its own height, and the projects start below it.
        android.view.View header = grid.getChildAt(0);
        // The header spans the grid's full inner width.
        assertEquals(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(), header.getWidth());
        // The header is 160dp high, converted by density and rounded.
        assertEquals(Math.round(160 * screen.getResources().getDisplayMetrics().density), header.getHeight());
        assertTrue(grid.getChildAt(1).getTop() >= header.getBottom());

        click(grid.getChildAt(1));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first project row is project 3, and its detail page URL is passed as the url extra.
        assertEquals(server.url() + "/page/project-3", detail.getStringExtra("url"));
        assertEquals(ProductListActivity.class.getName(), startedBy(screen, R.id.tv_my_project));
    }

    /** Adds copies of project 2 until the square holds n projects. */
    private void projects(int n) {
        JsonArray projects = server.data.getAsJsonArray("projects");
        while (projects.size() < n) {
            // deepCopy makes each copy independent of the source record, and nextId gives it a new
            // id. Nothing is added when the array already holds n or more.
            JsonObject copy = projects.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("id", StandInServer.nextId(projects));
            projects.add(copy);
        }
    }

    /** Scrolls the grid to its end. */
    private static void toEnd(RecyclerView grid) {
        // The scroll only takes effect once the main looper runs, hence the idle. An empty adapter
        // would scroll to -1.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void projectSquarePagesOnAfterAFailureAndByEachRepliesPage() throws Exception {
        loginAs("1");
        projects(25);
        ActivityController<FindProjectActivity> controller = Robolectric.buildActivity(FindProjectActivity.class).setup();
        final RecyclerView grid = (RecyclerView) controller.get().findViewById(R.id.rv_content);
        // 21 items are the header plus a first page of 20 projects out of 25.
        waitUntil(() -> grid.getAdapter().getItemCount() == 21);

        // Page 2 refused (another server does not know the token): the next pull asks for it again.
        StandInServer other = StandInServer.start(0);
        // Setting the ViseHttp.API_SERVER property points the app's requests at the other server
        // until it is reset below.
        System.setProperty(ViseHttp.API_SERVER, other.url());
        toEnd(grid);
        // The pull is sent to the grid's parent, and the grid is first scrolled to its end.
        pullUp((View) grid.getParent());
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        other.stop();
        System.setProperty(ViseHttp.API_SERVER, server.url());
        pullUp((View) grid.getParent());
        // The refused page 2 is requested again, giving 1 + 25 = 26 items.
        waitUntil(() -> grid.getAdapter().getItemCount() == 26);

        // Coming back reloads page 1; a pull before its reply is handled still adds just page 2.
        projects(28);
        toEnd(grid);
        // Pausing and resuming reloads page 1, and the short sleep lets that request start before
        // the pull.
        controller.pause().resume();
        Thread.sleep(300);
        pullUp((View) grid.getParent());
        // 29 items are 1 + 20 + 8: page 1 replaces the list and page 2 is added just once.
        waitUntil(() -> grid.getAdapter().getItemCount() == 29);
    }
}
