/*
 * One saved credit card as a read-only record: its id, bank, card number, holder name, bill and
 * repayment dates, and icon.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 我的信用卡列表中的一张卡（result.credInfo 的一项）
 */
public class CredInfoModel {

    /**
     * Every field is a String, so dates and numbers arrive unparsed and callers must convert them
     * when they need values.
     */
    private String id;
    private String bank_name;
    private String bank_card_num;
    private String hold_name;
    private String bill_date;
    private String repayment_date;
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

    public String getBill_date() {
        return bill_date;
    }

    public String getRepayment_date() {
        return repayment_date;
    }

    public String getIcon() {
        return icon;
    }
}
