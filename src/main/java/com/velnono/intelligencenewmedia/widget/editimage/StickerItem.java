package com.velnono.intelligencenewmedia.widget.editimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 贴纸项：一张位图加上把它映射到 StickerView 坐标系的矩阵。
 */
public class StickerItem {
    private static final Paint BITMAP_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Paint BOX_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint DELETE_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint ROTATE_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint MARK_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BOX_PAINT.setStyle(Paint.Style.STROKE);
        BOX_PAINT.setColor(Color.WHITE);
        DELETE_PAINT.setColor(0xFFE53935);
        ROTATE_PAINT.setColor(0xFF3399FF);
        MARK_PAINT.setStyle(Paint.Style.STROKE);
        MARK_PAINT.setColor(Color.WHITE);
        MARK_PAINT.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The sticker image. */
    public Bitmap bitmap;
    /** Maps the bitmap into StickerView coordinates. */
    public Matrix matrix;

    private final float[] mSrc = new float[8];
    private final float[] mCorners = new float[8];
    private final float[] mPoint = new float[2];
    private final Matrix mInverse = new Matrix();
    private final RectF mOval = new RectF();

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.matrix = new Matrix();
    }

    /** Mapped corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        mSrc[2] = w; mSrc[4] = w; mSrc[5] = h; mSrc[7] = h; // others stay 0
        matrix.mapPoints(mCorners, mSrc);
        return mCorners;
    }

    /** True when (x, y) lies inside the transformed bitmap rect. */
    boolean contains(float x, float y) {
        if (!matrix.invert(mInverse)) {
            return false;
        }
        mPoint[0] = x; mPoint[1] = y;
        mInverse.mapPoints(mPoint);
        return mPoint[0] >= 0 && mPoint[0] <= bitmap.getWidth()
                && mPoint[1] >= 0 && mPoint[1] <= bitmap.getHeight();
    }

    /** True when (x, y) is on the delete handle (top-left corner). */
    boolean hitDelete(float x, float y, float radius) {
        float[] c = corners();
        return dist(x, y, c[0], c[1]) <= radius;
    }

    /** True when (x, y) is on the rotate/scale handle (bottom-right corner). */
    boolean hitRotate(float x, float y, float radius) {
        float[] c = corners();
        return dist(x, y, c[4], c[5]) <= radius;
    }

    void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Rotates and scales about the centre as the handle is dragged from one point to another. */
    void rotateScale(float fromX, float fromY, float toX, float toY, float minSide) {
        float[] c = corners();
        float cx = (c[0] + c[4]) / 2f, cy = (c[1] + c[5]) / 2f;
        float ax = fromX - cx, ay = fromY - cy;
        float bx = toX - cx, by = toY - cy;
        float la = (float) Math.hypot(ax, ay), lb = (float) Math.hypot(bx, by);
        if (la < 1f || lb < 1f) {
            return;
        }
        float s = lb / la;
        // keep the sticker from shrinking below minSide
        float side = Math.min(dist(c[0], c[1], c[2], c[3]), dist(c[2], c[3], c[4], c[5]));
        if (s < 1f && side > 0 && side * s < minSide) {
            s = Math.min(1f, minSide / side);
        }
        float deg = (float) Math.toDegrees(Math.atan2(by, bx) - Math.atan2(ay, ax));
        matrix.postScale(s, s, cx, cy);
        matrix.postRotate(deg, cx, cy);
    }

    /** Draws the bitmap. */
    void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, BITMAP_PAINT);
        }
    }

    /** Draws the thin help box plus delete and rotate handles. */
    void drawHelpBox(Canvas canvas, float radius) {
        float[] c = corners();
        BOX_PAINT.setStrokeWidth(Math.max(1f, radius / 8f));
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], BOX_PAINT);
        }
        MARK_PAINT.setStrokeWidth(Math.max(1f, radius / 5f));
        // delete: red circle with an x
        float d = radius * 0.4f;
        canvas.drawCircle(c[0], c[1], radius, DELETE_PAINT);
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, MARK_PAINT);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, MARK_PAINT);
        // rotate: blue circle with an open arc
        canvas.drawCircle(c[4], c[5], radius, ROTATE_PAINT);
        float r = radius * 0.5f;
        mOval.set(c[4] - r, c[5] - r, c[4] + r, c[5] + r);
        canvas.drawArc(mOval, 30, 270, false, MARK_PAINT);
    }

    private static float dist(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }
}
