/*
 * Requests open-class course details from getOpencourseDetailList using the given courseId,
 * delivering the Result through successCollege on success and failed on error, the same
 * CourseInfoResultCallbackV5 path the campus and famous-teacher requests use.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseBean;
import com.socks.library.KLog;

public class OpenClassCourseInfoRequestV5 implements ICouseInfoV5 {
    private String courseId;

    public OpenClassCourseInfoRequestV5(String courseId) {
        this.courseId = courseId;
    }
    public OpenClassCourseInfoRequestV5() {

    }

    @Override
    public void getCourseInfo(String courseId,  CourseInfoResultCallbackV5 callback) {
        KLog.i("公开课点播信息");
        // The transformer from RxHttpUtils sets the schedulers before subscribing; the method
        // itself returns void and the outcome arrives in the observer.
        RxHttpUtils.createApi(ApiService.class)
                .getOpencourseDetailList(courseId)
                .compose(Transformer.switchSchedulers())


                .subscribe(new CommonObserver<Result<UniversityCourseBean>>() {
                    @Override
                    public void onError(String message) {
                        // Called without a null check, so a null callback is not allowed here.
                        callback.failed();
                    }

                    @Override
                    public void onSuccess(Result<UniversityCourseBean> response) {
                        callback.successCollege(response);
                    }

                    // Returning true suppresses the observer's own toast.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });

    }

}
