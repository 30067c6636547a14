/*
 * Declares HTTP endpoints that Retrofit turns into a working client at runtime; each method is a
 * request description, not code that runs on its own. Every call returns an RxJava Observable, and
 * the request is sent only when something subscribes to it. Query parameters of type String are
 * left out of the URL when passed as null, while int parameters are always sent. Most replies come
 * wrapped in Result, some list replies add paging through PageListResult or ResultListYupingtai,
 * and a few use BaseData, ResultYuPingTai or a bare bean as the reply type. Write calls either
 * post a caller-built RequestBody, mostly under JSON headers, or send form fields.
 */
package com.zenreren.common.v523.dao;

import com.allen.library.bean.BaseData;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v522.bean.AllSubjectType;
import com.zenreren.common.v522.bean.BrowseHistoryBeanV522;
import com.zenreren.common.v522.bean.ClassInfoBean;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.common.v522.bean.CourseEvaluateBeanV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.CourseItemBeanV522;
import com.zenreren.common.v522.bean.CourseLiveInfoBeanV522;
import com.zenreren.common.v522.bean.CourseResourceBeanV522;
import com.zenreren.common.v522.bean.FamousTeacherHeadBeanV522;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v522.bean.FollowStatusResultV522;
import com.zenreren.common.v522.bean.GetCourseNumByDayResult;
import com.zenreren.common.v522.bean.JudgePermissionResult;
import com.zenreren.common.v522.bean.MessageBeanV522;
import com.zenreren.common.v522.bean.PageListResultScore;
import com.zenreren.common.v522.bean.RecommendBeanV522;
import com.zenreren.common.v522.bean.ScheduleBeanV522;
import com.zenreren.common.v522.bean.SchemeV522;
import com.zenreren.common.v522.bean.StuInfoBeanV522;
import com.zenreren.common.v522.bean.SubjectTimeBeanV522;
import com.zenreren.common.v522.bean.TeacherInfoBeanV522;
import com.zenreren.common.v522.bean.VoteBeanResultV522;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.common.v523.bean.ClassRoomBeanV523;
import com.zenreren.common.v523.bean.CourseBeanV523;
import com.zenreren.common.v523.bean.CourseInfoBeanV523;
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
import com.zenreren.themetalk.v5.bean.BaseInfoV5;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Description:    5.2.3接口
 */
public interface ApiServiceV523 {

    /**
     * Course resource list for the admin view, paged by currentPage and pageSize. The three int
     * parameters always go into the query string, so userType, currentPage and pageSize must hold
     * real values; any String filter may be null to leave it out of the request. Eleven of the
     * fourteen parameters are Strings passed by position, so swapping two of them, for example
     * termId and schoolId, still compiles and just sends the wrong filter. The Observable gives
     * one Result holding a PageListResult whose data is a list of HeadMasterCourseBeanV523.
     */
    @GET("api/v5.2.1/pc/courseRes/admin_mobile")
    Observable<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> getAdminCourseRes(
            @Query("userType") int userType,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("periodId") String periodId,
            @Query("sort") String sort,
            @Query("termId") String termId,
            @Query("schoolId") String schoolId,
            @Query("subjectId") String subjectId,
            @Query("classId") String classId,
            @Query("stageId") String stageId,
            @Query("gradeId") String gradeId,
            @Query("keyword") String keyword);

    /**
     * Posts a caller-built RequestBody unchanged, so the caller must serialize the JSON payload
     * before calling; the declared headers mark both the request and the expected reply as JSON.
     * The server's answer is read only as a String inside Result, and any structure in it must be
     * parsed by the caller.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/pc/common/bigdata/M37_V01")
    Observable<Result<String>> bigdata_M37_V01(@Body RequestBody body);

    /**
     * 获取基础信息
     */
    @GET("api/v5.2.2/pc/common/baseInfo")
    Observable<Result<BaseInfoV5>> getBaseInfo();

    /**
     * 是否关注老师
     *
     * @param teacherId 老师Id
     */
    @GET("api/v5.2.2/onlineClass/getFollowStatus")
    Observable<Result<FollowStatusResultV522>> getFollowStatus(@Query("userId") String userId, @Query("teacherId") String teacherId);

