/*
 * Holds one help answer wrapped in an info object; getInfo returns null until something fills the
 * field.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 帮助中心的一个问题的回答（HTML） */
public class HelpDetailModel {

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
