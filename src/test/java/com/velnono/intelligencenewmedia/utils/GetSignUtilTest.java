/*
 * Pins both signing helpers to fixed MD5 digests. Items given out of order are sorted, joined with
 * & and hashed; getSign puts an & in front and takes its salt from the last item, while getSign2
 * has no leading & and appends the salt itself.
 */
package com.velnono.intelligencenewmedia.utils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class GetSignUtilTest {

    /**
     * The digest covers exactly the joined text in the comment below, so any change to order,
     * separator or salt makes it differ.
     */
    @Test
    public void getSignSortsJoinsWithLeadingAmpersandAndHashes() {
        // md5("&a=1&b=2&timestamp=100SALT")
        assertEquals("eb6f2e376111271523527d4827cc8928",
                GetSignUtil.getSign(Arrays.asList("timestamp=100SALT", "b=2", "a=1")));
    }

    /**
     * Here the items carry no salt; getSign2 must add it after the sorted, &-joined text.
     */
    @Test
    public void getSign2JoinsWithoutLeadingAmpersandAndAddsTheSalt() {
        // md5("a=1&b=2&timestamp=100YOUR_SIGN_SALT")
        assertEquals("d84bac03cbf4d3eee8a703ee729b2964",
                GetSignUtil.getSign2(Arrays.asList("timestamp=100", "b=2", "a=1")));
    }
}
