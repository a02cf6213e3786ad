/*
 * Shows the registration screen by giving the base activity its layout and setting the centred
 * title to 注册.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

public class CreditRepayRegistActivity extends BaseTitleBarActivity {



    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_regist;
    }

    @Override
    protected void init() {
        setCenterTitle("注册");
    }


}
