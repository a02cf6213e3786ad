/*
 * An in-memory reply cache keyed by reply type. transformer wraps a request's observable so that
 * each network reply is stored and marked as not cached. Depending on the mode and whether an
 * entry exists, it answers from the stored reply instead of the network, or after a network
 * failure.
 */
package com.velnono.intelligencenewmedia.http.core;

import com.velnono.intelligencenewmedia.http.mode.CacheMode;
import com.velnono.intelligencenewmedia.http.mode.CacheResult;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Keeps the last reply of each type in memory and serves it by the request's cache mode.
 */
public class ApiCache {

    /**
     * Entries are keyed by Type, not by address, so two requests expecting the same type share one
     * entry, and the later reply overwrites the earlier one.
     */
    private final Map<Type, Object> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> ObservableTransformer<Object, CacheResult<T>> transformer(final CacheMode cacheMode, final Type type) {
        return new ObservableTransformer<Object, CacheResult<T>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Observable<Object> upstream) {
                Observable<CacheResult<T>> remote = upstream.map(new Function<Object, CacheResult<T>>() {
                    @Override
                    public CacheResult<T> apply(Object data) {
                        cache.put(type, data);
                        return new CacheResult<>(false, (T) data);
                    }
                });
                // The entry is read when the transformer is applied, not on subscription, so a
                // reply stored afterwards is not seen by this chain.
                Object cached = cache.get(type);
                if (cached == null || cacheMode == CacheMode.ONLY_REMOTE) {
                    return remote;
                }
                Observable<CacheResult<T>> local = Observable.just(new CacheResult<>(true, (T) cached));
                // For example, when an entry exists, FIRST_CACHE emits it without subscribing
                // upstream, while FIRST_REMOTE tries the network and emits the entry only on
                // error.
                return cacheMode == CacheMode.FIRST_CACHE ? local : remote.onErrorResumeNext(local);
            }
        };
    }
}
