/*
 * Displays the static card progress layout; the activity adds no listeners, data loading or other
 * behavior.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnono.intelligencenewmedia.R;

/**
 * description：判卡进度
 */
public class CreditCardProgressActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_progress);
    }
}
