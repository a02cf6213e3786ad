/*
 * Loads one image into a zoomable view, lets the user crop it, add a text sticker, place
 * watermark, QR-code or cover bitmaps, or tune colour adjustments, and finally writes the result
 * to the output path given in the launching intent. init reads the input and output paths, starts
 * LoadImageTask to decode a downsampled copy into mMainBitmap, and wires the lists and listeners.
 * Each bottom-menu click sets mType to the active mode and swaps panel visibility. The top-right
 * confirm button then folds that mode's overlay into mMainBitmap through StickerTask subclasses,
 * or, in mode 0, saves mMainBitmap with SaveImageTask and finishes. mMainBitmap is the single
 * working image that every commit replaces, and mSvWaterMark is one sticker layer shared by the
 * watermark, QR-code and cover modes.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.event.Subscribe;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvTextTemplateAdapter;
import com.velnono.intelligencenewmedia.ui.home.adapter.RvAdjustAdapter;
import com.velnono.intelligencenewmedia.ui.home.adapter.RvQrCodeTemplateAdapter;
import com.velnono.intelligencenewmedia.ui.home.adapter.RvWatermarkTemplateAdapter;
import com.velnono.intelligencenewmedia.ui.home.fragment.CreateQrCodeFragmentDialog;
import com.velnono.intelligencenewmedia.ui.home.fragment.TextStyleSelectColorDialog;
import com.velnono.intelligencenewmedia.ui.home.fragment.WaterMarkTemplateFragmentDialog;
import com.velnono.intelligencenewmedia.ui.home.model.WaterMarkTemplateEven;
import com.velnono.intelligencenewmedia.ui.home.model.WaterMarkTemplateModel;
import com.velnono.intelligencenewmedia.utils.BitmapUtils;
import com.velnono.intelligencenewmedia.utils.FileUtil;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.MD5Util;
import com.velnono.intelligencenewmedia.utils.QRCode;
import com.velnono.intelligencenewmedia.utils.RGBLuminanceSource;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.editimage.StickerItem;
import com.velnono.intelligencenewmedia.widget.editimage.StickerTask;
import com.velnono.intelligencenewmedia.widget.editimage.StickerView;
import com.velnono.intelligencenewmedia.widget.editimage.TextStickerView;
import com.velnono.intelligencenewmedia.widget.editimage.cropper.CropImageView;
import com.velnono.intelligencenewmedia.widget.editimage.imagezoom.ImageViewTouch;
import com.velnono.intelligencenewmedia.widget.editimage.imagezoom.ImageViewTouchBase;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three dialog callbacks land here: colour picks from TextStyleSelectColorDialog arrive in
 * onItemSelected, the watermark dialog's request to pick from the gallery arrives in
 * onClickListener(), and text for a new QR code arrives in onClickListener(int, String).
 */
