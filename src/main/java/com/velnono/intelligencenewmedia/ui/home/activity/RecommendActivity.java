/*
 * Shows a referral card built from values saved in SharedPreferences: a fixed background image,
 * the stored avatar cropped to a circle, a greeting that includes the stored nickname, and a QR
 * code image requested for the stored uid. Everything is loaded once in init, so the card shows
 * whatever was last saved under those keys.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.widget.BubbleRelativeLayout;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RecommendActivity extends BaseTitleBarActivity {

    @BindView(R.id.iv_background)
    ImageView mIvBackground;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.brl_bg)
    BubbleRelativeLayout mBrlBg;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;

    private String mToken;
    private String mUId;

    @Override
    protected int getMainView() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void init() {
        setCenterTitle("推荐");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");

        String url = "http://app.example/resource2/namecard/recommend/images/background_1.jpg";
        LoaderManager.getLoader().loadNet(mIvBackground, url);

        String avatar = SPUtils.getString(mContext, "headIcon", "");
        // The same error icon is passed for both image states that Options takes, and
        // CropCircleTransformation renders the avatar as a circle.
        LoaderManager.getLoader().loadNet(mIvAvatar, avatar, new ILoader.Options(R.mipmap.ic_prompt_error, R.mipmap.ic_prompt_error, new CropCircleTransformation()));

        String nickName = SPUtils.getString(mContext, "nickname", "");
        // recommend_text is a format string whose placeholder receives the nickname. Html.fromHtml
        // then turns markup in the text into styled spans. An empty stored nickname fills the
        // placeholder with nothing.
        mTvContent.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.recommend_text), nickName)));

        // The stored uid is appended as the userid query value, so an empty uid sends an empty
        // value.
        String qrCodeUrl = "http://app.example/index.php?m=App&c=qrcode&a=namecard&userid=" + mUId;
        LoaderManager.getLoader().loadNet(mIvQrCode,qrCodeUrl);
    }
}
