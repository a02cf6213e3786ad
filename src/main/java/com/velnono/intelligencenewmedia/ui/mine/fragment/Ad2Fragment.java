/*
 * Edits the type-2 advertisement: a link, two titles, an image and an on/off switch. init creates
 * the loading dialog, loads the stored values from the list endpoint into the views, and registers
 * a local receiver. Save, or a tap on the switch, posts everything back to the edit endpoint.
 * Tapping the image opens a gallery picker. Secnd_Recevier uploads any file path that arrives on
 * the "ad2" broadcast, and uploadimg keeps the returned file name until the next save. Every
 * request carries a timestamp and a sign built from a list that mirrors its form fields.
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

public class Ad2Fragment extends BaseFragment {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.et_one_title)
    EditText et_one_title;
    @BindView(R.id.et_two_title)
    EditText et_two_title;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    /**
     * Switch state last confirmed by the server, either from the initial load or from a successful
     * save; 1 shows the on icon and any other value shows off.
     */
    private int checkbox;
    /**
     * Switch state that the next save sends. It equals checkbox after a load and after a
     * successful save, and differs only after a toggle the server has not accepted.
     */
    private int boxpage;
    /**
     * These three fields are filled from the server on load and re-read from the text fields at
     * save time; they do not follow the user's typing in between.
     */
    private String ad_link;
    private String main;
    private String vice;
    /**
     * Server file name of the image. It is null until the load or an upload sets it, and it is
     * sent with every save.
     */
    private String uploadimg;
    private PromptDialog mDialog;
    /**
     * Registered in init and unregistered in onDestroyView.
     */
    private Secnd_Recevier secnd_recevier;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_ad2;
    }

    @Override
    protected void init() {
        super.init();
        // The dialog is created before the receiver is registered because the receiver calls
        // uploadImage, which shows the dialog.
        mDialog = new PromptDialog((Activity) mContext);
        inidata();
        RegisterBR();
    }


    @OnClick({R.id.btn_save, R.id.btn_back, R.id.iv_check, R.id.iv_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                updata();
                break;
            case R.id.btn_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.iv_check:
                // The switch does not flip locally. boxpage gets the opposite of the confirmed
                // state and is saved at once, which also saves whatever is in the text fields.
                // Example: checkbox 1 gives boxpage 0. If that save fails, checkbox stays 1, so
                // the next tap asks for 0 again.
                if (checkbox == 1) {
                    boxpage = 0;
                } else {
                    boxpage = 1;
                }
                updata();
                break;
            case R.id.iv_img:
                Toast.makeText(mContext, "aaa", Toast.LENGTH_SHORT).show();
                // Opens a single-image gallery picker from the host Activity with request code 1;
                // the upload itself starts from Secnd_Recevier, not from here.
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 选择模式
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)// 压缩档次
                        .isCamera(true)// 是否显示拍照按钮 ture or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// 图片列表综合尺寸倍率，可提高或降低空间以及图片缩放效果
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩 true or false
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片 长按保存
                        .forResult(1);
                break;
        }
    }


    /**
     * Reads the three text fields and posts them with boxpage and uploadimg. The signed list must
     * hold exactly the values the form sends. Only the signed timestamp entry gets the suffix; the
     * form sends the bare timestamp. Change both sides together or the sign no longer matches the
     * posted values.
     */
    private void updata() {
        ad_link = et_url.getText().toString().trim();
        main = et_one_title.getText().toString().trim();
        vice = et_two_title.getText().toString().trim();


        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=2");
        list.add("checkbox=" + boxpage);
        list.add("main=" + main);
        list.add("vice=" + vice);
        list.add("link=" + ad_link);
        // String concatenation turns a null uploadimg into the text "null" in this signed entry.
        list.add("uploadimg=" + uploadimg);
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);
        Log.e("fuckxxx", timestamp + "@" + sign);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_edit")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 2)
                .addForm("checkbox", boxpage)
                .addForm("main", main)
                .addForm("vice", vice)
                .addForm("link", ad_link)
                .addForm("uploadimg", uploadimg)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            // Only code 0 commits boxpage into checkbox and the icon. Any other
                            // code, like onFail, leaves both unchanged, so the icon keeps showing
                            // the server's state.
                            if (code == 0) {
                                ToastUtil.showShortToast("保存成功");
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
                        Log.e("fuckxxxx", errMsg.toString());
                    }
                });
    }

    /**
     * Fetches the type-2 ad and fills the fields and views. boxpage is reset to checkbox so that a
     * plain Save keeps the current switch state.
     */
    private void inidata() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=2");
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_list")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 2)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // getJSONObject throws when "result" is missing or is not an
                                // object, so such a reply ends in the catch with nothing filled
                                // in. Keys missing inside result give empty strings and a checkbox
                                // of 0, which shows the off icon.
                                JSONObject result = jsonObject.getJSONObject("result");
                                if (result != null) {
                                    main = result.optString("main-title");
                                    vice = result.optString("vice-title");
                                    ad_link = result.optString("ad-link");
                                    uploadimg = result.optString("uploadimg");
                                    checkbox = result.optInt("checkbox");
                                    boxpage = checkbox;
                                    et_url.setText(ad_link);
                                    et_one_title.setText(main);
                                    et_two_title.setText(vice);
                                    // The preview URL is the stored file name joined to a fixed
                                    // host prefix; the upload path uses the same prefix.
                                    Glide.with(mContext).load("http://media.example/" + uploadimg).into(iv_img);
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

    /**
     * Uploads the picked file with type "ad" while the loading dialog shows. On code 0 the
     * returned file name replaces uploadimg and the preview reloads. The ad itself does not change
     * until updata sends the new name.
     */
    private void uploadImage(File file) {
        mDialog.showLoading("图片上传中...");
        final String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=ad");
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);

        ViseHttp.UPLOAD("index.php?m=AppMobile&c=Check&a=upload_img", new UCallback() {

            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                // Dismisses the loading dialog once progress reports 100 percent; the request's
                // failure callback below also dismisses it.
                if (percent == 100) {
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
                .addFile("file", file).request(new ACallback<ApiResult<UploadImageModel>>() {
            @Override
            public void onSuccess(ApiResult<UploadImageModel> data) {
                KLog.e("upload success:" + data);
                // A non-zero code leaves uploadimg and the preview unchanged, so the next save
                // still sends the earlier image name.
                if (data.getCode() == 0) {
                    uploadimg = data.getData().getFileName();
                    Glide.with(mContext).load("http://media.example/" + uploadimg).into(iv_img);
                }
            }

            @Override
            public void onFail(int errCode, final String errMsg) {
                mDialog.dismiss();
                ToastUtil.showShortToast("上传失败！");
                KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    private void RegisterBR() {//注册广播
        secnd_recevier = new Secnd_Recevier();
        IntentFilter filter = new IntentFilter("ad2");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(secnd_recevier, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with RegisterBR so that no broadcast reaches uploadImage after the views are gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(secnd_recevier);
    }

    /**
     * Reads the "url" extra as a local file path and uploads it. If the extra is missing the path
     * is null, and new File(null) throws NullPointerException.
     */
    class Secnd_Recevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getStringExtra("url");
            uploadImage(new File(string));
        }
    }

}
