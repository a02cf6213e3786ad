package com.velnono.intelligencenewmedia.utils.sticker;

import android.view.MotionEvent;

/** Icon action that rotates and scales the current sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        // start state is recorded by the view itself
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        StickerView.OnStickerOperationListener listener = stickerView.getListener();
        if (sticker != null && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }
}
