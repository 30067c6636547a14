/*
 * Static factories that build ApiServiceV523 or ApiServiceV522 proxies through
 * RxHttpUtils.createApi. They differ only in the name and base URL each passes. The private
 * constructor keeps the class from being instantiated.
 */
package com.zenreren.common.v523.dao;

import com.allen.library.RxHttpUtils;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.app.ApiServiceV522;

public class ApiUtilV523 {

    private ApiUtilV523() {

    }

    /**
     * Passes no name or URL, so the base URL configured globally in RxHttpUtils is used.
     */
    public static ApiServiceV523 getDefaultInstance() {
        return RxHttpUtils.createApi(ApiServiceV523.class);
    }

    /**
     * 开发接口
     */
    public static ApiServiceV523 getDevelopInstance() {
        // Uses the name v523 with a fixed development base URL instead of a configured value.
        return RxHttpUtils.createApi("v523", "http://203.0.113.1:3000/mock/221/", ApiServiceV523.class);
    }

    /**
     * 预评台的接口（作业使用）
     */
    public static ApiServiceV523 getYuPingTaiInstance() {
        // Passes the same constant as both the name and the base URL.
        return RxHttpUtils.createApi(ConstDefine.YU_PING_TAI_HOMEWORK_URL, ConstDefine.YU_PING_TAI_HOMEWORK_URL, ApiServiceV523.class);
    }

    /**
     * D07相关接口
     */
    public static ApiServiceV523 getD07Instance() {
        return RxHttpUtils.createApi(ConstDefine.D07BaseUrl, ConstDefine.D07BaseUrl, ApiServiceV523.class);
    }

    /**
     * 开发接口（ApiServiceV522）
     */
    public static ApiServiceV522 getDevelopInstance(String servicesName, String servicesBaseUrl) {
        // This overload returns the ApiServiceV522 type and uses whatever name and base URL the
        // caller supplies.
        return RxHttpUtils.createApi(servicesName, servicesBaseUrl, ApiServiceV522.class);
    }

    public static ApiServiceV523 getBaseUrlInstance() {
        // Reads CurrentUser.SchoolUrl at each call, so it must be set before this method runs.
        return RxHttpUtils.createApi(CurrentUser.SchoolUrl, CurrentUser.SchoolUrl, ApiServiceV523.class);
    }
}
