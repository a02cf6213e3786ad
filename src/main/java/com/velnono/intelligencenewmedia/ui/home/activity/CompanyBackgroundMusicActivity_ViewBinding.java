package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class CompanyBackgroundMusicActivity_ViewBinding implements Unbinder {
  private CompanyBackgroundMusicActivity target;

  @UiThread
  public CompanyBackgroundMusicActivity_ViewBinding(CompanyBackgroundMusicActivity target) {
    // Uses the window's decor view as the root for finding bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyBackgroundMusicActivity_ViewBinding(CompanyBackgroundMusicActivity target,
      View source) {
    this.target = target;

    // Throws if wv_content is missing from the layout or is not a WebView.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyBackgroundMusicActivity target = this.target;
    // unbind may be called only once; a second call fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
