/*
 * Declares the client side of the app's HTTP backends as a Retrofit interface: each method is one
 * endpoint and returns an RxJava Observable of the decoded reply. ApiUtl turns the interface into
 * a live client, pointed either at the default base URL or at the current user's school URL.
 * LgyDao shows the usual path: build the arguments, call a method here, switch schedulers, then
 * unwrap the reply in an observer. Replies come in several envelopes (BaseData, Result,
 * ResultBasePlatform, CourseClassResult) or as bare beans and strings, so each caller must check
 * success the way its own envelope defines it. Paths are relative, so which server answers depends
 * only on the instance the caller obtained.
 */
package com.zenreren.common.app;

import com.allen.library.bean.BaseData;
import com.zenreren.common.adapter.QuestionBeanItem;
import com.zenreren.common.bean.Answer;
import com.zenreren.common.bean.AttentionBean;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.BrowseHistoryBean;
import com.zenreren.common.bean.CampusactivityBean;
import com.zenreren.common.bean.CampusactivityDetailBean;
import com.zenreren.common.bean.CdnBean;
import com.zenreren.common.bean.CdnLockBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.CourseBean;
import com.zenreren.common.bean.CourseClassInfoBean;
import com.zenreren.common.bean.CourseGradeSubjectListBean;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseItemBean;
import com.zenreren.common.bean.CourseLiveInfoBean;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bean.CourseSubjectBean;
import com.zenreren.common.bean.CourseWorkBean;
import com.zenreren.common.bean.FamousTeacherCourseBean;
import com.zenreren.common.bean.FamousTeacherCourseDetailBean;
import com.zenreren.common.bean.FtpBean;
import com.zenreren.common.bean.KnowledgeBean;
import com.zenreren.common.bean.MaterialBean;
import com.zenreren.common.bean.OpenCourseBean;
import com.zenreren.common.bean.OpenCourseDetailBean;
import com.zenreren.common.bean.RecommandBean;
import com.zenreren.common.bean.StudentAnsweredBean;
import com.zenreren.common.bean.StudentBean;
import com.zenreren.common.bean.SubSystemStateResult;
import com.zenreren.common.bean.TeacherInfoBean;
import com.zenreren.common.bean.UniversityCourseBean;
import com.zenreren.common.bean.UniversityCourseListBean;
import com.zenreren.common.bean.UploadResultBean;
import com.zenreren.common.bean.WeekResult;
import com.zenreren.common.bean.Work;
import com.zenreren.common.bean.scheduletable.ClassHourBean;
import com.zenreren.common.bean.scheduletable.ScheduleClassBean;
import com.zenreren.common.bean.scheduletable.WeekTimeBean;
import com.zenreren.common.v522.bean.ClassInfoBean;
import com.zenreren.common.zmq.ServerBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Three request styles sit side by side here. Paths under api/ use named query keys, with index
 * and pageSize or currentPage and pageSize for paging. Their POSTs send a RequestBody built by the
 * caller, with JSON Accept and Content-Type headers. The .ashx and .asmx handler paths fix the
 * handler method in the URL's own query string and pass their arguments as one packed string. That
 * string's key is spelled Params or params per endpoint, and the case is part of the key. BaseApi
 * paths take appid and access_token, which LgyDao derives before calling. Path values replace the
 * braced segments of the URL. Nothing is sent until the Observable is subscribed, and each new
 * subscription sends the request again.
 */
public interface ApiService {

    //---------------------------------公用接口----------------------------------------------------
    /*
     * 获取服务器最新版本号
     * */
    @GET("api/home/versions")
    Observable<BaseData<String>> getVersions();

    //---------------------------------教学内容管理接口----------------------------------------------------


    /*本应用相关接口*/
    /*我的--浏览记录*/
    @GET("api/onlineClass/mine/getBrowseHistory")
    Observable<Result<List<BrowseHistoryBean>>> getBrowseHistory(@Query("userid") String userid, @Query("index") int index, @Query("pageSize") int pageSize);

