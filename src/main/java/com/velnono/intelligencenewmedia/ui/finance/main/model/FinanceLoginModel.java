/*
 * Session data from the finance login: user number, nickname, mobile, balance, token, status text,
 * logo and a numeric bind status.
 */
package com.velnono.intelligencenewmedia.ui.finance.main.model;

/**
 * The finance account's session from app/payback_login; FinanceLoginActivity keeps each field
 * in SPUtils under "finance_*".
 */
public class FinanceLoginModel {

    private String uni_num;
    private String nickname;
    private String mobile;
    private String balance;
    private String token;
    private String statusText;
    private String logo;
    /**
     * The only int field: left unset it reads as 0, while every String field reads as null.
     */
    private int bindStatus;

    public String getUni_num() {
        return uni_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBalance() {
        return balance;
    }

    public String getToken() {
        return token;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getLogo() {
        return logo;
    }

    public int getBindStatus() {
        return bindStatus;
    }
}
