/*
 * Screen for opening or renewing a VIP membership: it lists recharge card types in a grid and
 * offers payment methods as radio buttons. onCreate calls findview to bind views and listeners,
 * then inti to set the title from intent extras, build the grid adapter over the shared Data list
 * and start loading. getNetData first fetches the available payment methods and reveals their
 * buttons, then fetches the card list, which RefreshData appends to Data. The open button, or an
 * event with code 800, runs checkVipNeed, which passes the selected card's id to the Alipay,
 * WeChat or UnionPay request method for the chosen payment type.
 */
package com.zenreren.onlinecloudclass.vip.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.TxtActivity;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.OnViewPressedTouchListener;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.view.CustomTextView;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.vip.activities.base.VipBaseActivity;
import com.zenreren.onlinecloudclass.vip.api.VipInitLoader;
import com.zenreren.onlinecloudclass.vip.bean.VIPMemberRechargeCardTypeBean;
import com.zenreren.onlinecloudclass.vip.bean.VipCardTypeBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import retrofit2.Retrofit;

/**
 * Desc: 会员充值页面
 */

public class MemberRechargeActivity extends VipBaseActivity implements View.OnClickListener {

    /**
     * Shows the error image and message when a load fails. Its error click runs getNetData again,
     * so it doubles as the retry control.
     */
    EmptyLayout mEmptyLayout;
    GridView mGrideViewCardType;
    CommonAdapter VipCardTypeCommonAdapter;
    RadioGroup mRadioGroup; // 支付方式单选组
    RadioButton mRadioButtonzfb; // 支付宝
    RadioButton mRadioButtonwx; // 微信
    RadioButton mRadioButtonyl; // 银联
    TextView mOpenVipTxt; // 开通会员按钮
    TextView mLookAgreement; // 查看服务协议

