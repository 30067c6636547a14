/*
 * Builds SelfStudyApiServiceV522 instances through RxHttpUtils, one per target host: the library
 * default, a caller-given name and URL, the public-info web URL and the E33 URL. It has only
 * static factories, and the private constructor blocks instantiation.
 */
package com.zenreren.onlineclass.selfstudyclass.net;

import com.allen.library.RxHttpUtils;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;

/**
 * @desc : 网络请求接口的工具类
 */

public class SelfStudyApiUtilV522 {

    private SelfStudyApiUtilV522() {
    }


    public static SelfStudyApiServiceV522 getDefaultInstance() {
        SelfStudyApiServiceV522 apiService = RxHttpUtils.createApi(SelfStudyApiServiceV522.class);
        return apiService;
    }

    public static SelfStudyApiServiceV522 getDevelopInstance(String baseUrlName, String baseUrl) {
        SelfStudyApiServiceV522 apiService = RxHttpUtils.createApi(baseUrlName, baseUrl,
                SelfStudyApiServiceV522.class);
        return apiService;
    }

    //公共数据(地址，token，分组成员等)
    public static SelfStudyApiServiceV522 getPublicInfo() {
        // Registered under the fixed name "publicInfo", with the base URL read from
        // SelfStudyConstants.WEB_URL at each call.
        SelfStudyApiServiceV522 apiService = RxHttpUtils.createApi("publicInfo", SelfStudyConstants.WEB_URL,
                SelfStudyApiServiceV522.class);
        return apiService;
    }

    /***
     * e33的接口
     */
    public static SelfStudyApiServiceV522 getE33Url() {
        // The E33 URL serves as both the name and the base URL.
        SelfStudyApiServiceV522 apiService = RxHttpUtils.createApi(SelfStudyConstants.E33_URL,
                SelfStudyConstants.E33_URL, SelfStudyApiServiceV522.class);
        return apiService;
    }

}
