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
 * Fills the caption, swatch and selection-marker fields of one color row holder.
 */
public class GvSelectColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GvSelectColorAdapter.ViewHolder target;

  @UiThread
  public GvSelectColorAdapter$ViewHolder_ViewBinding(GvSelectColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The required lookup throws if the id is missing from the layout or has another view type.
    target.mIvColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'mIvColor'", ImageView.class);
    target.mIvSelectBg = Utils.findRequiredViewAsType(source, R.id.iv_select_bg, "field 'mIvSelectBg'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GvSelectColorAdapter.ViewHolder target = this.target;
    // The binding can be released only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The references are nulled so the holder does not keep views alive after the binding is
    // released.
    target.mIvColor = null;
    target.mIvSelectBg = null;
    target.mTvText = null;
  }
}
