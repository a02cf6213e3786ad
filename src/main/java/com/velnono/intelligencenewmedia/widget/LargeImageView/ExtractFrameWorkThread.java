/*
 * Opens the video with MediaMetadataRetriever on its own thread and samples mThumbnailsCount
 * frames from mStartPosition to mEndPosition. Each frame is optionally scaled to mExtractW by
 * mExtractH, written as a JPEG under mOutDirPath, and announced with a MSG_SAVE_SUCCESS message
 * carrying a VideoEditInfo. stopExtract sets a volatile flag that the loop checks before each
 * frame and before each post. The retriever is released however the loop ends.
 */
package com.velnono.intelligencenewmedia.widget.LargeImageView;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Worker thread that saves evenly spaced video frames as JPEGs and posts each to a handler. */
public class ExtractFrameWorkThread extends Thread {

    /** Message.what of a frame message; obj is the VideoEditInfo. */
    public static final int MSG_SAVE_SUCCESS = 0;

    private static final String TAG = "ExtractFrameWorkThread";

    private final int mExtractW;
    private final int mExtractH;
    private final Handler mHandler;
    private final String mVideoPath;
    private final String mOutDirPath;
    private final long mStartPosition;
    private final long mEndPosition;
    private final int mThumbnailsCount;
    /**
     * Volatile so that a stopExtract call made on another thread is seen by the loop in run.
     */
    private volatile boolean mStopped;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler mHandler, String videoPath,
                                  String outPutFileDirPath, long startPosition, long endPosition,
                                  int thumbnailsCount) {
        super("ExtractFrameWorkThread");
        this.mExtractW = extractW;
        this.mExtractH = extractH;
        this.mHandler = mHandler;
        this.mVideoPath = videoPath;
        this.mOutDirPath = outPutFileDirPath;
        this.mStartPosition = startPosition;
        this.mEndPosition = endPosition;
        this.mThumbnailsCount = thumbnailsCount;
    }

    /** Asks the thread to stop after the frame in progress; no more messages are sent. */
    public void stopExtract() {
        mStopped = true;
    }

    @Override
    public void run() {
        // A zero count would divide by zero when computing the interval, and a reversed range has
        // nothing to sample.
        if (mThumbnailsCount <= 0 || mEndPosition < mStartPosition) {
            return;
        }
        File dir = new File(mOutDirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + mOutDirPath);
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            // Frame i is taken at the start of the i-th of count equal segments.
            long interval = (mEndPosition - mStartPosition) / mThumbnailsCount;
            // One timestamp per run keeps the files of an earlier run in the same directory from
            // being overwritten; names look like frame_<stamp>_<i>.jpg.
            long stamp = System.currentTimeMillis();
            for (int i = 0; i < mThumbnailsCount && !mStopped; i++) {
                // Example: start 0, end 10000 and count 10 give an interval of 1000 and frames at
                // 0, 1000, ... 9000. The end position itself is never sampled, and integer
                // division drops any remainder.
                long timeMs = mStartPosition + interval * i;
                // getFrameAtTime takes microseconds. CLOSEST_SYNC returns the nearest sync frame,
                // so the picture may come from near timeMs, while the message still reports
                // timeMs.
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue; // Undecodable position; skip it.
                }
                Bitmap scaled = frame;
                // Scaling happens only when both target sizes are positive and differ from the
                // frame. The unscaled frame is recycled here because scaled now refers to a new
                // bitmap.
                if (mExtractW > 0 && mExtractH > 0
                        && (frame.getWidth() != mExtractW || frame.getHeight() != mExtractH)) {
                    scaled = Bitmap.createScaledBitmap(frame, mExtractW, mExtractH, true);
                    frame.recycle();
                }
                File out = new File(dir, "frame_" + stamp + "_" + i + ".jpg");
                boolean saved = save(scaled, out);
                // Recycled whether or not the save worked; the message carries only the file path.
                scaled.recycle();
                if (saved && !mStopped && mHandler != null) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SAVE_SUCCESS,
                            new VideoEditInfo(out.getAbsolutePath(), timeMs)));
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "extract failed: " + mVideoPath, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Declares IOException on newer SDKs; nothing more to free.
            }
        }
    }

    private static boolean save(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 80; a false return from compress is passed back as a failed save.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            Log.e(TAG, "save failed: " + file, e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // Best effort.
                }
            }
        }
    }
}
