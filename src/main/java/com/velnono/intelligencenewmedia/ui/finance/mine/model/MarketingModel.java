/*
 * Holds one page of marketing images plus the page count; each item carries an id, a title and an
 * image address, all as strings.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 营销资料：一页图片和总页数 */
public class MarketingModel {

    private List<ListBean> list;
    /**
     * This is a primitive int, so a missing page count reads as 0 rather than null.
     */
    private int total_page;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
