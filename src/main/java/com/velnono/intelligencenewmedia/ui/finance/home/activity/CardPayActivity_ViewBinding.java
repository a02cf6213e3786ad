package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

public class CardPayActivity_ViewBinding implements Unbinder {
  private CardPayActivity target;

  @UiThread
  public CardPayActivity_ViewBinding(CardPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPayActivity_ViewBinding(CardPayActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
