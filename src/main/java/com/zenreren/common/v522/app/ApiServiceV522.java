/*
 * Declares the HTTP endpoints the app calls for online classes, course details, comments,
 * favourites, schedules, messages, votes and teacher data, as a Retrofit service interface.
 * Retrofit builds the implementation at runtime, and every method returns an RxJava Observable, so
 * nothing is sent until a caller subscribes. Most responses arrive in a Result wrapper, and list
 * endpoints nest a PageListResult or PageListResultScore inside it. The methods share no state and
 * need no call order, but several take the same identifying keys (courseNo, teacherId, classId,
 * termId, userId) that earlier responses supply.
 */
package com.zenreren.common.v522.app;

import com.allen.library.bean.BaseData;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CdnLockBean;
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
import com.zenreren.common.v522.bean.CourseWareBeanV522;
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

public interface ApiServiceV522 {
    /**
     * 删除预约课程
     *
     * @param id
     * @return
     */
    @GET("api/v5.2.2/onlineClass/deleteSchedule")
    Observable<Result<Boolean>> deleteSchedule(@Query("id") String id);

    /**
     * 评论点赞
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/insertThumbUp")
    Observable<Result<Boolean>> insertThumbUp(@Body RequestBody body);

    /**
     * 课程收藏
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/insertCollection")
    Observable<Result<Boolean>> insertCollection(@Body RequestBody body);

    /**
     * 收藏\点赞状态
     *
     * @param userId     用户ID
     * @param courseId   课程ID
     * @param courseNo   课程号
     * @param teacherId  教师ID
     * @param classId    班级ID
     * @param termId     学期ID
     * @param courseType 课程类型
     * @param type       取收藏状态或点赞状态
     * @return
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
     * 添加课程预约
     *
     * @param body courseNo	string	是	课程ID
     *             userId	string	是	用户ID
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/orderCourse")
    Observable<Result<Boolean>> orderLecture(@Body RequestBody body);

    /**
     * 关注教师
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/followTeacher")
    Observable<Result<Boolean>> followTeacher(@Body RequestBody body);

    /**
     * 获取关注状态
     *
     * @param userId    用户Id
     * @param teacherId 老师Id
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getFollowStatus")
    Observable<Result<FollowStatusResultV522>> getFollowStatus(@Query("userId") String userId, @Query("teacherId") String teacherId);

    /**
     * 主过滤项
     *
     * @param schoolId 学校Id
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getMainFilterItems")
    Observable<Result<List<FilterItemResult>>> getMainFilterItems(@Query("schoolId") String schoolId);

    /**
     * 获取学校详细课表
     *
     * @param userType  用户类型
     * @param userId    用户Id
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param schoolId  学校Id
     * @param schemeId  方案Id
     * @return
     */
    @GET("api/v5.2.2/pc/mine/schedule")
    Observable<Result<List<ScheduleBeanV522>>> getSchedule(
            @Query("userType") String userType,
            @Query("userId") String userId,
            @Query("startDate") String beginTime,
            @Query("endDate") String endTime,
            @Query("schoolId") String schoolId,
            @Query("schemeId") String schemeId);

    /**
     * 删除评论
     *
     * @param evaluateId 评论ID
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @DELETE("api/v5.2.2/pc/delEvaluate")
    Observable<Result<Boolean>> delEvaluate(@Query("evaluateId") String evaluateId);

    /**
     * 查询你关注的老师列表
     *
     * @param keywords 搜索关键字
     * @param userId   用户Id
     * @return
     */
    @GET("api/v5.2.2/onlineClass/searchAttentionTeacherList")
    Observable<Result<List<AttentionTeacherBean>>> searchAttentionTeacherList(@Query("keywords") String keywords,
                                                                              @Query("userId") String userId);

    /**
     * 查询收藏课程列表
     *
     * @param keywords   搜索关键字
     * @param courseType 课程类型
     * @param userId     用户Id
     * @return
     */
    @GET("api/v5.2.2/onlineClass/searchCollectCourse")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> searchCollectCourse(@Query("keywords") String keywords,
                                                                                     @Query("courseType") String courseType,
                                                                                     @Query("userId") String userId,
                                                                                     @Query("currentPage") int currentPage,
                                                                                     @Query("pageSize") int pageSize);

