/*
 * Shows a looping list of strings as a vertical wheel. A single scroll position, mOffset in
 * pixels, decides which item sits between the two divider lines. Drags add to mOffset directly. A
 * fling hands mOffset to a Scroller, and the mTick runnable advances it each animation frame. When
 * a drag ends or a fling runs out, snap() animates to the nearest row, and then the listener gets
 * the index wrapped into the list's range.
 */
package com.velnono.intelligencenewmedia.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚轮选择器：中间项高亮并夹在两条分割线之间，拖动或快速滑动后吸附到最近的一项。
 */
public class LoopView extends View {

    private static final int VISIBLE_COUNT = 7; // 可见项数（奇数）
    /**
     * mState tells mTick what to do: IDLE makes a pending tick return at once, FLING means snap
     * when the Scroller stops, and SNAP means report the selection when it stops.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SNAP = 2;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller mScroller;
    private GestureDetector mGestureDetector;
    private OnItemSelectedListener mListener;
    private int mItemHeight;
    private float mTextSize;
    /**
     * Unbounded and may be negative; wrap turns the derived row into a list index. For example,
     * with 120px rows and 5 items, an offset of -130 rounds to row -1, which is item 4.
     */
    private int mOffset; // 总滚动距离，mOffset / mItemHeight 即中间项
    private int mState = STATE_IDLE;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 40dp rounded to whole pixels; for example, density 3 gives 120.5, so 120.
        mItemHeight = (int) (40 * density + 0.5f);
        mTextSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(Math.max(1, density));
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger stops any fling or snap. IDLE also makes an already posted mTick return
                // without reposting, so no selection is reported for the interrupted motion.
                mScroller.forceFinished(true);
                mState = STATE_IDLE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // GestureDetector only reports the later scroll and fling if onDown returns true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the distance since the last event and is positive when the finger moves
                // up, so pulling up brings later items to the centre.
                mOffset += (int) dy;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mState = STATE_FLING;
                // Velocity is negated to match the sign of onScroll's dy. Bounds of half the int
                // range let the wheel run freely either way.
                mScroller.fling(0, mOffset, 0, (int) -vy, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                // Removing first keeps a single tick chain running.
                removeCallbacks(mTick);
                postOnAnimation(mTick);
                return true;
            }
        });
    }

    public void setListener(OnItemSelectedListener l) {
        mListener = l;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mScroller.forceFinished(true);
        mState = STATE_IDLE;
        mOffset = 0; // 回到第 0 项
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items nothing is consumed; otherwise wrap would take a modulo by zero.
        if (mItems.isEmpty()) {
            return false;
        }
        // The detector runs first so onFling can set FLING before the check below. An up that
        // ended a fling leaves snapping to mTick, while a drag or a plain tap snaps here.
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mState != STATE_FLING) {
            snap();
        }
        return true;
    }

    // 每帧推进滚动，结束后吸附或回调
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_IDLE) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else if (mState == STATE_FLING) {
                snap();
            } else {
                // The snap has finished, so mOffset is now an exact multiple of the item height.
                mState = STATE_IDLE;
                notifySelected();
            }
        }
    };

    // 吸附到最近一项，结束后回调
    private void snap() {
        // Nearest row boundary. For example, with 120px rows an offset of 190 gives 1.58, rounded
        // to 2, so 240; an offset of -70 gives -120.
        int target = Math.round((float) mOffset / mItemHeight) * mItemHeight;
        mState = STATE_SNAP;
        // Runs even for a zero distance, so every completed snap reaches notifySelected.
        mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
        removeCallbacks(mTick);
        postOnAnimation(mTick);
    }

    private void notifySelected() {
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onItemSelected(wrap(Math.round((float) mOffset / mItemHeight)));
        }
    }

    private int wrap(int index) {
        int size = mItems.size();
        // The second modulo folds negatives in; for example, size 5 and index -7 give -2, then 3.
        return ((index % size) + size) % size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);

        // Floor division, so negative offsets move smoothly. With 120px rows, an offset of -130
        // gives base -2 and frac 110; frac always lies between 0 and one row height.
        int base = mOffset >= 0 ? mOffset / mItemHeight : -((-mOffset + mItemHeight - 1) / mItemHeight);
        int frac = mOffset - base * mItemHeight;
        // Rows per side needed to cover half the view plus one partly shown row; for example,
        // height 840 with 120px rows gives ceil(3.5)+1 = 5.
        int range = (int) Math.ceil(centerY / mItemHeight) + 1;
        for (int i = -range; i <= range; i++) {
            float y = centerY + i * mItemHeight - frac;
            // For example, 210px from the centre of an 840px view gives 0.5, so the text is drawn
            // at 0.825 of full size with alpha 178.
            float ratio = Math.min(1f, Math.abs(y - centerY) / centerY); // 0 在中间，1 在边缘
            boolean center = Math.abs(y - centerY) < half;
            mTextPaint.setTextSize(mTextSize * (1f - 0.35f * ratio));
            mTextPaint.setColor(center ? 0xFF333333 : 0xFFAAAAAA);
            // setColor replaces the alpha too, so the fade must be set after it.
            mTextPaint.setAlpha((int) (255 * (1f - 0.6f * ratio)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative and descent positive, so this baseline puts the text's vertical
            // middle on y.
            canvas.drawText(mItems.get(wrap(base + i)), centerX, y - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
