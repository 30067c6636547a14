/*
 * Builds the VIP membership requests: order history, payment parameters for three payment
 * channels, a payment-result check, member info, recharge card types and member-type lookup. Each
 * public method joins its arguments with "|" into one params string and signs that exact string
 * with EncryptUtil.reverseMD5. It then passes a fixed method name, params, the current token and
 * the signature as query parameters through ISlideServer. The resulting Observable is wrapped by
 * the inherited observe. CurrentUser fields are read at call time, so they must be filled before
 * any call.
 */
package com.zenreren.onlinecloudclass.vip.api;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.basic.ObjectLoader;
import com.zenreren.onlinecloudclass.basic.activities.OnlinesClassApplication;
import com.zenreren.onlinecloudclass.utils.EncryptUtil;
import com.zenreren.onlinecloudclass.utils.LogUtil;
import com.zenreren.onlinecloudclass.utils.NetParamsUtils;
import com.zenreren.onlinecloudclass.vip.bean.QueryVipPayIfSucessBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPMemberInformactionBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPMemberRechargeCardTypeBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPPayOrderHistoryBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPWXPayDataBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPYLPayDataBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPZFBPayDataBean;
import com.zenreren.onlinecloudclass.vip.bean.VipCardTypeBean;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class VipInitLoader extends ObjectLoader {
    private final String TAG = "VipInitLoader";
    /**
     * Retrofit proxy created once in the constructor; every request in this class goes through it.
     */
    private ISlideServer iSlideServer;
    /**
     * Used only to build the logged URL in getUserOrderHistory; real requests resolve against the
     * base URL of the Retrofit instance passed in.
     */
    private String baseAddress;

    public VipInitLoader(Retrofit retrofit) {
        // Reads the address from the application context, so the application must be initialised
        // before a loader is built.
        baseAddress = new AddressOperater(OnlinesClassApplication.getAppContext()).getBaseAddress();
        iSlideServer = retrofit.create(ISlideServer.class);
    }


    /**
     * 获取用户订单历史记录信息分页
     * @param page  //分页
     * @param size //每分页条数
     */
    public Observable<VIPPayOrderHistoryBean> getUserOrderHistory(String  page,String size) {
        // Example: page "1" and size "10" give "1|10"; the signature on the next lines is computed
        // over exactly this string, so both must come from the same value.
        String params=page+"|"+size;
        String token=CurrentUser.Token;
        String SecCode= EncryptUtil.reverseMD5(params);
        // Paired by index with keyValue: each name goes with the value at the same position.
        String [] keyName={"method","params","token","secCode"};
        // token is masked in the logged request
        String [] keyValue={"lglsbase.trade.getuserorder",params,"***",SecCode};
        // Log only; the request below sends the real token rather than the masked one.
        LogUtil.d(TAG,baseAddress+"SysMgr/VipMgr/Api/Service_Trade.ashx?"+ NetParamsUtils.getRequestParams(keyName,keyValue));
        return observe(iSlideServer.getUserOrderHistory("lglsbase.trade.getuserorder",params,token,SecCode));
    }



    /**
     * 获取支付宝支付参数
     */
    public Observable<VIPZFBPayDataBean> getZFBPayData(String type, String orderno) {
        // Example: type "2" and orderno "A1" give params "2|A1", signed the same way as every
        // other call here.
        String params=type+"|"+orderno;
        return observe(iSlideServer.getZFBPayData("alipay.trade.getreqdata",params,CurrentUser.Token,EncryptUtil.reverseMD5(params)));
    }
    /**
     * 获取微信支付参数
     */
    public Observable<VIPWXPayDataBean> getWXPayData(String type, String orderno) {
        String params=type+"|"+orderno;
        // Printed to standard output with the token masked; the secCode shown is the same one sent
        // in the request.
        System.out.println("获取加签结果：https://www.vendor.example/80/VipMgr/Api/Service_Trade.ashx?method=wxpay.trade.getreqdata&params="+params+"&token=***&secCode="+EncryptUtil.reverseMD5(params));
        return observe(iSlideServer.getWXPayData("wxpay.trade.getreqdata",params,CurrentUser.Token,EncryptUtil.reverseMD5(params)));
    }

    /**
     * 获取银联支付参数
     */
    public Observable<VIPYLPayDataBean> getYLPayData(String type, String orderno) {
        String params=type+"|"+orderno;
        return observe(iSlideServer.getYLPayData("unionpay.trade.getreqdata",params,CurrentUser.Token,EncryptUtil.reverseMD5(params)));
    }
    /**
     * 查询VIP会员支付是否成功
     */
    public Observable<QueryVipPayIfSucessBean> QueryIsOpenSuccess(String type, String orderno) {
        String params=type+"|"+orderno;
        // Takes the same type|orderno pair as the three payment-parameter calls; only the method
        // name differs.
        return observe(iSlideServer.QueryIsOpenSuccess("lglsbase.trade.openvip",params,CurrentUser.Token,EncryptUtil.reverseMD5(params)));
    }

    /**
     * 获取会员信息
     */
    public Observable<VIPMemberInformactionBean>getMemberInformaction(){
        // The only call here keyed by school ID; the single value is sent and signed with no
        // separator.
        String params= CurrentUser.SchoolID;
        System.out.println("https://www.vendor.example/80/VipMgr/Api/Service_Trade.ashx?method=lglsbase.trade.getmyvip&params="+params + "&token=***&secCode="+ EncryptUtil.reverseMD5(params)+"&secCode="+ EncryptUtil.reverseMD5(params));
        return observe(iSlideServer.getMemberInforMaction("lglsbase.trade.getmyvip",params,CurrentUser.Token,EncryptUtil.reverseMD5(params)));
    }

    public Observable<VIPMemberRechargeCardTypeBean>getMemberVipCar(){
        // The bare user ID is both the params value and the signed input.
        String params= CurrentUser.UserID;
        String secCode=EncryptUtil.reverseMD5(params);
        return observe(iSlideServer.getMemberVipCar("lglsbase.trade.getvipcar",params,CurrentUser.Token,secCode));
    }
    /**
     * 判断用户是会员还是非会员
     */
    public Observable<VipCardTypeBean>getViewCardType(){
        // Same params and signature as getMemberVipCar; only the method name differs, which
        // selects the server operation.
        String params= CurrentUser.UserID;
        String secCode=EncryptUtil.reverseMD5(params);
        return observe(iSlideServer.QueryIsVip("lglsbase.trade.getpaytype",params,CurrentUser.Token,secCode));
    }


    /**
     * 网络请求接口
     */
    public interface ISlideServer {
        /**
         * Every request is a GET to the same relative path; the operation is chosen by the method
         * query parameter, and the path resolves against the Retrofit base URL.
         */
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VIPPayOrderHistoryBean> getUserOrderHistory(@Query("method") String method,
                                                               @Query("params") String params,
                                                               @Query("token") String token,
                                                               @Query("secCode") String secCode);
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VIPZFBPayDataBean> getZFBPayData(@Query("method") String method,
                                                   @Query("params") String params,
                                                   @Query("token") String token,
                                                   @Query("secCode") String secCode);
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VIPWXPayDataBean> getWXPayData(@Query("method") String method,
                                                    @Query("params") String params,
                                                    @Query("token") String token,
                                                    @Query("secCode") String secCode);
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VIPYLPayDataBean> getYLPayData(@Query("method") String method,
                                                    @Query("params") String params,
                                                    @Query("token") String token,
                                                    @Query("secCode") String secCode);

        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<QueryVipPayIfSucessBean> QueryIsOpenSuccess(@Query("method") String method,
                                                    @Query("params") String params,
                                                    @Query("token") String token,
                                                               @Query("secCode") String secCode);
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VIPMemberInformactionBean> getMemberInforMaction(@Query("method") String method,
                                                               @Query("params") String params,
                                                               @Query("token") String token,
                                                               @Query("secCode") String secCode);
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VIPMemberRechargeCardTypeBean> getMemberVipCar(@Query("method") String method,
                                                               @Query("params") String params,
                                                               @Query("token") String token,
                                                               @Query("secCode") String secCode);
        @GET("VipMgr/Api/Service_Trade.ashx")
        Observable<VipCardTypeBean> QueryIsVip(@Query("method") String method,
                                               @Query("params") String params,
                                               @Query("token") String token,
                                               @Query("secCode") String secCode);
    }
}
