/*
 * Lets the user supply four verification photos and then submit them for review: ID card front, ID
 * card back, bank card front, and a photo holding the ID card. Tapping an image records its slot
 * in mType and opens a single-image picker. The pick comes back through onActivityResult, which
 * uploads the compressed file. The upload response stores the server-side file path in that slot's
 * field and shows the image loaded from the server. The submit button checks that all four paths
 * are set, then posts them, signed, with the token and user id read in init.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.UploadImageModel;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：认证照片上传
 */
public class AuthenticationPhotoActivity extends BaseFinanceTitleBarActivity {


    //身份证正面
    @BindView(R.id.iv_id_card_front)
    ImageView mIvIdCardFront;

    //身份证反面
    @BindView(R.id.iv_id_card_reverse_side)
    ImageView mIvIdCardReverseSide;

    //银行卡正面
    @BindView(R.id.iv_bank_card)
    ImageView mIvBankCard;

    //手持身份证
    @BindView(R.id.iv_hand_id_card)
    ImageView mIvHandIdCard;

    /**
     * Chooses which slot an upload result fills. It is written in onClick before the picker opens
     * and read only when the upload response arrives in uploadImage. For example, tapping the bank
     * card image sets 2, so the next successful upload sets mBankCard and reloads mIvBankCard.
     */
    private int mType = 0;//0-身份证正面 1-身份证反面 2-银行卡正面 3-手持身份证

    /**
     * Holds the file path that the upload endpoint returned for this slot, not a local path. It
     * stays null until a successful upload, and the submit check treats null or empty as missing.
     * The same holds for the three fields below.
     */
    private String mIdCardFront;//身份证正面

    private String mIdCardReverseSide;//身份证反面

    private String mBankCard;//银行卡正面

    private String mHandIdCard;//手持身份证

    private PromptDialog mDialog;

