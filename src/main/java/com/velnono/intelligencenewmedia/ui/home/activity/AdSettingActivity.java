/*
 * init adds all four fragments once, showing the first and hiding the rest, and each tab selection
 * shows the fragment at that tab's position and hides the others, so every page keeps its state.
 * onActivityResult turns a picked image into a local broadcast carrying its compressed path.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.ui.mine.fragment.Ad1Fragment;
import com.velnono.intelligencenewmedia.ui.mine.fragment.Ad2Fragment;
import com.velnono.intelligencenewmedia.ui.mine.fragment.Ad3Fragment;
import com.velnono.intelligencenewmedia.ui.mine.fragment.Ad4Fragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 广告设置：四种广告各一页（图片、标题、产品、文字链接）。
 * 图片广告和标题广告选图的结果（请求码 188、1）以应用内广播 ad1、ad2 交给对应的页面上传。
 */
public class AdSettingActivity extends BaseTitleBarActivity {

    @BindView(R.id.tab)
    TabLayout mTab;

    /**
     * Created with the activity; index i is the page for tab position i.
     */
    private final Fragment[] mFragments = {new Ad1Fragment(), new Ad2Fragment(), new Ad3Fragment(), new Ad4Fragment()};

    @Override
    protected int getMainView() {
        return R.layout.activity_ad_setting;
    }

    @Override
    protected void init() {
        setCenterTitle("广告设置");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.add(R.id.fl_content, mFragments[i]);
            // Hiding everything but index 0 makes the first page the one visible when the screen
            // opens.
            if (i > 0) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Every fragment is touched each time, so exactly one stays visible whichever tab
                // was active before.
                for (int i = 0; i < mFragments.length; i++) {
                    if (i == tab.getPosition()) {
                        transaction.show(mFragments[i]);
                    } else {
                        transaction.hide(mFragments[i]);
                    }
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless the picker finished with RESULT_OK and the code is one of the two
        // picker requests; super runs first regardless.
        if (resultCode != RESULT_OK || (requestCode != 188 && requestCode != 1)) {
            return;
        }
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        // An empty selection sends nothing; otherwise only the first image's compressed path goes
        // into the url extra, and setPackage keeps the broadcast within this app.
        if (!images.isEmpty()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(requestCode == 188 ? "ad1" : "ad2")
                    .setPackage(getPackageName())
                    .putExtra("url", images.get(0).getCompressPath()));
        }
    }
}
