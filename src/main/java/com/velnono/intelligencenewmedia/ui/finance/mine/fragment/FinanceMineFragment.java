/*
 * Drives the finance "mine" page. init reads the token, user id, nickname and avatar URL from
 * SPUtils and shows them. One click handler routes each row to its activity, gates the account
 * entry on the stored shop and verification status, or logs out by clearing the stored session
 * values. Tapping the avatar opens a camera or gallery sheet, and both launch PictureSelector with
 * request code 188. onActivityResult uploads the compressed image; on success the returned file
 * URL is stored in mFileUrl and changeAvatar posts it. When that post also succeeds, the avatar is
 * reloaded and the URL saved back to SPUtils.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationPhotoActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceLoginActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceAboutActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceAccountActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBankCardActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBillActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceContactActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceHelpActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceMarketingActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceMessageActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceOperationManualActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinancePrivacySettingsActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceShareDownloadActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.ChangeImageModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.UploadImageModel;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.OwnedByBusinessActivity;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptButton;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptButtonListener;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FinanceMineFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Loading indicator for the upload. It is dismissed by the progress callback or by the upload
     * failure handler.
     */
    private PromptDialog mDialog;
    /**
     * Read once in init and used as plain and signed parameters in both requests.
     */
    private String mToken;
    private String mUid;
    /**
     * Absolute URL of the last uploaded image. It is set in uploadImage's success handler just
     * before changeAvatar runs, and changeAvatar sends it as the logo parameter.
     */
    private String mFileUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_finance_mine;
    }

    @Override
    protected void init() {
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mDialog = new PromptDialog(getActivity());

        // Falls back to a placeholder nickname when none has been stored.
        String nickName = SPUtils.getString(mContext, "finance_nickname", "未设置昵称");
        mTvName.setText(nickName);
        String logo = SPUtils.getString(mContext, "finance_logo", "");
        KLog.e(logo);
        // The default avatar serves as both placeholder and error image, and
        // CropCircleTransformation draws the result as a circle.
        LoaderManager.getLoader().loadNet(mIvAvatar, logo, new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new
                CropCircleTransformation()));
    }

    /**
     * ButterKnife routes every listed id to this method; an id listed here without a matching case
     * is ignored.
     */
    @OnClick({R.id.iv_avatar, R.id.rl_account, R.id.tv_commercial_tenant, R.id.tv_bill,R.id.tv_share_download,R.id.tv_marketing, R.id.ll_operation_manual, R.id.ll_bank_card, R.id
            .ll_help, R.id.ll_message, R.id.ll_privacy_settings, R.id.ll_contact, R.id.ll_about,
            R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                showDialog();
                break;
            case R.id.rl_account://账户中心
                // The account center is gated, in order: shop_status "0" shows a toast and stops,
                // and "2" offers the type-0 dialog that leads to AuthenticationActivity. Next,
                // personal_verify "-1" or "2" offers the type-1 dialog that leads to
                // AuthenticationPhotoActivity, and "0" shows a pending-review toast. Only other
                // values reach FinanceAccountActivity. For example, shop_status "1" with
                // personal_verify "1", or both left at the empty default, opens the account page.
                String shop_status = SPUtils.getString(mContext, "shop_status", "");
                if (shop_status.equals("0")) {
                    ToastUtil.showShortToast("系统维护，暂时停用该功能");
                    return;
                }
                if (shop_status.equals("2")) {
                    showVerifyDialog("尚未上传认证资料\n是否上传", 0);
                    return;
                }
                String personal_verify = SPUtils.getString(mContext, "personal_verify", "");
                if (personal_verify.equals("-1") || personal_verify.equals("2")) {
                    showVerifyDialog("尚未上传认证照片\n是否上传", 1);
                    return;
                } else if (personal_verify.equals("0")) {
                    ToastUtil.showShortToast("资料审核中，请稍后再试");
                    return;
                }
                Intent intent = new Intent(mContext, FinanceAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_commercial_tenant://企业版使用
                // intent is declared in the account case and reused here, which Java allows
                // because all cases of a switch share one scope.
                intent = new Intent(mContext, OwnedByBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_bill://账单明细
                intent = new Intent(mContext, FinanceBillActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_share_download://分享下载
                intent = new Intent(mContext, FinanceShareDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_marketing://营销系统
                intent = new Intent(mContext, FinanceMarketingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_operation_manual://操作手册
                intent = new Intent(mContext, FinanceOperationManualActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bank_card://银行卡管理
                intent = new Intent(mContext, FinanceBankCardActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_help://在线帮助
                intent = new Intent(mContext, FinanceHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message://消息通知
                intent = new Intent(mContext, FinanceMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_privacy_settings://隐私设置
                intent = new Intent(mContext, FinancePrivacySettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_contact://联系我们
                intent = new Intent(mContext, FinanceContactActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about://关于我们
                intent = new Intent(mContext, FinanceAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit://退出登录
                // Logout blanks each stored string session value, sets finance_bindStatus to 0 and
                // finance_islogin to false, then opens FinanceLoginActivity. It finishes the host
                // activity so that going back does not return to this page.
                SPUtils.putString(mContext, "finance_uid", "");
                SPUtils.putString(mContext, "finance_nickname", "");
                SPUtils.putString(mContext, "finance_mobile", "");
                SPUtils.putString(mContext, "finance_balance", "");
                SPUtils.putString(mContext, "finance_token", "");
                SPUtils.putString(mContext, "finance_statusText", "");
                SPUtils.putString(mContext, "finance_logo", "");
                SPUtils.putInt(mContext, "finance_bindStatus", 0);
                SPUtils.putBoolean(mContext, "finance_islogin", false);

                intent = new Intent(mContext, FinanceLoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * type selects the target: 0 opens AuthenticationActivity and any other value opens
     * AuthenticationPhotoActivity. The cancel button has a null listener, so it only closes the
     * dialog.
     */
    private void showVerifyDialog(String data, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(data);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    Intent intent = new Intent(mContext, AuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AuthenticationPhotoActivity.class);
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",null);
        //创建对话框
        AlertDialog dialog = builder.create();
        //显示对话框
        dialog.show();
    }

    /**
     * Shows an action sheet with an empty title, a blue cancel button and camera and gallery
     * buttons. Both pickers use request code 188, which onActivityResult matches, and both turn on
     * system compression so the result carries a compressed path.
     */
    private void showDialog() {
        PromptDialog promptDialog = new PromptDialog(getActivity());

        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(Color.parseColor("#0076ff"));
        promptDialog.showAlertSheet("", true, cancel,
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Camera path: captures one image and compresses it with the system mode.
                        PictureSelector.create(FinanceMineFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                                .forResult(188);
                    }
                }),
                new PromptButton("相册", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Gallery path: allows a single selection (max 1, selection mode 1) and
                        // hides the camera tile, so one image comes back.
                        PictureSelector.create(FinanceMineFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(1)// 选择模式
                                .previewImage(true)// 是否可预览图片 true or false
                                .compressGrade(4)// luban压缩档次
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                                .compress(true)// 是否压缩 true or false
                                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .forResult(188);
                    }
                })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 188 is handled; cancellations and other request codes
        // do nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (localMedias.get(0).isCompressed()) {
                        // Only the first item is used, and only when it was compressed; an
                        // uncompressed result is not uploaded. The compressed path is used because
                        // any crop happens before compression.
                        String url = localMedias.get(0).getCompressPath();
                        KLog.e(url);
                        uploadImage(new File(url));
                    }
                    KLog.e("onActivityResult:" + localMedias.size());
                    break;
            }
        }
    }

    /**
     * Builds the signature from the four parameters as key=value strings through
     * GetSignUtil.getSign2, then posts the same four values plus the sign. The signed list and the
     * posted parameters must match, so a new parameter has to be added to both. A code of 0
     * reloads the avatar from the returned logo and saves it as finance_logo, which init reads the
     * next time the page is built. Any other code shows a failure toast, and a transport failure
     * is only logged.
     */
    private void changeAvatar() {
        // One timestamp value goes into both the signature and the timestamp parameter, so the two
        // agree.
        String time = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("logo=" + mFileUrl);
        list.add("timestamp=" + time);

        String sign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://media-api.example/api_paycard/upUserLogo")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("logo", mFileUrl)
                .addParam("timestamp", time)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ChangeImageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ChangeImageModel> data) {
                        KLog.e(new Gson().toJson(data));
                        if (data.getCode() == 0) {
                            LoaderManager.getLoader().loadNet(mIvAvatar, data.getData().getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new
                                    CropCircleTransformation()));
                            SPUtils.putString(mContext, "finance_logo", data.getData().getLogo());
                        } else {
                            ToastUtil.showShortToast("头像修改失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Shows the loading dialog and signs user_id, token and timestamp; the file is not part of the
     * signature. The image is then sent as the multipart field "file". The UCallback follows
     * upload progress and closes the loading dialog once percent equals 100, while the ACallback
     * handles the server reply. On code 0 the reply's file path becomes mFileUrl and changeAvatar
     * follows; on failure the dialog closes and a toast appears.
     */
    private void uploadImage(File file) {
        mDialog.showLoading("图片上传中...");
        String time = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("user_id=" + mUid);
        list.add("token=" + mToken);
        list.add("timestamp=" + time);
        String sign = GetSignUtil.getSign2(list);
        UCallback callback = new UCallback() {
            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                if (percent == 100) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        };

        ViseHttp.UPLOAD("https://media-api.example/app/uploadImg", callback)
                .addParam("user_id", mUid)
                .addParam("token", mToken)
                .addParam("timestamp", time)
                .addParam("sign", sign)
                .addFile("file", file)
                .request(new ACallback<ApiResult<UploadImageModel>>() {

                    @Override
                    public void onSuccess(ApiResult<UploadImageModel> data) {
                        KLog.e("upload success:" + data);
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast(data.getMsg());
                            KLog.e(data.getData().getFile());
                            // The reply holds a relative file path, which is appended to a fixed
                            // base URL to form the absolute logo URL that changeAvatar sends.
                            mFileUrl = "http://media-api.example/" + data.getData().getFile();
                            changeAvatar();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears PictureSelector's cache directory when the fragment is destroyed.
        PictureFileUtils.deleteCacheDirFile(mContext);
    }
}
