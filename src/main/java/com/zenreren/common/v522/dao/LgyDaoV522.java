/*
 * Wraps the v522 endpoints of ApiUtilV522 in static methods. Each method builds query arguments or
 * a JSON body, applies Transformer.switchSchedulers() and subscribes a CommonObserver that reports
 * to a caller-supplied LgyResultCallbackV522 or LgyResultCallbackV5. Most methods first work out
 * whose data the request concerns from shared static state: when CurrentUser.UserType is 3 they
 * read ConstDefine.STUDENT_ID, otherwise CurrentUser.UserID, so that field must already hold the
 * bound student before a type-3 user triggers them. Most observers treat a Result whose getCode()
 * is 0 as success and turn any other code into onFail with the server message; getOnlineClass and
 * jPushMessage skip that check. Only some observers pass onComplete on to the callback, and
 * several write paths change which course id they send depending on courseType 3 and
 * ConstDefine.ENV_VERSION.
 */
package com.zenreren.common.v522.dao;

import com.allen.library.bean.BaseData;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CdnLockBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.post.FollowTeacherBodyV5;
import com.zenreren.common.v522.ApiUtilV522;
import com.zenreren.common.v522.bean.AllSubjectType;
import com.zenreren.common.v522.bean.BrowseHistoryBeanV522;
import com.zenreren.common.v522.bean.ClassInfoBean;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.common.v522.bean.CourseEvaluateBeanV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.CourseItemBeanV522;
import com.zenreren.common.v522.bean.CourseLiveInfoBeanV522;
import com.zenreren.common.v522.bean.CourseResourceBeanV522;
import com.zenreren.common.v522.bean.CourseWareBeanV522;
import com.zenreren.common.v522.bean.FamousTeacherHeadBeanV522;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v522.bean.FollowStatusResultV522;
import com.zenreren.common.v522.bean.GetCourseNumByDayResult;
import com.zenreren.common.v522.bean.InsertCollectionBodyV522;
import com.zenreren.common.v522.bean.JudgePermissionResult;
import com.zenreren.common.v522.bean.MessageBeanV522;
import com.zenreren.common.v522.bean.PageListResultScore;
import com.zenreren.common.v522.bean.RecommendBeanV522;
import com.zenreren.common.v522.bean.ScheduleBeanV522;
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.bean.StuInfoBeanV522;
import com.zenreren.common.v522.bean.SubjectTimeBeanV522;
import com.zenreren.common.v522.bean.TeacherInfoBeanV522;
import com.zenreren.common.v522.bean.VoteBeanResultV522;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.themetalk.v5.bean.BaseInfoV5;
import com.socks.library.KLog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holder of static request methods with no fields of its own; each call reads CurrentUser and
 * ConstDefine afresh and starts an independent subscription. Every method returns void, and
 * results arrive later through the callback rather than as a return value.
 */
public class LgyDaoV522 {

