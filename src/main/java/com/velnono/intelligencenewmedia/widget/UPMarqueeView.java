/*
 * Holds the given row views in a ViewFlipper that advances every 3 s, the new row sliding in from
 * below while the old one slides out upward over 500 ms. setViews replaces all rows and wires each
 * row's clicks to the item listener with its index.
 */
package com.velnono.intelligencenewmedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line notice ticker: shows the given rows one after another, sliding up.
 */
public class UPMarqueeView extends ViewFlipper {

    private OnItemClickListener mListener;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interval in milliseconds.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: slide(1f, 0f) enters from one height below,
     * slide(0f, -1f) leaves one height upward.
     */
    private static Animation slide(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        // Flipping stops before the children are removed and is restarted below only when there is
        // more than one row.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time: it may be set again after the rows.
                    if (mListener != null) {
                        mListener.onItemClick(position, v);
                    }
                }
            });
            addView(views.get(i));
        }
        // With zero or one row there is nothing to flip to, so flipping stays off.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
