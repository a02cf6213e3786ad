/*
 * A single bank entry with a display name and a bank code, read only through getters.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 还款银行列表中的一家银行（result.bankLlist 的一项）
 */
public class BanklistModel {

    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
