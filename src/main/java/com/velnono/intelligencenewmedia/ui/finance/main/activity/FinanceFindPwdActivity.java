/*
 * Resets a finance account password in two steps: the send button requests a FORGETPASS
 * verification code for the entered phone, and the submit button posts phone, new password and
 * code to reset it. Each request writes its parameters as key=value strings, passes them to
 * GetSignUtil.getSign2 for a sign value, and posts the same values plus that sign. The token and
 * user id read in init go into the reset request, so init must run before a submit; they fall back
 * to empty strings when no login has stored them.
 */
package com.velnono.intelligencenewmedia.ui.finance.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RegexUtils;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.CountDownButton;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceFindPwdActivity extends BaseTitleBarActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_send)
    CountDownButton mBtnSend;
    @BindView(R.id.et_security_code)
    EditText mEtSecurityCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_find_pwd;
    }

    @Override
    protected void init() {
        setCenterTitle("找回密码");
        // These keys are written by FinanceLoginActivity on a successful login; the empty-string
        // default applies when they are absent.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
    }

    @OnClick({R.id.btn_submit,R.id.btn_send})
    public void onClick(View view) {
        // Read once for both buttons, but only the send branch checks it for emptiness and format.
        String phone = mEtPhone.getText().toString();
        switch (view.getId()) {
            case R.id.btn_submit:
                String code = mEtSecurityCode.getText().toString();
                String pwd = mEtPassword.getText().toString();

                // Checks run in order and stop at the first failure, so only one toast appears; a
                // five-character password such as 12345 fails the length test.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("验证码不能为空");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShortToast("密码不能为空");
                } else if (pwd.length() < 6) {
                    ToastUtil.showShortToast("密码不能小于6位");
                } else {
                    changePwd(phone, pwd, code);
                }
                break;
            case R.id.btn_send:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号码不能为空");
                } else if (!RegexUtils.checkMobile(phone)) {
                    ToastUtil.showShortToast("手机号码格式不正确");
                } else {
                    sendCode(phone);
                }
                break;
        }
    }

    /**
     * 获取验证码，成功后开始倒计时
     */
    private void sendCode(String mobile) {
        String timestamp = TimeUtil.timeStamp();

        // The list mirrors the posted params, including the single timestamp captured above, so
        // the sign is computed over exactly the values sent.
        ArrayList<String> list = new ArrayList<>();
        list.add("mobile=" + mobile);
        list.add("type=FORGETPASS");
        list.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(list);

        ViseHttp.POST("https://api.example/app/get_payback_MobileCode")
                .addParam("mobile", mobile)
                .addParam("type", "FORGETPASS")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            ToastUtil.showShortToast(info.optString("message"));
                            // optInt defaults to -1, so a reply without a code counts as failure
                            // and the countdown does not start; the message is shown either way.
                            if (info.optInt("code", -1) == 0) {
                                mBtnSend.setStart();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Transport or server failures show a generic send-failed toast and log
                        // the details.
                        ToastUtil.showShortToast("验证码发送失败");
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 重置密码
     */
    private void changePwd(String mobile, String password, String code) {
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> list = new ArrayList<>();
        // Same pattern as sendCode, with the stored session values added to both the signed list
        // and the params.
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("mobile=" + mobile);
        list.add("password=" + password);
        list.add("code=" + code);
        list.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(list);

        ViseHttp.POST("https://api.example/app/paycard_FindPassword")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("mobile", mobile)
                .addParam("password", password)
                .addParam("code", code)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(new Gson().toJson(data));
                        ToastUtil.showShortToast(data.getMessage());
                        // Only code 0 closes the screen; otherwise the server message stays
                        // visible and the user can retry with the entered values.
                        if (data.getCode()==0){
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, with no toast, so the screen stays as it was.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

}
