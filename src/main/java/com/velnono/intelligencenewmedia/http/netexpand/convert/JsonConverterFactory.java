/*
 * A Retrofit converter factory that handles only String reply types. For any other type it returns
 * null, so Retrofit tries its next factory or fails when none accepts the type.
 */
package com.velnono.intelligencenewmedia.http.netexpand.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives the String replies of the api service their body text.
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == String.class ? new JsonResponseBodyConverter<String>() : null;
    }
}
