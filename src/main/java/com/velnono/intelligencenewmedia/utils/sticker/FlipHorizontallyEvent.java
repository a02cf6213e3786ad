/*
 * Flip event subclass whose only override returns direction code 1.
 */
package com.velnono.intelligencenewmedia.utils.sticker;

public class FlipHorizontallyEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        // horizontal
        return 1;
    }

}
