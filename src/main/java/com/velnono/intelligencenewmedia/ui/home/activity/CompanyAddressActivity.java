/*
 * Lets the user set the company address from the device's position. init starts a Baidu location
 * client and map. The nested listener fills the latitude, longitude, province, city and district
 * fields from each fix and shows them, and the save click sends those fields with the street text
 * in a signed POST. The location fields are shared state: the listener writes them and
 * setCompanyAddress reads them, so a save before the first fix sends 0.0 coordinates and null
 * region names. onDestroy stops the client and nulls the map view, which the listener checks so it
 * ignores late fixes.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * description：公司地址
 */

public class CompanyAddressActivity extends BaseTitleBarActivity {

    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    private String mToken;
    private String mUId;
    /**
     * Both start at 0.0 and keep that value until the listener receives its first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    /**
     * Province, city and area hold the latest fix's names and are null until the first fix
     * arrives.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mStreet;
    @BindView(R.id.bmapView)
    MapView mBmapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    /**
     * Nothing in the shown code changes this, so every location marker is drawn with direction 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Cleared after the first fix; it gates the one-time street prefill and the map centring.
     */
    boolean isFirstLoc = true;

    @Override
    protected int getMainView() {
        return R.layout.activity_company_address;
    }

    @Override
    protected void init() {
        setCenterTitle("公司地址");
        // Token and uid default to empty strings when absent, and are signed and sent unchanged.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        //获取地图管理
        mBaiduMap = mBmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); // 需要地址信息
        option.setOpenGps(true); // 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度
        option.setCoorType("gcj02"); // 设置坐标类型
        // 1000 ms asks for a fresh fix every second, so the listener keeps overwriting the fields
        // until onDestroy stops the client; the street text is filled from the first fix only.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // The listener was registered before start, so the first delivered fix already reaches it.
        mLocClient.start();
    }

    @OnClick({2131755287, 2131755289, 2131755292})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                String street = mEtAddress.getText().toString();
                // The request sends the street as the user left it in the box.
                if (TextUtils.isEmpty(street)) {
                    ToastUtil.showShortToast("所在街道不能为空");
                    return;
                }
                mStreet = street;
                setCompanyAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 提交公司地址
     */
    private void setCompanyAddress() {
        // The timestamp is read once here because the signed text and the sent parameter must
        // carry the same value.
        String timestampMsg = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // Concatenating a double gives the same text as String.valueOf below, e.g. 0.0 becomes
        // longitude=0.0 in both, so the signed and sent values match.
        signList.add("longitude=" + mCurrentLon);
        signList.add("latitude=" + mCurrentLat);
        signList.add("province=" + mProvince);
        signList.add("city=" + mCity);
        signList.add("area=" + mArea);
        signList.add("street=" + mStreet);
        // The suffix goes only into this signed entry, never into the timestamp parameter sent
        // below.
        signList.add("timestamp=" + timestampMsg + "YOUR_SIGN_KEY");
        //获取签名
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=video")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("longitude", String.valueOf(mCurrentLon))
                .addParam("latitude", String.valueOf(mCurrentLat))
                .addParam("province", mProvince)
                .addParam("city", mCity)
                .addParam("area", mArea)
                .addParam("street", mStreet)
                .addParam("timestamp", timestampMsg)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ResultModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ResultModel> data) {
                        KLog.e(data);
                        ToastUtil.showShortToast(data.getMsg());
                        // The server message is toasted on every reply; only code 0 closes the
                        // screen, and any other code leaves the form open for another try.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, so the user sees no message and the screen
                        // stays open.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    @Override
    protected void onPause() {
        // The MapView is paused and resumed together with the activity, before the superclass
        // callbacks run.
        mBmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mBmapView.onDestroy();
        // The listener checks for this null, so a fix delivered after destruction is dropped
        // instead of touching a destroyed view.
        mBmapView = null;
        super.onDestroy();
    }

    /**
     * description:定位
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix overwrites the area label; the street box is filled from the first fix only, so
         * a street typed by the user stays.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mBmapView == null)
                return;

            // These are overwritten on every fix, so a save sends the most recent position rather
            // than the first.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            mProvince = location.getProvince();
            mCity = location.getCity();
            mArea = location.getDistrict();

            int code = location.getLocType();
            KLog.e("code:" + code);
            KLog.e("mCurrentLat:" + mCurrentLat);
            KLog.e("mCurrentLon:" + mCurrentLon);
            KLog.e("mCurrentAccracy:" + mCurrentAccracy);
            KLog.e("mProvince:" + mProvince);
            KLog.e("mCity:" + mCity);
            KLog.e("mArea:" + mArea);

            // The three names are joined with no separator, and a null part shows as the text
            // null.
            mTvArea.setText(mProvince + mCity + mArea);

            // This is updated on every fix even after the box is filled, but onClick replaces it
            // with the box text before sending.
            mStreet = location.getStreet();
            if (isFirstLoc) {
                mEtAddress.setText(mStreet);
            }

            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            // The map is centred once, at zoom 18, on the first fix; later fixes only move the
            // marker, so the user's own panning is kept.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
