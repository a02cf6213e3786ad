/*
 * Account signing data: verify and status strings for the review and signing state, plus the
 * signed holder's name, ID number, mobile, settlement card number and branch, all read through
 * getters.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/**
 * 我的账户：签约状态（status）、审核状态（verify）与签约的持卡人和结算卡
 */
public class AccountModel {

    private String verify;
    private String status;
    private String hold_name;
    private String id_card_number;
    private String bank_hold_mobile;
    private String bank_card_num;
    private String bank_branch;

    public String getVerify() {
        return verify;
    }

    public String getStatus() {
        return status;
    }

    public String getHold_name() {
        return hold_name;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public String getBank_hold_mobile() {
        return bank_hold_mobile;
    }

    public String getBank_card_num() {
        return bank_card_num;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    @Override
    public String toString() {
        // Leaves out id_card_number and bank_hold_mobile, so logging this object does not print
        // them.
        return "AccountModel{verify='" + verify + "', status='" + status + "', hold_name='" + hold_name
                + "', bank_card_num='" + bank_card_num + "', bank_branch='" + bank_branch + "'}";
    }
}
