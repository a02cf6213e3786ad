/*
 * Collects a credit card's details and sends them to a remote service, either to bind a new card
 * or, in edit mode, to change or unbind a card already stored there. The user id and token come
 * from shared preferences in init(). Every request carries those, a timestamp and a signature
 * built from the same name=value pairs it posts. Each picker row sets mType before it opens its
 * dialog, and the one onItemSelected callback reads mType to decide which field the chosen index
 * fills. Three flags, set by the pickers or by loading the card, must all be true before upData
 * submits, and a two-minute countdown locks the code button after a code is sent.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.finance.home.model.BanklistModel;
import com.velnono.intelligencenewmedia.ui.finance.home.model.CreditInfoModel;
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*信用卡绑定*/
public class CreditRepayCardBindingActivity extends BaseTitleBarActivity implements BottomDialogFragment.OnSelectedListener {

    @BindView(R.id.et_svn2_number)
    EditText et_svn2_number;
    @BindView(R.id.btn_binding_card)
    Button btn_binding_card;
    @BindView(R.id.btn_binding_remove_card)
    Button btn_binding_remove_card;
    @BindView(R.id.tv_binding_bank_name)
    TextView tv_binding_bank_name; //银行卡
    @BindView(R.id.tv_credit__have_data)
    TextView tv_credit_have_data; //选择有效期
    @BindView(R.id.tv_credit_bill_day)
    TextView tv_credit_bill_day; //选择账单日
    @BindView(R.id.tv_repay_day)
    TextView tv_repay_day; //选择还款日
    @BindView(R.id.et_credit_card)
    EditText et_credit_card;
    @BindView(R.id.et_binding_phone)
    EditText et_binding_phone;//手机号
    @BindView(R.id.et_binding_code)
    EditText et_binding_code;//验证码
    @BindView(R.id.tv_credit_get_code)
    TextView tv_code;
    @BindView(R.id.et_binding_name)
    EditText et_binding_name; //持卡人姓名
    @BindView(R.id.et_binding_id_card)
    EditText et_binding_id_card; //持卡人身份证号码

