/*
 * Shows the user's VIP recharge orders as a paged list and lets a pending order be paid again.
 * Refresh resets to page 1, empties the list and asks VipInitLoader for the first page. LoadMore
 * asks for the next page and moves pageIndex forward only when a non-null page arrives. Each row
 * is bound in fillItemData, where the order status decides whether the repay area and its
 * countdown show. Countdown timers live in countDownCounters, keyed by the countdown view's
 * hashCode, so a rebound row cancels its old timer before starting a new one.
 */
package com.zenreren.onlinecloudclass.vip.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.TimeTools;
import com.zenreren.onlinecloudclass.vip.activities.base.VipBaseListActivity;
import com.zenreren.onlinecloudclass.vip.api.VipInitLoader;
import com.zenreren.onlinecloudclass.vip.bean.VIPPayOrderHistoryBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;

/**
 * 充值记录
 */
public class VIPHistoricalOrderActivity extends VipBaseListActivity implements View.OnClickListener {
    /**
     * One timer per countdown TextView instance, keyed by that view's hashCode, so binding the
     * same view again finds the running timer and cancels it.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * The adapter holds this same list object, so Refresh and both network callbacks change rows
     * by editing this list and then calling setRefreshAdapter.
     */
    ArrayList<VIPPayOrderHistoryBean.Data> list;
    /**
     * Page number of the last page that loaded; it starts at 1, and Refresh sets it back to 1.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private static final int ZFBTYPE=1;//支付宝
    private static final int WXTYPE=2;//微信
    private static final int YLTYPE=3;//银联
    @Override
    public void init() {
        super.init();
        list=new ArrayList<>();
        setCenterTitle("充值记录");
        setLeftImgClick(this);
        // Starts the first load. Load more stays off until Refresh gets a non-empty first page.
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setEnableLoadMore(false);
        countDownCounters=new SparseArray<>();
    }

    @Override
    public void setadapter() {
        super.setadapter();
        // Binds every row from list, and each bind rereads the item's fields. Open state, status
        // and remaining seconds are therefore kept on the data items, not on the views.
        adapter=new CommonAdapter<VIPPayOrderHistoryBean.Data>(this,R.layout.baseframework_item_vip_historical_order_item,list){

            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, final VIPPayOrderHistoryBean.Data item) {
                TextView tv_ordernumber=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_ordernumber);
                LinearLayout descview=(LinearLayout)viewHolder.getContentView().findViewById(R.id.ll_baseframework_vip_historical_order_descview);
                TextView tv_recharge=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_recharge);
                TextView tv_recharge_cardtype=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_recharge_cardtype);
                TextView tv_order_state=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_order_state);
                TextView tv_pay_state=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_pay_state);
                TextView tv_time_for_order=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_time_for_order);
                View bottomLine=viewHolder.getContentView().findViewById(R.id.v_baseframework_vip_historical_order_bottomview);
                LinearLayout pay_layout=(LinearLayout)viewHolder.getContentView().findViewById(R.id.ll_baseframework_vip_historical_order_repay);
                final TextView tv_countdown=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_countdown);
                TextView tv_reorderbegin=(TextView)viewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_historical_order_reorderbegin);
                Drawable drawable;
                // The item's open flag picks the arrow icon on the order number and also decides
                // whether descview is shown.
                if (item.isOpenState()){
                    drawable=getResources().getDrawable(R.drawable.baseframework_bindthird_open);
                }else {
                    drawable=getResources().getDrawable(R.drawable.baseframework_bindthird_closed);
                }
                // setCompoundDrawables draws nothing unless the drawable has bounds, so it is
                // sized to its minimum width and height here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (tv_ordernumber != null) {
                    tv_ordernumber.setCompoundDrawables(null, null, drawable, null);
                }
                descview.setVisibility(item.isOpenState()?View.VISIBLE:View.GONE);
                tv_ordernumber.setText("订单号："+item.getOrderNumber());
                // richText greys only the label prefix. For "费  用：30元", the label is grey and
                // "30元" keeps the view's own text colour.
                richText(tv_recharge,"费  用："+item.getTypeValue()+"元","费  用：");
                // The type name and buy time come back URI-encoded, so Uri.decode turns them back
                // into readable text before display.
                richText(tv_recharge_cardtype,"充值类型："+ Uri.decode(item.getTypeName()),"充值类型：");
                richText(tv_time_for_order,"下单时间："+ Uri.decode(item.getBuyTime()),"下单时间：");
                // Flips the item's flag and rebinds every row through notifyDataSetChanged, so the
                // arrow and descview follow the new state.
                tv_ordernumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setOpenState(!item.isOpenState());
                        notifyDataSetChanged();
                    }
                });
                tv_pay_state.setCompoundDrawablePadding(10);
                // buyType "1", "2" and "3" pick the Alipay, WeChat or UnionPay label and icon.
                // isNotEmpty is checked before each equals call.
                if (isNotEmpty(item.getBuyType())&&item.getBuyType().equals("1")){
                    tv_pay_state.setText("支付宝");
                    setLeftImg(tv_pay_state,R.drawable.baseframework_vip_pay_type_zfb_history_small);
                }else if (isNotEmpty(item.getBuyType())&&item.getBuyType().equals("2")){
                    tv_pay_state.setText("微信");
                    setLeftImg(tv_pay_state,R.drawable.baseframework_vip_pay_type_wx_history_small);
                }else if (isNotEmpty(item.getBuyType())&&item.getBuyType().equals("3")){
                    tv_pay_state.setText("银联");
                    setLeftImg(tv_pay_state,R.drawable.baseframework_vip_pay_type_yl_history_small);
                }
                // The colour is reset on every bind because only the pending status turns it red.
                // Without the reset, a reused view would keep red for other statuses.
                tv_order_state.setTextColor(getResources().getColor(R.color.baseframework_color_282828));
                // Status "1" is success, "2" pending, "3" failed and "4" closed. Only pending
                // shows the bottom line and the repay layout.
                if (isNotEmpty(item.getOrderStatus())&&item.getOrderStatus().equals("1")){//交易成功
                    richText(tv_order_state,"订单状态：交易成功","订单状态：");
                    bottomLine.setVisibility(View.GONE);
                    pay_layout.setVisibility(View.GONE);
                }else if (isNotEmpty(item.getOrderStatus())&&item.getOrderStatus().equals("2")){//待支付
                    richText(tv_order_state,"订单状态：待支付","订单状态：");
                    // richText has already put a grey span on "订单状态：", so this red colour shows
                    // only on "待支付".
                    tv_order_state.setTextColor(Color.RED);
                    bottomLine.setVisibility(View.VISIBLE);
                    pay_layout.setVisibility(View.VISIBLE);
                    // Repay sends the order to the request method for its buyType, passing an
                    // empty first argument and the order number.
                    tv_reorderbegin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isNotEmpty(item.getBuyType())&&item.getBuyType().equals("1")){
                                getZFBReqData("",item.getOrderNumber());
                            }else if (isNotEmpty(item.getBuyType())&&item.getBuyType().equals("2")){
                                getWXReqData("",item.getOrderNumber());
                            }else if (isNotEmpty(item.getBuyType())&&item.getBuyType().equals("3")){
                                getYLReqData("",item.getOrderNumber());
                            }
                        }
                    });
                }else if (isNotEmpty(item.getOrderStatus())&&item.getOrderStatus().equals("3")){//交易失败
                    richText(tv_order_state,"订单状态：交易失败","订单状态：");
                    bottomLine.setVisibility(View.GONE);
                    pay_layout.setVisibility(View.GONE);
                }else if (isNotEmpty(item.getOrderStatus())&&item.getOrderStatus().equals("4")){//交易关闭
                    richText(tv_order_state,"订单状态：交易关闭","订单状态：");
                    bottomLine.setVisibility(View.GONE);
                    pay_layout.setVisibility(View.GONE);
                }
                // Seconds left to pay. The ticks below lower this value on the item itself.
                int count=item.getOutTime();
                CountDownTimer mCountDownTimer=countDownCounters.get(tv_countdown.hashCode());
                // Cancelling first stops a timer from an earlier item writing its time into this
                // view after the view is reused for another order.
                if (mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                }
                if (count>0){
                    // Converts seconds to milliseconds; for example, 900 seconds becomes 900000
                    // ms.
                    long millis=count*1000;
                    tv_countdown.setText("剩余支付时间"+ TimeTools.getCountTimeByLong(millis));
                    // Ticks once per second for the full remaining time.
                    CountDownTimer countDownTimer=new CountDownTimer(millis,1000) {
                        private TextView mCountDown=tv_countdown;
                        @Override
                        public void onTick(long l) {
                            mCountDown.setText("剩余支付时间"+ TimeTools.getCountTimeByLong(l));
                            // Lowering outTime by one each tick means a later rebind starts from
                            // the seconds still left, not from the first value.
                            item.setOutTime(item.getOutTime()-1);
                        }

                        @Override
                        public void onFinish() {
                            mCountDown.setText("剩余支付时间00:00");
                            // Setting outTime to zero and refreshing the adapter makes the next
                            // bind go to the else branch below and show 00:00.
                            item.setOutTime(0);
                            setRefreshAdapter();
                        }
                    };
                    countDownTimer.start();
                    // Stores the timer so the next bind of this same view can find and cancel it.
                    countDownCounters.put(tv_countdown.hashCode(),countDownTimer);
                }else {
                    // A count of zero or less starts no timer and shows the expired text straight
                    // away.
                    tv_countdown.setText("剩余支付时间00:00");
                }

            }
        };
        mListView.setAdapter(adapter);
    }

    /**
     * Puts the icon on the left side of the text at its minimum size, and sets the top, right and
     * bottom drawables to null.
     */
    private void setLeftImg(TextView tv_pay_state, int res) {
        Drawable dbRight = getResources().getDrawable(res);
        dbRight.setBounds(0, 0, dbRight.getMinimumWidth(), dbRight.getMinimumHeight());
        if (tv_pay_state != null) {
            tv_pay_state.setCompoundDrawables(dbRight,null,null,null);
        }
    }
    /**
     * Compiles key as a case-insensitive regex and styles every match with a fully transparent
     * background and a grey (100, 100, 100) foreground. The labels passed in here contain no regex
     * metacharacters, so each is matched literally.
     */
    public static void richText( TextView v, String source , String key) {

        SpannableStringBuilder sb = new SpannableStringBuilder(source);

        BackgroundColorSpan span;
        ForegroundColorSpan span2;
        Pattern p = Pattern.compile(key, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(source);
        while(m.find())
        {
            int start = m.start(0);
            int end = m.end(0);
            // Alpha 0 makes this background span invisible; only the grey foreground span changes
            // how the text looks.
            span = new BackgroundColorSpan( Color.argb( 0, 0, 0x99, 0xff) );
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            span2 = new ForegroundColorSpan( Color.rgb( 100, 100, 100) );
            sb.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        v.setText(sb);
    }

    @Override
    public void Refresh(RefreshLayout refreshLayout) {
        super.Refresh(refreshLayout);
        // Resets paging and empties the list, then redraws at once so old rows and their bindings
        // go away while the request is in flight.
        pageIndex=1;
        list.clear();
        setRefreshAdapter();
        // A new Retrofit instance and loader are built for each request, using baseAddress.
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader vipInitLoader =new VipInitLoader(retrofit);
        // The loader takes the page number and page size as strings.
        vipInitLoader.getUserOrderHistory(pageIndex+"",pageSize+"").subscribe(new Consumer<VIPPayOrderHistoryBean>() {
            @Override
            public void accept(VIPPayOrderHistoryBean vipPayOrderHistoryBean) throws Exception {
                ArrayList<VIPPayOrderHistoryBean.Data> data= vipPayOrderHistoryBean.getData();
                if (data!=null){
                    list.addAll(data);
                    if(list.size() > 0){
                        // The first order of a fresh load starts expanded.
                        list.get(0).setOpenState(true);
                    }
                    setRefreshAdapter();
                    // An empty first page shows the no-data layout. A null data field goes to the
                    // branch below and shows the fetch-failed layout.
                    if (list.size()==0){
                        mSmartRefreshLayout.setEnableLoadMore(false);
                        mEmptyLayout.setErrorSet(R.drawable.baseframework_nodata_img,"暂无数据","下拉刷新");
                    }else {
                        mSmartRefreshLayout.setEnableLoadMore(true);
                        mEmptyLayout.setLlErrorVisiblity(View.GONE);
                    }
                }else {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img,"数据获取失败","下拉刷新");
                }
                // finishRefresh runs for both the null and non-null outcomes, so the refresh
                // header is always closed.
                mSmartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error turns load more off and shows the connection-failed layout in
                // place of the list.
                mSmartRefreshLayout.setEnableLoadMore(false);
                mSmartRefreshLayout.finishRefresh();
                mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img,"网络连接失败","下拉刷新");
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Event code 600 reloads the list from page 1, but only if the refresh layout exists.
        if (message.getCode()==600&&mSmartRefreshLayout!=null){
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void LoadMore(RefreshLayout refreshLayout) {
        super.LoadMore(refreshLayout);
        // The next page number is only committed to pageIndex on success, so a failed load asks
        // for the same page again next time.
        final int newPgaer=pageIndex+1;
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader vipInitLoader =new VipInitLoader(retrofit);
        vipInitLoader.getUserOrderHistory(newPgaer+"",pageSize+"").subscribe(new Consumer<VIPPayOrderHistoryBean>() {
            @Override
            public void accept(VIPPayOrderHistoryBean vipPayOrderHistoryBean) throws Exception {
                ArrayList<VIPPayOrderHistoryBean.Data> data= vipPayOrderHistoryBean.getData();
                if (data!=null){
                    list.addAll(data);
                    setRefreshAdapter();
                    // An empty page marks that there is no more data. pageIndex still moves
                    // forward to that page.
                    if (data.size()==0){
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    pageIndex=newPgaer;
                }else {
                    // A null data field adds nothing and leaves pageIndex unchanged.
                    toast("数据加载失败");
                }
                mSmartRefreshLayout.finishLoadMore();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mSmartRefreshLayout.finishLoadMore();
                toast("网络连接失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the action bar's back image is handled; it closes the screen.
        switch (view.getId()){
            case R.id.iv_baseframework_actionbarbase_leftbackimg:
                finish();
                break;
        }
    }
}
