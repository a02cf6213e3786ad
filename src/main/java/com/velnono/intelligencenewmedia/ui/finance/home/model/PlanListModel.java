/*
 * One repayment plan summary: card and holder, status, amount, counts of repayment days and
 * repayments, service charge and bank icon. All fields are strings, exposed through getters only.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 还款计划列表中的一个计划（result.planList 的一项）
 */
public class PlanListModel {

    private String id;
    private String bank_name;
    private String bank_card_num;
    private String hold_name;
    /**
     * status, amount, repay_days, repay_num and service_charge are all Strings, so any arithmetic
     * or status check on them needs parsing or string comparison first.
     */
    private String status;
    private String amount;
    private String repay_days;
    private String repay_num;
    private String service_charge;
    private String icon;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_num() {
        return bank_card_num;
    }

    public String getHold_name() {
        return hold_name;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getRepay_days() {
        return repay_days;
    }

    public String getRepay_num() {
        return repay_num;
    }

    public String getService_charge() {
        return service_charge;
    }

    public String getIcon() {
        return icon;
    }
}
