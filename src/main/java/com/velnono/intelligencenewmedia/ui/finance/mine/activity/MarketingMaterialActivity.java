/*
 * Shows a paged grid of marketing material fetched from the server, with pull-to-refresh and
 * load-more. mPage is the shared page cursor: refresh resets it to 1, load-more increments it, and
 * a failed request steps it back so the next load retries the same page. A response for page 1
 * replaces mList, later pages append to it, and the adapter is handed the list after each change.
 * Tapping a cell opens MarketingMaterialDetailActivity with that item's id.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.GvMarketingMaterialAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MarketingModel;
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

/**
 * 营销资料
 */

public class MarketingMaterialActivity extends BaseFinanceTitleBarActivity{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.gv_content)
    GridView mGvContent;

    /**
     * This list backs the grid and is replaced outright by the server's list on page 1. Item
     * clicks index into whichever list is current.
     */
    private List<MarketingModel.ListBean> mList = new ArrayList<>();
    private GvMarketingMaterialAdapter mAdapter;
    /**
     * A 1-based number for the page most recently requested.
     */
    private int mPage = 1;
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_marketing_material;
    }

    @Override
    protected void init() {
        setCenterTitle("二维码");
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");

        mAdapter = new GvMarketingMaterialAdapter(mContext,mList);
        mGvContent.setAdapter(mAdapter);

        setListener();
        getData(mPage);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, which the success handler treats as a full
                // replacement rather than an append.
                mPage = 1;
                getData(mPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. If it fails, onFail undoes the step;
                // for example, a failed page 3 returns mPage to 2.
                mPage = mPage + 1;
                getData(mPage);
            }
        });
        mGvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext,MarketingMaterialDetailActivity.class);
                // position maps straight into mList, which is kept in step with the adapter
                // through setData.
                intent.putExtra("id",mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void getData(int page) {
        String mTimeStamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        // The page number is part of the signed list, so each page request carries its own
        // signature.
        list.add("page=" + page);
        list.add("timestamp=" + mTimeStamp);
        String mSign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://api.example/api_paycard/mQrList")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("page", String.valueOf(page))
                .addParam("timestamp", mTimeStamp)
                .addParam("sign", mSign)
                .request(new ACallback<ApiResult<MarketingModel>>() {
                    @Override
                    public void onSuccess(ApiResult<MarketingModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // Page 1 with a list replaces the data and re-enables load-more, which
                            // may have been switched off after reaching the end.
                            if (page == 1 && data.getData().getList() != null) {
                                mList = data.getData().getList();
                                mAdapter.setData(mList);
                                mRefreshLayout.setEnableLoadMore(true);
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadMore();
                                // A request past the last page, for example page 5 when total_page
                                // is 4, switches load-more off and leaves the list unchanged.
                                if (page > data.getData().getTotal_page()) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    if(data.getData().getList() != null){
                                        mList.addAll(data.getData().getList());
                                        mAdapter.setData(mList);
                                    }
                                }
                            }
                        } else {
                            // A non-zero code is routed to onFail, so it gets the same page
                            // rollback and indicator reset as a network error.
                            onFail(data.getCode(), data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        // This checks the field, not the page argument, and only steps back above
                        // 1, so the cursor never drops below the first page.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both indicators are finished because the failing request could have been
                        // either a refresh or a load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }


}
