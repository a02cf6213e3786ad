package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 WebViewClient: decides whether the view itself loads a link.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
