package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the views and click handlers for CompanyInformationActivity, and clears them again in
 * unbind().
 */
public class CompanyInformationActivity_ViewBinding implements Unbinder {
  private CompanyInformationActivity target;

  private View tvIndustryView;
  private View btnSaveView;

  @UiThread
  public CompanyInformationActivity_ViewBinding(CompanyInformationActivity target) {
    // Without a source view, the views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInformationActivity_ViewBinding(final CompanyInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mRbCompanyName = Utils.findRequiredViewAsType(source, R.id.rb_company_name, "field 'mRbCompanyName'", RadioButton.class);
    target.mRbPersonalName = Utils.findRequiredViewAsType(source, R.id.rb_personal_name, "field 'mRbPersonalName'", RadioButton.class);
    target.mEtCompanyEnglishName = Utils.findRequiredViewAsType(source, R.id.et_company_english_name, "field 'mEtCompanyEnglishName'", EditText.class);
    // The industry view is both a bound field and a click target, so it is kept in tvIndustryView
    // so its listener can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'mTvIndustry' and method 'onClick'");
    target.mTvIndustry = Utils.castView(view, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    tvIndustryView = view;
    // DebouncingOnClickListener lets only one click through within a short window, so a double tap
    // does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtWebsite = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'mEtWebsite'", EditText.class);
    target.mEtQuotations = Utils.findRequiredViewAsType(source, R.id.et_quotations, "field 'mEtQuotations'", EditText.class);
    target.mEtIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mEtIntro'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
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
    CompanyInformationActivity target = this.target;
    // unbind() works only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCompanyName = null;
    target.mRbCompanyName = null;
    target.mRbPersonalName = null;
    target.mEtCompanyEnglishName = null;
    target.mTvIndustry = null;
    target.mEtWebsite = null;
    target.mEtQuotations = null;
    target.mEtIntro = null;

    // Removing the listeners drops their references to target, so the view tree no longer holds on
    // to the activity.
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
