/*
 * Builds a dialog from R.layout.dialog_commom in onCreate. It fills in the content given to the
 * constructor and the title given to setTitle. Both button taps go through one onClick, which
 * tells OnCloseListener whether the submit view was the one tapped.
 */
package com.velnono.intelligencenewmedia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

/**
 * A centred confirmation card: title, content, cancel and confirm. The listener hears which
 * one was tapped and dismisses the dialog itself.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private final String mContent;
    private final OnCloseListener mListener;
    private String mTitle;

    public CommomDialog(Context context, @StyleRes int theme, String content, OnCloseListener listener) {
        super(context, theme);
        mContent = content;
        mListener = listener;
    }

    /**
     * Returns this for chaining. onCreate reads mTitle once, so a title set after the dialog is
     * first shown is not displayed.
     */
    public CommomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        TextView title = findViewById(R.id.tv_title);
        title.setText(mTitle);
        // A null title hides the view entirely rather than leaving an empty line.
        title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, nothing dismisses the dialog, so taps on either button leave it open.
        if (mListener != null) {
            mListener.onClick(this, v.getId() == R.id.tv_submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
