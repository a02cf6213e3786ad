/*
 * Receives a request's parsed reply through onSuccess, or its error through onFail.
 */
package com.velnono.intelligencenewmedia.http.callback;

/**
 * 请求回调；类型参数决定返回内容的解析（String 为原文，其余由 Gson 解析）
 */
public abstract class ACallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
