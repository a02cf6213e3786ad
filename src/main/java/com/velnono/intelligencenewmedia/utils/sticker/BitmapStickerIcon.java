package com.velnono.intelligencenewmedia.utils.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** Round handle drawn at one corner of the selected sticker; touches go to its StickerIconEvent. */
public class BitmapStickerIcon extends DrawableSticker {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    final int gravity;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerIconEvent iconEvent;
    // centre and radius in view coordinates, set by StickerView
    float x;
    float y;
    float radius = 30f;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
        circlePaint.setColor(0xAA000000);
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    boolean hit(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        // a little slack makes the small handle easier to grab
        float r = radius * 1.3f;
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(x, y, radius, circlePaint);
        Drawable d = getDrawable();
        if (d != null) {
            // the image fills the inner square of the circle
            int half = (int) (radius * 0.7f);
            d.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            d.draw(canvas);
        }
    }
}
