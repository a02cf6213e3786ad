package com.velnono.intelligencenewmedia.base;

import com.velnono.intelligencenewmedia.R;

/**
 * The title bar of the finance screens, in the finance colour and with a right-hand text action.
 */
public abstract class BaseFinanceTitleBarActivity extends BaseTitleBarActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViewById(R.id.toolbar).setBackgroundResource(R.color.finance_bar);
    }

    protected void setRightTitle(String text) {
        mTvRight.setText(text);
    }
}
