/*
 * Shows the registration form and binds its phone, code, password, confirmation and agreement
 * views. Of the three handled clicks, the login link closes this screen with finish, returning to
 * whichever screen opened it.
 */
package com.velnono.intelligencenewmedia.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_affirm_pwd)
    EditText mEtAffirmPwd;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;


    @Override
    protected int getMainView() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.tv_login, R.id.tv_get_msg, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Finishing, rather than starting a new login screen, avoids stacking a second
                // LoginActivity when this screen was opened from it.
                finish();
                break;
            case R.id.tv_get_msg:
                break;
            case R.id.btn_register:
                break;
        }
    }
}