    private String baseAddress;
    /**
     * Card list shared by the adapter, the grid click handler and checkVipNeed. Selection is kept
     * on each item through setSelected rather than in the GridView.
     */
    ArrayList<VIPMemberRechargeCardTypeBean.Data> Data;
    int ChargeType; // 充值类型：1 按天计，其他按小时计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseframework_activity_vip_membrecharge);
        findview();
        inti();
    }

    public void findview() {

        mEmptyLayout = findViewById(R.id.el_baseframework_vip_memberrecharge_error_view);
        mGrideViewCardType = findViewById(R.id.gv_baseframework_vip_membercharge_card_type);
        mRadioGroup = findViewById(R.id.rg_baseframework_vip_membercharge_paytype);
        mRadioButtonzfb = findViewById(R.id.rb_baseframework_vip_membercharge_paytype_zfb);
        mRadioButtonwx = findViewById(R.id.rb_baseframework_vip_membercharge_paytype_wx);
        mRadioButtonyl = findViewById(R.id.rb_baseframework_vip_membercharge_paytype_yl);
        mOpenVipTxt = findViewById(R.id.tv_baseframework_vip_membercharge_openvip);
        mLookAgreement = findViewById(R.id.tv_baseframework_vip_membercharge_look_serviceagreement);

        setCenterTitle("开通会员");
        setLeftImgClick(this);
        mOpenVipTxt.setOnClickListener(this);
        mOpenVipTxt.setOnTouchListener(new OnViewPressedTouchListener());
        mLookAgreement.setOnClickListener(this);

        // Retrying reloads both the payment methods and the card list from scratch.
        mEmptyLayout.setonErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
        mGrideViewCardType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 处理选中的效果。保证选中一个其他的都处于不被选中一中状态
                for (int i1 = 0; i1 < Data.size(); i1++) {
                    // Only the tapped index stays selected, so checkVipNeed finds at most one
                    // selected card. The adapter then redraws every item, choosing its background
                    // from isSelected.
                    if (i == i1) {
                        Data.get(i1).setSelected(true);
                    } else {
                        Data.get(i1).setSelected(false);
                    }
                }
                VipCardTypeCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    public void inti() {
        // OpenType values "1", "3" and "4" show the renewal title and button text. Any other
        // value, including a missing extra (null), shows the open-membership text.
        CurrentOpenStates = getIntent().getStringExtra("OpenType");
        // When the extra is missing it defaults to 1, so validity is shown in days.
        ChargeType = getIntent().getIntExtra("ChargeType", 1);
        if (CurrentOpenStates != null && (CurrentOpenStates.equals("1") || CurrentOpenStates.equals("4"))) {
            setCenterTitle("充值续期");
            mOpenVipTxt.setText("充值续期");
        } else if (CurrentOpenStates != null && CurrentOpenStates.equals("3")) {
            setCenterTitle("充值续期");
            mOpenVipTxt.setText("充值续期");
        } else {
            setCenterTitle("开通会员");
            mOpenVipTxt.setText("开通会员");
        }
        baseAddress = new AddressOperater(this).getBaseAddress();
        // The list starts empty. The adapter is built with this same list, and RefreshData later
        // appends to it and calls notifyDataSetChanged.
        Data = new ArrayList<>();
        //绑定数据
        VipCardTypeCommonAdapter = new CommonAdapter<VIPMemberRechargeCardTypeBean.Data>(MemberRechargeActivity.this, R.layout.baseframework_item_vip_membercharge_card_type_item, Data) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, VIPMemberRechargeCardTypeBean.Data data1) {
                // Views are looked up on each fill rather than cached, and each bound item gets
                // the same set of seven views.
                CustomTextView mParentBg = holder.getContentView().findViewById(R.id.ctv_baseframework_item_vip_membercharge_card_type_item_parentbg);
                TextView mYouxiaoqi = holder.getContentView().findViewById(R.id.tv_baseframework_item_vip_membercharge_card_type_item_youxiaoqi);
                TextView mCardtype = holder.getContentView().findViewById(R.id.tv_baseframework_item_vip_membercharge_card_type_item_cardtype);
                TextView mMoneytype = holder.getContentView().findViewById(R.id.tv_baseframework_item_vip_membercharge_card_type_item_moneytype);
                LinearLayout mCardmoneyBg = holder.getContentView().findViewById(R.id.ll_baseframework_item_vip_membercharge_card_type_item_cardmoneybg);
                TextView mCardMoney = holder.getContentView().findViewById(R.id.tv_baseframework_item_vip_membercharge_card_type_item_cardmoney);
                TextView mCardMoneyYuanjia = holder.getContentView().findViewById(R.id.tv_baseframework_item_vip_membercharge_card_type_item_yuanjia);

                if (ChargeType == 1) {
                    mYouxiaoqi.setText("有效期：" + data1.getActiveTime() + "天");
                } else {
                    mYouxiaoqi.setText("有效期：" + data1.getActiveTime() + "小时");
                }
                // The HTML entity &yen renders as the ¥ currency sign in front of the price.
                mMoneytype.setText(Html.fromHtml("&yen"));
                mCardtype.setText(Uri.decode(data1.getVIPClassName()));
                // Price is shown struck through as the original price, and LowPrice is shown as
                // the amount charged. For example, Price "129" with LowPrice "99" shows 99 next to
                // a struck-out ¥129.
                String cardType = Uri.decode(data1.getPrice());
                String cardType1 = Uri.decode(data1.getLowPrice());
                mCardMoney.setText(cardType1);
                mCardMoneyYuanjia.setText(Html.fromHtml("&yen") + cardType);
                // When both prices decode to the same text, such as "99" and "99", the original
                // price is hidden. INVISIBLE keeps its space so that the card layout does not
                // shift.
                if (cardType != null && cardType1 != null && cardType1.equals(cardType)) {
                    mCardMoneyYuanjia.setVisibility(View.INVISIBLE); // 不显示
                }
                if (data1.isSelected()) {
                    holder.getContentView().setBackgroundResource(R.drawable.baseframework_vip_card_haveselected);
                } else {
                    holder.getContentView().setBackgroundResource(R.drawable.baseframework_vip_card_noselected);
                }
                mCardMoneyYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 画线
            }
        };
        mGrideViewCardType.setAdapter(VipCardTypeCommonAdapter);
        getNetData();
    }


    private void getNetData() {
        // The progress dialog is shown and any previous error view is hidden before the request,
        // so a retry starts from a clean state.
        showProcessDialog();
        mEmptyLayout.setLlErrorVisiblity(View.GONE);
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        final VipInitLoader stringLoader = new VipInitLoader(retrofit);
        // The two requests are chained: the card list is requested only after the payment-method
        // call returns error 0. Every path ends by dismissing the progress dialog.
        stringLoader.getViewCardType().subscribe(new Consumer<VipCardTypeBean>() {
            @Override
            public void accept(VipCardTypeBean vipCardTypeBean) throws Exception {
                if (vipCardTypeBean.getError() == 0) {
                    final ArrayList<VipCardTypeBean.Data> data = vipCardTypeBean.getData();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // A null name is replaced with an empty string so that the comparisons
                            // below cannot throw. Names are percent-decoded before they are
                            // matched against the three payment labels.
                            String name = Uri.decode(data.get(i).getName() == null ? "" : data.get(i).getName());
                            if (name.equals("支付宝")) { // 支付宝
                                mRadioButtonzfb.setVisibility(View.VISIBLE);
                            } else if (name.equals("微信")) { // 微信
                                mRadioButtonwx.setVisibility(View.VISIBLE);
                            } else if (name.equals("银联")) { // 银联
                                mRadioButtonyl.setVisibility(View.VISIBLE);
                            }
                        }
                        // With exactly one payment method returned, whichever of the three buttons
                        // is visible is pre-checked. For example, a single "微信" entry reveals and
                        // checks only the WeChat button.
                        if (data.size() == 1) { // 表示有一种，就默认选择第一支付方式
                            if (mRadioButtonzfb.getVisibility() == View.VISIBLE) {
                                mRadioButtonzfb.setChecked(true);
                            }
                            if (mRadioButtonwx.getVisibility() == View.VISIBLE) {
                                mRadioButtonwx.setChecked(true);
                            }
                            if (mRadioButtonyl.getVisibility() == View.VISIBLE) {
                                mRadioButtonyl.setChecked(true);
                            }
                        }
                    }
                    stringLoader.getMemberVipCar().subscribe(new Consumer<VIPMemberRechargeCardTypeBean>() {
                        @Override
                        public void accept(VIPMemberRechargeCardTypeBean vipMemberRechargeCardTypeBean) throws Exception {
                            // RefreshData runs before the dialog is dismissed, so the grid is
                            // already filled when the loading indicator disappears.
                            RefreshData(vipMemberRechargeCardTypeBean);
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
                } else {
                    // A non-zero error from the payment-method call shows the server-failure
                    // message and skips the card-list request.
                    setErrorSetting("服务器连接失败");
                    dismissProcessDialog();
                }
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

    /**
     * Error 0 with data appends the cards to Data. Error 0 with null data, and errors 1 to 3, show
     * the data-error message. Any other error code changes nothing on screen.
     */
    private void RefreshData(VIPMemberRechargeCardTypeBean vipMemberRechargeCardTypeBean) {
        if (vipMemberRechargeCardTypeBean.getError() == 0) {
            if (vipMemberRechargeCardTypeBean.getData() == null) {
                setErrorSetting("服务器数据异常");
            } else {
                // New cards are appended, not replacing what is already in Data, and the adapter
                // is told to redraw.
                if (Data != null) {
                    Data.addAll(vipMemberRechargeCardTypeBean.getData());
                }
                if (VipCardTypeCommonAdapter != null) {
                    VipCardTypeCommonAdapter.notifyDataSetChanged();
                }
            }
        } else if (vipMemberRechargeCardTypeBean.getError() == 1) {
            setErrorSetting("服务器数据异常");
        } else if (vipMemberRechargeCardTypeBean.getError() == 2) {
            setErrorSetting("服务器数据异常");
        } else if (vipMemberRechargeCardTypeBean.getError() == 3) {
            setErrorSetting("服务器数据异常");
        }
    }

    /**
     * The third argument is the text of the refresh button, whose click is handled by the listener
     * set in findview.
     */
    private void setErrorSetting(String msg) {
        mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, msg, "点击刷新");
    }

    @Override
    public void onClick(View view) {
        // The back image reaches this method because setLeftImgClick(this) was registered in
        // findview.
        if (view.getId() == R.id.iv_baseframework_actionbarbase_leftbackimg) {
            finish();
        } else if (view.getId() == R.id.tv_baseframework_vip_membercharge_openvip) {
            checkVipNeed();
        } else if (view.getId() == R.id.tv_baseframework_vip_membercharge_look_serviceagreement) { // 查看服务协议
            // Opens TxtActivity with a title and an asset text path under the "ptah" key, which
            // that activity reads.
            Intent intent = new Intent(this, TxtActivity.class);
            intent.putExtra("title", "支付协议");
            intent.putExtra("ptah", "app_txt/payment_agreement.txt");
            startActivity(intent);
        }
    }

    /**
     * 选择充值类型和支付方式
     */
    private void checkVipNeed() {
        // Payment type -1 means nothing is checked. Alipay, WeChat and UnionPay map to 1, 2 and 3,
        // checked in that order.
        int PayType = -1;
        if (mRadioButtonzfb.isChecked()) {
            PayType = 1;
        } else if (mRadioButtonwx.isChecked()) {
            PayType = 2;
        } else if (mRadioButtonyl.isChecked()) {
            PayType = 3;
        }


        String productid = null;
        // Takes the first card marked selected. Grid clicks keep at most one marked, so this is
        // the user's current choice.
        for (int i = 0; i < Data.size(); i++) {
            if (Data.get(i).isSelected()) {
                productid = Data.get(i).getVIPClassID();
                break;
            }
        }
        // Payment starts only when both a card and a payment type are chosen. If both are missing,
        // only the card prompt appears, because the empty-card branch is tested first.
        if (isNotEmpty(productid) && PayType != -1) {
            if (PayType == 1) { // 支付宝支付
                // The second argument is passed as an empty string for all three payment types.
                getZFBReqData(productid, "");
            } else if (PayType == 2) { // 微信支付
                getWXReqData(productid, "");
            } else if (PayType == 3) { // 银联支付
                getYLReqData(productid, "");
            }
        } else if (isEmpty(productid)) {
            WindowUtil.showSureAlertDialog(this, "请选择一种充值卡类型", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (PayType == -1) {
            WindowUtil.showSureAlertDialog(this, "请选择一种支付方式", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // After the base class has handled the message, code 600 closes this page. Code 800 reruns
        // checkVipNeed with whatever card and payment type are selected at that moment.
        if (message.getCode() == 600) {
            finish();
        } else if (message.getCode() == 800) { // 再次触发支付
            checkVipNeed();
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
