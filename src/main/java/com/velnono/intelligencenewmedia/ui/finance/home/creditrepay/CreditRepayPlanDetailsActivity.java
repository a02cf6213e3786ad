/*
 * Shows one repayment plan and lets the user cancel it. The card text, bank name and icon come
 * from the launching intent, and iniData fetches the plan summary and its payment steps for the
 * plan id pid. The summary fills the header views and sets Itype and status, while the steps
 * replace the contents of list, which the inner adapter draws row by row. The bottom button first
 * asks planCanceltips for a confirmation message and shows it in a dialog; on confirmation
 * planCancel posts the cancellation and reloads the details. Each request is signed from the
 * stored Repayuid and Repaytoken plus a fresh timestamp.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.PlanDetailModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RemindDialogsUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayPlanDetailsActivity extends BaseTitleBarActivity {
    private String repayuid;
    private String Repaytoken;
    /**
     * Adapter over list; it shows new data only after notifyDataSetChanged, which iniData calls
     * once per successful response.
     */
    private mylist mylist;
    private PromptDialog promptDialog;
    /**
     * Status text from the last detail response, shown as-is in tv_plan_status.
     */
    private String status;
    /**
     * Rows behind the adapter. They are cleared before each refill, so the reload after a
     * cancellation replaces rows instead of appending duplicates.
     */
    private ArrayList<PlanDetailModel> list = new ArrayList<>();
    @BindView(R.id.list)
    ListView listview;
    @BindView(R.id.iv_bank_ico)
    ImageView iv_bank_ico;
    @BindView(R.id.tv_bank_card_num)
    TextView tv_bank_card_num;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_repayment_date)
    TextView tv_repayment_date;
    @BindView(R.id.tv_pay_count)
    TextView tv_pay_count;
    @BindView(R.id.tv_service_charg)
    TextView tv_service_charg;
    @BindView(R.id.tv_plan_status)
    TextView tv_plan_status;
    @BindView(R.id.btn_cancel_plan)
    Button btn_cancel_plan;

    /**
     * Plan id taken from the intent's pid extra; it is sent with the detail, cancel-tip and cancel
     * requests.
     */
    private String pid;
    /**
     * Plan type sent with both cancel requests. It starts at 2 until a detail response replaces it
     * with planInfo's type, and it becomes 0 if that field is absent.
     */
    private int Itype = 2;


    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_plan_details;
    }

    /**
     * The stored uid and token are read before iniData runs because it signs with them; empty
     * strings are used when nothing was stored.
     */
    @Override
    protected void init() {
        setCenterTitle("计划状态详情");
        repayuid = SPUtils.getString(this, "Repayuid", "");
        Repaytoken = SPUtils.getString(this,"Repaytoken","");
        promptDialog = new PromptDialog(this);
        mylist = new mylist();
        listview.setAdapter(mylist);
        pid = getIntent().getStringExtra("pid");
        String text = getIntent().getStringExtra("text");
        String ico = getIntent().getStringExtra("ico");
        String bank_name = getIntent().getStringExtra("bank_name");
        Glide.with(this).load(ico).into(iv_bank_ico);
        tv_bank_card_num.setText(text);
        tv_bank_name.setText(bank_name);
        iniData(pid);
    }

    /**
     *
     * @param pid 方案id
     */
    private void iniData(String pid) {
        // The sign list runs user_id, token, pid, timestamp, and the same four values are posted
        // next to the sign so the server can check it against them.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id="+repayuid);
        signList.add("token="+Repaytoken);
        signList.add("pid="+pid);
        signList.add("timestamp="+timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck",timestamp+"sign: "+sign);
        ViseHttp.POST("https://api.example/api_payback/planDetail")
                .addParam("user_id",repayuid).addParam("token",Repaytoken).addParam("pid", pid)
                .addParam("timestamp", timestamp).addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e(new Gson().toJson(data));
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code",-1);
                            // A nonzero or missing code (missing reads as -1) is ignored without
                            // any message; the screen keeps whatever it showed before.
                            if(0 == code){
                                JSONObject result = info.getJSONObject("result");
                                if(result != null){
                                    // A missing planInfo or planDetail makes getJSONObject or
                                    // getJSONArray throw JSONException. That ends parsing at that
                                    // point and leaves the adapter unnotified.
                                    JSONObject planInfo = result.getJSONObject("planInfo");
                                    if(planInfo != null){
                                        String amount = planInfo.optString("amount");//金额
                                        String service_charge = planInfo.optString("service_charge");//手续费
                                        String repay_days = planInfo.optString("repay_days");
                                        String repay_num = planInfo.optString("repay_num");//还款笔数
                                        // If type is absent, optInt gives 0, so a later cancel
                                        // goes ahead with type=0 instead of taking the type 2
                                        // branch in planCancel.
                                        Itype = planInfo.optInt("type");
                                        String button_status = planInfo.optString("button_status");
                                        status = planInfo.optString("status");
                                        // Each label wraps the raw server string: amount 100.00
                                        // shows as ￥100.00, repay_days 5 as 5天, repay_num 3 as 3笔,
                                        // and service_charge 1.5 as 1.5元.
                                        tv_amount.setText(new StringBuilder().append("￥").append(amount).toString());
                                        tv_repayment_date.setText(new StringBuilder().append(repay_days).append("天").toString());
                                        tv_pay_count.setText(new StringBuilder().append(repay_num).append("笔").toString());
                                        tv_service_charg.setText(new StringBuilder().append(service_charge).append("元").toString());
                                        tv_plan_status.setText(status);
                                        // The button label comes from button_status, but a tap
                                        // always starts the same cancel flow whatever the label
                                        // says.
                                        btn_cancel_plan.setText(button_status);
                                    }
                                    JSONArray planDetail = result.getJSONArray("planDetail");
                                    if(planDetail != null){
                                        list.clear();
                                        Gson gson = new Gson();
                                        for (int i = 0; i < planDetail.length(); i++) {
                                            JSONObject jsonObject = planDetail.getJSONObject(i);
                                            PlanDetailModel planDetailModel = gson.fromJson(jsonObject.toString(), PlanDetailModel.class);
                                            list.add(planDetailModel);
                                        }
                                    }
                                }
                                // Reached only on a zero code after both planInfo and planDetail
                                // parsed, so the list redraws with the refilled rows.
                                mylist.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * btn_back closes the screen. The plan button starts the cancel flow with the tips request
     * rather than cancelling directly.
     */
    @OnClick({R.id.btn_back,R.id.btn_cancel_plan})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_cancel_plan:
                planCanceltips();
                break;
        }
    }


    /**
     * Asks the server for the message to show before cancelling. Its sign list adds type between
     * pid and timestamp, using whatever Itype the last detail response left, or 2 if none has
     * arrived yet.
     */
    private void planCanceltips() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id="+repayuid);
        signList.add("token="+Repaytoken);
        signList.add("pid="+pid);
        signList.add("type="+Itype);
        signList.add("timestamp="+timestamp);
        String sign = GetSignUtil.getSign2(signList);
        promptDialog.showLoading("加载中...");
        Log.e("fuck",timestamp+"sign: "+sign+"type: "+Itype+"pid: "+pid);
        ViseHttp.POST("https://api.example/api_payback/planCancelTips")
                .addForm("user_id",repayuid).addForm("token",Repaytoken).addForm("pid", pid).addForm("type",Itype)
                .addForm("timestamp", timestamp).addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e(new Gson().toJson(data));
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code",-1);
                            // Only a zero code opens the confirmation dialog; any other code just
                            // dismisses the loading spinner with no feedback.
                            if(0 == code){
                                String message = info.optString("message");
                                showDialogTips(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            promptDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        promptDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }

    /**
     * Yes runs planCancel and then hides the dialog, while cancel only hides it. Both close it
     * through RemindDialogsUtil itself rather than through a dialog instance held here.
     */
    private void showDialogTips(String message) {
        RemindDialogsUtil.showRemindDialog(this, message, new RemindDialogsUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
                RemindDialogsUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
                planCancel();
                RemindDialogsUtil.hideRemindDialog();
            }
        });
    }

    private void planCancel() {
        // When the plan type is 2, which is also the starting value before any detail response, no
        // cancel request is sent and only a toast is shown.
        if(Itype==2){
            ToastUtil.showShortToast("网络连接失败，请检查网络设置");
        }else{
            String timestamp = TimeUtil.timeStamp();
            ArrayList<String> signList = new ArrayList<>();
            signList.add("user_id="+repayuid);
            signList.add("token="+Repaytoken);
            signList.add("pid="+pid);
            signList.add("type="+Itype);
            signList.add("timestamp="+timestamp);
            String sign = GetSignUtil.getSign2(signList);
            promptDialog.showLoading("加载中...");
            ViseHttp.POST("https://api.example/api_payback/planCancel")
                    .addForm("user_id",repayuid).addForm("token",Repaytoken).addForm("pid", pid).addForm("type",Itype)
                    .addForm("timestamp", timestamp).addForm("sign", sign)
                    .request(new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            KLog.e(new Gson().toJson(data));
                            try {
                                JSONObject info = new JSONObject(data);
                                int code = info.optInt("code",-1);
                                // On success the details are fetched again, so the status text,
                                // button label and rows show the server's updated state for this
                                // pid.
                                if(0 == code){
                                    iniData(pid);
                                }else{
                                    String message = info.optString("message");
                                    ToastUtil.showShortToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                promptDialog.dismiss();
                            }
                        }
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                            promptDialog.dismiss();
                            KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        }
                    });
        }

    }


    /**
     * Draws list with one item_repay_plan_details_list row per entry; getView reads list by
     * position directly, so getItem and getItemId play no part in drawing rows.
     */
    class mylist extends BaseAdapter{
        @Override
        public int getCount() {
            return list.size();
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
            // A recycled view carries its ViewHolder in its tag, so the four TextViews are looked
            // up only when a row is first inflated. All four are set on every call, so a reused
            // row shows no stale text from its last position.
            mylist.ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(CreditRepayPlanDetailsActivity.this).inflate(R.layout.item_repay_plan_details_list, null);
                holder = new mylist.ViewHolder();
                holder.pay_time = view.findViewById(R.id.tv_plan_details_pay_time);
                holder.pay_type = view.findViewById(R.id.tv_plan_details_type);
                holder.pay_amount = view.findViewById(R.id.tv_plan_details_amount);
                holder.tv_plan_details_status = view.findViewById(R.id.tv_plan_details_status);
                view.setTag(holder);
            } else {
                holder = (mylist.ViewHolder) view.getTag();
            }
            PlanDetailModel planDetailModel = list.get(i);
            holder.pay_type.setText(planDetailModel.getType());
            // The time is shown after a "时间: " prefix and the amount after "金额 ￥ ", while type and
            // plan_res are shown unchanged.
            holder.pay_time.setText("时间: "+ planDetailModel.getPay_time());
            holder.pay_amount.setText("金额 ￥ "+planDetailModel.getAmount());
            holder.tv_plan_details_status.setText(planDetailModel.getPlan_res());
            return view;
        }
        /**
         * Holds one row's four TextViews; getView stores it as the row view's tag and reads it
         * back when the row is reused.
         */
        class ViewHolder {
            TextView pay_type;
            TextView pay_time;
            TextView pay_amount;
            TextView tv_plan_details_status;
        }
    }


}
