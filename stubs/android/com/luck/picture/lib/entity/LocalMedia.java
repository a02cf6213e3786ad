package com.luck.picture.lib.entity;

/** Stand-in for the gallery picker library: one picked item, a local file path; when compression was asked for, the picked file itself stands as the compressed one. */
public class LocalMedia {

    private final String path;
    private final boolean compressed;

    public LocalMedia(String path, boolean compressed) {
        this.path = path;
        this.compressed = compressed;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
