/*
 * Shows one marketing image, chosen by the id passed in the Intent. getData fetches the whole
 * marketing list with a signed request and, on code 0, scans it for the entry whose id equals mId,
 * then sets that entry's title and loads its image. The detail comes from filtering the list
 * response, not from a single-item request.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MarketingModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 营销资料详情：列表中 id 对应的那张图片
 */
public class MarketingMaterialDetailActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    /**
     * The "id" extra, or null if the caller sent none; equals(null) is false, so nothing would
     * match then.
     */
    private String mId;

    @Override
    protected int getMainView() {
        return R.layout.activity_marketing_material_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("营销资料");
        mId = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        String token = SPUtils.getString(mContext, "finance_token", "");
        String uid = SPUtils.getString(mContext, "finance_uid", "");
        String timestamp = TimeUtil.timeStamp();
        // Signed over token, user_id and timestamp in that order, and the same three values are
        // posted as params.
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + token);
        list.add("user_id=" + uid);
        list.add("timestamp=" + timestamp);
        ViseHttp.POST("https://api.example/api_paycard/mQrList")
                .addParam("token", token)
                .addParam("user_id", uid)
                .addParam("timestamp", timestamp)
                .addParam("sign", GetSignUtil.getSign2(list))
                .request(new ACallback<ApiResult<MarketingModel>>() {
                    @Override
                    public void onSuccess(ApiResult<MarketingModel> data) {
                        if (data.getCode() == 0) {
                            for (MarketingModel.ListBean bean : data.getData().getList()) {
                                // The loop does not stop at the first match: if several entries
                                // share the id, each one overwrites the title and image, so the
                                // last wins. With no match, the views stay unfilled.
                                if (bean.getId().equals(mId)) {
                                    mTvTitle.setText(bean.getTitle());
                                    // img is a path appended to the server base, so it must be
                                    // relative to that base.
                                    LoaderManager.getLoader().loadNet(mIvPic, "http://api.example/" + bean.getImg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failure is only logged, and the views stay unfilled.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
