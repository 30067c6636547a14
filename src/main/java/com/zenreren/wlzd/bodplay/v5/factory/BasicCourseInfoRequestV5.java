/*
 * Fetches basic on-demand course details through LgyDaoV5 using the type fixed at construction,
 * and forwards the outcome to a CourseInfoResultCallbackV5 as successBasic on success or failed on
 * failure.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.socks.library.KLog;

public class BasicCourseInfoRequestV5 implements ICouseInfoV5 {

    /**
     * Passed unchanged to LgyDaoV5.getBodCourseInfo with every request made by this instance.
     */
    private final int mType;

    public BasicCourseInfoRequestV5(int type) {
        mType = type;
    }

    @Override
    public void getCourseInfo(String courseId, CourseInfoResultCallbackV5 callback) {
        KLog.i("基础点播信息");
        LgyDaoV5.getBodCourseInfo(courseId, mType,
                new LgyResultCallbackV5<Result<CourseInfoBean>>() {

                    @Override
                    public void onSuccess(Result<CourseInfoBean> response) {
                        // A null callback is allowed; the result is then dropped without error.
                        if (callback != null) {
                            callback.successBasic(response);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (callback != null) {
                            callback.failed();
                        }
                    }

                    // Nothing is done on completion; success and failure already notify the
                    // callback.
                    @Override
                    public void onComplete() {
                    }
                });
    }

}
