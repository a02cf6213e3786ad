package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class CreditRepayLoginActivity_ViewBinding implements Unbinder {
  private CreditRepayLoginActivity target;

  @UiThread
  public CreditRepayLoginActivity_ViewBinding(CreditRepayLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditRepayLoginActivity_ViewBinding(CreditRepayLoginActivity target, View source) {
    this.target = target;

    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_repay_login_pwd, "field 'et_pwd'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_repay_login_phone, "field 'et_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRepayLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.et_phone = null;
  }
}
