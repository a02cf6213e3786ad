/*
 * Loads images scaled down by a power-of-two sample size and writes bitmaps to files as JPEG at
 * quality 100.
 */
package com.velnono.intelligencenewmedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读写：按目标尺寸抽样读取，保存为 JPEG
 */
public class BitmapUtils {

    /**
     * 读取图片，按 2 的幂抽样到不小于 reqWidth×reqHeight（目标尺寸未知时不抽样）
     */
    public static Bitmap getSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved size still covers the target. For a 4000×3000 file
        // with a 1000×750 target, the sample goes 1 → 2 → 4, then 4000/8 = 500 < 1000 stops it,
        // giving 1000×750. A zero or negative target keeps 1. An unreadable file also keeps 1, and
        // the final decode returns null.
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存为 JPEG，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is ignored; if the folder still cannot be made, opening the
            // stream throws an IOException, which returns false below.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns compress's own success flag. The stream is closed by try-with-resources
            // whether compression succeeds or not.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
