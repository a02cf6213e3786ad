/*
 * Flip event returning direction code 3, the bitwise OR of horizontal 1 and vertical 2.
 */
package com.velnono.intelligencenewmedia.utils.sticker;

public class FlipBothDirectionsEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        // horizontal and vertical
        return 3;
    }

}
