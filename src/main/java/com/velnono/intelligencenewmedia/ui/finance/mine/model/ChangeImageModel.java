package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/**
 * The finance account's new avatar address, from api_paycard/upUserLogo.
 */
public class ChangeImageModel {

    private String logo;

    public String getLogo() {
        return logo;
    }
}
