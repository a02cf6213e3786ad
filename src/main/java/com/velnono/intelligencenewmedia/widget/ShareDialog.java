/*
 * Inflates R.layout.dialog_share and sends taps on its three views to one onClick. Cancel
 * dismisses the dialog directly. The two share views call OnShareListener with true for the friend
 * view and false for the moments view.
 */
package com.velnono.intelligencenewmedia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;

import com.velnono.intelligencenewmedia.R;

/**
 * Share choices: WeChat friend or Moments; the listener hears which one and dismisses the
 * dialog itself. Cancel just closes it.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final OnShareListener mListener;

    public ShareDialog(Context context, @StyleRes int theme, OnShareListener listener) {
        super(context, theme);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_wechat_friend).setOnClickListener(this);
        findViewById(R.id.tv_wechat_moments).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else {
            // Only the three views above get this listener, so any id here other than cancel and
            // friend is the moments view.
            mListener.onClick(this, v.getId() == R.id.tv_wechat_friend);
        }
    }

    public interface OnShareListener {
        void onClick(Dialog dialog, boolean wechatFriend);
    }
}
