/*
 * Payment-record list with four filters: all, date, type and status. Each filter handler sets the
 * filter fields (isAll, data, type, resa_status), clears the ones the other filters use,
 * highlights its own tab in blue and calls SearchData. SearchData signs the current filters and
 * posts them; a code-0 response replaces Paylist and refreshes the mylist adapter. The type and
 * status dialogs share one listener, so mtype records which dialog was opened and onItemSelected
 * reads it to decide which field the chosen index sets. Pull-to-refresh re-runs the search with
 * the current filters.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.finance.home.model.RecordListModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepay2Fragment extends BaseFragment implements BottomDialogFragment.OnSelectedListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    ListView listview;
    private mylist mylist;
    @BindView(R.id.tv_query_1)
    TextView tv_query_1;
    @BindView(R.id.tv_query_2)
    TextView tv_query_2;
    @BindView(R.id.tv_query_3)
    TextView tv_query_3;
    @BindView(R.id.tv_query_4)
    TextView tv_query_4;
    /**
     * Backing list for mylist. It is cleared and refilled only on a code-0 response, so a failed
     * or non-zero response leaves the earlier records on screen.
     */
    private ArrayList<RecordListModel> Paylist = new ArrayList<>();
    private PromptDialog promptDialog;
    /**
     * The order of these labels fixes the index-to-code mapping in onItemSelected.
     */
    private List<String> mTypeList = new ArrayList<>();
    private List<String> mStutasList = new ArrayList<>();
    /**
     * 1 while the type dialog is in use, 2 for the status dialog; it is set before the dialog is
     * shown.
     */
    private int mtype;
    /**
     * Filter values sent with every search; an empty string means that filter is not applied.
     * isAll starts at "1", so the first load asks for all records.
     */
    private String type = "";
    private String resa_status = "";
    private String data = "";
    private  String isAll = "1";


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_credit_repay2;
    }

    @Override
    protected void init() {
        super.init();
        promptDialog = new PromptDialog(getActivity());
        // Clearing first keeps the lists at exactly three and four labels even if init runs again
        // on this instance.
        mTypeList.clear();
        mStutasList.clear();
        mTypeList.add("全部");
        mTypeList.add("消费");
        mTypeList.add("还款");
        mStutasList.add("全部");
        mStutasList.add("银行处理中");
        mStutasList.add("处理成功");
        mStutasList.add("处理失败");
        mylist = new mylist();
        listview.setAdapter(mylist);
        setListener();
        // First load, with isAll "1" and the other filters empty.
        SearchData();

    }

    private void setListener() {
        //下拉刷新
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The loading dialog is shown only for pull-to-refresh; both onSuccess and onFail
                // dismiss it.
                promptDialog.showLoading("加载中...");
                SearchData();
            }
        });
    }

    @OnClick({R.id.ll_type_all, R.id.ll_type_time, R.id.ll_type_type, R.id.ll_type_status})
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets every other filter and sets isAll back to "1"; every other filter path sets
            // isAll to empty.
            case R.id.ll_type_all:
                tv_query_1.setTextColor(Color.parseColor("#3D9DF5"));
                tv_query_2.setTextColor(Color.parseColor("#000000"));
                tv_query_3.setTextColor(Color.parseColor("#000000"));
                tv_query_4.setTextColor(Color.parseColor("#000000"));
                isAll = "1";
                data = "";
                resa_status = "";
                type = "";
                SearchData();
                break;
            case R.id.ll_type_time:
                ShowTimePop();
                break;
            case R.id.ll_type_type:
                // mtype must be set before the dialog opens, because the selection comes back
                // through the shared onItemSelected.
                mtype = 1;
                ShowTypePop();
                break;
            case R.id.ll_type_status:
                mtype = 2;
                ShowstatusPop();
                break;
        }
    }

    private void ShowTypePop() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mTypeList);
        dialog.show(fm, "type_dialog");
        // The listener is attached right after show; the chosen wheel index reaches
        // onItemSelected.
        dialog.setListener(this);
    }

    private void ShowstatusPop() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mStutasList);
        dialog.show(fm, "Stutas_dialog");
        dialog.setListener(this);
    }

    private void SearchData() {
        String repayuid = SPUtils.getString(getActivity(), "Repayuid", "");
        String Repaytoken = SPUtils.getString(getActivity(), "Repaytoken", "");
        String timestamp = TimeUtil.timeStamp();
        // Every filter is signed even when empty (for example "res_status=" with nothing after
        // it). The same values go out as parameters, so the sign matches what is sent.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("all=" + isAll);
        signList.add("res_status=" + resa_status);
        signList.add("time=" + data);
        signList.add("type=" + type);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: " + sign);
        ViseHttp.POST("https://api.service.example/api_payback/getPayRecord")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("all", isAll)
                .addParam("res_status", resa_status)
                .addParam("time", data)
                .addParam("type", type)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.e(new Gson().toJson(data));
                try {
                    JSONObject info = new JSONObject(data);
                    int code = info.optInt("code", -1);
                    if (code == 0) {
                        // The list is cleared only here, after code 0 is confirmed, so a failed
                        // request never empties it.
                        Paylist.clear();
                        JSONObject result = info.getJSONObject("result");
                        if (result != null) {
                            JSONArray recordList = result.getJSONArray("recordList");
                            Log.e("fuck", recordList.toString() + "xxx");
                            if (recordList != null) {
                                Gson gson = new Gson();
                                // Each recordList element is mapped by Gson onto RecordListModel
                                // and appended in server order.
                                for (int i = 0; i < recordList.length(); i++) {
                                    JSONObject jsonObject = recordList.getJSONObject(i);
                                    RecordListModel recordListModel = gson.fromJson(jsonObject.toString(), RecordListModel.class);
                                    Paylist.add(recordListModel);
                                }
                            }
                        }
                        Log.e("fuck", Paylist.size() + "xxx");
                        mylist.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    mRefreshLayout.finishRefresh();
                    promptDialog.dismiss();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Mirrors the finally block in onSuccess so the spinner and the dialog never stay
                // open after a failure.
                mRefreshLayout.finishRefresh();
                promptDialog.dismiss();
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    private void ShowTimePop() {
        Calendar now = Calendar.getInstance();
        DatePicker picker = new DatePicker(getActivity());
        // Selectable dates run from the start of 2013 to the end of 2028. The wheel opens on
        // today; Calendar.MONTH counts from zero, hence the +1.
        picker.setDateRangeStart(2013, 1, 1);
        picker.setDateRangeEnd(2028, 12, 31);
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv_query_1.setTextColor(Color.parseColor("#000000"));
                tv_query_2.setTextColor(Color.parseColor("#3D9DF5"));
                tv_query_3.setTextColor(Color.parseColor("#000000"));
                tv_query_4.setTextColor(Color.parseColor("#000000"));
                isAll = "";
                type = "";
                resa_status = "";
                // The date filter is the picker's year, month and day strings joined with hyphens
                // as delivered; type and status are cleared so that only the date applies.
                data = year + "-" + month + "-" + day;
                SearchData();
            }
        });
        picker.show();
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        // Type dialog mapping: index 0 (全部) sends type "3", 1 (消费) sends "2", 2 (还款) sends "1".
        // Any other index keeps the previous type.
        if (mtype == 1) {
            tv_query_1.setTextColor(Color.parseColor("#000000"));
            tv_query_2.setTextColor(Color.parseColor("#000000"));
            tv_query_3.setTextColor(Color.parseColor("#3D9DF5"));
            tv_query_4.setTextColor(Color.parseColor("#000000"));
            resa_status = "";
            data = "";
            if (wheelViewIndex == 0)
                type = "3";
            else if (wheelViewIndex == 1)
                type = "2";
            else if (wheelViewIndex == 2)
                type = "1";
        } else if (mtype == 2) {
            tv_query_1.setTextColor(Color.parseColor("#000000"));
            tv_query_2.setTextColor(Color.parseColor("#000000"));
            tv_query_3.setTextColor(Color.parseColor("#000000"));
            tv_query_4.setTextColor(Color.parseColor("#3D9DF5"));
            type = "";
            data = "";
            // Status dialog mapping: index 0 through 3 send resa_status "1" through "4", so 银行处理中
            // at index 1 sends "2".
            if (wheelViewIndex == 0)
                resa_status = "1";
            else if (wheelViewIndex == 1)
                resa_status = "2";
            else if (wheelViewIndex == 2)
                resa_status = "3";
            else if (wheelViewIndex == 3)
                resa_status = "4";
        }
        // Both dialog paths clear isAll, so the server applies only the chosen type or status.
        isAll = "";
        SearchData();
    }

    /**
     * Adapter over Paylist. The row count is Paylist.size(), and the list is read by position
     * directly.
     */
    class mylist extends BaseAdapter {

        @Override
        public int getCount() {
            return Paylist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row caches its four text views in a ViewHolder stored as the view tag; a
            // recycled row reads the holder back instead of calling findViewById again.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_repay_plan_details_list, null);
                holder = new ViewHolder();
                holder.pay_time = (TextView) view.findViewById(R.id.tv_plan_details_pay_time);
                holder.pay_type = (TextView) view.findViewById(R.id.tv_plan_details_type);
                holder.pay_amount = (TextView) view.findViewById(R.id.tv_plan_details_amount);
                holder.tv_plan_details_status = (TextView) view.findViewById(R.id.tv_plan_details_status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Positions come from getCount, which equals Paylist.size(), so the index is in range
            // for the current list.
            RecordListModel model = Paylist.get(i);
            holder.pay_type.setText(model.getType());
            holder.pay_time.setText("时间: " + model.getPay_time());
            holder.pay_amount.setText("金额 ￥ " + model.getAmount());
            holder.tv_plan_details_status.setText(model.getStatus_text());
            return view;
        }

        class ViewHolder {
            TextView pay_time;
            TextView pay_type;
            TextView pay_amount;
            TextView tv_plan_details_status;
        }
    }
}
