/*
 * Upload listener; the upload request calls both methods on the main thread.
 */
package com.velnono.intelligencenewmedia.http.callback;

/**
 * 上传进度回调，percent 取值 0 到 100，完成时正好为 100
 */
public interface UCallback {

    void onProgress(long currentLength, long totalLength, float percent);

    void onFail(int errCode, String errMsg);
}
