/*
 * Maps a throwable to a user-facing Chinese message by testing its type in turn, with HTTP errors
 * further split by status class. Anything not matched keeps the "未知错误" default.
 */
package com.zenreren.themetalk.Rx;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a message for the user.
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        // Default for exception types not listed below, including a null argument, since
        // instanceof is false for null.
        String errorMsg = "未知错误";
        if (e instanceof UnknownHostException) {
            errorMsg = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "请求网络超时";
        } else if (e instanceof ConnectException) {
            errorMsg = "连接服务器失败";
        } else if (e instanceof HttpException) {
            // HTTP errors are described by their status range rather than by exception type.
            errorMsg = convertStatusCode((HttpException) e);
        } else if (e instanceof JsonParseException || e instanceof ParseException || e instanceof JSONException) {
            errorMsg = "数据解析错误";
        }
        return errorMsg;
    }

    private static String convertStatusCode(HttpException httpException) {
        int code = httpException.code();
        // Example: 404 falls in 400..499 and gives "服务器无法处理请求".
        if (code >= 500 && code < 600) {
            return "服务器处理请求出错";
        } else if (code >= 400 && code < 500) {
            return "服务器无法处理请求";
        } else if (code >= 300 && code < 400) {
            return "请求被重定向到其他页面";
        }
        // Codes outside 300..599 have no fixed text, so the status message from the response is
        // returned.
        return httpException.message();
    }
}
