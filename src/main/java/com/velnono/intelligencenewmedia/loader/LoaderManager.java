/*
 * Holds one shared ILoader whose methods all lead into a single Glide load. The source is passed
 * as Glide's model, and Options, when given, adds the placeholder, the error image and the
 * transformation before loading into the view.
 */
package com.velnono.intelligencenewmedia.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载器，由 Glide 实现
 */
public class LoaderManager {

    private static final ILoader LOADER = new GlideLoader();

    public static ILoader getLoader() {
        return LOADER;
    }

    private static class GlideLoader implements ILoader {

        @Override
        public void loadNet(ImageView target, String url) {
            load(target, url, null);
        }

        @Override
        public void loadNet(ImageView target, String url, Options options) {
            load(target, url, options);
        }

        @Override
        public void loadFile(ImageView target, File file) {
            load(target, file, null);
        }

        @Override
        public void loadFile(ImageView target, File file, Options options) {
            load(target, file, options);
        }

        @Override
        public void loadResource(ImageView target, int resId) {
            load(target, resId, null);
        }

        @Override
        public void loadResource(ImageView target, int resId, Options options) {
            load(target, resId, options);
        }

        private void load(ImageView target, Object model, Options options) {
            // Glide is tied to the view's context, so the load follows that context's lifecycle.
            RequestBuilder<?> request = Glide.with(target.getContext()).load(model);
            // Null options, as passed by the short overloads, load with Glide's defaults.
            if (options != null) {
                RequestOptions requestOptions = RequestOptions.placeholderOf(options.loadingResId).error(options.loadErrorResId);
                if (options.transformation != null) {
                    // A custom transformation stops Glide from adding the one it would derive from
                    // the ImageView's scale type.
                    requestOptions = requestOptions.transform(options.transformation);
                }
                request = request.apply(requestOptions);
            }
            request.into(target);
        }
    }
}
