/*
 * Bank quota explanation screen: its layout sits under the finance title bar, and the centre title
 * is set in init.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;

/**
 * 银行额度说明
 */
public class QuotaExplainActivity extends BaseFinanceTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_quota_explain;
    }

    @Override
    protected void init() {
        setCenterTitle("银行额度说明");
    }
}