public class EditImageActivity extends BaseActivity implements TextStyleSelectColorDialog.OnSelectedListener, WaterMarkTemplateFragmentDialog.OnClickListener, CreateQrCodeFragmentDialog.OnClickListener {
    /**
     * Shows mMainBitmap, or mAdjustBmp while mode 6 previews an adjustment; it is public, so code
     * outside this class can reach it.
     */
    @BindView(R.id.iv_pic)
    public ImageViewTouch mIvPic;
    @BindView(R.id.fl_crop)
    FrameLayout mFlCrop;
    @BindView(R.id.iv_text_color)
    ImageView mIvTextColor;
    @BindView(R.id.iv_background_color)
    ImageView mIvBackgroundColor;
    @BindView(R.id.gv_text_template)
    GridView mGvTextTemplate;
    @BindView(R.id.et_text_content)
    EditText mEtTextContent;
    /**
     * Crop surface, visible only in mode 1. Every crop menu item reloads it from mImagePath on
     * disk, not from mMainBitmap, so it always shows the image as first opened.
     */
    @BindView(R.id.civ_crop)
    CropImageView mCivCrop;
    @BindView(R.id.ll_bottom_adjust)
    LinearLayout mLlBottomAdjust;
    /**
     * Drives the text sticker's size: its progress value is passed straight to
     * mTsvText.setTextSize, and init starts it at 40.
     */
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    /**
     * Text sticker overlay; SaveTextStickerTask reads its layout_x, layout_y, mScale and
     * mRotateAngle to redraw the text onto the bitmap.
     */
    @BindView(R.id.tsv_text)
    TextStickerView mTsvText;
    @BindView(R.id.ll_text)
    LinearLayout mLlText;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_text_describe)
    LinearLayout mLlTextDescribe;
    @BindView(R.id.ll_text_style_size)
    LinearLayout mLlTextStyleSize;
    @BindView(R.id.iv_munu_freedom)
    ImageView mIvMunuFreedom;
    @BindView(R.id.tv_munu_freedom)
    TextView mTvMunuFreedom;
    @BindView(R.id.iv_munu_rate_11)
    ImageView mIvMunuRate11;
    @BindView(R.id.tv_munu_rate_11)
    TextView mTvMunuRate11;
    @BindView(R.id.iv_munu_rate_34)
    ImageView mIvMunuRate34;
    @BindView(R.id.tv_munu_rate_34)
    TextView mTvMunuRate34;
    @BindView(R.id.iv_munu_rate_43)
    ImageView mIvMunuRate43;
    @BindView(R.id.tv_munu_rate_43)
    TextView mTvMunuRate43;
    @BindView(R.id.iv_munu_rate_916)
    ImageView mIvMunuRate916;
    @BindView(R.id.tv_munu_rate_916)
    TextView mTvMunuRate916;
    @BindView(R.id.iv_munu_rate_169)
    ImageView mIvMunuRate169;
    @BindView(R.id.tv_munu_rate_169)
    TextView mTvMunuRate169;
    /**
     * One sticker layer shared by the watermark (3), QR-code (4) and cover (5) modes. Its bank of
     * StickerItems is what SaveStickersTask draws, and every exit path from those modes calls
     * clear() so items do not carry over.
     */
    @BindView(R.id.sv_water_mark)
    StickerView mSvWaterMark;
    @BindView(R.id.rv_watermark_template)
    RecyclerView mRvWatermarkTemplate;
    @BindView(R.id.rv_qrcode_template)
    RecyclerView mRvQrcodeTemplate;
    @BindView(R.id.ll_crop_menu)
    LinearLayout mLlCropMenu;
    @BindView(R.id.ll_main_menu)
    LinearLayout mLlMainMenu;
    @BindView(R.id.ll_qrcode)
    LinearLayout mLlQrcode;
    @BindView(R.id.ll_watermark)
    LinearLayout mLlWatermark;
    @BindView(R.id.rv_adjust)
    RecyclerView mRvAdjust;
    /**
     * Adjustment slider for mode 6; each change rebuilds mAdjustBmp from mMainBitmap and shows the
     * value as a percentage in mTvPercent.
     */
    @BindView(R.id.sb_adjust)
    SeekBar mSbAdjust;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.ll_text_style_bg)
    LinearLayout mLlTextStyleBg;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Fetched in init and used only by hideInput and isInputMethodShow, so those must not run
     * before init.
     */
    private InputMethodManager mImm;
    /**
     * Half the screen width and height in pixels; LoadImageTask passes them to
     * BitmapUtils.getSampledBitmap as the target size.
     */
    private int mImageWidth, mImageHeight;
    private LoadImageTask mLoadImageTask;
    /**
     * mImagePath is the source file from the FILE_PATH extra. mSaveFilePath is the destination
     * from EXTRA_OUTPUT; if it is empty, SaveImageTask returns false and only a failure toast is
     * shown.
     */
    public String mImagePath, mSaveFilePath;
    private SaveImageTask mSaveImageTask;
    /**
     * The working image. LoadImageTask sets it first, each commit (text, stickers, adjust)
     * replaces it, and doSaveImage writes it out. It is null until the first load finishes.
     */
    private Bitmap mMainBitmap;
    private GvTextTemplateAdapter mAdapter;
    /**
     * Last non-empty text typed in mEtTextContent. Because empty edits are ignored, clearing the
     * field leaves the previous text here and on the sticker.
     */
    private String mTextContent;
    /**
     * Remembers which swatch opened the colour dialog: true routes the pick in onItemSelected to
     * the text colour, false to the text background.
     */
    private boolean mIsSelectTextColor;
    /**
     * Colour resource rows for the picker dialog, chosen by the row number passed to
     * onItemSelected (1 to 5). Rows one, three and five hold 7 colours; rows two and four hold 6,
     * so a valid index depends on the row.
     */
    private int colorResListOne[] = new int[]{R.color.select_color_1, R.color.select_color_2, R.color.select_color_3, R.color.select_color_4, R.color.select_color_5, R.color.select_color_6, R.color.select_color_7,};
    private int colorResListTwo[] = new int[]{R.color.select_color_8, R.color.select_color_9, R.color.select_color_10, R.color.select_color_11, R.color.select_color_12, R.color.select_color_13,};
    private int colorResListThree[] = new int[]{R.color.select_color_14, R.color.select_color_15, R.color.select_color_16, R.color.select_color_17, R.color.select_color_18, R.color.select_color_19, R.color.select_color_20,};
    private int colorResListFour[] = new int[]{R.color.select_color_21, R.color.select_color_22, R.color.select_color_23, R.color.select_color_24, R.color.select_color_25, R.color.select_color_26,};
    private int colorResListFive[] = new int[]{R.color.select_color_27, R.color.select_color_28, R.color.select_color_29, R.color.select_color_30, R.color.select_color_31, R.color.select_color_32, R.color.select_color_33,};
    /**
     * FILE_PATH and EXTRA_OUTPUT are the intent extra keys that init reads for the input image and
     * the save destination.
     */
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String SAVE_FILE_PATH = "save_file_path";
    public static final String IMAGE_IS_EDIT = "image_is_edit";
    /**
     * Each task field keeps only the latest run, so its apply method can cancel an earlier run
     * before starting a new one.
     */
    private SaveStickersTask mSaveTask;
    private SaveTextStickerTask mSaveTextTask;
    private PromptDialog mDialog;
    private RvWatermarkTemplateAdapter mWatermarkTemplateAdapter;
    /**
     * Backs the watermark strip. After a server load, index 0 is a model with id "0" that opens
     * the template dialog instead of showing an image; later entries come from the server, the
     * gallery or WaterMarkTemplateEven.
     */
    private List<WaterMarkTemplateModel> mWaterMarkTemplateList = new ArrayList();
    /**
     * Backs the QR-code strip. init puts an empty string at index 0 so position 0 opens the
     * create-QR dialog; later entries are local image paths.
     */
    private List<String> mQrCodeTemplateList = new ArrayList<>();
    private RvQrCodeTemplateAdapter mQrCodeTemplateAdapter;
    /**
     * Icon ids for the adjust strip. Their order defines mAdjustType: 0 brightness, 1 contrast, 2
     * saturation, 3 exposure, 4 shadow, 5 highlight, 6 colour temperature.
     */
    private List<Integer> mAdjustList = new ArrayList<>();
    private RvAdjustAdapter mRvAdjustAdapter;
    /**
     * mType is the current mode: 0 main menu, 1 crop, 2 text, 3 watermark, 4 QR code, 5 cover, 6
     * adjust. The confirm button, the back button and onBackPressed all branch on it and then set
     * it back to 0. mAdjustType indexes mAdjustList.
     */
    private int mType = 0, mAdjustType = 0;
    private String mToken, mUId;
    /**
     * Preview bitmap for mode 6. It is created with mMainBitmap's size when the adjust menu opens,
     * redrawn on every slider change, and becomes mMainBitmap only when confirm is pressed in mode
     * 6.
     */
    private Bitmap mAdjustBmp;

    @Override
    protected int getMainView() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void init() {
        // Stored login values; getWaterMarkTemplate sends both as parameters and as part of the
        // signature.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mImagePath = getIntent().getStringExtra(FILE_PATH);
        mSaveFilePath = getIntent().getStringExtra(EXTRA_OUTPUT);
        mDialog = new PromptDialog(this);
        // Decoding runs asynchronously, so mMainBitmap stays null until LoadImageTask's
        // onPostExecute. Menus that read it, such as adjust, depend on that having finished.
        loadImage(mImagePath);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The target is half of the screen in each dimension. For example, a 1080 by 1920 screen
        // gives 540 by 960.
        mImageWidth = metrics.widthPixels / 2;
        mImageHeight = metrics.heightPixels / 2;
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter = new GvTextTemplateAdapter(mContext);
        mGvTextTemplate.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvWatermarkTemplate.setLayoutManager(linearLayoutManager);
        // The order these icons are added is the order the mSbAdjust listener's switch relies on;
        // reordering them changes which effect each icon applies.
        mAdjustList.add(R.mipmap.ic_luminance);
        mAdjustList.add(R.mipmap.ic_comparison);
        mAdjustList.add(R.mipmap.ic_saturation);
        mAdjustList.add(R.mipmap.ic_exposure);
        mAdjustList.add(R.mipmap.ic_shadow);
        mAdjustList.add(R.mipmap.ic_highlight);
        mAdjustList.add(R.mipmap.ic_color_temperature);
        mWatermarkTemplateAdapter = new RvWatermarkTemplateAdapter(R.layout.item_rv_watermark_template, mWaterMarkTemplateList);
        mRvWatermarkTemplate.setAdapter(mWatermarkTemplateAdapter);
        LinearLayoutManager qrCodeLinearLayoutManager = new LinearLayoutManager(this);
        qrCodeLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQrcodeTemplate.setLayoutManager(qrCodeLinearLayoutManager);
        // Sentinel entry so the QR strip always has a first tile that opens the creation dialog;
        // the click listener tests position 0, not the value.
        mQrCodeTemplateList.add("");
        mQrCodeTemplateAdapter = new RvQrCodeTemplateAdapter(R.layout.item_rv_watermark_template, mQrCodeTemplateList);
        mRvQrcodeTemplate.setAdapter(mQrCodeTemplateAdapter);
        LinearLayoutManager adjustLinearLayoutManager = new LinearLayoutManager(this);
        adjustLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAdjust.setLayoutManager(adjustLinearLayoutManager);
        mRvAdjustAdapter = new RvAdjustAdapter(R.layout.item_rv_edit_image_adjust, mAdjustList);
        mRvAdjust.setAdapter(mRvAdjustAdapter);
        // Setting progress here fires the listener registered later in setListener? No: the
        // listener is not attached yet, so 40 only positions the thumb until the user moves it.
        mSeekBar.setProgress(40);
        setListener();
    }

    /**
     * Attaches every non-ButterKnife listener: text entry, text templates, watermark and QR
     * strips, the confirm and back buttons, both sliders and the adjust strip. It runs at the end
     * of init because it needs the adapters created there.
     */
    private void setListener() {
        mEtTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so deleting everything in the field leaves the sticker
                // showing the last non-empty text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    mTextContent = editable.toString();
                    mTsvText.setText(mTextContent);
                }
            }
        });
        mGvTextTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each template position sets text colour and background. Positions 1 and 3 also
                // lay the text out vertically through changeTextStyle; any position above 7 falls
                // back to the same look as 0.
                switch (position) {
                    case 0:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.transparent));
                        break;
                    case 1:
                        // Vertical layout is built from mTextContent each time, so switching back
                        // to another template restores the plain horizontal text.
                        mTsvText.setText(changeTextStyle(mTextContent));
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.transparent));
                        break;
                    case 2:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.white));
                        break;
                    case 3:
                        mTsvText.setText(changeTextStyle(mTextContent));
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                        break;
                    case 4:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.color_pink));
                        break;
                    case 5:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.color_black));
                        break;
                    case 6:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                        break;
                    case 7:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.color_dark_blue));
                        break;
                    default:
                        mTsvText.setText(mTextContent);
                        mTsvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                        mTsvText.setTextBackground(ContextCompat.getColor(mContext, R.color.transparent));
                        break;
                }
            }
        });
        //设置当前已选中的图片
        mWatermarkTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the entry with id "0" that getWaterMarkTemplate puts first, so it
                // opens the template dialog rather than loading an image.
                if (position == 0) {
                    showWaterMarkTemplateDialog();
                } else {
                    // isFile is true only for gallery picks from onActivityResult, whose mark is a
                    // local path. Server and event entries have isFile false, and their mark is
                    // appended to a remote media base address before loading.
                    if (mWaterMarkTemplateList.get(position).isFile()) {
                        Glide.with(mContext).load(new File(mWaterMarkTemplateList.get(position).getMark())).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // addBitImage takes a Bitmap, so the loaded drawable is unwrapped
                                // here; the sticker is added only once Glide finishes loading, so
                                // it can appear after a short delay.
                                BitmapDrawable bd = (BitmapDrawable) resource;
                                Bitmap bm = bd.getBitmap();
                                mSvWaterMark.addBitImage(bm);
                            }
                        });
                    } else {
                        Glide.with(mContext).load("http://media.example/" + mWaterMarkTemplateList.get(position).getMark()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                BitmapDrawable bd = (BitmapDrawable) resource;
                                Bitmap bm = bd.getBitmap();
                                mSvWaterMark.addBitImage(bm);
                            }
                        });
                    }

                }
            }
        });
        //设置当前已选中的二维码
        mQrCodeTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The empty string at index 0 of mQrCodeTemplateList stands for the create action;
                // every other entry is a local file path.
                if (position == 0) {
                    showCreateQrCodeDialog();
                } else {
                    // These paths come either from onClickListener(int, String), which writes the
                    // generated QR code to a file, or from the gallery branch with request code
                    // 288.
                    Glide.with(mContext).load(new File(mQrCodeTemplateList.get(position))).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            BitmapDrawable bd = (BitmapDrawable) resource;
                            Bitmap bm = bd.getBitmap();
                            mSvWaterMark.addBitImage(bm);
                        }
                    });
                }
            }
        });
        //顶部确定按钮事件监听
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every editing panel is hidden before branching, so whatever the mode, the screen
                // returns to the main menu and its image.
                mIvPic.setVisibility(View.VISIBLE);
                mCivCrop.setVisibility(View.GONE);
                mLlMainMenu.setVisibility(View.VISIBLE);
                mLlCropMenu.setVisibility(View.GONE);
                mFlCrop.setVisibility(View.GONE);
                mLlText.setVisibility(View.GONE);
                mTsvText.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.GONE);
                mLlWatermark.setVisibility(View.GONE);
                mSvWaterMark.setVisibility(View.GONE);
                mLlQrcode.setVisibility(View.GONE);
                mLlBottomAdjust.setVisibility(View.GONE);
                switch (mType) {
                    case 0:
                        // In the main menu, confirm means finish: the current mMainBitmap is
                        // written to mSaveFilePath, and the activity closes once the save
                        // succeeds.
                        doSaveImage();
                        break;
                    case 1:
                        // Confirm has no effect on mMainBitmap in crop mode; the crop result is
                        // produced only by the fl_crop click in onClick.
                        break;
                    case 2:
                        // The text sticker is merged into mMainBitmap in the background; the style
                        // panels are hidden here because the visibility reset above does not cover
                        // them.
                        applyTextImage();
                        mLlTextDescribe.setVisibility(View.GONE);
                        mLlTextStyleSize.setVisibility(View.GONE);
                        mLlTextStyleBg.setVisibility(View.GONE);
                        break;
                    case 3:
                        // Watermark, QR-code and cover modes all draw the shared mSvWaterMark bank
                        // onto mMainBitmap, so they commit the same way.
                        applyStickers();
                        break;
                    case 4:
                        applyStickers();
                        break;
                    case 5:
                        applyStickers();
                        break;
                    case 6:
                        // Keeps the previewed adjustment by making mAdjustBmp the new working
                        // image. After this, the next adjust session starts from the adjusted
                        // pixels.
                        mMainBitmap = mAdjustBmp;
                        mIvPic.setImageBitmap(mMainBitmap);
                        break;
                }
                // Reset after every confirm so that the next back press or confirm is handled as
                // the main menu.
                mType = 0;
            }
        });
        //顶部返回按钮事件监听
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the main menu, back closes the screen without saving; in any other mode it
                // only leaves that mode.
                if (mType == 0) {
                    finish();
                } else {
                    switch (mType) {
                        case 1:
                            mIvPic.setVisibility(View.VISIBLE);
                            mCivCrop.setVisibility(View.GONE);
                            mLlMainMenu.setVisibility(View.VISIBLE);
                            mLlCropMenu.setVisibility(View.GONE);
                            mFlCrop.setVisibility(View.GONE);
                            break;
                        case 2:
                            mIvPic.setVisibility(View.VISIBLE);
                            mLlMainMenu.setVisibility(View.VISIBLE);
                            mLlText.setVisibility(View.GONE);
                            mTsvText.setVisibility(View.GONE);
                            mEtTextContent.setVisibility(View.GONE);
                            mLlTextStyleSize.setVisibility(View.GONE);
                            mLlTextStyleBg.setVisibility(View.GONE);
                            mLlTextDescribe.setVisibility(View.GONE);
                            mGvTextTemplate.setVisibility(View.GONE);
                            hideInput();
                            break;
                        case 3:
                            mLlMainMenu.setVisibility(View.VISIBLE);
                            mLlWatermark.setVisibility(View.GONE);
                            // Clearing the bank discards unsaved stickers, so they are not drawn
                            // the next time another sticker mode is committed.
                            mSvWaterMark.clear();
                            mSvWaterMark.setVisibility(View.GONE);
                            break;
                        case 4:
                            mLlMainMenu.setVisibility(View.VISIBLE);
                            mLlQrcode.setVisibility(View.GONE);
                            mSvWaterMark.clear();
                            mSvWaterMark.setVisibility(View.GONE);
                            break;
                        case 5:
                            mSvWaterMark.clear();
                            mSvWaterMark.setVisibility(View.GONE);
                            break;
                        case 6:
                            mLlMainMenu.setVisibility(View.VISIBLE);
                            mLlBottomAdjust.setVisibility(View.GONE);
                            // Shows mMainBitmap again, which discards the preview; mAdjustBmp is
                            // left as it is and rebuilt on the next entry into mode 6.
                            mIvPic.setImageBitmap(mMainBitmap);
                            break;
                    }
                    mType = 0;
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The slider value is used directly as the text size, with no scaling.
                mTsvText.setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The percent label shows the raw progress value, whatever the slider's maximum
                // is.
                mTvPercent.setText(i + "%");
                Canvas canvas;
                Paint paint;
                // Every case draws mMainBitmap into mAdjustBmp through a fresh colour filter.
                // Because it always starts from mMainBitmap, effects do not stack: moving to
                // another adjustment type replaces the previous effect instead of adding to it.
                // This relies on mAdjustBmp having been created when the adjust menu opened.
                switch (mAdjustType) {
                    case 0: {//亮度
                        // Progress is centred at 127. For example, progress 200 gives +73 and
                        // brightens, and progress 0 gives -127 and darkens.
                        int brightness = i - 127;
                        ColorMatrix cMatrix = new ColorMatrix();
                        // ColorMatrix takes 20 values, a 4 by 5 matrix in row order: each output
                        // channel is its RGBA row times the input plus the fifth column. The
                        // identity diagonal keeps each channel as it is, and the fifth column adds
                        // the offset to red, green and blue while alpha is left unchanged.
                        cMatrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                        // The canvas draws over the whole mAdjustBmp each time, and the bitmap has
                        // the same size as mMainBitmap, so no area keeps output from an earlier
                        // slider value.
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                    case 1: {//对比
                        // Scales red, green and blue by (progress + 64) / 128. For example,
                        // progress 64 gives 1.0 (no change), progress 0 gives 0.5, and progress
                        // 192 gives 2.0.
                        float contrast = (float) ((i + 64) / 128.0);
                        ColorMatrix cMatrix = new ColorMatrix();
                        cMatrix.set(new float[]{contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0, 0, 0, 1, 0});
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                    case 2: {//饱和
                        ColorMatrix saturationMatrix = new ColorMatrix();
                        // Progress divided by 100 is the saturation factor: 100 leaves colours
                        // unchanged, 0 gives greyscale, and values above 100 oversaturate.
                        saturationMatrix.setSaturation((float) (i / 100.0));
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                    case 3: {//曝光
                        int exposure = i - 127;
                        ColorMatrix cMatrix = new ColorMatrix();
                        cMatrix.set(new float[]{1, 0, 0, 0, exposure, 0, 1, 0, 0, exposure, 0, 0, 1, 0, exposure, 0, 0, 0, 1, 0});
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                    case 4: {//阴影
                        int shadow = i - 127;
                        ColorMatrix cMatrix = new ColorMatrix();
                        cMatrix.set(new float[]{1, 0, 0, 0, shadow, 0, 1, 0, 0, shadow, 0, 0, 1, 0, shadow, 0, 0, 0, 1, 0});
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                    case 5: {//高光
                        int highlight = i - 127;
                        ColorMatrix cMatrix = new ColorMatrix();
                        cMatrix.set(new float[]{1, 0, 0, 0, highlight, 0, 1, 0, 0, highlight, 0, 0, 1, 0, highlight, 0, 0, 0, 1, 0});
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                    case 6: {//色温
                        // Above 127 warms (more red, less blue), below it cools.
                        int temperature = i - 127;
                        ColorMatrix cMatrix = new ColorMatrix();
                        cMatrix.set(new float[]{1, 0, 0, 0, temperature, 0, 1, 0, 0, 0, 0, 0, 1, 0, -temperature, 0, 0, 0, 1, 0});
                        paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                        canvas = new Canvas(mAdjustBmp);
                        canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                        break;
                    }
                }
                // The view shows the preview only; mMainBitmap is unchanged until confirm is
                // pressed in mode 6.
                mIvPic.setImageBitmap(mAdjustBmp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mRvAdjustAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected icon again does nothing. Choosing another one only records
                // the new type; the slider keeps its position, and the image changes only on the
                // next slider move.
                if (mRvAdjustAdapter.getSelectPos() == position) {
                    KLog.e("执行了1");
                    return;
                } else {
                    KLog.e("执行了2");
                    mRvAdjustAdapter.setSelectPos(position);
                    mAdjustType = position;
                }
            }
        });
    }

    /**
     * Handles the bottom menus. fl_menu_* items enter a mode by setting mType and swapping panels;
     * the other ids act inside the current mode.
     */
    @OnClick({R.id.fl_crop, R.id.fl_munu_freedom, R.id.fl_munu_rate_11, R.id.fl_munu_rate_34, R.id.fl_munu_rate_43, R.id.fl_munu_rate_916, R.id.fl_munu_rate_169, R.id.fl_text_menu_content, R.id.fl_text_menu_templatet, R.id.fl_text_menu_style, R.id.iv_text_color, R.id.iv_background_color, R.id.iv_watermark_delete, R.id.iv_qrcode_delete, R.id.fl_menu_crop, R.id.fl_menu_text, R.id.fl_menu_watermark, R.id.fl_menu_qrcode, R.id.fl_menu_cover, R.id.fl_menu_adjust})
    public void onClick(View view) {
        switch (view.getId()) {
            // Entering crop mode hides the main image and shows the crop surface. The ratio icons
            // are reset so the first option appears selected.
            case R.id.fl_menu_crop://裁剪
                mType = 1;
                mIvPic.setVisibility(View.GONE);
                mCivCrop.setVisibility(View.VISIBLE);
                mLlMainMenu.setVisibility(View.GONE);
                mLlCropMenu.setVisibility(View.VISIBLE);
                mFlCrop.setVisibility(View.VISIBLE);
                mLlText.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.GONE);
                mLlWatermark.setVisibility(View.GONE);
                mLlQrcode.setVisibility(View.GONE);
                mTsvText.setVisibility(View.GONE);
                mLlBottomAdjust.setVisibility(View.GONE);
                //设置尺寸
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_select);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_normal);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_normal);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_normal);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_normal);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_normal);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                // The crop frame is freed before the image loads, so it opens free as the
                // highlighted freedom option says.
                mCivCrop.setFixedAspectRatio(false);
                mCivCrop.setAspectRatio(16, 9);
                // Each ratio choice reloads the crop view from the original file, so it always
                // crops the image as first opened, not edits already applied to mMainBitmap.
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            case R.id.fl_munu_freedom:
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_select);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_normal);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_normal);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_normal);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_normal);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_normal);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mCivCrop.setFixedAspectRatio(false);
                mCivCrop.setAspectRatio(16, 9);
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            case R.id.fl_munu_rate_11:
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_normal);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_select);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_normal);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_normal);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_normal);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_normal);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mCivCrop.setFixedAspectRatio(true);
                // Each ratio item highlights only its own icon and label, then locks the crop
                // frame to its ratio width:height, here 1:1.
                mCivCrop.setAspectRatio(1, 1);
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            case R.id.fl_munu_rate_34:
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_normal);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_normal);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_select);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_normal);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_normal);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_normal);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mCivCrop.setFixedAspectRatio(true);
                mCivCrop.setAspectRatio(3, 4);
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            case R.id.fl_munu_rate_43:
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_normal);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_normal);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_normal);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_select);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_normal);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_normal);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mCivCrop.setFixedAspectRatio(true);
                mCivCrop.setAspectRatio(4, 3);
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            case R.id.fl_munu_rate_916:
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_normal);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_normal);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_normal);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_normal);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_select);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_normal);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mCivCrop.setFixedAspectRatio(true);
                mCivCrop.setAspectRatio(9, 16);
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            case R.id.fl_munu_rate_169:
                mIvMunuFreedom.setImageResource(R.mipmap.ic_rate_freedom_normal);
                mTvMunuFreedom.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate11.setImageResource(R.mipmap.ic_rate_11_normal);
                mTvMunuRate11.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate34.setImageResource(R.mipmap.ic_rate_34_normal);
                mTvMunuRate34.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate43.setImageResource(R.mipmap.ic_rate_43_normal);
                mTvMunuRate43.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate916.setImageResource(R.mipmap.ic_rate_916_normal);
                mTvMunuRate916.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                mIvMunuRate169.setImageResource(R.mipmap.ic_rate_169_select);
                mTvMunuRate169.setTextColor(ContextCompat.getColor(mContext, R.color.color_dark_pink));
                mCivCrop.setFixedAspectRatio(true);
                mCivCrop.setAspectRatio(16, 9);
                LoaderManager.getLoader().loadFile(mCivCrop, new File(mImagePath));
                break;
            // Text mode keeps the main image visible under the text sticker and opens the content
            // editor first.
            case R.id.fl_menu_text://文字
                mType = 2;
                mIvPic.setVisibility(View.VISIBLE);
                mLlMainMenu.setVisibility(View.GONE);
                mLlText.setVisibility(View.VISIBLE);
                mEtTextContent.setVisibility(View.VISIBLE);
                mLlCropMenu.setVisibility(View.GONE);
                mFlCrop.setVisibility(View.GONE);
                mLlWatermark.setVisibility(View.GONE);
                mLlQrcode.setVisibility(View.GONE);
                mTsvText.setVisibility(View.VISIBLE);
                mLlBottomAdjust.setVisibility(View.GONE);
                // Brings back the last typed text, so leaving and re-entering text mode keeps what
                // was written.
                mTsvText.setText(mTextContent);
                break;
            // The three text tabs each show one panel: content shows the editor, template shows
            // the grid, and style shows the size, colour and description rows.
            case R.id.fl_text_menu_content:
                mGvTextTemplate.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.VISIBLE);
                mLlTextStyleSize.setVisibility(View.GONE);
                mLlTextStyleBg.setVisibility(View.GONE);
                mLlTextDescribe.setVisibility(View.GONE);
                break;
            case R.id.fl_text_menu_templatet:
                mGvTextTemplate.setVisibility(View.VISIBLE);
                mEtTextContent.setVisibility(View.GONE);
                mLlTextStyleSize.setVisibility(View.GONE);
                mLlTextStyleBg.setVisibility(View.GONE);
                mLlTextDescribe.setVisibility(View.GONE);
                break;
            // Opening the style tab resets both swatches to the second colour of row one; the
            // sticker's own colours change only when a colour is picked.
            case R.id.fl_text_menu_style:
                mIvTextColor.setBackgroundColor(ContextCompat.getColor(mContext, colorResListOne[1]));
                mIvBackgroundColor.setBackgroundColor(ContextCompat.getColor(mContext, colorResListOne[1]));
                mGvTextTemplate.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.GONE);
                mLlTextStyleSize.setVisibility(View.VISIBLE);
                mLlTextStyleBg.setVisibility(View.VISIBLE);
                mLlTextDescribe.setVisibility(View.VISIBLE);
                break;
            // The flag is set before the dialog opens because onItemSelected reads it to decide
            // whether a pick sets the text colour or the background.
            case R.id.iv_text_color:
                mIsSelectTextColor = true;
                showColorDialog();
                break;
            case R.id.iv_background_color:
                mIsSelectTextColor = false;
                showColorDialog();
                break;
            // Drops all watermark stickers and returns to the main menu without changing
            // mMainBitmap.
            case R.id.iv_watermark_delete://删除水印
                mType = 0;
                mLlMainMenu.setVisibility(View.VISIBLE);
                mLlWatermark.setVisibility(View.GONE);
                mSvWaterMark.clear();
                mSvWaterMark.setVisibility(View.GONE);
                break;
            case R.id.iv_qrcode_delete://删除二维码
                mType = 0;
                mLlMainMenu.setVisibility(View.VISIBLE);
                mLlQrcode.setVisibility(View.GONE);
                mSvWaterMark.clear();
                mSvWaterMark.setVisibility(View.GONE);
                break;
            case R.id.fl_menu_watermark://水印
                mType = 3;
                mLlMainMenu.setVisibility(View.GONE);
                mLlWatermark.setVisibility(View.VISIBLE);
                mLlCropMenu.setVisibility(View.GONE);
                mFlCrop.setVisibility(View.GONE);
                mLlText.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.GONE);
                mLlQrcode.setVisibility(View.GONE);
                mTsvText.setVisibility(View.GONE);
                mSvWaterMark.setVisibility(View.VISIBLE);
                mLlBottomAdjust.setVisibility(View.GONE);
                // Templates are fetched only while the list is empty. A failed request leaves it
                // empty, so the next entry into watermark mode asks again.
                if (mWaterMarkTemplateList == null || mWaterMarkTemplateList.size() == 0) {
                    getWaterMarkTemplate();
                }
                break;
            // Entering QR mode clears the shared sticker layer so watermarks left from an earlier
            // session are not saved with the QR code.
            case R.id.fl_menu_qrcode://二维码
                mType = 4;
                mLlMainMenu.setVisibility(View.GONE);
                mLlQrcode.setVisibility(View.VISIBLE);
                mLlCropMenu.setVisibility(View.GONE);
                mFlCrop.setVisibility(View.GONE);
                mLlText.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.GONE);
                mTsvText.setVisibility(View.GONE);
                mLlBottomAdjust.setVisibility(View.GONE);
                mSvWaterMark.setVisibility(View.VISIBLE);
                mSvWaterMark.clear();
                break;
            // Cover mode keeps the current menus and only shows the sticker layer with one fixed
            // cover image; the image arrives asynchronously through Glide.
            case R.id.fl_menu_cover://封面
                mType = 5;
                mSvWaterMark.setVisibility(View.VISIBLE);
                mSvWaterMark.clear();
                mLlBottomAdjust.setVisibility(View.GONE);
                Glide.with(mContext).load(R.mipmap.ic_edit_image_cover_bg).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        BitmapDrawable bd = (BitmapDrawable) resource;
                        Bitmap bm = bd.getBitmap();
                        mSvWaterMark.addBitImage(bm);
                    }
                });
                break;
            case R.id.fl_menu_adjust://调节
                mType = 6;
                mIvPic.setVisibility(View.VISIBLE);
                mLlMainMenu.setVisibility(View.GONE);
                mLlText.setVisibility(View.GONE);
                mEtTextContent.setVisibility(View.GONE);
                mLlCropMenu.setVisibility(View.GONE);
                mFlCrop.setVisibility(View.GONE);
                mLlWatermark.setVisibility(View.GONE);
                mLlQrcode.setVisibility(View.GONE);
                mTsvText.setVisibility(View.GONE);
                mLlBottomAdjust.setVisibility(View.VISIBLE);
                // The preview starts as a same-size ARGB_8888 copy. The identity matrix leaves
                // every pixel unchanged, so the screen looks the same until the slider moves.
                mAdjustBmp = Bitmap.createBitmap(mMainBitmap.getWidth(), mMainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                ColorMatrix matrix = new ColorMatrix();
                matrix.set(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                Canvas canvas = new Canvas(mAdjustBmp);
                canvas.drawBitmap(mMainBitmap, 0, 0, paint);
                mIvPic.setImageBitmap(mAdjustBmp);
                break;
            case R.id.fl_crop:
                // Writes the crop view's current selection as a quality-100 JPEG to a fixed path
                // and opens CroppedImageActivity with that path; each crop overwrites the same
                // file. If writing throws, the stack trace is printed and nothing opens.
                Bitmap bm = mCivCrop.getCroppedImage();
                String filePath = Environment.getExternalStorageDirectory() + "/CroppedImage.jpg";
                FileOutputStream fop = null;
                try {
                    fop = new FileOutputStream(filePath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fop);
                    fop.close();
                    Intent intent = new Intent(mContext, CroppedImageActivity.class);
                    intent.putExtra("filePath", filePath);
                    startActivity(intent);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Puts a newline between each pair of characters so the text reads vertically. For "abc", i=2
     * gives "ab\nc", then i=1 gives "a\nb\nc". Null or empty input returns "".
     */
    private String changeTextStyle(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(text);
            // Inserting from the end keeps the lower indices valid, and stopping at i > 0 avoids a
            // leading newline. A single character is returned unchanged.
            for (int i = text.length() - 1; i > 0; i--) {
                sb.insert(i, "\n");
            }
            KLog.e(sb.toString());
            return sb.toString();
        }
    }

    /**
     * Opens the colour picker; the listener is set right after show, and every pick calls back
     * into onItemSelected.
     */
    private void showColorDialog() {
        FragmentManager fm = getSupportFragmentManager();
        TextStyleSelectColorDialog dialog = new TextStyleSelectColorDialog();
        dialog.show(fm, "color_dialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int row, int index) {
        KLog.e(row);
        KLog.e(index);
        int[] colors;
        switch (row) {
            case 1:
                colors = colorResListOne;
                break;
            case 2:
                colors = colorResListTwo;
                break;
            case 3:
                colors = colorResListThree;
                break;
            case 4:
                colors = colorResListFour;
                break;
            case 5:
                colors = colorResListFive;
                break;
            default:
                colors = colorResListOne;
                break;
        }
        // Both the swatch and the sticker are updated, so the swatch always shows the colour last
        // applied to that property.
        if (mIsSelectTextColor) {
            mIvTextColor.setBackgroundColor(ContextCompat.getColor(mContext, colors[index]));
            mTsvText.setTextColor(ContextCompat.getColor(mContext, colors[index]));
        } else {
            mIvBackgroundColor.setBackgroundColor(ContextCompat.getColor(mContext, colors[index]));
            mTsvText.setTextBackground(ContextCompat.getColor(mContext, colors[index]));
        }
    }

    //获取水印模板列表
    private void getWaterMarkTemplate() {
        // The request is signed: a signature built from uid, token and timestamp entries by
        // GetSignUtil is sent with the same plain values, so the list must use the same timestamp
        // as the timestamp parameter.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("timestamp=" + timestamp + "SIGN_SECRET_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        // The reply is a JSON string; code 0 means success, and any other code shows the server's
        // message as a toast.
        ViseHttp.POST("index.php?m=AppMobile&c=Edit&a=mark_list").addParam("uid", mUId).addParam("token", mToken).addParam("timestamp", timestamp).addParam("sign", sign).request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.e(data);
                try {
                    JSONObject object = new JSONObject(data);
                    String message = object.getString("message");
                    int code = object.getInt("code");
                    if (code == 0) {
                        // The templates sit at result[0].mark_list. A missing key throws
                        // JSONException, which is caught below and leaves the list unchanged.
                        JSONArray array = object.getJSONArray("result").getJSONObject(0).getJSONArray("mark_list");
                        if (array != null) {
                            List<WaterMarkTemplateModel> list = new ArrayList<>();
                            WaterMarkTemplateModel templateModel = new WaterMarkTemplateModel();
                            // The entry with id "0" is placed first so that position 0 of the
                            // strip opens the template dialog.
                            templateModel.setId("0");
                            list.add(templateModel);
                            for (int i = 0; i < array.length(); i++) {
                                WaterMarkTemplateModel model = new WaterMarkTemplateModel();
                                model.setId(array.getJSONObject(i).optString("id"));
                                model.setCate_id(array.getJSONObject(i).optString("cate_id"));
                                model.setMark(array.getJSONObject(i).optString("mark"));
                                model.setName(array.getJSONObject(i).optString("name"));
                                model.setSort(array.getJSONObject(i).optString("sort"));
                                model.setStatus(array.getJSONObject(i).optString("status"));
                                model.setCreatedate(array.getJSONObject(i).optString("createdate"));
                                // Server marks are relative paths, so isFile false makes the click
                                // listener load them from the remote base instead of the local
                                // disk.
                                model.setFile(false);
                                list.add(model);
                            }
                            // The field now points to the new list, replacing any entries added
                            // before the reply; later appends from the gallery or events go to
                            // this list.
                            mWaterMarkTemplateList = list;
                            mWatermarkTemplateAdapter.setNewData(mWaterMarkTemplateList);
                            KLog.e(new Gson().toJson(mWaterMarkTemplateList));
                        }
                    } else {
                        ToastUtil.showShortToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Failures are only logged; the strip stays empty, so watermark mode will fetch
                // again on its next entry.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /**
     * Opens the template dialog and registers this activity as its listener; its gallery action
     * comes back through onClickListener().
     */
    private void showWaterMarkTemplateDialog() {
        FragmentManager fm = getSupportFragmentManager();
        WaterMarkTemplateFragmentDialog dialog = new WaterMarkTemplateFragmentDialog();
        dialog.show(fm, "water_mark_dialog");
        dialog.setListener(this);
    }

    /**
     * Opens the QR creation dialog; submitted text arrives in onClickListener(int, String).
     */
    private void showCreateQrCodeDialog() {
        FragmentManager fm = getSupportFragmentManager();
        CreateQrCodeFragmentDialog dialog = new CreateQrCodeFragmentDialog();
        dialog.show(fm, "create_qrcode_dialog");
        dialog.setListener(this);
    }

    //从相册中选择
    @Override
    public void onClickListener() {
        // Opens the picker for one image with compression on, using request code 289, so the
        // result lands in the watermark branch of onActivityResult.
        KLog.e("onClickListener  ==执行了");
        PictureSelector.create(this)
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
                .forResult(289);
    }

    //根据文本生成二维码
    @Override
    public void onClickListener(int type, String url) {
        // The QR bitmap is written as a JPEG named by the MD5 of the text, so the same text always
        // maps to the same file, which is overwritten. The path is still appended each time, so
        // repeated text gives duplicate entries in the strip.
        Bitmap bitmap = QRCode.createQRCode(url);
        String filePath = Environment.getExternalStorageDirectory() + "/" + MD5Util.encrypt(url) + ".jpg";
        FileOutputStream fop = null;
        try {
            fop = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop);
            fop.close();
            // The adapter is given the same list again after the append so it refreshes and shows
            // the new entry.
            mQrCodeTemplateList.add(filePath);
            mQrCodeTemplateAdapter.setNewData(mQrCodeTemplateList);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only RESULT_OK results are read.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                // Code 188 only logs the compressed path and the count; nothing is added to the
                // editor.
                case 188:
                    if (list.get(0).isCompressed()) {
                        String url = list.get(0).getCompressPath();
                        KLog.e(url);
                    }
                    KLog.e("onActivityResult:" + list.size());
                    break;
                // Code 288 keeps the picked image only if hasQrCode finds a QR code in it;
                // otherwise a toast says none was recognised.
                case 288://二维码图片
                    String qrCodeImageUrl = list.get(0).getCompressPath();
                    KLog.e(qrCodeImageUrl);
                    if (hasQrCode(qrCodeImageUrl)) {
                        mQrCodeTemplateList.add(qrCodeImageUrl);
                        mQrCodeTemplateAdapter.setNewData(mQrCodeTemplateList);
                    } else {
                        ToastUtil.showShortToast("图片没有识别到二维码");
                    }
                    break;
                // Code 289 adds the pick as a local watermark (isFile true), but only when the
                // picker reports it compressed, because the compressed path is the one stored.
                case 289://水印图片
                    WaterMarkTemplateModel model = new WaterMarkTemplateModel();
                    if (list.get(0).isCompressed()) {
                        String url = list.get(0).getCompressPath();
                        KLog.e(url);
                        model.setMark(url);
                        model.setFile(true);
                        mWaterMarkTemplateList.add(model);
                        mWatermarkTemplateAdapter.setNewData(mWaterMarkTemplateList);
                    }
                    break;
            }
        }
    }

    //检查图片是否含有二维码
    public boolean hasQrCode(String bitmapPath) {
        // The UTF-8 hint tells ZXing how to decode the QR payload's bytes.
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        //解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, with no pixel data, so the sample size can be
        // chosen before the full decode.
        options.inJustDecodeBounds = true;
        Result result;
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        options.inJustDecodeBounds = false;
        // The sample size shrinks the height to about 400 px. For example, height 1600 gives 4,
        // and height 1000 gives 2 (integer cast of 2.5). Anything under 400 gives 0, which is
        // raised to 1 (no downsampling).
        int be = (int) (options.outHeight / (float) 400);
        if (be <= 0) be = 1;
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(bitmapPath, options);

        //画面识别
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(bitmap);
        // HybridBinarizer turns the luminance values into a black-and-white matrix for
        // QRCodeReader.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        QRCodeReader reader = new QRCodeReader();
        boolean has = false;
        try {
            // QRCodeReader throws when no code is found, so the catch, not the null check, is what
            // returns false in that case. Any other failure during decoding also counts as no QR
            // code.
            result = reader.decode(binaryBitmap, hints);
            if (result == null) {
                has = false;
            } else {
                has = true;
            }
        } catch (Exception e) {
            has = false;
        }
        return has;
    }

    /**
     * Receives a template picked in the watermark dialog as an event and appends it as a remote
     * mark (isFile false) to the end of the strip.
     */
    @Subscribe
    public void onEven(WaterMarkTemplateEven even) {
        KLog.e(even.getUrl());
        WaterMarkTemplateModel model = new WaterMarkTemplateModel();
        model.setMark(even.getUrl());
        model.setFile(false);
        mWaterMarkTemplateList.add(model);
        mWatermarkTemplateAdapter.setNewData(mWaterMarkTemplateList);
    }

    @Override
    protected boolean isRegisterEvent() {
        // Returning true opts this activity into BaseActivity's event registration, which the
        // @Subscribe handler onEven needs in order to receive events.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache directory when the screen goes away, which includes
        // compressed copies of picked images.
        PictureFileUtils.deleteCacheDirFile(mContext);
    }

    @Override
    public void onBackPressed() {
        // The system back key mirrors the top back button: in the main menu it closes the screen,
        // and in modes 1 to 6 it leaves the mode, discarding unsaved stickers or the adjust
        // preview.
        if (mType == 0) {
            super.onBackPressed();
        } else {
            switch (mType) {
                case 1:
                    mIvPic.setVisibility(View.VISIBLE);
                    mCivCrop.setVisibility(View.GONE);
                    mLlMainMenu.setVisibility(View.VISIBLE);
                    mLlCropMenu.setVisibility(View.GONE);
                    mFlCrop.setVisibility(View.GONE);
                    break;
                case 2:
                    mIvPic.setVisibility(View.VISIBLE);
                    mLlMainMenu.setVisibility(View.VISIBLE);
                    mLlText.setVisibility(View.GONE);
                    mTsvText.setVisibility(View.GONE);
                    mEtTextContent.setVisibility(View.GONE);
                    hideInput();
                    break;
                case 3:
                    mLlMainMenu.setVisibility(View.VISIBLE);
                    mLlWatermark.setVisibility(View.GONE);
                    mSvWaterMark.clear();
                    mSvWaterMark.setVisibility(View.GONE);
                    break;
                case 4:
                    mLlMainMenu.setVisibility(View.VISIBLE);
                    mLlQrcode.setVisibility(View.GONE);
                    mSvWaterMark.clear();
                    mSvWaterMark.setVisibility(View.GONE);
                    break;
                case 5:
                    mSvWaterMark.clear();
                    mSvWaterMark.setVisibility(View.GONE);
                    break;
                case 6:
                    mLlMainMenu.setVisibility(View.VISIBLE);
                    mLlBottomAdjust.setVisibility(View.GONE);
                    mIvPic.setImageBitmap(mMainBitmap);
                    break;
            }
            mType = 0;
        }
    }

    /**
     * Cancels any load still running so an older decode cannot finish after a newer one and
     * replace its bitmap.
     */
    public void loadImage(String filepath) {
        if (mLoadImageTask != null) {
            mLoadImageTask.cancel(true);
        }
        mLoadImageTask = new LoadImageTask();
        mLoadImageTask.execute(filepath);
    }

    /**
     * Hides the keyboard only if a view has focus (its window token is needed) and the input
     * method reports itself active.
     */
    public void hideInput() {
        if (getCurrentFocus() != null && isInputMethodShow()) {
            mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * InputMethodManager.isActive() with no view is used as the test for whether the keyboard is
     * showing.
     */
    public boolean isInputMethodShow() {
        return mImm.isActive();
    }

    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Decodes params[0] downsampled toward half the screen size, which keeps the working
            // bitmap small enough for the later Canvas work.
            return BitmapUtils.getSampledBitmap(params[0], mImageWidth, mImageHeight);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The previous working bitmap is recycled before it is replaced. Nothing else may
            // still be drawing it when a new load completes.
            if (mMainBitmap != null) {
                mMainBitmap.recycle();
                mMainBitmap = null;
                System.gc();
            }
            mMainBitmap = result;
            mIvPic.setImageBitmap(result);
            // Fits the whole image on screen after every load, undoing any zoom left from before.
            mIvPic.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }
    }

    /**
     * Passes the saved path to FileUtil.ablumUpdate and then closes the editor; it runs only after
     * a successful save.
     */
    protected void onSaveTaskDone() {
        FileUtil.ablumUpdate(this, mSaveFilePath);
        finish();
    }

    /**
     * Starts merging the text sticker into mMainBitmap in the background; any earlier run is
     * cancelled first so only the newest result is applied.
     */
    public void applyTextImage() {
        if (mSaveTextTask != null) {
            mSaveTextTask.cancel(true);
        }
        mSaveTextTask = new SaveTextStickerTask(this);
        mSaveTextTask.execute(mMainBitmap);
    }

    //做文字贴纸的类
    private final class SaveTextStickerTask extends StickerTask {

        public SaveTextStickerTask(EditImageActivity activity) {
            super(activity);
        }

        /**
         * Draws the text sticker onto the canvas prepared by StickerTask. Only the translation and
         * scale parts of m are used, so rotation or skew in m itself is not applied; the sticker's
         * own rotation comes from mRotateAngle.
         */
        @Override
        public void handleImage(Canvas canvas, Matrix m) {
            float[] f = new float[9];
            m.getValues(f);
            // The matrix values are read as floats, and the translation is cut to whole pixels by
            // the int cast; for example 12.7 becomes 12.
            int dx = (int) f[Matrix.MTRANS_X];
            int dy = (int) f[Matrix.MTRANS_Y];
            float scale_x = f[Matrix.MSCALE_X];
            float scale_y = f[Matrix.MSCALE_Y];
            canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(scale_x, scale_y);
            // save and restore bracket the translate and scale so they do not leak into other
            // drawing on the same canvas.
            mTsvText.drawText(canvas, mTsvText.layout_x, mTsvText.layout_y, mTsvText.mScale, mTsvText.mRotateAngle);
            canvas.restore();
        }

        @Override
        public void onPostResult(Bitmap result) {
            // After merging, the sticker, the edit field and its text are cleared and reset, so
            // the next text session starts empty and the text is not drawn twice.
            mTsvText.clearTextContent();
            mTsvText.resetView();
            mEtTextContent.setText("");
            mTsvText.setText("");
            mIvPic.setImageBitmap(result);
            mMainBitmap = result;
        }
    }

    /**
     * Starts merging every item on mSvWaterMark into mMainBitmap; it serves the watermark, QR-code
     * and cover modes, and an earlier run is cancelled first.
     */
    public void applyStickers() {
        if (mSaveTask != null) {
            mSaveTask.cancel(true);
        }
        mSaveTask = new SaveStickersTask(this);
        mSaveTask.execute(mMainBitmap);
    }

    private final class SaveStickersTask extends StickerTask {

        public SaveStickersTask(EditImageActivity activity) {
            super(activity);
        }

        @Override
        public void handleImage(Canvas canvas, Matrix m) {
            // The LinkedHashMap keeps insertion order, so stickers are drawn in the order they
            // were added and later ones land on top.
            LinkedHashMap<Integer, StickerItem> addItems = mSvWaterMark.getBank();
            for (Integer id : addItems.keySet()) {
                StickerItem item = addItems.get(id);
                // postConcat changes the item's own matrix in place, so the bank must be cleared
                // after drawing (onPostResult does this); drawing the same items again would apply
                // m twice.
                item.matrix.postConcat(m); // 乘在一起
                canvas.drawBitmap(item.bitmap, item.matrix, null);
            }
        }

        @Override
        public void onPostResult(Bitmap result) {
            // The stickers are now part of the result bitmap, so the layer is emptied to avoid
            // showing or saving them twice.
            mSvWaterMark.clear();
            mIvPic.setImageBitmap(result);
            mMainBitmap = result;
        }
    }

    /**
     * Draws every mSvWaterMark item into the image in the same way as SaveStickersTask and then
     * makes the result the working bitmap.
     */
    private final class AdjustTask extends StickerTask {

        public AdjustTask(EditImageActivity activity) {
            super(activity);
        }

        @Override
        public void handleImage(Canvas canvas, Matrix m) {
            LinkedHashMap<Integer, StickerItem> addItems = mSvWaterMark.getBank();
            for (Integer id : addItems.keySet()) {
                StickerItem item = addItems.get(id);
                item.matrix.postConcat(m); // 乘在一起
                canvas.drawBitmap(item.bitmap, item.matrix, null);
            }
        }

        @Override
        public void onPostResult(Bitmap result) {
            mSvWaterMark.clear();
            mIvPic.setImageBitmap(result);
            mMainBitmap = result;
        }
    }

    /**
     * Saves mMainBitmap to mSaveFilePath in the background; an earlier save still running is
     * cancelled first.
     */
    protected void doSaveImage() {
        if (mSaveImageTask != null) {
            mSaveImageTask.cancel(true);
        }
        mSaveImageTask = new SaveImageTask();
        mSaveImageTask.execute(mMainBitmap);
    }

    /**
     * Shows a loading dialog while saving and dismisses it on completion or cancellation. A true
     * result leads to onSaveTaskDone, which finishes the activity; false shows a failure toast.
     */
    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // An empty or null output path counts as a failure without touching the disk.
            if (TextUtils.isEmpty(mSaveFilePath)) {
                return false;
            } else {
                return BitmapUtils.saveBitmap(params[0], mSaveFilePath);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Both onCancelled variants dismiss the dialog, since onPostExecute does not run for a
            // cancelled task and the dialog would otherwise stay open.
            mDialog.dismiss();
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            mDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog appears before the background write starts and stays until
            // onPostExecute or a cancel callback runs.
            mDialog.showLoading("保存中...");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mDialog.dismiss();
            // Only a successful write updates the album and closes the screen; on failure the user
            // stays in the editor with their edits kept.
            if (result) {
                onSaveTaskDone();
            } else {
                ToastUtil.showShortToast("图片保存失败");
            }
        }

    }
}
