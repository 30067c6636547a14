/*
 * Static request helpers for comments, replies, notification messages, uploads and likes. Each one
 * gets a service from ApiUtilV522.getInstance, builds JSON bodies with Gson where needed, applies
 * Transformer.switchSchedulers and relays the BaseObserverV522 outcome to a
 * CommentDaoResultCallbackV522. Several requests choose between course identifiers based on
 * CommentDefineV522.ENV_VERSION: at 6411 or above they send the course id, and below that they
 * send the term, course number, teacher and class. Only deleteComment, getReply, insertReply and
 * deleteReply forward onComplete to the callback.
 */
package com.zenreren.themetalk.v522.http;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.themetalk.Rx.upload.Transformer;
import com.zenreren.themetalk.v522.CommentDefineV522;
import com.zenreren.themetalk.v522.UserModelV522;
import com.zenreren.themetalk.v522.bean.UploadResultV522;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentDaoV522 {
    private static final String TAG = "CommentDaoV5";

    /**
     * type 3: from env version 6411 on only the course id is sent, before that term/course/teacher/class.
     * type 1: course id and teacher id only.
     * otherwise: course id without term/course/teacher/class parameters.
     */
    public static void getCommentData(String courseId, String classroomId, String userId,
                                      String termI, String courseNo, String teacherId,
                                      String classId, int type, int pageno, CommentDaoResultCallbackV522<String> callback) {

        // With ENV_VERSION 6500, courseId is sent and the other four filters are empty strings.
        // With 6400, courseId is empty and term, course number, teacher and class are sent as
        // given.
        if (type == 3) {
            boolean newEnv = CommentDefineV522.ENV_VERSION >= 6411;
            String actualCourseID = newEnv ? courseId : "";
            String actualTermI = newEnv ? "" : termI;
            String actualCourseNo = newEnv ? "" : courseNo;
            String actualTeacherId = newEnv ? "" : teacherId;
            String actualClassId = newEnv ? "" : classId;
            // The page size is fixed at 30, so pageno alone selects the window.
            ApiUtilV522.getInstance().GetComment(actualCourseID, classroomId, userId, actualTermI,
                    actualCourseNo, actualTeacherId, actualClassId, pageno, 30)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new BaseObserverV522<String>() {
                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure(Throwable e, String message) {
                            callback.onFail(message);
                        }
                    });
        } else if (type == 1) {
            // Term, course number and class are sent as empty values, and only teacherId is passed
            // through.
            ApiUtilV522.getInstance().GetComment(courseId, classroomId, userId, "",
                    "", teacherId, "", pageno, 30)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new BaseObserverV522<String>() {
                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure(Throwable e, String message) {
                            callback.onFail(message);
                        }
                    });
        } else {
            // Passing null makes Retrofit drop these four query parameters entirely, unlike the
            // empty strings in the other branches.
            ApiUtilV522.getInstance().GetComment(courseId, classroomId, userId, null,
                    null, null, null, pageno, 30)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new BaseObserverV522<String>() {
                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure(Throwable e, String message) {
                            callback.onFail(message);
                        }
                    });
        }
    }

    /**
     * At ENV_VERSION 6411 or above, scheduleId carries the course id and courseNo is blanked, but
     * termId, classId and teacherId are still sent. Below 6411, scheduleId is empty and all four
     * are sent.
     */
    public static void inertComment(UserModelV522 userModel, String commentContent, JsonArray UpLoadInfoDTOs, CommentDaoResultCallbackV522<String> callback){
        JsonObject object = new JsonObject();
        String actualTermI = userModel.getTermId();
        String actualCourseNo = userModel.getCourseNo();
        String actualTeacherId = userModel.getTeacherId();
        String actualClassId = userModel.getClassId();
        String actualCourseID = "";
        if (CommentDefineV522.ENV_VERSION >= 6411) {
            actualCourseID = userModel.getCourseID();
            actualCourseNo = "";
        }
        object.addProperty("scheduleId", actualCourseID);
        object.addProperty("commentId","");
        object.addProperty("commentContent",commentContent);
        object.addProperty("userId", userModel.getCurUserID());
        object.addProperty("userName", userModel.getCurUserName());
        object.addProperty("photoUrl", userModel.getCurUserPhotoUrl());
        object.addProperty("termId", actualTermI);
        object.addProperty("courseNo", actualCourseNo);
        object.addProperty("classId",actualClassId);
        object.addProperty("teacherId",actualTeacherId);
        // Gson stores a null array as JSON null rather than leaving the key out.
        object.add("fileList",UpLoadInfoDTOs);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        ApiUtilV522.getInstance().InsertComment(body).compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }
                });
    }

    /**
     * Posts a notification record tied to a comment, built from the teacher, student and course
     * fields in userModel.
     */
    public static void message(UserModelV522 userModel, String commentId, CommentDaoResultCallbackV522<String> callback) {
        JsonObject object = new JsonObject();

        object.addProperty("courseId", userModel.getCourseID() );//教师授课ID
        object.addProperty("courseName", userModel.getCourseName());//课程名称
        // The course type sent is the type flag plus one, so a flag of 0 is sent as 1.
        object.addProperty("courseType", userModel.getTypeFlag() + 1);// 课程类型
        object.addProperty("messageType", "1");//消息类型

        object.addProperty("createTime",getCurrentTime() );//创建时间
        object.addProperty("teacherId",userModel.getTeacherId());//教师ID
        object.addProperty("teacherName",userModel.getTeacherName());//教师名称
        object.addProperty("studentId",userModel.getCurUserID());//学生ID
        object.addProperty("studentName", userModel.getCurUserName());//学生名称
        object.addProperty("commentId", commentId);
        object.addProperty("readType","1");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        ApiUtilV522.getInstance().message(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }
                });
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
     * result uses the device's default time zone and a 24-hour clock.
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());
    }

    /**
     * Completion is forwarded too, so a successful delete gives onSuccess followed by onComplete.
     * An error gives only onFail, because RxJava ends a stream with either onError or onComplete,
     * never both.
     */
    public static void deleteComment(String commentId, CommentDaoResultCallbackV522<String> callback){
        ApiUtilV522.getInstance().DeleteComment(commentId).compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }

    /**
     * Replies are paged 30 at a time. As in deleteComment, the callback also sees onComplete after
     * a successful stream.
     */
    public static void getReply(String commentID, String classRoomId, String userId,
                          int pageNo, CommentDaoResultCallbackV522<String> callback){

        ApiUtilV522.getInstance().GetReply(commentID, classRoomId, userId, pageNo, 30).compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });

    }

    /**
     * Course identifiers are added only for course types 3 and 1, following the same 6411 switch
     * as inertComment. Unlike inertComment, the new-environment branch here blanks all four of
     * term, course number, teacher and class.
     */
    public static void insertReply(UserModelV522 userModel, String commentID, String bePraiseId, String replyeUserId,
                                   String beReplyeUserName, String orderNo, String content, CommentDaoResultCallbackV522<String> callback){

        JsonObject object = new JsonObject();

        object.addProperty("commentId", commentID);//对应评论的ID
        object.addProperty("replyId", "");
        object.addProperty("replyContent", content);//内容
        object.addProperty("userId", userModel.getCurUserID() );//谁回复
        object.addProperty("userName", userModel.getCurUserName() );//名字
        // bePraiseId fills berepliedId and replyeUserId fills beRepliedUserId, so argument order
        // matters when calling.
        object.addProperty("berepliedId", bePraiseId);//被回复人的id
        object.addProperty("beRepliedUserId", replyeUserId);
        object.addProperty("beRepliedUserName", beReplyeUserName);
        object.addProperty("photoUrl", userModel.getCurUserPhotoUrl() );

        object.addProperty("orderNo", orderNo);  //排序
        if (userModel.getCourseType() == 3 || userModel.getCourseType() == 1) {
            String actualTermI = userModel.getTermId();
            String actualCourseNo = userModel.getCourseNo();
            String actualTeacherId = userModel.getTeacherId();
            String actualClassId = userModel.getClassId();
            String actualCourseID = "";
            if (CommentDefineV522.ENV_VERSION >= 6411) {
                actualCourseID = userModel.getCourseID();
                actualTermI = "";
                actualCourseNo = "";
                actualTeacherId = "";
                actualClassId = "";
            }
            object.addProperty("courseNo", actualCourseNo);
            object.addProperty("termId", actualTermI );
            object.addProperty("classId",actualClassId);
            object.addProperty("teacherId",actualTeacherId);
            object.addProperty("scheduleId", actualCourseID);
        } else {
            object.addProperty("scheduleId", userModel.getCourseID());
        }

        String body = object.toString();
        // The full JSON payload, including user names and photo URL, is written to the log.
        Log.i(TAG, "InsertCommentData: " + body);

        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        ApiUtilV522.getInstance().InsertReply(body1)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }

    public static void deleteReply(String replyId, CommentDaoResultCallbackV522<String> callback){
        ApiUtilV522.getInstance().DeleteReply(replyId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }

    /**
     * A missing file is reported through onFail synchronously and no request is made.
     */
    public static void upload(int fileType, String path, CommentDaoResultCallbackV522<UploadResultV522> callback){
        File file = new File(path);
        if (!file.exists()) {
            callback.onFail("文件不存在");
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The integer file type is turned into a string for the resourceType query parameter.
        ApiUtilV522.getInstance().upload("" + fileType, map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<UploadResultV522>() {
                    @Override
                    public void onSuccess(UploadResultV522 result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }
                });
    }

    public static void recommend(String idType, boolean isRecommend, String id, String userId,
                           CommentDaoResultCallbackV522<Boolean> callback){
        // True maps to 1 and false maps to 2.
        int type = isRecommend ? 1 : 2;
        ApiUtilV522.getInstance().recommend("1", type, id, userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserverV522<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        callback.onFail(message);
                    }
                });
    }
}
