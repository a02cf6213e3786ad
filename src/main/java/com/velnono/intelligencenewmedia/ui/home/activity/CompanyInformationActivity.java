/*
 * Loads the signed-in user's company profile from the server, fills the form with it, lets the
 * user pick an industry from a bottom dialog, and posts the edited values back. init reads uid and
 * token from preferences, links the two name radio buttons, then starts the fetch. The fetched
 * CompanyInfoModel in mData holds the industry name list that both the dialog and the industry
 * label read. mIndex carries the industry id, from the fetch or a dialog pick, into the save
 * request. Each request is signed by GetSignUtil over "key=value" strings that match its
 * parameters, and a successful save closes the screen.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.main.model.CompanyInfoModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司信息Activity
 */

public class CompanyInformationActivity extends BaseTitleBarActivity implements BottomDialogFragment.OnSelectedListener {
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.rb_company_name)
    RadioButton mRbCompanyName;
    @BindView(R.id.rb_personal_name)
    RadioButton mRbPersonalName;
    @BindView(R.id.et_company_english_name)
    EditText mEtCompanyEnglishName;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.et_website)
    EditText mEtWebsite;
    @BindView(R.id.et_quotations)
    EditText mEtQuotations;
    @BindView(R.id.et_intro)
    EditText mEtIntro;
    /**
     * Read once in init and reused by both the fetch and the save request.
     */
    private String mToken;
    private String mUId;
    /**
     * Stays null until a fetch answers with code 0, so industry taps are ignored until then.
     */
    private CompanyInfoModel mData;
    /**
     * 1-based industry id sent on save; it stays 0 when no id was parsed and nothing was picked
     * from the dialog.
     */
    private int mIndex;

    @Override
    protected int getMainView() {
        return R.layout.activity_company_information;
    }

    @Override
    protected void init() {
        setCenterTitle("基本信息");

        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        setListener();

        getCompanyInfo();
    }

    private void setListener() {
        // Checking either button unchecks the other, so at most one is checked. The unchecked
        // button's listener then fires with b false and does nothing, so the two listeners never
        // loop.
        mRbCompanyName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mRbPersonalName.setChecked(false);
                }
            }
        });

        mRbPersonalName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mRbCompanyName.setChecked(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_industry, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_industry:
                // The dialog is filled from mData's list, so it can only open after a successful
                // fetch.
                if (mData != null) {
                    showIndustryDialog();
                }
                break;
            case R.id.btn_save:
                // Company name, website, quotation and intro must each be non-empty. The English
                // name may be empty. The first empty field shows its toast and stops the save.
                String companyName = mEtCompanyName.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtil.showShortToast("公司名称不能为空");
                    return;
                }
                String companyEnName = mEtCompanyEnglishName.getText().toString();
                String weixinSite = mEtWebsite.getText().toString();
                if (TextUtils.isEmpty(weixinSite)) {
                    ToastUtil.showShortToast("公司网址不能为空");
                    return;
                }
                String shareQuotation = mEtQuotations.getText().toString();
                if (TextUtils.isEmpty(shareQuotation)) {
                    ToastUtil.showShortToast("个人语录不能为空");
                    return;
                }
                String companyIntro = mEtIntro.getText().toString();
                if (TextUtils.isEmpty(companyIntro)) {
                    ToastUtil.showShortToast("公司简介不能为空");
                    return;
                }
                // "1" only when the company-name button is checked; the personal button, or
                // neither button, gives "0".
                String companyShow;
                if (mRbCompanyName.isChecked()) {
                    companyShow = "1";
                } else {
                    companyShow = "0";
                }

                setCompanyInfo(companyName, companyEnName, companyShow, weixinSite, shareQuotation, companyIntro);
                break;
        }
    }

    private void getCompanyInfo() {
        // The signature covers uid, token and timestamp in the same order they are posted. The
        // timestamp entry carries a suffix that is signed but never sent.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=get_compayn_info")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e(data);

                        try {
                            JSONObject object = new JSONObject(data);
                            int code = object.getInt("code");
                            String message = object.getString("message");

                            // Code 0 means the result object is present; any other code only shows
                            // the server's message.
                            if (code == 0) {
                                JSONObject object1 = object.getJSONObject("result");
                                JSONObject companyInfoObject = object1.getJSONObject("companyInfo");

                                mData = new CompanyInfoModel();
                                mData.setCompanyshow(companyInfoObject.optString("companyshow"));
                                mData.setCompanyName(companyInfoObject.optString("companyName"));
                                mData.setCompanyenname(companyInfoObject.optString("companyenname"));
                                mData.setIndustryid(companyInfoObject.optString("industryid"));
                                mData.setWeixinsite(companyInfoObject.optString("weixinsite"));
                                mData.setSharequotation(companyInfoObject.optString("sharequotation"));
                                mData.setCompanyintro(companyInfoObject.optString("companyintro"));

                                // Values are collected in the order keys() returns them, and the
                                // keys are dropped. An industry id is later looked up at position
                                // id - 1 in this list.
                                JSONObject listObject = companyInfoObject.getJSONObject("list");
                                Iterator iterator = listObject.keys();
                                List<String> list = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    String key = "" + iterator.next();
                                    list.add(listObject.optString(key));
                                }
                                mData.setList(list);

                                KLog.e("解析后的数据为：" + new Gson().toJson(mData));

                                // Each text field is filled only when its value is neither empty
                                // nor the literal text "null". Otherwise the field keeps its blank
                                // or hint state.
                                if (!TextUtils.isEmpty(mData.getCompanyName()) && !mData.getCompanyName().equals("null")) {
                                    mEtCompanyName.setText(mData.getCompanyName());
                                }

                                if (!TextUtils.isEmpty(mData.getCompanyenname()) && !mData.getCompanyenname().equals("null")) {
                                    mEtCompanyEnglishName.setText(mData.getCompanyenname());
                                }

                                if (!TextUtils.isEmpty(mData.getWeixinsite()) && !mData.getWeixinsite().equals("null")) {
                                    mEtWebsite.setText(mData.getWeixinsite());
                                }

                                if (!TextUtils.isEmpty(mData.getCompanyintro()) && !mData.getCompanyintro().equals("null")) {
                                    mEtIntro.setText(mData.getCompanyintro());
                                }

                                if (!TextUtils.isEmpty(mData.getSharequotation()) && !mData.getSharequotation().equals("null")) {
                                    mEtQuotations.setText(mData.getSharequotation());
                                }

                                // Any value other than "1", including an empty string, checks the
                                // personal-name button.
                                if (mData.getCompanyshow().equals("1")) {
                                    mRbCompanyName.setChecked(true);
                                } else {
                                    mRbPersonalName.setChecked(true);
                                }

                                if (!TextUtils.isEmpty(mData.getIndustryid()) && !mData.getIndustryid().equals("null")) {
                                    // parseInt throws NumberFormatException on non-numeric text, and
                                    // an id of 0, or one larger than the list, makes get() throw;
                                    // the catch below then leaves the industry unshown.
                                    mIndex = Integer.parseInt(mData.getIndustryid());
                                    // Example: industryid "3" sets mIndex to 3 and shows
                                    // list.get(2), the third collected name.
                                    mTvIndustry.setText(mData.getList().get(mIndex - 1));
                                }

                            } else {
                                ToastUtil.showShortToast(message);
                            }
                        } catch (JSONException | NumberFormatException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            KLog.e(e.toString());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On a network failure mData stays null, so the form stays empty and the
                        // industry picker stays disabled.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 设置公司信息
     *
     * @param companyName    公司名称
     * @param companyEnName  公司英文名称
     * @param companyShow    公司名是否显示。1,显示|其他代表不显示
     * @param weixinSite     公司网址
     * @param shareQuotation 个人语录
     * @param companyIntro   公司简介
     */
    private void setCompanyInfo(String companyName, String companyEnName, String companyShow, String weixinSite, String shareQuotation, String companyIntro) {
        // The signed list holds every posted parameter, in the order they are posted. industryId
        // uses mIndex, so a value of 0 is both signed and sent when no industry is known.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("companyName=" + companyName);
        signList.add("companyEnName=" + companyEnName);
        signList.add("industryId=" + mIndex);
        signList.add("weixinSite=" + weixinSite);
        signList.add("shareQuotation=" + shareQuotation);
        signList.add("companyIntro=" + companyIntro);
        signList.add("companyShow=" + companyShow);
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);

        // The reply is parsed as a ResultModel, so only its code and message are read here.
        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=update_company_info")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("companyName", companyName)
                .addParam("companyEnName", companyEnName)
                .addParam("industryId", String.valueOf(mIndex))
                .addParam("weixinSite", weixinSite)
                .addParam("shareQuotation", shareQuotation)
                .addParam("companyIntro", companyIntro)
                .addParam("companyShow", companyShow)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        ToastUtil.showShortToast(data.getMessage());
                        // The server's message is shown in every case, but only code 0 closes the
                        // screen. Any other code leaves the form open for another try.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * 显示行业信息
     */
    private void showIndustryDialog() {
        // The listener is attached after show(); a pick then reaches onItemSelected with the wheel
        // position.
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mData.getList());
        dialog.show(fm, "industry_dialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        // Wheel positions are 0-based and industry ids 1-based. Example: picking the third entry
        // gives wheelViewIndex 2, mIndex 3, and the label shows list.get(2).
        mIndex = wheelViewIndex + 1;
        mTvIndustry.setText(mData.getList().get(wheelViewIndex));
    }
}
