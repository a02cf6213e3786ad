/*
 * Assigns AlbumsTemplateActivity's web view field from the view with id wv_content, and sets that
 * field back to null on unbind.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

public class AlbumsTemplateActivity_ViewBinding implements Unbinder {
  private AlbumsTemplateActivity target;

  @UiThread
  public AlbumsTemplateActivity_ViewBinding(AlbumsTemplateActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumsTemplateActivity_ViewBinding(AlbumsTemplateActivity target, View source) {
    this.target = target;

    // Fails if wv_content is missing from source or is not an X5WebView.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumsTemplateActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
