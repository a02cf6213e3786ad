/*
 * Shows the merchants under the signed-in finance user: a segmented tab bar, a bar chart and a
 * list of direct and indirect referrals. init reads the token and user id from shared preferences
 * and draws a placeholder chart. It then starts two signed POST requests: getData fills the
 * referral counts, the level tabs and the list, and getMerchant redraws the chart. The tab titles
 * and the level ids in mTitles and mLevelIdList are written by getData and read by the tab
 * listener, so middle tabs only work after getData has succeeded.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.BarChartModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.OwneByBusinessModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.RecommendModel;
import com.velnono.intelligencenewmedia.ui.finance.share.adapter.LvFinanceRecommendAdapter;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.BarChartView;
import com.velnono.intelligencenewmedia.widget.Tab.SegmentTabLayout;
import com.velnono.intelligencenewmedia.widget.Tab.listener.OnTabSelectListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class OwnedByBusinessActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tab)
    SegmentTabLayout mTab;
    @BindView(R.id.tv_direct)
    TextView mTvDirect;
    @BindView(R.id.tv_indirect)
    TextView mTvIndirect;
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.barChart)
    BarChartView mBarChart;

    private String mToken;
    private String mUid;
    /**
     * Holds only the first and last tab titles until getData replaces it with the first title,
     * each level name and then the last title; the tab listener uses its length to spot the last
     * tab.
     */
    private String[] mTitles = {"全部", "未认证"};
    private LvFinanceRecommendAdapter mAdapter;
    /**
     * Holds level ids in the same order as the middle tab titles, so tab position p (from 1) maps
     * to index p - 1.
     */
    private List<String> mLevelIdList = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter and then filled in place by getData.
     */
    private List<RecommendModel> mList = new ArrayList<>();

    @Override
    protected int getMainView() {
        return R.layout.activity_owned_by_business;
    }

    @Override
    protected void init() {
        // Credentials are read before any request, because both request methods sign with mToken
        // and mUid.
        setCenterTitle("旗下商户");
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mTab.setTabData(mTitles);
        // Draws seven equal placeholder bars before the chart request returns.
        getChartData();
        mAdapter = new LvFinanceRecommendAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);
        setListener();
        getData();
        // Loads the chart for the first tab, matching the tab that is selected when the bar is
        // first shown.
        getMerchant("", "all");
    }

    private void setListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    getMerchant("", "all");
                } else if (position == mTitles.length - 1) {
                    getMerchant("", "noInfy");
                } else {
                    String id = mLevelIdList.get(position - 1);
                    KLog.e("id是：" + id);
                    getMerchant(id, "");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.tv_direct, R.id.tv_indirect})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_direct:
                intent = new Intent(mContext, FinanceRecommendActivity.class);
                intent.putExtra("type", 0);
                break;
            case R.id.tv_indirect:
                intent = new Intent(mContext, FinanceRecommendActivity.class);
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }

    /**
     * Builds seven bars of value 1.0 with fixed labels. setShowNum(7) matches the seven entries,
     * and getMerchant later replaces them with server data.
     */
    private void getChartData() {
        List<Double> datas = new ArrayList<>();
        List<String> description = new ArrayList<>();
        datas.add(1.0);
        datas.add(1.0);
        datas.add(1.0);
        datas.add(1.0);
        datas.add(1.0);
        datas.add(1.0);
        datas.add(1.0);
        description.add("one");
        description.add("two");
        description.add("three");
        description.add("four");
        description.add("five");
        description.add("six");
        description.add("seven");
        mBarChart.setShowNum(7);
        mBarChart.setBarColor(ContextCompat.getColor(mContext, R.color.color_white));
        mBarChart.setCanClickAnimation(true);
        mBarChart.setDatas(datas, description);
    }

    /**
     * Fetches the direct and indirect counts, the level list and the referral entries for this
     * user.
     */
    private void getData() {
        // The timestamp is taken once, so the signed string and the sent parameter carry the same
        // value.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);
        // The sign is computed over "key=value" strings for token, user_id and timestamp; these
        // are the same values sent as parameters below.
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/getMerAndExten")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<OwneByBusinessModel>>() {
                    @Override
                    public void onSuccess(ApiResult<OwneByBusinessModel> data) {
                        KLog.e(data);
                        // The UI is updated only when the response code is 0; other codes are
                        // logged above and otherwise ignored.
                        if(data.getCode()==0){
                            mTvDirect.setText("直推("+data.getData().getDirectLeng()+"人)");
                            mTvIndirect.setText("间接("+data.getData().getIndirectLeng()+"人)");

                            List<String>list=new ArrayList<>();
                            // Tabs are rebuilt only when a level list is present: the first title,
                            // then one tab per level with its id stored in parallel, then the last
                            // title. With three levels that makes five tabs.
                            if(data.getData().getLevelList()!=null){
                                list.add("全部");
                                for(int i=0;i<data.getData().getLevelList().size();i++){
                                    list.add(data.getData().getLevelList().get(i).getLevel_name());
                                    mLevelIdList.add(data.getData().getLevelList().get(i).getId());
                                }
                                list.add("未认证");
                                mTitles=new String[list.size()];
                                list.toArray(mTitles);
                                mTab.setTabData(mTitles);
                            }

                            // Direct entries are appended before indirect ones, each copied into a
                            // RecommendModel with mobile, create time and ship, so the list shows
                            // direct referrals first.
                            if(data.getData().getDirectList()!=null){
                                for(int i=0;i<data.getData().getDirectList().size();i++){
                                    RecommendModel model=new RecommendModel();
                                    model.setMobile(data.getData().getDirectList().get(i).getMobile());
                                    model.setCreate_time(data.getData().getDirectList().get(i).getCreate_time());
                                    model.setShip(data.getData().getDirectList().get(i).getShip());
                                    mList.add(model);
                                }
                            }
                            if(data.getData().getIndirectList()!=null){
                                for(int i=0;i<data.getData().getIndirectList().size();i++){
                                    RecommendModel model=new RecommendModel();
                                    model.setMobile(data.getData().getIndirectList().get(i).getMobile());
                                    model.setCreate_time(data.getData().getIndirectList().get(i).getCreate_time());
                                    model.setShip(data.getData().getIndirectList().get(i).getShip());
                                    mList.add(model);
                                }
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

    /**
     * Requests chart data filtered by a level id or a type, signing lid and type along with the
     * token, user id and timestamp in that order.
     */
    private void getMerchant(String lid, String type) {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("lid=" + lid);
        signList.add("type=" + type);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/getMerchant")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("lid", lid)
                .addParam("type", type)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<BarChartModel>>() {
                    @Override
                    public void onSuccess(ApiResult<BarChartModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            List<Double> datas = new ArrayList<>();
                            List<String> description = new ArrayList<>();
                            // The bar count is set from the number of returned dates before the
                            // data is passed in, so the visible count matches the lists built
                            // below.
                            mBarChart.setShowNum(data.getData().getDates().size());
                            for(int i=0;i<data.getData().getDates().size();i++){
                                // Each count string is parsed with Double.parseDouble, which
                                // throws NumberFormatException on a non-numeric value.
                                datas.add(Double.parseDouble(data.getData().getDates().get(i).getCount()));
                                // Each date is split on "-" and parts 1 and 2 are used. For a
                                // value "a-b-c", the first bar is labelled "b月c" and every later
                                // bar only "c", so the month shows once at the start of the axis.
                                String[] strs=data.getData().getDates().get(i).getDate().split("-");
                                if(i==0){
                                    description.add(strs[1]+"月"+strs[2]);
                                }else {
                                    description.add(strs[2]);
                                }
                            }
                            mBarChart.setDatas(datas, description);
                        }
                    }

                    // A failure is only logged, so the chart keeps whatever it showed before.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
