/*
 * Holds the four side lines of one item, which Y_DividerItemDecoration reads both to reserve space
 * and to draw; the fields are public and can be changed after construction.
 */
package com.velnono.intelligencenewmedia.widget.itemdecoration;

/**
 * The lines around one item: left, top, right and bottom.
 */
public class Y_Divider {

    public Y_SideLine leftSideLine;
    public Y_SideLine topSideLine;
    public Y_SideLine rightSideLine;
    public Y_SideLine bottomSideLine;

    public Y_Divider(Y_SideLine leftSideLine, Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
