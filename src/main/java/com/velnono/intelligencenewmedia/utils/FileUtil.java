/*
 * Works with files under App.getSavePath(): it names new picture files, writes a bitmap there and
 * asks the media scanner to index it, and reads text assets. The static methods take a Context on
 * each call. readAsset is the only instance method and uses the Context given to the constructor.
 */
package com.velnono.intelligencenewmedia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velnono.intelligencenewmedia.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 文件工具：应用目录下的新文件、保存图片、通知相册、读取 assets
 */
public class FileUtil {

    /**
     * Used only by readAsset; the static methods ignore it.
     */
    private final Context mContext;

    public FileUtil(Context context) {
        mContext = context;
    }

    /**
     * 应用目录下 dirName 文件夹里的一个新文件（以时间命名）；目录建不成时返回 null
     */
    public static File getNewFile(Context context, String dirName) {
        // The path is joined by plain string concatenation, so any separator between the save path
        // and dirName has to be part of one of them.
        File dir = new File(App.getSavePath() + dirName);
        // mkdirs runs only when the folder is missing. Null is returned only when the folder is
        // missing and cannot be made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Only a File object is returned; nothing is written to disk. Two calls in the same
        // millisecond give the same name.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 把图片以 name.jpg 存到应用目录，并通知相册
     */
    public static void saveBitmapJPG(Context context, String name, Bitmap bitmap) throws IOException {
        // The folder is not created here, so if it is missing, opening the stream throws and the
        // IOException reaches the caller.
        File file = new File(App.getSavePath() + name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The boolean result of compress is ignored, so a failed compression still leads to
            // the scan broadcast below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The broadcast happens only after try-with-resources has closed the stream, so the
        // scanner sees the complete file.
        ablumUpdate(context, file.getAbsolutePath());
    }

    /**
     * 通知相册有新图片
     */
    public static void ablumUpdate(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * 读取 assets 中的文本文件，读不到时返回空串
     */
    public String readAsset(String fileName) {
        try (InputStream in = mContext.getAssets().open(fileName)) {
            // The "\\A" delimiter matches only at the start of input, so a single next() returns
            // the whole file.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            // An empty asset has no token, and "" is returned.
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset also yields "", so callers cannot tell it apart from
            // an empty file.
            return "";
        }
    }
}
