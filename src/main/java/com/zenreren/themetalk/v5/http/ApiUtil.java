/*
 * Creates ApiServiceV5 implementations through RxHttp's Retrofit, either for a shared base URL
 * that can be changed or for a recording-server URL the caller supplies.
 */
package com.zenreren.themetalk.v5.http;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.themetalk.Rx.RxHttp;

public class ApiUtil {

    /**
     * Static and shared by all callers; getInstance reads it on each call, so setBaseUrl must run
     * before any request that should reach the real server.
     */
    private static String baseUrl = "http://baidu.com";

    public static void setBaseUrl(String url) {
        baseUrl = url;
        LogUtils.w("baseUrl-->" + baseUrl);
    }

    /*
     * 使用录播的地址创建接口实例
     * */
    public static ApiServiceV5 getRecordInstance(String recordBaseUrl) {

        return RxHttp.getInstance().getRetrofit(recordBaseUrl).create(ApiServiceV5.class);
    }

    public static ApiServiceV5 getInstance() {

        return RxHttp.getInstance().getRetrofit(baseUrl).create(ApiServiceV5.class);
    }
}
