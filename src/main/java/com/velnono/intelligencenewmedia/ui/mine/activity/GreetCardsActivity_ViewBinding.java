package com.velnono.intelligencenewmedia.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class GreetCardsActivity_ViewBinding implements Unbinder {
  private GreetCardsActivity target;

  @UiThread
  public GreetCardsActivity_ViewBinding(GreetCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetCardsActivity_ViewBinding(GreetCardsActivity target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
