/*
 * On press the button scales to 90% over 100 ms. On release or cancel it springs back to full size
 * over 300 ms with an overshoot, and click handling is left to Button.
 */
package com.velnono.intelligencenewmedia.widget.ElasticVIews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;

/**
 * Button that shrinks when pressed and springs back with an overshoot when released.
 */
public class ElasticButton extends Button {

    public ElasticButton(Context context) {
        this(context, null);
    }

    public ElasticButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling first stops a running release animation, so it does not fight the press
            // animation on the same scale properties.
            animate().cancel();
            animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                    .setInterpolator(new DecelerateInterpolator()).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            animate().cancel();
            // ACTION_CANCEL is handled too, so a press taken over by a parent still springs back
            // instead of staying shrunk.
            animate().scaleX(1f).scaleY(1f).setDuration(300)
                    .setInterpolator(new OvershootInterpolator(3f)).start();
        }
        // Keep normal click handling.
        return super.onTouchEvent(event);
    }
}
