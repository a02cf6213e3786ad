/*
 * Shows one shared dialog offering two choices, play video or select video, and passes each tap to
 * a caller-supplied callback. The dialog and its two text views are held in static fields. A
 * dialog is built on the first call, or when the passed context differs from the one it was built
 * with, and is reused otherwise. Dismissing it clears the static reference so the next show builds
 * a new one, and hideRemindDialog dismisses whichever dialog is current.
 */
package com.velnono.intelligencenewmedia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

public class EditVideoDialogUtil {

    private static Dialog remindDialog;

    private static TextView tvPlayVideo;
    private static TextView tvSelectVideo;

    public static void showRemindDialog(Context context, int gravity, final DialogCallBack callBack) {

        // A dialog left from a destroyed screen is not reused: each screen gets its own.
        if (remindDialog == null || ((ContextWrapper) remindDialog.getContext()).getBaseContext() != context) {
            remindDialog = new Dialog(context, R.style.DialogThemeNoTitles);
            remindDialog.setContentView(R.layout.dialog_editvideo);
            // The view fields are looked up only when a dialog is built; a reused dialog keeps the
            // views found earlier.
            tvPlayVideo = (TextView) remindDialog.findViewById(R.id.tv_play_video);
            tvSelectVideo = (TextView) remindDialog.findViewById(R.id.tv_select_video);
        }
        // A new listener is attached on every call and replaces the previous one, so taps reach
        // the most recent callback.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_play_video:
                        // With a null callback a tap does nothing, and the listener never
                        // dismisses the dialog itself.
                        if (callBack != null) {
                            callBack.PlayVideo();
                        }
                        break;
                    case R.id.tv_select_video:
                        if (callBack != null) {
                            callBack.SelectVideo();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        tvPlayVideo.setOnClickListener(clickListener);
        tvSelectVideo.setOnClickListener(clickListener);
        remindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                remindDialog = null;
            }
        });

        remindDialog.show();
    }

    public static void showRemindDialog(Context context, DialogCallBack callBack) {
        showRemindDialog(context, Gravity.CENTER, callBack);
    }

    public static void hideRemindDialog() {
        if (remindDialog != null) {
            remindDialog.dismiss();
        }
    }

    public interface DialogCallBack {
        void PlayVideo();

        void SelectVideo();
    }

}
