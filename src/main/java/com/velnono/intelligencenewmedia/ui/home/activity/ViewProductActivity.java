/*
 * Shows a product page in an X5 web view whose address is fetched from the server. init reads the
 * saved uid and token, installs a client that routes two kinds of page links to native screens,
 * and then calls getUrl. The request is signed through GetSignUtil over the same uid, token and
 * type values it posts, and on success the returned address is loaded into the view.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.WindowManager;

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
import com.velnono.intelligencenewmedia.widget.X5WebView;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class ViewProductActivity extends BaseTitleBarActivity {
    @BindView(R.id.wv_content)
    X5WebView mWvContent;

    private String mUId;
    private String mToken;

    @Override
    protected int getMainView() {
        return R.layout.activity_view_product;
    }

    @Override
    protected void init() {
        setCenterTitle("产品展示");
        // Empty strings are used when nothing is saved, and they are still posted and signed.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                KLog.e(s);
                if (s.contains("http://www.media-app.example/index.php?m=app&c=namecard&a=show&userid=")) {
                    Intent intent = new Intent(mContext, MyBusinessCardActivity.class);
                    startActivity(intent);
                } else if (s.contains("http://www.media-app.example/index.php?m=home&c=recommend&a=index&id=")) {
                    Intent intent = new Intent(mContext, RecommendActivity.class);
                    startActivity(intent);
                } else {
                    webView.loadUrl(s);
                    return false;
                }
                return true;
            }
        });

        getUrl();
    }

    private void getUrl() {
        String timeStamp = TimeUtil.timeStamp();
        ArrayList<String> params = new ArrayList<>();
        params.add("uid=" + mUId);
        params.add("token=" + mToken);
        params.add("type=" + 10);
        // Only the signed copy has the suffix appended to the timestamp; the posted timestamp
        // parameter carries the bare value.
        params.add("timestamp=" + timeStamp + "YOUR_SIGN_SECRET");
        String sign = GetSignUtil.getSign(params);

        ViseHttp.POST("index.php?m=AppMobile&c=Check&a=get_url")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "10")
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // Code 0 means the result holds the page address; any other code shows the
                        // server's message and nothing is loaded.
                        if (data.getCode() == 0) {
                            mWvContent.loadUrl(data.getResult());
                        } else {
                            ToastUtil.showShortToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, so the user sees no message and no page.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
