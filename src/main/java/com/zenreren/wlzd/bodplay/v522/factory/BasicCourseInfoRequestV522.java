/*
 * Fetches basic on-demand course info through LgyDaoV522.getBodCourseInfo, using a type code fixed
 * at construction. It reports the outcome to a CourseInfoResultCallbackV522 as successBasic or
 * failed.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

import com.zenreren.common.app.Result;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.socks.library.KLog;

public class BasicCourseInfoRequestV522 implements ICouseInfoV522 {

    /**
     * Type code passed unchanged to every getBodCourseInfo call; it is set once by the
     * constructor.
     */
    private final int mType;

    public BasicCourseInfoRequestV522(int type) {
        mType = type;
    }

    @Override
    public void getCourseInfo(String courseId, CourseInfoResultCallbackV522 callback) {
        KLog.i("基础点播信息");

        LgyDaoV522.getBodCourseInfo(courseId, mType, new LgyResultCallbackV5<Result<CourseInfoBeanV522>>() {
            @Override
            public void onSuccess(Result<CourseInfoBeanV522> result) {
                // A null callback is tolerated here, and the result is simply dropped.
                if (callback!=null) {
                    callback.successBasic(result);
                }
            }

            @Override
            public void onFail(String error) {
                if (callback!=null) {
                    callback.failed();
                }
            }

            // Has no work to do once the request ends, whether it succeeded or failed.
            @Override
            public void onComplete() {

            }
        });
    }
}
