/*
 * Loan application screen: it shows its layout under the finance title bar and sets the bar's
 * centre title in init.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;

/**
 * 贷款申请
 */
public class LoanApplicationActivity extends BaseFinanceTitleBarActivity {
    @Override
    protected int getMainView() {
        return R.layout.activity_loan_application;
    }

    @Override
    protected void init() {
        setCenterTitle("贷款申请");
    }
}