    /**
     * 查询图文课件课程列表
     */
    @GET("api/v5.2.2/onlineClass/searchBodList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> searchBodList(@Query("keywords") String keywords,
                                                                               @Query("currentPage") int currentPage,
                                                                               @Query("pageSize") int pageSize);

    /**
     * 推荐列表接口
     *
     * @param userId     用户ID 登录用户ID
     * @param bannersNum banner数量
     * @param otherNum   其他数量
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getRecommendList")
    Observable<Result<RecommendBeanV522>> getRecommendList(@Query("userId") String userId
            , @Query("bannersNum") String bannersNum
            , @Query("otherNum") String otherNum);

    /**
     * 获取当前系统的上课时间段
     *
     * @param schoolId
     * @param schemeId
     * @return
     */
    @GET("api/v5.2.2/pc/common/time")
    Observable<Result<List<SubjectTimeBeanV522>>> getSubjectTime(@Query("schoolId") String schoolId,
                                                                 @Query("schemeId") String schemeId);

    /**
     * 迷你课程列表
     *
     * @param keywords    搜索关键字
     * @param collegeName 学院名称
     * @param sortBy      排序方式
     * @param time        上课时间
     * @param currentPage 当前页
     * @param pageSize    页大小
     */
    @GET("api/v5.2.2/onlineClass/getMicroList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getMicroList(@Query("keywords") String keywords,
                                                                              @Query("college") String collegeName,
                                                                              @Query("sortBy") String sortBy,
                                                                              @Query("time") String time,
                                                                              @Query("currentPage") int currentPage,
                                                                              @Query("pageSize") int pageSize, @Query("userId") String userId
            , @Query("courseNo") String courseNo);

    /**
     * 迷你课小课-过滤项
     *
     * @param schoolId 学校Id
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getMicroFilterItems")
    Observable<Result<List<FilterItemResult>>> getMicroFilterItems(@Query("schoolId") String schoolId);

    /**
     * 讲座列表
     *
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getLectureList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getLectureList(@Query("keywords") String keywords,
                                                                                @Query("college") String college,
                                                                                @Query("sortBy") String sortBy,
                                                                                @Query("time") String time,
                                                                                @Query("currentPage") int currentPage,
                                                                                @Query("pageSize") int pageSize,
                                                                                @Query("userId") String userId);

    /**
     * Fetches the filter options for the lecture list. Like the other filter endpoints (main,
     * micro, activity, famous class), it takes only schoolId and returns
     * Result<List<FilterItemResult>>. If schoolId is null, the query parameter is left out
     * entirely, so the request becomes a bare GET on the path, and the server's handling of that
     * case decides the result. The chosen options are passed back through getLectureList's
     * college, sortBy and time query strings.
     */
    @GET("api/v5.2.2/onlineClass/getLectureFilterItems")
    Observable<Result<List<FilterItemResult>>> getLectureFilterItems(@Query("schoolId") String schoolId);

    /**
     * 校园活动列表
     *
     * @param userId      用户Id
     * @param type        活动类型
     * @param currentPage 当前页数
     * @param pageSize    页大小
     */
    @GET("api/v5.2.2/onlineClass/getSchoolActivityList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getSchoolActivityList(@Query("keywords") String keywords,
                                                                                       @Query("college") String college,
                                                                                       @Query("sortBy") String sortBy,
                                                                                       @Query("time") String time,
                                                                                       @Query("currentPage") int currentPage,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Query("userId") String userId,
                                                                                       @Query("type") String type);

    /**
     * 校园活动-过滤项
     *
     * @param schoolId 学校Id
     */
    @GET("api/v5.2.2/onlineClass/getActivityFilterItems")
    Observable<Result<List<FilterItemResult>>> getActivityFilterItems(@Query("schoolId") String schoolId);

