/*
 * Lets the user pick an industry, a province and a city from bottom wheel dialogs, then opens a
 * contacts search with those choices and a keyword. Each picker click records in mType which list
 * is in play and posts a signed request. The reply fills a model list and a parallel list of
 * labels, and a new BottomDialogFragment shows the labels. The chosen position comes back through
 * onItemSelected, which uses mType to take the id from the matching model list and the text from
 * the label list. A city lookup posts the last picked province id as its pid.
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
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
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

//找人脉
public class ContactsActivity extends BaseTitleBarActivity implements BottomDialogFragment.OnSelectedListener{

    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    private String mToken;
    private String mUId;
    /**
     * Model lists from the last successful reply; each position matches the same position in its
     * label list below, because the labels are built from them in order.
     */
    private List<IndustryModel.CatInfoBean> mIndustryData;
    private List<ProvinceModel.ProvinceListBean> mProvinceData;
    private List<CityModel.ProvinceListBean> mCityData;
    private List<String> mIndustryList = new ArrayList<>();
    private List<String> mProvinceList = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();
    /**
     * Chosen ids, null until picked, and passed to the search as they stand.
     */
    private String mIndustryId;
    private String mProvinceId;
    private String mCityId;
    /**
     * 0 for industry, 1 for province, 2 for city; it is set on click and read later when a dialog
     * reports a selection.
     */
    private int mType;

    @Override
    protected int getMainView() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void init() {
        setCenterTitle("找人脉");
        // Read once; empty strings when nothing is stored.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
    }

    @OnClick({R.id.tv_industry, R.id.tv_province, R.id.tv_city, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_industry:
                mType = 0;
                getIndustry();
                break;
            case R.id.tv_province:
                mType = 1;
                getProvinceData();
                break;
            case R.id.tv_city:
                mType = 2;
                // Sends the province id chosen last; picking a new province clears the city choice
                // in onItemSelected.
                getCityData(mProvinceId);
                break;
            case R.id.btn_save://搜索
                // The keyword is trimmed and may be empty; it is passed on either way.
                String keyword = mEtKeyword.getText().toString().trim();
                ArrayList<String> strings = new ArrayList<>();
                // The list always has three slots in the fixed order industry, province, city, and
                // a slot holds null when that choice was never made, e.g. only a province picked
                // gives [null, provinceId, null].
                strings.add(0,mIndustryId);
                strings.add(1,mProvinceId);
                strings.add(2,mCityId);
                startActivity(new Intent(mContext, ExpandContactsActivity.class)
                .putExtra("id",strings)
                .putExtra("keyword",keyword));
                break;
        }
    }


    private void getIndustry() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        // The industry and province requests take no user values, so the timestamp entry with its
        // constant suffix is the only thing signed.
        signList.add("timestamp=" + timestamp + "SIGN_SECRET_PLACEHOLDER");

        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=get_project_cat")
                .addParam("timestamp",timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<IndustryModel>>() {
                    @Override
                    public void onSuccess(ApiResult<IndustryModel> data) {
                        KLog.e(data);
                        // Like the province and city calls, the code is checked before the data
                        // is read: a failure comes with no data.
                        if (data.getCode() == 0 && data.getData().getCatInfo() != null) {
                            mIndustryData = data.getData().getCatInfo();
                            // keep the labels in step with the loaded data
                            mIndustryList.clear();
                            // Labels are added in the same order as the models, so a wheel index
                            // picks the same item in both lists.
                            for (int i = 0; i < mIndustryData.size(); i++) {
                                mIndustryList.add(mIndustryData.get(i).getCatname());
                            }
                            showIndustryDialog();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure nothing opens and nothing is shown to the user.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }

    private void getProvinceData() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("timestamp=" + timestamp + "SIGN_SECRET_PLACEHOLDER");

        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=province")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProvinceModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProvinceModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0 && data.getData().getProvinceList() != null) {
                            mProvinceData = data.getData().getProvinceList();
                            mProvinceList.clear();
                            for (int i = 0; i < mProvinceData.size(); i++) {
                                mProvinceList.add(mProvinceData.get(i).getRegionname());
                            }
                            showProviceDialog();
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
        ArrayList<String> signList = new ArrayList<>();
        // The province id is signed as well as posted, so the signature depends on the chosen
        // province.
        signList.add("pid=" + pid);
        signList.add("timestamp=" + timestamp + "SIGN_SECRET_PLACEHOLDER");

        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=city")
                .addParam("pid", pid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CityModel>>() {
                    @Override
                    public void onSuccess(ApiResult<CityModel> data) {
                        KLog.e(data);
                        if(data.getCode()==0&&data.getData().getProvinceList()!=null){
                            mCityData = data.getData().getProvinceList();
                            mCityList.clear();
                            for(int i=0;i<mCityData.size();i++){
                                mCityList.add(mCityData.get(i).getRegionname());
                            }
                            showCityDialog();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }

    /**
     * Each call builds a new dialog with its own tag, and registers this activity as its listener
     * so a selection returns through onItemSelected.
     */
    private void showIndustryDialog() {
        FragmentManager fm =getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mIndustryList);
        dialog.show(fm,"industry_dialog");
        dialog.setListener(this);
    }

    private void showProviceDialog() {
        FragmentManager fm =getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mProvinceList);
        dialog.show(fm,"provice_dialog");
        dialog.setListener(this);
    }

    private void showCityDialog() {
        FragmentManager fm =getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mCityList);
        dialog.show(fm,"city_dialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        if(mType==1){
            mProvinceId = mProvinceData.get(wheelViewIndex).getRegionid();
            mTvProvince.setText(mProvinceList.get(wheelViewIndex));
            // Picking a province shows the city view and drops the earlier city, which may belong
            // to another province.
            mCityId = null;
            mTvCity.setText("选择城市");
            mTvCity.setVisibility(View.VISIBLE);
        }else if(mType == 2){
            // The city lists come from the reply for the province id last sent.
            mCityId = mCityData.get(wheelViewIndex).getRegionid();
            mTvCity.setText(mCityList.get(wheelViewIndex));
        }else{
            mIndustryId = mIndustryData.get(wheelViewIndex).getCatid();
            mTvIndustry.setText(mIndustryList.get(wheelViewIndex));
        }
    }
}
