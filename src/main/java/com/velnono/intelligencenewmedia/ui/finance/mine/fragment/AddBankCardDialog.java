/*
 * Collects a bank card number and a phone number in a titleless dialog with the BottomDialog
 * style, and passes them to an OnConfirmListener when the confirm button is pressed.
 * onCreateDialog builds the window, looks up the three views, and only then calls init to wire the
 * button. The click handler calls the listener directly, so setListener has to be called before
 * the user can confirm.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.utils.RegexUtils;
import com.velnono.intelligencenewmedia.utils.ToastUtil;

public class AddBankCardDialog extends DialogFragment {

    private Dialog dialog;
    private OnConfirmListener listener;

    private EditText mEtBankCardNo;
    private EditText mEtPhone;
    private Button mBtnConfirm;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_finance_add_bank_card);
        dialog.setCanceledOnTouchOutside(true);

        // Views are found on the dialog itself, because onCreateDialog supplies the content and no
        // fragment view exists.
        mEtBankCardNo = (EditText) dialog.findViewById(R.id.et_bank_card_no);
        mEtPhone = (EditText) dialog.findViewById(R.id.et_phone);
        mBtnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);

        init();

        return dialog;
    }

    /**
     * The checks run in this order: empty card number, empty phone, then the phone format through
     * RegexUtils.checkMobile. The first failure shows a toast and returns. The listener therefore
     * only receives a non-empty card number and a phone that passed the format check. The card
     * number's format is not checked, and the dialog is not dismissed here.
     */
    private void init() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankCardNo = mEtBankCardNo.getText().toString();
                if (TextUtils.isEmpty(bankCardNo)) {
                    ToastUtil.showShortToast("银行卡号不能为空");
                    return;
                }
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号不能为空");
                    return;
                }

                if (!RegexUtils.checkMobile(phone)) {
                    ToastUtil.showShortToast("手机号格式不正确");
                    return;
                }

                listener.onItemSelected(bankCardNo, phone);
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the card number and phone once all three checks in init have passed.
     */
    public interface OnConfirmListener {
        void onItemSelected(String bankCardNo, String phone);
    }
}
