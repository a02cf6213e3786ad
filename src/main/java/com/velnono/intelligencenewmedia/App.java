/*
 * Starts the application: it keeps the application context in a static field, creates the video
 * working folder on external storage, and sets up the HTTP layer with its root address before any
 * screen can send a request.
 */
package com.velnono.intelligencenewmedia;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.velnono.intelligencenewmedia.http.ViseHttp;

import java.io.File;

public class App extends Application {
    /**
     * 视频编辑的工作目录（结尾不带分隔符）
     */
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IntelligenceNewMedia";

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // mkdirs returns false for a folder that already exists, and the result is ignored, so
        // this runs again on each launch.
        new File(VIDEO_PATH).mkdirs();
        // 相对地址的接口都以此为根地址；设置了 api.server 时所有请求都发往该服务器
        ViseHttp.init("https://media.example/");
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 视频输出目录，调用方直接拼接文件名
     */
    public static String getSavePath() {
        // The separator is added so callers can write getSavePath() + "a.mp4" and get VIDEO_PATH +
        // "/a.mp4".
        return VIDEO_PATH + File.separator;
    }
}
