/*
 * Lets the user pick an industry, a province and a city from bottom wheel dialogs, then opens
 * ExpandContactsActivity with the chosen ids and a typed keyword. Each selector tap sets mType,
 * fetches its options with a signed POST, rebuilds a name list position for position from the
 * fetched entries and shows a BottomDialogFragment over that list. Confirming in the dialog calls
 * back onItemSelected, which uses mType to decide which entry list the returned index refers to.
 * City options are fetched for the current mProvinceId, so a province pick has to come first for a
 * city list tied to a province.
 */
package com.velnono.intelligencenewmedia.ui.contacts.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.contacts.activity.ExpandContactsActivity;
import com.velnono.intelligencenewmedia.ui.contacts.model.CityModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.IndustryModel;
import com.velnono.intelligencenewmedia.ui.contacts.model.ProvinceModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 */
public class ContactsFragment extends BaseFragment implements BottomDialogFragment.OnSelectedListener {
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    private String mUId;
    private String mToken;
    /**
     * Names shown in the industry wheel, kept at the same positions as mIndustryData so a wheel
     * index maps straight to an entry.
     */
    private List<String> mIndustryList = new ArrayList<>();
    private List<IndustryModel.CatInfoBean> mIndustryData;
    private List<String> mProvinceList = new ArrayList<>();
    private List<ProvinceModel.ProvinceListBean> mProvinceData;
    private List<String> mCityList = new ArrayList<>();
    private List<CityModel.ProvinceListBean> mCityData;
    /**
     * Which list the next wheel pick belongs to: 0 industry, 1 province, 2 city. Set on the tap,
     * before the request is sent, and read when the dialog reports a pick.
     */
    private int mType;
    /**
     * Picked ids, each null until its dialog is confirmed; the save button sends them as they
     * stand.
     */
    private String mIndustryId;
    private String mProvinceId;
    private String mCityId;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void init() {
        // Reads the saved token and uid from preferences, falling back to an empty string when
        // none is stored.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
    }

    @OnClick({R.id.tv_industry, R.id.tv_province, R.id.tv_city, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                mType = 1;
                getProvinceData();
                break;
            case R.id.tv_city:
                mType = 2;
                // Uses mProvinceId as it stands. Before any province is picked it is null: the
                // signed text holds "pid=null" and no pid parameter is sent.
                getCityData(mProvinceId);
                break;
            case R.id.btn_save: {
                // The keyword is trimmed, so input of only spaces is sent as an empty string.
                String keyword = mEtKeyword.getText().toString().trim();

                // The three ids travel as one list in fixed order: industry, province, city. Any
                // not yet picked stays null in its slot, e.g. only a province picked gives [null,
                // provinceId, null].
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(0, mIndustryId);
                arrayList.add(1, mProvinceId);
                arrayList.add(2, mCityId);


                startActivity(new Intent(mContext, ExpandContactsActivity.class)
                        .putExtra("id",arrayList )
                        .putExtra("keyword",keyword));
                break;
            }
            case R.id.tv_industry:
                mType = 0;
                getIndustry();
                break;
            default:
                break;
        }
    }


