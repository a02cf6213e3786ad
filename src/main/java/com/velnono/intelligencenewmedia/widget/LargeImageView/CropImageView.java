package com.velnono.intelligencenewmedia.widget.LargeImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Image view with a draggable 3:2 crop window kept inside the edge rect and the shown image. */
public class CropImageView extends AppCompatImageView {

    /** Window moved horizontally and its left edge is right of the image's left edge. */
    public static final int TYPE_HORIZONTAL = 1;
    /** Window moved horizontally and sits at the image's left edge. */
    public static final int TYPE_HORIZONTAL_START = 2;
    /** Window moved vertically and its top edge is below the image's top edge. */
    public static final int TYPE_VERTICAL = 3;
    /** Window moved vertically and sits at the image's top edge. */
    public static final int TYPE_VERTICAL_START = 4;

    /** Width to height of the window; matches the activity's output (height = width / 1.5). */
    private static final float RATIO = 1.5f;

    /** Receives the window position after each drag and each re-layout of the window. */
    public interface OnScrollListener {
        /**
         * type is one of the TYPE_ constants; distance is in bitmap pixels, measured from the
         * window's left (horizontal types) or top (vertical types) to the bitmap's right or bottom,
         * so bitmapWidth - distance (or bitmapHeight - distance) is the window's offset.
         */
        void onScroll(int type, int distance);
    }

    // No initialisers on fields the overrides touch: the super constructor may call them first.
    private Bitmap mBitmap;
    private boolean mDirty;
    private Rect mEdge;
    private boolean mCropping;
    private boolean mCircle;
    private boolean mDragging;
    private float mLastX;
    private float mLastY;
    private OnScrollListener mListener;
    private RectF mWindow;
    private RectF mAllowed;
    private Paint mDimPaint;
    private Paint mBorderPaint;
    private Path mPath;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWindow = new RectF();
        mAllowed = new RectF();
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDimPaint.setColor(0x99000000);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mDirty = true;
    }

    /** Shows the bitmap (null clears it); the crop window keeps its place where it still fits. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        refreshWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = null; // setImageBitmap restores it after this returns
        refreshWindow();
    }

    /** Outlines and masks the window as an inscribed oval; the reported area stays rectangular. */
    public void setCropCircle(boolean circle) {
        mCircle = circle;
        invalidate();
    }

    /** Bounds for the window in view pixels; null means the whole view. The rect is copied. */
    public void setEdge(Rect edge) {
        mEdge = edge == null ? null : new Rect(edge);
        refreshWindow();
    }

    /** Shows the crop window and makes it draggable. */
    public void startCrop() {
        mCropping = true;
        if (mWindow != null) {
            mWindow.setEmpty(); // start centred
        }
        refreshWindow();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    private void refreshWindow() {
        if (mWindow == null) {
            return; // called from the super constructor
        }
        if (getWidth() > 0 && getHeight() > 0) {
            updateWindow();
        } else {
            mDirty = true;
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || mDirty) {
            updateWindow();
        }
    }

    /** Fits the largest 3:2 window into edge ∩ image, keeping the old centre when possible. */
    private void updateWindow() {
        mDirty = false;
        if (!mCropping) {
            return;
        }
        RectF image = imageRect();
        if (image == null) {
            mWindow.setEmpty();
            mAllowed.setEmpty();
            return;
        }
        if (mEdge != null) {
            mAllowed.set(mEdge);
        } else {
            mAllowed.set(0, 0, getWidth(), getHeight());
        }
        if (!mAllowed.intersect(image)) {
            mWindow.setEmpty();
            mAllowed.setEmpty();
            return;
        }
        float w = mAllowed.width();
        float h = w / RATIO;
        if (h > mAllowed.height()) {
            h = mAllowed.height();
            w = h * RATIO;
        }
        float cx = mWindow.isEmpty() ? mAllowed.centerX() : mWindow.centerX();
        float cy = mWindow.isEmpty() ? mAllowed.centerY() : mWindow.centerY();
        mWindow.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        clampWindow();
        // Report along the axis the window can actually move.
        boolean horizontal = mAllowed.width() - w >= mAllowed.height() - h;
        report(horizontal);
    }

    /** The shown image in view pixels, or null if there is none. */
    private RectF imageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        Rect b = d.getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            return null;
        }
        RectF r = new RectF(b);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r.width() > 0 && r.height() > 0 ? r : null;
    }

    private void clampWindow() {
        float dx = 0;
        float dy = 0;
        if (mWindow.left < mAllowed.left) {
            dx = mAllowed.left - mWindow.left;
        } else if (mWindow.right > mAllowed.right) {
            dx = mAllowed.right - mWindow.right;
        }
        if (mWindow.top < mAllowed.top) {
            dy = mAllowed.top - mWindow.top;
        } else if (mWindow.bottom > mAllowed.bottom) {
            dy = mAllowed.bottom - mWindow.bottom;
        }
        mWindow.offset(dx, dy);
    }

    /** Converts the window's left/top to bitmap pixels and notifies the listener. */
    private void report(boolean horizontal) {
        if (mListener == null || mWindow.isEmpty()) {
            return;
        }
        RectF image = imageRect();
        if (image == null) {
            return;
        }
        Drawable d = getDrawable();
        int bw = mBitmap != null ? mBitmap.getWidth() : d.getIntrinsicWidth();
        int bh = mBitmap != null ? mBitmap.getHeight() : d.getIntrinsicHeight();
        if (bw <= 0 || bh <= 0) {
            return;
        }
        if (horizontal) {
            int left = Math.round((mWindow.left - image.left) * bw / image.width());
            left = Math.max(0, Math.min(bw, left));
            mListener.onScroll(left > 0 ? TYPE_HORIZONTAL : TYPE_HORIZONTAL_START, bw - left);
        } else {
            int top = Math.round((mWindow.top - image.top) * bh / image.height());
            top = Math.max(0, Math.min(bh, top));
            mListener.onScroll(top > 0 ? TYPE_VERTICAL : TYPE_VERTICAL_START, bh - top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCropping || mWindow.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mWindow.contains(event.getX(), event.getY())) {
                    return super.onTouchEvent(event);
                }
                mDragging = true;
                mLastX = event.getX();
                mLastY = event.getY();
                // Keep a scrolling parent from stealing the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return super.onTouchEvent(event);
                }
                float oldLeft = mWindow.left;
                float oldTop = mWindow.top;
                mWindow.offset(event.getX() - mLastX, event.getY() - mLastY);
                clampWindow();
                mLastX = event.getX();
                mLastY = event.getY();
                float movedX = mWindow.left - oldLeft;
                float movedY = mWindow.top - oldTop;
                if (movedX != 0 || movedY != 0) {
                    invalidate();
                    report(Math.abs(movedX) >= Math.abs(movedY));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    performClick();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return mDragging || super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDirty) {
            updateWindow();
        }
        if (!mCropping || mWindow.isEmpty()) {
            return;
        }
        // Dim everything outside the window, then outline it.
        mPath.reset();
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mCircle) {
            mPath.addOval(mWindow, Path.Direction.CW);
        } else {
            mPath.addRect(mWindow, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mDimPaint);
        if (mCircle) {
            canvas.drawOval(mWindow, mBorderPaint);
        } else {
            canvas.drawRect(mWindow, mBorderPaint);
        }
    }
}
