/*
 * A single shared map from a caller-chosen tag to its request's Disposable. Adding under an
 * existing tag replaces the earlier entry, and the map rejects null tags and null disposables.
 */
package com.velnono.intelligencenewmedia.http.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

/**
 * Holds the running requests by their tag.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();
    private final Map<Object, Disposable> arrayMaps = new ConcurrentHashMap<>();

    public static ApiManager get() {
        return INSTANCE;
    }

    public void add(Object tag, Disposable disposable) {
        arrayMaps.put(tag, disposable);
    }
}
