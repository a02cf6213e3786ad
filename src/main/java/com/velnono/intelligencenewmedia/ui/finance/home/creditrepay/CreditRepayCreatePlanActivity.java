/*
 * Lets the user build a credit-card repayment plan: it fetches the user's cards with a signed
 * POST, shows them in a single-select list, and collects an amount, a bill date, a repayment date
 * and a set of days marked on a multi-select calendar. The bill and repayment dates come from a
 * wheel date picker and narrow the calendar's selectable range to lie between them. The adapter
 * and the submit handler share two parallel lists, the cards and their selection flags, indexed by
 * the same position. On the next button, the input is checked in order and passed as string extras
 * to the preview screen, and then this screen finishes.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.CredInfoModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayCreatePlanActivity extends BaseTitleBarActivity {
    /**
     * Formats each selected calendar day with the default date style of Locale.CHINA; these
     * strings are what get joined into the dates extra.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance(DateFormat.DEFAULT, Locale.CHINA);
    @BindView(R.id.et_binding_name)
    EditText et_binding_name;
    @BindView(R.id.list)
    ListView listview;
    @BindView(R.id.calendarView)
    MaterialCalendarView mcv;
    @BindView(R.id.tv_credit_bill_day)
    TextView tv_credit_bill_day;
    @BindView(R.id.tv_credit_repay_day)
    TextView tv_credit_repay_day;
    /**
     * User id and token read from shared preferences in init; both go into the signature and into
     * the request parameters of the card query.
     */
    private String repayuid, Repaytoken;
    /**
     * Cards from the last successful response; position i here matches position i in checklist and
     * in the list rows.
     */
    private ArrayList<CredInfoModel> list = new ArrayList<>();
    private mylist mylist;
    /**
     * Rebuilt from the calendar selection on each submit; its size is what the four-day minimum is
     * checked against.
     */
    private ArrayList<String> datalist = new ArrayList<>();
    /**
     * Set once the bill date and the repay date, respectively, have been picked; submit refuses to
     * continue until both are true.
     */
    private boolean ischeck1, ischeck2;
    /**
     * Selection flag per card, kept parallel to list; one false is appended per parsed card, and
     * the row click leaves at most one flag true.
     */
    private ArrayList<Boolean> checklist = new ArrayList<>();
    /**
     * Which field the shared date picker is filling, 1 for bill date and 2 for repay date; it is
     * set just before the picker opens and read in its callback.
     */
    private int mtype;
    /**
     * Id of the chosen card, recomputed on every submit.
     */
    private String id;

    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_create_plan;
    }

    @Override
    protected void init() {
        setCenterTitle("创建计划");

        // Defaults to an empty string when nothing is stored, in which case the card request is
        // sent with empty credentials.
        repayuid = SPUtils.getString(CreditRepayCreatePlanActivity.this, "Repayuid", "");
        Repaytoken = SPUtils.getString(CreditRepayCreatePlanActivity.this, "Repaytoken", "");
        // The adapter must be attached before iniData runs, because the response callback calls
        // notifyDataSetChanged on it.
        mylist = new mylist();
        listview.setAdapter(mylist);

        iniCalendar();

        iniData();
    }

    // 日历设置
    private void iniCalendar() {
        // Multiple selection lets the user mark several repayment days; the minimum and maximum
        // set here are only starting bounds and are replaced when a bill or repay date is picked.
        mcv.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        mcv.setTileHeightDp(35);
        mcv.state()
                .edit()
                .setFirstDayOfWeek(Calendar.WEDNESDAY)
                .setMinimumDate(CalendarDay.from(2018, 3, 1))
                .setMaximumDate(CalendarDay.from(2018, 3, 31))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
    }

    /**
     * Loads the user's cards as page 1 with 20 per page, signed over user_id, token, page, size
     * and timestamp. The same timestamp string goes into both the signature and the timestamp
     * parameter, so both must come from this one call.
     */
    private void iniData() {

        //时间戳
        String timestamp = TimeUtil.timeStamp();


        // 签名
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("page=" + 1);
        signList.add("size=" + 20);
        signList.add("timestamp=" + timestamp);
        final String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", "" + timestamp + "sign: " + sign);

        ViseHttp.POST("https://api.repay.example/api_payback/getMyCredit")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("page", "" + 1)
                .addParam("size", "" + 20)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)       // 签名
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e("getMyCredit answered");
                        try {
                            JSONObject info = new JSONObject(data);
                            // A missing code reads as -1, so only an explicit 0 counts as success;
                            // any other code leaves the list and the adapter untouched.
                            int code = info.optInt("code", -1);

                            if (code == 0) {
                                list.clear();

                                // getJSONObject and getJSONArray throw JSONException when the key
                                // is absent; that lands in the catch below, with list already
                                // cleared.
                                JSONObject result = info.getJSONObject("result");
                                if (result != null) {
                                    JSONArray credInfo = result.getJSONArray("credInfo");
                                    if (credInfo != null) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < credInfo.length(); i++) {

                                            JSONObject jsonObject = credInfo.getJSONObject(i);
                                            // Each element is turned back into a JSON string so
                                            // that Gson can map it onto CredInfoModel.
                                            CredInfoModel cardlistBean = gson.fromJson(jsonObject.toString(), CredInfoModel.class);
                                            list.add(cardlistBean);
                                        }
                                    }
                                }

                                // Every card starts unselected; getView reads checklist.get(i) for
                                // each row, so these flags must exist before the refresh below.
                                for (int i = 0; i < list.size(); i++) {
                                    checklist.add(false);
                                }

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
     * Both date rows open the same picker, and mtype records which one was tapped so that the
     * callback knows which text view and which calendar bound to change.
     */
    @OnClick({R.id.ll_bill_data, R.id.ll_credit_bill_day, R.id.btn_next_preview_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bill_data:
                mtype = 1;
                gethaveData();
                break;
            case R.id.ll_credit_bill_day:
                mtype = 2;
                gethaveData();
                break;
            case R.id.btn_next_preview_plan:

                //填写 金额
                String amount = et_binding_name.getText().toString().trim();
                //账单日
                String bill_day = tv_credit_bill_day.getText().toString().trim();
                //还款日
                String repay_day = tv_credit_repay_day.getText().toString().trim();

                // Resetting first means a card that was later deselected is not reused; the loop
                // keeps the last flagged card, which under the adapter's single-select rule is the
                // only one.
                id = null;
                for (int i = 0; i < checklist.size(); i++) {
                    if (checklist.get(i)) {
                        id = list.get(i).getId();
                    }
                }

                // The checks run in this order and stop at the first failure: card, amount, bill
                // date, repay date, and then at least four calendar days.
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.showShortToast("请选择信用卡");
                    return;
                }

                //检测金额
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showShortToast("请输入还款金额");
                    return;
                }

                //检测账单日
                if (!ischeck1) {
                    ToastUtil.showShortToast("请选择账单日");
                    return;
                }

                //检测还款日
                if (!ischeck2) {
                    ToastUtil.showShortToast("请选择还款日");
                    return;
                }

                //选择的数据
                List<CalendarDay> selectedDates = mcv.getSelectedDates();

                datalist.clear();
                String datas = "";
                // Joins the formatted dates with commas and no leading or trailing comma: three
                // selected days give d1,d2,d3.
                for (int i = 0; i < selectedDates.size(); i++) {
                    CalendarDay calendarDay = selectedDates.get(i);
                    String data = FORMATTER.format(calendarDay.getDate());
                    datalist.add(data);

                    if (i == 0) {
                        datas = data;
                    } else {
                        datas = datas + "," + data;
                    }
                }

                // Fewer than four selected days is rejected; no upper count is checked here.
                if (datalist.size() < 4) {
                    ToastUtil.showShortToast("还款天数必须为4-19天");
                    return;
                }
                // Every value travels as a string, the dates as the joined string, and finish
                // removes this screen so that going back skips it.
                startActivity(new Intent(CreditRepayCreatePlanActivity.this, CreditRepayPreviewPlanActivity.class)
                        .putExtra("amount", amount)
                        .putExtra("dates", datas)
                        .putExtra("bill_date", bill_day)
                        .putExtra("repayment_date", repay_day)
                        .putExtra("id_card", id));
                finish();
                break;

        }
    }

    /**
     * Opens a wheel picker on today's date; Calendar.MONTH counts from 0, so one is added to match
     * the picker's months, which count from 1.
     */
    private void gethaveData() {

        Calendar now = Calendar.getInstance();

        DatePicker picker = new DatePicker(this);
        picker.setDateRangeStart(2013, 1, 1);
        picker.setDateRangeEnd(2028, 12, 31);
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker returns strings, which are parsed here; months - 1 below turns the
                // picker's month back into the zero-based month passed to CalendarDay, so month 5
                // becomes 4.
                int years = Integer.valueOf(year);
                int months = Integer.valueOf(month);
                int days = Integer.valueOf(day);

                if (mtype == 1) {
                    ischeck1 = true;
                    tv_credit_bill_day.setText(year + "-" + month + "-" + day);
                    // The bill date becomes the earliest day the calendar lets the user select.
                    mcv.state().edit()
                            .setMinimumDate(CalendarDay.from(years, months - 1, days))
                            .commit();
                } else if (mtype == 2) {
                    ischeck2 = true;
                    tv_credit_repay_day.setText(year + "-" + month + "-" + day);
                    // The repay date becomes the latest selectable day, so the plan days fall
                    // between the bill date and the repay date.
                    mcv.state().edit()
                            .setMaximumDate(CalendarDay.from(years, months - 1, days))
                            .commit();
                }
            }
        });
        picker.show();
    }


    /**
     * Rows read list and checklist by position directly, which is why getItem returns null and
     * getItemId returns 0.
     */
    class mylist extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {

            ViewHolder holder;

            // A recycled row carries its ViewHolder in its tag, which avoids repeating the
            // findViewById calls.
            if (view == null) {
                view = LayoutInflater.from(CreditRepayCreatePlanActivity.this).inflate(R.layout.item_credit_create_plan_list, null);
                holder = new ViewHolder();
                holder.iv_bank_ico = (ImageView) view.findViewById(R.id.iv_bank_ico);
                holder.bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
                holder.tv_bank_card_num = (TextView) view.findViewById(R.id.tv_bank_card_num);
                holder.iv_plan_status = (ImageView) view.findViewById(R.id.iv_plan_status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            if (checklist.get(i)) {
                holder.iv_plan_status.setImageResource(R.mipmap.credit_creat_plan_yes);
            } else {
                holder.iv_plan_status.setImageResource(R.mipmap.credit_creat_plan_no);
            }

            CredInfoModel credInfoModel = list.get(i);

            holder.bank_name.setText(credInfoModel.getBank_name());
            // Only 16-character numbers are shown: substring(12) keeps characters 12 to 15, the
            // last four, after three masked groups and before the holder name. Any other length
            // shows an empty line.
            if (credInfoModel.getBank_card_num().length() == 16) {
                String bank_card_nums = credInfoModel.getBank_card_num().substring(12);
                holder.tv_bank_card_num.setText("**** **** **** " + bank_card_nums + "    " + credInfoModel.getHold_name());
            } else {
                holder.tv_bank_card_num.setText("");
            }
            // The icon field holds a relative path that is appended to the service host.
            Glide.with(CreditRepayCreatePlanActivity.this).load("http://api.repay.example/" + credInfoModel.getIcon()).into(holder.iv_bank_ico);


            // A listener is set on every bind, capturing this row's position i.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected card deselects it; tapping another card clears every
                    // flag and then sets only this one, so at most one card is ever selected.
                    if (checklist.get(i)) {
                        checklist.set(i, false);
                    } else {
                        for (int j = 0; j < checklist.size(); j++) {
                            checklist.set(j, false);
                        }
                        checklist.set(i, true);
                    }
                    mylist.notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {

            ImageView iv_bank_ico, iv_plan_status;
            TextView bank_name, tv_bank_card_num;
        }

    }
}
