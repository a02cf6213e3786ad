/*
 * Wraps each screen's layout in a shared title bar. setContentView inflates the bar layout,
 * inflates the given layout into its content frame, installs the result, and then looks up the
 * title views that subclasses fill in.
 */
package com.velnono.intelligencenewmedia.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

/**
 * Puts the screen's layout under a title bar: back, centred title, right text and right icon.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    protected TextView mTvRight;
    protected ImageView mIvRight;
    private TextView mTvCenterTitle;

    @Override
    public void setContentView(int layoutResID) {
        // The parent is null because the root is handed to super.setContentView below, which
        // attaches it to the window.
        View root = getLayoutInflater().inflate(R.layout.activity_base_title_bar, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.fl_base_content), true);
        super.setContentView(root);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvRight = (TextView) findViewById(R.id.tv_bar_right);
        mIvRight = (ImageView) findViewById(R.id.iv_bar_right);
        // This runs inside setContentView, so the back arrow works as soon as
        // BaseActivity.onCreate sets the layout. Subclasses can override it to change what the
        // arrow does.
        initToolbarListener(toolbar);
    }

    protected void initToolbarListener(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setCenterTitle(String title) {
        mTvCenterTitle.setText(title);
    }
}
