package com.velnono.intelligencenewmedia.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.velnono.intelligencenewmedia.R;
import com.bumptech.glide.Glide;

/**
 * Shows one shared QR code dialog at a time through static state.
 */
public class MyProgressDialog extends Thread {

    private static ProgressDialog progressDialog = null;
    private static Activity mContext;

    public static void dialogShow(Activity context,String url) {
        // A dialog left from another activity (one since destroyed) is tied to that activity's
        // window, so this activity gets a new one.
        if (context != mContext) {
            progressDialog = null;
        }
        mContext = context;

        // The layout is inflated on every call, so it has to be shown again before it replaces the
        // old content.
        View dialogView = View.inflate(context, R.layout.dialog_code, null);
        ImageView code = (ImageView) dialogView.findViewById(R.id.iv_qrcode);
        if (url != null) {
            Glide.with(context).load(url).into(code);
        }
        ImageView close = (ImageView) dialogView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // progressDialog may already be null once the dismiss listener has run.
                progressDialog.dismiss();
            }
        });
        // A dialog that this activity still has open is reused, so a second call replaces its
        // content instead of stacking a new dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.DialogThemeNoTitles);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.setCancelable(false);// set cancelable to false
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        if (progressDialog != null) {

            // Content is set after show(), because the spinner layout would otherwise replace it.
            progressDialog.setContentView(dialogView);

            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field here keeps dismissal by the close icon and by dialogHide
                    // in step.
                    progressDialog = null;
                }
            });
        }
    }

    public static void dialogHide() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

}
