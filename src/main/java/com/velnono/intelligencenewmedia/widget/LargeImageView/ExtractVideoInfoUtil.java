package com.velnono.intelligencenewmedia.widget.LargeImageView;

import android.media.MediaMetadataRetriever;

/** Reads metadata of a local video through MediaMetadataRetriever. */
public class ExtractVideoInfoUtil {

    private MediaMetadataRetriever mRetriever;

    /** Opens the video; throws IllegalArgumentException if path is empty or unreadable. */
    public ExtractVideoInfoUtil(String path) {
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("path is empty");
        }
        mRetriever = new MediaMetadataRetriever();
        mRetriever.setDataSource(path);
    }

    /** Duration in milliseconds as a decimal string; "0" if unknown or already released. */
    public String getVideoLength() {
        String len = mRetriever == null ? null
                : mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return len == null || len.length() == 0 ? "0" : len;
    }

    /** Frees the retriever; safe to call more than once. */
    public void release() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (Exception ignored) {
                // Already released or native failure; nothing to do.
            }
            mRetriever = null;
        }
    }
}
