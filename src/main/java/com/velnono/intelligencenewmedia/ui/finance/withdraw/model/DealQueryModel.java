/*
 * Holds one page of transaction records and the total page count; each record carries an order
 * number, type name, amount, time and status text, all as strings.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.model;

import java.util.List;

/**
 * 交易查询：一页交易记录与总页数
 */
public class DealQueryModel {

    private List<TransListBean> transList;
    /**
     * This is an int, so a missing total reads as 0.
     */
    private int totalPage;

    public List<TransListBean> getTransList() {
        return transList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public String toString() {
        // Includes each record through its own toString.
        return "DealQueryModel{transList=" + transList + ", totalPage=" + totalPage + '}';
    }

    public static class TransListBean {

        private String order_no;
        private String c_name;
        private String amount;
        private String create_time;
        private String status_text;

        public String getOrder_no() {
            return order_no;
        }

        public String getC_name() {
            return c_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus_text() {
            return status_text;
        }

        @Override
        public String toString() {
            // Prints only the order number, amount and status, leaving out the type name and time.
            return "TransListBean{order_no='" + order_no + "', amount='" + amount + "', status_text='" + status_text + "'}";
        }
    }
}
