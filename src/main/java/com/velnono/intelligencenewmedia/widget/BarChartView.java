/*
 * Draws one bar per value in equal slots across the width, heights relative to the largest value,
 * with each label centred below its bar. With click animation on, a release picks the slot under
 * the finger and redraws that bar fully opaque.
 */
package com.velnono.intelligencenewmedia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart: showNum bars across the width, each scaled to the largest value, with its label
 * underneath. With click animation on, a tapped bar is drawn highlighted.
 */
public class BarChartView extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Double> mDatas = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();
    /**
     * Minimum number of slots, so a short list does not stretch bars across the whole width.
     */
    private int mShowNum = 7;
    private int mBarColor = Color.WHITE;
    private boolean mCanClickAnimation;
    /**
     * Index of the highlighted slot; -1 highlights none.
     */
    private int mSelected = -1;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(24);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowNum(int showNum) {
        // Kept at least 1 so the slot width never divides by zero.
        mShowNum = Math.max(1, showNum);
    }

    public void setBarColor(int color) {
        mBarColor = color;
    }

    public void setCanClickAnimation(boolean can) {
        mCanClickAnimation = can;
    }

    public void setDatas(List<Double> datas, List<String> labels) {
        // The lists are stored, not copied, so later changes to them show on the next draw.
        mDatas = datas;
        mLabels = labels;
        mSelected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at 0, so when all values are 0 every bar gets height 0.
        double max = 0;
        for (Double value : mDatas) {
            max = Math.max(max, value);
        }
        // Example: width 700 with 7 slots and 3 values gives 100px slots; each bar fills the
        // middle half, 25..75 of its slot.
        float slot = getWidth() / (float) Math.max(mShowNum, mDatas.size());
        // The bottom 40px hold the labels; the tallest bar stops 10px below the top.
        float chartHeight = getHeight() - 40;
        for (int i = 0; i < mDatas.size(); i++) {
            // Example: height 440 gives chartHeight 400, so a value of 5 against a max of 10 is
            // 195px tall.
            float height = max == 0 ? 0 : (float) (mDatas.get(i) / max * (chartHeight - 10));
            mBarPaint.setColor(mBarColor);
            // Alpha is set after the colour because setColor also replaces the alpha.
            mBarPaint.setAlpha(i == mSelected ? 255 : 180);
            canvas.drawRect(slot * i + slot / 4, chartHeight - height, slot * (i + 1) - slot / 4, chartHeight, mBarPaint);
            if (i < mLabels.size()) {
                canvas.drawText(mLabels.get(i), slot * i + slot / 2, getHeight() - 10, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanClickAnimation && event.getAction() == MotionEvent.ACTION_UP && !mDatas.isEmpty()) {
            // Slot index from x, e.g. x 250 with 100px slots selects 2.
            mSelected = (int) (event.getX() / (getWidth() / (float) Math.max(mShowNum, mDatas.size())));
            invalidate();
        }
        return mCanClickAnimation;
    }
}
