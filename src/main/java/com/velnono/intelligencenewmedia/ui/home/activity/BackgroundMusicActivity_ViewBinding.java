package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class BackgroundMusicActivity_ViewBinding implements Unbinder {
  private BackgroundMusicActivity target;

  @UiThread
  public BackgroundMusicActivity_ViewBinding(BackgroundMusicActivity target) {
    // Binds against the window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundMusicActivity_ViewBinding(BackgroundMusicActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, so the layout must contain both ids.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds views after unbind.
    target.mTab = null;
    target.mLvContent = null;
  }
}
