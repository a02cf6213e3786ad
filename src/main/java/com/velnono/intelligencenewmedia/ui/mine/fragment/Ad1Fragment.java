/*
 * Edits one advertisement record of type 1: its link, its uploaded image and an on/off flag. On
 * init, inidata loads the record into the text field, the image view and the switch icon. A
 * local-broadcast receiver is also registered, so a picked image path triggers uploadImage, and
 * the file name it returns replaces uploadimg. Saving and tapping the switch both go through
 * updata, which posts the current link, uploadimg and boxpage. boxpage is the flag to send, while
 * checkbox is the last state the server confirmed, and the two match again after a successful
 * save.
 */
package com.velnono.intelligencenewmedia.ui.mine.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.main.model.UploadImageModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad1Fragment extends BaseFragment {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.et_url)
    EditText et_url;
    /**
     * Holds the link as loaded; updata overwrites it from the text field each time it runs.
     */
    private String ad_link;
    /**
     * Server file name of the image; it is shown by prefixing the media host and is posted as is
     * by updata.
     */
    private String uploadimg;
    /**
     * Last flag state confirmed by the server, from the load or a successful save; on load, 1
     * shows sb_open and any other value shows sb_close.
     */
    private int checkbox;
    private PromptDialog mDialog;
    /**
     * Flag value that updata sends; copied from checkbox on load and flipped by the switch before
     * its save.
     */
    private int boxpage;
    private Secnd_Recevier secnd_Recevier;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_ad1;
    }

    @Override
    protected void init() {
        super.init();
        // The cast requires the fragment's context to be an Activity.
        mDialog = new PromptDialog((Activity) mContext);
        inidata();
        RegisterBR();
    }

    @OnClick({R.id.btn_save, R.id.btn_back, R.id.iv_check,R.id.iv_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Sends boxpage as it stands, which equals checkbox unless an earlier switch save
                // did not succeed.
                updata();
                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.iv_check:
                // Example: with checkbox 1, boxpage becomes 0 and the post carries checkbox=0. The
                // icon stays sb_open until the reply has code 0; then checkbox becomes 0 and
                // sb_close is shown.
                if(checkbox==1){
                    boxpage = 0;
                }else {
                    boxpage = 1;
                }
                updata();
                break;
            case R.id.iv_image:
                Toast.makeText(mContext, "aaa", Toast.LENGTH_SHORT).show();
                // Opens a single-image picker with camera capture and compression. It is created
                // from the Activity, so the result goes to the Activity under request code 188,
                // not to this fragment.
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)
                        .compressGrade(4)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath("/CustomPath")
                        .compress(true)
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                        .previewEggs(true)
                        .forResult(188);
                break;
            default:
                break;
        }
    }

    /**
     * Signs uid, token, type=1 and the salted timestamp in that order, then posts the same values,
     * with the bare timestamp, as form fields.
     */
    private void inidata() {
        String timestamp;
        String sign;
        ArrayList<String> list;
        timestamp = TimeUtil.timeStamp();
        list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=1");
        list.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_list")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 1)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // getJSONObject throws JSONException if result is missing; the
                                // catch below absorbs it and leaves the views unfilled.
                                JSONObject result = jsonObject.getJSONObject("result");
                                if (result != null) {
                                    // The reply key is "ad-link", while updata posts the link
                                    // under "link".
                                    ad_link = result.optString("ad-link");
                                    uploadimg = result.optString("uploadimg");
                                    // Defaults to 0 when absent, so a missing flag shows the
                                    // switch as off.
                                    checkbox = result.optInt("checkbox");
                                    // Starts the value to send in step with the loaded state.
                                    boxpage = checkbox;
                                    et_url.setText(ad_link);
                                    Glide.with(mContext).load("http://media.example/" + uploadimg).into(iv_image);
                                    if (checkbox == 1) {
                                        iv_check.setImageResource(R.mipmap.sb_open);
                                    } else {
                                        iv_check.setImageResource(R.mipmap.sb_close);
                                    }
                                }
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

    private void updata() {
        // The trimmed text the user typed, not the loaded link, is what gets signed and posted.
        ad_link = et_url.getText().toString().trim();
        String timestamp;
        String sign;
        ArrayList<String> list;
        timestamp = TimeUtil.timeStamp();
        list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=1");
        list.add("checkbox=" + boxpage);
        list.add("link=" + ad_link);
        // If neither the load nor an upload has set uploadimg, it is still null here and the
        // signed entry reads "uploadimg=null".
        list.add("uploadimg=" + uploadimg);
        list.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_edit")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 1)
                .addForm("checkbox", boxpage)
                .addForm("link", ad_link)
                .addForm("uploadimg", uploadimg)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                ToastUtil.showShortToast("保存成功");
                                // checkbox and the icon change only on code 0; otherwise boxpage
                                // keeps the attempted value and the next save sends it again.
                                if (boxpage == 0) {
                                    checkbox = 0;
                                    iv_check.setImageResource(R.mipmap.sb_close);
                                } else if (boxpage == 1) {
                                    checkbox = 1;
                                    iv_check.setImageResource(R.mipmap.sb_open);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("fuckxxxx",errMsg.toString());
                    }
                });

    }

    /**
     * Shows a loading dialog, then sends the file as multipart field "file" with the signed uid,
     * token, type=ad and timestamp. The new file name is kept only in uploadimg; the ad record
     * changes when the user saves.
     */
    private void uploadImage(File file) {
        mDialog.showLoading("图片上传中...");
        String timestamp;
        String sign;
        ArrayList<String> lists;
        timestamp = TimeUtil.timeStamp();
        lists = new ArrayList<>();
        lists.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        lists.add("token=" + SPUtils.getString(mContext, "token", ""));
        lists.add("type=ad");
        lists.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        sign = GetSignUtil.getSign(lists);
        ViseHttp.UPLOAD("index.php?m=AppMobile&c=Check&a=upload_img", new UCallback() {
            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                // The dialog closes once progress reports exactly 100.0; the request's failure
                // callback below also closes it.
                if (percent == 100.0f) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        })
                .addParam("uid", SPUtils.getString(mContext, "uid", ""))
                .addParam("token", SPUtils.getString(mContext, "token", ""))
                .addParam("type", "ad")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .addFile("file", file)
                .request(new ACallback<ApiResult<UploadImageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<UploadImageModel> data) {
                        KLog.e("upload success:" + data);
                        // On code 0 the returned file name replaces uploadimg and the image view
                        // loads the new file.
                        if (data.getCode() == 0) {
                            uploadimg = data.getData().getFileName();
                            Glide.with(mContext).load("http://media.example/" + uploadimg).into(iv_image);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        mDialog.dismiss();
                        ToastUtil.showShortToast("上传失败！");
                        KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }

    //广播接收器
    class Secnd_Recevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "url" extra holding a local file path; without it the extra is null and
            // new File throws NullPointerException.
            String url = intent.getStringExtra("url");
            uploadImage(new File(url));
        }
    }

    private void RegisterBR() {
        secnd_Recevier = new Secnd_Recevier();
        // Only broadcasts with action "ad1" that are sent through LocalBroadcastManager inside
        // this app reach the receiver.
        IntentFilter intentFilter = new IntentFilter("ad1");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(secnd_Recevier, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in init, so no broadcast calls uploadImage after the view
        // is gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(secnd_Recevier);
    }
}
