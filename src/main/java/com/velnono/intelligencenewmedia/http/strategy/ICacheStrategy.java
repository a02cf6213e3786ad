package com.velnono.intelligencenewmedia.http.strategy;

import com.velnono.intelligencenewmedia.http.core.ApiCache;
import com.velnono.intelligencenewmedia.http.mode.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * <p>描述：缓存策略接口</p>
 * 1.网络请求的同时缓存数据到本地<br>
 * 2.获取网络或本地缓存之前需要根据Key判断数据是否存在<br>
 * 3.获取的缓存数据需要根据<T>对象的string转换成<T><br>
 * 4.通过RxJava将数据通知给观察者<br>
 */
public interface ICacheStrategy<T> {

    /**
     * 缓存策略请求网络
     *
     * @param cache      获取缓存的操作者
     * @param cacheKey   缓存建
     * @param source     网络执行的Observable
     * @return cacheResult by Observable
     */
    <T> Observable<CacheResult<T>> execute(ApiCache cache, String cacheKey, Observable<T> source, Type type);
}
