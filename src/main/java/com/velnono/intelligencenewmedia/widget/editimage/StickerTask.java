package com.velnono.intelligencenewmedia.widget.editimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.velnono.intelligencenewmedia.ui.home.activity.EditImageActivity;

/**
 * 把视图坐标中的贴纸合成进原图的后台任务基类。
 */
public abstract class StickerTask extends AsyncTask<Bitmap, Void, Bitmap> {
    // view -> bitmap, read on the UI thread
    private final Matrix mViewToBitmap = new Matrix();

    public StickerTask(EditImageActivity activity) {
        Matrix imageMatrix = activity.mIvPic.getImageViewMatrix();
        if (imageMatrix == null || !imageMatrix.invert(mViewToBitmap)) {
            mViewToBitmap.reset();
        }
    }

    /** Draws onto a canvas over the bitmap copy; m maps view to bitmap coordinates. */
    public abstract void handleImage(Canvas canvas, Matrix m);

    /** Called on the UI thread with the composed bitmap. */
    public abstract void onPostResult(Bitmap result);

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        if (params == null || params.length == 0 || params[0] == null || params[0].isRecycled()) {
            return null;
        }
        Bitmap result = params[0].copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        // pass a copy so subclasses cannot change ours
        handleImage(canvas, new Matrix(mViewToBitmap));
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (!isCancelled() && result != null) {
            onPostResult(result);
        }
    }
}
