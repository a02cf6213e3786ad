package com.velnono.intelligencenewmedia.utils.sticker;

import android.view.MotionEvent;

/** Icon action that flips the current sticker when the finger is lifted. */
public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /** 1 horizontal, 2 vertical, 3 both. */
    protected abstract int getFlipDirection();
}
