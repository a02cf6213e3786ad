/*
 * Holds the user's level name, join time, income and needNum, plus levelInfo: one entry per level,
 * each pairing a count num with that level's fee rows.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.model;

import java.util.List;

/** 费率：我的等级、收益，和每个等级的人数与费率 */
public class LevelRateModel {

    private String level_name;
    private String joinTime;
    /**
     * Income is a double and needNum is an int, so both read as zero when absent, unlike the
     * string fields, which stay null.
     */
    private double income;
    private int needNum;
    private List<LevelInfoBean> levelInfo;

    public String getLevel_name() {
        return level_name;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public double getIncome() {
        return income;
    }

    public int getNeedNum() {
        return needNum;
    }

    public List<LevelInfoBean> getLevelInfo() {
        return levelInfo;
    }

    public static class LevelInfoBean {
        /**
         * num is an int for each level entry, while feeList stays null when absent.
         */
        private int num;
        private List<FeeListBean> feeList;

        public int getNum() {
            return num;
        }

        public List<FeeListBean> getFeeList() {
            return feeList;
        }

        /**
         * Fee rows have the same five string fields as LevelRateBean, but only getters.
         */
        public static class FeeListBean {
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
        }
    }
}
