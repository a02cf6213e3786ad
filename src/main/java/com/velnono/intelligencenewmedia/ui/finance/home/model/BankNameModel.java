/*
 * Holds the bank list response: a list of BankLlistBean entries, each with a bank's display name
 * and code. toString on both levels lets the whole list be logged at once.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

import java.util.List;

/**
 * 开户银行列表（bankLlist 为接口原样拼写）
 */
public class BankNameModel {

    private List<BankLlistBean> bankLlist;

    public List<BankLlistBean> getBankLlist() {
        return bankLlist;
    }

    @Override
    public String toString() {
        return "BankNameModel{bankLlist=" + bankLlist + '}';
    }

    /**
     * One bank entry, with the same two fields as BanklistModel.
     */
    public static class BankLlistBean {

        private String bankName;
        private String bankCode;

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        @Override
        public String toString() {
            return "BankLlistBean{bankName='" + bankName + "', bankCode='" + bankCode + "'}";
        }
    }
}
