/*
 * Shows the repayment plans the server computes for a credit card (one or two), lets the user pick
 * one, and saves the chosen plan. init copies the plan inputs from the launching Intent, styles
 * two header labels and calls previewData. previewData posts a signed request and fills the two
 * summary panels and their detail lists from the returned planList. Tapping a panel sets pid, and
 * answering the reminder dialog sets checkpay. Only when checkpay is true does SavePlan post the
 * inputs plus pid and finish with result code 1002. previewlist is shared by all three adapters,
 * which index into it, so it must hold the plans they expect while they are attached.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.PreviewPlanModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RemindDialogsUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * init reads bound views such as tv_ll_1, so it relies on the base activity having inflated
 * getMainView and run the view binding first; ButterKnife routes the listed clicks to onClick.
 */
public class CreditRepayPreviewPlanActivity extends BaseTitleBarActivity {
    /**
     * Views ending in 1 form the first panel: plan index 0, or a lone plan with percentage 10.
     * Views ending in 2 form the second panel: plan index 1, or a lone plan with percentage 5.
     */
    @BindView(R.id.tv_pay_count1)
    TextView tv_pay_count1;
    @BindView(R.id.tv_repay_count1)
    TextView tv_repay_count1;
    @BindView(R.id.tv_service_charge1)
    TextView tv_service_charge1;
    @BindView(R.id.tv_pay_count2)
    TextView tv_pay_count2;
    @BindView(R.id.tv_repay_count2)
    TextView tv_repay_count2;
    @BindView(R.id.tv_service_charge2)
    TextView tv_service_charge2;
    /**
     * Detail list of the first panel, always fed by mylist.
     */
    @BindView(R.id.list)
    ListView list;
    /**
     * Header label that init restyles over characters 10 to 12. It is made visible when the only
     * plan is the percentage-5 one.
     */
    @BindView(R.id.tv_ll_1)
    TextView tv_ll_1;
    /**
     * Selection marks for the two panels; onClick and previewData swap them between the yes and no
     * drawables.
     */
    @BindView(R.id.iv_plan_status)
    ImageView iv_plan_status;
    @BindView(R.id.iv_plan_status2)
    ImageView iv_plan_status2;
    /**
     * Detail list of the second panel, fed by mylist2 for a lone percentage-5 plan or by mylist3
     * when two plans arrive.
     */
    @BindView(R.id.list2)
    ListView list2;
    /**
     * Outer scroll container; the list touch listeners toggle whether it may intercept gestures.
     */
    @BindView(R.id.scr_1)
    ScrollView scr_1;
    /**
     * Like tv_ll_1 but styled over characters 10 and 11 only; made visible when the only plan is
     * the percentage-10 one.
     */
    @BindView(R.id.tv_ll_2)
    TextView tv_ll_2;
    /**
     * Holds the reserve reminder plus the selected plan's lowerMoney. Tapping it opens the confirm
     * dialog, and its left drawable mirrors checkpay.
     */
    @BindView(R.id.tv_preview_plan_tips)
    TextView tv_preview_plan_tips;
    /**
     * Copied once from Intent extras in init. amount and dates feed both requests; the other three
     * are sent only by SavePlan, with id_card posted as credit_id.
     */
    private String amount, bill_date, repayment_date, dates, id_card;
    /**
     * Loading indicator for previewData, dismissed on every callback path.
     */
    private PromptDialog promptDialog;
    /**
     * Plans from the last successful preview, in server order. It is cleared and refilled on code
     * 0 and left untouched on any other outcome.
     */
    private ArrayList<PreviewPlanModel> previewlist = new ArrayList<>();
    /**
     * Kept so previewData can replace them on reload; mylist3 exists only as a local there.
     */
    private mylist mylist;
    private mylist2 mylist2;
    /**
     * Plan index sent by SavePlan, "0" or "1". It starts at "0", and only the panel taps change
     * it.
     */
    private String pid = "0";
    /**
     * Written only by the reminder dialog buttons. It stays false until the user answers yes, and
     * a new preview does not reset it.
     */
    private boolean checkpay;


    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_preview_plan;
    }

    /**
     * One handler for six views. The two panel taps act only when two plans are loaded, so with a
     * lone plan pid keeps its default "0".
     */
    @OnClick({R.id.btn_back, R.id.tv_preview_plan_tips, R.id.btn_again_plan, R.id.btn_save_plan, R.id.ll_check_1, R.id.ll_check_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_check_1:
                // The size check keeps both panels meaningful. Choosing panel 1 selects plan 0 and
                // quotes its lowerMoney in the reminder.
                if (previewlist.size() >= 2) {
                    pid = "0";
                    iv_plan_status.setImageResource(R.mipmap.credit_creat_plan_yes);
                    iv_plan_status2.setImageResource(R.mipmap.credit_creat_plan_no);
                    tv_preview_plan_tips.setText("注意:请确认该卡是否已经预留足够金额" + previewlist.get(0).getLowerMoney());
                }
                break;
            case R.id.ll_check_2:
                // The size check keeps get(1) in range; choosing panel 2 makes SavePlan send pid
                // "1".
                if (previewlist.size() >= 2) {
                    pid = "1";
                    iv_plan_status.setImageResource(R.mipmap.credit_creat_plan_no);
                    iv_plan_status2.setImageResource(R.mipmap.credit_creat_plan_yes);
                    tv_preview_plan_tips.setText("注意:请确认该卡是否已经预留足够金额" + previewlist.get(1).getLowerMoney());
                }
                break;
            case R.id.tv_preview_plan_tips:
                showDialog();
                break;
            // Recomputes the plans from the same inputs; pid and checkpay keep their current
            // values.
            case R.id.btn_again_plan:
                previewData();
                break;
            case R.id.btn_save_plan:
                // Saving requires a prior yes in the reminder dialog, otherwise only a toast
                // appears.
                if (checkpay) {
                    SavePlan();
                } else {
                    ToastUtil.showShortToast("请确认该卡是否已经预留足够金额");
                }
                break;
        }
    }


    /**
     * Both buttons store the answer in checkpay, switch the tip's left drawable to match, and
     * close the dialog through the utility's static hide.
     */
    private void showDialog() {

        RemindDialogsUtil.showRemindDialog(this, "请确认该卡是否已经预留足够金额", new RemindDialogsUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
                checkpay = false;
                tv_preview_plan_tips.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_check_no, 0, 0, 0);
                RemindDialogsUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
                checkpay = true;
                tv_preview_plan_tips.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_check_yes, 0, 0, 0);
                RemindDialogsUtil.hideRemindDialog();
            }
        });
    }

    /**
     * Posts the stored user id and token plus the plan inputs and pid, signed together. The signed
     * list and the posted params carry the same nine fields, so a field added to one must be added
     * to the other. No loading dialog is shown, and a network failure is only logged.
     */
    private void SavePlan() {

        // Missing preferences fall back to the empty string, which is then signed and sent as is.
        String repayuid = SPUtils.getString(CreditRepayPreviewPlanActivity.this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(CreditRepayPreviewPlanActivity.this, "Repaytoken", "");

        // A single timestamp value is both signed and posted, so the signature covers exactly the
        // value sent.
        String timestamp = TimeUtil.timeStamp();
        // Each entry is name=value with the raw value; a null field becomes the text "null"
        // through string concatenation.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("amount=" + amount);
        signList.add("bill_date=" + bill_date);
        signList.add("repayment_date=" + repayment_date);
        signList.add("dates=" + dates);
        signList.add("credit_id=" + id_card);
        signList.add("pid=" + pid);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: " + sign);
        ViseHttp.POST("https://repay.example/api_payback/addPlan")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("amount", amount)
                .addParam("bill_date", bill_date)
                .addParam("repayment_date", repayment_date)
                .addParam("dates", dates)
                .addParam("credit_id", id_card)
                .addParam("pid", pid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // toJson on a String re-encodes it, so the log shows the response as a
                        // quoted, escaped JSON string.
                        KLog.e(new Gson().toJson(data));
                        try {
                            JSONObject info = new JSONObject(data);
                            // A missing or unparseable code gives -1 and takes the error branch.
                            int code = info.optInt("code", -1);
                            if (code == 0) {
                                ToastUtil.showShortToast("还款计划创建成功");
                                Intent intent = new Intent();
                                // Result code 1002 signals the caller that a plan was created; the
                                // Intent carries no extras.
                                setResult(1002, intent);
                                finish();


                            } else {
                                // optString yields an empty string when message is absent, so the
                                // toast can be blank.
                                String message = info.optString("message");
                                ToastUtil.showShortToast("" + message);

                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the user sees no message and the
                            // screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failure gives no toast and leaves the screen open.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);

                    }
                });
    }

    @Override
    protected void init() {
        setCenterTitle("预览方案");
        promptDialog = new PromptDialog(this);
        // getStringExtra returns null for any key the caller did not set.
        amount = getIntent().getStringExtra("amount");
        dates = getIntent().getStringExtra("dates");
        bill_date = getIntent().getStringExtra("bill_date");
        repayment_date = getIntent().getStringExtra("repayment_date");
        id_card = getIntent().getStringExtra("id_card");


        // The layout text is trimmed before styling, so leading whitespace in the resource would
        // shift which characters the fixed offsets hit.
        String s = tv_ll_1.getText().toString().trim();
        String s2 = tv_ll_2.getText().toString().trim();

        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        // 18 with dip set to true means 18 density-independent pixels. Span ends are exclusive, so
        // 10 to 13 covers characters 10, 11 and 12, and the text must be at least 13 characters
        // long or setSpan throws.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        builder.setSpan(sizeSpan, 10, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00a1e7"));
        // EXCLUSIVE_INCLUSIVE lets text inserted at position 13 take the colour too, while the
        // size span does not grow that way.
        builder.setSpan(colorSpan, 10, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_ll_1.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(s2);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);
        // Same styling for tv_ll_2 over characters 10 and 11 only, so this text needs at least 12
        // characters.
        builder2.setSpan(sizeSpan2, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#00a1e7"));
        builder2.setSpan(colorSpan2, 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_ll_2.setText(builder2);


        // First load of the plans; btn_again_plan repeats it.
        previewData();

    }

    /**
     * Posts amount and dates with a signature and rebuilds the panels from result.planList. Only a
     * list of one or two plans is rendered. Any other count leaves both lists detached, and so
     * does a lone plan whose percentage is neither 5 nor 10. The loading dialog is dismissed in
     * finally on success and parse errors, and in onFail.
     */
    private void previewData() {

        String repayuid = SPUtils.getString(CreditRepayPreviewPlanActivity.this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(CreditRepayPreviewPlanActivity.this, "Repaytoken", "");

        String timestamp = TimeUtil.timeStamp();
        // Five fields are signed here, matching the five params posted below.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("amount=" + amount);
        signList.add("dates=" + dates);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: " + sign);
        promptDialog.showLoading("加载中...");
        ViseHttp.POST("https://repay.example/api_payback/planShow")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("amount", amount)
                .addParam("dates", dates)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code", -1);
                            if (code == 0) {
                                // A new result replaces the old one rather than appending. The
                                // adapters are detached at once because each getCount indexes into
                                // previewlist and would fail on the emptied list.
                                previewlist.clear();
                                list.setAdapter(null);
                                list2.setAdapter(null);
                                // getJSONObject and getJSONArray throw JSONException for a missing
                                // key, which ends in the catch below.
                                JSONObject result = info.getJSONObject("result");
                                if (result != null) {
                                    JSONArray planList = result.getJSONArray("planList");
                                    if (planList != null) {
                                        Gson gson = new Gson();

                                        // Each element is re-parsed into PreviewPlanModel with
                                        // Gson, keeping server order, so indexes 0 and 1 map to
                                        // the first and second panel.
                                        for (int i = 0; i < planList.length(); i++) {
                                            JSONObject jsonObject = planList.getJSONObject(i);
                                            PreviewPlanModel previewPlanModel = gson.fromJson(jsonObject.toString(), PreviewPlanModel.class);
                                            previewlist.add(previewPlanModel);
                                        }
                                        // A lone plan goes to the panel its percentage picks: 5
                                        // fills the second panel and 10 the first.
                                        if (previewlist.size() == 1) {
                                            PreviewPlanModel previewPlanModel = previewlist.get(0);
                                            String percentage = previewPlanModel.getPercentage();
                                            // percentage must be a decimal integer string; the
                                            // comparisons below unbox the result.
                                            Integer intpercentage = Integer.valueOf(percentage);

                                            if (intpercentage == 5) {
                                                tv_pay_count2.setText(previewPlanModel.getConsume_num());
                                                tv_repay_count2.setText(previewPlanModel.getRepay_num());
                                                tv_service_charge2.setText(previewPlanModel.getService_charge());
                                                iv_plan_status2.setImageResource(R.mipmap.credit_creat_plan_yes);
                                                tv_preview_plan_tips.setText("注意:请确认该卡是否已经预留足够金额" + previewPlanModel.getLowerMoney());
                                                // With the second panel in use, ll_text_1 is hidden
                                                // and tv_ll_1 shown in its place.
                                                findViewById(R.id.ll_text_1).setVisibility(View.GONE);
                                                findViewById(R.id.tv_ll_1).setVisibility(View.VISIBLE);

                                                // mylist2 reads plan index 0, which is the lone plan
                                                // here even though it fills the second list.
                                                mylist2 = new mylist2();
                                                list2.setAdapter(mylist2);
                                                // keep the outer ScrollView from stealing the list's scroll gestures
                                                list2.setOnTouchListener(new View.OnTouchListener() {

                                                    @Override
                                                    public boolean onTouch(View arg0, MotionEvent arg1) {
                                                        // While a finger is down or moving, the ScrollView
                                                        // is told not to intercept; ACTION_UP releases it.
                                                        // Returning false leaves the event for the
                                                        // ListView's own scrolling.
                                                        if (arg1.getAction() == MotionEvent.ACTION_UP) {
                                                            scr_1.requestDisallowInterceptTouchEvent(false);
                                                        } else {
                                                            scr_1.requestDisallowInterceptTouchEvent(true);
                                                        }
                                                        return false;
                                                    }
                                                });
                                            } else if (intpercentage == 10) {
                                                // Percentage 10 mirrors the branch above for the
                                                // first panel, hiding ll_text_2 in favour of
                                                // tv_ll_2.
                                                tv_pay_count1.setText(previewPlanModel.getConsume_num());
                                                tv_repay_count1.setText(previewPlanModel.getRepay_num());
                                                tv_service_charge1.setText(previewPlanModel.getService_charge());
                                                iv_plan_status.setImageResource(R.mipmap.credit_creat_plan_yes);
                                                tv_preview_plan_tips.setText("注意:请确认该卡是否已经预留足够金额" + previewPlanModel.getLowerMoney());
                                                findViewById(R.id.ll_text_2).setVisibility(View.GONE);
                                                findViewById(R.id.tv_ll_2).setVisibility(View.VISIBLE);
                                                // mylist reads plan index 0, the lone plan here.
                                                mylist = new mylist();
                                                list.setAdapter(mylist);
                                                // Same interception toggle as the list2 listener
                                                // above.
                                                list.setOnTouchListener(new View.OnTouchListener() {

                                                    @Override
                                                    public boolean onTouch(View arg0, MotionEvent arg1) {
                                                        if (arg1.getAction() == MotionEvent.ACTION_UP) {
                                                            scr_1.requestDisallowInterceptTouchEvent(false);
                                                        } else {
                                                            scr_1.requestDisallowInterceptTouchEvent(true);
                                                        }
                                                        return false;
                                                    }
                                                });
                                            }
                                        } else if (previewlist.size() == 2) {
                                            // With two plans, index 0 fills the first panel and
                                            // list through mylist, and index 1 fills the second
                                            // through mylist3. The first panel is marked and its
                                            // lowerMoney quoted, in line with pid's default "0".
                                            PreviewPlanModel previewPlanModel = previewlist.get(0);
                                            PreviewPlanModel previewPlanModel1 = previewlist.get(1);
                                            tv_pay_count2.setText(previewPlanModel1.getConsume_num());
                                            tv_repay_count2.setText(previewPlanModel1.getRepay_num());
                                            tv_service_charge2.setText(previewPlanModel1.getService_charge());
                                            tv_pay_count1.setText(previewPlanModel.getConsume_num());
                                            tv_repay_count1.setText(previewPlanModel.getRepay_num());
                                            tv_service_charge1.setText(previewPlanModel.getService_charge());
                                            iv_plan_status.setImageResource(R.mipmap.credit_creat_plan_yes);
                                            tv_preview_plan_tips.setText("注意:请确认该卡是否已经预留足够金额" + previewPlanModel.getLowerMoney());

                                            mylist = new mylist();
                                            list.setAdapter(mylist);
                                            // Held only by list2; it reads plan index 1.
                                            mylist3 mylist3 = new mylist3();
                                            list2.setAdapter(mylist3);

                                            // Same interception toggle for each list, so either
                                            // nested list can scroll inside scr_1.
                                            list.setOnTouchListener(new View.OnTouchListener() {

                                                @Override
                                                public boolean onTouch(View arg0, MotionEvent arg1) {
                                                    if (arg1.getAction() == MotionEvent.ACTION_UP) {
                                                        scr_1.requestDisallowInterceptTouchEvent(false);
                                                    } else {
                                                        scr_1.requestDisallowInterceptTouchEvent(true);
                                                    }
                                                    return false;
                                                }
                                            });
                                            list2.setOnTouchListener(new View.OnTouchListener() {

                                                @Override
                                                public boolean onTouch(View arg0, MotionEvent arg1) {
                                                    if (arg1.getAction() == MotionEvent.ACTION_UP) {
                                                        scr_1.requestDisallowInterceptTouchEvent(false);
                                                    } else {
                                                        scr_1.requestDisallowInterceptTouchEvent(true);
                                                    }
                                                    return false;
                                                }
                                            });
                                        }
                                    }

                                }

                            } else {
                                // On a non-zero code, previewlist and the views keep what the last
                                // load put there, and the server message is toasted.
                                String message = info.optString("message");
                                ToastUtil.showShortToast(message + "");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after every path through onSuccess, including a JSONException.
                            promptDialog.dismiss();

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // previewlist is not touched here, so plans from an earlier load stay on
                        // screen.
                        promptDialog.dismiss();
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);

                    }
                });
    }

    /**
     * Adapter over the detail entries of plan index 0 for list. getItem and getItemId return fixed
     * placeholders, and rows come only from the position passed to getView.
     */
    class mylist extends BaseAdapter {

        @Override
        public int getCount() {
            // Requires previewlist to hold at least one plan whenever this adapter is attached.
            return previewlist.get(0).getList().size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {

            ViewHolder holder;
            // A new row is inflated and its views looked up once. Recycled rows get the cached
            // holder back from the tag.
            if (arg1 == null) {
                arg1 = LayoutInflater.from(CreditRepayPreviewPlanActivity.this).inflate(R.layout.item_repay_plan_details_list, null);
                holder = new ViewHolder();
                holder.pay_time = (TextView) arg1.findViewById(R.id.tv_plan_details_pay_time);
                holder.pay_type = (TextView) arg1.findViewById(R.id.tv_plan_details_type);
                holder.pay_amount = (TextView) arg1.findViewById(R.id.tv_plan_details_amount);
                holder.tv_plan_details_status = (TextView) arg1.findViewById(R.id.tv_plan_details_status);


                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }

            // Each row shows the entry's type, plus date and pay amount with fixed prefixes.
            PreviewPlanModel.listmodel listmodel = previewlist.get(0).getList().get(arg0);
            holder.pay_type.setText(listmodel.getType());
            holder.pay_time.setText("时间: " + listmodel.getDate());
            holder.pay_amount.setText("金额 ￥ " + listmodel.getPay());


            return arg1;
        }

        /**
         * Caches a row's four text views so getView skips repeated findViewById calls.
         */
        class ViewHolder {
            TextView pay_type, pay_amount, pay_time, tv_plan_details_status;
        }

    }

    /**
     * Same rows as mylist, also from plan index 0, attached to list2 when the only plan is the
     * percentage-5 one.
     */
    class mylist2 extends BaseAdapter {

        @Override
        public int getCount() {
            // Like mylist, this needs at least one plan in previewlist while attached.
            return previewlist.get(0).getList().size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {

            ViewHolder holder;
            // Same recycling as mylist.
            if (arg1 == null) {
                arg1 = LayoutInflater.from(CreditRepayPreviewPlanActivity.this).inflate(R.layout.item_repay_plan_details_list, null);
                holder = new ViewHolder();
                holder.pay_time = (TextView) arg1.findViewById(R.id.tv_plan_details_pay_time);
                holder.pay_type = (TextView) arg1.findViewById(R.id.tv_plan_details_type);
                holder.pay_amount = (TextView) arg1.findViewById(R.id.tv_plan_details_amount);
                holder.tv_plan_details_status = (TextView) arg1.findViewById(R.id.tv_plan_details_status);


                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }

            // Index 0 is the lone plan in the only case that attaches this adapter.
            PreviewPlanModel.listmodel listmodel = previewlist.get(0).getList().get(arg0);
            holder.pay_type.setText(listmodel.getType());
            holder.pay_time.setText("时间: " + listmodel.getDate());
            holder.pay_amount.setText("金额 ￥ " + listmodel.getPay());


            return arg1;
        }

        /**
         * Same cached views as mylist's holder.
         */
        class ViewHolder {
            TextView pay_type, pay_amount, pay_time, tv_plan_details_status;
        }

    }

    /**
     * Rows for plan index 1, attached to list2 only when two plans arrive.
     */
    class mylist3 extends BaseAdapter {

        @Override
        public int getCount() {
            // Needs two plans in previewlist while attached; previewData detaches it before
            // clearing the list.
            return previewlist.get(1).getList().size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {

            ViewHolder holder;
            // Same recycling as mylist.
            if (arg1 == null) {
                arg1 = LayoutInflater.from(CreditRepayPreviewPlanActivity.this).inflate(R.layout.item_repay_plan_details_list, null);
                holder = new ViewHolder();
                holder.pay_time = (TextView) arg1.findViewById(R.id.tv_plan_details_pay_time);
                holder.pay_type = (TextView) arg1.findViewById(R.id.tv_plan_details_type);
                holder.pay_amount = (TextView) arg1.findViewById(R.id.tv_plan_details_amount);
                holder.tv_plan_details_status = (TextView) arg1.findViewById(R.id.tv_plan_details_status);


                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }

            // Reads the second plan's entries, so list2 shows index 1 while list shows index 0.
            PreviewPlanModel.listmodel listmodel = previewlist.get(1).getList().get(arg0);
            holder.pay_type.setText(listmodel.getType());
            holder.pay_time.setText("时间: " + listmodel.getDate());
            holder.pay_amount.setText("金额 ￥ " + listmodel.getPay());


            return arg1;
        }

        /**
         * Same cached views as the other holders.
         */
        class ViewHolder {
            TextView pay_type, pay_amount, pay_time, tv_plan_details_status;
        }

    }
}
