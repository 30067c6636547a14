/*
 * Declares the HTTP endpoints for votes, student vote submission, quick-answer question lists,
 * server time and a subsystem address lookup, as a Retrofit interface. Retrofit builds the
 * implementation from the annotations, and every method returns an RxJava Observable of a ResultV3
 * envelope. Most paths sit under the V5.2 mediaTeachV7.0 prefix, so they resolve against the base
 * URL configured where the service is created.
 */
package com.zenreren.listenclass.v3.common;

import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.listenclass.bean.SystemIdInfoBean;
import com.zenreren.listenclass.v3.bean.BodQuestionBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two GetVoteInfoForClassAndUserID overloads hit the same path and differ only in which query
 * keys they send; Retrofit leaves out a query parameter whose value is null. GetStuVoteInfoForID
 * sends its CourseClassID argument under the TeachingClassID key. getSystemTime returns an untyped
 * ResultV3, so callers must cast its payload themselves.
 */
public interface ApiServiceV3 {

    /**
     * The caller passes an already serialized JSON RequestBody, which Retrofit sends unchanged.
     * The headers only declare the JSON content type and the expected response type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/V5.2/univ/mediaTeachV7.0/AddStuVoteInfo")
    Observable<ResultV3<Boolean>> AddStuVoteInfo(@Body RequestBody body);

    /**
     * 投票结果提交
     *
     * @param UserID          教师ID
     * @param CourseClassID   行政班级ID
     * @param jsonVoteStudent 提交投票结果记录表String类型键值对
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/V5.2/univ/mediaTeachV7.0/AddVoteInfo")
    Observable<ResultV3<String>> AddVoteInfo(@Query("UserID") String UserID,
                                             @Query("CourseClassID") String CourseClassID,
                                             @Body RequestBody jsonVoteStudent);

    /**
     * 获取投票列表（所有投票列表接口）  教师端
     *
     * @param UserID        用户ID
     * @param CourseClassID 行政班级ID/教学班ID
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetVoteInfoForClassAndUserID")
    Observable<ResultV3<List<VoteInfoBean>>> GetVoteInfoForClassAndUserID(
            @Query("UserID") String UserID,
            @Query("CourseClassID") String CourseClassID);

    /**
     * 获取投票列表（按教学班、课程及备用ID查询）
     *
     * @param UserID          用户ID
     * @param TeachingClassID 教学班ID
     * @param CourseID        课程ID
     * @param SpareID         备用ID
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetVoteInfoForClassAndUserID")
    Observable<ResultV3<List<VoteInfoBean>>> GetVoteInfoForClassAndUserID(
            @Query("UserID") String UserID,
            @Query("TeachingClassID") String TeachingClassID,
            @Query("CourseID") String CourseID,
            @Query("SpareID") String SpareID);

    /**
     * 获取投票信息记录（学生端列表接口）
     *
     * @param UserID 用户ID  TeacherID / StudentID
     * @param CourseClassID 教学班ID
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetStuVoteInfoForID")
    Observable<ResultV3<List<VoteInfoBean>>> GetStuVoteInfoForID(
            @Query("UserID") String UserID,
            @Query("TeachingClassID") String CourseClassID);

    /**
     * 获取学生是否参与该次投票
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetStuVoteStateForID")
    Observable<ResultV3<Boolean>> GetStuVoteStateForID(@Query("UserID") String UserID,
                                                          @Query("VoteId") String VoteId);

    //获取服务器时间接口
    @GET("api/v5.2.1/onlineClass/getSystemTime")
    Observable<ResultV3> getSystemTime();


    /**
     * 获取当前用户所有未完成的抢答列表
     *
     * @param UserID        用户ID
     * @param CourseClassID 行政班级ID/教学班ID
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetQuestionInfoForClassAndUserID")
    Observable<ResultV3<List<BodQuestionBean>>> GetQuestionInfoForClassAndUserID(@Query("UserID") String UserID,
                                                                                 @Query("CourseClassID") String CourseClassID);

    /**
     * 获取投票|测试信息
     *
     * @param voteId 投票ID
     * @param userId 用户ID
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetVoteInfo")
    Observable<ResultV3<List<VoteInfoBean>>> GetVoteInfo(@Query("voteId") String voteId,
                                                         @Query("userId") String userId);


    /**
     * 投票/测试详情操作集合
     */
    @GET("api/V5.2/univ/mediaTeachV7.0/GetVoteStuInfoForID")
    Observable<ResultV3<List<VoteInfoBean>>> GetVoteStuInfoForID(@Query("voteId") String voteId);


    /**
     * 获取课程地址
     */
    @GET("api/common/getUrlBySysID")
    Observable<ResultV3<SystemIdInfoBean>> GetSubSystemsMainServerBySubjectID(
            @Query("SysID") String SysID,
            @Query("subjectID") String subjectID);


}
