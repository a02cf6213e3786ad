package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * The constructor fills the target's views. findRequiredViewAsType throws if rv_menu is missing
 * from the layout or has a different type.
 */
public class MainMenuFragment_ViewBinding implements Unbinder {
  private MainMenuFragment target;

  @UiThread
  public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
    this.target = target;

    target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'mRvMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuFragment target = this.target;
    // The target is checked and then cleared before the field is nulled, so any later unbind()
    // call fails fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMenu = null;
  }
}
