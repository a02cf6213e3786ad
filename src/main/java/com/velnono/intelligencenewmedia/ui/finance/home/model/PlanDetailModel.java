/*
 * One transaction inside a repayment plan: its type, pay time, amount and result, all kept as
 * strings.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 还款计划中的一笔交易（result.planDetail 的一项）
 */
public class PlanDetailModel {

    private String type;
    private String pay_time;
    /**
     * Kept as a String, so sums or comparisons need parsing first.
     */
    private String amount;
    private String plan_res;

    public String getType() {
        return type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getPlan_res() {
        return plan_res;
    }
}
