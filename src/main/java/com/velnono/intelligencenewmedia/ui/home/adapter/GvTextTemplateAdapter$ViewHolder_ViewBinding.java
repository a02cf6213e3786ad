package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Fills the single text field of a text-template row holder.
 */
public class GvTextTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GvTextTemplateAdapter.ViewHolder target;

  @UiThread
  public GvTextTemplateAdapter$ViewHolder_ViewBinding(GvTextTemplateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the layout has no TextView with this id.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GvTextTemplateAdapter.ViewHolder target = this.target;
    // A second unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
