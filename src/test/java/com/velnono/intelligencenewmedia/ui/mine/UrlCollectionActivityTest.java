/*
 * Checks URL collection: a URL padded with spaces is stored trimmed for user 1 with the title of
 * the collected page, and an empty field neither closes the screen nor adds an article.
 */
package com.velnono.intelligencenewmedia.ui.mine;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.UrlCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UrlCollectionActivityTest extends StandInTest {

    @Test
    public void collectsTheArticleForTheUser() throws Exception {
        loginAs("1");
        final UrlCollectionActivity activity = Robolectric.setupActivity(UrlCollectionActivity.class);
        String url = server.url() + "/page/guide";
        ((EditText) activity.findViewById(R.id.editText3)).setText(" " + url + " ");
        activity.findViewById(R.id.textView19).performClick();

        waitUntil(activity::isFinishing);
        assertEquals("采集成功", ShadowToast.getTextOfLatestToast());
        JsonArray articles = server.data.getAsJsonArray("articles");
        // The collected article is the one appended last to the array.
        JsonObject article = articles.get(articles.size() - 1).getAsJsonObject();
        assertEquals("1", article.get("uid").getAsString());
        assertEquals(url, article.get("article_url").getAsString());
        // The title comes from the collected page itself, 操作指南 for /page/guide.
        assertEquals("操作指南", article.get("title").getAsString());
    }

    /**
     * Taps collect with the field left empty, then checks that no article was added and the screen
     * is still open.
     */
    @Test
    public void anEmptyUrlKeepsTheScreenOpen() throws Exception {
        loginAs("1");
        UrlCollectionActivity activity = Robolectric.setupActivity(UrlCollectionActivity.class);
        JsonArray articles = server.data.getAsJsonArray("articles");
        int before = articles.size();
        activity.findViewById(R.id.textView19).performClick();

        // The pause gives any request the click might have sent time to arrive, so an unchanged
        // count shows that none was sent.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertFalse(activity.isFinishing());
        assertTrue(articles.size() == before);
    }
}
