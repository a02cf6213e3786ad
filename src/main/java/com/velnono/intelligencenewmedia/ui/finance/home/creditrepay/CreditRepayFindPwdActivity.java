/*
 * Resets the repayment account password by phone verification. Tapping the code label sends a
 * signed request for a FORGETPASS code to the entered number and, on success, starts a two-minute
 * countdown that disables the label. The submit button validates the phone, both new passwords and
 * the code, then posts a signed password update and closes the screen on success. Both requests
 * read the fields at click time and sign key=value strings that use the same timestamp sent as a
 * parameter. The countdown is cancelled in onDestroy.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayFindPwdActivity extends BaseTitleBarActivity implements View.OnClickListener {
    @BindView(R.id.et_forget_code)
    EditText et_forget_code;
    @BindView(R.id.et_forget_phone)
    EditText et_forget_phone;
    @BindView(R.id.et_forget_pwd)
    EditText et_forget_pwd;
    @BindView(R.id.et_forget_pwd2)
    EditText et_forget_pwd2;
    @BindView(R.id.tv_code)
    TextView tv_code;
    /**
     * Latest values from the input fields; each handler overwrites them before using them.
     */
    private String code, password, password2, phone;
    /**
     * Runs for 120000 ms with a tick every second and drives the resend label from a successful
     * code request until another request may be sent.
     */
    private CountDownTimer timer = new CountDownTimer(60000 * 2, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            /**
             * 倒计时过程中调用
             * @param millisUntilFinished
             *            还剩余的毫秒数
             */

            int time = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
            // Rounding and subtracting one means the first tick, near 120000 ms remaining, shows
            // 119, and a tick with about 1000 ms left shows 0.
            tv_code.setText(String.valueOf(time) + "s后重新发送");
            // Disabling clicks prevents a second code request while the countdown runs.
            tv_code.setClickable(false);
            tv_code.setTextColor(Color.parseColor("#c7c7c7"));
        }

        @Override
        public void onFinish() {
            /**
             * 倒计时结束后调用
             */
            tv_code.setTextColor(ContextCompat.getColor(CreditRepayFindPwdActivity.this, android.R.color.holo_blue_light));
            tv_code.setText("获取验证码");
            // Clicks are re-enabled only when the countdown ends.
            tv_code.setClickable(true);
        }
    };

    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_find_pwd;
    }

    @Override
    protected void init() {
        setCenterTitle("忘记密码");
        // These reads happen before the user has typed anything, so both handlers read every field
        // again.
        phone = et_forget_phone.getText().toString().trim();
        password = et_forget_pwd.getText().toString().trim();
        password2 = et_forget_pwd2.getText().toString().trim();
        code = et_forget_code.getText().toString().trim();
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_code).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:

                Pwdcode();
                break;
            case R.id.btn_login:

                Pwdforget();
                break;
        }
    }

    /**
     * Only emptiness is checked before a code is requested; the mobile format check runs only on
     * submit.
     */
    private void Pwdcode() {
        phone = et_forget_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else {


            //时间戳
            String timestamp = TimeUtil.timeStamp();

            //签名
            ArrayList<String> signList = new ArrayList<String>();
            //手机号
            signList.add("mobile=" + phone);
            //类型
            signList.add("type=FORGETPASS");
            signList.add("timestamp=" + timestamp);
            String sign = GetSignUtil.getSign2(signList);
            Log.e("fuck", "timestamp  :" + timestamp + "sign :" + sign);

            ViseHttp.POST("https://api.repay.example/app/get_payback_MobileCode")
                    .addParam("mobile", phone)
                    .addParam("type", "FORGETPASS")
                    .addParam("timestamp", timestamp)
                    .addParam("sign", sign)
                    .request(new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            KLog.e(new Gson().toJson(data));
                            try {
                                JSONObject info = new JSONObject(data);
                                // A missing code reads as -1; only 0 starts the countdown, and any
                                // other code shows the server's message.
                                int code = info.optInt("code", -1);
                                if (code == 0) {
                                    ToastUtil.showShortToast("获取验证码成功");
                                    // The timer starts only after the server accepts the request,
                                    // so a failed request leaves the label clickable.
                                    timer.start();
                                } else {
                                    String message = info.optString("message");
                                    ToastUtil.showShortToast("" + message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // Every transport failure shows this message, whatever errCode is.
                            ToastUtil.showShortToast("请检查手机号是否已注册");
                            KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        }
                    });
        }
    }

    /**
     * Validation stops at the first failing check, in this order: phone empty, phone format,
     * password empty, confirmation empty, mismatch, password format, code empty.
     */
    private void Pwdforget() {


        phone = et_forget_phone.getText().toString().trim();
        password = et_forget_pwd.getText().toString().trim();
        password2 = et_forget_pwd2.getText().toString().trim();
        code = et_forget_code.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else if (!ToastUtil.isMobile(phone)) {
            ToastUtil.showShortToast("请输入正确格式的手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("请输入新密码");
        } else if (TextUtils.isEmpty(password2)) {
            ToastUtil.showShortToast("请重新输入新密码");
        } else if (!password.equals(password2)) {
            ToastUtil.showShortToast("两次新密码不同，请重新输入");
        } else if (!ToastUtil.isPwd(password) || !ToastUtil.isPwd(password2)) {
            ToastUtil.showShortToast("请输入正确格式的密码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
        } else {
            //时间戳
            String timestamp = TimeUtil.timeStamp();
            //签名
            ArrayList<String> signList = new ArrayList<String>();
            //手机号
            signList.add("mobile=" + phone);
            //密码
            signList.add("password=" + password);
            //重复确认密码
            signList.add("repassword=" + password2);
            //验证码
            signList.add("code=" + code);
            signList.add("timestamp=" + timestamp);
            // The signature covers mobile, password, repassword, code and timestamp, the same
            // values that are sent as parameters.
            String sign = GetSignUtil.getSign2(signList);

            ViseHttp.POST("https://api.repay.example/app/payback_UpdatePassword")
                    .addParam("mobile", phone)
                    .addParam("password", password)
                    .addParam("repassword", password2)
                    .addParam("code", code)
                    .addParam("timestamp", timestamp)
                    .addParam("sign", sign)       //签名
                    .request(new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject info = new JSONObject(data);
                                int code = info.optInt("code", -1);
                                if (code == 0) {
                                    ToastUtil.showShortToast("密码修改成功");
                                    // Only a response code of 0 closes the screen; other codes
                                    // keep the form open with the server's message.
                                    finish();
                                } else {
                                    String message = info.optString("message");
                                    ToastUtil.showShortToast("" + message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToast("修改密码失败");
                            KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the label of a destroyed activity.
        timer.cancel();
    }

}
