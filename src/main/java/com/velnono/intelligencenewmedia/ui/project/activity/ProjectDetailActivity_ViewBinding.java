package com.velnono.intelligencenewmedia.ui.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * Binds the one web view field of the detail screen; unbind may run only once per binding.
 */
public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks wv_content or it is not an X5WebView, so the field is never
    // silently null after binding.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
