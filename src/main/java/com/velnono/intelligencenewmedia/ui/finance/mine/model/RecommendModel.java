/*
 * Mutable row for one recommended merchant; the setters let callers build rows by hand, and
 * LvFinanceRecommendAdapter shows mobile, ship and create_time in that order.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 推荐的商户一行：手机号、加入时间、关系 */
public class RecommendModel {

    private String mobile;
    private String create_time;
    private String ship;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShip() {
        return ship;
    }

    public void setShip(String ship) {
        this.ship = ship;
    }
}
