/*
 * Bound bank cards as a list of BankListBean entries, each with id, card number, icon, bank name
 * and card type. toString at both levels lets the whole list be logged in one call.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/**
 * 已绑定的银行卡
 */
public class BankCardModel {

    private List<BankListBean> bankList;

    public List<BankListBean> getBankList() {
        return bankList;
    }

    @Override
    public String toString() {
        return "BankCardModel{bankList=" + bankList + '}';
    }

    public static class BankListBean {

        private String id;
        private String bank_card_num;
        private String icon;
        private String bank_name;
        /**
         * card_type is a String and is not interpreted here.
         */
        private String card_type;

        public String getId() {
            return id;
        }

        public String getBank_card_num() {
            return bank_card_num;
        }

        public String getIcon() {
            return icon;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_type() {
            return card_type;
        }

        @Override
        public String toString() {
            // Omits icon from the log text.
            return "BankListBean{id='" + id + "', bank_card_num='" + bank_card_num + "', bank_name='" + bank_name
                    + "', card_type='" + card_type + "'}";
        }
    }
}
