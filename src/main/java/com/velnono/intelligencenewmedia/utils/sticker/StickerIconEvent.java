/*
 * Contract for sticker icon actions, split into down, move and up touch callbacks.
 */
package com.velnono.intelligencenewmedia.utils.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {

    //点击某个图标后的动作监听
    void onActionDown(StickerView stickerView, MotionEvent event);

    //根据单指触摸监听move轨迹去控制图标的动作
    void onActionMove(StickerView stickerView, MotionEvent event);

    /**
     * Handles the finger-lift phase of a touch.
     */
    void onActionUp(StickerView stickerView, MotionEvent event);

}
