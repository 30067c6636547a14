/*
 * Requests campus activity course detail for a course id through
 * ApiService.getCampusactivityDetailV5. It passes the Result<UniversityCourseBean> to the
 * callback's successCollege, or calls failed on error.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseBean;
import com.socks.library.KLog;

public class CampusactivityCourseInfoRequestV522 implements ICouseInfoV522{

    /**
     * Set only by the one-argument constructor; getCourseInfo sends its own parameter, not this
     * field.
     */
    private String courseId;

    public CampusactivityCourseInfoRequestV522(String courseId) {
        this.courseId = courseId;
    }

    public CampusactivityCourseInfoRequestV522() {
    }

    /**
     * The courseId argument is sent as given. The callback must be non-null, because both outcomes
     * call it without a check.
     */
    @Override
    public void getCourseInfo(String courseId, CourseInfoResultCallbackV522 callback) {
        KLog.i("公开课点播信息");

        // Nothing is returned to the caller; the outcome arrives later through the observer once
        // subscribe starts the request.
        RxHttpUtils.createApi(ApiService.class).getCampusactivityDetailV5(courseId)
                .compose(Transformer.<Result<UniversityCourseBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<UniversityCourseBean>>() {
                    // Returns true here, as every request in this package does, and errors are
                    // reported only through callback.failed.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String error) {
                        callback.failed();
                    }

                    @Override
                    public void onSuccess(Result<UniversityCourseBean> result) {
                        callback.successCollege(result);
                    }
                });
    }
}
