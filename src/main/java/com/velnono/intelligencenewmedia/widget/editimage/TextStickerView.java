/*
 * Draws one block of multi-line text centred on (layout_x, layout_y), scaled by mScale and rotated
 * by mRotateAngle, with an optional background rect, a dashed help box and a rotate-scale handle
 * at the box's bottom-right corner. measureBox fills the shared mRect and mFm, and drawText,
 * onDraw and handlePoint read them after calling it, so it must run first. Touches on the handle
 * scale and rotate about the text centre; touches elsewhere drag it. drawText is public and takes
 * the position and transform as arguments, so the same text can be rendered onto another canvas.
 */
package com.velnono.intelligencenewmedia.widget.editimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 文字贴纸：可拖动、旋转、缩放的多行文字，也能按给定参数画到别的画布上。
 */
public class TextStickerView extends View {
    /**
     * There is no NONE constant: 0 in mMode means no gesture, and ACTION_UP writes 0.
     */
    private static final int MODE_MOVE = 1, MODE_ROTATE = 2;

    /** Text centre in view coordinates. */
    public int layout_x, layout_y;
    /**
     * Uniform text scale, clamped to 0.2 to 10 during rotate gestures.
     */
    public float mScale = 1f;
    /** Rotation in degrees. */
    public float mRotateAngle = 0f;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHelpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics mFm = new Paint.FontMetrics();
    private final RectF mRect = new RectF();
    private final Matrix mTmp = new Matrix();
    private final float[] mPt = new float[2];
    /**
     * An empty array means nothing is drawn and touches are not taken.
     */
    private String[] mLines = new String[0];
    /**
     * Set once the centre comes from a real view size, so onSizeChanged stops recentring after
     * that.
     */
    private boolean mCentred;
    private float mHandleRadius;
    private int mMode;
    private float mLastX, mLastY;

    public TextStickerView(Context context) {
        super(context);
        init();
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mHandleRadius = 12 * density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        // Default size is in pixels, not sp.
        mTextPaint.setTextSize(40);
        mBgPaint.setColor(Color.TRANSPARENT);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setColor(Color.WHITE);
        mHelpPaint.setStrokeWidth(density);
        mHelpPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        mHandlePaint.setColor(0xFF3399FF);
    }

    /** Sets the text; null means empty, '\n' starts a new line. */
    public void setText(String text) {
        // Limit -1 keeps trailing empty strings, so "a\n" gives two lines, the second empty, and
        // reserves that line's height.
        mLines = (text == null || text.isEmpty()) ? new String[0] : text.split("\n", -1);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** Fill colour of the rect behind the text (Color.TRANSPARENT for none). */
    public void setTextBackground(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    /** Text size in px. */
    public void setTextSize(int size) {
        // Sizes below 1 are raised to 1.
        mTextPaint.setTextSize(Math.max(1, size));
        invalidate();
    }

    public void clearTextContent() {
        setText("");
    }

    /** Back to the view centre, scale 1 and angle 0. */
    public void resetView() {
        // Called before layout, the width is 0, so the centre becomes (0, 0) and mCentred stays
        // false, letting onSizeChanged centre the text once the size is known.
        mCentred = getWidth() > 0;
        layout_x = getWidth() / 2;
        layout_y = getHeight() / 2;
        mScale = 1f;
        mRotateAngle = 0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mCentred && w > 0 && h > 0) {
            layout_x = w / 2;
            layout_y = h / 2;
            mCentred = true;
        }
    }

    /** Unscaled background rect centred on (0, 0); returns the line height. */
    private float measureBox() {
        float w = 0;
        for (String line : mLines) {
            w = Math.max(w, mTextPaint.measureText(line));
        }
        mTextPaint.getFontMetrics(mFm);
        float lineH = mFm.descent - mFm.ascent;
        float h = lineH * mLines.length;
        float pad = mTextPaint.getTextSize() / 4f;
        mRect.set(-w / 2 - pad, -h / 2 - pad, w / 2 + pad, h / 2 + pad);
        return lineH;
    }

    /** Draws background and text centred at (x, y), scaled and rotated about that point. */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        if (mLines.length == 0) {
            return;
        }
        float lineH = measureBox();
        // Translate, then rotate, then scale, so scaling and rotation happen about (x, y) rather
        // than the canvas origin.
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotate);
        canvas.scale(scale, scale);
        if (Color.alpha(mBgPaint.getColor()) != 0) {
            canvas.drawRect(mRect, mBgPaint);
        }
        // Top of the first line relative to the centre, e.g. -47 for two lines of height 47; each
        // baseline sits -ascent below its line top because ascent is negative.
        float top = -lineH * mLines.length / 2f;
        for (int i = 0; i < mLines.length; i++) {
            // Centre alignment of mTextPaint puts the middle of each line at x = 0.
            canvas.drawText(mLines[i], 0, top + i * lineH - mFm.ascent, mTextPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLines.length == 0) {
            return;
        }
        // drawText leaves mRect filled by measureBox, and the help box below reuses it.
        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
        // help box drawn unscaled so the stroke stays thin
        canvas.save();
        canvas.translate(layout_x, layout_y);
        canvas.rotate(mRotateAngle);
        // The box corners are multiplied by mScale by hand; the handle sits at the scaled
        // bottom-right corner, the same point handlePoint computes for hit-testing.
        float r = mRect.right * mScale;
        float b = mRect.bottom * mScale;
        canvas.drawRect(mRect.left * mScale, mRect.top * mScale, r, b, mHelpPaint);
        canvas.drawCircle(r, b, mHandleRadius, mHandlePaint);
        canvas.restore();
    }

