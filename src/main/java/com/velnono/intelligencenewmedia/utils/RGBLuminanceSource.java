/*
 * Turns a bitmap into the one-byte-per-pixel brightness grid that ZXing's decoders read. The
 * constructor converts every pixel once; getRow and getMatrix then serve slices of that stored
 * array.
 */
package com.velnono.intelligencenewmedia.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 把图片的像素换成亮度，供二维码识别
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final byte[] mLuminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[getWidth() * getHeight()];
        // A stride equal to the width packs the rows with no gaps, so row y starts at y*width.
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        mLuminances = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            // Green is weighted twice, approximating perceived brightness. For example, pure red
            // gives 255/4 = 63. Values above 127 become negative bytes, which ZXing reads back as
            // unsigned.
            mLuminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // The caller's buffer is reused when it is large enough; otherwise a new one is allocated
        // and returned.
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        System.arraycopy(mLuminances, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // The internal array itself is returned, not a copy, with width*height entries in row
        // order.
        return mLuminances;
    }
}