    /**
     * 关注、取消关注老师
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/followTeacher")
    Observable<Result<Boolean>> followTeacher(@Body RequestBody body);

    /**
     * 删除留言消息
     */
    @FormUrlEncoded
    @POST("api/v5.2.2/onlineClass/delMsg")
    Observable<Result<Boolean>> delMsg(@Field("userId") String userId, @Field("messageId") String messageId);

    /**
     * 设置阅读状态
     * messageId	string	否	消息Id
     */
    @FormUrlEncoded
    @PUT("api/v5.2.2/onlineClass/setReadType")
    Observable<Result<Boolean>> setReadType(@Field("messageId") String messageId, @Field("readType") int readType);

    /**
     * 获取所有学科
     */
    @GET("api/v5.2.2/onlineClass/getAllSubjectType")
    Observable<Result<AllSubjectType>> getAllSubjectType(@Query("schoolId") String schoolId);

    /**
     * 获取浏览记录
     */
    @GET("api/v5.2.2/onlineClass/mine/getBrowseHistory")
    Observable<Result<List<BrowseHistoryBeanV522>>> getBrowseHistory(
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 添加浏览记录
     */
    @POST("api/v5.2.2/onlineClass/addBrowseHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Result<String>> addBrowseHistory(@Body RequestBody body);

    /**
     * 获取网校查询类型过滤栏列表
     */
    @GET("api/v5.2.2/onlineClass/getMainFilterItems")
    Observable<Result<List<FilterItemResult>>> getMainFilterItems(@Query("schoolId") String schoolId);

    /**
     * 获取精品课类型过滤栏列表
     */
    @GET("api/v5.2.2/onlineClass/getFamousClassFilterItems")
    Observable<Result<List<FilterItemResult>>> getFamousClassFilterItems(@Query("schoolId") String schoolId);

    /**
     * 判断查看权限
     */
    @GET("api/v5.2.2/pc/common/judgeViewPermission")
    Observable<Result<JudgePermissionResult>> judgeViewPermission(@Query("scheduleId") String scheduleId,
                                                                  @Query("courseNo") String courseNo,
                                                                  @Query("teacherId") String teacherId,
                                                                  @Query("classId") String classId,
                                                                  @Query("termId") String termId,
                                                                  @Query("userId") String userId,
                                                                  @Query("userType") String userType);

    /**
     * 获取排课方案列表
     */
    @GET("api/v5.2.2/pc/common/scheme")
    Observable<Result<List<SchemeV522>>> getScheme(@Query("schoolId") String schoolId);

    /**
     * 获取课表时间
     */
    @GET("api/v5.2.2/pc/common/time")
    Observable<Result<List<SubjectTimeBeanV522>>> getSubjectTime(@Query("schoolId") String schoolId,
                                                                 @Query("schemeId") String schemeId);

    /**
     * 获取当前日期是所属学期的第几周
     */
    @GET("api/v5.2.2/onlineClass/getWhichWeek")
    Observable<Result<String>> getWhichWeek(@Query("day") String day, @Query("schoolId") String schoolId);

    /**
     * 按天获取课程数量
     */
    @GET("api/v5.2.2/onlineClass/getCourseNumByDay")
    Observable<Result<List<GetCourseNumByDayResult>>> getCourseNumByDay(@Query("userId") String userId,
                                                                        @Query("currentDay") String currentDay,
                                                                        @Query("days") int days,
                                                                        @Query("schoolId") String schoolId);

    /**
     * 预览事项 评价列表
     *
     * @param scheduleId 课表Id，课表审核入口不需传该字段
     * @param evaluateNum 评论条数，每条评论下有回复列表，若不传该字段则查询默认3条评论回复，传非0的数则根据传递的数量查询
     */
    @GET("api/v5.2.2/pc/getEvaluateList")
    Observable<Result<PageListResultScore<List<CourseEvaluateBeanV522>>>> getEvaluateList(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("scheduleId") String scheduleId,
            @Query("userId") String userId,
            @Query("courseNo") String courseNo,
            @Query("classId") String classId,
            @Query("teacherId") String teacherId,
            @Query("termId") String termId,
            @Query("evaluateNum") int evaluateNum);

    /**
     * 预览事项 添加评论、回复
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/pc/insertEvaluate")
    Observable<Result<Boolean>> insertEvaluate(@Body RequestBody body);

    /**
     * 预览事项 评价点赞
     *
     * @param idType 类型，1代表评论点赞，2代表回复点赞
     */
    @GET("api/v5.2.2/pc/replyOrEvaluate/recommend")
    Observable<Result<Boolean>> evaluateRecommend(@Query("id") String id,
                                                  @Query("type") int type,
                                                  @Query("userId") String userId,
                                                  @Query("idType") int idType);

    /**
     * 预览事项 评价删除
     *
     * @param evaluateId	当为回复删除时，为回复Id
     */
    @DELETE("api/v5.2.2/pc/delEvaluate")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Result<Boolean>> delEvaluate(@Query("evaluateId") String evaluateId);

    /**
     * 获取直播播放地址
     */
    @GET("api/getLiveUrls")
    Observable<Result<List<LiveUrl>>> getLiveUrls(@Query("classroomId") String classroomId);

    /**
     * 获取直播/实况状态
     */
    @GET("api/common/getPracticalLiveStatus")
    Observable<Result<PracticalLiveStatusMqtt>> getPracticalLiveStatus(@Query("classroomId") String classroomId);

    /**
     * 获取行政管理员活动类型过滤列表
     */
    @GET("api/v5.2.2/onlineClass/getActivityFilterItems")
    Observable<Result<List<FilterItemResult>>> getActivityFilterItems(@Query("schoolId") String schoolId);

    /**
     * 获取行政管理员线上课类型过滤列表
     */
    @GET("api/v5.2.2/onlineClass/getLectureFilterItems")
    Observable<Result<List<FilterItemResult>>> getLectureFilterItems(@Query("schoolId") String schoolId);

    /**
     * 获取微课类型过滤列表
     */
    @GET("api/v5.2.2/onlineClass/getMicroFilterItems")
    Observable<Result<List<FilterItemResult>>> getMicroFilterItems(@Query("schoolId") String schoolId);

    /**
     * 获取头部老师列表
     */
    @GET("api/v5.2.2/onlineClass/getFamousTeacherHeadList")
    Observable<Result<List<FamousTeacherHeadBeanV522>>> getFamousTeacherHeadList();

    /**
     * 获取行政管理员精品课列表
     *
     * @param keywords 关键字
     * @param college  课程类型
     * @param sortBy   分类，1按课程名称排序，2按老师名字排序，3按讲课时间排序
     * @param time     上课时间:(毫秒值)
     */
    @GET("api/v5.2.2/onlineClass/getFamousClassList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getFamousClassList(
            @Query("keywords") String keywords,
            @Query("college") String college,
            @Query("sortBy") String sortBy,
            @Query("time") String time,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId,
            @Query("type") String type);

    /**
     * 获取行政管理员微课列表
     *
     * @param keywords 关键字
     * @param college  课程类型
     * @param sortBy   分类，1按课程名称排序，2按老师名字排序，3按讲课时间排序
     * @param time     上课时间:(毫秒值)
     */
    @GET("api/v5.2.2/onlineClass/getMicroList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getMicroList(
            @Query("keywords") String keywords,
            @Query("college") String college,
            @Query("sortBy") String sortBy,
            @Query("time") String time,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId,
            @Query("courseNo") String courseNo);

    /**
     * 获取行政管理员线上课列表
     *
     * @param keywords 关键字
     * @param college  课程类型
     * @param sortBy   分类，1按课程名称排序，2按老师名字排序，3按讲课时间排序
     * @param time     上课时间:(毫秒值)
     */
    @GET("api/v5.2.2/onlineClass/getLectureList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getLectureList(
            @Query("keywords") String keywords,
            @Query("college") String college,
            @Query("sortBy") String sortBy,
            @Query("time") String time,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId);

    /**
     * 获取行政管理员活动列表
     *
     * @param keywords 关键字
     * @param college  课程类型
     * @param type     活动类型，
     * @param sortBy   分类，1按课程名称排序，2按老师名字排序，3按讲课时间排序
     * @param time     上课时间:(毫秒值)
     */
    @GET("api/v5.2.2/onlineClass/getSchoolActivityList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getSchoolActivityList(
            @Query("keywords") String keywords,
            @Query("college") String college,
            @Query("sortBy") String sortBy,
            @Query("time") String time,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId,
            @Query("type") String type);

    /**
     * 获取开放课列表
     *
     * @param keywords 关键字
     * @param college  课程类型
     * @param sortBy   分类，1按课程名称排序，2按老师名字排序，3按讲课时间排序
     * @param time     上课时间:(毫秒值)
     */
    @GET("api/v5.2.2/onlineClass/getOpenCourseList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getOpenCourseList(
            @Query("keywords") String keywords,
            @Query("college") String college,
            @Query("sortBy") String sortBy,
            @Query("time") String time,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId);

    /**
     * 获取老师的精品课列表
     */
    @GET("api/v5.2.2/onlineClass/getFamousClassListByTeacher")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getFamousClassListByTeacher(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 获取视频讲课课程详情
     */
    @GET("api/v5.2.2/pc/getCourseDetail")
    Observable<Result<CourseDetailResultV522>> getCourseDetail(@Query("courseNo") String courseNo,
                                                               @Query("teacherId") String teacherId,
                                                               @Query("classId") String classId,
                                                               @Query("termId") String termId,
                                                               @Query("userId") String userId);

    /**
     * 获取点赞/收藏状态
     *
     * @param type     1收藏，2点赞
     */
    @GET("api/v5.2.2/onlineClass/getFavOrThumbStatus")
    Observable<Result<Boolean>> getFavOrThumbStatus(@Query("userId") String userId,
                                                    @Query("courseId") String courseId,
                                                    @Query("courseNo") String courseNo,
                                                    @Query("teacherId") String teacherId,
                                                    @Query("classId") String classId,
                                                    @Query("termId") String termId,
                                                    @Query("courseType") String courseType,
                                                    @Query("type") int type);

    /**
     * 获取课程课件列表
     */
    @GET("api/v5.2.2/onlineClass/common/attachment")
    Observable<Result<List<CourseResourceBeanV522>>> getCourseAttachment(
            @Query("courseId") String courseId, @Query("courseType") int courseType, @Query("classroomId") String classroomId);

    /**
     * 插入收藏
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/insertCollection")
    Observable<Result<Boolean>> insertCollection(@Body RequestBody body);

    /**
     * 点赞插入
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/insertThumbUp")
    Observable<Result<Boolean>> insertThumbUp(@Body RequestBody body);

    /**
     * 课程插入课程表的接口
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/addSchedule")
    Observable<Result<Boolean>> addSchedule(@Body RequestBody body);

    /**
     * 删除课程列表接口
     */
    @GET("api/v5.2.2/onlineClass/deleteSchedule")
    Observable<Result<Boolean>> deleteSchedule(@Query("id") String id);

    /**
     * 课程表课程信息接口
     *
     * @param startDate 当前课表周次的开始时间
     * @param schoolId  学校ID
     * @param schemeId  排课方案ID
     */
    @GET("api/v5.2.2/pc/mine/schedule")
    Observable<Result<List<ScheduleBeanV522>>> getSchedule(@Query("userType") String userType,
                                                           @Query("userId") String userId,
                                                           @Query("startDate") String startDate,
                                                           @Query("endDate") String endDate,
                                                           @Query("schoolId") String schoolId,
                                                           @Query("schemeId") String schemeId);

    /**
     * 获取直播课程信息
     */
    @GET("api/v5.2.2/onlineClass/getCourseInfoByID")
    Observable<Result<CourseLiveInfoBeanV522>> getCourseInfoByID(@Query("courseId") String courseId,
                                                                 @Query("type") int type,
                                                                 @Query("userId") String userId);

    /**
     * 课程表 获取留言信息
     */
    @GET("api/v5.2.2/onlineClass/getMessage")
    Observable<Result<PageListResult<List<MessageBeanV522>>>> getMessage(
            @Query("keyword") String keyword,
            @Query("readType") int readType,
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 投票接口(5.2.2新接口)
     */
    @GET("api/v5.2.2/onlineClass/getVoteList")
    Observable<Result<PageListResult<List<VoteBeanResultV522>>>> getVoteList(@Query("userId") String userId);

    /**
     * 查询系统锁定信息
     */
    @GET("api/common/getSysLockInfo")
    Observable<Result<String>> getSysLockInfo(@Query("lockId") String lockId);

    /**
     * 推荐直播课程
     */
    @GET("api/v5.2.2/onlineClass/getRecommendList")
    Observable<Result<RecommendBeanV522>> getRecommendList(@Query("userId") String userId,
                                                           @Query("bannersNum") String bannersNum,
                                                           @Query("otherNum") String otherNum);

    /**
     * 根据条件，推荐直播课程 type:1代表推荐智慧云，2代表微课，3代表精品课
     */
    @GET("api/v5.2.2/onlineClass/getRecommendListByCourse")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getRecommendListByCourse(
            @Query("courseType") int courseType,
            @Query("teacherId") String teacherId,
            @Query("collegeId") String collegeId,
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 根据老师、名称、时间 查询活动
     *
     * @param nowDate 当前所处的时间
     */
    @GET("api/v5.2.2/onlineClass/timeLineSchedule")
    Observable<Result<List<CourseItemBeanV522>>> timeLineSchedule(@Query("userId") String userId,
                                                                  @Query("nowDate") String nowDate);

    /**
     * 搜索收藏直播课程
     */
    @GET("api/v5.2.2/onlineClass/searchCollectCourse")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> searchCollectCourse(
            @Query("keywords") String keywords,
            @Query("courseType") String courseType,
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 搜索已预约的直播
     */
    @GET("api/v5.2.2/onlineClass/searchBodList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> searchBodList(@Query("keywords") String keywords,
                                                                               @Query("currentPage") int currentPage,
                                                                               @Query("pageSize") int pageSize);

    /**
     * 搜索关注老师列表
     */
    @GET("api/v5.2.2/onlineClass/searchAttentionTeacherList")
    Observable<Result<List<AttentionTeacherBean>>> searchAttentionTeacherList(@Query("keywords") String keywords,
                                                                               @Query("userId") String userId);

    /**
     * 预约直播课程
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/orderCourse")
    Observable<Result<Boolean>> orderLecture(@Body RequestBody body);

    /**
     * 根据老师Id获取老师信息
     */
    @GET("api/v5.2.2/onlineClass/getTeacherInfo")
    Observable<Result<TeacherInfoBeanV522>> getTeacherInfo(@Query("teacherId") String teacherId,
                                                           @Query("userId") String userId,
                                                           @Query("schoolId") String schoolId);

    /**
     * 获取学生信息
     */
    @GET("api/v5.2.2/onlineClass/getStuInfo")
    Observable<Result<StuInfoBeanV522>> getStuInfo(@Query("userId") String userId);

    /**
     * 获取系列课程
     */
    @GET("api/v5.2.2/onlineClass/getCourseSeries")
    Observable<Result<List<CourseBaseBeanV522>>> getCourseSeries(@Query("courseNo") String courseNo,
                                                                 @Query("teacherId") String teacherId,
                                                                 @Query("classId") String classId,
                                                                 @Query("userId") String userId,
                                                                 @Query("termId") String termId);

    /**
     * 查询课程类型包含的系列课程
     */
    @GET("api/v5.2.2/onlineClass/getCoursesSeriesBySubject")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getCoursesSeriesBySubject(@Query("keywords") String keywords,
                                                                                           @Query("gradeId") String gradeId,
                                                                                           @Query("subjectId") String subjectId,
                                                                                           @Query("currentPage") int currentPage,
                                                                                           @Query("pageSize") int pageSize,
                                                                                           @Query("college") String college,
                                                                                           @Query("type") String type,
                                                                                           @Query("sortBy") String sortBy,
                                                                                           @Query("time") String time);

    /**
     * 查询系类课程对应的课程
     */
    @GET("api/v5.2.2/onlineClass/getAllCoursesBySubject")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getMyCourses(@Query("gradeId") String gradeId,
                                                                               @Query("subjectId") String subjectId,
                                                                               @Query("currentPage") int currentPage,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("college") String college,
                                                                               @Query("type") String type,
                                                                               @Query("sortBy") String sortBy,
                                                                               @Query("time") String time);

    /**
     * 获取课程对应节次信息
     */
    @GET("api/v5.2.2/mediateach/onlinecourse")
    Observable<BaseData<List<ClassInfoBean>>> getOnlinecourseV6(@Query("strClassID") String strClassID,
                                                                @Query("strClassName") String strClassName,
                                                                @Query("strClassType") int strClassType,
                                                                @Query("strTimeFlag") String strTimeFlag);

    /**
     * 获取点播课程信息
     */
    @GET("api/v5.2.2/onlineClass/getBodCourseInfo")
    Observable<Result<CourseInfoBeanV522>> getBodCourseInfo(@Query("courseId") String courseId,
                                                            @Query("type") int type,
                                                            @Query("userId") String userId);

    /**
     * 获取系统日期
     */
    @GET("api/v5.2.2/onlineClass/getSystemTime")
    Observable<Result<String>> getSystemTime();

    /**
     * 获取本地IP
     */
    @GET("api/v5.2.2/onlineClass/getlocalip")
    Observable<Result<String>> getLocalIp();

    /**
     * 获取教室列表
     */
    @GET("api/onlineClass/bureau/getClassRoomList")
    Observable<Result<List<RoomBeanV523>>> getClassRoomList(@Query("userId") String userId);

    /**
     * 获取学校的过滤列表
     */
    @GET("api/onlineClass/bureau/getFiltersBySchool")
    Observable<Result<List<FilterItemResult>>> getFiltersBySchool(@Query("liveOrBod") int liveOrBod);

    /**
     * 获取某一天以及周的预约列表
     *
     * @param startTime 预约的开始时间
     * @param endTime 预约的结束时间
     */
    @GET("api/onlineClass/bureau/getBodListByDate")
    Observable<Result<PageListResultHeadMasterV523<List<BodItemBeanV523>>>> getBodListByDate(@Query("userId") String userId,
                                                                               @Query("classId") String classId,
                                                                               @Query("classType") int classType,
                                                                               @Query("date") String date,
                                                                               @Query("currentPage") int currentPage,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("startTime") String startTime,
                                                                               @Query("endTime") String endTime);

    /**
     * 获取已存在的预约列表
     */
    @GET("api/onlineClass/bureau/getDateBodList")
    Observable<Result<PageListResult<List<ClassRoomBeanV523>>>> getDateBodList(@Query("classId") String classId,
                                                                           @Query("classType") int classType, @Query("startTime") String startTime,
                                                                           @Query("endTime") String endTime, @Query("currentPage") int currentPage,
                                                                           @Query("pageSize") int pageSize);

    /**
     * 获取全部课程类别
     */
    @GET("api/onlineClass/bureau/getCourseListBySchool")
    Observable<Result<List<CourseBeanV523>>> getCourseListBySchool();

    /**
     * 获取全部预约班级信息
     */
    @GET("api/onlineClass/bureau/getSelfClassInfo")
    Observable<Result<List<CourseInfoBeanV523>>> getSelfClassInfo();

    /**
     * 获取班主任相关课程信息
     */
    @GET("api/v5.2.1/pc/courseRes/teacher_mobile")
    Observable<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> getCourseResTeacher(@Query("userId") String userId,
                                                                                     @Query("speakType") int speakType,
                                                                                     @Query("currentPage") int currentPage,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("sort") String sort,
                                                                                     @Query("keyword") String keyword);

    /**
     * 管理员端直播列表（支持条件/关键字搜索）
     *
     * @param liveStatus 直播状态，1未开始，2进行中，3已结束，0全部
     * @param userType 角色标识，0老师 ，1 班主任，2管理员,3家长,4学生(非必传)(userId有值时必传)
     */
    @GET("api/v5.2.1/pc/live/admin")
    Observable<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> getLiveAdmin(@Query("schoolId") String schoolId,
                                                                                    @Query("liveStatus") int liveStatus,
                                                                                    @Query("currentPage") int currentPage,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("userId") String userId,
                                                                                    @Query("phyClassId") String phyClassId,
                                                                                    @Query("userType") String userType,
                                                                                    @Query("baseUserType") int baseUserType);

    /**
     * 管理员端直播列表（按时间、年级、班级、关键字等条件搜索）
     */
    @GET("api/v5.2.1/pc/live/admin")
    Observable<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> getAdminLive(@Query("baseUserType") int baseUserType,
                                                                                    @Query("currentPage") int currentPage,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("startTime") String startTime,
                                                                                    @Query("endTime") String endTime,
                                                                                    @Query("gradeId") String gradeId,
                                                                                    @Query("phyClassId") String phyClassId,
                                                                                    @Query("keyword") String keyword,
                                                                                    @Query("schemeId") String schemeId,
                                                                                    @Query("schoolId") String schoolId,
                                                                                    @Query("subjectId") String subjectId,
                                                                                    @Query("userId") String userId,
                                                                                    @Query("userType") int userType,
                                                                                    @Query("liveStatus") int liveStatus,
                                                                                    @Query("classId") String classId);

    /**
     * 班主任端直播列表（支持条件/关键字搜索）
     *
     * @param userId 用户Id
     * @param speakType 选中人员开展的直播类型串，以逗号隔开，
     *                  1教研课，2年级工作会，3学期培训会，4公开课，5家长会,6其他（非必传）
     * @param liveStatus 直播状态，1未开始，2进行中，3已结束，0全部
     * @param sort 分类，1按课程名称排序，2按老师名字排序，3按讲课时间排序
     */
    @GET("api/v5.2.1/pc/live/teacher")
    Observable<Result<PageListResult<List<HeadMasterCourseBeanV523>>>> getLiveTeacher(@Query("schoolId") String schoolId,
                                                             @Query("userId") String userId,
                                                             @Query("speakType") int speakType, @Query("currentPage") int currentPage,
                                                             @Query("pageSize") int pageSize, @Query("sort") String sort,
                                                             @Query("liveStatus") int liveStatus, @Query("keyword") String keyword,
                                                             @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * 根据家长Id获取学生Id
     */
    @GET("api/getStudentIdByParentId")
    Observable<Result<String>> getStudentIdByParentId(@Query("userId") String userId);

    /**
     * 获取学生投票信息
     *
     * @param userId 用户Id
     * @param teachingClassId 教学班Id
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetStuVoteInfoForID")
    Observable<Result<List<VoteInfoBean>>> GetStuVoteInfoForID(@Query("UserID") String userId,
                                                         @Query("TeachingClassID") String teachingClassId);

    /**
     * 获取身份信息(异步)
     * @param appId 应用Id
     */
    @GET("UserMgr/PowerMgr/GetIdentityTypeByUserID2")
    Observable<UserResultBeanV523> getIdentityTypeByUserID2(@Query("appid") String appId,
                                                           @Query("access_token") String strToken,
                                                           @Query("UserID") String userId);

    /**
     * 获取任务详情信息 (E卷接口)
     *
     * @param userId 用户Id
     * @param taskId 任务Id
     */
    @GET("api/Homework/Teacher/GetTaskDetailAndFinishInfoForCC")
    Observable<ResultYuPingTai<TaskDetailBeanV523>> getTaskDetailAndFinishInfoForCC(@Query("UserID") String userId,
                                                                            @Query("TaskID") String taskId,
                                                                            @Query("SchoolID") String schoolId);

    /**
     * 获取学生作业列表信息 (E卷接口)
     *
     * @param userId 用户Id
     * @param subjectId 学科Id
     */
    @GET("api/Homework/Student/GetTaskListForCC")
    Observable<ResultYuPingTai<ResultListYupingtai<StudentTaskItemV523>>> getTaskListForCC(@Query("UserID") String userId,
                                                                                           @Query("SubjectID") String subjectId,
                                                                                           @Query("SchoolID") String schoolId,
                                                                                           @Query("ScheduleID") String scheduleId,
                                                                                           @Query("PageSize") int pageSize,
                                                                                           @Query("PageIndex") int pageIndex);

    /**
     * 获取老师作业列表信息 (E卷接口)
     *
     * @param userId 用户Id
     * @param subjectId 学科Id
     */
    @GET("api/Homework/Teacher/GetTeacherTaskListForCC")
    Observable<ResultYuPingTai<ResultListYupingtai<HomeworkItemV523>>> getTeacherTaskListForCC(@Query("UserID") String userId,
                                                                                               @Query("SubjectID") String subjectId,
                                         @Query("SchoolID") String schoolId,
                                         @Query("ScheduleID") String scheduleId,
                                         @Query("PageSize") int pageSize,
                                         @Query("PageIndex") int pageIndex);

    /**
     * 立即提醒 (E卷接口)
     */
    @POST("BaseApi/Homework/Teacher/RemindTask")
    Observable<ResultYuPingTai<String>> remindTask(@Body RequestBody body);

    /**
     * 重新申请
     */
    @PUT("api/v5.2.2/pc/mine/applyList/reApply/{applyId}")
    Observable<Result<Boolean>> reApply(@Path("applyId") String applyId, @Query("applyReason") String applyReason);

    /**
     * 撤回申请
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/pc/mine/applyList/withdraw")
    Observable<Result<Boolean>> withdraw(@Body RequestBody body);

}
