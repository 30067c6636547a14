/*
 * Runs a live-class viewing screen: it loads the course by schedule ID, fetches the classroom's
 * stream routes, lets the viewer pick a route and a definition, and plays the chosen RTMP path
 * through DaniuPlayer beside a four-tab pager of intro, resources, Q&A and evaluation. Control
 * flows onCreate → getCourseByID → initCourseInfo, which sets the shared mIsClassOver and mIsPause
 * flags and calls getLiveUrls; its first result runs transFormUrl, initLiveRoute,
 * setDefinitionSwitch and analyseUrlAndPlay in that order. A single main-thread Handler drives a
 * one-second server clock that counts watch time and detects the scheduled end, a sixty-second
 * MQTT keepalive, and a five-second auto-hide of the control bars. Broadcasts tagged LiveNewMsg
 * and ChatNewMsg flip live state, refetch the course or put dots on tabs, and onDestroy reports
 * leaving, usage and watch time before releasing the player, receivers and handler.
 */
package com.zenreren.tyjx.liveplay.v522;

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
import com.itgoyo.logtofilelibrary.LogToFileUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.view.CircularImageView;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CdnParamsBean;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.ResourceUseSend;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.mqtt.MqttAliClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.SensWordsUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.CourseLiveInfoBeanV522;
import com.zenreren.common.v522.bean.LiveBodBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.fragment.CommentFragmentV522;
import com.zenreren.common.v522.fragment.CourseIntroFragmentV522;
import com.zenreren.common.v522.fragment.EvaluateFragmentV522;
import com.zenreren.common.v522.fragment.ResourceFragmentV522;
import com.zenreren.common.v522.util.FontUtils;
import com.zenreren.common.v522.view.MyTabViewV522;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.themetalk.v5.ServerInfoConstant;
import com.zenreren.themetalk.v522.http.ApiUtilV522;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.adapter.MyPagerAdapter;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;
import com.zenreren.tyjx.liveplay.util.TakePhotoActivity;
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
import java.util.List;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TyjxLiveActivityV522 extends TakePhotoActivity implements View.OnTouchListener {
    private static final String TAG = "TyjxLive2Activity";
    /**
     * What codes for mhandler's switch: HIDLE_PANEL hides the title and bottom bars and is posted
     * five seconds after they appear, SET_LIVE_TIME is the one-second clock tick,
     * UPDATE_MQTT_HEATBEAT is the sixty-second keepalive, and CHECK_LIVE_EXIST refetches the
     * course to confirm the live still runs.
     */
    private static final int HIDLE_PANEL = 0;//隐藏顶部和底部的时间
    private static final int UPDATE_MEDIA_TIME = 1; //视频走时
    private static final int UPDATE_VIDEO_TIME = 1;
    private static final int CHECK_LIVE_EXIST = 5;//判断直播结束
    private static final int SET_LIVE_TIME = 6;//直播时间
    private static final int HIDE_HUD = 7;
    private static final int UPDATE_MQTT_HEATBEAT = 8;//MQTT heart
    private static final int REMOVE_DIALOG = 3;

    /**
     * Compared with the pager's selected index in onPageSelected to decide which tab dot to clear.
     */
    private static final int PAGE_RESOURCE = 0;                      //资源
    private static final int PAGE_CHAT = 1;                       //在线答疑
    private static final int PAGE_CLASS = 2;


    private static final int IS_LIVE_ON = 1;              //直播开始
    private static final int IS_LIVE_OFF = 0;              //直播暂停

    public static final int CommonRoom = 1;            //普通教室
    public static final int QualityRoom = 2;           //精品教室
    public static final int RES_COMMON_LIVE = 0;                     //微讲堂直播
    public static final int RES_OPENCLASS_BOD = 3;

    public static final int TEACHAER = 0;                            //资源播放为教室
    public static final int TEACHAER_2 = 1;                          //资源播放不为教室
    public static final int CommonRoomOther = 3;                 //公共教室
    public static final int QualityRoomOther = 4;                //精品教室
    public static final int STUDENT = 4;                            //学生


    public static final int TEACHAERD = 3;                            //资源播放为教室 -特写
    public static final int THREE = 6;                           //三分屏
    public static final int SCR = 5;

    public static final int SCREEN_480P = 0;
    public static final int SCREEN_720P = 1;
    public static final int SCREEN_1080P = 2;


    /**
     * Type codes for sendMqttMessage, which tests the literal values 1, 2 and 3: entry publishes a
     * StudentInfo operation that includes the user's photo path, exit a StudentLeave operation and
     * the heartbeat a StudentKeepAlive operation.
     */
    public static final int MQTT_LIVE_IN = 1;          //MQTT 进入直播间
    public static final int MQTT_LIVE_OUT = 2;        //MQTT 退出直播间
    public static final int MQTT_LIVE_HEAT_BEAT = 3;//MQTT 心跳包


    /**
     * View references filled by __bindViews right after setContentView; later methods dereference
     * them without null checks, so they must be bound before any network callback or handler
     * message can run.
     */
    ImageView ivlivereturn;
    ConstraintLayout clLiveTitle;
    TextView tv_switch_live_route;
    SuperTextView tv_switch_definition;
    MyTabViewV522 mTabResource;
    MyTabViewV522 mTabIntro;
    MyTabViewV522 mTabChat;
    MyTabViewV522 tab_evaluate;
    NoScrollViewPager mViewPager;
    ConstraintLayout mConstraintLayout, mClTitleBottom;
    ConstraintLayout mConsRoot, mLayoutBottom;
    ImageView mIvFullscreen;
    CircularImageView mIvHeader;
    ImageView iv_attention;//关注图标
    TextView tv_time, tv_see_num;//课程时间、查看数量
    ImageView iv_lock_icon;
    TextView mTvCourseName;
    TextView mTvRoom;
    TextView mTvSubject;
    TextView mTvLiveTime;
    TextView mTvTeacherName;
    LinearLayout mRlTab;
    ImageView ivTakepic;
    TextView tv_course_title;

    ConstraintLayout cl_lecture_info;
    MarqueeTextView mtv_title;
    MarqueeTextView mtv_info;
    TextView tv_order_num;
    TextView tv_lecture_time;
    TextView tv_lecture_position;
    TextView tv_lecture_person;


    VideoStateView mVideoStateView;

    DaniuVideoView mVideoView;
    ImageView mAppVideoReplayIcon;
    LinearLayout mAppVideoReplay;
    ImageView mAppVideoVolumeIcon;
    TextView mAppVideoVolume;
    LinearLayout mAppVideoVolumeBox;
    ImageView mAppVideoBrightnessIcon;
    TextView mAppVideoBrightness;
    LinearLayout mAppVideoBrightnessBox;
    TextView mAppVideoFastForward;
    TextView mAppVideoFastForwardTarget;
    TextView mAppVideoFastForwardAll;
    LinearLayout mAppVideoFastForwardBox;
    FrameLayout mAppVideoCenterBox;
    TextView mAppVideoStatusText;
    LinearLayout mAppVideoStatus;
    ProgressBar mAppVideoLoading;
    ImageView mAppVideoPlay;
    TextView mAppVideoCurrentTime;
    SeekBar mAppVideoSeekBar;
    TextView mAppVideoEndTime;
    ImageView mAppVideoFullscreen;
    RelativeLayout mAppVideoBottomBox;
    ImageView mAppVideoFinish;
    TextView mAppVideoTitle;
    LinearLayout mAppVideoTopBox;
    ConstraintLayout mAppVideoBox;
    ConstraintLayout frameLayout;
    SuperTextView stv_lecture_order;

    View view_tab_add_one;
    View view_tab_add_two;


    /**
     * Server clock in epoch seconds, seeded once by getSystemTime and then advanced by one on each
     * SET_LIVE_TIME tick instead of being refetched; analyseEndTime compares it with mEndTime.
     */
    private long mServerTime;//使用直播间数据给当前系统时间
    /**
     * Scheduled end of the course in epoch seconds, parsed from the course end time in
     * initCourseInfo; a parse failure keeps the previous value, which is 0 on the first load.
     */
    private long mEndTime;  //直播间数据给课程结束时间
    /**
     * Entry time from ToolUtil.getyyyyMMddHHmmssTime, taken in onCreate before any request and
     * later sent as the start of the usage, resource and score reports.
     */
    private String mStartTime;  //进入直播的开始时间 年月日时分秒格式
    /**
     * Values remembered from the previous initCourseInfo run; when a refetch returns a different
     * classroom name, class time or teacher, a toast tells the viewer and then the new value is
     * stored.
     */
    private String mOldClassRoomName; //原教室名称
    private String mOldClassTime;  //原教室上课时间
    private String mOldTeacherName;
    /**
     * Path picked by analyseUrlAndPlay; onResume and the retry button of the error view replay
     * whatever it holds, and it is reset to null at the start of each selection.
     */
    private String mRtmpPath;//直播地址
    private KProgressHUD hud;
    /**
     * Stream routes of the classroom, set by getLiveUrls on the first response or after a room
     * change; transFormUrl rewrites their type names and resolution tags in place into the display
     * labels that the route and definition pickers show.
     */
    private List<LiveUrl> mLiveUrl; //直播的地址
    private FtpInfo mFtpInfo; //答疑服务的地址
    /**
     * Created lazily by initPlayer from initCourseInfo or analyseUrlAndPlay, released and nulled
     * in onDestroy, so muteAudio and the onResume replay work only in between.
     */
    private DaniuPlayer mGiraffePlayer;
    private PopuScreenChoice mLiveRoutePop;
    /**
     * Currently chosen route and definition as display labels, not server tags; analyseUrlAndPlay
     * matches them against LiveUrl type names and translated resolutions, so both must come from
     * the same transformed list.
     */
    private String mLiveSelectRoute;
    private String mLiveSelectDefinition;
    /**
     * Request bean holding the schedule ID and course type from the launching intent; the course,
     * booking, resource and history requests key on its schedule ID.
     */
    private LiveBodBeanV522 mLiveBeanEnterIn;

    private int mCurrentPage = 0;
    /**
     * Two independent live switches: live_info broadcasts update mIsLiveDir and
     * online_class_manage broadcasts update mIsLive. A start message resumes playback only when
     * the other switch is already 1, and either one at 0 makes initCourseInfo treat a running live
     * as paused.
     */
    private int mIsLiveDir; //是否处于直播  1是 0否
    private int mIsLive; //是否处于直播  1是 0否

    /*******标记是否锁定屏幕信息********/
    private boolean mIsLock = false;
    private PopuScreenChoice mDefPop;
    /**
     * Stream grade used for CDN messages and internet path rewriting. Within this class it stays
     * lhd, which sendCdnVideoMessage sends as Steam "1".
     */
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd;
    /**
     * True when the live is interrupted rather than finished; it blocks playback and makes the
     * wait view show its paused variant.
     */
    private boolean mIsPause;
    private String pwd;
    private String mscanid;
    /**
     * Besides catching chat broadcasts, its null check makes initCourseInfo register both
     * receivers on its first run only, although the course can be refetched many times.
     */
    private UpMessageReceiver mUpMessageReceiver;//即时通讯tab页消息提示
    /**
     * Set in onStop so that onResume restarts or stops the player only after the activity has
     * really been stopped, not on the first resume after creation.
     */
    private boolean mHasPaused = false;
    /**
     * Definition whose CDN start message was last sent, or null if none; nextVideo and onDestroy
     * send a stop for it so the previous stream is closed.
     */
    private ToolUtil.Definition mHasSend = null;
    /**
     * End-of-class flag: set by end broadcasts, failed checks or the clock reaching mEndTime;
     * cleared by start or interrupt messages, a closed-live check or an initCourseInfo run with
     * live status 2.
     */
    private boolean mIsClassOver = false;
    private boolean mIsFront;

    private boolean mIsFirstIn = true; //是否第一次进入的标识
    private boolean mIsFirstSend = true; //是否第一次发送CDN切换流消息的标识
    private boolean mIsfull = false;  //判断是否全屏播放
    private String mUser_name;

    /**
     * Height of the video container in pixels, measured after layout through post in
     * initCourseInfo and used as the popup height in portrait; it is 0 until that runnable has
     * run.
     */
    private int popuheight;//定义弹窗的高度
    /**
     * Classroom ID from the previous initCourseInfo run; a different ID on a refetch opens a
     * dialog and lets getLiveUrls replace the cached routes.
     */
    private String mOldRoomId;
    private CourseLiveInfoBeanV522 mCourseLiveInfoBean;
    private ArrayList<Fragment> fragments;
    private CommentFragmentV522 mCommentFragment;
    private ResourceFragmentV522 resourceFragment;
    /**
     * Seconds watched since the clock started, counted in setLiveTime while course info exists;
     * each full minute reports 60 seconds and onDestroy reports the leftover, e.g. 150 seconds
     * report 60 at 60 and at 120, then 30 on exit.
     */
    private int mLiveDuration = 0; //直播时长，每分钟计入用户浏览历史
    /**
     * Default room ID until initCourseInfo copies the course's classroom ID; CDN start and stop
     * messages carry it.
     */
    private String mRoomID = "1";  /*****直播页面进入的教室ID******/
    private int mcurFileType = -1; //判断视频横向截图时的当前视频类型 0:教师 1：特写 2：学生
    private int mfocusPostion = 0;

    /**
     * 接收课程安排、直播状态、课程资料和作业的变化消息
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        // Handles at most one payload per broadcast, checking the extras in the order manage_info,
        // live_info, online_class_manage, class_res_info, class_work_info, class_res_series_info;
        // the first non-empty one wins and the rest are ignored. Missing keys make getString throw
        // before any state changes, and the exception is caught.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {
                String manageInfo = intent.getStringExtra("manage_info");
                String classResInfo = intent.getStringExtra("class_res_info");
                String classResSeriesInfo = intent.getStringExtra("class_res_series_info");
                String classWorkInfo = intent.getStringExtra("class_work_info");
                String liveInfo = intent.getStringExtra("live_info");
                String onlineClassManage = intent.getStringExtra("online_class_manage");
                if (!TextUtils.isEmpty(manageInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(manageInfo);
                        String scheduleId = jsonObject.getString("ScheduleId");
                        String operation = jsonObject.getString("Operation");
                        String liveStatus = jsonObject.optString("LiveStatus");
                        // Only modify operations for this schedule are handled; a message without
                        // LiveStatus refetches the whole course instead of guessing the state.
                        if (mLiveBeanEnterIn.getScheduleID().equals(scheduleId) && operation.equals("modify")) {
                            if (TextUtils.isEmpty(liveStatus)) {
                                getCourseByID(false);
                                return;
                            }
                            // Status 1 starts playback, 2 stops it as over and paused so the wait
                            // view shows the pause variant, and any other value ends the live;
                            // e.g. "2" leads to setIsOnLive(false, true).
                            int status = Integer.parseInt(liveStatus);
                            if (status == 2) {
                                ToastUtils.showShort("直播中断");
                                mIsClassOver = true;
                                mIsPause = true;
                                setIsOnLive(false, mIsPause);
                            } else if (status == 1) {
                                ToastUtils.showShort("直播开始");
                                mIsClassOver = false;
                                mIsPause = false;
                                setIsOnLive(true, mIsPause);
                                analyseUrlAndPlay();
                            } else {
                                ToastUtils.showShort("直播结束");
                                mIsClassOver = true;
                                mIsPause = false;
                                setIsOnLive(false, mIsPause);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(liveInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(liveInfo);
                        String classroomId = jsonObject.getString("ClassroomID");
                        String operation = jsonObject.getString("Operation");
                        // Once the class is over, live_info messages are ignored until something
                        // clears mIsClassOver.
                        if (mIsClassOver) {
                            KLog.w("直播已结束-->不处理");
                        } else if (mCourseLiveInfoBean.getClassroomID().equals(classroomId) || classroomId.equals("0")) {
                            if (TextUtils.isEmpty(operation)) {
                                getCourseByID(false);
                            } else if (operation.equals("start")) {
                                // Records the classroom switch as on but plays only if the
                                // online-class switch is on too. For example, a start here while
                                // mIsLive is 0 shows nothing; a later online_class_manage start
                                // sets mIsLive to 1, finds mIsLiveDir at 1 and begins playback.
                                mIsLiveDir = 1;
                                if (mIsLive == 0) {
                                    return;
                                }
                                ToastUtils.showShort("直播开始");
                                mIsClassOver = false;
                                mIsPause = false;
                                setIsOnLive(true, mIsPause);
                                analyseUrlAndPlay();
                            } else {
                                // Any operation other than start counts as an interruption: the
                                // live is paused, not ended, so a later start can resume it.
                                ToastUtils.showShort("直播中断");
                                mIsLiveDir = 0;
                                mIsClassOver = false;
                                mIsPause = true;
                                setIsOnLive(false, mIsPause);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(onlineClassManage)) {
                    try {
                        JSONObject jsonObject = new JSONObject(onlineClassManage);
                        String scheduleId = jsonObject.getString("ScheduleId");
                        String classroomId = jsonObject.getString("ClassroomID");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: ScheduleId " + classroomId);
                        if (mIsClassOver) {
                            KLog.w("直播已结束-->不处理");
                        } else if (mCourseLiveInfoBean.getClassroomID().equals(classroomId)
                                && mCourseLiveInfoBean.getCourseID().equals(scheduleId)) {
                            // Online-class messages must match both classroom and course ID; this
                            // branch mirrors the live_info one, writing mIsLive and waiting on
                            // mIsLiveDir.
                            if (TextUtils.isEmpty(operation)) {
                                getCourseByID(false);
                            } else if (operation.equals("start")) {
                                mIsLive = 1;
                                if (mIsLiveDir == 0) {
                                    return;
                                }
                                ToastUtils.showShort("直播开始");
                                mIsClassOver = false;
                                mIsPause = false;
                                setIsOnLive(true, mIsPause);
                                analyseUrlAndPlay();
                            } else {
                                ToastUtils.showShort("直播中断");
                                mIsLive = 0;
                                mIsClassOver = false;
                                mIsPause = true;
                                setIsOnLive(false, mIsPause);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(classResInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(classResInfo);
                        // Resource messages without a schedule ID are only logged.
                        if (!jsonObject.has("ScheduleId")) {
                            KLog.i(jsonObject.toString());
                            return;
                        }
                        String scheduleId = jsonObject.getString("ScheduleId");
                        String operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: ScheduleId " + scheduleId);
                        // A resource upload for this schedule puts a dot on the resource tab and
                        // posts REFRESH_RESOURCE so the resource fragment reloads; no further
                        // checks follow.
                        if (mLiveBeanEnterIn.getScheduleID().equals(scheduleId)) {
                            KLog.w("上传课程资料");
                            mTabResource.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                            return;
                        }
                        // Other resource messages may carry pipe-separated operations; a four-part
                        // one whose second part is MT_OnlineClass, third this schedule ID and
                        // fourth GetStudentInfo, e.g.
                        // X|MT_OnlineClass|<scheduleID>|GetStudentInfo, is answered with a fresh
                        // entry report.
                        String[] operations = operation.split("\\|");
                        if (operations.length == 4 && operations[1].equals("MT_OnlineClass")
                                && operations[2].equals(mLiveBeanEnterIn.getScheduleID())
                                && operations[3].equals("GetStudentInfo")) {
                            sendMqttMessage(MQTT_LIVE_IN);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(classWorkInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(classWorkInfo);
                        String scheduleId = jsonObject.getString("ScheduleId");
                        // Reading Operation makes a payload without it throw into the catch, so no
                        // REFRESH_WORK event is posted for it.
                        jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: scheduleId " + scheduleId);
                        if (mLiveBeanEnterIn.getScheduleID().equals(scheduleId)) {
                            KLog.w("作业发布成功");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(classResSeriesInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(classResSeriesInfo);
                        // Returns early only when all four keys are absent; a payload with some
                        // but not all of them throws on the first missing getString and is caught.
                        if (!jsonObject.has("courseNo") && !jsonObject.has("teacherId") && !jsonObject.has("classId")
                                && !jsonObject.has("termId")) {
                            KLog.i(jsonObject.toString());
                            return;
                        }
                        String courseNo = jsonObject.getString("courseNo");
                        String teacherId = jsonObject.getString("teacherId");
                        String classId = jsonObject.getString("classId");
                        String termId = jsonObject.getString("termId");
                        // Series resource updates apply only to course type 3 and must match the
                        // course number, teacher, class and term of the loaded course.
                        if (mLiveBeanEnterIn.getCourseType() == 3
                                && mCourseLiveInfoBean.getCourseNo().equals(courseNo)
                                && mCourseLiveInfoBean.getTeacherID().equals(teacherId)
                                && mCourseLiveInfoBean.getClassId().equals(classId)
                                && mCourseLiveInfoBean.getTermId().equals(termId)) {
                            KLog.w("上传课程资料");
                            mTabResource.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Launch helper; the schedule ID and course type extras it writes are read back in onCreate
     * under the same keys, where course type defaults to 0 when absent.
     */
    public static void enterIn(Context context, String scheduleId, int course_type, int isfull) {
        Intent intent = new Intent();
        intent.setClass(context, TyjxLiveActivityV522.class);
        intent.putExtra("SCHEDULE_ID", scheduleId);
        intent.putExtra("COURSE_TYPE", course_type);
        context.startActivity(intent);
    }


    /**
     * Delegates to the player, which exists only after initPlayer has run and before onDestroy.
     */
    public void muteAudio(boolean isMute) {
        mGiraffePlayer.muteAudio(isMute);
    }

    /**
     * 利用服务器时间显示
     */
    private void setLiveTime() {

        //SimpleDateFormat就是代表使用yyyy-MM-dd HH:mm:ss进行格式化的对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startTime = 0;
        // Before course info arrives the tick does nothing, so mServerTime and mLiveDuration do
        // not advance until then.
        if (mCourseLiveInfoBean != null) {

            try {
                startTime = sdf.parse(mCourseLiveInfoBean.getStartTime()).getTime() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Elapsed live time is server time minus course start, both in seconds; a start of
            // 10:00:00 with server time 10:30:15 gives 1815, which getDuration shows as 30:15. A
            // start time that fails to parse leaves startTime at 0.
            long elapsedSeconds = mServerTime - startTime;
            String durationText = getDuration((int) elapsedSeconds);
            if (mIsClassOver) {
                mTvLiveTime.setText(" 直播结束");
            } else {
                mTvLiveTime.setText(" 直播中 " + durationText);
                // Reports a full minute to browse history whenever the counter is a non-zero
                // multiple of 60, i.e. at 60, 120, 180 seconds; the counter keeps rising after the
                // class ends but reports stop because this branch is skipped.
                if (mLiveDuration % 60 == 0) {
                    if (mLiveDuration != 0) {
                        addBrowseHistory(60);
                    }
                }
            }
            // The clock advances locally by one second per tick rather than refetching server
            // time.
            mServerTime++;
            mLiveDuration++;
            // Passing false makes analyseEndTime refetch the course at the exact second the clock
            // reaches the scheduled end.
            analyseEndTime(false);
        }
    }


    /**
     * Formats seconds as mm:ss, or hours:mm:ss from one hour up; negatives become 00:00. 3725
     * gives 01:02:05, 125 gives 02:05, and 360000 gives 100:00:00 because padding only adds a zero
     * below 10.
     */
    public static String getDuration(int secondSum) {
        if (secondSum < 0) {
            secondSum = 0;
        }
        int hours = secondSum / 3600;
        int rest = secondSum % 3600;
        int minutes = rest / 60;
        int secs = rest % 60;
        StringBuffer sb = new StringBuffer();
        if (hours > 0) {
            sb.append(addZeroPrefix(hours));
            sb.append(":");
        }
        sb.append(addZeroPrefix(minutes));
        sb.append(":");
        sb.append(addZeroPrefix(secs));
        return sb.toString();
    }

    /**
     * Pads values below 10 with one zero: 7 gives "07", 42 gives "42".
     */
    public static String addZeroPrefix(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    /**
     * 判断直播是否存在
     */
    private void checkLiveIsExist() {
        // Re-reads the course and maps the answer onto the live state: a non-zero result code,
        // live status 1 or a failed request end the live, and isLive 0 marks it paused. Any other
        // successful result leaves the flags as they were but still replaces mCourseLiveInfoBean
        // with the fresh data.
        if (isFinishing()) return;
        LgyDaoV522.getCourseInfoByID(mLiveBeanEnterIn.getScheduleID(), mLiveBeanEnterIn.getCourseType(), new LgyResultCallbackV5<Result<CourseLiveInfoBeanV522>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<CourseLiveInfoBeanV522> result) {
                if (result != null) {
                    if (result.getCode() != 0) {
                        ToastUtils.showShort("直播结束");
                        mIsClassOver = true;
                        mIsPause = false;
                        setIsOnLive(false, false);
                    } else {
                        mCourseLiveInfoBean = result.getData();
                        // A successful response without data stops here without touching the live
                        // flags.
                        if (mCourseLiveInfoBean == null) return;
                        if (mCourseLiveInfoBean.getLiveStatus() == 1) {
                            ToastUtils.showShort("直播结束");
                            mIsClassOver = true;
                            mIsPause = false;
                            setIsOnLive(false, false);
                        } else if (mCourseLiveInfoBean.isLive() == 0) {
                            ToastUtils.showShort("直播已关闭");
                            mIsClassOver = false;
                            mIsPause = true;
                            setIsOnLive(false, true);
                        }
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
                ToastUtils.showShort("直播结束");
                mIsClassOver = true;
                mIsPause = false;
                setIsOnLive(false, mIsPause);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_v522);
        __bindViews();
        __bindClicks();
        // Keeps the display awake while the live page is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setDesignStyle(TyjxLiveActivityV522.this);//设置顶部状态栏
        String scheduleId = getIntent().getStringExtra("SCHEDULE_ID");
        int course_type = getIntent().getIntExtra("COURSE_TYPE", 0);
        mLiveBeanEnterIn = new LiveBodBeanV522();
        mLiveBeanEnterIn.setScheduleID(scheduleId);
        mLiveBeanEnterIn.setCourseType(course_type);
        if (mLiveBeanEnterIn != null) {
            // Server time and course info are requested in parallel and may arrive in either
            // order; the clock started by getSystemTime idles until course info is present.
            mStartTime = ToolUtil.getyyyyMMddHHmmssTime();
            getSystemTime();
            getCourseByID(false);
            // First keepalive goes out one minute after creation and each one schedules the next;
            // sendMqttMessage skips it while course info is missing.
            mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT, 1000 * 60);

        }
    }

    /**
     * Both icons route to onViewClicked, which tells them apart by view ID.
     */
    private void __bindClicks() {
        mIvFullscreen.setOnClickListener(this::onViewClicked);
        ivlivereturn.setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        ivlivereturn = (ImageView) findViewById(R.id.iv_live_return);
        clLiveTitle = (ConstraintLayout) findViewById(R.id.cl_live_title);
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
        tv_switch_definition = (SuperTextView) findViewById(R.id.tv_switch_definition);
        tv_switch_live_route = (TextView) findViewById(R.id.tv_switch_live_route);
        mTabResource = (MyTabViewV522) findViewById(R.id.tab_resource);
        mTabChat = (MyTabViewV522) findViewById(R.id.tab_chat);
        mTabIntro = (MyTabViewV522) findViewById(R.id.tab_intro);
        tab_evaluate = (MyTabViewV522) findViewById(R.id.tab_evaluate);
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
        frameLayout = (ConstraintLayout) findViewById(R.id.frameLayout);
        cl_lecture_info = (ConstraintLayout) findViewById(R.id.cl_lecture_info);
        stv_lecture_order = (SuperTextView) findViewById(R.id.stv_lecture_order);
        mtv_title = (MarqueeTextView) findViewById(R.id.mtv_title);
        mtv_info = (MarqueeTextView) findViewById(R.id.mtv_info);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_lecture_time = (TextView) findViewById(R.id.tv_lecture_time);
        tv_lecture_position = (TextView) findViewById(R.id.tv_lecture_position);
        tv_lecture_person = (TextView) findViewById(R.id.tv_lecture_person);
        view_tab_add_one = findViewById(R.id.view_tab_add_one);
        view_tab_add_two = findViewById(R.id.view_tab_add_two);
        tv_course_title = (TextView) findViewById(R.id.tv_course_title);
    }

    /**
     * Lets content draw under a transparent status bar; the stable and fullscreen layout flags
     * keep insets fixed while the bar itself stays visible.
     */
    public static void setDesignStyle(Activity activity) {
        //5.0全透明实现
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(//布局的变化
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);

    }


    //MQTT上报在线状态
    private void sendMqttMessage(int type) {
        // Nothing is published until course info is loaded, since the operation embeds its course
        // ID. Fields are joined with pipes, e.g. a heartbeat becomes
        // MS|MS_OnlineClass|<courseID>|StudentKeepAlive|<userID>|<userName>; a type other than 1
        // to 3 publishes only MQTTType.
        if (mCourseLiveInfoBean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MQTTType", "MT0000");

                if (type == 1) {
                    jsonObject.put("Operation", "MS|MS_OnlineClass|" + mCourseLiveInfoBean.getCourseID() + "|StudentInfo|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + CurrentUser.PhotoPath);
                } else if (type == 2) {
                    jsonObject.put("Operation", "MS|MS_OnlineClass|" + mCourseLiveInfoBean.getCourseID() + "|StudentLeave|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                } else if (type == 3) {
                    jsonObject.put("Operation", "MS|MS_OnlineClass|" + mCourseLiveInfoBean.getCourseID() + "|StudentKeepAlive|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            KLog.i(jsonObject.toString());
            MqttLocalClientV5.getInstance().publishMessage(jsonObject.toString());
        }
    }

    /**
     * 获取系统服务器时间
     */
    private void getSystemTime() {
        // Fetches server time; onCreate is its one caller in this class, so one SET_LIVE_TIME
        // chain is started.
        if (isFinishing()) return;
        LgyDaoV522.getSystemTime(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> result) {
                String data = result.getData();
                if (!TextUtils.isEmpty(data)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Text must be yyyy-MM-dd HH:mm:ss; on a parse failure mServerTime keeps
                        // its old value, yet the clock is started anyway.
                        mServerTime = sdf.parse(data).getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (mhandler != null) {
                        mhandler.sendEmptyMessage(SET_LIVE_TIME);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }
        });

    }

    /**
     * Builds the HUD on first use and reuses it; an empty label keeps the previous details text,
     * and the isShowing checks make repeated show or hide calls harmless.
     */
    private void showHud(String detailsLabel, boolean isShow) {
        if (hud == null) {
            hud = KProgressHUD.create(TyjxLiveActivityV522.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(detailsLabel)) {
            hud.setDetailsLabel(detailsLabel);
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

    private void sendCdnVideoMessage(boolean isOpen, String classroomID, ToolUtil.Definition definition) {

        // Only internet clients ask the CDN to start or stop a stream.
        if (!ConstDefine.isInternet) {//只有在外网才发消息
            KLog.w("内网不用发送直播切换信息");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("Operation", isOpen ? "start" : "stop");
            json.put("ClassroomID", classroomID);
            // Maps the definition to the Steam code: lhd gives "1", lsd "2", lld "3", and anything
            // else, null included, "0".
            String steam = "0";
            if (definition == ToolUtil.Definition.lhd) {
                steam = "1";
            } else if (definition == ToolUtil.Definition.lsd) {
                steam = "2";
            } else if (definition == ToolUtil.Definition.lld) {
                steam = "3";
            }
            json.put("Steam", steam);
            KLog.w("发送消息:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Published through the Ali MQTT client, whereas presence reports go through the local
        // client.
        MqttAliClient.getInstance().publishMessage(json.toString());
    }


    /**
     * 根据ID获取直播间信息
     */
    private void getCourseByID(Boolean isAdjustClass) {

        // Loads course info for the schedule; isAdjustClass is only passed on to initCourseInfo.
        // The broadcast receiver and the end-time check call this again, so initCourseInfo runs
        // repeatedly.
        if (isFinishing()) return;


        LgyDaoV522.getCourseInfoByID(mLiveBeanEnterIn.getScheduleID(), mLiveBeanEnterIn.getCourseType(), new LgyResultCallbackV5<Result<CourseLiveInfoBeanV522>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<CourseLiveInfoBeanV522> result) {
                showHud("", false);
                if (result != null) {
                    // A non-zero code or missing data ends with the exit dialog; a null result is
                    // ignored.
                    if (result.getCode() != 0 || result.getData() == null) {
                        showExit("抱歉，暂无课程资源~");
                    } else {
                        mCourseLiveInfoBean = result.getData();
                        // Registers the visit with zero seconds so the returned scan ID is ready
                        // for the per-minute reports.
                        addBrowseHistory(0);
                        initCourseInfo(isAdjustClass);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
                showExit("网络请求出错，请稍后重试~");
            }


        });
    }

    /**
     * Applies the fetched course to the screen. It runs again on each refetch, so one-time work is
     * guarded: the player by its null check, the receivers by mUpMessageReceiver, the pager by the
     * fragments list, and the room, teacher, classroom and time comparisons by the remembered old
     * values.
     */
    private void initCourseInfo(boolean isAdjustClass) {
        tv_course_title.setText(mCourseLiveInfoBean.getCourseName());
        mViewPager.setScroll(false);
        mCommentFragment = new CommentFragmentV522();
        mVideoStateView.initData(mCourseLiveInfoBean.getTeacherName(), 0, mCourseLiveInfoBean.getCourseName());
        SensWordsUtil.init(this);
        if (mGiraffePlayer == null) {
            initPlayer();
        }

        clLiveTitle.setOnTouchListener(this);
        mClTitleBottom.setOnTouchListener(this);
        // Control bars hide themselves five seconds after the course loads.
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        // Height is read after layout; popups built before this runs receive a height of 0.
        mConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                popuheight = mConstraintLayout.getHeight();
            }
        });

        //注册广播接收器
        if (mUpMessageReceiver == null) {
            // Both receivers are registered on the application context as not exported and are
            // unregistered there in onDestroy.
            IntentFilter filter = new IntentFilter();
            filter.addAction("LiveNewMsg");
            ContextCompat.registerReceiver(getApplication(), ClassMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            mUpMessageReceiver = new UpMessageReceiver();
            ContextCompat.registerReceiver(getApplication(), mUpMessageReceiver, new IntentFilter("ChatNewMsg"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Live status 3 is a reservation: the wait view shows the not-live state whatever the
        // other flags say.
        if (mCourseLiveInfoBean.getLiveStatus() == 3) {//新精品
            setIsOnLive(false, false);
        }
        CourseInfoBeanV522 couseinfo = new CourseInfoBeanV522();
        couseinfo.setCourseType(mLiveBeanEnterIn.getCourseType());
        couseinfo.setClassroomID(mCourseLiveInfoBean.getClassroomID());
        couseinfo.setCourseID(mCourseLiveInfoBean.getCourseID());
        couseinfo.setTermId(mCourseLiveInfoBean.getTermId());
        couseinfo.setCourseNo(mCourseLiveInfoBean.getCourseNo());
        couseinfo.setTeacherID(mCourseLiveInfoBean.getTeacherID());
        couseinfo.setClassId(mCourseLiveInfoBean.getClassId());
        if (mCourseLiveInfoBean.getTeacherHead() != null) {
            // Teacher avatar is loaded fresh each time, neither read from nor written to Picasso's
            // cache.
            Picasso.get()
                    .load(ToolUtil.transUrl(mCourseLiveInfoBean.getTeacherHead()))
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)//忽略缓存，且不存储到缓存中
                    .into(mIvHeader);
        }
        mCommentFragment.setCouseinfo(couseinfo);
        mCommentFragment.setENV_VERSION(ConstDefine.ENV_VERSION);

        // A lecture (course type 6) still open for booking shows the booking panel, builds the
        // tabs and returns early, so no entry report, stream URLs, live flags or end time are set
        // for it. A lecture in status 2 and all other course types show the tabs on page 0.
        if (mLiveBeanEnterIn.getCourseType() == 6) {//新精品
            if (mCourseLiveInfoBean.getLiveStatus() == 3) {
                cl_lecture_info.setVisibility(View.VISIBLE);
                cl_lecture_info.setVisibility(View.VISIBLE);
                stv_lecture_order.setVisibility(View.VISIBLE);
                setLectureInfoData(mCourseLiveInfoBean.getCourseName(), mCourseLiveInfoBean.getStartTime(), mCourseLiveInfoBean.getEndTime(), mCourseLiveInfoBean.getClassroomName(), mCourseLiveInfoBean.getTeacherName(), mCourseLiveInfoBean.getOrderNum());
                setFragments();//加载fragment
                setLectureHasOrder();
                return;
            } else if (mCourseLiveInfoBean.getLiveStatus() == 2) {
                cl_lecture_info.setVisibility(View.GONE);
                stv_lecture_order.setVisibility(View.GONE);
                mTabIntro.setVisibility(View.VISIBLE);
                mCurrentPage = 0;
                mTabIntro.showDot(false);
                setPage();
                mViewPager.setCurrentItem(mCurrentPage);

            }
        } else {
            cl_lecture_info.setVisibility(View.GONE);
            stv_lecture_order.setVisibility(View.GONE);
            mTabIntro.setVisibility(View.VISIBLE);
            mCurrentPage = 0;
            mTabIntro.showDot(false);
            setPage();
            mViewPager.setCurrentItem(mCurrentPage);
        }


        // Announces the viewer to the classroom over MQTT after each course load that gets this
        // far.
        sendMqttMessage(MQTT_LIVE_IN);
        if (mCourseLiveInfoBean != null) {
            mRoomID = mCourseLiveInfoBean.getClassroomID();
            getLiveUrls(mRoomID); //根据教室ID获取直播地址
            setFollowStatus();
            // Tapping toggles following against the status held now; the icon changes only after
            // the server confirms.
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseLiveInfoBean.getFollowStatus() == 1) {
                        followTeacher(false);
                    } else {
                        followTeacher(true);
                    }
                }
            });

            tv_time.setText(ToolUtil.getStartToEndTime(mCourseLiveInfoBean.getStartTime(), mCourseLiveInfoBean.getEndTime()));
            tv_see_num.setText(mCourseLiveInfoBean.getScanNum() + "");


            // The first load just records the room. On a later load a different room opens a
            // dialog whose confirm calls nextVideo to replay and resend CDN messages; the new ID
            // is stored either way.
            if (TextUtils.isEmpty(mOldRoomId)) {
                mOldRoomId = mRoomID;
            } else {
                if (!mOldRoomId.equals(mRoomID)) {//是否教室地址发生变化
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

            mTvSubject.setText(mCourseLiveInfoBean.getSubjectName());
            String courseName = mCourseLiveInfoBean.getCourseName();
            if (!TextUtils.isEmpty(courseName)) {
                mTvCourseName.setText(courseName);
            }

            String teacherName = mCourseLiveInfoBean.getTeacherName();
            if (!TextUtils.isEmpty(teacherName)) {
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
            String room_name = mCourseLiveInfoBean.getClassroomName();
            if (!TextUtils.isEmpty(room_name)) {
                mTvRoom.setText(room_name);
                if (TextUtils.isEmpty(mOldClassRoomName)) {
                    mOldClassRoomName = room_name;
                } else {
                    if (!mOldClassRoomName.equals(room_name)) {
                        ToastUtils.showShort("听课班级发生变化");
                    }
                    mOldClassRoomName = room_name;
                }
            }

            tv_lecture_position.setText(mCourseLiveInfoBean.getClassroomName());

            mFtpInfo = mCourseLiveInfoBean.getFtpInfo();
            String startTime = mCourseLiveInfoBean.getStartTime();
            String endTime = mCourseLiveInfoBean.getEndTime();
            // Builds HH:mm-HH:mm from the part after the space in each decoded time, e.g. start
            // ...08:00:00 and end ...08:45:00 give 08:00-08:45; both strings must hold a space
            // followed by a colon-separated time.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                String start = ToolUtil.decodeJson(startTime);
                String end = ToolUtil.decodeJson(endTime);
                String[] newStart = start.split(" ");
                String[] newStartSplit = newStart[1].split(":");
                String[] newEnd = end.split(" ");
                String[] newEndSplit = newEnd[1].split(":");

                String newClassTime = String.format("%s:%s-%s:%s", newStartSplit[0], newStartSplit[1], newEndSplit[0], newEndSplit[1]);
                if (TextUtils.isEmpty(mOldClassTime)) {
                    mOldClassTime = newClassTime;
                } else {
                    if (!mOldClassTime.equals(newClassTime)) {
                        ToastUtils.showShort("上课时间发生变化");
                    }
                    mOldClassTime = newClassTime;
                }
            }
            int liveStatus = mCourseLiveInfoBean.getLiveStatus(); //0直播中（暂未开始），1直播已结束(回放可见)2直播中(开始直播)3预约直播
            mIsLive = mCourseLiveInfoBean.isLive(); //1开播0暂停
            mIsLiveDir = mCourseLiveInfoBean.getIsLiveDir();//0暂停 1开始
            // Status 2 means running and status 1 finished; either way a 0 in mIsLive or
            // mIsLiveDir marks it paused. E.g. status 2 with isLive 1 and isLiveDir 0 gives
            // setIsOnLive(true, true), showing the pause state. Other statuses keep the flags from
            // before.
            if (liveStatus == 2) {

                mIsClassOver = false;
                mIsPause = false;
                if (mIsLive == 0 || mIsLiveDir == 0) {
                    mIsPause = true;
                }

            } else if (liveStatus == 1) {
                mIsClassOver = true;
                mIsPause = false;
                if (mIsLive == 0 || mIsLiveDir == 0) {
                    mIsPause = true;
                }
            }
            setIsOnLive(mIsClassOver ? false : true, mIsPause);
            // CDN settings from the course override the global values only when present; the valid
            // time is turned into text and parsed back into an int.
            CdnParamsBean cdnParams = mCourseLiveInfoBean.getCdnParams();
            if (cdnParams != null) {
                if (!TextUtils.isEmpty(cdnParams.getDomainName())) {
                    ConstDefine.CDN_DORMAIN = cdnParams.getDomainName();
                }
                if (!TextUtils.isEmpty(cdnParams.getAuthKey())) {
                    ConstDefine.CDN_KEY = cdnParams.getAuthKey();
                }
                if (!TextUtils.isEmpty(cdnParams.getValidTime() + "")) {
                    ConstDefine.CDN_VALIDTIME = Integer.parseInt(cdnParams.getValidTime() + "");
                }
            }
            try {
                String time = ToolUtil.decodeJson(mCourseLiveInfoBean.getEndTime());
                //SimpleDateFormat就是代表使用yyyy-MM-dd HH:mm:ss进行格式化的对象
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // End time becomes epoch seconds for analyseEndTime; on a parse failure the
                // previous mEndTime stays.
                mEndTime = sdf.parse(time).getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // With true, a course whose end is already behind the server clock is stopped at once.
            analyseEndTime(true);
        } else {
            mIsClassOver = true;
            setIsOnLive(false, mIsPause);
        }
        // Outside the booking path, pager fragments are built on the first load only.
        if (fragments == null) {
            setFragments(); //引入fragment
            setPage();
        }

        // Asks the resource fragment to reload after every course load that reaches here.
        EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
        ApiUtilV522.setBaseUrl(ConstDefine.WebUrl);
    }


    /**
     * 直播线地址
     */
    private void getLiveUrls(String room_id) {
        // Reservations have no stream, so no URLs are fetched.
        if (mCourseLiveInfoBean.getLiveStatus() == 3) return;
        // Computed before initCourseInfo overwrites mOldRoomId, so it compares the previous room
        // with the requested one; on the first load mOldRoomId is still empty and this is false.
        final boolean roomChanged = !TextUtils.isEmpty(mOldRoomId) && !mOldRoomId.equals(room_id);

        LgyDaoV522.getLiveUrls(room_id, new LgyResultCallbackV5<Result<List<LiveUrl>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<List<LiveUrl>> result) {
                KLog.w(result.getData());
                // Only the first successful result is kept unless the classroom changed. Later
                // calls for the same room do nothing while mLiveUrl is set.
                if (mLiveUrl == null || roomChanged) {
                    mLiveUrl = result.getData();
                    transFormUrl(mLiveUrl);
                    initLiveRoute();
                    setDefinitionSwitch();
                    analyseUrlAndPlay();
                }

            }

            @Override
            public void onFail(String msg) {
                // A failed request leaves mLiveUrl unchanged and shows the error view.
                KLog.e(msg);
                mVideoStateView.showError();
            }
        });
    }

    //转换线路名称和清晰度名称为中文名称
    private void transFormUrl(List<LiveUrl> liveUrls) {
        // Rewrites server tags in place into display labels: type IDs such as cmb_url or tchd_url
        // become picture names, and the tags 480P, 720P and 1080P become the three definition
        // labels. Unknown IDs and tags keep their server text, and a second pass changes nothing
        // because translated values no longer match.
        if (liveUrls == null || liveUrls.isEmpty()) return;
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
            for (int j = 0; j < liveUrl.getResolutions().size(); j++) {
                String resolution = liveUrl.getResolutions().get(j);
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
     * 直播暂停退出
     */
    private void showExit(String msg) {
        // Modal notice whose one button finishes the activity; touching outside does not dismiss
        // it.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle(msg)
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
                .setPositive("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Q&A server details from the course data, null until the first course load.
     */
    public FtpInfo getFtpInfo() {
        return mFtpInfo;
    }

    /**
     * 判断直播是否已结束
     */
    private void analyseEndTime(boolean isOnResume) {
        // Marks the class over once server time reaches the end. With isOnResume true the player
        // is stopped at once; with false a refetch happens only when the clock equals the end, so
        // it fires once: for an end of 36000, ticks at 35999 and 36001 do nothing and 36000
        // refetches.
        KLog.w("mServerTime-->" + mServerTime + ",mEndTime-->" + mEndTime);
        if (mServerTime >= mEndTime) {
            mIsClassOver = true;
        }

        if (isOnResume) {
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
     * 切换线路
     */
    private void nextVideo() {

        // Replays with the current selection, then closes the previous CDN stream if one was
        // opened and opens the current definition's stream, remembering it for the next stop.
        analyseUrlAndPlay();
        LogToFileUtils.write("当前内外网判断-->" + (ConstDefine.isInternet ? "外网" : "内网"));
        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);//关闭之前线路推流
        }
        sendCdnVideoMessage(true, mRoomID, mDefinition);//发送CDN开关
        mHasSend = mDefinition;
    }

    /**
     * 加载直播线路
     */
    private void initLiveRoute() {
        List<String> mutiUrlTag = new ArrayList<>();
        // Routes are listed only when ConstDefine.ENV_VERSION is 5400 or more; below that the list
        // stays empty and the method returns before creating the popup or binding the route
        // button.
        if (ConstDefine.ENV_VERSION >= 5400) {//5.4.0以上的版本取多流地址
            if (mLiveUrl == null) {
                KLog.e("mLiveUrl is null");
                return;
            }
            for (int i = 0; i < mLiveUrl.size(); i++) {
                mutiUrlTag.add(mLiveUrl.get(i).getTypeName());
            }
        }

        if (mutiUrlTag.isEmpty()) {
            KLog.e("mutiUrlTag is empty");
            return;
        }
        // The first route is selected by default on each load.
        mLiveSelectRoute = mutiUrlTag.get(0);

        tv_switch_live_route.setText(mutiUrlTag.get(0));
        // The popup is created once and updated afterwards. Picking a route keeps the current
        // definition if the new route offers it, else takes its first one, and updates the
        // definition popup, which must already exist.
        if (mLiveRoutePop == null) {

            mLiveRoutePop = new PopuScreenChoice(getApplicationContext(), mutiUrlTag, SizeUtils.dp2px(160), popuheight, mLiveSelectRoute) {
                @Override
                public void onItemClic(String s, int positon) {
                    if (!TextUtils.isEmpty(s)) {

                        mVideoStateView.showLoading();
                        tv_switch_live_route.setText(s);
                        mLiveSelectRoute = s;
                        mLiveSelectDefinition = analyseSelectDefinition(mLiveSelectRoute);
                        mDefPop.setSelectPos(mLiveSelectDefinition);
                        tv_switch_definition.setText(mLiveSelectDefinition);
                        analyseUrlAndPlay();   //播放视频
                    }
                }
            };

        } else {
            mLiveRoutePop.updateDatas(mutiUrlTag, popuheight);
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
     * Returns the current definition if the matching route lists it, else that route's first
     * resolution, else an empty string when no route name matches. E.g. current HD with a new
     * route offering SD and HD gives HD; with SD only it gives SD.
     */
    private String analyseSelectDefinition(String selectRoute) {
        String definitionSelected = "";
        if (mLiveUrl == null || mLiveUrl.isEmpty()) return definitionSelected;
        for (int i = 0; i < mLiveUrl.size(); i++) {
            LiveUrl liveUrl = mLiveUrl.get(i);
            if (liveUrl.getTypeName().equals(selectRoute)) {
                List<String> definition = liveUrl.getResolutions();
                definitionSelected = liveUrl.getResolutions().get(0);
                for (int j = 0; j < definition.size(); j++) {
                    String definitionTem = definition.get(j);
                    if (mLiveSelectDefinition.equals(definitionTem)) {
                        return mLiveSelectDefinition;
                    }

                }
            }
        }
        return definitionSelected;
    }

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
     * Toggles between portrait, with a 16:9 video area at the top and the tab pager below, and
     * landscape, where the ratio is cleared so the video fills the root, the pager is hidden and
     * the window goes full screen. mIsfull flips first so later calls see the new mode.
     */
    private void switchfullscreen() {
        if (mIsfull) { //切回竖屏
            mIsfull = false;
            ConstraintSet set = new ConstraintSet();
            // Cloning and applying without edits reapplies the bar's current constraints
            // unchanged.
            set.clone(mClTitleBottom);
            set.applyTo(mClTitleBottom);
            mIvFullscreen.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.full_v522);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
            ConstraintSet rootSet = new ConstraintSet();
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            rootSet.setDimensionRatio(R.id.constraintLayout, "H,16:9");
            rootSet.setVerticalBias(R.id.constraintLayout, 0f);
            rootSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.VISIBLE);
            int currentItem = mViewPager.getCurrentItem();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(false);
        } else { //切到横屏
            mIsfull = true;
            ConstraintSet set = new ConstraintSet();
            set.clone(mClTitleBottom);
            set.applyTo(mClTitleBottom);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
            ConstraintSet rootSet = new ConstraintSet();


            mIvFullscreen.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.full_return_v522);
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            rootSet.setDimensionRatio(R.id.constraintLayout, "0");
            rootSet.setHorizontalBias(R.id.constraintLayout, 0f);
            rootSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(true);
        }

    }

    /**
     * Shows or hides the lock icon and rebinds its click handler on each call. Locking hides the
     * title, bottom bar and live time; unlocking restores the bottom bar. Hiding the icon while
     * locked also unlocks, so leaving full screen cannot strand the controls hidden.
     */
    private void showLockIcon(boolean isShow) {

        if (isShow) {
            iv_lock_icon.setVisibility(View.VISIBLE);
        } else {
            iv_lock_icon.setVisibility(View.INVISIBLE);
        }
        iv_lock_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLock) {//已经锁定了解锁
                    mIsLock = false;
                    iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);

                    showOtherIcon(true);

                } else { //加锁
                    mIsLock = true;
                    iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_lock_nor_v5);

                    showOtherIcon(false);

                }
            }
        });
        if (!isShow && mIsLock) {
            mIsLock = false;
            iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
            showOtherIcon(true);
        }
    }

    /**
     * Only the bottom bar comes back on unlock; the title stays hidden in both branches, and the
     * live-time label returns except for reservations.
     */
    private void showOtherIcon(boolean isShow) {
        if (isShow) {
            mClTitleBottom.setVisibility(View.VISIBLE);
            clLiveTitle.setVisibility(View.INVISIBLE);
            if (mCourseLiveInfoBean.getLiveStatus() == 3) {//新精品
                mTvLiveTime.setVisibility(View.GONE);
            } else {
                mTvLiveTime.setVisibility(View.VISIBLE);
            }
        } else {
            mClTitleBottom.setVisibility(View.INVISIBLE);
            clLiveTitle.setVisibility(View.INVISIBLE);
            mTvLiveTime.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mIsFront = true;

        mIsFirstIn = false;
        // Player state is restored only after a real stop: it replays the last path when the live
        // runs and is not a reservation, and stops the player otherwise.
        if (mGiraffePlayer != null && mHasPaused) {
            if (!mIsClassOver && !mIsPause && mCourseLiveInfoBean.getLiveStatus() != 3) {
                mGiraffePlayer.play(mRtmpPath);
            } else {
                mGiraffePlayer.stop();
            }
        }
    }

    @Override
    public void onStop() {
        // Playback is stopped whenever the page leaves the screen; onResume decides whether to
        // start it again.
        super.onStop();
        mIsFront = false;
        mHasPaused = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
        }

    }


    /**
     * Turns milliseconds into HH:mm:ss, e.g. 3723000 gives 01:02:03; hours above 99 print more
     * digits.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d",
                hours, minutes, seconds);
    }

    /**
     * 上报数据中心-大数据上报
     */
    private void bigDataSystemUse() {

        // Usage report keyed by the entry time; success is logged when the returned data equals
        // "1".
        LgyDaoV522.bigdata_M37_V01(mStartTime, "D05001", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> baseResponse) {
                if (baseResponse != null && baseResponse.getData().equals("1")) {
                    KLog.w("bigDataSystemUse success");
                } else {
                    KLog.w("bigDataSystemUse failed!");
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }
        });
    }

    @Override
    public void onDestroy() {

        // Resource-use event covering entry to now, posted before teardown while course info still
        // exists.
        if (mCourseLiveInfoBean != null) {
            EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_USE_RESOURCE", new ResourceUseSend(mLiveBeanEnterIn.getScheduleID(), mCourseLiveInfoBean.getCourseName(), 99, mStartTime, ToolUtil.getyyyyMMddHHmmssTime())));
        }

        //关闭
        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }

        ServerInfoConstant.reset();
        bigDataSystemUse();
        if (hud != null && hud.isShowing()) hud.dismiss();
        RxHttpUtils.cancelAll();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 清除屏幕一直亮着的常量
        Constants.isupvote = false;

        // Sends the seconds since the last full-minute report, e.g. 150 watched seconds send 30;
        // nothing is sent once the class is over.
        if (!mIsClassOver && mLiveDuration != 0) {
            addBrowseHistory(mLiveDuration % 60);
        }
        // Stopped before release and nulled so later callbacks find no player.
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer.onDestroy();
            mGiraffePlayer = null;
        }

        // Unregistering a receiver that was never registered throws, which happens when the course
        // never loaded, so each call is wrapped.
        if (null != ClassMessageReceiver) {
            try {
                getApplication().unregisterReceiver(ClassMessageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mUpMessageReceiver) {
            try {
                getApplication().unregisterReceiver(mUpMessageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing all pending messages stops the clock, keepalive and hide timers; the field is
        // nulled so the SET_LIVE_TIME rescheduling check finds no handler.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }

        // Leave report goes out after teardown but still needs course info, since it carries the
        // course ID.
        sendMqttMessage(MQTT_LIVE_OUT);


        //上报大数据
        if (mCourseLiveInfoBean != null) {
            // The score event's duration is computed by ToolUtil from the entry and exit times.
            String endTime = ToolUtil.getyyyyMMddHHmmssTime();
            EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_STUDENT_SCORE",
                    new StudentScoreSend("B1", "A" + mCourseLiveInfoBean.getCourseID(), mCourseLiveInfoBean.getCourseName(), mStartTime, endTime,
                            mCourseLiveInfoBean.getSubjectId(), mCourseLiveInfoBean.getCourseNo(), (int) ToolUtil.getDuration(mStartTime, endTime))));
        }

        super.onDestroy();
    }


    // 设置清晰度
    private void setDefinitionSwitch() {
        // Builds the definition popup now and rebuilds its list on each click. While the internet
        // CDN lock is active with usage time left, the button does nothing.
        initDefinition();
        tv_switch_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //公网SD用的是互联网码流,也要弹结束
                if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME > 0) { //只是禁止SD清晰度的切换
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
     * The first call gathers the selected route's resolutions, picks the first and creates the
     * popup; it stops with a toast and the error view when no routes or no selected route exist.
     * Later calls recollect the list, keep the selection if still offered, else take the first,
     * and resize the popup for the current mode.
     */
    private void initDefinition() {

        if (mDefPop == null) {
            List<String> definitionTag = new ArrayList<>();
            if (mLiveUrl == null || mLiveUrl.isEmpty() || mLiveSelectRoute == null) {
                ToastUtils.showShort("该教室没有配置录播和直播服务器");
                mVideoStateView.showError();
                return;
            }
            for (int i = 0; i < mLiveUrl.size(); i++) {
                LiveUrl liveUrl = mLiveUrl.get(i);
                if (liveUrl.getTypeName().equals(mLiveSelectRoute)) {
                    List<String> definition = liveUrl.getResolutions();
                    for (int j = 0; j < definition.size(); j++) {
                        definitionTag.add(definition.get(j));
                    }
                }
            }
            mLiveSelectDefinition = definitionTag.get(0);

            tv_switch_definition.setText(mLiveSelectDefinition);
            mDefPop = new PopuScreenChoice(getApplicationContext(), definitionTag, SizeUtils.dp2px(160), popuheight, mLiveSelectDefinition) {
                @Override
                public void onItemClic(String s, int positon) {
                    if (!TextUtils.isEmpty(s)) {

                        mVideoStateView.showLoading();
                        tv_switch_definition.setText(s);
                        // Known labels are stored and replayed; an unknown label only changes the
                        // button text after the loading view was shown.
                        switch (s) {
                            case "标清":// 标清
                                mLiveSelectDefinition = "标清";
                                tv_switch_definition.setText("标清");
                                analyseUrlAndPlay();
                                break;
                            case "高清":// 高清
                                mLiveSelectDefinition = "高清";
                                tv_switch_definition.setText("高清");
                                analyseUrlAndPlay();
                                break;
                            case "超清":// 超清
                                mLiveSelectDefinition = "超清";
                                tv_switch_definition.setText("超清");
                                analyseUrlAndPlay();   //播放视频
                                break;
                        }
                    }
                }
            };
        } else {
            List<String> definitionTag = new ArrayList<>();
            for (int i = 0; i < mLiveUrl.size(); i++) {
                LiveUrl liveUrl = mLiveUrl.get(i);
                if (liveUrl.getTypeName().equals(mLiveSelectRoute)) {
                    List<String> definition = liveUrl.getResolutions();
                    for (int j = 0; j < definition.size(); j++) {
                        definitionTag.add(definition.get(j));
                    }
                }
            }
            boolean isContain = false;
            for (int i = 0; i < definitionTag.size(); i++) {
                String definitionName = definitionTag.get(i);
                if (definitionName.equals(mLiveSelectDefinition)) {

                    isContain = true;
                }
            }
            if (!isContain && !definitionTag.isEmpty()) {//如果直播线路的清晰度中没有之前选中的清晰度 默认选第一个清晰度
                mLiveSelectDefinition = definitionTag.get(0);
            }
            tv_switch_definition.setText(mLiveSelectDefinition);
            mDefPop.updateDatas(definitionTag, mIsfull ? ScreenUtils.getScreenHeight() : popuheight);
        }
    }

    /**
     * 设置讲座译员和时间地点信息
     *
     * @param title            讲座标题
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param position         地点
     * @param translatorPerson 译员
     * @param orderNum         预约人数
     */
    private void setLectureInfoData(String title, String startTime, String endTime, String position,
                                    String translatorPerson, int orderNum) {
        // Fills the lecture booking panel; the count text uses the number as given.
        mtv_title.setText(title);
        tv_order_num.setText(orderNum + "人已预约此讲座");
        tv_lecture_time.setText(ToolUtil.getStartToEndTime(startTime, endTime));
        tv_lecture_position.setText(position);
        tv_lecture_person.setText(translatorPerson);
    }

    /**
     * 预约成功跳转听课页面
     */
    private void orderToLive() {
        // Switches from the booking panel to the tabbed view at page 0.
        cl_lecture_info.setVisibility(View.GONE);
        stv_lecture_order.setVisibility(View.GONE);
        mTabIntro.setVisibility(View.VISIBLE);
        mCurrentPage = 0;
        mTabIntro.showDot(false);
        setPage();
        mViewPager.setCurrentItem(mCurrentPage);
    }

    /**
     * 设置关注状态
     */
    private void setFollowStatus() {

        // Status 1 means followed; any other value shows the not-followed icon.
        if (mCourseLiveInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }

    }

    /**
     * 关注和取消关注
     *
     * @param isAttention 是否关注该教师
     */
    private void followTeacher(boolean isAttention) {
        LgyDaoV522.followTeacher(mCourseLiveInfoBean.getTeacherID(), isAttention, mCourseLiveInfoBean.getTeacherName(), mCourseLiveInfoBean.getTeacherHead(), mCourseLiveInfoBean.getSubjectId(), mCourseLiveInfoBean.getSubjectName(), mCourseLiveInfoBean.getGradeId(), mCourseLiveInfoBean.getGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<Boolean> baseResponse) {

                // Local state changes only when the server returns true; a false or failed call
                // leaves the icon as it is.
                if (baseResponse != null && Boolean.TRUE.equals(baseResponse.getData())) {
                    if (isAttention) {
                        mCourseLiveInfoBean.setFollowStatus(1);
                        setFollowStatus();
                        ToastUtils.showShort("关注成功");
                    } else {
                        mCourseLiveInfoBean.setFollowStatus(0);
                        setFollowStatus();
                        ToastUtils.showShort("已取消关注");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }
        });
    }

    /**
     * 讲座预约或取消预约
     *
     * @param isOrder 是否预约该讲座
     */
    private void postLectureOrder(boolean isOrder) {
        LgyDaoV522.orderLecture(mLiveBeanEnterIn.getScheduleID(), mLiveBeanEnterIn.getCourseType(), mCourseLiveInfoBean.getCourseName(), mCourseLiveInfoBean.getTeacherName(), mCourseLiveInfoBean.getStartTime(), mCourseLiveInfoBean.getClassroomID(), mCourseLiveInfoBean.getClassroomName(), isOrder, new LgyResultCallbackV5<Result<Boolean>>() {


            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<Boolean> baseResponse) {

                // On success the local count moves by one without refetching, e.g. 12 bookings
                // become 13 after booking or 11 after cancelling, and the button is redrawn.
                if (baseResponse != null && baseResponse.getData() != null && baseResponse.getData()) {
                    mCourseLiveInfoBean.setCourseOrder(isOrder ? 1 : 0);
                    int orderNum = mCourseLiveInfoBean.getOrderNum();
                    if (isOrder) {
                        orderNum++;
                    } else {
                        orderNum--;
                    }
                    mCourseLiveInfoBean.setOrderNum(orderNum);
                    setLectureHasOrder();
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("");
            }
        });
    }

    /**
     * 根据预约状态设置预约按钮
     */
    private void setLectureHasOrder() {
        tv_order_num.setText(mCourseLiveInfoBean.getOrderNum() + "人已预约此讲座");
        // Booked lectures show a cancel button that asks for confirmation; unbooked ones book on
        // the first tap. Both states use the same gradient.
        if (mCourseLiveInfoBean.isCourseOrder() == 1) {//预约了
            stv_lecture_order.setShaderStartColor(Color.parseColor("#009edd"));
            stv_lecture_order.setShaderEndColor(Color.parseColor("#00c9ff"));
            stv_lecture_order.setText("取消预约");
            stv_lecture_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CircleDialog.Builder()
                            .setTitle("")
                            .setSubTitle("取消预约吗")
                            .setCanceledOnTouchOutside(false)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    postLectureOrder(false);
                                }
                            })
                            .setNegative("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show(getSupportFragmentManager());
                }
            });
        } else {
            stv_lecture_order.setShaderStartColor(Color.parseColor("#009edd"));
            stv_lecture_order.setShaderEndColor(Color.parseColor("#00c9ff"));
            stv_lecture_order.setText("立即预约");
            stv_lecture_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    postLectureOrder(true);
                }
            });
        }
        // Tells the resource fragment that the booking control is present, in either state.
        if (resourceFragment != null) {
            resourceFragment.containOrder(true);
        }
    }

    /**
     * 设置Fragment
     */
    private void setFragments() {

        // Fragments go in pager order intro, resource, comment, evaluate, i.e. indexes 0 to 3,
        // which the tab handlers and setPage use; an offscreen limit of 4 keeps every page alive.
        fragments = new ArrayList<>();

        resourceFragment = ResourceFragmentV522.getInstance(mLiveBeanEnterIn.getScheduleID(), mCourseLiveInfoBean.getCourseNo(), mCourseLiveInfoBean.getTeacherID(), mCourseLiveInfoBean.getClassId(), mCourseLiveInfoBean.getCourseType(), mCourseLiveInfoBean.getTermId());
        resourceFragment.setOnResourceListener(new ResourceFragmentV522.OnResourceListener() {
            @Override
            public void onRefresh() {
                mTabResource.showDot(false);
            }
        });
        CourseInfoBeanV522 couseinfo = new CourseInfoBeanV522();
        couseinfo.setCourseID(mLiveBeanEnterIn.getScheduleID());
        couseinfo.setCourseName(mCourseLiveInfoBean.getCourseName());
        couseinfo.setStartTime(mCourseLiveInfoBean.getStartTime());
        couseinfo.setEndTime(mCourseLiveInfoBean.getEndTime());
        couseinfo.setCourseType(mLiveBeanEnterIn.getCourseType());
        couseinfo.setTeacherID(mCourseLiveInfoBean.getTeacherID());
        couseinfo.setTeacherName(mCourseLiveInfoBean.getTeacherName());
        couseinfo.setUserType(mCourseLiveInfoBean.getUserType());
        couseinfo.setTeacherHead(mCourseLiveInfoBean.getTeacherHead());
        couseinfo.setTermId(mCourseLiveInfoBean.getTermId());
        couseinfo.setFavNum(mCourseLiveInfoBean.getFavNum());
        couseinfo.setIsFav(mCourseLiveInfoBean.isFav());
        couseinfo.setThumbNum(mCourseLiveInfoBean.getThumbNum());
        couseinfo.setIsThumb(mCourseLiveInfoBean.isThumb());
        couseinfo.setCollegeId(mCourseLiveInfoBean.getCollegeId());
        CourseIntroFragmentV522 courseIntroFragment = CourseIntroFragmentV522.getInstance(couseinfo);
        fragments.add(courseIntroFragment);
        fragments.add(resourceFragment);
        fragments.add(mCommentFragment);
        Fragment evaluateFragment = EvaluateFragmentV522.getInstance(mCourseLiveInfoBean.getCourseID(), mCourseLiveInfoBean.getCourseType(), mCourseLiveInfoBean.getCourseNo(), mCourseLiveInfoBean.getTeacherID(), mCourseLiveInfoBean.getClassId(), mCourseLiveInfoBean.getTermId());
        fragments.add(evaluateFragment);

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(4);

        // Each tab sets the index, clears its own dot, refreshes the selection and then moves the
        // pager; onPageSelected runs setPage again after the move.
        mTabIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCurrentPage = 0;
                mTabIntro.showDot(false);
                setPage();
                mViewPager.setCurrentItem(mCurrentPage);
            }
        });
        mTabResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mTabResource.showDot(false);
                setPage();
                mViewPager.setCurrentItem(mCurrentPage);
            }
        });
        mTabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 2;
                mTabChat.showDot(false);
                setPage();
                mViewPager.setCurrentItem(mCurrentPage);
            }
        });
        tab_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 3;
                tab_evaluate.showDot(false);
                setPage();
                mViewPager.setCurrentItem(mCurrentPage);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Records the page and clears the dot of the tab whose PAGE_ value equals the
                // index before refreshing the selection.
                mCurrentPage = i;
                if (i == PAGE_RESOURCE) {
                    mTabResource.showDot(false);

                } else if (PAGE_CHAT == i) {
                    mTabChat.showDot(false);

                } else if (PAGE_CLASS == i) {
                    mTabIntro.showDot(false);
                }
                setPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Lectures and activities rename the tabs. A lecture still open for booking hides intro
        // and evaluate, shows two spacer views and opens the resource page.
        if (mLiveBeanEnterIn.getCourseType() == 6) {
            mTabIntro.setTitle("讲座简介");
            mTabResource.setTitle("讲座附件");
            if (mCourseLiveInfoBean.getLiveStatus() == 3) {
                mTabIntro.setVisibility(View.GONE);
                tab_evaluate.setVisibility(View.GONE);
                view_tab_add_one.setVisibility(View.VISIBLE);
                view_tab_add_two.setVisibility(View.VISIBLE);
                mCurrentPage = 1;
                mTabResource.showDot(false);
                setPage();
                mViewPager.setCurrentItem(mCurrentPage);
            }

            mTabChat.setTitle("讲座答疑");
            tab_evaluate.setTitle("讲座评价");
        } else if (mLiveBeanEnterIn.getCourseType() == 7) {//主题活动
            mTabIntro.setTitle("活动简介");
            mTabResource.setTitle("活动附件");
            mTabChat.setTitle("活动答疑");
            tab_evaluate.setTitle("活动评价");
        }

    }

    /**
     * Selects exactly one tab by mCurrentPage, 0 to 3. For a bookable lecture the order button
     * shows on page 1 and hides on page 2; other pages leave it as it was.
     */
    private void setPage() {
        mTabResource.setSelected(false);
        mTabChat.setSelected(false);
        mTabIntro.setSelected(false);
        tab_evaluate.setSelected(false);
        if (mCurrentPage == 0) {
            mTabIntro.setSelected(true);
        } else if (mCurrentPage == 1) {
            mTabResource.setSelected(true);
        } else if (mCurrentPage == 2) {
            mTabChat.setSelected(true);

        } else if (mCurrentPage == 3) {
            tab_evaluate.setSelected(true);

        }

        if (mCourseLiveInfoBean.getLiveStatus() == 3) {//预约tab特殊处理
            if (mLiveBeanEnterIn.getCourseType() == 6) {
                if (mCurrentPage == 1) {
                    stv_lecture_order.setVisibility(View.VISIBLE);
                    FontUtils.setBold(stv_lecture_order);
                } else if (mCurrentPage == 2) {
                    stv_lecture_order.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to portrait.
        if (mIsfull) { //横屏
            switchfullscreen();
            return;
        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Creates the player and wires its callbacks: errors show a retry that replays mRtmpPath,
     * buffering events toggle the loading view, and size reports reshape the video view. View work
     * goes through runOnUiThread because views must be changed on the main thread.
     */
    private void initPlayer() {

        mGiraffePlayer = new DaniuPlayer(this, false);

        mGiraffePlayer.onError(new DaniuPlayer.OnErrorListener() {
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
                            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoStateView.showLoading();
                                    }
                                });
                                break;
                            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: { // 缓冲结束
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoStateView.hide();
                                    }
                                });
                            }
                            break;
                            default:
                                break;
                        }
                    }
                })
                .onSizeInfo(new DaniuVideoView.OnSizeInfoListener() {
                    @Override
                    public void size(final long width, final long height) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KLog.w(String.format("长宽%d--%d", width, height));
                                ConstraintSet set = new ConstraintSet();
                                set.clone(mAppVideoBox);
                                set.connect(R.id.video_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                                set.connect(R.id.video_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                                set.connect(R.id.video_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                                set.connect(R.id.video_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

                                // The ratio is the stream's width:height, e.g. 1920 by 1080 gives
                                // 1920:1080, centred by the two 0.5 biases.
                                set.setDimensionRatio(R.id.video_view, String.format("%d:%d", width, height));
                                set.setVerticalBias(R.id.video_view, 0.5f);
                                set.setHorizontalBias(R.id.video_view, 0.5f);
                                set.applyTo(mAppVideoBox);
                            }
                        });

                    }
                })
                .onControlPanelVisibilityChange(onControlPanelVisibilityChangeListener)
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Mirrors the player's own panel visibility into the page's title and bottom bars.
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
     * Reports watched seconds for the schedule. The ID returned on success is stored in mscanid
     * and sent with the next report; it is null before the first success.
     */
    private void addBrowseHistory(int time) {
        if (mCourseLiveInfoBean == null) return;

        LgyDaoV522.addBrowserHistory(mLiveBeanEnterIn.getScheduleID(), mCourseLiveInfoBean.getCourseNo(), mCourseLiveInfoBean.getCourseName(), mCourseLiveInfoBean.getCourseType(), mCourseLiveInfoBean.getTeacherID(), mCourseLiveInfoBean.getTeacherName(), mCourseLiveInfoBean.getClassId(), time, mscanid, mCourseLiveInfoBean.getTermId(), "", "", new LgyResultCallbackV5<Result<String>>() {


            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> baseResponse) {

                if (baseResponse != null && baseResponse.getCode() == 0) {

                    mscanid = baseResponse.getData();
                    KLog.w("addBrowseHistory >>>success");
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }
        });

    }

    /**
     * ACTION_DOWN on the title or bottom bar is consumed so the gesture stays with those bars;
     * other events go to the activity's onTouchEvent.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        Log.i(TAG, "onTouch: " + motionEvent.getAction());
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.equals(clLiveTitle) || view.equals(mClTitleBottom)) {
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);

    }


    /**
     * Puts a dot on the Q&A tab for chat broadcasts unless page 1 is showing; its private
     * constructor means only this activity creates it.
     */
    public class UpMessageReceiver extends BroadcastReceiver {

        private UpMessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ChatNewMsg")) {
                if (1 != mViewPager.getCurrentItem()) {
                    mTabChat.showDot(true);
                }


            }
        }
    }

    /**
     * Hides the title, live time and bottom bar; while locked the lock icon is left as it is so
     * the viewer can unlock.
     */
    private void hideInfo() {
        //隐藏信息 页面最顶端、控制菜单
        clLiveTitle.setVisibility(View.GONE);
        mTvLiveTime.setVisibility(View.INVISIBLE);
        mClTitleBottom.setVisibility(View.INVISIBLE);
        if (!mIsLock) {
            showLockIcon(false);
        }
    }

    /**
     * A locked screen only reveals the lock icon. Otherwise the hide timer restarts, removing any
     * pending one first so a single five-second countdown runs.
     */
    private void showInfo() {
        if (mIsLock) {//已经被锁 不响应点击出来的事务
            showLockIcon(true);
            return;
        }
        mhandler.removeMessages(HIDLE_PANEL);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        clLiveTitle.setVisibility(View.VISIBLE);
        if (mCourseLiveInfoBean.getLiveStatus() == 3) {//新精品
            mTvLiveTime.setVisibility(View.INVISIBLE);
        } else {
            mTvLiveTime.setVisibility(View.VISIBLE);
        }
        mClTitleBottom.setVisibility(View.VISIBLE);
        if (mIsfull) {
            showLockIcon(true);
        }
    }

    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case HIDLE_PANEL: //隐藏信息
                    clLiveTitle.setVisibility(View.GONE);
                    mClTitleBottom.setVisibility(View.INVISIBLE);

                    break;
                case UPDATE_MEDIA_TIME: //更新进度
                    Log.i(TAG, "handleMessage: 1");
                    // Once started, this message keeps posting itself every 500 ms.
                    this.sendEmptyMessageDelayed(UPDATE_MEDIA_TIME, 500);
                    break;
                case CHECK_LIVE_EXIST:
                    checkLiveIsExist();
                    break;
                case SET_LIVE_TIME:
                    setLiveTime();
                    // Rescheduled after each tick; onDestroy nulls mhandler so the chain stops.
                    if (mhandler != null) {
                        mhandler.sendEmptyMessageDelayed(SET_LIVE_TIME, 1000);
                    }
                    break;
                case HIDE_HUD:
                    showHud("", false);
                    break;
                case REMOVE_DIALOG:
                    ToastUtils.cancel();
                    break;
                case UPDATE_MQTT_HEATBEAT:
                    sendMqttMessage(3);
                    // Sends a keepalive and schedules the next one a minute later.
                    mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT, 1000 * 60);
                    break;

            }
        }
    };
    /**
     * Last panel visibility reported by the player.
     */
    private boolean mIsShowing;

    @Override
    public void takeCancel() {
        super.takeCancel();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);


        // The newest image is taken from the end of the list, which must be non-empty, and its
        // original file is shown in the photo view through Glide.
        ArrayList<TImage> images = result.getImages();
        String pic_path = images.get(images.size() - 1).getOriginalPath();
        Log.i(TAG, "takeSuccess: " + pic_path);
        Glide.with(this).load(new File(pic_path)).into(ivTakepic);

    }

    /**
     * The return icon leaves full screen first and closes the page only from portrait.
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
     * 根据选中的线路和清晰度解析播放地址并播放
     */
    public void analyseUrlAndPlay() {
        // Without routes the pickers are hidden and the error view is shown.
        if (mLiveUrl == null) {
            tv_switch_definition.setVisibility(View.GONE);
            tv_switch_live_route.setVisibility(View.GONE);
            ToastUtils.showShort("暂无直播资源");
            mTvLiveTime.setVisibility(View.INVISIBLE);
            mVideoStateView.showError();
            return;
        }
        // On the internet with the CDN lock active and usage time left, the route and definition
        // are forced to the composite picture at the top definition and a CDN start is sent;
        // otherwise the pickers are shown only while the live runs.
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME > 0) {
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
            mLiveSelectRoute = "合成画面";
            mLiveSelectDefinition = "超清";
            sendCdnVideoMessage(true, mRoomID, mDefinition);
            mHasSend = mDefinition;
        } else if (!mIsClassOver && !mIsPause) {
            tv_switch_live_route.setVisibility(View.VISIBLE);
            tv_switch_definition.setVisibility(View.VISIBLE);
        } else {
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
        }
        // The first route whose name matches and which offers the selected definition label is
        // searched. Within its path list, the first path containing the resolution tag or "scr"
        // wins. If nothing matches, mRtmpPath is left empty and the error state is shown.
        mRtmpPath = null;
        for (int i = 0; i < mLiveUrl.size(); i++) {
            LiveUrl liveUrl = mLiveUrl.get(i);
            if (liveUrl.getTypeName().equals(mLiveSelectRoute)) {
                List<String> definition = liveUrl.getResolutions();
                for (int j = 0; j < definition.size(); j++) {
                    if (definition.get(j).equals(mLiveSelectDefinition)) {
                        List<String> innerPaths = liveUrl.getInnerPaths();
                        List<String> outerPaths = liveUrl.getOuterPaths();
                        String resolution;
                        // The display label is turned back into the server tag used to search
                        // paths: standard 480P, high 720P, top 1080P. An unknown label gives an
                        // empty tag, which every path contains, so the first path wins.
                        if (mLiveSelectDefinition.equals("标清")) {
                            resolution = "480P";
                        } else if (mLiveSelectDefinition.equals("高清")) {
                            resolution = "720P";
                        } else if (mLiveSelectDefinition.equals("超清")) {
                            resolution = "1080P";
                        } else {
                            resolution = "";
                        }
                        // Outer paths are used on the internet when the CDN lock is off or has no
                        // usage time left; inner paths otherwise, including the locked internet
                        // case whose path is rewritten below. Within the list, the first path
                        // containing the tag or scr is taken.
                        if (ConstDefine.isInternet && (!ConstDefine.CDN_LOCK_ABLE || ConstDefine.CDN_USAAGE_TIME <= 0)) {
                            //外网取外网地址
                            for (int k = 0; k < outerPaths.size(); k++) {
                                String path = outerPaths.get(k);
                                if (path.contains(resolution)) {
                                    mRtmpPath = path;
                                    break;
                                }
                                if (path.contains("scr")) {
                                    mRtmpPath = path;
                                    break;
                                }
                            }
                        } else {
                            for (int k = 0; k < innerPaths.size(); k++) {
                                String path = innerPaths.get(k);
                                if (path.contains(resolution)) {
                                    mRtmpPath = path;
                                    break;
                                }
                                if (path.contains("scr")) {
                                    mRtmpPath = path;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Under the CDN lock the chosen path is rewritten by ToolUtil for the school and
        // definition.
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME > 0) {
            mRtmpPath = ToolUtil.analyseInternetIp(CurrentUser.SchoolID, mRtmpPath, mDefinition);
        }
        // No matching path leaves mRtmpPath empty; the error view shows and the live-time label is
        // removed.
        if (TextUtils.isEmpty(mRtmpPath)) {
            KLog.e("mRtmpPath is null!");
            mVideoStateView.showError();
            mTvLiveTime.setVisibility(View.GONE);
            return;
        }
        KLog.w(TAG, "播放路径: mRtmpPath " + mRtmpPath);
        if (mGiraffePlayer == null) {
            initPlayer();
        }
        if (!isFinishing()) {
            if (!mIsClassOver && !mIsPause) {
                // Playback starts 200 ms later on the handler when the live runs; otherwise the
                // wait view is refreshed through setIsOnLive.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGiraffePlayer.play(mRtmpPath);
                    }
                }, 200);
            } else {
                setIsOnLive(!mIsClassOver, mIsPause);
            }
        }
    }

    /**
     * 设置直播状态显示
     *
     * @param isOnLive 是否正在直播
     * @param isPause  是否暂停
     */
    private void setIsOnLive(boolean isOnLive, boolean isPause) {
        // Reservations override the other inputs and show the not-live view. An ended live shows
        // the end view, with its pause variant when isPause is set, a paused one the pause view,
        // and a running one the loading view; course info must be loaded.
        if (mCourseLiveInfoBean.getLiveStatus() == 3) {//预约直播
            mVideoStateView.showNotLive();
            mTvLiveTime.setVisibility(View.INVISIBLE);
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
            return;
        }
        if (!isOnLive) {
            if (mGiraffePlayer != null) {
                mGiraffePlayer.stop();
            }
            mVideoStateView.showEnd(isPause);
            mTvLiveTime.setVisibility(View.INVISIBLE);
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
        } else if (isPause) {
            if (mGiraffePlayer != null) {
                mGiraffePlayer.stop();
            }
            mVideoStateView.showEnd(true);
            mTvLiveTime.setVisibility(View.INVISIBLE);
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
        } else {
            mVideoStateView.showLoading();
            mTvLiveTime.setVisibility(View.VISIBLE);
            // Pickers are shown here only on the intranet; on the internet analyseUrlAndPlay
            // handles their visibility.
            if (!ConstDefine.isInternet) {
                tv_switch_live_route.setVisibility(View.VISIBLE);
                tv_switch_definition.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Source-only marker annotations without members; they are dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {
    }
}
