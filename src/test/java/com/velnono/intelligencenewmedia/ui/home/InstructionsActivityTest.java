/*
 * Checks that the guide screen loads the server's guide page for the logged-in user, and that the
 * toolbar's back arrow steps back through links followed inside the page before it leaves the
 * screen.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.home.activity.InstructionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstructionsActivityTest extends StandInTest {

    @Test
    public void loadsTheGuidePage() throws Exception {
        loginAs("1");
        InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
        final WebView webView = (WebView) activity.findViewById(R.id.webview);
        final String guide = server.url() + "/page/guide";
        // The guide page may load after setup, so the test waits for it.
        waitUntil(() -> guide.equals(shadowOf(webView).getLastLoadedUrl()));

        // Two links followed inside the guide take two steps back, then back leaves the screen.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, server.url() + "/page/article-1");
        client.shouldOverrideUrlLoading(webView, server.url() + "/page/article-2");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ImageButton back = null;
        // The toolbar's navigation arrow has no id here, so it is found as the toolbar's
        // ImageButton child, keeping the last one if there are several.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                back = (ImageButton) toolbar.getChildAt(i);
            }
        }
        click(back);
        click(back);
        // Two backs only undo the two followed links, so the screen must still be open.
        assertFalse(activity.isFinishing());
        click(back);
        assertTrue(activity.isFinishing());
    }
}
