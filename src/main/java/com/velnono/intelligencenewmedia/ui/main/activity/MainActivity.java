/*
 * Hosts four tab fragments in a ViewPager under a bottom CommonTabLayout, keeping the tab bar and
 * the pager in step in both directions. init builds the fragments, then builds tab entities from
 * three parallel arrays that share one index. Only after that does it attach the adapter and tab
 * data and call setListener to wire the two-way sync. A back press within two seconds of the
 * previous one finishes every activity through ActivityManager; otherwise it shows a toast and
 * records the time.
 */
package com.velnono.intelligencenewmedia.ui.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.ui.contacts.fragment.ContactsFragment;
import com.velnono.intelligencenewmedia.ui.home.fragment.NewHomeFragment;
import com.velnono.intelligencenewmedia.ui.main.model.TabEntity;
import com.velnono.intelligencenewmedia.ui.mine.fragment.MineFragment;
import com.velnono.intelligencenewmedia.ui.project.fragment.ProjectFragment;
import com.velnono.intelligencenewmedia.utils.ActivityManager;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.Tab.CommonTabLayout;
import com.velnono.intelligencenewmedia.widget.Tab.listener.CustomTabEntity;
import com.velnono.intelligencenewmedia.widget.Tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab)
    CommonTabLayout mTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * The order in this list sets each page's index and must match the order of titles and icons.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * mTitles, mIconUnselectIds and mIconSelectIds are parallel arrays: index i of each describes
     * tab i. The loop in init runs to mTitles.length, so both icon arrays need at least that many
     * entries.
     */
    private String[] mTitles = new String[]{"首页", "找人脉", "找项目", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.bottom_home_gray,
            R.mipmap.bottom_contacts_gray,
            R.mipmap.bottom_project_gray,
            R.mipmap.bottom_mine_gray
    };
    private int[] mIconSelectIds = {
            R.mipmap.bottom_home_green,
            R.mipmap.bottom_contacts_green,
            R.mipmap.bottom_project_green,
            R.mipmap.bottom_mine_green
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private NewHomeFragment mHomeFragment;
    private ContactsFragment mContactsFragment;
    private ProjectFragment mProjectFragment;
    private MineFragment mMineFragment;

    @Override
    protected int getMainView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mHomeFragment = new NewHomeFragment();
        mContactsFragment = new ContactsFragment();
        mProjectFragment = new ProjectFragment();
        mMineFragment = new MineFragment();

        mFragments.add(mHomeFragment);
        mFragments.add(mContactsFragment);
        mFragments.add(mProjectFragment);
        mFragments.add(mMineFragment);
        // For i = 1, the entity gets the second title, the green contacts icon as selected and the
        // gray contacts icon as unselected.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The adapter reads mFragments, so it is attached only after the list is filled.
        mVpContent.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mTab.setTabData(mTabEntities);
        setListener();
    }

    private void setListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap moves the pager; its onPageSelected then sets the tab to the same
                // position, which keeps both in agreement.
                mVpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager updates the highlighted tab, the reverse of the tab listener
                // above.
                mTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always exceed 2000 ms and show the toast.
     */
    private long mExitTime = 0;

    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键
            // Example: a press at 10000 ms stores 10000; a press at 11500 gives 1500, which is not
            // over 2000, so everything finishes; a press at 12500 instead gives 2500, so the toast
            // shows again and the time resets.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showShortToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().finishAllActivity();
            }
            // Back is consumed in both branches, so the system default back handling never runs
            // here.
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    /**
     * Serves pages straight from the enclosing activity's mFragments and mTitles, so its count and
     * titles follow those fields.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must stay below mTitles.length, which matches the four fragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
