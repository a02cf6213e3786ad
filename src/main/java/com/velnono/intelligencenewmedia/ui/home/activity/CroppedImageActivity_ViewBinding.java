package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds and clears the image view of CroppedImageActivity.
 */
public class CroppedImageActivity_ViewBinding implements Unbinder {
  private CroppedImageActivity target;

  @UiThread
  public CroppedImageActivity_ViewBinding(CroppedImageActivity target) {
    // Uses the decor view as the root to search for bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CroppedImageActivity_ViewBinding(CroppedImageActivity target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CroppedImageActivity target = this.target;
    // A second unbind is an error, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view reference lets the activity's views be collected after unbind.
    target.mIvPic = null;
  }
}
