package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the profile views and the save click for EditMyInfomationActivity.
 */
public class EditMyInfomationActivity_ViewBinding implements Unbinder {
  private EditMyInfomationActivity target;

  /**
   * The save view is kept so unbind can detach its listener.
   */
  private View view2131755509;

  @UiThread
  public EditMyInfomationActivity_ViewBinding(EditMyInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMyInfomationActivity_ViewBinding(final EditMyInfomationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing from the layout or has another type, so
    // layout ids and these field types must stay in step.
    target.ico1 = Utils.findRequiredViewAsType(source, R.id.iv_ico1, "field 'ico1'", ImageView.class);
    target.ico2 = Utils.findRequiredViewAsType(source, R.id.iv_ico2, "field 'ico2'", ImageView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_4, "field 'et4'", EditText.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_5, "field 'et5'", EditText.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_6, "field 'et6'", EditText.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_7, "field 'et7'", EditText.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_8, "field 'et8'", EditText.class);
    target.et9 = Utils.findRequiredViewAsType(source, R.id.et_my_infomation_9, "field 'et9'", EditText.class);
    // Only the save view gets a click listener; the @OnClick list holds just tv_save.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view2131755509 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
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
    EditMyInfomationActivity target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ico1 = null;
    target.ico2 = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.et9 = null;

    // Clearing the listener breaks the view's reference back to the activity.
    view2131755509.setOnClickListener(null);
    view2131755509 = null;
  }
}
