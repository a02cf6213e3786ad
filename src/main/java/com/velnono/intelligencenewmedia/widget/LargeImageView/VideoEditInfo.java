package com.velnono.intelligencenewmedia.widget.LargeImageView;

/** One extracted video frame: the saved image file and its position in the video. */
public class VideoEditInfo {

    /** Absolute path of the saved JPEG. */
    public String path;
    /** Position of the frame in the video, in milliseconds. */
    public long time;

    public VideoEditInfo() {
    }

    public VideoEditInfo(String path, long time) {
        this.path = path;
        this.time = time;
    }

    @Override
    public String toString() {
        return "VideoEditInfo{path='" + path + "', time=" + time + "}";
    }
}
