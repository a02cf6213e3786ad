/*
 * Shows a template colour-editing web page in an X5WebView and connects the page's file-upload
 * requests to the system content picker. The chrome client keeps whichever callback the page
 * supplies (a single-Uri one from the openFileChooser variants, an array one from
 * onShowFileChooser) and starts a chooser with request code 0. onActivityResult later hands the
 * picked Uri, or null on cancel, to the pending callback and clears it. The web client closes the
 * screen when the page navigates to the member index URL and keeps every other URL inside the same
 * view.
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
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.widget.X5WebView;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EditTemplateActivity extends BaseTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;

    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_edit_template;
    }

    /**
     * Pending upload callbacks. Each is set when the page asks for a file and reset to null once a
     * result or cancellation has been delivered, so a later result is not sent to a stale
     * callback.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    protected void init() {
        setCenterTitle("自定义配色");

        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        // Resize mode shrinks the page when the keyboard opens so that focused inputs stay
        // visible, and the hidden state keeps the keyboard closed when the screen first appears.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mWvContent.setWebChromeClient(new WebChromeClient() {


            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("test", "openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                // Returning true tells the web view that this activity will answer
                // filePathCallback; onActivityResult does this for both picked and cancelled
                // results.
                return true;
            }
        });

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isBackLogin = false;
                KLog.e(url);
                // An exact string match, so the same page with any extra or reordered query part
                // is not treated as the exit URL.
                if ("http://portal.example/index.php?m=&c=Member&a=index".equals(url)) {
                    // Returning true here marks the navigation as handled, so the web view does
                    // not load the exit page before the activity closes.
                    finish();
                    isBackLogin = true;
                } else {
                    // Other links are loaded into this view instead of being passed to an outside
                    // browser.
                    view.loadUrl(url);
                    isBackLogin = false;
                }
                return isBackLogin;
            }
        });

        // The page is keyed by the stored uid; if no uid was saved, the parameter is sent empty.
        mWvContent.loadUrl("http://portal.example/index.php?m=&c=Namecard&a=limitedtemplate&userid=" + mUId);
    }

    private void openFileChooseProcess() {
        // Accepts any openable content type, so the page receives whatever the user chooses, not
        // only images.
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
                        // When the picker returns no data the callback still receives null, so the
                        // page is not left waiting.
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (null != uploadFiles) {
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        // The array callback always gets a one-element array, even when that
                        // element is null.
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadFile) {
                // Delivering null reports "no file" to the page; both callbacks are checked
                // because either variant may be pending.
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
        if (mWvContent != null) {
            // Releases the web view's resources when the screen is torn down.
            mWvContent.destroy();
        }
    }
}
