/*
 * A lazily created singleton that passes payment results to one registered VipPaySuccess listener
 * and opens the recharge screen. Payment code calls setSuccess or setFaile, which forward to the
 * listener and do nothing when no listener is set. Registering a new listener replaces the
 * previous one.
 */
package com.zenreren.wlzd.bodplay.util;

import android.content.Context;
import android.content.Intent;

/**
 * 充值成功的通知工具
 */
public class VipPaySuccessUtil {

    VipPaySuccess vipPaySuccess;
    private static VipPaySuccessUtil vipPaySuccessUtil;

    private VipPaySuccessUtil(){

    }

    public static VipPaySuccessUtil getInstance(){
        if(vipPaySuccessUtil ==null){
            vipPaySuccessUtil =new VipPaySuccessUtil();
        }
        return vipPaySuccessUtil;
    }

    public void setOnVipPayResultListener(VipPaySuccess vipPaySuccess) {
        this.vipPaySuccess=vipPaySuccess;
    }

    /** 支付成功回调该方法*/
    public  void  setSuccess(){
        if(vipPaySuccess !=null){
            vipPaySuccess.paySuccess();
        }
    }

    /** 支付失败回调该方法*/
    public void setFaile(){
        if(vipPaySuccess !=null){
            vipPaySuccess.payFailed();
        }
    }

    /** 页面跳转方法*/
    public void StartActivity(Context context, String OpenType, int ChargeType) {
        Intent intent = new Intent();
        // Builds an explicit intent for MemberRechargeActivity inside the calling app's own
        // package, passing OpenType and ChargeType as extras.
        intent.setClassName(context.getPackageName().trim(), "com.zenreren.onlinecloudclass.vip.activities.MemberRechargeActivity");
        intent.putExtra("OpenType", OpenType);
        intent.putExtra("ChargeType", ChargeType);
        context.startActivity(intent);

    }

    /** 通知接口*/
    public interface VipPaySuccess {
       void paySuccess();
       void payFailed();
    }

}
