/*
 * Collects an account holder's name, ID number, bank card, branch, reserved phone, bank, and
 * account province and city, then posts them as a signed request to join the repayment service.
 * The bank, province and city are chosen from bottom wheel dialogs. Each row's click sets mtype,
 * fetches its list over the network, fills a name list and opens a BottomDialogFragment. That
 * fragment reports the picked index to onItemSelected, which uses mtype to decide which field the
 * index fills. A city list can only be loaded once a province has supplied its region id, and
 * every request shares one loading dialog.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.contacts.model.CityModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.ProvinceModel;
import com.velnono.intelligencenewmedia.ui.finance.home.model.BanklistModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayJoinMiLianActivity extends BaseTitleBarActivity implements BottomDialogFragment.OnSelectedListener {
    @BindView(R.id.et_joinmilian_name)
    EditText et_joinmilian_name;//开户人姓名
    @BindView(R.id.et_joinmilian_legalPersonIdcard)
    EditText et_joinmilian_legalPersonIdcard;//身份证号
    @BindView(R.id.et_joinmilian_bankAccountNo)
    EditText et_joinmilian_bankAccountNo;//银行卡号
    @BindView(R.id.et_joinmilian_bankSubName)
    EditText et_joinmilian_bankSubName;//开户支行
    @BindView(R.id.et_joinmilian_phoneNo)
    EditText et_joinmilian_phoneNo;//银行预留手机号
    @BindView(R.id.tv_credit_bank_name)
    TextView tv_credit_bank_name;//银行名称
    @BindView(R.id.tv_milian_city)
    TextView tv_milian_city;//开户城市
    @BindView(R.id.tv_milian_provice)
    TextView tv_milian_provice;//开户省份

    /**
     * Tells the shared onItemSelected callback which picker is open: 1 for bank, 2 for province, 3
     * for city. The row click handlers set it before their request starts.
     */
    private int mtype;
    /**
     * One loading indicator shared by every request, shown when a request starts and dismissed on
     * each success, failure or parse error path.
     */
    private PromptDialog promptDialog;
    /**
     * Parallel by index with banknamelist, because both are filled in the same loop; a wheel index
     * picks the name from one and the bank code from the other.
     */
    private ArrayList<BanklistModel> banklist = new ArrayList<>();//银行列表数据
    /**
     * Null until the first province load succeeds; onItemSelected reads the region id from it by
     * the same index used on mProvinceList.
     */
    private List<ProvinceModel.ProvinceListBean> mProvinceData;//省份数据
    private List<CityModel.ProvinceListBean> mCityData;//城市数据
    private List<String> mProvinceList = new ArrayList<>();//省份名称列表
    private List<String> mCityList = new ArrayList<>();//城市名称列表
    private List<String> banknamelist = new ArrayList<>();//银行名称列表
    /**
     * Stays empty until a bank is picked, and UpData refuses to submit while it is empty.
     */
    private String bankcode = "";//银行code
    /**
     * Province and city names as shown in the wheel; an empty string means not chosen yet.
     */
    private String p1 = "";//开户省份
    private String p2 = "";//开户城市
    /**
     * Null until a province is picked; the city row checks it before requesting cities.
     */
    private String mProvinceId;//选中省份id

    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_join_mi_lian;
    }

    /**
     * Reads the join status passed by the caller, then wires the submit button and the three
     * picker rows.
     */
    @Override
    protected void init() {
        setCenterTitle("完善个人信息");
        // This status lives only in this local; the mtype field is written separately by the
        // picker rows below.
        int mtype = getIntent().getIntExtra("mtype", 0);

        // A status of 2 shows a modal saying the user has already joined, and confirming it closes
        // the screen. A status of 0, the default when the extra is absent, shows a network toast
        // and finishes. Any other value leaves the form usable.
        if (mtype == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您已入驻成功，无需再次入驻");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }else if (mtype == 0){
            ToastUtil.showShortToast("请检查网络");
            finish();
        }

        // Created before the listeners are attached, because every handler below shows or
        // dismisses it.
        promptDialog = new PromptDialog(this);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpData();
            }
        });//确认入驻

        // Each picker row first records its type in the field, so the dialog's selection callback
        // knows which list the index belongs to.
        findViewById(R.id.ll_bank_name).setOnClickListener(new View.OnClickListener() {//选择银行名称
            @Override
            public void onClick(View view) {
                CreditRepayJoinMiLianActivity.this.mtype = 1;
                getBnakList();
            }
        });
        findViewById(R.id.ll_bank_provice).setOnClickListener(new View.OnClickListener() {//选择开户省份
            @Override
            public void onClick(View view) {
                CreditRepayJoinMiLianActivity.this.mtype = 2;

                getProvinceData();
            }
        });
        findViewById(R.id.ll_bank_city).setOnClickListener(new View.OnClickListener() {//选择开户市
            @Override
            public void onClick(View view) {
                CreditRepayJoinMiLianActivity.this.mtype = 3;
                // Cities are fetched per province id, so without a chosen province only a prompt
                // is shown.
                if (TextUtils.isEmpty(mProvinceId)) {
                    ToastUtil.showShortToast("请先选择省份");
                } else {
                    getCityData(mProvinceId);
                }
            }
        });

    }

    /**
     * Validates the form, signs the fields and posts them; a successful reply closes the screen.
     */
    private void UpData() {
        // Credentials are read from shared preferences with empty defaults and are sent as they
        // are.
        String repayuid = SPUtils.getString(this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(this, "Repaytoken", "");
        String merchName = et_joinmilian_name.getText().toString().trim();
        String legalPersonIdcard = et_joinmilian_legalPersonIdcard.getText().toString().trim();
        String bankAccountNo = et_joinmilian_bankAccountNo.getText().toString().trim();
        String bankSubName = et_joinmilian_bankSubName.getText().toString().trim();
        String phoneNo = et_joinmilian_phoneNo.getText().toString().trim();
        // Checks run in on-screen order, and only the first empty field is reported. For example,
        // with a name entered but no ID number, only the ID-number toast appears and no request is
        // sent. The bank, province and city checks come last.
        if (TextUtils.isEmpty(merchName)) {
            ToastUtil.showShortToast("请输入开户人姓名");
        } else if (TextUtils.isEmpty(legalPersonIdcard)) {
            ToastUtil.showShortToast("请输入身份证号");
        } else if (TextUtils.isEmpty(bankAccountNo)) {
            ToastUtil.showShortToast("请输入银行卡号");
        } else if (TextUtils.isEmpty(bankSubName)) {
            ToastUtil.showShortToast("请输入开户支行");
        } else if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showShortToast("请输入银行预留电话号码");
        } else if (TextUtils.isEmpty(bankcode)) {
            ToastUtil.showShortToast("请选择银行列表");
        } else if (TextUtils.isEmpty(p1)) {
            ToastUtil.showShortToast("请选择开户省份");
        } else if (TextUtils.isEmpty(p2)) {
            ToastUtil.showShortToast("请选择开户城市");
        } else {
            // One timestamp is used both in the signed list and as the posted parameter, so the
            // two carry the same value.
            String timestamp = TimeUtil.timeStamp();
            // Each entry is a key=value string in a fixed order, mirroring the posted parameters
            // except sign itself.
            ArrayList<String> signList = new ArrayList<>();//签名加密
            signList.add("user_id=" + repayuid);
            signList.add("token=" + Repaytoken);
            signList.add("bankAccountNo=" + bankAccountNo);
            signList.add("merchName=" + merchName);
            signList.add("phoneNo=" + phoneNo);
            // The account name reuses merchName both here and in the posted parameters.
            signList.add("bankAccountName=" + merchName);
            signList.add("legalPersonIdcard=" + legalPersonIdcard);
            signList.add("settBankCode=" + bankcode);
            signList.add("bankSubName=" + bankSubName);
            signList.add("bankProvince=" + p1);
            signList.add("bankCity=" + p2);
            signList.add("timestamp=" + timestamp);
            String sign = GetSignUtil.getSign2(signList);
            // The loading dialog stays up until one of the callbacks below dismisses it.
            promptDialog.showLoading("正在上传资料...");
            ViseHttp.POST("https://repay-api.example/api_payback/userJoinMiLian")
                    .addParam("user_id", repayuid)
                    .addParam("token", Repaytoken)
                    .addParam("bankAccountNo", bankAccountNo)
                    .addParam("merchName", merchName)
                    .addParam("phoneNo", phoneNo)
                    .addParam("bankAccountName", merchName)//开户人姓名
                    .addParam("legalPersonIdcard", legalPersonIdcard)//身份证号码
                    .addParam("settBankCode", bankcode + "")//银行code
                    .addParam("bankSubName", bankSubName)//支行
                    .addParam("bankProvince", p1 + "")//开户省份
                    .addParam("bankCity", p2 + "")//开户城市
                    .addParam("timestamp", timestamp)
                    .addParam("sign", sign)
                    .request(new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.e("fuck", data);
                            try {
                                JSONObject info = new JSONObject(data);
                                // A reply without a code reads as -1, so it takes the failure
                                // branch and shows the server message.
                                int code = info.optInt("code", -1);
                                if (code == 0) {
                                    ToastUtil.showShortToast("商户入驻成功");
                                    // Success closes the screen, returning the user to the caller.
                                    finish();
                                } else {
                                    String message = info.optString("message");
                                    ToastUtil.showShortToast("" + message);
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON only logs here; the finally block
                                // still removes the loading dialog.
                                e.printStackTrace();
                            } finally {
                                promptDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToast("提交失败");
                            promptDialog.dismiss();
                            KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        }
                    });
        }
    }

    //获取银行名称列表
    private void getBnakList() {
        // Fetches the bank list with a user-signed request and, on code 0, opens the bank picker.
        promptDialog.showLoading("加载银行名称中...");
        String repayuid = SPUtils.getString(this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(this, "Repaytoken", "");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();//签名加密
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        Log.e("fuck", "timestamp :" + timestamp + "sign :" + sign);
        ViseHttp.POST("https://repay-api.example/api_payback/getBnakList")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The raw reply string is logged through Gson, which wraps it as a JSON
                        // string.
                        KLog.e(new Gson().toJson(data));
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code", -1);
                            if (code == 0) {
                                // org.json throws JSONException when result or bankLlist is
                                // absent, which lands in the catch and skips the dialog.
                                JSONObject result = info.getJSONObject("result");
                                if (result != null) {
                                    JSONArray bankLlist = result.getJSONArray("bankLlist");
                                    if (bankLlist != null) {
                                        // 重新加载时清空，保持名称与银行数据下标一致
                                        banklist.clear();
                                        banknamelist.clear();
                                        Gson gson = new Gson();
                                        for (int i = 0; i < bankLlist.length(); i++) {
                                            JSONObject jsonObject = bankLlist.getJSONObject(i);
                                            BanklistModel banklistModel = gson.fromJson(jsonObject.toString(), BanklistModel.class);
                                            banklist.add(banklistModel);
                                            // Because both lists were just cleared, inserting at i
                                            // appends in order, keeping names aligned with models.
                                            banknamelist.add(i, banklistModel.getBankName());
                                        }
                                    }
                                }
                                // Runs for any code 0 reply that parsed, so the picker can open
                                // with the lists just built.
                                showBankDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            promptDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failure shows a toast and leaves the previous bank lists
                        // untouched.
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        promptDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }


    /**
     * Loads provinces with a timestamp-only signature and opens the province picker on success.
     */
    public void getProvinceData() {
        promptDialog.showLoading("加载省份中...");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();//签名加密
        // The signed entry appends a fixed suffix to the timestamp, while the posted timestamp is
        // sent bare.
        signList.add("timestamp=" + timestamp + "10000000000");
        // Signed with getSign, unlike the bank and submit requests, which use getSign2.
        final String sign = GetSignUtil.getSign(signList);
        // A relative path, unlike the absolute URLs used for the bank and submit requests.
        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=province")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProvinceModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProvinceModel> data) {
                        KLog.e(data);
                        // On a nonzero code or a missing list, nothing changes and no picker
                        // opens; the loading dialog is still dismissed below.
                        if (data.getCode() == 0 && data.getData().getProvinceList() != null) {
                            mProvinceData = data.getData().getProvinceList();

                            // Rebuilt from scratch so the name at each index matches mProvinceData
                            // at that index.
                            mProvinceList.clear();
                            for (int i = 0; i < mProvinceData.size(); i++) {
                                mProvinceList.add(mProvinceData.get(i).getRegionname());
                            }

                            showProviceDialog();
                        }
                        promptDialog.dismiss();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        promptDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Loads the cities for one province id, signing the id together with the timestamp.
     */
    private void getCityData(String pid) {
        promptDialog.showLoading("加载城市中...");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();//签名加密
        signList.add("pid=" + pid);
        // Uses the same timestamp suffix rule as the province request.
        signList.add("timestamp=" + timestamp + "10000000000");
        final String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=city")
                .addParam("pid", pid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CityModel>>() {
                    @Override
                    public void onSuccess(ApiResult<CityModel> data) {
                        KLog.e(data);
                        // The city model also exposes its entries through getProvinceList, and
                        // those entries supply the city names.
                        if (data.getCode() == 0 && data.getData().getProvinceList() != null) {
                            mCityData = data.getData().getProvinceList();
                            // Cleared on each load, so a second province's cities replace the
                            // first one's rather than appending.
                            mCityList.clear();
                            for (int i = 0; i < mCityData.size(); i++) {
                                mCityList.add(mCityData.get(i).getRegionname());

                            }
                            showCityDialog();
                        }
                        promptDialog.dismiss();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        promptDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }

    /**
     * Each picker builds a new fragment over the current name list; the listener is attached right
     * after show, and the selection comes back through onItemSelected.
     */
    private void showBankDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(banknamelist);
        dialog.show(fm, "bill_dialog");
        dialog.setListener(this);
    }

    /**
     * Same pattern as the bank picker, over the province names and under its own fragment tag.
     */
    private void showProviceDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mProvinceList);
        dialog.show(fm, "provice_dialog");
        dialog.setListener(this);
    }

    /**
     * Same pattern again, over the city names of the last loaded province.
     */
    private void showCityDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mCityList);
        dialog.show(fm, "city_dialog");
        dialog.setListener(this);
    }

    /**
     * Maps a wheel index back to data for the picker named by mtype. For example, with mtype 1 and
     * index 3, the label shows banknamelist entry 3 and bankcode takes banklist entry 3's code.
     */
    @Override
    public void onItemSelected(int wheelViewIndex) {

        if (mtype == 1) {

            tv_credit_bank_name.setText(banknamelist.get(wheelViewIndex));
            bankcode = banklist.get(wheelViewIndex).getBankCode();

        } else if (mtype == 2) {
            // The shown label and p1 both take the province name at the chosen index.
            tv_milian_provice.setText(mProvinceList.get(wheelViewIndex));
            p1 = mProvinceList.get(wheelViewIndex);
            // The id is kept for the city request. Choosing a province clears the city, so one
            // from the earlier province is never sent with it.
            mProvinceId = mProvinceData.get(wheelViewIndex).getRegionid();
            p2 = "";
            tv_milian_city.setText("请选择开户城市");
        } else if (mtype == 3) {
            tv_milian_city.setText(mCityList.get(wheelViewIndex));
            // The chosen city name becomes p2, which UpData sends as the account city.
            p2 = mCityList.get(wheelViewIndex);
        }
    }
}
