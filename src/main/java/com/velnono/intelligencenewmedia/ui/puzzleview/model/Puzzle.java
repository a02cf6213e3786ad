/*
 * Holds every layout template for one picture count, one Type per entry in the style list.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview.model;

import java.util.List;

/**
 * 一种图片张数的全部拼图模板（来自 assets 的 num_*_style）
 */
public class Puzzle {

    private List<Type> style;

    public List<Type> getStyle() {
        return style;
    }
}
