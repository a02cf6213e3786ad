/*
 * Shows one invitation in an X5 WebView, using the "id" extra from the launching Intent, and
 * destroys the view when the activity is destroyed.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.graphics.PixelFormat;
import android.view.WindowManager;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.widget.X5WebView;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Description:邀请函详情界面
 */
public class InvitationDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;

    @Override
    protected int getMainView() {
        return R.layout.activity_invitation_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("邀请函");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each followed link is logged and passed to loadUrl on the same view.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                KLog.e(url);
                webView.loadUrl(url);
                return false;
            }
        });

        // A missing extra gives null, which string concatenation turns into the text "null" in the
        // query.
        String id = getIntent().getStringExtra("id");
        mWvContent.loadUrl("http://media.example/index.php?m=app&c=invitation&a=show&id=" + id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWvContent != null) {
            // destroy runs after the activity's own teardown and releases the web view's
            // resources.
            mWvContent.destroy();
        }
    }


}
