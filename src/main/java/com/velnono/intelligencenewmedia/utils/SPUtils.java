/*
 * Reads and writes strings, booleans and ints in a single private SharedPreferences file named
 * "config". Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.velnono.intelligencenewmedia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息与设置（一个 SharedPreferences 文件）
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * The same file holds every type, so a key reused for a different type replaces the earlier
     * value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
