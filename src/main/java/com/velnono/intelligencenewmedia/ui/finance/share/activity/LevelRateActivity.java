/*
 * Shows the user's level summary and a fee table for each level, switched by tabs whose positions
 * 0 to 2 pick levelInfo entries 0 to 2. init reads the saved token, user id and nickname and uses
 * the nickname as the title. It then attaches the adapter to the shared mList, registers the
 * listeners and posts the signed level request. On response code 0 the callback stores the model
 * in mData, fills the header texts and level counts, and loads the fee list of level 0 into mList.
 * Later tab selections rebuild mList from mData, so tabs have no effect until a response has
 * arrived.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.finance.share.adapter.LvLevelRateAdapter;
import com.velnono.intelligencenewmedia.ui.finance.share.model.LevelRateBean;
import com.velnono.intelligencenewmedia.ui.finance.share.model.LevelRateModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//费率
public class LevelRateActivity extends BaseFinanceTitleBarActivity {


    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.tv_add_date)
    TextView mTvAddDate;
    @BindView(R.id.tv_gold_count)
    TextView mTvGoldCount;
    @BindView(R.id.tv_platinum_count)
    TextView mTvPlatinumCount;
    @BindView(R.id.tv_diamond_count)
    TextView mTvDiamondCount;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_need_count)
    TextView mTvNeedCount;
    /**
     * The adapter is built over mList, and both the first load and each tab rebuild write into
     * that list before passing it to setData.
     */
    private LvLevelRateAdapter mAdapter;
    private List<LevelRateBean> mList = new ArrayList<>();
    /**
     * Holds the last successful response and stays null until then; the tab listener checks it
     * before any index access.
     */
    private LevelRateModel mData;
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_level_rate;
    }

    @Override
    protected void init() {
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        // A missing nickname gives an empty title.
        String nickName = SPUtils.getString(mContext, "finance_nickname", "");
        setCenterTitle(nickName);
        mAdapter = new LvLevelRateAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);
        setListener();
        getLevelData();
    }

    private void setListener() {
        // Tab position n selects mData.getLevelInfo().get(n); positions other than 0, 1 and 2
        // match no case and change nothing.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // level data not loaded yet
                if (mData == null) {
                    return;
                }
                switch (tab.getPosition()) {
                    case 0:
                        // An empty fee list skips the rebuild, so the rows from the level shown
                        // before stay on screen.
                        if (mData.getLevelInfo().get(0).getFeeList().size() > 0) {
                            // Clearing first keeps the table limited to the selected level;
                            // without it, rows from every visited level would accumulate.
                            mList.clear();
                            for (int i = 0; i < mData.getLevelInfo().get(0).getFeeList().size(); i++) {
                                // Each fee entry is copied field by field: service name, fee,
                                // fixed, single limit and day limit.
                                LevelRateBean bean = new LevelRateBean();
                                bean.setService_name(mData.getLevelInfo().get(0).getFeeList().get(i).getService_name());
                                bean.setFee(mData.getLevelInfo().get(0).getFeeList().get(i).getFee());
                                bean.setFixed(mData.getLevelInfo().get(0).getFeeList().get(i).getFixed());
                                bean.setSingle_limit(mData.getLevelInfo().get(0).getFeeList().get(i).getSingle_limit());
                                bean.setDay_limit(mData.getLevelInfo().get(0).getFeeList().get(i).getDay_limit());
                                mList.add(bean);
                            }
                            mAdapter.setData(mList);
                        }
                        break;
                    case 1:
                        // Same rebuild as position 0, reading levelInfo index 1.
                        if (mData.getLevelInfo().get(1).getFeeList().size() > 0) {
                            mList.clear();
                            for (int i = 0; i < mData.getLevelInfo().get(1).getFeeList().size(); i++) {
                                LevelRateBean bean = new LevelRateBean();
                                bean.setService_name(mData.getLevelInfo().get(1).getFeeList().get(i).getService_name());
                                bean.setFee(mData.getLevelInfo().get(1).getFeeList().get(i).getFee());
                                bean.setFixed(mData.getLevelInfo().get(1).getFeeList().get(i).getFixed());
                                bean.setSingle_limit(mData.getLevelInfo().get(1).getFeeList().get(i).getSingle_limit());
                                bean.setDay_limit(mData.getLevelInfo().get(1).getFeeList().get(i).getDay_limit());
                                mList.add(bean);
                            }
                            mAdapter.setData(mList);
                        }
                        break;
                    case 2:
                        // Same rebuild as position 0, reading levelInfo index 2.
                        if (mData.getLevelInfo().get(2).getFeeList().size() > 0) {
                            mList.clear();
                            for (int i = 0; i < mData.getLevelInfo().get(2).getFeeList().size(); i++) {
                                LevelRateBean bean = new LevelRateBean();
                                bean.setService_name(mData.getLevelInfo().get(2).getFeeList().get(i).getService_name());
                                bean.setFee(mData.getLevelInfo().get(2).getFeeList().get(i).getFee());
                                bean.setFixed(mData.getLevelInfo().get(2).getFeeList().get(i).getFixed());
                                bean.setSingle_limit(mData.getLevelInfo().get(2).getFeeList().get(i).getSingle_limit());
                                bean.setDay_limit(mData.getLevelInfo().get(2).getFeeList().get(i).getDay_limit());
                                mList.add(bean);
                            }
                            mAdapter.setData(mList);
                        }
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
                // The refresh ends at once and no request is made, so the spinner stops without
                // new data.
                mRefreshLayout.finishRefresh();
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

    private void getLevelData() {
        // The same timestamp goes into the sign list and the params. The three key=value strings
        // carry the same three values that are posted, so the sign covers them.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        PostRequest postRequest = ViseHttp.POST("https://api.example/api_paycard/paycard_level_fee")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        postRequest.request(new ACallback<ApiResult<LevelRateModel>>() {
            @Override
            public void onSuccess(ApiResult<LevelRateModel> data) {
                KLog.e(data);
                // Code 0 marks success; any other code leaves the screen and mData unchanged.
                if (data.getCode() == 0) {
                    // Once mData is set, the tab listener stops returning early and can rebuild
                    // the table.
                    mData = data.getData();
                    mTvLevel.setText("等级：" + data.getData().getLevel_name());
                    mTvAddDate.setText("加入时间：" +data.getData().getJoinTime());
                    // With the pattern "0.00" an income of 12.5 prints as 12.50 and 3 prints as
                    // 3.00, always with two decimal places.
                    DecimalFormat df = new DecimalFormat("0.00");
                    mTvEarnings.setText("累计收益：" + df.format(data.getData().getIncome()) + "元");
                    mTvNeedCount.setText("提示：你还需要邀请"+data.getData().getNeedNum()+"个人即可升级为铂金");
                    // levelInfo is read at indexes 2, 1 and 0 for the diamond, platinum and gold
                    // counts, so the response must hold at least three levels or get throws
                    // IndexOutOfBoundsException.
                    mTvDiamondCount.setText(data.getData().getLevelInfo().get(2).getNum() + "个");
                    mTvPlatinumCount.setText(data.getData().getLevelInfo().get(1).getNum() + "个");
                    mTvGoldCount.setText(data.getData().getLevelInfo().get(0).getNum() + "个");
                    // Fills the table from levelInfo index 0, matching tab position 0, using the
                    // same field copy as the tab rebuild.
                    for (int i = 0; i < mData.getLevelInfo().get(0).getFeeList().size(); i++) {
                        LevelRateBean bean = new LevelRateBean();
                        bean.setService_name(mData.getLevelInfo().get(0).getFeeList().get(i).getService_name());
                        bean.setFee(mData.getLevelInfo().get(0).getFeeList().get(i).getFee());
                        bean.setFixed(mData.getLevelInfo().get(0).getFeeList().get(i).getFixed());
                        bean.setSingle_limit(mData.getLevelInfo().get(0).getFeeList().get(i).getSingle_limit());
                        bean.setDay_limit(mData.getLevelInfo().get(0).getFeeList().get(i).getDay_limit());
                        mList.add(bean);
                    }
                    mAdapter.setData(mList);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the error is only logged; the header texts and mData are left as they
                // were.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }
}
