/*
 * Keeps a list of stickers drawn in insertion order and marks the selected one (handling) with an
 * outline and corner icons. A touch-down first tries the selected sticker's icons, and an icon
 * then receives the move and up events. Otherwise the down selects the topmost sticker under the
 * finger, and moves drag it by offsetting a copy of its matrix taken at the down. downMatrix, mid,
 * oldDistance and oldRotation are set in onDown and read by zoomAndRotateCurrentSticker, so icon
 * moves depend on a preceding down on that icon. Stickers added before layout wait in pending
 * until onSizeChanged reports a size.
 */
package com.velnono.intelligencenewmedia.utils.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** View holding stickers that can be selected, dragged, zoomed/rotated and flipped by touch. */
public class StickerView extends View {

    /** Callbacks for sticker changes made by the user. */
    public interface OnStickerOperationListener {
        /**
         * Fired by addSticker after placement, including stickers that were queued and placed
         * later in onSizeChanged.
         */
        void onStickerAdded(@NonNull Sticker sticker);
        /**
         * Fired on every tap, so a double tap also fires this twice, before onStickerDoubleTapped.
         */
        void onStickerClicked(@NonNull Sticker sticker);
        void onStickerDeleted(@NonNull Sticker sticker);
        /**
         * Fired on release when the finger ended at least touchSlop away from the down point on
         * either axis.
         */
        void onStickerDragFinished(@NonNull Sticker sticker);
        /**
         * Fired by ZoomIconEvent when the zoom icon is released.
         */
        void onStickerZoomFinished(@NonNull Sticker sticker);
        void onStickerFlipped(@NonNull Sticker sticker);
        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private static final String TAG = "StickerView";
    // addSticker position flags
    private static final int TOP = 2;
    /**
     * Flags are bits; TOP is tested before BOTTOM and LEFT before RIGHT, so when both of a pair
     * are set, TOP or LEFT wins.
     */
    private static final int BOTTOM = 4;
    private static final int LEFT = 8;
    private static final int RIGHT = 16;
    // touch modes
    private static final int NONE = 0;
    /**
     * DRAG is set when the down lands on a sticker; ICON when it lands on an icon of the selected
     * sticker.
     */
    private static final int DRAG = 1;
    private static final int ICON = 2;

    /**
     * List order is drawing order: the last sticker is drawn on top and is the first one
     * hit-tested.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    // stickers added before the view had a size
    private final List<Runnable> pending = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Matrix of the selected sticker at touch-down; each move rebuilds from it with the total
     * offset rather than adding small steps.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Scratch matrix for each move; Sticker.setMatrix copies it, so reusing it across stickers is
     * harmless.
     */
    private final Matrix moveMatrix = new Matrix();
    /**
     * Four x,y pairs from getCornerPoints: left-top, right-top, left-bottom, right-bottom.
     */
    private final float[] corners = new float[8];
    private final PointF mid = new PointF();
    private final RectF bound = new RectF();
    private final int touchSlop;
    private final float density;

