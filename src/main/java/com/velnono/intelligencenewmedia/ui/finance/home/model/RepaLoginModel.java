/*
 * Account data returned by the repayment login: user number, nickname, mobile, balance, a session
 * token and a merchant number, read through getters only.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

/**
 * 还款系统登录返回的账户信息（result）
 */
public class RepaLoginModel {

    private String uni_num;
    private String nickname;
    private String mobile;
    /**
     * balance is a String, so it needs parsing before any arithmetic.
     */
    private String balance;
    private String token;
    private String merchantNo;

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

    public String getMerchantNo() {
        return merchantNo;
    }
}
