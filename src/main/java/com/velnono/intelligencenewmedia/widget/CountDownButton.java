/*
 * setStart disables the button and runs a 60-second CountDownTimer that ticks once a second,
 * rewriting the label with the seconds left. On finish it restores the label and re-enables the
 * button, and the timer is cancelled when the view leaves the window.
 */
package com.velnono.intelligencenewmedia.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "获取验证码" button: setStart() disables it for 60 s, showing the seconds left, then gives it back.
 */
public class CountDownButton extends Button {

    private CountDownTimer mTimer;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStart() {
        setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 1500 ms left shows 2, and the first tick shows 60 rather than 59.
                setText((millisUntilFinished + 999) / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                setText("获取验证码");
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
