/*
 * Newer home screen with an image banner and a set of entry tiles. init reads token and uid from
 * SPUtils and wires the banner so each shown slide loads its image from the path at that position
 * of mList. It then requests the slide list once; a successful, non-empty response replaces mList
 * and hands it to the banner. onResume rereads the finance login flag on every resume. onClick
 * uses that flag to send three finance tiles to either the finance main screen or its login
 * screen, while every other tile maps to one fixed activity.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.home.creditrepay.CreditRepaySystemActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceLoginActivity;
import com.velnono.intelligencenewmedia.ui.finance.main.activity.FinanceMainActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AdvertisingActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateWebActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditVideoTypeActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.FindProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.GreetingCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InstructionsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InvitationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PersonalityBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PosterTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PublicProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ServiceUpgradeActivity;
import com.velnono.intelligencenewmedia.ui.home.model.HomePageBannerData;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.RecyclerViewBanner;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class NewHomeFragment extends BaseFragment {

    @BindView(R.id.rv_banner)
    RecyclerViewBanner mRvBanner;

    /**
     * Slide image paths in server order; the banner's position i is looked up here, so this must
     * hold the same list the banner was given.
     */
    private List<String> mList = new ArrayList<>();
    private String       mToken;
    private String       mUId;
    /**
     * Finance login flag, refreshed in onResume so a login finished on another screen is seen when
     * this fragment returns.
     */
    private boolean      mIsLogin;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void init() {
        // These values are read only here, so the banner request signs with whatever was stored
        // when the view was set up.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mRvBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(int position, AppCompatImageView bannerView) {
                // Builds the image address by appending the slide path to a fixed host prefix, so
                // switching to position 1 loads the path at mList index 1. The same default mipmap
                // is passed for both image slots of the options.
                LoaderManager.getLoader().loadNet(bannerView, "http://media.example/" + mList.get(position), new ILoader
                        .Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));
            }
        });
        mRvBanner.setIndicatorInterval(5000);
        // Banner taps reach this listener, which takes no action.
        mRvBanner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
        // The slide list is requested only once, from init, unlike the login flag, which is
        // refreshed on each resume.
        getBannerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsLogin = SPUtils.getBoolean(mContext, "finance_islogin", false);
    }

    @OnClick({R.id.tv_invitation, R.id.tv_greeting_card, R.id.tv_find_project, R.id.tv_public_project, R.id
            .tv_instructions, R.id.tv_service_upgrade, R.id.fl_collection, R.id.fl_repayment, R.id.fl_apply_for, R.id
            .fl_loans, R.id.iv_create_web, R.id.iv_video_edit, R.id.iv_ad_setting, R.id.iv_cardcase, R.id
            .iv_template})
    public void onClick(View view) {
        // Each case only picks the Intent; the single startActivity after the switch launches it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_invitation:
                intent = new Intent(mContext, InvitationActivity.class);
                break;
            case R.id.tv_greeting_card:
                intent = new Intent(mContext, GreetingCardActivity.class);
                break;
            case R.id.tv_find_project:
                intent = new Intent(mContext, FindProjectActivity.class);
                break;
            case R.id.tv_public_project:
                intent = new Intent(mContext, PublicProjectActivity.class);
                break;
            case R.id.tv_instructions:
                intent = new Intent(mContext, InstructionsActivity.class);
                break;
            case R.id.tv_service_upgrade:
                intent = new Intent(mContext, ServiceUpgradeActivity.class);
                break;
            // fl_collection, fl_apply_for and fl_loans share one rule: when finance_islogin is
            // true they open FinanceMainActivity, otherwise FinanceLoginActivity.
            case R.id.fl_collection:
                if (mIsLogin) {
                    intent = new Intent(mContext, FinanceMainActivity.class);
                } else {
                    intent = new Intent(mContext, FinanceLoginActivity.class);
                }
                break;
            // Repayment goes straight to its activity without checking the login flag.
            case R.id.fl_repayment:
                intent = new Intent(mContext, CreditRepaySystemActivity.class);
                break;
            case R.id.fl_apply_for:
                if (mIsLogin) {
                    intent = new Intent(mContext, FinanceMainActivity.class);
                } else {
                    intent = new Intent(mContext, FinanceLoginActivity.class);
                }
                break;
            case R.id.fl_loans:
                if (mIsLogin) {
                    intent = new Intent(mContext, FinanceMainActivity.class);
                } else {
                    intent = new Intent(mContext, FinanceLoginActivity.class);
                }
                break;
            case R.id.iv_create_web:
                intent = new Intent(mContext, CreateWebActivity.class);
                break;
            case R.id.iv_video_edit:
                intent = new Intent(mContext, EditVideoTypeActivity.class);
                break;
            case R.id.iv_ad_setting:
                intent = new Intent(mContext, AdvertisingActivity.class);
                break;
            case R.id.iv_cardcase:
                intent = new Intent(mContext, PersonalityBusinessCardActivity.class);
                break;
            case R.id.iv_template:
                intent = new Intent(mContext, PosterTemplateActivity.class);
                break;
        }
        startActivity(intent);
    }

    private void getBannerData() {
        //生成当前时间戳
        String timestamp = TimeUtil.timeStamp();
        // The signature input is built from name=value entries, with a fixed string suffix after
        // the timestamp entry only, while the bare timestamp is what gets posted.
        ArrayList<String> strList = new ArrayList<>();
        strList.add("uid=" + mUId);
        strList.add("token=" + mToken);
        strList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(strList);
        PostRequest post = ViseHttp.POST("index.php?m=AppMobile&c=company&a=slide_list")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        post.request(new ACallback<HomePageBannerData>() {
            @Override
            public void onSuccess(HomePageBannerData data) {
                KLog.e(new Gson().toJson(data));
                // A non-zero code or an empty result list leaves mList and the banner unchanged,
                // so the last loaded slides stay in place.
                if (data.getCode() == 0) {
                    if (data.getResult().size() > 0) {
                        // mList is cleared and refilled in result order before being passed on;
                        // for example, results with slides s0 and s1 give mList [s0, s1] and a
                        // two-slide banner.
                        mList.clear();
                        for (int i = 0; i < data.getResult().size(); i++) {
                            mList.add(data.getResult().get(i).getSlide());
                        }
                        mRvBanner.setRvBannerData(mList);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Failures are only logged; the banner keeps any slides it already has.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }
}