    /*我的--我的课程（可以按科目筛选）*/
    @GET("api/onlineClass/getMyCourses")
    Observable<Result<List<CourseBaseBean>>> getMyCourses(@Query("classid") String classid, @Query("subjectid") String subjectid, @Query("index") int index, @Query("pageSize") int pageSize);

    /*我的--我的课程的科目列表*/
    @GET("api/onlineClass/getMyCourseSubjects")
    Observable<Result<List<CourseSubjectBean>>> getMyCourseSubjects(@Query("userid") String userid);

    /*首页*/
    /*首页--将要直播的课程 */
    @GET("api/onlineClass/getTodaySchedule")
    Observable<Result<List<CourseItemBean>>> getTodaySchedule(@Query("userid") String userid);

    //    首页--精品课推荐列表
    @GET("api/onlineClass/getQualityList")
    Observable<Result<List<CourseBaseBean>>> getQualityList(@Query("classid") String classid, @Query("gradeid") String gradeid, @Query("index") int index, @Query("pageSize") int pageSize);

    //    首页--名师推荐的关注情况
    @GET("api/onlineClass/getAttentionList")
    Observable<Result<List<AttentionBean>>> getAttentionList(@Query("userid") String userid);

    //判断当前用户是否可以评论某课程
    @GET("api/onlineClass/getIsAskQuestion")
    Observable<Result<Boolean>> getIsAskQuestion(@Query("courseid") String courseid);

    //添加浏览记录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/onlineClass/addBrowseHistory")
    Observable<Result<String>> addBrowseHistory(@Body RequestBody params);

    //    首页--名师推荐列表
    @GET("api/onlineClass/getRecommendList")
    Observable<Result<RecommandBean>> getRecommendList(@Query("userid") String userid, @Query("classid") String classid, @Query("gradeid") String gradeid, @Query("index") int index, @Query("pageSize") int pageSize);

    //    查询关注老师列表
    @GET("api/onlineClass/searchAttentionTeacherList")
    Observable<Result<List<AttentionTeacherBean>>> searchAttentionTeacherList(@Query("keywords") String keywords, @Query("index") int index, @Query("pageSize") int pageSize);

    //    查询全部课程
    @GET("api/onlineClass/searchCollectCourse")
    Observable<Result<List<CourseBaseBean>>> searchCollectCourse(@Query("keywords") String keywords, @Query("index") int index, @Query("pageSize") int pageSize);

    //    搜索全局（课程和老师）
    @GET("api/onlineClass/searchBodList")
    Observable<Result<List<CourseBaseBean>>> searchBodList(@Query("keywords") String keywords, @Query("index") int index, @Query("pageSize") int pageSize);

    //    课程下面学生提交的作业查询接口
    @GET("api/onlineClass/GetSubmitWork")
    Observable<Result<List<Work>>> getSubmitWork(@Query("courseid") String courseid, @Query("classroomId") String classroomId);

    //    新增课程评论接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/onlineClass/InsertComment")
    Observable<Result<String>> insertComment(@Body RequestBody param);

    //    课程的评论列表和问题列表
    @GET("api/onlineClass/GetComment")
    Observable<Result<List<QuestionBeanItem>>> getLiveCourseQuestion(@Query("courseid") String courseid);

    //    关注教师
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/onlineClass/followTeacher")
    Observable<Result<Boolean>> followTeacher(@Body RequestBody body);

    //    收藏课程
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/onlineClass/insertCollection")
    Observable<Result<Boolean>> insertCollection(@Body RequestBody body);

    //课程详情接口
    @GET("api/onlineClass/getBodCourseInfo")
    Observable<Result<List<CourseInfoBean>>> getBodCourseInfo(@Query("courseid") String courseid);

    //课程详情查看接口
    @GET("api/onlineClass/getCourseInfoByID")
    Observable<Result<List<CourseLiveInfoBean>>> getCourseInfoByID(@Query("courseid") String courseid);

