/*
 * Shows the signed-in user's account details (holder name, ID number, phone, bank card and bank)
 * and lets them start a change. init reads the token and user id from stored preferences. onResume
 * then requests the account data each time the screen comes to the front, fills the five text
 * views and caches the name and ID number. The change button passes those cached values to the
 * authentication screen, so they hold real values only after a request has succeeded.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.AccountModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class FinanceAccountActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_business_name)
    TextView mTvBusinessName;
    @BindView(R.id.tv_identity_card_no)
    TextView mTvIdentityCardNo;
    @BindView(R.id.tv_phone_no)
    TextView mTvPhoneNo;
    @BindView(R.id.tv_bank_card_no)
    TextView mTvBankCardNo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;

    /**
     * Token and user id are set in init. Name and ID number are filled by a successful response
     * and forwarded by onClick.
     */
    private String mToken, mUid, mName, mIdNo;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_account;
    }

    @Override
    protected void init() {
        setCenterTitle("我的账户");

        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();
    }

    @OnClick(R.id.btn_change)
    public void onClick() {
        Intent intent = new Intent(mContext, AuthenticationActivity.class);
        intent.putExtra("isChange", true);
        intent.putExtra("name", mName);
        intent.putExtra("idNo", mIdNo);
        startActivity(intent);
    }

    private void getData() {
        String timestamp = TimeUtil.timeStamp();

        // The signature list holds each posted parameter except sign as "name=value", in the order
        // token, user_id, timestamp. Every value here must match what is sent.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);

        String sign = GetSignUtil.getSign2(signList);

        ViseHttp.POST("https://finance.example/api_paycard/getBankInfo")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<AccountModel>>() {
                    @Override
                    public void onSuccess(ApiResult<AccountModel> data) {
                        KLog.e(data);
                        // Only code 0 updates the fields. Other codes leave the previous text and
                        // cached values as they were.
                        if (data.getCode() == 0) {
                            mName = data.getData().getHold_name();
                            mIdNo = data.getData().getId_card_number();
                            mTvBusinessName.setText("店铺信息：" + mName);
                            mTvIdentityCardNo.setText("身份证号：" + mIdNo);
                            mTvPhoneNo.setText("手机号码：" + data.getData().getBank_hold_mobile());
                            mTvBankCardNo.setText("银行卡号：" + data.getData().getBank_card_num());
                            mTvBankName.setText("银行名称：" + data.getData().getBank_branch());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
