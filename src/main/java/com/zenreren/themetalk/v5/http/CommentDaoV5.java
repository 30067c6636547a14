/*
 * Wraps the comment, reply, message, server-info, upload and recommend endpoints in static helpers
 * that return at once and report later through a CommentDaoResultCallback. Each helper gets the
 * service from ApiUtil.getInstance(), so it targets the shared base URL, applies
 * Transformer.switchSchedulers, and subscribes a BaseObserverV5 that forwards the data to
 * onSuccess or the failure message to onFail. The write operations build their JSON bodies with
 * Gson from a UserModelV5 and the caller's arguments. Only deleteComment, getReply, insertReply
 * and deleteReply also forward onComplete, which follows onSuccess or an errCode failure but never
 * a transport error.
 */
package com.zenreren.themetalk.v5.http;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.themetalk.Rx.upload.Transformer;
import com.zenreren.themetalk.v5.UserModelV5;
import com.zenreren.themetalk.v5.bean.GetServerInfoResult;
import com.zenreren.themetalk.v5.bean.UploadResultV5;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentDaoV5 {

    /**
     * Log tag, used by the payload log in insertReply.
     */
    private static final String TAG = "CommentDaoV5";

    /*
     *
     courseid:课程编号
     classroomId:教室编号
     userId:用户编号
     currentPage:当前页码
     pageSize:每页数据条数
     * */
    public static void getCommentData(String courseid, String classroomId, String userId, int currentPage, CommentDaoResultCallback<String> commentDaoResultCallback) {
        // The page size is fixed at 30, so callers choose only currentPage, which is passed
        // through unchanged.
        ApiUtil.getInstance().GetComment(courseid,classroomId,userId,currentPage,30)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // Only the message reaches the callback; the Throwable, including the
                        // errCode text, is dropped. Every helper below does the same.
                        commentDaoResultCallback.onFail(msg);
                    }
                });
    }



    /*
     * 课程编号	courseId	string
     * 课程名称	courseName	string
     * 评论编号	commentId	string
     * 评论内容	commentContent	string
     * 发布人编号	userId	string
     * 发布人姓名	userName	string
     * 学生班级编号	classId	string
     * 学生班级名称	className	string
     * 教室老师编号	teacherId	string
     * 教室老师名称	teacherName	string
     * 教室编号	classroomId	string
     * */
    public static void inertComment(UserModelV5 iVideo2Model, String commentContent, JsonArray fileList, CommentDaoResultCallback<String> commentDaoResultCallback) {
        // courseName, commentId, teacherId and teacherName are sent as empty strings rather than
        // left out, so every key is present. photoUrl, TypeFlag and fileList are also sent,
        // although the list above does not name them.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseId", iVideo2Model.getCourseID());
        jsonObject.addProperty("courseName", "");
        jsonObject.addProperty("commentId", "");
        jsonObject.addProperty("commentContent", commentContent);
        jsonObject.addProperty("userId", iVideo2Model.getCurUserID());
        jsonObject.addProperty("userName", iVideo2Model.getCurUserName());
        jsonObject.addProperty("photoUrl", iVideo2Model.getCurUserPhotoUrl());
        jsonObject.addProperty("classId", iVideo2Model.getClassId());
        jsonObject.addProperty("className", iVideo2Model.getClassName());
        jsonObject.addProperty("teacherId", "");
        jsonObject.addProperty("teacherName", "");
        jsonObject.addProperty("classroomId", iVideo2Model.getClassroomId());
        jsonObject.addProperty("TypeFlag",iVideo2Model.getTypeFlag());
        // Gson stores a null fileList as JSON null, so the fileList key is still sent.
        jsonObject.add("fileList", fileList);

        // The body is serialized once, with a UTF-8 JSON media type; the interface's headers
        // repeat the JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        ApiUtil.getInstance().InsertComment(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);
                    }
                });
    }

    /**
     * Builds a notification payload for the message endpoint from the user model and the given
     * text. messageType and readType are fixed string values of "1", and createTime is the
     * device's local time from getCurrentTime.
     */
    public static void message(UserModelV5 iVideo2Model, String replyContext, CommentDaoResultCallback<String> commentDaoResultCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseId", iVideo2Model.getCourseID());
        jsonObject.addProperty("courseName", iVideo2Model.getCourseName());
        // courseType is whatever getTypeFlag() + 1 evaluates to for the model's return type, while
        // inertComment sends TypeFlag unchanged.
        jsonObject.addProperty("courseType", iVideo2Model.getTypeFlag()+1);
        jsonObject.addProperty("messageType", "1");
        jsonObject.addProperty("createTime", getCurrentTime());
        jsonObject.addProperty("teacherId", iVideo2Model.getTeacherId());
        jsonObject.addProperty("teacherName", iVideo2Model.getTeacherName());
        jsonObject.addProperty("studentId", iVideo2Model.getCurUserID());
        jsonObject.addProperty("studentName", iVideo2Model.getCurUserName());
        jsonObject.addProperty("commentId", replyContext);
        jsonObject.addProperty("readType", "1");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        ApiUtil.getInstance().message(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);

                    }

                });
    }

    /**
     * A new SimpleDateFormat is made on each call because the class keeps mutable state while it
     * formats, so a shared instance could mix results across threads. The output uses the default
     * time zone, a 24-hour clock and zero-padded fields.
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }


    //删除评论
    public static void deleteComment(String commentId, CommentDaoResultCallback<String> commentDaoResultCallback) {
        // Also forwards onComplete, so a caller can end a loading state after success or a
        // server-side refusal. A network error ends with onFail only, so the caller should not
        // wait for onComplete in that case.
        ApiUtil.getInstance().DeleteComment(commentId)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);

                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        commentDaoResultCallback.onComplete();
                    }

                });
    }

    /*
     * 评论id	commentId	string
     * 教室编号	classroomId	string
     * 用户编号	userId	string
     * 当前页码	currentPage	string
     * 回复条数	pageSize	string
     * */
    public static void getReply(String commentId, String classroomId, String userId, int currentPage, CommentDaoResultCallback<String> commentDaoResultCallback) {
        // Replies to one commentId are paged the same way as comments, at a fixed 30 per page.
        ApiUtil.getInstance().GetReply(commentId, classroomId, userId, currentPage, 30)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        commentDaoResultCallback.onComplete();
                    }
                });
    }


    /**
     * Builds the reply payload. replyId is left empty, and berepliedId, beRepliedUserId,
     * beRepliedUserName and orderNo are copied unchanged from the arguments, so the caller decides
     * which comment or reply is being answered.
     */
    public static void insertReply(UserModelV5 userModel, String commentId, String berepliedId,
                                   String beRepliedUserId, String beRepliedUserName, String orderNo, String replyContent,
                                   CommentDaoResultCallback<String> commentDaoResultCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseId", userModel.getCourseID());
        jsonObject.addProperty("commentId", commentId);
        jsonObject.addProperty("replyId", "");
        jsonObject.addProperty("replyContent", replyContent);
        jsonObject.addProperty("userId", userModel.getCurUserID());
        jsonObject.addProperty("userName", userModel.getCurUserName());
        jsonObject.addProperty("berepliedId", berepliedId);
        jsonObject.addProperty("beRepliedUserId", beRepliedUserId);
        jsonObject.addProperty("beRepliedUserName", beRepliedUserName);
        jsonObject.addProperty("orderNo", orderNo);
        jsonObject.addProperty("photoUrl", userModel.getCurUserPhotoUrl());
        jsonObject.addProperty("classroomId", userModel.getClassroomId());
        String data = jsonObject.toString();
        // Logs the complete JSON, including user names and ids, at info level before it is sent.
        Log.i(TAG, "InsertCommentData: "+data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                data);

        ApiUtil.getInstance().InsertReply(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        commentDaoResultCallback.onComplete();
                    }
                });
    }

    //删除回复
    public static void deleteReply(String replyId, CommentDaoResultCallback<String> commentDaoResultCallback) {
        ApiUtil.getInstance().DeleteReply(replyId)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new BaseObserverV5<String>() {
                    @Override
                    public void onSuccess(String o) {
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);

                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        commentDaoResultCallback.onComplete();
                    }

                });
    }

    /*
     * 获取教室的录播服务器信息，没有数据时回调失败
     * 教室编号	classroomId	string
     * */
    public static void getServerInfo(String classroomId, CommentDaoResultCallback<GetServerInfoResult> commentDaoResultCallback) {
        // Unlike the other helpers, a successful Result with null data becomes onFail with a fixed
        // message, so onSuccess here always receives a non-null server description.
        ApiUtil.getInstance().getServerInfo(classroomId)
                .compose(Transformer.<Result<GetServerInfoResult>>switchSchedulers())
                .subscribe(new BaseObserverV5<GetServerInfoResult>() {
                    @Override
                    public void onSuccess(GetServerInfoResult o) {
                        if (o != null) commentDaoResultCallback.onSuccess(o);
                        else commentDaoResultCallback.onFail("该教室没有录播服务器");
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);
                    }
                });
    }

    /**
     * 上传本地文件，文件不存在时直接回调失败
     *
     * @param resourceType 资源类型
     */
    public static void upload(int resourceType, String videoUrl, CommentDaoResultCallback<UploadResultV5> callback) {

        // The existence check runs on the calling thread. If the file is missing it fails through
        // the callback with no request, so onFail can fire before upload returns.
        File file = new File(videoUrl);
        if (!file.exists()) {
            callback.onFail("文件不存在");
            return;
        }
        Map<String, RequestBody> file1 = new HashMap<>();
        file1.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"),
                file));
        // The int resourceType is sent as decimal text; for example, 3 becomes "3".
        ApiUtil.getInstance()
                .upload(resourceType + "", file1)
                .compose(Transformer.<Result<UploadResultV5>>switchSchedulers())
                .subscribe(new BaseObserverV5<UploadResultV5>() {
                    @Override
                    public void onSuccess(UploadResultV5 o) {
                        callback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        callback.onFail(msg);
                    }
                });
    }

    public static void recommend(String courseId, boolean b, String replyId, String userId, CommentDaoResultCallback<Boolean> commentDaoResultCallback) {
        // true maps to type 1 (recommend) and false maps to type 2 (cancel recommendation), the
        // codes documented on the interface method.
        int type = b ? 1 : 2;
        ApiUtil.getInstance().recommend(courseId, type, replyId, userId)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new BaseObserverV5<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        // The Boolean is passed through unchanged and is not unboxed here, so a
                        // null value reaches the callback as null.
                        commentDaoResultCallback.onSuccess(o);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        commentDaoResultCallback.onFail(msg);

                    }
                });
    }
}
