package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Stand-in for the Baidu map SDK's MapView: draws no real map, only a light background and, once
 * the location layer is on and has data, a centre dot with the "lat, lon" of the map centre.
 */
public class MapView extends View {

    private static final int BACKGROUND = 0xFFEEF0F3;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(0xFF3385FF);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing to pause in the stand-in. */
    public void onPause() {
    }

    /** Nothing to resume in the stand-in. */
    public void onResume() {
    }

    /** Stops drawing the location layer. */
    public void onDestroy() {
        destroyed = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        MyLocationData data = map.myLocationData;
        if (destroyed || !map.myLocationEnabled || data == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, 6 * density, dotPaint);
        // The centre is the map status target once set, else the location itself.
        double lat = data.latitude;
        double lon = data.longitude;
        if (map.mapStatus != null && map.mapStatus.target != null) {
            lat = map.mapStatus.target.latitude;
            lon = map.mapStatus.target.longitude;
        }
        String text = String.format(Locale.US, "%.6f, %.6f", lat, lon);
        canvas.drawText(text, cx, cy + 6 * density + textPaint.getTextSize() * 1.5f, textPaint);
    }
}
