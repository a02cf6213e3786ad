package com.velnono.intelligencenewmedia.ui.main.model;

/**
 * A person found by the contact search. ischeck is only kept on the phone: whether the row shows
 * its exchange button.
 */
public class ExpandContactsModel extends ChangeMesModel {

    private boolean ischeck;

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
