/*
 * Declares the Retrofit endpoints of the self-study class, each returning an RxJava Observable
 * that SelfStudyDaoV522 subscribes to and relays to a callback. No base URL appears here:
 * SelfStudyApiUtilV522 builds this same interface against different hosts, and each DAO method
 * picks one. File, record and schedule calls go through the default instance, group member and
 * WebSocket lookups through the public-info instance, and behaviour data through the E33 instance.
 * Paths under api/v5.2.1 and api/v5.2.2 have no leading slash, so they are appended to the base
 * URL's path. Group member and WebSocket calls take the Authorization header as an argument, which
 * the DAO builds as "X-Token=" plus the token.
 */
package com.zenreren.onlineclass.selfstudyclass.net;

import com.zenreren.onlineclass.selfstudyclass.bean.BehaviorResult;
import com.zenreren.onlineclass.selfstudyclass.bean.FileResultBean;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.bean.PageListResult;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * @desc : 接口
 */
public interface SelfStudyApiServiceV522 {
    /**
     * 根据分组查询文件信息
     */
    @GET("api/v5.2.1/selfScheduleManagement/getFilesByGroupId")
    Observable<ResultV522<PageListResult<List<FileResultBean>>>> getFilesByGroupId(@Query("userId") String userId,
                                                                       @Query("groupId") String groupId,
                                                                       @Query("keyword") String keyword,
                                                                       @Query("currentPage") int currentPage,
                                                                       @Query("pageSize") int pageSize);

    /**
     * 获取分组成员列表
     */
    @GET("Chat/GetGroupMember")
    Observable<MemberResult> getGroupMember(@Header("Authorization") String token,
                                            @Query("GroupID") String groupID,
                                            @Query("GroupType") int GroupType,
                                            @Query("SchoolID") String SchoolID,
                                            @Query("UserID") String userID,
                                            @Query("UserType") int userType);

    /**
     * 获取WebSocket地址
     */
    @GET("Chat/GetSystemWsAddr")
    Observable<WsAddressResult> getWsAddress(@Header("Authorization") String token);

    /***
     * 上传课堂数据记录
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("api/v5.2.1/selfScheduleManagement/upload")
    Observable<ResultV522<Boolean>> uploadRecord(@Body RequestBody body);

    /**
     * 获取自习课程信息
     */
    @GET("api/v5.2.1/selfScheduleManagement/GetSelfScheduleInfo")
    Observable<ResultV522<String>> getSelfScheduleInfo(@Query("scheduleId") String scheduleId,
                                                               @Query("type") int type,
                                                               @Query("teacherId") String teacherId
    );

    /**
     * 上传文件
     */
    @Multipart
    @POST("api/v5.2.2/pc/upload")
    Observable<ResultV522<UploadResultV522>> upload(@Query("resourceType") String resourceType,
                                                               @PartMap Map<String, RequestBody> files);

    /**
     * This path, unlike the others, starts with a slash, so Retrofit resolves it against the host
     * root of the base URL and drops any path segment that base URL has. It is called only through
     * the E33 instance, with the school ID taken from CurrentUser, and the time strings are passed
     * through as given.
     */
    @GET("/getBehaviorInforList")
    Observable<BehaviorResult> getBehaviorInforList(@Query("schoolId") String schoolID,
                                                    @Query("startTime") String startTime,
                                                    @Query("endTime") String endTime,
                                                    @Query("scheduleId") String scheduleId);
}
