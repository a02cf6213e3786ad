package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * Binds the web view on creation and clears it in unbind.
 */
public class ReplaceTemplateActivity_ViewBinding implements Unbinder {
  private ReplaceTemplateActivity target;

  @UiThread
  public ReplaceTemplateActivity_ViewBinding(ReplaceTemplateActivity target) {
    // Without an explicit view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceTemplateActivity_ViewBinding(ReplaceTemplateActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceTemplateActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later call.
    this.target = null;

    target.mWvContent = null;
  }
}
