/*
 * Lets the user pick a region of a video and writes a clipped, cropped copy. init takes the video
 * size from a decoded frame, shows that frame in CropImageView, and starts ExtractFrameWorkThread
 * asking for 10 thumbnails. The thumbnails arrive through MainHandler into both videoEditAdapter
 * and lists. Scrolling the thumbnail strip swaps the preview frame, and CropImageView reports crop
 * moves through onScroll into mType and mDistance. On complete, EpEditor clips and crops the video
 * with those values and returns the output path as the activity result. onDestroy stops extraction
 * and deletes the extracted frame folder.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.App;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.ui.home.adapter.VideoEditAdapter;
import com.velnono.intelligencenewmedia.utils.DisplayUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.LargeImageView.CropImageView;
import com.velnono.intelligencenewmedia.widget.LargeImageView.DeviceUtils;
import com.velnono.intelligencenewmedia.widget.LargeImageView.ExtractFrameWorkThread;
import com.velnono.intelligencenewmedia.widget.LargeImageView.ExtractVideoInfoUtil;
import com.velnono.intelligencenewmedia.widget.LargeImageView.PictureUtils;
import com.velnono.intelligencenewmedia.widget.LargeImageView.VideoEditInfo;
import com.socks.library.KLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoCropActivity extends BaseActivity implements CropImageView.OnScrollListener {

    @BindView(R.id.iv_pic)
    CropImageView mIvPic;
    @BindView(R.id.rv_all_pic)
    RecyclerView mRvAllPic;

    private String mVideoPath;
    private int mVideoW;
    private int mVideoH;

    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private VideoEditAdapter videoEditAdapter;

    /**
     * The extracted thumbnail frames are written under "Extract" on external storage, and
     * onDestroy deletes this folder.
     */
    private final String OutPutFileDirPath = Environment.getExternalStorageDirectory() + "/Extract";
    private List<VideoEditInfo> lists = new ArrayList<>();
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private LinearLayoutManager mManager;
    /**
     * mType and mDistance hold the last values reported by onScroll. Before any report they are
     * type 1 and distance 0, which gives an x offset of mVideoW in the crop.
     */
    private int mType = 1;
    private int mDistance = 0;
    private ProgressDialog mProgressDialog;

    @Override
    protected int getMainView() {
        return R.layout.activity_video_crop;
    }

    @Override
    protected void init() {
        mVideoPath = getIntent().getStringExtra("videoPath");
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mVideoPath);
        // A video without a decodable frame gives a null bitmap; its size then comes from the
        // metadata.
        Bitmap bitmap = media.getFrameAtTime();
        mVideoW = bitmap != null ? bitmap.getWidth() : Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        mVideoH = bitmap != null ? bitmap.getHeight() : Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        mIvPic.setImageBitmap(bitmap);
        mIvPic.setCropCircle(false);
        // The crop edge is the screen width minus 20dp wide and 300dp tall. For example, a 1080px
        // screen at density 3 gives 1020x900 px.
        Rect cropRect = new Rect(0, 0, DeviceUtils.getScreenWidth(this) - DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 300));
        mIvPic.setEdge(cropRect);
        mIvPic.startCrop();

        mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAllPic.setLayoutManager(mManager);
        // Each thumbnail is the screen width divided by 7.5, so a 1080px screen gives 144px items
        // and about 7.5 show at once.
        videoEditAdapter = new VideoEditAdapter(this, (int) (DeviceUtils.getScreenWidth(this) / 7.5));
        mRvAllPic.setAdapter(videoEditAdapter);

        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mVideoPath);
        long startPosition = 0;
        // The length string is parsed as the extraction end position, and a non-numeric value
        // throws here.
        long endPosition = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
        int thumbnailsCount = 10;
        KLog.e("width:" + mVideoW);
        KLog.e("hight:" + mVideoH);
        // mUIHandler is declared lower in the class but is a field initializer, so it is already
        // built when init passes it to the thread.
        mExtractFrameWorkThread = new ExtractFrameWorkThread(mVideoW, mVideoH, mUIHandler, mVideoPath, OutPutFileDirPath, startPosition, endPosition, thumbnailsCount);
        mExtractFrameWorkThread.start();

        mProgressDialog = new ProgressDialog(VideoCropActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("视频裁剪中...");

        mRvAllPic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                KLog.e(dx);
                KLog.e(dy);
                int visibleItemCount = mManager.getChildCount();
                int totalItemCount = mManager.getItemCount();
                int pastVisiblesItems = mManager.findFirstVisibleItemPosition();

                KLog.e(visibleItemCount);
                KLog.e(totalItemCount);
                KLog.e(pastVisiblesItems);
                // Only horizontal movement swaps the preview. It decodes the saved frame of the
                // item after the first visible one, so a first visible position of 3 shows lists
                // item 4. lists follows the order in which MainHandler received the frames.
                if (dx != 0) {
                    mIvPic.setImageBitmap(BitmapFactory.decodeFile(lists.get(pastVisiblesItems + 1).path));
                }
            }
        });

        mIvPic.setOnScrollListener(this);
    }

    @OnClick({R.id.iv_close, R.id.iv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_complete:
                String duration = mExtractVideoInfoUtil.getVideoLength();
                long time=Long.parseLong(duration);
                // The same file name is used on every run under App.getSavePath().
                final String mOutPath = App.getSavePath() + "cropout.mp4";
                EpVideo epVideo = new EpVideo(mVideoPath);
                // When the reported length is above 10, the edit is clipped to the span from 0 to
                // 10 before cropping.
                if(time>10){
                    epVideo.clip(0, 10f);
                }
                // Output height is two thirds of the width, e.g. 1080 wide gives 720; a wide
                // video is narrowed so the height fits, e.g. 1920x1080 gives 1620x1080.
                int w = Math.min(mVideoW, (int) (mVideoH * 1.5));
                int h = (int) (w / 1.5);
                // Types 2 and 4 crop from the origin. Type 1 offsets x by mVideoW - mDistance, so
                // a 1920 wide video with distance 300 starts at x 1620. Type 3 offsets y by
                // mVideoH - mDistance. Any other type adds no crop, so only the clip applies.
                switch (mType) {
                    case 1:
                        epVideo.crop(w, h, mVideoW - mDistance, 0f);
                        break;
                    case 2:
                        epVideo.crop(w, h, 0f, 0f);
                        break;
                    case 3:
                        epVideo.crop(w, h, 0f, mVideoH - mDistance);
                        break;
                    case 4:
                        epVideo.crop(w, h, 0f, 0f);
                        break;
                }
                // Progress is reset to 0 so a repeated run does not start from the last value.
                // onProgress scales 0..1 to the 0..100 range set by setMax, so 0.37 shows as 37.
                mProgressDialog.setProgress(0);
                mProgressDialog.show();
                new EpEditor(this).exec(epVideo, new EpEditor.OutputOption(mOutPath), new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        mProgressDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("video_path", mOutPath);
                        // The caller reads the output file path from the "video_path" extra.
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    public void onFailure() {
                        // On failure the dialog is dismissed and the activity stays open, so
                        // complete can be tapped again.
                        ToastUtil.showShortToast("编辑失败");
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onProgress(float progress) {
                        mProgressDialog.setProgress((int) (progress * 100));
                    }
                });
                break;
        }
    }

    @Override
    public void onScroll(int type, int distance) {
        KLog.e(type);
        KLog.e(distance);
        mType = type;
        mDistance = distance;
    }

    /**
     * The handler holds the activity only through a WeakReference, so a queued message does not
     * keep a finished activity alive. Once the activity has been collected, messages are dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<VideoCropActivity> mActivity;

        MainHandler(VideoCropActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoCropActivity activity = mActivity.get();
            if (activity != null) {
                // what == 0: a frame has been extracted and saved
                if (msg.what == 0) {
                    if (activity.videoEditAdapter != null) {
                        VideoEditInfo item = (VideoEditInfo) msg.obj;
                        // Each frame is added to both the adapter and lists, which keeps the lists
                        // indexes in step with the adapter positions used by the scroll listener.
                        activity.videoEditAdapter.addItemVideoInfo(item);
                        activity.lists.add(item);
                    }
                }
            }
        }
    }

    private final MainHandler mUIHandler = new MainHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The metadata retriever is released and extraction is stopped. Queued messages are then
        // removed, so no thumbnail reaches the adapter after destroy.
        mExtractVideoInfoUtil.release();
        if (null != mExtractFrameWorkThread) {
            mExtractFrameWorkThread.stopExtract();
        }
        mUIHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(OutPutFileDirPath)) {
            PictureUtils.deleteFile(new File(OutPutFileDirPath));
        }
    }
}
