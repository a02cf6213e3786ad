package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds LogoIntroActivity's views and click handlers; unbind() reverses every assignment made
 * here.
 */
public class LogoIntroActivity_ViewBinding implements Unbinder {
  private LogoIntroActivity target;

  private View ivDeleteView;

  private View ivSelectLogoView;

  @UiThread
  public LogoIntroActivity_ViewBinding(LogoIntroActivity target) {
    // The activity's decor view is the root that all bound ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoIntroActivity_ViewBinding(final LogoIntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    // Debouncing drops a second click that arrives before the first is handled, so onClick is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'mIvDefault'", ImageView.class);
    target.mGvPiv = Utils.findRequiredViewAsType(source, R.id.gv_piv, "field 'mGvPiv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_logo, "method 'onClick'");
    ivSelectLogoView = view;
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
    LogoIntroActivity target = this.target;
    // A second unbind is an error rather than a no-op, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDelete = null;
    target.mIvDefault = null;
    target.mGvPiv = null;

    // Clearing the listeners drops the anonymous classes' reference to the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivSelectLogoView.setOnClickListener(null);
    ivSelectLogoView = null;
  }
}
