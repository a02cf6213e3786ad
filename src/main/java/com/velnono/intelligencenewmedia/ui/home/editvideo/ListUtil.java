/*
 * Treats a null list and a list of size zero alike as empty.
 */
package com.velnono.intelligencenewmedia.ui.home.editvideo;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List list){
        return list == null || list.size() == 0;
    }
}
