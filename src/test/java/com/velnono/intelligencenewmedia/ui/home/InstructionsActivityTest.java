package com.velnono.intelligencenewmedia.ui.home;

import android.webkit.WebView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.home.activity.InstructionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InstructionsActivityTest extends StandInTest {

    @Test
    public void loadsTheGuidePage() throws Exception {
        loginAs("1");
        InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
        final WebView webView = (WebView) activity.findViewById(R.id.webview);
        final String guide = server.url() + "/page/guide";
        waitUntil(() -> guide.equals(shadowOf(webView).getLastLoadedUrl()));
    }
}
