/*
 * Displays the static password recovery layout and adds no listeners or data handling of its own.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnono.intelligencenewmedia.R;

/**
 * description：找回支付密码
 */
public class FindPayPwdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
    }
}
