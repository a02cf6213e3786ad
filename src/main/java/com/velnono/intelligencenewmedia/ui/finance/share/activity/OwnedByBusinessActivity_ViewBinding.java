package com.velnono.intelligencenewmedia.ui.finance.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.BarChartView;
import com.velnono.intelligencenewmedia.widget.Tab.SegmentTabLayout;

public class OwnedByBusinessActivity_ViewBinding implements Unbinder {
  private OwnedByBusinessActivity target;

  private View view2131755602;
  private View view2131755603;

  @UiThread
  public OwnedByBusinessActivity_ViewBinding(OwnedByBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnedByBusinessActivity_ViewBinding(final OwnedByBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_direct, "field 'mTvDirect' and method 'onClick'");
    target.mTvDirect = Utils.castView(view, R.id.tv_direct, "field 'mTvDirect'", TextView.class);
    view2131755602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_indirect, "field 'mTvIndirect' and method 'onClick'");
    target.mTvIndirect = Utils.castView(view, R.id.tv_indirect, "field 'mTvIndirect'", TextView.class);
    view2131755603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnedByBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mTvDirect = null;
    target.mTvIndirect = null;
    target.mLvContent = null;
    target.mBarChart = null;

    view2131755602.setOnClickListener(null);
    view2131755602 = null;
    view2131755603.setOnClickListener(null);
    view2131755603 = null;
  }
}
