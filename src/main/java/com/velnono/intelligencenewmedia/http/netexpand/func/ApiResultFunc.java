/*
 * An RxJava step that parses body text with Gson into an ApiResult whose data has the given type.
 * For example, a type of List<String> yields ApiResult<List<String>>.
 */
package com.velnono.intelligencenewmedia.http.netexpand.func;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 把返回的原文解析为 ApiResult，data 按给定的类型解析
 */
public class ApiResultFunc<T> implements Function<String, ApiResult<T>> {

    private final Type type;

    public ApiResultFunc(Type type) {
        this.type = type;
    }

    @Override
    public ApiResult<T> apply(String body) {
        return new Gson().fromJson(body, TypeToken.getParameterized(ApiResult.class, type).getType());
    }
}
