package com.velnono.intelligencenewmedia.widget.Tab.listener;

/** Hears a tab bar: a new tab chosen, or the current one tapped again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
