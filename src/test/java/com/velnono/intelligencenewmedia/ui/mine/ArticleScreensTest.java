/*
 * Covers the article screens: the article square with its today filter and detail page, writing,
 * collecting, pinning and deleting one's own articles, refresh and load-more on the my-articles
 * list, the ads hub's navigation, and the browse-count total. Tests seed or inspect the server's
 * "articles" array directly and read rows back through their tv_title views. Started activities
 * are checked through the shadow's next-started intent; a detail screen is built from that intent
 * only where its WebView is checked.
 */
package com.velnono.intelligencenewmedia.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.ui.home.activity.AdBrowseCountActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AdSettingActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AdvertisingActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.ArticleDetailsActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.MoreArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.NewArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.UrlCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ArticleScreensTest extends StandInTest {

    /**
     * Title text of a visible row; getChildAt counts only rows that are laid out, so row must be
     * on screen.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Looks an article up by id in the server's articles array; a null result is how the delete is
     * confirmed.
     */
    private JsonObject article(String id) {
        return StandInServer.find(server.data.getAsJsonArray("articles"), "id", id);
    }

    /**
     * Seeds an article by uid 4 dated today, so the square lists three articles at first and only
     * this one under the today filter.
     */
    @Test
    public void articleSquareFiltersByDayAndOpensAnArticle() throws Exception {
        loginAs("1");
        JsonObject today = new JsonObject();
        today.addProperty("id", "3");
        today.addProperty("uid", "4");
        today.addProperty("title", "今日新闻");
        today.addProperty("content", "今天的内容");
        // The date in yyyy-MM-dd form, the format the stored create_date uses, is what puts this
        // article under the today filter.
        today.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        server.data.getAsJsonArray("articles").add(today);

        final MoreArticleActivity screen = Robolectric.setupActivity(MoreArticleActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.list);
        // Both the list and the banner pager must be ready, because the dot count below depends on
        // the banner having loaded.
        waitUntil(() -> list.getAdapter().getCount() == 3 && ((ViewPager) screen.findViewById(R.id.vp_fragment_homepage_banner)).getAdapter() != null);
        // The dot row holds one dot per banner item, two here.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_fragment_homepage_banner_dot)).getChildCount());
        assertEquals("今日新闻", title(list, 0));
        // The time line joins the date, the view count and the source, with no separator before
        // 浏览量.
        assertEquals("2025-12-20浏览量: 56次 来源:王芳", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());

        click(screen.findViewById(R.id.ll_more_article_today));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("今日新闻", title(list, 0));

        // The detail url is built from the article id as /page/article-<id> on the server, here
        // article 3.
        click(list.getChildAt(0));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(server.url() + "/page/article-3", details.getStringExtra("url"));
        // The details screen is built from the captured intent, so it receives the same url extra
        // that was checked above.
        ArticleDetailsActivity page = Robolectric.buildActivity(ArticleDetailsActivity.class, details).setup().get();
        assertEquals(server.url() + "/page/article-3", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /**
     * Creates one article by writing and one by collecting a URL, then checks the order, pins the
     * older one, and cancels and then confirms a delete.
     */
    @Test
    public void myArticlesAreWrittenCollectedPinnedAndDeleted() throws Exception {
        loginAs("1");
        NewArticleActivity writer = Robolectric.setupActivity(NewArticleActivity.class);
        ((EditText) writer.findViewById(R.id.et_content)).setText("户外广告的选址心得");
        click(writer.findViewById(R.id.btn_save));
        // An empty title is turned down with a toast, and the screen stays open.
        assertEquals("文章标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) writer.findViewById(R.id.et_title)).setText("选址心得");
        click(writer.findViewById(R.id.btn_save));
        // The writer finishes itself once its save has gone through, which is what the wait relies
        // on.
        waitUntil(writer::isFinishing);

        UrlCollectionActivity collector = Robolectric.setupActivity(UrlCollectionActivity.class);
        ((EditText) collector.findViewById(R.id.editText3)).setText(server.url() + "/page/guide");
        click(collector.findViewById(R.id.textView19));
        waitUntil(collector::isFinishing);

        MyArticleActivity screen = Robolectric.setupActivity(MyArticleActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.list);
        // The collected article, saved second, is listed first; the written one follows.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("操作指南", title(list, 0));
        assertEquals("选址心得", title(list, 1));

        click(list.getChildAt(1).findViewById(R.id.iv_pop));
        // The popup is read from the application shadow, and the same pop is used again after the
        // second menu tap below.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("置顶", ((TextView) pop.getContentView().findViewById(R.id.tv_pop_top)).getText().toString());
        click(pop.getContentView().findViewById(R.id.tv_pop_top));
        waitUntil(() -> title(list, 0).equals("选址心得"));
        // Article 3 is the written one; pinning sets its top field to "1" and moves it to the
        // first row.
        assertEquals("1", article("3").get("top").getAsString());

        click(list.getChildAt(1).findViewById(R.id.iv_pop));
        click(pop.getContentView().findViewById(R.id.tv_pop_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog must leave both rows in place.
        click(dialog.findViewById(R.id.tv_remind_cancel));
        assertEquals(2, list.getAdapter().getCount());
        // Delete is tapped again, this time confirmed with tv_remind_yes.
        click(pop.getContentView().findViewById(R.id.tv_pop_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_yes));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // After the pin, row 1 was the collected article, id 4, and it is now gone from the
        // server.
        assertNull(article("4"));
        assertEquals("选址心得", title(list, 0));
    }

    /**
     * Appends count articles for user 1, each with a new id from nextId and an unpinned top of
     * "0". Titles are numbered by the array's size before each add, so titles keep counting up
     * from the seeded articles.
     */
    private void write(int count) {
        JsonArray articles = server.data.getAsJsonArray("articles");
        for (int i = 0; i < count; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("id", StandInServer.nextId(articles));
            article.addProperty("uid", "1");
            article.addProperty("title", "文章" + articles.size());
            article.addProperty("create_date", "2026-01-01");
            article.addProperty("top", "0");
            articles.add(article);
        }
    }

    /**
     * User 1 has five articles at first. After three more are added, a refresh shows six and a
     * load-more shows eight, so the first page here holds six rows.
     */
    @Test
    public void myArticlesRefreshAndPageOnInPlace() throws Exception {
        loginAs("1");
        write(5);
        MyArticleActivity screen = Robolectric.setupActivity(MyArticleActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.list);
        View refresh = screen.findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 && list.getChildCount() > 0);

        // While a refresh is on its way the rows shown still open their articles.
        write(3);
        // Dragging down from 100 to 300 starts a refresh, and the row clicked straight after it is
        // still one of the old rows.
        pull(refresh, 100, 300);
        click(list.getChildAt(0));
        // article-7 is the top row of the first load, so the rows shown keep opening their own
        // articles until the refresh replaces them.
        assertEquals(server.url() + "/page/article-7", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        // Six of the eight articles make a full first page, which is what allows a next page.
        waitUntil(() -> list.getAdapter().getCount() == 6);

        // A full first page lets the next one load below the rows already seen.
        list.setSelection(5);
        waitUntil(() -> list.getFirstVisiblePosition() > 0);
        // A load-more that fails is asked for again by the next pull.
        System.setProperty(ViseHttp.API_SERVER, "http://127.0.0.1:1");
        pull(refresh, 300, 100);
        waitUntil(() -> "加载失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(ViseHttp.API_SERVER, server.url());
        // The first visible position is kept to show that load-more adds rows below without moving
        // the list.
        int first = list.getFirstVisiblePosition();
        pull(refresh, 300, 100);
        waitUntil(() -> list.getAdapter().getCount() == 8);
        assertEquals(first, list.getFirstVisiblePosition());
    }

    /**
     * Each hub row is matched by index with the screen it should start, so the two arrays must
     * keep the same length and order.
     */
    @Test
    public void adsHubOpensEachScreen() {
        AdvertisingActivity hub = Robolectric.setupActivity(AdvertisingActivity.class);
        int[] rows = {R.id.ll_ad_setting, R.id.ll_article_collections, R.id.ll_my_article, R.id.ll_article_square, R.id.ll_ad_browse_count};
        Class<?>[] screens = {AdSettingActivity.class, UrlCollectionActivity.class, MyArticleActivity.class, MoreArticleActivity.class, AdBrowseCountActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(hub.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * User 2 reads article 1's page twice over plain HTTP, and the browse-count screen must then
     * show 130 as its total.
     */
    @Test
    public void adBrowseCountAddsUpArticleReadings() throws Exception {
        loginAs("2");
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(server.url() + "/page/article-1").openStream()) {
                // Reading a single byte makes the request go out; try-with-resources closes the
                // stream afterwards.
                in.read();
            }
        }
        final AdBrowseCountActivity screen = Robolectric.setupActivity(AdBrowseCountActivity.class);
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_count)).getText().toString().equals("广告总浏览量: 130次"));
    }
}
