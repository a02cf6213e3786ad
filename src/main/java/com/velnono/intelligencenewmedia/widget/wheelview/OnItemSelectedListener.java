package com.velnono.intelligencenewmedia.widget.wheelview;

/**
 * Listener when item is selected
 */
public interface OnItemSelectedListener {
    /**
     * index is the position of the item that is now selected.
     */
    void onItemSelected(int index);
}
