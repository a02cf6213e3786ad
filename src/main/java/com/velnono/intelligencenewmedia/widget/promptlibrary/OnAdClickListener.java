/*
 * Callback fired when the advertisement pop-up is clicked.
 */
package com.velnono.intelligencenewmedia.widget.promptlibrary;

/**
 * 广告弹窗点击
 */
public interface OnAdClickListener {
    void onAdClick();
}
