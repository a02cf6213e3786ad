/*
 * Privacy settings screen with one action: tapping the change-password row opens
 * PwdChangeActivity, while init only sets the title.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;

/**
 * 隐私设置：修改密码
 */
public class FinancePrivacySettingsActivity extends BaseFinanceTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_privacy_settings;
    }

    @Override
    protected void init() {
        setCenterTitle("隐私设置");
    }

    /**
     * ButterKnife binds this to ll_change_pwd alone, so the method takes no view to tell ids
     * apart.
     */
    @OnClick(R.id.ll_change_pwd)
    public void onClick() {
        startActivity(new Intent(mContext, PwdChangeActivity.class));
    }
}
