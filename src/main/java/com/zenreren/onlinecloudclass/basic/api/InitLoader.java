/*
 * Turns a set of school-service HTTP calls into RxJava Observables, using a Retrofit proxy of the
 * nested ISlideServer interface. Each public method either fills in a fixed server-side method
 * name or reads the signed-in user from CurrentUser. It then passes the proxy's Observable through
 * the inherited observe and returns the result. The two schedule calls build a pipe-separated
 * params string from values encoded by Bian.getBASE64. Before sending, they print the request URL
 * with the token masked.
 */
package com.zenreren.onlinecloudclass.basic.api;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.basic.ObjectLoader;
import com.zenreren.onlinecloudclass.basic.bean.EntranceModuleXmlBean;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseNetGetContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseWeekTableGetContent;
import com.zenreren.onlinecloudclass.basic.bean.SlideSecInfoBean;
import com.zenreren.onlinecloudclass.basic.bean.SlideUnbindAccountBean;
import com.zenreren.onlinecloudclass.basic.bean.SysConfigInfoXmlBean;
import com.zenreren.onlinecloudclass.basic.utils.Bian;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class InitLoader extends ObjectLoader {
    private ISlideServer iSlideServer;

    /**
     * The proxy is created once here, so every call shares the base URL and converters of the
     * Retrofit instance passed in; the relative paths below are resolved against that base URL.
     */
    public InitLoader(Retrofit retrofit) {
        iSlideServer = retrofit.create(ISlideServer.class);
    }

    /**
     * Several declarations share one handler path and are told apart on the server only by the
     * method value sent alongside token and params.
     */
    public interface ISlideServer {
        @GET("Base/WS/Service_BasicForMobile.asmx/WS_Base_GetEntranceModuleListForAndroid")
        Observable<EntranceModuleXmlBean> getNewModuleEntranceList(@Query("userID")String userID,
                                                                   @Query("userType")String userType,
                                                                   @Query("userClass") String userClass,
                                                                   @Query("schoolID") String schoolID);

        /**
         * getUserInfo, unBindOpen and openBind all hit this same personal-management handler; this
         * GET carries method, token and params in the query string.
         */
        @GET("UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx")
        Observable<SlideSecInfoBean> getUserInfo(@Query("method") String method,
                                                 @Query("token") String token,
                                                 @Query("params") String params);

        /**
         * FormUrlEncoded is needed for the Field parameters, which go in a form body, so method,
         * token and params stay out of this POST's URL.
         */
        @FormUrlEncoded
        @POST("UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx")
        Observable<SlideUnbindAccountBean> unBindOpen(@Field("method") String method,
                                                      @Field("token") String token,
                                                      @Field("params") String params);

        /**
         * Returns the raw response body as a String rather than a bean, so the caller must parse
         * it; it takes an access_token and uid instead of the session token and params string.
         */
        @GET("2/users/show.json")
        Observable<String> getWeiboUserInfo(@Query("access_token")String access_token,
                                            @Query("uid")String uid);

        @FormUrlEncoded
        @POST("UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx")
        Observable<SlideUnbindAccountBean> openBind(@Field("method") String method,
                                                    @Field("token") String token,
                                                    @Field("params") String params);

        /**
         * Needs no user, token or params data, unlike every other call here.
         */
        @GET("Base/WS/Service_Basic.asmx/WS_G_GetSysConfigInfo")
        Observable<SysConfigInfoXmlBean> getSysConfigInfo();

        /**
         * getServiceTeacherInfo and getWeekTable use the same handler; the method string chosen by
         * the loader decides which response shape comes back.
         */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx")
        Observable<ScheduleCourseNetGetContent>
        getServiceTeacherInfo(@Query("method") String method,
                              @Query("token") String token,
                              @Query("params") String params);

        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx")
        Observable<ScheduleCourseWeekTableGetContent>
        getWeekTable(@Query("method") String method,
                     @Query("token") String token,
                     @Query("params") String params);
    }

    /**
     * Passes the four identifiers unchanged as query parameters, without the encoding the schedule
     * calls apply.
     */
    public Observable<EntranceModuleXmlBean> getNewEntranceModule(String token,
                                                                  String userID,
                                                                  String userType,
                                                                  String userClass,
                                                                  String schoolID) {
        return observe(iSlideServer.getNewModuleEntranceList(userID,userType,userClass,schoolID));
    }

    /**
     * Fixes method to GetSecInfo; params is sent as given, so the caller must already have built
     * it in the server's expected format.
     */
    public Observable<SlideSecInfoBean> getUserInfo(String token,
                                                    String params) {
        return observe(iSlideServer.getUserInfo("GetSecInfo",token,params));
    }

    /**
     * unBindOpen and openBind differ only in the method value, UnBindOpen versus OpenBind, posted
     * with the same token and params fields.
     */
    public Observable<SlideUnbindAccountBean> unBindOpen(String token,
                                                         String params) {
        return observe(iSlideServer.unBindOpen("UnBindOpen",token,params));
    }

    public Observable<String> getWeiboUserInfo(String access_token,
                                               String uid) {
        return observe(iSlideServer.getWeiboUserInfo(access_token,uid));
    }

    public Observable<SlideUnbindAccountBean> openBind(String token,
                                                       String params) {
        return observe(iSlideServer.openBind("OpenBind",token,params));
    }

    public Observable<SysConfigInfoXmlBean> getSysConfigInfo() {
        return observe(iSlideServer.getSysConfigInfo());
    }

    /**
     * Reads user ID, user type and token from the static CurrentUser fields at call time, so those
     * must be set before calling; UserType becomes a string by concatenation with "".
     */
    public Observable<ScheduleCourseNetGetContent> getServiceTeacherInfo(){
        String userId = CurrentUser.UserID;
        String userType = CurrentUser.UserType+"";
        String token = CurrentUser.Token;
        // Each part is encoded separately before joining, so the pipe separator itself stays
        // unencoded: with encodings E1 and E2 the params value is E1|E2.
        String UserId = Bian.getBASE64(userId);
        String UserType = Bian.getBASE64(userType);
        // Writes the request URL to standard output with the token shown as asterisks; the real
        // token is still passed to the request below.
        System.out.println(CurrentUser.SchoolUrl+"UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx?" +
                "method=getScheduleByUserForKTMobile&" +
                "token=***" +
                "&params=" + UserId + "|" + UserType);
        return observe(iSlideServer.getServiceTeacherInfo("getScheduleByUserForKTMobile",
                token,
                UserId + "|" + UserType));
    }

    /**
     * Works like getServiceTeacherInfo but adds a third field: the caller's week value, encoded
     * like the user fields and appended after a second pipe, giving E1|E2|E3.
     */
    public Observable<ScheduleCourseWeekTableGetContent>getWeekTable(String params){
        String userId = CurrentUser.UserID;
        String userType = CurrentUser.UserType+"";
        String token = CurrentUser.Token;
        String UserId = Bian.getBASE64(userId);
        String UserType = Bian.getBASE64(userType);
        String week = Bian.getBASE64(params);
        System.out.println(CurrentUser.SchoolUrl+"/UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx?" +
                "method=getschedulebyuserforktmobileweek&" +
                "token=***" +
                "&params=" + UserId + "|" + UserType + "|" + week);
        // The method name here is all lowercase, and it is the same string printed in the log line
        // above.
        return observe(iSlideServer.getWeekTable("getschedulebyuserforktmobileweek",
                token,
                UserId + "|" + UserType + "|" + week));
    }
}
