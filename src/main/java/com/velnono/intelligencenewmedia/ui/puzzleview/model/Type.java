/*
 * The outer list of pic has one entry per cell; each inner list is that cell's polygon as
 * alternating x and y values.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview.model;

import java.util.List;

/**
 * 一个拼图模板：每格一个多边形，坐标 x1,y1,x2,y2… 取值 0~1（相对拼图的宽高）
 */
public class Type {

    private List<List<Float>> pic;

    public List<List<Float>> getPic() {
        return pic;
    }
}
