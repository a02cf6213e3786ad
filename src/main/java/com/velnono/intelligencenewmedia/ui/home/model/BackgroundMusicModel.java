/*
 * Holds the background music reply: a list of tracks, each with an id and a display name.
 * BackgroundMusicAdapter shows these tracks and reports the chosen one by id.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

import java.util.List;

/**
 * 背景音乐列表
 */
public class BackgroundMusicModel {

    private List<MusicListBean> musicList;

    public List<MusicListBean> getMusicList() {
        return musicList;
    }

    public static class MusicListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
