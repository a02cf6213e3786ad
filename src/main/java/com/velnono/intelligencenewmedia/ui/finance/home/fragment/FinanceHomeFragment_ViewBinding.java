package com.velnono.intelligencenewmedia.ui.finance.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.RecyclerViewBanner;

/**
 * Binds the banner and income views from the inflated layout and nulls them on unbind.
 */
public class FinanceHomeFragment_ViewBinding implements Unbinder {
  private FinanceHomeFragment target;

  @UiThread
  public FinanceHomeFragment_ViewBinding(FinanceHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerViewBanner.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceHomeFragment target = this.target;
    // unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBanner = null;
    target.mTvIncome = null;
  }
}
