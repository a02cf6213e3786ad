/*
 * Single-image picker that feeds the image editor. Tapping the frame opens a gallery limited to
 * one image; the compressed result becomes mImagePath and is previewed, the delete icon clears it,
 * and the make button sends the path plus a generated output file to EditImageActivity. An empty
 * or null mImagePath marks "no image chosen" for the select, make and delete steps. Request code
 * 188 links the gallery launch to onActivityResult.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.editimage.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

public class EditSingleImageActivity extends BaseTitleBarActivity {

    @BindView(R.id.tv_select_count)
    TextView mTvSelectCount;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    /**
     * Null before any pick and "" after a delete; TextUtils.isEmpty treats both as no selection.
     */
    private String mImagePath;

    @Override
    protected int getMainView() {
        return R.layout.activity_edit_single_image;
    }

    @Override
    protected void init() {
        setCenterTitle("单图处理");
    }

    @OnClick({R.id.iv_delete, R.id.fl_select_image, R.id.tv_make})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // The count text, preview and delete icon are reset together, mirroring what a
                // successful pick sets in onActivityResult.
                mImagePath = "";
                String format = getResources().getString(R.string.edit_photo_select_count);
                mTvSelectCount.setText(String.format(format, 0));
                mIvPic.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.GONE);
                break;
            case R.id.fl_select_image:
                // A second pick is refused rather than replacing the image, so the user must
                // delete the current one first.
                if (!TextUtils.isEmpty(mImagePath)) {
                    ToastUtil.showShortToast("只能选择一张图片");
                } else {
                    // The gallery allows one image in single mode with system compression on; the
                    // result handler reads only entry 0 and its compress path.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .imageSpanCount(4)// 每行显示个数 int
                            .selectionMode(1)// 单选
                            .previewImage(true)// 是否可预览图片 true or false
                            .compressGrade(4)// luban压缩档次
                            .isCamera(true)// 是否显示拍照按钮 ture or false
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .compress(true)// 是否压缩 true or false
                            .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                            .previewEggs(true)
                            .forResult(188);
                }
                break;
            case R.id.tv_make:
                if (TextUtils.isEmpty(mImagePath)) {
                    ToastUtil.showShortToast("还未选择图片");
                } else {
                    // The editor gets the chosen image under file_path and the absolute path of
                    // the file from FileUtils.genEditFile under extra_output.
                    File editFile = FileUtils.genEditFile();
                    Intent intent = new Intent(mContext, EditImageActivity.class);
                    intent.putExtra("file_path", mImagePath);
                    intent.putExtra("extra_output", editFile.getAbsolutePath());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is read, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 matches the code passed to forResult in onClick.
                case 188:
                    List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
                    // Only a compressed pick is adopted. Otherwise the path, preview and count
                    // stay as they were, and only the result size is logged.
                    if (obtainMultipleResult.get(0).isCompressed()) {
                        String compressPath = obtainMultipleResult.get(0).getCompressPath();//压缩后的地址
                        KLog.e(compressPath);
                        String format = getResources().getString(R.string.edit_photo_select_count);
                        mTvSelectCount.setText(String.format(format, 1));
                        mIvPic.setVisibility(View.VISIBLE);
                        mImagePath = compressPath;
                        LoaderManager.getLoader().loadFile(mIvPic, new File(compressPath));
                        mIvDelete.setVisibility(View.VISIBLE);
                    }

                    KLog.e("onActivityResult:" + obtainMultipleResult.size());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture library's cache directory when this screen is destroyed, whether or
        // not an edit was started.
        PictureFileUtils.deleteCacheDirFile(mContext);
    }
}
