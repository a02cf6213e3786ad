/*
 * Holds a repayment plan preview as plain strings: a set of summary figures plus a list of rows,
 * each row a listmodel carrying date, pay, type and service. Nothing is parsed or checked here, so
 * numeric-looking values stay as text and callers must convert them.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

import java.util.ArrayList;

public class PreviewPlanModel {
    /**
     * Starts as an empty list, so getList returns a usable list until setList replaces it,
     * possibly with null.
     */
    ArrayList<listmodel> list = new ArrayList<>();

    String lowerMoney;
    String percentage;
    String consume_num;
    String repay_num;
    String service_charge;

    public ArrayList<listmodel> getList() {
        return list;
    }

    public void setList(ArrayList<listmodel> list) {
        this.list = list;
    }

    public String getLowerMoney() {
        return lowerMoney;
    }

    public void setLowerMoney(String lowerMoney) {
        this.lowerMoney = lowerMoney;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getConsume_num() {
        return consume_num;
    }

    public void setConsume_num(String consume_num) {
        this.consume_num = consume_num;
    }

    public String getRepay_num() {
        return repay_num;
    }

    public void setRepay_num(String repay_num) {
        this.repay_num = repay_num;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    /**
     * Non-static inner class, so creating a row in code needs an enclosing instance, as in
     * plan.new listmodel(), and each row keeps a reference to that PreviewPlanModel.
     */
    public class listmodel {
        String date;
        String pay;
        String type;
        String service;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }
    }
}
