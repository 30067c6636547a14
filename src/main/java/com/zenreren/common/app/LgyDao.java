/*
 * Wraps selected ApiService calls in static, callback-style helpers, so screens can fetch schedule
 * hours, schedule entries, week info and server time, or upload a file, without handling RxJava.
 * Each helper picks an ApiService instance, sends the request and applies
 * Transformer.switchSchedulers. It then turns the reply into callback.onSuccess or
 * callback.onFail. The three schedule helpers read CurrentUser, call the school URL, and accept a
 * reply only when its statusCode is 200 and its errCode is 0. getSystemTime and upload use the
 * default instance instead.
 */
package com.zenreren.common.app;

import com.allen.library.bean.BaseData;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.bean.UploadResultBean;
import com.zenreren.common.bean.scheduletable.ClassHourBean;
import com.zenreren.common.bean.scheduletable.ScheduleClassBean;
import com.zenreren.common.bean.scheduletable.WeekTimeBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Has no fields; every helper re-reads CurrentUser when called, so results follow whoever is
 * logged in at that moment.
 */
public class LgyDao {

    /**
     * Fetches class hours for the current school. The courseClassID query is sent as an empty
     * string, so no single course class is named. On success the callback gets the list from
     * getData(); otherwise it gets the envelope's message.
     */
    public static void getScheduleHours(LgyResultCallbackV5<List<ClassHourBean>> callback) {
        // The same app id literal is repeated in getScheduleInfo and getWeekInfo, and the access
        // token is derived from it. Changing one copy alone makes those calls send a different
        // appid and token pair.
        String appid = "D05";
        String appidMd5 = MD5Util.getMD5(appid);
        // the access token is the reversed MD5 of the app id
        String secretKey = new StringBuilder(appidMd5).reverse().toString();
        String schoolID = CurrentUser.SchoolID;
        ApiUtl.getSchoolUrlInstance().getScheduleHours(appid, secretKey, schoolID, "")
                .compose(Transformer.<ResultBasePlatform<List<ClassHourBean>> >switchSchedulers())
                .subscribe(new CommonObserver<ResultBasePlatform<List<ClassHourBean>>>(){
                    // Transport and decoding failures arrive here as a message. Envelope-level
                    // failures are handled separately in onSuccess, so onFail can be reached from
                    // either place.
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    protected void onSuccess(ResultBasePlatform<List<ClassHourBean>> resultBase) {
                        // Both tests must pass. For example, a statusCode of 200 with errCode 1
                        // still goes to onFail with getMsg().
                        if (resultBase.getStatusCode() == 200 && resultBase.getErrCode() == 0) {
                            callback.onSuccess(resultBase.getData());
                        } else {
                            callback.onFail(resultBase.getMsg());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * Fetches schedule entries for a date range. It packs five comma-separated values into param
     * and names the server-side method through the fixed methodValue.
     */
    public static void getScheduleInfo(String startTime, String endTime,LgyResultCallbackV5<List<ScheduleClassBean>> callback) {
        String userID = CurrentUser.UserID;
        // For UserType 3 the logged-in user's ID is replaced by ConstDefine.STUDENT_ID, so the
        // schedule is queried under that ID. UserType itself is still sent unchanged as the first
        // field.
        if (CurrentUser.UserType == 3) {
            userID = ConstDefine.STUDENT_ID;
        }
        String appid = "D05";
        String appidMd5 = MD5Util.getMD5(appid);
        String secretKey = new StringBuilder(appidMd5).reverse().toString();
        String methodValue = "getschedulebyuseranddate";
        String schoolID = CurrentUser.SchoolID;
        // Field order is type, user, start, end, school. For example, UserType 2, userID u1, start
        // s, end e and school k give "2,u1,s,e,k". A value that contains a comma would shift every
        // later field.
        String param = String.format("%d,%s,%s,%s,%s",CurrentUser.UserType,userID,startTime,endTime,schoolID);

        ApiUtl.getSchoolUrlInstance().getScheduleInfo(appid, secretKey, methodValue,param)
                .compose(Transformer.<ResultBasePlatform<List<ScheduleClassBean>> >switchSchedulers())
                .subscribe(new CommonObserver<ResultBasePlatform<List<ScheduleClassBean>>>(){
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    protected void onSuccess(ResultBasePlatform<List<ScheduleClassBean>> resultBase) {
                        // Same acceptance rule as getScheduleHours: only statusCode 200 together
                        // with errCode 0 reaches onSuccess.
                        if (resultBase.getStatusCode() == 200 && resultBase.getErrCode() == 0) {
                            callback.onSuccess(resultBase.getData());
                        } else {
                            callback.onFail(resultBase.getMsg());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }



    /**
     * Sends weekNO as an int query value. The single WeekTimeBean in the reply goes to onSuccess
     * under the same 200 and 0 check used by the schedule helpers.
     */
    public static void getWeekInfo(int weekNO, LgyResultCallbackV5<WeekTimeBean> callback) {
        String appid = "D05";
        String appidMd5 = MD5Util.getMD5(appid);
        String secretKey = new StringBuilder(appidMd5).reverse().toString();
        String schoolID = CurrentUser.SchoolID;
        ApiUtl.getSchoolUrlInstance().getWeekInfo(appid, secretKey, schoolID,weekNO)
                .compose(Transformer.<ResultBasePlatform<WeekTimeBean> >switchSchedulers())
                .subscribe(new CommonObserver<ResultBasePlatform<WeekTimeBean>>(){
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    protected void onSuccess(ResultBasePlatform<WeekTimeBean> resultBase) {
                        if (resultBase.getStatusCode() == 200 && resultBase.getErrCode() == 0) {
                            callback.onSuccess(resultBase.getData());
                        } else {
                            callback.onFail(resultBase.getMsg());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Unlike the schedule helpers, this hands the whole BaseData envelope to onSuccess without
     * inspecting it, so the caller must check its status itself.
     */
    public static void getSystemTime(LgyResultCallbackV5<BaseData<String> > callback) {
        ApiUtl.getDefaultInstance().getSystemTime("1")
                .compose(Transformer.<BaseData<String> >switchSchedulers())
                .subscribe(new CommonObserver<BaseData<String>>(){
                    @Override
                    public void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseData<String> stringBaseData) {
                        callback.onSuccess(stringBaseData);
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
     * Uploads one local file as a multipart part, with room id, room name, date and kind as query
     * values. A Result code of 0 counts as success.
     */
    public static void upload(String roomId, String roomName, String date, String path,String kind,CommentDaoResultCallback<Result<UploadResultBean>> callback) {
        File file = new File(path);
        // A missing path fails at once through onFail with the file-missing message, and no
        // request is made.
        if (!file.exists()) {
            callback.onFail("文件不存在");
            return;
        }
        Map<String, RequestBody> files = new HashMap<>();
        // The body gets a generic binary media type whatever the file's real type is. OkHttp reads
        // the file when the request is written, not at this point.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // the part name carries the file name for the multipart header
        files.put("file\"; filename=\"" + file.getName(), fileBody);
        ApiUtl.getDefaultInstance().upload(roomId, roomName, date, kind, files)
                .compose(Transformer.<Result<UploadResultBean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<UploadResultBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(Result<UploadResultBean> result) {
                        // Only code 0 counts as success. Any other code reports getMessage(), and
                        // the full Result is passed on only on success.
                        if (result.getCode() == 0){
                            callback.onSuccess(result);
                        }else {
                            callback.onFail(result.getMessage());
                        }
                    }

                    // Only the base completion runs here; unlike the other helpers, this one does
                    // not pass onComplete on to its callback.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
