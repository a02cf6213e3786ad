/*
 * Holds two text values, kefu and merchant, each with a plain getter and setter; nothing is
 * validated or derived.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

public class ContactModel {

    private String kefu;
    private String merchant;

    public String getKefu() {
        return kefu;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

}