    /**
     * 开放课堂
     */
    @GET("api/v5.2.2/onlineClass/getOpenCourseList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getOpenCourseList(@Query("keywords") String keywords,
                                                                                   @Query("college") String college,
                                                                                   @Query("sortBy") String sortBy,
                                                                                   @Query("time") String time,
                                                                                   @Query("currentPage") int currentPage,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Query("userId") String userId);

    /**
     * Famous-class list with paging. The Java parameter onlineClassType goes out under the query
     * name type, because Retrofit uses the annotation value, not the parameter name. Parameters
     * are added in declaration order and null Strings are dropped. For example, keywords null,
     * college null, sortBy null, time null, currentPage 1, pageSize 10, userId "u1" and
     * onlineClassType "2" produce currentPage=1&pageSize=10&userId=u1&type=2. The page comes back
     * as PageListResult of CourseBaseBeanV522, the same shape as the lecture, open course and
     * activity lists.
     */
    @GET("api/v5.2.2/onlineClass/getFamousClassList")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getFamousClassList(@Query("keywords") String keywords,
                                                                                    @Query("college") String college,
                                                                                    @Query("sortBy") String sortBy,
                                                                                    @Query("time") String time,
                                                                                    @Query("currentPage") int currentPage,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("userId") String userId,
                                                                                    @Query("type") String onlineClassType);

    /**
     * Filter options for the famous-class list, requested per school through schoolId. It has the
     * same signature and response type as the other filter endpoints, so the same parsing code can
     * handle them. A null schoolId is left out of the query.
     */
    @GET("api/v5.2.2/onlineClass/getFamousClassFilterItems")
    Observable<Result<List<FilterItemResult>>> getFamousClassFilterItems(@Query("schoolId") String schoolId);

    /**
     * 名师课程上方的老师头像
     */
    @GET("api/v5.2.2/onlineClass/getFamousTeacherHeadList")
    Observable<Result<List<FamousTeacherHeadBeanV522>>> getFamousTeacherHeadList();

    /**
     * 查询系列课程列表
     *
     * @param keywords    搜索关键字
     * @param gradeId     年级ID
     * @param subjectId   学科ID
     * @param currentPage 当前页
     * @param pageSize    页大小
     * @param college     学院
     * @param type        类型
     * @param sortBy      排序方式
     * @param time        上课时间
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getCoursesSeriesBySubject")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getCoursesSeriesBySubject(@Query("keywords") String keywords,
                                                                                           @Query("gradeId") String gradeId,
                                                                                           @Query("subjectId") String subjectId,
                                                                                           @Query("currentPage") int currentPage,
                                                                                           @Query("pageSize") int pageSize, @Query("college") String college, @Query("type") String type
            , @Query("sortBy") String sortBy,
                                                                                           @Query("time") String time);

    /**
     * 查询当前用户相关的所有系列课程
     * 支持分页
     *
     * @param gradeId     年级ID
     * @param subjectId   学科ID
     * @param currentPage 当前页
     * @param pageSize    页大小
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getAllCoursesBySubject")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getMyCourses(@Query("gradeId") String gradeId,
                                                                              @Query("subjectId") String subjectId,
                                                                              @Query("currentPage") int currentPage,
                                                                              @Query("pageSize") int pageSize, @Query("college") String college, @Query("type") String type
            , @Query("sortBy") String sortBy,
                                                                              @Query("time") String time);

    /**
     * 查询当前学段对应的学科
     */
    @GET("api/v5.2.2/onlineClass/getAllSubjectType")
    Observable<Result<AllSubjectType>> getAllSubjectType(@Query("schoolId") String schoolId);

    /**
     * 查询名师课堂列表
     * 支持分页
     *
     * @param currentPage 当前页
     * @param pageSize    页大小
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getFamousClassListByTeacher")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getFamousClassListByTeacher(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * 更新消息的阅读状态
     */
    @FormUrlEncoded
    @PUT("api/v5.2.2/onlineClass/setReadType")
    Observable<Result<Boolean>> setReadType(@Field("messageId") String messageId,
                                            @Field("readType") int readType);

