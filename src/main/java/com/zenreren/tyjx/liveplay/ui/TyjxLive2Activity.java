/*
 * Plays a classroom live stream for one course and keeps the screen in step with the course's live
 * state. onCreate reads the LiveBodBean passed under the "data" extra. It fetches the server clock
 * and the course record, using either the common-live endpoint or one of three course-type
 * endpoints, and initCourseInfo turns that record into header text, stream URLs, fragments and a
 * first call to analyseUrlAndPlay. The shared flags mIsClassOver and mIsPause decide what
 * setIsOnLive shows and whether the DaniuPlayer runs. mhandler drives a one-second clock tick and
 * a one-minute MQTT heartbeat, and in-app broadcasts switch the live state, set tab badges or
 * trigger a refetch. onDestroy stops the CDN stream and reports usage, browse time and leave
 * events.
 */
package com.zenreren.tyjx.liveplay.ui;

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
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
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
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CdnParamsBean;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseLiveInfoBean;
import com.zenreren.common.bean.FollowTeacherBody;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.LiveUrlBean;
import com.zenreren.common.bean.UniversityCourseBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.mqtt.MqttAliClient;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.SensWordsUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.CommentFragment;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.common.view.Resource2Fragment;
import com.zenreren.common.view.StudentTaskFragment;
import com.zenreren.common.view.TeacherTaskFragment;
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

import io.reactivex.Observable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播2.0
 **/

public class TyjxLive2Activity extends TakePhotoActivity implements View.OnTouchListener {

    private static final String TAG = "TyjxLive2Activity";

    /**
     * Source-retention marker with no members; it only documents that mPlayType holds one of
     * TEACHAER, TEACHAER_2, STUDENT, TEACHAERD, SCR or THREE, and the compiler checks nothing
     * about the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {

    }

    /**
     * Source-retention marker documenting that mScreenType holds SCREEN_480P, SCREEN_720P or
     * SCREEN_1080P; it lists no values, so nothing is enforced at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {

    }

    /**
     * Source-retention marker for the room constants below; like the other two markers it declares
     * no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomType {

    }

    /**
     * Course types carried in LiveBodBean.getCourseType. With ENV_VERSION at 6300 or above, 0
     * selects getCourseByID and 1 to 3 select getCourseOpenClass, which picks one of three detail
     * endpoints; getTypeFlag maps 0, 1, 2, 3 to 1, 3, 5, 7.
     */
    public static final int RES_COMMON_LIVE = 0;//普通直播
    public static final int RES_OPENCLASS_BOD = 1;//公开课BOD
    public static final int RES_FAMOUSETEACHER_BOD = 2;//名师讲堂BOD
    public static final int RES_CAMPUSACTIVITY_BOD = 3;//校园活动BOD

    public static final int CommonRoom = 1;
    public static final int QualityRoom = 2;
    public static final int CommonRoomOther = 3;
    public static final int QualityRoomOther = 4;

    /**
     * Message codes for mhandler. Its switch matches on the raw int, so UPDATE_VIDEO_TIME (also 1)
     * lands in the same case as UPDATE_MEDIA_TIME.
     */
    private static final int CHECK_LIVE_EXIST = 5;
    private static final int UPDATE_MEDIA_TIME = 1;
    private static final int REMOVE_DIALOG = 3;
    private static final int UPDATE_MQTT_HEATBEAT = 8;
    private static final int UPDATE_VIDEO_TIME = 1;

    /**
     * Selects the Operation verb in sendMqttMessage: IN sends StudentInfo, OUT sends StudentLeave
     * and HEAT_BEAT sends StudentKeepAlive.
     */
    public static final int MQTT_LIVE_IN = 1;
    public static final int MQTT_LIVE_OUT = 2;
    public static final int MQTT_LIVE_HEAT_BEAT = 3;

    /**
     * 资源
     */
    private static final int PAGE_RESOURCE = 0;
    /**
     * 聊天
     */
    private static final int PAGE_CHAT = 1;
    /**
     * 课堂任务
     */
    private static final int PAGE_CLASS = 2;

    /**
     * SET_LIVE_TIME is the one-second clock tick and HIDLE_PANEL hides the title and bottom
     * panels; both are mhandler codes like those above.
     */
    private static final int SET_LIVE_TIME = 6;
    private static final int HIDLE_PANEL = 0;
    /**
     * Values for mPlayType. The route popup sets them, analyseUrlAndPlay picks a stream URL from
     * them and initDefinition picks the definitions offered for each.
     */
    public static final int TEACHAER = 0;
    public static final int TEACHAER_2 = 1;
    public static final int STUDENT = 4;
    public static final int TEACHAERD = 3;
    public static final int SCR = 5;
    public static final int THREE = 6;

    /**
     * Values for mScreenType. Stream URLs arrive as 1080P paths, and the lower values are made by
     * replacing "1080P" in that path.
     */
    public static final int SCREEN_480P = 0;
    public static final int SCREEN_720P = 1;
    public static final int SCREEN_1080P = 2;
    private static final int HIDE_HUD = 7;
    /**
     * View references filled by __bindViews; each cast must match the widget type in
     * activity_live2 or binding throws ClassCastException.
     */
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
    DaniuVideoView mVideoView;
    ImageView ivlivereturn;
    ImageView ivTakepic;
    ImageView mIvFullscreen;
    ConstraintLayout mConstraintLayout;
    ConstraintLayout mLayoutBottom;
    ConstraintLayout mConsRoot;
    NoScrollViewPager mViewPager;
    ConstraintLayout clLiveTitle;
    ConstraintLayout mClTitleBottom;
    LinearLayout mRlTab;
    SuperTextView tv_switch_definition;
    TextView tv_switch_live_route;
    MyTabView mTabResource;
    MyTabView mTabChat;
    MyTabView mTabClass;
    TextView mTvCourseName;
    TextView mTvTeacherName;
    TextView mTvRoom;
    TextView mTvSubject;
    TextView mTvLiveTime;
    CircularImageView mIvHeader;
    VideoStateView mVideoStateView;
    ConstraintLayout mAppVideoBox;
    ImageView iv_attention;
    TextView tv_time;
    TextView tv_see_num;

    /**
     * Index of the selected bottom page, 0 to 2, matching PAGE_RESOURCE, PAGE_CHAT and PAGE_CLASS
     * and the ViewPager position.
     */
    private int mCurrentPage = 0;
    /**
     * Together with mIsClassOver this decides the state shown by setIsOnLive: both false means
     * live and playing, mIsPause true means interrupted, and mIsClassOver true with mIsPause false
     * means ended.
     */
    private boolean mIsPause;
    private boolean mIsShowing;
    private boolean mIsFront;
    /**
     * Set by onStop so that onResume restarts or stops the player only after a real stop, not on
     * the first resume after onCreate.
     */
    private boolean mHasPaused = false;
    /**
     * Last path chosen by analyseUrlAndPlay; onResume replays it directly without choosing again.
     */
    private String mRtmpPath;
    /**
     * Incremented by the player's error callback and reset to 0 each time analyseUrlAndPlay runs.
     */
    private int reconectCount = 0;
    private DaniuPlayer mGiraffePlayer;
    /**
     * Course end time in epoch seconds, parsed in initCourseInfo and compared with mServerTime by
     * analyseEndTime.
     */
    private long mEndTime;
    /**
     * Server clock in epoch seconds. getSystemTime sets it once, then setLiveTime adds one per
     * tick, so it drifts from the device clock only by handler delay.
     */
    private long mServerTime;
    /**
     * True while the video fills the screen in landscape; back presses and the return icon leave
     * fullscreen first while it is set.
     */
    private boolean mIsfull = false;
    private int mfocusPostion = 0;
    private int mcurFileType = -1;
    @PlayType
    private int mPlayType = THREE;
    @ScreenType
    private int mScreenType = SCREEN_1080P;
    /**
     * Height of the video container, measured in a post() after layout in init; popups use it in
     * portrait and the screen height in fullscreen.
     */
    private int popuheight;
    /**
     * Both popups are created lazily, mDefPop in initDefinition and mLiveRoutePop in
     * initLiveRoute, and later calls only replace their item lists.
     */
    private PopuScreenChoice mDefPop, mLiveRoutePop;
    /**
     * No method here reassigns it, so every CDN start message and every analyseInternetIp call
     * uses lhd, which cdnVideoUse sends as Steam "1".
     */
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd;
    /**
     * Definition last announced to the CDN as started; null means no start was sent. nextVideo
     * sends a stop for it before each new start, and onDestroy stops it.
     */
    private ToolUtil.Definition mHasSend = null;
    /**
     * Previous room id, teacher name, classroom name and class time; initCourseInfo compares each
     * refetch against them to raise a dialog or a toast when one changes.
     */
    private String mOldRoomId;
    private LiveUrlBean mLiveUrl;
    private CourseLiveInfoBean mCourseInfoBean;
    /**
     * Classroom id used in CDN messages; it is "1" until initCourseInfo copies the server's
     * classroom id.
     */
    private String mRoomID = "1";
    /**
     * Browse-record id returned by addBrowseHistory; it is null on the first report and every
     * later report sends back the last id received.
     */
    private String mscanid;
    private KProgressHUD hud;

    private String mOldTeacherName;
    private String mOldClassRoomName;
    private String mOldClassTime;

    /**
     * Visit start stamp taken in onCreate; bigDataSystemUse and the student-score event in
     * onDestroy measure from it.
     */
    private String mStartTime;
    /**
     * Keeps the first onResume from refetching course data, since onCreate has already started
     * that request.
     */
    private boolean mIsFirstIn = true;
    private boolean mIsClassOver = false;
    private boolean mIsFirstSend = true;
    /**
     * Wraps the arguments in a LiveBodBean under the "data" extra that onCreate reads; courseType
     * should be one of the RES_ constants, because other values make getCourseOpenClass find no
     * endpoint.
     */
    public static void enterIn(Activity activity, String courseID, String courseName,
                               String teacherName, String classRoomName,
                               String courseSubject, String teacherHead, int courseType) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        liveBodBean.setCourseType(courseType);
        liveBodBean.setTeacherHead(teacherHead);

