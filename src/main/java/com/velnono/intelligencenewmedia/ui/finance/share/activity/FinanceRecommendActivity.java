/*
 * Shows a list of referred users fetched from the server, either direct or indirect referrals
 * depending on the "type" intent extra. init reads the saved token and user id and picks the
 * title. It then attaches the adapter to the shared mList and only after that starts the request,
 * so the adapter exists before any response arrives. getData signs four parameters and posts them.
 * When the response code is 0, it copies the mobile, create time and ship of each returned entry
 * into mList and hands the list back to the adapter. Failures are only logged.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.AllRecommendModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.RecommendModel;
import com.velnono.intelligencenewmedia.ui.finance.share.adapter.LvFinanceRecommendAdapter;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class FinanceRecommendActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private LvFinanceRecommendAdapter mAdapter;
    /**
     * Backing list given to the adapter at construction and again on each setData; getData only
     * appends rows to it.
     */
    private List<RecommendModel> mList = new ArrayList<>();
    private String mToken;
    private String mUid;
    /**
     * Read from the intent in init and defaults to 0 when the extra is missing; it picks the title
     * and is also sent as the type parameter.
     */
    private int mType;//直推（0）还是间推（1）

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_recommend;
    }

    @Override
    protected void init() {
        // Both values come from shared preferences and fall back to an empty string, which is
        // still sent and signed as is.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            setCenterTitle("全部直推");
        } else {
            setCenterTitle("全部间推");
        }
        mAdapter = new LvFinanceRecommendAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);
        setListener();
        getData();
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private void getData() {
        // One timestamp feeds both the sign list and the posted params. Because of that, the
        // signature is computed over the same values that are sent.
        String timestamp = TimeUtil.timeStamp();
        // The key=value strings are built in the same order and with the same values as the params
        // below; changing one side without the other makes the sign disagree with the request.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("type=" + mType);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        PostRequest postRequest = ViseHttp.POST("https://api.example/api_paycard/getAllMerchant")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("type", String.valueOf(mType))
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        postRequest.request(new ACallback<ApiResult<AllRecommendModel>>() {
            @Override
            public void onSuccess(ApiResult<AllRecommendModel> data) {
                KLog.e(data);
                // Code 0 marks success; any other code leaves the list as it was, with only the
                // response dump above logged.
                if (data.getCode() == 0) {
                    // Each server entry becomes one RecommendModel holding only mobile, create
                    // time and ship, so a response with three entries appends three rows.
                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        RecommendModel model = new RecommendModel();
                        model.setMobile(data.getData().getList().get(i).getMobile());
                        model.setCreate_time(data.getData().getList().get(i).getCreate_time());
                        model.setShip(data.getData().getList().get(i).getShip());
                        mList.add(model);
                    }
                    mAdapter.setData(mList);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }
}
