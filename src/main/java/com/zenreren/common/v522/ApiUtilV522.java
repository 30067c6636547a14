/*
 * Builds ApiServiceV522 proxies through RxHttpUtils, either with its default setup or with a given
 * version and base URL; the private constructor keeps use static-only.
 */
package com.zenreren.common.v522;

import com.allen.library.RxHttpUtils;
import com.zenreren.common.v522.app.ApiServiceV522;

public class ApiUtilV522 {

    private ApiUtilV522() {

    }

    public static ApiServiceV522 getDefaultInstance() {
        return RxHttpUtils.createApi(ApiServiceV522.class);
    }

    public  static ApiServiceV522 getDevelopInstance() {
        return RxHttpUtils.createApi("v3", "http://172.16.52.86:3000/", ApiServiceV522.class);
    }

    public  static ApiServiceV522 getDevelopInstance(String version, String baseUrl) {
        return RxHttpUtils.createApi(version, baseUrl, ApiServiceV522.class);
    }

}
