/*
 * Static helpers that each post a JSON body to one ApiService endpoint and forward the outcome to
 * a CommonRequestCallbackV522. A body is built either field by field with a Gson JsonObject or by
 * serializing a body bean with Gson. It is then wrapped in an okhttp RequestBody typed as UTF-8
 * JSON. Each request applies switchSchedulers, subscribes with a CommonObserver, and maps
 * onSuccess to success(result) and onError to fail(). No state is shared between calls, and the
 * callback is invoked without a null check, so every caller must pass one.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.HistoryBean;
import com.zenreren.common.bean.InsertCollectionBody;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.post.FollowTeacherBodyV5;
import com.socks.library.KLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommonRequestV522 {

    /**
     * 添加浏览记录
     *
     * @param historyBean          historyBean
     * @param commonRequestCallback commonRequestCallback
     */
    public static void addBrowseHistory(HistoryBean historyBean,
                                        final CommonRequestCallbackV522 commonRequestCallback) {
        // historyBean must be non-null, since its getters are called directly, starting with this
        // log line.
        KLog.i(historyBean.getTypeFlag());
        // The keys courseid, typeFlag, iscdn, duration and scanid are exactly the names the
        // endpoint receives, so renaming them changes the request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", historyBean.getCourseid());
        jsonObject.addProperty("typeFlag", historyBean.getTypeFlag());
        jsonObject.addProperty("iscdn", historyBean.isIscdn());
        jsonObject.addProperty("duration", historyBean.getDuration());
        jsonObject.addProperty("scanid", historyBean.getScanid());
        // The JsonObject is sent in its string form, and subscribe starts the request.
        RxHttpUtils.createApi(ApiService.class)
                .addBrowseHistory(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String error) {
                        // The error message is discarded; callers only learn that the request
                        // failed.
                        commonRequestCallback.fail();
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        // success receives the whole Result<String>, and unwrapping its data is
                        // left to the callback.
                        commonRequestCallback.success(result);
                    }
                });
    }

    /**
     * 插入收藏
     *
     */
    public static void insertCollection(CourseInfoBean itemBean, boolean isCollection,
                                        final CommonRequestCallbackV522 commonRequestCallback) {
        ApiService apiService = RxHttpUtils.createApi(ApiService.class);
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        // Copies twelve values into the body in constructor order, with isCollection as the second
        // argument and the rest read from itemBean.
        InsertCollectionBody insertCollectionBody = new InsertCollectionBody(itemBean.getCourseID(),
                isCollection, itemBean.getCourseName(), itemBean.getSubjectId(), itemBean.getSubjectName(),
                itemBean.getGradeId(), itemBean.getGradeName(), itemBean.getTeacherID(),
                itemBean.getTeacherName(), itemBean.getStartTime(), itemBean.getEndTime(), itemBean.getCourseCover());
        // Gson serializes the bean, so the JSON keys follow how InsertCollectionBody is declared.
        RequestBody reqBody = RequestBody.create(contentType, gson.toJson(insertCollectionBody));
        apiService.insertCollection(reqBody)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String error) {
                        commonRequestCallback.fail();
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // The Result<Boolean> is passed on untyped, because the callback is used
                        // as a raw type.
                        commonRequestCallback.success(result);
                    }
                });
    }

    /**
     * 关注老师
     */
    public static void followTeacher(CourseInfoBean itemBean, boolean isFollow,
                                     final CommonRequestCallbackV522 commonRequestCallback) {
        ApiService apiService = RxHttpUtils.createApi(ApiService.class);
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        // Unlike insertCollection, the follower id comes from the static CurrentUser.UserID, read
        // at the moment this method runs, rather than from itemBean.
        FollowTeacherBodyV5 followTeacherBody = new FollowTeacherBodyV5(
                itemBean.getTeacherID(), isFollow, CurrentUser.UserID, itemBean.getTeacherName(),
                itemBean.getTeacherHead(), itemBean.getSubjectId(), itemBean.getSubjectName(),
                itemBean.getGradeId(), itemBean.getGradeName());
        RequestBody reqBody = RequestBody.create(contentType, gson.toJson(followTeacherBody));
        // Response handling matches insertCollection: a Result<Boolean> goes to success, and any
        // error goes to fail.
        apiService.followTeacher(reqBody)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String error) {
                        commonRequestCallback.fail();
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        commonRequestCallback.success(result);
                    }
                });
    }

    /**
     * 大数据使用统计数据通报
     *
     * @param ResourceID
     */
    public static void bigdataResUse(String ResourceID, final CommonRequestCallbackV522 callback) {
        // Records one resource use: ResourceID as given, UseTime stamped now by
        // ToolUtil.getyyyyMMddHHmmssTime, and UserID from CurrentUser. These keys are capitalized,
        // unlike the other bodies here.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ResourceID", ResourceID);
        jsonObject.addProperty("UseTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("UserID", CurrentUser.UserID);
        // Posted to bigdata_M07_V01. The callback must be non-null, since both outcomes call it.
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M07_V01(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override

                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String error) {

                        callback.fail();
                    }

                    @Override
                    public void onSuccess(Result<String> result) {

                        callback.success(result);
                    }
                });
    }

    /**
     * 大数据系统访问数据通报
     *
     * @param visitTime
     */
    public static void bigDataSystemUse(String visitTime, final CommonRequestCallbackV522 callback) {
        // visitTime is passed through from the caller unchanged, while endvisitTime is stamped at
        // call time, so the report spans from the caller's moment to now.
        JsonObject jsonObject = new JsonObject();
        // sysId and visitModule are fixed constants sent with every report, and userId again reads
        // CurrentUser.UserID.
        jsonObject.addProperty("sysId", "D05");
        jsonObject.addProperty("visitTime", visitTime);
        jsonObject.addProperty("endvisitTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("userId", CurrentUser.UserID);
        jsonObject.addProperty("visitModule", "D05002");

        // Posted to bigdata_M37_V01 with the same observer mapping as the other helpers.
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M37_V01(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String error) {

                        callback.fail();
                    }

                    @Override
                    public void onSuccess(Result<String> result) {

                        callback.success(result);
                    }
                });
    }
}