    /**
     * Both are read once in init and go into every request and every signature list in this class.
     */
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_authentication_photo;
    }

    @Override
    protected void init() {
        setCenterTitle("上传认证照片");
        mDialog = new PromptDialog(this);
        // Missing preferences default to an empty string, so requests still go out with empty
        // token or user_id values rather than failing here. Because they are loaded in init, a
        // login change made later is not seen until the activity is created again.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
    }


    /**
     * The four image cases differ only in the mType value they set. Each opens the same picker
     * configuration with request code 188, which onActivityResult matches, so changing the code
     * here means changing it there too.
     */
    @OnClick({R.id.iv_id_card_front, R.id.iv_id_card_reverse_side, R.id.iv_bank_card, R.id.iv_hand_id_card, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_card_front:
                mType = 0;
                // Image-only gallery limited to one selection, with the camera option available
                // and compression on in system compress mode. onActivityResult uploads only when
                // the picker marks the item as compressed, so turning compression off would stop
                // uploads.
                PictureSelector.create(AuthenticationPhotoActivity.this)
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
            case R.id.iv_id_card_reverse_side:
                mType = 1;
                PictureSelector.create(AuthenticationPhotoActivity.this)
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
            case R.id.iv_bank_card:
                mType = 2;
                PictureSelector.create(AuthenticationPhotoActivity.this)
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
            case R.id.iv_hand_id_card:
                mType = 3;
                PictureSelector.create(AuthenticationPhotoActivity.this)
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
            // Fields are checked in a fixed order and only the first missing one is reported. For
            // example, with front and back uploaded but no bank card, the user sees the bank card
            // prompt even if the hand-held photo is also missing.
            case R.id.btn_submit:
                if (TextUtils.isEmpty(mIdCardFront)) {
                    ToastUtil.showShortToast("请上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(mIdCardReverseSide)) {
                    ToastUtil.showShortToast("请上传身份证反面照片");
                    return;
                }
                if (TextUtils.isEmpty(mBankCard)) {
                    ToastUtil.showShortToast("请上传银行卡正面照片");
                    return;
                }
                if (TextUtils.isEmpty(mHandIdCard)) {
                    ToastUtil.showShortToast("请上传手持身份证照片");
                    return;
                }
                getVerifyData();
                break;
            default:
        }
    }

    /**
     * Posts the four uploaded paths for review. A response code of 0 shows the server message and
     * closes the screen. Any other code only shows the message, leaving the photos in place so the
     * user can submit again.
     */
    private void getVerifyData() {

        String timeStamp = TimeUtil.timeStamp();

        // The signature covers the same key=value pairs that are posted below, except sign itself.
        // A parameter added to or changed in the POST must be changed here as well, or the
        // signature will cover different data.
        ArrayList<String> listString = new ArrayList<String>();
        listString.add("token=" + mToken);
        listString.add("user_id=" + mUid);
        listString.add("id_face=" + mIdCardFront);
        listString.add("id_back=" + mIdCardReverseSide);
        listString.add("bank_face=" + mBankCard);
        listString.add("hold_id=" + mHandIdCard);
        listString.add("timestamp=" + timeStamp);
        String sign = GetSignUtil.getSign2(listString);

        ViseHttp.POST("https://nps.payapp.example/api_paycard/examination")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("id_face", mIdCardFront)
                .addParam("id_back", mIdCardReverseSide)
                .addParam("bank_face", mBankCard)
                .addParam("hold_id", mHandIdCard)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {


                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        ToastUtil.showShortToast(data.getMessage());
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    // Request failures are only logged; the user sees no message for them.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }


    /**
     * Uploads one picked file with a signed request whose signature covers only user_id, token and
     * timestamp, not the file. The loading dialog opened here is closed by the progress callback
     * at completion or by onFail.
     */
    private void uploadImage(File file) {
        mDialog.showLoading("图片上传中...");

        String timeStamp = TimeUtil.timeStamp();

        ArrayList<String> listString = new ArrayList<String>();
        listString.add("user_id=" + mUid);
        listString.add("token=" + mToken);
        listString.add("timestamp=" + timeStamp);
        String sign = GetSignUtil.getSign2(listString);

        UCallback uCallback = new UCallback() {
            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                // The exact comparison with 100 means the dialog closes only when the callback
                // reports the full percentage; partial progress leaves it showing.
                if (percent == 100f) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        };

        // The file goes in the multipart part named file, and the path the server returns for it
        // is read from data.getData().getFile() in the response handler.
        ViseHttp.UPLOAD("https://nps.payapp.example/app/uploadImg", uCallback)
                .addParam("user_id", mUid)
                .addParam("token", mToken)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .addFile("file", file)
                .request(new ACallback<ApiResult<UploadImageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<UploadImageModel> data) {
                        KLog.e("upload success:" + data);
                        // Only a response code of 0 stores a path. Any other code leaves the
                        // slot's previous value and shows no message.
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast(data.getMsg());
                            KLog.e(data.getData().getFile());
                            // mType is read when the response arrives, so the slot filled is the
                            // one most recently tapped.
                            switch (mType) {
                                case 0:
                                    mIdCardFront = data.getData().getFile();
                                    // The preview is loaded by prefixing the returned path with
                                    // the site root. The slot's own default drawable is passed as
                                    // both ILoader.Options arguments.
                                    LoaderManager.getLoader()
                                            .loadNet(mIvIdCardFront, "http://nps.payapp.example/" + mIdCardFront,
                                                    new ILoader.Options(R.mipmap.ic_id_card_front, R.mipmap.ic_id_card_front));
                                    break;
                                case 1:
                                    mIdCardReverseSide = data.getData().getFile();
                                    LoaderManager.getLoader()
                                            .loadNet(mIvIdCardReverseSide, "http://nps.payapp.example/" + mIdCardReverseSide,
                                                    new ILoader.Options(R.mipmap.ic_id_card_reverse_side, R.mipmap.ic_id_card_reverse_side));
                                    break;
                                case 2:
                                    mBankCard = data.getData().getFile();
                                    LoaderManager.getLoader()
                                            .loadNet(mIvBankCard, "http://nps.payapp.example/" + mBankCard,
                                                    new ILoader.Options(R.mipmap.ic_bank_card, R.mipmap.ic_bank_card));
                                    break;
                                case 3:
                                    mHandIdCard = data.getData().getFile();
                                    LoaderManager.getLoader()
                                            .loadNet(mIvHandIdCard, "http://nps.payapp.example/" + mHandIdCard,
                                                    new ILoader.Options(R.mipmap.ic_handbank_card, R.mipmap.ic_handbank_card));
                                    break;
                                default:
                            }

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Closing the dialog here covers uploads that fail before progress reaches
                        // 100.
                        mDialog.dismiss();
                        ToastUtil.showShortToast("上传失败！");
                        KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored, so the slot keeps
        // its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Only the first entry is used, which matches maxSelectNum(1) in onClick. An
                    // item not marked compressed is logged but never uploaded.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.get(0).isCompressed()) {
                        String compressPath = selectList.get(0).getCompressPath();
                        KLog.e(compressPath);
                        //请求数据上传图片
                        File file = new File(compressPath);
                        uploadImage(file);
                    }

                    KLog.e("onActivityResult:" + selectList.size());
                    break;
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's cache directory for this context when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(mContext);
    }
}
