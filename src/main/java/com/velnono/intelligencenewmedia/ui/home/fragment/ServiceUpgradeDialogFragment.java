/*
 * Shows a centred dialog that collects a name, phone number and invitation code for a service
 * upgrade. onCreateDialog builds the window, looks up the views in the inflated layout and then
 * calls init, which fills the HTML-formatted labels and wires the two buttons. On submit, name and
 * phone must be non-empty, and the first empty one shows a toast. Otherwise the entered values go
 * to the listener registered through setListener and the dialog closes, so that listener has to be
 * set before the user can submit.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.utils.ToastUtil;

/**
 * <p>描述：升级服务弹框<p>
 */
public class ServiceUpgradeDialogFragment extends DialogFragment {
    /**
     * Kept so the click handlers in init can dismiss the same dialog that onCreateDialog returned.
     */
    private Dialog dialog;
    private OnConfirmListener listener;

    TextView tvName;
    EditText etName;
    TextView tvPhone;
    EditText etPhone;
    EditText etCode;
    TextView tvType;
    TextView tvLevel;
    TextView tvSubmit;
    TextView tvCancel;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        ///除去Dialog标题的设置
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //加载自定义布局
        dialog.setContentView(R.layout.dialog_service_upgrade);
        // Taps outside the dialog are ignored, so the form closes through the cancel or submit
        // labels.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Centres the window and lets its width follow the layout content instead of the style's
        // default.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // These lookups only work after setContentView above has inflated the layout, and
        // findViewById gives null for an id the layout lacks.
        tvName = (TextView) dialog.findViewById(R.id.tv_name);
        etName = (EditText) dialog.findViewById(R.id.et_name);
        tvPhone = (TextView) dialog.findViewById(R.id.tv_phone);
        etPhone = (EditText) dialog.findViewById(R.id.et_phone);
        etCode = (EditText) dialog.findViewById(R.id.et_invitation_code);
        tvType = (TextView) dialog.findViewById(R.id.tv_type);
        tvLevel = (TextView) dialog.findViewById(R.id.tv_level);
        tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        // init reads the view fields, so it runs only after all of them are assigned.
        init();
        return dialog;
    }

    private void init(){
        String name = getResources().getString(R.string.service_upgrade_name);
        // Html.fromHtml lets the string resource carry markup, so parts of the label can be
        // styled.
        tvName.setText(Html.fromHtml(name));
        String phone = getResources().getString(R.string.service_upgrade_phone);
        tvPhone.setText(Html.fromHtml(phone));
        String type = getResources().getString(R.string.service_upgrade_type);
        tvType.setText(Html.fromHtml(type));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //非空验证
                String name = etName.getText().toString();
                // Name is checked before phone, so with both empty only the name toast appears and
                // nothing reaches the listener.
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showShortToast("姓名不能为空");
                }else {
                    String phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)){
                        ToastUtil.showShortToast("手机号码不能为空");
                    }else {
                        // The invitation code has no check and may be an empty string when passed
                        // on.
                        String code = etCode.getText().toString();
                        String type = "";
                        // Only a non-empty name and phone reach the listener, and the dialog
                        // closes only on this path or through cancel.
                        listener.onConfirmSelected(name, phone, code, type);
                        dialog.dismiss();
                    }
                }
            }
        });
    }
    public interface OnConfirmListener {
        void onConfirmSelected(String name, String phone, String code, String type);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
