/*
 * Shows the user's profile page: it loads the saved head image into a circular view and sends each
 * tapped entry to its own screen. init reads the head image URL from the preference store. onClick
 * maps each bound view id to an activity. The logout entry first blanks the stored session values
 * and finishes the host activity, then opens the login screen.
 */
package com.velnono.intelligencenewmedia.ui.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.activity.AdBrowseCountActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.GreetingCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InstructionsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyArticleActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ServiceUpgradeActivity;
import com.velnono.intelligencenewmedia.ui.main.activity.LoginActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.ExchangeMessagesActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.PromotionSettingActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MineFragment extends BaseFragment {

    /**
     * Head image view; its bitmap is set once in init from the stored "headIcon" URL.
     */
    @BindView(R.id.iv_fragment_mine_head_img)
    ImageView iv_img;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // An empty string is passed when no "headIcon" is stored. The same error image is given
        // for both the placeholder and the failure image, and CropCircleTransformation crops the
        // loaded bitmap to a circle.
        LoaderManager.getLoader().loadNet(iv_img,
                SPUtils.getString(mContext,"headIcon",""),
                new ILoader.Options(R.mipmap.ic_prompt_error,
                        R.mipmap.ic_prompt_error,
                        new CropCircleTransformation()));
    }


    /**
     * Every id listed here has a matching case below, so intent is set before startActivity runs.
     * An id added here without a case would reach startActivity with intent still null.
     */
    @OnClick({R.id.tv_fragment_mine_updata, R.id.tv_fragment_mine_ad_browsing, R.id.tv_fragment_mine_my_article, R.id.tv_fragment_mine_lgout, R.id.tv_fragment_mine_greet_card, R.id.tv_fragment_mine_message, R.id.tv_fragment_mine_help, R.id.tv_fragment_mine_promotion})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_fragment_mine_updata://升级服务界面
                intent = new Intent(mContext, ServiceUpgradeActivity.class);
                break;
            case R.id.tv_fragment_mine_promotion://推广设置
                intent = new Intent(mContext, PromotionSettingActivity.class);
                break;
            case R.id.tv_fragment_mine_ad_browsing://广告浏览量
                intent = new Intent(mContext, AdBrowseCountActivity.class);
                break;
            case R.id.tv_fragment_mine_my_article://我的文章
                intent = new Intent(mContext, MyArticleActivity.class);
                break;
            case R.id.tv_fragment_mine_greet_card://贺卡功能
                intent = new Intent(mContext, GreetingCardActivity.class);
                break;
            case R.id.tv_fragment_mine_message://消息
                intent=new Intent(mContext, ExchangeMessagesActivity.class);
                break;
            case R.id.tv_fragment_mine_help://使用说明界面
                intent = new Intent(mContext, InstructionsActivity.class);
                break;

            case R.id.tv_fragment_mine_lgout://退出登录界面返回到登录界面
                     // Logout blanks the login flag and the uid, nickname, headIcon and token
                     // entries. The article screens in this document read uid and token from the
                     // same store to build their signed requests, so those requests carry empty
                     // values after this.
                     SPUtils.putBoolean(mContext, "isLogin", false);
                     SPUtils.putString(mContext, "uid", "");
                     SPUtils.putString(mContext, "nickname", "");
                     SPUtils.putString(mContext, "headIcon", "");
                     SPUtils.putString(mContext, "token", "");
                    intent = new Intent(mContext, LoginActivity.class);
                    // Finishing the host activity takes it off the back stack, so pressing Back on
                    // the login screen does not return to this page.
                    getActivity().finish();
                break;
        }
        startActivity(intent);
    }
}
