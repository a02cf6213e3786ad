/*
 * Loads the customer-service and investment phone numbers with a signed POST whose only parameter
 * is the timestamp. It shows them in two text views and keeps them in fields. Tapping either row
 * opens a confirmation dialog, and on confirm places a call to the number stored for that row.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.ContactModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.CommomDialog;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * @desc: 联系我们
 */

public class FinanceContactActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_attracting_investment_tel)
    TextView mTvAttractingInvestmentTel;
    @BindView(R.id.tv_service_tel)
    TextView mTvServiceTel;

    /**
     * Set only by a successful reply (code 0); until then both are null.
     */
    private String mServiceTel;
    private String mAttractingInvestmentTel;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_contact;
    }

    @Override
    protected void init() {
        setCenterTitle("联系我们");
        getData();
    }

    @OnClick({R.id.ll_service, R.id.ll_attract_investment})
    public void onClick(View view) {
        // Both rows share this handler, and the view id picks which stored number is called.
        switch (view.getId()) {
            case R.id.ll_service:
                // The dialog is dismissed whether or not the user confirms; only confirm starts
                // the call.
                new CommomDialog(mContext, R.style.dialog, "您确定拨打电话？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // and Android requires the CALL_PHONE permission for it; the dialog
                            // above is the only confirmation step.
                            Intent intentPhone = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + mServiceTel));
                            startActivity(intentPhone);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                break;
            case R.id.ll_attract_investment:
                new CommomDialog(mContext, R.style.dialog, "您确定拨打电话？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent intentPhone = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + mAttractingInvestmentTel));
                            startActivity(intentPhone);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                break;
        }
    }

    private void getData() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> sortList = new ArrayList<>();
        sortList.add("timestamp=" + timestamp);
        // The sign covers only the timestamp, the one other parameter posted.
        String sign = GetSignUtil.getSign2(sortList);
        ViseHttp.POST("http://api.example/app/getContact")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ContactModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ContactModel> data) {
                        KLog.e(data);
                        // A non-zero code leaves both numbers and text views unchanged; failures
                        // are only logged.
                        if (data.getCode() == 0) {
                            mServiceTel = data.getData().getKefu();
                            mAttractingInvestmentTel = data.getData().getMerchant();
                            mTvServiceTel.setText(mServiceTel);
                            mTvAttractingInvestmentTel.setText(mAttractingInvestmentTel);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
