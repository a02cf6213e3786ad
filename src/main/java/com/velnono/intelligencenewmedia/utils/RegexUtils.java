/*
 * Checks input format with full-string regular expressions: matches() fails unless the whole
 * string fits the pattern.
 */
package com.velnono.intelligencenewmedia.utils;

public class RegexUtils {

    /**
     * 11 位手机号，以 1 开头，第二位 3 到 9
     */
    public static boolean checkMobile(String mobile) {
        // For example, "13800000000" passes, while "12800000000" fails on its second digit.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 18 位身份证号（末位可为 X）或 15 位旧号
     */
    public static boolean checkIdCard(String idCard) {
        // Only the length and character pattern are checked; the check digit of an 18-digit number
        // is not verified.
        return idCard != null && idCard.matches("\\d{17}[\\dXx]|\\d{15}");
    }
}
