/*
 * Shows a page whose address the server supplies. init configures the WebView and its link
 * handling, then getUrl asks for the page address in a signed POST of uid, token and type 6. It
 * loads the address when the reply has code 0. Links inside the page keep loading in the same view
 * until one equals a fixed company index address, which closes the activity instead.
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
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * description：公司背景音乐
 */

public class CompanyBackgroundMusicActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    WebView mWvContent;
    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_company_background_music;
    }

    @Override
    protected void init() {
        setCenterTitle("背景音乐");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        WebSettings webSettings = mWvContent.getSettings();
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(url);
                boolean jumpAddress = false;
                // Only an exact string match closes the screen; any variant of this address is
                // loaded like any other link.
                if ("http://mp.sample.example/index.php?m=&c=Company&a=index".equals(url)) {
                    jumpAddress = true;
                    finish();
                } else {
                    // Loading the link here keeps navigation inside this view instead of passing
                    // it elsewhere.
                    view.loadUrl(url);
                }
                return jumpAddress;
            }
        });
        // This is called last so the WebViewClient is already set when the returned page starts
        // loading.
        getUrl();
    }

    private void getUrl() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // 6.背景音乐
        signList.add("type=" + 6);
        // The suffix goes only into the signed entry, not into the timestamp parameter sent below.
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        //签名
        String sign = GetSignUtil.getSign(signList);
        // The type is signed as type=6 and sent as "6", so the signed text and the parameter
        // agree.
        ViseHttp.POST("index.php?m=AppMobile&c=Check&a=get_url")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "6")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // On code 0 the result field is taken as the page address; other codes
                        // toast the server message and leave the view empty.
                        if (data.getCode() == 0) {
                            mWvContent.loadUrl(data.getResult());
                        } else {
                            ToastUtil.showShortToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, so the page stays empty and the user gets no
                        // message.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }
}
