/*
 * Withdrawal screen under the finance title bar. init shows the stored finance_balance value with
 * a yuan sign in front.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;

/**
 * 提现：显示登录时得到的可提现余额
 */
public class PickUpPayActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    @Override
    protected int getMainView() {
        return R.layout.activity_pick_up_pay;
    }

    @Override
    protected void init() {
        setCenterTitle("提现");
        // Falls back to 0.00 when nothing is stored under that key.
        mTvBalance.setText("￥" + SPUtils.getString(mContext, "finance_balance", "0.00"));
    }
}
