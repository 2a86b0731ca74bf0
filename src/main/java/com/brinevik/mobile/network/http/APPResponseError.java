package com.brinevik.mobile.network.http;

/**
 * User-facing texts of the client's own error codes and of HTTP statuses.
 */
public class APPResponseError {

    public static String getCustomErrorMsg(int code) {
        switch (code) {
            case -900:
                return "网络连接失败，请检查网络设置";
            case -901:
                return "服务器证书校验失败";
            case -800:
                return "服务器返回数据格式错误";
            case -801:
                return "服务器返回数据错误";
            case -803:
                return "服务器返回数据缺少结果";
            default:
                return "服务器请求失败(" + code + ")";
        }
    }
}
