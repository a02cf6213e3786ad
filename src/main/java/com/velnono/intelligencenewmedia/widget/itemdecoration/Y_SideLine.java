package com.velnono.intelligencenewmedia.widget.itemdecoration;

/**
 * One side line: whether it is drawn, its colour and its width (dp).
 */
public class Y_SideLine {

    public boolean isHave;
    public int color;
    public float widthDp;

    public Y_SideLine(boolean isHave, int color, float widthDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
    }
}
