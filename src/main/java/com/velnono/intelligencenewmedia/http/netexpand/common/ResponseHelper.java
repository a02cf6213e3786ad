/*
 * Decides whether an ApiResult counts as a usable response: null fails, code HTTP_SUCCESS passes,
 * and the six session, timestamp and signature error codes listed in the private switch also pass.
 */
package com.velnono.intelligencenewmedia.http.netexpand.common;

import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ResponseCode;

public class ResponseHelper {


    /**
     * 是否请求是正常的
     */
    public static boolean isSuccess(ApiResult response) {
        if (response != null) {
            // For example a result with code 10004 (TIMESTAMP_ERROR) still returns true, so
            // ApiDataFunc hands its data on as it would for a success.
            if (response.getCode() == ResponseCode.HTTP_SUCCESS || ignoreSomeIssue(response.getCode())) {
               return true;
            }
        }
        return false;
    }

    /**
     * 忽略一些问题
     */
    private static boolean ignoreSomeIssue(int code) {
        boolean isIgnore = false;
        // Each listed case only sets isIgnore; any other code reaches default and stays false.
        switch (code) {
            case ResponseCode.ACCESS_TOKEN_EXPIRED:
                isIgnore = true;
                break;
            case ResponseCode.REFRESH_TOKEN_EXPIRED:
                isIgnore = true;
                break;
            case ResponseCode.OTHER_PHONE_LOGIN:
                isIgnore = true;
                break;
            case ResponseCode.TIMESTAMP_ERROR:
                isIgnore = true;
                break;
            case ResponseCode.NO_ACCESS_TOKEN:
                isIgnore = true;
                break;
            case ResponseCode.SIGN_ERROR:
                isIgnore = true;
                break;
            default:
                break;
        }
        return isIgnore;
    }
}
