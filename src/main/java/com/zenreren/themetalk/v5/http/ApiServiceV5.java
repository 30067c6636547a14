/*
 * Declares the Retrofit endpoints for comments, replies, messages, recommendation, server info and
 * file upload. Each path is relative to the base URL of the Retrofit instance that ApiUtil builds,
 * and each method returns a cold Observable of a Result wrapper, so no request is sent until
 * something subscribes. Comment and reply calls return their payload as a raw string inside
 * Result<String>, which leaves parsing to the caller.
 */
package com.zenreren.themetalk.v5.http;

import com.zenreren.themetalk.v5.bean.GetServerInfoResult;
import com.zenreren.themetalk.v5.bean.UploadResultV5;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Query parameter names go out exactly as written, and their casing differs between methods
 * (courseid versus courseId, commentID, ReplyID), so renaming one changes what the server
 * receives. The JSON POSTs set Content-Type and Accept headers and take a prebuilt RequestBody.
 * Upload sends resourceType as a query parameter and the file through a PartMap.
 */
public interface ApiServiceV5 {

    // 获取教室的录播服务器信息
    @GET("api/v5.2.1/pc/common/getServerInfo")
    Observable<Result<GetServerInfoResult>> getServerInfo(@Query("classroomId") String classroomId);

    //获取评论列表
    @GET("api/v5.2.1/onlineClass/GetComment")
    Observable<Result<String>> GetComment(@Query("courseid") String courseid, @Query("classroomId") String classroomId, @Query("userId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //发布评论
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/v5.2.1/onlineClass/InsertComment")
    Observable<Result<String>> InsertComment(@Body RequestBody body);

    //删除评论
    @DELETE("api/v5.2.1/onlineClass/DeleteComment")
    Observable<Result<String>> DeleteComment(@Query("commentId") String commentId);

    //获取回复评论
    @GET("api/v5.2.1/onlineClass/GetReply")
    Observable<Result<String>> GetReply(@Query("commentID") String commentID, @Query("classroomId") String classroomId, @Query("userId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //新增回复评论
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/v5.2.1/onlineClass/InsertReply")
    Observable<Result<String>> InsertReply(@Body RequestBody body);

    //删除回复评论
    @DELETE("api/v5.2.1/onlineClass/DeleteReply")
    Observable<Result<String>> DeleteReply(@Query("ReplyID") String ReplyID);

    //推送评论消息
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/v5.2.1/pc/message")
    Observable<Result<String>> message(@Body RequestBody body);

    //推荐回复
    //type(integer, optional): 1-推荐 ,2-取消推荐
    @GET("api/v5.2.1/pc/reply/recommend")
    Observable<Result<Boolean>> recommend(@Query("courseId") String courseId, @Query("type") int type, @Query("replyId") String replyId, @Query("userId") String userId);

    //上传文件 resourceType: 资源类型
    @Multipart
    @POST("api/v5.2.1/pc/upload")
    Observable<Result<UploadResultV5>> upload(@Query("resourceType")String resourceType, @PartMap Map<String, RequestBody> params) ;
}
