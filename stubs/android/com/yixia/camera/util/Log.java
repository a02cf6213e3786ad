package com.yixia.camera.util;

/**
 * Stand-in for the VCamera SDK's Log helper: hands each message on to android.util.Log.
 */
public final class Log {

    private Log() {
    }

    /** Logs msg at error level under tag. */
    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
