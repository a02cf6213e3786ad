/*
 * Lets the user create a new product or, when started with type 1 and an id, edit an existing one,
 * with a name, price, purchase link, detail text and one picture. In edit mode init first fetches
 * the product and fills the form; in create mode the form starts empty. Picking a picture goes
 * through the picture selector with request code 188, onActivityResult previews it and uploadImage
 * posts it, and the file name the server returns is kept in mFileUrl. Saving reads the form and
 * sends mFileUrl with it to either the create or the edit endpoint, and the screen closes when the
 * server answers code 0.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.model.EditProductInfoModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.ui.main.model.UploadImageModel;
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

public class CreateNewProductActivity extends BaseTitleBarActivity {

	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.iv_delete)
	ImageView mIvDelete;
	@BindView(R.id.iv_pic)
	ImageView mIvPic;
	@BindView(R.id.et_name)
	EditText mEtName;
	@BindView(R.id.et_price)
	EditText mEtPrice;
	@BindView(R.id.et_link)
	EditText mEtLink;
	@BindView(R.id.et_detail)
	EditText mEtDetail;
	/**
	 * Session values read from shared preferences in init, defaulting to empty strings; every
	 * request posts them and also puts them in its sign list.
	 */
	private String mUId;
	private String mToken;
	/**
	 * 0 means create and 1 means edit; a missing extra falls back to 0, so a caller that passes no
	 * type gets create mode. Only 1 triggers loading in init, but onClick treats every non-zero
	 * value as edit.
	 */
	private int mType;
	/**
	 * Product id, read only in edit mode; in create mode it stays null.
	 */
	private String mId;
	private PromptDialog mDialog;
	/**
	 * Server-side file name of the product picture, set from a successful upload or from the
	 * loaded product, and sent as fileName on save. It is null until an upload succeeds or after
	 * the picture is deleted, and string concatenation then makes the sign entry read fileName=null.
	 */
	private String mFileUrl;

	@Override
	protected int getMainView() {
		return R.layout.activity_create_new_product;
	}

	@Override
	protected void init() {
		setCenterTitle("新建产品");
		mToken = SPUtils.getString(mContext, "token", "");
		mUId = SPUtils.getString(mContext, "uid", "");
		mType = getIntent().getIntExtra("type", 0);
		mDialog = new PromptDialog(this);

		String goShopText = getResources().getString(
				R.string.create_new_product_name);
		// The resource string is passed through Html.fromHtml so any markup in it is applied to
		// the label.
		mTvName.setText(Html.fromHtml(goShopText));
		setListener();
		// The fetch runs only after the price listener is attached and mId is read, because
		// getProductInformation posts mId and the fetched price then passes through the watcher
		// when it is set.
		if (mType == 1) {
			mId = getIntent().getStringExtra("id");
			getProductInformation();
		}
	}

	private void setListener() {
		mEtPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// Trims the text to at most two digits after the decimal point each time it changes.
			@Override
			public void afterTextChanged(Editable s) {
				// 价格最多保留两位小数
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				// No dot (-1) or a dot in the first position (0) leaves the text untouched, so for
				// example .123 is not trimmed.
				if (posDot <= 0)
					return;

				// Counts the digits after the dot. Example: 12.345 has posDot 2 and 6 - 2 - 1 = 3
				// decimals, so the character at index 5 is deleted, giving 12.34. Editing s inside
				// afterTextChanged fires the watcher again, so a pasted 1.23456 loses its third
				// decimal on each pass (1.2356, 1.236, 1.23) until two remain.
				if (temp.length() - posDot - 1 > 2) {
					s.delete(posDot + 3, posDot + 4);
				}
			}
		});
	}

	@OnClick({ R.id.iv_delete, R.id.btn_save, R.id.iv_pic })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete:
			mIvDelete.setVisibility(View.GONE);
			mIvPic.setImageResource(R.mipmap.ic_select_pic_text_default);
			mFileUrl = null;
			break;
		// Only the name is required; price, link and detail may be empty strings and are posted as
		// they are.
		case R.id.btn_save:
			String pname = mEtName.getText().toString();
			if (TextUtils.isEmpty(pname)) {
				ToastUtil.showShortToast("产品名称不能为空");
				return;
			}
			String price = mEtPrice.getText().toString();
			String buysite = mEtLink.getText().toString();
			String detail = mEtDetail.getText().toString();
			// mType picks the endpoint: 0 creates a product, any other value edits the product
			// mId.
			if(mType == 0){
			createNewProduct(mFileUrl, pname, price, buysite, detail);
			}else{
				editProduct(mId, mFileUrl, pname, price, buysite, detail);
			}
			break;
		// Opens the gallery for one compressed image. The request code 188 passed to forResult is
		// the one onActivityResult matches, so the two must change together.
		case R.id.iv_pic:
			// 选择照片
			PictureSelector.create(CreateNewProductActivity.this).openGallery(PictureMimeType.ofImage())// 图片
					.maxSelectNum(1)// 最大图片选择数量
					.imageSpanCount(4)// 每行显示个数
					.selectionMode(1)// 单选
					.previewImage(true)// 是否可预览图片
					.compressGrade(4)// luban压缩档次
					.isCamera(true)// 是否显示拍照按钮
					.isZoomAnim(true)// 图片列表点击 缩放效果
					.sizeMultiplier(0.5f)// glide 加载图片大小
					.setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
					.compress(true)// 是否压缩
					.compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩模式
					.previewEggs(true)// 预览时是否增强左右滑动图片体验
					.forResult(188);
			break;
		default:
			break;
		}
	}

	/**
	 * 创建产品
	 */
	private void createNewProduct(String fileName, String pname, String price,
			String buysite, String detail) {
		// Each field goes into the sign list as key=value and is also posted as a parameter next
		// to the sign, so a new field has to be added in both places. Only the timestamp entry
		// carries an extra fixed suffix, and that suffix is not posted.
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		signList.add("fileName=" + fileName);
		signList.add("pname=" + pname);
		signList.add("price=" + price);
		signList.add("buysite=" + buysite);
		signList.add("detail=" + detail);
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		ViseHttp.POST("index.php?m=AppMobile&c=Product&a=new_product").addParam("uid", mUId)
				.addParam("token", mToken).addParam("fileName", fileName)
				.addParam("pname", pname).addParam("price", price)
				.addParam("buysite", buysite).addParam("detail", detail)
				.addParam("timestamp", timestamp).addParam("sign", sign)
				.request(new ACallback<ResultModel>() {
					@Override
					public void onSuccess(ResultModel data) {
						KLog.e(data);
						ToastUtil.showShortToast(data.getMessage());
						// The server message is always shown. The screen closes only on code 0;
						// otherwise the form stays filled so the user can try again.
						if (data.getCode() == 0) {
							finish();
						}
					}

					@Override
					public void onFail(int errCode, String errMsg) {
						// Transport failures are only logged, so the user sees no message and the
						// form stays open.
						KLog.e("request errorCode:" + errCode + ",errorMsg:"
								+ errMsg);
					}
				});
	}

	/**
	 * 编辑产品
	 */
	private void editProduct(String id, String fileName, String pname,
							 String price, String buysite, String detail) {
		// Uses the same signing and reply handling as createNewProduct, with an extra id entry
		// placed between token and fileName in the sign list.
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		signList.add("id=" + id);
		signList.add("fileName=" + fileName);
		signList.add("pname=" + pname);
		signList.add("price=" + price);
		signList.add("buysite=" + buysite);
		signList.add("detail=" + detail);
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		ViseHttp.POST("index.php?m=AppMobile&c=Product&a=edit_product").addParam("uid", mUId)
				.addParam("token", mToken)
				.addParam("id", id)
				.addParam("fileName", fileName)
				.addParam("pname", pname).addParam("price", price)
				.addParam("buysite", buysite).addParam("detail", detail)
				.addParam("timestamp", timestamp).addParam("sign", sign)
				.request(new ACallback<ResultModel>() {
					@Override
					public void onSuccess(ResultModel data) {
						KLog.e(data);
						ToastUtil.showShortToast(data.getMessage());
						if (data.getCode() == 0) {
							finish();
						}
					}

					@Override
					public void onFail(int errCode, String errMsg) {
						KLog.e("request errorCode:" + errCode + ",errorMsg:"
								+ errMsg);
					}
				});
	}


	/**
	 * 上传图片
	 */
	private void uploadImage(File file) {
		// The loading dialog is closed from onProgress when percent equals 100 or from a failure
		// callback, not from the success callback.
		mDialog.showLoading("图片上传中...");
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		// The upload type is the fixed value product, which is both signed and posted.
		signList.add("type=product");
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		//上传文件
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
		}).addParam("uid", mUId).addParam("uid", mUId).
				addParam("token", mToken).addParam("type", "product").
				addParam("timestamp", timestamp).addParam("sign", sign).
				addFile("file", file).request(new ACallback<ApiResult<UploadImageModel>>() {
			@Override
			public void onSuccess(ApiResult<UploadImageModel> data) {
				KLog.e("upload success:" + data);
				// mFileUrl changes only on code 0, and any other code keeps the previous name
				// without showing a message. Saving before this callback arrives sends whatever
				// mFileUrl held before.
				if (data.getCode() == 0) {
					ToastUtil.showShortToast(data.getMsg());
					mFileUrl = data.getData().getFileName();
				}
			}

			@Override
			public void onFail(int errCode, String errMsg) {
				// A failed upload leaves mFileUrl unchanged, even though the new picture is
				// already shown in the preview.
				mDialog.dismiss();
				ToastUtil.showShortToast("上传失败！");
				KLog.e("upload errorCode:" + errCode + ",errorMsg:" + errMsg);

			}
		});
	}


	/**
	 * 获取产品信息
	 */
	private void getProductInformation() {
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		signList.add("id=" + mId);
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		ViseHttp.POST("index.php?m=AppMobile&c=Product&a=get_product").addParam("uid", mUId)
				.addParam("token", mToken)
				.addParam("id", mId)
				.addParam("timestamp", timestamp)
				.addParam("sign", sign).request(new ACallback<ApiResult<EditProductInfoModel>>() {
			@Override
			public void onSuccess(ApiResult<EditProductInfoModel> data) {
				KLog.e(data);
				// Each field is written only when the server value is non-empty, so empty values
				// keep the layout defaults. The picture is loaded from a fixed base URL plus the
				// stored name, the delete icon is shown, and the bare name is kept in mFileUrl so
				// that saving without a new picture sends it again.
				if (data.getCode() == 0) {
					if (!TextUtils.isEmpty(data.getData().getProductInfo().getPhotoimage())) {
						ILoader loader = LoaderManager.getLoader();
						loader.loadNet(
								mIvPic,
								"http://mp.example/"
										+ data.getData()
										.getProductInfo()
										.getPhotoimage(),
								new ILoader.Options(
										R.mipmap.ic_select_pic_default,
										R.mipmap.ic_select_pic_default));
						mIvDelete.setVisibility(View.VISIBLE);
						mFileUrl = data.getData().getProductInfo().getPhotoimage();
					} else {
						mIvDelete.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(data.getData()
							.getProductInfo().getPname())) {
						mEtName.setText(data.getData().getProductInfo()
								.getPname());
					}
					if (!TextUtils.isEmpty(data.getData()
							.getProductInfo().getPrice())) {
						mEtPrice.setText(data.getData().getProductInfo().getPrice());
					}
					if (!TextUtils.isEmpty(data.getData()
							.getProductInfo().getBuysite())) {
						mEtLink.setText(data.getData().getProductInfo().getBuysite());
					}
					if (!TextUtils.isEmpty(data.getData()
							.getProductInfo().getDetail())) {
						mEtDetail.setText(data.getData().getProductInfo().getDetail());
					}
				} else {
					// A non-zero code only shows the server message, and the form stays as the
					// layout left it.
					ToastUtil.showShortToast(data.getMsg());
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
		// Cancelled picks are ignored, and so are results for any request code other than 188.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 188:
					// 图片选择结果回调
					List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
					// Only a compressed result is used, read from its compress path; an
					// uncompressed pick is logged and otherwise ignored. The preview and the
					// delete icon are updated before the upload starts, so the picture shows even
					// if the upload later fails.
					if (images.get(0).isCompressed()) {
						String url = images.get(0).getCompressPath();
						KLog.e(url);
						ILoader loader = LoaderManager.getLoader();
						loader.loadFile(mIvPic, new File(url),
								new ILoader.Options(R.mipmap.ic_select_pic_default,
										R.mipmap.ic_select_pic_default));
						mIvDelete.setVisibility(View.VISIBLE);
						uploadImage(new File(url));
					}
					KLog.e("onActivityResult:" + images.size());
					break;
				default:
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
}
