/*
 * Holds one field, the address of the company colour and style page.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 公司色调与风格页面地址
 */
public class CompanyStyleModel {

    private String URL;

    public String getURL() {
        return URL;
    }
}
