/*
 * Holds one tab's title and two int icon values, one for the selected state and one for the
 * unselected state, and hands them to the tab bar through the CustomTabEntity getters. All three
 * fields are final and set once in the constructor, so a tab never changes after it is created.
 */
package com.velnono.intelligencenewmedia.ui.main.model;

import com.velnono.intelligencenewmedia.widget.Tab.listener.CustomTabEntity;

/** A tab of the main screens' tab bars. */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
