/*
 * Repayment account page. It shows the stored nickname and mobile, then logs in to the repayment
 * service in the background to learn the user's merchant number. The number is kept in the
 * RepaymerchantNo field and in SharedPreferences under the same key, so a previously saved value
 * is usable at once while the login request refreshes it. Clicks on the card-binding and
 * merchant-join rows open their screens with mtype 1 when no merchant number is known and 2
 * otherwise.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.RepaLoginModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.google.gson.Gson;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepay1Fragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_nike)
    TextView tv_nike;
    /**
     * Empty until a merchant number is read from preferences or returned by the login call;
     * onClick checks emptiness to choose mtype.
     */
    private String  RepaymerchantNo;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_credit_repay1;
    }

    @Override
    protected void init() {
        super.init();
        String repaynickname = SPUtils.getString(getActivity(), "Repaynickname", "");
        String repaymobile = SPUtils.getString(getActivity(), "Repaymobile", "");
        // Loaded before the request is sent, so clicks made before the login response arrives use
        // the last saved merchant number.
        RepaymerchantNo = SPUtils.getString(getActivity(), "RepaymerchantNo", "");
        tv_nike.setText(repaynickname + "  " + repaymobile);
        inimerchantNo();

    }

    /**
     * Posts the mobile and password saved in preferences. On code 0 it stores result's merchant
     * number in the field and in preferences.
     */
    private void inimerchantNo() {
        String Repaymobile = SPUtils.getString(getActivity(), "Repaymobile", "");
        String Repaypassword = SPUtils.getString(getActivity(), "Repaypassword", "");
        String timestamp = TimeUtil.timeStamp();
        // The sign is built from the same name=value pairs that are sent as parameters. The sign
        // itself is added afterwards and is not part of its own input.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("mobile=" + Repaymobile);
        signList.add("password=" + Repaypassword);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: " + sign);
        ViseHttp.POST("https://api.service.example/app/payback_login")
                .addParam("mobile", Repaymobile)
                .addParam("password", Repaypassword)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject info = new JSONObject(data);
                    int code = info.optInt("code", -1);
                    // Any other code, including a missing one (optInt then yields -1), leaves the
                    // current merchant number unchanged.
                    if (code == 0) {
                        Gson gson = new Gson();
                        // getJSONObject throws JSONException when result is absent, and the catch
                        // below then only prints the stack trace.
                        RepaLoginModel repaLoginModel = gson.fromJson(info.getJSONObject("result").toString(), RepaLoginModel.class);
                        RepaymerchantNo = repaLoginModel.getMerchantNo();
                        SPUtils.putString(mContext, "RepaymerchantNo", RepaymerchantNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing, so the merchant number loaded from preferences
            // stays in effect.
            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }


    @OnClick({R.id.ll_binding_car, R.id.ll_shoper_ruzhu, R.id.ll_chang_pwd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_binding_car:
                // The login response arrives asynchronously, so a click before it lands uses
                // whatever merchant number init read from preferences.
                if (TextUtils.isEmpty(RepaymerchantNo)) {
                    startActivity(new Intent(getActivity(), CreditRepayBindingManagementActivity.class).putExtra("mtype", 1));
                } else {
                    startActivity(new Intent(getActivity(), CreditRepayBindingManagementActivity.class).putExtra("mtype", 2));
                }
                break;
            case R.id.ll_shoper_ruzhu:
                if (TextUtils.isEmpty(RepaymerchantNo)) {
                    startActivity(new Intent(getActivity(), CreditRepayJoinMiLianActivity.class).putExtra("mtype", 1));
                } else {
                    startActivity(new Intent(getActivity(), CreditRepayJoinMiLianActivity.class).putExtra("mtype", 2));
                }
                break;
            case R.id.ll_chang_pwd:
                startActivity(new Intent(getActivity(), CreditRepayFindPwdActivity.class));
                break;
        }
    }
}
