/*
 * Hands out ApiServiceV522 proxies built on RxHttp's Retrofit, either for a shared static base URL
 * or for a URL given per call. getInstance reads baseUrl at each call, so setBaseUrl must run
 * before requests that should reach another host.
 */
package com.zenreren.themetalk.v522.http;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.themetalk.Rx.RxHttp;

public class ApiUtilV522 {

    private static String baseUrl = "http://baidu.com";

    public static void setBaseUrl(String url) {
        baseUrl = url;
        LogUtils.w("baseUrl-->" + url);
    }

    /**
     * Uses the given URL for this proxy only and leaves the shared baseUrl unchanged.
     */
    public static ApiServiceV522 getRecordInstance(String url) {
        return RxHttp.getInstance().getRetrofit(url).create(ApiServiceV522.class);
    }

    public static ApiServiceV522 getInstance() {
        return RxHttp.getInstance().getRetrofit(baseUrl).create(ApiServiceV522.class);
    }
}
