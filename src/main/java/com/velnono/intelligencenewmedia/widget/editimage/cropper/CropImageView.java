/*
 * Shows a drawable scaled to fit and centred in the view, with a crop frame on top that the user
 * can drag or resize, and getCroppedImage maps that frame back into the drawable's pixels.
 * resetFrame does the main work: each change of image, size, ratio or lock refits the image
 * matrix, recomputes mImageRect and sets a new centred frame, which drops any frame the user has
 * adjusted. On ACTION_DOWN, onTouchEvent picks a mode, and later MOVE events go to moveFrame or
 * resizeFrame, which both keep the frame inside mImageRect. onDraw dims everything outside the
 * frame and draws its border and corner handles.
 */
package com.velnono.intelligencenewmedia.widget.editimage.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Image view showing a fitted image with a movable, resizable crop frame over it. */
public class CropImageView extends AppCompatImageView {

    /**
     * Touch modes, set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private static final int NONE = 0, MOVE = 1, CORNER = 2;

    // Not final: the super constructor may call setImageDrawable before these are assigned.
    private Matrix mMatrix = new Matrix();
    /**
     * Bounds of the displayed image in view coordinates, padding included; moving and resizing
     * never take the frame outside it.
     */
    private RectF mImageRect = new RectF();
    /**
     * The crop frame in view coordinates; an empty frame means there is no image or no room, and
     * it turns off drawing, touch handling and cropping by the frame.
     */
    private RectF mFrame = new RectF();
    private Paint mDimPaint, mBorderPaint, mHandlePaint;
    /**
     * The ratio fields are read only while mFixed is true, and they default to 1:1.
     */
    private boolean mFixed;
    private int mRatioX = 1, mRatioY = 1;
    /**
     * Pixel sizes derived from density in init.
     */
    private float mDensity, mMinSize, mTouchRadius;
    private int mMode = NONE;
    // Anchor is the corner opposite the dragged one; offsets keep the grab point stable.
    private float mAnchorX, mAnchorY, mSignX, mSignY, mOffX, mOffY, mLastX, mLastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * At density 2 the minimum frame side is 80 px and the corner touch radius is 48 px.
     */
    private void init() {
        setScaleType(ScaleType.MATRIX);
        mDensity = getResources().getDisplayMetrics().density;
        mMinSize = 40 * mDensity;
        mTouchRadius = 24 * mDensity;
        mDimPaint = new Paint();
        mDimPaint.setColor(0x96000000);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.5f * mDensity);
        mHandlePaint = new Paint(mBorderPaint);
        mHandlePaint.setStrokeWidth(4 * mDensity);
        // Before layout the width is 0, so this call only clears the frame.
        resetFrame();
    }

    /** Locks (or frees) the frame's aspect ratio and resets the frame. */
    public void setFixedAspectRatio(boolean fixed) {
        mFixed = fixed;
        resetFrame();
    }

    /** Sets the ratio used when fixed (e.g. 16:9) and resets the frame. */
    public void setAspectRatio(int x, int y) {
        // A zero or negative part is ignored and the old ratio is kept, but the frame is still
        // reset.
        if (x > 0 && y > 0) {
            mRatioX = x;
            mRatioY = y;
        }
        resetFrame();
    }

    // ImageView.setImageBitmap and Glide both end up here.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    /** Returns the selected region in the drawable's pixels, or null without a drawable. */
    public Bitmap getCroppedImage() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        int iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
        // A drawable that is not a BitmapDrawable is rendered into a new ARGB bitmap at its
        // intrinsic size, and its bounds are restored afterwards so that later on-screen drawing
        // is not affected.
        Bitmap src = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (src == null) {
            if (iw <= 0 || ih <= 0) {
                return null;
            }
            src = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
            Rect old = d.copyBounds();
            d.setBounds(0, 0, iw, ih);
            d.draw(new Canvas(src));
            d.setBounds(old);
        }
        int bw = src.getWidth(), bh = src.getHeight();
        // View -> drawable (intrinsic) coordinates, then intrinsic -> bitmap pixels.
        RectF r = new RectF(0, 0, iw, ih);
        Matrix m = new Matrix(mMatrix);
        // mFrame includes the padding but mMatrix does not, so the padding shift is added before
        // inverting.
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        Matrix inv = new Matrix();
        if (!mFrame.isEmpty() && m.invert(inv)) {
            r.set(mFrame);
            inv.mapRect(r);
        }
        // This scales from intrinsic units to bitmap pixels: an intrinsic width of 200 over a 400
        // px bitmap gives sx = 2, so a left edge of 50 becomes pixel 100.
        float sx = bw / (float) iw, sy = bh / (float) ih;
        // The origin is clamped inside the bitmap, and the far edge is kept at least one pixel
        // past it, so the result is never empty even for a very thin frame.
        int x = clamp(Math.round(r.left * sx), 0, bw - 1);
        int y = clamp(Math.round(r.top * sy), 0, bh - 1);
        int w = clamp(Math.round(r.right * sx), x + 1, bw) - x;
        int h = clamp(Math.round(r.bottom * sy), y + 1, bh) - y;
        return Bitmap.createBitmap(src, x, y, w, h);
    }

    // Refits the image (fitCenter) and sets the largest centred frame of the current ratio.
    private void resetFrame() {
        // mMatrix is null only while the super constructor calls setImageDrawable.
        if (mMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            mImageRect.setEmpty();
            mFrame.setEmpty();
            invalidate();
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // This is a fit-centre scale: a 2000x2000 image in a 1000x500 content area gives s = 0.25,
        // so it shows at 500x500, shifted by 250 on x.
        float s = Math.min(vw / dw, vh / dh);
        mMatrix.setScale(s, s);
        mMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        setImageMatrix(mMatrix);
        mImageRect.set(0, 0, dw, dh);
        mMatrix.mapRect(mImageRect);
        mImageRect.offset(getPaddingLeft(), getPaddingTop());
        // A free frame starts at 80% of the displayed image in each direction.
        float iw = mImageRect.width(), ih = mImageRect.height(), fw = iw * 0.8f, fh = ih * 0.8f;
        if (mFixed) {
            float ratio = mRatioX / (float) mRatioY;
            // The largest frame of the ratio that fits: a 500x500 image at 16:9 gives fw =
            // min(500, 888.9) = 500 and fh = 281.25.
            fw = Math.min(iw, ih * ratio);
            fh = fw / ratio;
        }
        mFrame.set(mImageRect.centerX() - fw / 2f, mImageRect.centerY() - fh / 2f,
                mImageRect.centerX() + fw / 2f, mImageRect.centerY() + fh / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame.isEmpty()) {
            return;
        }
        RectF f = mFrame;
        int w = getWidth(), h = getHeight();
        // Four dim strips: the top and bottom ones span the full width, and the side ones span
        // only the frame's height, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, f.top, mDimPaint);
        canvas.drawRect(0, f.bottom, w, h, mDimPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, mDimPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, mDimPaint);
        canvas.drawRect(f, mBorderPaint);
        // L-shaped handles at the four corners.
        float len = Math.min(16 * mDensity, Math.min(f.width(), f.height()) / 2f);
        float[] xs = {f.left, f.right, f.left, f.right}, ys = {f.top, f.top, f.bottom, f.bottom};
        for (int i = 0; i < 4; i++) {
            // Even indexes are left corners, whose arms point right, and indexes 0 and 1 are top
            // corners, whose arms point down.
            float dx = i % 2 == 0 ? len : -len, dy = i < 2 ? len : -len;
            canvas.drawLine(xs[i], ys[i], xs[i] + dx, ys[i], mHandlePaint);
            canvas.drawLine(xs[i], ys[i], xs[i], ys[i] + dy, mHandlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Corner grab resizes, a grab inside moves, anything else is ignored.
            mMode = mFrame.isEmpty() ? NONE : pickCorner(x, y) ? CORNER : mFrame.contains(x, y) ? MOVE : NONE;
            if (mMode != NONE && getParent() != null) {
                // Stops a scrolling parent from taking over the gesture once a drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_MOVE && mMode == MOVE) {
            // The delta is measured from the previous event, because mLastX and mLastY are updated
            // after every event, including ACTION_DOWN.
            moveFrame(x - mLastX, y - mLastY);
        } else if (action == MotionEvent.ACTION_MOVE && mMode == CORNER) {
            // Adding the grab offset keeps the corner at the same distance from the finger, so it
            // does not jump to the touch point.
            resizeFrame(x + mOffX, y + mOffY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mMode = NONE;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returning false on a down outside the frame lets the gesture pass to other views, and
        // this view then gets no more events from it.
        return action != MotionEvent.ACTION_DOWN || mMode != NONE;
    }

    // Picks the nearest corner within reach and remembers the opposite one as the anchor.
    private boolean pickCorner(float x, float y) {
        // The nearer vertical edge and the nearer horizontal edge together pick the candidate
        // corner.
        boolean left = Math.abs(x - mFrame.left) < Math.abs(x - mFrame.right);
        boolean top = Math.abs(y - mFrame.top) < Math.abs(y - mFrame.bottom);
        float cx = left ? mFrame.left : mFrame.right, cy = top ? mFrame.top : mFrame.bottom;
        // With a 48 px radius, a touch 30 px right and 30 px below a corner is 42.4 px away and
        // grabs it.
        if (Math.hypot(x - cx, y - cy) > mTouchRadius) {
            return false;
        }
        // A sign of -1 means the dragged corner lies left of or above the anchor.
        mSignX = left ? -1 : 1;
        mSignY = top ? -1 : 1;
        mAnchorX = left ? mFrame.right : mFrame.left;
        mAnchorY = top ? mFrame.bottom : mFrame.top;
        mOffX = cx - x;
        mOffY = cy - y;
        return true;
    }

    // Moves the frame, keeping it inside the displayed image.
    private void moveFrame(float dx, float dy) {
        // dx is clamped to the range [image.left - frame.left, image.right - frame.right]: with 10
        // px free on the left, a dx of -25 becomes -10.
        dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, dx));
        dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, dy));
        mFrame.offset(dx, dy);
    }

    // Moves the dragged corner to (x, y) around the anchor, within the image and ratio.
    private void resizeFrame(float x, float y) {
        float sx = mSignX, sy = mSignY;
        // This is the room between the anchor and the image edge on the dragged side.
        float maxW = sx < 0 ? mAnchorX - mImageRect.left : mImageRect.right - mAnchorX;
        float maxH = sy < 0 ? mAnchorY - mImageRect.top : mImageRect.bottom - mAnchorY;
        // Sizes are distances from the anchor in the drag direction, and they become 0 when the
        // finger crosses the anchor, so the frame never flips.
        float w = Math.max(0, (x - mAnchorX) * sx), h = Math.max(0, (y - mAnchorY) * sy);
        if (mFixed) {
            float ratio = mRatioX / (float) mRatioY;
            // The minimum size applies to the shorter side (the height when ratio is 1 or more),
            // but it never exceeds the largest frame that fits.
            float minW = Math.min(ratio >= 1 ? mMinSize * ratio : mMinSize, Math.min(maxW, maxH * ratio));
            // Whichever axis the finger has moved further drives the size. With ratio 2, minimum
            // 80, maxW 300, maxH 100 and a finger at w 120, h 90, the result is max(120, 180) =
            // 180, capped at 200, so w = 180 and h = 90.
            w = Math.max(minW, Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio)));
            h = w / ratio;
        } else {
            // Each side is at least mMinSize unless there is less room than that toward the image
            // edge.
            w = Math.max(Math.min(mMinSize, maxW), Math.min(w, maxW));
            h = Math.max(Math.min(mMinSize, maxH), Math.min(h, maxH));
        }
        float ex = mAnchorX + sx * w, ey = mAnchorY + sy * h;
        mFrame.set(Math.min(mAnchorX, ex), Math.min(mAnchorY, ey), Math.max(mAnchorX, ex), Math.max(mAnchorY, ey));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
