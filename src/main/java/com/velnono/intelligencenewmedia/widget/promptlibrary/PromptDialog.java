/*
 * Builds dialogs in code for one activity: a reused, non-cancelable loading box with a spinner and
 * an optional message, and a bottom sheet of rows made from PromptButtons. showLoading and dismiss
 * go through runOnMain, so they can be called from any thread, while showAlertSheet builds on the
 * calling thread. Only one sheet is kept: a new sheet dismisses the previous one, and dismiss
 * closes both dialogs.
 */
package com.velnono.intelligencenewmedia.widget.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

/**
 * 加载框和底部操作菜单，视图用代码构建；dismiss 可在任意线程调用。
 */
public class PromptDialog {

    private Activity mActivity;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showLoading and reused afterwards; later calls only change its text.
     */
    private Dialog mLoadingDialog;
    private TextView mLoadingText;
    private Dialog mSheetDialog;

    public PromptDialog(Activity activity) {
        mActivity = activity;
    }

    public void showLoading(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, since showing a window on it would fail.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    createLoading();
                }
                mLoadingText.setText(text);
                // Empty text hides the label, so the spinner is shown alone and centred.
                mLoadingText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                // Calling again while the box is showing only updates the message.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                safeDismiss(mLoadingDialog);
                safeDismiss(mSheetDialog);
            }
        });
    }

    /**
     * 第一个按钮为取消按钮，单独显示在最下方。
     */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        // With no buttons there is not even a cancel row, so nothing is shown.
        if (buttons == null || buttons.length == 0 || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The previous sheet is closed before its reference is replaced, because only the newest
        // one can be reached by dismiss.
        safeDismiss(mSheetDialog);
        final Dialog dialog = newDialog();
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), dp(10), dp(10), dp(10));

        LinearLayout group = new LinearLayout(mActivity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundDrawable(roundRect(0xFFFFFFFF));
        if (!TextUtils.isEmpty(title)) {
            group.addView(newRow(title, 0xFF999999, 13));
        }
        // The loop starts at 1 because index 0 is the cancel row. A title and three buttons give:
        // title, line, row, line, row.
        for (int i = 1; i < buttons.length; i++) {
            if (group.getChildCount() > 0) {
                group.addView(divider());
            }
            group.addView(newSheetRow(dialog, buttons[i]));
        }
        // The group is left out when there is neither a title nor any extra button, and then the
        // cancel row has no top margin.
        if (group.getChildCount() > 0) {
            root.addView(group);
        }
        // 取消按钮单独一块
        View cancel = newSheetRow(dialog, buttons[0]);
        cancel.setBackgroundDrawable(roundRect(0xFFFFFFFF));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = group.getChildCount() > 0 ? dp(8) : 0;
        root.addView(cancel, lp);

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        // cancelable also controls whether a tap outside the sheet closes it.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        // Places the sheet at the bottom of the screen at full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSheetDialog = dialog;
        dialog.show();
    }

    private void createLoading() {
        mLoadingDialog = newDialog();
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumWidth(dp(110));
        layout.setPadding(dp(20), dp(20), dp(20), dp(20));
        layout.setBackgroundDrawable(roundRect(0xCC000000));
        layout.addView(new ProgressBar(mActivity));
        mLoadingText = new TextView(mActivity);
        mLoadingText.setTextColor(0xFFFFFFFF);
        mLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        layout.addView(mLoadingText, lp);
        mLoadingDialog.setContentView(layout);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private Dialog newDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.DialogThemeNoTitles);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // 点击先关闭菜单，再回调
    private TextView newSheetRow(final Dialog dialog, final PromptButton button) {
        TextView row = newRow(button.getText(), button.getTextColor(), 17);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss(dialog);
                // The listener is optional: a row without one just closes the sheet.
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            }
        });
        return row;
    }

    private TextView newRow(String text, int color, int sp) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(dp(50));
        return tv;
    }

    private View divider() {
        View line = new View(mActivity);
        line.setBackgroundColor(0xFFE5E5E5);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(8));
        return d;
    }

    private void safeDismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            // A dialog whose window has already gone throws here, and the exception is ignored.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // 窗口已随 Activity 销毁
        }
    }

    private void runOnMain(Runnable r) {
        // On the main thread the work runs at once, before this method returns, instead of being
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(10) at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
