/*
 * Wraps a single message's title, time and body text inside msgInfo; unlike the list rows in
 * MessageModel, this shape carries the content.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 一条消息 */
public class MessageDetailModel {

    private MsgInfoBean msgInfo;

    public MsgInfoBean getMsgInfo() {
        return msgInfo;
    }

    public static class MsgInfoBean {
        private String title;
        private String time;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
