/*
 * Places each picture from the "piclist" argument as a movable, zoomable sticker on a white
 * StickerView, and saves the composed result to a new file. Setup installs one zoom icon and a
 * listener that only logs each sticker event. Stickers are then loaded either at once or after the
 * storage permission request comes back granted. loadSticker gives the first five pictures
 * distinct position flags and every later one the same flag as the fifth.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.utils.FileUtil;
import com.velnono.intelligencenewmedia.utils.sticker.BitmapStickerIcon;
import com.velnono.intelligencenewmedia.utils.sticker.DrawableSticker;
import com.velnono.intelligencenewmedia.utils.sticker.Sticker;
import com.velnono.intelligencenewmedia.utils.sticker.StickerView;
import com.velnono.intelligencenewmedia.utils.sticker.ZoomIconEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拼图页面:第二种拼图的方式
 */
public class PuzzleFragment2 extends Fragment {
    /**
     * Log tag for the sticker event messages below.
     */
    private static final String TAG = "fuckxxx";
    /**
     * Request code matched in onRequestPermissionsResult to tell this fragment's storage request
     * from others.
     */
    public static final int PERM_RQST_CODE = 110;
    private View parentView;
    private StickerView stickerView;
    private ArrayList<String> piclist;
    private ImageView iv_puzzle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // View and stickers are created once and the same view is returned on later calls, so
        // stickers are not added a second time.
        if (parentView ==null){
            parentView = inflater.inflate(R.layout.fragment_puzzle_fragment2, container, false);

            stickerView= (StickerView) parentView.findViewById(R.id.sticker_view);
            iv_puzzle= (ImageView) parentView.findViewById(R.id.iv_puzzle);
            iniStick();
        }
        return parentView;
    }



    private void iniStick() {
        final Drawable bitmapForStickerZoom = ContextCompat.getDrawable(getActivity(), R.drawable.sticker_ic_scale_white_18dp);
        // 3: icon placed at the bottom-right corner
        final BitmapStickerIcon bitmapStickerIcon = new BitmapStickerIcon(bitmapForStickerZoom, BitmapStickerIcon.RIGHT_BOTOM);
        // ZoomIconEvent makes dragging this corner icon scale the sticker it belongs to.
        bitmapStickerIcon.setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(bitmapStickerIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        // Unlocked so the stickers respond to touch and can be moved and zoomed.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });

        // Stickers load now when both storage permissions are already granted, else once the
        // request below is granted (onRequestPermissionsResult).
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadSticker();
        } else {
            // Only the write permission is requested; granting it grants read too.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERM_RQST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which is the single permission requested in iniStick;
        // a denial or an empty result loads nothing.
        if (requestCode == PERM_RQST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSticker();
        }
    }


    private void loadSticker() {
        // Read here rather than at view creation because loading may wait for the permission
        // result.
        piclist=getArguments().getStringArrayList("piclist");
        for (int i = 0; i < piclist.size(); i++) {
            String path = piclist.get(i);
            // Each path is decoded straight from storage, which is why storage access is needed
            // before this runs.
            Drawable drawable = Drawable.createFromPath(path);
            // second argument is the sticker's initial position flag
            if (i==0){
                stickerView.addSticker(new DrawableSticker(drawable), 2);
            }else if (i==1){
                stickerView.addSticker(new DrawableSticker(drawable), 16);
            }else if (i==2){
                stickerView.addSticker(new DrawableSticker(drawable), 4);
            }else if (i==3){
                stickerView.addSticker(new DrawableSticker(drawable), 8);
            }else if (i==4){
                stickerView.addSticker(new DrawableSticker(drawable), 1);
            }else {
                stickerView.addSticker(new DrawableSticker(drawable), 1);
            }
        }
    }


    /**
     * Asks FileUtil for a new file under the "Sticker" name; when it returns null, the failure
     * toast shows and nothing is written.
     */
    public void saveImage() {
        final File file = FileUtil.getNewFile(getActivity(), "Sticker");
        if (file != null) {
            stickerView.save(file);
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }


}
