package com.luck.picture.lib.config;

/** Stand-in for the gallery picker library: the media type codes passed to openGallery and openCamera. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
