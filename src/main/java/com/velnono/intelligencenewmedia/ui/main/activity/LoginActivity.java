/*
 * Validates a phone number and password typed on the login screen, signs them with one timestamp
 * and posts them to the login endpoint. When the result code is zero, it stores the returned user
 * fields in shared preferences and opens the main screen. The login button runs its checks in a
 * fixed order: empty phone, then phone format through RegexUtils.checkMobile, then empty password.
 * The first check that fails shows a toast and returns, so no request is sent. The other two links
 * open the forgot-password and register screens without finishing this one, so back returns here.
 */
package com.velnono.intelligencenewmedia.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.main.model.LoginModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RegexUtils;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity{


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cb_remember_pwd)
    CheckBox mCbRememberPwd;

    @Override
    protected int getMainView() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The phone is checked before the password is read, so a bad phone and an empty
                // password together report only the phone error.
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号码不能为空");
                    return;
                }
                if (!RegexUtils.checkMobile(phone)) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                // The password is only tested for emptiness, so any non-empty text, even spaces,
                // reaches login.
                String password = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShortToast("密码不能为空");
                    return;
                }
                login(phone,password);
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:
                Intent intent2 = new Intent(mContext, RegisterActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * The sign must come from the same mobile, password and timestamp strings that are posted,
     * because all four travel together as parameters.
     */
    private void login(String mobile, String password) {
        // The timestamp is read once and reused for both the signed entry and the posted
        // parameter, so the two always match.
        String timestamp = TimeUtil.timeStamp();
        // The entries go to GetSignUtil.getSign as key=value strings in the order mobile,
        // password, timestamp; changing the order or format changes the sign that is passed.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("mobile=" + mobile);
        signList.add("password=" + password);
        // the signing secret is appended to the last signed parameter
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SECRET");
        String sign = GetSignUtil.getSign(signList);
        PostRequest postRequest = ViseHttp.POST("index.php?m=AppMobile&c=Index&a=login")
                .addParam("mobile", mobile)
                .addParam("password", password)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        postRequest.request(new ACallback<ApiResult<LoginModel>>() {
            @Override
            public void onSuccess(ApiResult<LoginModel> data) {
                KLog.e("code:" + data.getCode() + ",msg:" + data.getMsg());
                // The server message is shown whatever the code is, so a rejected login still
                // displays the server's text.
                ToastUtil.showShortToast(data.getMsg());
                // Only code 0 counts as success; any other code leaves preferences untouched and
                // keeps the user on this screen.
                if (data.getCode() == 0) {
                    SPUtils.putString(mContext, "uid", data.getData().getUid());
                    SPUtils.putString(mContext, "nickname", data.getData().getNickname());
                    SPUtils.putString(mContext, "headIcon", data.getData().getHeadIcon());
                    SPUtils.putString(mContext, "token", data.getData().getToken());
                    // The isLogin flag is written after the four profile strings it accompanies.
                    SPUtils.putBoolean(mContext,"isLogin",true);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so back from the
                    // main screen does not return here.
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A transport failure is only logged; the user gets no toast.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }
}
