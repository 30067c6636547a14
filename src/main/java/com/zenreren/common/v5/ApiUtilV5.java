/*
 * Hands out RxHttpUtils-created ApiServiceV5 proxies: one registered under the key "v3" with a
 * fixed base URL, the other from the library's default configuration.
 */
package com.zenreren.common.v5;

import com.allen.library.RxHttpUtils;
import com.zenreren.common.v5.app.ApiServiceV5;

public class ApiUtilV5 {

    private ApiUtilV5() {
    }

    public static ApiServiceV5 getV3ApiService() {
        return RxHttpUtils.createApi("v3", "http://172.16.52.60:3000/", ApiServiceV5.class);
    }

    public static ApiServiceV5 getDefaultInstance() {
        return RxHttpUtils.createApi(ApiServiceV5.class);
    }
}
