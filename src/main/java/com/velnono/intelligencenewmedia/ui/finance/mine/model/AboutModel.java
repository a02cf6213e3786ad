/*
 * Holds one text value, abouts, with a plain getter and setter; nothing is derived.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

public class AboutModel {

    private String abouts;

    public String getAbouts() {
        return abouts;
    }

    public void setAbouts(String abouts) {
        this.abouts = abouts;
    }

}
