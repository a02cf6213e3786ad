/*
 * The static entry point for HTTP. init builds one OkHttp client and a Retrofit ApiService on top
 * of it that returns bodies as text inside RxJava observables. Its interceptor can send every
 * request to another server. Requests, and image loading through getOkHttpClient, all share these
 * objects, so init must run before any of them is used.
 */
package com.velnono.intelligencenewmedia.http;

import com.velnono.intelligencenewmedia.http.api.ApiService;
import com.velnono.intelligencenewmedia.http.callback.UCallback;
import com.velnono.intelligencenewmedia.http.core.ApiCache;
import com.velnono.intelligencenewmedia.http.netexpand.convert.JsonConverterFactory;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.http.request.UploadRequest;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求入口，须先在 Application 中调用 init
 */
public class ViseHttp {

    /**
     * 设置后，所有请求（相对或绝对地址）都发往这个服务器，路径和参数不变
     */
    public static final String API_SERVER = "api.server";

    private static ApiService apiService;
    private static OkHttpClient okHttpClient;
    private static final ApiCache apiCache = new ApiCache();

    public static void init(String baseUrl) {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The property is read on every request, so setting or clearing it affects
                        // later calls without running init again.
                        String server = System.getProperty(API_SERVER);
                        if (server != null) {
                            // A value that is not a full http or https URL makes HttpUrl.get throw
                            // IllegalArgumentException, which fails the request.
                            HttpUrl to = HttpUrl.get(server);
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // baseUrl resolves the relative addresses given to POST and UPLOAD. Retrofit requires it
        // to end with a slash, as the address passed in App does.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            throw new IllegalStateException("Please call ViseHttp.init in Application");
        }
        return apiService;
    }

    /**
     * 图片加载（Glide）也用这个客户端，地址同样改写
     */
    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static ApiCache getApiCache() {
        return apiCache;
    }

    /**
     * Each call creates a new builder, and nothing is sent until request is called on it.
     */
    public static PostRequest POST(String suffixUrl) {
        return new PostRequest(suffixUrl);
    }

    public static UploadRequest UPLOAD(String suffixUrl, UCallback uCallback) {
        return new UploadRequest(suffixUrl, uCallback);
    }
}
