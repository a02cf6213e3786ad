/*
 * The RxJava observer that ends each request chain. onNext passes the value to onSuccess, and
 * onError turns the error into an onFail call.
 */
package com.velnono.intelligencenewmedia.http.subscriber;

import com.velnono.intelligencenewmedia.http.callback.ACallback;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Hands each reply to the callback's onSuccess and any error to its onFail.
 */
public class ApiCallbackSubscriber<T> extends DisposableObserver<T> {

    private final ACallback<T> callBack;

    public ApiCallbackSubscriber(ACallback<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onNext(T t) {
        callBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The code is the HTTP status for a Retrofit HttpException and -1 otherwise, so a 404
        // reply gives 404 and a timeout gives -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        callBack.onFail(code, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
