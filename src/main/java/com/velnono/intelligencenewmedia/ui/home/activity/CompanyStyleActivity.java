/*
 * Asks the palette endpoint for a page address and shows that page in a WebView. Any navigation
 * the page then starts closes the screen. init reads uid and token, configures the WebView and
 * installs the interceptor before getData starts the request, so the interceptor is in place when
 * the page loads.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.model.CompanyStyleModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 公司色调与风格Activity
 */

public class CompanyStyleActivity extends BaseTitleBarActivity {
    @BindView(R.id.wv_content)
    WebView mWvContent;
    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_company_style;
    }

    @Override
    protected void init() {
        setCenterTitle("公司色调与风格");

        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        WebSettings settings = mWvContent.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(url);
                finish();
                return true;
            }
        });

        getData();
    }

    /**
     * 获取页面
     */
    private void getData() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // The signature covers uid, token and timestamp in the same order they are posted. The
        // timestamp entry carries a suffix that is signed but never sent.
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=palette")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CompanyStyleModel>>() {
                    @Override
                    public void onSuccess(ApiResult<CompanyStyleModel> data) {
                        KLog.e(data);
                        // A non-zero code is ignored without any message. On code 0 the wrapped
                        // CompanyStyleModel supplies the address to load.
                        if (data.getCode() == 0) {
                            mWvContent.loadUrl(data.getData().getURL());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request is only logged, leaving the WebView blank.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
