/*
 * Chooses how ApiCache's transformer combines the network reply with the stored one.
 */
package com.velnono.intelligencenewmedia.http.mode;

public enum CacheMode {
    /** 只请求网络 */
    ONLY_REMOTE,
    /** 先请求网络，失败时读缓存 */
    FIRST_REMOTE,
    /** 有缓存时只读缓存 */
    FIRST_CACHE
}
