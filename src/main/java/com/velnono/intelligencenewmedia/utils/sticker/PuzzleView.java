package com.velnono.intelligencenewmedia.utils.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collage view: pictures cropped into the polygon cells of a template, separated by white gaps. */
public class PuzzleView extends View {

    private static final int EMPTY_COLOR = 0xFFEEEEEE;

    private final List<String> paths = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<List<Float>> cells = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF cellBounds = new RectF();
    private final RectF dst = new RectF();
    private boolean bitmapsDirty;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gapPaint.setColor(0xFFFFFFFF);
        gapPaint.setStyle(Paint.Style.STROKE);
        gapPaint.setStrokeJoin(Paint.Join.MITER);
        // the stroke straddles each edge, so two neighbours make one gap of this width
        gapPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** File paths of the pictures; cell i shows picture i modulo their count. */
    public void setPics(List<String> paths) {
        this.paths.clear();
        if (paths != null) {
            this.paths.addAll(paths);
        }
        bitmapsDirty = true;
        invalidate();
    }

    /** Template: one flat x1,y1,x2,y2,... list per cell, in 0..1 of the view's width and height. */
    public void setPathCoordinate(List<List<Float>> pic) {
        cells.clear();
        if (pic != null) {
            cells.addAll(pic);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // decoded sizes depend on the view size
        bitmapsDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (cells.isEmpty() || w == 0 || h == 0) {
            canvas.drawColor(EMPTY_COLOR);
            return;
        }
        loadBitmaps(w, h);
        for (int i = 0; i < cells.size(); i++) {
            if (!buildPath(cells.get(i), w, h)) {
                continue;
            }
            Bitmap bitmap = bitmaps.isEmpty() ? null : bitmaps.get(i % bitmaps.size());
            if (bitmap != null) {
                drawCropped(canvas, bitmap);
            }
            canvas.drawPath(path, gapPaint);
        }
    }

    /** Fills path and cellBounds from one cell's coordinates; false if it is not a polygon. */
    private boolean buildPath(List<Float> coords, int w, int h) {
        if (coords == null || coords.size() < 6) {
            return false;
        }
        path.reset();
        for (int j = 0; j + 1 < coords.size(); j += 2) {
            float x = coords.get(j) * w;
            float y = coords.get(j + 1) * h;
            if (j == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        path.computeBounds(cellBounds, true);
        return true;
    }

    /** Scales the bitmap to cover the cell's bounds, centred, and clips it to the polygon. */
    private void drawCropped(Canvas canvas, Bitmap bitmap) {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float scale = Math.max(cellBounds.width() / bw, cellBounds.height() / bh);
        float sw = bw * scale;
        float sh = bh * scale;
        dst.set(cellBounds.centerX() - sw / 2f, cellBounds.centerY() - sh / 2f,
                cellBounds.centerX() + sw / 2f, cellBounds.centerY() + sh / 2f);
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        canvas.restore();
    }

    /** Decodes the pictures, subsampled to about the view size, when paths or size changed. */
    private void loadBitmaps(int w, int h) {
        if (!bitmapsDirty) {
            return;
        }
        bitmapsDirty = false;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                b.recycle();
            }
        }
        bitmaps.clear();
        for (String p : paths) {
            bitmaps.add(decode(p, w, h));
        }
    }

    private static Bitmap decode(String file, int w, int h) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // halve while the result still covers the whole view
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, opts);
    }
}
