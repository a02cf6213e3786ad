/*
 * Shows the page whose address arrives in the "url" intent extra, inside an X5WebView that has the
 * "文章详情" title bar. init loads the page once, and onDestroy tears the web view down after the base
 * class has finished its own cleanup.
 */
package com.velnono.intelligencenewmedia.ui.mine.myartcle;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * 文章详情：在内置浏览器中打开 url 指向的文章页面
 */
public class ArticleDetailsActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;

    @Override
    protected int getMainView() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void init() {
        setCenterTitle("文章详情");
        mWvContent.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bound view is destroyed explicitly so that the web view releases its page and
        // resources when the screen ends.
        if (mWvContent != null) {
            mWvContent.destroy();
        }
    }
}
