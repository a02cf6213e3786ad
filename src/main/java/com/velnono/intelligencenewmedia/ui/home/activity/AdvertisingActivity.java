/*
 * A menu screen whose five rows each open a different activity, with the title set in init.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.MoreArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.UrlCollectionActivity;

/**
 * 广告设置
 */
public class AdvertisingActivity extends BaseTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void init() {
        setCenterTitle("广告设置");
    }

    @OnClick({R.id.ll_ad_setting, R.id.ll_article_collections, R.id.ll_my_article, R.id.ll_article_square, R.id.ll_ad_browse_count})
    public void onClick(View view) {
        // Only the five ids listed in @OnClick reach this method, so the switch picks one target
        // class and then a single shared startActivity call launches it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_ad_setting:
                intent= new Intent(mContext, AdSettingActivity.class);
                break;
            case R.id.ll_article_collections:
                intent = new Intent(mContext, UrlCollectionActivity.class);
                break;
            case R.id.ll_my_article:
                intent = new Intent(mContext, MyArticleActivity.class);
                break;
            case R.id.ll_article_square:
                intent = new Intent(mContext, MoreArticleActivity.class);
                break;
            case R.id.ll_ad_browse_count:
                intent = new Intent(mContext, AdBrowseCountActivity.class);
                break;
            default:
                break;
        }

        startActivity(intent);

    }
}
