/*
 * Fills in a product form with up to four images and posts it, either to create a listing or, when
 * the intent's "type" extra is 1, to edit the listing named by the "id" extra. In edit mode, init
 * fires the industry, province and product requests independently, and the product reply fills the
 * fields, images and stored ids. Each image pick is shown, then uploaded, and the returned file
 * name is kept per slot in mUrlList. The type and area rows reload their list and open a bottom
 * dialog that reports back through onItemSelected. Save signs every field and sends the slot file
 * names as a JSON array.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.contacts.model.IndustryModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.ProvinceModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.ui.main.model.UploadImageModel;
import com.velnono.intelligencenewmedia.ui.project.model.ProjectProductInfoModel;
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
import java.util.HashMap;
import java.util.List;

/**
 * 类描述: 发布或者修改项目界面
 */
public class PublicProjectActivity extends BaseTitleBarActivity implements BottomDialogFragment.OnSelectedListener {
    /**
     * The view fields are injected by ButterKnife from the ids referenced here. The text fields
     * hold the values that save reads and that getProduct fills in edit mode.
     */
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_selling_points)
    EditText mEtSellingPoints;
    /**
     * Shows the chosen or loaded area name. Tapping it sets mType to 1 and reloads the province
     * list before the dialog opens.
     */
    @BindView(R.id.tv_attract_investment_area)
    TextView mTvAttractInvestmentArea;
    /**
     * These free-text fields are sent as sno, standard, func, content and other, in that order of
     * declaration, and getProduct fills them from the same keys.
     */
    @BindView(R.id.et_approval)
    EditText mEtApproval;
    @BindView(R.id.et_specification)
    EditText mEtSpecification;
    @BindView(R.id.et_function)
    EditText mEtFunction;
    @BindView(R.id.et_detail)
    EditText mEtDetail;
    @BindView(R.id.et_tips)
    EditText mEtTips;
    /**
     * The four picture views pair with the four delete buttons by slot index 0 to 3. A pick makes
     * the slot's delete button visible, and a delete resets the picture to the default image and
     * hides the button again.
     */
    @BindView(R.id.iv_pic_one)
    ImageView mIvPicOne;
    @BindView(R.id.iv_delete_one)
    ImageView mIvDeleteOne;
    @BindView(R.id.iv_pic_two)
    ImageView mIvPicTwo;
    @BindView(R.id.iv_delete_two)
    ImageView mIvDeleteTwo;
    @BindView(R.id.iv_pic_three)
    ImageView mIvPicThree;
    @BindView(R.id.iv_delete_three)
    ImageView mIvDeleteThree;
    @BindView(R.id.iv_pic_four)
    ImageView mIvPicFour;
    @BindView(R.id.iv_delete_four)
    ImageView mIvDeleteFour;
    /**
     * Holds the create_new_product_name string resource, which init parses as HTML before setting
     * it.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Shows the chosen or loaded industry name. Tapping it sets mType to 0 and reloads the
     * industry list.
     */
    @BindView(R.id.tv_type)
    TextView mTvType;

    /**
     * Read once from SPUtils in init. Both go into the sign list and the params of the save,
     * product and upload requests. The industry and province list requests send neither.
     */
    private String mToken;
    private String mUId;
    /**
     * Display names handed to BottomDialogFragment. Each is rebuilt in the order of its raw list,
     * so position i here matches position i in mIndustryData or mProvinceData, which
     * onItemSelected relies on.
     */
    private List<String> mIndustryList = new ArrayList<>();
    private List<String> mProvinceList = new ArrayList<>();
    /**
     * Raw lists from the last accepted province and industry replies, null until then. getProduct
     * reads mProvinceData to turn an area id into a display name.
     */
    private List<ProvinceModel.ProvinceListBean> mProvinceData;
    private List<IndustryModel.CatInfoBean> mIndustryData;
    /**
     * Chooses which list onItemSelected reads: 0 for industry, 1 for province. Only the tv_type
     * and area clicks set it, and only the list it names opens its dialog. While editing, the lists
     * loaded from init see its default of -1 and open none.
     */
    private int mType = -1;
    /**
     * Sent as areaid and catid on save. They stay null until a dialog pick or the product reply
     * sets them.
     */
    private String mProvinceId;
    private String mIndustryId;
    /**
     * Slot index 0–3 of the picture being picked. The picture clicks set it, and onActivityResult
     * reads it to choose the view. The upload success callback reads it again when the reply
     * arrives, so the value at that moment decides which mUrlList key receives the file name.
     */
    private int mIndex;
    /**
     * Maps slot index 0–3 to the file name the server returned for that slot's upload, or to the
     * image getProduct loaded into it. Only the delete buttons remove them.
     */
    private HashMap<Integer, String> mUrlList = new HashMap<>();
    /**
     * Created once in init and reused for every upload's loading message.
     */
    private PromptDialog mDialog;
    /**
     * Also chooses the save endpoint and whether the id entry is signed in publicProject.
     */
    private int mProductType = 0;//新建是0，修改是1
    /**
     * Listing id from the "id" extra, set only in edit mode. It goes into the product request and
     * the save request.
     */
    private String mId;

    @Override
    protected int getMainView() {
        // Layout resource whose ids the bound view fields refer to.
        return R.layout.activity_public_project;
    }

    @Override
    protected void init() {
        setCenterTitle("编辑产品");
        // Token and uid are read before any request below, because each signed request builds its
        // sign list from them.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        // A missing extra gives 0, so the screen opens in create mode with empty fields. The
        // industry and province lists then load only when their rows are tapped.
        mProductType = getIntent().getIntExtra("type", 0);
        mDialog = new PromptDialog(this);
        /**
         * 创建新产品
         */
        String name = getResources().getString(R.string.create_new_product_name);
        mTvName.setText(Html.fromHtml(name));
        /**
         * 修改产品
         */
        if (mProductType == 1) {
            mId = getIntent().getStringExtra("id");
            // The three requests run independently and their replies may arrive in any order. If
            // the product reply comes before the province reply, its area shows as 全国 even when an
            // area id is set, because mProvinceData is still null.
            getIndustry();
            getProvinceData();
            getProduct();
        }
    }

    @OnClick({R.id.btn_save, R.id.iv_pic_one, R.id.iv_delete_one, R.id.iv_pic_two,
            R.id.iv_delete_two, R.id.iv_pic_three, R.id.iv_delete_three,
            R.id.iv_pic_four, R.id.iv_delete_four, R.id.tv_type, R.id.tv_attract_investment_area})
    public void onClick(View view) {
        // Each id in the annotation has one case. The four picture cases differ only in slot
        // index, and the four delete cases differ only in the view, button and key they touch.
        switch (view.getId()) {
            case R.id.btn_save:
                // Only the name is required. Every other field may be sent empty.
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast("名称不能为空");
                    return;
                }
                String sellingPoints = mEtSellingPoints.getText().toString();
                String approval = mEtApproval.getText().toString();
                String specification = mEtSpecification.getText().toString();
                String function = mEtFunction.getText().toString();
                String detail = mEtDetail.getText().toString();
                String tips = mEtTips.getText().toString();
                List<String> list = new ArrayList<>();
                // With an empty map the loop is skipped, the list stays empty, and file_name
                // becomes the JSON text [].
                if (mUrlList.size() > 0) {
                    // 按图片位 0~3 依次取出已上传的文件名
                    for (int i = 0; i < 4; i++) {
                        // HashMap.get returns null for a slot never uploaded or loaded, and
                        // TextUtils.isEmpty treats null as empty. In that case remove is a no-op.
                        if (TextUtils.isEmpty(mUrlList.get(i))) {
                            mUrlList.remove(i);
                        } else {
                            list.add(mUrlList.get(i));
                        }
                    }
                }
                // Example: slots {0: a.jpg, 1: empty, 3: d.jpg} give the list [a.jpg, d.jpg],
                // which Gson writes as a two-element JSON array. Gaps are closed up, so the server
                // receives order, not slot numbers.
                String file_name = new Gson().toJson(list);
                KLog.e(file_name);
                publicProject(name, sellingPoints, approval, specification, function, detail, tips, file_name);
                break;
            case R.id.iv_pic_one:
                // Picks one image into slot 0. All four slots use request code 188, which
                // onActivityResult matches, so mIndex must be set before the gallery opens; it is
                // the only thing telling the result which slot it belongs to.
                mIndex = 0;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)//是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .previewEggs(true)// 预览图片 长按保存
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.iv_pic_two:
                // Same picker configuration as slot 0, for slot 1.
                mIndex = 1;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)//是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .previewEggs(true)// 预览图片 长按保存
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.iv_pic_three:
                // Same picker configuration as slot 0, for slot 2.
                mIndex = 2;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)//是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .previewEggs(true)// 预览图片 长按保存
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.iv_pic_four:
                // Same picker configuration as slot 0, for slot 3.
                mIndex = 3;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(4)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)//是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .previewEggs(true)// 预览图片 长按保存
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.iv_delete_one:
                // Deleting resets the view to the default picture, hides its delete button and
                // drops the slot's key, so save skips the slot. The other three delete cases
                // follow the same three steps.
                LoaderManager.getLoader().loadResource(mIvPicOne, R.mipmap.ic_select_pic_text_default);
                mIvDeleteOne.setVisibility(View.GONE);
                mUrlList.remove(0);
                break;
            case R.id.iv_delete_two:
                LoaderManager.getLoader().loadResource(mIvPicTwo, R.mipmap.ic_select_pic_text_default);
                mIvDeleteTwo.setVisibility(View.GONE);
                mUrlList.remove(1);
                break;
            case R.id.iv_delete_three:
                LoaderManager.getLoader().loadResource(mIvPicThree, R.mipmap.ic_select_pic_text_default);
                mIvDeleteThree.setVisibility(View.GONE);
                mUrlList.remove(2);
                break;
            case R.id.iv_delete_four:
                LoaderManager.getLoader().loadResource(mIvPicFour, R.mipmap.ic_select_pic_text_default);
                mIvDeleteFour.setVisibility(View.GONE);
                mUrlList.remove(3);
                break;
            case R.id.tv_type:
                // mType is set before the request so that the check in getIndustry's reply opens
                // the industry dialog. Each tap triggers a fresh request, and the dialog opens
                // only after a reply with a category list.
                mType = 0;
                getIndustry();
                break;
            case R.id.tv_attract_investment_area:
                // Same pattern as the type row: mType 1 makes the province reply open the province
                // dialog.
                mType = 1;
                getProvinceData();
                break;
        }
    }

    /**
     * 展示行业选择框
     */
    private void showIndustryDialog() {
        // Builds a new bottom dialog on each call from the current industry names and registers
        // this activity to receive the picked position.
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mIndustryList);
        dialog.show(fm, "industry_dialog");
        dialog.setListener(this);
    }

    /**
     * 展示省份选择框
     */
    private void showProviceDialog() {
        // Same steps as showIndustryDialog, but with the province names and the provice_dialog
        // tag.
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mProvinceList);
        dialog.show(fm, "provice_dialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        // wheelViewIndex is a position in the list last shown, and the same index picks the id
        // from the parallel raw list. Example: picking position 2 of the industry names sets
        // mTvType to name 2 and mIndustryId to the catid of mIndustryData entry 2.
        if (mType == 0) {
            mTvType.setText(mIndustryList.get(wheelViewIndex));
            mIndustryId = mIndustryData.get(wheelViewIndex).getCatid();
        } else {
            mTvAttractInvestmentArea.setText(mProvinceList.get(wheelViewIndex));
            mProvinceId = mProvinceData.get(wheelViewIndex).getRegionid();
        }
    }

    /**
     * 发布项目
     */
    private void publicProject(final String sname, final String feature, final String sno,
                               final String standard, final String func, final String content, final String other, final String file_name) {
        // The parameters map to the form in order: name, selling points, approval, specification,
        // function, detail, tips and the image JSON. One timestamp serves both the sign list and
        // the params, so both describe the same request.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // The id entry is signed only in edit mode. The rest of the list is the same in both
        // modes.
        if (mProductType == 1) {
            signList.add("id=" + mId);
        }
        signList.add("sname=" + sname);
        signList.add("feature=" + feature);
        // If no industry or province was chosen or loaded, the id is null. Java string
        // concatenation then signs the literal text "catid=null" or "areaid=null".
        signList.add("catid=" + mIndustryId);
        signList.add("areaid=" + mProvinceId);
        signList.add("sno=" + sno);
        signList.add("standard=" + standard);
        signList.add("func=" + func);
        signList.add("content=" + content);
        signList.add("other=" + other);
        signList.add("file_name=" + file_name);
        // The timestamp entry in the sign list has a constant appended. Only the bare timestamp is
        // sent as the timestamp param.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        // GetSignUtil computes the sign from these entries, and it is sent as the sign param next
        // to the plain values.
        String sign = GetSignUtil.getSign(signList);
        // Modify mode updates the loaded project; in create mode mId is null and is not sent.
        ViseHttp.POST(mProductType == 1 ? "index.php?m=AppMobile&c=Sell&a=edit_sell" : "index.php?m=AppMobile&c=Sell&a=new_sell")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", mId)
                .addParam("sname", sname)
                .addParam("feature", feature)
                .addParam("catid", mIndustryId)
                .addParam("areaid", mProvinceId)
                .addParam("sno", sno)
                .addParam("standard", standard)
                .addParam("func", func)
                .addParam("content", content)
                .addParam("other", other)
                .addParam("file_name", file_name)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        ToastUtil.showShortToast(data.getMessage());
                        // The server message is shown for any parsed reply. Only code 0 closes the
                        // screen; otherwise the form stays for another attempt.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Request failures are only logged, and the user sees no message.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 获取指定产品项目
     */
    private void getProduct() {
        // Signed with uid, token, id and timestamp, matching the params sent.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("id=" + mId);
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Sell&a=get_sell_info")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", mId)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProjectProductInfoModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProjectProductInfoModel> data) {
                        KLog.e(data);
                        // On code 0 each of the four images is handled the same way. The remote
                        // image is loaded into its slot, the server's file name is recorded for
                        // that slot even if empty, and the delete button shows only when the name
                        // is not empty. Save drops the empty entries later.
                        if (data.getCode() == 0) {
                            // The URL is the stored file name appended to a fixed image base
                            // address. The bare file name, not the URL, is what goes into mUrlList
                            // and back to the server.
                            LoaderManager.getLoader().loadNet(mIvPicOne, "http://images.example/" + data.getData().getProductInfo().getImage1(),
                                    new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                            mUrlList.put(0, data.getData().getProductInfo().getImage1());
                            if (!TextUtils.isEmpty(data.getData().getProductInfo().getImage1())) {
                                mIvDeleteOne.setVisibility(View.VISIBLE);
                            } else {
                                mIvDeleteOne.setVisibility(View.GONE);
                            }
                            LoaderManager.getLoader().loadNet(mIvPicTwo, "http://images.example/" + data.getData().getProductInfo().getImage2(),
                                    new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                            mUrlList.put(1, data.getData().getProductInfo().getImage2());
                            if (!TextUtils.isEmpty(data.getData().getProductInfo().getImage2())) {
                                mIvDeleteTwo.setVisibility(View.VISIBLE);
                            } else {
                                mIvDeleteTwo.setVisibility(View.GONE);
                            }
                            LoaderManager.getLoader().loadNet(mIvPicThree, "http://images.example/" + data.getData().getProductInfo().getImage3(),
                                    new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                            mUrlList.put(2, data.getData().getProductInfo().getImage3());
                            if (!TextUtils.isEmpty(data.getData().getProductInfo().getImage3())) {
                                mIvDeleteThree.setVisibility(View.VISIBLE);
                            } else {
                                mIvDeleteThree.setVisibility(View.GONE);
                            }
                            LoaderManager.getLoader().loadNet(mIvPicFour, "http://images.example/" + data.getData().getProductInfo().getImage4(),
                                    new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                            mUrlList.put(3, data.getData().getProductInfo().getImage4());
                            if (!TextUtils.isEmpty(data.getData().getProductInfo().getImage4())) {
                                mIvDeleteFour.setVisibility(View.VISIBLE);
                            } else {
                                mIvDeleteFour.setVisibility(View.GONE);
                            }

                            mEtName.setText(data.getData().getProductInfo().getSname());
                            mEtSellingPoints.setText(data.getData().getProductInfo().getFeature());
                            // The industry name comes straight from the product reply, so it shows
                            // even before the industry list loads, while the area name has to be
                            // looked up.
                            mTvType.setText(data.getData().getProductInfo().getCatname());
                            // Kept so that saving without picking again sends them unchanged.
                            mIndustryId = data.getData().getProductInfo().getCatid();
                            mProvinceId = data.getData().getProductInfo().getAreaid();
                            // An empty area id shows 全国. Otherwise the id is matched against the
                            // loaded province list. If the list is not loaded yet the text is 全国,
                            // and if no entry matches the text is left as it was.
                            if (TextUtils.isEmpty(data.getData().getProductInfo().getAreaid())) {
                                mTvAttractInvestmentArea.setText("全国");
                            } else {
                                if (mProvinceData != null) {
                                    for (int i = 0; i < mProvinceData.size(); i++) {
                                        if (data.getData().getProductInfo().getAreaid().equals(mProvinceData.get(i).getRegionid())) {
                                            mTvAttractInvestmentArea.setText(mProvinceData.get(i).getRegionname());
                                        }
                                    }
                                } else {
                                    mTvAttractInvestmentArea.setText("全国");
                                }
                            }
                            mEtApproval.setText(data.getData().getProductInfo().getSno());
                            mEtSpecification.setText(data.getData().getProductInfo().getStandard());
                            mEtFunction.setText(data.getData().getProductInfo().getFunc());
                            mEtDetail.setText(data.getData().getProductInfo().getContent());
                            mEtTips.setText(data.getData().getProductInfo().getOther());
                        } else {
                            // A non-zero code only shows the server message, and the form keeps
                            // whatever it held.
                            ToastUtil.showShortToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 获取行业集合
     */
    private void getIndustry() {
        // This list request signs and sends only the timestamp, with no uid or token.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=get_project_cat")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<IndustryModel>>() {
                    @Override
                    public void onSuccess(ApiResult<IndustryModel> data) {
                        KLog.e(data);
                        // Only the presence of the category list is checked here, not the reply
                        // code, before the cached data is replaced.
                        if (data.getData().getCatInfo() != null) {
                            mIndustryData = data.getData().getCatInfo();
                            // Cleared before refilling so that repeated taps do not append
                            // duplicate names.
                            mIndustryList.clear();
                            for (int i = 0; i < mIndustryData.size(); i++) {
                                mIndustryList.add(mIndustryData.get(i).getCatname());
                            }

                            // During edit mode's initial load mType is -1, so the list is only
                            // cached. The dialog opens when the type row was tapped.
                            if (mType == 0) {
                                showIndustryDialog();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 获取省份数据
     */
    private void getProvinceData() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=province")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProvinceModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProvinceModel> data) {
                        KLog.e(data);
                        // Both code 0 and a non-null list are required before the cached data is
                        // replaced; otherwise the previous lists stay.
                        if (data.getCode() == 0) {
                            if (data.getData().getProvinceList() != null) {
                                mProvinceData = data.getData().getProvinceList();
                                mProvinceList.clear();
                                for (int i = 0; i < mProvinceData.size(); i++) {
                                    mProvinceList.add(mProvinceData.get(i).getRegionname());
                                }
                                // As in getIndustry, the list is only cached unless the area row
                                // was tapped.
                                if (mType == 1) {
                                    showProviceDialog();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 上传图片方法
     */
    private void uploadImage(File file) {
        // The loading message is shown before the request and closed in the progress and failure
        // callbacks below.
        mDialog.showLoading("图片上传中...");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // The value product is both signed and sent as the type param, so the two must stay equal.
        signList.add("type=product");
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        // Two callbacks are attached. The UCallback passed here gets transfer progress and upload
        // failures, and the ACallback passed to request gets the parsed server reply.
        ViseHttp.UPLOAD("index.php?m=AppMobile&c=Check&a=upload_img", new UCallback() {
            @Override
            public void onProgress(long currentLength, long totalLength, float percent) {
                // The loading dialog closes on full progress or on a failure, not on the server
                // reply. The result toast may therefore appear after the dialog has already closed.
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
                .addParam("type", "product")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .addFile("file", file)
                .request(new ACallback<ApiResult<UploadImageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<UploadImageModel> data) {
                        KLog.e("upload success:" + data);
                        if (data.getCode() == 0) {
                            ToastUtil.showShortToast(data.getMsg());
                            // The returned file name replaces any earlier entry for the slot,
                            // including one that getProduct loaded.
                            mUrlList.put(mIndex, data.getData().getFileName());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the slot's entry stays as it was, so save sends its earlier
                        // image or skips it, even though the picked image is still displayed.
                        mDialog.dismiss();
                        ToastUtil.showShortToast("上传失败！");
                        KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return another result code and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Only a compressed result is shown and uploaded, and the compressed path is
                    // used for both. An uncompressed result leaves the slot and mUrlList
                    // unchanged.
                    if (localMedias.get(0).isCompressed()) {
                        String url = localMedias.get(0).getCompressPath();
                        KLog.e(url);
                        // mIndex, set by the picture click, selects which view shows the pick and
                        // which delete button appears.
                        switch (mIndex) {
                            case 0:
                                LoaderManager.getLoader().loadFile(mIvPicOne, new File(url),
                                        new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                                mIvDeleteOne.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                LoaderManager.getLoader().loadFile(mIvPicTwo, new File(url),
                                        new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                                mIvDeleteTwo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                LoaderManager.getLoader().loadFile(mIvPicThree, new File(url),
                                        new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                                mIvDeleteThree.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                LoaderManager.getLoader().loadFile(mIvPicFour, new File(url),
                                        new ILoader.Options(R.mipmap.ic_select_pic_text_default, R.mipmap.ic_select_pic_text_default));
                                mIvDeleteFour.setVisibility(View.VISIBLE);
                                break;
                        }
                        // The upload starts after the preview, so the picture shows even if the
                        // upload later fails.
                        uploadImage(new File(url));
                    }
                    KLog.e("onActivityResult:" + localMedias.size());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The picker's cache is cleared only after the base class has handled destruction.
        super.onDestroy();
        // 清除图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(mContext);
    }
}
