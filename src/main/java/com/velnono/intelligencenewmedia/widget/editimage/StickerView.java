/*
 * Keeps bitmap stickers in an insertion-ordered map keyed by an increasing id, draws them in that
 * order, and draws the help box only for the selected sticker. A touch-down picks a mode: hitting
 * the selected sticker's delete handle removes it, hitting its rotate handle starts rotate-scale,
 * and otherwise the top-most sticker under the finger is selected for moving. Move events apply
 * deltas from the last point through StickerItem, and up or cancel ends the gesture. Stickers
 * added before the view has a size wait in mUnplaced until onSizeChanged places them.
 */
package com.velnono.intelligencenewmedia.widget.editimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 贴纸图层：添加、选择、拖动、旋转缩放和删除位图贴纸。
 */
public class StickerView extends View {
    /**
     * Gesture state; MODE_NONE also means the gesture is not consumed.
     */
    private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_ROTATE = 2;

    /**
     * Ids start at 1 and are never reused, so keys can have gaps after removals.
     */
    private final LinkedHashMap<Integer, StickerItem> mBank = new LinkedHashMap<>();
    // items added before layout, placed in onSizeChanged
    private final List<StickerItem> mUnplaced = new ArrayList<>();
    private int mNextId;
    private StickerItem mCurrent;
    private int mMode = MODE_NONE;
    /**
     * Last touch point; moves and rotations use the delta from it, not from the gesture start.
     */
    private float mLastX, mLastY;
    private float mHandleRadius;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Handle radius in pixels: 12 dp, e.g. 36 px at density 3.0.
        mHandleRadius = 12 * getResources().getDisplayMetrics().density;
    }

    /** Adds a sticker centred in the view, at most half the shorter side, and selects it. */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        StickerItem item = new StickerItem(bitmap);
        // Placement needs the view size, which is 0 before the first layout; such an item is
        // queued but still added to the bank and selected right away.
        if (getWidth() > 0 && getHeight() > 0) {
            place(item, getWidth(), getHeight());
        } else {
            mUnplaced.add(item);
        }
        mBank.put(++mNextId, item);
        mCurrent = item;
        invalidate();
    }

    /** Removes all stickers. */
    public void clear() {
        mBank.clear();
        mUnplaced.clear();
        mCurrent = null;
        mMode = MODE_NONE;
        invalidate();
    }

    /** Stickers in insertion order; later ones are drawn on top. */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return mBank;
    }

    private void place(StickerItem item, int w, int h) {
        float bw = item.bitmap.getWidth(), bh = item.bitmap.getHeight();
        // Scale is capped at 1, so stickers are never enlarged; e.g. a 1000x500 bitmap in a
        // 1080x1920 view gets s = min(1, 540 / 1000) = 0.54, about 540x270 px.
        float s = Math.min(1f, Math.min(w, h) / 2f / Math.max(bw, bh));
        item.matrix.setScale(s, s);
        // Centres the scaled bitmap; in that example the x offset is (1080 - 540) / 2 = 270.
        item.matrix.postTranslate((w - bw * s) / 2f, (h - bh * s) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only queued items are placed; stickers already placed keep their matrices when the view
        // resizes later.
        if (w > 0 && h > 0 && !mUnplaced.isEmpty()) {
            for (StickerItem item : mUnplaced) {
                place(item, w, h);
            }
            mUnplaced.clear();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : mBank.values()) {
            item.draw(canvas);
        }
        // help box last so handles stay visible
        if (mCurrent != null) {
            mCurrent.drawHelpBox(canvas, mHandleRadius);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // The touch target is 1.5 times the drawn handle radius.
        float touchRadius = mHandleRadius * 1.5f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_NONE;
                // Delete is checked before rotate and selection; the down is consumed, but mMode
                // stays MODE_NONE, so the rest of the gesture is ignored.
                if (mCurrent != null && mCurrent.hitDelete(x, y, touchRadius)) {
                    remove(mCurrent);
                    invalidate();
                    return true;
                }
                if (mCurrent != null && mCurrent.hitRotate(x, y, touchRadius)) {
                    mMode = MODE_ROTATE;
                } else {
                    // A tap on empty space sets mCurrent to null, which hides the help box and
                    // leaves the gesture unconsumed.
                    mCurrent = findTop(x, y);
                    if (mCurrent != null) {
                        mMode = MODE_MOVE;
                    }
                }
                mLastX = x; mLastY = y;
                invalidate();
                // Returning false when nothing was hit lets the touch pass to views below.
                return mMode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent == null || mMode == MODE_NONE) {
                    return false;
                }
                if (mMode == MODE_MOVE) {
                    mCurrent.move(x - mLastX, y - mLastY);
                } else {
                    // While shrinking, the sticker's shorter side is kept at or above twice the
                    // handle radius.
                    mCurrent.rotateScale(mLastX, mLastY, x, y, mHandleRadius * 2);
                }
                mLastX = x; mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mMode != MODE_NONE;
                mMode = MODE_NONE;
                return handled;
            default:
                // Other actions, such as an extra pointer, are consumed only while a gesture is
                // active.
                return mMode != MODE_NONE;
        }
    }

    /** Top-most sticker under the point, or null. */
    private StickerItem findTop(float x, float y) {
        StickerItem hit = null;
        // Iterates in draw order and keeps the last hit, so the top-most drawn sticker wins where
        // several overlap.
        for (StickerItem item : mBank.values()) {
            if (item.contains(x, y)) {
                hit = item;
            }
        }
        return hit;
    }

    private void remove(StickerItem item) {
        // Removal goes by value through the values view because only the item is at hand, not its
        // id.
        mBank.values().remove(item);
        mUnplaced.remove(item);
        if (mCurrent == item) {
            mCurrent = null;
        }
        mMode = MODE_NONE;
    }
}
