package com.velnono.intelligencenewmedia.widget.Tab.listener;

import android.support.annotation.DrawableRes;

/** One tab of a tab bar: its title and the icons for the selected and plain states. */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
