/*
 * Plain data holder for company profile details: string fields plus a list of strings, each with a
 * getter and setter and no logic or validation. Values are stored and returned as given, so every
 * field stays null until its setter runs.
 */
package com.velnono.intelligencenewmedia.ui.main.model;

import java.util.List;

public class CompanyInfoModel {

    private String companyshow;
    private String companyName;
    private String companyenname;
    /**
     * The industry id is kept as a String, not a number, so any numeric parsing is left to
     * callers.
     */
    private String industryid;
    private String weixinsite;
    private String sharequotation;
    private String companyintro;
    /**
     * setList keeps the caller's List reference rather than a copy, so later changes made through
     * that reference show up in getList.
     */
    private List<String> list;

    public void setCompanyshow(String companyshow) {
        this.companyshow = companyshow;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyenname(String companyenname) {
        this.companyenname = companyenname;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public void setWeixinsite(String weixinsite) {
        this.weixinsite = weixinsite;
    }

    public void setSharequotation(String sharequotation) {
        this.sharequotation = sharequotation;
    }

    public void setCompanyintro(String companyintro) {
        this.companyintro = companyintro;
    }

    public String getCompanyshow() {
        return companyshow;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyenname() {
        return companyenname;
    }

    public String getIndustryid() {
        return industryid;
    }

    public String getWeixinsite() {
        return weixinsite;
    }

    public String getSharequotation() {
        return sharequotation;
    }

    public String getCompanyintro() {
        return companyintro;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
