package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Fills the six field references of one product row holder from its inflated view.
 */
public class LvCreateProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LvCreateProductAdapter.ViewHolder target;

  @UiThread
  public LvCreateProductAdapter$ViewHolder_ViewBinding(LvCreateProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The picture field is an ImageView despite its tv prefix, and the lookup fails at bind time
    // if the type in the layout differs.
    target.mTvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'mTvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // Every lookup is required, so a row layout missing any of these ids throws when it is
    // inflated.
    target.mTvToUp = Utils.findRequiredViewAsType(source, R.id.tv_to_up, "field 'mTvToUp'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvCreateProductAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six references are cleared so recycled rows do not pin views after the binding is
    // released.
    target.mTvPic = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvToUp = null;
    target.mTvEdit = null;
    target.mTvDelete = null;
  }
}
