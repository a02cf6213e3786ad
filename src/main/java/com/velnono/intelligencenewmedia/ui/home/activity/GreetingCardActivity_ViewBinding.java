/*
 * Binds GreetingCardActivity's mWvContent to the WebView with id wv_content and sets it back to
 * null on unbind. The one-argument constructor looks the view up under the window's decor view,
 * and findRequiredViewAsType fails if the view is absent or is not a WebView.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class GreetingCardActivity_ViewBinding implements Unbinder {
  private GreetingCardActivity target;

  @UiThread
  public GreetingCardActivity_ViewBinding(GreetingCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingCardActivity_ViewBinding(GreetingCardActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetingCardActivity target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
