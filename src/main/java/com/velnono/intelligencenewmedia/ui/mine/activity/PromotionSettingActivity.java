/*
 * Shows the promotion settings layout under a centered title; init sets the title and nothing
 * else.
 */
package com.velnono.intelligencenewmedia.ui.mine.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

public class PromotionSettingActivity extends BaseTitleBarActivity {
    @Override
    protected int getMainView() {
        return R.layout.activity_promotion_setting;
    }

    @Override
    protected void init() {
        setCenterTitle("推广设置");
    }
}
