/*
 * Wraps the invite QR path mqr and the nickname inside info; both are plain strings with no
 * setters.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 分享下载：邀请二维码（相对地址）和昵称 */
public class ShareDownloadModel {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String mqr;
        private String nickname;

        public String getMqr() {
            return mqr;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
