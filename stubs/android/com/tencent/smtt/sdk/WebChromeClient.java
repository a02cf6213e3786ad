package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Stand-in for the Tencent X5 WebChromeClient: the page's file inputs ask it for files.
 */
public class WebChromeClient {

    /** What a page's file input asks for; the callers read none of it. */
    public static class FileChooserParams {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
