package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stand-in for the UniversalVideoView library's player view: a plain android.widget.VideoView,
 * which already gives setVideoPath, start, pause, seekTo, getDuration, getCurrentPosition,
 * isPlaying and setOnPreparedListener. Usable from XML layouts.
 */
public class UniversalVideoView extends VideoView {

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
