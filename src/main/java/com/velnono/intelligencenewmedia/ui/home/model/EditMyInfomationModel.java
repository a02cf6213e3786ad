/*
 * Holds the user's profile from the server as plain strings, readable only through getters. It
 * includes contact and job details and the avatar and QR code references.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 个人信息
 */
public class EditMyInfomationModel {

    private String nickname;
    private String mobilephone;
    private String position;
    private String department;
    private String street;
    private String headimgurl;
    private String qrcode;

    public String getNickname() {
        return nickname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getPosition() {
        return position;
    }

    public String getDepartment() {
        return department;
    }

    public String getStreet() {
        return street;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getQrcode() {
        return qrcode;
    }
}
