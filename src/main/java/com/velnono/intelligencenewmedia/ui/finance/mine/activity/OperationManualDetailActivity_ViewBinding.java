package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class OperationManualDetailActivity_ViewBinding implements Unbinder {
  private OperationManualDetailActivity target;

  @UiThread
  public OperationManualDetailActivity_ViewBinding(OperationManualDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationManualDetailActivity_ViewBinding(OperationManualDetailActivity target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationManualDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
