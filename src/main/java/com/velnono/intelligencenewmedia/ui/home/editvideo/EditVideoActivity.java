/*
 * Opens the camera to record a video, turns the returned clip into a file path and hands it to
 * Main2Activity with type 2, then closes itself. The screen has no layout of its own and finishes
 * whether or not recording succeeded.
 */
package com.velnono.intelligencenewmedia.ui.home.editvideo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

/**
 * 拍摄视频：用相机录一段视频，再进入视频编辑
 */
public class EditVideoActivity extends AppCompatActivity {

    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture request is already pending, so launching it again would
        // open a second camera session.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null ? pathOf(data.getData()) : null;
        if (path != null) {
            startActivity(new Intent(this, Main2Activity.class).putExtra("url", path).putExtra("type", 2));
        }
        finish();
    }

    /** The file path of the recorded clip. */
    private String pathOf(Uri uri) {
        // A file URI already carries the path. A null URI yields null, so the editor is not
        // started.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        // Content URIs are looked up in the media store's data column. A null cursor or an empty
        // result gives null, and try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
