package com.velnono.intelligencenewmedia.ui.finance.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.Tab.CommonTabLayout;

public class FinanceMainActivity_ViewBinding implements Unbinder {
  private FinanceMainActivity target;

  @UiThread
  public FinanceMainActivity_ViewBinding(FinanceMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceMainActivity_ViewBinding(FinanceMainActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
  }
}
