/*
 * Shows a menu of four rows that start other screens, with the activity itself acting as the
 * single click listener for all of them. onCreate sets the layout and then wires the rows, and
 * onClick dispatches on the clicked view's id: the two collection rows start PickUpPayActivity,
 * and the other two open the rate query and transaction query screens.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.activity.DealQueryActivity;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.activity.RateQueryActivity;

/**
 * 提现
 */
public class WithdrawalsActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        iniUI();
    }

    /**
     * This must run after setContentView, because findViewById looks up the rows in that layout.
     */
    private void iniUI() {
        findViewById(R.id.ll_pike_up_money).setOnClickListener(this);
        findViewById(R.id.ll_card_up_money).setOnClickListener(this);
        findViewById(R.id.ll_rate_query).setOnClickListener(this);
        findViewById(R.id.ll_transation_query).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_pike_up_money:
                startActivity(new Intent(this, PickUpPayActivity.class));
                break;
            case R.id.ll_card_up_money:
                startActivity(new Intent(this, PickUpPayActivity.class));
                break;
            case R.id.ll_rate_query:
                startActivity(new Intent(this, RateQueryActivity.class));
                break;
            case R.id.ll_transation_query:
                startActivity(new Intent(this, DealQueryActivity.class));
                break;
            default:
                break;
        }
    }
}
