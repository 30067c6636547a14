/*
 * Wraps the app's V5 REST calls behind static methods that take arguments and `CurrentUser`
 * fields, build a request, send it through `ApiUtilV5.getDefaultInstance()`, and report back to a
 * `LgyResultCallbackV5` (or `LgyResultCallbackV522`) callback. Each method composes
 * `Transformer.switchSchedulers()` and subscribes an anonymous `CommonObserver`. In all but
 * `jPushMessage`, that observer passes a `Result` with code 0 to `onSuccess` and sends anything
 * else to `onFail` with the server message. Observer errors also go to `onFail`, and only some
 * methods also pass completion to the caller's `onComplete`. POST bodies are JSON text built with
 * `JsonObject` or Gson. The only mutable state the methods share is a static flag that lets one
 * `followTeacher` request run at a time.
 */
package com.zenreren.common.v5.dao;

import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CdnLockBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.CourseGradeSubjectListBean;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseLiveInfoBean;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bean.CourseSubjectBean;
import com.zenreren.common.bean.RecommandBean;
import com.zenreren.common.bean.StudentScore;
import com.zenreren.common.bean.TeacherInfoBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.ApiUtilV5;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.AnswerV5;
import com.zenreren.common.v5.bean.AttentionBeanV5;
import com.zenreren.common.v5.bean.BrowseHistoryBeanV5;
import com.zenreren.common.v5.bean.CourseBaseBeanV5;
import com.zenreren.common.v5.bean.CourseItemBeanV5;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.bean.MicroCourseBeanV5;
import com.zenreren.common.v5.bean.ScheduleBeanV5;
import com.zenreren.common.v5.bean.TermBeanV5;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.common.v5.post.FollowTeacherBodyV5;
import com.zenreren.common.v5.post.InsertCollectionBodyV5;
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.bean.SubjectTimeBeanV522;
import com.zenreren.common.v522.dao.LgyResultCallbackV522;
import com.zenreren.themetalk.v5.bean.BaseInfoV5;
import com.socks.library.KLog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every member is static, so there is nothing to construct or initialise. Most methods read
 * `CurrentUser.UserType`, `UserID`, `GroupID`, `GradeID` or `SchoolID` at the moment they are
 * called, so those fields must already hold the values the request should carry.
 */
public class LgyDaoV5 {

    /**
     * 防止在上次 followTeacher 请求完成之前重复发起请求
     */
    private static boolean isRequestInProgress = false;