        Intent intent = new Intent(activity, TyjxLive2Activity.class);
        intent.putExtra("data", liveBodBean);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above but without a teacher head URL, so onCreate loads no header image
     * and the image appears only once initCourseInfo reads it from the server record.
     */
    public static void enterIn(Activity activity, String courseID, String courseName, String teacherName, String classRoomName,
            String courseSubject, int courseType) {

        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        liveBodBean.setCourseType(courseType);

        Intent intent = new Intent(activity, TyjxLive2Activity.class);
        intent.putExtra("data", liveBodBean);
        activity.startActivity(intent);
    }

    /**
     * Built on the main thread when the activity is constructed, so every case runs on the UI
     * thread. SET_LIVE_TIME and UPDATE_MQTT_HEATBEAT post themselves again to form repeating
     * loops; onDestroy clears all messages and sets the field to null.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Logs and posts itself again every 500 ms once started.
                case UPDATE_MEDIA_TIME:
                    Log.i(TAG, "handleMessage: 1");
                    sendEmptyMessageDelayed(UPDATE_MEDIA_TIME, 500);
                    break;
                case SET_LIVE_TIME:
                    setLiveTime();
                    // onDestroy nulls mhandler, so this check stops the one-second loop from
                    // rescheduling itself after that.
                    if (mhandler != null) {
                        mhandler.sendEmptyMessageDelayed(SET_LIVE_TIME, 1000);
                    }
                    break;
                // Posted 5 s after init and again after each showInfo, so the overlay hides itself
                // when nothing touches it.
                case HIDLE_PANEL:
                    clLiveTitle.setVisibility(View.GONE);
                    mClTitleBottom.setVisibility(View.INVISIBLE);
                    break;
                // Passing false only dismisses the HUD; the empty label leaves its text unchanged.
                case HIDE_HUD:
                    //隐藏进度条对话框
                    showHud("", false);
                    break;
                // Asks the server whether the course is still live; see checkLiveIsExist.
                case CHECK_LIVE_EXIST:
                    checkLiveIsExist();
                    break;
                case REMOVE_DIALOG:
                    ToastUtils.cancel();
                    break;
                // Publishes a keep-alive and schedules the next one 60 s later; onCreate posts the
                // first one. sendMqttMessage sends nothing until course info has arrived.
                case UPDATE_MQTT_HEATBEAT:
                    sendMqttMessage(MQTT_LIVE_HEAT_BEAT);
                    mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT,60 * 1000);
                    break;
            }
        }
    };
    /**
     * Seconds counted by SET_LIVE_TIME ticks since the course record was loaded; browse-time
     * reports are derived from it modulo 60.
     */
    private int mLiveDuration = 0;
    private FtpInfo mFtpInfo;

    //课程信息对象
    private LiveBodBean mLiveBean;
    /**
     * Stays null until the first initCourseInfo, which builds the pages once; later refetches skip
     * setFragments because this is non-null.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Created in init before any request, so initCourseInfo can hand it course info without a null
     * check.
     */
    private CommentFragment mCommentFragment;
    private String pwd;
    private String mUser_name;
    private UpMessageReceiver mUpMessageReceiver;

