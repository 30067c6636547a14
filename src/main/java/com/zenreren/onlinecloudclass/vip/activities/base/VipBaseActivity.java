/*
 * Sells VIP membership through three payment channels, then asks the server whether the membership
 * was granted and shows the outcome. Each getXxReqData method fetches signed order data with
 * VipInitLoader over baseAddress and hands it to TPYUtils to start the payment app. Alipay reports
 * back through a listener, WeChat through an EventBus message with code 500, and UnionPay through
 * onActivityResult. Each of these paths ends in QueryIsOpen, which polls while the server answers
 * "-1" and then shows a dialog worded by CurrentOpenStates.
 */
package com.zenreren.onlinecloudclass.vip.activities.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.thirdpayment.CommodityBean;
import com.zenreren.base.thirdpayment.PayResult;
import com.zenreren.base.thirdpayment.TPYUtils;
import com.zenreren.base.thirdpayment.ZFHPayListener;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.view.CommonDialog;
import com.zenreren.onlinecloudclass.vip.api.VipInitLoader;
import com.zenreren.onlinecloudclass.vip.bean.QueryVipPayIfSucessBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPWXPayDataBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPYLPayDataBean;
import com.zenreren.onlinecloudclass.vip.bean.VIPZFBPayDataBean;
import com.zenreren.wlzd.bodplay.util.VipPaySuccessUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;

/**
 * CurrentOpenStates is public and is read when a payment result is queried; if nobody sets it, the
 * dialogs use first-opening wording rather than renewal wording.
 */
public class VipBaseActivity extends FrameWorkBaseActivity
{
    /**
     * Server root used for every Retrofit instance built here; it is never null after onCreate
     * because a missing address becomes an empty string.
     */
    public String baseAddress;
    /**
     * Set to false in onCreate and to true in finish and onDestroy; the delayed poll in
     * QueryIsOpen checks isDestroyed and isFinishing instead of this flag.
     */
    private boolean IsDestory=false;
    /**
     * These three channel numbers match the PayWay strings "1", "2" and "3" that the code passes
     * to QueryIsOpen as literals.
     */
    public static final int ZFB_PAYTYPE=1;//支付宝支付
    public static final int WX_PAYTYPE=2;//微信支付
    public static final int YL_PAYTYPE=3;//银联支付

    /**
     * Written just before WeChat Pay or UnionPay starts, and read when their result arrives later
     * through onReceiveEvent or onActivityResult; a second launch overwrites it, so only the
     * latest order is queried.
     */
    public String CurrentPayOrderNumber;//表示当前生成的支付订单号
    /**
     * Read only in QueryIsOpen, where "1", "3" or "4" select renewal wording and any other value
     * or null selects first-opening wording.
     */
    public String CurrentOpenStates;

