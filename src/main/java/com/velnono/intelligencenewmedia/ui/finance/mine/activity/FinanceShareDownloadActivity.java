/*
 * Fetches a share QR code image for the signed-in user, shows it with an invitation line, and lets
 * the user save it to the gallery or open a share dialog. init reads the stored token and user id,
 * and getData posts a signed request; on success it fills mUrl, loads the image into the view and
 * sets the nickname text. Saving runs returnBitMap and saveImageToPhotos on a worker thread, and
 * they report back through mHandler, which shows toasts and restores the save button on the main
 * thread. mUrl is the shared link: saving refuses to start until a successful response has filled
 * it.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.ShareDownloadModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.ShareDialog;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 分享并下载
 *
 */

public class FinanceShareDownloadActivity extends BaseFinanceTitleBarActivity {
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.btn_save)
    TextView mSaveBtn;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Read once in init and sent, with a timestamp and signature, in the QR request.
     */
    private String mToken;
    private String mUid;
    /**
     * Absolute image URL; it stays null until a response with code 0 arrives, and the save button
     * checks it before downloading.
     */
    private String mUrl;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_share_download;
    }

    @Override
    protected void init() {
        setCenterTitle("扫码下载");
        //初始化token、uid
        mToken = SPUtils.getString(mContext, "finance_token", "");
        // Both values fall back to empty strings when nothing is stored, and the request is still
        // sent with them.
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        //请求二维码
        getData();
    }

    @OnClick({R.id.btn_save, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                //保存二维码
                if (TextUtils.isEmpty(mUrl)) {
                    ToastUtil.showShortToast("未获取到二维码，请稍后再试");
                } else {
                    // Downloading and writing the file are blocking network and disk work, so they
                    // run off the main thread; results come back through mHandler because views
                    // must not be touched from here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // returnBitMap gives null on any download or decode failure, and
                            // saveImageToPhotos turns that into SAVE_FAILURE.
                            Bitmap bitmap = returnBitMap(mUrl);
                            saveImageToPhotos(mContext, bitmap);
                        }
                    }).start();
                }
                break;
            case R.id.btn_share:
                //分享二维码
                new ShareDialog(mContext, R.style.dialog, new ShareDialog.OnShareListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean wechatFriend) {
                        if (wechatFriend) {
                            ToastUtil.showShortToast("分享到微信好友");
                        } else {
                            ToastUtil.showShortToast("分享到微信朋友圈");
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    private void getData() {
        String mTimeStamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("timestamp=" + mTimeStamp);
        // The signature is computed over these three name=value pairs, so the list and the posted
        // params below must stay in step whenever one of them changes.
        String mSign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://api.example/api_paycard/getShareQrImg")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", mTimeStamp)
                .addParam("sign", mSign)
                .request(new ACallback<ApiResult<ShareDownloadModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ShareDownloadModel> data) {
                        KLog.e(data);
                        // Only code 0 updates the screen. Other codes and onFail just log, which
                        // leaves mUrl null, so saving stays blocked.
                        if (data.getCode() == 0) {
                            // The response holds a relative path in mqr. The host is prefixed to
                            // form the absolute URL used by both the image loader and the save
                            // download.
                            mUrl = "http://api.example/" + data.getData().getInfo().getMqr();

                            LoaderManager.getLoader().loadNet(mIvQrCode, mUrl);
                            mTvName.setText(data.getData().getInfo().getNickname() + "邀请您加入乾赞");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    //保存二维码相关
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's looper, where the worker thread's messages can update views safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // SAVE_SUCCESS and SAVE_FAILURE both show a toast and make the save button clickable
            // again.
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtil.showShortToast("图片保存成功,请到相册查找");
                    mSaveBtn.setClickable(true);
                    break;
                case SAVE_FAILURE:
                    ToastUtil.showShortToast("图片保存失败,请稍后再试...");
                    mSaveBtn.setClickable(true);
                    break;
                case SAVE_BEGIN:
                    ToastUtil.showShortToast("开始保存图片...");
                    mSaveBtn.setClickable(false);
                    break;
            }
        }
    };

    /**
     * Writes bmp as a JPEG into a folder on external storage, named after the current millisecond,
     * for example <millis>.jpg. It then registers the file with MediaStore, asks the media scanner
     * to index it, and posts exactly one result message on each path.
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // download failed, nothing to save
        if (bmp == null) {
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // The result of mkdir is not checked. If the folder is missing, the write below throws and
        // is only logged, and the MediaStore step then reports the failure.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality the compress call accepts.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage throws FileNotFoundException if the file cannot be opened. That is the
            // path that ends with SAVE_FAILURE after an earlier write error.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }

        // The scan broadcast for the file URI lets gallery apps pick up the copy in appDir as
        // well.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * Opens a plain HttpURLConnection and decodes the response body. It returns null for a
     * malformed URL, an I/O error, or data that BitmapFactory cannot decode. It blocks, so it must
     * not be called on the main thread.
     */
    public static final Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
