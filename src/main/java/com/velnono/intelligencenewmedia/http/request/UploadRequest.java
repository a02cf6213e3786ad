/*
 * Builder for multipart uploads. Each param becomes a text part, and each file becomes a part
 * whose body is wrapped to count bytes as OkHttp writes them. execute sends all text parts first,
 * then the files in the order they were added. Progress and write failures go to the UCallback on
 * the main thread, while the parsed reply goes to the ACallback given to request.
 */
package com.velnono.intelligencenewmedia.http.request;

import android.os.Handler;
import android.os.Looper;

import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.netexpand.request.ApiBaseRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 文件上传（multipart），每个参数是一个表单部分，进度在主线程报告
 */
public class UploadRequest extends ApiBaseRequest {

    private final UCallback uCallback;
    private final List<MultipartBody.Part> fileParts = new ArrayList<>();

    public UploadRequest(String suffixUrl, UCallback uCallback) {
        super(suffixUrl);
        this.uCallback = uCallback;
    }

    public UploadRequest addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public UploadRequest addFile(String key, File file) {
        // The file is read only when the body is written, so a missing file shows up as an
        // IOException during sending, which is reported through onFail.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        fileParts.add(MultipartBody.Part.createFormData(key, file.getName(), new ProgressRequestBody(body, uCallback)));
        return this;
    }

    @Override
    protected <T> Observable<T> execute(Type type) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        parts.addAll(fileParts);
        return apiService.uploadFiles(suffixUrl, parts).map(this.<T>parse(type));
    }

    /**
     * Counts the bytes written and reports them; the last report is exactly 100.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UCallback callback;
        /**
         * Progress is posted through this handler because writeTo runs on the sending thread,
         * which is the IO thread chosen in ApiBaseRequest.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        ProgressRequestBody(RequestBody delegate, UCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // Okio.buffer groups the bytes, so write below is called once per buffered segment
            // rather than per byte. Each call counts the bytes already passed on to the real sink.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // It is copied to a final local because written keeps growing before the
                    // posted runnable runs.
                    final long current = written;
                    // Setting exactly 100 when all bytes are written avoids float rounding. For
                    // example, with a total of 3000 and writes of 2048 and 952, the reports are
                    // about 68.27 and then 100.
                    final float percent = current == total ? 100f : 100f * current / total;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(current, total, percent);
                        }
                    });
                }
            });
            try {
                delegate.writeTo(counting);
                // The flush pushes the last buffered bytes through the counting sink, so the final
                // report is made before writeTo returns.
                counting.flush();
            } catch (final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(-1, e.getMessage());
                    }
                });
                // The error is rethrown after reporting so the call also fails, and it then
                // reaches the ACallback's onFail as well.
                throw e;
            }
        }
    }
}
