package com.velnono.intelligencenewmedia.widget.editimage.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Zoomable image view: pinch to zoom, double-tap toggles 1x/2x, drag pans. */
public class ImageViewTouch extends ImageViewTouchBase {

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ImageViewTouch(Context context) {
        super(context);
        initDetectors(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors(context);
    }

    private void initDetectors(Context context) {
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in: back to fit; otherwise zoom to 2x around the tap.
                if (getScale() > MIN_ZOOM + 0.01f) {
                    zoomTo(MIN_ZOOM, getWidth() / 2f, getHeight() / 2f);
                } else {
                    zoomTo(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // panBy keeps the image in place when it is not larger than the view.
                panBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Keep scrolling parents from stealing the gesture while zoomed.
        if (getParent() != null && getScale() > MIN_ZOOM) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