    /**
     * Returning true makes the framework deliver EventBus messages to onReceiveEvent, and the
     * WeChat result path depends on that.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any request, because every loader is built from baseAddress.
        baseAddress = new AddressOperater(this).getBaseAddress();
        if (baseAddress == null) {
            baseAddress = "";
        }

        IsDestory=false;
    }
    /**
     * 支付宝获取支付数据
     */
    public void getZFBReqData(String memberId ,String productCode){

        // Shows the progress dialog, requests Alipay order data, and on SUCCESS hands the first
        // entry's TirdPay string to TPYUtils.ZFBPay. Both consumers end by dismissing the dialog.
        // A null data list or an unlisted response code shows no message at all.
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader loader = new VipInitLoader(retrofit);

        loader.getZFBPayData(memberId,productCode).subscribe(new Consumer<VIPZFBPayDataBean>() {
            @Override
            public void accept(VIPZFBPayDataBean vipZFBPayDataBean) throws Exception
            {
                // A non-zero error field means the server did not produce order data; the progress
                // dialog is still dismissed at the end.
                if(vipZFBPayDataBean.getError() !=0)
                {
                    toast("服务器连接失败");
                }
                else
                {
                    if(vipZFBPayDataBean.getData() !=null)
                    {
                            // The order number stays in a final local that the listener below
                            // captures, because the Alipay result comes back to that callback
                            // instead of going through the shared CurrentPayOrderNumber field.
                            String ZFBaliPayCode=vipZFBPayDataBean.getData().get(0).getTirdPay();
                            String ZFBRespCode=vipZFBPayDataBean.getData().get(0).getRespCode();
                            final String ZFBOrderNumber=vipZFBPayDataBean.getData().get(0).getOrderNumber(); //记录支付宝支付订单号
                            if(ZFBRespCode==null)
                            {
                                toast("支付出现异常");
                            }
                            else
                            {
                                // Any response code other than SUCCESS and the four error codes
                                // below falls through without a toast.
                                if(ZFBRespCode.equals("SUCCESS"))
                                {
                                    TPYUtils tpyUtils = new TPYUtils();
                                    tpyUtils.ZFBPay(VipBaseActivity.this,ZFBaliPayCode, new ZFHPayListener()
                                    {
                                        @Override
                                        public void onStartPay() {
                                            super.onStartPay();
                                        }

                                        @Override
                                        public void onPayResult(Map<String, String> result) {
                                            super.onPayResult(result);
                                            // PayResult wraps the raw result map so that the
                                            // status code can be read through getResultStatus.
                                            PayResult payResult = new PayResult(result);
                                            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                                            String resultInfo = payResult.getResult();

                                            String resultStatus = payResult.getResultStatus();
                                            payResult.getMemo();
                                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                                            if (TextUtils.equals(resultStatus, "9000"))
                                            {
                                                Toast.makeText(VipBaseActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                // PayWay "1" marks this order as an Alipay payment;
                                                // the server query, not the status code alone,
                                                // decides the final membership state.
                                                QueryIsOpen(ZFBOrderNumber,"1");

                                            }
                                            else
                                            {
                                                // 判断resultStatus 为非“9000”则代表可能支付失败
                                                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                                String resultStatsMessage;
                                                // The non-success codes only produce a toast and no
                                                // server query runs, so for "8000" or "6004" the
                                                // user has to check membership later.
                                                if (TextUtils.equals(resultStatus, "8000"))
                                                {
                                                    resultStatsMessage="订单处理中！请稍后查询会员开通情况";
                                                } else if (TextUtils.equals(resultStatus, "4000")) {
                                                    resultStatsMessage="订单支付失败";
                                                } else if (TextUtils.equals(resultStatus, "5000")) {
                                                    resultStatsMessage="支付失败！此订单已被支付";
                                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                                    resultStatsMessage="支付失败！您已关闭支付";
                                                } else if (TextUtils.equals(resultStatus, "6002")) {
                                                    resultStatsMessage="支付失败！网络连接出错";
                                                } else if (TextUtils.equals(resultStatus, "6004")) {
                                                    resultStatsMessage="支付结果暂无法获取，请稍后查询会员开通情况";
                                                } else {
                                                    resultStatsMessage="支付出现未知错误！支付失败";
                                                }
                                                Toast.makeText(VipBaseActivity.this, resultStatsMessage, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                                else if(ZFBRespCode.equals("ERROR_ORDER_NULL"))
                                {
                                    toast("无效的订单号");
                                }
                                else if(ZFBRespCode.equals("ERROR_MEMBER_TYPE"))
                                {
                                    toast("无效的充值卡ID");
                                }
                                else if(ZFBRespCode.equals("ERROR_ORDER_INSERT"))
                                {
                                    toast("下单失败");
                                }
                                else if(ZFBRespCode.equals("ERROR_TRADE_PRECREATE"))
                                {
                                    toast("支付参数加签异常");
                                }
                            }

                    }
                }

                dismissProcessDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parsing failures show a string resource message instead of the
                // server-failure text used when the error field is non-zero.
                toast(R.string.baseframework_net_connect_error);
                dismissProcessDialog();
            }
        });

    }
    /**
     * 微信获取支付数据
     */
    public void getWXReqData(String memberId ,String productCode)
    {

        // Follows the same flow as the Alipay method, but the response code sits on the top-level
        // bean instead of the first data entry. The payment starts only if the WeChat app is
        // installed, and the result comes back later as an event rather than through a callback
        // here.
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader loader = new VipInitLoader(retrofit);

        loader.getWXPayData(memberId,productCode).subscribe(new Consumer<VIPWXPayDataBean>() {
            @Override
            public void accept(VIPWXPayDataBean vipWxPayDataBean) throws Exception
            {
                if(vipWxPayDataBean.getError() !=0)
                {
                    toast("服务器连接失败");
                }
                else
                {
                    String WXRespCode=vipWxPayDataBean.getRespCode();

                    if(WXRespCode==null)
                    {
                        toast("支付出现异常");
                    }
                    else
                    {
                        if(WXRespCode.equals("SUCCESS"))
                        {
                            // This is checked only after the server reports SUCCESS, so an order
                            // may already exist on the server when the not-installed toast is
                            // shown.
                            if(!checkWeixinClient())
                            {
                                //手机未安装微信
                                toast("您手机未安装微信，无法进行微信支付");
                            }
                            else
                            {
                                //微信支付
                                ArrayList<VIPWXPayDataBean.Data> PayLists=vipWxPayDataBean.getData();
                                if(PayLists!=null && PayLists.size()>0)
                                {
                                    TPYUtils tpyUtils = new TPYUtils();
                                    // Copies the server-signed fields of the first entry into the
                                    // bean the WeChat wrapper expects; the extra data is fixed to
                                    // "AndroidPay".
                                    CommodityBean commodityBean = new CommodityBean();
                                    commodityBean.setAppid(PayLists.get(0).getAppid());
                                    commodityBean.setPartnerid(PayLists.get(0).getPartnerid());
                                    commodityBean.setPrepayid(PayLists.get(0).getPrepayid());
                                    commodityBean.setNoncestr(PayLists.get(0).getNoncestr());
                                    commodityBean.setTimestamp(PayLists.get(0).getTimestamp());
                                    commodityBean.setSign(PayLists.get(0).getSign());
                                    commodityBean.setExtData("AndroidPay");
                                    // Stored before the launch so that onReceiveEvent can query
                                    // this order once the payment finishes.
                                    CurrentPayOrderNumber=PayLists.get(0).getOrderNumber();
                                    tpyUtils.WXPay(VipBaseActivity.this,commodityBean);
                                }
                                else
                                {
                                    toast("支付出现异常");
                                }
                            }
                        }
                        else if(WXRespCode.equals("ERROR_ORDER_NULL"))
                        {
                            toast("无效的订单号");
                        }
                        else if(WXRespCode.equals("ERROR_MEMBER_TYPE"))
                        {
                            toast("无效的充值卡ID");
                        }
                        else if(WXRespCode.equals("ERROR_ORDER_INSERT"))
                        {
                            toast("下单失败");
                        }
                        else if(WXRespCode.equals("ERROR_TRADE_PRECREATE"))
                        {
                            toast("支付参数加签异常");
                        }
                    }
                }
                dismissProcessDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                toast(R.string.baseframework_net_connect_error);
                dismissProcessDialog();

            }
        });
    }
    /**
     * 银联获取支付数据
     */
    public void getYLReqData(String memberId ,String productCode){

        // In the UnionPay variant, the response code, the Tn value and the order number all come
        // from the first data entry, and an empty or null list is reported as a server failure.
        // The payment result returns through onActivityResult.
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader loader = new VipInitLoader(retrofit);

        loader.getYLPayData(memberId,productCode).subscribe(new Consumer<VIPYLPayDataBean>() {
            @Override
            public void accept(VIPYLPayDataBean vipylPayDataBean) throws Exception
            {
                if(vipylPayDataBean.getError() !=0)
                {
                    toast("服务器连接失败");
                }
                else
                {
                    ArrayList<VIPYLPayDataBean.Data> ylpayList=vipylPayDataBean.getData();
                    if(ylpayList!=null && ylpayList.size()>0)
                    {
                        // Tn is the only payment data passed on to YLPay.
                        String ylcode=vipylPayDataBean.getData().get(0).getTn();
                        String YLRespCode=vipylPayDataBean.getData().get(0).getRespCode();
                        String YLOrderNumber=vipylPayDataBean.getData().get(0).getOrderNumber(); //记录银联支付订单号
                        if(YLRespCode==null)
                        {
                            toast("支付出现异常");
                        }
                        else
                        {
                            if(YLRespCode.equals("SUCCESS"))
                            {
                                TPYUtils tpyUtils = new TPYUtils();
                                // Saved before YLPay starts the payment so that onActivityResult
                                // can find the order.
                                CurrentPayOrderNumber=YLOrderNumber;
                                tpyUtils.YLPay(VipBaseActivity.this,ylcode);
                            }
                            else if(YLRespCode.equals("ERROR_ORDER_NULL"))
                            {
                                toast("无效的订单号");
                            }
                            else if(YLRespCode.equals("ERROR_MEMBER_TYPE"))
                            {
                                toast("无效的充值卡ID");
                            }
                            else if(YLRespCode.equals("ERROR_ORDER_INSERT"))
                            {
                                toast("下单失败");
                            }
                            else if(YLRespCode.equals("ERROR_TRADE_PRECREATE"))
                            {
                                toast("支付参数加签异常");
                            }
                        }
                    }
                    else
                    {
                        toast("服务器连接失败");
                    }
                }
                dismissProcessDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                toast(R.string.baseframework_net_connect_error);
                dismissProcessDialog();
            }
        });
    }
    /**
     * Scans every installed package for WeChat's package name, ignoring case. It returns false
     * when nothing matches or the list is empty.
     */
    private boolean checkWeixinClient(){
        PackageManager manager = this.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (PackageInfo info : pkgList) {
            if (info.packageName.equalsIgnoreCase("com.tencent.mm")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Event code 500 starts a query for the stored order with PayWay "2"; other codes go only to
     * the superclass. If no WeChat or UnionPay order has been stored yet, nothing happens.
     */
    @Override
    public void onReceiveEvent(EventMessage eventMessage)
    {
        super.onReceiveEvent(eventMessage);
        if(eventMessage.getCode()==500)
        {
            //微信支付完毕后刷新
            if(isNotEmpty(CurrentPayOrderNumber))
            {
                QueryIsOpen(CurrentPayOrderNumber,"2");
            }
        }
    }

    /**
     * Any returned intent whose extras hold "pay_result" equal to "success" starts a UnionPay
     * query (PayWay "3") for the stored order. A null intent, missing extras or any other value is
     * ignored, and requestCode and resultCode are not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data!=null)
        {
            Bundle bundle = data.getExtras();
            String str = bundle != null ? bundle.getString("pay_result") : null;
            if (isNotEmpty(str))
            {
                if(str.equals("success"))
                {
                    //支付完毕后刷新会员开通情况
                    if(isNotEmpty(CurrentPayOrderNumber))
                    {
                        QueryIsOpen(CurrentPayOrderNumber,"3");
                    }
                }
            }
        }

    }

    /**
     * 刷新会员开通情况
     * PayWay 支付平台,1 表示支付宝 ，2 表示微信，3表示银联
     */
    private void QueryIsOpen(final String OrderNumber, final String PayWay)
    {
        // Asks the server whether the order opened or renewed membership and maps the first
        // entry's result code to ResultMessage. ResultMessage only decides whether a dialog
        // appears; the dialog picks its own text from the result code and CurrentOpenStates.
        // Polling, an unknown code or a non-zero error leave it empty, so no dialog is shown. For
        // example, result "5" with CurrentOpenStates "3" gives a non-empty message, so the
        // renewal-failed dialog appears with a "重新续费" button.
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader loader = new VipInitLoader(retrofit);
        loader.QueryIsOpenSuccess(OrderNumber,PayWay).subscribe(new Consumer<QueryVipPayIfSucessBean>()
        {
            @Override
            public void accept(QueryVipPayIfSucessBean PaySucess) throws Exception
            {
                // This starts as a non-empty default, so an empty result string keeps it and still
                // leads to the failure dialog.
                String ResultMessage="服务器连接失败";
                if (PaySucess.getError() == 0)
                {
                    if (PaySucess.getData() != null)
                    {
                        String result = PaySucess.getData().get(0).getResult();
                        if (!isEmpty(result))
                        {
                            if (result.equals("1"))
                            {
                                // "1" is the success code; each branch below repeats the same
                                // renewal test on CurrentOpenStates.
                                if(CurrentOpenStates!=null && (CurrentOpenStates.equals("1") || CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                                {
                                    ResultMessage="VIP会员续费成功";
                                }
                                else
                                {
                                    ResultMessage="VIP会员开通成功";
                                }
                            }
                            else if (result.equals("2"))
                            {
                                if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                                {
                                    ResultMessage="续费失败，订单号异常";
                                }
                                else
                                {
                                    ResultMessage="开通失败，订单号异常";
                                }
                            }
                            else if (result.equals("3"))
                            {
                                if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                                {
                                    ResultMessage="续费失败，订单号异常";
                                }
                                else
                                {
                                    ResultMessage="开通失败，订单号异常";
                                }
                            }
                            else if (result.equals("4"))
                            {
                                if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                                {
                                    ResultMessage="续费失败，订单与用户不匹配";
                                }
                                else
                                {
                                    ResultMessage="开通失败，订单与用户不匹配";
                                }
                            }
                            else if (result.equals("5"))
                            {
                                if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                                {
                                    ResultMessage="续费失败，订单失效";
                                }
                                else
                                {
                                    ResultMessage="开通失败，订单失效";
                                }
                            }
                            else if (result.equals("-1"))
                            {
                                // "-1" means the order is still being processed: both branches
                                // show the same toast, a retry is scheduled, and ResultMessage is
                                // cleared so no dialog appears yet.
                                if(CurrentOpenStates!=null  && (CurrentOpenStates.equals("1") || CurrentOpenStates.equals("3") || CurrentOpenStates.equals("4")))
                                {
                                    toast("订单处理中，请稍等...");

                                }
                                else
                                {
                                    toast("订单处理中，请稍等...");

                                }

                                //订单正在处理中,隔2.5秒再继续刷新
                                new Handler().postDelayed(new Runnable() {
                                    // Runs on the main thread 2500 ms later and calls QueryIsOpen
                                    // again with the same order and channel. Polling therefore
                                    // goes on until the server returns another code or the
                                    // activity is finishing or destroyed, and each round shows and
                                    // dismisses the progress dialog again.
                                    public void run() {
                                        if(!isDestroyed() && !isFinishing())
                                        {
                                            QueryIsOpen(OrderNumber,PayWay);
                                        }
                                    }
                                }, 2500);
                                ResultMessage="";

                            }
                            else if (result.equals("-10"))
                            {
                                if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                                {
                                    ResultMessage="续费失败，系统异常";
                                }
                                else
                                {
                                    ResultMessage="开通失败，系统异常";
                                }
                            }
                            else
                            {
                                ResultMessage="";
                            }
                        }
                    } else {
                        // Error 0 with a null data list counts as a failure, so a failure dialog
                        // follows.
                        if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                        {
                            ResultMessage="续费失败，服务器连接失败";
                        }
                        else
                        {
                            ResultMessage="开通失败，服务器连接失败";
                        }
                    }


                } else {
                    // A non-zero error field gets only a toast; ResultMessage is cleared so no
                    // dialog follows.
                    toast("服务器连接失败");
                    ResultMessage="";
                }


                if (isNotEmpty(ResultMessage)) {

                    // The dialog body is inflated from a shared layout, and the branches below
                    // fill its text view.
                    View commondialogview = LayoutInflater.from(VipBaseActivity.this).inflate(R.layout.baseframework_dialog_common_with_textview, null);
                    TextView tv_baseframework_dialog_common_with_textview_contenttxt = (TextView) commondialogview.findViewById(R.id.tv_baseframework_dialog_common_with_textview_contenttxt);
                    String qx_txt = "";
                    // Success is tested again from the response rather than from ResultMessage,
                    // because a non-empty message can come from any failure code and then the
                    // refund text must be shown.
                    if(PaySucess.getError()==0 && PaySucess.getData()!=null && PaySucess.getData().get(0).getResult().equals("1"))
                    {
                        //开通或续费成功
                        if(CurrentOpenStates!=null &&(CurrentOpenStates.equals("1")|| CurrentOpenStates.equals("3")|| CurrentOpenStates.equals("4")))
                        {
                            tv_baseframework_dialog_common_with_textview_contenttxt.setText("会员续费成功！");
                        }
                        else
                        {
                            tv_baseframework_dialog_common_with_textview_contenttxt.setText("会员开通成功！");
                        }
                    }
                    else
                    {
                        //开通或续费失败
                        if(CurrentOpenStates!=null && (CurrentOpenStates.equals("1") || CurrentOpenStates.equals("3") || CurrentOpenStates.equals("4")))
                        {
                            // The second argument is the full body and the third is the sentence
                            // to recolour; the third is the tail of the second, so only the refund
                            // notice gets styled.
                            richText(tv_baseframework_dialog_common_with_textview_contenttxt,"很抱歉，会员续费失败。\n您已付的货款将会在24小时内退回到您的支付宝/微信账户中。","您已付的货款将会在24小时内退回到您的支付宝/微信账户中。");
                            // Failure dialogs get a retry label on the cancel button, while on
                            // success qx_txt stays empty.
                            qx_txt="重新续费";
                        }
                        else
                        {
                            richText(tv_baseframework_dialog_common_with_textview_contenttxt,"很抱歉，会员开通失败。\n您已付的货款将会在24小时内退回到您的支付宝/微信账户中。","您已付的货款将会在24小时内退回到您的支付宝/微信账户中。");
                            qx_txt="重新开通";
                        }

                    }

                    // The cancel button posts event 800 whatever the outcome and then closes the
                    // dialog.
                    CommonDialog commonDialog = new CommonDialog(VipBaseActivity.this,"提示",commondialogview,qx_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                          //点击了取消按钮
                            EventBusUtils.post(new EventMessage<String>(800));
                            dialog.dismiss();
                        }
                        },"确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // On success, confirm posts event 600, records success in
                            // VipPaySuccessUtil and leaves the activity open; on failure it
                            // records failure and closes the activity.
                            if(PaySucess.getError()==0 && PaySucess.getData()!=null && PaySucess.getData().get(0).getResult().equals("1"))
                            {
                                EventBusUtils.post(new EventMessage<String>(600));
                                VipPaySuccessUtil.getInstance().setSuccess();//发布会员开通或续费成功事件

                            }
                            else
                            {
                                VipPaySuccessUtil.getInstance().setFaile();
                                finish();
                            }

                            dialog.dismiss();
                        }
                        });
                    commonDialog.show();
                }


                // Reached whether the dialog was built or skipped, so the success consumer
                // dismisses the progress dialog in every branch, the polling one included.
                dismissProcessDialog();
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                // No retry is scheduled here, so a network failure during polling stops the
                // polling.
                toast(R.string.baseframework_net_connect_error);
                dismissProcessDialog();
            }
        });
    }
    @Override
    public void finish()
    {
        // The flag is set after finish, so it is set even when the failure dialog closes the
        // activity before onDestroy runs.
        super.finish();
        IsDestory=true;
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        IsDestory=true;
    }
    //文字变色
    public  static void richText(TextView tv, String originalString, String matchString) {

        // Puts a background span and a gray (80, 80, 80) foreground span on every case-insensitive
        // match of matchString inside originalString, then sets the text. matchString is compiled
        // as a regular expression, so characters with regex meaning change what matches. The
        // background colour has alpha 0, so only the gray text shows, and with no match the text
        // is set unstyled.
        int start = 0;
        int end = 0;//保存截断点的后一个位置
        SpannableStringBuilder builder = new SpannableStringBuilder(
                originalString);
        String regex = matchString;
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(originalString);
        while (m.find()) {
            start = m.start(0);
            end = m.end(0);
            builder.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 153, 255)), start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.rgb(80, 80, 80)), start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

}
