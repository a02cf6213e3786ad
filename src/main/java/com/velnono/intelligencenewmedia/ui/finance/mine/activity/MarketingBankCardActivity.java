/*
 * A static screen that only inflates its layout and titles it "二维码", loading no data and handling
 * no input.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;

public class MarketingBankCardActivity extends BaseFinanceTitleBarActivity{
    @Override
    protected int getMainView() {
        return R.layout.activity_marketing_bank_card;
    }

    @Override
    protected void init() {
        setCenterTitle("二维码");
    }
}
