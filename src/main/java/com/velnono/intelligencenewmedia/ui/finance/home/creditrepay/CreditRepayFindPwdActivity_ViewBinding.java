package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class CreditRepayFindPwdActivity_ViewBinding implements Unbinder {
  private CreditRepayFindPwdActivity target;

  @UiThread
  public CreditRepayFindPwdActivity_ViewBinding(CreditRepayFindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditRepayFindPwdActivity_ViewBinding(CreditRepayFindPwdActivity target, View source) {
    this.target = target;

    target.et_forget_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd2, "field 'et_forget_pwd2'", EditText.class);
    target.et_forget_pwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'et_forget_pwd'", EditText.class);
    target.et_forget_code = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'et_forget_code'", EditText.class);
    target.et_forget_phone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'et_forget_phone'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRepayFindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_forget_pwd2 = null;
    target.et_forget_pwd = null;
    target.et_forget_code = null;
    target.et_forget_phone = null;
    target.tv_code = null;
  }
}