    /**
     * 根据系列课课程获取推荐列表接口
     *
     * @param courseType
     * @param teacherId
     * @param collegeId
     * @param userId
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getRecommendListByCourse")
    Observable<Result<PageListResult<List<CourseBaseBeanV522>>>> getRecommendListByCourse(@Query("courseType") int courseType
            , @Query("teacherId") String teacherId
            , @Query("collegeId") String collegeId
            , @Query("userId") String userId
            , @Query("currentPage") int currentPage
            , @Query("pageSize") int pageSize
    );
    //=======================================课程详情====================================================

    /**
     * 获取课程详情（多课程）
     *
     * @param courseId 课程ID
     * @param type     课程类型
     * @param userId   用户ID
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getCourseInfoByID")
    Observable<Result<CourseLiveInfoBeanV522>> getCourseInfoByID(@Query("courseId") String courseId, @Query("type") int type,
                                                                 @Query("userId") String userId
    );

    /**
     * 课程详情
     *
     * @param courseNo
     * @param teacherId
     * @param classId
     * @param termId
     * @param userId
     */
    @GET("api/v5.2.2/pc/getCourseDetail")
    Observable<Result<CourseDetailResultV522>> getCourseDetail(@Query("courseNo") String courseNo
            , @Query("teacherId") String teacherId
            , @Query("classId") String classId
            , @Query("termId") String termId
            , @Query("userId") String userId
    );

    /**
     * 课程评论列表
     */
    @GET("api/v5.2.2/pc/getEvaluateList")
    Observable<Result<PageListResultScore<List<CourseEvaluateBeanV522>>>> getEvaluateList(@Query("currentPage") int currentPage,
                                                                                          @Query("pageSize") int pageSize,
                                                                                          @Query("scheduleId") String scheduleId,
                                                                                          @Query("userId") String userId,
                                                                                          @Query("courseNo") String courseNo,
                                                                                          @Query("classId") String classId,
                                                                                          @Query("teacherId") String teacherId,
                                                                                          @Query("termId") String termId,
                                                                                          @Query("evaluateNum") int evaluateNum
    );

    /**
     * 课程评论
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/pc/insertEvaluate")
    Observable<Result<Boolean>> insertEvaluate(@Body RequestBody body);

    /**
     * 查询图文课件课程信息
     *
     * @param courseId 课程ID
     * @param type     课程类型
     * @param userId   用户ID
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getBodCourseInfo")
    Observable<Result<CourseInfoBeanV522>>
    getBodCourseInfo(@Query("courseId") String courseId, @Query("type") int type,
                     @Query("userId") String userId);

    /**
     * 重新申请
     *
     * @param applyId     申请ID
     * @param applyReason 申请理由
     * @return
     */
    @PUT("api/v5.2.2/pc/mine/applyList/reApply/{applyId}")
    Observable<Result<Boolean>> reApply(@Path("applyId") String applyId, @Query("applyReason") String applyReason);

    /**
     * 撤销申请
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/pc/mine/applyList/withdraw")
    Observable<Result<Boolean>> withdraw(@Body RequestBody body);

    /**
     * Fetches the schemes for a school as a list of SchemeV522. getSchedule and getSubjectTime
     * both send a schemeId query parameter alongside schoolId. If the caller passes null for
     * schoolId here, Retrofit drops the parameter rather than sending an empty value.
     */
    @GET("api/v5.2.2/pc/common/scheme")
    Observable<Result<List<SchemeV522>>> getScheme(@Query("schoolId") String schoolId);

    /**
     * 查询课程附件接口
     *
     * @param courseId    课程ID
     * @param courseType  课程类型
     * @param classroomId 教室ID
     * @return
     */
    @GET("api/v5.2.2/onlineClass/common/attachment")
    Observable<Result<List<CourseResourceBeanV522>>> getCourseAttachment(@Query("courseId") String courseId, @Query("courseType") int courseType,
                                                                         @Query("classroomId") String classroomId
    );

