/*
 * Shows an "about us" page. init sets the title and sends one signed POST request. When the
 * response code is 0, the returned about text is rendered as HTML into the single text view.
 * Failures and non-zero codes are only logged, so the text view keeps whatever the layout gave it.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.AboutModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class FinanceAboutActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_about;
    }

    @Override
    protected void init() {
        setCenterTitle("关于我们");

        getData();
    }

    /**
     * The list holds a single "timestamp=<value>" entry because the timestamp is the only
     * parameter sent besides sign. The same timestamp string must go into both the list and the
     * request.
     */
    private void getData(){
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("timestamp=" + timestamp);

        String sign = GetSignUtil.getSign2(signList);

        ViseHttp.POST("http://finance.example/app/getAbout")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<AboutModel>>() {
                    @Override
                    public void onSuccess(ApiResult<AboutModel> data) {
                        KLog.e(data);
                        // Code 0 is treated as success. Any other code leaves the view unchanged
                        // and shows the user nothing.
                        if (data.getCode() == 0){
                            mTvContent.setText(Html.fromHtml(data.getData().getAbouts()));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
