/*
 * Shows a greeting card list page in a WebView. getUrl signs uid, token, type=1 and timestamp,
 * posts them to the Check get_url endpoint, and on code 0 loads the returned URL. The
 * WebViewClient set in init watches later navigation. It closes the screen on the company index
 * URL and opens MyBusinessCardActivity for namecard show URLs, while other links load inside the
 * same WebView. The client is installed before getUrl starts any page load.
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

public class GreetingCardActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    WebView mWvContent;
    private String mUId;
    private String mToken;

    @Override
    protected int getMainView() {
        return R.layout.activity_greeting_card;
    }

    @Override
    protected void init() {
        setCenterTitle("贺卡列表");
        mIvRight.setImageResource(R.mipmap.baocun);
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A wide viewport with overview mode zooms the page out to fit its width, and JavaScript
        // is enabled for the page's scripts.
        webSettings.setJavaScriptEnabled(true);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                KLog.e(url);
                // 如果url是我们拦截的url，则做相应的操作，return true
                if ("http://media.example/index.php?m=&c=Company&a=index".equals(url)) {
                    // Only an exact match of the company index URL closes the screen.
                    finish();
                } else if (url.contains("http://media.example/index.php?m=app&c=namecard&a=show&userid=")) {
                    // Any URL containing the namecard show prefix matches whatever userid follows,
                    // for example ...userid=42. The card screen is opened with no extras.
                    Intent intent = new Intent(mContext, MyBusinessCardActivity.class);
                    startActivity(intent);
                } else {
                    // 否则，按照原WebView行为执行，输入url，打开此页面
                    view.loadUrl(url);
                    return false;
                }

                // Returning true for both intercepted URLs stops the WebView from navigating to
                // them.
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
        // type=1 is part of the signed list and is also sent as the type parameter.
        signList.add("type=1");
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp
                .POST("index.php?m=AppMobile&c=Check&a=get_url")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "1")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // On code 0 the result string is taken as the URL to open. Otherwise
                            // only the server's message is shown.
                            mWvContent.loadUrl(data.getResult());
                        } else {
                            ToastUtil.showShortToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
