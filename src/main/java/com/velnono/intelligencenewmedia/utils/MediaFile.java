package com.velnono.intelligencenewmedia.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Classifies media files by file-name extension. */
public final class MediaFile {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "mov", "avi", "webm", "flv", "ts", "m4v", "wmv"));

    private MediaFile() {
    }

    /** True if the path's extension (case-insensitive) is a known video type; false for null. */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // A dot inside a directory name is not an extension.
        if (dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1) {
            return false;
        }
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
