package com.velnono.intelligencenewmedia.ui.main.model;

/**
 * A person as the contact lists show one, such as the sender of a card-exchange request.
 */
public class ChangeMesModel {

    private String userid;
    private String nickname;
    private String companyname;
    private String headimgurl;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
