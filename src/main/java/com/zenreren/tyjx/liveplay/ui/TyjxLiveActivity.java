/*
 * Plays one scheduled class as a live RTMP stream and wraps it with course details, a pager of
 * resource, chat and task tabs, and an XMPP group chat for the same schedule. onCreate reads the
 * LiveBodBean extra, builds the tabs, asks for server time (which starts a one-second clock on
 * mhandler) and calls init, which creates the player, starts a 60-second existence poll and
 * registers two broadcast receivers. Each onResume asks for the course by schedule ID; that reply
 * fills the info panel, sets mIsClassOver and mIsPause from the live status, and calls nextVideo.
 * nextVideo starts the chat login, wires the definition switch and builds and plays the stream URL
 * in analyseUrlAndPlay. Most state lives in fields shared by these callbacks, the broadcast
 * receivers and mhandler messages, and onDestroy stops the player, cancels requests, unregisters
 * receivers and leaves the chat room.
 */
package com.zenreren.tyjx.liveplay.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.daniulive.smartplayer.DaniuVideoView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.view.CircularImageView;
import com.zenreren.common.bean.CdnBean;
import com.zenreren.common.bean.CourseBean;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.MaterialBean;
import com.zenreren.common.bean.UserBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.mqtt.MqttAliClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.SensWordsUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.view.StudentTaskFragment;
import com.zenreren.common.view.TeacherTaskFragment;
import com.zenreren.common.zmq.ZmqSend;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.adapter.MyPagerAdapter;
import com.zenreren.tyjx.liveplay.app.ApiService;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;
import com.zenreren.tyjx.liveplay.util.TakePhotoActivity;
import com.zenreren.tyjx.liveplay.view.ChatFragment;
import com.zenreren.tyjx.liveplay.view.DefinitionPop;
import com.zenreren.tyjx.liveplay.view.MyTabView;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.zenreren.tyjx.liveplay.view.ResourceFragment;
import com.zenreren.tyjx.liveplay.view.VideoStateView;
import com.zenreren.tyjx.multichatroom.activity.MyApplication;
import com.zenreren.tyjx.multichatroom.activity.RoomChatActivity;
import com.zenreren.tyjx.multichatroom.constants.Constants;
import com.zenreren.tyjx.multichatroom.expression.ExpressionView;
import com.zenreren.tyjx.multichatroom.model.Room;
import com.zenreren.tyjx.multichatroom.model.User;
import com.zenreren.tyjx.multichatroom.utils.MyAndroidUtil;
import com.zenreren.tyjx.multichatroom.utils.Tool;
import com.zenreren.tyjx.multichatroom.view.RecordButton;
import com.zenreren.tyjx.multichatroom.xmpp.XmppLoadThread;
import com.zenreren.tyjx.multichatroom.xmpp.XmppTool;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Live class screen. It inherits photo capture from TakePhotoActivity, whose results arrive in
 * takeSuccess, and acts as the touch listener for the title and info panels so a press on them is
 * consumed.
 */
public class TyjxLiveActivity extends TakePhotoActivity implements View.OnTouchListener {
    /**
     * Title bar text, set from the decoded course name in setCourseInfo.
     */
    TextView tvLiveTitle;
    ImageView ivLiveThumbup;
    ImageView ivlivereturn;
    RelativeLayout clLiveTitle;
    /**
     * Shows the last photo returned by the photo picker in takeSuccess.
     */
    ImageView ivTakepic;

    ImageView mIvImage;
    ExpressionView mExpView;

    /**
     * 底部功能 开始
     */
    ImageView mExpBtn;
    /**
     * Chat input widgets. They are switched on and off together by setChatBottomBarEnable and
     * handed to ChatFragment.setMessage once the group chat has been joined.
     */
    EditText mMsgText;
    RecordButton mRecordBtn;
    ImageView mSendBtn;
    RelativeLayout mEdictingLayout;

    /**
     * 底部功能 结束
     */

    DaniuVideoView mVideoView;

    /**
     * 出入点视频 开始
     */
    LinearLayout mAppVideoTopBox;
    /**
     * Player overlay views looked up from the layout in __bindViews.
     */
    TextView mAppVideoTitle;
    ImageView mAppVideoFinish;
    RelativeLayout mAppVideoBottomBox;
    ImageView mAppVideoFullscreen;
    /**
     * 进缓冲
     */
    ProgressBar mAppVideoLoading;
    TextView mAppVideoEndTime;
    SeekBar mAppVideoSeekBar;

    FrameLayout mAppVideoCenterBox;
    TextView mAppVideoCurrentTime;
    ImageView mAppVideoPlay;
    LinearLayout mAppVideoFastForwardBox;
    LinearLayout mAppVideoReplay;
    ImageView mAppVideoReplayIcon;
    TextView mAppVideoFastForwardAll;
    TextView mAppVideoFastForwardTarget;
    TextView mAppVideoFastForward;
    LinearLayout mAppVideoVolumeBox;
    LinearLayout mAppVideoBrightnessBox;
    ImageView mAppVideoBrightnessIcon;
    TextView mAppVideoBrightness;
    ImageView mAppVideoVolumeIcon;
    TextView mAppVideoVolume;
    TextView mAppVideoStatusText;
    LinearLayout mAppVideoStatus;

    //直播切换
    TextView mTvSwitchDefinition;
    /**
     * The video container whose constraints switchfullscreen rewrites: a 16:9 box pinned to the
     * top in portrait, and the whole root in landscape.
     */
    ConstraintLayout mConstraintLayout;
    /**
     * Tab and pager area below the video. It is hidden in landscape full screen and shown again in
     * portrait.
     */
    ConstraintLayout mLayoutBottom;
    /**
     * Root layout that holds the video container; switchfullscreen clones and reapplies its
     * constraint set.
     */
    ConstraintLayout mConsRoot;

    /**
     * Stream player. initPlayer creates it and onDestroy stops, destroys and nulls it;
     * analyseUrlAndPlay calls initPlayer again if it finds it null.
     */
    private DaniuPlayer mGiraffePlayer;
    ImageView mIvFullscreen;
    /**
     * True while the screen is in landscape full screen. Only switchfullscreen flips it, and the
     * back key and the return button call switchfullscreen first while it is true.
     */
    private boolean mIsfull = false;
    /**
     * Definition popup used on the internet branch. It is created on first tap and reused, and
     * hideInfo dismisses it along with the panels.
     */
    private DefinitionPop mDefPop;
    /**
     * tab部分分空间
     */
    NoScrollViewPager mViewPager;
    /**
     * Info panel under the title. HIDLE_PANEL sets it INVISIBLE rather than GONE, so the layout
     * keeps its space.
     */
    ConstraintLayout mClTitleBottom;
    LinearLayout mRlTab;

    /**
     * Index of the selected tab, matching the PAGE_* constants. setPage reads it to mark one tab
     * as selected.
     */
    private int mCurrentPage = 0;
    /**
     * Pager pages. There is one page (resources) for most user types, and three pages (resources,
     * chat, tasks) when CurrentUser.UserType is 1 or 2.
     */
    private ArrayList<Fragment> fragments;
    /**
     * These indexes must follow the order in which setFragments adds the pages, because they are
     * passed straight to fragments.get and setCurrentItem.
     */
    private static final int PAGE_RESOURCE = 0;
    private static final int PAGE_CHAT = 1;
    private static final int PAGE_CLASS = 2;

    MyTabView mTabResource;
    MyTabView mTabChat;
    MyTabView mTabClass;

    TextView mTvCourseName;
    TextView mTvTeacherName;
    TextView mTvRoom;
    TextView mTvTime;
    TextView mTvLiveTime;
    TextView mTvClassLabel;
    CircularImageView mIvHeader;

    private static final String TAG = "TyjxLiveActivity";
    /**
     * Schedule passed in the "data" extra. onCreate returns early when it is null, and every later
     * request keys on its schedule ID.
     */
    private LiveBodBean mLiveBean;
    /**
     * Overlay over the video that shows either a loading state or an end or pause state, switched
     * by setIsOnLive and the buffering callbacks.
     */
    VideoStateView mVideoStateView;

    /**
     * 是否在前台
     */
    private boolean mIsFront;
    /**
     * 是否暂停
     */
    private boolean mIsPause;

    /**
     * Set in onStop so that the next onResume knows the player was stopped and must either restart
     * the stream or stay stopped.
     */
    private boolean mHasPaused = false;

    private boolean mHasPing;

    private MaterialBean mfocusItem;
    private int mfocusPostion = 0;

    TextView mTvSend;
    LinearLayout mLlChatBottom;
    ConstraintLayout mAppVideoBox;
    /**
     * Server clock in epoch seconds. It is set once by getSystemTime and then advanced by one on
     * each SET_LIVE_TIME tick, so the elapsed time and end checks do not depend on the device
     * clock.
     */
    private long mServerTime;
    /**
     * Course end time in epoch seconds, taken from the getCourseByID reply and compared with
     * mServerTime in analyseEndTime.
     */
    private long mEndTime;
    /**
     * Progress dialog, built on first use by showHud and dismissed in onDestroy if it is still
     * showing.
     */
    private KProgressHUD hud;
    private UpMessageReceiver mUpMessageReceiver;
    View mViewRightTemp;
    /**
     * Last stream URL built by analyseUrlAndPlay. onResume replays it after the activity was
     * stopped.
     */
    private String mRtmpPath;
    /**
     * Definition popup used on the intranet branch. It is kept separate from mDefPop because its
     * choices set mScreenType instead of mDefinition.
     */
    private DefinitionPop mDefWithinPop;

