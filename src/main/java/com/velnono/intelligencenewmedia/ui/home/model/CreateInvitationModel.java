/*
 * Holds an invitation as the server returns it, with only the id for a new one or every field when
 * editing. All fields are private strings with getters only, so they can only be filled by
 * reflection-based parsing.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 邀请函：新建时只有 id，编辑时为全部内容
 */
public class CreateInvitationModel {

    private String id;
    /**
     * Five separate picture fields rather than a list, so code that reads them handles each slot
     * by name, from image1 to image5.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String title;
    private String content;
    private String tel;
    private String address;
    private String bigintime;
    private String participantsnumber;
    private String music_id;

    public String getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getBigintime() {
        return bigintime;
    }

    public String getParticipantsnumber() {
        return participantsnumber;
    }

    public String getMusic_id() {
        return music_id;
    }
}
