package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the WebView for CompanyOfficialWebsiteActivity; it has no click handlers to clean up.
 */
public class CompanyOfficialWebsiteActivity_ViewBinding implements Unbinder {
  private CompanyOfficialWebsiteActivity target;

  @UiThread
  public CompanyOfficialWebsiteActivity_ViewBinding(CompanyOfficialWebsiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyOfficialWebsiteActivity_ViewBinding(CompanyOfficialWebsiteActivity target,
      View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyOfficialWebsiteActivity target = this.target;
    // Calling unbind() a second time throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
