package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class FinanceAboutActivity_ViewBinding implements Unbinder {
  private FinanceAboutActivity target;

  @UiThread
  public FinanceAboutActivity_ViewBinding(FinanceAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceAboutActivity_ViewBinding(FinanceAboutActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