    //获得教学资源发布时的所有科目信息
    @GET("api/onlineClass/getAllSubjectType")
    Observable<Result<CourseGradeSubjectListBean>> getAllSubjectType(@Query("schoolid") String schoolid);

    //    根据年级和科目获取所有的课程信息
    @GET("api/onlineClass/getAllCoursesBySubject")
    Observable<Result<List<CourseBaseBean>>> getAllCoursesBySubject(@Query("subjectid") String subjectid, @Query("gradeid") String gradeid);


    /*添加答题接口*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/onlineClass/InsertAnswer")
    Observable<BaseData<Boolean>> insertAnswer(@Body RequestBody param);

    //    学生的答题情况（老师获取到）
    @GET("IClassroom/WebApi/Work.ashx?method=GetAnsweredStudent")
    Observable<BaseData<List<StudentAnsweredBean>>> GetAnsweredStudent(@Query("Params") String params);

    /*根据ID查询课程*/
    @GET("IClassroom/WebApi/Course.ashx?method=GetCourseByID")
    Observable<BaseData<List<CourseBean>>> getCourseByID(@Query("params") String params);

    /*查询课程下面的所有的学生*/
    @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx?method=GetCourseStudents")
    Observable<BaseData<List<StudentBean>>> GetCourseStudents(@Query("token") String token, @Query("Params") String params);

    /*获取课程最新上传的资源列表*/
    @GET("IClassroom/WebAPI/Resource.ashx?method=GetCourseRes")
    Observable<BaseData<List<MaterialBean>>> getCourseMaterial(@Query("params") String params);

    //课程下的作业
    @GET("api/common/homework")
    Observable<Result<List<CourseWorkBean>>> getCourseWork(@Query("id") String id, @Query("classroomId") String classroomId);

    //获取某个学生作业答案
    @GET("api/onlineClass/GetSubmitAnswer")
    Observable<Result<List<Answer>>> getSubmitAnswer(@Query("workid") String workid, @Query("studentid") String studentid, @Query("classroomid") String classroomid);

    //获取课程作业
    @GET("IClassroom/WebApi/Work.ashx?method=GetCourseWork")
    Observable<BaseData<List<Work>>> GetCourseWork(@Query("Params") String Params);

    //    提交作业
    @Multipart
    @POST("IClassroom/WebApi/Work.ashx")
    Observable<BaseData<String>> InsertWork(@Part("method") RequestBody method, @Part("Params") RequestBody Params);

    //    添加作业
    @Multipart
    @POST("api/common/upload")
    Observable<Result<UploadResultBean>> upload(@Query("roomId") String roomId, @Query("roomName") String roomName, @Query("date") String date, @Query("kind") String kind, @PartMap Map<String, okhttp3.RequestBody> files);

    //视频课中获取教学素材 以及课后作业,课前预习
    @GET("api/common/attachment")
    Observable<Result<List<CourseResourceBean>>> getCourseAttachment(@Query("id") String id, @Query("classroomId") String classroomId);

    //-------------------------------------班课添加的几个接口,再加上作业---------------------------------------
    /*班课相关接口*/
    /*班课列表接口*/
    @GET("api/v5.2.1/mediateach/onlinecourse")
    Observable<BaseData<List<ClassInfoBean>>> getOnlinecourseV6(@Query("strClassID") String strClassID, @Query("strClassName") String strClassName, @Query("strClassType") int strClassType, @Query("strTimeFlag") String strTimeFlag);

    //  -------个人课程---------------------------------
    //    获取某个老师的个人信息--名师课表
    @GET("api/onlineClass/getTeacherInfo")
    Observable<Result<TeacherInfoBean>> getTeacherInfo(@Query("teacherid") String teacherid, @Query("index") int index, @Query("pageSize") int pageSize);

