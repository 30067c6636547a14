/*
 * Fetches open-class course detail through ApiService.getOpencourseDetailList for the given id and
 * forwards the UniversityCourseBean Result to successCollege. Errors go to failed(). The call
 * returns at once, and the outcome arrives later on the callback.
 */
package com.zenreren.wlzd.bodplay.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseBean;
import com.socks.library.KLog;

public class OpenClassCourseInfoRequest implements ICouseInfo {
    private String courseId;

    public OpenClassCourseInfoRequest(String courseId) {
        this.courseId = courseId;
    }

    public OpenClassCourseInfoRequest(){}

    @Override
    public void getCourseInfo(String courseId, final CourseInfoResultCallback dataResultCallback) {
        KLog.i("公开课点播信息");

        // The parameter courseId, not the field of the same name, is what is sent to the server.
        RxHttpUtils.createApi(ApiService.class)
                .getOpencourseDetailList(courseId)
                .compose(Transformer.<Result<UniversityCourseBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseBean>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        dataResultCallback.failed();
                    }

                    @Override
                    protected void onSuccess(Result<UniversityCourseBean> universityCourseBeanResult) {
                        dataResultCallback.successCollege(universityCourseBeanResult);
                    }

                    // With true, CommonObserver shows no toast of its own on error, and the
                    // failure is surfaced only by failed().
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
