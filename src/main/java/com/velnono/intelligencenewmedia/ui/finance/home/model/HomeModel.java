/*
 * Finance home data: a numeric income figure plus the banner slides, each slide an image path and
 * a target URL.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

import java.util.List;

/**
 * The finance home from api_paycard/getIndexInfo: the banner slides and today's income.
 */
public class HomeModel {

    /**
     * A primitive double, so an absent value reads as 0.0 rather than null.
     */
    private double incomeInfo;
    private List<SildeListBean> sildeList;

    public double getIncomeInfo() {
        return incomeInfo;
    }

    public List<SildeListBean> getSildeList() {
        return sildeList;
    }

    public static class SildeListBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