    //  -------微精会---------------------------------
    /*开放微课/名师课程列表接口（有开课周期，可以筛选）*/
    /*名师课程*/
    /**
     * @param page         当前页号
     * @param limit        单页行数
     * @param title        标题搜索关键字，不传则表示没有条件--keyWord
     * @param liveType:直播状态   1：未直播2：直播中3：已结束--liveType
     * @param graduationId 年级ID
     */
    @GET("api/university/famousTeacherCourse/list")
    Observable<Result<FamousTeacherCourseBean>> getFamousTeacherCollectionCourse(@Query("currentPage") int page, @Query("pageSize") int limit, @Query("typeFlag") int graduationId, @Query("keyword") String title, @Query("liveType") int liveType);

    /**
     * @param page         当前页号
     * @param limit        单页行数*
     * @param typeFlag
     * @param liveType:直播状态   1：未直播2：直播中3：已结束
     * @param keyWord      标题搜索关键字，不传则表示没有条件*/
    @GET("api/university/famousTeacherCourse/V5.0")
    Observable<Result<UniversityCourseListBean>> getFamousTeachernCourseList(@Query("currentPage") int page, @Query("pageSize") int limit, @Query("typeFlag") int typeFlag, @Query("keyword") String keyWord, @Query("liveType") int liveType);

    /*名师课程详情*/
    @GET("api/university/famousTeacherCourse/V5.0/{teacherCourseId}")
    Observable<Result<UniversityCourseBean>> getFamousTeacherCourseDetailV5(@Path("teacherCourseId") String teacherCourseId);

    /*名师课程详情*/
    @GET("api/university/famousTeacherCourse/{teacherCourseId}")
    Observable<Result<FamousTeacherCourseDetailBean>> getfamousTeacherCourseDetail(@Path("teacherCourseId") String teacherCourseId);

    /*微课*/
    @GET("api/university/opencourse")
    Observable<Result<OpenCourseBean>> getOpencourseCollectionList(@Query("currentPage") int page, @Query("pageSize") int limit, @Query("keyword") String keyWord, @Query("liveType") int liveType, @Query("collegeId") String graduationId);

    /**
     * V5.0 list form of the open-course query. It decodes into UniversityCourseListBean, the same
     * list bean used by the V5.0 famous-teacher and campus-activity lists. Its search key is
     * spelled keyWord, while getOpencourseCollectionList above sends keyword; query keys are
     * case-sensitive, so each must stay as written. The graduationId argument travels under the
     * collegeId key. Retrofit leaves a null String argument out of the URL entirely rather than
     * sending it as an empty value.
     */
    @GET("api/university/opencourse/V5.0")
    Observable<Result<UniversityCourseListBean>> getOpencourseList(@Query("currentPage") int page, @Query("pageSize") int limit, @Query("keyWord") String keyWord, @Query("liveType") int liveType, @Query("collegeId") String graduationId);

    /**
     * @param openCourseId 开放课程Id
     * @param teacherId=
     * @param courseClassId*/
    @GET("api/university/opencourse/{openCourseId}")
    Observable<Result<OpenCourseDetailBean>> getOpencourseCollectionDetailList(@Path("openCourseId") String openCourseId, @Query("teacherId") String teacherId, @Query("courseClassId") String courseClassId);

    //    微精课详情
    @GET("api/university/opencourse/V5.0/{openCourseId}")
    Observable<Result<UniversityCourseBean>> getOpencourseDetailList(@Path("openCourseId") String openCourseId);

    /*微精活动列表接口*/
    /*
     * @param page              当前页号
     * @param limit             单页行数
     * @param keyword          标题搜索关键字，不传则表示没有条件
     * @param campusActivityType   campusActivityType=2
     */
    @GET("api/university/campusactivity")
    Observable<Result<CampusactivityBean>> getCampusactivity(@Query("currentPage") int page, @Query("pageSize") int limit, @Query("campusActivityType") int campusActivityType, @Query("keyword") String keyword);

