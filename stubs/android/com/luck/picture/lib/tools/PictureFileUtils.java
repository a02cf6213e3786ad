package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/** Stand-in for the gallery picker library: deletes the local copies of picked items kept in the cache dir's "picture_cache" folder. */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context) {
        if (context == null) {
            return;
        }
        // Same folder PictureSelector.obtainMultipleResult copies content: items into.
        File[] files = new File(context.getCacheDir(), "picture_cache").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
