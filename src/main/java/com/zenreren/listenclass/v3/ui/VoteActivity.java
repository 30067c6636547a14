/*
 * Shows one vote's details to a student and lets the student cast a vote. The first load happens
 * when the pull-to-refresh control is triggered automatically: getVoteData fetches the vote by ID
 * and fills the option list that is shared with the adapter. When the vote state is not 0,
 * getServerTime runs before initData. initData then sorts the options and either starts a
 * once-per-second Handler countdown or shows the ended state with the leading options.
 * insertVoteInfo posts a vote, reloads the data and sends a TCP notice. EventBus TCP events reload
 * the vote when it ends and close the page when the connection drops.
 */
package com.zenreren.listenclass.v3.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.SuperButton;
import com.allen.library.interceptor.Transformer;
import com.allen.library.manage.RxUrlManager;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.v3.adapter.VoteAdapter;
import com.zenreren.listenclass.v3.common.ApiServiceV3;
import com.zenreren.listenclass.v3.common.GroupSpaceItemDecoration;
import com.zenreren.listenclass.v3.common.ResultV3;
import com.zenreren.listenclass.v3.view.PopupFreeVote;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 投票详情
 */
public class VoteActivity extends ListenclassBaseActivity {
    /**
     * Read from the "voteID" intent extra in init and sent with every GetVoteInfo request.
     */
    private String mVoteID;
    private ImageView mIvReturn;
    private TextView mTvVoteOverTip,mTvVoteOverTime,mTvFreeVoteTitle,mTvTotalVoteCount,mTvVoteOptionCount,mTvOptionVoteTitle;
    private ConstraintLayout mClFreeVote,mClOptionVoteRoot,mClOptionVoteTitle;
    private SuperButton mTvVoteCommit;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRvOptionVote;
    /**
     * This same list instance is handed to the adapter. Each successful load clears and refills
     * it, and collectionVote sorts it in place by vote count.
     */
    private List<VoteInfoBean.VoteOptionBean> mVoteOptionBeanList = new ArrayList<>();
    private VoteAdapter mVoteAdapter;
    /**
     * Stays null until the first successful load. The click handlers, insertVoteInfo, initData and
     * setEndTime all dereference it.
     */
    private VoteInfoBean mVoteInfoBean;
    private PopupFreeVote popupFreeVote;
    private final int VOTE_TYPE_SELECT = 1;  //选择投票
    private final int VOTE_TYPE_FREE = 2;   //自由投票
    private KProgressHUD mKProgressHUD;
    /**
     * The only message code the countdown Handler posts and removes.
     */
    private final int UPDATE_END_TIME = 0x00;
    private boolean mIsVoted = false;
    /**
     * Remaining seconds in the countdown. The value -1 tells setEndTime to compute it from the end
     * time and the server time. setEndTime lowers it by one on every call. getVoteData forces it
     * to 0 when the vote state is 0.
     */
    private long mEndTime = -1;
    /**
     * A date-time string that dateToStamp parses. It comes from the server, or from the device
     * clock when that request fails.
     */
    private String mServerTime;
    private int mendTimeSeconds;
    private int mVoteType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        AppManager.getAppManager().addActivity(this);
        // Registered before the first load so TCP events can arrive while the page is open.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initView();
        init();
    }
    /**
     * Built on the main thread while the activity is constructed, so ticks run on the UI thread.
     * Each tick redraws the remaining time, which also lowers mEndTime by one. While mEndTime is
     * still at least 0, the next tick is scheduled one second later. Once it is negative, the vote
     * is reloaded instead. Example: with mEndTime 1, a tick shows 01 seconds and leaves 0, so
     * another tick is scheduled. That tick shows 00 and leaves -1, which triggers getVoteData.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setEndTime();
            if(mEndTime>=0){
                sendEmptyMessageDelayed(UPDATE_END_TIME,1000);
            }else {
                getVoteData();
            }
        }
    };
    private void initView() {
        mIvReturn = findViewById(R.id.iv_return);
        mTvVoteOverTip = findViewById(R.id.tv_vote_over_tip);
        mTvVoteOverTime = findViewById(R.id.tv_vote_over_time);
        // 自由投票结果
        mClFreeVote = findViewById(R.id.cl_free_vote);
        mTvFreeVoteTitle = findViewById(R.id.tv_free_vote_title);
        mTvVoteCommit = (SuperButton) findViewById(R.id.tv_vote_commit);

        // 选择投票结果
        mClOptionVoteRoot = (ConstraintLayout) findViewById(R.id.cl_option_vote_root);
        mClOptionVoteTitle = (ConstraintLayout) findViewById(R.id.cl_option_vote_title);
        mTvOptionVoteTitle = (TextView) findViewById(R.id.tv_option_vote_title);
        mTvVoteOptionCount = (TextView) findViewById(R.id.tv_vote_option_count);
        mTvTotalVoteCount = (TextView) findViewById(R.id.tv_total_vote_count);

        mRvOptionVote = (RecyclerView) findViewById(R.id.rv_option_vote);
        refreshLayout = findViewById(R.id.vote_refreshLayout);

        // The three numeric text views use the same bundled font asset. initData later replaces
        // the font on mTvVoteOverTime in the ended state.
        mTvVoteOverTime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CondensedBold.ttf"));
        mTvVoteOptionCount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CondensedBold.ttf"));
        mTvTotalVoteCount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CondensedBold.ttf"));
    }
    private void init(){
        mKProgressHUD = new KProgressHUD(this);
        mVoteID = getIntent().getStringExtra("voteID");
        mVoteAdapter = new VoteAdapter(mVoteOptionBeanList);
        mRvOptionVote.addItemDecoration(new GroupSpaceItemDecoration());
        // Options are laid out in a two-column grid.
        mRvOptionVote.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        mRvOptionVote.setAdapter(mVoteAdapter);
        mVoteAdapter.setContext(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getVoteData();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // Fires the refresh listener above, so this call performs the first getVoteData load.
        refreshLayout.autoRefresh();
        // 投票回调
        mVoteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Items exist only after a load has set mVoteInfoBean, so it is non-null here.
                // While the vote state is 0, taps are ignored.
                if (mVoteInfoBean.getVoteState() == 0) {
                    // 禁止学生操作
                    return;
                }
                if (mVoteInfoBean.getIsVote() == 1) {
                    ToastUtils.showShort("你已经投过票啦！");
                    return;
                }
                // The progress dialog is dismissed in both insertVoteInfo callbacks.
                mKProgressHUD.setLabel("投票中...").setCancellable(false).show();
                // A free vote sends the option name as the result. A select vote sends the option
                // ID, and the name is kept for the toast and the TCP notice.
                if (mVoteInfoBean.getVoteType() == VOTE_TYPE_FREE) {
                    insertVoteInfo(mVoteOptionBeanList.get(position).getOptionName(),"");
                } else {
                    // 选择投票
                    insertVoteInfo(mVoteOptionBeanList.get(position).getOptionName(),mVoteOptionBeanList.get(position).getOptionID());
                }

            }

            @Override
            public void onLongClick(int position) {

            }
        });
        // 自由投票
        mTvVoteCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps here do not show the progress dialog. The entered text is submitted only
                // when the popup closes with non-empty input.
                popupFreeVote = new PopupFreeVote(getApplicationContext(), 1);
                popupFreeVote.setPopupGravity(Gravity.CENTER);
                popupFreeVote.showPopupWindow();
                popupFreeVote.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the popup with empty text does not submit a vote.
                        if (!popupFreeVote.getText().equals("")) {
                            // 投票操作
                            insertVoteInfo(popupFreeVote.getText().trim(),"");
                        }
                    }
                });

            }
        });

        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent message) {
        // TCP payloads are pipe-separated, and the second field carries the command name.
        if (message.getMsgType().equals("TCP_MESSAGE")) {
            String tcpMessageStr = (String) message.getObject();
            String[] tcpMessage = tcpMessageStr.split("\\|");
            KLog.i(tcpMessageStr);
            switch (tcpMessage[1]) {
                case "PT_EndVote":   //投票结束更新票数和状态
                    // When the vote ends, the free-vote input is closed so no answer can be
                    // submitted afterwards. The reload then shows the final counts and state.
                    if (popupFreeVote != null && popupFreeVote.isShowing()) {
                        // 投票结束时关闭自由投票输入窗
                        popupFreeVote.dismiss();
                    }
                    getVoteData();
                    break;
            }
        } else if (message.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            // TCP断开时关闭页面
            finish();
        }

    }
    private void getStudentVoteState() {

        RxHttpUtils.createApi(ApiServiceV3.class)
                .GetStuVoteStateForID(CurrentUser.UserID, mVoteInfoBean.getVoteId())
                .compose(Transformer.<ResultV3<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<Boolean>>() {
                    @Override
                    protected void onSuccess(ResultV3<Boolean> voteStateResultV3) {
                        voteStateResultV3.getCode();
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }
    /**
     * path is the text shown to the user and sent over TCP. voteResult is an optional option ID. A
     * successful answer needs both code 0 and data true. It then triggers autoRefresh, which calls
     * getVoteData, and sends "PS_VoteFinish|voteId|path".
     */
    private void insertVoteInfo(String path,String voteResult) {

        JsonObject stuInfoBean = new JsonObject();
        stuInfoBean.addProperty("userId", CurrentUser.UserID);
        stuInfoBean.addProperty("userName", CurrentUser.UserName);
        stuInfoBean.addProperty("voteId", mVoteInfoBean.getVoteId());
        // An empty voteResult falls back to path. For example, the free vote ("Blue", "") records
        // "Blue", while the select vote ("Blue", "7") records "7".
        stuInfoBean.addProperty("voteResult",voteResult.equals("") ? path : voteResult);
        String json =  stuInfoBean.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiServiceV3.class).AddStuVoteInfo(body)
                .compose(Transformer.<ResultV3<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mKProgressHUD.dismiss();
                    }

                    @Override
                    protected void onSuccess(ResultV3<Boolean> booleanResultV3) {
                        mKProgressHUD.dismiss();
                        if (booleanResultV3.getCode() == 0 && booleanResultV3.getData()) {
                            mIsVoted = true;
                            TipUtils.showToast(getApplicationContext(), TipUtils.NONE, "投票成功,已投给\"" + path + "\"");
                            refreshLayout.autoRefresh();
                            // PS_VoteFinish|网络投票id|答案内容（选中的选项内容）;
                            TcpUtil.getInstance().sendMessage("PS_VoteFinish|"+ mVoteInfoBean.getVoteId() +"|" +path);
                        } else {
                            ToastUtils.showShort("投票出错，请稍后重试！");
                        }
                    }


                });
    }
    private void getVoteData() {
        // Resets the library's base URL to the web address before the API is created, so this
        // request goes to that host.
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        RxHttpUtils.createApi(ApiServiceV3.class)
                .GetVoteInfo(mVoteID,CurrentUser.UserID)
                .compose(Transformer.<ResultV3<List<VoteInfoBean>>>switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<List<VoteInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onSuccess(ResultV3<List<VoteInfoBean>> voteInfoBeanResultV3) {
                        // The list is cleared before the result code is checked, so a non-zero
                        // code leaves it empty.
                        mVoteOptionBeanList.clear();
                        // Called on both success and error so the refresh spinner always stops.
                        refreshLayout.finishRefresh();
                        if (voteInfoBeanResultV3.getCode() == 0) {
                            if (voteInfoBeanResultV3.getData().size()>0) {
                                // Only the first vote in the returned list is used. An empty list
                                // changes nothing else.
                                mVoteInfoBean = voteInfoBeanResultV3.getData().get(0);
                                mVoteOptionBeanList.addAll(mVoteInfoBean.getVoteInfoBeanList());
                                // 选择投票中任一选项带图片时按图片显示
                                boolean isShowImage = false;
                                // Image mode is considered only for select votes. One option with
                                // a non-empty image URL switches the whole grid to images.
                                if (mVoteInfoBean.getVoteType() == VOTE_TYPE_SELECT) {
                                    for (int i = 0; i < mVoteInfoBean.getVoteInfoBeanList().size(); i++) {
                                        if (mVoteInfoBean.getVoteInfoBeanList().get(i).getImageUrl() != null && !mVoteInfoBean.getVoteInfoBeanList().get(i).getImageUrl().equals("")) {
                                            isShowImage = true;
                                            break;
                                        }
                                    }
                                }
                                mVoteAdapter.setVoteInfo(mVoteInfoBean.getVoteType(),mVoteInfoBean.getIsVote(),mVoteInfoBean.getVoteState(),isShowImage);
                                mVoteAdapter.setStuVoteInfo(mVoteInfoBean.getStuVoteInfo());
                                mVoteAdapter.updateData(mVoteOptionBeanList);
                                // State 0 skips the server-time request. With mEndTime set to 0,
                                // setEndTime in initData shows zero time and leaves -1. initData
                                // then takes the ended branch.
                                if(mVoteInfoBean.getVoteState() == 0){
                                    mHandler.removeMessages(UPDATE_END_TIME);
                                    mEndTime = 0;
                                    initData();
                                }else {
                                    // An open vote needs the server clock before initData can
                                    // compute the remaining time. A refresh while mEndTime is
                                    // still non-negative keeps the running countdown instead of
                                    // recomputing it.
                                    getServerTime();
                                }
                            }

                        }
                    }


                });


    }
    private void getServerTime() {
        RxHttpUtils.createApi(ApiServiceV3.class)
                .getSystemTime().compose(Transformer.<ResultV3>switchSchedulers())
                .subscribe(new CommonObserver<ResultV3>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                        long timeStamp = System.currentTimeMillis();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                        mServerTime = sdf.format(new Date(timeStamp));
                        initData();


                    }

                    @Override
                    protected void onSuccess(ResultV3 resultV3) {
                        // A non-zero code leaves the page without calling initData.
                        if (resultV3.getCode() == 0) {
                            mServerTime = (String) resultV3.getData();
                            initData();
                        }

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void initData() {

        // The free-vote submit button appears only for free votes that this student has not voted
        // in yet.
        if (mVoteInfoBean.getVoteType() == VOTE_TYPE_SELECT) {
            mTvVoteCommit.setVisibility(View.GONE);
        } else {
            if (mVoteInfoBean.getIsVote() == 0) {
                mTvVoteCommit.setVisibility(View.VISIBLE);
            } else {
                mTvVoteCommit.setVisibility(View.GONE);
            }
        }
        mTvOptionVoteTitle.setText(mVoteInfoBean.getVoteTitle());
        int voteCount = mVoteInfoBean.getVoteCount();
        int voteOptionCount = mVoteOptionBeanList.size();
        mTvTotalVoteCount.setText("" + mVoteInfoBean.getVoteCount());
        mTvVoteOptionCount.setText("" + mVoteOptionBeanList.size());

        // setEndTime lowers mEndTime before the check below, so the check sees the value after the
        // decrement. Example: with 1 second left, the display shows 01 seconds, mEndTime becomes
        // 0, and the ended branch runs.
        setEndTime();
        // The options must be sorted before the ended branch, which reads the leader from index 0.
        collectionVote();
        if (mEndTime > 0) {
            // 当前时间大于截止时间，判定为结束时间，否则为进行中
            mHandler.removeMessages(UPDATE_END_TIME);
            mHandler.sendEmptyMessageDelayed(UPDATE_END_TIME,1000);

        }else {
            mHandler.removeMessages(UPDATE_END_TIME);
            mTvVoteOverTip.setText("投票结束");
            mTvVoteCommit.setVisibility(View.GONE);
            mTvVoteOverTime.setTextSize(SizeUtils.dp2px(10));
            mTvVoteOverTime.setTypeface(null, Typeface.BOLD);
            // After sorting, the first option holds the highest count. Every option that ties with
            // it is joined with 、, and the trailing separator is cut off. Example: counts A 5, B
            // 5, C 2 give "A、B" plus the suffix. A top count of 0 is reported as no vote data.
            if (mVoteOptionBeanList.size() > 0) {
                if (mVoteOptionBeanList.get(0).getVoteCount() > 0) {
                    int num = mVoteOptionBeanList.get(0).getVoteCount();
                    // Passes the winning count to the adapter.
                    mVoteAdapter.setFirstVoteCount(num);
                    int count = 0;
                    String optionNameList = "";
                    for (int i = 0; i < mVoteOptionBeanList.size(); i++) {
                        if (num == mVoteOptionBeanList.get(i).getVoteCount()) {
                            optionNameList += mVoteOptionBeanList.get(i).getOptionName() + "、";
                            count++;
                        }
                    }
                    optionNameList = optionNameList.substring(0, optionNameList.length() - 1);
                    if (count > 1) {
                        optionNameList = optionNameList + "夺冠";
                    } else {
                        optionNameList = optionNameList + "夺冠";
                    }
                    mTvVoteOverTime.setText(optionNameList);
                } else {
                    mTvVoteOverTime.setText("无投票数据");
                }

            } else {
                mTvVoteOverTime.setText("无投票数据");
            }


        }

        // Pushes the sorted list to the adapter so the grid order matches the counts.
        mVoteAdapter.updateData(mVoteOptionBeanList);
    }
    /**
     * Sorts in descending order of vote count by subtracting the counts. The sort is stable, so
     * options with equal counts keep their server order.
     */
    private void collectionVote() {
        Collections.sort(mVoteOptionBeanList, new Comparator<VoteInfoBean.VoteOptionBean>() {
            @Override
            public int compare(VoteInfoBean.VoteOptionBean o1, VoteInfoBean.VoteOptionBean o2) {
                return o2.getVoteCount() - o1.getVoteCount();
            }
        });
    }
    /**
     * Computes the remaining seconds only when mEndTime is negative: (end time − server time) /
     * 1000. Example: end 10:00:00 and server 09:58:30 give 90. That formats as "00天 00时 01分 30秒",
     * with each number padded to two digits and a space before hours, minutes and seconds. Every
     * call, including the ended case, lowers mEndTime by one.
     */
    private void setEndTime() {
        if(mEndTime<0){
            mEndTime = (dateToStamp(mVoteInfoBean.getEndTime()) - dateToStamp(mServerTime))/1000;
        }
        if (mEndTime >= 0) {
            String day,hour, minute,second;
            // Days are total seconds / 86400. The other units are the remainders: hours mod 24,
            // minutes mod 60, seconds mod 60. A value of 100 days or more keeps three digits.
            day = "" + (int) Math.floor(mEndTime / 3600 / 24);
            hour = "" + (int) Math.floor(mEndTime / 3600 % 24);
            minute = "" + (int) Math.floor(mEndTime / 60 % 60);
            second = "" + (int) Math.floor(mEndTime % 60);
            day = day.length() == 1 ? "0" + day : day;
            hour = hour.length() == 1 ? "0" + hour : hour;
            minute = minute.length() == 1 ? "0" + minute : minute;
            second = second.length() == 1 ? "0" + second : second;
            hour = " " + hour;
            minute = " " + minute;
            second = " " + second;
            String dateAndTime = day + "天" + hour + "时" + minute + "分" + second + "秒";

            Spannable span = new SpannableString(dateAndTime);
            // Each number is drawn at twice the size and the unit characters stay normal. Offsets
            // come from the lengths of the strings. For 90 seconds the spans cover 0–2, 3–6, 7–10
            // and 11–14, each skipping one unit character.
            span.setSpan(new RelativeSizeSpan(2f), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startIndex = day.length()+1;
            int hourLength = hour.length() +startIndex;
            span.setSpan(new RelativeSizeSpan(2f), startIndex, hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int minuteStartIndex = hourLength+1;
            int minuteLength = minute.length() +minuteStartIndex;
            span.setSpan(new RelativeSizeSpan(2f), minuteStartIndex, minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int secondStartIndex = minuteLength+1;
            int secondLength = second.length() +secondStartIndex;
            span.setSpan(new RelativeSizeSpan(2f), secondStartIndex, secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvVoteOverTime.setText(span);
        }else {
            mTvVoteOverTip.setText("投票结束");
        }
        mEndTime--;
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. Both the end
     * time and the server time are parsed this way, so their difference is the remaining time.
     */
    public long dateToStamp(String time) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        // Clears pending countdown ticks so none runs, and none triggers a reload, after the page
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public static void ShowImage(ArrayList<String> imageArr) {
    }
}
