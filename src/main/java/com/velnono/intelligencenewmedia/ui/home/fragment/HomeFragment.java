/*
 * Home screen that shows the signed-in user's cached profile, keeps a scrolling notice marquee
 * filled from the server, and opens one screen for each tapped tile. init reads token, uid, avatar
 * and nickname from SPUtils and fills the header. onResume then calls getData on every resume, so
 * the marquee is fetched again each time the user comes back. A successful response is kept in
 * mData and its note titles are copied in order into mList. setView turns each title into a
 * marquee row, so row position i maps to note i when a row is tapped. onClick only starts
 * activities and shares no state with the loading path.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.activity.AdBrowseCountActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AdSettingActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.AlbumsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.BusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateWebActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditMyInfomationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditVideoTypeActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.FindProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.GreetingCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InstructionsActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InvitationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyArticleActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.MyBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PhotoEditActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PublicProjectActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ReplaceTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ServiceUpgradeActivity;
import com.velnono.intelligencenewmedia.ui.home.model.HomeModel;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.ArticleDetailsActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.MoreArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.UrlCollectionActivity;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.UPMarqueeView;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R.id.tv_name)
    TextView  mTvName;
    @BindView(R.id.tv_id)
    TextView  mTvId;
    @BindView(R.id.tv_start_count)
    TextView  mTvStartCount;
    @BindView(R.id.tv_see_count)
    TextView  mTvSeeCount;
    @BindView(R.id.upm_view)
    UPMarqueeView mUpmView;
    /**
     * Session values read once in init from SPUtils, defaulting to the empty string when absent;
     * getData both sends and signs with them.
     */
    private String       mToken;
    private String       mUId;
    /**
     * Titles of mData's notes in response order; rebuilt from scratch on each successful load so
     * its indexes match getNotes().
     */
    private List<String> mList  = new ArrayList<>();
    /**
     * Marquee rows inflated by setView, one per entry in mList; cleared before each rebuild so
     * repeated resumes do not stack duplicate rows.
     */
    private List<View>   mViews = new ArrayList<>();
    /**
     * Last successful response body; it stays null until the first request with code 0 succeeds,
     * which is why the listener from setListener checks it.
     */
    private HomeModel mData;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // With the empty-string defaults, a missing session still produces a request, just with
        // blank uid and token fields.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        String avatar = SPUtils.getString(mContext, "headIcon", "");
        // Loads the cached avatar through the shared loader, passing the same error mipmap for
        // both image slots of the options plus a circle-crop transformation.
        LoaderManager.getLoader().loadNet(mIvAvatar, avatar, new ILoader.Options(R.mipmap.ic_prompt_error, R.mipmap.ic_prompt_error, new CropCircleTransformation()));
        String nickName = SPUtils.getString(mContext, "nickname", "");
        mTvName.setText(nickName);
        // The header shows the uid after an "ID " prefix, e.g. uid 1024 is shown as "ID 1024".
        mTvId.setText("ID " + mUId);
        // Loads the notice icon as an animated GIF rather than a still bitmap.
        Glide.with(this).asGif().load(R.mipmap.icon_notice).into(mIvNotice);
        setListener();
    }

    private void setListener() {
        // Early listener for marquee taps; it does nothing until mData exists, and setView
        // installs its own listener after each successful load.
        mUpmView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (mData != null) {
                    Intent intent = new Intent(mContext, ArticleDetailsActivity.class);
                    // The tapped position indexes getNotes() directly, relying on the rows having
                    // been built in the same order as the notes.
                    intent.putExtra("url", mData.getNotes().get(position).getArticle_url());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in init keeps the notice list current after returning from any
        // screen this fragment opens.
        getData();
    }

    /**
     * Binds every listed view id to onClick; the switch below picks the target for each id.
     */
    @OnClick({2131755828, 2131755829, 2131755599, 2131755832, 2131755833, 2131755834, 2131755835, 2131755837,
            2131755838, 2131755839, 2131755840, 2131755841, 2131755842, 2131755843, 2131755844, 2131755845, 2131755846,
            2131755847, 2131755848, 2131755831, 2131755836, 2131755830, R.id.tv_service_upgrade})
    public void onClick(View view) {
        Intent intent;
        // Each branch starts its screen with a bare Intent and no extras. Some targets are shared:
        // tv_ad_setting and tv_ad_settings both open AdSettingActivity, and tv_notice_board and
        // tv_article_square both open MoreArticleActivity. An id with no case starts nothing.
        switch (view.getId()) {
            case R.id.tv_ad_setting:
                intent = new Intent(mContext, AdSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_notice_board:
                intent = new Intent(mContext, MoreArticleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_web_creat:
                intent = new Intent(mContext, CreateWebActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pic_edit:
                intent = new Intent(mContext, PhotoEditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_video_edit:
                intent = new Intent(mContext, EditVideoTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ad_settings:
                intent = new Intent(mContext, AdSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_article_collections:
                intent = new Intent(mContext, UrlCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_article:
                intent = new Intent(mContext, MyArticleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_article_square:
                intent = new Intent(mContext, MoreArticleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ad_browse_count:
                intent = new Intent(mContext, AdBrowseCountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_edit_infomation:
                intent = new Intent(mContext, EditMyInfomationActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_business_card:
                intent = new Intent(mContext, MyBusinessCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_business_card:
                intent = new Intent(mContext, BusinessCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_edit_template:
                intent = new Intent(mContext, EditTemplateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_company_information:
                intent = new Intent(mContext, CreateWebActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_albums_production:
                intent = new Intent(mContext, AlbumsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_replace_template:
                intent = new Intent(mContext, ReplaceTemplateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_invitation:
                intent = new Intent(mContext, InvitationActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_greeting_card:
                intent = new Intent(mContext, GreetingCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_find_project:
                intent = new Intent(mContext, FindProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_public_project:
                intent = new Intent(mContext, PublicProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_instructions:
                intent = new Intent(mContext, InstructionsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_service_upgrade:
                intent = new Intent(mContext, ServiceUpgradeActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        //生成当前时间戳
        String timestamp = TimeUtil.timeStamp();
        // Signature input is a list of name=value entries. Only the timestamp entry has a fixed
        // string suffix appended, while the posted timestamp parameter carries the bare value.
        // GetSignUtil reduces the list to the sign that is sent with the request.
        ArrayList<String> strList = new ArrayList<>();
        strList.add("uid=" + mUId);
        strList.add("token=" + mToken);
        strList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(strList);
        // Posts uid, token, timestamp and sign to the member index action; the same timestamp
        // value feeds both strList and the posted parameter, so the sign is computed over what is
        // sent.
        PostRequest post = ViseHttp.POST("index.php?m=AppMobile&c=Member&a=index")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);
        post.request(new ACallback<ApiResult<HomeModel>>() {
            @Override
            public void onSuccess(ApiResult<HomeModel> data) {
                KLog.e(data);
                // Code 0 is the only success case; any other code shows the server's message as a
                // short toast and leaves mData, mList and the marquee as they were.
                if (data.getCode() == 0) {
                    mData = data.getData();
                    // Clearing first keeps mList aligned with the new notes. For example, notes
                    // [A, B, C] give titles at indexes 0, 1 and 2, so tapping row 1 opens B's
                    // article URL.
                    mList.clear();
                    for (int i = 0; i < mData.getNotes().size(); i++) {
                        mList.add(mData.getNotes().get(i).getTitle());
                    }
                    setView();
                } else {
                    ToastUtil.showShortToast(data.getMsg());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Failures are only logged; the marquee keeps whatever rows it showed before.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    private void setView() {
        // Clearing first means the marquee gets exactly one row per current title.
        mViews.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Each row is inflated from item_view with no parent, and its tv_content text is set
            // to the title at the same index.
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view, null);
            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(mList.get(i));
            mViews.add(view);
        }
        mUpmView.setViews(mViews);
        // This listener is installed only after mData has been assigned in onSuccess, so it
        // indexes mData's notes without the null check that setListener uses.
        mUpmView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(mContext, ArticleDetailsActivity.class);
                intent.putExtra("url", mData.getNotes().get(position).getArticle_url());
                startActivity(intent);
            }
        });
    }
}
