package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class FinanceHelpActivity_ViewBinding implements Unbinder {
  private FinanceHelpActivity target;

  @UiThread
  public FinanceHelpActivity_ViewBinding(FinanceHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceHelpActivity_ViewBinding(FinanceHelpActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
