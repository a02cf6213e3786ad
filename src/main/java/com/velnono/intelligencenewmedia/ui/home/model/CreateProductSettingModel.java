/*
 * Carries a userId and a shoplink as two plain strings, each null until set and returned unchanged
 * by its getter, with a toString that prints both in single quotes.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

public class CreateProductSettingModel {

    private String userId;
    private String shoplink;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShoplink(String shoplink) {
        this.shoplink = shoplink;
    }

    public String getUserId() {
        return userId;
    }

    public String getShoplink() {
        return shoplink;
    }

    @Override
    public String toString() {
        return "CreateProductSettingModel{" +
                "userId='" + userId + '\'' +
                ", shoplink='" + shoplink + '\'' +
                '}';
    }

}
