/*
 * Builder for form POST requests. String params and form values of any type are merged into one
 * field map at send time, posted to the relative address, and the body is parsed to the callback's
 * type.
 */
package com.velnono.intelligencenewmedia.http.request;

import com.velnono.intelligencenewmedia.http.netexpand.request.ApiBaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 表单 POST 请求，addParam 与 addForm 的字段一起发送
 */
public class PostRequest extends ApiBaseRequest {

    private final Map<String, Object> forms = new LinkedHashMap<>();

    public PostRequest(String suffixUrl) {
        super(suffixUrl);
    }

    public PostRequest addParam(String key, String value) {
        // A null value is skipped rather than sent, and a repeated key replaces the earlier value.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public PostRequest addForm(String key, Object value) {
        if (value != null) {
            forms.put(key, value);
        }
        return this;
    }

    @Override
    protected <T> Observable<T> execute(Type type) {
        // A fresh copy is made on each execute. A form key equal to a param key wins, so param a=1
        // with form a=2 sends a=2. Form values go through String.valueOf, so 3 is sent as "3".
        Map<String, String> fields = new LinkedHashMap<>(params);
        for (Map.Entry<String, Object> entry : forms.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return apiService.post(suffixUrl, fields).map(this.<T>parse(type));
    }
}