    public static void timeLineSchedule(String semesterTime, final LgyResultCallbackV5<Result<List<CourseItemBeanV5>>> lgyResultCallbackV5) {
        // When `CurrentUser.UserType` is 3, the request goes out with `ConstDefine.STUDENT_ID`
        // instead of `CurrentUser.UserID`. This same two-way choice is copied into most methods
        // below, so changing how the acting user id is picked means editing every copy.
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // `semesterTime` is passed through unchanged after the user id, followed by
        // `CurrentUser.GroupID`. All three values are fixed when this line runs, not when the
        // response comes back.
        ApiUtilV5.getDefaultInstance().
                timeLineSchedule(userId, semesterTime,CurrentUser.GroupID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseItemBeanV5>>>() {
                    // Returns true to the base observer's toast hook, as every observer in this
                    // class does; the caller is told about failures through the callback's
                    // `onFail`.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures that the observer reports as a message string are forwarded as
                        // they are, and in that case `onSuccess` is not called.
                        lgyResultCallbackV5.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseItemBeanV5>> result) {
                        // A response counts as success only when its code is 0. For example, a
                        // `Result` with code 1 and message "x" reaches the caller as
                        // `onFail("x")`, even though the HTTP exchange itself finished.
                        if (result.getCode() == 0)
                            lgyResultCallbackV5.onSuccess(result);
                        else
                            lgyResultCallbackV5.onFail(result.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // `super.onComplete()` runs before the caller's `onComplete`. Methods in
                        // this class that lack this override never call the callback's
                        // `onComplete` at all.
                        super.onComplete();
                        lgyResultCallbackV5.onComplete();
                    }
                });
    }
    public static void insertThumbUp(String courseId,
                                    String courseName,
                                    String teacherId,
                                    String teacherName,
                                    boolean isThumbUp,
                                    int courseType,
                                    final LgyResultCallbackV5<Result<Boolean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // The body is built by hand with `JsonObject`, so the wire keys are exactly the strings
        // below. `addProperty` turns a null String into JSON null and `toString` writes it out as
        // `null`, unlike the bean path in `followTeacher`, where Gson drops null fields.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseId", courseId);
        jsonObject.addProperty("courseName", courseName);
        jsonObject.addProperty("teacherId", teacherId);
        jsonObject.addProperty("teacherName", teacherName);
        // The boolean argument `isThumbUp` is sent under the key "isThumb", so the parameter name
        // and the wire key differ.
        jsonObject.addProperty("isThumb", isThumbUp);
        jsonObject.addProperty("userId", userId);
        // `courseType` is an int and goes out as a JSON number rather than a quoted string.
        jsonObject.addProperty("courseType", courseType);

        // Because the media type carries `charset=utf-8`, OkHttp encodes the JSON string as UTF-8
        // bytes. Every POST body in this class is created the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ApiUtilV5.getDefaultInstance().insertThumbUp(requestBody).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        if (booleanResult.getCode() == 0)
                            callback.onSuccess(booleanResult);
                        else
                            callback.onFail(booleanResult.getMessage());
                    }
                });
    }
    public static void getCdnUsableTime(final LgyResultCallbackV5<Result<CdnLockBean>> lgyResultCallbackV5) {

        // Only `CurrentUser.SchoolID` is sent. The `UserType` switch is not consulted, so every
        // user of the same school sends an identical request.
        ApiUtilV5.getDefaultInstance().
                getCdnUsableTime(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CdnLockBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallbackV5.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CdnLockBean> result) {
                        if (result.getCode() == 0)
                            lgyResultCallbackV5.onSuccess(result);
                        else
                            lgyResultCallbackV5.onFail(result.getMessage());
                    }
                });
    }
    public static void followTeacher(
            String teacherId,
            boolean isFollow,
            String teacherName,
            String teacherAvatar,
            String subjectId,
            String subjectName,
            String gradeId,
            String gradeName,
            final LgyResultCallbackV5<Result<Boolean>> callback) {

        // While an earlier `followTeacher` call is still waiting for its answer, a new call is
        // refused at once: the callback gets `onFail` with this fixed English text and no request
        // is made. For example, two quick taps produce one request and one immediate failure.
        if (isRequestInProgress) {
            callback.onFail("Request is already in progress. Please wait.");
            return;
        }
        // The user id is resolved only after the guard has passed. The `FollowTeacherBodyV5`
        // constructor below is positional and places `userId` third, between `isFollow` and
        // `teacherName`, which is not this method's parameter order. Several arguments are
        // Strings, so swapping two of them still compiles but sends the wrong fields.
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // 标记请求开始
        isRequestInProgress = true;
        // 构造关注老师的请求体
        FollowTeacherBodyV5 body = new FollowTeacherBodyV5(teacherId, isFollow, userId, teacherName, teacherAvatar, subjectId, subjectName, gradeId, gradeName);
        // Gson.toJson of a bean leaves null fields out by default. A null avatar, grade name or
        // similar field is missing from the body rather than sent as null.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));

        // 发起FollowTeacher网络请求
        ApiUtilV5.getDefaultInstance().followTeacher(requestBody)
                .compose(Transformer.switchSchedulers()) // 设置观察者线程
                .subscribe(new CommonObserver<Result<Boolean>>() {

                    // The busy flag is cleared only in `onError` and `onSuccess`. This observer
                    // has no `onComplete` override, so the caller's `onComplete` is never reached
                    // for a follow request.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // `onFail` runs before the flag is cleared. A `followTeacher` call made
                        // from inside this callback is therefore still refused with the "already
                        // in progress" message, so any retry has to happen after `onFail` returns.
                        callback.onFail(errorMsg);
                        // 请求完成，标记为空闲状态
                        isRequestInProgress = false;
                    }

                    // The flag is released on both branches, after the callback has run. The guard
                    // reopens whether the server accepted the follow (code 0) or rejected it (any
                    // other code), and the same caution about calling again from inside the
                    // callback applies.
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        // 根据FollowTeacher请求的结果进行处理
                        if (booleanResult.getCode() == 0) {
                            callback.onSuccess(booleanResult);
                        } else {
                            callback.onFail(booleanResult.getMessage());
                        }
                        // 请求完成，标记为空闲状态
                        isRequestInProgress = false;
                    }
                });
    }


    public static void searchBodList(String keywords,
                                     final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV5>>>> callback) {
        // Only `keywords` comes from the caller. The fixed numbers 1 and 30 are sent on every
        // call, so two searches with the same text send the same request.
        ApiUtilV5.getDefaultInstance().
                searchBodList(keywords, 1, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV5>>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV5>>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }

                    // Completion is forwarded here, which makes `searchBodList` one of the methods
                    // whose callback's `onComplete` can be reached.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }

    public static void getLocalIp(final LgyResultCallbackV5<Result<String>> callback) {
        // Takes no input. As elsewhere, the returned string reaches `onSuccess` only when the code
        // is 0.
        ApiUtilV5.getDefaultInstance().
                getLocalIp()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void insertCollection(String courseId, boolean isCollect, String fileType, String courseName, String teacherId, String teacherName,
                                        final LgyResultCallbackV5<Result<Boolean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // `InsertCollectionBodyV5` takes its arguments in a different order from this method:
        // `courseName` comes first, `fileType` last, and `userId` sits between `isCollect` and
        // `teacherId`. Most of them are Strings, so a misplaced argument still compiles and
        // silently sends wrong values.
        InsertCollectionBodyV5 body = new InsertCollectionBodyV5(courseName, courseId, isCollect, userId, teacherId, teacherName, fileType);
        // Gson serializes the bean, so the JSON keys come from `InsertCollectionBodyV5` rather
        // than from this method's parameter names.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
        ApiUtilV5.getDefaultInstance().insertCollection(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        if (booleanResult.getCode() == 0)
                            callback.onSuccess(booleanResult);
                        else
                            callback.onFail(booleanResult.getMessage());
                    }
                });
    }

    public static void getScheme(final LgyResultCallbackV5<Result<List<SchemeV522>>> lgyResultCallbackV5) {
        // Keyed only by `CurrentUser.SchoolID`. The list element type `SchemeV522` lives in the
        // v522 package, so changing that bean also changes what this V5 call yields.
        ApiUtilV5.getDefaultInstance().
                getScheme(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<SchemeV522>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallbackV5.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<SchemeV522>> listResult) {
                        if (listResult.getCode() == 0)
                            lgyResultCallbackV5.onSuccess(listResult);
                        else
                            lgyResultCallbackV5.onFail(listResult.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        lgyResultCallbackV5.onComplete();
                    }
                });
    }

    public static void getTerm(final LgyResultCallbackV5<Result<List<TermBeanV5>>> lgyResultCallbackV5) {
        // Reads only `CurrentUser.SchoolID` and, like `getScheme`, forwards `onComplete`, so a
        // caller can load schemes and terms with the same callback handling.
        ApiUtilV5.getDefaultInstance().
                getTerm(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<TermBeanV5>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallbackV5.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<TermBeanV5>> listResult) {
                        if (listResult.getCode() == 0)
                            lgyResultCallbackV5.onSuccess(listResult);
                        else
                            lgyResultCallbackV5.onFail(listResult.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        lgyResultCallbackV5.onComplete();
                    }
                });
    }

    public static void addBrowserHistory(String courseId, String courseName, String teacherId, String teacherName, int courseType,
                                         int duration, String scanId, final LgyResultCallbackV5<Result<String>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Keys here mix casing: "courseid", "scanid" and "userid" next to "courseName" and
        // "teacherId". These exact spellings are what go on the wire, so each must be kept as
        // written.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", courseId);
        // The `courseType` argument is sent under "typeFlag", not under a "courseType" key as in
        // `insertThumbUp`.
        jsonObject.addProperty("typeFlag", courseType);
        // "iscdn" is derived from the global `ConstDefine.isInternet` at call time: true gives 1
        // and false gives 0. The same course view is therefore recorded differently depending on
        // that flag when the method runs.
        jsonObject.addProperty("iscdn", ConstDefine.isInternet ? 1 : 0);
        // `duration` goes out as a JSON number. `scanId` passes through unchanged, and a null
        // `scanId` is written as JSON null.
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("scanid", scanId);
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("courseName", courseName);
        jsonObject.addProperty("teacherId", teacherId);
        jsonObject.addProperty("teacherName", teacherName);
        String json = jsonObject.toString();
        // Logs the complete request body at warn level before sending, including the user id and
        // the course and teacher names.
        KLog.w("addBrowseHistory-->" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The API method is named `addBrowseHistory`, while this method is `addBrowserHistory`;
        // search for both spellings when tracing the call.
        ApiUtilV5.getDefaultInstance().
                addBrowseHistory(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        if (stringResult.getCode() == 0)
                            callback.onSuccess(stringResult);
                        else
                            callback.onFail(stringResult.getMessage());
                    }
                });
    }

    public static void getTeacherInfo(String teacherId, int pageIndex,
                                      final LgyResultCallbackV5<Result<TeacherInfoBean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;


        // The arguments go out in the order `teacherId`, user id, `pageIndex`, 30. `pageIndex` is
        // caller-controlled and 30 is fixed, so stepping through pages means calling again with a
        // new `pageIndex`.
        ApiUtilV5.getDefaultInstance().
                getTeacherInfo(teacherId, userId, pageIndex, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<TeacherInfoBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<TeacherInfoBean> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getRecommendList(int pageIndex,
                                        final LgyResultCallbackV5<Result<RecommandBean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // `pageIndex` is the only caller-controlled input. The user id and `CurrentUser.GroupID`
        // are read here, and the remaining arguments are literals fixed in this line.
        ApiUtilV5.getDefaultInstance().
                getRecommendList(userId, CurrentUser.GroupID,"", pageIndex, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<RecommandBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<RecommandBean> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }


    public static void getAttentionList(final LgyResultCallbackV5<Result<List<AttentionBeanV5>>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Sends only the user id. With no `onComplete` override, the caller has to finish any
        // loading state in `onSuccess` or `onFail`.
        ApiUtilV5.getDefaultInstance().
                getAttentionList(userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AttentionBeanV5>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<AttentionBeanV5>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getMyCourseSubjects(final LgyResultCallbackV5<Result<List<CourseSubjectBean>>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Sends the user id first and `CurrentUser.GroupID` second, whereas `getMyCourses` below
        // puts `GroupID` before the user id.
        ApiUtilV5.getDefaultInstance().
                getMyCourseSubjects(userId, CurrentUser.GroupID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseSubjectBean>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseSubjectBean>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }


    public static void getMyCourses(String subjectId, int courseType,
                                    final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV5>>>> callback
    ) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // `subjectId` and `courseType` come from the caller and 10 is fixed last. No page index is
        // passed, so every call with the same inputs sends the same request.
        ApiUtilV5.getDefaultInstance().
                getMyCourses(CurrentUser.GroupID, userId, subjectId, courseType, 10)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBeanV5>>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV5>>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getPublicClassList(int courseType,
                                          final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBean>>>> callback
    ) {

        // Uses `CurrentUser.GroupID` and `CurrentUser.GradeID` and no user id, so the `UserType`
        // switch plays no part. `courseType` and the fixed 10 follow them.
        ApiUtilV5.getDefaultInstance().
                getPublicClassList(CurrentUser.GroupID, CurrentUser.GradeID, courseType, 10)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBean>>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBean>>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getQualityList(int courseType,
                                      final LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBean>>>> callback
    ) {

        // Sends the same arguments in the same order as `getPublicClassList` and yields the same
        // result type; only the API method called differs.
        ApiUtilV5.getDefaultInstance().
                getQualityList(CurrentUser.GroupID, CurrentUser.GradeID, courseType, 10)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<CourseBaseBean>>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBean>>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getAllSubjectType(final LgyResultCallbackV5<Result<CourseGradeSubjectListBean>> callback) {
        // A school-wide lookup keyed by `CurrentUser.SchoolID`. The single
        // `CourseGradeSubjectListBean` in the result is handed on whole, without filtering.
        ApiUtilV5.getDefaultInstance().
                getAllSubjectType(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseGradeSubjectListBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CourseGradeSubjectListBean> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void searchCollectCourse(String keywords, int courseType,
                                           final LgyResultCallbackV5<Result<List<CourseBaseBean>>> callback) {

        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Sends `keywords`, user id, `courseType` and a fixed 30. The result is a plain list, not
        // a `PageListResult` like the one `searchBodList` returns.
        ApiUtilV5.getDefaultInstance().
                searchCollectCourse(keywords, userId, courseType, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseBaseBean>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }

    public static void getBrowseHistory(final LgyResultCallbackV5<Result<List<BrowseHistoryBeanV5>>> callback) {

        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // The fixed 1 and 30 follow the user id, as in `searchBodList`. Unlike `searchBodList`,
        // this method does not forward `onComplete`.
        ApiUtilV5.getDefaultInstance().
                getBrowseHistory(userId, 1, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<BrowseHistoryBeanV5>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<BrowseHistoryBeanV5>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void searchAttentionTeacherList(String keywords,
                                                  final LgyResultCallbackV5<Result<List<AttentionTeacherBean>>> callback) {

        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Both arguments are Strings, `keywords` first and user id second, so swapping them
        // compiles but sends the wrong search.
        ApiUtilV5.getDefaultInstance().
                searchAttentionTeacherList(keywords, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AttentionTeacherBean>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<AttentionTeacherBean>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }

    public static void getCourseAttachment(String courseId, String pid,
                                           final LgyResultCallbackV5<Result<List<CourseResourceBean>>> callback
    ) {
        // `courseId` and `pid` pass straight through, and no `CurrentUser` field is added by this
        // method.
        ApiUtilV5.getDefaultInstance().
                getCourseAttachment(courseId, pid)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseResourceBean>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<CourseResourceBean>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getIsAskQuestion(String courseId, final LgyResultCallbackV5<Result<Boolean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Sends course id and user id. Because `onFail` covers both observer errors and non-zero
        // server codes, a caller cannot tell those two cases apart from the callback alone.
        ApiUtilV5.getDefaultInstance().
                getIsAskQuestion(courseId, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });

    }

    public static void getSystemTime(final LgyResultCallbackV5<Result<String>> callback) {
        // Takes no arguments and hands the returned string on without parsing it; any format
        // handling is left to the caller.
        ApiUtilV5.getDefaultInstance().
                getSystemTime()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });

    }

    public static void getCourseInfoByID(String courseId, int courseType, final LgyResultCallbackV5<Result<CourseLiveInfoBean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // The argument order is `courseId`, `courseType`, user id, the same order
        // `getBodCourseInfo` below uses, though the two calls return different result types.
        ApiUtilV5.getDefaultInstance().
                getCourseInfoByID(courseId, courseType, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseLiveInfoBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CourseLiveInfoBean> entity) {
                        if (entity.getCode() == 0)
                            callback.onSuccess(entity);
                        else
                            callback.onFail(entity.getMessage());
                    }

                    // Gives this observer the tag "getCourseByID", which is not the method's name.
                    // Any code that refers to this request by tag must use that exact string, and
                    // no other observer in this class sets a tag.
                    @Override
                    public String setTag() {
                        return "getCourseByID";
                    }
                });

    }

    public static void getBodCourseInfo(String courseId, int courseType, final LgyResultCallbackV5<Result<CourseInfoBean>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // Sends the same three values as `getCourseInfoByID` but sets no observer tag.
        ApiUtilV5.getDefaultInstance().
                getBodCourseInfo(courseId, courseType, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseInfoBean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CourseInfoBean> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void insertAnswer(JsonObject json, final LgyResultCallbackV5<Result<Boolean>> callback) {
        // The caller supplies the whole `JsonObject`, so the keys and any user id are its
        // responsibility. Nothing from `CurrentUser` is added here, and the body is sent exactly
        // as `json.toString()` renders it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiUtilV5.getDefaultInstance().
                insertAnswer(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getSubmitWork(String courseId, String gradeId, final LgyResultCallbackV5<Result<List<WorkV5>>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        // `gradeId` is taken from the caller rather than from `CurrentUser.GradeID`, while the
        // user id still follows the `UserType` switch.
        ApiUtilV5.getDefaultInstance().
                getSubmitWork(courseId, gradeId, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<WorkV5>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<WorkV5>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });

    }

    public static void getSubmitAnswer(String workId, String studentId, String userId, final LgyResultCallbackV5<Result<List<AnswerV5>>> callback) {
        // Both `studentId` and `userId` come from the caller; unlike most methods here, this one
        // derives nothing from `CurrentUser`.
        ApiUtilV5.getDefaultInstance().
                getSubmitAnswer(workId, studentId, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AnswerV5>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<AnswerV5>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getBaseInfo(final LgyResultCallbackV5<Result<BaseInfoV5>> callback) {
        // No arguments and no `CurrentUser` fields. The `BaseInfoV5` result type comes from the
        // themetalk package rather than common.
        ApiUtilV5.getDefaultInstance().
                getBaseInfo()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<BaseInfoV5>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<BaseInfoV5> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getLiveUrls(String courseId, final LgyResultCallbackV5<Result<List<LiveUrl>>> callback) {
        // A code-0 response with an empty list still goes to `onSuccess`, so callers must handle
        // zero `LiveUrl` entries as well as failures.
        ApiUtilV5.getDefaultInstance().
                getLiveUrls(courseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<LiveUrl>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<LiveUrl>> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    /**
     * 【M07-V01】大数据增加功能模块使用记录接口
     */
    public static void bigdata_M07_V01(String id, String name, int type, String start, String end, final LgyResultCallbackV5<Result<String>> callback) {
        // Keys in this body are PascalCase ("ResourceID", "UserID"), unlike the camelCase keys of
        // `bigdata_M37_V01`; each spelling goes on the wire exactly as written.
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ResourceID", id);
        jsonObject.addProperty("ResourceName", name);
        // `type` goes out as a JSON number. `start` and `end` are sent exactly as the caller
        // formatted them, with no check on their format or on which one is earlier.
        jsonObject.addProperty("ResourceType", type);
        jsonObject.addProperty("UseStartTime", start);
        jsonObject.addProperty("UseEndTime", end);
        jsonObject.addProperty("UserID", userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ApiUtilV5.getDefaultInstance()
                .bigdata_M07_V01(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    /**
     * 【M37-V01】大数据增加访问记录接口
     */
    public static void bigdata_M37_V01(String visitTime, String visitModule, final LgyResultCallbackV5<Result<String>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        JsonObject jsonObject = new JsonObject();
        // `sysId` is the same fixed string on every call; only `visitTime`, `visitModule` and the
        // user id vary.
        jsonObject.addProperty("sysId", "D05");
        jsonObject.addProperty("visitTime", visitTime);
        // `endvisitTime` is stamped when this method runs, using `ToolUtil.getyyyyMMddHHmmssTime`,
        // while `visitTime` comes from the caller. Calling the method later moves only the end
        // time.
        jsonObject.addProperty("endvisitTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("visitModule", visitModule);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ApiUtilV5.getDefaultInstance()
                .bigdata_M37_V01(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    /**
     * 【M09-V01】大数据客户端退出记录接口
     */
    public static void bigdata_M09_V01(final LgyResultCallbackV5<Result<String>> callback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserID", userId);
        // `LoginTime` is read from `SPUtils` under "SP_LOGIN_TIME". This method only reads that
        // key, so it reports whatever value was stored there earlier.
        jsonObject.addProperty("LoginTime", SPUtils.getInstance().getString("SP_LOGIN_TIME"));
        // `LogoutTime` is taken when this line runs, so the recorded exit time is the moment the
        // method is called.
        jsonObject.addProperty("LogoutTime", ToolUtil.getyyyyMMddHHmmssTime());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ApiUtilV5.getDefaultInstance()
                .bigdata_M09_V01(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    /**
     * 【R04-V03】大数据分数操作服务
     */
    public static void bigdata_R04_V03(StudentScore bean, final LgyResultCallbackV5<Result<String>> callback) {
        // The `StudentScore` bean is serialized with a new Gson instance. The caller controls the
        // entire body, and no `CurrentUser` field is added.
        String json = new Gson().toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiUtilV5.getDefaultInstance()
                .bigdata_R04_V03(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            callback.onSuccess(result);
                        else
                            callback.onFail(result.getMessage());
                    }
                });
    }

    public static void getSchedule(String window, String showweek, String currenttime, final LgyResultCallbackV5<Result<List<ScheduleBeanV5>>> lgyResultCallback) {
        String userId = CurrentUser.UserType == 3 ? ConstDefine.STUDENT_ID : CurrentUser.UserID;
        String schoolId = CurrentUser.SchoolID;
        // `userType` is always the string "2" in this request, whatever `CurrentUser.UserType`
        // holds, while `userId` above still switches on `UserType` == 3. The two values are worked
        // out independently.
        String userType = "2";
        // `window`, `showweek` and `currenttime` are only renamed to `xnzqId`, `xqzsId` and
        // `timeId`. The API takes them in the order `userType`, `userId`, `xnzqId`, `xqzsId`,
        // `schoolId`, `timeId`, so `schoolId` sits between the week and time values.
        String xnzqId = window;
        String xqzsId = showweek;
        String timeId = currenttime;
        ApiUtilV5.getDefaultInstance().
                getSchedule(userType, userId, xnzqId, xqzsId, schoolId, timeId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<ScheduleBeanV5>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<ScheduleBeanV5>> listResult) {
                        if (listResult.getCode() == 0)
                            lgyResultCallback.onSuccess(listResult);
                        else
                            lgyResultCallback.onFail(listResult.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        lgyResultCallback.onComplete();
                    }
                });
    }

    public static void getWhichWeek(String data, final LgyResultCallbackV5<Result<String>> lgyResultCallback) {
        // `data` is sent together with `CurrentUser.SchoolID`, and the answer comes back as a
        // String that is not parsed here.
        ApiUtilV5.getDefaultInstance().
                getWhichWeek(data, CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        if (stringResult.getCode() == 0)
                            lgyResultCallback.onSuccess(stringResult);
                        else
                            lgyResultCallback.onFail(stringResult.getMessage());
                    }
                });
    }

    public static void getSubjectTime(String xhId, String keMuId, final LgyResultCallbackV5<Result<List<SubjectTimeBeanV522>>> lgyResultCallback) {
        // `xhId` and `keMuId` pass through untouched, in that order. The result element type
        // `SubjectTimeBeanV522` comes from the v522 package.
        ApiUtilV5.getDefaultInstance().
                getSubjectTime(xhId, keMuId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<SubjectTimeBeanV522>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<List<SubjectTimeBeanV522>> listResult) {
                        if (listResult.getCode() == 0)
                            lgyResultCallback.onSuccess(listResult);
                        else
                            lgyResultCallback.onFail(listResult.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        lgyResultCallback.onComplete();
                    }
                });

    }

    public static void getStudentIdByParentId(String parentId, final LgyResultCallbackV522<Result<String>> lgyResultCallback) {
        // Reports through `LgyResultCallbackV522` instead of `LgyResultCallbackV5`, so its caller
        // implements that other callback type. Otherwise the flow is the same: code 0 goes to
        // `onSuccess`, other codes and errors to `onFail`, and completion is forwarded.
        ApiUtilV5.getDefaultInstance().
                getStudentIdByParentId(parentId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        lgyResultCallback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.getCode() == 0)
                            lgyResultCallback.onSuccess(result);
                        else
                            lgyResultCallback.onFail(result.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        lgyResultCallback.onComplete();
                    }
                });
    }

    /**
     * 获取微课信息
     */
    public static void getMicroCourse(String subjectId, String lessonSource, int pageIndex, int pageSize, LgyResultCallbackV5<Result<PageListResult<List<MicroCourseBeanV5>>>> callback) {
        // The only list call here in which the caller sets both `pageIndex` and `pageSize`. Both
        // pass through untouched, so a `pageSize` of 0 or a negative index reaches the server as
        // given.
        ApiUtilV5.getDefaultInstance().
                getMicroCourse(subjectId, lessonSource, pageIndex, pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<PageListResult<List<MicroCourseBeanV5>>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    // `callback` is not declared `final`, but the anonymous observer can still use
                    // it because it is never reassigned. These hooks are overridden as protected
                    // rather than public; both compile, since an override may keep or widen
                    // access.
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<MicroCourseBeanV5>>> listResult) {
                        if (listResult.getCode() == 0)
                            callback.onSuccess(listResult);
                        else
                            callback.onFail(listResult.getMessage());
                    }
                });
    }

    public static void jPushMessage(String msg, int type, int pushID, LgyResultCallbackV5<Result<String>> callback) {
        // `msg`, `type` and `pushID` are sent as given, with no `CurrentUser` field added.
        ApiUtilV5.getDefaultInstance().
                jPushMessage(msg, type, pushID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        // Unlike every other method in this class, the result is forwarded without
                        // checking its code, so a non-zero code still arrives at
                        // `callback.onSuccess`. The caller must read `getCode` itself before
                        // treating the push as delivered.
                        callback.onSuccess(result);
                    }
                });
    }
}
