/*
 * Runs one screen that either creates a new invitation or edits an existing one, and talks to the
 * server for every step. The intent extra "type" picks the mode. In create mode, getData first
 * fetches a fresh invitation id. In edit mode, the id comes from the intent and
 * getInvitationDetail fills the form. Five picture slots map to server image indexes 1 to 5: a tap
 * records the index in mIndex and opens the gallery, onActivityResult shows the compressed file
 * and calls uploadPictures, and each delete icon resets its slot and calls deletePictures. All
 * five requests build a sign list in the same order as their parameters, with SIGN_KEY appended to
 * the timestamp entry, and all share mUId, mToken and mId. The save button validates the form and
 * posts it through addInvitation.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DateTimePicker;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.http.request.UploadRequest;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.model.CreateInvitationModel;
import com.velnono.intelligencenewmedia.ui.home.model.InvitationUploadImgModel;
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
import java.util.Calendar;
import java.util.List;

public class CreateInvitationActivity extends BaseTitleBarActivity {
    /**
     * The five picture slots are mIvPic, mIvPicOne, mIvPicTwo, mIvPicThree and mIvPicFour. They
     * map to image indexes 1 to 5, which are image1 to image5 in the detail response. Each slot
     * has a delete icon that is made visible when the slot is filled and gone when it is reset.
     */
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_pic_one_delete)
    ImageView mIvPicOneDelete;
    @BindView(R.id.iv_pic_two_delete)
    ImageView mIvPicTwoDelete;
    @BindView(R.id.iv_pic_three_delete)
    ImageView mIvPicThreeDelete;
    @BindView(R.id.iv_pic_four_delete)
    ImageView mIvPicFourDelete;
    @BindView(R.id.iv_pic_four)
    ImageView mIvPicFour;
    @BindView(R.id.iv_pic_three)
    ImageView mIvPicThree;
    @BindView(R.id.iv_pic_two)
    ImageView mIvPicTwo;
    @BindView(R.id.iv_pic_one)
    ImageView mIvPicOne;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_participants)
    EditText mEtParticipants;
    /**
     * Shows mDate. It is filled from the date picker or from the detail response, never typed by
     * the user.
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Used here only as a click target that opens the background music picker. Its text is not set
     * in this class.
     */
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    /**
     * Read from SPUtils in init, with an empty string as the default. It is sent and signed in
     * every request.
     */
    private String mToken;
    private String mUId;
    /**
     * The invitation id. In edit mode it is read from the intent. In create mode it is set
     * asynchronously when getData succeeds. Uploads, deletes and the save all send it.
     */
    private String mId;

    private PromptDialog mDialog;
    /**
     * Any value other than 0 takes the edit path in init.
     */
    private int mType; //0 创建，1 编辑
    /**
     * Holds the slot index, 1 to 5, of the last gallery launch. onActivityResult reads it to pick
     * both the target view and the img_id to upload, so it must be set before the gallery opens.
     */
    private int mIndex;

    /**
     * The request code for the music picker. It must differ from the gallery's literal 188 so that
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CODE = 200;
    // 签名时拼接在时间戳后的密钥
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * Prefixed to the relative image paths returned by the detail request before they are loaded
     * over the network.
     */
    private static final String BASE_URL = "http://media.example/";
    /**
     * Set by the music picker result or by the detail response. When it is empty at save time, "2"
     * is sent instead.
     */
    private String mMusicId;
    /**
     * Built as "year-month-day hour:minute:00" by the picker, or copied from the detail's begin
     * time. It is required by the save validation because no text field backs it.
     */
    private String mDate;

    @Override
    protected int getMainView() {
        return R.layout.activity_create_invitation;
    }

    @Override
    protected void init() {
        setCenterTitle("邀请函");
        // A missing extra defaults to 0, which means create mode.
        mType = getIntent().getIntExtra("type", 0);
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        // Created before the mode branch because getInvitationDetail shows its loading dialog
        // immediately.
        mDialog = new PromptDialog(this);

        // Create mode asks the server for a new id. Edit mode loads the existing record instead.
        if (mType == 0) {
            getData();
        } else {
            // Must be read before getInvitationDetail, which signs and sends it.
            mId = getIntent().getStringExtra("id");
            getInvitationDetail();
        }
    }

    @OnClick({R.id.iv_delete, R.id.iv_pic, R.id.iv_pic_one, R.id.iv_pic_one_delete,
            R.id.iv_pic_two, R.id.iv_pic_two_delete, R.id.iv_pic_three,
            R.id.iv_pic_three_delete, R.id.iv_pic_four, R.id.iv_pic_four_delete, R.id.tv_music,
            R.id.tv_date, R.id.btn_save})
    public void onClick(View view) {
        // Save validates and posts. A picture tap records its slot index and opens the gallery. A
        // delete tap resets the slot locally and tells the server.
        switch (view.getId()) {
            // Fields are checked in a fixed order: title, content, phone, address, date,
            // participants. The first empty one shows its toast, and break ends the case without a
            // request. For example, with a title but no content, only the content toast appears.
            case R.id.btn_save:
                String title = mEtTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShortToast("标题不能为空");
                    break;
                }
                String content = mEtContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("内容不能为空");
                    break;
                }
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("联系电话不能为空");
                    break;
                }
                String address = mEtAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showShortToast("地址不能为空");
                    break;
                }
                // The date is checked through mDate rather than mTvDate, because mDate is the
                // value actually sent as begin_time.
                if (TextUtils.isEmpty(mDate)) {
                    ToastUtil.showShortToast("会议开始时间不能为空");
                    break;
                }
                String participants = mEtParticipants.getText().toString();
                if (TextUtils.isEmpty(participants)) {
                    ToastUtil.showShortToast("参与人数不能为空");
                    break;
                }
                String beginTime = mDate;
                // Falls back to music id "2" when neither the picker nor the detail response
                // supplied one.
                String musicId = TextUtils.isEmpty(mMusicId) ? "2" : mMusicId;
                addInvitation(title, content, phone, address, participants, beginTime, musicId);
                break;
            // The slot is reset and its delete icon hidden before the server replies, so a failed
            // delete still leaves the slot looking empty.
            case R.id.iv_delete:
                LoaderManager.getLoader().loadResource(mIvPic, R.mipmap.ic_select_pic_default,
                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                mIvDelete.setVisibility(View.GONE);
                deletePictures("1");
                break;
            case R.id.iv_pic:
                // Slot index 1. It is stored before the gallery opens because the result arrives
                // later, in onActivityResult, which reads mIndex.
                mIndex = 1;
                // Request code 188 matches the picker case in onActivityResult. With one image
                // allowed, the result list holds a single item.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(188);
                break;
            case R.id.tv_date:
                onYearMonthDayTimePicker();
                break;
            case R.id.iv_pic_one:
                // Slot index 2, shown in mIvPicOne once a compressed image returns.
                mIndex = 2;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(188);
                break;
            case R.id.iv_pic_one_delete:
                // Resets slot index 2 and asks the server to remove image 2.
                LoaderManager.getLoader().loadResource(mIvPicOne, R.mipmap.ic_select_pic_default,
                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                mIvPicOneDelete.setVisibility(View.GONE);
                deletePictures("2");
                break;
            case R.id.iv_pic_two:
                // Slot index 3, shown in mIvPicTwo.
                mIndex = 3;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(188);
                break;
            case R.id.iv_pic_two_delete:
                // Resets slot index 3 and asks the server to remove image 3.
                LoaderManager.getLoader().loadResource(mIvPicTwo, R.mipmap.ic_select_pic_default,
                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                mIvPicTwoDelete.setVisibility(View.GONE);
                deletePictures("3");
                break;
            case R.id.iv_pic_three:
                // Slot index 4, shown in mIvPicThree.
                mIndex = 4;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(188);
                break;
            case R.id.iv_pic_three_delete:
                // Resets slot index 4 and asks the server to remove image 4.
                LoaderManager.getLoader().loadResource(mIvPicThree, R.mipmap.ic_select_pic_default,
                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                mIvPicThreeDelete.setVisibility(View.GONE);
                deletePictures("4");
                break;
            case R.id.iv_pic_four:
                // Slot index 5, shown in mIvPicFour.
                mIndex = 5;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(188);
                break;
            case R.id.iv_pic_four_delete:
                // Resets slot index 5 and asks the server to remove image 5.
                LoaderManager.getLoader().loadResource(mIvPicFour, R.mipmap.ic_select_pic_default,
                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                mIvPicFourDelete.setVisibility(View.GONE);
                deletePictures("5");
                break;
            case R.id.tv_music:
                // The chosen music id comes back under REQUEST_CODE as the "id" extra.
                Intent intent = new Intent(mContext, BackgroundMusicActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    /**
     * 时间选择器
     */
    public void onYearMonthDayTimePicker() {
        // Lets the user pick a date and time from today until the last day of next year, at any
        // minute of the day. The result is stored in mDate and shown in mTvDate.
        final Calendar now = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(this, 3);
        // Calendar.MONTH is zero-based, so 1 is added to match the picker's one-based months. For
        // example, month index 0 becomes 1.
        picker.setDateRangeStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // The end of the range is always December 31 of the following year, whatever today's date
        // is.
        picker.setDateRangeEnd(now.get(Calendar.YEAR) + 1, 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Joins the picked parts with "-", a space and ":", then appends a fixed ":00" for
                // seconds. The result is the begin_time string sent on save.
                mDate = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                mTvDate.setText(mDate);
            }
        });
        picker.show();
    }

    /**
     * 添加邀请函
     */
    private void addInvitation(String title, String content, String tel, String address,
                               String participantsnumber, String beginTime, String musicId) {
        // Posts every form field with the current mId. The sign list repeats each parameter in the
        // same order as the addParam calls. Only the signed timestamp entry has SIGN_KEY appended,
        // while the timestamp parameter itself is sent bare.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("id=" + mId);
        signList.add("title=" + title);
        signList.add("content=" + content);
        signList.add("tel=" + tel);
        signList.add("address=" + address);
        signList.add("participantsnumber=" + participantsnumber);
        signList.add("begin_time=" + beginTime);
        signList.add("music_id=" + musicId);
        // For the signature, the key is concatenated directly to the timestamp value with no
        // separator.
        signList.add("timestamp=" + timestamp + SIGN_KEY);
        String sign = GetSignUtil.getSign(signList);
        // Both create and edit mode use this same action. What distinguishes them is the id sent
        // with it.
        ViseHttp.POST("index.php?m=AppMobile&c=Invitation&a=add")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", mId)
                .addParam("title", title)
                .addParam("content", content)
                .addParam("tel", tel)
                .addParam("address", address)
                .addParam("participantsnumber", participantsnumber)
                .addParam("begin_time", beginTime)
                .addParam("music_id", musicId)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {

                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // Only code 0 shows success and closes the screen. Any other code leaves
                        // the form open with no message.
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast("操作成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failures are only logged, so the user stays on the form without
                        // feedback.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 获取邀请函id
     */
    private void getData() {
        // Create mode only. This request signs just uid, token and the keyed timestamp, and it
        // returns the id later used by every other request.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("timestamp=" + timestamp + SIGN_KEY);
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Invitation&a=cindex")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CreateInvitationModel>>() {

                    @Override
                    public void onSuccess(ApiResult<CreateInvitationModel> data) {
                        KLog.e(data);
                        // Stores the id of the newly created invitation. Uploads, deletes and the
                        // save all depend on it, so without one the screen shows why and closes.
                        if (data.getCode() == 0) {
                            mId = data.getData().getId();
                        } else {
                            ToastUtil.showShortToast(data.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A network failure also closes the screen, because nothing else can work
                        // without an id.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        finish();
                    }
                });
    }

    /**
     * 获取邀请函详情
     */
    private void getInvitationDetail() {
        // The loading dialog is dismissed in both callbacks, so it never outlives the request.
        mDialog.showLoading("加载中...");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // The id from the intent selects which invitation's detail is returned.
        signList.add("id=" + mId);
        signList.add("timestamp=" + timestamp + SIGN_KEY);
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Invitation&a=get_inv_detail")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", mId)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CreateInvitationModel>>() {

                    @Override
                    public void onSuccess(ApiResult<CreateInvitationModel> data) {
                        mDialog.dismiss();
                        KLog.e(data);
                        // When the code is not 0, the dialog is still dismissed but the form stays
                        // empty.
                        if (data.getCode() == 0) {
                            // For each of the five image paths, a non-empty path is loaded as
                            // BASE_URL plus the path, with the default picture as placeholder, and
                            // its delete icon is shown. An empty path hides the icon.
                            if (!TextUtils.isEmpty(data.getData().getImage1())) {
                                LoaderManager.getLoader().loadNet(mIvPic, BASE_URL + data.getData().getImage1(),
                                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvDelete.setVisibility(View.VISIBLE);
                            } else {
                                mIvDelete.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(data.getData().getImage2())) {
                                LoaderManager.getLoader().loadNet(mIvPicOne, BASE_URL + data.getData().getImage2(),
                                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicOneDelete.setVisibility(View.VISIBLE);
                            } else {
                                mIvPicOneDelete.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(data.getData().getImage3())) {
                                LoaderManager.getLoader().loadNet(mIvPicTwo, BASE_URL + data.getData().getImage3(),
                                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicTwoDelete.setVisibility(View.VISIBLE);
                            } else {
                                mIvPicTwoDelete.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(data.getData().getImage4())) {
                                LoaderManager.getLoader().loadNet(mIvPicThree, BASE_URL + data.getData().getImage4(),
                                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicThreeDelete.setVisibility(View.VISIBLE);
                            } else {
                                mIvPicThreeDelete.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(data.getData().getImage5())) {
                                LoaderManager.getLoader().loadNet(mIvPicFour, BASE_URL + data.getData().getImage5(),
                                        new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicFourDelete.setVisibility(View.VISIBLE);
                            } else {
                                mIvPicFourDelete.setVisibility(View.GONE);
                            }
                            // Text fields are overwritten only with non-empty values, so blank
                            // server fields leave whatever the form already holds.
                            if (!TextUtils.isEmpty(data.getData().getTitle())) {
                                mEtTitle.setText(data.getData().getTitle());
                            }
                            if (!TextUtils.isEmpty(data.getData().getContent())) {
                                mEtContent.setText(data.getData().getContent());
                            }
                            if (!TextUtils.isEmpty(data.getData().getTel())) {
                                mEtPhone.setText(data.getData().getTel());
                            }
                            if (!TextUtils.isEmpty(data.getData().getAddress())) {
                                mEtAddress.setText(data.getData().getAddress());
                            }
                            // The begin time is copied into mDate as well as the label, so saving
                            // without re-picking a date still passes validation and resends the
                            // stored time.
                            if (!TextUtils.isEmpty(data.getData().getBigintime())) {
                                mDate = data.getData().getBigintime();
                                mTvDate.setText(data.getData().getBigintime());
                            }
                            if (!TextUtils.isEmpty(data.getData().getParticipantsnumber())) {
                                mEtParticipants.setText(data.getData().getParticipantsnumber());
                            }
                            // Keeping the stored music id means a save without visiting the picker
                            // resends it instead of the fallback "2".
                            if (!TextUtils.isEmpty(data.getData().getMusic_id())) {
                                mMusicId = data.getData().getMusic_id();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        mDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadPictures(String imgId, File file) {
        // Uploads one file for slot imgId. The sign list adds img_id between id and the keyed
        // timestamp, in the same order as the parameters.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("id=" + mId);
        signList.add("img_id=" + imgId);
        signList.add("timestamp=" + timestamp + SIGN_KEY);
        String sign = GetSignUtil.getSign(signList);
        // The dialog is dismissed when progress reports 100 percent, or when the upload fails.
        mDialog.showLoading("图片上传中...");
        // The upload callback only watches progress. The request callback below handles the
        // server's answer.
        ViseHttp.UPLOAD("index.php?m=AppMobile&c=Invitation&a=upload", new UCallback() {

            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                // The dialog is dismissed only when progress reports exactly 100.
                if (percent == 100f) {
                    mDialog.dismiss();
                }
            }

            // This failure path only logs. The dialog is dismissed and the toast shown in the
            // request callback's onFail.
            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        })
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", mId)
                .addParam("img_id", imgId)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .addFile("file", file)
                .request(new ACallback<ApiResult<InvitationUploadImgModel>>() {

                    @Override
                    public void onSuccess(ApiResult<InvitationUploadImgModel> data) {
                        KLog.e("upload success:" + data);
                        // With a non-zero code, no message is shown, although the slot already
                        // displays the local file.
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast("上传成功！");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Dismisses the dialog that would otherwise stay up, since progress may
                        // never have reached 100.
                        mDialog.dismiss();
                        ToastUtil.showShortToast("上传失败！");
                        KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 删除图片
     * imgId 为需要删除的图片下标（1-5）
     */
    private void deletePictures(String imgId) {
        // Signed and sent like an upload, but without a file. The slot's UI has already been reset
        // by the caller.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("id=" + mId);
        signList.add("img_id=" + imgId);
        signList.add("timestamp=" + timestamp + SIGN_KEY);
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Invitation&a=delete_image")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", mId)
                .addParam("img_id", imgId)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {

                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // The cache is cleared only after the server confirms code 0.
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast("删除成功！");
                            // 清空图片缓存,包括裁剪、压缩后的图片
                            PictureFileUtils.deleteCacheDirFile(mContext);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed delete is only logged, while the slot already shows the default
                        // picture.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either picker are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is read, because the gallery allows one image. An
                    // uncompressed result is neither shown nor uploaded; only its count is logged.
                    if (images.get(0).isCompressed()) {
                        String url = images.get(0).getCompressPath();
                        KLog.e(url);
                        // mIndex, set when the gallery was opened, picks the slot. For example, 3
                        // loads the file into mIvPicTwo and shows mIvPicTwoDelete.
                        switch (mIndex) {
                            case 1:
                                LoaderManager.getLoader().
                                        loadFile(mIvPic, new File(url),
                                                new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvDelete.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                LoaderManager.getLoader().
                                        loadFile(mIvPicOne, new File(url),
                                                new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicOneDelete.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                LoaderManager.getLoader().
                                        loadFile(mIvPicTwo, new File(url),
                                                new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicTwoDelete.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                LoaderManager.getLoader().
                                        loadFile(mIvPicThree, new File(url),
                                                new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicThreeDelete.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                LoaderManager.getLoader().
                                        loadFile(mIvPicFour, new File(url),
                                                new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));
                                mIvPicFourDelete.setVisibility(View.VISIBLE);
                                break;
                        }
                        // The same index becomes img_id. For example, mIndex 3 uploads as img_id
                        // "3", matching image3 in the detail response.
                        uploadPictures(String.valueOf(mIndex), new File(url));
                    }
                    KLog.e("onActivityResult:" + images.size());
                    break;
                case REQUEST_CODE:
                    // Overwrites any music id loaded from the detail, so the latest pick is the
                    // one saved.
                    mMusicId = data.getStringExtra("id");
                    KLog.e(mMusicId);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the picker's cache directory when the screen closes, as the delete success
        // handler also does.
        super.onDestroy();
        // 清空图片缓存,包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(mContext);
    }
}
