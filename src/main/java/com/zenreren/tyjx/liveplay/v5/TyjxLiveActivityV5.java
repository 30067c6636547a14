/*
 * Plays a classroom live stream for one course, with resource, chat and task pages beneath the
 * video. onCreate reads the LiveBodBean extra, fetches server time to start a one-second handler
 * clock, and loads the course. initCourseInfo then derives the live flags and requests the stream
 * list, which getLiveUrls turns into route and definition pickers before analyseUrlAndPlay picks
 * one URL for the DaniuPlayer. Broadcasts, course reloads and the clock all rewrite mIsClassOver
 * and mIsPause, which setIsOnLive turns into player and UI state. MQTT join, heartbeat and leave
 * messages and browse-history duration reports run until onDestroy releases everything.
 */
package com.zenreren.tyjx.liveplay.v5;

import android.app.Activity;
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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.daniulive.smartplayer.DaniuVideoView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.itgoyo.logtofilelibrary.LogToFileUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.view.CircularImageView;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CdnParamsBean;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseLiveInfoBean;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.ResourceUseSend;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.mqtt.MqttAliClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.SensWordsUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.fragment.CommentFragmentV5;
import com.zenreren.common.v5.fragment.ResourceFragmentV5;
import com.zenreren.common.v5.fragment.StudentTaskFragmentV5;
import com.zenreren.common.v5.fragment.TeacherTaskFragmentV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v523.bean.PracticalLiveStatusMqtt;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.v523.definition.PracticalTrainingLiveStatus;
import com.zenreren.common.v523.fragment.StudentTaskFragmentV523;
import com.zenreren.common.v523.fragment.TeacherTaskFragmentV523;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.themetalk.v5.ServerInfoConstant;
import com.zenreren.themetalk.v5.bean.GetServerInfoResult;
import com.zenreren.themetalk.v5.http.ApiUtil;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.adapter.MyPagerAdapter;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;
import com.zenreren.tyjx.liveplay.util.TakePhotoActivity;
import com.zenreren.tyjx.liveplay.view.MyTabView;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.zenreren.tyjx.liveplay.view.VideoStateView;
import com.zenreren.tyjx.multichatroom.constants.Constants;
import com.mylhyl.circledialog.CircleDialog;
import com.socks.library.KLog;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Extends TakePhotoActivity, so the take* photo callbacks near the end are overrides of that base.
 * It implements OnTouchListener so the two title bars can consume presses before they reach the
 * video.
 */
public class TyjxLiveActivityV5 extends TakePhotoActivity implements View.OnTouchListener {

    private static final String TAG = "TyjxLive2Activity";
    ConstraintLayout mConsRoot;
    ConstraintLayout mConstraintLayout;
    RelativeLayout mAppVideoBottomBox;
    LinearLayout mRlTab;
    SuperTextView tv_switch_definition;
    TextView tv_switch_live_route;
    TextView mTvLiveTime;
    ConstraintLayout mLayoutBottom;
    ConstraintLayout mClTitleBottom;
    ConstraintLayout clLiveTitle;
    TextView mTvCourseName, mTvTeacherName, mTvRoom, mTvSubject;
    CircularImageView mIvHeader;
    VideoStateView mVideoStateView;
    NoScrollViewPager mViewPager;
    DaniuVideoView mVideoView;
    ImageView ivlivereturn, mIvFullscreen;
    ImageView mAppVideoPlay;
    TextView mAppVideoCurrentTime, mAppVideoEndTime, mAppVideoStatusText;
    SeekBar mAppVideoSeekBar;
    ImageView mAppVideoFullscreen;
    FrameLayout mAppVideoCenterBox;
    ImageView mAppVideoFinish;
    LinearLayout mAppVideoTopBox;
    ConstraintLayout mAppVideoBox;
    TextView mAppVideoTitle;
    ImageView mAppVideoReplayIcon;
    LinearLayout mAppVideoReplay;
    ImageView mAppVideoVolumeIcon;
    TextView mAppVideoVolume;
    LinearLayout mAppVideoVolumeBox;
    ImageView mAppVideoBrightnessIcon;
    TextView mAppVideoBrightness;
    LinearLayout mAppVideoBrightnessBox;
    TextView mAppVideoFastForward, mAppVideoFastForwardTarget, mAppVideoFastForwardAll;
    LinearLayout mAppVideoFastForwardBox;
    LinearLayout mAppVideoStatus;
    ProgressBar mAppVideoLoading;
    MyTabView mTabResource, mTabChat, mTabClass;
    /**
     * Route picker popup. The first initLiveRoute call creates it and later calls refill it. Its
     * height follows popuheight, or the screen height in full screen.
     */
    private PopuScreenChoice mLiveRoutePop;
    /**
     * Definition picker popup, built by initDefinition from the resolutions of the currently
     * selected route.
     */
    private PopuScreenChoice mDefPop;
    /**
     * Latest course details from getCourseInfoByID. It stays null until the first load succeeds;
     * sendMqttMessage, setLiveTime and several broadcast branches depend on it being set.
     */
    private CourseLiveInfoBean mCourseInfoBean;
    TextView tv_time, tv_see_num;
    ImageView iv_attention, ivTakepic;
    private ArrayList<Fragment> fragments;
    /**
     * Scheduled end of the class in epoch seconds, parsed from the course end time to minute
     * precision.
     */
    private long mEndTime;
    /**
     * Server clock in epoch seconds. getSystemTime sets it once, and each setLiveTime tick adds
     * one instead of asking the server again.
     */
    private long mServerTime;
    private boolean mIsFront;
    private KProgressHUD hud;
    private boolean mIsLock = false;
    /**
     * Practical-training stream state, compared with PracticalTrainingLiveStatus values. It
     * governs playback only when the selected route name contains 实训示教.
     */
    private int mPracticalTrainingLiveStatus = PracticalTrainingLiveStatus.NOT_PLAY_END.getIsLive();

    /**
     * 当前播放的是哪个分辨率
     */
    private String mLiveSelectDefinition;
    /**
     * Chat page fragment. init creates it before any course load, so initCourseInfo can hand it
     * course details and setFragments can add it as page 1.
     */
    private CommentFragmentV5 mCommentFragment;
    /**
     * Entry data from the "data" intent extra. Every course reload uses its course ID and type,
     * and broadcasts are matched against its course ID.
     */
    private LiveBodBean mLiveBeanEnterIn;

