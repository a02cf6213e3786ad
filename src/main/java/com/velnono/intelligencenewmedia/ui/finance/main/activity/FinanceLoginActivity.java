/*
 * Logs a user into the finance section and routes them by account status. The login button checks
 * that account and password are non-empty, signs mobile, password, type=2 and a timestamp with
 * GetSignUtil.getSign2, and posts them. On result code 0 the returned profile, token and a
 * logged-in flag go into shared preferences, where FinanceMainActivity and FinanceFindPwdActivity
 * later read finance_token and finance_uid. statusText then decides whether to offer an
 * authentication screen through showDialog or to open FinanceMainActivity directly.
 */
package com.velnono.intelligencenewmedia.ui.finance.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationPhotoActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.model.FinanceLoginModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class FinanceLoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_login;
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String mobile = mEtAccount.getText().toString();
                // Checks are nested so the password is read only after the account passes; the
                // format of neither value is checked.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShortToast("账号不能为空");
                } else {
                    String password = mEtPassword.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showShortToast("密码不能为空");
                    } else {
                        login(mobile, password);
                    }
                }
                break;
            case R.id.tv_forget_password:
                // Opens password recovery on top of this screen without finishing it, so pressing
                // back returns here.
                Intent intent = new Intent(mContext, FinanceFindPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     */
    private void login(String mobile, String password) {
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> list = new ArrayList<>();
        list.add("mobile=" + mobile);
        list.add("password=" + password);
        // The literal type=2 appears both here and in the params below; keep the two in step if it
        // changes so the sign covers what is sent.
        list.add("type=2");
        list.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(list);

        ViseHttp.POST("https://api.example/app/payback_login")
                .addParam("mobile", mobile)
                .addParam("password", password)
                .addParam("type", "2")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<FinanceLoginModel>>() {
                    @Override
                    public void onSuccess(ApiResult<FinanceLoginModel> data) {
                        // the response carries the session token, so only the result code is logged
                        KLog.e("login code:" + data.getCode());
                        if (data.getCode() == 0) {
                            // The server's uni_num is stored under finance_uid, the key the other
                            // finance screens read as the user id.
                            SPUtils.putString(mContext, "finance_uid", data.getData().getUni_num());
                            SPUtils.putString(mContext, "finance_nickname", data.getData().getNickname());
                            SPUtils.putString(mContext, "finance_mobile", data.getData().getMobile());
                            SPUtils.putString(mContext, "finance_balance", data.getData().getBalance());
                            SPUtils.putString(mContext, "finance_token", data.getData().getToken());
                            SPUtils.putString(mContext, "finance_statusText", data.getData().getStatusText());
                            SPUtils.putString(mContext, "finance_logo", data.getData().getLogo());
                            SPUtils.putInt(mContext, "finance_bindStatus", data.getData().getBindStatus());
                            // The logged-in flag is written even when a dialog follows, so the
                            // session counts as logged in whether or not the user uploads
                            // anything.
                            SPUtils.putBoolean(mContext, "finance_islogin", true);
                            // Two statuses open a prompt: 未认证 passes type 0 (upload data) and
                            // 已认证，未审核 passes type 1 (upload photos); any other status goes
                            // straight to FinanceMainActivity and closes login.
                            if (data.getData().getStatusText().equals("未认证")) {
                                showDialog("尚未上传认证资料\n是否上传",0);
                            }else if (data.getData().getStatusText().equals("已认证，未审核")){
                                showDialog("尚未上传认证照片\n是否上传",1);
                            }else {
                                Intent intent = new Intent(mContext, FinanceMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showShortToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A nonzero result code is handled in onSuccess with the server message;
                        // this path shows a fixed toast and logs the error.
                        ToastUtil.showShortToast("登录失败，请检查账号或密码是否存在");
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }


    /**
     * Offers the authentication step chosen by type: 0 opens AuthenticationActivity, and any other
     * value opens AuthenticationPhotoActivity.
     */
    private void showDialog(String message, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent =null;
                if (type==0){
                    intent = new Intent(mContext, AuthenticationActivity.class);
                }else {
                    intent = new Intent(mContext, AuthenticationPhotoActivity.class);
                }
                // Confirming leaves this login screen open beneath the authentication screen,
                // unlike cancel, which finishes it.
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel skips authentication and continues to the main screen, finishing login
                // just as the no-prompt path does.
                Intent intent = new Intent(mContext, FinanceMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The dialog keeps the default cancelable setting, so dismissing it with back leaves the
        // user on this screen, already marked as logged in.
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
