/*
 * Asks the server for a page address of type 5 and shows it in a WebView, turning two known link
 * targets into native screens. init reads uid and token, configures the WebView, installs the link
 * interceptor, then calls getUrl. The fetched page and the interceptor are linked only by the
 * addresses the page navigates to.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 公司官网Activity
 */

public class CompanyOfficialWebsiteActivity extends BaseTitleBarActivity {
    @BindView(R.id.wv_content)
    WebView mWvContent;
    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_company_official_website;
    }

    @Override
    protected void init() {
        setCenterTitle("公司官网");

        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        // Wide viewport with overview mode fits the page to the screen width. Network images are
        // allowed and JavaScript is on for the loaded page.
        WebSettings settings = mWvContent.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(url);
                if ("http://mp.media-app.example/index.php?m=Home&c=Company&a=index".equals(url)) {
                    Intent intent = new Intent(mContext, CreateWebActivity.class);
                    startActivity(intent);
                    finish();
                } else if (url.contains("http://mp.media-app.example/index.php?m=Home&c=Recommend&a=index&id=")) {
                    Intent intent = new Intent(mContext, RecommendActivity.class);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });

        getUrl();
    }

    private void getUrl() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // type must be "5" both in the signed list and in the posted parameter, or the signature
        // will not match.
        signList.add("type=5");
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Check&a=get_url")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "5")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // On code 0 the result string is the page address to load; otherwise only
                        // the server's message is shown.
                        if (data.getCode() == 0) {
                            mWvContent.loadUrl(data.getResult());
                        } else {
                            ToastUtil.showShortToast(data.getMessage());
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
