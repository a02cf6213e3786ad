package com.velnono.intelligencenewmedia.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class ExchangeMessagesActivity_ViewBinding implements Unbinder {
  private ExchangeMessagesActivity target;

  @UiThread
  public ExchangeMessagesActivity_ViewBinding(ExchangeMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeMessagesActivity_ViewBinding(ExchangeMessagesActivity target, View source) {
    this.target = target;

    target.lv_message = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lv_message'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_message = null;
  }
}
