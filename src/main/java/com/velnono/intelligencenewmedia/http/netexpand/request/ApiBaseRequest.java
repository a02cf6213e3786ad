/*
 * Shared base of the request builders. Subclasses fill params and implement execute(Type) to build
 * the call and parse its body. request reads the reply type from the callback's subclass, runs the
 * call on an IO thread, and delivers the result on the main thread through ApiCallbackSubscriber.
 * The class also offers a caching variant and a transformer that unwraps ApiResult.
 */
package com.velnono.intelligencenewmedia.http.netexpand.request;

import com.google.gson.Gson;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.api.ApiService;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.mode.CacheMode;
import com.velnono.intelligencenewmedia.http.mode.CacheResult;
import com.velnono.intelligencenewmedia.http.netexpand.func.ApiDataFunc;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.subscriber.ApiCallbackSubscriber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求的公共部分：地址、参数、缓存方式，回调在主线程执行
 */
public abstract class ApiBaseRequest {

    /**
     * The service is fetched when the request object is built, so creating a request before
     * ViseHttp.init throws IllegalStateException.
     */
    protected final ApiService apiService = ViseHttp.getApiService();
    protected final String suffixUrl;
    /**
     * LinkedHashMap keeps the fields in the order they were added, and they are sent in that
     * order.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected CacheMode cacheMode = CacheMode.ONLY_REMOTE;
    protected boolean isLocalCache;
    protected Object tag;

    public ApiBaseRequest(String suffixUrl) {
        this.suffixUrl = suffixUrl;
    }

    public <T> void request(ACallback<T> callback) {
        execute(callback);
    }

    protected abstract <T> Observable<T> execute(Type type);

    /**
     * The reply is cached under the same Type used for parsing, so the chain emits CacheResult
     * instead of the bare value.
     */
    protected <T> Observable<CacheResult<T>> cacheExecute(Type type) {
        return this.<T>execute(type)
                .compose(ViseHttp.getApiCache().<T>transformer(cacheMode, type));
    }

    /**
     * subscribeOn puts the network call and the parsing on the IO scheduler. observeOn moves
     * onSuccess and onFail to the main thread.
     */
    protected <T> void execute(ACallback<T> callback) {
        this.<T>execute(getType(callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackSubscriber<>(callback));
    }

    /**
     * String 返回原文，其他类型由 Gson 解析
     */
    protected <T> Function<String, T> parse(final Type type) {
        return new Function<String, T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T apply(String body) {
                // A String type returns the body unchanged, such as raw JSON text. Any other type,
                // such as ApiResult<List<String>>, is built by Gson.
                return type == String.class ? (T) body : new Gson().<T>fromJson(body, type);
            }
        };
    }

    /**
     * 取出 ApiResult 中的数据，在主线程交给回调
     */
    protected <T> ObservableTransformer<ApiResult<T>, T> apiTransformer() {
        return new ObservableTransformer<ApiResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ApiResult<T>> upstream) {
                return upstream.map(new ApiDataFunc<T>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected <T> Type getType(ACallback<T> callback) {
        // This needs a callback class that fixes T, such as new ACallback<ApiResult<String>>(){},
        // which yields ApiResult<String>. A raw subclass makes the cast fail.
        return ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected <T> Type getSubType(ACallback<T> callback) {
        Type type = getType(callback);
        // Gives the first type argument one level down: for ApiResult<List<String>> it returns
        // List<String>, and a plain type such as String is returned as it is.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : type;
    }
}
