/*
 * Determines whether the current user has an active VIP membership and reports it to a callback,
 * keeping the answer in a lazily created shared instance. QueryVip reads the base address from
 * AddressOperater. If isVip is already true, it answers at once without a request. Otherwise it
 * builds a Gson Retrofit for that address and subscribes to the member-information call. The
 * success consumer sets isVip from the open status, and the error consumer reports false, so a
 * false answer leads to a new request next time. setVip lets other code set the stored flag
 * directly.
 */
package com.zenreren.onlinecloudclass.vip.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.vip.api.VipInitLoader;
import com.zenreren.onlinecloudclass.vip.bean.VIPMemberInformactionBean;

import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;

public class QueryIsVip {

    private QueryIsVip(){};

    private static QueryIsVip queryIsVip;

    private String baseAddress;

    private boolean isVip = false;
    private OnQueryFinishDo finishDo;
    /**
     * Creates the instance on the first call; every caller then shares isVip, baseAddress and the
     * most recently registered callback.
     */
    public static QueryIsVip getInstence(){
        if (queryIsVip==null){
            queryIsVip = new QueryIsVip();
        }
        return queryIsVip;
    }

    public void QueryVip(final Context context, OnQueryFinishDo finishDo){
        baseAddress = new AddressOperater(context).getBaseAddress();
        // Each call replaces the stored callback, and the consumers read the field rather than the
        // parameter, so if two queries overlap, both answers go to the later callback.
        this.finishDo = finishDo;
        if (baseAddress != null && !baseAddress.equals("")){
            this.baseAddress = baseAddress;
        }
        if (isVip){
            if (this.finishDo!=null){
                finishDo.OnQueryFinishDo(isVip);
            }
        }else {
            Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(this.baseAddress);

            new VipInitLoader(retrofit).getMemberInformaction().subscribe(
                    new Consumer<VIPMemberInformactionBean>() {
                        @Override
                        public void accept(VIPMemberInformactionBean bean) throws Exception {
                            // A nonzero error code is handled like a network failure: it shows a
                            // toast and reports false, but leaves isVip unchanged.
                            if (bean.getError()==0){
                                String openstatus = bean.getData().getOpenStatus();
                                if (!TextUtils.isEmpty(openstatus)){
                                    // Only the status strings "1" and "4" count as active; for
                                    // example, "2" sets isVip to false.
                                    if (openstatus.equals("1") || openstatus.equals("4")) { //会员被激活
                                        isVip = true;
                                    }else {
                                        isVip = false;
                                    }
                                }else{
                                    isVip = false;
                                }
                                if (QueryIsVip.this.finishDo!=null){
                                    QueryIsVip.this.finishDo.OnQueryFinishDo(isVip);
                                }
                            }else {
                                ToastUtil.toast(context, "网络连接失败");
                                if (QueryIsVip.this.finishDo!=null){
                                    QueryIsVip.this.finishDo.OnQueryFinishDo(false);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.toast(context, "网络连接失败");
                            if (QueryIsVip.this.finishDo!=null){
                                QueryIsVip.this.finishDo.OnQueryFinishDo(false);
                            }
                        }
                    });
        }
    }

    public interface OnQueryFinishDo{
        void OnQueryFinishDo(boolean isVip);
    }

    /**
     * Setting true makes later QueryVip calls skip the network, and setting false forces the next
     * call to query again.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }
}
