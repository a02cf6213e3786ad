package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.SideLetterBar;

public class BusinessCardActivity_ViewBinding implements Unbinder {
  private BusinessCardActivity target;

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
    // Binds against the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five ids.
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'sortListView'", ListView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'overlay'", TextView.class);
    target.tv_find_people = Utils.findRequiredViewAsType(source, R.id.tv_find_people, "field 'tv_find_people'", TextView.class);
    target.tv_friend_trends = Utils.findRequiredViewAsType(source, R.id.tv_friend_trends, "field 'tv_friend_trends'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbinding. The click listeners
    // set in iniUI are left on the views.
    target.mLetterBar = null;
    target.sortListView = null;
    target.overlay = null;
    target.tv_find_people = null;
    target.tv_friend_trends = null;
  }
}
