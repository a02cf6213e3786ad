/*
 * Groups the article type. The outer class has no fields and only holds ArtcleModels, which
 * describes a single article.
 */
package com.velnono.intelligencenewmedia.ui.main.model;

/**
 * 文章
 */
public class ArtcleModel {

    /**
     * 一篇文章
     */
    public static class ArtcleModels {
        private String id;
        private String title;
        private String summary;
        /**
         * create_date and times are strings, so any date parsing or counting is left to callers.
         */
        private String create_date;
        private String times;
        private String nick_name;
        private String title_image;
        private String article_url;
        /**
         * top is a string rather than a boolean, so callers must compare its text.
         */
        private String top;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getTimes() {
            return times;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle_image() {
            return title_image;
        }

        public String getArticle_url() {
            return article_url;
        }

        public String getTop() {
            return top;
        }
    }
}
