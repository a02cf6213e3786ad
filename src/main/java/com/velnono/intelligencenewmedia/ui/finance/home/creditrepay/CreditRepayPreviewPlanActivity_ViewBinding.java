/*
 * Uses ButterKnife to bind the preview-plan screen to fields of a CreditRepayPreviewPlanActivity.
 * It fills two parallel groups of views: a ListView and count, repay and service-charge labels for
 * each of two options. Six clickable views all go to the activity's single onClick. Lookups happen
 * once, in the constructor. The binding remembers the activity and each clicked view so unbind can
 * null the fields and remove the listeners exactly once.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

public class CreditRepayPreviewPlanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a second unbind sees null and throws.
   */
  private CreditRepayPreviewPlanActivity target;

  /**
   * This field and the five below exist only so unbind can detach each view's click listener.
   */
  private View tvPreviewPlanTipsView;

  private View btnBackView;

  private View btnSavePlanView;

  private View llCheck1View;

  private View llCheck2View;

  private View btnAgainPlanView;

  @UiThread
  public CreditRepayPreviewPlanActivity_ViewBinding(CreditRepayPreviewPlanActivity target) {
    // Binds against the activity's window decor view, so every id has to be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditRepayPreviewPlanActivity_ViewBinding(final CreditRepayPreviewPlanActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field. A missing view therefore fails the whole bind, not a later access.
    target.scr_1 = Utils.findRequiredViewAsType(source, R.id.scr_1, "field 'scr_1'", ScrollView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", ListView.class);
    target.tv_pay_count1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_count1, "field 'tv_pay_count1'", TextView.class);
    target.tv_repay_count1 = Utils.findRequiredViewAsType(source, R.id.tv_repay_count1, "field 'tv_repay_count1'", TextView.class);
    target.tv_service_charge1 = Utils.findRequiredViewAsType(source, R.id.tv_service_charge1, "field 'tv_service_charge1'", TextView.class);
    target.tv_pay_count2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_count2, "field 'tv_pay_count2'", TextView.class);
    target.tv_repay_count2 = Utils.findRequiredViewAsType(source, R.id.tv_repay_count2, "field 'tv_repay_count2'", TextView.class);
    target.tv_service_charge2 = Utils.findRequiredViewAsType(source, R.id.tv_service_charge2, "field 'tv_service_charge2'", TextView.class);
    target.iv_plan_status = Utils.findRequiredViewAsType(source, R.id.iv_plan_status, "field 'iv_plan_status'", ImageView.class);
    target.iv_plan_status2 = Utils.findRequiredViewAsType(source, R.id.iv_plan_status2, "field 'iv_plan_status2'", ImageView.class);
    // The tips label is both a field and a click target, so it is found once, cast into the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_preview_plan_tips, "field 'tv_preview_plan_tips' and method 'onClick'");
    target.tv_preview_plan_tips = Utils.castView(view, R.id.tv_preview_plan_tips, "field 'tv_preview_plan_tips'", TextView.class);
    tvPreviewPlanTipsView = view;
    // Every listener forwards to the same target.onClick, which has to branch on the view id. The
    // debouncing wrapper drops a repeat click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_ll_1 = Utils.findRequiredViewAsType(source, R.id.tv_ll_1, "field 'tv_ll_1'", TextView.class);
    target.tv_ll_2 = Utils.findRequiredViewAsType(source, R.id.tv_ll_2, "field 'tv_ll_2'", TextView.class);
    // Back, save, both option rows and the regenerate button get click handlers but no activity
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_plan, "method 'onClick'");
    btnSavePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two option rows, ll_check_1 and ll_check_2, are clickable in their own right, apart from
    // the lists inside them.
    view = Utils.findRequiredView(source, R.id.ll_check_1, "method 'onClick'");
    llCheck1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_2, "method 'onClick'");
    llCheck2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again_plan, "method 'onClick'");
    btnAgainPlanView = view;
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
    CreditRepayPreviewPlanActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scr_1 = null;
    target.list = null;
    target.list2 = null;
    target.tv_pay_count1 = null;
    target.tv_repay_count1 = null;
    target.tv_service_charge1 = null;
    target.tv_pay_count2 = null;
    target.tv_repay_count2 = null;
    target.tv_service_charge2 = null;
    target.iv_plan_status = null;
    target.iv_plan_status2 = null;
    target.tv_preview_plan_tips = null;
    target.tv_ll_1 = null;
    target.tv_ll_2 = null;

    // Removing the listeners drops the handlers that capture the activity. The order matches how
    // the views were bound.
    tvPreviewPlanTipsView.setOnClickListener(null);
    tvPreviewPlanTipsView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSavePlanView.setOnClickListener(null);
    btnSavePlanView = null;
    llCheck1View.setOnClickListener(null);
    llCheck1View = null;
    llCheck2View.setOnClickListener(null);
    llCheck2View = null;
    btnAgainPlanView.setOnClickListener(null);
    btnAgainPlanView = null;
  }
}
