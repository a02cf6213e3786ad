/*
 * Shows the album management web page inside an X5 WebView. init sets up the window, a URL
 * interceptor and file chooser hooks, then getUrl asks the server for the page address and loads
 * it. Name card links are swallowed. Image edit links become an AddAlbumsPhotoActivity launch
 * carrying the album id taken from the URL, and all other links load in the view. File inputs on
 * the page open a system content picker, and its result or a cancellation is passed back through
 * whichever callback the page supplied.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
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

/**
 * 相册
 */
public class AlbumsActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;

    private String mToken;
    private String mUId;

    /**
     * uploadFile holds the pending single-Uri callback of the older chooser form, and uploadFiles
     * holds the array form; each is set to null once its value has been delivered.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    protected int getMainView() {
        return R.layout.activity_albums;
    }

    @Override
    protected void init() {
        setCenterTitle("相册");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        // Uses a translucent window format and keeps the soft keyboard hidden at start, resizing
        // the layout when it appears.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(url);
                // Returning true for this URL stops the WebView from navigating. Because the check
                // uses contains, any trailing query text still matches.
                if (url.contains("http://mp.example/index.php?m=app&c=namecard&a=show&userid=")){
                    // 名片页面拦截，不加载
                } else if (url.contains("http://mp.example/index.php?m=&&m=&c=Photo&a=img_edit&pid=")) {
                    /*图片改图*/
                   String[] split =  url.split("&");
                    String pid = split[split.length-1];
                    String[] split1 = pid.split("=");
                    if (split1.length == 2){
                        String id = split1[1];
                        KLog.e(id);

                        Intent intent = new Intent(mContext, AddAlbumsPhotoActivity.class);
                        intent.putExtra("pid",id);
                        startActivity(intent);
                    }
                } else {
                    // Every other URL is loaded explicitly in this same view.
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });
        mWvContent.setWebChromeClient(new WebChromeClient() {

            // These overloads carry no @Override and match the older chooser signatures by name;
            // all of them store the single-Uri callback and open the same picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadFile = uploadMsgs;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                Log.i("test", "openFileChooser 2");
                uploadFile = uploadMsgs;
                openFileChooseProcess();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadFile = uploadMsgs;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });


        getUrl();
    }

    /*相册管理url*/
    private void getUrl() {
        // Uses the same signing layout as the photo screens, with type=0. A successful response
        // carries the page address in its result field.
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("type=0");
        signList.add("timestamp=" + timestamp + "YOUR_APP_SECRET");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Check&a=get_url")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "0")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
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
        // Accepts any MIME type that can be opened as a stream, and uses request code 0, which
        // onActivityResult matches.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (null != uploadFile) {
                        // data may be null here; the null result is then passed on to the page
                        // unchanged.
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (null != uploadFiles) {
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        // Wraps the single returned Uri in a one-element array, since the picker
                        // returns only one item.
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view when the activity is destroyed.
        if (mWvContent != null)
            mWvContent.destroy();
    }
}