    /**
     * Selected sticker; null means no outline, no icons and no icon hits.
     */
    private Sticker handling;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    /**
     * Last tapped sticker and the time of that tap, used to recognise a double tap.
     */
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        // grey shows on both light and dark backgrounds
        borderPaint.setColor(0xFF999999);
        // At least one pixel wide, e.g. density 0.75 still gives 1.
        borderPaint.setStrokeWidth(Math.max(1f, density));
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        if (icons != null) {
            this.icons.addAll(icons);
        }
        for (BitmapStickerIcon icon : this.icons) {
            // Icon radius is 12dp, e.g. 36px at density 3.
            icon.radius = 12 * density;
        }
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Ending the mode means moves of a gesture in progress are ignored.
        mode = NONE;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    /** When true, dragging cannot move a sticker out of the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Position flags: 1 centre, 2 top, 4 bottom, 8 left, 16 right; flags may be combined. */
    public void addSticker(final Sticker sticker, final int position) {
        if (sticker == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            // placed in onSizeChanged once the view is laid out
            pending.add(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker, position);
                }
            });
            return;
        }
        place(sticker, position);
        // Appended last, the new sticker is drawn on top and becomes the selected one.
        stickers.add(sticker);
        handling = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Draws the view (without selection marks) into a bitmap and writes it; JPEG for .jpg/.jpeg. */
    public boolean save(File file) {
        if (file == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Sticker selected = handling;
        // Clearing the selection makes onDraw skip the outline and icons for this one render; it
        // is restored right after.
        handling = null;
        draw(new Canvas(bitmap));
        handling = selected;
        // Lower-cased so names such as photo.JPG are also written as JPEG; every other name gives
        // PNG.
        String name = file.getName().toLowerCase();
        boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // stream throws and save returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails; PNG ignores the quality argument.
            return bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            return false;
        } finally {
            // The bitmap is recycled whatever the outcome.
            bitmap.recycle();
        }
    }

    Sticker getCurrentSticker() {
        return handling;
    }

    OnStickerOperationListener getListener() {
        return listener;
    }

    /** Scales and rotates the current sticker about its centre, following a single finger. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        // oldDistance is 0 when the down was exactly on the centre, which would divide by zero
        // below.
        if (handling == null || oldDistance <= 0) {
            return;
        }
        // Ratio of current to starting distance from the centre: a down 50px from the centre
        // dragged to 100px gives scale 2.
        float scale = distance(mid.x, mid.y, event.getX(), event.getY()) / oldDistance;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, mid.x, mid.y);
        // Both steps use the centre captured at the down, so the centre stays fixed; a down right
        // of centre moved to straight below turns the sticker 90 degrees clockwise, since screen y
        // grows downward.
        moveMatrix.postRotate(angle(mid.x, mid.y, event.getX(), event.getY()) - oldRotation, mid.x, mid.y);
        handling.setMatrix(moveMatrix);
        invalidate();
    }

    /** Toggles the flip of the current sticker: 1 horizontal, 2 vertical, 3 both. */
    void flipCurrentSticker(int direction) {
        if (handling == null) {
            return;
        }
        // Bits toggle independently, so 3 flips both axes and 0 changes nothing but still notifies
        // the listener.
        if ((direction & 1) != 0) {
            handling.setFlippedHorizontally(!handling.isFlippedHorizontally());
        }
        if ((direction & 2) != 0) {
            handling.setFlippedVertically(!handling.isFlippedVertically());
        }
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(handling);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !pending.isEmpty()) {
            // Runs a copy and clears first, so a runnable can add to pending without disturbing
            // this loop.
            List<Runnable> list = new ArrayList<>(pending);
            pending.clear();
            for (Runnable r : list) {
                r.run();
            }
        }
    }

    /** Scales a sticker down to at most half the view and moves it to the flagged position. */
    private void place(Sticker sticker, int position) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float scale = 1f;
        if (w > 0 && h > 0) {
            // Only shrinks, never enlarges: a 600x400 sticker in a 1000x800 view gets min(1.67, 2)
            // / 2 = 0.83, drawn 500x333 at 250,233 when centred. Zero-sized stickers keep scale 1.
            scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h) / 2f);
        }
        float sw = w * scale;
        float sh = h * scale;
        float x = (getWidth() - sw) / 2f;
        float y = (getHeight() - sh) / 2f;
        if ((position & TOP) != 0) {
            y = 0;
        } else if ((position & BOTTOM) != 0) {
            y = getHeight() - sh;
        }
        if ((position & LEFT) != 0) {
            x = 0;
        } else if ((position & RIGHT) != 0) {
            x = getWidth() - sw;
        }
        // A new matrix replaces any earlier transform; flip flags are left as they were.
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(x, y);
        sticker.setMatrix(m);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Locked still draws the stickers but hides the selection marks.
        if (handling == null || locked) {
            return;
        }
        // thin border: lt-rt, rt-rb, rb-lb, lb-lt
        handling.getCornerPoints(corners);
        float[] c = corners;
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        // Index pairs 6,7 are right-bottom and 4,5 left-bottom, so this order traces the outline
        // rather than crossing it.
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        positionIcons();
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas);
        }
    }

    /** Puts each icon on the corner of the selected sticker named by its gravity. */
    private void positionIcons() {
        handling.getCornerPoints(corners);
        for (BitmapStickerIcon icon : icons) {
            // Gravity is clamped into 0..3 to index a corner, so e.g. 5 puts the icon on the
            // right-bottom corner.
            int g = Math.max(0, Math.min(3, icon.gravity));
            icon.x = corners[g * 2];
            icon.y = corners[g * 2 + 1];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The result of the down decides whether the rest of the gesture is delivered to
                // this view.
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                currentIcon = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private boolean onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        mode = NONE;
        // Icons are tested first, so an icon over another sticker wins over selecting that
        // sticker.
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            mode = ICON;
            // icon events measure from the sticker centre
            handling.getMappedCenter(mid);
            oldDistance = distance(mid.x, mid.y, downX, downY);
            oldRotation = angle(mid.x, mid.y, downX, downY);
            downMatrix.set(handling.getMatrix());
            if (currentIcon.getIconEvent() != null) {
                currentIcon.getIconEvent().onActionDown(this, event);
            }
        } else {
            // A down on empty space deselects by setting handling to null.
            handling = findSticker(downX, downY);
            if (handling != null) {
                downMatrix.set(handling.getMatrix());
                mode = DRAG;
            }
        }
        invalidate();
        // touches on empty space fall through to views below
        return handling != null;
    }

    private void onMove(MotionEvent event) {
        if (mode == DRAG && handling != null) {
            moveMatrix.set(downMatrix);
            // Offset measured from the down point, applied to the matrix taken at the down.
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            handling.setMatrix(moveMatrix);
            if (constrained) {
                // Runs after setMatrix and shifts the sticker's own matrix, so the next move
                // starts again from downMatrix.
                constrain(handling);
            }
        } else if (mode == ICON && currentIcon != null && currentIcon.getIconEvent() != null) {
            currentIcon.getIconEvent().onActionMove(this, event);
        }
        invalidate();
    }

    private void onUp(MotionEvent event) {
        if (mode == ICON && currentIcon != null && currentIcon.getIconEvent() != null) {
            currentIcon.getIconEvent().onActionUp(this, event);
        } else if (mode == DRAG && handling != null) {
            // Compares the down and up points only, so a drag that returns near its start also
            // counts as a tap.
            boolean tap = Math.abs(event.getX() - downX) < touchSlop
                    && Math.abs(event.getY() - downY) < touchSlop;
            long now = event.getEventTime();
            if (!tap) {
                // A drag cancels any pending first tap.
                lastClicked = null;
                if (listener != null) {
                    listener.onStickerDragFinished(handling);
                }
            } else {
                // A second tap on the same sticker within the double-tap timeout; clearing
                // lastClicked after it makes a third tap start a new pair.
                boolean doubleTap = handling == lastClicked
                        && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
                lastClicked = doubleTap ? null : handling;
                lastClickTime = now;
                if (listener != null) {
                    listener.onStickerClicked(handling);
                    if (doubleTap) {
                        listener.onStickerDoubleTapped(handling);
                    }
                }
            }
        }
        mode = NONE;
        currentIcon = null;
        invalidate();
    }

    /** Shifts the sticker back so it stays inside the view (its centre, if it is larger). */
    private void constrain(Sticker sticker) {
        sticker.getMappedBound(bound);
        float dx = shift(bound.left, bound.right, getWidth());
        float dy = shift(bound.top, bound.bottom, getHeight());
        if (dx != 0 || dy != 0) {
            sticker.getMatrix().postTranslate(dx, dy);
        }
    }

    private static float shift(float lo, float hi, float max) {
        if (hi - lo > max) {
            float c = (lo + hi) / 2f;
            // Example with max 1000: bound 900..1100 is narrower, so hi > max gives -100. Bound
            // -1000..700 is wider, centre -150, so it shifts +150 to put the centre on the edge.
            return c < 0 ? -c : (c > max ? max - c : 0);
        }
        if (lo < 0) {
            return -lo;
        }
        return hi > max ? max - hi : 0;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handling == null || icons.isEmpty()) {
            return null;
        }
        // Icon positions are only refreshed during drawing, so they are recomputed here in case
        // the sticker moved since.
        positionIcons();
        for (BitmapStickerIcon icon : icons) {
            if (icon.hit(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // topmost first
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Angle in degrees from -180 to 180; with y pointing down, larger angles turn clockwise on
        // screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
