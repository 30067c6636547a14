/*
 * Each static method builds a JSON request body, posts it through an ApiService proxy created by
 * RxHttpUtils, and reports back only through the given CommonRequestCallback. fail() is called on
 * error, and success() receives the whole Result wrapper otherwise. Bodies are either hand-built
 * Gson JsonObjects or Gson-serialized body objects, and all five are sent as UTF-8 JSON. No state
 * is kept between calls, but the two usage reports read the static CurrentUser.UserID, so it must
 * be set before they run. Every method returns at once and the callback fires later.
 */
package com.zenreren.wlzd.bodplay.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.FollowTeacherBody;
import com.zenreren.common.bean.HistoryBean;
import com.zenreren.common.bean.InsertCollectionBody;
import com.zenreren.common.util.ToolUtil;
import com.socks.library.KLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 此类主要为课程模式浏览记录、加入收藏、关注教师、使用统计等请求
 */
public class CommonRequest {
    /**
     * Sends a browse record with five keys copied from historyBean. An example body is
     * {"courseid":…, "typeFlag":…, "iscdn":true, "duration":…, "scanid":…}. The server reads these
     * exact key spellings, so renaming one changes what it receives.
     */
    public static void addBrowseHistory(HistoryBean historyBean, final CommonRequestCallback dataResultCallback) {
        KLog.i(historyBean.getTypeFlag());
        JsonObject obj = new JsonObject();
        obj.addProperty("courseid", historyBean.getCourseid());
        obj.addProperty("typeFlag", historyBean.getTypeFlag());
        obj.addProperty("iscdn", historyBean.isIscdn());
        obj.addProperty("duration", historyBean.getDuration());
        obj.addProperty("scanid", historyBean.getScanid());
        String jsonStr = obj.toString();
        // The declared media type has to match the JSON string, because the body is sent as raw
        // bytes and not form-encoded.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RxHttpUtils.createApi(ApiService.class)
                .addBrowseHistory(requestBody)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        dataResultCallback.fail();
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        dataResultCallback.success(result);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Adds the course to, or removes it from, collections depending on insert. The boolean travels
     * inside the body next to the course fields rather than selecting a different endpoint. Eleven
     * course fields are copied from courseInfoBean into InsertCollectionBody in the order its
     * constructor expects.
     */
    public static void insertCollection(CourseInfoBean courseInfoBean, boolean insert, final CommonRequestCallback commonRequestCallback) {
        InsertCollectionBody insertCollectionBody = new InsertCollectionBody(courseInfoBean.getCourseID(), insert, courseInfoBean.getCourseName(),
                courseInfoBean.getSubjectId(), courseInfoBean.getSubjectName(),
                courseInfoBean.getGradeId(), courseInfoBean.getGradeName(),
                courseInfoBean.getTeacherID(), courseInfoBean.getTeacherName(),
                courseInfoBean.getStartTime(), courseInfoBean.getEndTime(),
                courseInfoBean.getCourseCover());

        // Gson takes the JSON keys from InsertCollectionBody's field names or annotations, not
        // from this code, so that class decides the wire format.
        String jsonStr = new Gson().toJson(insertCollectionBody);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RxHttpUtils.createApi(ApiService.class)
                .insertCollection(requestBody)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        commonRequestCallback.fail();
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> result) {
                        // The success callback gets the raw Result<Boolean>, and the callback
                        // interface is used without a type argument. The compiler therefore does
                        // not check what T the caller expects.
                        commonRequestCallback.success(result);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * Follows or unfollows the course's teacher according to follow. Teacher, subject and grade
     * details are copied from the same course bean, so a bean with no teacher fields yields a body
     * with empty teacher data.
     */
    public static void followTeacher(CourseInfoBean courseInfoBean, boolean follow, final CommonRequestCallback commonRequestCallback) {

        FollowTeacherBody followTeacherBody = new FollowTeacherBody(
                courseInfoBean.getTeacherID(),
                follow,
                courseInfoBean.getTeacherName(),
                courseInfoBean.getTeacherHead(),
                courseInfoBean.getSubjectId(),
                courseInfoBean.getSubjectName(),
                courseInfoBean.getGradeId(),
                courseInfoBean.getGradeName()
        );

        String jsonStr = new Gson().toJson(followTeacherBody);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RxHttpUtils.createApi(ApiService.class)
                .followTeacher(requestBody)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        commonRequestCallback.fail();
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> result) {
                        commonRequestCallback.success(result);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Reports use of one resource with keys ResourceID, UseTime and UserID. The capitalised keys
     * differ from the camel-case keys used in bigDataSystemUse and must stay as written.
     */
    public static void bigdataResUse(String resourceID, final CommonRequestCallback commonRequestCallback) {
        JsonObject obj = new JsonObject();
        obj.addProperty("ResourceID", resourceID);
        // The timestamp is taken when this method runs, not when the request reaches the server.
        String useTime = ToolUtil.getyyyyMMddHHmmssTime();
        obj.addProperty("UseTime", useTime);
        obj.addProperty("UserID",CurrentUser.UserID);
        String jsonStr = obj.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M07_V01(requestBody)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        commonRequestCallback.fail();
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        commonRequestCallback.success(result);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });

    }

    /**
     * Reports a system visit that spans from the caller-supplied visitTime to endvisitTime, which
     * is stamped here when the method runs. The caller therefore has to keep the start time and
     * pass it in at the end.
     */
    public static void bigDataSystemUse(String visitTime,final CommonRequestCallback commonRequestCallback){
        JsonObject obj = new JsonObject();
        // Fixed identifiers sent unchanged with every call; this one and visitModule below are not
        // derived from any input.
        obj.addProperty("sysId", "D05");
        obj.addProperty("visitTime", visitTime);
        String endvisitTime = ToolUtil.getyyyyMMddHHmmssTime();
        obj.addProperty("endvisitTime", endvisitTime);
        obj.addProperty("userId", CurrentUser.UserID);
        obj.addProperty("visitModule", "D05002");
        String jsonStr = obj.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M37_V01(requestBody)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMessage) {
                        commonRequestCallback.fail();
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        commonRequestCallback.success(result);
                    }

                    // Like the other requests here, this keeps CommonObserver's toast hidden so
                    // the report fails silently except through the callback.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
