package com.velnono.intelligencenewmedia.widget.editimage;

import android.os.Environment;

import java.io.File;

/**
 * 图片编辑的文件工具：生成编辑结果的输出文件路径。
 */
public final class FileUtils {
    private static final String EDIT_FOLDER = "IntelligenceNewMedia" + File.separator + "edit";

    private FileUtils() {
    }

    /** New timestamp-named .jpg under external storage; creates the folder, not the file. */
    public static File genEditFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), EDIT_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
