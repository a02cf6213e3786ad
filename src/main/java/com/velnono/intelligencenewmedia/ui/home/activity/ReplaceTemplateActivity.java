/*
 * Hosts a web page in an X5WebView whose address comes from the server, and lets that page upload
 * a file the user picks. init sets up the window and both web clients, then calls getUrl, which
 * posts a signed request and loads the returned URL on success. When the page asks for a file, a
 * chooser hook stores the page's callback in uploadFile or uploadFiles and opens the system
 * picker. onActivityResult answers whichever callback is pending and clears it, and onDestroy
 * destroys the WebView.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class ReplaceTemplateActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;
    /**
     * This field holds the single-Uri callback from the openFileChooser hooks, and null means no
     * such request is pending.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * This field holds the Uri-array callback from onShowFileChooser, and null means no such
     * request is pending.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_replace_template;
    }

    @Override
    protected void init() {
        setCenterTitle("选择免费模板");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard starts hidden, and the window resizes when the keyboard opens so focused
        // fields in the page stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mWvContent.setWebChromeClient(new WebChromeClient() {
            // Each openFileChooser overload stores its single-Uri callback the same way and opens
            // the same picker, whichever signature the WebView calls.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
                KLog.e("openFileChooser 1");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                KLog.e("openFileChooser 2");
                uploadFile = uploadMsgs;
                openFileChooseProcess();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                KLog.e("openFileChooser 3");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                KLog.e("openFileChooser 4:" + filePathCallback.toString());
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                KLog.e(s);
                webView.loadUrl(s);
                return false;
            }
        });

        getUrl();
    }

    private void getUrl() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        // The signed list holds name=value pairs for uid, token, type and timestamp. A fixed
        // suffix is appended to the timestamp entry only, while the timestamp parameter is sent
        // plain, so the server has to rebuild the same list for sign to match.
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("type=7");
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Check&a=get_url")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "7")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // A code of 0 means result holds the page URL to load. Any other code
                        // shows the server's message as a toast, and onFail only logs, so the
                        // WebView stays empty in both cases.
                        if (data.getCode() == 0) {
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

    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode and the inner one on requestCode, and only request 0
        // is answered. Inside RESULT_OK the resultCode test below is always true, so result is
        // null only when data is null. The array callback then receives a one-element array
        // holding null.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        if (uploadFile != null) {
                            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                            uploadFile.onReceiveValue(result);
                            uploadFile = null;
                        }
                        if (uploadFiles != null) {
                            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                            uploadFiles.onReceiveValue(new Uri[]{result});
                            uploadFiles = null;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // On cancel both callbacks are answered with nothing and cleared.
            case RESULT_CANCELED:
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            // Any other result code leaves both callbacks pending and untouched.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWvContent != null) {
            mWvContent.destroy();
        }
    }
}
