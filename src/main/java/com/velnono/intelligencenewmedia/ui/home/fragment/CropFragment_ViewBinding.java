package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds CropFragment's views by id. Each field's layout view must exist with the stated type or
 * construction fails.
 */
public class CropFragment_ViewBinding implements Unbinder {
  private CropFragment target;

  @UiThread
  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another type;
    // the quoted field name appears in that error.
    target.mTvRateFreedom = Utils.findRequiredViewAsType(source, R.id.tv_rate_freedom, "field 'mTvRateFreedom'", TextView.class);
    target.mTv1Rate1 = Utils.findRequiredViewAsType(source, R.id.tv_1_rate_1, "field 'mTv1Rate1'", TextView.class);
    target.mTv3Rate4 = Utils.findRequiredViewAsType(source, R.id.tv_3_rate_4, "field 'mTv3Rate4'", TextView.class);
    target.mTv4Rate3 = Utils.findRequiredViewAsType(source, R.id.tv_4_rate_3, "field 'mTv4Rate3'", TextView.class);
    target.mTv9Rate16 = Utils.findRequiredViewAsType(source, R.id.tv_9_rate_16, "field 'mTv9Rate16'", TextView.class);
    target.mTv16Rate9 = Utils.findRequiredViewAsType(source, R.id.tv_16_rate_9, "field 'mTv16Rate9'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropFragment target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields means a repeat call fails at the check above.
    this.target = null;

    target.mTvRateFreedom = null;
    target.mTv1Rate1 = null;
    target.mTv3Rate4 = null;
    target.mTv4Rate3 = null;
    target.mTv9Rate16 = null;
    target.mTv16Rate9 = null;
  }
}
