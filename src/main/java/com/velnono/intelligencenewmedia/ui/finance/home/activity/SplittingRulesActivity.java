/*
 * Profit sharing rules screen under the finance title bar; init only sets the centre title.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;

/**
 * 分润规则
 */
public class SplittingRulesActivity extends BaseFinanceTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_splitting_rules;
    }

    @Override
    protected void init() {
        setCenterTitle("分润规则");
    }
}
