/*
 * Mutable row for the rate table, with the same five string fields as
 * LevelRateModel.LevelInfoBean.FeeListBean, so a caller can copy those rows into it through the
 * setters.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.model;

/** 费率表的一行 */
public class LevelRateBean {

    private String service_name;
    /**
     * The fee and the fixed charge are kept as strings; LvLevelRateAdapter prints them verbatim,
     * adding % after fee and 元/笔 after fixed.
     */
    private String fee;
    private String fixed;
    private String single_limit;
    private String day_limit;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFixed() {
        return fixed;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public String getSingle_limit() {
        return single_limit;
    }

    public void setSingle_limit(String single_limit) {
        this.single_limit = single_limit;
    }

    public String getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(String day_limit) {
        this.day_limit = day_limit;
    }
}
