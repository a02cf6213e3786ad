package com.velnono.intelligencenewmedia.widget.editimage.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velnono.intelligencenewmedia.widget.editimage.imagezoom.utils.IDisposable;

/** ImageView that fits its image by a display type and keeps a user zoom/pan matrix on top. */
public class ImageViewTouchBase extends AppCompatImageView implements IDisposable {

    /** How every newly set image is fitted into the view. */
    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    protected static final float MIN_ZOOM = 1f;
    protected static final float MAX_ZOOM = 4f;

    // Not final: the super constructor may call setImageDrawable before these are assigned.
    private Matrix mBaseMatrix = new Matrix();
    private Matrix mSuppMatrix = new Matrix();
    private float[] mValues = new float[9];
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Sets how images are fitted and refits now, dropping any user zoom. */
    public void setDisplayType(DisplayType type) {
        mDisplayType = type == null ? DisplayType.NONE : type;
        resetDisplay();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetDisplay();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetDisplay();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetDisplay();
    }

    /** Returns a new matrix mapping bitmap pixels to view coordinates (base then supp). */
    public Matrix getImageViewMatrix() {
        Matrix m = concatMatrix();
        // A density-scaled BitmapDrawable is drawn at its intrinsic size, not its pixel size.
        Drawable d = getDrawable();
        Bitmap bm = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (bm != null && bm.getWidth() > 0 && bm.getHeight() > 0 && d.getIntrinsicWidth() > 0
                && (d.getIntrinsicWidth() != bm.getWidth() || d.getIntrinsicHeight() != bm.getHeight())) {
            m.preScale(d.getIntrinsicWidth() / (float) bm.getWidth(),
                    d.getIntrinsicHeight() / (float) bm.getHeight());
        }
        // ImageView draws the drawable after translating by the padding.
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    /** Clears the drawable. */
    @Override
    public void dispose() {
        setImageDrawable(null);
    }

    /** Current user zoom relative to the fitted size (1 = fitted). */
    protected float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Zooms to an absolute scale (clamped to 1..4) around a point in view coordinates. */
    protected void zoomTo(float scale, float centerX, float centerY) {
        if (getDrawable() == null) {
            return;
        }
        scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta,
                centerX - getPaddingLeft(), centerY - getPaddingTop());
        center();
        applyMatrix();
    }

    /** Multiplies the current zoom by a factor around a point in view coordinates. */
    protected void zoomBy(float factor, float centerX, float centerY) {
        zoomTo(getScale() * factor, centerX, centerY);
    }

    /** Pans by dx/dy pixels; the image is kept covering the view or centred in it. */
    protected void panBy(float dx, float dy) {
        if (getDrawable() == null) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    /** Drops the user zoom, recomputes the fit matrix and applies it. */
    protected void resetDisplay() {
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    // Fit matrix for the current display type, in content (padding-free) coordinates.
    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float fit = Math.min(vw / dw, vh / dh);
        float s = mDisplayType == DisplayType.FIT_TO_SCREEN ? fit
                : mDisplayType == DisplayType.FIT_IF_BIGGER ? Math.min(1f, fit) : 1f;
        mBaseMatrix.setScale(s, s);
        mBaseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
    }

    // Centres an image smaller than the view and removes gaps when it is larger.
    private void center() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        concatMatrix().mapRect(r);
        mSuppMatrix.postTranslate(
                fixOffset(r.left, r.right, getWidth() - getPaddingLeft() - getPaddingRight()),
                fixOffset(r.top, r.bottom, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    // Translation that centres [start,end] in [0,size], or closes a gap at either edge.
    private static float fixOffset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        return start > 0 ? -start : (end < size ? size - end : 0f);
    }

    // base followed by supp, without padding.
    private Matrix concatMatrix() {
        Matrix m = new Matrix();
        if (mBaseMatrix != null) {
            m.set(mBaseMatrix);
            m.postConcat(mSuppMatrix);
        }
        return m;
    }

    private void applyMatrix() {
        setImageMatrix(concatMatrix());
    }
}
