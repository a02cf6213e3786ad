/*
 * Logs a user into the repayment service. login checks the phone and password fields, signs them
 * with a timestamp and posts them. On a zero response code it stores the returned account fields
 * in shared preferences, opens CreditRepaySystemActivity and closes itself. onStart refills both
 * fields from the stored Repaymobile and Repaypassword values, so someone who logged in before
 * sees them prefilled. A loading dialog covers the request and is dismissed in both callbacks, and
 * a separate link opens CreditRepayFindPwdActivity.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.RepaLoginModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayLoginActivity extends BaseTitleBarActivity {
    @BindView(R.id.et_repay_login_pwd)
    EditText et_pwd;
    @BindView(R.id.et_repay_login_phone)
    EditText et_phone;

    /**
     * Created once in init and reused for every login attempt; the success path dismisses it in a
     * finally block and the failure path dismisses it directly.
     */
    private PromptDialog promptDialog;


    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_login;
    }

    /**
     * Wires the login button to login and the forgotten-password link to its screen; both
     * listeners are set on views looked up by id rather than bound fields.
     */
    @Override
    protected void init() {
        setCenterTitle("登录");
        promptDialog = new PromptDialog(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditRepayLoginActivity.this,CreditRepayFindPwdActivity.class));
            }
        });
    }

    /**
     * Runs every time the screen becomes visible, so returning from the find-password screen
     * replaces whatever was typed with the stored values; an empty string fills a field when
     * nothing is stored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String repaymobile = SPUtils.getString(this, "Repaymobile", "");
        String Repaypassword = SPUtils.getString(this, "Repaypassword", "");
        et_phone.setText(repaymobile);
        et_pwd.setText(Repaypassword);
    }

    /**
     * Checks the phone first and then the password, stopping at the first empty one with a prompt
     * toast. Both values are trimmed, so whitespace counts as empty: a phone of " " trims to ""
     * and shows the phone prompt without sending any request.
     */
    private void login(){
        String phone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showShortToast("请输入手机号");
        }else if(TextUtils.isEmpty(pwd)){
            ToastUtil.showShortToast("请输入密码");
        }else{
            // One timestamp is used both in the signed list and as the posted parameter, so the
            // sign is built from exactly the mobile, password and timestamp values that are sent.
            String timestamp = TimeUtil.timeStamp();
            ArrayList<String> signList = new ArrayList<>();
            signList.add("mobile="+phone);
            signList.add("password="+pwd);
            signList.add("timestamp="+timestamp);
            String sign = GetSignUtil.getSign2(signList);
            Log.e("fuck",timestamp+"sign: "+sign);
            promptDialog.showLoading("登录中...");
            ViseHttp.POST("https://api.example/app/payback_login")
                    .addParam("mobile", phone).addParam("password", pwd).addParam("timestamp", timestamp).addParam("sign",sign)
                    .request(new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject info = new JSONObject(data);
                                // A missing code reads as -1 and falls into the else branch like
                                // any other nonzero code, showing the server's message text.
                                int code = info.optInt("code",-1);
                                if(0 == code){
                                    // getJSONObject throws JSONException when result is absent or
                                    // not an object; the catch only prints it, so the user stays
                                    // on this screen with no toast.
                                    JSONObject result = info.getJSONObject("result");
                                    if(result != null){
                                        Gson gson = new Gson();
                                        RepaLoginModel repaLoginModel = gson.fromJson(result.toString(), RepaLoginModel.class);
                                        // The typed values are saved so onStart can prefill them
                                        // next time. Repaymobile is written again a few lines
                                        // below with the server's mobile, and that later value is
                                        // the one kept.
                                        SPUtils.putString(CreditRepayLoginActivity.this, "Repaymobile",et_phone.getText().toString());
                                        SPUtils.putString(CreditRepayLoginActivity.this, "Repaypassword", et_pwd.getText().toString());
                                        SPUtils.putString(CreditRepayLoginActivity.this,"Repayuid",repaLoginModel.getUni_num());
                                        SPUtils.putString(CreditRepayLoginActivity.this,"Repaynickname",repaLoginModel.getNickname());
                                        SPUtils.putString(CreditRepayLoginActivity.this,"Repaymobile",repaLoginModel.getMobile());
                                        SPUtils.putString(CreditRepayLoginActivity.this,"Repaybalance",repaLoginModel.getBalance());
                                        SPUtils.putString(CreditRepayLoginActivity.this,"Repaytoken",repaLoginModel.getToken());
                                        SPUtils.putString(CreditRepayLoginActivity.this,"RepaymerchantNo",repaLoginModel.getMerchantNo());
                                        // CreditRepayPlanDetailsActivity reads Repayuid and
                                        // Repaytoken back from these same keys to sign its
                                        // requests.
                                        SPUtils.putBoolean(CreditRepayLoginActivity.this, "Repayislogin", true);
                                        Intent intent = new Intent(CreditRepayLoginActivity.this,CreditRepaySystemActivity.class);
                                        startActivity(intent);
                                        // finish removes this screen from the back stack, so
                                        // pressing back on the system screen does not return to
                                        // the login form.
                                        finish();
                                    }
                                }else{
                                    String message = info.optString("message");
                                    ToastUtil.showShortToast(""+message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                promptDialog.dismiss();
                            }
                        }
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                            promptDialog.dismiss();
                            KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        }
                    });
        }
    }

}
