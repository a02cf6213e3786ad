/*
 * Lays out equal-width text tabs from an array of titles and colours them by mCurrentTab: the
 * selected tab gets a white background with blue text, the others a transparent background with
 * white text. Each tap records the new index, repaints, and then tells the listener, as a reselect
 * when the same tab was tapped again.
 */
package com.velnono.intelligencenewmedia.widget.Tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.widget.Tab.listener.OnTabSelectListener;

/**
 * A segmented control of text tabs: setTabData builds (or rebuilds) the tabs, the first one
 * selected; a tap selects a tab and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        // Reset before building so paint marks index 0; with an empty array there are no children
        // and nothing is selected.
        mCurrentTab = 0;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        paint();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        // Must be computed before mCurrentTab is overwritten; afterwards the comparison would
        // always be true.
        boolean again = position == mCurrentTab;
        mCurrentTab = position;
        // Repaints before calling the listener, so the new highlight is already applied when it
        // runs.
        paint();
        if (mListener != null) {
            if (again) {
                mListener.onTabReselect(position);
            } else {
                mListener.onTabSelect(position);
            }
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == mCurrentTab ? Color.WHITE : Color.TRANSPARENT);
            tab.setTextColor(i == mCurrentTab ? Color.parseColor("#3F8CEB") : Color.WHITE);
        }
    }
}