    /**
     * 获取系列包内课程信息
     *
     * @param strCourseID
     * @param strTeacherID
     * @param strClassID
     * @param strUserID
     * @param strTermID
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getCourseSeries")
    Observable<Result<List<CourseBaseBeanV522>>> getCourseSeries(@Query("courseNo") String strCourseID
            , @Query("teacherId") String strTeacherID
            , @Query("classId") String strClassID
            , @Query("userId") String strUserID
            , @Query("termId") String strTermID
    );

    /**
     * 获取课件列表接口
     *
     * @param strScheduleId
     * @param strCourseNo
     * @param strTeacherId
     * @param strClassId
     * @param strTermId
     * @return
     */
    @GET("api/v5.2.2/pc/getCourseWareList")
    Observable<Result<PageListResult<List<CourseWareBeanV522>>>> getCourseWareList(@Query("scheduleId") String strScheduleId
            , @Query("courseNo") String strCourseNo
            , @Query("teacherId") String strTeacherId
            , @Query("classId") String strClassId
            , @Query("termId") String strTermId
            , @Query("keyword") String strwareName
            , @Query("currentPage") int currentPage
            , @Query("pageSize") int pageSize
            , @Query("startTime") String strStartTime
            , @Query("endTime") String strEndTime);

    /**
     * 获取本地IP
     *
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getlocalip")
    Observable<Result<String>> getLocalIp();


    /**
     * 获取到班级学生用户是否有权限查看
     *
     * @param scheduleId 课程安排ID
     * @param courseNo   课程ID
     * @param teacherId  老师ID
     * @param classId    班级ID
     * @param termId     学期ID
     * @param userId     用户Id
     * @param userType   用户类型
     * @return
     */
    @GET("api/v5.2.2/pc/common/judgeViewPermission")
    Observable<Result<JudgePermissionResult>> judgeViewPermission(@Query("scheduleId") String scheduleId
            , @Query("courseNo") String courseNo
            , @Query("teacherId") String teacherId
            , @Query("classId") String classId
            , @Query("termId") String termId
            , @Query("userId") String userId
            , @Query("userType") String strUserType
    );

    /**
     * 大数据统计
     *
     * @param body
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/pc/common/bigdata/M37_V01")
    Observable<Result<String>> bigdata_M37_V01(@Body RequestBody body);

    /**
     * 极光推送消息
     *
     * @param id
     * @param type
     * @param toWho
     * @return
     */
    @GET("api/teachAides/JPush/jPushMessage")
    Observable<Result<String>> jPushMessage(@Query("id") String id
            , @Query("type") int type
            , @Query("toWho") int toWho
    );

    /**
     * 查询家长对应的学生ID
     *
     * @param userId
     * @return
     */
    @GET("api/getStudentIdByParentId")
    Observable<Result<String>> getStudentIdByParentId(@Query("userId") String userId);

    /**
     * 获取课程直播地址
     *
     * @param classroomId 教室ID
     * @return
     */
    @GET("api/v5.2.2/pc/getLiveUrls")
    Observable<Result<List<LiveUrl>>> getLiveUrls(@Query("classroomId") String classroomId);

    /**
     * 获取投票（问卷）接口
     *
     * @param strUserID  用户ID
     * @param strClassID 教学班ID
     * @return
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetStuVoteInfoForID")
    Observable<Result<List<VoteInfoBean>>> GetStuVoteInfoForID(@Query("UserID") String strUserID, @Query("TeachingClassID") String strClassID
    );

    /**
     * 获取我的消息
     *
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getMessage")
    Observable<Result<PageListResult<List<MessageBeanV522>>>> getMessage(@Query("keyword") String keyword,
                                                                         @Query("readType") int readType,
                                                                         @Query("userId") String userId,
                                                                         @Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize
    );

    /**
     * 获取投票列表
     *
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getVoteList")
    Observable<Result<PageListResult<List<VoteBeanResultV522>>>> getVoteList(
            @Query("userId") String userId
    );

    /**
     * Asks the server for its current time and returns it as a plain String inside Result. This
     * interface does no parsing or time-zone handling, so callers must read the string in whatever
     * format the server returns.
     */
    @GET("api/v5.2.2/onlineClass/getSystemTime")
    Observable<Result<String>> getSystemTime();

