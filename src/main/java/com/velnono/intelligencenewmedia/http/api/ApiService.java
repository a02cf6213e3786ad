/*
 * Retrofit declarations for three call shapes: a query GET, a form-encoded POST and a multipart
 * upload. Each takes a full or relative address at call time through @Url and emits the reply as
 * text.
 */
package com.velnono.intelligencenewmedia.http.api;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The calls that the requests make; each reply comes back as the whole body text.
 */
public interface ApiService {

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, String> maps);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> maps);

    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);
}
