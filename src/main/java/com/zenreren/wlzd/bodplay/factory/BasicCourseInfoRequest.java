/*
 * Fetches basic on-demand course info by course id through ApiService.getBodCourseInfo and hands
 * the result, a list of CourseInfoBean inside a Result, to the caller's successBasic. Errors go to
 * failed(). The call is asynchronous: getCourseInfo returns at once and the callback fires later.
 */
package com.zenreren.wlzd.bodplay.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.socks.library.KLog;

import java.util.List;

public class BasicCourseInfoRequest implements ICouseInfo {
    private String courseId;

    public BasicCourseInfoRequest(String courseId) {
        this.courseId = courseId;
    }

    public BasicCourseInfoRequest(){}

    @Override
    public void getCourseInfo(String courseId, final CourseInfoResultCallback dataResultCallback) {
        KLog.i("基础点播信息");

        // switchSchedulers moves the request onto a background scheduler and delivers the observer
        // callbacks on the main thread, so the callback may update the UI.
        RxHttpUtils.createApi(ApiService.class)
                .getBodCourseInfo(courseId)
                .compose(Transformer.<Result<List<CourseInfoBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseInfoBean>>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        if (dataResultCallback != null) {
                            dataResultCallback.failed();
                        }
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseInfoBean>> courseInfoBeanResult) {
                        dataResultCallback.successBasic(courseInfoBeanResult);
                    }

                    // Returning true keeps CommonObserver from showing its own error toast, which
                    // leaves error reporting to the callback.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
