/*
 * Builds ApiService clients through RxHttpUtils: one on the default base URL, one from
 * CurrentUser.SchoolUrl, read at each call.
 */
package com.zenreren.common.app;

import com.allen.library.RxHttpUtils;
import com.zenreren.base.authentication.base.CurrentUser;

public class ApiUtl {

    public static ApiService getDefaultInstance() {
        return RxHttpUtils.createApi(ApiService.class);
    }

    public static ApiService getSchoolUrlInstance() {
        return RxHttpUtils.createApi(CurrentUser.SchoolUrl, CurrentUser.SchoolUrl, ApiService.class);
    }

}
