/*
 * Paints its own white background, a rounded rectangle with a triangle pointing up at the top
 * centre, and pads its children down by the triangle's height so they sit inside the rectangle.
 */
package com.velnono.intelligencenewmedia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 气泡背景布局：圆角矩形，顶部带一个指向上方的小三角
 */
public class BubbleRelativeLayout extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mArrow;
    private final float mRadius;

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The same length is the triangle's height and half its base.
        mArrow = 10 * density;
        mRadius = 8 * density;
        mPaint.setColor(Color.WHITE);
        // A ViewGroup skips onDraw unless this is turned off.
        setWillNotDraw(false);
        // The extra top padding is added once here; a later setPadding call replaces it.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mArrow, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        mPath.reset();
        // The rectangle starts at mArrow, leaving the strip above it for the triangle, whose apex
        // touches the top edge.
        mPath.addRoundRect(new RectF(0, mArrow, w, getHeight()), mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(w / 2 - mArrow, mArrow);
        mPath.lineTo(w / 2, 0);
        mPath.lineTo(w / 2 + mArrow, mArrow);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
