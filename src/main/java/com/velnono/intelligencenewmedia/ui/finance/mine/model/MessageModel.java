/*
 * Holds the message list; each row carries only an id, a title and a time, with no body text.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/**
 * The finance account's messages from api_paycard/messageList.
 */
public class MessageModel {

    private List<MsgListBean> msgList;

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    /**
     * The id is the only field in a row that tells two messages apart.
     */
    public static class MsgListBean {
        private String id;
        private String title;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
