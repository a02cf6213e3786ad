package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MarketingModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * One marketing QR code, large, under its title.
 */
public class MarketingMaterialDetailActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.iv_img)
    ImageView mIvImg;

    @Override
    protected int getMainView() {
        return R.layout.activity_marketing_material_detail;
    }

    @Override
    protected void init() {
        String token = SPUtils.getString(mContext, "finance_token", "");
        String uid = SPUtils.getString(mContext, "finance_uid", "");
        String id = getIntent().getStringExtra("id");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + token);
        list.add("user_id=" + uid);
        list.add("id=" + id);
        list.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(list);
        ViseHttp.POST("http://api.example/api_paycard/mQrDetail")
                .addParam("token", token)
                .addParam("user_id", uid)
                .addParam("id", id)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<MarketingModel.ListBean>>() {
                    @Override
                    public void onSuccess(ApiResult<MarketingModel.ListBean> data) {
                        if (data.getCode() == 0) {
                            setCenterTitle(data.getData().getTitle());
                            LoaderManager.getLoader().loadNet(mIvImg, "http://api.example/" + data.getData().getImg(),
                                    new ILoader.Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
