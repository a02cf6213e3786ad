/*
 * Flip event subclass whose only override returns direction code 2.
 */
package com.velnono.intelligencenewmedia.utils.sticker;

public class FlipVerticallyEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        // vertical
        return 2;
    }
}
