/*
 * Fetches famous-teacher course detail through ApiService.getFamousTeacherCourseDetailV5 and
 * reports the Result of UniversityCourseBean through successCollege. Errors call failed(). The
 * request runs asynchronously and getCourseInfo itself returns nothing.
 */
package com.zenreren.wlzd.bodplay.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseBean;
import com.socks.library.KLog;

public class FamousCourseInfoRequest implements ICouseInfo {
    private String courseId;

    public FamousCourseInfoRequest(String courseId) {
        this.courseId = courseId;
    }

    public FamousCourseInfoRequest() {
    }
    @Override
    public void getCourseInfo(String courseId, final CourseInfoResultCallback dataResultCallback) {
        KLog.i("公开课点播信息");

        // Results come back on the main thread because switchSchedulers moves the subscription
        // onto a background scheduler.
        RxHttpUtils.createApi(ApiService.class)
                .getFamousTeacherCourseDetailV5(courseId)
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

                    // Disables CommonObserver's automatic error toast, so failure handling belongs
                    // solely to the callback.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
