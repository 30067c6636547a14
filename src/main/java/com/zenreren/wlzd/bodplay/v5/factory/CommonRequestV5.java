/*
 * Static helpers that report course activity to ApiService endpoints through RxHttpUtils: browse
 * history, adding or removing a favourite, following a teacher, and two big-data usage records.
 * Each one builds a JSON request body, either by hand with Gson's JsonObject or by letting Gson
 * serialise a body class, applies the library's scheduler transformer and subscribes with a
 * CommonObserver whose toast is turned off. Outcomes reach a raw CommonRequestCallbackV5: success
 * gets the whole Result wrapper and onError calls fail, dropping the message. followTeacher and
 * both big-data reports read the static CurrentUser.UserID at call time.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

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

/**
 * Holds no state and every method returns void, so results can only arrive through the callback,
 * which each method calls directly and which must therefore be non-null.
 */
public class CommonRequestV5 {


    /***
     *  添加到历史记录
     */
    public static void addBrowseHistory(HistoryBean bean, CommonRequestCallbackV5 callback) {
        // bean must be non-null because its getters feed both this log call and the body.
        KLog.i(bean.getTypeFlag());
        // Any getter that returns null is written by Gson as a JSON null rather than omitted.
        JsonObject json = new JsonObject();
        json.addProperty("courseid", bean.getCourseid());//课程ID
        json.addProperty("typeFlag", bean.getTypeFlag());
        json.addProperty("iscdn", bean.isIscdn());//Cdn接口
        json.addProperty("duration", bean.getDuration());
        json.addProperty("scanid", bean.getScanid());//浏览标识

        // OkHttp encodes the string with the charset named in this media type, here UTF-8; the
        // same literal is used by every request in this class.
        RxHttpUtils.createApi(ApiService.class)
                .addBrowseHistory(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String message) {
                        callback.fail();
                    }

                    @Override
                    public void onSuccess(Result<String> response) {
                        // Passed raw, so callers cast the payload themselves; nothing in the
                        // Result is inspected here.
                        callback.success(response);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }


    /**
     * 收藏
     * <p/>
     * 增加或取消收藏
     *
     * @param bean                     课程详情
     * @param isCollect                是否收藏
     * @param commonRequestCallbackV51 回调
     */
    public static void insertCollection(CourseInfoBean bean, boolean isCollect, CommonRequestCallbackV5 commonRequestCallbackV51) {
        // Twelve values are passed to InsertCollectionBody by position, isCollect second, so the
        // order must follow its constructor; Gson then turns the object's fields into the JSON
        // keys.
        InsertCollectionBody body = new InsertCollectionBody(bean.getCourseID(), isCollect, bean.getCourseName(), bean.getSubjectId(),
                bean.getSubjectName(), bean.getGradeId(), bean.getGradeName(), bean.getTeacherID(), bean.getTeacherName(), bean.getStartTime(), bean.getEndTime(), bean.getCourseCover());
        ApiService apiService = RxHttpUtils.createApi(ApiService.class);
        apiService.insertCollection(
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String message) {
                        commonRequestCallbackV51.fail();
                    }

                    @Override
                    public void onSuccess(Result<Boolean> response) {

                        // success only means a response arrived; the Boolean inside the Result is
                        // left for the caller to read.
                        commonRequestCallbackV51.success(response);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 关注老师、取消关注老师
     */
    public static void followTeacher(CourseInfoBean bean, boolean isFollow, CommonRequestCallbackV5 commonRequestCallbackV51) {
        // The body mixes teacher, subject and grade fields from the bean with isFollow and the
        // current CurrentUser.UserID, passed by position to FollowTeacherBodyV5 and serialised by
        // Gson.
        RxHttpUtils.createApi(ApiService.class)
                .followTeacher(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(new FollowTeacherBodyV5(bean.getTeacherID(), isFollow,
                                CurrentUser.UserID, bean.getTeacherName(), bean.getTeacherHead(), bean.getSubjectId(),
                                bean.getSubjectName(), bean.getGradeId(), bean.getGradeName()))
                ))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    public void onError(String message) {
                        commonRequestCallbackV51.fail();
                    }

                    @Override
                    public void onSuccess(Result<Boolean> response) {
                        commonRequestCallbackV51.success(response);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 大数据上报资源使用情况
     */
    public static void bigdataResUse(String resourceId, CommonRequestCallbackV5 callback) {
        JsonObject json = new JsonObject();
        json.addProperty("ResourceID", resourceId);//被使用的资源（课程）的id
        // Stamped from the device clock when the body is built, so it records call time rather
        // than when the server receives it.
        json.addProperty("UseTime", ToolUtil.getyyyyMMddHHmmssTime());//使用时间
        json.addProperty("UserID", CurrentUser.UserID);//用户ID
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M07_V01(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String message) {
                        callback.fail();
                    }

                    @Override
                    public void onSuccess(Result<String> response) {
                        callback.success(response);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Records one visit span: visitTime is sent exactly as the caller gives it, while endvisitTime
     * is taken from the clock here, so the call belongs at the end of the visit.
     */
    public static void bigDataSystemUse(String visitTime,
                                        CommonRequestCallbackV5 callback) {
        JsonObject json = new JsonObject();
        // The system and module identifiers are fixed literals, so every call reports under the
        // same pair.
        json.addProperty("sysId", "D05");//需要采集的系统的唯一标识 Id 号
        json.addProperty("visitTime", visitTime);//课程访问时间
        json.addProperty("endvisitTime", ToolUtil.getyyyyMMddHHmmssTime());//课程结束访问时间
        json.addProperty("userId", CurrentUser.UserID);//用户的身份唯一标识 Id
        json.addProperty("visitModule", "D05002");//软件的模块功能 Id 号
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M37_V01(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onError(String message) {
                        callback.fail();
                    }

                    @Override
                    public void onSuccess(Result<String> response) {
                        callback.success(response);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }
}
