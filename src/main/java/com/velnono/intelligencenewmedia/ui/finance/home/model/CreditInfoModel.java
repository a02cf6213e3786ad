/*
 * Full binding details of one credit card as read-only string fields: security code, card number,
 * holder mobile, name and ID number, bank name and code, bill date, term and repayment date.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 一张信用卡的全部绑定资料（result.creditInfo）
 */
public class CreditInfoModel {

    /**
     * Each field is a String returned unchanged by its getter. There is no constructor or setter
     * taking values, and the dates and term come without parsing.
     */
    private String cvn2;
    private String bank_card_num;
    private String hold_mobile;
    private String hold_name;
    private String id_card_number;
    private String bank_name;
    private String bill_date;
    private String term;
    private String repayment_date;
    private String bank_code;

    public String getCvn2() {
        return cvn2;
    }

    public String getBank_card_num() {
        return bank_card_num;
    }

    public String getHold_mobile() {
        return hold_mobile;
    }

    public String getHold_name() {
        return hold_name;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBill_date() {
        return bill_date;
    }

    public String getTerm() {
        return term;
    }

    public String getRepayment_date() {
        return repayment_date;
    }

    public String getBank_code() {
        return bank_code;
    }
}
