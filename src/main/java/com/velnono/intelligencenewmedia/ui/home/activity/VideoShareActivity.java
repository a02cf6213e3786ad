/*
 * Plays the video whose path arrives in the videoPath extra and offers it to other apps through
 * the system chooser. The path read in init is kept for the share button, which wraps the file in
 * a content URI.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

import java.io.File;

/**
 * 视频分享：播放做好的视频，分享给其他应用
 */
public class VideoShareActivity extends BaseTitleBarActivity {

    @BindView(R.id.video_view)
    VideoView mVideoView;

    private String mVideoPath;

    @Override
    protected int getMainView() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void init() {
        setCenterTitle("分享视频");
        mVideoPath = getIntent().getStringExtra("videoPath");
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
    }

    @OnClick(R.id.tv_share)
    public void onClick(View view) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", new File(mVideoPath));
        // The read grant lets the chosen app open the content URI, which it could not otherwise
        // read.
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "分享视频"));
    }
}
