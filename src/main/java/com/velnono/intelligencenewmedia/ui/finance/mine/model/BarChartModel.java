/*
 * Bar chart data: one DatesBean per date, holding that date and its count, both as strings.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 旗下商户按加入日期的人数 */
public class BarChartModel {

    private List<DatesBean> dates;

    public List<DatesBean> getDates() {
        return dates;
    }

    public static class DatesBean {
        /**
         * count is a String, so it must be parsed before plotting.
         */
        private String count;
        private String date;

        public String getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }
    }
}
