package com.luck.picture.lib.config;

/** Stand-in for the gallery picker library: the selection and compression mode constants the app passes. */
public final class PictureConfig {

    public static final int MULTIPLE = 2;
    public static final int SYSTEM_COMPRESS_MODE = 1;

    private PictureConfig() {
    }
}
