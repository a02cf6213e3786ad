/*
 * Shows the page given by the "url" extra. Both the toolbar navigation button and the back key
 * step back through the web history first, and close the screen only when no history is left.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * 相册模板
 */
public class AlbumsTemplateActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;

    @Override
    protected int getMainView() {
        return R.layout.activity_albums_template;
    }

    @Override
    protected void init() {
        setCenterTitle("相册模板");
        String url = getIntent().getStringExtra("url");

        mWvContent.loadUrl(url);

    }

    @Override
    protected void initToolbarListener(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Navigates back within the page if possible; otherwise closes the activity.
                if (mWvContent.canGoBack()){
                    mWvContent.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while web history remains, so the activity is not closed early.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWvContent.canGoBack()) {
            mWvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view when the screen closes.
        mWvContent.destroy();
    }
}
