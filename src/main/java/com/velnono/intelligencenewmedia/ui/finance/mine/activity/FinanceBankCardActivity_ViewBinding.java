package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class FinanceBankCardActivity_ViewBinding implements Unbinder {
  private FinanceBankCardActivity target;

  private View view2131755537;

  @UiThread
  public FinanceBankCardActivity_ViewBinding(FinanceBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceBankCardActivity_ViewBinding(final FinanceBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onClick'");
    view2131755537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvContent = null;
    target.mTvAdd = null;

    view2131755537.setOnClickListener(null);
    view2131755537 = null;
  }
}
