/*
 * Confirm-purchase screen for the online upgrade. It strikes through the original price, posts a
 * signed upgrade request as soon as the screen opens, and opens ConfirmOrderActivity when confirm
 * is tapped. The response is only written to the log.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class ServiceUpgradeOnlinePayActivity extends BaseTitleBarActivity {
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;

    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_service_upgrade_online_pay;
    }

    @Override
    protected void init() {
        setCenterTitle("确认购买");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        // setFlags replaces the whole flag set with strike-through only, so any flag set earlier,
        // such as anti-aliasing, is cleared on this paint.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        getData();
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // ConfirmOrderActivity is started without extras, so nothing from this screen or from the
        // request is passed to it.
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        startActivity(intent);
    }

    /**
     * Makes the online upgrade order that ConfirmOrderActivity shows.
     */
    private void getData() {
        String timestamp = TimeUtil.timeStamp();
        // The signed fields are uid, token, and the timestamp with a fixed suffix. The posted
        // parameters carry the plain timestamp plus the resulting sign, so both lists must change
        // together.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Upgrade&a=up_level_online")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e(data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
