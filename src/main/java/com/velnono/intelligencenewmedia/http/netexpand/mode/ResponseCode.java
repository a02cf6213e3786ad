/*
 * Result codes carried in ApiResult.getCode(): 0 marks success, and 10001 to 10006 are the
 * session, timestamp and signature errors that ResponseHelper.isSuccess still accepts.
 */
package com.velnono.intelligencenewmedia.http.netexpand.mode;

public class ResponseCode {

    public static final int HTTP_SUCCESS = 0;

    /** token过期 */
    public static final int ACCESS_TOKEN_EXPIRED = 10001;

    /** token长时间没有使用 */
    public static final int REFRESH_TOKEN_EXPIRED = 10002;

    /** 其他手机登录 */
    public static final int OTHER_PHONE_LOGIN =10003;

    /** 登录时间与服务器时间不一致 */
    public static final int TIMESTAMP_ERROR = 10004;
    
    /** access toke为空 */
    public static final int NO_ACCESS_TOKEN = 10005;

    /** 签名错误 */
    public static final int SIGN_ERROR = 10006;
    
}
