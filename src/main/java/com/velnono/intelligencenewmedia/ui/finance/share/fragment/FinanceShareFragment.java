/*
 * Shows the signed-in user's referral earnings, invite count, level thresholds and a monthly
 * invite ranking, and opens related screens from three buttons. init first reads a token and user
 * ID from saved preferences, then getData sends them with a timestamp and a signature in one POST
 * request. The request callback writes straight into the views bound by ButterKnife, so the
 * fragment's view must still exist when the response arrives. A non-zero result code or a failed
 * request is only logged, and the views keep whatever the layout gave them.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceMarketingActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.LevelRateActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.activity.OwnedByBusinessActivity;
import com.velnono.intelligencenewmedia.ui.finance.share.model.ShareModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FinanceShareFragment extends BaseFragment {

    /**
     * Credentials read in init with an empty-string default, so a missing preference still yields
     * a request, just with empty values. getData reads both fields, so they must be set before it
     * runs.
     */
    private String mToken;
    private String mUid;

    /**
     * Views injected by ButterKnife from the ids below. The success callback writes to every one
     * of them except the click targets.
     */
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.tv_earnings_yesterday)
    TextView mTvEarningsYesterday;
    @BindView(R.id.tv_business_count)
    TextView mTvBusinessCount;
    @BindView(R.id.tv_third_nickname)
    TextView mTvThirdNickname;
    @BindView(R.id.tv_first_nickname)
    TextView mTvFirstNickname;
    @BindView(R.id.tv_second_nickname)
    TextView mTvSecondNickname;
    @BindView(R.id.tv_level_one_count)
    TextView mTvLevelOneCount;
    @BindView(R.id.tv_level_two_count)
    TextView mTvLevelTwoCount;
    @BindView(R.id.tv_level_three_count)
    TextView mTvLevelThreeCount;
    /**
     * Despite the mTv prefix these are ImageViews that hold the top three rankers' avatars, each
     * cropped to a circle.
     */
    @BindView(R.id.tv_first_avatar)
    ImageView mTvFirstAvatar;
    @BindView(R.id.tv_second_avatar)
    ImageView mTvSecondAvatar;
    @BindView(R.id.tv_third_avatar)
    ImageView mTvThirdAvatar;
    @BindView(R.id.tv_first_count)
    TextView mTvFirstCount;
    @BindView(R.id.tv_second_count)
    TextView mTvSecondCount;
    @BindView(R.id.tv_third_count)
    TextView mTvThirdCount;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    /**
     * Android needs a public no-argument constructor to recreate the fragment after a
     * configuration change or process death.
     */
    public FinanceShareFragment() {
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_finance_share;
    }

    @Override
    protected void init() {
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        getData();


    }


    /**
     * Each of the three ids opens one activity with a bare Intent carrying no extras. Any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_business_count, R.id.iv_share,R.id.tv_rate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_business_count:
                Intent intent = new Intent(mContext, OwnedByBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_share:
                Intent intent1 = new Intent(mContext, FinanceMarketingActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_rate:
                Intent intent2 = new Intent(mContext, LevelRateActivity.class);
                startActivity(intent2);
                break;
        }
    }



    private void getData(){
        // The timestamp is taken once so that the signed value and the sent parameter are the same
        // string. Calling the method twice could give two different values.
        String timestamp = TimeUtil.timeStamp();
        // Entries are plain "key=value" strings added in a fixed order: token, user_id, timestamp.
        // Changing the order or the format changes the input to the signature.
        ArrayList<String> signList = new ArrayList<String>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);

        // The result is sent as its own "sign" parameter next to the three values it was computed
        // from.
        String sign = GetSignUtil.getSign2(signList);

        ViseHttp.POST("https://api.example/api_paycard/extentionInfo")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ShareModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ShareModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0){
                            // The empty-string prefix turns the income into text whatever its
                            // type, so setText gets a String and not a resource id.
                            mTvEarnings.setText(""+data.getData().getIncome());
                            mTvEarningsYesterday.setText("昨日收款收益\n￥"+data.getData().getIncomeYestInfo());
                            mTvBusinessCount.setText("旗下商户\n"+data.getData().getChildLength());
                            // The same child count fills both the business-count button and the
                            // invite summary line.
                            mTvCount.setText("当前已邀请"+data.getData().getChildLength()+"人");

                            // Only one of the three level counts is painted red. "1" marks the
                            // first and "2" the second, and every other value, including "3" or an
                            // unknown id, marks the third.
                            if (data.getData().getNowLevelId().equals("1")){
                                mTvLevelOneCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_red));
                                mTvLevelTwoCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
                                mTvLevelThreeCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
                            } else if (data.getData().getNowLevelId().equals("2")){
                                mTvLevelOneCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
                                mTvLevelTwoCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_red));
                                mTvLevelThreeCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
                            } else {
                                mTvLevelOneCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
                                mTvLevelTwoCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_black));
                                mTvLevelThreeCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_red));
                            }

                            // Each entry's need_num goes to the slot its id names, and any id
                            // other than "1" or "2" goes to the third. For example, ids 1, 2 and 3
                            // fill one slot each. If two entries share a slot, the later one
                            // overwrites the earlier.
                            for (int i = 0; i < data.getData().getLevelInfo().size(); i++) {
                                if (data.getData().getLevelInfo().get(i).getId().equals("1")){
                                    mTvLevelOneCount.setText(data.getData().getLevelInfo().get(i).getNeed_num());
                                } else if (data.getData().getLevelInfo().get(i).getId().equals("2")){
                                    mTvLevelTwoCount.setText(data.getData().getLevelInfo().get(i).getNeed_num());
                                } else {
                                    mTvLevelThreeCount.setText(data.getData().getLevelInfo().get(i).getNeed_num());
                                }
                            }

                            // Only as many ranking slots are filled as the list has entries, up to
                            // three, so with two entries the third slot keeps its layout content.
                            // An empty list fills none, and so does a list longer than three,
                            // because no branch matches it.
                            if (data.getData().getTopInfo().size() == 3){
                                mTvFirstCount.setText(data.getData().getTopInfo().get(0).getC()+"\n本月总邀请人");
                                mTvFirstNickname.setText(data.getData().getTopInfo().get(0).getNickname());
                                // The default avatar resource is passed for both image options,
                                // and the image is cropped to a circle. The same call repeats for
                                // each filled slot.
                                LoaderManager.getLoader().loadNet(mTvFirstAvatar,  data.getData().getTopInfo().get(0).getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new CropCircleTransformation()));

                                mTvSecondCount.setText(data.getData().getTopInfo().get(1).getC()+"\n本月总邀请人");
                                mTvSecondNickname.setText(data.getData().getTopInfo().get(1).getNickname());
                                LoaderManager.getLoader().loadNet(mTvSecondAvatar,  data.getData().getTopInfo().get(1).getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new CropCircleTransformation()));

                                mTvThirdCount.setText(data.getData().getTopInfo().get(2).getC()+"\n本月总邀请人");
                                mTvThirdNickname.setText(data.getData().getTopInfo().get(2).getNickname());
                                LoaderManager.getLoader().loadNet(mTvThirdAvatar,  data.getData().getTopInfo().get(2).getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new CropCircleTransformation()));
                            } else if (data.getData().getTopInfo().size() == 2){
                                mTvFirstCount.setText(data.getData().getTopInfo().get(0).getC()+"\n本月总邀请人");
                                mTvFirstNickname.setText(data.getData().getTopInfo().get(0).getNickname());
                                LoaderManager.getLoader().loadNet(mTvFirstAvatar,  data.getData().getTopInfo().get(0).getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new CropCircleTransformation()));

                                mTvSecondCount.setText(data.getData().getTopInfo().get(1).getC()+"\n本月总邀请人");
                                mTvSecondNickname.setText(data.getData().getTopInfo().get(1).getNickname());
                                LoaderManager.getLoader().loadNet(mTvSecondAvatar,  data.getData().getTopInfo().get(1).getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new CropCircleTransformation()));
                            } else if (data.getData().getTopInfo().size() == 1){
                                mTvFirstCount.setText(data.getData().getTopInfo().get(0).getC()+"\n本月总邀请人");
                                mTvFirstNickname.setText(data.getData().getTopInfo().get(0).getNickname());
                                LoaderManager.getLoader().loadNet(mTvFirstAvatar,  data.getData().getTopInfo().get(0).getLogo(), new ILoader.Options(R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, new CropCircleTransformation()));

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
