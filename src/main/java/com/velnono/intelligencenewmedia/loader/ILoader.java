/*
 * Image loading contract with three sources, a network address, a local file or a drawable
 * resource, each with and without Options. LoaderManager supplies the Glide implementation.
 */
package com.velnono.intelligencenewmedia.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.File;

/**
 * 图片加载
 */
public interface ILoader {

    void loadNet(ImageView target, String url);

    void loadNet(ImageView target, String url, Options options);

    void loadFile(ImageView target, File file);

    void loadFile(ImageView target, File file, Options options);

    void loadResource(ImageView target, int resId);

    void loadResource(ImageView target, int resId, Options options);

    /**
     * 占位图、出错图，以及可选的变换（如圆形裁剪）
     */
    class Options {
        /**
         * Resource ids for the placeholder and error images; when Options is passed to a load,
         * both are applied.
         */
        public int loadingResId;
        public int loadErrorResId;
        public Transformation<Bitmap> transformation;

        public Options(int loadingResId, int loadErrorResId) {
            // The two-argument form leaves the transformation null, so the image is loaded without
            // one.
            this(loadingResId, loadErrorResId, null);
        }

        public Options(int loadingResId, int loadErrorResId, Transformation<Bitmap> transformation) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
            this.transformation = transformation;
        }
    }
}
