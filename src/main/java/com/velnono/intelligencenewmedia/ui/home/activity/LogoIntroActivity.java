/*
 * Manages a company's logo and five introduction pictures. On start it fills a map with five empty
 * slots, binds it to a grid, and fetches the stored images. Picking a picture through
 * PictureSelector shows it at once and uploads it as Base64 JPEG, and delete actions clear the
 * view and ask the server to remove the image. mIsLogo and mIndex remember which target was tapped
 * across the gallery round trip, and onActivityResult uses them to choose the upload id: "logo"
 * for the logo, or the slot position plus one for a grid picture.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvPicCompanyIntroAdapter;
import com.velnono.intelligencenewmedia.ui.home.model.CompanyLogoModel;
import com.velnono.intelligencenewmedia.ui.main.model.UploadImageModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：Logo与介绍
 */

public class LogoIntroActivity extends BaseTitleBarActivity implements GvPicCompanyIntroAdapter.OnDeleteListener {

    @BindView(R.id.iv_default)
    ImageView mIvDefault;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.gv_piv)
    GridView mGvPiv;

    private String mToken;
    private String mUId;
    /**
     * Maps grid slots 0 to 4 to image paths, with an empty string marking an empty slot. Values
     * are server paths after getData, or local file paths after a pick.
     */
    private HashMap<Integer, String> mList = new HashMap<>();
    private GvPicCompanyIntroAdapter mAdapter;
    private PromptDialog mDialog;
    /**
     * Shows which target the pending pick is for: the logo button sets it to true and a grid tap
     * sets it to false, and onActivityResult reads it.
     */
    private boolean mIsLogo = true;
    /**
     * Grid position of the last tapped slot; it only matters when mIsLogo is false.
     */
    private int mIndex;

    @Override
    protected int getMainView() {
        return R.layout.activity_logo_intro;
    }

    @Override
    protected void init() {
        setCenterTitle("LOGO与公司简介图片");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mDialog = new PromptDialog(this);
        // Pre-filling all five keys gives the map five entries before getData returns; later puts
        // only replace values.
        for (int i = 0; i < 5; i++) {
            mList.put(i, "");
        }
        mAdapter = new GvPicCompanyIntroAdapter(mContext, mList);
        mGvPiv.setAdapter(mAdapter);
        setListener();
        // getData runs after the adapter exists, because its callback writes into mList and
        // refreshes mAdapter.
        getData();
    }

    private void setListener() {
        mAdapter.setListener(this);
        mGvPiv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These are recorded before the gallery opens, because the result arrives later in
                // onActivityResult, which reads them to decide where the picture goes.
                mIsLogo = false;
                mIndex = position;
                // Request code 188 is matched in onActivityResult; compression is on because only
                // compressed results are handled there.
                PictureSelector.create(LogoIntroActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩 true or false
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//压缩模式 分 鲁班有损压缩 LUBAN_COMPRESS_MODE ； 系统无损压缩 SYSTEM_COMPRESS_MODE
                        .previewEggs(true)// 预览图片 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .forResult(188);//结果回调onActivityResult code
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.iv_select_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // The logo view is reset locally before the server call, so the placeholder shows
                // whatever the delete request returns.
                LoaderManager.getLoader().loadResource(mIvDefault, R.mipmap.ic_select_pic_default);
                mIvDelete.setVisibility(View.GONE);
                deleteImage("logo");
                break;
            case R.id.iv_select_logo:
                // The logo picker uses the same options and request code as the grid, so this flag
                // is the only thing that tells the two apart.
                mIsLogo = true;
                PictureSelector.create(LogoIntroActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩 true or false
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//压缩模式 分 鲁班有损压缩 LUBAN_COMPRESS_MODE ； 系统无损压缩 SYSTEM_COMPRESS_MODE
                        .previewEggs(true)// 预览图片 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .forResult(188);//结果回调onActivityResult code
                break;
        }
    }

    @Override
    public void delete(int position) {
        // The slot is cleared locally first; the server id is the 1-based position, so position 2
        // deletes image "3".
        mList.put(position, "");
        mAdapter.setData(mList);
        deleteImage(String.valueOf((position + 1)));
    }

    //获取图片数据
    private void getData() {

        final String time = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        // The constant suffix goes only into the signed entry; the timestamp parameter is sent as
        // is.
        list.add("timestamp=" + time + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=get_company_image")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", time)
                .addParam("sign", sign).request(new ACallback<ApiResult<CompanyLogoModel>>() {
            @Override
            public void onSuccess(ApiResult<CompanyLogoModel> data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // An empty logo path shows the placeholder and hides the delete button.
                    // Otherwise the relative path is appended to the fixed host and loaded, with
                    // the placeholder passed as both loader options.
                    if (TextUtils.isEmpty(data.getData().getCompanyInfo().getLogoimage())) {
                        LoaderManager.getLoader().loadResource(mIvDefault, R.mipmap.ic_select_pic_default);
                        mIvDelete.setVisibility(View.GONE);
                    } else {
                        LoaderManager.getLoader().loadNet(mIvDefault, "http://media.example/" + data.getData().getCompanyInfo().getLogoimage(), new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                        mIvDelete.setVisibility(View.VISIBLE);
                    }

                    // Each infoimageN goes to slot N-1. An empty value or the literal text "null"
                    // leaves that slot unchanged.
                    if (!TextUtils.isEmpty(data.getData().getCompanyInfo().getInfoimage1()) && !data.getData().getCompanyInfo().getInfoimage1().equals("null")) {
                        mList.put(0, data.getData().getCompanyInfo().getInfoimage1());
                    }

                    if (!TextUtils.isEmpty(data.getData().getCompanyInfo().getInfoimage2()) && !data.getData().getCompanyInfo().getInfoimage2().equals("null")) {
                        mList.put(1, data.getData().getCompanyInfo().getInfoimage2());
                    }

                    if (!TextUtils.isEmpty(data.getData().getCompanyInfo().getInfoimage3()) && !data.getData().getCompanyInfo().getInfoimage3().equals("null")) {
                        mList.put(2, data.getData().getCompanyInfo().getInfoimage3());
                    }
                    if (!TextUtils.isEmpty(data.getData().getCompanyInfo().getInfoimage4()) && !data.getData().getCompanyInfo().getInfoimage4().equals("null")) {
                        mList.put(3, data.getData().getCompanyInfo().getInfoimage4());
                    }

                    if (!TextUtils.isEmpty(data.getData().getCompanyInfo().getInfoimage5()) && !data.getData().getCompanyInfo().getInfoimage5().equals("null")) {
                        mList.put(4, data.getData().getCompanyInfo().getInfoimage5());
                    }
                    mAdapter.setData(mList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the server message and leaves the grid untouched.
                    ToastUtil.showShortToast(data.getMsg());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    //添加图片
    private void uploadImage(String base64imgUrl, String imgId) {
        mDialog.showLoading("上传中...");

        final String time = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        // The whole Base64 string is in the signed list, so the sign covers the image data as
        // well.
        list.add("base64imgUrl=" + base64imgUrl);
        list.add("imgId=" + imgId);
        list.add("timestamp=" + time + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=upload")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("base64imgUrl", base64imgUrl)
                .addParam("imgId", imgId)
                .addParam("timestamp", time)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<UploadImageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<UploadImageModel> data) {
                        KLog.e(data);
                        mDialog.dismiss();
                        // The server message is shown for any code. The picture already displayed
                        // locally stays on screen in every outcome, including failure.
                        ToastUtil.showShortToast(data.getMsg());
                        if (data.getCode() == 0) {

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        mDialog.dismiss();
                    }
                });
    }

    private void deleteImage(String type) {
        mDialog.showLoading("删除中...");

        final String time = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        // Uses the same id scheme as uploadImage: "logo", or the 1-based slot number.
        list.add("type=" + type);
        list.add("timestamp=" + time + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=image_delete")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("type", type)
                .addParam("timestamp", time)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        mDialog.dismiss();
                        ToastUtil.showShortToast(data.getMessage());
                        if (data.getCode() == 0) {

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);

                    // Only a compressed first item is used, and its compressed file is both
                    // displayed and decoded for upload.
                    if (localMedias.get(0).isCompressed()) {
                        String url = localMedias.get(0).getCompressPath();
                        KLog.e(url);
                        if (mIsLogo) {
                            LoaderManager.getLoader().loadFile(mIvDefault, new File(url), new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                            mIvDelete.setVisibility(View.VISIBLE);
                            uploadImage(Bitmap2StrByBase64(BitmapFactory.decodeFile(url)), "logo");
                        } else {
                            // For a grid pick, the map holds the local path until a later getData
                            // replaces it with server paths.
                            mList.put(mIndex, url);
                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                            // mIndex + 1 gives the 1-based upload id; for example, the third grid
                            // cell (index 2) uploads as "3".
                            uploadImage(Bitmap2StrByBase64(BitmapFactory.decodeFile(url)), String.valueOf((mIndex + 1)));
                        }
                    }
                    KLog.e("onActivityResult:" + localMedias.size());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(mContext);
    }


    /**
     * 将图片转换成Base64编码的字符串
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        // Base64.DEFAULT wraps the output with line breaks, and uploadImage signs and sends this
        // text exactly as returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//以质量40压缩为JPEG
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
