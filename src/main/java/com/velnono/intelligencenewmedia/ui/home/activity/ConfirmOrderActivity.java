/*
 * Loads an upgrade order when the screen opens and asks the server to pay it when the pay button
 * is clicked. Both paths go through order, which signs uid, token, pay and timestamp and posts
 * them. The reply is either shown as a toast message or fills the order text with id, level, price
 * and status.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.view.View;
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
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单：显示在线升级订单，支付由服务器决定是否完成
 */
public class ConfirmOrderActivity extends BaseTitleBarActivity {

    @BindView(R.id.tv_order)
    TextView mTvOrder;

    @Override
    protected int getMainView() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void init() {
        setCenterTitle("确认订单");
        // Pay 0 only fetches the order for display.
        order("0");
    }

    @OnClick(R.id.tv_pay)
    public void onClick(View view) {
        // Pay 1 asks the server to pay; the view then shows whatever status the server returns.
        order("1");
    }

    /**
     * 在线升级订单；pay 为 1 时支付
     */
    private void order(String pay) {
        String uid = SPUtils.getString(mContext, "uid", "");
        String token = SPUtils.getString(mContext, "token", "");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + uid);
        signList.add("token=" + token);
        signList.add("pay=" + pay);
        // The sign input appends a fixed suffix to the timestamp while the param sends it bare;
        // the entry order matches the params below.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        ViseHttp.POST("index.php?m=AppMobile&c=Upgrade&a=up_level_online")
                .addParam("uid", uid)
                .addParam("token", token)
                .addParam("pay", pay)
                .addParam("timestamp", timestamp)
                .addParam("sign", GetSignUtil.getSign(signList))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            // A missing code defaults to -1, so it takes the failure path and
                            // shows the message, which is empty if there is none.
                            if (info.optInt("code", -1) != 0) {
                                ToastUtil.showShortToast(info.optString("message"));
                                return;
                            }
                            JSONObject order = info.getJSONObject("result");
                            // Any status other than exactly paid, including a missing one, shows
                            // 未支付; orderId A1, level 2, price 99 and status paid give four lines
                            // ending in 状态：已支付.
                            mTvOrder.setText("订单号：" + order.optString("orderId") + "\n升级：" + order.optString("level")
                                    + "\n金额：￥" + order.optString("price") + "\n状态：" + ("paid".equals(order.optString("status")) ? "已支付" : "未支付"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
