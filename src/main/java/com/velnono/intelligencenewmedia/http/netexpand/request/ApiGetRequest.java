/*
 * Issues GET requests through the apiService, suffixUrl and params inherited from ApiBaseRequest,
 * mapping each raw result with ApiResultFunc for the requested type and then applying the base
 * class's apiTransformer. The callback path wraps the callback in an ApiCallbackSubscriber,
 * registers it with ApiManager when a tag is set, and subscribes it to either the cached or the
 * plain pipeline depending on isLocalCache.
 */
package com.velnono.intelligencenewmedia.http.netexpand.request;

import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.core.ApiManager;
import com.velnono.intelligencenewmedia.http.mode.CacheResult;
import com.velnono.intelligencenewmedia.http.netexpand.func.ApiResultFunc;
import com.velnono.intelligencenewmedia.http.subscriber.ApiCallbackSubscriber;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Type;

public class ApiGetRequest extends ApiBaseRequest {

    public ApiGetRequest(String suffixUrl) {
        super(suffixUrl);
    }

    @Override
    protected <T> Observable<T> execute(Type type) {
        return apiService.get(suffixUrl, params)
               .map(new ApiResultFunc<T>(type))
               .compose(this.<T>apiTransformer());
    }

    @Override
    protected <T> Observable<CacheResult<T>> cacheExecute(Type type) {
        // The cache layer is composed on top of the same network Observable, using the base
        // request's cacheMode and the given type.
        return execute(type)
                .compose(ViseHttp.getApiCache().<T>transformer(cacheMode, type));
    }

    @Override
    protected <T> void execute(ACallback<T> callback) {
        DisposableObserver subscriber = new ApiCallbackSubscriber<>(callback);
        if (tag != null) {
            // With tag null the subscriber is not registered with ApiManager at all.
            ApiManager.get().add(tag, subscriber);
        }
        // With local cache on, the cached pipeline takes the subscriber; otherwise the plain request.
        if (isLocalCache) {
            cacheExecute(getSubType(callback))
                    .subscribe(subscriber);
        } else {
            execute(getType(callback)).subscribe(subscriber);
        }
    }
}
