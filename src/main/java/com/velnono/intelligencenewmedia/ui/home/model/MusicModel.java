/*
 * Holds one string field, is_music, with a setter, a getter and a toString that prints it in
 * single quotes; the value stays null until set.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

public class MusicModel {

    private String is_music;

    public void setIs_music(String is_music) {
        this.is_music = is_music;
    }

    public String getIs_music() {
        return is_music;
    }

    @Override
    public String toString() {
        return "MusicModel{" +
                "is_music='" + is_music + '\'' +
                '}';
    }
}
