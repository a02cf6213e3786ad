/*
 * Shows the signed-in user's fee entries in a list loaded once when the screen starts. init reads
 * the token and user id from shared preferences and attaches the adapter and listeners. getData
 * then sends a signed POST and, on code 0, hands the returned list to the adapter. Failures are
 * only logged, and the list stays as it was.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.adapter.LvRateQueryAdapter;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.model.RateQueryModel;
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

public class RateQueryActivity extends BaseFinanceTitleBarActivity {
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private LvRateQueryAdapter mAdapter;
    private String mToken;
    private String mUid;
    /**
     * Starts as the empty list given to the adapter. A successful response replaces the reference,
     * and setData passes the new list on.
     */
    private List<RateQueryModel.InfoBean> mList = new ArrayList<>();
    /**
     * Page counter moved by the pull gestures; getData sends no page.
     */
    private int mPage = 1;
    @Override
    protected int getMainView() {
        return R.layout.activity_rate_query;
    }

    @Override
    protected void init() {
        setCenterTitle("费率");
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mAdapter = new LvRateQueryAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);
        setListener();
        getData();
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Goes back to page 1, ends the pull and turns load-more on again; the rows stay
                // those loaded in init.
                mPage = 1;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is switched off here, so it can fire once until a refresh turns it
                // back on.
                mPage++;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableLoadMore(false);
            }
        });
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private void getData(){
        String timestamp = TimeUtil.timeStamp();
        // The sign covers the token, user id and timestamp, the same three values sent as
        // parameters next to it.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token="+mToken);
        signList.add("user_id="+mUid);
        signList.add("timestamp="+timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/getMyfeeInfo")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<RateQueryModel>>() {
                    @Override
                    public void onSuccess(ApiResult<RateQueryModel> data) {
                        KLog.e(data);
                        if (data.getCode()==0){
                            // A null info list keeps the current rows; a non-null one, even an
                            // empty one, replaces them.
                            if (data.getData().getInfo()!=null){
                                mList = data.getData().getInfo();
                                mAdapter.setData(mList);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:"+errCode+",errorMsg:"+errMsg);
                    }
                });
    }
}
