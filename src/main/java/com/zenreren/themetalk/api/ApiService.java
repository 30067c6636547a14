/*
 * Retrofit interface for comment, reply and file-upload calls. It targets two server routes:
 * api/onlineClass, which takes JSON bodies or named query fields, and Comment.ashx, where the
 * method name is fixed in the URL and every argument travels in one params value. Each comment or
 * reply call returns an RxJava Observable of Response<String>. upload returns
 * NetResult<UploadResultBean> and sends room, date and kind as query fields, with one multipart
 * part per map entry.
 */
package com.zenreren.themetalk.api;

import com.zenreren.themetalk.Rx.Response;
import com.zenreren.themetalk.model.UploadResultBean;
import com.zenreren.themetalk.v5.http.NetResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 获取回复
     */
    @GET("api/onlineClass/GetReply")
    Observable<Response<String>> GetReply(@Query("CommentID") String commentId);

    /**
     * 添加评论
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/onlineClass/InsertComment")
    Observable<Response<String>> InsertComment(@Body RequestBody body);

    /**
     * Overload picked by argument type: a RequestBody goes out as a JSON POST, while a String is
     * sent as the params query of a GET to Comment.ashx.
     */
    @GET("IClassroom/WebApi/Comment.ashx?method=InsertComment")
    Observable<Response<String>> InsertComment(@Query("params") String params);

    /**
     * 添加回复
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/onlineClass/InsertReply")
    Observable<Response<String>> InsertReply(@Body RequestBody body);

    /**
     * Same split as InsertComment: a String argument uses the Comment.ashx GET route instead of
     * the JSON POST.
     */
    @GET("IClassroom/WebApi/Comment.ashx?method=InsertReply")
    Observable<Response<String>> InsertReply(@Query("params") String params);

    /**
     * 添加回复
     */
    @POST("IClassroom/WebApi/Comment.ashx?method=OC_InsertReply")
    @Multipart
    Observable<Response<String>> InsertMultiReply(@Part("Params") RequestBody params);

    /**
     * 删除评论
     */
    @POST("api/onlineClass/DeleteComment")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<Response<String>> DeleteComment(@Query("commentId") String commentId);

    /**
     * 删除回复
     */
    @POST("api/onlineClass/DeleteReply")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<Response<String>> DeleteReply(@Query("ReplyID") String replyId);

    /**
     * 获取评论 分页
     *
     * @param index    页数
     * @param pageSize 一页的条数
     */
    @GET("api/onlineClass/GetComment")
    Observable<Response<String>> GetComment(@Query("courseid") String courseid, @Query("index") int index, @Query("pageSize") int pageSize);

    /**
     * Unlike GetComment, with its separate courseid, index and pageSize fields, every argument
     * here must already be packed into the single params string.
     */
    @GET("IClassroom/WebApi/Comment.ashx?method=OC_GetComment")
    Observable<Response<String>> getMultiComment(@Query("params") String params);

    /**
     * 上传文件
     *
     * @param roomId   教室ID
     * @param roomName 教室名称
     * @param date     日期
     * @param kind     文件类型
     * @param files    文件
     */
    @Multipart
    @POST("api/common/upload")
    Observable<NetResult<UploadResultBean>> upload(@Query("roomId") String roomId,
                                                   @Query("roomName") String roomName,
                                                   @Query("date") String date,
                                                   @Query("kind") String kind,
                                                   @PartMap Map<String, RequestBody> files);
}
