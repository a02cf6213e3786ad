/*
 * Shows the user's bills in three tabs (pay, earnings, withdrawal) on one list view, fetching each
 * page from a signed POST. init reads the saved token and user id and builds one adapter per tab
 * over its own list. It then attaches the pay adapter and loads type 1, page 1. Tab picks,
 * pull-to-refresh and load-more all call getData with the shared mType and mPage; the reply is
 * parsed by the type it was sent with, and page 1 replaces that tab's list while later pages
 * append to it. Failures move mPage back one step and stop both refresh animations.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.LvFinanceBillEarningsAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.LvFinanceBillPayAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.LvFinanceBillWithdrawAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.BillModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.BillPayModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.EarningsModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 账单
 */

public class FinanceBillActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    //支付账单的数据
    private List<BillPayModel.ResultBean.ListBean> mBillPayList = new ArrayList<>();
    private LvFinanceBillPayAdapter mBillPayAdapter;
    //收益账单数据
    private List<EarningsModel.ResultBean.ListBean> mEarningsList = new ArrayList<>();
    private LvFinanceBillEarningsAdapter mEarningsAdapter;
    //提现账单数据
    private List<BillModel.ResultBean.ListBean> mWithdrawList = new ArrayList<>();
    private LvFinanceBillWithdrawAdapter mBillWithdrawAdapter;

    /**
     * Read once in init from the "finance_token" and "finance_uid" preferences; an absent value is
     * sent as an empty string.
     */
    private String mToken;
    private String mUid;

    /**
     * Bill type sent as the "type" parameter: 1 pay, 2 earnings, 3 withdrawal, matching tab
     * positions 0, 1 and 2 and the cases of the reply switch.
     */
    private int mType = 1;
    /**
     * One-based page of the current type; reset to 1 on tab change and refresh, raised by
     * load-more, lowered again by onFail.
     */
    private int mPage = 1;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_bill;
    }

    @Override
    protected void init() {
        setCenterTitle("账单");
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext,"finance_uid","");

        // Each adapter is bound to its own list, so switching tabs only changes which adapter the
        // ListView shows; the other tabs' data stays in memory.
        mBillPayAdapter = new LvFinanceBillPayAdapter(mContext, mBillPayList);

        mEarningsAdapter = new LvFinanceBillEarningsAdapter(mContext,mEarningsList);

        mBillWithdrawAdapter = new LvFinanceBillWithdrawAdapter(mContext,mWithdrawList);

        // Tab 0 is selected at start, so the pay adapter matches the initial mType of 1.
        mLvContent.setAdapter(mBillPayAdapter);
        setListener();

        getData(mType,mPage);
    }

    private void setListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Picking the type already shown returns early, so nothing reloads. Otherwise the
                // type changes, paging restarts at 1 and the new type is fetched, while the
                // ListView keeps the previous adapter until the reply arrives.
                switch (tab.getPosition()) {
                    case 0:
                        if (mType == 1) {
                            return;
                        }
                        mType = 1;
                        mPage = 1;
                        getData(mType, mPage);
                        break;

                    case 1:
                        if (mType == 2) {
                            return;
                        }
                        mType = 2;
                        mPage = 1;
                        getData(mType,mPage);
                        break;
                    case 2:
                        if (mType == 3) {
                            return;
                        }
                        mType = 3;
                        mPage = 1;
                        getData(mType,mPage);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 of the current type, which the reply handler
                // treats as a full replace of that type's list.
                mPage = 1;
                getData(mType, mPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and onFail lowers it again so the next
                // load-more asks for the same page. Example: with page 2 loaded, load-more sends
                // 3, and a failure brings mPage back to 2.
                mPage++;
                getData(mType, mPage);
            }
        });
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               //列表item点击事件
            }
        });
    }

    /**
     * type and page come in as arguments rather than being read from the fields inside the
     * callback, so a reply is handled for the values that were sent even if the user has switched
     * tab since.
     */
    private void getData(int type, int page) {
        String timestamp = TimeUtil.timeStamp();
        // The signed pairs carry the same five values that are posted below; changing a parameter
        // in one place but not the other makes the sign cover different values from the request.
        List<String> sortList = new ArrayList<>();
        sortList.add("token=" + mToken);
        sortList.add("user_id=" + mUid);
        sortList.add("type=" + type);
        sortList.add("page=" + page);
        sortList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(sortList);
        ViseHttp.POST("https://api.example/api_paycard/myBills")
                .addParam("token",mToken)
                .addParam("user_id",mUid)
                .addParam("type",String.valueOf(type))
                .addParam("page",String.valueOf(page))
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e(data);
                        Gson gson = new Gson();
                        // A reply for a tab left since fills its own list; only the shown tab's
                        // list is put on screen.
                        switch (type) {
                            case 1:
                                BillPayModel model1 = gson.fromJson(data, BillPayModel.class);
                                // Code 0 is success; any other code is handed to onFail with an
                                // empty message, which rolls back the page like a network failure.
                                if (model1.getCode() == 0) {
                                    // Only a type that is still shown gets its adapter attached; a
                                    // late reply for another tab just updates that tab's list.
                                    if (type == mType) {
                                        mLvContent.setAdapter(mBillPayAdapter);
                                    }
                                    // Page 1 turns load-more back on, since an earlier last page
                                    // may have switched it off. A null list leaves the old data in
                                    // place but still ends the refresh.
                                    if (page == 1) {
                                        if (model1.getResult().getList() != null) {
                                            // The reply's list becomes the field, so later pages
                                            // are appended to it, and setData hands it to the
                                            // adapter.
                                            mBillPayList = model1.getResult().getList();
                                            mBillPayAdapter.setData(mBillPayList);
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        // A later page is appended only while it is within
                                        // totalPage; past it, or with a null list, load-more is
                                        // switched off. Example: totalPage 3 and a request for
                                        // page 4 appends nothing and disables load-more.
                                        if (page <= model1.getResult().getTotalPage() && model1.getResult().getList() != null) {
                                            mBillPayList.addAll(model1.getResult().getList());
                                            mBillPayAdapter.setData(mBillPayList);
                                        }else {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        mRefreshLayout.finishLoadMore();
                                    }
                                } else {
                                    onFail(model1.getCode(), "");
                                }
                                break;
                            case 2:
                                // Same flow as case 1, using the earnings model, list and adapter.
                                EarningsModel model2 = gson.fromJson(data, EarningsModel.class);
                                if (model2.getCode() == 0) {
                                    if (type == mType) {
                                        mLvContent.setAdapter(mEarningsAdapter);
                                    }
                                    if (page == 1) {
                                        if (model2.getResult().getList() != null) {
                                            mEarningsList = model2.getResult().getList();
                                            mEarningsAdapter.setData(mEarningsList);
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        if (page <= model2.getResult().getTotalPage() && model2.getResult().getList() != null) {
                                            mEarningsList.addAll(model2.getResult().getList());
                                            mEarningsAdapter.setData(mEarningsList);
                                        }else {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        mRefreshLayout.finishLoadMore();
                                    }
                                } else {
                                    onFail(model2.getCode(), "");
                                }
                                break;

                            case 3:
                                // Same flow as case 1, using the withdrawal model, list and
                                // adapter.
                                BillModel model3 = gson.fromJson(data, BillModel.class);
                                if (model3.getCode() == 0) {
                                    if (type == mType) {
                                        mLvContent.setAdapter(mBillWithdrawAdapter);
                                    }
                                    if (page == 1) {
                                        if (model3.getResult().getList() != null) {
                                            mWithdrawList = model3.getResult().getList();
                                            mBillWithdrawAdapter.setData(mWithdrawList);
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        if (page <= model3.getResult().getTotalPage() && model3.getResult().getList() != null) {
                                            mWithdrawList.addAll(model3.getResult().getList());
                                            mBillWithdrawAdapter.setData(mWithdrawList);
                                        }else {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        mRefreshLayout.finishLoadMore();
                                    }
                                } else {
                                    onFail(model3.getCode(), "");
                                }
                                break;
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        // mPage never drops below 1, so a failed first load or refresh leaves
                        // paging at page 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both are finished because the failed request may have come from either a
                        // refresh or a load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
