/*
 * Mutable bean holding one entry's data as plain strings; it has no logic, every field starts as
 * null and each setter stores its argument unchanged, without checks.
 */
package com.velnono.intelligencenewmedia.utils.pinyin;

public class SortModel {

    private String company;//公司
    private String headPhoto;//用户头像
    /**
     * These three photo fields are separate; nothing here links them or derives one from another,
     * so each must be set on its own.
     */
    private String headPhotoM;
    private String headPhotoS;
    private String name;
    private String nameSpell;
    private String position;//职位
    /**
     * Stored as text; no numeric parsing or range check happens here.
     */
    private String namecardId;//数据id
    private String qrcode;
    private String curl;
    //显示数据拼音的首字母
    private String sortLetters;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getHeadPhotoM() {
        return headPhotoM;
    }

    public void setHeadPhotoM(String headPhotoM) {
        this.headPhotoM = headPhotoM;
    }

    public String getHeadPhotoS() {
        return headPhotoS;
    }

    public void setHeadPhotoS(String headPhotoS) {
        this.headPhotoS = headPhotoS;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getNamecardId() {
        return namecardId;
    }

    public void setNamecardId(String namecardId) {
        this.namecardId = namecardId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    /**
     * Returns null until setSortLetters runs, so any code that groups or orders entries by this
     * value must handle a missing letter.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Nothing here derives this value from name or nameSpell; the caller must compute it and set
     * it.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
