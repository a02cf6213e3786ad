/*
 * Shows the web page named by the "url" intent extra in an X5WebView under a fixed title. Links
 * tapped on that page open in the same view, and the view is destroyed along with the activity.
 */
package com.velnono.intelligencenewmedia.ui.project.activity;

import android.graphics.PixelFormat;
import android.view.WindowManager;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.widget.X5WebView;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ProjectDetailActivity extends BaseTitleBarActivity {


    @BindView(R.id.wv_content)
    X5WebView mWvContent;


    @Override
    protected int getMainView() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("产品介绍");
        String url = getIntent().getStringExtra("url");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard starts hidden, and the window resizes when the keyboard does appear, so
        // focused web inputs stay visible.
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                KLog.e(s);
                // Each followed link is logged and then loaded into this same view, so navigation
                // stays inside the activity.
                webView.loadUrl(s);
                return false;
            }

        });
        mWvContent.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the destroy call when no view was bound.
        if (mWvContent!=null) {
            mWvContent.destroy();
        }
    }
}
