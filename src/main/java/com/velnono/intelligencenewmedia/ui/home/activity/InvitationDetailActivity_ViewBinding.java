package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

public class InvitationDetailActivity_ViewBinding implements Unbinder {
  private InvitationDetailActivity target;

  @UiThread
  public InvitationDetailActivity_ViewBinding(InvitationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationDetailActivity_ViewBinding(InvitationDetailActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
