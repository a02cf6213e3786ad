/*
 * Shows toasts through App.getContext(), so callers need no Context of their own, and also holds
 * two input checks for phone numbers and passwords.
 */
package com.velnono.intelligencenewmedia.utils;

import android.widget.Toast;

import com.velnono.intelligencenewmedia.App;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static boolean isMobile(String mobile) {
        // Uses the same rule as RegexUtils.checkMobile.
        return RegexUtils.checkMobile(mobile);
    }

    /**
     * 密码为 6 到 16 位字母或数字
     */
    public static boolean isPwd(String pwd) {
        // The whole string must match, so "abc123" passes, while "abc12" (too short) and "abc 123"
        // (a space) fail.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }
}