    /** Handle centre in view coordinates, written to mPt. */
    private void handlePoint() {
        // Called for mRect only; the returned line height is not needed here.
        measureBox();
        // The same rotate-then-translate as onDraw, applied to one point: the scaled corner is
        // rotated about the centre, then moved to (layout_x, layout_y).
        mTmp.setRotate(mRotateAngle);
        mTmp.postTranslate(layout_x, layout_y);
        mPt[0] = mRect.right * mScale; mPt[1] = mRect.bottom * mScale;
        mTmp.mapPoints(mPt);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mLines.length == 0) {
                    return false;
                }
                handlePoint();
                // The hit radius is 1.5 times the drawn handle radius; any other down on the view,
                // even outside the box, starts a drag.
                boolean onHandle = Math.hypot(x - mPt[0], y - mPt[1]) <= mHandleRadius * 1.5f;
                mMode = onHandle ? MODE_ROTATE : MODE_MOVE;
                mLastX = x; mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_ROTATE) {
                    // Vectors from the text centre to the last and current points: the scale
                    // factor is their length ratio and the angle change is the difference of their
                    // directions. E.g. moving from 100 px to 150 px from the centre multiplies
                    // mScale by 1.5.
                    float ax = mLastX - layout_x, ay = mLastY - layout_y;
                    float bx = x - layout_x, by = y - layout_y;
                    float la = (float) Math.hypot(ax, ay), lb = (float) Math.hypot(bx, by);
                    // Points within 1 px of the centre are skipped, avoiding a division by a
                    // near-zero length and an unstable angle.
                    if (la >= 1f && lb >= 1f) {
                        mScale = Math.max(0.2f, Math.min(10f, mScale * lb / la));
                        mRotateAngle += (float) Math.toDegrees(Math.atan2(by, bx) - Math.atan2(ay, ax));
                        // Keeps the angle within (-360, 360); Java's % keeps the sign of the
                        // dividend.
                        mRotateAngle %= 360f;
                    }
                    mLastX = x; mLastY = y;
                } else if (mMode == MODE_MOVE) {
                    // ints: carry the rounding remainder into the next move
                    int dx = Math.round(x - mLastX), dy = Math.round(y - mLastY);
                    layout_x += dx; layout_y += dy;
                    // E.g. a 2.4 px move shifts the text by 2 and leaves mLastX 0.4 behind the
                    // finger, so that 0.4 counts in the next event.
                    mLastX += dx; mLastY += dy;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // All later events are still consumed while text exists, including actions not
                // listed.
                mMode = 0;
                return true;
            default:
                return true;
        }
    }
}
