package com.velnono.intelligencenewmedia.ui.finance.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LevelRateActivity_ViewBinding implements Unbinder {
  private LevelRateActivity target;

  @UiThread
  public LevelRateActivity_ViewBinding(LevelRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelRateActivity_ViewBinding(LevelRateActivity target, View source) {
    this.target = target;

    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvAddDate = Utils.findRequiredViewAsType(source, R.id.tv_add_date, "field 'mTvAddDate'", TextView.class);
    target.mTvGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'mTvGoldCount'", TextView.class);
    target.mTvPlatinumCount = Utils.findRequiredViewAsType(source, R.id.tv_platinum_count, "field 'mTvPlatinumCount'", TextView.class);
    target.mTvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'mTvDiamondCount'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvNeedCount = Utils.findRequiredViewAsType(source, R.id.tv_need_count, "field 'mTvNeedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLevel = null;
    target.mTvEarnings = null;
    target.mTvAddDate = null;
    target.mTvGoldCount = null;
    target.mTvPlatinumCount = null;
    target.mTvDiamondCount = null;
    target.mTab = null;
    target.mLvContent = null;
    target.mRefreshLayout = null;
    target.mTvNeedCount = null;
  }
}
