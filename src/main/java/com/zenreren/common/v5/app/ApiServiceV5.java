/*
 * Declares the client's HTTP calls as a Retrofit interface. Retrofit generates the implementation,
 * resolves each relative path against the base URL it is built with, and turns @Query arguments
 * into URL parameters under exactly the names given. Every method returns an RxJava Observable, so
 * no request is sent until something subscribes. Most replies are parsed into Result<T>. POST
 * calls take a prebuilt RequestBody declared as JSON, so callers serialise the payload themselves.
 * Paged calls take currentPage and pageSize, and some wrap their items in PageListResult.
 */
package com.zenreren.common.v5.app;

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
import com.zenreren.common.bean.TeacherInfoBean;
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
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.bean.SubjectTimeBeanV522;
import com.zenreren.themetalk.v5.bean.BaseInfoV5;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query names differ in case between endpoints, for example userid for getAttentionList and userId
 * for getBrowseHistory. They are sent verbatim, so each must keep its spelling.
 */
public interface ApiServiceV5 {

    /**
     * 添加浏览历史记录
     */
    @POST("api/v5.2.1/onlineClass/addBrowseHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<String>> addBrowseHistory(@Body RequestBody requestBody);

    /**
     * 保存点赞接口
     */
    @POST("api/v5.2.1/onlineClass/insertThumbUp")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<Boolean>> insertThumbUp(@Body RequestBody requestBody);


    /**
     * 关注老师
     */
    @POST("api/v5.2.1/onlineClass/followTeacher")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<Boolean>> followTeacher(@Body RequestBody requestBody);

    /**
     * 收藏与取消
     */
    @POST("api/v5.2.1/onlineClass/insertCollection")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<Boolean>> insertCollection(@Body RequestBody requestBody);



    /**
     * This is the only call whose body arrives as a plain String rather than a Result, so the
     * caller parses the service's format itself. Its path lies outside the api/ tree, and Retrofit
     * leaves null String arguments out of the query string.
     */
    @GET("Base/WS/Service_Basic.asmx/WS_G_GetSubSystemServerInfo")
    Observable<String> getServiceBasic(
            @Query("sysID") String sysID,
            @Query("subjectID") String subjectID);

    /**
     * 基础信息
     */
    @GET("api/v5.2.1/pc/common/baseInfo")
    Observable<Result<BaseInfoV5>> getBaseInfo();

    /**
     * 获得当前时间
     */
    @GET("api/v5.2.1/onlineClass/getSystemTime")
    Observable<Result<String>> getSystemTime();

    /**
     * 判断是内网还是外网
     */
    @GET("api/v5.2.1/onlineClass/getlocalip")
    Observable<Result<String>> getLocalIp();

    /**
     * 获取本人是否可以提问
     */
    @GET("api/v5.2.1/onlineClass/getIsAskQuestion")
    Observable<Result<Boolean>> getIsAskQuestion(@Query("courseid") String courseID, @Query("userId") String userId);

    /**
     * 根据关键字搜索关注的老师
     */
    @GET("api/v5.2.1/onlineClass/searchAttentionTeacherList")
    Observable<Result<List<AttentionTeacherBean>>> searchAttentionTeacherList(@Query("keywords") String name,
            @Query("userId") String userId);

    /**
     * currentPage and pageSize are ints and so are always sent, whereas a null teacherid or userId
     * is dropped from the query.
     */
    @GET("api/v5.2.1/onlineClass/getTeacherInfo")
    Observable<Result<TeacherInfoBean>> getTeacherInfo(@Query("teacherid") String teacherid,
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 获得微课
     */
    @GET("api/v5.2.1/onlineClass/getMicroCourse")
    Observable<Result<PageListResult<List<MicroCourseBeanV5>>>> getMicroCourse(@Query("userId") String userId,
            @Query("schoolId") String schoolId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * Posts a caller-built JSON body and returns the reply data as a String for the caller to
     * interpret.
     */
    @POST("api/v5.2.1/pc/common/bigdata/M37_V01")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<String>> bigdata_M37_V01(@Body RequestBody requestBody);

    /**
     * 获取关注的老师列表
     *
     * @param userId
     */
    @GET("api/v5.2.1/onlineClass/getAttentionList")
    Observable<Result<List<AttentionBeanV5>>> getAttentionList(@Query("userid") String userId);

    /**
     * 获得推荐课堂列表
     */
    @GET("api/v5.2.1/onlineClass/getRecommendList")
    Observable<Result<RecommandBean>> getRecommendList(@Query("userid") String userId,
            @Query("classid") String classId,
            @Query("gradeid") String gradeid,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 获得优质课堂列表
     */
    @GET("api/v5.2.1/onlineClass/getQualityList")
    Observable<Result<PageListResult<List<CourseBaseBean>>>> getQualityList(@Query("classid") String classId,
            @Query("gradeid") String gradeid,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);


    /**
     * Has the same shape as bigdata_M37_V01: caller-serialised JSON goes in, and Result<String>
     * comes out.
     */
    @POST("api/v5.2.1/pc/common/bigdata/M09_V01")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<String>> bigdata_M09_V01(@Body RequestBody requestBody);

    /**
     * 获取所有学科类别接口
     *
     * @param schoolId
     */
    @GET("api/v5.2.1/onlineClass/getAllSubjectType")
    Observable<Result<CourseGradeSubjectListBean>> getAllSubjectType(@Query("schoolid") String schoolId);

    /**
     * 获得公开课列表
     */
    @GET("api/v5.2.1/onlineClass/getPublicClass")
    Observable<Result<PageListResult<List<CourseBaseBean>>>> getPublicClassList(@Query("classid") String classId,
            @Query("gradeid") String gradeid,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 获取cdn资源使用情况
     */
    @GET("api/v5.2.1/onlineClass/cdn_usabletime")
    Observable<Result<CdnLockBean>> getCdnUsableTime(
            @Query("schoolId") String schoolId);

    /**
     * Every filter is a String, the date range included, so the caller sets the format of
     * startDate and endDate; schoolID and schemeId go out with exactly this casing.
     */
    @GET("api/v5.2.1/pc/schedule/course")
    Observable<Result<List<ScheduleBeanV5>>> getSchedule(
            @Query("userType") String userType,
            @Query("userId") String userId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("schoolID") String schoolID,
            @Query("schemeId") String schemeId);

    /**
     * 根据搜索关键字获取课堂
     */
    @GET("api/v5.2.1/onlineClass/searchBodList")
    Observable<Result<PageListResult<List<CourseBaseBeanV5>>>> searchBodList(@Query("keywords") String keywords
            , @Query("currentPage") int currentPage
            , @Query("pageSize") int pageSize);

    /**
     * 获取作业列表
     */
    @GET("api/v5.2.1/onlineClass/GetSubmitWork")
    Observable<Result<List<WorkV5>>> getSubmitWork(@Query("courseId") String courseId,
            @Query("classroomId") String classroomId,
            @Query("userId") String userId);

    /**
     * Lists the answers for one work, student and course; here the query names match the Java
     * names, unlike getIsAskQuestion, where courseID goes out as courseid.
     */
    @GET("api/v5.2.1/onlineClass/GetSubmitAnswer")
    Observable<Result<List<AnswerV5>>> getSubmitAnswer(@Query("workId") String workId,
            @Query("studentId") String studentId,
            @Query("courseId") String courseId);

    /**
     * 课堂资源
     */
    @GET("api/v5.2.1/onlineClass/common/attachment")
    Observable<Result<List<CourseResourceBean>>> getCourseAttachment(@Query("id") String id,
            @Query("classroomId") String classroomId);

    /**
     * 根据课堂id获取课堂信息
     *
     * @param courseID
     */
    @GET("api/v5.2.1/onlineClass/getCourseInfoByID")
    Observable<Result<CourseLiveInfoBean>> getCourseInfoByID(@Query("courseid") String courseID,
            @Query("type") int type,
            @Query("userId") String userid);

    /**
     * 根据学科和年级获取全部课程
     *
     * @param subjectid
     * @param gradeid
     */
    @GET("api/v5.2.1/onlineClass/getAllCoursesBySubject")
    Observable<Result<List<CourseBaseBean>>> getAllCoursesBySubject(@Query("subjectid") String subjectid,
            @Query("gradeid") String gradeid);

    /**
     * 获得指定日期所在的周
     */
    @GET("api/v5.2.1/onlineClass/getWhichWeek")
    Observable<Result<String>> getWhichWeek(@Query("day") String day, @Query("schoolId") String schoolId);

    /**
     * Sent as userid and classId, with different casing in the same request.
     */
    @GET("api/v5.2.1/onlineClass/getMyCourseSubjects")
    Observable<Result<List<CourseSubjectBean>>> getMyCourseSubjects(@Query("userid") String userId, @Query("classId") String classId);

    /**
     * 获得课堂列表
     */
    @GET("api/v5.2.1/onlineClass/getMyCourses")
    Observable<Result<PageListResult<List<CourseBaseBeanV5>>>> getMyCourses(@Query("classId") String classId,
            @Query("userId") String userId,
            @Query("subjectid") String subjectid,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * nowDate is passed as a String, so the caller chooses its format; the result is a plain list
     * with no paging.
     */
    @GET("api/v5.2.1/onlineClass/timeLineSchedule")
    Observable<Result<List<CourseItemBeanV5>>> timeLineSchedule(@Query("userid") String userId, @Query("nowDate") String nowDate, @Query("classId") String classId);


    /**
     * 获取老师课程表的课程信息
     *
     * @param courseID
     * @param userId
     */
    @GET("api/v5.2.1/onlineClass/getBodCourseInfo")
    Observable<Result<CourseInfoBean>> getBodCourseInfo(@Query("courseid") String courseID,
            @Query("type") int type,
            @Query("userId") String userId);


    /**
     * 交作业
     */
    @POST("api/v5.2.1/onlineClass/InsertAnswer")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<Boolean>> insertAnswer(@Body RequestBody requestBody);



    /**
     * 获取当前学生的浏览历史记录
     */
    @GET("api/v5.2.1/onlineClass/mine/getBrowseHistory")
    Observable<Result<List<BrowseHistoryBeanV5>>> getBrowseHistory(@Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * The courseId argument is sent under the query name id, and type and toWho are ints that are
     * always included. The path sits under api/teachAides rather than the versioned tree.
     */
    @GET("api/teachAides/JPush/jPushMessage")
    Observable<Result<String>> jPushMessage(@Query("id") String courseId, @Query("type") int type, @Query("toWho") int toWho);


    /**
     * 获取学期列表
     */
    @GET("api/v5.2.1/pc/common/term")
    Observable<Result<List<TermBeanV5>>> getTerm(@Query("schoolId") String schoolId);




    /**
     * 获取方案列表
     */
    @GET("api/v5.2.1/pc/common/scheme")
    Observable<Result<List<SchemeV522>>> getScheme(@Query("schoolId") String schoolId);

    /**
     * 获取某个方案下的课程时间表
     */
    @GET("api/v5.2.2/pc/common/time")
    Observable<Result<List<SubjectTimeBeanV522>>> getSubjectTime(@Query("schoolId") String schoolId,
            @Query("schemeId") String schemeId);
    /**
     * Has the same JSON-in, String-out shape as the other bigdata calls.
     */
    @POST("api/v5.2.1/pc/common/bigdata/R04_V03")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<String>> bigdata_R04_V03(@Body RequestBody requestBody);


    /**
     * Returns a String inside Result for the given userId; the path carries no version segment.
     */
    @GET("api/getStudentIdByParentId")
    Observable<Result<String>> getStudentIdByParentId(@Query("userId") String userId);

    /**
     * Another bigdata post: the caller serialises the JSON body, and the reply data comes back as
     * a String.
     */
    @POST("api/v5.2.1/pc/common/bigdata/M07_V01")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<String>> bigdata_M07_V01(@Body RequestBody requestBody);

    /**
     * Returns the LiveUrl entries for one classroom id as a plain list.
     */
    @GET("api/v5.2.1/pc/getLiveUrls")
    Observable<Result<List<LiveUrl>>> getLiveUrls(@Query("classroomId") String classroomId);

    /**
     * This search is paged by currentPage and pageSize, yet its reply is typed as a plain List
     * rather than PageListResult.
     */
    @GET("api/v5.2.1/onlineClass/searchCollectCourse")
    Observable<Result<List<CourseBaseBean>>> searchCollectCourse(@Query("keywords") String keywords,
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);
}
