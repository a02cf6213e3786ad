/*
 * Gson model of the reply envelope: a status code, a message, and a payload typed by the type
 * argument.
 */
package com.velnono.intelligencenewmedia.http.netexpand.mode;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的外层数据：{"code":0,"message":"…","result":…}
 */
public class ApiResult<T> {

    private int code;
    /**
     * alternate lets Gson also read replies that use msg instead of message, and likewise data
     * instead of result.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String msg;
    @SerializedName(value = "result", alternate = {"data"})
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
