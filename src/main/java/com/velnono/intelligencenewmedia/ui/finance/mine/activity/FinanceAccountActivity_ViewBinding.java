package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class FinanceAccountActivity_ViewBinding implements Unbinder {
  private FinanceAccountActivity target;

  private View view2131755536;

  @UiThread
  public FinanceAccountActivity_ViewBinding(FinanceAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceAccountActivity_ViewBinding(final FinanceAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'mTvBusinessName'", TextView.class);
    target.mTvIdentityCardNo = Utils.findRequiredViewAsType(source, R.id.tv_identity_card_no, "field 'mTvIdentityCardNo'", TextView.class);
    target.mTvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'mTvPhoneNo'", TextView.class);
    target.mTvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onClick'");
    view2131755536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBusinessName = null;
    target.mTvIdentityCardNo = null;
    target.mTvPhoneNo = null;
    target.mTvBankCardNo = null;
    target.mTvBankName = null;

    view2131755536.setOnClickListener(null);
    view2131755536 = null;
  }
}
