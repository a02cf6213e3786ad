/*
 * Shows one confirmation dialog at a time through a static field. Showing a new dialog first
 * dismisses the current one; the buttons report to the caller's DialogCallBack, and the dismiss
 * listener clears the field once its own dialog is gone.
 */
package com.velnono.intelligencenewmedia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

/**
 * 确认对话框：提示文字、取消、确定
 */
public class RemindDialogUtil {

    /**
     * Static, so only one dialog is tracked across the whole app, and it holds the Context it was
     * built with until it is cleared.
     */
    private static Dialog remindDialog;

    public static void showRemindDialog(Context context, String message, final DialogCallBack callBack) {
        // Any dialog already showing is dismissed before the field is replaced by the new one.
        hideRemindDialog();
        remindDialog = new Dialog(context, R.style.DialogThemeNoTitles);
        remindDialog.setContentView(R.layout.dialog_remind);
        ((TextView) remindDialog.findViewById(R.id.tv_remind_message)).setText(message);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every clicked view other than the cancel text counts as yes. A click never
                // dismisses the dialog itself, so the callback has to call hideRemindDialog.
                if (v.getId() == R.id.tv_remind_cancel) {
                    // callBack must not be null, or any click throws.
                    callBack.clickCancel();
                } else {
                    callBack.clickYes();
                }
            }
        };
        remindDialog.findViewById(R.id.tv_remind_cancel).setOnClickListener(clickListener);
        remindDialog.findViewById(R.id.tv_remind_yes).setOnClickListener(clickListener);
        remindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener may run after the field already points to a newer dialog; the
                // identity check keeps it from clearing that newer one.
                if (remindDialog == dialog) {
                    remindDialog = null;
                }
            }
        });
        remindDialog.show();
    }

    /**
     * Only dismisses the dialog; the field is cleared by the dismiss listener.
     */
    public static void hideRemindDialog() {
        if (remindDialog != null) {
            remindDialog.dismiss();
        }
    }

    public interface DialogCallBack {
        void clickCancel();

        void clickYes();
    }
}
