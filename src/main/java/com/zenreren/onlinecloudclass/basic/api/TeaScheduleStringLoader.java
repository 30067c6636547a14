/*
 * Mirrors the student schedule loader for teachers, adding a fifth query for a course class's
 * student list. Each public method sends a fixed server method name with a caller-built params
 * string. It logs an approximate URL and returns the Retrofit Observable after the inherited
 * observe. No token is attached and params is passed through without encoding, so the caller owns
 * its format.
 */
package com.zenreren.onlinecloudclass.basic.api;

import com.zenreren.onlinecloudclass.basic.ObjectLoader;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.StuClassMemberBean;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.TeaOneCourseDetailBean;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.TeaTodayCouseDetial;
import com.zenreren.onlinecloudclass.basic.bean.weektablebean.TeaWeekContentBean;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class TeaScheduleStringLoader extends ObjectLoader {
    /**
     * Only appears in the printed log lines; actual requests resolve against the Retrofit base
     * URL, so this string never affects the destination.
     */
    String baseAddress = "http://192.168.129.3:10102/UserMgr/TeachInfoMgr/Api/" +
            "Service_TeachInfo_ScheduleTeaMobile.ashx?";
    private IScheduleService iScheduleService;

    public TeaScheduleStringLoader(Retrofit retrofit) {
        iScheduleService = retrofit.create(IScheduleService.class);
    }
    /**
     * The five calls share one handler path and the two week calls share TeaWeekContentBean, so
     * the method value passed by each loader method is the only thing selecting the server
     * operation.
     */
    public interface IScheduleService{
        /**
         * 获取教师今日课程信息
         */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleTeaMobile.ashx")
        Observable<TeaTodayCouseDetial>
        TeaTodayDetail(@Query("method") String method,  @Query("params") String params);
        /**
        * 获取教师一天的课程详情数据
        */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleTeaMobile.ashx")
        Observable<TeaOneCourseDetailBean>
        TeaOneCourseDetail(@Query("method") String method,  @Query("params") String params);
        /**
        *获取当前周的详细信息
        */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleTeaMobile.ashx")
        Observable<TeaWeekContentBean>
        TeaGetCurrentWeekContent(@Query("method") String method,  @Query("params") String params);
        /**
        *获取选中周的信息
        */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleTeaMobile.ashx")
        Observable<TeaWeekContentBean>
        TeaGetChooseWeekContent(@Query("method") String method,  @Query("params") String params);
        /*
        获取课程班学生名单
        */
        @GET("UserMgr/TeachInfoMgr/Api/Service_TeachInfo_ScheduleTeaMobile.ashx")
        Observable<StuClassMemberBean>
        TeaGetClassStuList(@Query("method") String method,  @Query("params") String params);

    }
    /*
    获取今日信息
    * */
    public Observable<TeaTodayCouseDetial>
    TeaTodayDetail(String params){
        // Params appears in the log exactly as received, before the method, and is not URL-encoded
        // in this printed form.
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetScheduleTodayTeaMobile");
        return observe(iScheduleService.TeaTodayDetail("GetScheduleTodayTeaMobile",params));
    }
    public Observable<TeaOneCourseDetailBean>
    TeaOneDayOneCourseDetail(String params){
        // The public name TeaOneDayOneCourseDetail maps to TeaOneCourseDetail, but the server
        // method sent is GetScheduleDetailWeekTeaMobile.
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetScheduleDetailWeekTeaMobile");
        return observe(iScheduleService.TeaOneCourseDetail("GetScheduleDetailWeekTeaMobile",params));
    }

    public Observable<TeaWeekContentBean>
    TeaGetCurrentWeekContent(String params){
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetAllOptionsAndScheduleWeekTeaMobile");
        // A current week sends GetAllOptionsAndScheduleWeekTeaMobile, while a chosen week sends
        // GetScheduleWeekTeaMobile; both parse into TeaWeekContentBean.
        return observe(iScheduleService.TeaGetCurrentWeekContent("GetAllOptionsAndScheduleWeekTeaMobile",params));
    }

    public Observable<TeaWeekContentBean>
    TeaGetChooseWeekContent(String params){
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetScheduleWeekTeaMobile");
        return observe(iScheduleService.TeaGetChooseWeekContent("GetScheduleWeekTeaMobile",params));
    }
    /**
     * Returns StuClassMemberBean from the same handler, selected by method
     * GetCourseClassStuByTeacher; params must already identify the course class in the server's
     * format.
     */
    public Observable<StuClassMemberBean>
    TeaGetClassStuList(String params){
        System.out.println("获取地址："+baseAddress+"params="+params+"&method=GetCourseClassStuByTeacher");
        return observe(iScheduleService.TeaGetClassStuList("GetCourseClassStuByTeacher",params));
    }


}
