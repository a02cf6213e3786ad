package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the two fields and the bank-quota click for UnionPayRepayActivity; unbind reverses the
 * same bindings.
 */
public class UnionPayRepayActivity_ViewBinding implements Unbinder {
  private UnionPayRepayActivity target;

  private View view2131755646;

  @UiThread
  public UnionPayRepayActivity_ViewBinding(UnionPayRepayActivity target) {
    // With no view given, views are looked up from the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionPayRepayActivity_ViewBinding(final UnionPayRepayActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_quota, "method 'onClick'");
    view2131755646 = view;
    // The debouncing listener drops repeated clicks that arrive too close together.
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
    UnionPayRepayActivity target = this.target;
    // Calling unbind twice throws here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mRvContent = null;

    view2131755646.setOnClickListener(null);
    view2131755646 = null;
  }
}