    /**
     * Read from the "type" extra with a default of 1; only the value 2 switches the screen into
     * edit mode in init().
     */
    private int typeChang; // 1添加 2编辑
    /**
     * Taken from the intent; posted as "cid" when loading the card and as "bind_id" when
     * unbinding. It is null when the extra is absent, as in add mode.
     */
    private String card_id;
    private String Repaytoken;
    /**
     * Which picker is open: 1 bank, 2 expiry, 3 bill day, 4 repayment day; 0 until a row is
     * tapped. onItemSelected and the expiry listener read it, so it must be set before a dialog
     * opens.
     */
    private int mType = 0;
    /**
     * Filled in step with banknamelist, so a wheel index picks the name from one list and the bank
     * code from the other at the same position.
     */
    private ArrayList<BanklistModel> banklist = new ArrayList<>();
    private List<String> banknamelist = new ArrayList<>(); //选择银行卡名
    /**
     * Rebuilt on each open as the strings "1" to "31"; it serves both the bill day and the
     * repayment day dialogs.
     */
    private List<String> billlist = new ArrayList<>(); //选择日期
    /**
     * Set only by choosing a bank or by loading an existing card; upData refuses to submit while
     * it is empty or null.
     */
    private String bankcode; //银行卡代码
    private String repayuid;
    private PromptDialog promptDialog;
    /**
     * Track whether expiry, bill day and repayment day have values, since those are shown in text
     * views rather than typed. upData checks these flags instead of the view text.
     */
    private boolean Bhaveday, Bbill, BRepay; //有效期，账单日，还款日
    /**
     * Posted as the "type" parameter of the bind request: "1" for a new binding, switched to "0"
     * in init() for edit mode.
     */
    private String Isbinding = "1"; //判断是绑定还是修改

    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_card_binding;
    }

    @Override
    protected void init() {
        setCenterTitle("信用卡绑定");
        // Both credentials fall back to an empty string when nothing is stored, and every later
        // request signs and posts them as they are.
        repayuid = SPUtils.getString(this, "Repayuid", "");
        Repaytoken = SPUtils.getString(this, "Repaytoken", "");
        promptDialog = new PromptDialog(this);
        typeChang = getIntent().getIntExtra("type", 1);
        card_id = getIntent().getStringExtra("card_id");
        // Edit mode changes the submit label, shows the unbind button and starts the asynchronous
        // load of the existing card. The form stays editable while that request is pending.
        if (typeChang == 2) {
            //修改
            Isbinding = "0";
            btn_binding_card.setText("确定修改");
            btn_binding_remove_card.setVisibility(View.VISIBLE);
            EditCard();
        }

    }


    /**
     * The bill day and repayment day rows open the same dialog, so only the mType set here tells
     * their selections apart. The bank row fetches a fresh list on every tap before its dialog
     * appears.
     */
    @OnClick({R.id.ll_pick_bank, R.id.ll_credit__have_data, R.id.ll_bill_data, R.id.ll_repay_day, R.id.tv_credit_get_code, R.id.btn_binding_card, R.id.btn_binding_remove_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pick_bank:
                //选择银行
                mType = 1;
                getBnakList();
                break;
            case R.id.ll_credit__have_data:
                //有效期
                mType = 2;
                gethaveData();
                break;
            case R.id.ll_bill_data:
                //账单日
                mType = 3;
                showBillDialog();
                break;
            case R.id.ll_repay_day:
                //还款日
                mType = 4;
                showBillDialog();
                break;
            case R.id.tv_credit_get_code:
                //获取验证码
                Pwdcode();
                break;
            case R.id.btn_binding_card:
                showDialog();
                break;
            case R.id.btn_binding_remove_card:
                showDialogs();
                break;
        }
    }

    //获取银行列表
    private void getBnakList() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("timestamp=" + timestamp);
        // The signature covers the same three values posted below, in the order user_id, token,
        // timestamp, and is sent alongside them as "sign".
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: "  + sign);
        PostRequest request = ViseHttp.POST("https://api.example/api_payback/getBnakList")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        request.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.e(new Gson().toJson(data));
                try {
                    JSONObject info = new JSONObject(data);
                    // A response without a numeric code yields -1, so it is treated like any
                    // failure and no dialog opens.
                    int code = info.optInt("code", -1);
                    if (code == 0) {
                        JSONObject result = info.getJSONObject("result");
                        if (result != null) {
                            // The key is spelled "bankLlist" as in the response. If it is missing,
                            // getJSONArray throws and the catch below swallows it, so no dialog
                            // appears.
                            JSONArray bankLlist = result.getJSONArray("bankLlist");
                            if (bankLlist != null) {
                                // Both lists are emptied before refilling so repeated taps don't
                                // duplicate entries and their indices stay aligned.
                                banklist.clear();
                                banknamelist.clear();
                                Gson gson = new Gson();
                                for (int i = 0; i < bankLlist.length(); i++) {
                                    JSONObject jsonObject = bankLlist.getJSONObject(i);
                                    BanklistModel banklistModel = gson.fromJson(jsonObject.toString(), BanklistModel.class);
                                    banklist.add(banklistModel);
                                    // Inserting at i is an append here, because the list was just
                                    // cleared and i counts up from 0.
                                    banknamelist.add(i, banklistModel.getBankName());
                                }
                            }
                        }
                        // Runs only when code is 0. An empty bankLlist still opens the dialog,
                        // just with no rows.
                        showBankDialog();
                        Log.e("fuck", data + "xxx" + banklist.size());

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

    /*有效期*/
    private void gethaveData() {
        Calendar now = Calendar.getInstance();
        // A year-and-month picker, limited to the fixed range set below and opened on the current
        // month.
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setDateRangeStart(2018, 1);
        picker.setDateRangeEnd(2038, 12);
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        // Calendar.MONTH counts from 0, so March arrives as 2 and is passed to the picker as 3.
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The text becomes the picker's year and month strings joined by a hyphen, and the
                // flag lets upData accept the expiry.
                if (mType == 2) {
                    Bhaveday = true;
                    tv_credit_have_data.setText(year + "-" + month);
                }
            }
        });
        picker.show();
    }

    /*账单日，还款日*/
    private void showBillDialog() {
        // Index i holds the string i+1, so choosing index 14 produces "15". Clearing first keeps
        // the list at exactly 31 entries however often it opens.
        billlist.clear();
        for (int i = 0; i < 31; i++) {
            String s = String.valueOf(i + 1);
            billlist.add(i, s);
        }
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(billlist);
        dialog.show(fm, "result_dialog");
        // The activity is registered as the listener, so the selection returns through
        // onItemSelected with an index into billlist.
        dialog.setListener(this);
    }

    /*选择银行*/
    private void showBankDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        // Shows the names in the order they were parsed, so the returned index also points into
        // banklist for the bank code.
        dialog.setData(banknamelist);
        dialog.show(fm, "bill_dialog");
        dialog.setListener(this);
    }

    /*确认提交*/
    private void showDialog() {
        // The user must confirm before the form is validated and submitted. The dialog is hidden
        // after upData returns, whether it sent a request or only showed a validation message.
        RemindDialogsUtil.showRemindDialog(this, "请确定已核对该银行卡的信息，错误的信息将会导致计划执行失败", new RemindDialogsUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
                RemindDialogsUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
                upData();
                RemindDialogsUtil.hideRemindDialog();
            }
        });
    }

    /*确定解绑*/
    private void showDialogs() {
        // Unbinding happens only after this confirmation. remove_card is started before the dialog
        // is hidden.
        RemindDialogsUtil.showRemindDialog(this, "是否确定解绑该信用卡", new RemindDialogsUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
                RemindDialogsUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
                remove_card();
                RemindDialogsUtil.hideRemindDialog();
            }
        });
    }

    /**
     * Receives the wheel index from whichever bottom dialog was opened last. mType 2 never reaches
     * here, because expiry uses the date picker's own listener.
     */
    @Override
    public void onItemSelected(int wheelViewIndex) {
        if (mType == 1) {
            //银行列表
            tv_binding_bank_name.setText(banknamelist.get(wheelViewIndex));
            // The code comes from the same index as the displayed name; upData posts it as
            // bank_code.
            bankcode = banklist.get(wheelViewIndex).getBankCode();
        } else if (mType == 3) {
            //账单日
            Bbill = true;
            tv_credit_bill_day.setText(billlist.get(wheelViewIndex));
        } else if (mType == 4) {
            //还款日
            BRepay = true;
            tv_repay_day.setText(billlist.get(wheelViewIndex));
        }
    }

    //获取验证码
    private void Pwdcode() {
        // The number is trimmed and checked first for emptiness and then for format, and a request
        // goes out only when both checks pass.
        String phone = et_binding_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号码");
        } else if (!ToastUtil.isMobile(phone)) {
            ToastUtil.showShortToast("请输入正确格式的手机号");
        } else {
            String timestamp = TimeUtil.timeStamp();
            ArrayList<String> signList = new ArrayList<>();
            signList.add("mobile=" + phone);
            // The fixed purpose value CARDBIND is both signed and posted, tying the code to card
            // binding.
            signList.add("type=CARDBIND");
            signList.add("timestamp=" + timestamp);
            String sign = GetSignUtil.getSign2(signList);
            Log.e("fuck", timestamp + "sign: " + sign);
            PostRequest request = ViseHttp.POST("https://api.example/app/get_payback_MobileCode")
                    .addParam("mobile", phone)
                    .addParam("type", "CARDBIND")
                    .addParam("timestamp", timestamp)
                    .addParam("sign", sign);
            request.request(new ACallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.e(new Gson().toJson(data));
                    try {
                        JSONObject info = new JSONObject(data);
                        int code = info.optInt("code", -1);
                        if (code == 0) {
                            ToastUtil.showShortToast(info.optString("message"));
                            // The countdown starts only when code is 0; otherwise just the
                            // server's message is shown. The timer field is built when the
                            // activity is constructed, so it exists before any tap.
                            timer.start();
                        } else {
                            String message = info.optString("message");
                            ToastUtil.showShortToast(message + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToast("验证码发送失败");
                    KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                }
            });
        }
    }

    //倒计时
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining milliseconds to seconds and subtracts one. The first tick at
            // about 120000 ms shows 119, and a tick near 1000 ms shows 0.
            int time = (int) ((Math.round(millisUntilFinished / 1000.0)) - 1);
            tv_code.setText(String.valueOf(time) + "s后重新发送");
            // Makes the view unclickable for the whole countdown, so the timer can't be started
            // again until onFinish restores it.
            tv_code.setClickable(false);
            tv_code.setTextColor(Color.parseColor("#c7c7c7"));
        }

        @Override
        public void onFinish() {
            // Restores the original text, a blue color and clickability so another code can be
            // requested.
            tv_code.setTextColor(ContextCompat.getColor(CreditRepayCardBindingActivity.this, android.R.color.holo_blue_light));
            tv_code.setText("获取验证码");
            tv_code.setClickable(true);
        }
    };

    /*绑定，修改*/
    private void upData() {
        // Every value is trimmed. The bank name is read from its text view, while the bank code
        // comes from the field set by selection or loading.
        String repay_data = tv_repay_day.getText().toString().trim();
        String bill_data = tv_credit_bill_day.getText().toString().trim();
        String have_data = tv_credit_have_data.getText().toString().trim();
        String bank_name = tv_binding_bank_name.getText().toString().trim();
        String code = et_binding_code.getText().toString().trim();
        String id_card = et_binding_id_card.getText().toString().trim();
        String name = et_binding_name.getText().toString().trim();
        String phone = et_binding_phone.getText().toString().trim();
        String credit_card = et_credit_card.getText().toString().trim();
        String svn2 = et_svn2_number.getText().toString().trim();
        // Checks run in this order, and only the first failing one shows a message, so the user
        // fixes one field at a time. Nothing is sent until all pass.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("持卡人姓名不能为空");
        } else if (TextUtils.isEmpty(id_card)) {
            ToastUtil.showShortToast("身份证号不能为空");
        } else if (TextUtils.isEmpty(credit_card)) {
            ToastUtil.showShortToast("信用卡号不能为空");
        } else if (TextUtils.isEmpty(bankcode)) {
            ToastUtil.showShortToast("请选择银行");
        } else if (TextUtils.isEmpty(svn2)) {
            ToastUtil.showShortToast("SVN2不能为空");
        } else if (!Bhaveday) {
            ToastUtil.showShortToast("有效期不能为空");
        } else if (!Bbill) {
            ToastUtil.showShortToast("账单日不能为空");
        } else if (!BRepay) {
            ToastUtil.showShortToast("还款日不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("电话号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
        } else {
            // The signed pairs match the posted parameters one for one, with the timestamp last,
            // and the signature is added as "sign".
            String timestamp = TimeUtil.timeStamp();
            ArrayList<String> signList = new ArrayList<>();
            signList.add("user_id=" + repayuid);
            signList.add("token=" + Repaytoken);
            signList.add("type=" + Isbinding);
            signList.add("hold_name=" + name);
            signList.add("id_card_number=" + id_card);
            signList.add("bank_card_num=" + credit_card);
            signList.add("bank_name=" + bank_name);
            signList.add("cvn2=" + svn2);
            signList.add("term=" + have_data);
            signList.add("bill_date=" + bill_data);
            signList.add("repayment_date=" + repay_data);
            signList.add("hold_mobile=" + phone);
            signList.add("bank_code=" + bankcode);
            signList.add("code=" + code);
            signList.add("timestamp=" + timestamp);
            String sign = GetSignUtil.getSign2(signList);
            Log.e("fuck", timestamp + "sign: " + sign);
            // The loading dialog opened here is dismissed in the success path's finally block and
            // in onFail, so it closes whatever the outcome.
            promptDialog.showLoading("提交中...");
            PostRequest request = ViseHttp.POST("https://api.example/api_payback/bindCard")
                    .addParam("user_id", repayuid)
                    .addParam("token", Repaytoken)
                    .addParam("type", Isbinding)
                    .addParam("hold_name", name)
                    .addParam("id_card_number", id_card)
                    .addParam("bank_card_num", credit_card)
                    .addParam("bank_name", bank_name)
                    .addParam("cvn2", svn2)
                    .addParam("term", have_data)
                    .addParam("bill_date", bill_data)
                    .addParam("repayment_date", repay_data)
                    .addParam("hold_mobile", phone)
                    .addParam("bank_code", bankcode)
                    .addParam("code", code)
                    .addParam("timestamp", timestamp)
                    .addParam("sign", sign);
            request.request(new ACallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.e(new Gson().toJson(data));
                    try {
                        JSONObject info = new JSONObject(data);
                        int code = info.optInt("code", -1);
                        if (code == 0) {
                            // Both modes use the same endpoint; only the success message depends
                            // on typeChang, while Isbinding tells the server which action it is.
                            if (typeChang == 2){
                                ToastUtil.showShortToast("修改成功");
                            }else{
                                ToastUtil.showShortToast("绑定成功");
                            }
                            // Closing the screen on success returns the user to the previous
                            // screen. On a server error the form stays, with its values, for
                            // another try.
                            finish();
                        } else {
                            String message = info.optString("message");
                            ToastUtil.showShortToast(message + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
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


    /*解绑*/
    private void remove_card() {
        // Posts the card id as "bind_id", signed together with the user id, token and timestamp.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("bind_id=" + card_id);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        promptDialog.showLoading("提交中...");
        PostRequest request = ViseHttp.POST("https://api.example/api_payback/unbindCard")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("bind_id", card_id)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        request.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.e(new Gson().toJson(data));
                try {
                    JSONObject info = new JSONObject(data);
                    int code = info.optInt("code", -1);
                    if (code == 0) {
                        ToastUtil.showShortToast("解绑成功");
                        // The screen closes only when code is 0; any other code shows the server's
                        // message.
                        finish();
                    } else {
                        String message = info.optString("message");
                        ToastUtil.showShortToast(message + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    promptDialog.dismiss();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A network failure closes the loading dialog and is only logged, with no message
                // to the user.
                promptDialog.dismiss();
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }


    /*编辑*/
    private void EditCard() {
        // Runs only in edit mode, from init(), posting card_id as "cid" to fetch the stored
        // details.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("cid=" + card_id);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        PostRequest request = ViseHttp.POST("https://api.example/api_payback/getCreditInfo")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("cid", card_id)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        request.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.e("getCreditInfo answered");
                try {
                    JSONObject info = new JSONObject(data);
                    int code = info.optInt("code", -1);
                    if (code == 0) {
                        // A missing result or creditInfo object makes getJSONObject throw, and the
                        // catch below leaves the form empty.
                        JSONObject result = info.getJSONObject("result");
                        if (result != null) {
                            JSONObject creditInfo = result.getJSONObject("creditInfo");
                            Gson gson = new Gson();
                            if (creditInfo != null) {
                                CreditInfoModel cardlistBean = gson.fromJson(creditInfo.toString(), CreditInfoModel.class);
                                // Each form field is filled from the parsed model, so the user
                                // sees and can change every stored value.
                                et_svn2_number.setText(cardlistBean.getCvn2());
                                et_credit_card.setText(cardlistBean.getBank_card_num());
                                et_binding_phone.setText(cardlistBean.getHold_mobile());
                                et_binding_name.setText(cardlistBean.getHold_name());
                                et_binding_id_card.setText(cardlistBean.getId_card_number());
                                tv_binding_bank_name.setText(cardlistBean.getBank_name());
                                tv_credit_bill_day.setText(cardlistBean.getBill_date());
                                tv_credit_have_data.setText(cardlistBean.getTerm());
                                tv_repay_day.setText(cardlistBean.getRepayment_date());
                                // The bank code has to be restored here, because no bank is picked
                                // in edit mode and upData requires it.
                                bankcode = cardlistBean.getBank_code();
                                // Marks all three picker values as present so upData accepts the
                                // loaded values without the user choosing them again.
                                Bhaveday = Bbill = BRepay = true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed load is only logged, leaving the form blank and still editable.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update tv_code after the activity is
        // destroyed.
        timer.cancel();
    }
}
