package com.velnono.intelligencenewmedia.ui.main.model;

/**
 * A reply whose result is a plain string, such as a page address.
 */
public class ResultModel {

    private int code;
    private String message;
    private String result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ResultModel{code=" + code + ", message='" + message + "', result='" + result + "'}";
    }
}
