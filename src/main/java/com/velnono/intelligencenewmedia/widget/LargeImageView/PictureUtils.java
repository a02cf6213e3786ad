package com.velnono.intelligencenewmedia.widget.LargeImageView;

import java.io.File;

/** File helpers for extracted pictures. */
public final class PictureUtils {

    private PictureUtils() {
    }

    /** Deletes a file, or a directory with everything in it; null or missing is a no-op. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
