/*
 * A debate screen for one side of a classroom debate. It reads the debate bean, side and group
 * name from the launching intent, fills in both positions and the title, then asks over TCP for
 * the current debate state. Replies arrive as pipe-separated strings through an EventBus
 * subscriber on the main thread. That subscriber switches between the debate and conclusion
 * stages, stores the remaining seconds and drives the circular countdown view. The start button
 * sends a request chosen from the stage and mIsSpeak, and only the replies change mIsSpeak and the
 * button icon, through setSpeakBtnState.
 */
package com.zenreren.listenclass.v3.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.v3.bean.DebateBean;
import com.zenreren.listenclass.v3.bean.DebateStateBean;
import com.zenreren.listenclass.v3.view.CircleCountDownView;
import com.zenreren.listenclass.view.MarqueeTextView;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebateActivity extends ListenclassBaseActivity implements View.OnClickListener {
    /**
     * What the handler posts to itself once a second while this side's conclusion speech is
     * running.
     */
    private static final int MSG_UPDATE_TIME = 0;
    private final int STATE_DEBATE = 1;          //辩论阶段
    private final int STATE_CONCLUSION = 2;      //小结阶段
    private final int STATE_PAUSE = 0;           //暂停

    //素材返回
    private TextView mTvMaterialReturn;
    //标题
    private MarqueeTextView mTvMaterialTitle;
    //正方
    private TextView mTvPositive;
    private TextView mTvNegative;
    //时间
    private CircleCountDownView mTvDebateTimeCountdown;
    //辩论开始，结束按钮
    private ImageView mIvDebateStart;
    private ImageView mIvDebateStop;

    /**
     * Starts as the intent's bean and is replaced by the JSON carried in a BeginDebate message.
     */
    private DebateBean mDebateBean;

    //是否在发言
    private boolean mIsSpeak = false;
    //正方还是反方
    private String mdebateType = "Negative";

    //发言次数
    private int mSpeekCount;
    //倒计时-s
    private int mDuration;
    //每次发言时间
    private int mSpeekTime = 0;

    //当前状态
    private int mCurState = STATE_DEBATE;
    //计时Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements mDuration and reschedules only while it stays at or above zero,
            // e.g. from 2 the ticks give 1, 0, -1, and the chain ends after the third; mSpeekTime
            // only drops on ticks that reschedule.
            --mDuration;
            if (mDuration >= 0) {
                --mSpeekTime;
                sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
            }
        }
    };

    /**
     * Compared against the negative group in a PT_DebateState reply to decide which side this
     * student argues.
     */
    private String mGroupName = "";

    /**
     * Set by the teacher's Pause and cleared by Continue; while true, the start button only shows
     * a toast.
     */
    private boolean mIsPauseActivity = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debate);
        // Registered before the state requests below are sent, so that replies posted as
        // MessageEvents have a subscriber to reach.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        mDebateBean = (DebateBean) getIntent().getSerializableExtra("data");
        // Overwrites the "Negative" default with the extra; init and onClick call equals on or
        // append this value, so the extra must be present.
        mdebateType = getIntent().getStringExtra("debateType");
        mGroupName = getIntent().getStringExtra("groupName");
        // initView must run first, because init writes into the views it looks up.
        initView();
        init();
        // Two state requests; a PT_DebateState reply later overrides the side, positions and
        // remaining time taken from the intent.
        TcpUtil.getInstance().sendMessage("PS_GetDebateSteate");
        TcpUtil.getInstance().sendMessage("MP_Debate|GetDebateState");
    }

    /**
     * Does nothing without a bean; any side other than "Positive" gets the negative-side title.
     */
    private void init() {
        if (mDebateBean != null) {
            // replaceAll turns each Я into a literal |; the backslash in the replacement escapes
            // the pipe.
            mTvPositive.setText("正方: " + mDebateBean.getPositivePoint().replaceAll("Я", "\\|"));
            mTvNegative.setText("反方: " + mDebateBean.getNegativePoint().replaceAll("Я", "\\|"));
            if (mdebateType.equals("Positive")) {
                mTvMaterialTitle.setText("针锋相对(正方辩手)");
            } else {
                mTvMaterialTitle.setText("针锋相对(反方辩手)");
            }
        }
    }

    private void initView() {
        mTvMaterialReturn = (TextView) findViewById(R.id.tv_material_return);
        mTvMaterialTitle = (MarqueeTextView) findViewById(R.id.tv_material_title);
        mTvPositive = (TextView) findViewById(R.id.tv_positive);
        mTvNegative = (TextView) findViewById(R.id.tv_negative);
        mTvDebateTimeCountdown = (CircleCountDownView) findViewById(R.id.tv_debate_time_countdown);
        mIvDebateStart = (ImageView) findViewById(R.id.iv_debate_start);
        mIvDebateStop = (ImageView) findViewById(R.id.iv_debate_stop);
        mIvDebateStop.setOnClickListener(this);
        mIvDebateStart.setOnClickListener(this);
        mTvMaterialReturn.setOnClickListener(this);
    }

    /**
     * 转换成00:00:00格式
     */
    public static String generateTime(long ms) {
        // Sub-second parts are truncated, e.g. 3,725,000 ms gives 3725 s, so 1 h, 2 min, 5 s and
        // "01:02:05", while 125,000 ms gives "00:02:05"; hours never wrap, so 100 hours prints
        // three digits.
        int totalSeconds = (int) (ms / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("00:%02d:%02d", minutes, seconds);
        }

    }

    /**
     * Expects "prefix|kind|..." where strs[3] is the command and later fields are arguments; a
     * message without any | has only one element, so strs[1] throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent event) {
        if (event.getMsgType().equals("TCP_MESSAGE")) {
            String tcpMsg = (String) event.getObject();
            String[] strs = tcpMsg.split("\\|");
            KLog.i(tcpMsg);
            if (strs[1].equals("ClassActivity")) {
                if ("Debate".equals(strs[2])) {
                    //请求发言
                    if ("SpeakBegin".equals(strs[3])) {
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "请开始辩论发言！");
                        // Even speak counts get 10 seconds and odd counts 20, e.g. count 3 gives
                        // 20.
                        mSpeekTime = mSpeekCount % 2 == 0 ? 10 : 20;
                        mTvDebateTimeCountdown.start();
                        setSpeakBtnState(true);
                        //退出发言
                    } else if ("SpeakEnd".equals(strs[3])) {
                        setSpeakBtnState(false);
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "发言结束，请等待！");
                        // Pending ticks are cleared before the server's remaining seconds in
                        // strs[4] replace mDuration; a non-numeric field makes Integer.valueOf
                        // throw.
                        mHandler.removeCallbacksAndMessages(null);
                        mDuration = Integer.valueOf(strs[4]);
                        mTvDebateTimeCountdown.pauseCountdown();

                        //发言开始或结束失败
                    } else if ("SpeakBeginFailed".equals(strs[3]) || "SpeakEndFailed".equals(strs[3])) {
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, strs[4]);
                        //开始小结
                    } else if ("BeginConclusion".equals(strs[3])) {
                        mIvDebateStart.setImageResource(R.drawable.ic_debate_start);
                        mIsSpeak = false;
                        mCurState = STATE_CONCLUSION;
                        //剩余时间，s
                        mDuration = Integer.valueOf(strs[5]);
                        // The conclusion stage counts down from a 180-second total, against 300
                        // for the debate stage.
                        mTvDebateTimeCountdown.initCountDown(180, mDuration);
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "进入小结，请做好准备！");
                    } else if ("DelayBeginConclusion".equals(strs[3])) {
                        mCurState = STATE_CONCLUSION;
                        if (mdebateType.equals("Positive")) {
                            // Field 5 holds "positive*negative" seconds, e.g. "90*120" gives 90 to
                            // the Positive side and 120 to the other.
                            mDuration = Integer.valueOf(strs[5].split("\\*")[0]);
                        } else {
                            mDuration = Integer.valueOf(strs[5].split("\\*")[1]);
                        }
                        mTvDebateTimeCountdown.initCountDown(180, mDuration);
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "进入小结，请做好准备！");
                    }else if ("BeginDebate".equals(strs[3])) {
                        mDebateBean = new Gson().fromJson(strs[4], new TypeToken<DebateBean>() {
                        }.getType());
                        // The bean's own remaining time resets the countdown against the
                        // 300-second debate total.
                        mDuration = mDebateBean.getRemainderTime();
                        mTvDebateTimeCountdown.initCountDown(300, mDuration);
                    } else if ("ConclusionSpeakBeginFailed".equals(strs[3])) {
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, strs[4]);
                    } else if ("ConclusionSpeakBegin".equals(strs[3])) {
                        // strs[4] names the side granted the floor; only that side starts its
                        // view, its tick chain and speaking state, while the other side just gets
                        // a toast.
                        if (mdebateType.equals(strs[4])) {
                            setSpeakBtnState(true);
                            mTvDebateTimeCountdown.start();
                            TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "请总结发言!");
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
                        } else {
                            TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "等待对方辩手总结!");
                        }
                        //退出小结（发言）
                    } else if ("ConclusionEnd".equals(strs[3])) {
                        if (mdebateType.equals(strs[4])) {
                            // Exactly "0" in field 5 stops the view; any other value only pauses
                            // it.
                            if(strs[5].equals("0")){
                                mTvDebateTimeCountdown.stopCountDdwn();
                            }else {
                                mTvDebateTimeCountdown.pauseCountdown();
                            }

                            TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "总结结束!");
                        } else {
                            TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "对方辩手总结结束!");
                        }
                        // Both sides drop ticks and reset the button, whichever side ended.
                        mHandler.removeMessages(MSG_UPDATE_TIME);
                        setSpeakBtnState(false);
                        //结束活动
                    } else if ("Stop".equals(strs[3])) {
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "教师已结束活动!");
                        // Finishing leads to onDestroy, which clears the handler and both
                        // registrations.
                        finish();

                    } else if ("Pause".equals(strs[3])) {
                        mIsPauseActivity = true;
                        mTvDebateTimeCountdown.pauseCountdown();
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "教师已暂停活动!");

                    } else if ("Continue".equals(strs[3])) {
                        mIsPauseActivity = false;
                        mTvDebateTimeCountdown.start();
                        TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "教师已开启活动!");
                    } else if ("FAQState".equals(strs[3])) {

                    }
                }
            } else if (strs[1].equals("PT_DebateState")) {
                // The state JSON sits in the fourth field here, not the fifth as in the
                // ClassActivity commands.
                DebateStateBean debateStateBean = new Gson().fromJson(strs[3], new TypeToken<DebateStateBean>() {
                }.getType());
                mTvPositive.setText("正方: " + debateStateBean.getPositiveTitle().replaceAll("Я", "\\|"));
                mTvNegative.setText("反方: " + debateStateBean.getNegativeTitle().replaceAll("Я", "\\|"));


                // The length includes the four-character "正方: " prefix, so positions of up to
                // eight characters are right-aligned.
                if (mTvPositive.getText().length() <= 12) {
                    mTvPositive.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                // A side is chosen with contains on the negative group; a group that doesn't match
                // there is treated as Positive.
                if (debateStateBean.getNegativeGroup().contains(mGroupName)) {
                    mdebateType = "Negative";
                    mTvMaterialTitle.setText("针锋相对(反方辩手)");
                    mDuration = debateStateBean.getNegativeLeaveTime();
                } else {
                    mdebateType = "Positive";
                    mTvMaterialTitle.setText("针锋相对(正方辩手)");
                    mDuration = debateStateBean.getSquareLeaveTime();
                }
                mCurState = STATE_DEBATE;
                // The stage total is 300 seconds unless the state is "conclusion", which switches
                // to 180.
                int preTime = 300;
                if (debateStateBean.getState().equals("conclusion")) {
                    mCurState = STATE_CONCLUSION;
                    preTime = 180;
                }
                mTvDebateTimeCountdown.initCountDown(preTime, mDuration);
            }
        } else if (event.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "已与教师端断开连接!");
            finish();
        }
    }

    /**
     * Keeps mIsSpeak and the icon in step; onClick relies on mIsSpeak to choose between ending and
     * requesting.
     */
    private void setSpeakBtnState(boolean isSpeak) {
        mIsSpeak = isSpeak;
        if (isSpeak) {
            mIvDebateStart.setImageResource(R.drawable.ic_debate_stop);
        } else {
            mIvDebateStart.setImageResource(R.drawable.ic_debate_start);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages ends any running tick chain, so the handler never touches this
        // activity after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }


    @Override
    public void onClick(View v) {
        // The pause check comes first, so no request is sent while the teacher has paused.
        if (v.getId() == R.id.iv_debate_start) {
            if(mIsPauseActivity){
                TipUtils.showToast(this.getApplicationContext(), TipUtils.NOTIFY, "教师已暂停活动!");
                return;
            }
            // Debate stage: speaking sends SpeakEnd, idle sends RequestSpeak; mIsSpeak itself
            // changes only when the server replies.
            if (mCurState == STATE_DEBATE) {
                if (mIsSpeak) {//退出发言
                    TcpUtil.getInstance().
                            sendMessage("M|ClassActivity|Debate|SpeakEnd|" + mdebateType);
                } else {//请求发言
                    TcpUtil.getInstance().
                            sendMessage("M|ClassActivity|Debate|RequestSpeak|" + mdebateType);
                }
            } else {//小结
                if (mIsSpeak) {//退出小结（发言）
                    // Local ticking and the view halt at once, before the ConclusionEnd reply
                    // comes back.
                    mHandler.removeMessages(MSG_UPDATE_TIME);
                    mTvDebateTimeCountdown.pauseCountdown();

                    TcpUtil.getInstance().
                            sendMessage("M|ClassActivity|Debate|ConclusionEnd|" + mdebateType);
                } else {//申请小结（发言）
                    TcpUtil.getInstance().
                            sendMessage("M|ClassActivity|Debate|RequestConclusion|" + mdebateType);
                }
            }
        } else if (v.getId() == R.id.tv_material_return) {
            finish();
        }
    }

    /**
     * Spins the countdown view one full turn every 2000 ms and repeats without end; no reference
     * is kept, so nothing here can cancel it.
     */
    private void startAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTvDebateTimeCountdown, "rotation", 0, 360F);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
    }
}
