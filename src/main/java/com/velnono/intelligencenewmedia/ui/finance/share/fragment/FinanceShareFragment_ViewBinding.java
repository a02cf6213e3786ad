package com.velnono.intelligencenewmedia.ui.finance.share.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the fragment's views and click listeners, and clears them again in unbind. A field or
 * click id changed in the fragment must match the lookups here.
 */
public class FinanceShareFragment_ViewBinding implements Unbinder {
  private FinanceShareFragment target;

  /**
   * These hold the three clickable views so unbind can detach their listeners. The numbers in the
   * names are resource id values.
   */
  private View view2131755796;

  private View view2131755801;

  private View view2131755797;

  @UiThread
  public FinanceShareFragment_ViewBinding(final FinanceShareFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or has the wrong type,
    // so the layout must contain every bound id.
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvEarningsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_earnings_yesterday, "field 'mTvEarningsYesterday'", TextView.class);
    // This view is used both as a field and as a click target, so it is looked up once and then
    // cast, instead of using the field-only lookup.
    view = Utils.findRequiredView(source, R.id.tv_business_count, "field 'mTvBusinessCount' and method 'onClick'");
    target.mTvBusinessCount = Utils.castView(view, R.id.tv_business_count, "field 'mTvBusinessCount'", TextView.class);
    view2131755796 = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap does not open an
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvThirdCount = Utils.findRequiredViewAsType(source, R.id.tv_third_count, "field 'mTvThirdCount'", TextView.class);
    target.mTvThirdAvatar = Utils.findRequiredViewAsType(source, R.id.tv_third_avatar, "field 'mTvThirdAvatar'", ImageView.class);
    target.mTvThirdNickname = Utils.findRequiredViewAsType(source, R.id.tv_third_nickname, "field 'mTvThirdNickname'", TextView.class);
    target.mTvFirstCount = Utils.findRequiredViewAsType(source, R.id.tv_first_count, "field 'mTvFirstCount'", TextView.class);
    target.mTvFirstAvatar = Utils.findRequiredViewAsType(source, R.id.tv_first_avatar, "field 'mTvFirstAvatar'", ImageView.class);
    target.mTvFirstNickname = Utils.findRequiredViewAsType(source, R.id.tv_first_nickname, "field 'mTvFirstNickname'", TextView.class);
    target.mTvSecondCount = Utils.findRequiredViewAsType(source, R.id.tv_second_count, "field 'mTvSecondCount'", TextView.class);
    target.mTvSecondAvatar = Utils.findRequiredViewAsType(source, R.id.tv_second_avatar, "field 'mTvSecondAvatar'", ImageView.class);
    target.mTvSecondNickname = Utils.findRequiredViewAsType(source, R.id.tv_second_nickname, "field 'mTvSecondNickname'", TextView.class);
    target.mTvLevelOneCount = Utils.findRequiredViewAsType(source, R.id.tv_level_one_count, "field 'mTvLevelOneCount'", TextView.class);
    target.mTvLevelTwoCount = Utils.findRequiredViewAsType(source, R.id.tv_level_two_count, "field 'mTvLevelTwoCount'", TextView.class);
    target.mTvLevelThreeCount = Utils.findRequiredViewAsType(source, R.id.tv_level_three_count, "field 'mTvLevelThreeCount'", TextView.class);
    // The share and rate views only take clicks and are never stored on the fragment, so unbind
    // releases them only through these fields.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131755797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'onClick'");
    view2131755801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceShareFragment target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEarnings = null;
    target.mTvEarningsYesterday = null;
    target.mTvBusinessCount = null;
    target.mTvCount = null;
    target.mTvThirdCount = null;
    target.mTvThirdAvatar = null;
    target.mTvThirdNickname = null;
    target.mTvFirstCount = null;
    target.mTvFirstAvatar = null;
    target.mTvFirstNickname = null;
    target.mTvSecondCount = null;
    target.mTvSecondAvatar = null;
    target.mTvSecondNickname = null;
    target.mTvLevelOneCount = null;
    target.mTvLevelTwoCount = null;
    target.mTvLevelThreeCount = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // the fragment after unbinding.
    view2131755796.setOnClickListener(null);
    view2131755796 = null;
    view2131755797.setOnClickListener(null);
    view2131755797 = null;
    view2131755801.setOnClickListener(null);
    view2131755801 = null;
  }
}
