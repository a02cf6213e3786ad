/*
 * Formats time values: the current Unix time in seconds as a string, and playback-style durations.
 */
package com.velnono.intelligencenewmedia.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * 当前时间戳（秒）
     */
    public static String timeStamp() {
        // Integer division drops the milliseconds, so 1,700,000,123,456 ms becomes "1700000123".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 毫秒转为 mm:ss，满一小时为 h:mm:ss
     */
    public static String stringForTime(int timeMs) {
        // For example, 3,725,000 ms gives 3725 s: hours 1, minutes 2, seconds 5, shown as
        // "1:02:05". 65,000 ms shows "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
