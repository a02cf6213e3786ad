package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * Binds the wv_content view from the layout into EditTemplateActivity and clears it again on
 * unbind.
 */
public class EditTemplateActivity_ViewBinding implements Unbinder {
  private EditTemplateActivity target;

  @UiThread
  public EditTemplateActivity_ViewBinding(EditTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTemplateActivity_ViewBinding(EditTemplateActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no wv_content view or it is not an X5WebView.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTemplateActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
