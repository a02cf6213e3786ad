/*
 * Loads the user's shop link into an editable field and saves a changed link back to the server.
 * init renders two HTML help texts and calls getShopLink, which fills the field. The confirm
 * button checks the text and calls setShopLink, which closes the screen on code 0. The clear
 * button only empties the field locally and sends nothing.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.model.CreateProductSettingModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class CreateProductSettingActivity extends BaseTitleBarActivity {
	@BindView(R.id.tv_go_shop_text)
	TextView mTvGoShopText;
	@BindView(R.id.tv_clear_text)
	TextView mTvClearText;
	@BindView(R.id.et_link_content)
	EditText mEtLinkContent;
	/**
	 * Session values read from shared preferences in init, defaulting to empty strings, and signed
	 * into both requests.
	 */
	private String mToken;
	private String mUId;

	@Override
	protected int getMainView() {
		return R.layout.activity_create_product_setting;
	}

	@Override
	protected void init() {
		setCenterTitle("设置微店");
		mToken = SPUtils.getString(mContext, "token", "");
		mUId = SPUtils.getString(mContext, "uid", "");
		String goShopText = getResources().getString(
				R.string.setting_go_small_shop);
		// Both help strings are passed through Html.fromHtml so any markup in them is applied.
		mTvGoShopText.setText(Html.fromHtml(goShopText));
		String clearText = getResources().getString(
				R.string.setting_small_shop_clear);
		mTvClearText.setText(Html.fromHtml(clearText));
		getShopLink();
	}

	@OnClick({ R.id.tv_clear, R.id.btn_confirm})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_clear:
			mEtLinkContent.setText("");
			break;
		case R.id.btn_confirm:
			String link = mEtLinkContent.getText().toString();
			if (TextUtils.isEmpty(link)) {
				ToastUtil.showShortToast("链接不能为空");
				return;
			}
			if (!link.contains("http://")) {
				ToastUtil.showShortToast("请输入以http://开头的链接");
				return;
			}
			setShopLink(link);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取微店链接
	 */
	private void getShopLink() {
		// Signed with uid, token and timestamp only; the timestamp entry carries a fixed suffix
		// that is not posted.
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		ViseHttp.POST("index.php?m=AppMobile&c=Product&a=get_wechat_link").addParam("uid", mUId)
				.addParam("token", mToken)
				.addParam("timestamp", timestamp)
				.addParam("sign", sign)
				.request(new ACallback<ApiResult<CreateProductSettingModel>>() {
					@Override
					public void onSuccess(
							ApiResult<CreateProductSettingModel> data) {
						KLog.e(data);
						if (data.getCode() == 0) {
							if (!TextUtils.isEmpty(data.getData()
									.getShoplink())) {
								if (data.getData().getShoplink()
										.contains("http://")) {
									mEtLinkContent.setText(data.getData()
											.getShoplink());
								} else {
									mEtLinkContent.setText("http://"
											+ data.getData().getShoplink());
								}

							}
						} else {
							ToastUtil.showShortToast(data.getMsg());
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
	 * 设置微店链接
	 */
	private void setShopLink(String shoplink) {
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		// The link is both signed and posted as shoplink, so any change to it must go to both.
		signList.add("shoplink=" + shoplink);
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		ViseHttp.POST("index.php?m=AppMobile&c=Product&a=set_wechat_link").addParam("uid", mUId)
				.addParam("token", mToken)
				.addParam("shoplink", shoplink)
				.addParam("timestamp", timestamp)
				.addParam("sign", sign)
				.request(new ACallback<ResultModel>() {
					@Override
					public void onSuccess(ResultModel data) {
						KLog.e(data);
						ToastUtil.showShortToast(data.getMessage());
						// The server message is always shown, but only code 0 closes the screen. A
						// transport failure is only logged, and the field keeps its text.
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
}
