/*
 * Collects optional left, right and bottom lines through chained setters, and create() turns them
 * into a Y_Divider, putting a no-line side wherever nothing was set.
 */
package com.velnono.intelligencenewmedia.widget.itemdecoration;

import android.support.annotation.ColorInt;

/**
 * Builds a Y_Divider; a side that is not set has no line.
 */
public class Y_DividerBuilder {

    private Y_SideLine leftSideLine;
    private Y_SideLine rightSideLine;
    private Y_SideLine bottomSideLine;

    /**
     * Calling a setter again replaces the earlier line; passing isHave false gives a side with no
     * space and nothing drawn.
     */
    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        leftSideLine = new Y_SideLine(isHave, color, widthDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        rightSideLine = new Y_SideLine(isHave, color, widthDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Y_SideLine(isHave, color, widthDp);
        return this;
    }

    public Y_Divider create() {
        // A single no-line instance is shared by each unset side and by the top, which this
        // builder has no setter for.
        Y_SideLine none = new Y_SideLine(false, 0, 0);
        return new Y_Divider(leftSideLine != null ? leftSideLine : none, none,
                rightSideLine != null ? rightSideLine : none, bottomSideLine != null ? bottomSideLine : none);
    }
}
