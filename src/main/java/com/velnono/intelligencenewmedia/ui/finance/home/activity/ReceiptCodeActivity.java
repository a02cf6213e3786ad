/*
 * Payment code screen: it shows its layout under the finance title bar and sets the centre title
 * once the views exist.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;

/**
 * 收款码
 */
public class ReceiptCodeActivity extends BaseFinanceTitleBarActivity {
    @Override
    protected int getMainView() {
        return R.layout.activity_receipt_code;
    }

    @Override
    protected void init() {
        setCenterTitle("收款码");
    }
}
