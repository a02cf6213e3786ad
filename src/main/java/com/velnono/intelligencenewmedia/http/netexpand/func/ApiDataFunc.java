/*
 * RxJava map step that returns the data of an ApiResult accepted by ResponseHelper.isSuccess, and
 * null for anything else, including a null response.
 */
package com.velnono.intelligencenewmedia.http.netexpand.func;

import com.velnono.intelligencenewmedia.http.netexpand.common.ResponseHelper;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;

import io.reactivex.functions.Function;

/**
 * 用于过滤最外层数据，只返回协议中的Data数据。
 */
public class ApiDataFunc<T> implements Function<ApiResult<T>, T> {

    @Override
    public T apply(ApiResult<T> response) throws Exception {
        return ResponseHelper.isSuccess(response) ? response.getData() : null;
    }
}