    /**
     * @param page      当前页号
     * @param limit     单页行数
     * @param typeFlag  1：未开始2：进行中3：已结束
     * @param keyword   搜索课程名称
     * @param liveType: 1：上学期 2：当前学期3：下学期  */
    @GET("api/university/campusactivity/V5.0")
    Observable<Result<UniversityCourseListBean>> getCampusactivityListV5(@Query("currentPage") int page, @Query("pageSize") int limit, @Query("typeFlag") int typeFlag, @Query("keyword") String keyword, @Query("liveType") int liveType);

    /*微精相关接口*/
    @GET("api/university/campusactivity/{campusactivityid}")
    Observable<Result<CampusactivityDetailBean>> getCampusactivityDetail(@Path("campusactivityid") String campusactivityid);

    /**
     * @param campusactivityid   详情id（必填）*/
    @GET("api/university/campusactivity/V5.0/{campusactivityid}")
    Observable<Result<UniversityCourseBean>> getCampusactivityDetailV5(@Path("campusactivityid") String campusactivityid);

    /*获取CDN地址*/
    @GET("SysMgr/CDNSetting/Api/Service_CDNSetting.ashx?method=getlivesetting")
    Observable<BaseData<CdnBean>> getCdnSetting(@Query("seccode") String seccode);

    /**
     * Takes no arguments and replies in the Result envelope. getCdnSetting just above needs a
     * seccode and replies in BaseData, so callers must unwrap the two replies differently.
     */
    @GET("api/common/cdn_usabletime")
    Observable<Result<CdnLockBean>> getCdnUsableTime();

    /**
     * Decodes straight into FtpBean with no envelope, so there is no status field to test before
     * the bean is used. The int callType is turned into text and sent under the lower-case params
     * key, next to the method value already fixed in the path.
     */
    @GET("IClassroom/WebAPI/Server.ashx?method=GetFtpServerInfo")
    Observable<FtpBean> getFtpInfo(@Query("params") int callType);

    /**
     * Uses the same handler and params key as getFtpInfo, but the reply is typed as a bare String.
     * Any structure inside it must be parsed by the caller.
     */
    @GET("IClassroom/WebAPI/Server.ashx?method=GetHttpServerInfo")
    Observable<String> getHttpInfo(@Query("params") int callType);

    //    获取知识点目录的接口
    @GET("api/onlineClass/getKnowledgeList")
    Observable<Result<List<KnowledgeBean>>> getKnowledgeList(@Query("courseid") String courseid);

    /**
     * Also typed with a bare String reply. The argument key here is the capitalised Params, unlike
     * the lower-case params of the two Server.ashx calls above it.
     */
    @GET("IClassroom/WebApi/Server.ashx?method=GetOpenfireServerInfo")
    Observable<String> getOpenfireServerInfo(@Query("Params") String Params);

    /*获取服务器信息*/
    @GET("IClassroom/WebApi/Server.ashx?method=GetServerInfo")
    Observable<BaseData<List<ServerBean>>> getServerInfoBean(@Query("params") String params);

    /**
     * An .asmx web-service route under Base rather than BaseApi. It takes its two values as
     * separate sysID and subjectID keys instead of one packed string, and returns raw text for the
     * caller to interpret.
     */
    @GET("Base/WS/Service_Basic.asmx/WS_G_GetSubSystemServerInfo")
    Observable<String> getSubSystemServerInfo(@Query("sysID") String sysID, @Query("subjectID") String subjectID);

    /*获取服务配置*/
    @GET("BaseApi/Global/GetSubSystemsState")
    Observable<SubSystemStateResult> getSubSystemsState(@Query("appid") String appid, @Query("access_token") String access_token, @Query("sysIDs") String sysIDs, @Query("schoolId") String schoolID);

