/*
 * Wraps one manual article's content string inside info; getInfo returns null when the field was
 * never filled.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 操作手册的一篇文章（HTML） */
public class OperationManualDetailModel {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
