package com.velnono.intelligencenewmedia.widget.LargeImageView;

import android.content.Context;

/** Device display helpers. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Current display width in pixels (follows orientation). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
