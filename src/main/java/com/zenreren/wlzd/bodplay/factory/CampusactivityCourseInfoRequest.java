/*
 * Fetches campus-activity course detail through ApiService.getCampusactivityDetailV5 and passes
 * the Result holding a UniversityCourseBean to successCollege. Any error calls failed(). Nothing
 * is returned, because the outcome arrives later through the callback.
 */
package com.zenreren.wlzd.bodplay.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseBean;
import com.socks.library.KLog;

public class CampusactivityCourseInfoRequest implements ICouseInfo {
    private String courseId;

    public CampusactivityCourseInfoRequest(String courseId) {
        this.courseId = courseId;
    }

    public CampusactivityCourseInfoRequest() {
    }

    @Override
    public void getCourseInfo(String courseId, final CourseInfoResultCallback dataResultCallback) {
        KLog.i("公开课点播信息");

        // The id comes from the method parameter, which hides the field of the same name.
        RxHttpUtils.createApi(ApiService.class)
                .getCampusactivityDetailV5(courseId)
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

                    // True suppresses CommonObserver's built-in error toast, so only the callback
                    // reacts to a failure.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
