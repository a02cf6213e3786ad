/*
 * Plays a fixed local template video and, on the start button, hands its path to VideoMakeActivity
 * under the "url" key, which VideoMakeActivity reads in its init.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

import tcking.github.com.giraffeplayer2.VideoView;

public class VideoTemplateDetailActivity extends BaseTitleBarActivity {
    @BindView(R.id.video_view)
    VideoView mVideoView;

    private String mUrl;

    @Override
    protected int getMainView() {
        return R.layout.activity_video_template_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("");
        // Fixed path on external storage; the same value is played here and passed on for editing.
        mUrl = "/storage/emulated/0/newMedia/backgroundvideo.mp4";
        mVideoView.setVideoPath(mUrl);
        mVideoView.getPlayer().aspectRatio(1);
        mVideoView.getPlayer().start();
    }

    @OnClick(R.id.tv_start_making)
    public void onClick(View view) {
        Intent intent = new Intent(mContext, VideoMakeActivity.class);
        intent.putExtra("url", mUrl);
        startActivity(intent);
    }
}
