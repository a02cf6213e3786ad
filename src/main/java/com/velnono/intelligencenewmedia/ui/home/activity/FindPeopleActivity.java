/*
 * Collects people-search criteria (keyword, industry, province and city) and passes them to
 * ExpandContactsActivity. Tapping a selector records its kind in mType and fetches the options
 * with a signed timestamp request. On success the names are copied into a string list and shown in
 * a BottomDialogFragment. The dialog reports the chosen index to onItemSelected, which uses mType
 * to decide which id and label to store, so mType must match the dialog that is currently open.
 * The city request is built from mProvinceId, so a province is expected to be chosen before a
 * city.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.contacts.activity.ExpandContactsActivity;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.BottomDialogFragment;
import com.velnono.intelligencenewmedia.ui.contacts.model.CityModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.IndustryModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.ProvinceModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class FindPeopleActivity extends BaseActivity implements BottomDialogFragment.OnSelectedListener {

    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;

    private String mToken;
    private String mUId;
    /**
     * Server records paired with a name list filled in the same loop, so index i of each list
     * refers to the same entry; the dialog's index is used to read both.
     */
    private List<IndustryModel.CatInfoBean> mIndustryData;
    private List<String> mIndustryList = new ArrayList<>();

    private List<ProvinceModel.ProvinceListBean> mProvinceData;
    private List<String> mProvinceList = new ArrayList<>();

    private List<CityModel.ProvinceListBean> mCityData;
    private List<String> mCityList = new ArrayList<>();

    private String mProvinceId;
    private String mCityId;
    /**
     * Which dialog was opened last: 0 for industry, 1 for province, 2 for city. onItemSelected
     * reads it to route the selection.
     */
    private int mType;
    private String mIndustryId;

    @Override
    protected int getMainView() {
        return R.layout.activity_find_people;
    }

    @Override
    protected void init() {
        super.init();

        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_industry, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_industry:
                // mType is set before the request starts, because the dialog, and then the
                // selection that reads mType, appears only after the response arrives.
                mType = 0;
                getIndustry();
                break;
            case R.id.tv_province:
                mType = 1;
                getProvinceData();
                break;
            case R.id.tv_city:
                mType = 2;
                // Uses the province id stored by an earlier province pick; the city row is only
                // revealed by that pick.
                getCityData(mProvinceId);
                break;
            case R.id.btn_save:
                String keyword = mEtKeyword.getText().toString().trim();
                // The receiver gets a three-slot list in fixed order, with industry at 0, province
                // at 1 and city at 2. Any criterion the user skipped stays null in its slot, so
                // the positions never shift.
                ArrayList<String> id = new ArrayList<>();
                id.add(0, mIndustryId);
                id.add(1, mProvinceId);
                id.add(2, mCityId);

                startActivity(new Intent(mContext, ExpandContactsActivity.class)
                        .putExtra("id", id)
                        .putExtra("keyword", keyword)
                );
                break;
        }
    }

    private void getIndustry() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signData = new ArrayList<>();
        // The sign input is the timestamp parameter followed directly by the key string; the same
        // timestamp is sent as a parameter so the two agree.
        signData.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        String sign = GetSignUtil.getSign(signData);

        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=get_project_cat")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<IndustryModel>>() {
                    @Override
                    public void onSuccess(ApiResult<IndustryModel> data) {
                        KLog.e(data);
                        // The industry response is accepted whenever its category list is present,
                        // without the code check that the province and city requests make.
                        if (data.getData().getCatInfo() != null) {
                            mIndustryData = data.getData().getCatInfo();
                            // Clearing before refilling keeps the name list aligned with
                            // mIndustryData; for example, fetching 5 categories twice leaves 5
                            // names rather than 10.
                            mIndustryList.clear();
                            for (int i = 0; i < mIndustryData.size(); i++) {
                                mIndustryList.add(mIndustryData.get(i).getCatname());
                            }

                            // The dialog opens only when data arrived. A failed request is logged
                            // and nothing is shown, and mType keeps the value set by the tap.
                            showIndustryDialog();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    private void getProvinceData() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signData = new ArrayList<>();
        signData.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        String sign = GetSignUtil.getSign(signData);

        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=province")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProvinceModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProvinceModel> data) {
                        KLog.e(data);
                        // A response with a nonzero code, or without a list, leaves the previous
                        // province lists and id untouched and opens no dialog.
                        if (data.getCode() == 0) {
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

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    private void getCityData(String pid) {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signData = new ArrayList<>();
        // The pid entry is placed before the timestamp entry, in the same order the parameters are
        // sent.
        signData.add("pid=" + pid);
        signData.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        String sign = GetSignUtil.getSign(signData);

        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=city")
                .addParam("pid", pid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CityModel>>() {
                    @Override
                    public void onSuccess(ApiResult<CityModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // The city response reuses the provinceList field name, and its
                            // entries carry regionid and regionname like the province ones.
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

    private void showIndustryDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
        // The dialog receives the activity's own name list, which is cleared and refilled on the
        // next fetch of the same kind.
        bottomDialogFragment.setData(mIndustryList);
        bottomDialogFragment.show(fm, "industry_dialog");
        // The activity is registered as the listener, so every dialog, whatever its kind, reports
        // to onItemSelected and is told apart only by mType.
        bottomDialogFragment.setListener(this);
    }

    private void showProviceDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
        bottomDialogFragment.setData(mProvinceList);
        bottomDialogFragment.show(fm, "provice_dialog");
        bottomDialogFragment.setListener(this);
    }

    private void showCityDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
        bottomDialogFragment.setData(mCityList);
        bottomDialogFragment.show(fm, "city_dialog");
        bottomDialogFragment.setListener(this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        if (mType == 1) {
            // The index maps into both mProvinceData and mProvinceList because they were filled
            // together in one loop.
            mProvinceId = mProvinceData.get(wheelViewIndex).getRegionid();
            mTvProvince.setText(mProvinceList.get(wheelViewIndex));

            // The city row appears only after a province has been chosen, because the city request
            // needs its id. The earlier city may belong to another province, so it is dropped.
            mCityId = null;
            mTvCity.setText("选择城市");
            mTvCity.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            // This index is valid only against the city list from the most recent city request,
            // which is the one the open dialog shows.
            mCityId = mCityData.get(wheelViewIndex).getRegionid();
            mTvCity.setText(mCityList.get(wheelViewIndex));
        } else {
            // Reached for mType 0, set by the industry row; any other value besides 1 and 2 would
            // also land here.
            mIndustryId = mIndustryData.get(wheelViewIndex).getCatid();
            mTvIndustry.setText(mIndustryList.get(wheelViewIndex));
        }

    }
}
