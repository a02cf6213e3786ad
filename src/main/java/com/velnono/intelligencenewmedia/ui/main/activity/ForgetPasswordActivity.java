package com.velnono.intelligencenewmedia.ui.main.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

/**
 * 忘记密码: like RegisterActivity beside it, a screen with nothing to send yet.
 */
public class ForgetPasswordActivity extends BaseTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init() {
        setCenterTitle("忘记密码");
    }
}
