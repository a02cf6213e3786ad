package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the ViewHolder fields to views in the inflated row; each lookup throws if its id is
 * missing or the view has the wrong type.
 */
public class LvFinanceBankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LvFinanceBankCardAdapter.ViewHolder target;

  @UiThread
  public LvFinanceBankCardAdapter$ViewHolder_ViewBinding(LvFinanceBankCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankCardType = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_type, "field 'mTvBankCardType'", TextView.class);
    target.mTvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvFinanceBankCardAdapter.ViewHolder target = this.target;
    // A second unbind fails fast instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so unbind can run only once even if a later line
    // throws.
    this.target = null;

    target.mIvLogo = null;
    target.mTvBankName = null;
    target.mTvBankCardType = null;
    target.mTvBankCardNo = null;
    target.mIvDelete = null;
  }
}
