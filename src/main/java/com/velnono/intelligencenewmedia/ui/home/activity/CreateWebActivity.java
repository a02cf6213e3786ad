/*
 * Hub screen for company website settings: each tapped row opens the matching editor screen, and
 * the music row shows the current background music fetched from the server. The uid and token are
 * read from shared preferences once in init, and getMusic reuses them for every request. Because
 * getMusic runs from onResume, coming back from the music editor refreshes the row with the
 * server's latest value.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.model.MusicModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.SuperTextView.SuperTextView;
import com.socks.library.KLog;

import java.util.ArrayList;

public class CreateWebActivity extends BaseTitleBarActivity {

    @BindView(R.id.stv_music)
    SuperTextView mStvMusic;
    /**
     * Session token read in init; when none is stored it is the empty string, and that empty value
     * is still signed and posted.
     */
    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_create_web;
    }

    @Override
    protected void init() {
        setCenterTitle("公司信息");

        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
    }

    /**
     * Fetching here rather than in init lets the music label show a choice just made in the
     * background-music screen as soon as the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMusic();
    }

    @OnClick({R.id.stv_information, R.id.stv_logo, R.id.stv_style, R.id.stv_video, R.id.stv_music, R.id.stv_address, R.id.stv_creat, R.id.stv_web})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.stv_information:
                intent = new Intent(mContext, CompanyInformationActivity.class);
                break;
            case R.id.stv_logo:
                intent = new Intent(mContext, LogoIntroActivity.class);
                break;
            case R.id.stv_style:
                intent = new Intent(mContext, CompanyStyleActivity.class);
                break;
            case R.id.stv_video:
                intent = new Intent(mContext, CompanyVideoActivity.class);
                break;
            case R.id.stv_music:
                intent = new Intent(mContext, CompanyBackgroundMusicActivity.class);
                break;
            case R.id.stv_address:
                intent = new Intent(mContext, CompanyAddressActivity.class);
                break;
            case R.id.stv_creat:
                intent = new Intent(mContext, CreateProductActivity.class);
                break;
            case R.id.stv_web:
                intent = new Intent(mContext, CompanyOfficialWebsiteActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        // Only the website entry finishes this hub after launching, so pressing back from the
        // official website screen does not return here; every other entry leaves this screen on
        // the back stack.
        if (view.getId() == R.id.stv_web) {
            finish();
        }
    }

    private void getMusic() {
        String timeStamp = TimeUtil.timeStamp();

        // The signed list holds uid, token and timestamp in that order, and the timestamp entry
        // gets a fixed digit suffix that the posted timestamp field lacks, e.g. "1700" is signed
        // as "170013000000000" but posted as "1700".
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        list.add("timestamp=" + timeStamp + "13000000000");
        String sign = GetSignUtil.getSign(list);

        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=is_music")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<MusicModel>>() {
                    @Override
                    public void onSuccess(ApiResult<MusicModel> data) {
                        KLog.e(data);
                        // Only code 0 updates the label; other codes and onFail leave the row's
                        // current text. An empty or null is_music is shown as no music chosen.
                        if(data.getCode() == 0){
                            if(TextUtils.isEmpty(data.getData().getIs_music())){
                                mStvMusic.setRightString("未选择背景音乐");
                            }else{
                                mStvMusic.setRightString(data.getData().getIs_music());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
