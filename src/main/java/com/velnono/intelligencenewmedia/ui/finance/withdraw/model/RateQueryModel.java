/*
 * Holds the user's rates as a list of info entries, one per service, each with fee, fixed charge
 * and single and daily limits as strings that LvRateQueryAdapter shows.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.model;

import java.util.List;

/**
 * 我的费率：每种服务的费率、单笔手续费和限额
 */
public class RateQueryModel {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // Shows each entry through its own toString.
        return "RateQueryModel{info=" + info + '}';
    }

    public static class InfoBean {

        private String service_name;
        private String fee;
        private String fixed;
        private String single_limit;
        private String day_limit;

        public String getService_name() {
            return service_name;
        }

        public String getFee() {
            return fee;
        }

        public String getFixed() {
            return fixed;
        }

        public String getSingle_limit() {
            return single_limit;
        }

        public String getDay_limit() {
            return day_limit;
        }

        @Override
        public String toString() {
            // Prints only the service name and fee; the fixed charge and limits are left out.
            return "InfoBean{service_name='" + service_name + "', fee='" + fee + "'}";
        }
    }
}
