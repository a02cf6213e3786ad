/*
 * Callback that receives the PromptButton clicked in a prompt dialog.
 */
package com.velnono.intelligencenewmedia.widget.promptlibrary;

/**
 * 消息弹窗按钮点击事件
 */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
