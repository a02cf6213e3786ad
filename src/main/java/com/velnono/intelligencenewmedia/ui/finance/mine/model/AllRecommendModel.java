/*
 * List of recommended merchants, each with a mobile, a join time and a ship value, all strings.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 全部直推或间推的商户 */
public class AllRecommendModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String mobile;
        private String create_time;
        /**
         * ship is kept as the server's raw string; nothing in this class interprets it.
         */
        private String ship;

        public String getMobile() {
            return mobile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getShip() {
            return ship;
        }
    }
}
