package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Clears the view field in unbind so the activity's WebView reference is not kept after unbinding.
 */
public class CompanyStyleActivity_ViewBinding implements Unbinder {
  private CompanyStyleActivity target;

  @UiThread
  public CompanyStyleActivity_ViewBinding(CompanyStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyStyleActivity_ViewBinding(CompanyStyleActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no wv_content view or it is not a WebView.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyStyleActivity target = this.target;
    // A second unbind call throws instead of silently passing, since target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
