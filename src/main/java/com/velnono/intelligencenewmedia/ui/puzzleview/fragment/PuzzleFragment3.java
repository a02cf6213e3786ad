/*
 * Stacks the chosen pictures into one tall image. onCreateView reads the paths from the "piclist"
 * argument and shows each decoded picture in a vertical list, with its bounds adjusted so the
 * proportions stay. saveImage decodes the files again, scales each one to 720 pixels wide at its
 * own aspect ratio, draws them top to bottom on a white canvas and saves the result as a JPEG
 * through FileUtil. saveImage relies on piclist having been set by onCreateView; before that the
 * list is empty and saving fails.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.utils.FileUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼长图：图片按原比例自上而下拼成一张
 */
public class PuzzleFragment3 extends Fragment {

    /**
     * Fixed output width of the saved image. Every picture is scaled to this width and its height
     * follows.
     */
    private static final int WIDTH = 720;

    private List<String> piclist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_puzzle_fragment3, container, false);
        // The fragment must be created with arguments that hold "piclist"; without arguments,
        // getArguments returns null and this line throws.
        piclist = getArguments().getStringArrayList("piclist");
        LinearLayout list = (LinearLayout) parentView.findViewById(R.id.ll_long_image);
        for (String path : piclist) {
            ImageView image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            list.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return parentView;
    }

    /**
     * 把长图保存到应用目录
     */
    public void saveImage() {
        List<Bitmap> bitmaps = new ArrayList<>();
        int height = 0;
        // Each file is decoded at full size here, separately from the preview, and all of the
        // bitmaps are held at once until drawing ends.
        for (String path : piclist) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Files that cannot be decoded are skipped, both for the height and for the drawing.
            if (bitmap != null) {
                bitmaps.add(bitmap);
                // Multiplying before dividing keeps precision. For example, a 1080×1920 picture
                // adds 720*1920/1080 = 1280 pixels of height.
                height += WIDTH * bitmap.getHeight() / bitmap.getWidth();
            }
        }
        // A height of 0 means no picture could be decoded, for example because piclist was still
        // empty.
        if (height == 0) {
            ToastUtil.showShortToast("保存失败");
            return;
        }
        // RGB_565 has no alpha channel and uses 2 bytes per pixel. The white fill covers any
        // pixels the pictures leave undrawn.
        Bitmap result = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            // The same integer formula as above is used again, so the slices tile the canvas
            // exactly and add up to its height.
            int h = WIDTH * bitmap.getHeight() / bitmap.getWidth();
            // A null source rect draws the whole bitmap, scaled into the 720-wide slice that
            // starts at top.
            canvas.drawBitmap(bitmap, null, new Rect(0, top, WIDTH, top + h), null);
            top += h;
        }
        try {
            // The name is "long" plus the current milliseconds; saveBitmapJPG appends ".jpg" and
            // puts the file in the app's save directory.
            FileUtil.saveBitmapJPG(getActivity(), "long" + System.currentTimeMillis(), result);
            ToastUtil.showShortToast("保存成功");
        } catch (IOException e) {
            ToastUtil.showShortToast("保存失败");
        }
    }
}
