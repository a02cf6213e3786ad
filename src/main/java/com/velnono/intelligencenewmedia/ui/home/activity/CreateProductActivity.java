/*
 * Shows the user's product list and links to the screens for creating a product, viewing products
 * and setting the shop link. The list is fetched again in every onResume, so changes made on those
 * screens show up when the user comes back. Each successful fetch replaces mList and hands the new
 * list to the adapter.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.adapter.LvCreateProductAdapter;
import com.velnono.intelligencenewmedia.ui.home.model.ProductInfoModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class CreateProductActivity extends BaseTitleBarActivity {
	@BindView(R.id.lv_content)
	ListView mLvContent;
	private String mToken;
	private String mUId;
	private LvCreateProductAdapter mAdapter;
	/**
	 * Null until the first successful fetch. The adapter is built with this null value in init and
	 * receives data only through setData.
	 */
	private List<ProductInfoModel.ProductInfoBean> mList;

	@Override
	protected int getMainView() {
		return R.layout.activity_create_product;
	}

	@Override
	protected void init() {
		setCenterTitle("创建产品");
		mToken = SPUtils.getString(mContext, "token", "");
		mUId = SPUtils.getString(mContext, "uid", "");
		mAdapter = new LvCreateProductAdapter(mContext, mList);
		mLvContent.setAdapter(mAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Fetching on every resume, including the first one after init, keeps the list current
		// after returning from another screen.
		getProduct();
	}

	@OnClick({ R.id.fl_create_product, R.id.fl_product_detail, R.id.fl_setting })
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.fl_create_product:
			// No type extra is passed, so CreateNewProductActivity opens in create mode.
			intent = new Intent(mContext, CreateNewProductActivity.class);
			break;
		case R.id.fl_product_detail:
			intent = new Intent(mContext, ViewProductActivity.class);
			break;
		case R.id.fl_setting:
			intent = new Intent(mContext, CreateProductSettingActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * 获取产品列表
	 */
	public void getProduct() {
		final String timestamp = TimeUtil.timeStamp();
		final ArrayList<String> signList = new ArrayList<>();
		signList.add("uid=" + mUId);
		signList.add("token=" + mToken);
		signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
		final String sign = GetSignUtil.getSign(signList);

		ViseHttp.POST("index.php?m=AppMobile&c=Product&a=index").addParam("uid", mUId)
				.addParam("token", mToken)
				.addParam("timestamp", timestamp)
				.addParam("sign", sign)
				.request(new ACallback<ApiResult<ProductInfoModel>>() {
					@Override
					public void onSuccess(ApiResult<ProductInfoModel> data) {
						KLog.e(data);
						if (data.getCode() == 0) {
							// On code 0 the whole list is replaced rather than merged; on failure
							// the previous list stays on screen.
							mList = data.getData().getProductInfo();
							mAdapter.setData(mList);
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
}