    static {
        // Runs once when the class loads and sets the default header and footer for every
        // SmartRefreshLayout created afterwards in the process, including those inside the tab
        // fragments.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.black, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Runs once per SET_LIVE_TIME tick. It parses the class date and start clock as "yyyy-MM-dd
     * HH:mm" in the device time zone and shows mServerTime minus the start as elapsed time. For
     * example, a start at 08:00 and a server clock at 08:05:30 give 330 seconds, shown as "直播中
     * 05:30".
     */
    private void setLiveTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date parse;
        long startTime = 0;
        try {
            parse = simpleDateFormat.parse(mLiveBean.getCourseClassDate() + " " + mLiveBean.getStartDate());
            // Converted to seconds so it can be subtracted from mServerTime, which is also held in
            // seconds.
            startTime = parse.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int live_durTime = (int) (mServerTime -
                startTime);
        String liveDuration = getDuration(live_durTime);
        // Once the class is over, the label shows only the end text and no duration, although the
        // clock keeps ticking.
        if (mIsClassOver) {
            mTvLiveTime.setText(" 直播结束 ");
        } else {
            mTvLiveTime.setText(" 直播中 " + liveDuration);
        }
        // Advances the local copy of the server clock by one second, matching the 1000 ms re-post
        // in the handler, so the end check sees the server's time.
        mServerTime += 1;
        // Runs the per-tick end check. It refetches the course at the exact second the clock
        // reaches mEndTime.
        analyseEndTime(false);
    }

    /**
     * 秒数格式化为 [HH:]mm:ss，负数按0处理
     */
    public static String getDuration(int seconds) {
        // A start time later than the server clock would give a negative duration, so it is
        // clamped to "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 seconds gives hours 1, rest 125, minutes 2 and seconds 5, so the
        // result is "01:02:05". With 59 seconds, hours is 0 and the hour part is left out, giving
        // "00:59".
        int hours = seconds / 3600;
        int rest = seconds % 3600;
        int minutes = rest / 60;
        int secs = rest % 60;
        StringBuffer buffer = new StringBuffer();
        if (hours > 0) {
            buffer.append(addZeroPrefix(hours));
            buffer.append(":");
        }
        return buffer.append(addZeroPrefix(minutes))
                .append(":")
                .append(addZeroPrefix(secs))
                .toString();
    }

    /**
     * Pads a single digit to two characters, so 7 becomes "07". Values of 10 or more are returned
     * as they are, so 100 stays "100". Negative numbers also take the "0" prefix.
     */
    public static String addZeroPrefix(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return "" + number;
    }

    /**
     * Looks up the teacher's user record with the current token and loads the first entry's photo
     * into the round header. Picasso is told to skip its memory and disk cache, so a changed photo
     * shows up on the next refresh. The call is skipped once the activity is finishing.
     */
    private void getTeacherHeadImg(String teacherID) {
        if (isFinishing()) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getUserInfo(CurrentUser.Token, teacherID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<UserBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<UserBean> data) {
                        // An empty or null list, or an empty photo path, leaves the header image
                        // as it was.
                        if (data != null && !data.isEmpty() && !TextUtils.isEmpty(data.get(0)
                                .getPhotoPath())) {
                            Picasso.get()
                                    .load(ToolUtil.transUrl(data.get(0)
                                            .getPhotoPath()))
                                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                    .into(mIvHeader);
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected String setTag() {
                        return "getUserInfo";
                    }
                });
    }

    /**
     * Stream definition sent to the CDN on the internet branch. It starts at lsd, matching the
     * "标清" label, and the internet popup changes it.
     */
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lsd;
    /**
     * 当前已经发送信息的的清晰度
     */
    private ToolUtil.Definition mHasSend = null;

    /**
     * 登录失败重连次数
     */
    private int reconectCount = 0;

    /**
     * Chat password passed to buildConnected by joinChatRoom and by the LOGIN_ACCOUNT message.
     * createAccount replaces it after a successful registration.
     */
    private String pwd;
    /**
     * Chat account saved in shared preferences by an earlier login, or null. joinChatRoom compares
     * it with the lowercased user ID to choose between logging in and registering first.
     */
    private String mUser_name;
    private static final int HIDLE_PANEL = 0;
    /**
     * Message loop bound to the looper of the thread that created the activity. Worker-thread code
     * such as buildConnected posts here so the room join runs on that looper. onDestroy removes
     * all pending messages and nulls the field, so cases that re-post themselves check it for null
     * first.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Auto-hide of the title bar and info panel, posted 5 seconds after the screen
                // opens or after each showInfo.
                case HIDLE_PANEL:
                    clLiveTitle.setVisibility(View.GONE);
                    mClTitleBottom.setVisibility(View.INVISIBLE);
                    break;
                case REMOVE_DIALOG:
                    ToastUtils.cancel();
                    break;
                case JOIN_GROUP_CHAT:
                    joinMultiRoom(Constants.USER_NAME, mRoomName);
                    break;
                // Posted after createAccount either registers or finds the account already there.
                // It reads the pwd field, which createAccount has already updated on success.
                case LOGIN_ACCOUNT:

                    buildConnected(CurrentUser.UserID.toLowerCase(), pwd);
                    break;
                // Polls whether the live class still exists. judgeLiveExist re-posts this message
                // every 60 seconds while the answer is true.
                case CHECK_LIVE_EXIST:
                    checkLiveIsExist();
                    break;
                // One-second clock started by getSystemTime. It keeps re-posting itself until
                // onDestroy clears the handler.
                case SET_LIVE_TIME:
                    setLiveTime();
                    if (mhandler != null) {
                        mhandler.sendEmptyMessageDelayed(SET_LIVE_TIME, 1000);
                    }
                    break;
                // Once sent, this case re-posts itself every 500 ms and only writes a log line.
                case UPDATE_MEDIA_TIME:

                    Log.i(TAG, "handleMessage: 1");
                    sendEmptyMessageDelayed(UPDATE_MEDIA_TIME, 500);
                    break;
                case HIDE_HUD:
                    showHud("", false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断直播是否还存在
     * data 返回true ,直播存在
     * data 返回false ,直播已经结束，可退出
     */
    private void checkLiveIsExist() {

        // Sends the schedule ID and hands the raw JSON body to judgeLiveExist. A network error is
        // only logged and does not re-post CHECK_LIVE_EXIST, so the poll stops after a failed
        // request.
        RxHttpUtils.createApi(ApiService.class)
                .isCourseExist(mLiveBean.getScheduleID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        KLog.w(data);
                        judgeLiveExist(data);
                    }

                    @Override
                    protected String setTag() {
                        return "isCourseExist";
                    }
                });
    }

    /**
     * Reads the boolean "data" from the reply. For example, {"data":true} schedules the next check
     * in 60000 ms, while {"data":false} closes the chat screen if it is open, sets result code 1,
     * finishes and shows a toast. Malformed JSON or a missing key throws a JSONException that is
     * swallowed, and then no further check is scheduled.
     */
    private void judgeLiveExist(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean result = jsonObject.getBoolean("data");
            if (!result) {
                // Clears the static reference after finishing it, so a later caller never finishes
                // an activity that is already gone.
                if (RoomChatActivity.instance != null) {
                    RoomChatActivity.instance.finish();
                    RoomChatActivity.instance = null;
                }
                setResult(1);
                finish();
                ToastUtils.showShort("直播结束!");
            } else {
                if (mhandler != null) {
                    mhandler.sendEmptyMessageDelayed(CHECK_LIVE_EXIST, 1000 * 60);
                }
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Kept so that onDestroy can cancel a registration that is still running.
     */
    private XmppLoadThread createThread;

    /**
     * Joins the multi-user chat room named by roomID through XmppTool and records the outcome in
     * mjoinroomstate. It is posted as JOIN_GROUP_CHAT after buildConnected logs in. On success it
     * enables the chat bar and gives the chat page the room identifiers and the input widgets; on
     * failure the chat page is told to show a failed state.
     */
    public void joinMultiRoom(final String user, final String roomID) {
        Log.i(TAG, "joinMultiRoom: user " + user);
        joinThread = new XmppLoadThread(getApplication()) {
            @Override
            protected Object load() {
                boolean result = XmppTool.getInstance().joinMultiUserChat(user, roomID, false);
                mjoinroomstate = result;
                return result;
            }

            @Override
            protected void result(Object result) {
                boolean join_result = (boolean) result;
                // The room receiver is set whether or not the join succeeded.
                XmppTool.getInstance().setRecevier(mRoomName, 1);
                if (join_result) {
                    // 设置房间成功
                    mjoinroomstate = true;

                    // Re-enables the input widgets that getOpenfireServerInfo turned off before
                    // the chat setup began.
                    setChatBottomBarEnable(true);
                    ((ChatFragment) fragments.get(PAGE_CHAT)).setMessage(mLiveBean.getScheduleID(),
                            mLiveBean.getScheduleID()
                                    .toLowerCase(),
                            mLiveBean.getCourseName() + "讨论组", mRoomName,
                            mLiveBean.getScheduleID()
                                    .toLowerCase(),
                            1, mExpBtn, mMsgText, mRecordBtn, mSendBtn, mEdictingLayout,
                            mIvImage, mExpView, mTvSend);

                } else {
                    // 加入房间失败
                    mjoinroomstate = false;
                    ((ChatFragment) fragments.get(PAGE_CHAT)).showSuccess(false);
                }
            }
        };
    }

    /**
     * Passes the mute flag straight to the player. The player must still exist, because onDestroy
     * nulls it.
     */
    public void muteAudio(boolean muted) {
        mGiraffePlayer.muteAudio(muted);
    }

    /**
     * Switches every chat input widget at once, so a half-enabled bar cannot appear while the room
     * join is pending or has failed.
     */
    private void setChatBottomBarEnable(boolean enable) {
        mExpBtn.setEnabled(enable);
        mMsgText.setEnabled(enable);
        mRecordBtn.setEnabled(enable);
        mSendBtn.setEnabled(enable);
        mEdictingLayout.setEnabled(enable);
        mIvImage.setEnabled(enable);
        mExpView.setEnabled(enable);
    }

    // 聊天
    private List<Room> rooms;
    /**
     * 教师端
     */
    public static final int TEACHAER = 0;
    /**
     * 学生端
     */
    public static final int STUDENT = 1;

    /**
     * Created in onCreate before any XMPP call, and destroyed in onDestroy inside a try block so
     * an exception there does not stop the rest of the teardown.
     */
    private SmackAndroid mSmack;

    private boolean ischeckOpenfireByUser = false;

    /**
     * Kept so that onDestroy can cancel a room join that is still pending.
     */
    private XmppLoadThread joinThread;

    /**
     * Mirrors the player's control-panel visibility as reported by
     * onControlPanelVisibilityChangeListener.
     */
    private boolean mIsShowing = false;

    /**
     * 判断加入房间的状态
     */
    private boolean mjoinroomstate = false;

    /**
     * Logs in to the chat server on a new thread. If XmppTool is not yet connected, it gets a
     * connection, logs in and loads the user's rooms. In every case that gets past that point, it
     * sends an available presence, stores the identity in Constants and preferences, and posts
     * JOIN_GROUP_CHAT. An XMPPException shows a toast and closes the connection; any other
     * exception is only printed, and no join follows.
     */
    private void buildConnected(String user, String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "buildConnected: userName " + user
                            + "  SERVER_HOST " + Constants.SERVER_HOST);

                    // 未登录
                    Presence presence;
                    if (!XmppTool.getInstance()
                            .isconnected()) {
                        XMPPConnection connection = XmppTool.getInstance()
                                .getConnection();
                        // With no connection there is nothing to log in to, so the method returns
                        // before presence is sent or the room is joined.
                        if (connection == null) {
                            Tool.initToast(
                                    getApplicationContext(),
                                    "连接服务器失败！");
                            return;
                        }

                        // 网络连接成功，开始登录
                        connection.login(user,
                                password);
                        // 获取当前用户信息
                        String userInfo = XmppTool.getInstance()
                                .getConnection()
                                .getUser();
                        Log.i("XMPPClient", "Logged in as =============userInfo=================" + userInfo);
                        // 获取用户房间信息
                        if (!"".equalsIgnoreCase(userInfo)) {
                            rooms = XmppTool.getInstance()
                                    .getMyRooms();
                            Log.i("XMPPClient", "Logged in as =============rooms.size()=================" + rooms.size());
                        }

                    }
                    Log.i(TAG, "buildConnected: isConnected " + XmppTool.getInstance()
                            .isconnected());
                    // 设置在线

                    presence = new Presence(Presence.Type.available);
                    XmppTool.getInstance()
                            .getConnection()
                            .sendPacket(presence);

                    // Builds the chat identity as type, lowercased ID and name joined by "&". For
                    // example, type 2, ID "S001" and name "Student" give "2&s001&Student".
                    Constants.USER_NAME = CurrentUser.UserType + "&" + CurrentUser.UserID.toLowerCase() + "&" + CurrentUser.UserName;
                    // 保存用户
                    Constants.PWD = password;

                    // 保存账号密码
                    MyAndroidUtil.editXmlByString("account", user);
                    MyAndroidUtil.editXmlByString("pwd", password);
                    Log.i(TAG, "buildConnected run: login success");
                    // Posts the join through mhandler instead of calling joinMultiRoom directly,
                    // so the join starts on the handler's looper rather than on this short-lived
                    // worker thread.
                    mhandler.sendEmptyMessage(JOIN_GROUP_CHAT);

                } catch (XMPPException xe) {
                    Tool.initToast(
                            getApplicationContext(),
                            "连接服务器失败！");
                    XmppTool.getInstance()
                            .closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sets up views and clicks, the XMPP layer and keep-screen-on before reading the schedule
     * extra. Everything after the null check depends on that extra: tabs, page selection, the
     * server clock and init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live);
        __bindViews();
        __bindClicks();

        mSmack = SmackAndroid.init(this);

        // Keeps the display on while the stream plays. onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Account name saved by an earlier chat login, or null on first use. It is compared later
        // in joinChatRoom.
        mUser_name = MyApplication.sharedPreferences.getString("account",
                null);
        pwd = "123456";

        // Without this extra the method returns before setFragments and init, so no tabs, player,
        // polling or receivers are set up.
        mLiveBean = getIntent().getParcelableExtra("data");
        if (mLiveBean == null) {
            return;
        }
        // setFragments must run before setPage and init, because both touch the tab views and
        // fragments it prepares. getSystemTime starts the clock that setLiveTime relies on.
        setFragments();
        setPage();
        getSystemTime();
        init();

    }

    /**
     * Looks up every view field from activity_live. It must run before __bindClicks and before any
     * method that reads these fields.
     */
    private void __bindViews() {
        tvLiveTitle = (TextView) findViewById(R.id.tv_live_title);
        ivLiveThumbup = (ImageView) findViewById(R.id.iv_live_thumbup);
        ivlivereturn = (ImageView) findViewById(R.id.iv_live_return);
        clLiveTitle = (RelativeLayout) findViewById(R.id.cl_live_title);
        ivTakepic = (ImageView) findViewById(R.id.iv_takepic);
        mVideoView = (DaniuVideoView) findViewById(R.id.video_view);
        mAppVideoReplayIcon = (ImageView) findViewById(R.id.app_video_replay_icon);
        mAppVideoReplay = (LinearLayout) findViewById(R.id.app_video_replay);
        mAppVideoVolumeIcon = (ImageView) findViewById(R.id.app_video_volume_icon);
        mAppVideoVolume = (TextView) findViewById(R.id.app_video_volume);
        mAppVideoVolumeBox = (LinearLayout) findViewById(R.id.app_video_volume_box);
        mAppVideoBrightnessIcon = (ImageView) findViewById(R.id.app_video_brightness_icon);
        mAppVideoBrightness = (TextView) findViewById(R.id.app_video_brightness);
        mAppVideoBrightnessBox = (LinearLayout) findViewById(R.id.app_video_brightness_box);
        mAppVideoFastForward = (TextView) findViewById(R.id.app_video_fastForward);
        mAppVideoFastForwardTarget = (TextView) findViewById(R.id.app_video_fastForward_target);
        mAppVideoFastForwardAll = (TextView) findViewById(R.id.app_video_fastForward_all);
        mAppVideoFastForwardBox = (LinearLayout) findViewById(R.id.app_video_fastForward_box);
        mAppVideoCenterBox = (FrameLayout) findViewById(R.id.app_video_center_box);
        mAppVideoStatusText = (TextView) findViewById(R.id.app_video_status_text);
        mAppVideoStatus = (LinearLayout) findViewById(R.id.app_video_status);
        mAppVideoLoading = (ProgressBar) findViewById(R.id.app_video_loading);
        mAppVideoPlay = (ImageView) findViewById(R.id.app_video_play);
        mAppVideoCurrentTime = (TextView) findViewById(R.id.app_video_currentTime);
        mAppVideoSeekBar = (SeekBar) findViewById(R.id.app_video_seekBar);
        mAppVideoEndTime = (TextView) findViewById(R.id.app_video_endTime);
        mAppVideoFullscreen = (ImageView) findViewById(R.id.app_video_fullscreen);
        mAppVideoBottomBox = (RelativeLayout) findViewById(R.id.app_video_bottom_box);
        mAppVideoFinish = (ImageView) findViewById(R.id.app_video_finish);
        mAppVideoTitle = (TextView) findViewById(R.id.app_video_title);
        mAppVideoTopBox = (LinearLayout) findViewById(R.id.app_video_top_box);
        mIvFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        mConstraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mConsRoot = (ConstraintLayout) findViewById(R.id.cons_root);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mClTitleBottom = (ConstraintLayout) findViewById(R.id.cl_title_bottom);
        mRlTab = (LinearLayout) findViewById(R.id.rl_tab);
        mTvSwitchDefinition = (TextView) findViewById(R.id.tv_switch_definition);
        mTabResource = (MyTabView) findViewById(R.id.tab_resource);
        mTabChat = (MyTabView) findViewById(R.id.tab_chat);
        mTabClass = (MyTabView) findViewById(R.id.tab_class);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher);
        mTvRoom = (TextView) findViewById(R.id.tv_room);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        mTvClassLabel = (TextView) findViewById(R.id.tv_class_label);
        mIvHeader = (CircularImageView) findViewById(R.id.iv_header);
        mVideoStateView = (VideoStateView) findViewById(R.id.video_wait_view);
        mSendBtn = (ImageView) findViewById(R.id.sendBtn);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mExpBtn = (ImageView) findViewById(R.id.expBtn);
        mMsgText = (EditText) findViewById(R.id.msgText);
        mRecordBtn = (RecordButton) findViewById(R.id.recordBtn);
        mEdictingLayout = (RelativeLayout) findViewById(R.id.edicting_layout);
        mExpView = (ExpressionView) findViewById(R.id.expView);
        mLlChatBottom = (LinearLayout) findViewById(R.id.ll_chat_bottom);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mAppVideoBox = (ConstraintLayout) findViewById(R.id.app_video_box);
        mViewRightTemp = findViewById(R.id.view_right_temp);
    }

    /**
     * Routes four views to onViewClicked, which tells them apart by view ID.
     */
    private void __bindClicks() {
        findViewById(R.id.tv_live_switch).setOnClickListener(this::onViewClicked);
        ivLiveThumbup.setOnClickListener(this::onViewClicked);
        mIvFullscreen.setOnClickListener(this::onViewClicked);
        ivlivereturn.setOnClickListener(this::onViewClicked);
    }

    /**
     * Message codes handled in mhandler.handleMessage.
     */
    private static final int UPDATE_MEDIA_TIME = 1;
    private static final int UPDATE_VIDEO_TIME = 1;
    private static final int JOIN_GROUP_CHAT = 2;
    private static final int REMOVE_DIALOG = 3;
    private static final int LOGIN_ACCOUNT = 4;
    private static final int CHECK_LIVE_EXIST = 5;
    private static final int SET_LIVE_TIME = 6;
    private static final int HIDE_HUD = 7;


    /**
     * Asks the server for its time as "yyyy-MM-dd HH:mm:ss", parses it in the device time zone
     * like setLiveTime does, stores epoch seconds in mServerTime and starts the SET_LIVE_TIME
     * clock. If parsing fails, the clock still starts from the previous mServerTime. A network
     * error only shows a toast and the clock never starts.
     */
    private void getSystemTime() {
        if (isFinishing()) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getSystemTime("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        ToastUtils.showShort("获取数据失败，请检查网络连接!");

                    }

                    @Override
                    protected void onSuccess(String data) {
                        KLog.w(data);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date parse = simpleDateFormat.parse(data);
                            mServerTime = parse.getTime() / 1000;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (mhandler != null) {
                            mhandler.sendEmptyMessage(SET_LIVE_TIME);
                        }

                    }

                    @Override
                    protected String setTag() {
                        return "getSystemTime";
                    }
                });
    }

    /**
     * Fetches the subsystem server info over SOAP from the school's base service, stores the
     * parsed address in ConstDefine.WebUrl and then calls getLocalIp, which decides between
     * intranet and internet. An exception thrown inside the create block reaches the error
     * consumer through RxJava, which shows a toast.
     */
    public static void getServerInfo() {
        String NamespaceUrl = "http://LGCPWS_Basic.org/";
        final String urlStr = CurrentUser.SchoolUrl
                + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        final String methodName = "WS_G_GetSubSystemServerInfo";
        final AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D00");
        params.put("subjectID", "");
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) {
                SoapObject object = SoapUtil.getWebServiceResult(NamespaceUrl,
                        methodName,
                        urlStr,
                        params);
                // Only onNext is emitted, so the subscriber acts on a single result.
                emitter.onNext(object);
            }
        })
                .compose(Transformer.switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    @Override
                    public void accept(SoapObject data) {
                        KLog.w(data);
                        Log.i(TAG, "onSuccess: " + data.toString());
                        ConstDefine.WebUrl = DataFormat.getInstance()
                                .getServerInfo(data);
                        getLocalIp();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("获取D00失败");
                    }
                });

    }

    /**
     * Builds the progress dialog once and then only shows or dismisses it. Both calls are skipped
     * when the dialog is already in the requested state. A non-empty msg replaces the detail label
     * and stays until the next non-empty msg, so showHud("", false) simply dismisses.
     */
    private void showHud(String msg, boolean isShow) {
        if (hud == null)
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        if (!TextUtils.isEmpty(msg)) {
            hud.setDetailsLabel(msg);
        }
        if (isShow) {
            if (!hud.isShowing()) {
                hud.show();
            }
        } else {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
    }

    /**
     * 外网时通知服务端开始/停止推送对应清晰度的直播流
     */
    private void sendCdnVideoMessage(boolean isStart, String classRoomID, ToolUtil.Definition definition) {
        // Builds {"Operation", "ClassroomID", "Steam"}, where lhd maps to "1", lsd to "2", lld to
        // "3" and anything else, including null, to "0". For example, start, room "12" and lsd
        // give {"Operation":"start","ClassroomID":"12","Steam":"2"}. The same JSON goes out over
        // ZeroMQ with a "CR0000" prefix and over MQTT. On the intranet nothing is sent.
        if (ConstDefine.isInternet) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Operation", isStart ? "start" : "stop");
                jsonObject.put("ClassroomID", classRoomID);
                String stream;
                if (definition == ToolUtil.Definition.lhd) {
                    stream = "1";
                } else if (definition == ToolUtil.Definition.lsd) {
                    stream = "2";
                } else if (definition == ToolUtil.Definition.lld) {
                    stream = "3";
                } else {
                    stream = "0";
                }
                // The key is written "Steam", and the message format depends on that exact
                // spelling.
                jsonObject.put("Steam", stream);
                KLog.w("发送消息:" + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //zmq
            ZmqSend.getInstance()
                    .clientSendMsg("CR0000" + jsonObject.toString());
            //mqtt
            MqttAliClient.getInstance()
                    .publishMessage(jsonObject.toString());

        } else {
            KLog.w("内网不用发送直播切换信息");
        }
    }

    /**
     * Turns the chat bar off until the room join succeeds, then asks for the chat server address
     * and passes the reply to analysisOpenfireServerinfo. On error only a toast appears, and the
     * bar stays disabled.
     */
    private void getOpenfireServerInfo() {
        if (isFinishing()) {
            return;
        }

        setChatBottomBarEnable(false);
        RxHttpUtils.createApi(ApiService.class)
                .getOpenfireServerInfo("OPenfire")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        ToastUtils.showShort("获取数据失败，请检查网络连接!");
                    }

                    @Override
                    protected void onSuccess(String data) {
                        KLog.w(data);
                        analysisOpenfireServerinfo(data);

                    }

                    @Override
                    protected String setTag() {
                        return "getOpenfireServerInfo";
                    }
                });

    }

    /**
     * 判断是内网还是外网
     */
    public static void getLocalIp() {
        // Asks the base API for the campus IP. A non-empty answer is checked by analyseIsInternet;
        // an empty one shows a toast and ConstDefine.isInternet is left unchanged.
        RxHttpUtils.createApi(ApiService.class)
                .getLocalIp("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        ToastUtils.showShort("获取数据失败，请检查网络连接!");
                    }

                    @Override
                    protected void onSuccess(String ip) {
                        if (!TextUtils.isEmpty(ip)) {
                            analyseIsInternet(ip);
                        } else {
                            ToastUtils.showShort("获取内网地址失败");
                        }

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                });
    }

    /**
     * 判断内网还是外网
     */
    public static void analyseIsInternet(String ip) {
        int port = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        String mPath = ConstDefine.WebUrl;
        // Without a scheme separator the whole string is treated as host plus path.
        if (mPath.contains("//")) {
            mPath = mPath.split("//")[1];
        }

        /**
         * 地址包含域名，去除域名 -->     /api/app/clientwebservice.asmx
         */
        if (mPath.contains("/")) {
            String[] strings = mPath.split("/");
            mPath = mPath.substring(strings[0].length());
        }
        // probe the server's path at the campus address: only the campus network reaches it
        RxHttpUtils.createApi("getLocalIp", "http://" + ip + ":" + port + mPath, ApiService.class)
                .getLocalIp("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        KLog.w("Current Time:" + System.currentTimeMillis());
                        ConstDefine.isInternet = true;
                    }

                    @Override
                    protected void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            ConstDefine.isInternet = false;
                        } else {
                            ConstDefine.isInternet = true;
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                });
    }

    /**
     * Requests the CDN settings using, as the key, the MD5Util digest of the word "livesetting"
     * reversed character by character. Each non-empty field of the reply is passed through
     * ToolUtil.decodeJson, then Base64-decoded into ConstDefine's domain, key and validity time.
     * Empty fields leave the earlier values in place, and the validity time must decode to an
     * integer string.
     */
    public static void getCdnInfo(Application application) {

        String result_key_1 = MD5Util.getMD5("livesetting");
        StringBuilder reverse = new StringBuilder(result_key_1).reverse();
        AddressOperater addressOperater = new AddressOperater(application);
        addressOperater.getBaseAddress();

        KLog.w("getCdnInfo-->start" + System.currentTimeMillis());
        RxHttpUtils.createApi(ApiService.class)
                .getCdnSetting(reverse.toString())
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<CdnBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        ToastUtils.showShort("获取cdn信息失败");
                    }

                    @Override
                    protected void onSuccess(CdnBean data) {
                        KLog.w("getCdnInfo-->end" + System.currentTimeMillis());
                        KLog.w(data);
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getDomainName())) {
                                String decodeJson = ToolUtil.decodeJson(data.getDomainName());
                                // new String(byte[]) uses the platform default charset, which is
                                // UTF-8 on Android.
                                ConstDefine.CDN_DORMAIN = new String(Base64.decode(decodeJson, Base64.DEFAULT));
                            }
                            if (!TextUtils.isEmpty(data.getKey())) {
                                String decodeJson = ToolUtil.decodeJson(data.getKey());
                                ConstDefine.CDN_KEY = new String(Base64.decode(decodeJson, Base64.DEFAULT));
                            }
                            if (!TextUtils.isEmpty(data.getValidTime())) {
                                String decodeJson = ToolUtil.decodeJson(data.getValidTime());
                                String time = new String(Base64.decode(decodeJson, Base64.DEFAULT));
                                ConstDefine.CDN_VALIDTIME = Integer.parseInt(time);
                            }
                        }
                    }

                    @Override
                    protected String setTag() {
                        return "getCdnSetting";
                    }

                });

    }

    /**
     * Room layout code from the course reply. 2 and 4 select the combined "cmb_" streams in
     * analyseUrlAndPlay, and 1 and 3 make the intranet popup hide its middle entry.
     */
    private int mRoomType;
    /**
     * Play-type value that selects the "scr" stream and the second server entry in
     * analyseUrlAndPlay.
     */
    public static final int SCR = 2;

    /**
     * Refreshes the course by schedule ID and updates the labels, change toasts, live state, end
     * time and teacher photo. When isAdjustClass is true (a status change broadcast with no
     * status), the stream is not rebuilt; when it is false, nextVideo runs. A request error marks
     * the class as over and stops the player.
     */
    private void getCourseByID(Boolean isAdjustClass) {
        if (isFinishing()) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getCourseByID(mLiveBean.getScheduleID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<CourseBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        showHud("", false);
                        mIsClassOver = true;
                        mIsPause = false;
                        setIsOnLive(!mIsClassOver, mIsPause);
                    }

                    @Override
                    protected void onSuccess(List<CourseBean> data) {
                        showHud("", false);
                        if (data != null && !data.isEmpty()) {
                            // Kept encoded; analyseUrlAndPlay decodes it before splitting it into
                            // server entries.
                            mIpServer = data.get(0)
                                    .getServerIP();
                            //1【标准6，2优质课6，3标准课2，4优质课2 】
                            mRoomType = Integer.parseInt(data.get(0)
                                    .getRoomType());
                            mRoomID = data.get(0)
                                    .getClassroomID();
                            // The first reply only records the room. A later reply with a
                            // different room opens a dialog whose confirm button calls nextVideo
                            // to move the stream to the new room. mOldRoomId is updated at once,
                            // so the dialog appears only once per change.
                            if (TextUtils.isEmpty(mOldRoomId)) {
                                mOldRoomId = mRoomID;
                            } else {
                                if (!mOldRoomId.equals(mRoomID)) {
                                    //教室已经改变
                                    new CircleDialog.Builder()
                                            .setTitle("")
                                            .setSubTitle("教室地址发生变化")
                                            .setCanceledOnTouchOutside(false)
                                            .setPositive("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    nextVideo();

                                                }
                                            })
                                            .show(getSupportFragmentManager());

                                }
                                mOldRoomId = mRoomID;
                            }

                            String courseName = data.get(0)
                                    .getCourseName();
                            // Names arrive encoded and are passed through decodeJson before
                            // display. A changed teacher or class only triggers a toast.
                            if (!TextUtils.isEmpty(courseName)) {
                                String decodeCourseName = ToolUtil.decodeJson(courseName);
                                mTvCourseName.setText(decodeCourseName);
                            }
                            String teacherName = data.get(0)
                                    .getTeacherName();
                            if (!TextUtils.isEmpty(teacherName)) {
                                String decodeTeacherName = ToolUtil.decodeJson(teacherName);
                                mTvTeacherName.setText(decodeTeacherName);
                                if (TextUtils.isEmpty(mOldTeacherName)) {
                                    mOldTeacherName = decodeTeacherName;
                                } else {
                                    if (!mOldTeacherName.equals(decodeTeacherName)) {
                                        ToastUtils.showShort("教师发生变化");
                                    }
                                    mOldTeacherName = decodeTeacherName;
                                }

                            }
                            String classroomName = data.get(0)
                                    .getClassroomName();
                            if (!TextUtils.isEmpty(classroomName)) {
                                String decodeClassroom = ToolUtil.decodeJson(classroomName);
                                mTvRoom.setText(decodeClassroom);
                                if (TextUtils.isEmpty(mOldClassRoomName)) {
                                    mOldClassRoomName = decodeClassroom;
                                } else {
                                    if (!mOldClassRoomName.equals(decodeClassroom)) {
                                        ToastUtils.showShort("听课班级发生变化");
                                    }
                                    mOldClassRoomName = decodeClassroom;
                                }
                            }
                            String startTime = data.get(0)
                                    .getStartTime();
                            String endTime = data.get(0)
                                    .getEndTime();
                            // Both times decode to "date clock", and only hours and minutes are
                            // kept. For example, clocks 08:00:00 and 09:40:00 give "08:00-09:40".
                            // A value without a space would throw on index 1.
                            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                startTime = ToolUtil.decodeJson(startTime);
                                endTime = ToolUtil.decodeJson(endTime);
                                String startClock = startTime.split(" ")[1];
                                String endClock = endTime.split(" ")[1];
                                String[] startHm = startClock.split(":");
                                String[] endHm = endClock.split(":");
                                String time = String.format("%s:%s-%s:%s", startHm[0], startHm[1], endHm[0], endHm[1]);
                                mTvTime.setText(time);
                                if (TextUtils.isEmpty(mOldClassTime)) {
                                    mOldClassTime = time;
                                } else {
                                    if (!mOldClassTime.equals(time)) {
                                        ToastUtils.showShort("上课时间发生变化");
                                    }
                                    mOldClassTime = time;
                                }
                            }
                            //状态【1，正在直播 3，直播暂停 其他，直播已结束】
                            int liveStatus = data.get(0)
                                    .getLiveStatus();
                            if (liveStatus == 1) {
                                mIsClassOver = false;
                                mIsPause = false;
                            } else if (liveStatus == 3) {
                                mIsClassOver = true;
                                mIsPause = true;
                            } else {
                                mIsClassOver = true;
                                mIsPause = false;
                            }
                            // Updates the overlay and timer to match the new state; a status other
                            // than 1 also stops the player.
                            setIsOnLive(!mIsClassOver, mIsPause);
                            // The stream is rebuilt only on a full refresh, not on the quiet
                            // refresh that a status broadcast triggers.
                            if (!isAdjustClass) {
                                nextVideo();
                            }
                            getTeacherHeadImg(data.get(0)
                                    .getTeacherID());
                            KLog.w("ServerIP------->" + mIpServer);

                            // Parses the course end time in the device time zone into mEndTime,
                            // then analyseEndTime(true) can mark the class as over even while the
                            // status still says live. Before getSystemTime has replied,
                            // mServerTime is 0, so this check does not fire.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // 课程结束时间
                                String courseEndTime = ToolUtil.decodeJson(data.get(0)
                                        .getEndTime());
                                Date parse = simpleDateFormat.parse(courseEndTime);
                                mEndTime = parse.getTime() / 1000;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            analyseEndTime(true);

                        } else {
                            // 获取信息为空
                            mIsClassOver = true;
                            setIsOnLive(!mIsClassOver, mIsPause);
                        }
                    }

                    @Override
                    protected String setTag() {
                        return "getCourseByID";
                    }
                });

    }

    /**
     * Sets mIsClassOver once the server clock reaches mEndTime and never clears it. On the first
     * call from the course reply it only updates the overlay. On the per-tick calls it refetches
     * the course at the exact second the clock equals the end. For example, with mEndTime 1000
     * nothing happens at 999, and at 1000 the flag is set and getCourseByID(false) runs.
     */
    private void analyseEndTime(boolean isFirst) {
        KLog.w("mServerTime-->" + mServerTime + ",mEndTime-->" + mEndTime);
        if (mServerTime >= mEndTime) {
            mIsClassOver = true;
        }
        if (isFirst) {
            if (mIsClassOver) {
                setIsOnLive(false, mIsPause);
            }
        } else {
            if (mServerTime == mEndTime) {
                getCourseByID(false);
            }
        }
    }

    /**
     * Last values seen in course replies. They stay null until the first reply, which only stores
     * them; later replies compare against them to raise the change toasts.
     */
    private String mOldClassRoomName;
    private String mOldTeacherName;
    private String mOldClassTime;
    private String mOldRoomId;

    /**
     * Restarts the stream setup. Users of any type other than 3 also start the chat setup,
     * setDefinitionSwitch wires the popup and plays, and then the CDN gets a stop for the last
     * sent definition followed by a start for the current one. The first analyseUrlAndPlay on the
     * internet branch skips its own CDN messages and leaves them to this step.
     */
    private void nextVideo() {
        if (CurrentUser.UserType != 3) {
            getOpenfireServerInfo();
        }
        setDefinitionSwitch();

        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }
        sendCdnVideoMessage(true, mRoomID, mDefinition);
        mHasSend = mDefinition;
    }

    /**
     * A non-empty "data" URL sets the chat host and port and continues to joinChatRoom. Otherwise
     * only the host is taken from ConstDefine.WebUrl, no join is tried, and mjoinroomstate stays
     * false, so the thumbs-up button can retry later.
     */
    private void analysisOpenfireServerinfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                String serverUrl = jsonObject.getString("data");
                Constants.SERVER_HOST = ToolUtil.analysisDomainname(serverUrl);
                Constants.SERVER_PORT = ToolUtil.analysisDomainPort(serverUrl);
                joinChatRoom();
            } else {
                Constants.SERVER_HOST = ToolUtil.analysisDomainname(ConstDefine.WebUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the panel from the intent's bean before the server replies. The title is decoded here,
     * while the panel labels show the bean's values until getCourseByID replaces them with decoded
     * ones. ScheduleType 3 marks the class as over.
     */
    public void setCourseInfo() {
        tvLiveTitle.setText(ToolUtil.decodeJson(mLiveBean.getCourseName()));
        mTvClassLabel.setText("");
        mTvCourseName.setText(mLiveBean.getCourseName());
        mTvTeacherName.setText(mLiveBean.getTeacherName());
        mTvRoom.setText(mLiveBean.getClassRoomName());
        mTvTime.setText(String.format("%s-%s", mLiveBean.getStartDate(), mLiveBean.getEndDate()));
        if (mLiveBean.getScheduleType() == 3) {//课程结束
            setIsOnLive(false, mIsPause);
            mIsClassOver = true;
        } else {
            setIsOnLive(true, mIsPause);
            mIsClassOver = false;
        }
    }

    /**
     * Switches between a portrait layout, with a full-width 16:9 video pinned to the top, the tab
     * area shown and the spacer at 28% width, and a landscape full-screen layout, where the video
     * fills the root, the tabs and chat bar are hidden and the spacer is at 30% width. The
     * window's full-screen flag follows the same switch.
     */
    private void switchfullscreen() {
        if (mIsfull) {
            //显示竖屏
            mIsfull = false;
            ConstraintSet set = new ConstraintSet();
            set.clone(mClTitleBottom);
            set.constrainPercentWidth(R.id.view_right_temp, 0.28f);
            set.applyTo(mClTitleBottom);
            mIvFullscreen.setImageResource(R.drawable.icon_full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet rootSet = new ConstraintSet();

            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // "H,16:9" derives the height from the width, so a width of 1080 px gives a height of
            // about 608 px. A vertical bias of 0 keeps the box at the top.
            rootSet.setDimensionRatio(R.id.constraintLayout, "H,16:9");
            rootSet.setVerticalBias(R.id.constraintLayout, 0);

            rootSet.applyTo(mConsRoot);

            mLayoutBottom.setVisibility(View.VISIBLE);
            // Item 1 is PAGE_CHAT. The chat bar comes back only when the chat page is the one
            // showing.
            if (mViewPager.getCurrentItem() == 1) {
                mLlChatBottom.setVisibility(View.VISIBLE);
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //显示横屏
            mIsfull = true;
            ConstraintSet set = new ConstraintSet();
            set.clone(mClTitleBottom);
            set.constrainPercentWidth(R.id.view_right_temp, 0.3f);

            set.applyTo(mClTitleBottom);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet rootSet = new ConstraintSet();
            mIvFullscreen.setImageResource(R.drawable.full_return);
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // A ratio of "0" removes the aspect constraint, so the container stretches to all four
            // parent edges.
            rootSet.setDimensionRatio(R.id.constraintLayout, "0");
            rootSet.setHorizontalBias(R.id.constraintLayout, 0);
            rootSet.applyTo(mConsRoot);

            mLayoutBottom.setVisibility(View.GONE);
            mLlChatBottom.setVisibility(View.GONE);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Fixed at THREE, so analyseUrlAndPlay always takes the multi-screen branch. The
     * source-retention annotation has no runtime effect.
     */
    @PlayType
    private int mPlayType = THREE;
    /**
     * 标清；高清；流畅
     */
    @ScreenType
    private int mScreenType = SCREEN_720P;
    /**
     * Values for mScreenType, which starts at SCREEN_720P. The intranet popup maps 流畅, 标清 and 高清
     * to 480P, 720P and 1080P.
     */
    public static final int SCREEN_480P = 0;
    public static final int SCREEN_720P = 1;
    public static final int SCREEN_1080P = 2;

    /**
     * Every return to the foreground refetches the course, and that reply calls nextVideo, which
     * plays again. If onStop had stopped the player, it is also replayed or kept stopped here
     * right away, depending on mIsClassOver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsFront = true;
        getCourseByID(false);
        if (mGiraffePlayer != null && mHasPaused) {
            if (!mIsClassOver) {
                mGiraffePlayer.play(mRtmpPath);
            } else {
                mGiraffePlayer.stop();
            }
        }

    }

    /**
     * Stops the stream while the screen is not visible, and sets mHasPaused so onResume handles
     * the restart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIsFront = false;
        mHasPaused = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
        }
    }

    /**
     * Converts milliseconds to "HH:mm:ss" without wrapping the hours. For example, 3725000 ms
     * becomes "01:02:05", and 90000000 ms becomes "25:00:00".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Sends the CDN stop for the last started definition before anything else is torn down. It
     * then cancels every pending request, releases the player, unregisters both receivers from the
     * application context they were registered on, stops the handler loops, cancels the chat
     * threads and leaves the room.
     */
    @Override
    protected void onDestroy() {
        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // Cancels the outstanding requests, so their callbacks do not touch this activity's views
        // after it is destroyed.
        RxHttpUtils.cancelAll();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Constants.isupvote = false;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer.onDestroy();
            mGiraffePlayer = null;
        }
        if (ClassMessageReceiver != null) {
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }
        if (mUpMessageReceiver != null) {
            getApplication().unregisterReceiver(mUpMessageReceiver);
        }

        // Nulled after removing its messages, so late callbacks that check mhandler for null do
        // not schedule new work.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }

        if (mSmack != null) {
            try {
                mSmack.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //退出登录
        if (createThread != null) {
            createThread.cancel();
            createThread = null;
        }
        if (joinThread != null) {
            joinThread.cancel();
            joinThread = null;
        }
        XmppTool.getInstance()
                .leaveMuc(mRoomName);
        super.onDestroy();
    }

    /**
     * Source-retention marker annotations with no members. The compiler does not check the values
     * assigned to fields that carry them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

    private final int ARM = 1;
    private final int X86 = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomType {
    }

    private int mcurFileType = -1;

    /**
     * Room and layout codes. The numbers 1 to 4 match the RoomType codes described in
     * getCourseByID.
     */
    public static final int CommonRoom = 1;
    /**
     * 针对优质课
     */
    public static final int QualityRoom = 2;
    /**
     * 针对2分屏
     */
    public static final int CommonRoomOther = 3;
    /**
     * 针对4分屏
     * 优质课 3分屏
     */
    public static final int QualityRoomOther = 4;
    /**
     * A play-type value, compared with mPlayType and not with room codes, even though it equals
     * QualityRoomOther.
     */
    public static final int THREE = 4;

    /**
     * 设置清晰度
     */
    private void setDefinitionSwitch() {
        // Resets the label, installs the popup on the definition button and ends by calling
        // analyseUrlAndPlay, so calling this method also starts playback. On the internet branch a
        // choice sets mDefinition, the stream the CDN is asked for; on the intranet branch it sets
        // mScreenType, the stream suffix. Either choice shows loading and replays.
        mTvSwitchDefinition.setText("标清");
        mTvSwitchDefinition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ConstDefine.isInternet) {
                    //外网
                    if (mDefPop == null) {
                        // Popups are created with the application context and reused on later
                        // taps.
                        mDefPop = new DefinitionPop(getApplicationContext());
                    }

                    // The selection listener is set again on every tap, replacing the previous
                    // one.
                    mDefPop.setOnItemSelected(new DefinitionPop.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, String text) {
                            // An empty selection leaves the current stream and label unchanged.
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            mVideoStateView.showLoading();
                            mTvSwitchDefinition.setText(text);
                            switch (text) {
                                case "标清":
                                    mDefinition = ToolUtil.Definition.lsd;
                                    analyseUrlAndPlay();

                                    break;
                                case "流畅":
                                    mDefinition = ToolUtil.Definition.lld;
                                    analyseUrlAndPlay();
                                    break;
                                case "高清":
                                    mDefinition = ToolUtil.Definition.lhd;
                                    analyseUrlAndPlay();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    mDefPop.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    mDefPop.setBackgroundColor(Color.TRANSPARENT);
                    mDefPop.showPopupWindow(mTvSwitchDefinition);

                } else {
                    if (mDefWithinPop == null) {
                        mDefWithinPop = new DefinitionPop(getApplicationContext());
                    }
                    //当前标准课
                    if (mRoomType == 1 || mRoomType == 3) {
                        mDefWithinPop.hideMiddle();
                    }
                    mDefWithinPop.setOnItemSelected(new DefinitionPop.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, String text) {
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            mVideoStateView.showLoading();
                            mTvSwitchDefinition.setText(text);
                            switch (text) {
                                case "标清":
                                    mScreenType = SCREEN_720P;
                                    mTvSwitchDefinition.setText("标清");
                                    analyseUrlAndPlay();
                                    break;
                                case "流畅":
                                    mScreenType = SCREEN_480P;
                                    mTvSwitchDefinition.setText("流畅");
                                    analyseUrlAndPlay();
                                    break;
                                case "高清":
                                    mScreenType = SCREEN_1080P;
                                    mTvSwitchDefinition.setText("高清");
                                    analyseUrlAndPlay();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    mDefWithinPop.setPopupGravity(Gravity.TOP);
                    mDefWithinPop.setBackgroundColor(Color.TRANSPARENT);
                    mDefWithinPop.showPopupWindow(mTvSwitchDefinition);

                }
            }
        });
        analyseUrlAndPlay();
    }

    /**
     * Server list from the course reply, entries separated by "$". It stays empty until the reply,
     * in which case analyseUrlAndPlay gets nothing usable from the split.
     */
    private String mIpServer = "";
    /**
     * Placeholder room ID used until getCourseByID sets the real classroom ID. It is part of every
     * stream URL and CDN message.
     */
    private String mRoomID = "1";
    /**
     * Replaced in init by the lowercased schedule ID. It names both the room joined and the room
     * left.
     */
    private String mRoomName = "123456789";

    /**
     * Order matters: setCourseInfo sets mIsClassOver before initPlayer creates the player, and the
     * room name is derived before any join can happen. It then schedules the panel auto-hide, runs
     * the first existence check at once and registers two non-exported receivers, so only
     * broadcasts from this app reach them.
     */
    private void init() {
        mVideoStateView.initData(mLiveBean.getTeacherName(), mLiveBean.getClassHourNO(), mLiveBean.getCourseName());

        SensWordsUtil.init(this); //初始化

        setCourseInfo();
        initPlayer();

        analyseUserType();

        mRoomName = mLiveBean.getScheduleID()
                .toLowerCase();
        mLlChatBottom.setVisibility(View.INVISIBLE);
        clLiveTitle.setOnTouchListener(this);
        mClTitleBottom.setOnTouchListener(this);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        mhandler.sendEmptyMessage(CHECK_LIVE_EXIST);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        // Registered on the application context, and onDestroy unregisters from the same context.
        ContextCompat.registerReceiver(
                getApplication(),
                ClassMessageReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        if (mUpMessageReceiver == null) {
            mUpMessageReceiver = new UpMessageReceiver();
        }
        ContextCompat.registerReceiver(getApplication(), mUpMessageReceiver, new IntentFilter("ChatNewMsg"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * User type 3 sees only the resource page, with no tab strip and swiping turned off. nextVideo
     * and the thumbs-up button also skip the chat for this type.
     */
    private void analyseUserType() {
        if (CurrentUser.UserType == 3) {//只显示资源界面
            mRlTab.setVisibility(View.GONE);
            mViewPager.setScroll(false);
        }
    }

    /**
     * Builds one page (resources) or three (plus chat and tasks) depending on the user type, and
     * wires each tab to its page. The offscreen limit of 3 keeps every page alive, so chat and
     * task state survive switching tabs.
     */
    private void setFragments() {
        fragments = new ArrayList<>();
        fragments.add(ResourceFragment.getInstance(mLiveBean.getScheduleID()));
        if (CurrentUser.UserType == 1) {
            fragments.add(ChatFragment.getInstance());
            fragments.add(TeacherTaskFragment.getInstance(mLiveBean, ""));
        } else if (CurrentUser.UserType == 2) {
            fragments.add(ChatFragment.getInstance());
            fragments.add(StudentTaskFragment.getInstance(mLiveBean.getScheduleID(), "", mLiveBean.getClassRoomName(), null));
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(3);

        //选择聊天
        mTabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = PAGE_CHAT;
                mTabChat.showDot(false);
                setPage();
                mViewPager.setCurrentItem(PAGE_CHAT);
            }
        });

        //选择课件资源
        mTabResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = PAGE_RESOURCE;
                mTabResource.showDot(false);
                setPage();
                mViewPager.setCurrentItem(PAGE_RESOURCE);
            }
        });
        //选择班级任务
        mTabClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = PAGE_CLASS;
                mTabClass.showDot(false);
                setPage();
                mViewPager.setCurrentItem(PAGE_CLASS);
            }
        });
        //页面改变监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps mCurrentPage in step with the pager. The chat input bar is visible only on the
            // chat page, and the selected page's unread dot is cleared.
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                if (PAGE_RESOURCE == position) {
                    mLlChatBottom.setVisibility(View.INVISIBLE);
                    mTabResource.showDot(false);
                } else if (PAGE_CHAT == position) {
                    mTabChat.showDot(false);
                    mLlChatBottom.setVisibility(View.VISIBLE);
                } else if (PAGE_CLASS == position) {
                    mLlChatBottom.setVisibility(View.INVISIBLE);
                    mTabClass.showDot(false);
                }
                setPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //设置选择的页面
    private void setPage() {
        // Clears all three tabs first, so exactly one is selected for a valid page index and none
        // for any other value.
        mTabResource.setSelected(false);
        mTabChat.setSelected(false);
        mTabClass.setSelected(false);
        if (mCurrentPage == PAGE_RESOURCE) {
            mTabResource.setSelected(true);
        } else if (mCurrentPage == PAGE_CHAT) {
            mTabChat.setSelected(true);
        } else if (mCurrentPage == PAGE_CLASS) {

            mTabClass.setSelected(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back returns to portrait instead of closing the screen.
        if (mIsfull) {//切换为竖屏
            switchfullscreen();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Creates the player and chains its listeners. Errors bump reconectCount, buffering start and
     * end switch the overlay between loading and hidden, and a size report re-constrains the video
     * to the stream's aspect. Buffering and size updates are wrapped in runOnUiThread because they
     * change views.
     */
    private void initPlayer() {
        mGiraffePlayer = new DaniuPlayer(TyjxLiveActivity.this, false);
        mGiraffePlayer.onError(new DaniuPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                reconectCount++;
            }

        }).onInfo(new DaniuPlayer.OnInfoListener() {

            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    // 开始缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVideoStateView.showLoading();
                            }
                        });
                        break;
                    // 缓冲结束
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVideoStateView.hide();
                            }
                        });

                        break;
                }

            }
        }).onSizeInfo(new DaniuVideoView.OnSizeInfoListener() {
            @Override
            public void size(final long width, final long height) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        KLog.w(String.format("长宽%d--%d", width, height));
                        // Centers the video view in its box with the reported aspect. For example,
                        // 1920 by 1080 gives the ratio "1920:1080", so the view fills the width
                        // and is letterboxed vertically.
                        ConstraintSet set = new ConstraintSet();
                        set.clone(mAppVideoBox);
                        set.connect(R.id.video_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                        set.connect(R.id.video_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                        set.connect(R.id.video_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                        set.connect(R.id.video_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        final String dimensionRatio = String.format("%d:%d", width, height);
                        set.setDimensionRatio(R.id.video_view, dimensionRatio);
                        set.setVerticalBias(R.id.video_view, 0.5f);
                        set.setHorizontalBias(R.id.video_view, 0.5f);
                        set.applyTo(mAppVideoBox);

                    }
                });
            }
        }).onControlPanelVisibilityChange(onControlPanelVisibilityChangeListener)
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    /**
     * Mirrors the player's control panel onto the title and info panels, and records the state in
     * mIsShowing.
     */
    private DaniuPlayer.OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new DaniuPlayer.OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
            Log.i(TAG, "change: isShowing " + isShowing);
            mIsShowing = isShowing;
            if (isShowing) {
                showInfo();
            } else {
                hideInfo();
            }
        }
    };

    private void showInfo() {
        // Removes any pending hide first, so the 5-second countdown restarts from this moment
        // instead of firing early.
        mhandler.removeMessages(HIDLE_PANEL);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        clLiveTitle.setVisibility(View.VISIBLE);
        mClTitleBottom.setVisibility(View.VISIBLE);
    }

    private void hideInfo() {
        clLiveTitle.setVisibility(View.GONE);
        mClTitleBottom.setVisibility(View.INVISIBLE);
        // Dismisses any open definition popup, so it does not float over a hidden panel.
        if (mDefPop != null && mDefPop.isShowing()) {
            mDefPop.dismiss();
        }
        if (mDefWithinPop != null && mDefWithinPop.isShowing()) {
            mDefWithinPop.dismiss();
        }

    }

    /**
     * On "ChatNewMsg", shows the unread dot on the chat tab unless the chat page (index 1) is the
     * one showing.
     */
    private class UpMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("ChatNewMsg")) {
                if (1 != mViewPager.getCurrentItem()) {
                    mTabChat.showDot(true);
                }
            }
        }
    }

    /**
     * 接收班级任务广播
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        // Reads three extras and acts on the first non-empty one, in the order management,
        // resource, then work. Each payload needs "CourseID" and "Operation", and payloads for
        // another schedule are ignored. A missing key throws a JSONException, which is printed and
        // otherwise ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction()
                    .equals("LiveNewMsg")) {
                String manageMsg = intent.getStringExtra("manage_info");
                String classResMsg = intent.getStringExtra("class_res_info");
                String classWorkMsg = intent.getStringExtra("class_work_info");
                if (!TextUtils.isEmpty(manageMsg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(manageMsg);
                        String courseID = jsonObject.getString("CourseID");
                        String operation = jsonObject.getString("Operation");
                        String status = jsonObject.optString("LiveStatus");
                        Log.i(TAG, "onReceive: CourseID " + courseID);

                        if (mLiveBean.getScheduleID()
                                .equals(courseID)) {
                            if (operation.equals("modify")) {
                                //直播状态改变
                                if (TextUtils.isEmpty(status)) {
                                    // With no status given, it quietly refreshes the course
                                    // details without rebuilding the stream.
                                    getCourseByID(true);
                                } else {
                                    // Status 3 pauses and 1 resumes; any other number ends the
                                    // class. The status must be an integer string.
                                    int current_status = Integer.parseInt(status);
                                    if (current_status == 3) {//直播暂停
                                        ToastUtils.showShort("直播中断");
                                        mIsClassOver = true;
                                        mIsPause = true;
                                        setIsOnLive(false, mIsPause);
                                    } else if (current_status == 1) {//正在直播
                                        ToastUtils.showShort("直播开始");
                                        mIsClassOver = false;
                                        mIsPause = false;
                                        setIsOnLive(true, mIsPause);
                                        // The player was stopped when the class paused or ended,
                                        // so resuming must rebuild the URL and play again.
                                        analyseUrlAndPlay();
                                    } else {//直播结束
                                        ToastUtils.showShort("直播结束");
                                        mIsClassOver = true;
                                        mIsPause = false;
                                        setIsOnLive(false, mIsPause);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(classResMsg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(classResMsg);
                        String courseID = jsonObject.getString("CourseID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);
                        if (mLiveBean.getScheduleID()
                                .equals(courseID)) {
                            if (operation.equals("upload")) {
                                KLog.w("上传课程资料");
                                // Marks the resource tab and asks the subscribers on the event bus
                                // to reload, without switching pages.
                                mTabResource.showDot(true);
                                EventBus.getDefault()
                                        .post(new MessageEvent("REFRESH_RESOURCE"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(classWorkMsg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(classWorkMsg);
                        String courseID = jsonObject.getString("CourseID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);
                        if (mLiveBean.getScheduleID()
                                .equals(courseID)) {
                            if (operation.equals("publish")) {
                                KLog.w("作业发布成功");
                                mTabClass.showDot(true);
                                EventBus.getDefault()
                                        .post(new MessageEvent("REFRESH_WORK"));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };
    /**
     * 直播是否已结束
     */
    private boolean mIsClassOver;

    /**
     * Consumes ACTION_DOWN on the title and info panels, so presses on them do not reach views
     * underneath. Every other action returns whatever Activity.onTouchEvent returns.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: " + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (v.equals(clLiveTitle)  || v.equals(mClTitleBottom)) {
                    return true;
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Expects at least one image in the result and shows the last one from its original file path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        final ArrayList<TImage> images = result.getImages();
        final TImage tImage = images.get(images.size() - 1);
        String originalPath = tImage.getOriginalPath();
        Log.i(TAG, "takeSuccess: " + originalPath);
        Glide.with(this)
                .load(new File(originalPath))
                .into(ivTakepic);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * The switch label restarts the 5-second panel countdown. The fullscreen button toggles the
     * layout. The thumbs-up button retries the chat setup when the room is not joined and the user
     * type is not 3. Return leaves full screen first and closes the screen otherwise.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_live_switch) {
            mhandler.removeMessages(HIDLE_PANEL);
            mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        } else if (i == R.id.iv_fullscreen) {
            switchfullscreen();
        } else if (i == R.id.iv_live_thumbup) {
            if (!mjoinroomstate && CurrentUser.UserType != 3) {
                //没有加入房间，再次加入房间
                joinChatRoom();
            }
        } else if (i == R.id.iv_live_return) {
            if (mIsfull) {
                switchfullscreen();
            } else {
                finish();
            }
        }
    }

    /**
     * Does nothing when there is no user ID. If the saved account equals the lowercased ID (for
     * example saved "t01" and ID "T01"), it logs in directly; otherwise it registers first, and
     * LOGIN_ACCOUNT logs in afterwards.
     */
    private void joinChatRoom() {
        Log.i(TAG, "jionChatRoom: ");
        String userID = CurrentUser.UserID;
        if (!TextUtils.isEmpty(userID)) {
            if (mUser_name != null && mUser_name.equals(userID.toLowerCase())) {
                buildConnected(userID.toLowerCase(), pwd);
                Log.i(TAG, "jionChatRoom: mUser_name " + mUser_name);
            } else { // 未登录
                createAccount(userID.toLowerCase(), "123456");
            }
        }
    }

    /**
     * 创建账号
     */
    private void createAccount(final String userName, final String pwd) {
        // Registers the account. A RESULT from the server closes the registration connection and
        // sets Constants.loginUser. In result, a null IQ shows the service error, and a 409
        // conflict means the account already exists, so it closes the connection and logs in
        // anyway. Any other error shows a failure toast, and success saves the account, updates
        // mUser_name and pwd, and logs in.
        Log.i(TAG, "createAccount: userName " + userName);
        createThread = new XmppLoadThread(this) {

            @Override
            protected Object load() {
                IQ iq = null;
                try {
                    iq = XmppTool.getInstance()
                            .regist(userName, pwd);
                    if (iq != null && iq.getType() == IQ.Type.RESULT) {
                        // 注册成功，断开连接
                        XmppTool.getInstance()
                                .closeConnection();
                        // 设置全局User对象
                        Constants.loginUser = new User();
                        Constants.loginUser.username = userName;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exceptions are swallowed and the IQ may be null, which result reports as a
                // service error.
                return iq; // 返回注册结果
            }

            @Override
            protected void result(Object object) {
                IQ iq = (IQ) object;
                if (iq == null) {
                    Tool.initToast(
                            getApplicationContext(),
                            getString(com.zenreren.tyjx.multichatroom.R.string.service_result));
                } else if (iq.getType() == IQ.Type.ERROR) {
                    if (iq.getError()
                            .toString()
                            .equalsIgnoreCase("conflict(409)")) {
                        Log.i(TAG, "result: 账号已经存在");
                        XmppTool.getInstance()
                                .closeConnection();
                        mhandler.sendEmptyMessage(LOGIN_ACCOUNT);
                    } else {
                        Tool.initToast(
                                getApplicationContext(),
                                getString(com.zenreren.tyjx.multichatroom.R.string.register_fail));
                    }
                } else if (iq.getType() == IQ.Type.RESULT) {
                    // 保存账号密码
                    MyAndroidUtil.editXmlByString("account", userName);
                    MyAndroidUtil.editXmlByString("pwd", pwd);

                    // 注册成功，记录标识在XML
                    MyAndroidUtil.editXml("check", true);
                    mUser_name = userName;
                    // The parameter shadows the field, so the field is updated explicitly before
                    // LOGIN_ACCOUNT reads it.
                    TyjxLiveActivity.this.pwd = pwd;
                    mhandler.sendEmptyMessage(LOGIN_ACCOUNT);
                }

            }
        };
    }

    public void analyseUrlAndPlay() {
        // Builds the stream URL from the server list, room, room type and screen or definition
        // choice, then plays it unless the class is over. The error count is reset for the new
        // stream.
        reconectCount = 0;
        if (mLiveBean == null) {
            throw new IllegalArgumentException("liveBean为null");
        }
        String serveIp = null;//  /10.1.240.92/10.1.240.92$/10.1.240.92
        String scr = null; //pg scr-cmp scr-sub    cmb_720P cmb_1080P
        /**
         * 如果是教师端 播放老师端 ：  rtmp://203.0.113.200/live/432tch_480P
         * 如果是学生端 播放学生端 ：  rtmp://203.0.113.200/live/432stu_480P
         *
         * 派克以及其他教室 ：   rtmp://203.0.113.100/live/432pg            // 教室画面
         * 综合教室       ：    rtmp://203.0.113.100/live/432scr-cmp       // 综合教室
         */
        /**
         *    1 6分屏_标准课,6分屏显示学生、老师、电子白板、实物展示、板书、综合5个画面
         *
         *    2 6分屏_优质课,上下各3分屏,左右合并1080P,1分屏老师,2/3分屏为学生画面,4分屏为电子白板、实物展示、板书、综合课,
         *
         *    3 2分屏_标准课, 老师和学生视频仅在1分屏显示，电脑(电子白板、实物展示、板书、综合教室)贯穿在整个直播过程
         *
         *    4 2分屏_优质课,标准课2分屏横屏显示,1分屏老师和学生合并，2分屏课件
         */
        mIpServer = ToolUtil.decodeJson(mIpServer);
        // Splits the list on "$". Splitting "" still gives one empty entry, so the length is 0
        // only when the list holds nothing but separators, such as "$$".
        String[] split = mIpServer.replace("$", " ")
                .split(" ");
        if (split.length == 0) {
            ToastUtils.showShort("暂无直播资源");
            return;
        }

        // For example, with "a$b" a 1080P choice uses "b" and other choices use "a"; with a single
        // entry every choice uses it.
        if (mScreenType == SCREEN_1080P) {
            if (split.length > 1) {//派克在第一个,虚拟直播在第二个
                serveIp = split[1];
            } else {
                serveIp = split[0];
            }

        } else {
            serveIp = split[0];
        }

        if (serveIp == null) {
            KLog.e("serveIp 为空");
            return;
        }

        // Teacher and student play types have no 720P suffix, so they leave scr null at 720P and
        // the method returns before playing.
        if (mPlayType == TEACHAER) {//老师端
            if (mScreenType == SCREEN_480P) {
                scr = "tch_480P";
            } else if (mScreenType == SCREEN_1080P) {
                scr = "tch_1080P";
            }
        } else if (mPlayType == STUDENT) {//学生端
            if (mScreenType == SCREEN_480P) {
                scr = "stu_480P";
            } else if (mScreenType == SCREEN_1080P) {
                scr = "stu_1080P";
            }
        } else if (mPlayType == SCR) {//老师&学生机
            if (split.length > 1) {//派克在第一个,虚拟直播在第二个
                serveIp = split[1];
            } else {
                serveIp = split[0];
            }
            scr = "scr";
        } else if (mPlayType == THREE) {//多画面分屏
            if (mRoomType == 2 || mRoomType == 4) {
                if (mScreenType == SCREEN_480P) {
                    scr = "cmb_480P";
                } else if (mScreenType == SCREEN_720P) {
                    scr = "cmb_720P";
                } else {
                    scr = "cmb_1080P";
                }
            } else {
                if (mScreenType == SCREEN_1080P) {
                    scr = "scr-cmp";
                } else {
                    scr = "scr-sub";
                }
            }
        }

        if (scr == null) {
            KLog.e("scr 为空");
            return;
        }

        // On the internet branch the suffix ignores mScreenType ("cmb_1080P" for combined rooms,
        // otherwise "scr-cmp"), and ToolUtil.analyseInternetIp turns it into the final path from
        // the school ID and mDefinition. The CDN stop and start are sent on every call except the
        // first, which nextVideo covers.
        if (ConstDefine.isInternet) {
            String rtmpPaySuffix = "scr-cmp";
            if (mRoomType == 2 || mRoomType == 4) {
                rtmpPaySuffix = "cmb_1080P";
            }
            String rtmpPaySername = "rtmp://" + serveIp + "/live/" + mRoomID + rtmpPaySuffix;
            if (!mIsFirstSend) {
                if (mHasSend != null) {
                    sendCdnVideoMessage(false, mRoomID, mHasSend);
                }
                sendCdnVideoMessage(true, mRoomID, mDefinition);
                mHasSend = mDefinition;
            }
            mIsFirstSend = false;
            mRtmpPath = ToolUtil.analyseInternetIp(CurrentUser.SchoolID, rtmpPaySername, mDefinition);
        } else {


            mRtmpPath = "rtmp://" + serveIp + "/live/" + mRoomID + scr;

        }
        KLog.w("TyjxLiveActivity", "播放路径: mRtmpPath " + mRtmpPath);
        // The player is rebuilt if onDestroy has already released it.
        if (mGiraffePlayer == null) {
            initPlayer();
        }
        // Nothing plays once finishing. A class that is over gets the end overlay and a stopped
        // player instead of a play.
        if (!isFinishing()) {
            if (mIsClassOver) {
                setIsOnLive(false, mIsPause);
            } else {
                mGiraffePlayer.play(mRtmpPath);
            }
        }
    }

    /**
     * 是否首次播放（首次播放时的清晰度信息由nextVideo发送）
     */
    private boolean mIsFirstSend = true;

    /**
     * 是否在直播
     *
     * @param isOnLive
     */
    private void setIsOnLive(boolean isOnLive, boolean isPause) {
        // Live shows the loading overlay and the elapsed-time label; otherwise it shows the end or
        // pause overlay, hides the label and stops the player. It never starts playback itself.
        if (isOnLive) {
            mVideoStateView.showLoading();
            mTvLiveTime.setVisibility(View.VISIBLE);
        } else {
            mVideoStateView.showEnd(isPause);
            mTvLiveTime.setVisibility(View.INVISIBLE);
            if (mGiraffePlayer != null) {
                mGiraffePlayer.stop();
            }
        }
    }
}
