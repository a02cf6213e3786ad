/*
 * Uses ButterKnife to bind the plan-details screen's views to fields of a
 * CreditRepayPlanDetailsActivity, and routes its two buttons to that activity's onClick. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument
 * constructor does the lookups against any root view. Every view is resolved by id once, at
 * construction. The binding keeps the activity and both clicked views so that unbind can later
 * clear the fields and detach the listeners, and unbind may run only once.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class CreditRepayPlanDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind and is null afterwards. That null is how a second unbind call is
   * detected.
   */
  private CreditRepayPlanDetailsActivity target;

  /**
   * Kept only so unbind can remove its click listener later.
   */
  private View btnCancelPlanView;

  private View btnBackView;

  @UiThread
  public CreditRepayPlanDetailsActivity_ViewBinding(CreditRepayPlanDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditRepayPlanDetailsActivity_ViewBinding(final CreditRepayPlanDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not the requested
    // type. The quoted field name goes into the message, so a layout change fails here at bind
    // time instead of later.
    target.listview = Utils.findRequiredViewAsType(source, R.id.list, "field 'listview'", ListView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_repayment_date = Utils.findRequiredViewAsType(source, R.id.tv_repayment_date, "field 'tv_repayment_date'", TextView.class);
    target.tv_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tv_pay_count'", TextView.class);
    target.tv_service_charg = Utils.findRequiredViewAsType(source, R.id.tv_service_charg, "field 'tv_service_charg'", TextView.class);
    target.iv_bank_ico = Utils.findRequiredViewAsType(source, R.id.iv_bank_ico, "field 'iv_bank_ico'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_card_num = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_num, "field 'tv_bank_card_num'", TextView.class);
    target.tv_plan_status = Utils.findRequiredViewAsType(source, R.id.tv_plan_status, "field 'tv_plan_status'", TextView.class);
    // The cancel button is found once and used twice: it is cast into the activity field and given
    // a listener. Both buttons call the same target.onClick, which has to tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.btn_cancel_plan, "field 'btn_cancel_plan' and method 'onClick'");
    target.btn_cancel_plan = Utils.castView(view, R.id.btn_cancel_plan, "field 'btn_cancel_plan'", Button.class);
    btnCancelPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets no field on the activity, only a click handler, so unbind has no
    // activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    CreditRepayPlanDetailsActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of running
    // the clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tv_amount = null;
    target.tv_repayment_date = null;
    target.tv_pay_count = null;
    target.tv_service_charg = null;
    target.iv_bank_ico = null;
    target.tv_bank_name = null;
    target.tv_bank_card_num = null;
    target.tv_plan_status = null;
    target.btn_cancel_plan = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, from the
    // views.
    btnCancelPlanView.setOnClickListener(null);
    btnCancelPlanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
