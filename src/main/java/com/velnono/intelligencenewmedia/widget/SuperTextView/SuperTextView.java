/*
 * Builds a clickable horizontal settings row from XML attributes: a left title that takes all
 * spare width, a right value text, and a trailing " >" glyph. Only the right text is kept in a
 * field, so setRightString is the one way to change content after inflation.
 */
package com.velnono.intelligencenewmedia.widget.SuperTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

/**
 * 设置项行：左侧标题，右侧文字和箭头
 */
public class SuperTextView extends LinearLayout {

    private final TextView mTvRight;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // The attribute array is read for sLeftText and sRightText and must be recycled after its
        // last read, which is why recycle comes after the right text is set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        TextView left = new TextView(context);
        left.setText(a.getString(R.styleable.SuperTextView_sLeftText));
        left.setTextColor(getResources().getColor(R.color.text_dark));
        // Width 0 with weight 1 makes the title absorb the leftover width, pushing the right text
        // and the arrow to the end of the row.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvRight = new TextView(context);
        mTvRight.setText(a.getString(R.styleable.SuperTextView_sRightText));
        addView(mTvRight);
        a.recycle();
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        addView(arrow);
    }

    /**
     * Returns this so calls can be chained.
     */
    public SuperTextView setRightString(String text) {
        mTvRight.setText(text);
        return this;
    }
}
