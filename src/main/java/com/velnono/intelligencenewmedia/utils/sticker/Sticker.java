package com.velnono.intelligencenewmedia.utils.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Base class for anything placed on a StickerView: content of a fixed size moved by a Matrix. */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private boolean flippedHorizontally;
    private boolean flippedVertically;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix m) {
        matrix.set(m);
        return this;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public Sticker setFlippedHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
        return this;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public Sticker setFlippedVertically(boolean flipped) {
        flippedVertically = flipped;
        return this;
    }

    /** Concatenates the matrix and the flips; call between canvas.save() and restore(). */
    protected void applyTransform(Canvas canvas) {
        canvas.concat(matrix);
        if (flippedHorizontally || flippedVertically) {
            // flip about the centre so the sticker stays where it is
            canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f,
                    getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x,y pairs). */
    void getCornerPoints(float[] dst) {
        float w = getWidth();
        float h = getHeight();
        matrix.mapPoints(dst, new float[]{0, 0, w, 0, 0, h, w, h});
    }

    void getMappedCenter(PointF out) {
        point[0] = getWidth() / 2f;
        point[1] = getHeight() / 2f;
        matrix.mapPoints(point);
        out.set(point[0], point[1]);
    }

    void getMappedBound(RectF out) {
        out.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(out);
    }

    /** True when the view point lies inside the (possibly rotated) sticker. */
    boolean contains(float x, float y) {
        if (!matrix.invert(inverse)) {
            return false;
        }
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