    //========================v522======================================
    //根据范围获取课程数量
    public static void getCourseNumByDay(String date, final LgyResultCallbackV522<Result<List<GetCourseNumByDayResult>>>
            callback) {
        // The studentId rule used throughout this class: a user whose CurrentUser.UserType is 3
        // acts for ConstDefine.STUDENT_ID, and any other user acts for their own
        // CurrentUser.UserID. Both are static fields read at the moment of the call, so if
        // STUDENT_ID is still unset when a type-3 user gets here, that unset value is what the
        // server receives.
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        // Sends the resolved student, the caller's date, a fixed 14 and CurrentUser.SchoolID in
        // that order. The Observable goes through Transformer.switchSchedulers() before subscribe,
        // so the observer below runs on whatever schedulers that transformer selects.
        ApiUtilV522.getDefaultInstance()
                .getCourseNumByDay(studentId, date, 14, CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<GetCourseNumByDayResult>>>() {
                    // Failures that CommonObserver reports as a message string, rather than as a
                    // Result, arrive here and are passed to the caller unchanged; the caller's
                    // onSuccess is not called for this request in that case.
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<GetCourseNumByDayResult>> result) {
                        // A response can arrive normally and still be a failure. Only code 0
                        // counts as success: a Result with code 1 and message "x" reaches the
                        // caller as onFail("x"), not as onSuccess.
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    // Passes completion on to the caller, for example so a loading state can end.
                    // super.onComplete runs first, so CommonObserver's own completion handling is
                    // kept; removing this override would leave the callback without onComplete for
                    // this request.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    // Returns true to CommonObserver's isHideToast hook. Whatever the user sees
                    // about a failure therefore depends on what the callback does with onFail.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    //增加日程
    public static void addSchedule(String planContent, String startTime, String
            address, String repeatFlag, final LgyResultCallbackV522<Result<Boolean>> callback) {
        // Uses the same studentId rule as getCourseNumByDay. The chosen id is written into the
        // body as userId, so a type-3 user creates the entry for the bound student and not for
        // their own account.
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        // The new entry is posted as a JSON object with the keys planContent, startTime, userId,
        // address and repeatFlag; these keys are the wire format. All five values are strings
        // passed through as given, including repeatFlag.
        JsonObject body = new JsonObject();
        body.addProperty("planContent", planContent);
        body.addProperty("startTime", startTime);
        body.addProperty("userId", studentId);
        body.addProperty("address", address);
        body.addProperty("repeatFlag", repeatFlag);
        // Serialises the object with toString() and wraps it as a JSON RequestBody. The media type
        // string is split in two and concatenated, which yields "application/json; charset=utf-8",
        // the same value the single-string versions further down use.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), body.toString());

        ApiUtilV522.getDefaultInstance()
                .addSchedule(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Passes completion on to the caller here too, which lets a screen that
                        // adds an entry react once the request has fully finished.
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    //根据家长id获取绑定的学生
    public static void getStudentIdByParentId(String parentId, final LgyResultCallbackV522<Result<String>>
            callback) {

        // Unlike most methods here, the parent id comes from the caller and no studentId rule
        // applies. The student id string is only handed to the callback inside the Result; nothing
        // in this method stores it in ConstDefine.STUDENT_ID, which the type-3 branches elsewhere
        // read.
        ApiUtilV522.getDefaultInstance()
                .getStudentIdByParentId(parentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        // A successful lookup still goes through the code check, so a parent with
                        // no bound student shows up as onFail if the server reports that with a
                        // non-zero code.
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Fetches the course items for one date for the resolved student. The result is a plain list
     * rather than a PageListResult, and completion is passed on to the caller as in
     * getCourseNumByDay.
     */
    public static void timeLineSchedule(String date, final LgyResultCallbackV522<Result<List<CourseItemBeanV522>>>
            callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }

        ApiUtilV522.getDefaultInstance()
                .timeLineSchedule(studentId, date)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseItemBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseItemBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    //关注教师搜索
    public static void searchAttentionTeacherList(String teacherId, final LgyResultCallbackV5<Result<List<AttentionTeacherBean>>> callback) {

        // Searches using the caller's teacherId together with the resolved student. The result is
        // reported through an LgyResultCallbackV5, not the LgyResultCallbackV522 used by its
        // neighbours, so callers must pass the matching callback type.
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }

        ApiUtilV522.getDefaultInstance()
                .searchAttentionTeacherList(teacherId, studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AttentionTeacherBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<AttentionTeacherBean>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    //删除日程
    public static void deleteSchedule(String id, final LgyResultCallbackV522<Result<Boolean>>
            callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), body.toString());

        // The entry is identified to ApiUtilV522.deleteSchedule by the raw id string alone; this
        // call sends no student id.
        ApiUtilV522.getDefaultInstance()
                .deleteSchedule(id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    //全校课程类型
    public static void getAllSubjectType(final LgyResultCallbackV5<Result<AllSubjectType>> callback) {

        // A school-wide lookup keyed only by CurrentUser.SchoolID. This observer does not override
        // onComplete, so the callback hears onSuccess or onFail from here but not onComplete.
        ApiUtilV522.getDefaultInstance()
                .getAllSubjectType(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<AllSubjectType>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<AllSubjectType> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * getMainFilterItems, getLectureFilterItems, getActivityFilterItems, getMicroFilterItems and
     * getFamousClassFilterItems share one shape: CurrentUser.SchoolID in, a list of
     * FilterItemResult out, no studentId rule and no onComplete relay. They differ only in which
     * ApiUtilV522 method they call.
     */
    public static void getMainFilterItems(final LgyResultCallbackV5<Result<List<FilterItemResult>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getMainFilterItems(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FilterItemResult>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<FilterItemResult>> result) {
                        // Filter lists are returned whole; nothing here sorts, filters or caches
                        // them, so each call repeats the network request.
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Lecture counterpart of getMainFilterItems. Each call owns its own subscription, so one
     * filter request failing does not stop the others.
     */
    public static void getLectureFilterItems(final LgyResultCallbackV5<Result<List<FilterItemResult>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getLectureFilterItems(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FilterItemResult>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<FilterItemResult>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Activity counterpart of getMainFilterItems. It returns the same FilterItemResult list type,
     * so one consumer can handle the output of any of these filter lookups.
     */
    public static void getActivityFilterItems(final LgyResultCallbackV5<Result<List<FilterItemResult>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getActivityFilterItems(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FilterItemResult>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<FilterItemResult>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Micro counterpart of getMainFilterItems, with the same school-id argument and the same lack
     * of an onComplete relay.
     */
    public static void getMicroFilterItems(final LgyResultCallbackV5<Result<List<FilterItemResult>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getMicroFilterItems(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FilterItemResult>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<FilterItemResult>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Passes the caller's date string and CurrentUser.SchoolID and gets a single String back in
     * the Result. The date is not parsed or checked here, so its format is whatever the caller
     * supplies.
     */
    public static void getWhichWeek(String date, final LgyResultCallbackV5<Result<String>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getWhichWeek(date, CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Famous-class counterpart of getMainFilterItems. The list methods further down take their
     * term, college, major and grade arguments as plain strings, separately from these results.
     */
    public static void getFamousClassFilterItems(final LgyResultCallbackV5<Result<List<FilterItemResult>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getFamousClassFilterItems(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FilterItemResult>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<FilterItemResult>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Records one viewing event. The body combines caller-supplied course, teacher, class, term
     * and college fields with the resolved student, a network flag and the usage time, and the
     * whole JSON is logged before it is sent.
     */
    public static void addBrowserHistory(String id, String courseNo, String courseName,
                                         int courseType, String teacherId, String teacherName,
                                         String classId, int usageTime, String scanid,
                                         String termId, String collegeId, String collegeName,
                                         final LgyResultCallbackV5<Result<String>> callback) {
        JsonObject body = new JsonObject();
        // For courseType 3 the id is dropped, so courseid carries a JSON null; for any other type,
        // e.g. courseType 1 with id "a1", courseid is "a1". Unlike insertThumbUp and
        // insertCollection, this method does not bring the id back for higher
        // ConstDefine.ENV_VERSION values.
        if (courseType == 3) {
            id = null;
        }
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        body.addProperty("courseid", id);
        body.addProperty("termId", termId);
        body.addProperty("courseNo", courseNo);
        body.addProperty("courseName", courseName);
        // The integer courseType is sent under the key typeFlag, so the wire name differs from the
        // parameter name.
        body.addProperty("typeFlag", courseType);
        body.addProperty("teacherId", teacherId);
        body.addProperty("teacherName", teacherName);
        body.addProperty("classId", classId);
        body.addProperty("collegeId", collegeId);
        body.addProperty("collegeName", collegeName);
        // iscdn is taken from the static ConstDefine.isInternet at send time: true becomes 1 and
        // false becomes 0.
        body.addProperty("iscdn", ConstDefine.isInternet ? 1 : 0);
        // duration carries usageTime unchanged; no unit conversion happens here.
        body.addProperty("duration", usageTime);
        body.addProperty("scanid", scanid);
        body.addProperty("userid", studentId);
        String bodyJson = body.toString();
        // Logs the complete JSON at warning level through KLog before the request is made,
        // including the student id and the course and teacher names.
        KLog.w("addBrowseHistory-->" + bodyJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson);
        ApiUtilV522.getDefaultInstance()
                .addBrowseHistory(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Passes the resolved student with two fixed "5" string arguments. The recommendations arrive
     * as one RecommendBeanV522 rather than as a paged list, and completion is not passed on.
     */
    public static void getRecommendList(final LgyResultCallbackV5<Result<RecommendBeanV522>> callback) {

        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }

        ApiUtilV522.getDefaultInstance()
                .getRecommendList(studentId, "5", "5")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<RecommendBeanV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<RecommendBeanV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Searches the resolved student's collected courses by key and year. The caller's index is
     * passed through untouched and followed by a fixed 30, and completion is passed on so list
     * screens can finish refreshing.
     */
    public static void searchCollectCourse(String key, String year, int index, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {


        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }

        // Argument order sent to ApiUtilV522 is key, year, student, index, 30, which differs from
        // this method's own parameter order.
        ApiUtilV522.getDefaultInstance()
                .searchCollectCourse(key, year, studentId, index, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Sends the term, college, major and grade filters, the caller's index and a fixed 30, with
     * the student id last. This order differs from searchCollectCourse, so edits must match
     * ApiUtilV522's signature position by position.
     */
    public static void getOpenCourseList(String term, String college, String major, String grade,
                                         int index, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {

        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }

        ApiUtilV522.getDefaultInstance()
                .getOpenCourseList(term, college, major, grade, index, 30, studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Same argument layout as getOpenCourseList, including the fixed 30 and the onComplete relay,
     * but against the lecture list endpoint.
     */
    public static void getLectureList(String term, String college, String major, String grade,
                                      int index, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getLectureList(term, college, major, grade, index, 30, studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Takes only the index. No student, school or filter values are sent from here, unlike
     * getFamousClassList, which adds filters, the student id and a search key.
     */
    public static void getFamousClassListByTeacher(int index, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getFamousClassListByTeacher(index, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Extends the getOpenCourseList layout with a trailing key after the student id. The key is
     * forwarded as given, so any handling of null or empty keys is left to ApiUtilV522 and the
     * server.
     */
    public static void getFamousClassList(String term, String college, String major, String grade,
                                          int index, String key, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getFamousClassList(term, college, major, grade, index, 30, studentId, key)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Same layout as getFamousClassList, including the trailing key and the fixed 30, against the
     * school activity endpoint.
     */
    public static void getSchoolActivityList(String term, String college, String major, String grade,
                                             int index, String key, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getSchoolActivityList(term, college, major, grade, index, 30, studentId, key)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Same layout as getFamousClassList against the micro list endpoint. Like the other filtered
     * lists it passes completion on to the caller.
     */
    public static void getMicroList(String term, String college, String major, String grade,
                                    int index, String key, final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getMicroList(term, college, major, grade, index, 30, studentId, key)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Takes no arguments and returns a list of FamousTeacherHeadBeanV522. Unlike most
     * parameterless lookups in this class, it passes onComplete on to the caller.
     */
    public static void getFamousTeacherHeadList(final LgyResultCallbackV5<Result<List<FamousTeacherHeadBeanV522>>> callback) {

        ApiUtilV522.getDefaultInstance()
                .getFamousTeacherHeadList()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FamousTeacherHeadBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<FamousTeacherHeadBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Looks up one course by id and courseType for the resolved student. Completion is not passed
     * on, so callers that wait for onComplete will not get it from this method.
     */
    public static void getBodCourseInfo(String courseid, int courseType, final LgyResultCallbackV5<Result<CourseInfoBeanV522>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getBodCourseInfo(courseid, courseType, studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseInfoBeanV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CourseInfoBeanV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * Builds the booking body from the caller's course and classroom data plus the resolved
     * student, CurrentUser.UserName and CurrentUser.SchoolID. isOrder is sent as the JSON boolean
     * order, so the same call carries both the true and the false state.
     */
    public static void orderLecture(String courseId, int courseType, String courseName, String teacherName,
                                    String startTime, String classroomId, String classroomName, boolean isOrder, final LgyResultCallbackV5<Result<Boolean>> callback) {

        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        JsonObject body = new JsonObject();
        body.addProperty("courseId", courseId);
        body.addProperty("courseType", courseType);
        body.addProperty("courseName", courseName);
        body.addProperty("teacherName", teacherName);
        body.addProperty("startTime", startTime);
        body.addProperty("classroomId", classroomId);
        body.addProperty("classroomName", classroomName);
        body.addProperty("userId", studentId);
        // userName is the signed-in user's own name even when userId was switched to
        // ConstDefine.STUDENT_ID for a type-3 user.
        body.addProperty("userName", CurrentUser.UserName);
        body.addProperty("schoolId", CurrentUser.SchoolID);
        body.addProperty("order", isOrder);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        ApiUtilV522.getDefaultInstance()
                .orderLecture(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });

    }

    /**
     * The arguments go to ApiUtilV522 in this order: courseType first, then courseId, courseNo,
     * the student, index and a fixed 30. This differs from the method's own parameter order, where
     * index comes first.
     */
    public static void getRecommendListByCourse(int index, String courseId, String courseNo, int courseType,
                                                final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getRecommendListByCourse(courseType, courseId, courseNo, studentId, index, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * Unlike the JsonObject-based writes, this body is a FollowTeacherBodyV5 object serialised by
     * a new Gson instance, so the JSON key names come from that class's fields rather than from
     * strings in this file.
     */
    public static void followTeacher(String teacherId, boolean follow, String teacherName, String teacherHeadUrl,
                                     String teacherSubjectId, String teacherSubjectName, String teacherGradeId,
                                     String teacherGradeName,
                                     final LgyResultCallbackV5<Result<Boolean>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        // Constructor argument order matters here: the resolved student id is third, between
        // follow and teacherName, and every other value is the caller's, untouched.
        FollowTeacherBodyV5 followTeacherBody = new FollowTeacherBodyV5(teacherId, follow,
                studentId, teacherName,
                teacherHeadUrl, teacherSubjectId,
                teacherSubjectName, teacherGradeId,
                teacherGradeName);
        // Gson serialises the body here, and the JSON is handed straight to RequestBody without
        // being logged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), new Gson().toJson(followTeacherBody));
        ApiUtilV522.getDefaultInstance()
                .followTeacher(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // A Boolean payload with code 0 still goes to onSuccess whatever its
                        // value, so callers must read result's data themselves to see the server's
                        // answer.
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Sends a thumb-up or its removal (isThumb) for a course on behalf of the resolved student.
     * The course id sent is chosen from courseType and ConstDefine.ENV_VERSION below.
     */
    public static void insertThumbUp(String id, String courseName, String courseNo,
                                     String teacherId, String teacherName, String classId,
                                     boolean isThumbUp, int courseType, String term,
                                     String college, final LgyResultCallbackV5<Result<Boolean>> callback) {
        // Starts with no course id for courseType 3 and with the caller's id for every other type.
        String courseIdTemp = courseType == 3 ? null : id;
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        // When ConstDefine.ENV_VERSION is 6411 or higher, the id is put back whatever the type.
        // Worked cases: courseType 3 with ENV_VERSION 6400 sends courseId null; courseType 3 with
        // 6411 sends the id; courseType 1 sends the id at any version.
        if (ConstDefine.ENV_VERSION >= 6411) {
            courseIdTemp = id;
        }
        JsonObject body = new JsonObject();
        body.addProperty("courseId", courseIdTemp);
        body.addProperty("courseNo", courseNo);
        body.addProperty("courseName", courseName);
        body.addProperty("teacherId", teacherId);
        body.addProperty("teacherName", teacherName);
        body.addProperty("classId", classId);
        // isThumbUp becomes the JSON boolean isThumb, and term and college are renamed termId and
        // collegeId on the wire.
        body.addProperty("isThumb", isThumbUp);
        body.addProperty("userId", studentId);
        body.addProperty("courseType", courseType);
        body.addProperty("termId", term);
        body.addProperty("collegeId", college);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        ApiUtilV522.getDefaultInstance()
                .insertThumbUp(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * Fetches the resolved student's vote list. No index is passed from here even though the
     * result is a PageListResult, so the caller cannot ask for any later page through this method.
     */
    public static void getVoteList(final LgyResultCallbackV5<Result<PageListResult<List<VoteBeanResultV522>>>> callback) {

        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getVoteList(studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<VoteBeanResultV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<VoteBeanResultV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Uses getDevelopInstance("vote", ConstDefine.WebUrl) instead of the default instance, so this
     * call goes through whatever client that pair configures. ConstDefine.WebUrl is read at call
     * time.
     */
    public static void GetStuVoteInfoForID(String voteId, final LgyResultCallbackV5<Result<List<VoteInfoBean>>> callback) {

        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        // Student id comes before voteId here, the reverse of this method's parameter order.
        ApiUtilV522.getDevelopInstance("vote", ConstDefine.WebUrl)
                .GetStuVoteInfoForID(studentId, voteId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<VoteInfoBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<VoteInfoBean>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Returns a CourseLiveInfoBeanV522 for one course id and type for the resolved student, with
     * the usual code check and no onComplete relay.
     */
    public static void getCourseInfoByID(String courseId, int courseType, final LgyResultCallbackV5<Result<CourseLiveInfoBeanV522>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getCourseInfoByID(courseId, courseType, studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseLiveInfoBeanV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CourseLiveInfoBeanV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    // Labels this observer with the string "getCourseByID" through
                    // CommonObserver's setTag hook. That string differs from the method name
                    // getCourseInfoByID, so anything that looks the observer up by tag must use
                    // this exact value.
                    @Override
                    public String setTag() {
                        return "getCourseByID";
                    }
                });
    }

    /**
     * Differs from every other method here: it uses the "v31" develop instance, the response type
     * is BaseData rather than Result, no code is checked, and the caller receives only
     * result.getData() rather than the wrapper.
     */
    public static void getOnlineClass(String termId, String collegeId, int jointype,
                                      String infotype, final LgyResultCallbackV5<List<ClassInfoBean>> callback) {

        ApiUtilV522.getDevelopInstance("v31",ConstDefine.WebUrl)
                .getOnlinecourseV6(termId, collegeId, jointype, infotype)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseData<List<ClassInfoBean>>>() {
                    // These overrides are declared protected while most others in this class are
                    // public. Java allows an override to widen access but not to narrow it, which
                    // means CommonObserver declares them no wider than protected.
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseData<List<ClassInfoBean>> result) {
                        // No status code is examined, so any response that arrives normally counts
                        // as success; if the payload's data is null, the callback receives null.
                        callback.onSuccess(result.getData());
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Returns the series for the given course number, teacher and subject as a plain list. The
     * resolved student and the term follow in that order, and completion is passed on to the
     * caller.
     */
    public static void getCourseSeries(String courseNo, String teacherId, String subjectId, final String term, final LgyResultCallbackV5<Result<List<CourseBaseBeanV522>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getCourseSeries(courseNo, teacherId, subjectId, studentId, term)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseBaseBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Combines the caller's teacherId and index with the resolved student, CurrentUser.SchoolID
     * and a fixed 30. The whole teacher profile comes back in one TeacherInfoBeanV522, and
     * completion is not passed on.
     */
    public static void getTeacherInfo(String teacherId, final int index, final LgyResultCallbackV5<Result<TeacherInfoBeanV522>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getTeacherInfo(teacherId, studentId, CurrentUser.SchoolID, index, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<TeacherInfoBeanV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<TeacherInfoBeanV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Sends no student id and uses a fixed 10 after index, as getCourseWareList does, where most
     * lists in this class use 30. gradeId, major, sort and key follow in that order and are
     * forwarded as given.
     */
    public static void getCoursesSeriesBySubject(String term, String college,
                                                 String subjectId, int index, String gradeId,
                                                 String major, String sort, String key,
                                                 final LgyResultCallbackV5<Result<PageListResult<
                                                         List<CourseBaseBeanV522>>>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getCoursesSeriesBySubject(term, college, subjectId, index, 10, gradeId, major, sort, key)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 收藏
     *
     * @param id          课程id
     * @param courseNo    课程编号
     * @param classId     班级ID
     * @param courseName  课程名称
     * @param like        flag
     * @param courseType  课程类别
     * @param teacherId   教师id
     * @param teacherName 老师名称
     * @param term        学期
     * @param college     学院
     */
    public static void insertCollection(String id, String courseNo, String classId, String courseName,
                                        final boolean like, int courseType, String teacherId, String teacherName, String term, String college,
                                        final LgyResultCallbackV5<Result<Boolean>> callback) {
        // Uses the same course id rule as insertThumbUp: null for courseType 3 unless
        // ConstDefine.ENV_VERSION is at least 6411, in which case the caller's id is used; for
        // every other type the id is kept.
        String courseIdTemp = courseType == 3 ? null : id;
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        if (ConstDefine.ENV_VERSION >= 6411) {
            courseIdTemp = id;
        }
        // Logs the chosen id, so the outcome of the courseType and ENV_VERSION checks can be seen
        // in the log.
        KLog.w("courseIdTemp-->" + courseIdTemp);
        // The InsertCollectionBodyV522 argument order does not follow this method's parameter
        // order: like and the student id sit between teacherId and courseType, and classId and
        // teacherName come last. Because most of these are Strings, swapping two of them would
        // still compile.
        InsertCollectionBodyV522 insertCollectionBody = new InsertCollectionBodyV522(courseIdTemp, courseNo, courseName, teacherId, like, studentId, courseType, term, college, classId, teacherName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; "
                + "charset=utf-8"), new Gson().toJson(insertCollectionBody));

        ApiUtilV522.getDefaultInstance()
                .insertCollection(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Passes a fixed 1 and 30 with the resolved student. This method has no parameter for asking
     * about anything beyond that fixed request.
     */
    public static void getBrowseHistory(final LgyResultCallbackV5<Result<List<BrowseHistoryBeanV522>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getBrowseHistory(studentId, 1, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<BrowseHistoryBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<BrowseHistoryBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * A parameterless lookup that returns a single String; it reads no user or school state.
     */
    public static void getLocalIp(final LgyResultCallbackV5<Result<String>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getLocalIp()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Keyed by CurrentUser.SchoolID only; the CdnLockBean result is handed to the caller as
     * received.
     */
    public static void getCdnUsableTime(final LgyResultCallbackV5<Result<CdnLockBean>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getCdnUsableTime(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CdnLockBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CdnLockBean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Lists evaluations for one course for the resolved student. The caller's pageindex is
     * followed by a fixed 30, the ids are reordered around the student id, a fixed trailing 0 is
     * added, and the result wrapper is PageListResultScore rather than PageListResult.
     */
    public static void getEvaluateList(int pageindex, String courseId, String courseNo, String teacherId,
                                       String classId, String term, int type,
                                       final LgyResultCallbackV5<Result<PageListResultScore<List<CourseEvaluateBeanV522>>>> callback) {
        // For type 3 the course id is cleared before the call, as in addBrowserHistory and with no
        // ENV_VERSION exception. For example, type 3 with courseId "c9" sends null, while type 2
        // sends "c9".
        if (type == 3) {
            courseId = null;
        }
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getEvaluateList(pageindex, 30, courseId, studentId, courseNo, teacherId, classId, term, 0)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResultScore<List<CourseEvaluateBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResultScore<List<CourseEvaluateBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Fetches the resolved student's own profile. For a type-3 user this is the bound student's
     * data, not the signed-in account's.
     */
    public static void getStuInfo(final LgyResultCallbackV5<Result<StuInfoBeanV522>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            //家长使用此功能时，更换为对应学生ID
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getStuInfo(studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<StuInfoBeanV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<StuInfoBeanV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Forwards type, readType and pageIndex, with the resolved student placed between readType and
     * pageIndex and a fixed 30 last.
     */
    public static void getMessage(String type, int readType, int pageIndex, final LgyResultCallbackV5<Result<PageListResult<List<MessageBeanV522>>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getMessage(type, readType, studentId, pageIndex, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<MessageBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<MessageBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Marks one message by id with the caller's type value. No student id is sent, so from this
     * side the id alone identifies the message.
     */
    public static void setReadType(String id, int type, final LgyResultCallbackV5<Result<Boolean>> callback) {
        ApiUtilV522.getDefaultInstance()
                .setReadType(id, type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Deletes by message id but, unlike setReadType, also sends the resolved student, ahead of the
     * id.
     */
    public static void delMsg(String id, final LgyResultCallbackV5<Result<Boolean>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .delMsg(studentId, id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 评论课程
     *
     * @param courseId     课程ID
     * @param courseType   课程类型
     * @param evaluateNum  评价得分
     * @param evaluateText 评价内容
     * @param courseNo     班级的课程编号
     * @param teacherId    教师ID
     * @param classId      班级ID
     * @param courseTerm   学期
     */
    public static void insertEvaluate(String courseId, final int courseType, int evaluateNum,
                                      String evaluateText, String courseNo, String teacherId,
                                      final String classId, String courseTerm,
                                      final LgyResultCallbackV522<Result<Boolean>> callback) {
        // For courseType 3 the scheduleId key is left out of the body entirely. For other types it
        // carries courseId. This differs from addBrowserHistory, which keeps its courseid key with
        // a JSON null.
        JsonObject body = new JsonObject();
        if (courseType != 3) {
            body.addProperty("scheduleId", courseId);
        }
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        body.addProperty("courseType", courseType);
        body.addProperty("userId", studentId);
        // userName and photoUrl come from the signed-in user even when userId was switched to the
        // bound student, and courseTerm is sent as termId.
        body.addProperty("userName", CurrentUser.UserName);
        body.addProperty("evaluateNum", evaluateNum);
        body.addProperty("content", evaluateText);
        body.addProperty("photoUrl", CurrentUser.PhotoPath);
        body.addProperty("courseNo", courseNo);
        body.addProperty("teacherId", teacherId);
        body.addProperty("classId", classId);
        body.addProperty("termId", courseTerm);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), body.toString());

        // Completion is passed on after the code check, so a caller can tell "request finished"
        // apart from "evaluation accepted".
        ApiUtilV522.getDefaultInstance()
                .insertEvaluate(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * Posts an application for the given attendance type on behalf of the resolved student. The
     * body maps reporterName to teacherName and the student id to applicantId, while applicantName
     * is always CurrentUser.UserName.
     */
    public static void withdraw(String attendanceType, String typeName, String courseId, String courseNo, String teacherId,
                                String reporterName, String classId, String termId, String collegeId,
                                String collegeName, String majorId, String majorName, String gradeId,
                                String gradeName, String applyContent, final LgyResultCallbackV522<Result<Boolean>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        JsonObject body = new JsonObject();
        body.addProperty("attendanceType", attendanceType);
        body.addProperty("typeName", typeName);
        body.addProperty("courseId", courseId);
        body.addProperty("courseNo", courseNo);
        body.addProperty("teacherId", teacherId);
        body.addProperty("teacherName", reporterName);
        body.addProperty("classId", classId);
        body.addProperty("termId", termId);
        body.addProperty("applicantId", studentId);
        body.addProperty("applicantName", CurrentUser.UserName);
        body.addProperty("collegeId", collegeId);
        body.addProperty("collegeName", collegeName);
        body.addProperty("majorId", majorId);
        body.addProperty("majorName", majorName);
        body.addProperty("gradeId", gradeId);
        body.addProperty("gradeName", gradeName);
        // applyContent is the only free-text field. Every other property is an id or a display
        // name passed through as given.
        body.addProperty("applyContent", applyContent);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), body.toString());

        ApiUtilV522.getDefaultInstance()
                .withdraw(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Resubmits by applyId with new applyContent. No studentId rule applies here, and completion
     * is passed on to the caller.
     */
    public static void reApply(String applyId, String applyContent, final LgyResultCallbackV522<Result<Boolean>> callback) {

        ApiUtilV522.getDefaultInstance()
                .reApply(applyId, applyContent)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Lists resources for the course id, type and term exactly as given. Unlike getEvaluateList,
     * the id is not cleared for type 3.
     */
    public static void getCourseAttachment(String courseId, int courseType, String termId, final LgyResultCallbackV5<Result<List<CourseResourceBeanV522>>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getCourseAttachment(courseId, courseType, termId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseResourceBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseResourceBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Keyed by CurrentUser.SchoolID and returns a list of SchemeV522. Completion is passed on,
     * unlike the school-keyed filter lookups above.
     */
    public static void getScheme(final LgyResultCallbackV5<Result<List<SchemeV522>>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getScheme(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<SchemeV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<SchemeV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Sends a fixed "2" ahead of the resolved student, the caller's start and end times,
     * CurrentUser.SchoolID and weekNo. The time strings are forwarded without parsing.
     */
    public static void getSchedule(String startTime, String endTime, String weekNo, final LgyResultCallbackV5<Result<List<ScheduleBeanV522>>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getSchedule("2", studentId, startTime, endTime, CurrentUser.SchoolID, weekNo)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<ScheduleBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<ScheduleBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Takes schoolId from the caller rather than from CurrentUser.SchoolID, together with
     * jwSchoolId; both are sent as given.
     */
    public static void getSubjectTime(String schoolId, String jwSchoolId, final LgyResultCallbackV5<Result<List<SubjectTimeBeanV522>>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getSubjectTime(schoolId, jwSchoolId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<SubjectTimeBeanV522>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<SubjectTimeBeanV522>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 检查用户是否有权限查看
     */
    public static void judgeViewPermission(String courseId, String logSubjectId, String logTeacherId,
                                           String classId, String logOldSchoolId,
                                           final LgyResultCallbackV5<Result<JudgePermissionResult>> callback) {
        // Sends the caller's course, subject, teacher, class and old-school ids plus the resolved
        // student and a fixed "2". A non-zero code and a transport error both reach the callback
        // as onFail with a message, so only the message text tells them apart.
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .judgeViewPermission(courseId, logSubjectId, logTeacherId, classId,
                        logOldSchoolId, studentId, "2")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<JudgePermissionResult>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<JudgePermissionResult> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 删除评论
     */
    public static void delEvaluate(String id, final LgyResultCallbackV5<Result<Boolean>> callback) {
        // Deletes an evaluation by its id alone; no user id is added from this side.
        ApiUtilV522.getDefaultInstance()
                .delEvaluate(id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Maps isRecommend to 1 for true and 2 for false, so 0 is never sent; the resolved student and
     * a fixed 2 follow.
     */
    public static void evaluateRecommend(String courseId, boolean isRecommend, final LgyResultCallbackV5<Result<Boolean>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .evaluateRecommend(courseId, isRecommend ? 1 : 2, studentId, 2)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * A parameterless lookup returning the server's time as a String. Nothing here parses it or
     * compares it with the device clock.
     */
    public static void getSystemTime(final LgyResultCallbackV5<Result<String>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getSystemTime()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Reports one visit to a module. visitTime comes from the caller, while endvisitTime is taken
     * from ToolUtil.getyyyyMMddHHmmssTime() when this method runs, so the end is the moment of the
     * call and not of any earlier event.
     */
    public static void bigdata_M37_V01(String visitTime, String visitModel, final LgyResultCallbackV5<Result<String>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        JsonObject body = new JsonObject();
        // sysId is the same fixed string on every report from this method.
        body.addProperty("sysId", "D05");
        body.addProperty("visitTime", visitTime);
        body.addProperty("endvisitTime", ToolUtil.getyyyyMMddHHmmssTime());
        body.addProperty("userId", studentId);
        // The caller's visitModel is sent under the key visitModule, so the parameter and wire
        // names differ.
        body.addProperty("visitModule", visitModel);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        ApiUtilV522.getDefaultInstance()
                .bigdata_M37_V01(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Fetches the list of LiveUrl entries for one course id, with no student or school state
     * added.
     */
    public static void getLiveUrls(String courseId, final LgyResultCallbackV5<Result<List<LiveUrl>>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getLiveUrls(courseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<LiveUrl>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<LiveUrl>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Sends course id, number, teacher and term with the resolved student last. The single
     * CourseDetailResultV522 is handed over after the usual code check.
     */
    public static void getCourseDetail(String courseId, String courseNo, String teacherId,
                                       String termId, final LgyResultCallbackV5<Result<CourseDetailResultV522>>
                                               callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getCourseDetail(courseId, courseNo, teacherId, termId, studentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseDetailResultV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<CourseDetailResultV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Returns a BaseInfoV5 from the themetalk package through the v522 client. It takes no
     * arguments and reads no user state.
     */
    public static void getBaseInfo(final LgyResultCallbackV5<Result<BaseInfoV5>> callback) {
        ApiUtilV522.getDefaultInstance()
                .getBaseInfo()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<BaseInfoV5>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<BaseInfoV5> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Queries follow state for the resolved student and the given teacherId, student first. The
     * result is one FollowStatusResultV522.
     */
    public static void getFollowStatus(String teacherId, final LgyResultCallbackV5<Result<FollowStatusResultV522>> callback) {
        String studentId;
        if (CurrentUser.UserType == 3) {
            studentId = ConstDefine.STUDENT_ID;
        } else {
            studentId = CurrentUser.UserID;
        }
        ApiUtilV522.getDefaultInstance()
                .getFollowStatus(studentId, teacherId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<FollowStatusResultV522>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<FollowStatusResultV522> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Chooses which ids to blank before the call. For CourseType 3 the result depends on
     * ConstDefine.ENV_VERSION, and for every other type all ids are sent as given.
     */
    public static void getCourseWareList(String ContentID, String CourseNo, String TeacherID,
                                         String ClassID, String TermID, int CourseType, int index,
                                         final LgyResultCallbackV5<Result<PageListResult<List<CourseWareBeanV522>>>> callback) {
        if (CourseType == 3) {
            // With ENV_VERSION at 6411 or above, a type-3 request keeps only ContentID, and term,
            // course number, teacher and class become "". Below 6411 it keeps the course number,
            // teacher and class and blanks ContentID and TermID. For example, type 3 at 6400 with
            // ContentID "k1" sends "".
            if (ConstDefine.ENV_VERSION >= 6411) {
                TermID = "";
                CourseNo = "";
                TeacherID = "";
                ClassID = "";
            } else {

                ContentID = "";
                TermID = "";
            }
        }
        // Logs ContentID after the blanking, so the log shows exactly what the courseware request
        // will carry.
        KLog.w("courseIdTemp-->" + ContentID);
        // Besides the five ids, the call sends "" in three positions, the caller's index and a
        // fixed 10.
        ApiUtilV522.getDefaultInstance()
                .getCourseWareList(ContentID, CourseNo, TeacherID, ClassID, TermID, "", index, 10, "", "")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseWareBeanV522>>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<CourseWareBeanV522>>> result) {
                        if (result.getCode() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Forwards the recipient id, message type and read flag as given.
     */
    public static void jPushMessage(String ToUserID, int MessageType, int IsRead, final LgyResultCallbackV5<Result<String>> callback) {
        ApiUtilV522.getDefaultInstance()
                .jPushMessage(ToUserID, MessageType, IsRead)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        // Unlike the Result-based methods around it, this passes the Result on
                        // without checking its code, so a non-zero code still reaches
                        // callback.onSuccess.
                        callback.onSuccess(result);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

}
