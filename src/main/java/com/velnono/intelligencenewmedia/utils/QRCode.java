/*
 * Encodes text as a 500×500 black-and-white QR image with ZXing: the encoder's bit matrix is
 * copied pixel by pixel into an ARGB bitmap.
 */
package com.velnono.intelligencenewmedia.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码图片
 */
public class QRCode {

    private static final int SIZE = 500;

    /**
     * 把文字编成黑白二维码；编码失败返回 null
     */
    public static Bitmap createQRCode(String text) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded; the margin hint keeps a
        // quiet border 1 module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix is requested at exactly SIZE×SIZE, which the loops below rely on when
            // they index it.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The array is row-major, so for example x = 3, y = 2 lands at index 2*500 + 3
                    // = 1003.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