    /**
     * Must run after setContentView, because findViewById looks inside the inflated layout; every
     * later method reads these fields.
     */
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
    }

    /**
     * Both icons route to onViewClicked, which tells them apart by view id.
     */
    private void __bindClicks() {
        mIvFullscreen.setOnClickListener(this::onViewClicked);
        ivlivereturn.setOnClickListener(this::onViewClicked);
    }

    /**
     * 更新直播时长
     */
    private void setLiveTime() {
        // Elapsed time is server seconds minus the parsed start; for example a start of 10:00 with
        // the server clock at 10:05:30 gives 330 and the label reads "直播中 05:30". The pattern
        // stops at minutes, so the start is taken at the start of its minute. If parsing throws,
        // startTime stays 0 and the elapsed value is the whole server clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Returning here also stops mServerTime and mLiveDuration from advancing, although the
        // handler keeps rescheduling the tick until course info arrives.
        if (mCourseInfoBean == null) {
            return;
        }
        long startTime = 0;
        try {
            startTime = simpleDateFormat.parse(mCourseInfoBean.getStartTime()).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long time = mServerTime - startTime;
        String duration = getDuration((int) time);
        if (mIsClassOver) {
            mTvLiveTime.setText(" 直播结束");
        } else {
            mTvLiveTime.setText(" 直播中 " + duration);
            // Fires at mLiveDuration 0, 60, 120 and so on, each reporting 60 seconds; onDestroy
            // reports the remainder below 60.
            if (mLiveDuration % 60 == 0) {
                //每60秒记录一次
                addBrowseHistory(60);
            }
        }
        // Advancing the local copy by one per tick keeps the clock running without asking the
        // server again.
        mServerTime++;
        mLiveDuration++;

        // Tick mode: the end-time check runs every second, and a refetch happens on the second the
        // clock equals mEndTime.
        analyseEndTime(false);
    }

    /**
     * Splits seconds into hours, minutes and seconds, and leaves out the hour part when it is
     * zero. For example 125 gives "02:05" and 3725 gives "01:02:05"; negative input counts as 0
     * and gives "00:00".
     */
    public static String getDuration(int time) {
        if (time < 0) {
            time = 0;
        }
        int m = time % 3600 / 60;
        int h = time / 3600;
        time = time % 60;
        StringBuffer sb = new StringBuffer();

        if (h > 0) {
            sb.append(addZeroPrefix(h));
            sb.append(":");
        }
        sb.append(addZeroPrefix(m));
        sb.append(":");
        sb.append(addZeroPrefix(time));

        return sb.toString();

    }

    /**
     * Pads one digit to two: 7 gives "07" while 12 gives "12". Values of 100 or more are returned
     * unpadded.
     */
    public static String addZeroPrefix(int timeElement) {
        if (timeElement < 10) {
            return "0" + timeElement;
        }
        return timeElement + "";

    }

    /**
     * Re-reads the common-live course record and updates the live flags. Status 2 means ended. An
     * isLive of 0 means the stream is shut while the class continues, so the state becomes paused.
     * When ENV_VERSION is at most 5300 or equals HA_ER_BING_VERSION, isLive is treated as 1 and
     * only the status counts. Network errors and non-zero result codes are treated as ended.
     */
    private void checkLiveIsExist() {
        if (isFinishing()) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getCourseInfoByID(mLiveBean.getCourseID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseLiveInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        ToastUtils.showShort("直播结束");
                        mIsClassOver = true;
                        mIsPause = false;
                        setIsOnLive(!mIsClassOver, mIsPause);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseLiveInfoBean>> result) {
                        // A null body or an empty list returns without touching the live flags, so
                        // the previous state stays on screen.
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            List<CourseLiveInfoBean> data = result.getData();

                            if (data == null || data.isEmpty()) {
                                return;
                            }
                            // Replaces the shared course record with the server's first entry, so
                            // later ticks and receivers read the fresh data.
                            mCourseInfoBean = data.get(0);
                            if (mCourseInfoBean != null) {
                                int status = mCourseInfoBean.getLiveStatus();
                                if (status == 2) {
                                    //直播结束
                                    ToastUtils.showShort("直播结束");
                                    mIsClassOver = true;
                                    mIsPause = false;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                    return;
                                } else {
                                    int isLive = mCourseInfoBean.isLive();
                                    if (ConstDefine.ENV_VERSION <= 5300
                                        || ConstDefine.ENV_VERSION == ConstDefine.HA_ER_BING_VERSION) {
                                        isLive = 1;
                                    }
                                    if (isLive == 0) {
                                        ToastUtils.showShort("直播已关闭");
                                        mIsClassOver = false;
                                        mIsPause = true;
                                        setIsOnLive(!mIsClassOver, mIsPause);
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort("直播结束");
                            mIsClassOver = true;
                            mIsPause = false;
                            setIsOnLive(!mIsClassOver, mIsPause);
                        }

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected String setTag() {
                        return "getCourseByID";
                    }
                });
    }

    /**
     * Same decision as checkLiveIsExist for course types 1 to 3, but the reply is a
     * UniversityCourseBean that is copied into a new CourseLiveInfoBean first. With ENV_VERSION at
     * 6300 or above the status is decreased by one before the test, so a live type of 3 counts as
     * ended. A course type outside 1 to 3 finds no endpoint and returns silently.
     */
    private void checkLiveIsExistByCollege() {
        if (isFinishing()) {
            return;
        }
        Observable<Result<UniversityCourseBean>> observable = null;
        if (mLiveBean.getCourseType() == RES_OPENCLASS_BOD) {
            observable = RxHttpUtils.createApi(ApiService.class).getOpencourseDetailList(mLiveBean.getCourseID());
        } else if (mLiveBean.getCourseType() == RES_FAMOUSETEACHER_BOD) {
            observable = RxHttpUtils
                .createApi(ApiService.class)
                .getFamousTeacherCourseDetailV5(mLiveBean.getCourseID());
        } else if (mLiveBean.getCourseType() == RES_CAMPUSACTIVITY_BOD) {
            observable = RxHttpUtils
                .createApi(ApiService.class)
                .getCampusactivityDetailV5(mLiveBean.getCourseID());
        }

        if (observable == null) {
            return;
        }
        observable.compose(Transformer.switchSchedulers())
            .subscribe(new CommonObserver<Result<UniversityCourseBean>>() {
                @Override
                protected void onError(String errorMsg) {
                    // Unlike checkLiveIsExist, a network error here opens the exit dialog instead
                    // of marking the class ended.
                    showExit("网络请求出错，请稍后重试~");
                }

                @Override
                protected void onSuccess(Result<UniversityCourseBean> result) {
                    if (result == null) {
                        return;
                    }
                    if (result.getCode() == 0) {
                        UniversityCourseBean data = result.getData();
                        if (data != null) {
                            mCourseInfoBean = new CourseLiveInfoBean();
                            mCourseInfoBean.setCourseName(data.getCourseName());
                            mCourseInfoBean.setCourseID(data.getCourseId());
                            mCourseInfoBean.setTeacherName(data.getTeacherName());
                            mCourseInfoBean.setStartTime(data.getStartTime());
                            mCourseInfoBean.setTeacherHead(data.getTeacherHeadUrl());
                            mCourseInfoBean.setEndTime(data.getEndTime());
                            mCourseInfoBean.setClassroomName(data.getClassRoomName());
                            mCourseInfoBean.setSubjectName(data.getCollegeName());
                            mCourseInfoBean.setScanNum(data.getScanNum());
                            mCourseInfoBean.setFtpInfo(data.getFtpInfo());
                            mCourseInfoBean.setLiveStatus(data.getLiveType());
                            mCourseInfoBean.setLiveUrl(data.getLiveUrl());
                            mCourseInfoBean.setClassroomID(data.getClassRoomId());

                            if (mCourseInfoBean != null) {
                                int status = mCourseInfoBean.getLiveStatus();
                                if (ConstDefine.ENV_VERSION >= 6300) {
                                    status = status - 1;
                                }
                                if (status == 2) {
                                    //直播结束
                                    ToastUtils.showShort("直播结束");
                                    mIsClassOver = true;
                                    mIsPause = false;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                    return;
                                } else {
                                    int isLive = mCourseInfoBean.isLive();
                                    if (ConstDefine.ENV_VERSION <= 5300
                                        || ConstDefine.ENV_VERSION == ConstDefine.HA_ER_BING_VERSION) {
                                        isLive = 1;
                                    }
                                    if (isLive == 0) {
                                        ToastUtils.showShort("直播已关闭");
                                        mIsClassOver = false;
                                        mIsPause = true;
                                        setIsOnLive(!mIsClassOver, mIsPause);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("直播结束");
                        mIsClassOver = true;
                        mIsPause = false;
                        setIsOnLive(!mIsClassOver, mIsPause);
                    }
                }

                @Override
                protected boolean isHideToast() {
                    return true;
                }

                @Override
                protected String setTag() {
                    return "getCourseByID";
                }
            });
    }

    /**
     * Passes straight to mGiraffePlayer, which is created in init and set to null in onDestroy, so
     * this can only be called between those two points.
     */
    public void muteAudio(boolean shouldMute) {
        mGiraffePlayer.muteAudio(shouldMute);
    }

    /**
     * Order matters here. Views are bound before anything reads them, the intent bean must exist
     * before init reads it, and init creates mCommentFragment and the player before the course
     * fetch whose reply uses them. If the "data" extra is absent the method returns with nothing
     * loaded and no loops started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live2);
        __bindViews();
        __bindClicks();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        mLiveBean = getIntent().getParcelableExtra("data");
        if (mLiveBean == null) {
            return;
        }

        // NO_CACHE and NO_STORE make Picasso fetch the head image from the network each time and
        // keep no copy.
        if (!TextUtils.isEmpty(mLiveBean.getTeacherHead())) {
            Picasso.get()
                .load(ToolUtil.transUrl(mLiveBean.getTeacherHead()))
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(mIvHeader);
        }

        // Hides the class-task tab for non-common courses from version 6300 on, matching
        // setFragments, which adds no task page for them.
        if (ConstDefine.ENV_VERSION >= 6300 && mLiveBean.getCourseType() != 0) {
            mTabClass.setVisibility(View.GONE);
        }

        mStartTime = ToolUtil.getyyyyMMddHHmmssTime();

        // Starts the one-second tick once the server time arrives; until then the live-duration
        // text stays blank.
        getSystemTime();

        init();

        // Below 6300 every course uses the common endpoint; from 6300 only course type 0 does, and
        // the other types use the per-type detail endpoints.
        if (ConstDefine.ENV_VERSION < 6300) {
            getCourseByID(false);
        } else {
            if (mLiveBean.getCourseType() == 0) {
                getCourseByID(false);
            } else {
                getCourseOpenClass(false);
            }
        }

        // Records resource use and opens a browse record with duration 0; the reply supplies
        // mscanid for later reports. The first heartbeat goes out a minute later.
        bigdataResUse(mLiveBean.getCourseID());
        addBrowseHistory(0);
        mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT,60 * 1000);
        setDesignStyle(this);
    }

    /**
     * LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar, and the
     * transparent color lets the video show through it.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * mqtt上下课
     */
    private void sendMqttMessage(int type) {
        // Does nothing until mCourseInfoBean is set, so heartbeats and join messages sent before
        // the course record arrives are dropped. The Operation value is a pipe-joined string, for
        // example "MS|MS_OnlineClass|<course>|StudentInfo|<user id>|<user name>|<photo>"; the
        // leave and keep-alive forms omit the photo. Any other type sends only the MQTTType field.
        if (mCourseInfoBean == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
//            Operation: StudentInfo 进入课堂 StudentLeave 离开课堂 StudentKeepAlive 心跳
            jsonObj.put("MQTTType", "MT0000");
            if (type == MQTT_LIVE_IN) {
                jsonObj.put("Operation",
                    "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentInfo|" + CurrentUser.UserID
                        + "|"
                        + CurrentUser.UserName + "|" + CurrentUser.PhotoPath);
            } else if (type == MQTT_LIVE_OUT) {
                jsonObj.put("Operation",
                    "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentLeave|" + CurrentUser.UserID
                        + "|"
                        + CurrentUser.UserName);
            } else if (type == MQTT_LIVE_HEAT_BEAT) {
                jsonObj.put("Operation",
                    "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentKeepAlive|" + CurrentUser.UserID
                        + "|"
                        + CurrentUser.UserName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KLog.i(jsonObj.toString());
        // Goes through MqttLocalClient; CDN stream messages use MqttAliClient instead.
        MqttLocalClient.getInstance().publishOneMessage(jsonObj.toString());
    }

    /**
     * 获取服务器时间
     */
    private void getSystemTime() {
        // Fetches the server clock as "yyyy-MM-dd HH:mm:ss" text and converts it to epoch seconds.
        // If parsing fails mServerTime stays 0, but the tick loop still starts. A network error
        // leaves the loop unstarted, so duration text, 60-second browse reports and end detection
        // never run.
        if (isFinishing()) {
            return;
        }

        RxHttpUtils.createApi(com.zenreren.tyjx.liveplay.app.ApiService.class)
                .getSystemTime("1")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        KLog.w(data);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            mServerTime = sdf.parse(data).getTime() / 1000;

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The reply can arrive after onDestroy has nulled mhandler, hence the
                        // check.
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
     * Builds the HUD lazily on first use. A non-empty label replaces the detail text for this and
     * later shows, and the isShowing checks mean repeated show or hide calls have no effect.
     */
    private void showHud(String label, boolean show) {
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(label)) {
            hud.setDetailsLabel(label);
        }
        if (show) {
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
     * 通知CDN直播流的开始/停止
     */
    private void cdnVideoUse(boolean use, String roomId, ToolUtil.Definition definition) {
        // Only sent on the internet path; on the intranet it logs and returns. The definition maps
        // to a Steam code of lhd "1", lsd "2" and lld "3", and any other value sends "0". For
        // example a start for room R with lhd sends Operation "start", ClassroomID R and Steam
        // "1".
        if (!ConstDefine.isInternet) {
            KLog.w("内网不用发送直播切换信息");
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Operation", use ? "start" : "stop");
            jsonObj.put("ClassroomID", roomId);
            jsonObj.put("From", "android");
            jsonObj.put("UserId", CurrentUser.UserID);
            jsonObj.put("SchoolId", CurrentUser.SchoolID);
            String steam = "0";
            if (definition == ToolUtil.Definition.lhd) {
                steam = "1";
            } else if (definition == ToolUtil.Definition.lsd) {
                steam = "2";
            } else if (definition == ToolUtil.Definition.lld) {
                steam = "3";
            }
            jsonObj.put("Steam", steam);
            KLog.w("发送消息:" + jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MqttAliClient.getInstance().publishMessage(jsonObj.toString());
    }

    /**
     * 开课入口请求.
     */
    private void getCourseOpenClass(Boolean isAdjustClass) {
        // Loads details for course types 1 to 3, copies them into a CourseLiveInfoBean, including
        // CDN parameters that the common endpoint does not provide, and then runs initCourseInfo.
        // The follow button is hidden for these courses. An unknown type shows the ended screen
        // and removes pending clock ticks.
        if (isFinishing()) {
            return;
        }
        iv_attention.setVisibility(View.GONE);
        Observable<Result<UniversityCourseBean>> observable = null;
        if (mLiveBean.getCourseType() == RES_OPENCLASS_BOD) {
            observable = RxHttpUtils.createApi(ApiService.class).getOpencourseDetailList(mLiveBean.getCourseID());
        } else if (mLiveBean.getCourseType() == RES_FAMOUSETEACHER_BOD) {
            observable = RxHttpUtils
                .createApi(ApiService.class)
                .getFamousTeacherCourseDetailV5(mLiveBean.getCourseID());
        } else if (mLiveBean.getCourseType() == RES_CAMPUSACTIVITY_BOD) {
            observable = RxHttpUtils
                .createApi(ApiService.class)
                .getCampusactivityDetailV5(mLiveBean.getCourseID());
        }

        if (observable == null) {
            ToastUtils.showShort("无法获取课程信息!");
            mVideoStateView.showEnd(false);
            mTvLiveTime.setText("直播结束");
            // Removing pending SET_LIVE_TIME messages breaks the self-posting loop, so the clock
            // and duration stop advancing.
            mhandler.removeMessages(SET_LIVE_TIME);
            return;
        }
        observable.compose(Transformer.switchSchedulers())
            .subscribe(new CommonObserver<Result<UniversityCourseBean>>() {
                @Override
                protected void onError(String errorMsg) {
                    showExit("网络请求出错，请稍后重试~");
                }

                @Override
                protected void onSuccess(Result<UniversityCourseBean> result) {
                    if (result == null) {
                        return;
                    }
                    if (result.getCode() == 0) {
                        UniversityCourseBean data = result.getData();
                        if (data != null) {
                            mCourseInfoBean = new CourseLiveInfoBean();
                            mCourseInfoBean.setCdnParams(data.getLiveCDN_Param());
                            mCourseInfoBean.setCourseName(data.getCourseName());
                            mCourseInfoBean.setCourseID(data.getCourseId());
                            mCourseInfoBean.setTeacherName(data.getTeacherName());
                            mCourseInfoBean.setStartTime(data.getStartTime());
                            mCourseInfoBean.setTeacherHead(data.getTeacherHeadUrl());
                            mCourseInfoBean.setEndTime(data.getEndTime());
                            mCourseInfoBean.setClassroomName(data.getClassRoomName());
                            mCourseInfoBean.setSubjectName(data.getCollegeName());
                            mCourseInfoBean.setScanNum(data.getScanNum());
                            mCourseInfoBean.setFtpInfo(data.getFtpInfo());
                            mCourseInfoBean.setLiveStatus(data.getLiveType());
                            mCourseInfoBean.setLiveUrl(data.getLiveUrl());
                            mCourseInfoBean.setClassroomID(data.getClassRoomId());

                            initCourseInfo(isAdjustClass);
                        }
                    } else {
                        // A non-zero code ends the session through the exit dialog, whose only
                        // button finishes the activity.
                        showExit("抱歉，暂无课程资源~");
                    }
                }

                @Override
                protected boolean isHideToast() {
                    return true;
                }

                @Override
                protected String setTag() {
                    return "getCourseByID";
                }
            });
    }

    /**
     * 普通直播入口请求.
     */
    private void getCourseByID(Boolean isAdjustClass) {
        // Loads the common-live record and takes the first list entry as mCourseInfoBean before
        // calling initCourseInfo. The isDestroyed checks drop replies that come back after the
        // activity has gone. An error, an empty list or a non-zero code opens the exit dialog; a
        // null body only dismisses the HUD.
        if (isFinishing()) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getCourseInfoByID(mLiveBean.getCourseID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseLiveInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (isDestroyed()) {
                            return;
                        }

                        KLog.w(errorMsg);
                        showExit("抱歉，暂无课程资源~");
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseLiveInfoBean>> result) {
                        if (isDestroyed()) {
                            return;
                        }

                        showHud("", false);

                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            List<CourseLiveInfoBean> data = result.getData();

                            if (data == null || data.isEmpty()) {
                                showExit("抱歉，暂无课程资源~");
                                return;
                            }
                            mCourseInfoBean = data.get(0);
                            initCourseInfo(isAdjustClass);
                        } else {
                            showExit("抱歉，暂无课程资源~");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected String setTag() {
                        return "getCourseByID";
                    }

                });
    }

    /**
     * Applies a freshly loaded mCourseInfoBean to the screen and playback, and it runs again on
     * each refetch. Before anything else it announces the student over MQTT and gives the comment
     * fragment the ids and FTP details; the record's FtpInfo must be non-null, since its getters
     * are called directly. Then it sets header text, detects room, teacher, class and time
     * changes, derives the live flags, applies CDN parameters and restarts playback.
     */
    private void initCourseInfo(boolean isAdjustClass) {

        sendMqttMessage(MQTT_LIVE_IN);

        CourseInfoBean bean = new CourseInfoBean();
        // The comment fragment receives the mapped type flag (1, 3, 5 or 7) rather than the raw
        // course type.
        bean.setTypeFlag(getTypeFlag(mLiveBean.getCourseType()));
        bean.setClassroomID(mCourseInfoBean.getClassroomID());
        bean.setCourseID(mCourseInfoBean.getCourseID());
        if (!TextUtils.isEmpty(mCourseInfoBean.getTeacherHead())) {
            Picasso.get()
                .load(ToolUtil.transUrl(mCourseInfoBean.getTeacherHead()))
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(mIvHeader);
        }
        bean.setFtpInfo(new FtpInfo(mCourseInfoBean.getFtpInfo().getUrl(), mCourseInfoBean.getFtpInfo().getWanurl(),
            mCourseInfoBean.getFtpInfo().getUserName(), mCourseInfoBean.getFtpInfo().getUserPwd(),
            mCourseInfoBean.getFtpInfo().getPath()));
        mCommentFragment.setCouseinfo(bean);

        if (mCourseInfoBean != null) {
            // mLiveUrl must be set before setLiveRouteSwitch, because initLiveRoute builds the
            // route list from its URL fields.
            mLiveUrl = mCourseInfoBean.getLiveUrl();
            setLiveRouteSwitch();
            mRoomID= mCourseInfoBean.getClassroomID();

            setFollowStatus();
            // Clicking toggles the follow state at once from the current status; the confirmation
            // dialogs in showFollowTeacher are not used by this listener.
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
            // View count and time range are replaced on every refetch; the count is shown only
            // from version 6300 on.
            tv_time.setText(ToolUtil.getStartToEndTime(mCourseInfoBean.getStartTime(), mCourseInfoBean.getEndTime()));
            tv_see_num.setText(mCourseInfoBean.getScanNum() + "");
            if (ConstDefine.ENV_VERSION >= 6300) {
                tv_see_num.setVisibility(View.VISIBLE);
            }

            // 教室地址发生变化时提示用户，确认后重新播放
            if (TextUtils.isEmpty(mOldRoomId)) {
                // The first load only records the room; the dialog appears only when a later
                // refetch reports a different room, and its OK button restarts playback through
                // nextVideo.
                mOldRoomId = mRoomID;
            } else {
                if (!mOldRoomId.equals(mRoomID)) {
                    new CircleDialog.Builder()
                        .setTitle("")
                        .setSubTitle("教室地址发生变化")
                        .setCanceledOnTouchOutside(false)
                        .setPositive("确定",
                            view -> nextVideo()).show(getSupportFragmentManager());

                }
                mOldRoomId = mRoomID;
            }

            String subjectName = mCourseInfoBean.getSubjectName();
            mTvSubject.setText(subjectName);

            String courseName = mCourseInfoBean.getCourseName();
            if (!TextUtils.isEmpty(courseName)) {
                // Course, teacher and classroom names go through decodeJson before display and
                // comparison, so the change checks compare decoded text.
                courseName = ToolUtil.decodeJson(courseName);
                mTvCourseName.setText(courseName);
            }

            String teacherName = mCourseInfoBean.getTeacherName();
            if (!TextUtils.isEmpty(teacherName)) {
                teacherName = ToolUtil.decodeJson(teacherName);
                mTvTeacherName.setText(teacherName);
                // The first non-empty teacher name is only stored; a later, different name shows a
                // toast and becomes the new baseline.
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

            mFtpInfo = mCourseInfoBean.getFtpInfo();

            // Both strings must hold a space followed by HH:mm, otherwise the split indexing
            // throws. For example clocks "08:00:00" and "08:45:00" give "08:00-08:45", and a later
            // refetch with a different range shows the time-changed toast.
            String startTime = mCourseInfoBean.getStartTime();
            String endTime = mCourseInfoBean.getEndTime();
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                startTime = ToolUtil.decodeJson(startTime);
                endTime = ToolUtil.decodeJson(endTime);
                String startClock = startTime.split(" ")[1];
                String endClock = endTime.split(" ")[1];

                String[] startHm = startClock.split(":");
                String[] endHm = endClock.split(":");

                String newClassTime = String.format("%s:%s-%s:%s", startHm[0], startHm[1], endHm[0], endHm[1]);
                if (TextUtils.isEmpty(mOldClassTime)) {
                    mOldClassTime = newClassTime;
                } else {
                    if (!mOldClassTime.equals(newClassTime)) {
                        ToastUtils.showShort("上课时间发生变化");
                    }
                    mOldClassTime = newClassTime;
                }
            }


            // Status 1 means live and 2 means ended, and isLive 0 marks an interruption in either
            // case. Any other status leaves both flags as they were. For non-common courses from
            // version 6300 the status is decreased by one first, so a raw 2 counts as live.
            int status = mCourseInfoBean.getLiveStatus();
            int isLive = mCourseInfoBean.isLive();
            if (ConstDefine.ENV_VERSION <= 5300
                || ConstDefine.ENV_VERSION == ConstDefine.HA_ER_BING_VERSION) {
                isLive = 1;
            }
            if (ConstDefine.ENV_VERSION >= 6300 && mLiveBean.getCourseType() != RES_COMMON_LIVE) {
                status = status - 1;
            }
            if (status == 1) {
                mIsClassOver = false;
                mIsPause = false;
                if (isLive == 0) {
                    //直播中断
                    mIsPause = true;
                }
            } else if (status == 2) {
                mIsClassOver = true;
                mIsPause = false;
                if (isLive == 0) {
                    //直播中断
                    mIsPause = true;
                }
            }

            setIsOnLive(!mIsClassOver, mIsPause);

            // Server-supplied CDN domain, key and validity overwrite the process-wide ConstDefine
            // values used when URLs are rewritten. Concatenating the validity with "" turns it
            // into text, so the emptiness test passes and parseInt then needs a whole number.
            CdnParamsBean cdnParams = mCourseInfoBean.getCdnParams();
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

            // Every caller in this class passes false, so each load or refetch re-selects and
            // restarts the stream and re-announces it to the CDN.
            if (!isAdjustClass) {
                nextVideo();
            }

            // Uses the seconds pattern, unlike setLiveTime's minute pattern. If it fails to parse,
            // mEndTime keeps its old value, which is 0 on first load, and analyseEndTime then
            // treats any positive server time as past the end.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                mEndTime = simpleDateFormat.parse(ToolUtil.decodeJson(mCourseInfoBean.getEndTime())).getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Initial mode: the class is marked ended at once if the server clock is already past
            // the end, without triggering another fetch.
            analyseEndTime(true);

        } else {
            mIsClassOver = true;
            setIsOnLive(!mIsClassOver, mIsPause);
        }

        // Pages are built only once, because the fragments capture the classroom id of the first
        // load.
        if (fragments == null) {
            setFragments();
            setPage();
        }


        // Asks the resource page, through EventBus, to reload on every course load, including
        // refetches.
        EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
    }

    /**
     * Non-cancellable dialog whose only button finishes the activity; callers use it when the
     * course cannot be loaded.
     */
    private void showExit(String message) {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle(message)
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
                .setPositive("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show(getSupportFragmentManager());

    }

    public FtpInfo getFtpInfo() {
        return mFtpInfo;
    }

    /**
     * 查看课程结束时间，且在该时间点提示课程已结束
     *
     * @param flag 区分是否是初次加载
     */
    private void analyseEndTime(boolean flag) {
        // Flag true means the first load: it only applies the ended state when the time has
        // passed. Flag false is the per-second tick: when mServerTime equals mEndTime exactly, it
        // refetches the course so that the server confirms the end. The clock rises by one per
        // tick, so this equality is hit once per crossing.
        KLog.w("mServerTime-->" + mServerTime + ",mEndTime-->" + mEndTime);
        if (mServerTime >= mEndTime) {
            mIsClassOver = true;
        }
        if (flag) {
            if (mIsClassOver) {
                setIsOnLive(!mIsClassOver, mIsPause);
            }
        } else {
            if (mServerTime == mEndTime) {
                if (mLiveBean.getCourseType() == 0) {
                    getCourseByID(false);
                } else {
                    getCourseOpenClass(false);
                }
            }
        }
    }

    /**
     * Starts playback, sets the switch buttons (always hidden on the internet path, and on the
     * intranet hidden only when ended or paused), then updates the CDN: a stop for the definition
     * previously started, followed by a start for mDefinition. For example the second call sends
     * stop lhd and then start lhd for mRoomID.
     */
    private void nextVideo() {
        analyseUrlAndPlay();
        // 外网情况下隐藏画面和清晰度切换
        if (ConstDefine.isInternet) {
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
        } else {
            if (mIsClassOver || mIsPause) {
                tv_switch_live_route.setVisibility(View.INVISIBLE);
                tv_switch_definition.setVisibility(View.INVISIBLE);
            } else {
                tv_switch_live_route.setVisibility(View.VISIBLE);
                tv_switch_definition.setVisibility(View.VISIBLE);
            }
        }

        LogToFileUtils.write("当前内外网判断-->" + (ConstDefine.isInternet ? "外网" : "内网"));
        if (mHasSend != null) {
            cdnVideoUse(false, mRoomID, mHasSend);
        }
        cdnVideoUse(true, mRoomID, mDefinition);
        mHasSend = mDefinition;
    }

    /**
     * Rebuilds the route list from the current URLs and resets the label to composite; the click
     * opens the popup and hides the overlay so it does not cover the popup.
     */
    private void setLiveRouteSwitch() {
        initLiveRoute();
        tv_switch_live_route.setText("合成画面");
        tv_switch_live_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLiveRoutePop.showAtLocation(mConstraintLayout, Gravity.TOP | Gravity.RIGHT, 0, 0);
                hideInfo();
            }
        });
    }

    private void initLiveRoute() {
        List<String> strings = new ArrayList<>();
        // Below 5301, or for HA_ER_BING_VERSION, the three fixed routes are offered whatever URLs
        // exist. Otherwise only routes with a URL appear. For example with composite, teacher,
        // second teacher and screen URLs but no close-up, the list is composite, teacher 1,
        // teacher 2 and desktop. A close-up URL replaces both teacher entries.
        if (ConstDefine.ENV_VERSION < 5301 || ConstDefine.ENV_VERSION == ConstDefine.HA_ER_BING_VERSION) {
            strings.add("教师画面");
            strings.add("教师桌面");
            strings.add("合成画面");
        } else {
            String cmbUrl = mLiveUrl.getCmb_Url();
            String tchUrl = mLiveUrl.getTch_Url();
            String ch2Url = mLiveUrl.getTch2_Url();

            String ch3Url = mLiveUrl.getTchd_Url();
            String scrUrl = mLiveUrl.getScr_Url();

            if (!TextUtils.isEmpty(cmbUrl)) {
                strings.add("合成画面");
            }
            if (!TextUtils.isEmpty(ch3Url)) {
                strings.add("教师特写画面");
            } else {
                if (!TextUtils.isEmpty(tchUrl)) {
                    if (!TextUtils.isEmpty(ch2Url)) {
                        strings.add("教师画面1");
                    } else {
                        strings.add("教师画面");
                    }
                }

                if (!TextUtils.isEmpty(ch2Url)) {
                    strings.add("教师画面2");
                }
            }
            if (!TextUtils.isEmpty(scrUrl)) {
                strings.add("教师桌面");
            }
        }

        if (mLiveRoutePop == null) {
            // The popup's default selection is the composite label; once it exists, later calls
            // only push the new list and height to it.
            mLiveRoutePop = new PopuScreenChoice(getApplicationContext(), strings, SizeUtils.dp2px(160), popuheight, "合成画面") {

                @Override
                public void onItemClic(String key, int position) {
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    mVideoStateView.showLoading();
                    tv_switch_live_route.setText(key);
                    // Each choice sets the play type and resets the definition to 1080P in both
                    // the popup and the label, because each route offers different definitions.
                    // mDefPop must already exist, which init's posted runnable ensures after the
                    // first layout.
                    switch (key) {
                        case "教师画面1":
                            mPlayType = TEACHAER;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                        case "教师画面":
                            mPlayType = TEACHAER;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                        case "教师画面2":
                            mPlayType = TEACHAER_2;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                        case "合成画面":
                            mPlayType = THREE;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                        case "教师桌面":
                            mPlayType = SCR;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                        case "学生":

                            mPlayType = STUDENT;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                        case "教师特写画面":
                            mPlayType = TEACHAERD;
                            mScreenType = SCREEN_1080P;
                            mDefPop.setSelectPos("1080P");
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                    }

                }

            };
        } else {
            mLiveRoutePop.updateDatas(strings, popuheight);
        }

    }

    /**
     * Resizes both popups to the full screen height in fullscreen and back to the measured
     * container height otherwise. Nothing is resized until the route popup exists, and mDefPop is
     * created before it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLiveRoutePop == null) {
            return;
        }
        if (mIsfull) {
            mLiveRoutePop.updatePopuHeight(ScreenUtils.getScreenHeight());
            mDefPop.updatePopuHeight(ScreenUtils.getScreenHeight());
        } else {
            mLiveRoutePop.updatePopuHeight(popuheight);
            mDefPop.updatePopuHeight(popuheight);
        }
    }

    /**
     * Fills the header from the intent bean so text shows before the server reply; initCourseInfo
     * later overwrites it with decoded server values.
     */
    public void setCourseInfo() {
        mTvCourseName.setText(mLiveBean.getCourseName());
        mTvTeacherName.setText(mLiveBean.getTeacherName());
        mTvRoom.setText(mLiveBean.getClassRoomName());
        mTvSubject.setText(mLiveBean.getCourseSubject());
    }

    /**
     * 改变横竖屏
     */
    private void switchfullscreen() {
        // Toggles between portrait, where the player container is pinned to the top at a 16:9
        // ratio and the pages are visible, and landscape, where the ratio is replaced with "0",
        // the pages are hidden and FLAG_FULLSCREEN hides the status bar. mIsfull flips first so
        // the other handlers see the new mode.
        if (mIsfull) {
            mIsfull = false;
            ConstraintSet titleSet = new ConstraintSet();
            titleSet.clone(mClTitleBottom);
            titleSet.applyTo(mClTitleBottom);
            mIvFullscreen.setImageResource(R.drawable.icon_full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mConsRoot);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setDimensionRatio(R.id.constraintLayout, "H,16:9");
            constraintSet.setVerticalBias(R.id.constraintLayout, 0);
            constraintSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mViewPager.getCurrentItem();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            mIsfull = true;
            ConstraintSet titleSet = new ConstraintSet();
            titleSet.clone(mClTitleBottom);
            titleSet.applyTo(mClTitleBottom);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet constraintSet = new ConstraintSet();
            mIvFullscreen.setImageResource(R.drawable.full_return);
            constraintSet.clone(mConsRoot);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.constraintLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setDimensionRatio(R.id.constraintLayout, "0");
            constraintSet.setHorizontalBias(R.id.constraintLayout, 0);

            constraintSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * After a return from the background this refetches course data and then either replays the
     * last path or stops the player. The replay uses mRtmpPath and the flags as they stood before
     * the refetch reply, which can change them again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsFront = true;
        if (!mIsFirstIn) {
            if (ConstDefine.ENV_VERSION < 6300) {
                getCourseByID(false);
            } else {
                if (mLiveBean.getCourseType() == 0) {
                    getCourseByID(false);
                } else {
                    getCourseOpenClass(false);
                }
            }
        }
        mIsFirstIn = false;
        if (mGiraffePlayer != null && mHasPaused) {
            if (!mIsClassOver && !mIsPause) {
                mGiraffePlayer.play(mRtmpPath);
            } else {
                mGiraffePlayer.stop();
            }
        }
    }

    /**
     * Stops playback whenever the activity leaves the screen and sets mHasPaused so that onResume
     * knows to act.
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
     * Converts milliseconds to zero-padded hours, minutes and seconds: 3725000 ms gives
     * "01:02:05". Hours are not wrapped, so 90000000 ms gives "25:00:00".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 记录用户使用的时间
     */
    private void bigDataSystemUse() {
        // Reports the visit window from mStartTime to now with fixed system and module codes, as
        // JSON in the request body; onDestroy calls it. A reply data of "1" is logged as success.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sysId", "D05");
        jsonObject.addProperty("visitTime", mStartTime);
        jsonObject.addProperty("endvisitTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("userId", CurrentUser.UserID);
        jsonObject.addProperty("visitModule", "D05001");
        String json = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M37_V01(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> data) {
                        if (data != null && data.getData().equals("1")) {
                            KLog.w("bigDataSystemUse success");
                        } else {
                            KLog.w("bigDataSystemUse failed!");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 资源使用情况通知bigdata
     */
    private void bigdataResUse(String resourceId) {
        // Reports one use of the course resource, with the current time stamp and user; a null or
        // empty id sends nothing.
        if (resourceId == null || resourceId.equals("")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ResourceID", resourceId);
        jsonObject.addProperty("UseTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("UserID", CurrentUser.UserID);
        String json = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);

        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M07_V01(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> data) {
                        if (data != null && data.getData().equals("1")) {
                            KLog.w("bigDataLoginOut success");
                        } else {
                            KLog.w("bigDataLoginOut failed!");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Tear-down order: stop the CDN stream, report the visit, drop the HUD, cancel outstanding
     * requests, release the screen lock, record the last partial minute, release the player and
     * receivers, stop the handler loops, then send the MQTT leave and the study-score event.
     */
    @Override
    protected void onDestroy() {
        if (mHasSend != null) {
            cdnVideoUse(false, mRoomID, mHasSend);
        }

        bigDataSystemUse();

        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }

        RxHttpUtils.cancelAll();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Constants.isupvote = false;
        // After 150 ticks, for example, the loop has reported 60 three times (at 0, 60 and 120),
        // and this sends 150 % 60 = 30. Nothing is sent when the class is already over.
        if (!mIsClassOver) {
            // 未下课时补记最后不足60秒的时长
            addBrowseHistory(mLiveDuration % 60);
        }

        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer.onDestroy();
            mGiraffePlayer = null;
        }

        if(ClassMessageReceiver!=null){
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }

        if (mUpMessageReceiver != null) {
            getApplication().unregisterReceiver(mUpMessageReceiver);
        }

        // Clearing all messages ends the clock and heartbeat loops; setting the field to null
        // makes the clock loop's own check stop rescheduling too.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }
        //mqtt上下课
        sendMqttMessage(MQTT_LIVE_OUT);
        // The score event carries "A" plus the course id and the whole minutes-or-seconds value
        // returned by ToolUtil.getDuration between mStartTime and now; it is sent only if a course
        // record was ever loaded.
        if (mCourseInfoBean != null) {
            //大数据 听课学习评价指数
            String endTime = ToolUtil.getyyyyMMddHHmmssTime();
            int time = (int) ToolUtil.getDuration(mStartTime, endTime);
            StudentScoreSend bean = new StudentScoreSend("B1",
                "A" + mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseName(),
                mStartTime, endTime, mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(), time);
            MessageEvent messageEvent = new MessageEvent("SEND_BIGDATA_STUDENT_SCORE", bean);
            EventBus.getDefault().post(messageEvent);
        }
        super.onDestroy();
    }

    /**
     * 设置清晰度
     */
    private void setDefinitionSwitch() {
        // The button opens the popup only on the intranet; on the internet path clicks do nothing,
        // matching nextVideo's hidden buttons.
        initDefinition();
        tv_switch_definition.setText("1080P");
        tv_switch_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConstDefine.isInternet) {
                    initDefinition();
                    mDefPop.showAtLocation(mConstraintLayout, Gravity.TOP | Gravity.RIGHT, 0, 0);
                    hideInfo();
                }

            }

        });
    }

    /**
     * The first call creates the popup with 720P and 1080P. Later calls rebuild the list for the
     * current route: composite gets 720P and 1080P, desktop gets 1080P only, and teacher,
     * second-teacher, close-up and student get 480P and 1080P. A choice sets mScreenType and
     * replays at once.
     */
    private void initDefinition() {
        if (mDefPop == null) {
            List<String> strings = new ArrayList<>();
            strings.add("720P");
            strings.add("1080P");
            mDefPop = new PopuScreenChoice(getApplicationContext(), strings, SizeUtils.dp2px(160), popuheight, "1080P") {

                @Override
                public void onItemClic(String key, int position) {
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    mVideoStateView.showLoading();
                    tv_switch_definition.setText(key);
                    switch (key) {
                        case "480P":
                            mScreenType = SCREEN_480P;
                            tv_switch_definition.setText("480P");
                            analyseUrlAndPlay();
                            break;
                        case "720P":
                            mScreenType = SCREEN_720P;
                            tv_switch_definition.setText("720P");
                            analyseUrlAndPlay();
                            break;
                        case "1080P":
                            mScreenType = SCREEN_1080P;
                            tv_switch_definition.setText("1080P");
                            analyseUrlAndPlay();
                            break;
                    }
                }
            };
        } else {
            List<String> strings = new ArrayList<>();
            // The list height follows the fullscreen state, like onConfigurationChanged.
            if (mPlayType == THREE) {
                //合成画面
                strings.add("720P");
                strings.add("1080P");
            } else if (mPlayType == SCR) {
                //教师桌面画面
                strings.add("1080P");
            } else if (mPlayType == TEACHAER || mPlayType == STUDENT||mPlayType == TEACHAER_2||mPlayType ==TEACHAERD) {
                //教师画面；学生画面
                strings.add("480P");
                strings.add("1080P");
            }

            mDefPop.updateDatas(strings, mIsfull ? ScreenUtils.getScreenHeight() : popuheight);
        }
    }

    /**
     * Prepares everything that does not need the server reply: comment fragment, waiting view,
     * header text, player, tab visibility, overlay auto-hide and both broadcast receivers.
     */
    private void init() {
        mCommentFragment = new CommentFragment();

        mVideoStateView.initData(mLiveBean.getTeacherName(), mLiveBean.getClassHourNO(), mLiveBean.getCourseName());
        SensWordsUtil.init(this);

        setCourseInfo();

        initPlayer();
        analyseUserType();


        clLiveTitle.setOnTouchListener(this);
        mClTitleBottom.setOnTouchListener(this);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        // post() runs after the first layout pass, when the container height is known; the popups
        // need that height. Below 5300 the route switch is set up here with the fixed list; newer
        // versions set it up in initCourseInfo from real URLs.
        mConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                popuheight = mConstraintLayout.getHeight();
                setDefinitionSwitch();
                if (ConstDefine.ENV_VERSION < 5300) {
                    setLiveRouteSwitch();
                }
            }
        });

        // RECEIVER_NOT_EXPORTED limits these receivers to broadcasts from this app; both are
        // registered on the application context, so onDestroy must unregister them there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        ContextCompat.registerReceiver(getApplication(), ClassMessageReceiver, intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED);

        if (mUpMessageReceiver == null) {
            mUpMessageReceiver = new UpMessageReceiver();
        }
        ContextCompat.registerReceiver(getApplication(), mUpMessageReceiver, new IntentFilter("ChatNewMsg"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void analyseUserType() {
        // User type 3 loses the tab bar and page swiping, so it stays on the first page.
        if (CurrentUser.UserType == 3) {
            mRlTab.setVisibility(View.GONE);

            mViewPager.setScroll(false);
        }
    }

    //关注/取消关注老师
    private void showFollowTeacher(boolean isFollow) {
        // Confirmation dialogs around followTeacher; true asks to follow and false asks to
        // unfollow, and cancel does nothing.
        if (isFollow) {
            new BottomAttentionDialog("要关注此老师吗?", new BottomAttentionDialog.OnClickItemListener() {

                @Override
                public void onClickConfirm() {
                    followTeacher(true);
                }

                @Override
                public void onClickCancel() {

                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        } else {
            new BottomAttentionDialog("要取消关注吗?", new BottomAttentionDialog.OnClickItemListener() {

                @Override
                public void onClickConfirm() {
                    followTeacher(false);
                }

                @Override
                public void onClickCancel() {

                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    private void setFollowStatus() {
        // The icon reflects the follow status field, where 1 means followed; any other value shows
        // the not-followed icon.
        if (mCourseInfoBean.getFollowStatus() == 1) { //1是已关注，0是未关注
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    private void setFragments() {
        // The resource page is always position 0. User type 1 adds chat and the teacher task page,
        // user type 2 adds chat and the student task page, and any other type gets only resources.
        // From version 6300 the task page is added only for common-live courses.
        this.fragments = new ArrayList<>();
        Resource2Fragment resource2Fragment = Resource2Fragment.getInstance(mLiveBean.getCourseID(), mCourseInfoBean.getClassroomID());
        resource2Fragment.setOnResourceListener(new Resource2Fragment.OnResourceListener() {
            @Override
            public void onRefresh() {
                mTabResource.showDot(false);
            }
        });
        fragments.add(resource2Fragment);

        if (CurrentUser.UserType == 1) {
            fragments.add(mCommentFragment);

            if (ConstDefine.ENV_VERSION < 6300) {
                fragments.add(TeacherTaskFragment.getInstance(mLiveBean, mCourseInfoBean.getClassroomID()));
            } else {
                if (mLiveBean.getCourseType() == 0) {
                    fragments.add(TeacherTaskFragment.getInstance(mLiveBean, mCourseInfoBean.getClassroomID()));
                }
            }
        } else if (CurrentUser.UserType == 2) {
            fragments.add(mCommentFragment);
            if (ConstDefine.ENV_VERSION < 6300) {
                fragments.add(StudentTaskFragment.getInstance(mLiveBean.getCourseID(),
                    mCourseInfoBean.getClassroomID(),
                    mCourseInfoBean.getClassroomName(), getFtpInfo()));
            } else {
                if (mLiveBean.getCourseType() == 0) {
                    fragments.add(StudentTaskFragment.getInstance(mLiveBean.getCourseID(),
                        mCourseInfoBean.getClassroomID(),
                        mCourseInfoBean.getClassroomName(), getFtpInfo()));
                }
            }

        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Limit 3 keeps all three pages alive, so chat and task state survive tab switches.
        mViewPager.setOffscreenPageLimit(3);
        mTabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks set mCurrentPage, clear that tab's badge and move the pager;
                // onPageSelected repeats the same bookkeeping for swipes.
                mCurrentPage = 1;
                mTabChat.showDot(false);
                setPage();
                mViewPager.setCurrentItem(1);
            }
        });
        mTabResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 0;
                mTabResource.showDot(false);
                setPage();
                mViewPager.setCurrentItem(0);
            }
        });
        mTabClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 2;
                mTabClass.showDot(false);
                setPage();
                mViewPager.setCurrentItem(2);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPage = i;
                if (mCurrentPage == PAGE_RESOURCE) {
                    mTabResource.showDot(false);
                } else if (PAGE_CHAT == mCurrentPage) {
                    mTabChat.showDot(false);
                } else if (PAGE_CLASS == mCurrentPage) {
                    mTabClass.showDot(false);
                }
                setPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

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

    @Override
    public void onBackPressed() {
        // Fullscreen takes the first back press to return to portrait; only a second press leaves
        // the activity.
        if (mIsfull) {
            switchfullscreen();
        } else {
            finish();
            super.onBackPressed();
        }
    }


    private class UpMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ChatNewMsg")) {
                // Badges the chat tab only when another page is showing, so messages seen on the
                // chat page add no dot.
                if (PAGE_CHAT != mViewPager.getCurrentItem()) {
                    mTabChat.showDot(true);
                }
            }
        }
    }

    private void initPlayer() {
        // Player callbacks move each view change onto the UI thread with runOnUiThread, since
        // views may only be changed from the UI thread. Buffering start and end show and hide the
        // loading view.
        mGiraffePlayer = new DaniuPlayer(this, false);
        mGiraffePlayer.onError(new DaniuPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                reconectCount++;
            }
        }).onInfo(new DaniuPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // 开始缓冲
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mVideoStateView.showLoading();
                            }

                        });
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // 缓冲结束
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
                    @Override
                    public void run() {
                        KLog.w(String.format("长宽%d--%d", width, height));
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(mAppVideoBox);
                        constraintSet.connect(R.id.video_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                        constraintSet.connect(R.id.video_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                        constraintSet.connect(R.id.video_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                        constraintSet.connect(R.id.video_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        // The stream's pixel size becomes the view's aspect ratio: 1920 by 1080
                        // gives "1920:1080", centered within the container by the 0.5 biases.
                        String ratio = String.format("%d:%d", width, height);
                        constraintSet.setDimensionRatio(R.id.video_view, ratio);
                        constraintSet.setVerticalBias(R.id.video_view, 0.5f);
                        constraintSet.setHorizontalBias(R.id.video_view, 0.5f);
                        constraintSet.applyTo(mAppVideoBox);
                    }
                });
            }
        }).onControlPanelVisibilityChange(onControlPanelVisibilityChangeListener).onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });


    }

    /**
     * Keeps mIsShowing in step with the player's control panel and shows or hides the title
     * overlay with it.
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
     * Handles "LiveNewMsg" broadcasts whose payload sits in one of four extras. Only the first
     * non-empty extra is handled, tested in the order manage_info, live_info, class_res_info and
     * class_work_info. Each is parsed as JSON, and parse failures are only printed.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LiveNewMsg")) {
                String manage_info = intent.getStringExtra("manage_info");
                String class_res_info = intent.getStringExtra("class_res_info");
                String class_work_info = intent.getStringExtra("class_work_info");
                String liveNewMsg = intent.getStringExtra("live_info");
                if (!TextUtils.isEmpty(manage_info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(manage_info);
                        final String CourseID = jsonObject.getString("CourseID");
                        String Operation = jsonObject.getString("Operation");
                        String liveStatus = jsonObject.optString("LiveStatus");
                        Log.i(TAG, "onReceive: CourseID " + CourseID);
                        //课程信息修改
                        if (mLiveBean.getCourseID().equals(CourseID) && Operation.equals("modify")) {
                            // A course-modify message without LiveStatus refetches common courses;
                            // for other types from version 6300 it only badges the resource tab
                            // and asks the resource page to reload.
                            if (TextUtils.isEmpty(liveStatus)) {
                                if (ConstDefine.ENV_VERSION < 6300) {
                                    getCourseByID(false);
                                } else {
                                    if (mLiveBean.getCourseType() == 0) {
                                        getCourseByID(false);
                                    } else {
                                        if (mCurrentPage != 0) {
                                            mTabResource.showDot(true);
                                        }
                                        EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                                    }
                                }
                            } else {
                                // LiveStatus 3 marks the class both over and paused; 1 resumes and
                                // replays; any other number marks it ended. Non-numeric text makes
                                // parseInt throw NumberFormatException, which the JSONException
                                // catch does not handle.
                                int liveState = Integer.parseInt(liveStatus);
                                if (liveState == 3) { //直播中断
                                    ToastUtils.showShort("直播中断");
                                    mIsClassOver = true;
                                    mIsPause = true;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                } else if (liveState == 1) {
                                    ToastUtils.showShort("直播开始");
                                    mIsClassOver = false;
                                    mIsPause = false;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                    analyseUrlAndPlay();
                                } else {
                                    ToastUtils.showShort("直播结束");
                                    mIsClassOver = true;
                                    mIsPause = false;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(liveNewMsg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(liveNewMsg);
                        final String CourseID = jsonObject.getString("ClassroomID");
                        String Operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + CourseID);
                        //直播已结束，接收到新的通知不再处理
                        if (mIsClassOver) {
                            KLog.w("直播已结束-->不处理");
                            return;
                        }
                        // A live message applies when its classroom id matches this course's
                        // classroom or is "0", which applies to every classroom. An empty
                        // Operation refetches, "end" pauses without ending the class and "start"
                        // resumes playback.
                        if (mCourseInfoBean.getClassroomID().equals(CourseID) || CourseID.equals("0")) {
                            if (TextUtils.isEmpty(Operation)) {
                                if (ConstDefine.ENV_VERSION < 6300) {
                                    getCourseByID(false);
                                } else {
                                    if (mLiveBean.getCourseType() == 0) {
                                        getCourseByID(false);
                                    } else {
                                        getCourseOpenClass(false);
                                    }
                                }
                            } else {

                                if (Operation.equals("end")) {
                                    ToastUtils.showShort("直播中断");
                                    mIsClassOver = false;
                                    mIsPause = true;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                } else if (Operation.equals("start")) {
                                    ToastUtils.showShort("直播开始");
                                    mIsClassOver = false;
                                    mIsPause = false;
                                    setIsOnLive(!mIsClassOver, mIsPause);
                                    analyseUrlAndPlay();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(class_res_info)) {
                    // Messages without CourseID are only logged. An upload for this course badges
                    // resources and asks the page to reload; any other Operation is read as a pipe
                    // list.
                    try {
                        JSONObject jsonObject = new JSONObject(class_res_info);
                        if (!jsonObject.has("CourseID")) {
                            KLog.i(jsonObject.toString());
                            return;
                        }
                        final String CourseID = jsonObject.getString("CourseID");
                        String Operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + CourseID);
                        if (mLiveBean.getCourseID().equals(CourseID) && Operation.equals("upload")) {
                            KLog.w("上传课程资料");
                            mTabResource.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        } else {
                            String mOperation = jsonObject.getString("Operation");
                            String[] mOperationParts = mOperation.split("\\|");
                            //格式：xx|MT_OnlineClass|课程ID|GetStudentInfo，收到后上报学生信息
                            if (mOperationParts.length == 4) {
                                // A request for student info aimed at this course gets a fresh
                                // StudentInfo join message over MQTT.
                                if (mOperationParts[1].equals("MT_OnlineClass")
                                    && mOperationParts[2].equals(mLiveBean.getCourseID())
                                    && mOperationParts[3].equals("GetStudentInfo")) {
                                    sendMqttMessage(MQTT_LIVE_IN);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(class_work_info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(class_work_info);
                        final String CourseID = jsonObject.getString("CourseID");
                        String Operation = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + CourseID);
                        // A publish for this course badges the class tab and asks the task pages,
                        // through EventBus, to reload.
                        if (mLiveBean.getCourseID().equals(CourseID) && Operation.equals("publish")) {
                            KLog.w("作业发布成功");
                            mTabClass.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Chooses the stream path and starts playback. Each non-empty URL is "path;key" and only the
     * path is used, so a non-empty URL without ";" throws on split[1]. The path follows play type
     * and definition. For example composite at 720P turns ".../1080P/..." into ".../720P/...", and
     * a pair with no branch, such as composite at 480P, keeps the previous path.
     */
    public void analyseUrlAndPlay() {
        reconectCount = 0;
        if (mLiveUrl == null) {
            ToastUtils.showShort("暂无直播资源");
            return;
        }

        String cmbUrl = mLiveUrl.getCmb_Url();
        String tchUrl = mLiveUrl.getTch_Url();
        String ch2Url = mLiveUrl.getTch2_Url();
        String ch3Url = mLiveUrl.getTchd_Url();
        String stuUrl = mLiveUrl.getStu_Url();

        String scrUrl = mLiveUrl.getScr_Url();

        String cmbPath = "";
        String cmbKey = "";

        if (!TextUtils.isEmpty(cmbUrl)) {
            String[] split = cmbUrl.split(";");
            cmbPath = split[0];
            cmbKey = split[1];
        }

        String tchPath = "";
        String tchKey = "";

        if (!TextUtils.isEmpty(tchUrl)) {
            String[] split = tchUrl.split(";");
            tchPath = split[0];
            tchKey = split[1];
        }

        String ch2Path = "";
        String ch2Key = "";

        if (!TextUtils.isEmpty(ch2Url)) {
            String[] split = ch2Url.split(";");
            ch2Path = split[0];
            ch2Key = split[1];
        }

        String ch3Path = "";
        String ch3Key = "";
        if (!TextUtils.isEmpty(ch3Url)) {
            String[] split = ch3Url.split(";");
            ch3Path = split[0];
            ch3Key = split[1];
        }
        String stuPath = "";
        String stuKey = "";
        if (!TextUtils.isEmpty(stuUrl)) {
            String[] split = stuUrl.split(";");
            stuPath = split[0];
            stuKey = split[1];
        }

        String scrPath = "";
        String scrKey = "";

        if (!TextUtils.isEmpty(scrUrl)) {
            String[] split = scrUrl.split(";");
            scrPath = split[0];
            scrKey = split[1];
        }
        //根据画面类型和清晰度选择播放地址

        if (mPlayType == THREE) {
            //合成画面
            if (mScreenType == SCREEN_720P) {
                // Lower definitions exist only as "1080P" in the path replaced by the lower tag; a
                // path without that tag plays unchanged.
                mRtmpPath = cmbPath.replace("1080P", "720P");
            } else if (mScreenType == SCREEN_1080P) {
                mRtmpPath = cmbPath;
            }
        } else if (mPlayType == SCR) {
            //教师桌面画面
            mRtmpPath = scrPath;
        } else if (mPlayType == TEACHAER) {
            //教师画面
            if (mScreenType == SCREEN_480P) {
                mRtmpPath = tchPath.replace("1080P", "480P");
            } else if (mScreenType == SCREEN_1080P) {
                mRtmpPath = tchPath;
            }
        }else if (mPlayType == TEACHAER_2) {
            //教师画面2
            if (mScreenType == SCREEN_480P) {
                mRtmpPath = ch2Path.replace("1080P", "480P");
            } else if (mScreenType == SCREEN_1080P) {
                mRtmpPath = ch2Path;
            }
        }else if (mPlayType == TEACHAERD) {
            //教师特写画面
            if (mScreenType == SCREEN_480P) {
                mRtmpPath = ch3Path.replace("1080P", "480P");
            } else if (mScreenType == SCREEN_1080P) {
                mRtmpPath = ch3Path;
            }
        }  else if (mPlayType == STUDENT) {
            //学生画面
            if (mScreenType == SCREEN_480P) {
                mRtmpPath = stuPath.replace("1080P", "480P");
            } else if (mScreenType == SCREEN_1080P) {
                mRtmpPath = stuPath;
            }
        }

        // On the internet path with CDN locking enabled the path is rewritten for the CDN, but
        // only while CDN usage time remains above 0; otherwise a dialog is shown and the path is
        // cleared, so nothing plays.
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE) {
            // CDN加速
            if (ConstDefine.CDN_USAAGE_TIME > 0) {
                //特殊学校使用教师画面地址
                if (CurrentUser.SchoolID.contains("S-XHWLXX")) {
                    // For a school id containing this fixed marker the teacher path replaces
                    // whatever route was chosen before the CDN rewrite.
                    mRtmpPath = tchPath;
                }
                mRtmpPath = ToolUtil.analyseInternetIp(CurrentUser.SchoolID, mRtmpPath, mDefinition);
            } else {
                new CircleDialog.Builder()
                        .setTitle("")
                        .setSubTitle("视频加速时长不足,请联系管理员!")
                        .setCanceledOnTouchOutside(false)
                        .setPositive("确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).show(getSupportFragmentManager());
                mRtmpPath = "";
            }
        }

        // An empty path shows the error view and hides the duration text instead of starting the
        // player.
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
            // When ended or paused, only the state view is refreshed; when live, play starts 200
            // ms later through mhandler.
            if (mIsClassOver || mIsPause) {
                setIsOnLive(!mIsClassOver, mIsPause);
            } else {
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGiraffePlayer.play(mRtmpPath);
                    }
                }, 200);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.i(TAG, "onTouch: " + event.getAction());
        // Consuming ACTION_DOWN on the two overlay panels keeps taps on them from reaching views
        // underneath; other events go to the activity's onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (view.equals(clLiveTitle) || view.equals(mClTitleBottom))) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void followTeacher(boolean isFollow) {
        // Sends teacher, subject and grade from the loaded course as JSON. Only a reply whose data
        // is true updates the stored status and icon, so a failed request leaves both unchanged.
        FollowTeacherBody body = new FollowTeacherBody(mCourseInfoBean.getTeacherID(), isFollow,
            mCourseInfoBean.getTeacherName(), mCourseInfoBean.getTeacherHead(), mCourseInfoBean.getSubjectId(),
            mCourseInfoBean.getSubjectName(), mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName());
        String json = new Gson().toJson(body);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);
        RxHttpUtils.createApi(ApiService.class)
                .followTeacher(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> result) {
                        if (result != null && Boolean.TRUE.equals(result.getData())) {
                            if (isFollow) {
                                mCourseInfoBean.setFollowStatus(1);
                                setFollowStatus();
                                ToastUtils.showShort("关注成功");
                            } else {
                                mCourseInfoBean.setFollowStatus(0);
                                setFollowStatus();
                                ToastUtils.showShort("已取消关注");
                            }
                        }
                    }
                });

    }

    /**
     * Hides the overlay at once, used when a popup opens; the title bar is GONE but the bottom
     * strip is only INVISIBLE, so it keeps its space.
     */
    private void hideInfo() {
        clLiveTitle.setVisibility(View.GONE);
        mClTitleBottom.setVisibility(View.INVISIBLE);
    }

    private void showInfo() {
        // Restarts the 5-second hide timer, so each new showing gets the full 5 seconds.
        mhandler.removeMessages(HIDLE_PANEL);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        clLiveTitle.setVisibility(View.VISIBLE);
        mClTitleBottom.setVisibility(View.VISIBLE);
    }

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
        ArrayList<TImage> images = result.getImages();
        // Uses the last image taken; the result must hold at least one image, or the index -1
        // throws.
        String originalPath = images.get(images.size() - 1).getOriginalPath();
        Log.i(TAG, "takeSuccess: " + originalPath);
        Glide.with(this).load(new File(originalPath)).into(ivTakepic);
    }

    public void onViewClicked(View view) {
        // Fullscreen toggles orientation; the return icon leaves fullscreen first and finishes
        // only in portrait.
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
     * 记录浏览学习时长
     *
     * @param duration
     */
    private void addBrowseHistory(int duration) {
        // Records viewing time for this course. typeFlag is fixed at 1 here, unlike the mapped
        // flag given to the comment fragment, and iscdn is 1 on the internet path. A successful
        // reply replaces mscanid, which later reports send back.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", mLiveBean.getCourseID());
        jsonObject.addProperty("typeFlag", 1);
        jsonObject.addProperty("iscdn", ConstDefine.isInternet ? 1 : 0);
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("scanid", mscanid);
        String json = jsonObject.toString();
        KLog.w("addBrowseHistory-->" + json);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        RxHttpUtils.createApi(ApiService.class)
                .addBrowseHistory(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> data) {
                        if (data != null && data.getCode() == 0) {
                            mscanid = data.getData();
                            KLog.w("addBrowseHistory >>>success");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void setIsOnLive(boolean isOnLive, boolean isPause) {
        // Live and not paused shows loading and the duration, with switches shown only on the
        // intranet. Live but paused shows the end view in paused form. Not live shows the end view
        // in the form given by isPause. Every state except live-and-playing hides the switches and
        // stops the player.
        if (isOnLive) {
            // 在直播
            if (isPause) {
               mVideoStateView.showEnd(true);
               mTvLiveTime.setVisibility(View.INVISIBLE);
               tv_switch_live_route.setVisibility(View.INVISIBLE);
               tv_switch_definition.setVisibility(View.INVISIBLE);
               if (mGiraffePlayer != null) {
                   mGiraffePlayer.stop();
               }
            } else {
               // 直播中，加载画面
               mVideoStateView.showLoading();
               mTvLiveTime.setVisibility(View.VISIBLE);
               if (!ConstDefine.isInternet) {
                   tv_switch_live_route.setVisibility(View.VISIBLE);
                   tv_switch_definition.setVisibility(View.VISIBLE);
               }
            }
        } else {
           // 直播结束或直播暂停（中断）
           mVideoStateView.showEnd(isPause);
           mTvLiveTime.setVisibility(View.INVISIBLE);
           tv_switch_live_route.setVisibility(View.INVISIBLE);
           tv_switch_definition.setVisibility(View.INVISIBLE);
           if (mGiraffePlayer != null) {
               mGiraffePlayer.stop();
           }
        }
    }

    /**
     * Maps course type to the flag shown in the existing comment: 0, 1, 2 and 3 become 1, 3, 5 and
     * 7, and any other value passes through, so 4 stays 4.
     */
    private int getTypeFlag(int type) {
        KLog.i("courseType "+type);
        //资源 1.普通直播，3.公开课BOD，5.名师讲堂BOD，7.校园活动BOD
        int typeFlag = type;
        if (type == 0) {
            // 普通直播
            typeFlag = 1;
        } else if (type == 1) {
            // 公开课BOD
            typeFlag = 3;
        } else if (type == 2) {
            // 名师讲堂BOD
            typeFlag = 5;
        } else if (type == 3) {
            // 校园活动BOD
            typeFlag = 7;
        }
        return typeFlag;
    }

}
