package com.velnono.intelligencenewmedia.utils.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Sticker rendering text in rows (or vertical columns) of five characters on a coloured box. */
public class TextSticker extends Sticker {

    private static final int CHARS_PER_LINE = 5;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean vertical;
    private final int lineCount;
    private final int padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    /**
     * @param vertical  characters run top to bottom in columns instead of left to right in rows
     * @param lineCount number of rows (or columns) the caller expects
     */
    public TextSticker(Context context, boolean vertical, int lineCount) {
        this.vertical = vertical;
        this.lineCount = lineCount;
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        padding = (int) (8 * density);
        textPaint.setTextSize(20 * scaled);
        textPaint.setColor(0xFFFFFFFF);
        backgroundPaint.setColor(0);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** Colour filled behind the text; 0 alpha leaves it transparent. */
    public TextSticker setBackground(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    /** Re-measures the text; the sticker's size follows the laid-out text plus padding. */
    public TextSticker resizeText() {
        String shown = arrange();
        int width = (int) Math.ceil(Layout.getDesiredWidth(shown, textPaint));
        layout = new StaticLayout(shown, textPaint, Math.max(width, 1), alignment, 1f, 0f, false);
        return this;
    }

    /** Breaks the text into lines; vertical text is transposed into columns read right to left. */
    private String arrange() {
        int n = text.length();
        if (n == 0) {
            return "";
        }
        // five per line, unless the caller asks for fewer lines than that gives
        int lines = Math.max(lineCount, 1);
        int perLine = Math.max(CHARS_PER_LINE, (n + lines - 1) / lines);
        int count = (n + perLine - 1) / perLine;
        StringBuilder sb = new StringBuilder();
        if (!vertical) {
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    sb.append('\n');
                }
                sb.append(text, i * perLine, Math.min(n, (i + 1) * perLine));
            }
            return sb.toString();
        }
        int rows = Math.min(perLine, n);
        for (int r = 0; r < rows; r++) {
            if (r > 0) {
                sb.append('\n');
            }
            // first column on the right, as in traditional vertical writing
            for (int c = count - 1; c >= 0; c--) {
                int index = c * perLine + r;
                sb.append(index < n ? text.charAt(index) : '\u3000');
                if (c > 0) {
                    sb.append(' ');
                }
            }
        }
        return sb.toString();
    }

    private StaticLayout layout() {
        if (layout == null) {
            resizeText();
        }
        return layout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + 2 * padding;
    }

    @Override
    public Drawable getDrawable() {
        // text is drawn directly, there is no backing drawable
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout l = layout();
        canvas.save();
        applyTransform(canvas);
        if ((backgroundPaint.getColor() >>> 24) != 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        }
        canvas.translate(padding, padding);
        l.draw(canvas);
        canvas.restore();
    }
}
