/*
 * Lets the user pick up to nine images and uploads each one as soon as it is picked. The file
 * names the server returns are collected into mList, which the grid adapter displays. The add
 * button opens the picker with request code 188, and onActivityResult calls uploadImage once for
 * each chosen image. The complete button posts the whole list as a JSON array to the album edit
 * endpoint for the album id passed in as the "pid" extra, then opens the template page for that
 * album. If the list is empty, the complete button skips the save and opens the template page at
 * once.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.http.request.UploadRequest;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvAlbumsPhotoAdapter;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.ui.main.model.UploadImageModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片编辑页面
 */
public class AddAlbumsPhotoActivity extends BaseTitleBarActivity {

    @BindView(R.id.gv_pic)
    GridView mGvPic;

    /**
     * Shares the mList instance, so after each append setData hands the same list back and the
     * grid redraws with the new name.
     */
    private GvAlbumsPhotoAdapter mAdapter;

    /**
     * Server-side file names, appended in the order the upload responses arrive, which can differ
     * from the order in which the images were picked.
     */
    public List<String> mList = new ArrayList<>();

    private String mToken;
    private String mUId;

    private PromptDialog mDialog;
    /**
     * Album id read from the "pid" extra; it is sent with the save request and appended to the
     * template URL.
     */
    private String mPid;

    @Override
    protected int getMainView() {
        return R.layout.activity_add_albums_photo;
    }

    @Override
    protected void init() {
        setCenterTitle("相册图片编辑");


        // Both values default to an empty string when absent, and each is sent as a parameter and
        // also included in the request signature.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        mPid = getIntent().getStringExtra("pid");

        mDialog = new PromptDialog(this);

        // The adapter must receive the same list that uploadImage appends to, or successful
        // uploads would not show in the grid.
        mAdapter = new GvAlbumsPhotoAdapter(mContext, mList);
        mGvPic.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_add, R.id.tv_complete, R.id.tv_template})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:

                // The request code 188 must match the case in onActivityResult, and compress(true)
                // is what makes the compressed path read there available.
                PictureSelector.create(AddAlbumsPhotoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// 裁剪尺寸 和 压缩尺寸 比例 number 如0.5
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩 true or false
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片 长按保存
                        .forResult(188);// 结果回调onActivityResult code
                break;
            case R.id.tv_complete:
                // With names collected, the template page opens only after the server accepts the
                // save; with none, the save request is skipped.
                if (mList.size() != 0) {
                    uploadImageToAlbums(new Gson().toJson(mList));
                } else {
                    /*模板url*/
                    Intent intent = new Intent(mContext, AlbumsTemplateActivity.class);
                    intent.putExtra("url","http://mp.example/index.php?m=&&m=&c=photo&a=bgmodel&pid="+mPid);
                    startActivity(intent);
                }


                break;
            case R.id.tv_template:

                break;
            default:
                break;
        }
    }

    /*相册管理-图片上传*/
    private void uploadImage(File file) {

        // Every call shows the same dialog; the progress callback closes it once percent equals
        // 100, and either failure callback closes it too.
        mDialog.showLoading("图片上传中...");

        String timestamp = TimeUtil.timeStamp();

        // The signature input is a list of key=value strings; the timestamp entry has a fixed
        // suffix appended, so the signed text differs from the plain timestamp parameter sent
        // below.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("type=photo");
        signList.add("timestamp=" + timestamp + "YOUR_APP_SECRET");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.UPLOAD("index.php?m=AppMobile&c=Check&a=upload_img", new UCallback() {
            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                if (percent == 100) {
                    mDialog.dismiss();
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                mDialog.dismiss();
                KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        })
                .addParam("uid", mUId)
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", "photo")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .addFile("file", file)
                .request(new ACallback<ApiResult<UploadImageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<UploadImageModel> data) {
                        KLog.e("upload success:" + data);

                        // Code 0 is the only case that records the returned file name; any other
                        // code is only logged.
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast(data.getMsg());
                            KLog.e(data.getData().getFileName());
                            // One successful upload adds exactly one name, so picking three images
                            // grows the list by at most three.
                            mList.add(data.getData().getFileName());
                            mAdapter.setData(mList);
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

    /*相册管理-图片保存绑定数据*/
    private void uploadImageToAlbums(String imgs) {
        // The signature is built the same way as in uploadImage, with pid and imgs entries in
        // place of type.
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("pid=" + mPid);
        signList.add("imgs=");
        signList.add("timestamp=" + timestamp + "YOUR_APP_SECRET");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Photo&a=img_edit")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("pid", mPid)
                .addParam("imgs", imgs)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // Only code 0 leads to the template page; otherwise the server message is
                        // shown and the user stays here.
                        if (data.getCode() == 0) {
                            /*模板url*/
                            Intent intent = new Intent(mContext, AlbumsTemplateActivity.class);
                            intent.putExtra("url","http://mp.example/index.php?m=&&m=&c=photo&a=bgmodel&pid="+mPid);
                            startActivity(intent);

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Each picked image gets its own request, so selecting nine images starts nine
                    // uploads that complete independently.
                    for (int i = 0; i < localMedias.size(); i++) {
                        KLog.e(localMedias.get(i).getCompressPath());
                        // The compressed path is used because the picker was asked to compress.
                        File file = new File(localMedias.get(i).getCompressPath());
                        KLog.e(file.getName());
                        uploadImage(file);

                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's cache directory when the screen closes.
        PictureFileUtils.deleteCacheDirFile(mContext);
    }
}
