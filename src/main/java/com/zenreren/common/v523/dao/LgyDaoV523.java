/*
 * Wraps each backend call in a static method that takes a result callback. Each method picks one
 * of the ApiUtilV523 service instances, builds the request, applies the library's scheduler switch
 * and subscribes an anonymous observer that relays the outcome to the callback. The methods share
 * no state of their own. Each depends only on its arguments and, in a few cases, on static values
 * such as CurrentUser.UserID or ConstDefine.D07BaseUrl. Most observers report success, failure and
 * completion to the callback as separate calls, so a caller should treat onComplete as the end of
 * a request, not as proof of success.
 */
package com.zenreren.common.v523.dao;

import android.text.TextUtils;

import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.common.v523.bean.ClassRoomBeanV523;
import com.zenreren.common.v523.bean.CourseBeanV523;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.v523.bean.HomeworkItemV523;
import com.zenreren.common.v523.bean.PageListResultHeadMasterV523;
import com.zenreren.common.v523.bean.PracticalLiveStatusMqtt;
import com.zenreren.common.v523.bean.ResultListYupingtai;
import com.zenreren.common.v523.bean.ResultYuPingTai;
import com.zenreren.common.v523.bean.RoomBeanV523;
import com.zenreren.common.v523.bean.StudentTaskItemV523;
import com.zenreren.common.v523.bean.TaskDetailBeanV523;
import com.zenreren.common.v523.bean.UserResultBeanV523;
import com.socks.library.KLog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * No instance is needed: every member is a static method, and the methods may be called in any
 * order because none relies on another having run first.
 */
public class LgyDaoV523 {
    /**
     * Takes nothing but the callback and goes through the develop instance. Most methods below use
     * the default instance instead.
     */
    public static void getCourseListBySchool(final LgyResultCallbackV522<Result<List<CourseBeanV523>>> callback) {
        // Chain shared by every method below: build the request on an ApiUtilV523 instance, apply
        // Transformer.switchSchedulers, then subscribe one anonymous observer that relays the
        // result to the callback.
        ApiUtilV523.getDevelopInstance().getCourseListBySchool()
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<List<CourseBeanV523>>>() {
                    @Override
                    public void onError(String msg) {
                        // On failure only the message string reaches the callback; no result
                        // object is passed.
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBeanV523>> result) {
                        // The whole Result wrapper is forwarded unchanged. This method checks no
                        // code inside it, so the caller has to inspect it.
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onComplete() {
                        // This runs only when the stream ends normally, and the observer's own
                        // completion handling runs before the callback is told.
                        super.onComplete();
                        callback.onComplete();
                    }

                    @Override
                    public boolean isHideToast() {
                        // Returning true asks the library observer not to show its own toast,
                        // which leaves any on-screen error to the callback.
                        return true;
                    }
                });
    }


