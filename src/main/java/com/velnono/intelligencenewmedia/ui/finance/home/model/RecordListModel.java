/*
 * One repayment record: type, pay time, amount and a status already in text form, all as strings.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 一条还款记录（result.recordList 的一项）
 */
public class RecordListModel {

    private String type;
    private String pay_time;
    private String amount;
    /**
     * Already text rather than a code, so it can be shown directly without lookup.
     */
    private String status_text;

    public String getType() {
        return type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_text() {
        return status_text;
    }
}