    /**
     * 判断当前日期是第几周
     *
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getWhichWeek")
    Observable<Result<String>> getWhichWeek(@Query("day") String day, @Query("schoolId") String schoolId);

    /**
     * 获取到总共多少课程
     */
    @GET("api/v5.2.2/onlineClass/getCourseNumByDay")
    Observable<Result<List<GetCourseNumByDayResult>>> getCourseNumByDay(@Query("userId") String userId,
                                                                        @Query("currentDay") String currentDay,
                                                                        @Query("days") int days,
                                                                        @Query("schoolId") String schoolId);

    /**
     * 学生淘课历史纪录
     */
    @GET("api/v5.2.2/onlineClass/mine/getBrowseHistory")
    Observable<Result<List<BrowseHistoryBeanV522>>> getBrowseHistory(@Query("userId") String userId,
                                                                     @Query("currentPage") int currentPage,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 评论推荐
     *
     * @param evaluateId
     * @param evaluateType
     * @param userId
     * @param recommendType
     * @return
     */
    @GET("api/v5.2.2/pc/replyOrEvaluate/recommend")
    Observable<Result<Boolean>> evaluateRecommend(@Query("id") String evaluateId,
                                                  @Query("type") int evaluateType, @Query("userId") String userId, @Query("idType") int recommendType);

    /**
     * Teacher profile lookup keyed by teacherId, with userId and schoolId as context. currentPage
     * and pageSize are always sent because they are ints. Unlike the list endpoints, the response
     * is a single TeacherInfoBeanV522 rather than a PageListResult, so any paged content is
     * carried inside that bean.
     */
    @GET("api/v5.2.2/onlineClass/getTeacherInfo")
    Observable<Result<TeacherInfoBeanV522>> getTeacherInfo(@Query("teacherId") String teacherId,
                                                           @Query("userId") String userId,
                                                           @Query("schoolId") String schoolId,
                                                           @Query("currentPage") int currentPage,
                                                           @Query("pageSize") int pageSize);

    /**
     * 获取CDN锁信息
     */
    @GET("api/v5.2.2/onlineClass/cdn_usabletime")
    Observable<Result<CdnLockBean>> getCdnUsableTime(@Query("schoolId") String schoolId);

    /**
     * 获取v6课堂时间
     *
     * @param strClassID
     * @param strClassName
     * @param classType
     * @param strTimeFlag
     * @return
     */
    @GET("api/v5.2.2/mediateach/onlinecourse")
    Observable<BaseData<List<ClassInfoBean>>> getOnlinecourseV6(@Query("strClassID") String strClassID
            , @Query("strClassName") String strClassName
            , @Query("strClassType") int classType
            , @Query("strTimeFlag") String strTimeFlag);

    /**
     * 添加日程
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/addSchedule")
    Observable<Result<Boolean>> addSchedule(@Body RequestBody body);

    /**
     * 添加浏览记录
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/v5.2.2/onlineClass/addBrowseHistory")
    Observable<Result<String>> addBrowseHistory(@Body RequestBody body);

    /**
     * 删除我的消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/v5.2.2/onlineClass/delMsg")
    Observable<Result<Boolean>> delMsg(@Field("userId") String userId,
                                       @Field("messageId") String messageId
    );

    /**
     * 获取基础表基本信息
     * @return
     */
    @GET("api/v5.2.2/pc/common/baseInfo")
    Observable<Result<BaseInfoV5>> getBaseInfo();

    /**
     * 获取学生信息
     *
     * @param userId 用户ID
     * @return
     */
    @GET("api/v5.2.2/onlineClass/getStuInfo")
    Observable<Result<StuInfoBeanV522>> getStuInfo(@Query("userId") String userId);

    /**
     * 时间轴课表
     *
     * @param userId  用户ID
     * @param nowDate 当前日期
     * @return
     */
    @GET("api/v5.2.2/onlineClass/timeLineSchedule")
    Observable<Result<List<CourseItemBeanV522>>> timeLineSchedule(@Query("userId") String userId,
                                                                  @Query("nowDate") String nowDate);
}
