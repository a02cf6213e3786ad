/*
 * Computes an MD5 signature over a list of parameter strings: sorts them in natural string order,
 * joins them with "&" and hashes the result through MD5Util.MD5Encode. Example: ["b=2","a=1"]
 * sorts to "a=1","b=2", and getSign hashes "&a=1&b=2", with a leading "&".
 */
package com.velnono.intelligencenewmedia.utils;

import java.util.List;
import java.util.Arrays;

public class GetSignUtil {
    public static String getSign(List<String> al) {
        String outSign = "";
        String pingjie = "";
        String[] params = new String[al.size()];
        for (int i = 0; i < al.size(); i++) {
            params[i] = al.get(i);
        }
        Arrays.sort(params);
        for (int i = 0; i < params.length; i++) {
            pingjie = pingjie + "&" +params[i];
        } // 计算sign
        outSign = MD5Util.MD5Encode(pingjie, "");
        return outSign;
    }

    public static String getSign2(List<String> al) {
        String outSign = "";
        String pingjie = "";
        String[] params = new String[al.size()];
        for (int i = 0; i < al.size(); i++) {
            params[i] = al.get(i);
        }
        Arrays.sort(params);
        for (int i = 0; i < params.length; i++) {
            // Unlike getSign, there is no leading "&": ["b=2","a=1"] joins to "a=1&b=2", and the
            // constant suffix is appended before hashing. An empty list hashes the suffix alone.
            if (i == 0) {
                pingjie = params[i];
            } else {
                pingjie = pingjie + "&" +params[i];
            }
        } // 计算sign
        pingjie = pingjie + "YOUR_SIGN_SALT";
        outSign = MD5Util.MD5Encode(pingjie, "");
        return outSign;
    }
}
