/*
 * Sends four student schedule queries to one handler and returns each as an RxJava Observable.
 * Each public method pairs a fixed server method name with a params string built by the caller. It
 * prints an approximate request URL and passes the Retrofit Observable through the inherited
 * observe. Unlike InitLoader, no token is sent and params is not encoded here.
 */
package com.zenreren.onlinecloudclass.basic.api;

import com.zenreren.onlinecloudclass.basic.ObjectLoader;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.StuWeekContentBean;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.StudentOneCourseDetailBean;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.StudentTodayCouseDetial;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class StuScheduleStringLoader extends ObjectLoader {
    /**
     * Used only to build the printed URL; requests go to the base URL of the Retrofit instance
     * given to the constructor, so editing this string does not change where calls go.
     */
    String baseAddress = "http://192.168.129.3:10102/UserMgr/TeachInfoMgr/Api/" +
            "Service_TeachInfo_ScheduleStuMobile.ashx?";
    private IScheduleService iScheduleService;

    public StuScheduleStringLoader(Retrofit retrofit) {
        iScheduleService = retrofit.create(IScheduleService.class);
    }
    /**
     * All four declarations share one path and differ only in response bean, and the two week
     * calls even share StuWeekContentBean, so only the method string tells the server what to
     * return.
     */
    public interface IScheduleService{
        /**
         * 获取今日的信息
         */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleStuMobile.ashx")
        Observable<StudentTodayCouseDetial>
        studentTodayDetail(@Query("method") String method,  @Query("params") String params);
        /*
        * 获取一天的课程详情数据
        * */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleStuMobile.ashx")
        Observable<StudentOneCourseDetailBean>
        studentOneCourseDetail(@Query("method") String method,  @Query("params") String params);
        /*
        *获取当前周的详细信息
        * */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleStuMobile.ashx")
        Observable<StuWeekContentBean>
        stuGetCurrentWeekContent(@Query("method") String method,  @Query("params") String params);
        /*
        *获取选中周的信息
        * */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleStuMobile.ashx")
        Observable<StuWeekContentBean>
        stuGetChooseWeekContent(@Query("method") String method,  @Query("params") String params);
    }
    /*
    获取今日信息
    * */
    public Observable<StudentTodayCouseDetial>
    studentTodayDetail(String params){
        // The logged line puts params before method and prints params raw, without the URL
        // encoding Retrofit applies to query values.
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetScheduleStuMobileToday");
        return observe(iScheduleService.studentTodayDetail("GetScheduleStuMobileToday",params));
    }

    /*
    * 获取一天的课程详情数据
    * */

    public Observable<StudentOneCourseDetailBean>
    studentOneDayOneCourseDetail(String params){
        // The public name studentOneDayOneCourseDetail maps to the interface's
        // studentOneCourseDetail with method GetScheduleDetailStuMobile.
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetScheduleDetailStuMobile");
        return observe(iScheduleService.studentOneCourseDetail("GetScheduleDetailStuMobile",params));
    }

    public Observable<StuWeekContentBean>
    stuGetCurrentWeekContent(String params){
        // A current week uses GetAllOptionsAndScheduleStuMobile, while a chosen week uses
        // GetScheduleStuMobile; both responses parse into StuWeekContentBean.
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetAllOptionsAndScheduleStuMobile");
        return observe(iScheduleService.stuGetCurrentWeekContent("GetAllOptionsAndScheduleStuMobile",params));
    }

    public Observable<StuWeekContentBean>
    stuGetChooseWeekContent(String params){
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetScheduleStuMobile");
        return observe(iScheduleService.stuGetChooseWeekContent("GetScheduleStuMobile",params));
    }
}
