package com.zenreren.wlzd.bodplay.api;

import com.allen.library.bean.BaseData;
import com.zenreren.wlzd.bodplay.bean.BodCdnBean;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.bean.ResourceBean;
import com.zenreren.wlzd.bodplay.bean.VipInfoBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 点播(VOD)播放接口：课程资源、CDN设置、内外网检测和VIP学习时长。
 */
public interface ApiService {

    /*根据课程ID获取点播资源，params = 课程ID|学校ID|基础地址*/
    @GET("IClassroom/WebAPI/Resource.ashx?method=GetCourseRes")
    Observable<BaseData<ClassMaterialBean>> GetCourseRes(@Query("params") String params);

    /*根据上课时间和班级获取点播资源，params = 上课时间|班级ID|学校ID|基础地址*/
    @GET("IClassroom/WebAPI/Resource.ashx?method=GetBODCourseRes")
    Observable<BaseData<ClassMaterialBean>> GetBODCourseRes(@Query("params") String params);

    /*获取课程上传的上课资料*/
    @GET("IClassroom/WebAPI/Resource.ashx?method=GetCourseUploadRes")
    Observable<BaseData<List<ResourceBean>>> GetCourseUploadRes(@Query("params") String params);

    /*获取点播CDN设置*/
    @GET("SysMgr/CDNSetting/Api/Service_CDNSetting.ashx?method=getvodsetting")
    Observable<BaseData<List<BodCdnBean>>> getvodsetting(@Query("seccode") String seccode, @Query("params") String params);

    /*内网检测：只有在内网能访问到*/
    @GET("IClassroom/WebApi/Common.ashx?method=GetLocalIp")
    Observable<BaseData<String>> getlocalip(@Query("Params") int params);

    /*上报学习时长，返回剩余VIP时长(activeTime)*/
    @Multipart
    @POST("SysMgr/VipMgr/Api/Service_Trade.ashx")
    Observable<String> updateactivetime(@Part("method") RequestBody method, @Part("token") RequestBody token,
                                        @Part("secCode") RequestBody secCode, @Part("params") RequestBody params);

    /*获取我的VIP开通状态*/
    @Multipart
    @POST("SysMgr/VipMgr/Api/Service_Trade.ashx")
    Observable<BaseData<VipInfoBean>> getmyvip(@Part("method") RequestBody method, @Part("token") RequestBody token,
                                               @Part("secCode") RequestBody secCode, @Part("params") RequestBody params);
}
