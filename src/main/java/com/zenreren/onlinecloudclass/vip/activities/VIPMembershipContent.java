/*
 * Shows the user's VIP membership screen. On creation it binds the views, builds a list adapter
 * over a shared module list, and fetches membership info through a Retrofit-based loader. The
 * response sets the header background, status text, expiry line, button label and module rows; a
 * failed request or a non-zero error code shows an error view that refetches when clicked. The
 * toolbar's right text opens order history, and the open/renew button opens recharge with the
 * current status and charge type. findview must run before inti, because inti uses mListView and
 * getNetData uses mEmptyView.
 */
package com.zenreren.onlinecloudclass.vip.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.OnViewPressedTouchListener;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.vip.api.VipInitLoader;
import com.zenreren.onlinecloudclass.vip.bean.ModuleInfo;
import com.zenreren.onlinecloudclass.vip.bean.VIPMemberInformactionBean;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Retrofit;

/**
 * VIP会员
 */

public class VIPMembershipContent extends FrameWorkBaseActivity implements View.OnClickListener {
    /**
     * Found on the toolbar view rather than in the content layout.
     */
    private TextView mRightBarTxt;//右边barText
    private LinearLayout mTopViewBg;//头部背景
    private TextView mVipState;//vip开通状态
    private TextView mOpenTime;//开通时长

    private TextView mCanUseTxt;
    private TextView mOpenVip;//开通VIP