    /**
     * Handles "LiveNewMsg" broadcasts registered in init. Only the first non-empty extra is acted
     * on, in the order manage_info, live_info, online_class_manage, class_res_info,
     * class_work_info, practical_training_message. A broadcast carrying two of them therefore
     * affects only the first.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {

                String manage_info = intent.getStringExtra("manage_info");
                String class_res_info = intent.getStringExtra("class_res_info");
                String class_work_info = intent.getStringExtra("class_work_info");
                String live_info = intent.getStringExtra("live_info");
                String online_class_manage = intent.getStringExtra("online_class_manage");
                String practicalTrainingMessage = intent.getStringExtra("practical_training_message");
                // Course-level status from manage_info. An empty LiveStatus only reloads the
                // course; 2 pauses, 1 resumes and replays, and any other value ends the class.
                // Unlike the next two branches, this one runs even after mIsClassOver is set, so a
                // 1 here can bring an ended class back.
                if (!TextUtils.isEmpty(manage_info)) { //直播开始，结束等消息
                    try {
                        JSONObject jsonObject = new JSONObject(manage_info);
                        String course_id = jsonObject.getString("CourseID");
                        String operation = jsonObject.getString("Operation");
                        String mLiveStatus = jsonObject.optString("LiveStatus");
                        Log.i(TAG, "onReceive: CourseID " + course_id);
                        if (mLiveBeanEnterIn.getCourseID().equals(course_id) && operation.equals("modify")) {
                            if (TextUtils.isEmpty(mLiveStatus)) { //刷新课程信息
                                getCourseByID(false);
                            } else {
                                int liveStatus = Integer.parseInt(mLiveStatus);
                                if (liveStatus == 2) { //中断
                                    ToastUtils.showShort("直播中断");
                                    mIsClassOver = true;
                                    mIsPause = true;
                                    setIsOnLive(false, mIsPause);
                                } else if (liveStatus == 1) { //开始
                                    ToastUtils.showShort("直播开始");
                                    mIsClassOver = false;
                                    mIsPause = false;
                                    setIsOnLive(true, mIsPause);
                                    analyseUrlAndPlay();
                                } else { //结束
                                    ToastUtils.showShort("直播结束");
                                    mIsClassOver = true;
                                    mIsPause = false;
                                    setIsOnLive(false, mIsPause);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(live_info)) {
                    // Classroom-level stream state. Playback restarts only on "start" while
                    // mIsLiveDir is 0, and the online_class_manage branch mirrors this using
                    // mIsLive. The stream therefore resumes only when both flags are 0, and each
                    // branch clears only its own flag.
                    try {
                        //直播间直播状态改变
                        JSONObject jsonObject = new JSONObject(live_info);
                        String course_id = jsonObject.getString("ClassroomID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + course_id);
                        // Once the class is over, these classroom-level notices are ignored; only
                        // manage_info or a course reload can change that.
                        if (mIsClassOver) {
                            KLog.w("直播已结束-->不处理");
                        } else {
                            // A ClassroomID of "0" matches whichever classroom is open.
                            if (mCourseInfoBean.getClassroomID().equals(course_id) || course_id.equals("0")) {
                                // An empty Operation means the course details changed, so they are
                                // reloaded without touching the flags.
                                if (TextUtils.isEmpty(operation)) { //刷新课程信息
                                    getCourseByID(false);
                                } else if (operation.equals("start") && mIsLiveDir == 0) { //开始
                                    ToastUtils.showShort("直播开始");
                                    mIsLive = 0;
                                    mIsClassOver = false;
                                    mIsPause = false;
                                    setIsOnLive(true, mIsPause);
                                    analyseUrlAndPlay();
                                } else {//中断
                                    ToastUtils.showShort("直播中断");
                                    // Any operation other than "start" sets mIsLive to 1. A
                                    // "start" that arrives while mIsLiveDir is still 1 clears
                                    // mIsLive but keeps the pause, so play waits for the other
                                    // flag.
                                    mIsLive = operation.equals("start") ? 0 : 1;
                                    mIsClassOver = false;
                                    mIsPause = true;
                                    setIsOnLive(false, mIsPause);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (!TextUtils.isEmpty(online_class_manage)) {
                    // Online-class start and end notices. Unlike live_info, both the classroom ID
                    // and the course ID must match.
                    try {
                        //在线课堂模式信息修改(上课，下课会收到)
                        JSONObject jsonObject = new JSONObject(online_class_manage);
                        String course_id = jsonObject.getString("CourseID");
                        String room_id = jsonObject.getString("ClassroomID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + room_id);
                        if (mIsClassOver) {
                            KLog.w("直播已结束-->不处理");
                        } else {
                            if (mCourseInfoBean.getClassroomID().equals(room_id)
                                    && mCourseInfoBean.getCourseID().equals(course_id)) {
                                if (TextUtils.isEmpty(operation)) { //刷新课程信息
                                    getCourseByID(false);
                                } else if (operation.equals("start") && mIsLive == 0) { //开始
                                    ToastUtils.showShort("直播开始");
                                    mIsLiveDir = 0;
                                    mIsClassOver = false;
                                    mIsPause = false;
                                    setIsOnLive(true, mIsPause);
                                    analyseUrlAndPlay();
                                } else {//中断
                                    ToastUtils.showShort("直播中断");
                                    // Same rule as the live_info branch with the flags swapped: a
                                    // "start" blocked by mIsLive == 1 still clears mIsLiveDir.
                                    mIsLiveDir = operation.equals("start") ? 0 : 1;
                                    mIsClassOver = false;
                                    mIsPause = true;
                                    setIsOnLive(false, mIsPause);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(class_res_info)) { //资源上传
                    // Resource notices. Messages without CourseID are only logged and end the
                    // handler.
                    try {
                        //在线课堂—资源上传
                        JSONObject jsonObject = new JSONObject(class_res_info);
                        if (!jsonObject.has("CourseID")) {
                            KLog.i(jsonObject.toString());
                            return;
                        }
                        String course_id = jsonObject.getString("CourseID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + course_id);
                        // A notice for this course adds a dot to the resource tab and asks the
                        // resource page to refresh through EventBus. Any other notice is read as a
                        // possible teacher request.
                        if (mLiveBeanEnterIn.getCourseID().equals(course_id)) {
                            KLog.w("上传课程资料");
                            mTabResource.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        } else {
                            // 教师端请求学生信息时重新登记
                            String[] arrayResInfo = operation.split("\\|");
                            // Operation is pipe-separated, e.g.
                            // "X|MT_OnlineClass|<courseID>|GetStudentInfo" splits into four parts.
                            // When the last three match, the join message is sent again with this
                            // student's details.
                            if (arrayResInfo.length == 4) {
                                if (arrayResInfo[1].equals("MT_OnlineClass") && arrayResInfo[2].equals(mLiveBeanEnterIn.getCourseID())
                                        && arrayResInfo[3].equals("GetStudentInfo")) {
                                    sendMqttMessage(MQTT_LIVE_IN);// 信息登记
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(class_work_info)) {

                    // Homework notices for this course add a dot to the class tab and post
                    // REFRESH_WORK to the task page.
                    try {
                        //在线课堂—作业布置
                        JSONObject jsonObject = new JSONObject(class_work_info);
                        String course_id = jsonObject.getString("CourseID");
                        jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + course_id);
                        if (mLiveBeanEnterIn.getCourseID().equals(course_id)) {
                            KLog.w("作业发布成功");
                            mTabClass.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(practicalTrainingMessage)) {
                    // Practical-training notices update mPracticalTrainingLiveStatus for this
                    // classroom. When the status becomes PLAYING and the current list has no 实训示教
                    // route, the stream list is fetched again. Otherwise the current selection is
                    // replayed under the new status.
                    try {
                        //实训示教通知
                        JSONObject jsonObject = new JSONObject(practicalTrainingMessage);
                        String course_id = jsonObject.getString("ClassRoomId");
                        int isLive = jsonObject.getInt("IsLive");
                        // Ignored before the first course load and for other classrooms.
                        if (!TextUtils.isEmpty(course_id) && mCourseInfoBean != null && course_id.equals(mCourseInfoBean.getClassroomID())) {
                            mPracticalTrainingLiveStatus = isLive;
                            if (mPracticalTrainingLiveStatus == PracticalTrainingLiveStatus.PLAYING.getIsLive()) {
                                if (!containsPracticalTrainingLive(mLiveUrls)) {
                                    getLiveUrls(mRoomID);
                                } else {
                                    analyseUrlAndPlay();
                                }
                            } else {
                                analyseUrlAndPlay();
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
     * Previous classroom ID, teacher, classroom name and time slot. initCourseInfo compares each
     * reload against them to toast changes; they stay null until the first load fills them.
     */
    private String mOldRoomId;
    private String mOldTeacherName;
    private String mOldClassRoomName;
    private String mOldClassTime;
    MarqueeTextView tv_course_title;
    /**
     * Height of the video container, read after layout in init. Outside full screen, the popups
     * open at this height.
     */
    private int popuheight;
    private String mUser_name;
    private String pwd;


    //老师录播
    public static final int RES_COMMON_LIVE = 0;
    //公开课录播
    public static final int RES_OPENCLASS_BOD = 3;
    //学校课堂
    public static final int CommonRoom = 1;
    //精品课堂
    public static final int QualityRoom = 2;


    //其他类型直播
    public static final int CommonRoomOther = 3;
    //其他类型直播
    public static final int QualityRoomOther = 4;

    public static final int SCREEN_480P = 0;
    public static final int SCREEN_720P = 1;
    public static final int SCREEN_1080P = 2;

    //触屏教学（一人授课） 屏幕录制 触屏模式 学生触屏模式
    public static final int TEACHAER = 0;
    //双师教学（两师协同授课） 屏幕录制 双师模式 学生双师模式
    public static final int TEACHAER_2 = 1;
    //3分屏
    public static final int THREE = 6;


    /**
     * Kinds of presence message built by sendMqttMessage.
     */
    public static final int MQTT_LIVE_IN = 1; //登入
    public static final int MQTT_LIVE_OUT = 2;//登出
    public static final int MQTT_LIVE_HEAT_BEAT = 3;//心跳

    public static final int TEACHAERD = 3;
    public static final int STUDENT = 4;
    public static final int SCR = 5;

    /**
     * Source-only annotations that let lint restrict int parameters to the listed constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RES_COMMON_LIVE,RES_OPENCLASS_BOD})
    public @interface RoomType {
    }


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TEACHAER, TEACHAER_2})
    public @interface PlayType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TEACHAER, STUDENT, TEACHAERD, SCR})
    public @interface ScreenType {
    }


    /**
     * Message codes for mhandler; handleMessage switches on them.
     */
    private static final int HIDLE_PANEL = 0;
    private static final int UPDATE_MEDIA_TIME = 1;
    private static final int UPDATE_VIDEO_TIME = 1;
    private static final int REMOVE_DIALOG = 3;
    private static final int CHECK_LIVE_EXIST = 5;
    private static final int SET_LIVE_TIME = 6;
    private static final int HIDE_HUD = 7;
    private static final int UPDATE_MQTT_HEATBEAT = 8;


    /**
     * Page indexes. They equal ViewPager positions only because setFragments adds the resource,
     * chat and task pages in that order.
     */
    private static final int PAGE_RESOURCE = 0;
    private static final int PAGE_CHAT = 1;
    private static final int PAGE_CLASS = 2;


    private int mCurrentPage = PAGE_RESOURCE;//当前页面
    /**
     * Definition sent in CDN start and stop messages; sendCdnVideoMessage maps it to a Steam code.
     */
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd; //发送直播切换消息的清晰度
    private boolean mHasPaused = false;         //是否播放过,这个对于暂停起作用
    private String mStartTime;                  //学习开始时间
    /**
     * Definition of the last CDN start that was sent, or null. nextVideo and onDestroy send a
     * matching stop for it.
     */
    private ToolUtil.Definition mHasSend = null; //用于停止当前播放发送到教师端， 停止之前清晰度
    private boolean mIsClassOver = false;       //直播是否结束

    private boolean mIsFirstIn = true;          //是否首次进入
    private boolean mIsFirstSend = true;        //首次进入是否发送清晰度切换内网
    private boolean mIsfull = false;            //是否全屏

    private boolean mIsShowing;                 //隐藏或显示UI

    /**
     * URL handed to the player. analyseUrlAndPlay rebuilds it on each call, and onResume and the
     * retry button replay it.
     */
    private String mRtmpPath;

    /**
     * Seconds counted by setLiveTime since the clock started. onDestroy reports mLiveDuration %
     * 60.
     */
    private int mLiveDuration = 0;             //直播总时长
    /**
     * Interruption flags, taken from the course (isLive, IsLiveDir) and from the live_info and
     * online_class_manage broadcasts. A value of 1 means interrupted, and either being 1 keeps
     * mIsPause set in initCourseInfo.
     */
    private int mIsLive = 0;                   //是否直播  0直播中 1直播中断
    private int mIsLiveDir = 0;                //是否主讲回放    0主讲回放  1直播中断
    private List<LiveUrl> mLiveUrls = new ArrayList<>();
    private String mLiveSelectRoute; //当前播放线路，定制化使用，一般播放常态化用

    private boolean mIsPause = false;

    /**
     * Classroom ID used for stream lists and CDN messages. It is "1" until initCourseInfo replaces
     * it with the course's classroom ID.
     */
    private String mRoomID = "1";
    private UpMessageReceiver mUpMessageReceiver;
    private int mcurFileType = -1;//要定位的资源类型,-1表示不定位
    private int mfocusPostion = 0; //要定位当前类型的资源项目索引
    private DaniuPlayer mGiraffePlayer;
    ImageView iv_lock_icon;
    private FtpInfo mFtpInfo;
    /**
     * Browse-history record ID. It comes from the addBrowserHistory reply, is sent with the next
     * report, and is null before the first successful reply.
     */
    private String mscanid;

    /**
     * Passes the mute flag straight to the player. It needs mGiraffePlayer, which exists from init
     * until onDestroy sets it to null.
     */
    public void muteAudio(boolean isMute){
        mGiraffePlayer.muteAudio(isMute);

    }


