/*
 * Hosts the finance section's four tabs: home, withdraw, share and mine. init builds the fragments
 * and matching tab entries in the same index order, then hands both to CommonTabLayout together
 * with the fl_finance_content container id.
 */
package com.velnono.intelligencenewmedia.ui.finance.main.activity;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.fragment.FinanceHomeFragment;
import com.velnono.intelligencenewmedia.ui.finance.mine.fragment.FinanceMineFragment;
import com.velnono.intelligencenewmedia.ui.finance.share.fragment.FinanceShareFragment;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.fragment.FinanceWithdrawFragment;
import com.velnono.intelligencenewmedia.ui.main.model.TabEntity;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.widget.Tab.CommonTabLayout;
import com.velnono.intelligencenewmedia.widget.Tab.listener.CustomTabEntity;
import com.velnono.intelligencenewmedia.widget.Tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class FinanceMainActivity extends BaseActivity {
    @BindView(R.id.tab)
    CommonTabLayout mTab;
    /**
     * Index i of mFragments, mTitles and both icon arrays must describe the same tab, because the
     * loop in init indexes them all by the title count.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FinanceHomeFragment mHomeFragment;
    private FinanceWithdrawFragment mWithdrawFragment;
    private FinanceShareFragment mShareFragment;
    private FinanceMineFragment mMineFragment;

    private String[] mTitles = {"首页", "提现", "分享赚钱", "我的"};
    /**
     * Each icon array needs at least as many entries as mTitles, or the loop in init throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.ic_finance_home_normal, R.mipmap.ic_finance_withdraw_normal,
            R.mipmap.ic_finance_share_normal, R.mipmap.ic_finance_mine_normal,};
    private int[] mIconSelectIds = {
            R.mipmap.ic_finance_home_select, R.mipmap.ic_finance_withdraw_select,
            R.mipmap.ic_finance_share_select, R.mipmap.ic_finance_mine_select,};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String mUid;
    private String mToken;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_main;
    }

    @Override
    protected void init() {
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid=SPUtils.getString(mContext, "finance_uid", "");
        mHomeFragment = new FinanceHomeFragment();
        mWithdrawFragment = new FinanceWithdrawFragment();
        mShareFragment = new FinanceShareFragment();
        mMineFragment = new FinanceMineFragment();
        mFragments.add(mHomeFragment);
        mFragments.add(mWithdrawFragment);
        mFragments.add(mShareFragment);
        mFragments.add(mMineFragment);
        // Four titles give four TabEntity objects, pairing title i with selected icon i and
        // unselected icon i.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Tab data and fragments must be complete before this call; both lists are filled just
        // above.
        mTab.setTabData(mTabEntities, this, R.id.fl_finance_content, mFragments);

        setListener();
    }


    /**
     * Both callbacks are empty, so tab switching relies entirely on CommonTabLayout's own handling
     * of the fragment list.
     */
    private void setListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
