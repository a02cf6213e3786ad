/*
 * Runs the credit-card repayment area. On start it checks a saved login flag; without it, the user
 * is sent to CreditRepayLoginActivity and this screen closes. Otherwise it builds three tab
 * fragments and shows the first. Taps on the three bottom tabs go through onClick to showTab,
 * which swaps the fragment and recolors the labels, while the title-bar back arrow just finishes
 * the screen.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡还款：底部三个标签切换我的、还款记录、还款计划；未登录还款系统时先去登录。
 */
public class CreditRepaySystemActivity extends BaseActivity {

    @BindView(R.id.tv_repay_tab_1)
    TextView mTvTab1;
    @BindView(R.id.tv_repay_tab_2)
    TextView mTvTab2;
    @BindView(R.id.tv_repay_tab_3)
    TextView mTvTab3;
    /**
     * Fragments in tab order, so index 0 to 2 matches mTvTab1 to mTvTab3. It is filled only when
     * the login check passes and stays empty if init returned early.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_system;
    }

    @Override
    protected void init() {
        // The flag defaults to false, so nothing saved means the login screen. The finish and
        // return keep the fragments from ever being built.
        if (!SPUtils.getBoolean(this, "Repayislogin", false)) {
            startActivity(new Intent(this, CreditRepayLoginActivity.class));
            finish();
            return;
        }
        mFragmentList.add(new CreditRepay1Fragment());
        mFragmentList.add(new CreditRepay2Fragment());
        mFragmentList.add(new CreditRepay3Fragment());
        showTab(0);
    }

    @OnClick({R.id.iv_layout_title_left, R.id.tv_repay_tab_1, R.id.tv_repay_tab_2, R.id.tv_repay_tab_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_layout_title_left:
                finish();
                break;
            case R.id.tv_repay_tab_1:
                showTab(0);
                break;
            case R.id.tv_repay_tab_2:
                showTab(1);
                break;
            case R.id.tv_repay_tab_3:
                showTab(2);
                break;
        }
    }

    private void showTab(int index) {
        // Uses replace rather than add, so only one tab fragment sits in fl_credit_repay at a
        // time. An index outside 0 to 2 would throw from mFragmentList.get.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_credit_repay, mFragmentList.get(index)).commit();
        TextView[] tabs = {mTvTab1, mTvTab2, mTvTab3};
        for (int i = 0; i < tabs.length; i++) {
            // Only the tab at index gets the highlight color. For example, showTab(1) colors
            // mTvTab2 and resets the other two to the default text color.
            tabs[i].setTextColor(i == index ? Color.parseColor("#3D9DF5") : Color.parseColor("#333333"));
        }
    }
}