    /**
     * Main-thread timer loop. SET_LIVE_TIME reschedules itself each second after getSystemTime's
     * first post, UPDATE_MQTT_HEATBEAT every minute after onCreate's first post, and HIDLE_PANEL
     * fires five seconds after init or the last showInfo. onDestroy clears the queue and nulls
     * mhandler, which the null checks guard against.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides both title bars and leaves the lock icon as it is.
                case HIDLE_PANEL:
                    clLiveTitle.setVisibility(View.GONE);
                    mClTitleBottom.setVisibility(View.INVISIBLE);
                    break;
                case HIDE_HUD:
                    showHud("", false);
                    break;
                case UPDATE_MEDIA_TIME:
                    Log.i(TAG, "handleMessage: 1");
                    sendEmptyMessageDelayed(UPDATE_MEDIA_TIME, 500);
                    break;
                case REMOVE_DIALOG:
                    ToastUtils.cancel();
                    break;
                case CHECK_LIVE_EXIST:
                    checkLiveIsExist();
                    break;
                // The null check stops the loop after onDestroy has nulled mhandler.
                case SET_LIVE_TIME:
                    setLiveTime();
                    if (mhandler != null)
                        mhandler.sendEmptyMessageDelayed(SET_LIVE_TIME, 1000);
                    break;
                // Sends the StudentKeepAlive message once a minute. sendMqttMessage does nothing
                // until mCourseInfoBean is set.
                case UPDATE_MQTT_HEATBEAT: {
                    sendMqttMessage(MQTT_LIVE_HEAT_BEAT);
                    mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT, 60 * 1000);
                    break;
                }

            }
        }
    };

    /**
     * One tick of the live clock. It shows time elapsed since the course start on the server
     * clock, reports viewing time each minute, advances mServerTime and mLiveDuration by one
     * second, and checks the end time. Before course info loads it does nothing, so neither
     * counter moves.
     */
    private void setLiveTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (mCourseInfoBean != null) {
            long liveStartTime = 0;
            try {
                // A parse failure leaves liveStartTime at 0, so the elapsed time shown becomes the
                // whole server time in seconds.
                Date date = simpleDateFormat.parse(mCourseInfoBean.getStartTime());
                liveStartTime = TimeUnit.MILLISECONDS.toSeconds(date.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a server time 3725 seconds after the start gives getDuration(3725) =
            // "01:02:05".
            String duration = getDuration((int) (mServerTime - liveStartTime));
            if (mIsClassOver) {
                mTvLiveTime.setText(" 直播结束");
            } else {
                mTvLiveTime.setText(" 直播中 " + duration);

                // Fires whenever mLiveDuration is a multiple of 60, including the first counted
                // tick at 0. Each of these reports claims 60 seconds.
                if (mLiveDuration % 60 == 0) {//每分钟上报
                    addBrowseHistory(60);
                }

            }
            // The increment comes after display, so the next tick shows one more second without
            // another server call.
            mServerTime = mServerTime + 1;
            mLiveDuration += 1;
            analyseEndTime(false);
        }
    }

    /**
     * Formats seconds as [HH:]MM:SS. Negatives are clamped to 0, and the hour part is left out
     * when zero. Example: 125 gives "02:05", 3725 gives "01:02:05", and 360000 gives "100:00:00"
     * because hours are not capped.
     */
    public static String getDuration(int duration) {
        //是否为负数
        if (duration < 0) {
            duration = 0;
        }
        //定义时间单位
        int hour = 0, minute = 0, second = 0;
        //秒
        hour = duration / (60 * 60);
        // Minutes are the remainder after whole hours, divided by 60; seconds are what is left
        // after that.
        minute = duration % (60 * 60) / 60;
        second = duration % (60 * 60) % 60;

        StringBuffer sb = new StringBuffer();
        //计算小时
        if (hour > 0) {
            sb.append(addZeroPrefix(hour));
            sb.append(":");
        }
        //计算分钟
        sb.append(addZeroPrefix(minute));
        sb.append(":");

        //计算秒
        sb.append(addZeroPrefix(second));
        return sb.toString();
    }

    /**
     * Pads single digits: 7 becomes "07", while 12 and 100 stay as they are.
     */
    public static String addZeroPrefix(int num) {
        return (num < 10 ? "0" + num : (num + ""));
    }


    /**
     * Polls course info, called from the CHECK_LIVE_EXIST handler case. A non-zero result code, a
     * failed call or LiveStatus 3 end the class. isLive 1 pauses it while leaving mIsClassOver
     * false.
     */
    private void checkLiveIsExist() {
        if (isFinishing()) return;
        LgyDaoV5.getCourseInfoByID(mLiveBeanEnterIn.getCourseID(), mLiveBeanEnterIn.getCourseType(),
                new LgyResultCallbackV5<Result<CourseLiveInfoBean>>() {
                    @Override
                    public void onSuccess(Result<CourseLiveInfoBean> result) {
                        if (null != result) {
                            if (result.getCode() != 0) {
                                ToastUtils.showShort("直播结束");
                                mIsClassOver = true;
                                mIsPause = false;
                                setIsOnLive(false, mIsPause);
                                return;
                            }
                            // Replaces the cached course details, so later reads see this poll's
                            // data even though initCourseInfo is not rerun.
                            mCourseInfoBean = result.getData();
                            if (mCourseInfoBean == null) {
                                return;
                            }
                            int liveStatus = mCourseInfoBean.getLiveStatus();
                            if (liveStatus == 3) { //结束
                                ToastUtils.showShort("直播结束");
                                mIsClassOver = true;
                                mIsPause = false;
                                setIsOnLive(false, mIsPause);
                            } else {
                                int isLive = mCourseInfoBean.isLive();
                                if (isLive == 1) { //关闭
                                    ToastUtils.showShort("直播已关闭");
                                    mIsClassOver = false;
                                    mIsPause = true;
                                    setIsOnLive(false, mIsPause);
                                }
                            }
                        }
                    }

                    // A failed request is treated as the class having ended.
                    @Override
                    public void onFail(String s) {
                        KLog.w(s);
                        ToastUtils.showShort("直播结束");
                        mIsClassOver = true;
                        mIsPause = false;
                        setIsOnLive(false, mIsPause);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens this screen with a LiveBodBean in the "data" extra. Without that extra, onCreate stops
     * after binding views.
     */
    public static void enterIn(Context context, String courseID, String courseName,
                               String teacherName, String classRoomName, String courseSubject,
                               String teacherHead, int courseType) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        liveBodBean.setCourseType(courseType);
        liveBodBean.setTeacherHead(teacherHead);
        Intent intent = new Intent(context, TyjxLiveActivityV5.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Same as the other entry point but without a teacher photo, so the header image waits for
     * course info to supply one.
     */
    public static void enterIn(Context context, String courseID, String courseName,
                               String teacherName, String classRoomName, String courseSubject,
                               int courseType) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        liveBodBean.setCourseType(courseType);
        Intent intent = new Intent(context, TyjxLiveActivityV5.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Startup order: views and clicks are bound first, and mStartTime is fixed before the first
     * browse report. The server clock, player, receivers and course load start only if the entry
     * extra exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_v5);
        __bindViews();
        __bindClicks();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveBeanEnterIn = getIntent().getParcelableExtra("data");
        if (mLiveBeanEnterIn != null) {
            if (mLiveBeanEnterIn.getTeacherHead() != null) {
                Picasso.get()
                        .load(ToolUtil.transUrl(mLiveBeanEnterIn.getTeacherHead()))
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .into(mIvHeader);
            }
            //设置开始时间 一定要在addBrowser之前执行
            mStartTime = ToolUtil.getyyyyMMddHHmmssTime();

            // Starts the one-second clock once the server time arrives.
            getSystemTime(); //获取系统时间
            init();
            getCourseByID(false);
            // Initial report with zero duration; its reply supplies mscanid for later reports.
            addBrowseHistory(0);
            // First heartbeat after one minute; the handler reschedules each following one.
            mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT, 60 * 1000);
            setDesignStyle(this);
        }
    }

    /**
     * Both the full-screen icon and the back icon are routed through onViewClicked.
     */
    private void __bindClicks() {
        mIvFullscreen.setOnClickListener(this::onViewClicked);
        ivlivereturn.setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        ivlivereturn = findViewById(R.id.iv_live_return);
        clLiveTitle = findViewById(R.id.cl_live_title);
        ivTakepic = findViewById(R.id.iv_takepic);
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
        tv_switch_definition = (SuperTextView) findViewById(R.id.tv_switch_definition);
        tv_switch_live_route = (TextView) findViewById(R.id.tv_switch_live_route);
        mTabResource = (MyTabView) findViewById(R.id.tab_resource);
        mTabChat = (MyTabView) findViewById(R.id.tab_chat);
        mTabClass = (MyTabView) findViewById(R.id.tab_class);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher);
        mTvRoom = (TextView) findViewById(R.id.tv_room);
        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        mIvHeader = (CircularImageView) findViewById(R.id.iv_header);
        mVideoStateView = (VideoStateView) findViewById(R.id.video_wait_view);
        mAppVideoBox = (ConstraintLayout) findViewById(R.id.app_video_box);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_see_num = (TextView) findViewById(R.id.tv_see_num);
        iv_lock_icon = (ImageView) findViewById(R.id.iv_lock_icon);
        tv_course_title = (MarqueeTextView) findViewById(R.id.tv_course_title);
    }

    /**
     * Lets the layout draw under a transparent status bar while keeping stable insets.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * Publishes a presence message on the local MQTT client for join, leave or heartbeat.
     * Operation is a pipe-separated record, e.g.
     * "MS|MS_OnlineClass|<courseID>|StudentKeepAlive|<userID>|<userName>". Nothing is sent before
     * course info loads, and an unknown type publishes MQTTType alone.
     */
    private void sendMqttMessage(int type) {
        if (mCourseInfoBean != null) {
            JSONObject publish = new JSONObject();
            try {
                publish.put("MQTTType", "MT0000");
                if (type == MQTT_LIVE_IN) {
                    // Only the join record appends the user's photo path as a seventh field.
                    publish.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentInfo|"
                            + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + CurrentUser.PhotoPath);
                } else if (type == MQTT_LIVE_OUT) {
                    publish.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentLeave|"
                            + CurrentUser.UserID + "|" + CurrentUser.UserName);
                } else if (type == MQTT_LIVE_HEAT_BEAT) {
                    publish.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentKeepAlive|"
                            + CurrentUser.UserID + "|" + CurrentUser.UserName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            KLog.i(publish.toString());
            MqttLocalClientV5.getInstance().publishMessage(publish.toString());
        }
    }


    /**
     * Fetches the server time once and starts the SET_LIVE_TIME loop. On failure or an empty value
     * the clock never starts and the live time label is never filled.
     */
    private void getSystemTime() {
        if (isFinishing()) return;
        /**
         * 获取系统时间
         */
        LgyDaoV5.getSystemTime(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                String systemTime = result.getData();
                if (!TextUtils.isEmpty(systemTime)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = simpleDateFormat.parse(systemTime);
                        // Stored in seconds, the unit of mEndTime and of the per-tick increment.
                        mServerTime = TimeUnit.MILLISECONDS.toSeconds(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (mhandler != null) {
                        mhandler.sendEmptyMessage(SET_LIVE_TIME);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                KLog.w(s);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Lazily creates a single progress HUD and shows or hides it. An empty message keeps the
     * previous details label.
     */
    private void showHud(String message, boolean needshow) {
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(message)) {
            hud.setDetailsLabel(message);
        }
        if (needshow) {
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
     * Requests a CDN stream start or stop for the classroom over the cloud MQTT client, and only
     * on the external network. Steam encodes the definition: lhd is "1", lsd "2", lld "3",
     * anything else "0".
     */
    private void sendCdnVideoMessage(boolean isStart, String roomID, ToolUtil.Definition definition) {
        if (!ConstDefine.isInternet) {
            KLog.w("内网不用发送直播切换信息");
            return;
        }
        JSONObject publish = new JSONObject();
        try {
            publish.put("Operation", isStart ? "start" : "stop");
            publish.put("ClassroomID", roomID);
            String steam = "0";
            if (definition == ToolUtil.Definition.lhd) {
                steam = "1";
            } else if (definition == ToolUtil.Definition.lsd) {
                steam = "2";
            } else if (definition == ToolUtil.Definition.lld) {
                steam = "3";
            }

            publish.put("Steam", steam);
            KLog.w("发送消息:" + publish.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttAliClient.getInstance().publishMessage(publish.toString());
    }


    /**
     * Reloads course info and rebuilds the screen through initCourseInfo. The isAdjustClass flag
     * is passed through unchanged.
     */
    private void getCourseByID(Boolean isAdjustClass) {
        if (isFinishing()) return;
        LgyDaoV5.getCourseInfoByID(mLiveBeanEnterIn.getCourseID(), mLiveBeanEnterIn.getCourseType(), new LgyResultCallbackV5<Result<CourseLiveInfoBean>>() {
            @Override
            public void onSuccess(Result<CourseLiveInfoBean> result) {
                showHud("", false);
                if (null != result) {
                    // A non-zero code, null data or a failed call all show the exit dialog, whose
                    // only button finishes the activity.
                    if (result.getCode() != 0 || result.getData() == null) {
                        showExit("抱歉，暂无课程资源~");
                        return;
                    }
                    mCourseInfoBean = result.getData();
                    initCourseInfo(isAdjustClass);
                }
            }

            @Override
            public void onFail(String s) {
                KLog.w(s);
                showExit("抱歉，暂无课程资源~");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Applies a loaded course: header, titles, change notices, live flags, CDN settings, end time,
     * pages and server info. It runs after every reload, so each reload also resends the join
     * message and requests the stream list again.
     */
    private void initCourseInfo(boolean isAdjust) {
        tv_course_title.setText(mCourseInfoBean.getCourseName());
        sendMqttMessage(MQTT_LIVE_IN); //加入直播间消息
        CourseInfoBean courseInfoBean = new CourseInfoBean();
        courseInfoBean.setTypeFlag(mLiveBeanEnterIn.getCourseType());
        courseInfoBean.setClassroomID(mCourseInfoBean.getClassroomID());
        courseInfoBean.setCourseID(mCourseInfoBean.getCourseID());
        courseInfoBean.setCourseName(mLiveBeanEnterIn.getCourseName());
        courseInfoBean.setTeacherID(mCourseInfoBean.getTeacherID());
        courseInfoBean.setTeacherName(mCourseInfoBean.getTeacherName());
        if (mCourseInfoBean.getTeacherHead() != null) {
            Picasso.get()
                    .load(ToolUtil.transUrl(mCourseInfoBean.getTeacherHead()))
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .into(mIvHeader);
        }
        // mCommentFragment was created in init, so it already exists here.
        mCommentFragment.setCouseinfo(courseInfoBean);
        if (mCourseInfoBean != null) {
            String classroomID = mCourseInfoBean.getClassroomID();
            mRoomID = classroomID;
            // The stream list request leads to route and definition setup and then playback once
            // it returns.
            getLiveUrls(classroomID);
            // Fetched separately. The result only changes mPracticalTrainingLiveStatus and takes
            // effect at the next analyseUrlAndPlay call.
            getPracticalLiveStatus(classroomID);//获取实训示教直播状态
            setFollowStatus();
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseInfoBean.getFollowStatus() == 1) {
                        followTeacher(false);
                    } else {
                        followTeacher(true);
                    }
                }
            });
            String start = mCourseInfoBean.getStartTime();
            String end = mCourseInfoBean.getEndTime();
            tv_time.setText(ToolUtil.getStartToEndTime(start, end));
            tv_see_num.setText(mCourseInfoBean.getScanNum() + "");
            // On the first load mOldRoomId is empty and is just stored. On later loads, a changed
            // classroom ID opens a dialog whose button restarts playback and CDN messages through
            // nextVideo.
            if (TextUtils.isEmpty(mOldRoomId)) {
                mOldRoomId = mRoomID;
            } else {
                if (!mOldRoomId.equals(mRoomID)) { //教室地址发生变化
                    CircleDialog.Builder builder = new CircleDialog.Builder()
                            .setTitle("")
                            .setSubTitle("教室地址发生变化")
                            .setCanceledOnTouchOutside(false)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nextVideo();
                                }
                            });
                    builder.show(getSupportFragmentManager());
                }
                mOldRoomId = mRoomID;
            }
            mTvSubject.setText(mCourseInfoBean.getSubjectName());
            String courseName = mCourseInfoBean.getCourseName();
            if (!TextUtils.isEmpty(courseName)) {
                mTvCourseName.setText(ToolUtil.decodeJson(courseName));
            }
            // Teacher and classroom names are decoded and shown, then compared with the previous
            // load to toast a change. The first load only stores them.
            String teacherName = mCourseInfoBean.getTeacherName();
            if (!TextUtils.isEmpty(teacherName)) {
                teacherName = ToolUtil.decodeJson(teacherName);
                mTvTeacherName.setText(teacherName);
                if (TextUtils.isEmpty(mOldTeacherName)) {
                    mOldTeacherName = teacherName;
                } else {
                    if (!mOldTeacherName.equals(teacherName)) {
                        ToastUtils.showShort("教师发生变化");
                    }
                    mOldTeacherName = teacherName;
                }
            }

            String classroomName = mCourseInfoBean.getClassroomName();
            if (!TextUtils.isEmpty(classroomName)) {
                classroomName = ToolUtil.decodeJson(classroomName);
                mTvRoom.setText(classroomName);
                if (TextUtils.isEmpty(mOldClassRoomName)) {
                    mOldClassRoomName = classroomName;
                } else {
                    if (!mOldClassRoomName.equals(classroomName)) {
                        ToastUtils.showShort("听课班级发生变化");
                    }
                    mOldClassRoomName = classroomName;
                }
            }

            // Kept for callers of getFtpInfo.
            mFtpInfo = mCourseInfoBean.getFtpInfo();

            String liveStartTime = mCourseInfoBean.getStartTime();
            String liveEndTime = mCourseInfoBean.getEndTime();
            if (!TextUtils.isEmpty(liveStartTime) && !TextUtils.isEmpty(liveEndTime)) {
                liveStartTime = ToolUtil.decodeJson(liveStartTime);
                liveEndTime = ToolUtil.decodeJson(liveEndTime);
                // Takes the time part of "yyyy-MM-dd HH:mm:ss" strings, so both values must
                // contain a space. E.g. start 08:30:00 and end 09:15:00 become "08:30-09:15",
                // which is compared with the previous load.
                String[] start_split = liveStartTime.split(" ");
                String liveStart = start_split[1];
                String[] end_split = liveEndTime.split(" ");
                String liveEnd = end_split[1];
                String[] start_time = liveStart.split(":");
                String[] end_time = liveEnd.split(":");
                String newClassTime = String.format("%s:%s-%s:%s", start_time[0], start_time[1], end_time[0], end_time[1]);
                if (TextUtils.isEmpty(mOldClassTime)) {
                    mOldClassTime = newClassTime;
                } else {
                    if (!mOldClassTime.equals(newClassTime)) {
                        ToastUtils.showShort("上课时间发生变化");
                    }
                    mOldClassTime = newClassTime;
                }
            }
            // LiveStatus 1 means running and 3 means ended; in both cases either interruption flag
            // at 1 marks the class paused. Any other value keeps the previous mIsClassOver and
            // mIsPause.
            int liveStatus = mCourseInfoBean.getLiveStatus();
            mIsLive = mCourseInfoBean.isLive();
            mIsLiveDir = mCourseInfoBean.getIsLiveDir();
            if (liveStatus == 1) { //直播中
                mIsClassOver = false;
                mIsPause = false;
                if (mIsLive == 1 || mIsLiveDir == 1) { //直播中断
                    mIsPause = true;
                }
            } else if (liveStatus == 3) {//直播结束
                mIsClassOver = true;
                mIsPause = false;
                if (mIsLive == 1 || mIsLiveDir == 1) { //直播中断
                    mIsPause = true;
                }
            }
            // Moves the UI to the live, paused or ended state before the stream list arrives.
            setIsOnLive(!mIsClassOver, mIsPause);
            //处理CDN相关参数信息
            CdnParamsBean cdnParamsBean = mCourseInfoBean.getCdnParams();
            // The CDN domain, key and valid time are copied into ConstDefine globals, which
            // analyseUrlAndPlay's CDN checks and ToolUtil read.
            if (cdnParamsBean != null) {
                if (!TextUtils.isEmpty(cdnParamsBean.getDomainName())) {
                    ConstDefine.CDN_DORMAIN = cdnParamsBean.getDomainName();
                }
                if (!TextUtils.isEmpty(cdnParamsBean.getAuthKey())) {
                    ConstDefine.CDN_KEY = cdnParamsBean.getAuthKey();
                }
                String validTime = cdnParamsBean.getValidTime() + "";
                if (!TextUtils.isEmpty(validTime)) {
                    ConstDefine.CDN_VALIDTIME = Integer.parseInt(validTime);
                }
            }
            try {
                // The pattern has no seconds field, and parse reads only as much text as the
                // pattern needs. A trailing seconds part is ignored, so mEndTime lands on a whole
                // minute.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = simpleDateFormat.parse(ToolUtil.decodeJson(mCourseInfoBean.getEndTime()));
                mEndTime = date.getTime() / 1000L;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Checks the end time right away, so a class already past its end shows as ended at
            // once.
            analyseEndTime(true);
        } else {
            mIsClassOver = true;
            setIsOnLive(false, mIsPause);
        }

        // Pages are built only on the first load; later reloads keep the existing fragments.
        if (fragments == null) {
            setFragments();
            setPage();
        }
        EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));

        // Points the comment API at the web URL before getServerInfo uses it.
        ApiUtil.setBaseUrl(ConstDefine.WebUrl);
        getServerInfo();
    }

    /**
     * Reads the practical-training stream status for the classroom. Failures are only logged and
     * leave the previous status.
     */
    private void getPracticalLiveStatus(String roomId) {
        LgyDaoV523.getPracticalLiveStatus(roomId, new LgyResultCallbackV522<Result<PracticalLiveStatusMqtt>>() {
            @Override
            public void onFail(String s) {
                KLog.w("getPracticalLiveStatus onFail" + s);
            }

            @Override
            public void onSuccess(Result<PracticalLiveStatusMqtt> result) {
                if (result == null || result.getData() == null)
                    return;
                mPracticalTrainingLiveStatus = result.getData().getIsLive();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * True when any route name contains 实训示教; false for a null or empty list.
     */
    private boolean containsPracticalTrainingLive(List<LiveUrl> liverUrls) {
        if (liverUrls == null || liverUrls.isEmpty())
            return false;
        for (int i = 0; i < liverUrls.size(); i++) {
            if (liverUrls.get(i).getTypeName().contains("实训示教"))
                return true;
        }
        return false;
    }

    /**
     * Loads the stream list. On success the order matters: names are localized before routes are
     * listed, the route is chosen before its resolutions fill the definition picker, and both are
     * chosen before analyseUrlAndPlay looks them up. A failure only shows the error state.
     */
    private void getLiveUrls(String roomID) {
        LgyDaoV5.getLiveUrls(roomID, new LgyResultCallbackV5<Result<List<LiveUrl>>>() {
            @Override
            public void onSuccess(Result<List<LiveUrl>> result) {
                KLog.w(result.getData());
                mLiveUrls = result.getData();
                transFormUrl(mLiveUrls);
                initLiveRoute();
                setDefinitionSwitch();
                analyseUrlAndPlay();
            }

            @Override
            public void onFail(String s) {
                KLog.e(s);
                mVideoStateView.showError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // TODO name简化处理
    private void transFormUrl(List<LiveUrl> liveUrls) {
        // Replaces server type IDs with display names and the resolutions 480P, 720P and 1080P
        // with the labels 标清, 高清 and 超清, in place. The pickers and analyseUrlAndPlay compare
        // against these labels, and analyseUrlAndPlay maps them back to search the URLs.
        if (liveUrls == null || liveUrls.isEmpty()) {
            return;
        }
        for (int i = 0; i < liveUrls.size(); i++) {
            LiveUrl liveUrl = liveUrls.get(i);
            if (liveUrl.getTypeId().equals("cmb_url")) {
                liveUrl.setTypeName("合成画面");
            } else if (liveUrl.getTypeId().equals("scr_url")) {
                liveUrl.setTypeName("教师桌面");
            } else if (liveUrl.getTypeId().equals("bld_url")) {
                liveUrl.setTypeName("黑板画面");
            } else if (liveUrl.getTypeId().equals("stu_url")) {
                liveUrl.setTypeName("学生全景");
            } else if (liveUrl.getTypeId().equals("stud_url")) {
                liveUrl.setTypeName("学生特写");
            } else if (liveUrl.getTypeId().equals("tch_url")) {
                liveUrl.setTypeName("教师全景");
            } else if (liveUrl.getTypeId().equals("tchd_url")) {
                liveUrl.setTypeName("教师特写");
            }
            // Unknown type IDs keep the server's name, and unknown resolutions stay unchanged.
            List<String> resolutions = liveUrl.getResolutions();
            for (int j = 0; j < resolutions.size(); j++) {
                String resolution = resolutions.get(j);
                if (resolution.equals("480P")) {
                    liveUrl.getResolutions().set(j, "标清");
                } else if (resolution.equals("720P")) {
                    liveUrl.getResolutions().set(j, "高清");
                } else if (resolution.equals("1080P")) {
                    liveUrl.getResolutions().set(j, "超清");
                }
            }
        }
    }

    /**
     * Looks up the classroom's server addresses and stores them in ServerInfoConstant, which
     * onDestroy resets. A null reply or a failure leaves the previous values.
     */
    private void getServerInfo() {
        String roomId = mCourseInfoBean.getClassroomID();
        CommentDaoV5.getServerInfo(roomId, new CommentDaoResultCallback<GetServerInfoResult>() {
            @Override
            public void onSuccess(GetServerInfoResult data) {
                Log.i(TAG, "onSuccess: " + data);
                if (data != null) {
                    ServerInfoConstant.set(data.getServerIp(), data.getServerPort(), data.getServerIpWAN(),
                            data.getServerPortWAN(), data.getMacAddr(), data.getDiskName(),
                            data.getMountId(), data.getVirtualPath(), data.getFormatUrl(),
                            data.getFormatWanUrl());
                }
            }

            @Override
            public void onFail(String s) {
                Log.i(TAG, "onFailure: " + s);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Non-cancellable dialog whose only button finishes the activity.
     */
    private void showExit(String msg) {
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle(msg)
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
                .setPositive("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        builder.show(getSupportFragmentManager());
    }

    public FtpInfo getFtpInfo() {
        return mFtpInfo;
    }

    /**
     * Compares the server clock with the end time. After a load it shows the ended state at once.
     * On ticks it reloads the course when the clock equals the end second; since mServerTime grows
     * by one, this happens once.
     */
    private void analyseEndTime(boolean isFirst) {
        KLog.w("mServerTime-->" + mServerTime + ",mEndTime-->" + mEndTime);
        // This runs once per second from setLiveTime and sets mIsClassOver once the end time is
        // reached. Before the end time it keeps the value set by broadcasts and course loads.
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
     * Restarts playback after the classroom changes and switches the CDN request. It stops the
     * previously sent definition, then starts mDefinition and records it in mHasSend.
     */
    private void nextVideo() {
        analyseUrlAndPlay();
        LogToFileUtils.write("当前内外网判断-->".concat(ConstDefine.isInternet ? "外网" : "内网"));
        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }
        sendCdnVideoMessage(true, mRoomID, mDefinition);
        mHasSend = mDefinition;
    }

    /**
     * Lists route names, but only when ConstDefine.ENV_VERSION is at least 5400, and selects the
     * first one each time the list loads. With no names it returns and keeps the previous
     * selection.
     */
    private void initLiveRoute() {
        List<String> strRoutes = new ArrayList<>();
        if (ConstDefine.ENV_VERSION >= 5400) {
            if (mLiveUrls == null) {
                KLog.e("mLiveUrl is null");
                return;
            }
            for (int i = 0; i < mLiveUrls.size(); i++) {
                strRoutes.add(mLiveUrls.get(i).getTypeName());
            }
        }

        if (strRoutes.isEmpty()) {
            return;
        }
        mLiveSelectRoute = strRoutes.get(0);
        tv_switch_live_route.setText(mLiveSelectRoute);
        KLog.w("list-->" + strRoutes.size());
        // The popup is created once; choosing a route shows loading, resets the definition and
        // replays.
        if (mLiveRoutePop == null) {
            mLiveRoutePop = new PopuScreenChoice(getApplicationContext(), strRoutes, SizeUtils.dp2px(160), popuheight, mLiveSelectRoute) {
                @Override
                public void onItemClic(String str, int position) {
                    if (!TextUtils.isEmpty(str)) {
                        mVideoStateView.showLoading();
                        tv_switch_live_route.setText(str);
                        mLiveSelectRoute = str;
                        // Resets to 超清, the same default initDefinition uses.
                        mLiveSelectDefinition = "超清";
                        mDefPop.setSelectPos(mLiveSelectDefinition);
                        tv_switch_definition.setText(mLiveSelectDefinition);
                        //直播路由地址切换
                        analyseUrlAndPlay();
                    }

                }
            };
        } else {
            // Later loads refill the existing popup.
            mLiveRoutePop.updateDatas(strRoutes, popuheight); //更新数据(用于个性化定制的时候，各个地方展示的可能是不一样的)
        }

        tv_switch_live_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLiveRoutePop.showAtLocation(mConstraintLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);
                hideInfo();
            }
        });
    }

    /**
     * Resizes both popups: screen height in full screen, container height otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLiveRoutePop != null) {
            if (mIsfull) {
                mLiveRoutePop.updatePopuHeight(ScreenUtils.getScreenHeight());
                mDefPop.updatePopuHeight(ScreenUtils.getScreenHeight());
            } else {
                mLiveRoutePop.updatePopuHeight(popuheight);
                mDefPop.updatePopuHeight(popuheight);
            }
        }
    }

    /**
     * Fills the title fields from the entry data so they show before course info arrives.
     * initCourseInfo overwrites them with server values.
     */
    public void setCourseInfo() {
        mTvCourseName.setText(mLiveBeanEnterIn.getCourseName());
        mTvTeacherName.setText(mLiveBeanEnterIn.getTeacherName());
        mTvRoom.setText(mLiveBeanEnterIn.getClassRoomName());
        mTvSubject.setText(mLiveBeanEnterIn.getCourseSubject());
    }

    /**
     * Toggles between two layouts. Portrait has a 16:9 video area at the top. Landscape has the
     * video container fill the root and hides the bottom pages. The lock icon is offered only in
     * landscape.
     */
    private void switchfullscreen() {
        if (mIsfull) {
            mIsfull = false;
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning and applying re-applies the title bar's current constraints unchanged.
            constraintSet.clone(mClTitleBottom);
            constraintSet.applyTo(mClTitleBottom);
            mIvFullscreen.setImageResource(R.drawable.icon_full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet rootSet = new ConstraintSet();
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // "H,16:9" derives the height from the width, and a vertical bias of 0 pins the box to
            // the top.
            rootSet.setDimensionRatio(R.id.constraintLayout, "H,16:9");
            rootSet.setVerticalBias(R.id.constraintLayout, 0);
            rootSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mViewPager.getCurrentItem();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(false);
        } else {
            mIsfull = true;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mClTitleBottom);
            constraintSet.applyTo(mClTitleBottom);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet rootSet = new ConstraintSet();
            mIvFullscreen.setImageResource(R.drawable.full_return);
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // Ratio "0" drops the aspect constraint, so the box fills the screen.
            rootSet.setDimensionRatio(R.id.constraintLayout, "0");
            rootSet.setHorizontalBias(R.id.constraintLayout, 0);
            rootSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(true);
        }
    }


    /**
     * Shows or hides the lock icon and rebinds its click, which toggles mIsLock and hides or
     * restores the overlays. Hiding the icon while locked also unlocks, so leaving full screen
     * never keeps the bars hidden.
     */
    private void showLockIcon(boolean show) {
        if (show) {
            iv_lock_icon.setVisibility(View.VISIBLE);
        } else {
            iv_lock_icon.setVisibility(View.INVISIBLE);
        }
        iv_lock_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLock) {
                    mIsLock = false;
                    iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
                    showOtherIcon(true);
                } else {
                    mIsLock = true;
                    iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_lock_nor_v5);
                    showOtherIcon(false);
                }
            }
        });
        if (!show && mIsLock) { //这种情况主要是用来处理资源切换页面平板状态栏改变时进行处理
            mIsLock = false;
            iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
            showOtherIcon(true);
        }
    }

    /**
     * Shows or hides both title bars and the live time together.
     */
    private void showOtherIcon(boolean show) {
        if (show) {
            mClTitleBottom.setVisibility(View.VISIBLE);
            clLiveTitle.setVisibility(View.VISIBLE);
            mTvLiveTime.setVisibility(View.VISIBLE);
        } else {
            mClTitleBottom.setVisibility(View.INVISIBLE);
            clLiveTitle.setVisibility(View.INVISIBLE);
            mTvLiveTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads course info on every resume after the first; the first is skipped because onCreate
     * already loaded it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsFront = true;
        if (!mIsFirstIn) {
            getCourseByID(false);
        }
        mIsFirstIn = false;
        // After a stop the stream is started again from mRtmpPath, or stopped when the class is
        // over or paused.
        if (mGiraffePlayer != null && mHasPaused) {
            if (!mIsClassOver && !mIsPause) {
                mGiraffePlayer.play(mRtmpPath);
            } else {
                mGiraffePlayer.stop();
            }
        }
    }


    /**
     * Stops the stream whenever the screen is not visible. mHasPaused tells onResume that a
     * restart decision is needed.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsFront = false;
        mHasPaused = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS; e.g. 3725000 becomes "01:02:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Sends one page-usage record starting at mStartTime. Reply data of "1" is logged as success,
     * anything else as failure.
     */
    private void bigDataSystemUse() { //页面统计埋点
        LgyDaoV5.bigdata_M37_V01(mStartTime, "D05001"
                , new LgyResultCallbackV5<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result != null && "1".equals(result.getData())) {
                            KLog.w("bigDataSystemUse success");
                        } else {
                            KLog.w("bigDataSystemUse failed!");
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        KLog.w(s);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Teardown sends the usage and score events, stops any CDN stream, clears global server info
     * and cancels requests. It then releases the player, receivers and handler, and sends the
     * leave message last.
     */
    @Override
    public void onDestroy() {
        ResourceUseSend message = new ResourceUseSend(mLiveBeanEnterIn.getCourseID(),
                mLiveBeanEnterIn.getCourseName(), 99, mStartTime,
                ToolUtil.getyyyyMMddHHmmssTime());
        EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_USE_RESOURCE", message));


        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }
        ServerInfoConstant.reset();
        bigDataSystemUse();
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        RxHttpUtils.cancelAll();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Constants.isupvote = false;
        // Reports the part of the last minute, but only while the class is not over. E.g.
        // mLiveDuration 150 sends 30.
        if (!mIsClassOver) {//直播登出上报时长
            addBrowseHistory(mLiveDuration % 60);
        }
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
        // Clearing and nulling the handler stops the clock and heartbeat loops, and the callbacks'
        // null checks skip further posts.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }
        // Sent while mCourseInfoBean still holds the course ID; it does nothing if no course ever
        // loaded.
        sendMqttMessage(MQTT_LIVE_OUT);
        if (mCourseInfoBean != null) {
            String liveEndTime = ToolUtil.getyyyyMMddHHmmssTime();
            EventBus.getDefault().post(
                    new MessageEvent("SEND_BIGDATA_STUDENT_SCORE",
                            new StudentScoreSend("B1", "A" + mCourseInfoBean.getCourseID(),
                                    mCourseInfoBean.getCourseName(), mStartTime, liveEndTime,
                                    mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(),
                                    (int) ToolUtil.getDuration(mStartTime, liveEndTime))));
        }
        super.onDestroy();
    }

    /**
     * Builds the definition picker for the current route and shows 超清 as the default. In CDN mode
     * taps do nothing, matching analyseUrlAndPlay forcing 合成画面 at 超清.
     */
    private void setDefinitionSwitch() {
        initDefinition();
        tv_switch_definition.setText("超清");
        tv_switch_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME > 0) {
                    return;
                }
                initDefinition();
                if (mDefPop != null) {
                    mDefPop.showAtLocation(mConstraintLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);
                }
                hideInfo();
            }
        });
    }

    /**
     * Creates the picker from the resolutions of the route in mLiveSelectRoute, or on later calls
     * refills it for that route. With no stream list, the first call shows an error and returns
     * without a picker.
     */
    private void initDefinition() {
        if (mDefPop == null) {
            List<String> resolutionStrs = new ArrayList<>();
            if (mLiveUrls == null || mLiveUrls.isEmpty()) {
                ToastUtils.showShort("该教室没有配置录播和直播服务器");
                mVideoStateView.showError();
                return; //分辨率来自播放地址，没有播放地址也就无法播放
            }
            for (int i = 0; i < mLiveUrls.size(); i++) {
                LiveUrl liveUrl = mLiveUrls.get(i);
                if (!TextUtils.isEmpty(liveUrl.getTypeName()) && liveUrl.getTypeName().equals(mLiveSelectRoute)) {
                    List<String> resolutions = liveUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        resolutionStrs.add(resolutions.get(j));
                    }
                }
            }
            //默认清晰度
            mLiveSelectDefinition = "超清";
            // Each pick stores the label, shows loading and replays. A label other than the three
            // known ones only changes the button text.
            mDefPop = new PopuScreenChoice(getApplicationContext(), resolutionStrs, SizeUtils.dp2px(160), popuheight, mLiveSelectDefinition) {
                @Override
                public void onItemClic(String str, int position) {
                    if (!TextUtils.isEmpty(str)) {
                        mVideoStateView.showLoading();
                        tv_switch_definition.setText(str);
                        switch (str) {
                            case "标清":
                                mLiveSelectDefinition = "标清";
                                tv_switch_definition.setText("标清");
                                analyseUrlAndPlay();
                                break;
                            case "高清":
                                mLiveSelectDefinition = "高清";
                                tv_switch_definition.setText("高清");
                                analyseUrlAndPlay();
                                break;
                            case "超清":
                                mLiveSelectDefinition = "超清";
                                tv_switch_definition.setText("超清");
                                analyseUrlAndPlay();
                                break;
                        }
                    }
                }
            };
        } else {
            // The refill compares names without the empty-name check of the first pass.
            List<String> resolutionStrs = new ArrayList<>();
            for (int i = 0; i < mLiveUrls.size(); i++) {
                LiveUrl liveUrl = mLiveUrls.get(i);
                if (liveUrl.getTypeName().equals(mLiveSelectRoute)) {
                    List<String> resolutions = liveUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        resolutionStrs.add(resolutions.get(j));
                    }
                }
            }
            mDefPop.updateDatas(resolutionStrs, mIsfull ? ScreenUtils.getScreenHeight() : popuheight);
        }
    }

    /**
     * One-time setup. The chat fragment, placeholder view, titles and player are created before
     * any course load, and panels auto-hide after five seconds. Both broadcast receivers are
     * registered on the application context as not exported and are unregistered in onDestroy.
     */
    private void init() {
        mCommentFragment = new CommentFragmentV5();
        mVideoStateView.initData(mLiveBeanEnterIn.getTeacherName(), mLiveBeanEnterIn.getClassHourNO(), mLiveBeanEnterIn.getCourseName());
        SensWordsUtil.init(this);
        setCourseInfo();
        initPlayer();
        clLiveTitle.setOnTouchListener(this);
        mClTitleBottom.setOnTouchListener(this);

        //5秒后关闭面板
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        // Posted so the height is read after the first layout pass, when it is no longer 0.
        mConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                popuheight = mConstraintLayout.getHeight();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveNewMsg");
        ContextCompat.registerReceiver(getApplication(), ClassMessageReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        if (mUpMessageReceiver == null) {
            mUpMessageReceiver = new UpMessageReceiver();
        }
        ContextCompat.registerReceiver(getApplication(), mUpMessageReceiver, new IntentFilter("ChatNewMsg"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Asks the user to confirm following or unfollowing the teacher, then calls followTeacher with
     * the matching flag.
     */
    private void showFollowTeacher(boolean isFollow) {
        if (isFollow) {
            //TODO 需要重新计算高度
            BottomAttentionDialog attentionDialog = new BottomAttentionDialog("要关注此老师吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(true);
                }

                @Override
                public void onClickCancel() {

                }
            });
            attentionDialog.show(getSupportFragmentManager(), "attentionDialog");
        } else {
            BottomAttentionDialog attentionDialog = new BottomAttentionDialog("要取消关注吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    followTeacher(false);
                }

                @Override
                public void onClickCancel() {

                }
            });
            attentionDialog.show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    /**
     * Follow status 1 shows the followed icon; any other value shows the not-followed one.
     */
    private void setFollowStatus() {
        if (mCourseInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * Builds the pages: resource first, then chat for user types 1, 2 and 3. A task page follows
     * only when the course type is 0: a teacher page for type 1, a student page for types 2 and 3.
     * Any other user type gets only the resource page.
     */
    private void setFragments() {
        fragments = new ArrayList<>();
        ResourceFragmentV5 resourceFragment = ResourceFragmentV5.getInstance(mLiveBeanEnterIn.getCourseID(), mCourseInfoBean.getClassroomID());
        resourceFragment.setOnResourceListener(new ResourceFragmentV5.OnResourceListener() {
            @Override
            public void onRefresh() {
                mTabResource.showDot(false);
            }
        });
        fragments.add(resourceFragment);
        if (CurrentUser.UserType == 1) { //教师
            fragments.add(mCommentFragment);
            if (mLiveBeanEnterIn.getCourseType() == 0) {
                CourseInfoBean courseInfoBean = new CourseInfoBean();
                courseInfoBean.setClassHourNo(mCourseInfoBean.getClassHourNo());
                courseInfoBean.setClassHourName(mCourseInfoBean.getClassHourName());
                courseInfoBean.setSubjectName(mCourseInfoBean.getSubjectName());
                courseInfoBean.setSubjectId(mCourseInfoBean.getSubjectId());
                courseInfoBean.setCourseID(mCourseInfoBean.getCourseID());
                courseInfoBean.setStartTime(mCourseInfoBean.getStartTime());
                courseInfoBean.setTeacherID(mCourseInfoBean.getTeacherID());
                // An empty homework URL or either listed school ID selects the V5 task page.
                // Otherwise the V523 page gets a CourseInfoBean copy.
                if (TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)
                        || CurrentUser.SchoolID.equals("S-9000021") || CurrentUser.SchoolID.equals("S-09051510")) { //作业布置
                    fragments.add(TeacherTaskFragmentV5.getInstance(mLiveBeanEnterIn, mCourseInfoBean.getClassroomID()));
                } else {
                    fragments.add(TeacherTaskFragmentV523.getInstance(courseInfoBean));
                }
                mTabClass.setVisibility(View.VISIBLE);
            } else {
                mTabClass.setVisibility(View.GONE);
            }
        } else if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) { //学生
            fragments.add(mCommentFragment);
            if (mLiveBeanEnterIn.getCourseType() == 0) {
                if (TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)
                        || CurrentUser.SchoolID.equals("S-9000021") || CurrentUser.SchoolID.equals("S-09051510")) {
                    fragments.add(StudentTaskFragmentV5.getInstance(mLiveBeanEnterIn.getCourseID(),
                            mCourseInfoBean.getClassroomName(), mCourseInfoBean.getClassroomID(), 1));
                } else {
                    CourseInfoBean courseInfoBean = new CourseInfoBean();
                    courseInfoBean.setClassHourNo(mCourseInfoBean.getClassHourNo());
                    courseInfoBean.setClassHourName(mCourseInfoBean.getClassHourName());
                    courseInfoBean.setSubjectName(mCourseInfoBean.getSubjectName());
                    courseInfoBean.setSubjectId(mCourseInfoBean.getSubjectId());
                    courseInfoBean.setCourseID(mCourseInfoBean.getCourseID());
                    courseInfoBean.setStartTime(mCourseInfoBean.getStartTime());
                    courseInfoBean.setTeacherID(mCourseInfoBean.getTeacherID());
                    fragments.add(StudentTaskFragmentV523.getInstance(courseInfoBean));
                }

                mTabClass.setVisibility(View.VISIBLE);
            } else {
                mTabClass.setVisibility(View.GONE);
            }
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(myPagerAdapter);
        // Keeps up to three pages off screen on each side, so every page stays alive while
        // switching.
        mViewPager.setOffscreenPageLimit(3);
        mTabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = PAGE_CHAT;
                mTabChat.showDot(false);
                setPage();
                mViewPager.setCurrentItem(1);
            }
        });
        mTabResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = PAGE_RESOURCE;
                mTabResource.showDot(false);
                setPage();
                mViewPager.setCurrentItem(0);
            }
        });

        mTabClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = PAGE_CLASS;
                mTabClass.showDot(false);
                setPage();
                mViewPager.setCurrentItem(2);
            }
        });

        // Swipes and tab clicks both end in setPage, and reaching a page clears its dot.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPage = i;
                if (i == PAGE_RESOURCE) {
                    mTabResource.showDot(false);
                } else if (PAGE_CHAT == i) {
                    mTabChat.showDot(false);
                } else if (PAGE_CLASS == i) {
                    mTabClass.showDot(false);
                }
                setPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Marks only the tab for mCurrentPage as selected.
     */
    private void setPage() {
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

    /**
     * In full screen, back only leaves full screen; otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (mIsfull) {
            switchfullscreen();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Builds the player and wires its callbacks. An error offers a retry with the current
     * mRtmpPath, and buffering start and end toggle the loading view. Size reports reshape the
     * video view to the stream's aspect ratio, and control-panel visibility shows or hides the
     * overlays.
     */
    private void initPlayer() {
        (mGiraffePlayer = new DaniuPlayer(this, false))
                .onError(new DaniuPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        mVideoStateView.showErrorWithRetry(new VideoStateView.MyCLickListener() {
                            @Override
                            public void onErrorWithRetry() {
                                mGiraffePlayer.play(mRtmpPath);
                            }
                        });
                    }
                })
                .onInfo(new DaniuPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: //开始缓冲
                                // Listener calls are moved to the UI thread before touching views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoStateView.showLoading();
                                    }
                                });
                                break;
                            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: //缓冲结束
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
                    public void size(long width, long height) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KLog.w(String.format("长宽%d--%d", width, height));
                                ConstraintSet set = new ConstraintSet();
                                set.clone(mAppVideoBox);
                                set.connect(R.id.video_view,
                                        ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                                set.connect(R.id.video_view,
                                        ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                                set.connect(R.id.video_view,
                                        ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                                set.connect(R.id.video_view,
                                        ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                                // Example: a 1920×1080 stream sets ratio "1920:1080", centred in
                                // mAppVideoBox.
                                set.setDimensionRatio(R.id.video_view, String.format("%d:%d", width, height));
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
     * Mirrors the player's control panel: records mIsShowing and shows or hides the overlays.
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

    /**
     * A press on either title bar is consumed so it does not reach the video underneath. Other
     * events go to the activity's own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.equals(clLiveTitle) || v.equals(mClTitleBottom)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sends a follow or unfollow request with the teacher, subject and grade data. A true reply
     * updates the cached follow status and icon; false or failed replies leave both unchanged.
     */
    private void followTeacher(boolean isFollow) {
        LgyDaoV5.followTeacher(mCourseInfoBean.getTeacherID(),
                isFollow, mCourseInfoBean.getTeacherName(),
                mCourseInfoBean.getTeacherHead(),
                mCourseInfoBean.getSubjectId(),
                mCourseInfoBean.getSubjectName(),
                mCourseInfoBean.getGradeId(),
                mCourseInfoBean.getGradeName(),
                new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (null != result) {
                            if (Boolean.TRUE.equals(result.getData())) {
                                if (isFollow) {
                                    mCourseInfoBean.setFollowStatus(1);
                                    setFollowStatus();
                                    ToastUtils.showShort("关注成功");
                                    return;
                                }
                                mCourseInfoBean.setFollowStatus(0);
                                setFollowStatus();
                                ToastUtils.showShort("已取消关注");
                            }
                        }

                    }

                    @Override
                    public void onFail(String s) {
                        KLog.w(s);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the title bars and live time, and also the lock icon unless the screen is locked.
     */
    private void hideInfo() {
        clLiveTitle.setVisibility(View.GONE);
        mTvLiveTime.setVisibility(View.INVISIBLE);
        mClTitleBottom.setVisibility(View.INVISIBLE);
        if (!mIsLock) {
            showLockIcon(false);
        }
    }

    /**
     * When locked, only the lock icon is shown. Otherwise the bars come back and the five-second
     * hide timer restarts.
     */
    private void showInfo() {
        if (mIsLock) {
            showLockIcon(true);
            return;
        }
        mhandler.removeMessages(HIDLE_PANEL);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        clLiveTitle.setVisibility(View.VISIBLE);
        mTvLiveTime.setVisibility(View.VISIBLE);
        mClTitleBottom.setVisibility(View.VISIBLE);
        if (mIsfull) {
            showLockIcon(true);
        }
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
     * Shows the last image of the result in ivTakepic, so the result must hold at least one image.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        TImage image = images.get(images.size() - 1);
        String originalPath = image.getOriginalPath();
        Log.i(TAG, "takeSuccess: " + originalPath);
        Glide.with(this).load(new File(originalPath)).into(ivTakepic);
    }

    /**
     * The return icon first leaves full screen and only closes the activity from portrait.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_fullscreen) {
            switchfullscreen();
        } else if (view.getId() == R.id.iv_live_return) {
            if (mIsfull) {
                switchfullscreen();
            } else {
                finish();
            }
        }
    }


    /**
     * Chooses the stream URL for mLiveSelectRoute and mLiveSelectDefinition, then plays, pauses or
     * stops it according to the route kind and the live flags. It runs after every list load,
     * route or definition pick, and live status change.
     */
    public void analyseUrlAndPlay() {//遍历数据

        // A null list hides the pickers and shows an error. An empty list ends either at the
        // null-route return or at the empty-path error below.
        if (mLiveUrls == null) {
            tv_switch_definition.setVisibility(View.GONE);
            tv_switch_live_route.setVisibility(View.GONE);
            ToastUtils.showShort("暂无直播资源");
            mTvLiveTime.setVisibility(View.INVISIBLE);
            mVideoStateView.showError();
            return;
        }
        //如果是外网并且CDN有效那么请求录播
        List<String> routeStrs = new ArrayList<>();
        for (int i = 0; i < mLiveUrls.size(); i++) {
            routeStrs.add(mLiveUrls.get(i).getTypeName());
        }
        KLog.w("routeStrs-->" + new Gson().toJson(routeStrs));
        //处理外网核对
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE
                && ConstDefine.CDN_USAAGE_TIME > 0 && routeStrs.contains("合成画面")) {
            // CDN mode on the external network with a 合成画面 route forces that route at 超清, hides
            // both pickers, and requests the CDN stream.
            KLog.w("外网的情况并且CDN有效");
            tv_switch_live_route.setVisibility(View.INVISIBLE);  //TODO 先隐藏代替"置灰"方法
            tv_switch_definition.setVisibility(View.INVISIBLE);
            mLiveSelectRoute = "合成画面";
            mLiveSelectDefinition = "超清";
            sendCdnVideoMessage(true, mRoomID, mDefinition);
            mHasSend = mDefinition;
        } else {
            // With no chosen route, e.g. when initLiveRoute found no names, nothing is played.
            if (mLiveSelectRoute == null) {
                return;
            }
            //开课期间才需要展示这两个按钮（实训示教线路不在此处理）
            if (!mLiveSelectRoute.contains("实训示教")) {
                // Pickers are visible only while the class runs and is not paused. For 实训示教 routes
                // their visibility is left as it is.
                if (mIsClassOver || mIsPause) {
                    tv_switch_live_route.setVisibility(View.INVISIBLE);
                    tv_switch_definition.setVisibility(View.INVISIBLE);
                } else {
                    tv_switch_live_route.setVisibility(View.VISIBLE);
                    tv_switch_definition.setVisibility(View.VISIBLE);
                }
            }
        }
        KLog.w("mLiveUrl-->" + new Gson().toJson(mLiveUrls));
        mRtmpPath = null;
        for (int i = 0; i < mLiveUrls.size(); i++) {
            LiveUrl liveUrl = mLiveUrls.get(i);
            // Finds the entry named after the chosen route whose resolutions contain the chosen
            // label.
            if (!TextUtils.isEmpty(liveUrl.getTypeName()) && liveUrl.getTypeName().equals(mLiveSelectRoute)) {
                KLog.w("mLiveSelectRoute-->" + mLiveSelectRoute);
                List<String> resolutions = liveUrl.getResolutions();
                for (int j = 0; j < resolutions.size(); j++) {
                    if (resolutions.get(j).equals(mLiveSelectDefinition)) {
                        List<String> innerPaths = liveUrl.getInnerPaths();
                        List<String> outerPaths = liveUrl.getOuterPaths();
                        // The single-URL path is taken when the inner list has exactly one URL, or
                        // when the outer list has one and the route name contains 实训. Otherwise
                        // the URL is searched by resolution.
                        if (!(innerPaths.size() == 1) && !(outerPaths.size() == 1 && mLiveSelectRoute.contains("实训"))) {
                            // Labels map back to the server resolution names; e.g. 超清 becomes
                            // 1080P.
                            String realDefinition = "";
                            if (mLiveSelectDefinition.equals("标清")) {
                                realDefinition = "480P";
                            } else if (mLiveSelectDefinition.equals("高清")) {
                                realDefinition = "720P";
                            } else if (mLiveSelectDefinition.equals("超清")) {
                                realDefinition = "1080P";
                            }
                            KLog.w("definition-->" + realDefinition);
                            if (ConstDefine.isInternet) { //外网
                                KLog.w("外网");
                                // The first URL containing the resolution wins, but an earlier URL
                                // containing "scr" is taken first. E.g. [a_720P, a_1080P] at 超清
                                // gives a_1080P.
                                for (int k = 0; k < outerPaths.size(); k++) {
                                    String path = outerPaths.get(k);
                                    if (path.contains(realDefinition)) {
                                        mRtmpPath = path;
                                        break;
                                    } else {
                                        if (path.contains("scr")) { //没有对应清晰度时使用含scr的地址
                                            mRtmpPath = path;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Same search over the internal-network URLs.
                                for (int k = 0; k < innerPaths.size(); k++) {
                                    String path = innerPaths.get(k);
                                    if (path.contains(realDefinition)) {
                                        mRtmpPath = path;
                                        break;
                                    } else {
                                        if (path.contains("scr")) { //没有对应清晰度时使用含scr的地址
                                            mRtmpPath = path;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The external network uses the single outer URL; otherwise the single
                            // inner URL is used if there is exactly one.
                            if (ConstDefine.isInternet && outerPaths.size() == 1) {
                                mRtmpPath = outerPaths.get(0);
                            } else if (innerPaths.size() == 1) {
                                mRtmpPath = innerPaths.get(0);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // mRtmpPath is cleared before the search. When no route or resolution matches, the error
        // state is shown rather than the path from the previous call played again.
        KLog.w("mRtmpPath-->" + mRtmpPath);
        //处理外网，根据字段保处理
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE
                && ConstDefine.CDN_USAAGE_TIME > 0 && routeStrs.contains("合成画面")) {
            // CDN mode passes the URL, school ID and mDefinition through
            // ToolUtil.analyseInternetIp and plays whatever it returns.
            mRtmpPath = ToolUtil.analyseInternetIp(CurrentUser.SchoolID, mRtmpPath, mDefinition);
        }
        KLog.w("mRtmpPath-->" + mRtmpPath);
        if (TextUtils.isEmpty(mRtmpPath)) {
            KLog.e("mRtmpPath is null!");
            mVideoStateView.showError();
            mTvLiveTime.setVisibility(View.GONE);
            return;
        }
        KLog.w(TAG, "播放路径: mRtmpPath " + mRtmpPath);

        // Re-creates the player if it has been released.
        if (mGiraffePlayer == null) initPlayer();
        if (isFinishing()) return;
        // 实训示教 routes follow mPracticalTrainingLiveStatus. NOT_PLAY_END stops with the ended view,
        // PLAYING plays after 200 ms, and PAUSE pauses with the paused view. The class-over and
        // pause flags are not consulted.
        if (mLiveSelectRoute.contains("实训示教")) { //实训示教的特殊处理
            if (mPracticalTrainingLiveStatus == PracticalTrainingLiveStatus.NOT_PLAY_END.getIsLive()) {
                if (mGiraffePlayer != null) {
                    mVideoStateView.showEnd(false);
                    mGiraffePlayer.stop();
                }
            } else if (mPracticalTrainingLiveStatus == PracticalTrainingLiveStatus.PLAYING.getIsLive()) {
                if (mGiraffePlayer != null) {
                    mVideoStateView.showLoading();
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGiraffePlayer.play(mRtmpPath);
                        }
                    }, 200);
                }
            } else if (mPracticalTrainingLiveStatus == PracticalTrainingLiveStatus.PAUSE.getIsLive()) {
                if (mGiraffePlayer != null) {
                    mVideoStateView.showEnd(true);
                    mGiraffePlayer.pause();
                }
            }
        } else {
            // Other routes play only while the class runs and is not paused; otherwise setIsOnLive
            // shows the ended or paused state.
            if (mIsClassOver || mIsPause) {
                setIsOnLive(!mIsClassOver, mIsPause);
            } else {
                // Play is posted 200 ms later and reads mRtmpPath when it runs, so a newer call in
                // between changes what gets played.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGiraffePlayer.play(mRtmpPath);
                    }
                }, 200);
            }
        }
    }

    /**
     * Reports viewing time: 0 on entry, 60 at each counted minute, and the remainder on exit. Each
     * report sends back the mscanid from the previous reply.
     */
    private void addBrowseHistory(int duration) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", mLiveBeanEnterIn.getCourseID());
        jsonObject.addProperty("typeFlag", 1);
        jsonObject.addProperty("iscdn", ConstDefine.isInternet ? 1 : 0);
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("scanid", mscanid);
        String json = jsonObject.toString();
        KLog.w("addBrowseHistory-->" + json);
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The DAO takes the course, teacher, duration and mscanid as separate arguments, with the
        // type fixed at 1.
        LgyDaoV5.addBrowserHistory(mLiveBeanEnterIn.getCourseID(), mLiveBeanEnterIn.getCourseName(),
                mLiveBeanEnterIn.getTeacherID(), mLiveBeanEnterIn.getTeacherName(), 1, duration, mscanid, new LgyResultCallbackV5<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result != null && result.getCode() == 0) {
                            // A reply with code 0 replaces mscanid with the returned ID.
                            mscanid = result.getData();
                            KLog.w("addBrowseHistory >>>success");
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        KLog.w(s);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Maps the flags to UI. Offline shows the ended view, styled by isPause, and stops the player.
     * Live but paused shows the paused view and stops. Live and running shows loading and the
     * time, and brings the route and definition buttons back only on the internal network.
     */
    private void setIsOnLive(boolean isOnLine, boolean isPause) {
        if (!isOnLine) { //结束
            mVideoStateView.showEnd(isPause);
            mTvLiveTime.setVisibility(View.INVISIBLE);
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
            if (mGiraffePlayer != null) {
                mGiraffePlayer.stop();
            }
        } else {
            if (isPause) {
                mVideoStateView.showEnd(true);
                mTvLiveTime.setVisibility(View.INVISIBLE);
                tv_switch_live_route.setVisibility(View.INVISIBLE);
                tv_switch_definition.setVisibility(View.INVISIBLE);
                if (mGiraffePlayer != null) {
                    mGiraffePlayer.stop();
                }
            } else {
                mVideoStateView.showLoading();
                mTvLiveTime.setVisibility(View.VISIBLE);
                if (!ConstDefine.isInternet) {
                    tv_switch_live_route.setVisibility(View.VISIBLE);
                    tv_switch_definition.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 接收聊天消息
     */
    public class UpMessageReceiver extends BroadcastReceiver {
        /**
         * Receives "ChatNewMsg" broadcasts. The constructor is private, so only this activity
         * creates the receiver, in init.
         */
        private UpMessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("ChatNewMsg")) {
                // Marks the chat tab unless the chat page is the one in view.
                if (PAGE_CHAT != mViewPager.getCurrentItem()) {
                    mTabChat.showDot(true);
                }
            }
        }
    }
}
