/*
 * Shows the user's repayment plans filtered by status, with pull-to-refresh and a drop-down status
 * menu. When the screen starts it wires the list adapter and the refresh listener, asks once for a
 * tips message, and loads the plans. It loads them again on every resume, on every pull, and
 * whenever a status is picked. Each request is a signed form POST carrying the stored user id and
 * token, a fresh timestamp, and (for the list) the current status code mtype. A successful
 * response replaces the shared list, which the inner adapter renders. Each row's detail button
 * opens CreditRepayPlanDetailsActivity with the plan's id and its display data.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.PlanListModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RemindDialogsUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayPlanStatusActivity extends BaseTitleBarActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_credit_plan_type_title)
    LinearLayout ll_credit_plan_type_title;// 状态筛选菜单
    @BindView(R.id.tv_credit_plan_type_title)
    TextView tv_credit_plan_type_title;// 当前筛选状态标题
    @BindView(R.id.list)
    ListView listview;
    private PromptDialog promptDialog;
    /**
     * Shared between the network callback, which refills it, and the adapter, which reads it by
     * position. It is changed only inside inidata's success path.
     */
    private ArrayList<PlanListModel> list = new ArrayList<>();
    private mylist mylist;
    /**
     * Sent as the signed type form field and mapped to a title by ShowTitleText. Only onClick
     * changes it, so a refresh reloads whichever status was last picked.
     */
    private int mtype = 1;//1全部  2执行中  3完成   4失败   5.异常  6.撤销  7.回收站

    @Override
    protected int getMainView() {
        return R.layout.activity_credit_plan_status;
    }

    @Override
    protected void init() {
        setCenterTitle("计划状态");
        promptDialog = new PromptDialog(this);
        mylist = new mylist();
        listview.setAdapter(mylist);
        setListen();
        initips();
        inidata();
    }

    private void setListen() {
        // Only pull-down refresh is used. The whole list comes in one response, so there is no
        // paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                inidata();
            }
        });
    }

    // 每次回到页面都自动刷新
    @Override
    protected void onResume() {
        super.onResume();
        inidata();
    }

    /**
     * Fetches a one-off message and shows it in a dialog. Only a response with code 0 shows
     * anything; other codes and network failures are only logged.
     */
    private void initips() {
        String repayuid = SPUtils.getString(this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(this, "Repaytoken", "");
        String timestamp = TimeUtil.timeStamp();
        // The sign covers user_id, token and timestamp in that order. The form must send the same
        // values, or the signature no longer matches the request.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: " + sign);
        ViseHttp.POST("https://repay.example/api_payback/planPreViewTips")
                .addForm("user_id", repayuid)
                .addForm("token", Repaytoken)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e(new Gson().toJson(data));
                        try {
                            JSONObject info = new JSONObject(data);
                            // A body with no code field reads as -1, so it is treated as a failure
                            // and nothing is shown.
                            int code = info.optInt("code", -1);
                            if (code == 0) {
                                String message = info.optString("message");
                                ShowTipsDialog(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Both dialog buttons only close the dialog; neither triggers any other action.
     */
    private void ShowTipsDialog(String message) {
        RemindDialogsUtil.showRemindDialog(this, message, new RemindDialogsUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
                RemindDialogsUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
                RemindDialogsUtil.hideRemindDialog();
            }
        });
    }

    /**
     * Loads plans for the current mtype. On code 0 the list is rebuilt from result.planList. Any
     * other code leaves the old rows on screen without notifying the adapter.
     */
    private void inidata() {
        promptDialog.showLoading("加载中...");
        String repayuid = SPUtils.getString(this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(this, "Repaytoken", "");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        // Unlike the tips request, type is signed here, placed between token and timestamp. For
        // example, with mtype 3 the entry is type=3.
        signList.add("type=" + mtype);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://repay.example/api_payback/planPreView")
                .addForm("user_id", repayuid)
                .addForm("token", Repaytoken)
                .addForm("type", mtype)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e("planPreView answered");
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code", -1);
                            if (code == 0) {
                                // Cleared only once the response is known to be good, so a failed
                                // or rejected load does not blank the screen.
                                list.clear();
                                // getJSONObject and getJSONArray throw JSONException when the key
                                // is missing. That exception is caught below, which still tells the
                                // adapter that the list was cleared.
                                JSONObject result = info.getJSONObject("result");
                                if (result != null) {
                                    JSONArray planList = result.getJSONArray("planList");
                                    if (planList != null) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < planList.length(); i++) {
                                            JSONObject jsonObject = planList.getJSONObject(i);
                                            // Each element is turned back into a string and parsed
                                            // by Gson, so PlanListModel's fields have to match the
                                            // JSON keys.
                                            PlanListModel planListModel = gson.fromJson(jsonObject.toString(), PlanListModel.class);
                                            list.add(planListModel);
                                        }
                                    }
                                }
                                mylist.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mylist.notifyDataSetChanged();
                        } finally {
                            // Runs on success, on a rejected code and on a parse error alike, so
                            // the refresh spinner and loading dialog always close.
                            mRefreshLayout.finishRefresh();
                            promptDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failure closes the same two indicators as the success path and
                        // keeps the current rows.
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        mRefreshLayout.finishRefresh();
                        promptDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * The header opens the status menu. Each of the seven options sets mtype, updates the title,
     * reloads and closes the menu. For example, tapping tv_credit_plan_type_4 sends type=4 and
     * shows the failed-status title.
     */
    @OnClick({R.id.tv_credit_plan_type_1, R.id.tv_credit_plan_type_2, R.id.tv_credit_plan_type_3, R.id.tv_credit_plan_type_4, R.id.tv_credit_plan_type_5,
            R.id.tv_credit_plan_type_6, R.id.tv_credit_plan_type_7, R.id.ll_credit_plan_type_title_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_credit_plan_type_title_title:
                ll_credit_plan_type_title.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_credit_plan_type_1:
                mtype = 1;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
            case R.id.tv_credit_plan_type_2:
                mtype = 2;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
            case R.id.tv_credit_plan_type_3:
                mtype = 3;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
            case R.id.tv_credit_plan_type_4:
                mtype = 4;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
            case R.id.tv_credit_plan_type_5:
                mtype = 5;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
            case R.id.tv_credit_plan_type_6:
                mtype = 6;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
            case R.id.tv_credit_plan_type_7:
                mtype = 7;
                ShowTitleText(mtype);
                inidata();
                ll_credit_plan_type_title.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The parameter shadows the field. Any value outside 1 to 7 leaves the title text unchanged.
     */
    private void ShowTitleText(int mtype) {
        switch (mtype) {
            case 1:
                tv_credit_plan_type_title.setText("计划状态:  全部");
                break;
            case 2:
                tv_credit_plan_type_title.setText("计划状态:  执行中");
                break;
            case 3:
                tv_credit_plan_type_title.setText("计划状态:  完成");
                break;
            case 4:
                tv_credit_plan_type_title.setText("计划状态:  失败");
                break;
            case 5:
                tv_credit_plan_type_title.setText("计划状态:  异常");
                break;
            case 6:
                tv_credit_plan_type_title.setText("计划状态:  撤销");
                break;
            case 7:
                tv_credit_plan_type_title.setText("计划状态:  回收站");
                break;
        }
    }

    /**
     * Renders the shared list with one row layout per plan. getCount reads the list directly, so
     * the row count follows whatever the last successful load put there.
     */
    class mylist extends BaseAdapter {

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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. Its child lookups are
            // cached in a ViewHolder stored as the view's tag, and later calls reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(CreditRepayPlanStatusActivity.this).inflate(R.layout.item_credit_plan_status_list, null);
                holder = new ViewHolder();
                holder.iv_bank_ico = (ImageView) convertView.findViewById(R.id.iv_bank_ico);
                holder.bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
                holder.tv_bank_card_num = (TextView) convertView.findViewById(R.id.tv_bank_card_num);
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tv_repayment_date = (TextView) convertView.findViewById(R.id.tv_repayment_date);
                holder.tv_pay_count = (TextView) convertView.findViewById(R.id.tv_pay_count);
                holder.tv_service_charg = (TextView) convertView.findViewById(R.id.tv_service_charg);
                holder.btn_plan_detail = (Button) convertView.findViewById(R.id.btn_plan_detail);
                holder.tv_plan_status = (TextView) convertView.findViewById(R.id.tv_plan_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PlanListModel model = list.get(i);


            holder.bank_name.setText(model.getBank_name());
            // Masks the card number by keeping the characters from index 12 onward, and only for
            // 16-character numbers. For example, 1111222233334444 gives 4444, displayed as ****
            // **** **** 4444 followed by the holder name; other numbers show nothing.
            if (model.getBank_card_num().length() == 16) {
                String bank_card_nums = model.getBank_card_num().substring(12);
                holder.tv_bank_card_num.setText("**** **** **** " + bank_card_nums + "    " + model.getHold_name());
            } else {
                holder.tv_bank_card_num.setText("");
            }

            holder.tv_plan_status.setText(model.getStatus());
            holder.tv_amount.setText("￥" + model.getAmount());
            holder.tv_repayment_date.setText(model.getRepay_days() + "天");
            holder.tv_pay_count.setText(model.getRepay_num() + "笔");
            holder.tv_service_charg.setText(model.getService_charge() + "元");
            // The icon value from the model is a path, so it is prefixed with the fixed server
            // host before Glide loads it into the row.
            Glide.with(CreditRepayPlanStatusActivity.this).load("http://repay.example/" + model.getIcon()).into(holder.iv_bank_ico);

            // The listener is set again on every getView call, so a recycled row always opens the
            // plan it is currently showing, not the plan it was first built for.
            holder.btn_plan_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String bank_card_nums = null;
                    if (model.getBank_card_num().length() == 16) {
                        bank_card_nums = model.getBank_card_num().substring(12);
                    }
                    // Passes pid plus the masked card text, full icon URL and bank name, built the
                    // same way as the row display, to the details screen.
                    startActivity(new Intent(CreditRepayPlanStatusActivity.this, CreditRepayPlanDetailsActivity.class)
                            .putExtra("pid", model.getId())
                            .putExtra("text", "**** **** **** " + bank_card_nums + "    " + model.getHold_name()).
                                    putExtra("ico", "http://repay.example/" + model.getIcon()).putExtra("bank_name", model.getBank_name()));
                }
            });

            return convertView;
        }

        /**
         * Holds one row's child views so scrolling does not repeat findViewById for each field.
         */
        class ViewHolder {
            ImageView iv_bank_ico;
            TextView bank_name;
            TextView tv_bank_card_num;
            TextView tv_amount;
            TextView tv_repayment_date;
            TextView tv_pay_count;
            TextView tv_service_charg;
            Button btn_plan_detail;
            TextView tv_plan_status;
        }

    }
}
