/*
 * Holds the four user values from a successful login as plain strings with no checks;
 * LoginActivity copies each into shared preferences under a key of the same name.
 */
package com.velnono.intelligencenewmedia.ui.main.model;

public class LoginModel {

    private String uid;
    private String nickname;
    private String headIcon;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setToken(String token) {
        this.token = token;
    }



    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getToken() {
        return token;
    }
}
