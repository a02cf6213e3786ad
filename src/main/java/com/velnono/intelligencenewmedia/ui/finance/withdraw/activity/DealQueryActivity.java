/*
 * Shows the signed-in user's transactions in a paged list and lets the user narrow it by start
 * date, end date, category and result. A filter panel and the list share the screen, and the code
 * shows one and hides the other: the title's right button opens the panel and the query button
 * returns to the list. The pickers and dialogs write the chosen filters into fields, and getData
 * reads all of them on each request. Paging state lives in mPage, which the refresh, load-more,
 * query and failure paths all adjust.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.adapter.LvDealQueryAdapter;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.model.DealQueryModel;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.model.DealQueryTypeModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered as the selection listener of both bottom dialogs; mType tells onItemSelected which
 * dialog answered.
 */
public class DealQueryActivity extends BaseFinanceTitleBarActivity implements BottomDialogFragment.OnSelectedListener {
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.ll_condition)
    LinearLayout mLlCondition;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_deal_type)
    TextView mTvDealType;
    @BindView(R.id.tv_deal_result)
    TextView mTvDealResult;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private LvDealQueryAdapter mAdapter;
    private String mToken;
    private String mUid;
    /**
     * Handed to the adapter. A page-1 response clears and refills it, and later pages append to
     * it.
     */
    private List<DealQueryModel.TransListBean> mList = new ArrayList<>();
    /**
     * Category names, filled by getCondition in the same order as mTypeData's cat list, so an
     * index into one is valid for the other.
     */
    private List<String> mTypeList = new ArrayList<>();
    private List<String> mResultList = new ArrayList<>();
    private Calendar mCalendar;
    /**
     * Set just before a picker or dialog opens; the value 2 is not used.
     */
    private int mType;//0-开始时间；1-结束时间；3-交易类型；4-交易结果
    private String mStartTime;
    private String mEndTime;
    /**
     * Category id sent as cid; it stays empty until a category is picked.
     */
    private String mCid;
    /**
     * Result filter sent as type, with "1" to "4" following the order of mResultList.
     */
    private String mDealType;
    private DealQueryTypeModel mTypeData;
    /**
     * 1-based page of the last request. Load-more raises it before the request, and a failed later
     * page lowers it back.
     */
    private int mPage = 1;

    @Override
    protected int getMainView() {
        return R.layout.activity_deal_query;
    }

    @Override
    protected void init() {
        setCenterTitle("交易");
        setRightTitle("条件查询");
        // Both values come from shared preferences with "" as the default, and every request sends
        // them and includes them in its sign.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mCalendar = Calendar.getInstance();
        // onItemSelected maps these labels, in this order, to type codes 1 to 4.
        mResultList.add("全部");
        mResultList.add("交易成功");
        mResultList.add("交易失败");
        mResultList.add("未支付");
        mAdapter = new LvDealQueryAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mLlCondition.setVisibility(View.GONE);
        // With empty dates, an empty category and type "1" (the code of the first result label),
        // the first request carries no date or category filter.
        mStartTime = "";
        mEndTime = "";
        mCid = "";
        mDealType = "1";
        getData(mPage);
        setListener();
    }

    /**
     * The four filter rows only set mType and open their chooser. Nothing is fetched until
     * btn_qurey, which hides the panel and reloads from page 1.
     */
    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.ll_deal_type, R.id.ll_deal_result, R.id.btn_qurey})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                mType = 0;
                onYearMonthDayPicker();
                break;
            case R.id.ll_end_time:
                mType = 1;
                onYearMonthDayPicker();
                break;
            case R.id.ll_deal_type:
                // The category dialog opens only after getCondition's request succeeds, because
                // the list of names comes from the server each time.
                mType = 3;
                getCondition();
                break;
            case R.id.ll_deal_result:
                mType = 4;
                showResultDialog();
                break;
            case R.id.btn_qurey:
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlCondition.setVisibility(View.GONE);
                mPage = 1;
                getData(mPage);
                break;
            default:
                break;
        }
    }

    private void setListener() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.setVisibility(View.GONE);
                mLlCondition.setVisibility(View.VISIBLE);
                // Calendar.MONTH counts from 0, so +1 gives the month number, and months below 10
                // get a leading zero; for example, index 2 becomes "03". Both dates are preset to
                // the same day, the one mCalendar has held since init.
                if (mCalendar.get(Calendar.MONTH)+1<10){
                    mStartTime = mCalendar.get(Calendar.YEAR) + "-0" + (mCalendar.get(Calendar.MONTH)+1)
                            + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                    mEndTime = mCalendar.get(Calendar.YEAR) + "-0" + (mCalendar.get(Calendar.MONTH)+1)
                            + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                }else {
                    mStartTime = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH)+1)
                            + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                    mEndTime = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH)+1)
                            + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                }
                mTvStartTime.setText(mStartTime);
                mTvEndTime.setText(mEndTime);
                // The result filter goes back to the first label and code "1"; the category id is
                // kept.
                mDealType = "1";
                mTvDealResult.setText("全部");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh starts again from page 1, which replaces the list rather than
                // appending to it.
                mPage = 1;
                getData(mPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and onFail lowers it again if the request
                // fails.
                mPage++;
                getData(mPage);
            }
        });
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    public void onYearMonthDayPicker() {
        DatePicker picker = new DatePicker(this);
        picker.setDateRangeStart(2018, 1, 1);
        // The picker cannot go past the day captured in mCalendar, and its wheel opens on that
        // same day.
        picker.setDateRangeEnd(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        picker.setSelectedItem(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Only modes 0 and 1 open this picker, so any other mType here is treated as the
                // end date.
                if (mType == 0) {
                    mStartTime = year + "-" + month + "-" + day;
                    mTvStartTime.setText(mStartTime);
                } else {
                    mEndTime = year + "-" + month + "-" + day;
                    mTvEndTime.setText(mEndTime);
                }

            }
        });
        picker.show();
    }

    private void showTypeDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mTypeList);
        dialog.show(fm, "type_dialog");
        // The listener is attached after show, and the choice reaches this activity later through
        // onItemSelected.
        dialog.setListener(this);
    }

    private void showResultDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mResultList);
        dialog.show(fm, "result_dialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        // mType still holds the value set when the dialog opened, so it decides which filter the
        // index belongs to.
        if (mType == 3) {
            mTvDealType.setText(mTypeList.get(wheelViewIndex));
            // The index is read directly against mTypeData's cat list, which relies on mTypeList
            // having been built from that list in the same order.
            mCid = mTypeData.getCatList().get(wheelViewIndex).getId();
        } else if (mType == 4) {
            mTvDealResult.setText(mResultList.get(wheelViewIndex));
            // Indexes 0 to 3 map to codes "1" to "4"; for example, index 2, the third label, sets
            // "3". Any other index leaves mDealType unchanged.
            switch (wheelViewIndex) {
                case 0:
                    mDealType = "1";
                    break;
                case 1:
                    mDealType = "2";
                    break;
                case 2:
                    mDealType = "3";
                    break;
                case 3:
                    mDealType = "4";
                    break;
                default:
            }
        }
    }

    private void getData(int page) {
        String timestamp = TimeUtil.timeStamp();
        // The sign is built from key=value strings that carry the same values as the POST
        // parameters, with page taken from the argument. A parameter changed below must be changed
        // here too.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token="+mToken);
        signList.add("user_id="+mUid);
        signList.add("startTime="+mStartTime);
        signList.add("endTime="+mEndTime);
        signList.add("cid="+mCid);
        signList.add("type="+mDealType);
        signList.add("page="+page);
        signList.add("timestamp="+timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/mytTransaction")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("startTime", mStartTime)
                .addParam("endTime", mEndTime)
                .addParam("cid", mCid)
                .addParam("type", mDealType)
                .addParam("page", String.valueOf(page))
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<DealQueryModel>>() {
                    @Override
                    public void onSuccess(ApiResult<DealQueryModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // A page-1 response replaces the list and turns load-more back on,
                            // undoing a cut-off reached on an earlier pass.
                            if (mPage == 1) {
                                mList.clear();
                                // The page's rows are copied into mList, which later pages append
                                // to; a response with no list leaves it empty.
                                if (data.getData().getTransList() != null) {
                                    mList.addAll(data.getData().getTransList());
                                }
                                mAdapter.setData(mList);
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                mRefreshLayout.finishLoadMore();
                                // Past the last page nothing is appended and load-more is turned
                                // off. For example, with totalPage 3, the pull that asks for page
                                // 4 ends here, and mPage stays 4 until a refresh or a query sets
                                // it back to 1.
                                if (mPage > data.getData().getTotalPage()) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    if (data.getData().getTransList() != null) {
                                        mList.addAll(data.getData().getTransList());
                                        mAdapter.setData(mList);
                                    }
                                }
                            }
                        } else {
                            // A non-zero code is handled like a transport failure, so the page is
                            // rolled back and both pull states end.
                            onFail(data.getCode(), data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        // The failed page is asked for again by the next pull, and the pull ends.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both are called because this path cannot tell whether a refresh or a
                        // load-more was running.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Fetches the category list for the type dialog. On failure it only logs, and no dialog opens.
     */
    private void getCondition() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token="+mToken);
        signList.add("user_id="+mUid);
        signList.add("timestamp="+timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/getCondition")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<DealQueryTypeModel>>() {
                    @Override
                    public void onSuccess(ApiResult<DealQueryTypeModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            mTypeData = data.getData();
                            // Cleared first so that a second fetch does not keep names from the
                            // previous one.
                            mTypeList.clear();
                            for (int i = 0; i < data.getData().getCatList().size(); i++) {
                                mTypeList.add(data.getData().getCatList().get(i).getC_name());
                            }
                            showTypeDialog();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