    /**
     * LgyDao.getSystemTime calls this on the default instance with Params fixed to "1" and passes
     * the BaseData envelope up unchanged.
     */
    @GET("IClassroom/WebApi/Common.ashx?method=GetSystemTime")
    Observable<BaseData<String>> getSystemTime(@Query("Params") String Params);

    /*获取用户的课程班信息*/
    @GET("BaseApi/UserMgr/TeachInfoMgr/GetCourseClassInfo")
    Observable<CourseClassResult<List<CourseClassInfoBean>>> GetCourseClassInfo(@Query("appid") String appid, @Query("access_token") String access_token, @Query("userID") String userID);

    /*获取班级课表*/
    @GET("BaseApi/UserMgr/TeachInfoMgr/GetScheduleHours")
    Observable<ResultBasePlatform<List<ClassHourBean>>> getScheduleHours(@Query("appid") String appid, @Query("access_token") String access_token, @Query("schoolID") String schoolID, @Query("courseClassID") String courseClassID);

    /*获取班级课表*/
    @GET("BaseApi/UserMgr/TeachInfoMgr/GetScheduleInfo")
    Observable<ResultBasePlatform<List<ScheduleClassBean>>> getScheduleInfo(@Query("appid") String appid, @Query("access_token") String access_token, @Query("method") String method, @Query("param") String param);

    /*获取周信息*/
    @GET("BaseApi/UserMgr/TeachInfoMgr/GetWeekInfo")
    Observable<ResultBasePlatform<WeekTimeBean>> getWeekInfo(@Query("appid") String appid, @Query("access_token") String access_token, @Query("schoolID") String schoolID, @Query("weekNO") int weekNO);

    /*获取周信息*/
    @GET("api/common/weeks")
    Observable<BaseData<WeekResult>> getWeeks();

    /*判断课程是否存在*/
    @GET("IClassroom/WebApi/Course.ashx?method=IsCourseExist")
    Observable<String> isCourseExist(@Query("Params") String param);

    /*获取用户信息（直播间里老师的头像等）*/
    @GET("UserMgr/UserInfoMgr/Api/Service_UserInfo.ashx?method=GetUserInfo")
    Observable<BaseData<List<com.zenreren.common.bean.UserBean>>> getUserInfo(@Query("token") String token, @Query("Params") String params);

    /*内网检测：只有内网能访问到*/
    @GET("IClassroom/WebApi/Common.ashx?method=GetLocalIp")
    Observable<BaseData<String>> getLocalIp(@Query("Params") String params);

    /*获取课程聊天室的禁言名单*/
    @GET("IClassroom/WebApi/Chat.ashx?method=GetBlacklist")
    Observable<BaseData<List<com.zenreren.tyjx.liveplay.model.BlackBean>>> getBlacklist(@Query("Params") String courseID);

    /*获取课程上传的上课资料*/
    @GET("IClassroom/WebAPI/Resource.ashx?method=GetCourseUploadRes")
    Observable<BaseData<List<MaterialBean>>> getCourseUploadRes(@Query("params") String courseID);

    /*大数据接口*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/bigdata/M07_V01")
    Observable<Result<String>> bigdata_M07_V01(@Body RequestBody body);

    /**
     * Same contract as bigdata_M07_V01 above. The caller serialises the payload into a
     * RequestBody, the declared headers mark the exchange as JSON, and the reply is a Result
     * wrapping a String.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/bigdata/M09_V01")
    Observable<Result<String>> bigdata_M09_V01(@Body RequestBody body);

    /**
     * Differs from its neighbours only in its path and method name. The path is what routes the
     * call, so renaming the method is harmless but editing the path sends the body to another
     * endpoint.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/bigdata/M37_V01")
    Observable<Result<String>> bigdata_M37_V01(@Body RequestBody body);

    /**
     * Last of the four bigdata posts, with the same JSON body and Result<String> reply as the
     * other three. Callers choose among the four only by which method they invoke.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/bigdata/R04_V03")
    Observable<Result<String>> bigdata_R04_V03(@Body RequestBody body);

}
