/*
 * Collects a user's name, ID number, bank card, bank, branch location and phone, then posts them
 * either as a first signing or as a change to existing signing data. Bank, province and city come
 * from server lists. Each tap fetches its list, fills a parallel list of display names and opens a
 * bottom picker. The single onItemSelected callback uses mType to tell which list the picked index
 * belongs to. The next button checks the fields in a fixed order and only then sends one of two
 * signed POST requests. Cities can be fetched only after a province is picked, because that
 * request needs the province id.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.contacts.model.CityModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.ProvinceModel;
import com.velnono.intelligencenewmedia.ui.finance.home.model.BankNameModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RegexUtils;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * @description : 签约认证
 *
 */
public class AuthenticationActivity extends BaseFinanceTitleBarActivity implements BottomDialogFragment.OnSelectedListener {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_no)
    EditText mEtIdNo;
    @BindView(R.id.et_bank_card_no)
    EditText mEtBankCardNo;
    @BindView(R.id.et_sub_branch)
    EditText mEtSubBranch;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * Display names for the picker, filled in the same order as mProvinceData and mCityData, so
     * one picker index addresses both a name and its data row.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();

    /**
     * Raw province and city rows from the last successful fetch. onItemSelected reads region ids
     * from them by the picked index, so each is replaced together with its name list.
     */
    private List<ProvinceModel.ProvinceListBean> mProvinceData;
    private List<CityModel.ProvinceListBean> mCityData;
    private PromptDialog mDialog;
    private String mIdNo;
    private String mName;
    private String mToken;
    private String mUid;
    /**
     * mProvinceId is the region id of the picked province. It gates the city tap and is sent as
     * pid to fetch that province's cities. The signing requests send the names, not the ids.
     */
    private String mProvinceId;
    private String mCityId;
    /**
     * Which picker the last tap opened: 1 province, 2 city, and any other value bank. It is set
     * before the fetch starts, so the most recent tap decides how a later selection index is read.
     */
    private int mType;
    private String mCityName;
    private String mProvinceName;
    /**
     * Bank rows and their parallel display names. The requests send only mBankCode, the code of
     * the picked row; the name is used only on screen.
     */
    private List<BankNameModel.BankLlistBean> mBankListData;
    private List<String> mBankNameList = new ArrayList<>();
    private String mBankCode;
    /**
     * True when the screen edits existing signing data rather than creating it. Read once in init,
     * it decides both which checks run and which request is sent.
     */
    private boolean mIsChange;

    @Override
    protected int getMainView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void init() {
        setCenterTitle("完善个人资料");
        // Token and uid fall back to empty strings when nothing is stored, and are signed and sent
        // as they are.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");

        mIsChange = getIntent().getBooleanExtra("isChange", false);
        mName = getIntent().getStringExtra("name");
        mIdNo = getIntent().getStringExtra("idNo");
        // In change mode the name and ID number come from the intent and are locked, because
        // changeData sends neither of them and the next-button checks skip them.
        if (mIsChange) {
            mBtnNext.setText("确定");
            mEtName.setText(mName);
            mEtIdNo.setText(mIdNo);
            //设置不可编辑
            mEtName.setKeyListener(null);
            mEtIdNo.setKeyListener(null);
        }
    }


    /**
     * One handler serves the bank, province and city rows and the next button, telling them apart
     * by view id.
     */
    @OnClick({2131755258, 2131755260, 2131755262, 2131755264, 2131755267})
    public void onClick(View view) {
        switch (view.getId()) {
            // 选择银行
            case R.id.ll_bank:
                // mType is set before the request so that the picker callback, which arrives
                // later, reads the index against the bank list.
                mType = 0;
                getBnakList();
                break;
            // 选择省份
            case R.id.ll_province:
                mType = 1;
                getProvinceData();
                break;
            // 选择城市
            case R.id.ll_city:
                // Cities are fetched per province id, so with no province picked there is nothing
                // to ask for.
                if (TextUtils.isEmpty(mProvinceId)) {
                    ToastUtil.showShortToast("请先选择省份");
                    return;
                }
                mType = 2;
                getCityData(mProvinceId);
                break;
            // 下一步
            case R.id.btn_next:
                // pname and pno stay empty in change mode, where only changeData is called and
                // they are never read.
                String pname = "";
                String pno = "";
                if (!mIsChange) {
                    pname = mEtName.getText().toString();
                    if (TextUtils.isEmpty(pname)) {
                        ToastUtil.showShortToast("开户姓名不能为空");
                        return;
                    }

                    pno = mEtIdNo.getText().toString();
                    if (TextUtils.isEmpty(pno)) {
                        ToastUtil.showShortToast("身份证号不能为空");
                        return;
                    }
                    // The ID number must pass RegexUtils.checkIdCard as well as being non-empty;
                    // otherwise a separate message is shown.
                    if (!RegexUtils.checkIdCard(pno)) {
                        ToastUtil.showShortToast("请输入正确的身份证号");
                        return;
                    }
                }

                // Checks run in screen order, and the first failure shows its toast and returns.
                // For example, an empty card number with no bank picked shows only the card-number
                // message.
                String account = mEtBankCardNo.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShortToast("银行卡号不能为空");
                    return;
                }
                // Bank, province and city are checked through the values set by onItemSelected,
                // not through the text views, so they pass only after a picker selection.
                if (TextUtils.isEmpty(mBankCode)) {
                    ToastUtil.showShortToast("请选择开户银行");
                    return;
                }
                if (TextUtils.isEmpty(mProvinceName)) {
                    ToastUtil.showShortToast("请选择开户省份");
                    return;
                }
                if (TextUtils.isEmpty(mCityName)) {
                    ToastUtil.showShortToast("请选择开户城市");
                    return;
                }
                String bankName = mEtSubBranch.getText().toString();
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtil.showShortToast("开户支行不能为空");
                    return;
                }
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号码不能为空");
                    return;
                }

                // Both branches reuse the same bank, branch and phone values; only the first
                // signing adds name and ID number.
                if (mIsChange) {
                    changeData(account, bankName, phone);
                } else {
                    //第一次发送签约信息
                    changeVerifyData(pname, pno, account, bankName, phone);
                }


                break;
            default:
                break;
        }
    }

    /***
     *
     * @description : 发送签约信息
     *
     */
    private void changeVerifyData(String pname, String pno, String account, String bankName, String phone) {
        // The same eleven key=value pairs that are posted are first listed for
        // GetSignUtil.getSign2, sharing one timestamp, so the sign covers exactly the sent values.
        // The sign itself is posted but is not part of the list.
        final String timestamp = TimeUtil.timeStamp();
        List<String> list = new ArrayList<>();
        list.add("user_id=" + mUid);
        list.add("token=" + mToken);
        list.add("hold_name=" + pname);
        list.add("id_no=" + pno);
        list.add("account_no=" + account);
        list.add("bank_code=" + mBankCode);
        list.add("province=" + mProvinceName);
        list.add("city=" + mCityName);
        list.add("branch=" + bankName);
        list.add("hold_mobile=" + phone);

        list.add("timestamp=" + timestamp);
        final String sign = GetSignUtil.getSign2(list);

        PostRequest httpPostExpand = ViseHttp.POST("https://api.example/api_paycard/identification");
        httpPostExpand.addParam("user_id", mUid);
        httpPostExpand.addParam("token", mToken);
        httpPostExpand.addParam("hold_name", pname);
        httpPostExpand.addParam("id_no", pno);
        httpPostExpand.addParam("account_no", account);
        httpPostExpand.addParam("bank_code", mBankCode);
        httpPostExpand.addParam("province", mProvinceName);
        httpPostExpand.addParam("city", mCityName);
        httpPostExpand.addParam("branch", bankName);
        httpPostExpand.addParam("hold_mobile", phone);
        httpPostExpand.addParam("timestamp", timestamp);
        httpPostExpand.addParam("sign", sign);
        // The server's message is shown whatever the code. Only code 0 moves on to
        // AuthenticationPhotoActivity, and finish removes this screen so that Back does not return
        // to the filled form.
        httpPostExpand.request(new ACallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel data) {
                KLog.e(data);
                ToastUtil.showShortToast(data.getMessage());
                if (data.getCode() == 0) {
                    Intent intent = new Intent(mContext, AuthenticationPhotoActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Every failure shows the same network message; the error code and text go only to
                // the log.
                ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /***
     *
     * @description : 发送修改签约信息
     *
     */
    private void changeData(String account, String bankName, String phone) {
        // Builds the same kind of signed request as changeVerifyData, but with bank_-prefixed keys
        // and without name or ID number. The nine listed pairs must stay in step with the addParam
        // calls below for the sign to match.
        final String timestamp = TimeUtil.timeStamp();
        List<String> list = new ArrayList<>();
        list.add("user_id=" + mUid);
        list.add("token=" + mToken);
        list.add("bank_card_num=" + account);
        list.add("bank_code=" + mBankCode);
        list.add("bank_province=" + mProvinceName);
        list.add("bank_city=" + mCityName);
        list.add("bank_branch=" + bankName);
        list.add("hold_mobile=" + phone);
        list.add("timestamp=" + timestamp);
        final String sign = GetSignUtil.getSign2(list);

        PostRequest httpPostExpand = ViseHttp.POST("https://api.example/api_paycard/userEditMiLian");
        httpPostExpand.addParam("user_id", mUid);
        httpPostExpand.addParam("token", mToken);
        httpPostExpand.addParam("bank_card_num", account);
        httpPostExpand.addParam("bank_code", mBankCode);
        httpPostExpand.addParam("bank_province", mProvinceName);
        httpPostExpand.addParam("bank_city", mCityName);
        httpPostExpand.addParam("bank_branch", bankName);
        httpPostExpand.addParam("hold_mobile", phone);
        httpPostExpand.addParam("timestamp", timestamp);
        httpPostExpand.addParam("sign", sign);
        httpPostExpand.request(new ACallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel data) {
                KLog.e(data);
                ToastUtil.showShortToast(data.getMessage());
                // On code 0 the screen simply closes and returns to whatever opened it; any other
                // code leaves the form open with the server's message shown.
                if (data.getCode() == 0) {
                    finish();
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
     * * 获取银行列表
     * *
     */
    private void getBnakList() {
        // Only user_id, token and timestamp are signed and posted for the bank list.
        final String timestamp = TimeUtil.timeStamp();
        List<String> list = new ArrayList<>();
        list.add("user_id=" + mUid);
        list.add("token=" + mToken);
        list.add("timestamp=" + timestamp);
        final String sign = GetSignUtil.getSign2(list);

        PostRequest httpPostExpand = ViseHttp.POST("https://api.example/api_paycard/getBnakList");
        httpPostExpand.addParam("user_id", mUid);
        httpPostExpand.addParam("token", mToken);
        httpPostExpand.addParam("timestamp", timestamp);
        httpPostExpand.addParam("sign", sign);
        // This callback expects the list inside an ApiResult wrapper, unlike the ResultModel used
        // by the two signing requests.
        httpPostExpand.request(new ACallback<ApiResult<BankNameModel>>() {
            @Override
            public void onSuccess(ApiResult<BankNameModel> data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // A null bank list ends with no picker and no message. An empty list still
                    // opens a picker with nothing in it.
                    if (data.getData().getBankLlist() != null) {
                        mBankListData = data.getData().getBankLlist();
                        // Clearing first keeps the name list the same length and order as
                        // mBankListData, which onItemSelected relies on when it maps an index back
                        // to a bank code.
                        mBankNameList.clear();
                        for (int i = 0; i < data.getData().getBankLlist().size(); i++) {
                            mBankNameList.add(data.getData().getBankLlist().get(i).getBankName());
                        }
                        showBankListDialog();
                    }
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
     * 获取省份列表
     *
     */
    private void getProvinceData() {
        final String timestamp = TimeUtil.timeStamp();
        List<String> list = new ArrayList<>();
        // This request is signed with getSign rather than getSign2. The timestamp entry carries
        // fixed text after it that appears only in the signed list; the posted timestamp has none.
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);

        // The path is relative, unlike the full addresses used by the bank requests.
        PostRequest httpPostExpand = ViseHttp.POST("index.php?m=AppMobile&c=Index&a=province");
        httpPostExpand.addParam("timestamp", timestamp);
        httpPostExpand.addParam("sign", sign);
        httpPostExpand.request(new ACallback<ApiResult<ProvinceModel>>() {
            @Override
            public void onSuccess(ApiResult<ProvinceModel> data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // A province list is accepted only when the code is 0 and the list is not
                    // null; then names are rebuilt in row order before the picker opens.
                    if (data.getData().getProvinceList() != null) {
                        mProvinceData = data.getData().getProvinceList();
                        mProvinceList.clear();
                        for (int i = 0; i < mProvinceData.size(); i++) {
                            mProvinceList.add(mProvinceData.get(i).getRegionname());
                        }
                        showProviceDialog();
                    }
                }

            }

            // Unlike the bank requests, a failure here is only logged, so the user sees no toast
            // and no picker.
            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /**
     * 获取城市列表
     *
     */
    private void getCityData(String pid) {
        final String timestamp = TimeUtil.timeStamp();
        List<String> list = new ArrayList<>();
        // pid is listed before the timestamp entry, in the same order as it is posted.
        list.add("pid=" + pid);
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);

        PostRequest httpPostExpand = ViseHttp.POST("index.php?m=AppMobile&c=Index&a=city");
        httpPostExpand.addParam("pid", pid);
        httpPostExpand.addParam("timestamp", timestamp);
        httpPostExpand.addParam("sign", sign);
        httpPostExpand.request(new ACallback<ApiResult<CityModel>>() {
            @Override
            public void onSuccess(ApiResult<CityModel> data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // The city rows come through CityModel's getProvinceList. Each row's region
                    // name fills the picker, and its id is what onItemSelected stores.
                    if (data.getData().getProvinceList() != null) {
                        mCityData = data.getData().getProvinceList();
                        mCityList.clear();
                        for (int i = 0; i < mCityData.size(); i++) {
                            mCityList.add(mCityData.get(i).getRegionname());
                        }
                        showCityDialog();
                    }

                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /**
     * Each show creates a fresh BottomDialogFragment, hands it the current name list and registers
     * this activity as listener. The three show methods differ only in the list and the fragment
     * tag.
     */
    private void showBankListDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mBankNameList);
        dialog.show(fm, "bank_name_dialog");
        dialog.setListener(AuthenticationActivity.this);
    }

    private void showProviceDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mProvinceList);
        dialog.show(fm, "provice_dialog");
        dialog.setListener(AuthenticationActivity.this);
    }

    private void showCityDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mCityList);
        dialog.show(fm, "city_dialog");
        dialog.setListener(AuthenticationActivity.this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        if (mType == 1) {
            // Example: with province A picked and a city chosen, picking province B clears the
            // city name and text, so the city check in onClick fails until a city of B is picked.
            // Picking A again keeps the city.
            if (!TextUtils.equals(mProvinceId, mProvinceData.get(wheelViewIndex).getRegionid())) {
                // A city picked under another province no longer fits: it is picked again.
                mCityName = null;
                mTvCity.setText("");
            }
            mProvinceId = mProvinceData.get(wheelViewIndex).getRegionid();
            mProvinceName = mProvinceList.get(wheelViewIndex);
            mTvProvince.setText(mProvinceName);
        } else if (mType == 2) {
            // The city name, not this id, is what both signing requests send.
            mCityId = mCityData.get(wheelViewIndex).getRegionid();
            mCityName = mCityList.get(wheelViewIndex);
            mTvCity.setText(mCityName);
        } else {
            // Only the bank code is kept for the requests; the bank name is shown straight from
            // the same row.
            mBankCode = mBankListData.get(wheelViewIndex).getBankCode();
            mTvBankName.setText(mBankListData.get(wheelViewIndex).getBankName());
        }
    }
}
