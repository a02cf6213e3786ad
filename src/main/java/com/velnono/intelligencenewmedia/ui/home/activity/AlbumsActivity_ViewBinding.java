/*
 * Assigns AlbumsActivity's web view field from the view with id wv_content, and clears that field
 * again on unbind.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

public class AlbumsActivity_ViewBinding implements Unbinder {
  private AlbumsActivity target;

  @UiThread
  public AlbumsActivity_ViewBinding(AlbumsActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumsActivity_ViewBinding(AlbumsActivity target, View source) {
    this.target = target;

    // Throws if wv_content is not found in source or is not an X5WebView.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumsActivity target = this.target;
    // Clearing target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
