package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Fills the four image fields of one album-photo row holder from its inflated view.
 */
public class GvAlbumsPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GvAlbumsPhotoAdapter.ViewHolder target;

  @UiThread
  public GvAlbumsPhotoAdapter$ViewHolder_ViewBinding(GvAlbumsPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not an ImageView, so a layout
    // change fails at bind time.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GvAlbumsPhotoAdapter.ViewHolder target = this.target;
    // The binding can be released only once; a second call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the holder is no longer reachable from this binding.
    this.target = null;

    target.mIvPic = null;
    target.mIvDelete = null;
    target.mIvLeft = null;
    target.mIvRight = null;
  }
}
