/*
 * Lets a signed-in finance user change their password. When save is tapped, three fields are read,
 * each must be non-empty, and the values go out in one signed POST with the token and user id.
 * init loads that token and uid from shared preferences once, and changePwd reads them from these
 * fields, so it relies on init having run first. The server's message is toasted on every reply,
 * and the screen closes only when the reply code is 0.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;

public class PwdChangeActivity extends BaseFinanceTitleBarActivity {

    /**
     * Loaded once in init and reused for every save made on this screen.
     */
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_pwd_change;
    }

    @Override
    protected void init() {
        setCenterTitle("修改密码");
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
    }

    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_affirm_pwd)
    EditText mEtAffirmPwd;

    /**
     * Checks old, new and confirmation in that order and stops at the first empty one with its own
     * toast; non-empty values are passed on exactly as typed, without trimming or comparing them.
     */
    @OnClick(R.id.tv_save)
    public void onClick() {
        String oldPassword = mEtOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showShortToast("旧密码不能为空");
            return;
        }
        String password = mEtNewPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("新密码不能为空");
            return;
        }
        String repassword = mEtAffirmPwd.getText().toString();
        if (TextUtils.isEmpty(repassword)) {
            ToastUtil.showShortToast("确认新密码不能为空");
            return;
        }
        changePwd(oldPassword, password, repassword);
    }

    private void changePwd(String oldPassword, String password, String repassword) {
        // One timestamp feeds both the sign list and the timestamp param, so the signed value and
        // the sent value are the same.
        String timeStamp = TimeUtil.timeStamp();
        // Same keys and values as the POST params below, minus sign; getSign2 derives the
        // signature from these strings, so a param added on one side must be added on the other.
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("oldpassword=" + oldPassword);
        list.add("password=" + password);
        list.add("repassword=" + repassword);
        list.add("timestamp=" + timeStamp);
        String sign = GetSignUtil.getSign2(list);

        ViseHttp.POST("https://api.example/api_paycard/paycard_UpdatePassword")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("oldpassword", oldPassword)
                .addParam("password", password)
                .addParam("repassword", repassword)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(new Gson().toJson(data));
                        ToastUtil.showShortToast(data.getMessage());
                        // Any other code keeps the form open with the server message shown, so the
                        // user can edit and retry.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
