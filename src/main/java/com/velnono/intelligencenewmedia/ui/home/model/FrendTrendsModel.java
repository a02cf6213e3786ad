/*
 * Holds one friend activity item: who posted it, on which platform, a link to their card, and the
 * posted content.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 好友动态：谁（名字、头像、名片地址）在哪里发了什么
 */
public class FrendTrendsModel {

    private String fromUserName;
    private String fromUserHeadImage;
    private String fromPlatformName;
    private String curl;
    private ContentBean content;

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserHeadImage() {
        return fromUserHeadImage;
    }

    public String getFromPlatformName() {
        return fromPlatformName;
    }

    public String getCurl() {
        return curl;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * The posted content as a nested object with its title, summary and cover image.
     */
    public static class ContentBean {
        private String title;
        private String summary;
        private String titleImage;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitleImage() {
            return titleImage;
        }
    }
}