    private void getIndustry() {
        // The sign covers a single entry made from the timestamp plus a fixed suffix, and the same
        // timestamp is sent next to the sign so the request carries the value that was signed.
        String timeStamp = TimeUtil.timeStamp();
        ArrayList<String> strings = new ArrayList<>();
        strings.add("timestamp=" + timeStamp + "YOUR_SIGN_SECRET");
        String mSign = GetSignUtil.getSign(strings);

        PostRequest request = ViseHttp.POST("index.php?m=AppMobile&c=Index&a=get_project_cat")
                .addParam("timestamp", timeStamp)
                .addParam("sign", mSign);
        request.request(new ACallback<ApiResult<IndustryModel>>() {
            @Override
            public void onSuccess(ApiResult<IndustryModel> data) {
                KLog.e(data);
                // Unlike the province and city responses, the result code is not checked here; a
                // non-null catInfo list alone is enough to rebuild the names and show the dialog.
                if (data.getData().getCatInfo() != null) {
                    mIndustryData = data.getData().getCatInfo();
                    // Cleared before refilling so names from an earlier fetch don't linger; the
                    // dialog is handed this same list object, not a copy.
                    mIndustryList.clear();
                    for (int i = 0; i < mIndustryData.size(); i++) {
                        mIndustryList.add(mIndustryData.get(i).getCatname());
                    }
                    showIndustryDialog();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /**
     * 获取省份
     */
    private void getProvinceData() {
        String timeStamp = TimeUtil.timeStamp();
        ArrayList<String> strings = new ArrayList<>();
        strings.add("timestamp=" + timeStamp + "YOUR_SIGN_SECRET");
        String mSign = GetSignUtil.getSign(strings);
        PostRequest request = ViseHttp.POST("index.php?m=AppMobile&c=Index&a=province")
                .addParam("timestamp", timeStamp)
                .addParam("sign", mSign);
        request.request(new ACallback<ApiResult<ProvinceModel>>() {
            @Override
            public void onSuccess(ApiResult<ProvinceModel> data) {
                KLog.e(data);
                // Only code 0 with a non-null list opens the dialog; any other code, or a failed
                // request, only logs, so no dialog appears and the previous pick stays.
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

    /**
     * 获取市
     */
    private void getCityData(String id) {

        String timeStamp = TimeUtil.timeStamp();
        ArrayList<String> strings = new ArrayList<>();
        // The pid entry goes in before the timestamp entry, so the signed list is [pid=...,
        // timestamp=...suffix].
        strings.add("pid=" + id);
        strings.add("timestamp=" + timeStamp + "YOUR_SIGN_SECRET");
        String mSign = GetSignUtil.getSign(strings);


        PostRequest request = ViseHttp.POST("index.php?m=AppMobile&c=Index&a=city")
                .addParam("pid", id)
                .addParam("timestamp", timeStamp)
                .addParam("sign", mSign);
        request.request(new ACallback<ApiResult<CityModel>>() {
            @Override
            public void onSuccess(ApiResult<CityModel> data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // The city entries arrive under the provinceList field of CityModel.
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
        // Each call builds a new dialog over the shared name list. The listener is only read when
        // confirm is clicked, so setting it right after show still reaches that click.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mIndustryList);
        dialog.show(fm, "industry_dialog");
        dialog.setListener(this);
    }

    private void showProviceDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mProvinceList);
        dialog.show(fm, "provice_dialog");
        dialog.setListener(this);
    }

    private void showCityDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setData(mCityList);
        dialog.show(fm, "city_dialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int wheelViewIndex) {
        // mType still holds the value from the tap that opened the dialog; any value other than 1
        // or 2 is handled as an industry pick. Example: tap province, confirm index 2, and
        // mProvinceId becomes the regionid of mProvinceData.get(2) while the label shows
        // mProvinceList.get(2). The dialog reports index 0 unless its wheel reported another
        // selection.
        if (mType == 1) {
            mProvinceId = mProvinceData.get(wheelViewIndex).getRegionid();
            mTvProvince.setText(mProvinceList.get(wheelViewIndex));
            // The city field becomes visible only after a province is chosen. Picking a new
            // province clears the city of the one before.
            mCityId = null;
            mTvCity.setText("");
            mTvCity.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            // The index refers to the city list from the most recent city fetch, the same list the
            // dialog was built over.
            mCityId = mCityData.get(wheelViewIndex).getRegionid();
            mTvCity.setText(mCityList.get(wheelViewIndex));
        } else {
            // Reached for mType 0, set by the industry tap.
            mIndustryId = mIndustryData.get(wheelViewIndex).getCatid();
            mTvIndustry.setText(mIndustryList.get(wheelViewIndex));
        }
    }
}
