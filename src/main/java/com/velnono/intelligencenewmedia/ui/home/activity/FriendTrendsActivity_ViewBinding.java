/*
 * Binds FriendTrendsActivity's list field to the ListView with id listview_all_city and clears it
 * again on unbind. The one-argument constructor searches the activity window's decor view, and
 * findRequiredViewAsType fails if the view is missing or has another type.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class FriendTrendsActivity_ViewBinding implements Unbinder {
  private FriendTrendsActivity target;

  @UiThread
  public FriendTrendsActivity_ViewBinding(FriendTrendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendTrendsActivity_ViewBinding(FriendTrendsActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendTrendsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
