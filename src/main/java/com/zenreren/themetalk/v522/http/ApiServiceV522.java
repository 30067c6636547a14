/*
 * Retrofit declarations for a course comment board: paging comments and replies, inserting and
 * deleting them, posting a notification message, multipart file upload and like toggling. Each
 * call returns an RxJava Observable of the ResultV522 envelope, which BaseObserverV522 unwraps.
 * The JSON POST endpoints take a ready-made RequestBody, so callers serialize the payload
 * themselves, as CommentDaoV522 does with Gson.
 */
package com.zenreren.themetalk.v522.http;

import com.zenreren.themetalk.v522.bean.UploadResultV522;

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

public interface ApiServiceV522 {
    /**
     * Retrofit leaves a query parameter out of the URL when its value is null but sends an empty
     * string as an empty value, so callers use null and "" for different requests.
     */
    @GET("api/v5.2.2/onlineClass/GetComment")
    Observable<ResultV522<String>> GetComment(
            @Query("courseId") String courseId,
            @Query("classroomId") String classroomId,
            @Query("userId") String userId,
            @Query("termId") String termId,
            @Query("courseNo") String courseNo,
            @Query("teacherId") String teacherId,
            @Query("classId") String classId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /**
     * These fixed headers only declare JSON; the body passed in must already hold serialized JSON
     * text.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("api/v5.2.2/pc/message")
    Observable<ResultV522<String>> message(@Body RequestBody body);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("api/v5.2.2/pc/insertQuestion")
    Observable<ResultV522<String>> InsertComment(@Body RequestBody body);

    /**
     * The id travels as a query parameter on a DELETE with no body.
     */
    @DELETE("api/v5.2.2/pc/delQuestion")
    Observable<ResultV522<String>> DeleteComment(@Query("commentId") String commentId);

    @GET("api/v5.2.2/onlineClass/GetReply")
    Observable<ResultV522<String>> GetReply(
            @Query("commentID") String commentID,
            @Query("classroomId") String classroomId,
            @Query("userId") String userId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("api/v5.2.2/pc/insertReply")
    Observable<ResultV522<String>> InsertReply(@Body RequestBody body);

    /**
     * Path and parameter spellings are sent exactly as written here, so they must match the
     * server.
     */
    @DELETE("api/v5.2.2/pc/delReplay")
    Observable<ResultV522<String>> DeleteReply(@Query("replayId") String replayId);

    /**
     * In multipart mode each PartMap key becomes the part's form-data name, while resourceType
     * stays in the query string rather than in the multipart body.
     */
    @Multipart
    @POST("api/v5.2.2/pc/upload")
    Observable<ResultV522<UploadResultV522>> upload(
            @Query("resourceType") String resourceType,
            @PartMap Map<String, RequestBody> fileList);

    //recommend/like
    @GET("api/v5.2.2/pc/replyOrEvaluate/recommend")
    Observable<ResultV522<Boolean>> recommend(
            @Query("idType") String idType,
            @Query("type") int type,  //1点赞，2取消点赞
            @Query("id") String id,
            @Query("userId") String userId
    );
}
