package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/**
 * A page of the marketing QR codes from api_paycard/mQrList.
 */
public class MarketingModel {

    private List<ListBean> list;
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