    private ListView mListView;//模块详情List
    //数据
    ArrayList<ModuleInfo> ModuleInfoList;
    /**
     * Wraps the ModuleInfoList instance. RefreshData clears and refills that same list, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    CommonAdapter VipCommonAdapter;
    /**
     * Holds the Data from the last response whose error code is 0, even when that Data is null.
     * onClick reads it to decide which extras go to the recharge screen.
     */
    VIPMemberInformactionBean.Data CurrentOpenBean;
    private String baseAddress;
    private EmptyLayout mEmptyView;//错误页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findview looks up views, and findview must run before
        // inti.
        setContentView(R.layout.baseframework_activity_vip_membership_content);
        findview();
        inti();

    }
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
    public void findview() {
        mRightBarTxt = (TextView) mFrameWorkToolbar.findViewById(R.id.tv_baseframework_actionbarbase_righttxt);
        mTopViewBg = findViewById(R.id.ll_baseframework_vip_membership_topview);
        mVipState = findViewById(R.id.tv_baseframework_vip_membership_openvipstate);
        mOpenVip = findViewById(R.id.tv_baseframework_vip_membership_openvip);
        mListView = findViewById(R.id.lv_baseframework_vip_membership_content_model_list);

        mEmptyView = findViewById(R.id.el_baseframework_vip_membership_error_view);
        mCanUseTxt = findViewById(R.id.tv_baseframework_vip_membership_content_can_use);
        mOpenTime=findViewById(R.id.tv_baseframework_vip_membership_time);
        // Empty until a response fills it.
        mOpenTime.setText("");
        mRightBarTxt.setText("充值记录");
        mRightBarTxt.setVisibility(View.VISIBLE);
        setCenterTitle("我的VIP会员");
        // Routes the back image's click into onClick, where its id matches and the activity
        // finishes.
        setLeftImgClick(this);
        mRightBarTxt.setOnClickListener(this);
        mOpenVip.setOnClickListener(this);
        mOpenVip.setOnTouchListener(new OnViewPressedTouchListener());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Retry path. getNetData hides this error view again before it requests.
        mEmptyView.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNetData();
            }
        });
    }

    public void inti() {
        // Read once here and reused by every fetch, including retries.
        baseAddress = new AddressOperater(VIPMembershipContent.this).getBaseAddress();
        ModuleInfoList = new ArrayList<>();
        // Each row shows the same fixed name, description and icon whatever the moduleInfo holds.
        // Only the divider depends on the position.
        VipCommonAdapter = new CommonAdapter<ModuleInfo>(VIPMembershipContent.this, R.layout.baseframework_item_vip_model_item, ModuleInfoList) {
            @Override
            protected void fillItemData(CommonViewHolder commonViewHolder, int i, ModuleInfo moduleInfo) {

                ImageView mModelImg = commonViewHolder.getContentView().findViewById(R.id.iv_baseframework_vip_model_model_img);
                TextView mModelName = commonViewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_model_model_name);
                TextView mModelDesc = commonViewHolder.getContentView().findViewById(R.id.tv_baseframework_vip_model_model_desc);
                View mBottomview = commonViewHolder.getContentView().findViewById(R.id.v_baseframework_vip_model_bottomview);
                // Hides the divider on the last row. With three items, only the row at i == 2
                // loses it.
                mBottomview.setVisibility(i == ModuleInfoList.size() - 1 ? View.GONE : View.VISIBLE);
                mModelName.setText("教学视频点播");
                mModelDesc.setText("可点播观看历次的上课教学视频和学习资料。");
                mModelImg.setImageResource(R.drawable.baseframework_vip_can_use_model_tag);
            }
        };
        mListView.setAdapter(VipCommonAdapter);
        getNetData();
    }

    //数据
    private void getNetData() {
        // The dialog is dismissed in both the success and the failure callback.
        showProcessDialog();
        // Clears any earlier error view so a retry starts from a clean screen.
        mEmptyView.setLlErrorVisiblity(View.GONE);
        Retrofit gsonRetrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        VipInitLoader loader = new VipInitLoader(gsonRetrofit);
        loader.getMemberInformaction()
                .subscribe(new Consumer<VIPMemberInformactionBean>() {
                    @Override
                    public void accept(VIPMemberInformactionBean vipMemberInformactionBean) throws Exception {
                        // The views are updated before the dialog closes.
                        RefreshData(vipMemberInformactionBean);
                        dismissProcessDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toast(R.string.baseframework_net_connect_error);
                        setErrorSetting("网络连接失败");
                        dismissProcessDialog();
                    }
                });
    }

    //设置会员信息
    private void RefreshData(VIPMemberInformactionBean vipMemberInformactionBean) {
        // Only error 0 with non-null data and a non-null status updates the views. Codes 1, 2 and
        // 3 show the same error. Any other code leaves the screen as it was, though the dialog
        // still closes.
        if (vipMemberInformactionBean.getError() == 0) {

            VIPMemberInformactionBean.Data data = vipMemberInformactionBean.getData();
            CurrentOpenBean = data;
            // The status is known to be non-null from here on, so the equals calls below cannot
            // hit null.
            if (data != null && data.getOpenStatus() != null) {
                mEmptyView.setLlErrorVisiblity(View.GONE);
                mOpenTime.setVisibility(View.VISIBLE);
                // A null end time becomes empty. An end time with a date part and a time part
                // separated by a space is cut to the text before the first space, and a value
                // without a space is shown whole.
                String endtime=data.getEndTime()==null?"":data.getEndTime();
                if(endtime.contains(" "))
                {
                    endtime=endtime.substring(0,endtime.indexOf(" "));
                }
                //已开通
                if (data.getOpenStatus().equals("1")||data.getOpenStatus().equals("4")) {
                    mTopViewBg.setBackgroundResource(R.drawable.baseframework_membership_top);
                    mVipState.setText("您已开通VIP会员");

                    if(data.getOpenStatus().equals("1")) {
                        // Charge type 2 shows remaining on-demand time, built from the same
                        // end-time string. Type 1 and any other type show the validity-date text.
                        if (data.getChargeType() == 1) {
                            mOpenTime.setText("您的VIP会员有效期到" + endtime);
                        } else if (data.getChargeType() == 2) {
                            mOpenTime.setText("您的点播时长还剩" + endtime);
                        } else {
                            mOpenTime.setText("您的VIP会员有效期到" + endtime);
                        }
                    }
                    else
                    {
                        if (data.getChargeType() == 1) {
                            mOpenTime.setText("您的VIP会员即将于" + endtime + "过期，请及时充值");
                        } else if (data.getChargeType() == 2) {
                            mOpenTime.setText("您的点播时长仅剩" + endtime + "，请尽快充值");
                        } else {
                            mOpenTime.setText("您的VIP会员即将于" + endtime + "过期，请及时充值");
                        }
                    }
                    mOpenVip.setText("充值续期");
                    mCanUseTxt.setText("VIP会员可享有以下特权");
                }
                //已过期
                else if (data.getOpenStatus().equals("3")) {
                    mTopViewBg.setBackgroundResource(R.drawable.baseframework_membership_topgrey);
                    mVipState.setText("您尚未开通VIP会员");
                    mOpenTime.setText("您的VIP会员已于" + endtime + "过期");
                    mOpenVip.setText("充值续期");
                    mCanUseTxt.setText("开通会员后可享有以下特权");
                } else {
                    mTopViewBg.setBackgroundResource(R.drawable.baseframework_membership_top);
                    mVipState.setText("您尚未开通VIP会员");
                    mOpenTime.setText("");
                    mOpenVip.setText("立即开通");
                    mCanUseTxt.setText("开通会员后可享有以下特权");
                }
                if (ModuleInfoList != null) {
                    ModuleInfoList.clear();
                    ModuleInfoList.addAll(data.getModuleInfo());
                }
                //末尾追加一个空模块项
                ModuleInfo mModuleInfo = new ModuleInfo();
                ModuleInfoList.add(mModuleInfo);
                if (VipCommonAdapter != null) {
                    VipCommonAdapter.notifyDataSetChanged();
                }
            } else {
                // Reached when the data or its status is missing.
                setErrorSetting("服务器数据异常");
            }

        } else if (vipMemberInformactionBean.getError() == 1) {
            setErrorSetting("服务器数据异常");
        } else if (vipMemberInformactionBean.getError() == 2) {
            setErrorSetting("服务器数据异常");
        } else if (vipMemberInformactionBean.getError() == 3) {
            setErrorSetting("服务器数据异常");
        }
    }

    private void setErrorSetting(String errorTxt) {
        // Shows the network-error image, the given message and a refresh label. Its click is wired
        // in findview to getNetData.
        mEmptyView.setErrorSet(R.drawable.baseframework_neterror_img,
                errorTxt, "点击刷新");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseframework_actionbarbase_leftbackimg) {
            finish();
        } else if (view.getId() == R.id.tv_baseframework_actionbarbase_righttxt) {
            Intent intent = new Intent(VIPMembershipContent.this, VIPHistoricalOrderActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_baseframework_vip_membership_openvip) {
            Intent mIntent = new Intent(VIPMembershipContent.this, MemberRechargeActivity.class);
            // OpenType is sent only when a response has supplied a non-empty status.
            if (CurrentOpenBean != null && !TextUtils.isEmpty(CurrentOpenBean.getOpenStatus())) {
                mIntent.putExtra("OpenType", CurrentOpenBean.getOpenStatus());
            }
            // ChargeType is sent only for 1 or 2. For other values the extra is left out, so the
            // receiver falls back to its own default.
            if (CurrentOpenBean != null && (CurrentOpenBean.getChargeType()== 1||CurrentOpenBean.getChargeType()==2)) {
                mIntent.putExtra("ChargeType", CurrentOpenBean.getChargeType());
            }
            startActivity(mIntent);
        }
    }

    /*各种事件*/
    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        // Code 600 reloads the membership info and sets the shared VIP flag to true.
        if(eventMessage.getCode()==600)//开通成功的提醒
        {
            getNetData();
            QueryIsVip.getInstence().setVip(true);
        }
    }

    /**
     * 判断时间字符串的时间与现在的差值是否大于七天
     */
    private boolean isSevenDistance(String dated) {


        // Any parse failure or a null input is caught and the method returns false.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sdf.parse(dated);
            // Formats the current time and parses it back so that the result has the same seconds
            // precision as the parsed input.
            Date d2 = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
            long diff = d1.getTime() - d2.getTime();
            // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int. The long division
            // truncates, so an input 7 days and 23 hours ahead gives days == 7 and returns false;
            // at least 8 full days are needed for true.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = diff / (1000 * 60 * 60);
            long minutes = diff / (1000 * 60);
            long s = diff / (1000);
            if (days > 7) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
