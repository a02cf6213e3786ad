package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class CreditRepayJoinMiLianActivity_ViewBinding implements Unbinder {
  private CreditRepayJoinMiLianActivity target;

  @UiThread
  public CreditRepayJoinMiLianActivity_ViewBinding(CreditRepayJoinMiLianActivity target) {
    // Looks up the views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditRepayJoinMiLianActivity_ViewBinding(CreditRepayJoinMiLianActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error.
    target.et_joinmilian_name = Utils.findRequiredViewAsType(source, R.id.et_joinmilian_name, "field 'et_joinmilian_name'", EditText.class);
    target.et_joinmilian_legalPersonIdcard = Utils.findRequiredViewAsType(source, R.id.et_joinmilian_legalPersonIdcard, "field 'et_joinmilian_legalPersonIdcard'", EditText.class);
    target.et_joinmilian_bankAccountNo = Utils.findRequiredViewAsType(source, R.id.et_joinmilian_bankAccountNo, "field 'et_joinmilian_bankAccountNo'", EditText.class);
    target.tv_credit_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_credit_bank_name, "field 'tv_credit_bank_name'", TextView.class);
    target.tv_milian_provice = Utils.findRequiredViewAsType(source, R.id.tv_milian_provice, "field 'tv_milian_provice'", TextView.class);
    target.tv_milian_city = Utils.findRequiredViewAsType(source, R.id.tv_milian_city, "field 'tv_milian_city'", TextView.class);
    target.et_joinmilian_bankSubName = Utils.findRequiredViewAsType(source, R.id.et_joinmilian_bankSubName, "field 'et_joinmilian_bankSubName'", EditText.class);
    target.et_joinmilian_phoneNo = Utils.findRequiredViewAsType(source, R.id.et_joinmilian_phoneNo, "field 'et_joinmilian_phoneNo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRepayJoinMiLianActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity after unbinding.
    this.target = null;

    target.et_joinmilian_name = null;
    target.et_joinmilian_legalPersonIdcard = null;
    target.et_joinmilian_bankAccountNo = null;
    target.tv_credit_bank_name = null;
    target.tv_milian_provice = null;
    target.tv_milian_city = null;
    target.et_joinmilian_bankSubName = null;
    target.et_joinmilian_phoneNo = null;
  }
}
