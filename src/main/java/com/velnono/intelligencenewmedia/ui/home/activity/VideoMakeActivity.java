/*
 * Plays a source video and lets the user overlay a picked picture, or a cropped video, on it,
 * composing the result into a new file with EpEditor. init reads the path passed under "url",
 * starts playback, records the video's pixel size and prepares a progress dialog, all of which
 * addImage needs before it runs. A gallery pick comes back under request 188: a picture is
 * composed at once, while a video is first sent to VideoCropActivity and comes back under request
 * 2. Once a run has started, mOutPath holds the output file, which the next button hands to
 * VideoShareActivity.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.App;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.utils.MediaFile;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class VideoMakeActivity extends BaseActivity {
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    /**
     * Source video path from the "url" extra; it is also the input that mEpVideo edits.
     */
    private String mPath;
    /**
     * Edit job built once on the source; addImage appends each new overlay to it, so overlays from
     * earlier picks stay in later outputs.
     */
    private EpVideo mEpVideo;
    /**
     * Source pixel width and height, read in init and used by addImage to scale the overlay's
     * position.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Output path of the latest composition; it is null after a failure.
     */
    private String mOutPath;
    private ProgressDialog mProgressDialog;

    @Override
    protected int getMainView() {
        return R.layout.activity_video_make;
    }

    @Override
    protected void init() {
        mPath = getIntent().getStringExtra("url");
        mVideoView.setVideoPath(mPath);
        mVideoView.getPlayer().start();
        KLog.e(mPath);
        mEpVideo = new EpVideo(mPath);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(mPath);
        // extractMetadata returns null when the file has no such entry, and Integer.parseInt then
        // throws, so init expects a readable video at mPath.
        mWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        mHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // Horizontal 0 to 100 dialog that the user cannot dismiss; onProgress in addImage fills it
        // during a run.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("正在合成");
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // mOutPath is set once a composition has started and cleared when it fails, so an
                // empty value means nothing has been composed.
                if (TextUtils.isEmpty(mOutPath)) {
                    ToastUtil.showShortToast("视频还未合成");
                    return;
                }
                Intent intent = new Intent(mContext, VideoShareActivity.class);
                intent.putExtra("videoPath", mOutPath);
                startActivity(intent);
                break;
            case R.id.iv_add:
                // Lets the user pick up to nine pictures or videos, but onActivityResult uses only
                // the first; 188 is the request code matched there.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(9)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(4)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath("/CustomPath")
                        .compress(true)
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                        .previewEggs(true)
                        .forResult(188);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current output and overlays stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Return from VideoCropActivity; a frame of the cropped video becomes the button
                // thumbnail and the cropped video's path itself is passed to addImage.
                case 2:
                    String path = data.getStringExtra("video_path");
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    Bitmap bitmap = media.getFrameAtTime();
                    mIvAdd.setImageBitmap(bitmap);
                    addImage(path);
                    break;
                case 188:
                    List<LocalMedia> localMedias = PictureSelector
                            .obtainMultipleResult(data);
                    KLog.e(localMedias.get(0).getPath());
                    KLog.e(MediaFile.isVideoFileType(localMedias.get(0).getPath()));

                    // A picture is shown in the add button and composed right away; the return
                    // skips the crop step.
                    if (!MediaFile.isVideoFileType(localMedias.get(0).getPath())) {
                        LoaderManager.getLoader().loadFile(mIvAdd,
                                new File(localMedias.get(0).getPath()),
                                new ILoader.Options(R.mipmap.ic_add_pic_or_video, R.mipmap.ic_add_pic_or_video));
                        addImage(localMedias.get(0).getPath());
                        return;
                    }

                    // A video is cropped first, and its result arrives back under request code 2.
                    Intent intent = new Intent(mContext, VideoCropActivity.class);
                    intent.putExtra("videoPath", localMedias.get(0).getPath());
                    startActivityForResult(intent, 2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Places the file at imagePath over the source as a 434 by 290 draw whose top-left corner is
     * scaled from the source size, then runs EpEditor to write out.mp4 under App.getSavePath().
     * For a 1920 by 1080 source the corner is (int) 497.28 = 497 and (int) 248.4 = 248; the size
     * stays 434 by 290 for any source.
     */
    public void addImage(String imagePath) {
        EpDraw epDraw = new EpDraw(imagePath, (int) (mWidth * 0.259), (int) (mHeight * 0.230), 434, 290, false);
        mEpVideo.addDraw(epDraw);
        // Progress is reset so a new run does not start from the previous run's value.
        mProgressDialog.setProgress(0);
        mProgressDialog.show();
        // Set when the run starts; every run writes to this same name, replacing the previous
        // output.
        mOutPath = App.getSavePath() + "out.mp4";
        new EpEditor(this).exec(mEpVideo, new EpEditor.OutputOption(mOutPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                mProgressDialog.dismiss();
                // On success the composed file replaces the source in the player.
                mVideoView.setVideoPath(mOutPath);
                mVideoView.getPlayer().aspectRatio(1);
                mVideoView.getPlayer().start();
            }

            @Override
            public void onFailure() {
                mOutPath = null;
                ToastUtil.showShortToast("编辑失败");
                mProgressDialog.dismiss();
            }

            @Override
            public void onProgress(float v) {
                // EpEditor reports progress as a fraction, so 0.37 becomes 37 of the dialog's 100.
                mProgressDialog.setProgress((int) (v * 100));
            }
        });
    }
}
