/*
 * Retrofit converter that reads the whole body as text and returns it cast to T, so it fits only
 * where T is String.
 */
package com.velnono.intelligencenewmedia.http.netexpand.convert;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    JsonResponseBodyConverter() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        return (T) (value.string());
    }
}