    /**
     *直播作息-管理员端列表
     * @param schoolId 学校ID
     * @param pageIndex 页码
     * @param pageSize 页大小
     * @param type 类型 0 管理员端所有列表本节课，今日，未开始 1 直播作息 2 管理员新课表
     * @param course 课名
     * @param teacherName 教师名称
     * @param className 班级名称
     * @param state 0  全部， 1本节课， 2今日， 3未开始，4 已结束
     * @param callback
     */
    public static void getLiveAdmin( String schoolId,  int pageIndex,  int pageSize,   int type,    String course,
                                     String teacherName,  String className,int state,  final LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> callback) {
        // Passes every argument through, in declared order, to the default instance, and relays
        // the outcome the same way as getCourseListBySchool.
        ApiUtilV523.getDefaultInstance().getLiveAdmin(schoolId,pageIndex,pageSize,type,course,
                teacherName,className,state)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        callback.onSuccess(result);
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
     * 直播作息-教师端
     * @param schoolId 学班ID
     * @param pageIndex 页码
     * @param pageSize 页大小
     * @param status  0  全部， 1本节课 2今日， 3未开始
     * @param search  学科如“语文”
     * @param flag true false 0 公开 1私有
     * @param keyword 课名
     * @param callback
     */
    public static void getLiveTeacher( String schoolId,  String teacherId, int pageIndex, int pageSize,    int status,
                                       String search,    int flag,    String keyword, final LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> callback) {
        // Only schoolId, teacherId, pageSize, status and keyword come from the caller. The page is
        // sent as 1, the sort field as "new" and the flag as 0, and two empty strings are
        // appended, so the values of pageIndex, search and flag do not change the request.
        ApiUtilV523.getDefaultInstance().getLiveTeacher(schoolId,teacherId,1,pageSize,status,"new",
                0,keyword,"","")
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        callback.onSuccess(result);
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
     * 直播课表教师端列表
     * @param schoolId  学校ID
     * @param pageIndex  页码
     * @param pageSize 页大小
     * @param flag  0 公开 1私有
     * @param search 根据哪个字段排序  如“new”
     * @param teacherId 教师ID
     * @param callback
     */
    public static void getCourseResTeacher( String schoolId,  int pageIndex,  int pageSize,    int flag,
                                            String search,  String teacherId, final LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> callback) {
        // The page is sent as 1 and the sort field as "new", whatever pageIndex and search hold.
        // Only schoolId, pageSize, flag and teacherId vary the request.
        ApiUtilV523.getDefaultInstance().getCourseResTeacher(schoolId,1,pageSize,flag,"new",teacherId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        callback.onSuccess(result);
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
     * 管理员端作息课表
     * @param pageIndex  页码
     * @param pageSize   页大小
     * @param type 类型 0 管理员端所有列表本节课，今日，未开始 1 直播作息 2 管理员新课表
     * @param gradeId 年级Id
     * @param subjectId  科目Id
     * @param classId 班级Id
     * @param course 课名
     * @param teacherName 教师名称
     * @param className 班级名称
     * @param week  1,2,3,4,5,6,7
     * @param beginTime 开始时间 00:00
     * @param endTime 结束时间  23:59
     * @param state 0  全部， 1本节课， 2今日， 3未开始，4 已结束
     * @param callback
     */
    public static void getCourseResAdmin( int pageIndex,  int pageSize,   int  type,  String gradeId, String subjectId,
                                          String classId,   String  course, String teacherName,
                                          String className,   String  week, String beginTime, String endTime,
                                          String state,  String search,
                                          final LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> callback) {
        // gradeId, subjectId and classId go out as empty strings. The request therefore varies
        // only by page, type, course, teacher, class name, week, time window, state and search.
        ApiUtilV523.getDefaultInstance().getAdminCourseRes(pageIndex,pageSize,type,"","",
                "",course,teacherName,className,week,beginTime,endTime,state,search)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        callback.onSuccess(result);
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
     * 直播课表-管理员端列表
     * @param pageIndex  页码
     * @param pageSize   页大小
     * @param type 类型 0 管理员端所有列表本节课，今日，未开始 1 直播作息 2 管理员新课表
     * @param schoolId 学校ID
     * @param course 课名
     * @param teacherName 教师名称
     * @param className 班级名称
     * @param roomName 班级教室名称
     * @param week  1,2,3,4,5,6,7
     * @param beginTime 开始时间 00:00
     * @param endTime 结束时间  23:59
     * @param gradeId 年级Id
     * @param state   0  全部， 1本节课， 2今日， 3未开始，4 已结束
     * @param search  新开课-new
     * @param callback
       */
    public static void getAdminLive( int pageIndex,  int pageSize,   int type,    String schoolId,    String course,
                                     String teacherName,    String className,    String roomName,   String week,
                                     String beginTime,  String endTime,  String gradeId,  int state,    String search,
                                     final LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> callback) {
        // A fixed 1 is inserted between state and search. All other arguments keep their declared
        // order, so a change to the parameter list has to keep that slot.
        ApiUtilV523.getDefaultInstance().getAdminLive(pageIndex,pageSize,type,schoolId,course,teacherName,className,roomName,week
        ,beginTime,endTime,gradeId,state,1,search)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        callback.onSuccess(result);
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
     * 获取学校教室列表
     * @param schoolId
     * @param callback
     */
    public static void getClassRoomList(String schoolId,
                                        final LgyResultCallbackV522<Result<List<RoomBeanV523>>> callback) {
        // The room list arrives inside Result exactly as the server sends it, with no filtering
        // here.
        ApiUtilV523.getDefaultInstance().getClassRoomList(schoolId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<List<RoomBeanV523>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<List<RoomBeanV523>> result) {
                        callback.onSuccess(result);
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
     * 检查身份
     * @param callback
     */
    public static void getIdentityTypeByUserID2(final LgyResultCallbackV522<UserResultBeanV523> callback) {
        // The identity check sends a fixed app id together with a token derived from it, not a
        // per-user credential.
        String appID = "300";
        // The token is the app id's MD5 string reversed character by character. remindTask derives
        // the same value, so both send an identical token.
        String access_token = new StringBuilder(MD5Util.getMD5(appID)).reverse().toString();
        // The user comes from the static CurrentUser.UserID at call time, so the request carries
        // whatever that field holds when this method runs.
        ApiUtilV523.getBaseUrlInstance().getIdentityTypeByUserID2(appID,access_token,CurrentUser.UserID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<UserResultBeanV523>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(UserResultBeanV523 userResultBean) {
                        // Success needs both statusCode 200 and errCode 0. For example, statusCode
                        // 200 with errCode 5 goes to onFail with the body's msg, and onComplete
                        // still follows because the stream itself completed normally.
                        if (userResultBean.getStatusCode()==200 && userResultBean.getErrCode()==0){
                            callback.onSuccess(userResultBean);
                        }else {
                            // The body's own message is the only failure text; no code numbers are
                            // added to it.
                            callback.onFail(userResultBean.getMsg());
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }








    /**
     * 批量检查
     * SchoolID=
     * UserID=
     * UserType=
     * state=0
     * SubjectIDList=
     * getNum=1
     * @param pageIndex 页码
     * @param pageSize 页大小
     * @param callback 返回结果
     */

    public static void getTeacherTaskListForCC(String schoolId,
                                               String teacherId,
                                               String classId,
                                               String type,
                                               int pageIndex,
                                               int pageSize,
                                               final LgyResultCallbackV522<ResultYuPingTai<ResultListYupingtai<HomeworkItemV523>>> callback) {
        // Teacher-side task list from the YuPingTai instance, paged by pageIndex and pageSize.
        // This method checks neither the return code nor the result code of the ResultYuPingTai
        // wrapper before forwarding it.
        ApiUtilV523.getYuPingTaiInstance().getTeacherTaskListForCC(schoolId,teacherId,classId,type,pageIndex,pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<ResultYuPingTai<ResultListYupingtai<HomeworkItemV523>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(ResultYuPingTai<ResultListYupingtai<HomeworkItemV523>> result) {
                        callback.onSuccess(result);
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
     * 获取实时状态
     */
    public static void getPracticalLiveStatus(String userId,final LgyResultCallbackV522<Result<PracticalLiveStatusMqtt>> callback){
        // Without a D07 base URL no request is built: the method logs and returns. The callback
        // then receives neither onFail nor onComplete, so the caller gets no signal at all.
        if (TextUtils.isEmpty(ConstDefine.D07BaseUrl)){
            KLog.e("D07BaseUrl is null");
            return;
        }
        // userId is passed as given; unlike getIdentityTypeByUserID2, this method does not read
        // CurrentUser.
        ApiUtilV523.getD07Instance().getPracticalLiveStatus(userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PracticalLiveStatusMqtt>>(){

                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }
                    @Override
                    protected void onSuccess(Result<PracticalLiveStatusMqtt> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }






    /**
     * @param taskId taskId
     * @param userId teacherId
     * @param schoolId schoolId
     */
    public static void getTaskDetailAndFinishInfoForCC(String taskId,
                                                       String userId,
                                                       String schoolId,
                                                       final LgyResultCallbackV522<ResultYuPingTai<TaskDetailBeanV523>> callback) {
        // Detail for one taskId, forwarded unchecked inside the ResultYuPingTai wrapper, as with
        // the other YuPingTai list calls.
        ApiUtilV523.getYuPingTaiInstance().getTaskDetailAndFinishInfoForCC(taskId,userId,schoolId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<ResultYuPingTai<TaskDetailBeanV523>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(ResultYuPingTai<TaskDetailBeanV523> result) {
                        callback.onSuccess(result);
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
     * 提醒中心-教师端提醒未完成作业等
     * @param taskId 作业id
     * @param userId teacherId
     * @param schoolId schoolId
     */
    public static void remindTask(String taskId,
                                  String userId,
                                  String schoolId,
                                  final LgyResultCallbackV522<ResultYuPingTai<String>> callback) {
        // Unlike the query-style methods, this one posts a JSON body. The five property names
        // below are sent verbatim as the body's keys.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appid","300");
        // Same token derivation as getIdentityTypeByUserID2: the MD5 string of "300", reversed.
        jsonObject.addProperty("access_token",new StringBuilder(MD5Util.getMD5("300")).reverse().toString());
        jsonObject.addProperty("TaskID",taskId);
        jsonObject.addProperty("UserID",userId);
        jsonObject.addProperty("SchoolID",schoolId);
        // The content type declares UTF-8 JSON to match the serialized JsonObject text that
        // follows.
        MediaType TYPEJSON = MediaType.parse("application/json; charset=utf-8");
        // Gson stores a null taskId, userId or schoolId as JSON null, so such a key is still sent,
        // with a null value.
        RequestBody body = RequestBody.create(TYPEJSON, jsonObject.toString());


        // The YuPingTai instance receives only the prepared body. The ResultYuPingTai<String>
        // reply is forwarded without a code check.
        ApiUtilV523.getYuPingTaiInstance().remindTask(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<ResultYuPingTai<String>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(ResultYuPingTai<String> result) {
                        callback.onSuccess(result);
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
     * 学生检查
     * SchoolID=
     * UserID=
     * UserType=
     * state=0
     * SubjectIDList=
     * getNum=1
     * @param pageIndex 页码
     * @param pageSize 页大小
     * @param callback 返回结果
     */

    public static void getTaskListForCC(String schoolId,
                                        String teacherId,
                                        String classId,
                                        String type,
                                        int pageIndex,
                                        int pageSize,
                                        final LgyResultCallbackV522<ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>>> callback) {
        // Takes the same arguments, in the same order, as getTeacherTaskListForCC. The items come
        // back as StudentTaskItemV523 instead of HomeworkItemV523.
        ApiUtilV523.getYuPingTaiInstance().getTaskListForCC(schoolId,teacherId,classId,type,pageIndex,pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>> result) {
                        callback.onSuccess(result);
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
     * 获取直播地址
     * @param schoolId schoolId
     * @param callback
     */
    public static void getLiveUrls(String schoolId, final LgyResultCallbackV5<Result<List<LiveUrl>>> callback) {
        // Subscribes the plain CommonObserver, so the code check happens here instead of the raw
        // result being handed on.
        ApiUtilV523.getDefaultInstance().getLiveUrls(schoolId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<LiveUrl>>>(){

                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    public void onSuccess(Result<List<LiveUrl>> result) {
                        // Only code 0 counts as success; code 1, for instance, sends
                        // result.getMessage() to onFail. No completion is relayed, so this
                        // callback only ever hears onSuccess or onFail.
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
     * 根据学校ID获取筛选条件
     *
     * @param schoolId 学校ID
     * @param callback
     */
    public static void getFiltersBySchool(int schoolId, final LgyResultCallbackV5<Result<List<FilterItemResult>>> callback) {
        // Same code-0 check as getLiveUrls, and likewise no completion relay. schoolId is an int
        // here, unlike the String ids used elsewhere.
        ApiUtilV523.getDefaultInstance().getFiltersBySchool(schoolId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<FilterItemResult>>>() {

                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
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
     *获取当前日期是否锁定
     */
    public static void getSysLockInfo(String schoolId,final LgyResultCallbackV5<Result<String>> callback) {
        // Same code-0 check as getLiveUrls. The payload is a bare String inside Result, handed
        // over without parsing.
        ApiUtilV523.getDefaultInstance().getSysLockInfo(schoolId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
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
     * 获取课表
     * @param userId
     * @param userType
     * @param createDate 格式yyyy-MM-dd
     * @param searchValue
     * @param page
     * @param pageSize
     * @param callback
     */
    public static void getDateBodList( String userId,
                                       int    userType,
                                       String  createDate,
                                       String  searchValue,
                                       int page,
                                       int pageSize,
                                       final LgyResultCallbackV522<Result<PageListResult<List<ClassRoomBeanV523>>>> callback){
        // createDate is sent as given, with no formatting or validation, so it must already match
        // the yyyy-MM-dd form the comment above names.
        ApiUtilV523.getDefaultInstance().getDateBodList(userId,userType,createDate,searchValue,page,pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResult<List<ClassRoomBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResult<List<ClassRoomBeanV523>>> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }


    /**
     * createDate comes before userType here, the reverse of getDateBodList, so swapping one call
     * for the other needs the arguments reordered. The results use the head-master page wrapper
     * around BodItemBeanV523 items.
     */
    public static void getBodListByDate(String userId,
                                        String createDate,
                                        int    userType,
                                        String  searchValue,
                                        int page,
                                        int pageSize,
                                        String sortField,
                                        String sortType,
                                        final LgyResultCallbackV522<Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>>> callback){
        // All arguments leave in declared order, sortField and sortType included. No defaults are
        // filled in when they are empty.
        ApiUtilV523.getDefaultInstance().getBodListByDate(userId,createDate,userType,searchValue,page,pageSize,sortField,sortType)
                .compose(Transformer.switchSchedulers())
                .subscribe(new LgyCommonObserver<Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onSuccess(Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>> result) {
                        callback.onSuccess(result);
                    }
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }



}
