/*
 * Opens the PictureSelector gallery straight away and forwards what the user picks. With the
 * "type" extra at 1 (the default) it picks 2–9 compressed images for PuzzleViewActivity. With any
 * other value it picks exactly one video for Main2Activity, sent with type 2. The request codes
 * 909 and 188 route each result, and the activity finishes once it has forwarded one.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.ui.home.editvideo.Main2Activity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends BaseActivity {
    private ArrayList<String> list = new ArrayList<>();
    @Override
    protected int getMainView() {
        return R.layout.activity_photo_select;
    }

    @Override
    protected void init() {
        super.init();
        int type = getIntent().getIntExtra("type", 1);
        // Only a type of exactly 1 opens the image puzzle flow; every other value opens the video
        // picker.
        if (type == 1) {
            iniPic();
        } else {
            PictureSelector.create(PhotoSelectActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isCamera(false)
                    .previewVideo(true)
                    .forResult(909);
        }


    }
    private void iniPic() {
        PictureSelector.create(PhotoSelectActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(2)
                .maxSelectNum(9)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .compressGrade(4)
                .isCamera(true)
                .isZoomAnim(false)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                .previewEggs(true)
                .forResult(188);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the activity stays open showing its own
        // layout.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Taking the first item relies on the video picker having been set to select
                    // exactly one.
                    String path = selectList.get(0).getPath();
                    Toast.makeText(this, ""+path, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, Main2Activity.class).putExtra("url", path).putExtra("type", 2));
                    finish();
                    break;
                case 188:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    for (int i=0;i<localMedias.size();i++){
                        // With compress(true), the compressed path is used rather than the
                        // original path.
                        String url = localMedias.get(i).getCompressPath();
                        KLog.e(url);
                        // Paths accumulate in a field, but the activity finishes right after
                        // forwarding, so one result fills the list.
                        list.add(url);
                    }
                    startActivity(new Intent(this, PuzzleViewActivity.class).putStringArrayListExtra("piclist", list));
                    finish();
                    KLog.e("onActivityResult:" + localMedias.size());
                    break;
            }
        }

    }
}
