/*
 * Shows the operation guide in a WebView. It signs a request with the stored uid and token, asks
 * the server for the guide's address, and loads the returned URL. Links tapped in the page load in
 * the same view and are counted in depth, which the toolbar back button uses to step back before
 * closing the screen.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:操作指南界面
 */
public class InstructionsActivity extends BaseTitleBarActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Count of in-page link loads not yet undone by the back button: raised in
     * shouldOverrideUrlLoading and lowered before each goBack, so 0 means the guide page itself is
     * showing.
     */
    private int depth;

    @Override
    protected int getMainView() {
        return R.layout.activity_instructions;
    }

    @Override
    protected void init() {
        setCenterTitle("操作指南");
        // The view is set up before the URL is requested, so the page loaded in the callback
        // already runs scripts and has its links counted.
        iniData();
        iniUrl();
    }

    private void iniData() {
        mWebView.getSettings().setJavaScriptEnabled(true);//设置WebView属性，可以运行Java脚本
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true skips the WebView's own handling, since the URL is loaded here
                // and counted as one more step back.
                depth++;
                view.loadUrl(url);
                return true;
            }
        });

    }

    private void iniUrl() {

        String times = TimeUtil.timeStamp();

        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(this, "uid", ""));
        list.add("token=" + SPUtils.getString(this, "token", ""));
        list.add("type=" + "2");
        // Only the signing list gets the constant suffix after the timestamp; the request sends
        // the bare value.
        list.add("timestamp=" + times + "SIGN_SALT_PLACEHOLDER");

        String sign = GetSignUtil.getSign(list);

        ViseHttp.POST("index.php?m=AppMobile&c=Sell&a=get_url")
                .addParam("uid", SPUtils.getString(this, "uid", ""))
                .addParam("token", SPUtils.getString(this, "token", ""))
                .addParam("type", "2")
                .addForm("timestamp", times)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject informaObject = new JSONObject(data);
                            int code = informaObject.optInt("code", -1);
                            // Only code 0 loads a page; another code, a missing code (read as -1)
                            // or a parse error leaves the view empty.
                            if (code == 0) {
                                String url = informaObject.optString("result");
                                mWebView.loadUrl(url);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });

    }


    @Override
    protected void initToolbarListener(Toolbar toolbar) {
        super.initToolbarListener(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One step back per followed link; the guide page itself leaves the screen.
                if (depth > 0) {
                    // For example, after two links, two presses go back twice and the third press
                    // finishes.
                    depth--;
                    mWebView.goBack();
                } else if (depth == 0) {
                    finish();
                }

            }
        });
    }
}
