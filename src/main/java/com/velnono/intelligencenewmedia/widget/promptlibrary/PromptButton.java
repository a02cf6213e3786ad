/*
 * Holds the text, optional listener and colour of one sheet row; PromptDialog reads them when it
 * builds the row.
 */
package com.velnono.intelligencenewmedia.widget.promptlibrary;

/**
 * 消息弹窗按钮：文字、文字颜色和点击回调。
 */
public class PromptButton {

    private String mText;
    private PromptButtonListener mListener;
    /**
     * This default is used unless setTextColor is called before the sheet is built.
     */
    private int mTextColor = 0xFF0076FF;

    public PromptButton(String text, PromptButtonListener listener) {
        mText = text;
        mListener = listener;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public String getText() {
        return mText;
    }

    public PromptButtonListener getListener() {
        return mListener;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
