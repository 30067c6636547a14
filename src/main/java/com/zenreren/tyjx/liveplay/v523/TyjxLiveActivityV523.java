/*
 * Plays a classroom live stream for one course and keeps the page in step with the server. The
 * launchers pack course fields into a parcel that onCreate reads. From there the course is
 * fetched, its live URL list is loaded, a route and a definition are chosen, and analyseUrlAndPlay
 * resolves one stream path for the DaniuPlayer. The shared flags mIsClassOver, mIsPause, mIsLive
 * and mIsLiveDir decide between playing and showing the ended or paused view; course loads, local
 * broadcasts and a one-second server clock in mhandler all rewrite them. Alongside playback, the
 * activity publishes join, keep-alive and leave MQTT messages, reports browse time, and hosts
 * resource, comment and task fragments in a tabbed pager.
 */
package com.zenreren.tyjx.liveplay.v523;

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
import com.zenreren.common.v5.fragment.ResourceFragmentV5;
import com.zenreren.common.v5.fragment.StudentTaskFragmentV5;
import com.zenreren.common.v5.fragment.TeacherTaskFragmentV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v523.fragment.CommentFragmentV523;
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
 * Extends TakePhotoActivity for its takeSuccess hook and implements OnTouchListener so the title
 * and bottom panels send their touches through onTouch.
 */
public class TyjxLiveActivityV523 extends TakePhotoActivity implements View.OnTouchListener {
    /**
     * Course-type flag that setFragments compares against getCourseType(); only this type gets the
     * third, task tab.
     */
    public static final int RES_COMMON_LIVE = 0;
    public static final int RES_OPENCLASS_BOD = 3;

    public static final int QualityRoom = 2;
    public static final int CommonRoom = 1;
    public static final int CommonRoomOther = 3;
    public static final int QualityRoomOther = 4;
    public static final int SCR = 5;
    public static final int STUDENT = 4;
    public static final int THREE = 6;
    public static final int TEACHAER = 0;
    public static final int TEACHAER_2 = 1;
    public static final int TEACHAERD = 3;
    public static final int SCREEN_480P = 0;
    public static final int SCREEN_720P = 1;
    public static final int SCREEN_1080P = 2;
    private static final String TAG = "TyjxLive2Activity";
    /**
     * Message code that hides the title and bottom panels; init posts it 5 seconds after setup and
     * showInfo re-arms it.
     */
    private static final int HIDLE_PANEL = 0;

    /**
     * Pager indices; they match the order in which setFragments adds the resource, comment and
     * task fragments, and setPage compares mCurrentPage against them.
     */
    private static final int PAGE_RESOURCE = 0;
    private static final int PAGE_CHAT = 1;
    private static final int PAGE_CLASS = 2;
    private static final int UPDATE_MEDIA_TIME = 1;
    private static final int UPDATE_VIDEO_TIME = 1;
    /**
     * Codes handled by mhandler.handleMessage; SET_LIVE_TIME and UPDATE_MQTT_HEATBEAT repost
     * themselves, forming the one-second clock and the one-minute keep-alive loops.
     */
    private static final int REMOVE_DIALOG = 3;
    private static final int SET_LIVE_TIME = 6;
    private static final int CHECK_LIVE_EXIST = 5;
    private static final int HIDE_HUD = 7;
    private static final int UPDATE_MQTT_HEATBEAT = 8;


    /**
     * Selectors for sendMqttMessage: join (StudentInfo), leave (StudentLeave) and keep-alive
     * (StudentKeepAlive).
     */
    public static final int MQTT_LIVE_IN = 1;
    public static final int MQTT_LIVE_OUT = 2;
    public static final int MQTT_LIVE_HEAT_BEAT = 3;

    /**
     * View references filled by __bindViews from activity_live_v523; they stay null until onCreate
     * has run it, so no code may touch them before that.
     */
    ConstraintLayout clLiveTitle;
    ImageView ivTakepic;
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
    ImageView mIvFullscreen;
    ConstraintLayout mConstraintLayout;
    ConstraintLayout mLayoutBottom;
    ConstraintLayout mConsRoot;
    NoScrollViewPager mViewPager;
    ConstraintLayout mClTitleBottom;
    LinearLayout mRlTab;
    SuperTextView tv_switch_definition;
    TextView tv_switch_live_route;
    ImageView ivlivereturn;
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
    ImageView iv_lock_icon;
    MarqueeTextView tv_course_title;


    /**
     * Progress overlay that showHud builds on first use; onDestroy dismisses it if it is still
     * showing.
     */
    private KProgressHUD hud;
    /**
     * Launch parameters from the "data" extra; its course ID and type key every course fetch,
     * browse report and broadcast match.
     */
    private LiveBodBean mLiveBeanEnterIn;
    /**
     * Latest course payload from the server; every successful getCourseByID or checkLiveIsExist
     * replaces it, and it is null until the first one.
     */
    private CourseLiveInfoBean mCourseInfoBean;
    private FtpInfo mFtpInfo;
    /**
     * Local time taken in onCreate, used as the start of the usage and score reports that
     * onDestroy posts.
     */
    private String mStartTime;
    private String mUser_name;
    /**
     * Height of the video container, measured after layout in init; the popups use it as their
     * height outside fullscreen.
     */
    private int popuheight;
    /**
     * Clock ticks since the clock started; every 60th tick reports a minute of browse time and
     * onDestroy reports the remainder.
     */
    private int mLiveDuration = 0;
    /**
     * Starts the live page for one course by packing the given fields into a LiveBodBean under the
     * "data" extra, which onCreate reads back.
     */
    public static void enterIn(Context context, String CourseID, String courseName, String teacherName,
                               String className, String subjectName,
                               String teahcerHeadUrl, int courseType) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(CourseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(className);
        liveBodBean.setCourseSubject(subjectName);
        liveBodBean.setCourseType(courseType);
        liveBodBean.setTeacherHead(teahcerHeadUrl);
        Intent intent = new Intent(context, TyjxLiveActivityV523.class);
        intent.putExtra("data",liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Same launch path as the first overload but without a teacher head URL; classRoomNo becomes
     * the course ID, resourceName becomes the classroom name, and only the fields set below reach
     * the activity.
     */
    public static void enterIn(Context context, String classRoomNo, String title, String teacherName, String resourceName, String coursesubjectName,
                               String gradeName, String classHourNo, String course_type, int courseTypeFlag){
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(classRoomNo);
        liveBodBean.setCourseName(title);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(resourceName);
        liveBodBean.setCourseSubject(coursesubjectName);
        liveBodBean.setCourseType(courseTypeFlag);

        Intent intent = new Intent(context, TyjxLiveActivityV523.class);
        intent.putExtra("data",liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Delegates to the player; mGiraffePlayer is null after onDestroy.
     */
    public void muteAudio(boolean b){
        mGiraffePlayer.muteAudio(b);
    }

    /**
     * Handles "LiveNewMsg" broadcasts. Each carries JSON in one of five extras, checked in the
     * order manage_info, live_info, online_class_manage, class_res_info, class_work_info, and only
     * the first non-empty one is processed. When the JSON is malformed or a required key is
     * missing, the catch logs it and the state stays unchanged.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")){
                String ManageInfo = intent.getStringExtra("manage_info");
                String class_res_info = intent.getStringExtra("class_res_info");
                String class_work_info = intent.getStringExtra("class_work_info");
                String live_info = intent.getStringExtra("live_info");
                String online_class_manage = intent.getStringExtra("online_class_manage");

                // Course-level changes. A "modify" for this course either reloads the course when
                // LiveStatus is absent or applies the status directly: 1 plays, 2 pauses, and any
                // other value ends the class.
                if (!TextUtils.isEmpty(ManageInfo)) {
                    try {
                        JSONObject manageInfo = new JSONObject(ManageInfo);
                        String courseID = manageInfo.getString("CourseID");
                        String Operation = manageInfo.getString("Operation");
                        String liveStatus = manageInfo.optString("LiveStatus");
                        Log.i(TAG, "onReceive: CourseID " + courseID);

                        // Only messages for the course being watched apply; any other course ID is
                        // ignored.
                        if (mLiveBeanEnterIn.getCourseID().equals(courseID)) {
                            if (Operation.equals("modify")) {
                                if (TextUtils.isEmpty(liveStatus)) {//课程信息发生变化 重新调接口获取
                                    getCourseByID(false);
                                } else {
                                    // Status 2 sets both mIsClassOver and mIsPause, so the paused
                                    // end view appears. Later live_info and online_class_manage
                                    // messages are then ignored until a reload or a status 1
                                    // clears the flag.
                                    int liveState = Integer.parseInt(liveStatus);//直播状态:1=直播中，2=直播暂停，3=直播结束
                                    if (liveState==2){
                                        ToastUtils.showShort("直播中断");
                                        mIsClassOver = true;
                                        mIsPause = true;
                                        setIsOnLive(false,mIsPause);

                                    }else if (liveState==1){
                                        ToastUtils.showShort("直播开始");
                                        mIsClassOver = false;
                                        mIsPause = false;
                                        setIsOnLive(true,mIsPause);
                                        analyseUrlAndPlay();

                                    }else{
                                        ToastUtils.showShort("直播结束");
                                        mIsClassOver = true;
                                        mIsPause = false;
                                        setIsOnLive(false,mIsPause);
                                    }


                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (!TextUtils.isEmpty(live_info)){
                    try {
                        JSONObject liveInfo = new JSONObject(live_info);
                        String roomID = liveInfo.getString("ClassroomID");
                        String Operation = liveInfo.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + roomID);
                        // Once the class is over, live_info and online_class_manage messages are
                        // dropped. Only manage_info or a course load clear mIsClassOver.
                        if (mIsClassOver){
                            KLog.w("直播已结束-->不处理");
                            return;
                        }

                        // Before the first course load mCourseInfoBean is null, so getClassroomID
                        // throws here and the catch below swallows it; such early messages have no
                        // effect.
                        if (mCourseInfoBean.getClassroomID().equals(roomID) || roomID.equals("0")) {
                            if (TextUtils.isEmpty(Operation)) {
                                getCourseByID(false);
                            } else {
                                // The two flags gate each other. If online_class_manage stopped
                                // the class (mIsLiveDir 1), a live_info start only sets mIsLive to
                                // 0 and stays paused; the next online_class_manage start then sees
                                // mIsLive 0 and plays.
                                if (Operation.equals("start")){
                                    if (mIsLiveDir==0){
                                        ToastUtils.showShort("直播开始");
                                        mIsLive = 0;
                                        mIsClassOver = false;
                                        mIsPause = false;
                                        setIsOnLive(true,mIsPause);
                                        analyseUrlAndPlay();
                                    }else{
                                        ToastUtils.showShort("直播中断");
                                        mIsLive = 0;
                                        mIsClassOver = false;
                                        mIsPause = true;
                                        setIsOnLive(false,mIsPause);
                                    }

                                }else{
                                    ToastUtils.showShort("直播中断");
                                    mIsLive = 1;
                                    mIsClassOver = false;
                                    mIsPause = true;
                                    setIsOnLive(false,mIsPause);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else if (!TextUtils.isEmpty(online_class_manage)){
                    try {
                        JSONObject onlineClassMsg = new JSONObject(online_class_manage);
                        String courseID = onlineClassMsg.getString("CourseID");
                        String ClassroomID = onlineClassMsg.getString("ClassroomID");
                        String Operation = onlineClassMsg.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + ClassroomID);
                        if (mIsClassOver){
                            KLog.w("直播已结束-->不处理");
                            return;
                        }

                        if (mCourseInfoBean.getClassroomID().equals(ClassroomID)&&mCourseInfoBean.getCourseID().equals(courseID)) {
                            if (TextUtils.isEmpty(Operation)) {
                                getCourseByID(false);
                            } else {
                                if (Operation.equals("start")){
                                    if (mIsLive==0){
                                        ToastUtils.showShort("直播开始");
                                        mIsLiveDir = 0;
                                        mIsClassOver = false;
                                        mIsPause = false;
                                        setIsOnLive(true,mIsPause);
                                        analyseUrlAndPlay();
                                    }else{
                                        ToastUtils.showShort("直播中断");
                                        mIsLiveDir = 0;
                                        mIsClassOver = false;
                                        mIsPause = true;
                                        setIsOnLive(false,mIsPause);
                                    }

                                }else{
                                    ToastUtils.showShort("直播中断");
                                    mIsLiveDir = 1;
                                    mIsClassOver = false;
                                    mIsPause = true;
                                    setIsOnLive(false,mIsPause);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                else if (!TextUtils.isEmpty(class_res_info)) {
                    try {
                        JSONObject resInfo = new JSONObject(class_res_info);
                        if (!resInfo.has("CourseID")){
                            KLog.i(resInfo.toString());
                            return;
                        }
                        String courseID = resInfo.getString("CourseID");
                        String Operation = resInfo.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);

                        if (mLiveBeanEnterIn.getCourseID().equals(courseID)) {
                            KLog.w("上传课程资料");//刷新资料界面
                            mTabResource.showDot(true);
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        } else {
                            // For example, "X|MT_OnlineClass|C1|GetStudentInfo" while viewing
                            // course C1 splits into four parts and is answered with a join
                            // message; any other shape or course ID is ignored.
                            String[] split = resInfo.getString("Operation").split("\\|");

                            if (split.length==4&&split[1].equals("MT_OnlineClass")&&split[2].equals(mLiveBeanEnterIn.getCourseID())&&split[3].equals("GetStudentInfo")) {
                                sendMqttMessage(MQTT_LIVE_IN);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(class_work_info)) {
                    try {
                        JSONObject workInfo = new JSONObject(class_work_info);
                        String courseID = workInfo.getString("CourseID");
                        String Operation = workInfo.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);

                        if (mLiveBeanEnterIn.getCourseID().equals(courseID)) {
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
     * Runs once a second from SET_LIVE_TIME. It shows the time elapsed since the course start on
     * the server clock, then moves that clock forward locally by one second instead of asking the
     * server again.
     */
    private void setLiveTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (null != mCourseInfoBean ) {
            long curStartTime = 0;
            try {
                // When parsing fails, curStartTime stays 0, so the displayed duration becomes the
                // whole server epoch time in seconds.
                curStartTime = TimeUnit.MILLISECONDS.toSeconds(simpleDateFormat.parse(mCourseInfoBean.getStartTime()).getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a server clock of 10:05:30 and a start of 10:00:00 give 330 seconds, shown
            // as "05:30".
            int duration = (int) (mServerTime - curStartTime);
            String durationText = getDuration(duration);
            if (mIsClassOver){
                mTvLiveTime.setText(" 直播结束");
            }else{
                mTvLiveTime.setText(" 直播中 " + durationText);
                // Reports a full minute every 60 ticks while the class runs, including the first
                // tick, when mLiveDuration is still 0.
                if (mLiveDuration%60==0){
                    addBrowseHistory(60);
                }
            }


            mServerTime +=1;
            mLiveDuration +=1;
            // Checks the advanced clock against the end time; if it lands exactly on mEndTime, the
            // course is fetched again.
            analyseEndTime(false);
        }
    }

    /**
     * Negative input is clamped to 0, and the hour field appears only when it is non-zero. For
     * example, 3725 gives "01:02:05" and 125 gives "02:05".
     */
    public static String getDuration(int duration) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (duration < 0) {
            duration = 0;
        }

        hour = duration / 3600;
        minute = duration % 3600 / 60;
        second = duration % 60;
        StringBuffer stringBuffer = new StringBuffer();
        if (hour > 0) {
            stringBuffer.append(addZeroPrefix(hour));
            stringBuffer.append(":");
        }
        stringBuffer.append(addZeroPrefix(minute)).append(":").append(addZeroPrefix(second));
        return stringBuffer.toString();
    }


    /**
     * Pads single-digit values: 7 gives "07", while 12 stays "12".
     */
    public static String addZeroPrefix(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return num + "";
    }


    /**
     * Fetches the course again and switches to the ended or paused view when the server reports
     * LiveStatus 3, isLive 1, a non-zero code or a failure; a course that is still live leaves the
     * view as it is. It runs only through the CHECK_LIVE_EXIST message.
     */
    private void checkLiveIsExist() {
        if (isFinishing()) {
            return;
        }
        LgyDaoV5.getCourseInfoByID(mLiveBeanEnterIn.getCourseID(),mLiveBeanEnterIn.getCourseType(), new LgyResultCallbackV5<Result<CourseLiveInfoBean>>() {

            @Override
            public void onSuccess(Result<CourseLiveInfoBean> courseInfoBeanResult) {
                if (courseInfoBeanResult != null) {
                    if (courseInfoBeanResult.getCode() == 0) {
                        mCourseInfoBean = courseInfoBeanResult.getData();
                        if (mCourseInfoBean == null) {
                            return;
                        }
                        if (mCourseInfoBean.getLiveStatus() == 3) {
                            ToastUtils.showShort("直播结束");
                            mIsClassOver =true;
                            mIsPause =false;
                            setIsOnLive(false,false);
                        }else if (mCourseInfoBean.isLive()==1){
                            ToastUtils.showShort("直播已关闭");
                            mIsClassOver =false;
                            mIsPause =true;
                            setIsOnLive(false,true);
                        }

                    }else {
                        ToastUtils.showShort("直播结束");
                        mIsClassOver =true;
                        mIsPause =false;
                        setIsOnLive(false,false);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
                ToastUtils.showShort("直播结束");
                mIsClassOver =true;
                mIsPause =false;
                setIsOnLive(false,mIsPause);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Order matters here. Views must be bound before init touches them, init must create
     * mCommentFragment before getCourseByID's callback passes course info to it, and the browse
     * record opened by addBrowseHistory(0) supplies the mscanid that later reports reuse. Without
     * the data extra, nothing past the view setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_v523);
        __bindViews();
        __bindClicks();
        // Keeps the screen on for as long as the page lives; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveBeanEnterIn = getIntent().getParcelableExtra("data");
        if (mLiveBeanEnterIn != null) {
            if (mLiveBeanEnterIn.getTeacherHead() != null) {
                Picasso.get().load(ToolUtil.transUrl(mLiveBeanEnterIn.getTeacherHead()))
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(mIvHeader);
            }
            mStartTime = ToolUtil.getyyyyMMddHHmmssTime();

            // Starts the server clock that drives setLiveTime.
            getSystemTime();
            init();
            getCourseByID(false);
            addBrowseHistory(0);
            // Arms the first keep-alive one minute from now; after that the handler reposts it
            // every minute.
            mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT,60*1000);
            setDesignStyle(this);
        }
    }

    /**
     * Only the fullscreen and return buttons go through onViewClicked; the other controls get
     * their listeners when their data arrives.
     */
    private void __bindClicks() {
        mIvFullscreen.setOnClickListener(this::onViewClicked);
        ivlivereturn.setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        ivlivereturn = findViewById(R.id.iv_live_return);
        clLiveTitle = findViewById(R.id.cl_live_title);
        ivTakepic = findViewById(R.id.iv_takepic);
        mVideoView = findViewById(R.id.video_view);
        mAppVideoReplayIcon = findViewById(R.id.app_video_replay_icon);
        mAppVideoReplay = findViewById(R.id.app_video_replay);
        mAppVideoVolumeIcon = findViewById(R.id.app_video_volume_icon);
        mAppVideoVolume = findViewById(R.id.app_video_volume);
        mAppVideoVolumeBox = findViewById(R.id.app_video_volume_box);
        mAppVideoBrightnessIcon = findViewById(R.id.app_video_brightness_icon);
        mAppVideoBrightness = findViewById(R.id.app_video_brightness);
        mAppVideoBrightnessBox = findViewById(R.id.app_video_brightness_box);
        mAppVideoFastForward = findViewById(R.id.app_video_fastForward);
        mAppVideoFastForwardTarget = findViewById(R.id.app_video_fastForward_target);
        mAppVideoFastForwardAll = findViewById(R.id.app_video_fastForward_all);
        mAppVideoFastForwardBox = findViewById(R.id.app_video_fastForward_box);
        mAppVideoCenterBox = findViewById(R.id.app_video_center_box);
        mAppVideoStatusText = findViewById(R.id.app_video_status_text);
        mAppVideoStatus = findViewById(R.id.app_video_status);
        mAppVideoLoading = findViewById(R.id.app_video_loading);
        mAppVideoPlay = findViewById(R.id.app_video_play);
        mAppVideoCurrentTime = findViewById(R.id.app_video_currentTime);
        mAppVideoSeekBar = findViewById(R.id.app_video_seekBar);
        mAppVideoEndTime = findViewById(R.id.app_video_endTime);
        mAppVideoFullscreen = findViewById(R.id.app_video_fullscreen);
        mAppVideoBottomBox = findViewById(R.id.app_video_bottom_box);
        mAppVideoFinish = findViewById(R.id.app_video_finish);
        mAppVideoTitle = findViewById(R.id.app_video_title);
        mAppVideoTopBox = findViewById(R.id.app_video_top_box);
        mIvFullscreen = findViewById(R.id.iv_fullscreen);
        mConstraintLayout = findViewById(R.id.constraintLayout);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mConsRoot = findViewById(R.id.cons_root);
        mViewPager = findViewById(R.id.view_pager);
        mClTitleBottom = findViewById(R.id.cl_title_bottom);
        mRlTab = findViewById(R.id.rl_tab);
        tv_switch_definition = findViewById(R.id.tv_switch_definition);
        tv_switch_live_route = findViewById(R.id.tv_switch_live_route);
        mTabResource = findViewById(R.id.tab_resource);
        mTabChat = findViewById(R.id.tab_chat);
        mTabClass = findViewById(R.id.tab_class);
        mTvCourseName = findViewById(R.id.tv_course_name);
        mTvTeacherName = findViewById(R.id.tv_teacher);
        mTvRoom = findViewById(R.id.tv_room);
        mTvSubject = findViewById(R.id.tv_subject);
        mTvLiveTime = findViewById(R.id.tv_live_time);
        mIvHeader = findViewById(R.id.iv_header);
        mVideoStateView = findViewById(R.id.video_wait_view);
        mAppVideoBox = findViewById(R.id.app_video_box);
        iv_attention = findViewById(R.id.iv_attention);
        tv_time = findViewById(R.id.tv_time);
        tv_see_num = findViewById(R.id.tv_see_num);
        iv_lock_icon = findViewById(R.id.iv_lock_icon);
        tv_course_title = findViewById(R.id.tv_course_title);
    }

    /**
     * Draws content under a transparent status bar by setting the layout-fullscreen and
     * layout-stable system UI flags.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Does nothing until a course is loaded, because the operation string carries the course ID. A
     * join adds the user's photo path after the ID and name, while a leave or keep-alive does not;
     * an unknown type publishes only MQTTType.
     */
    private void sendMqttMessage(int type) {
        if (mCourseInfoBean == null) {
            return;
        }

        JSONObject mqttJson = new JSONObject();
        try {
            mqttJson.put("MQTTType", "MT0000");
            if (type==MQTT_LIVE_IN){
                mqttJson.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentInfo|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + CurrentUser.PhotoPath);
            }else if (type==MQTT_LIVE_OUT){
                mqttJson.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentLeave|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
            }else if (type==MQTT_LIVE_HEAT_BEAT){
                mqttJson.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|StudentKeepAlive|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        KLog.i(mqttJson.toString());
        MqttLocalClientV5.getInstance().publishMessage(mqttJson.toString());
    }



    /**
     * Fetches the server time as "yyyy-MM-dd HH:mm:ss", stores it as epoch seconds, then starts
     * the SET_LIVE_TIME loop. An empty time starts no clock at all, while a parse error still
     * starts it with mServerTime unchanged.
     */
    private void getSystemTime() {
        if (isFinishing()) {
            return;
        }
        LgyDaoV5.getSystemTime(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                String time = stringResult.getData();
                if (!TextUtils.isEmpty(time)) {
                    // Parsed in the default time zone, like the start and end times, so the
                    // differences computed from them stay consistent.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        mServerTime = TimeUnit.MILLISECONDS.toSeconds(simpleDateFormat.parse(time).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (mhandler != null) {
                        mhandler.sendEmptyMessage(SET_LIVE_TIME);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Shows or hides a single shared progress overlay. An empty msg keeps the previous detail
     * label, and repeated show or hide calls have no further effect.
     */
    private void showHud(String msg, boolean show) {
        if (hud==null){
            hud = KProgressHUD.create(TyjxLiveActivityV523.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(.5f);
        }
        if (!TextUtils.isEmpty(msg)){
            hud.setDetailsLabel(msg);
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
     * Publishes a start or stop command for a classroom stream through MqttAliClient, and only on
     * the outer network. Steam encodes the definition as lhd 1, lsd 2, lld 3 and anything else 0,
     * so with the default lhd a start carries Operation "start", the classroom ID and Steam "1".
     */
    private void sendCdnVideoMessage(boolean start, String mRoomID, ToolUtil.Definition mDefinition) {
        if (!ConstDefine.isInternet) {
            KLog.w("内网不用发送直播切换信息");
            return;
        }
        JSONObject tVCommand = new JSONObject();
        try {
            tVCommand.put("Operation", start ? "start" : "stop");
            tVCommand.put("ClassroomID", mRoomID);
            String steam = "0";
            if (mDefinition == ToolUtil.Definition.lhd) {
                steam = "1";
            } else if (mDefinition == ToolUtil.Definition.lsd) {
                steam = "2";
            } else if (mDefinition == ToolUtil.Definition.lld) {
                steam = "3";
            }

            tVCommand.put("Steam", steam);
            String msg = "发送消息:" + tVCommand.toString();
            KLog.w(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttAliClient.getInstance().publishMessage(tVCommand.toString());
    }

    /**
     * Reloads the course; it runs on create, on later resumes, on broadcasts without an operation,
     * and when the clock reaches the end time. Success with data runs initCourseInfo, a non-zero
     * code or null data shows the exit dialog, and a null result does nothing. isAdjustClass is
     * only passed through.
     */
    private void getCourseByID(Boolean isAdjustClass) {
        if (isFinishing()) {
            return;
        }
        LgyDaoV5.getCourseInfoByID(mLiveBeanEnterIn.getCourseID(), mLiveBeanEnterIn.getCourseType(),new LgyResultCallbackV5<Result<CourseLiveInfoBean>>() {
            @Override
            public void onSuccess(Result<CourseLiveInfoBean> courseInfoBeanResult) {
                showHud("", false);
                if (courseInfoBeanResult != null) {
                    if (courseInfoBeanResult.getCode() == 0 && courseInfoBeanResult.getData() != null) {
                        mCourseInfoBean = courseInfoBeanResult.getData();
                        initCourseInfo(isAdjustClass);
                    } else {
                        showExit("抱歉，暂无课程资源~");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
                showExit("网络请求出错，请稍后重试~");
            }

            @Override
            public void onComplete() {

            }
        });
    }




    /**
     * Values from the previous course load. The first load fills them and later loads compare
     * against them to announce changes.
     */
    private String mOldRoomId;
    private String mOldTeacherName;
    private String mOldClassRoomName;
    private String mOldClassTime;
    /**
     * Classroom whose streams are loaded and announced; it holds "1" until the first course load
     * replaces it.
     */
    private String mRoomID = "1";
    /**
     * Applies a freshly loaded course to the whole page. It announces the user over MQTT again,
     * reloads the live URLs only when the classroom changed, updates the header fields with change
     * toasts, recomputes the live flags and end time, and builds the fragments on the first load
     * only.
     */
    private void initCourseInfo(boolean isAdjustClass) {
        tv_course_title.setText(mCourseInfoBean.getCourseName());
        // Sent on every load, so each refresh announces the student again.
        sendMqttMessage(MQTT_LIVE_IN);

        CourseInfoBean courseInfoBean = new CourseInfoBean();
        courseInfoBean.setTypeFlag(mLiveBeanEnterIn.getCourseType());
        courseInfoBean.setClassroomID(mCourseInfoBean.getClassroomID());
        courseInfoBean.setCourseID(mCourseInfoBean.getCourseID());
        courseInfoBean.setCourseName(mLiveBeanEnterIn.getCourseName());
        courseInfoBean.setTeacherID(mCourseInfoBean.getTeacherID());
        courseInfoBean.setTeacherName(mCourseInfoBean.getTeacherName());
        if (mCourseInfoBean.getTeacherHead() != null) {
            Picasso.get().load(ToolUtil.transUrl(mCourseInfoBean.getTeacherHead()))
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(mIvHeader);
        }
        boolean isStudent = true;
        // Identity code IC0010 marks a non-student for the comment fragment; init also hides the
        // follow button for this code.
        if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
            isStudent = false;
        } else {
            isStudent = true;
        }

        mCommentFragment.setCouseinfo(courseInfoBean, isStudent);

        if (mCourseInfoBean != null) {
            mRoomID = mCourseInfoBean.getClassroomID();
            // getLiveUrls fills the list only while it is empty, so clearing it on a classroom
            // change is what makes new routes load; the same classroom keeps its current routes
            // and selection.
            if (!TextUtils.isEmpty(mOldRoomId) && !mOldRoomId.equals(mRoomID)) {
                mLiveUrl.clear();
            }
            getLiveUrls(mRoomID);
            setFollowStatus();
            // Hides the follow button when the current user is the course's own teacher.
            if (CurrentUser.UserID.equals(mCourseInfoBean.getTeacherID())){
                iv_attention.setVisibility(View.INVISIBLE);
            }
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseInfoBean.getFollowStatus()==1){
                        followTeacher(false);
                    }else{
                        followTeacher(true);
                    }
                }
            });
            // Shows the scheduled start-to-end time and the view count from the current payload.
            tv_time.setText(ToolUtil.getStartToEndTime(mCourseInfoBean.getStartTime(), mCourseInfoBean.getEndTime()));
            tv_see_num.setText(""+mCourseInfoBean.getScanNum());

            // The first load only records the classroom. A later load with a different classroom
            // asks the user to confirm, and the confirm button restarts playback on the new routes
            // through nextVideo.
            if (TextUtils.isEmpty(mOldRoomId)){//判断有变化弹窗提醒
                mOldRoomId = mRoomID;
            }else{
                if (!mOldRoomId.equals(mRoomID)){
                    new CircleDialog.Builder()
                            .setTitle("")
                            .setSubTitle("教室地址发生变化")
                            .setCanceledOnTouchOutside( false)
                            .setPositive("确定",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nextVideo();
                                }
                            })
                            .show(getSupportFragmentManager());
                }
                mOldRoomId = mRoomID;

            }

            mTvSubject.setText(mCourseInfoBean.getSubjectName());
            String ccName = mCourseInfoBean.getCourseName();
            if (!TextUtils.isEmpty(ccName)) {
                mTvCourseName.setText(ToolUtil.decodeJson(ccName));
            }
            String tName = mCourseInfoBean.getTeacherName();
            if (!TextUtils.isEmpty(tName)) {
                tName = ToolUtil.decodeJson(tName);

                mTvTeacherName.setText(tName);
                if (TextUtils.isEmpty(mOldTeacherName)){
                    mOldTeacherName = tName;
                }else{
                    if (!mOldTeacherName.equals(tName)){
                        ToastUtils.showShort("教师发生变化");
                    }
                    mOldTeacherName = tName;
                }
            }
            String cName = mCourseInfoBean.getClassroomName();
            if (!TextUtils.isEmpty(cName)) {
                cName = ToolUtil.decodeJson(cName);
                mTvRoom.setText(cName);
                if (TextUtils.isEmpty(mOldClassRoomName)){
                    mOldClassRoomName = cName;
                }else{
                    if (!mOldClassRoomName.equals(cName)){
                        ToastUtils.showShort("听课班级发生变化");
                    }
                    mOldClassRoomName = cName;
                }
            }
            mFtpInfo = mCourseInfoBean.getFtpInfo();


            // Reduces both times to an "HH:mm-HH:mm" window, so "... 08:00:00" and "... 08:45:00"
            // become "08:00-08:45". Each string needs a space followed by a colon-separated clock,
            // or the array indexing throws.
            String startTime = mCourseInfoBean.getStartTime();
            String endTime = mCourseInfoBean.getEndTime();
            if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                startTime = ToolUtil.decodeJson(startTime);
                endTime = ToolUtil.decodeJson(endTime);
                String[] startParts = startTime.split(" ");
                String startClock = startParts[1];
                String[] startHm = startClock.split(":");
                String[] endParts = endTime.split(" ");
                String endClock = endParts[1];
                String[] endHm = endClock.split(":");
                String newClassTime = String.format("%s:%s-%s:%s", startHm[0], startHm[1], endHm[0], endHm[1]);
                if (TextUtils.isEmpty(mOldClassTime)){
                    mOldClassTime = newClassTime;
                }else{
                    if (!mOldClassTime.equals(newClassTime)){
                        ToastUtils.showShort("上课时间发生变化");
                    }
                    mOldClassTime = newClassTime;
                }
            }

            // Only statuses 1 and 3 reset the flags; for any other status, mIsClassOver and
            // mIsPause keep the values from the previous load or broadcast. Either stop flag at 1
            // keeps the stream paused.
            int liveStatus = mCourseInfoBean.getLiveStatus();//1 直播中 2 直播暂停 3直播结束
            mIsLive = mCourseInfoBean.isLive();
            mIsLiveDir = mCourseInfoBean.getIsLiveDir();
            if (liveStatus==1){
                mIsClassOver = false;
                mIsPause = false;
                if (mIsLive==1||mIsLiveDir==1){
                    mIsPause=true;
                }

            }else if (liveStatus==3){
                mIsClassOver = true;
                mIsPause = false;
                if (mIsLive==1||mIsLiveDir==1){
                    mIsPause=true;
                }
            }
            setIsOnLive(!mIsClassOver,mIsPause);

            // Overwrites the global CDN settings in ConstDefine with any non-empty values sent for
            // this course.
            CdnParamsBean cdnParams = mCourseInfoBean.getCdnParams();
            if (cdnParams != null) {
                if (!TextUtils.isEmpty(cdnParams.getDomainName())) {
                    ConstDefine.CDN_DORMAIN = cdnParams.getDomainName();
                }
                if (!TextUtils.isEmpty(cdnParams.getAuthKey())) {
                    ConstDefine.CDN_KEY = cdnParams.getAuthKey();
                }
                if (!TextUtils.isEmpty(""+cdnParams.getValidTime())) {
                    ConstDefine.CDN_VALIDTIME = Integer.parseInt(""+cdnParams.getValidTime());
                }
            }

            // The end time is parsed to the minute, and DateFormat.parse ignores the trailing
            // seconds, so "... 08:45:30" ends at 08:45:00. If parsing fails on the first load,
            // mEndTime stays 0 and analyseEndTime treats the class as over.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = simpleDateFormat.parse(ToolUtil.decodeJson(mCourseInfoBean.getEndTime()));
                mEndTime = date.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            analyseEndTime(true);
        } else {
            mIsClassOver = true;
            setIsOnLive(false,mIsPause);
        }
        // Fragments are built once; later loads only push data to the existing comment fragment
        // and post refresh events.
        if (fragments == null) {
            setFragments();
            setPage();
        }


        EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
        // Points the comment API at the web URL before getServerInfo uses it.
        ApiUtil.setBaseUrl(ConstDefine.WebUrl);
        getServerInfo();

    }



    private List<LiveUrl> mLiveUrl = new ArrayList<>();
    /**
     * Fills mLiveUrl only while it is empty, so course reloads for the same classroom keep the
     * loaded routes and the user's selection. Entries without a type name are dropped, and a
     * null list shows the error state.
     */
    private void getLiveUrls(String mRoomID) {
        KLog.w("getLiveUrls--->");
        LgyDaoV5.getLiveUrls(mRoomID, new LgyResultCallbackV5<Result<List<LiveUrl>>>() {
            @Override
            public void onSuccess(Result<List<LiveUrl>> listResult) {
                KLog.w(listResult.getData());
                if (mLiveUrl.isEmpty()) {
                    List<LiveUrl> liveUrls = listResult.getData();
                    if (liveUrls == null) {
                        mVideoStateView.showError();
                        return;
                    }

                    mLiveUrl.clear();
                    for (int i = 0; i < liveUrls.size(); i++) {
                        if (!TextUtils.isEmpty(liveUrls.get(i).getTypeName())){
                            mLiveUrl.add(liveUrls.get(i));
                        }
                    }

                    // The order is required: initLiveRoute picks mLiveSelectRoute,
                    // setDefinitionSwitch builds the definition list for that route and selects
                    // 1080P, and only then can analyseUrlAndPlay resolve a path.
                    initLiveRoute();
                    setDefinitionSwitch();
                    analyseUrlAndPlay();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.e(errorMsg);
                mVideoStateView.showError();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stores the classroom's server addresses and paths in ServerInfoConstant for other
     * components, and onDestroy resets them; failures are only logged.
     */
    private void getServerInfo() {
        CommentDaoV5.getServerInfo(mCourseInfoBean.getClassroomID(), new CommentDaoResultCallback<GetServerInfoResult>() {

            @Override
            public void onSuccess(GetServerInfoResult serverInfoResult) {
                Log.i(TAG, "onSuccess: "+serverInfoResult);
                if (serverInfoResult != null) {
                    ServerInfoConstant.set(
                            serverInfoResult.getServerIp(), serverInfoResult.getServerPort(),
                            serverInfoResult.getServerIpWAN(), serverInfoResult.getServerPortWAN(),
                            serverInfoResult.getMacAddr(), serverInfoResult.getDiskName(),
                            serverInfoResult.getMountId(), serverInfoResult.getVirtualPath(),
                            serverInfoResult.getFormatUrl(), serverInfoResult.getFormatWanUrl()
                    );
                }
            }

            @Override
            public void onFail(String message) {
                Log.i(TAG, "onFailure: "+message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Modal dialog that a touch outside cannot dismiss; its only button finishes the activity.
     */
    private void showExit(String msg) {

        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle(msg)
                .setCanceledOnTouchOutside( false)
                .setWidth(0.7f)
                .setPositive("退出",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }




    /**
     * Returns the FTP settings of the last loaded course; they are null before the first load.
     */
    public FtpInfo getFtpInfo() {
        return mFtpInfo;
    }



    private void analyseEndTime(boolean isINit) {
        KLog.w("mServerTime-->"+mServerTime+",mEndTime-->"+mEndTime);
        // Once the scheduled end has passed, mIsClassOver is set on every tick; before that, the
        // value set by a broadcast or a course load is kept.
        if (mServerTime>=mEndTime){
            mIsClassOver = true;
        }


        // The init pass shows the ended view at once. Tick passes instead fetch the course again
        // at the exact second the clock reaches the end, which happens once because the clock
        // steps by one.
        if (isINit){
            if (mIsClassOver) {//已结束
                setIsOnLive(false,mIsPause);
            }
        }else{
            if (mServerTime==mEndTime){
                getCourseByID(false);
            }
        }

    }

    /**
     * Restarts playback after a classroom change, sets the visibility of the switch buttons for
     * the current mode, and moves the CDN stream by sending a stop for the last announced
     * definition and then a start for the current one.
     */
    private void nextVideo() {
        analyseUrlAndPlay();

        // In CDN-lock mode the route and definition are fixed, so both switches stay hidden.
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME >0){
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
        }else if (!mIsClassOver&&!mIsPause) {
            tv_switch_live_route.setVisibility(View.VISIBLE);
            tv_switch_definition.setVisibility(View.VISIBLE);
        }else{
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
        }
        LogToFileUtils.write("当前内外网判断-->"+ (ConstDefine.isInternet?"外网":"内网"));

        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }
        sendCdnVideoMessage(true, mRoomID, mDefinition);
        mHasSend = mDefinition;
    }

    /**
     * Lists the route type names from mLiveUrl and selects the first one. Routes are listed only
     * when ENV_VERSION is at least 5400; otherwise, or when there are no routes, nothing is
     * selected and this call binds no click listener.
     */
    private void initLiveRoute() {
        List<String> list = new ArrayList<>();
        if (ConstDefine.ENV_VERSION >= 5400) {
            if (mLiveUrl == null) {
                KLog.e("mLiveUrl is null");
                return;
            }
            for (int i = 0; i < mLiveUrl.size(); i++) {
                list.add(mLiveUrl.get(i).getTypeName());
            }
        }
        if (list.isEmpty()) {
            KLog.e("live route list is empty");
            return;
        }
        mLiveSelectRoute = list.get(0);
        tv_switch_live_route.setText(mLiveSelectRoute);

        if (mLiveRoutePop == null) {
            // The popup is created once, and later calls only replace its items. Picking a route
            // resets the definition to 1080P and replays; mDefPop exists by then because
            // setDefinitionSwitch runs right after this method in getLiveUrls.
            mLiveRoutePop = new PopuScreenChoice(getApplicationContext(), list, SizeUtils.dp2px(160), popuheight, mLiveSelectRoute) {
                @Override
                public void onItemClic(String text, int position) {
                    if (!TextUtils.isEmpty(text)) {
                        mVideoStateView.showLoading();
                        tv_switch_live_route.setText(text);
                        mLiveSelectRoute =  text;
                        mLiveSelectDefinition = "1080P";
                        mDefPop.setSelectPos("1080P");
                        tv_switch_definition.setText("1080P");
                        analyseUrlAndPlay();

                    }
                }
            };
        } else {
            mLiveRoutePop.updateDatas(list,popuheight);
        }
        tv_switch_live_route.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the route popup also hides the overlay panels.
                mLiveRoutePop.showAtLocation(mConstraintLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);
                hideInfo();
            }
        });
    }


    /**
     * Resizes both popups for the new orientation: the full screen height in fullscreen, the
     * measured container height otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLiveRoutePop!=null){
            if (mIsfull){
                mLiveRoutePop.updatePopuHeight(ScreenUtils.getScreenHeight());
                mDefPop.updatePopuHeight(ScreenUtils.getScreenHeight());
            }else{
                mLiveRoutePop.updatePopuHeight(popuheight);
                mDefPop.updatePopuHeight(popuheight);
            }
        }
    }

    /**
     * Fills the header from the launch parameters so it is readable before the course loads;
     * initCourseInfo later overwrites it with server values.
     */
    public void setCourseInfo() {
        mTvCourseName.setText(mLiveBeanEnterIn.getCourseName());
        mTvTeacherName.setText(mLiveBeanEnterIn.getTeacherName());
        mTvRoom.setText(mLiveBeanEnterIn.getClassRoomName());
        mTvSubject.setText(mLiveBeanEnterIn.getCourseSubject());
    }

    /**
     * Switches between portrait, with a 16:9 video area pinned to the top, and landscape, where
     * the video fills the root. mIsfull is flipped first, so popups sized afterwards see the new
     * mode.
     */
    private void switchfullscreen() {
        if (mIsfull) {//竖屏
            mIsfull = false;

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mClTitleBottom);
            constraintSet.applyTo(mClTitleBottom);
            mIvFullscreen.setImageResource(R.drawable.icon_full_screen);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet rootSet = new ConstraintSet();
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
            // "H,16:9" derives the height from the width, and a vertical bias of 0 keeps the box
            // at the top above the tab area.
            rootSet.setDimensionRatio(R.id.constraintLayout, "H,16:9");
            rootSet.setVerticalBias(R.id.constraintLayout, 0.0f);

            rootSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mViewPager.getCurrentItem();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(false);
        } else {//横向
            mIsfull = true;

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mClTitleBottom);
            constraintSet.applyTo(mClTitleBottom);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet rootSet = new ConstraintSet();
            mIvFullscreen.setImageResource(R.drawable.full_return);
            rootSet.clone(mConsRoot);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
            rootSet.connect(R.id.constraintLayout,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
            // A ratio of "0" removes the aspect constraint, so the box fills the parent edges it
            // is connected to.
            rootSet.setDimensionRatio(R.id.constraintLayout, "0");
            rootSet.setHorizontalBias(R.id.constraintLayout, 0.0f);
            rootSet.applyTo(mConsRoot);
            mLayoutBottom.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(true);
        }
    }

    /**
     * True while the overlay is locked hidden in fullscreen; showInfo then brings back only the
     * lock icon.
     */
    private boolean mIsLock = false;
    /**
     * Shows the lock icon in fullscreen only and binds its click listener again on each call.
     * Leaving fullscreen unlocks, so panels hidden by a lock come back in portrait.
     */
    private void showLockIcon(boolean isFull) {
        if (isFull){
            iv_lock_icon.setVisibility(View.VISIBLE);
        }else{
            iv_lock_icon.setVisibility(View.INVISIBLE);
        }
        iv_lock_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLock){
                    mIsLock = false;
                    iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
                    showOtherIcon(true);
                }else{
                    mIsLock = true;
                    iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_lock_nor_v5);
                    showOtherIcon(false);
                }
            }
        });
        if (!isFull){
            if (mIsLock){
                mIsLock = false;
                iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
                showOtherIcon(true);
            }
        }
    }

    /**
     * Shows or hides the title, bottom panel and live time together; the lock icon drives it.
     */
    private void showOtherIcon(boolean isShow) {
        if (isShow){
            mClTitleBottom.setVisibility(View.VISIBLE);
            clLiveTitle.setVisibility(View.VISIBLE);
            mTvLiveTime.setVisibility(View.VISIBLE);
        }else{
            mClTitleBottom.setVisibility(View.INVISIBLE);
            clLiveTitle.setVisibility(View.INVISIBLE);
            mTvLiveTime.setVisibility(View.INVISIBLE);
        }
    }

    private boolean mIsFront;
    private boolean mIsShowing;
    private boolean mIsPause;
    /**
     * The first resume follows onCreate, which has already fetched the course, so only later
     * resumes fetch it again. Playback restarts only after onStop has stopped it, and only while
     * the class is live and not paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsFront =true;
        if (!mIsFirstIn){
            getCourseByID(false);
        }
        mIsFirstIn = false;
        if (mGiraffePlayer!=null&&mHasPaused){
            if (!mIsClassOver && !mIsPause) {
                mGiraffePlayer.play(mRtmpPath);
            }else{
                mGiraffePlayer.stop();
            }
        }
    }

    /**
     * Stops the stream whenever the page is hidden and marks it for a restart in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsFront =false;
        mHasPaused =true;
        if (mGiraffePlayer!=null){
            mGiraffePlayer.stop();

        }
    }




    /**
     * Route and definition popups; each is created once and then updated in place.
     */
    private PopuScreenChoice mLiveRoutePop;
    private PopuScreenChoice mDefPop;
    /**
     * Stop flags from the course data that broadcasts rewrite: live_info sets mIsLive and
     * online_class_manage sets mIsLiveDir. A value of 1 pauses the stream, and playback needs both
     * at 0.
     */
    private int mIsLive;
    /**
     * Set by onStop so onResume knows the player was stopped.
     */
    private boolean mHasPaused = false;
    /**
     * Definition last announced with a CDN start; nextVideo and onDestroy send the matching stop,
     * and it stays null until a start is sent.
     */
    private ToolUtil.Definition mHasSend = null;

    private int mIsLiveDir;


    /**
     * Converts milliseconds to a zero-padded "HH:mm:ss" with hours not capped at 24; for example,
     * 3725000 gives "01:02:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }


    /**
     * Reports app use since mStartTime under code D05001; only the outcome is logged.
     */
    private void bigDataSystemUse() {// 大数据系统使用统计
        LgyDaoV5.bigdata_M37_V01(mStartTime, "D05001", new LgyResultCallbackV5<Result<String>>(){

            @Override
            public void onFail(String errorMsg)
            {
                KLog.w(errorMsg);
            }

            @Override
            public void onSuccess(Result<String> result)
            {
                if (result!=null && result.getData().equals("1"))
                {
                    KLog.w("bigDataSystemUse success");
                }else{
                    KLog.w("bigDataSystemUse failed!");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Tears down in a fixed order. The usage event and the CDN stop go out first, then the unsent
     * part of the last browse minute, and then the player, receivers and handler are released.
     * Clearing and nulling mhandler stops the clock and keep-alive loops, and the null checks in
     * callbacks then skip reposting.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_USE_RESOURCE", new ResourceUseSend(mLiveBeanEnterIn.getCourseID(), mLiveBeanEnterIn.getCourseName(),99, mStartTime, ToolUtil.getyyyyMMddHHmmssTime())));
        if (mHasSend != null) {
            sendCdnVideoMessage(false, mRoomID, mHasSend);
        }

        ServerInfoConstant.reset();

        bigDataSystemUse();
        if (hud!=null&&hud.isShowing()){
            hud.dismiss();
        }
        RxHttpUtils.cancelAll();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Constants.isupvote = false;

        // Only a class that has not ended reports the seconds since the last full minute; for
        // example, 135 ticks leave 15.
        if (!mIsClassOver){
            addBrowseHistory(mLiveDuration %60);
        }



        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer.onDestroy();
            mGiraffePlayer = null;
        }
        if (ClassMessageReceiver!=null){
            // Both receivers were registered on the application context in init, so they must be
            // unregistered from it; otherwise they would keep delivering to this finished
            // activity.
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }
        if (mUpMessageReceiver!=null){
            getApplication().unregisterReceiver(mUpMessageReceiver);
        }

        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }

        // The leave message goes out while mCourseInfoBean is still set, since sendMqttMessage
        // needs its course ID.
        sendMqttMessage(MQTT_LIVE_OUT);

        if (null != mCourseInfoBean) {
            String end_time = ToolUtil.getyyyyMMddHHmmssTime();
            // The score event carries the course number prefixed with "A" and the duration that
            // ToolUtil derives from the start and end strings.
            EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_STUDENT_SCORE",
                    new StudentScoreSend("B1","A"+mCourseInfoBean.getCourseNo(),mCourseInfoBean.getCourseName(),
                            mStartTime,end_time,
                            mCourseInfoBean.getSubjectId(),mCourseInfoBean.getCourseID(),(int)ToolUtil.getDuration(mStartTime,end_time))));
        }
        super.onDestroy();
    }



    /**
     * Builds the definition popup and labels the button 1080P to match the default selection. Taps
     * are ignored in CDN-lock mode; otherwise the list is rebuilt for the current route before the
     * popup opens.
     */
    private void setDefinitionSwitch() {
        initDefinition();
        tv_switch_definition.setText("1080P");
        tv_switch_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME >0){

                }else {
                    initDefinition();
                    if (mDefPop != null) {
                        mDefPop.showAtLocation(mConstraintLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);
                    }
                    hideInfo();
                }
            }
        });
    }

    /**
     * The first call creates the popup from the resolutions of the route named mLiveSelectRoute
     * and resets the selection to 1080P. With no routes it shows the error state and returns with
     * mDefPop still null, so a later tap tries again. Later calls refill the list and size it for
     * the current mode.
     */
    private void initDefinition() {
        if (mDefPop == null) {
            List<String> list = new ArrayList<>();
            if (mLiveUrl==null||mLiveUrl.isEmpty()){
                ToastUtils.showShort("该教室没有配置录播和直播服务器");
                mVideoStateView.showError();
                return;
            }
            for (int i = 0; i < mLiveUrl.size(); i++) {
                LiveUrl liveUrl = mLiveUrl.get(i);
                if (!TextUtils.isEmpty(liveUrl.getTypeName())&&liveUrl.getTypeName().equals(mLiveSelectRoute)){
                    List<String> resolutions = liveUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        list.add(resolutions.get(j));
                    }
                }
            }
            mLiveSelectDefinition = "1080P";
            mDefPop = new PopuScreenChoice(getApplicationContext(), list, SizeUtils.dp2px(160), popuheight,mLiveSelectDefinition) {
                @Override
                public void onItemClic(String text, int position) {
                    if (!TextUtils.isEmpty(text)) {
                        mVideoStateView.showLoading();
                        tv_switch_definition.setText(text);
                        // Only these three labels update mLiveSelectDefinition and replay; the
                        // button text has already been set above for any label.
                        switch (text) {
                            case "1080P":
                                mLiveSelectDefinition = "1080P";
                                tv_switch_definition.setText("1080P");
                                analyseUrlAndPlay();
                                break;
                            case "720P":
                                mLiveSelectDefinition = "720P";
                                tv_switch_definition.setText("720P");
                                analyseUrlAndPlay();
                                break;
                            case "480P":
                                mLiveSelectDefinition = "480P";
                                tv_switch_definition.setText("480P");
                                analyseUrlAndPlay();
                                break;
                        }
                    }
                }
            };
        } else {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mLiveUrl.size(); i++) {
                LiveUrl liveUrl = mLiveUrl.get(i);
                if (liveUrl.getTypeName().equals(mLiveSelectRoute)){
                    List<String> resolutions = liveUrl.getResolutions();
                    for (int j = 0; j < resolutions.size(); j++) {
                        list.add(resolutions.get(j));
                    }
                }
            }
            mDefPop.updateDatas(list,mIsfull?ScreenUtils.getScreenHeight():popuheight);
        }
    }


    /**
     * One-time setup that runs from onCreate before the course loads. It creates the comment
     * fragment, the player and the receivers, and arms the 5-second panel hide.
     */
    private void init() {
        mCommentFragment = new CommentFragmentV523();


        mVideoStateView.initData(mLiveBeanEnterIn.getTeacherName(), mLiveBeanEnterIn.getClassHourNO(),mLiveBeanEnterIn.getCourseName());

        SensWordsUtil.init(this);
        setCourseInfo();
        initPlayer();

        clLiveTitle.setOnTouchListener(this);
        mClTitleBottom.setOnTouchListener(this);

        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        // The height is read after layout, since it is 0 before the first pass; popups created
        // later use it.
        mConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                popuheight = mConstraintLayout.getHeight();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        // Registered on the application context as not exported, so only this app's broadcasts
        // arrive; onDestroy unregisters it from the same context.
        ContextCompat.registerReceiver(getApplication(), ClassMessageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (mUpMessageReceiver==null){
            mUpMessageReceiver = new UpMessageReceiver();
        }
        ContextCompat.registerReceiver(getApplication(), mUpMessageReceiver, new IntentFilter("ChatNewMsg"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
            iv_attention.setVisibility(View.GONE);
        }

    }
    private UpMessageReceiver mUpMessageReceiver;
    /**
     * Puts a dot on the chat tab when a chat message arrives while another page is shown.
     */
    public class UpMessageReceiver extends BroadcastReceiver {
        private UpMessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ChatNewMsg")) {
                if (PAGE_CHAT != mViewPager.getCurrentItem()) {
                    mTabChat.showDot(true);
                }
            }
        }
    }

    /**
     * Asks for confirmation before following or unfollowing; only Confirm calls followTeacher.
     */
    private void showFollowTeacher(boolean isFollow) {
        if (isFollow) {
            BottomAttentionDialog attentionDialog = new BottomAttentionDialog("要关注此老师吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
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
            BottomAttentionDialog attentionDialog = new BottomAttentionDialog("要取消关注吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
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
     * A FollowStatus of 1 shows the followed icon, and any other value shows the unfollowed one.
     */
    private void setFollowStatus() {
        if (mCourseInfoBean.getFollowStatus()==1){
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        }else{
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * Claims the down event on the title and bottom panels, so the panel rather than the views
     * behind it receives the gesture; every other event goes to the activity's onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: "+event.getAction());
        if (event.getAction()==MotionEvent.ACTION_DOWN&&(v.equals(clLiveTitle)||v.equals(mClTitleBottom))){
            return true;
        }
        return super.onTouchEvent(event);

    }

    /**
     * Sends the follow or unfollow with the teacher's details. The local status and icon change
     * only when the server returns true, and failures are only logged.
     */
    private void followTeacher(boolean isFollow) {
        LgyDaoV5.followTeacher(mCourseInfoBean.getTeacherID(), isFollow, mCourseInfoBean.getTeacherName(), mCourseInfoBean.getTeacherHead(), mCourseInfoBean.getSubjectId(), mCourseInfoBean.getSubjectName(), mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                if (booleanResult != null) {
                    if (booleanResult != null && Boolean.TRUE.equals(booleanResult.getData())) {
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
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }




    /**
     * Created in init so that initCourseInfo can pass course info to it on every load.
     */
    private CommentFragmentV523 mCommentFragment;
    /**
     * Index of the selected page; setPage highlights the matching tab.
     */
    private int mCurrentPage = 0;
    private ArrayList<Fragment> fragments;
    /**
     * Builds the pager pages in a fixed order: resources, comments, then a task page only for
     * RES_COMMON_LIVE courses. Users of type 2 or 3 get the student task page and others the
     * teacher one, and a non-empty homework URL selects the V523 fragment over the V5 one. The
     * third tab is hidden when there is no task page.
     */
    private void setFragments() {
        fragments = new ArrayList<>();
        ResourceFragmentV5 resourceFragment = ResourceFragmentV5.getInstance(mLiveBeanEnterIn.getCourseID(),mCourseInfoBean.getClassroomID());
        resourceFragment.setOnResourceListener(new ResourceFragmentV5.OnResourceListener() {
            @Override
            public void onRefresh() {
                mTabResource.showDot(false);
            }
        });
        fragments.add(resourceFragment);
        if (CurrentUser.UserType != 2 && CurrentUser.UserType != 3) {
            fragments.add(mCommentFragment);
            if (mLiveBeanEnterIn.getCourseType() ==RES_COMMON_LIVE){
                CourseInfoBean courseInfoBean = new CourseInfoBean();
                courseInfoBean.setClassHourNo(mCourseInfoBean.getClassHourNo());
                courseInfoBean.setClassHourName(mCourseInfoBean.getClassHourName());
                courseInfoBean.setSubjectName(mCourseInfoBean.getSubjectName());
                courseInfoBean.setSubjectId(mCourseInfoBean.getSubjectId());
                courseInfoBean.setCourseID(mCourseInfoBean.getCourseID());
                courseInfoBean.setStartTime(mCourseInfoBean.getStartTime());
                courseInfoBean.setTeacherID(mCourseInfoBean.getTeacherID());
                if (!TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)){
                    fragments.add(TeacherTaskFragmentV523.getInstance(courseInfoBean));
                }else{
                    fragments.add(TeacherTaskFragmentV5.getInstance(mLiveBeanEnterIn,mCourseInfoBean.getClassroomID()));
                }
                mTabClass.setVisibility(View.VISIBLE);
            }else {
                mTabClass.setVisibility(View.GONE);
            }
        }  else {
            fragments.add(mCommentFragment);

            if (mLiveBeanEnterIn.getCourseType() ==RES_COMMON_LIVE){
                if (!TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)){
                    CourseInfoBean courseInfoBean = new CourseInfoBean();
                    courseInfoBean.setClassHourNo(mCourseInfoBean.getClassHourNo());
                    courseInfoBean.setClassHourName(mCourseInfoBean.getClassHourName());
                    courseInfoBean.setSubjectName(mCourseInfoBean.getSubjectName());
                    courseInfoBean.setSubjectId(mCourseInfoBean.getSubjectId());
                    courseInfoBean.setCourseID(mCourseInfoBean.getCourseID());
                    courseInfoBean.setStartTime(mCourseInfoBean.getStartTime());
                    fragments.add(StudentTaskFragmentV523.getInstance(courseInfoBean));
                }else{
                    fragments.add(StudentTaskFragmentV5.getInstance(mLiveBeanEnterIn.getCourseID(), mCourseInfoBean.getClassroomName(), mCourseInfoBean.getClassroomID(), 1));
                }

                mTabClass.setVisibility(View.VISIBLE);

            }else {
                mTabClass.setVisibility(View.GONE);
            }
        }

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 keeps all pages alive, so their loaded data survives tab switches.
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

        // Keeps mCurrentPage, the tab highlight and the dots in step however the page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                if (position ==PAGE_RESOURCE) {
                    mTabResource.showDot(false);
                } else if (PAGE_CHAT == position) {
                    mTabChat.showDot(false);
                }else if (PAGE_CLASS==position){
                    mTabClass.showDot(false);
                }
                setPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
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
        }else if (mCurrentPage==PAGE_CLASS){
            mTabClass.setSelected(true);
        }
    }

    /**
     * Main-thread message loop for the timers. It is created on the main thread while the activity
     * is constructed, so it uses that thread's looper; onDestroy clears and nulls it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDLE_PANEL:
                    clLiveTitle.setVisibility(View.GONE);
                    mClTitleBottom.setVisibility(View.INVISIBLE);
                    break;
                // Reposts itself every 500 ms once started.
                case UPDATE_VIDEO_TIME:
                    Log.i(TAG, "handleMessage: 1");
                    sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 500);
                    break;
                case REMOVE_DIALOG:
                    ToastUtils.cancel();
                    break;
                // One-second clock tick; the null check ends the loop once onDestroy has nulled
                // the handler.
                case SET_LIVE_TIME:
                    setLiveTime();
                    if (mhandler!=null){
                        mhandler.sendEmptyMessageDelayed(SET_LIVE_TIME, 1000);
                    }
                    break;
                case CHECK_LIVE_EXIST:
                    checkLiveIsExist();
                    break;
                case HIDE_HUD:
                    showHud("",false);
                    break;
                // Keep-alive every minute, first armed in onCreate.
                case UPDATE_MQTT_HEATBEAT:
                    sendMqttMessage(MQTT_LIVE_HEAT_BEAT);
                    mhandler.sendEmptyMessageDelayed(UPDATE_MQTT_HEATBEAT,1000*60);
                    break;
            }
        }
    };


    private DaniuPlayer mGiraffePlayer;

    /**
     * Back leaves fullscreen first; in portrait it closes the page.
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
     * Creates the player and wires its callbacks. Errors show a retry view that replays mRtmpPath
     * as it stands at tap time. Buffering start and end toggle the loading view, and size reports
     * reshape the video view.
     */
    private void initPlayer() {
        mGiraffePlayer =  new DaniuPlayer(this,false);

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

        }).onInfo(new DaniuPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:// 开始缓冲
                        // Views may only change on the main thread, so the buffering updates are
                        // posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVideoStateView.showLoading();
                            }
                        });
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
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
                        KLog.w(String.format("长宽%d--%d",width,height));
                        ConstraintSet videoBoxSet = new ConstraintSet();
                        videoBoxSet.clone(mAppVideoBox);
                        videoBoxSet.connect(R.id.video_view,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START);
                        videoBoxSet.connect(R.id.video_view,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END);
                        videoBoxSet.connect(R.id.video_view,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
                        videoBoxSet.connect(R.id.video_view,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
                        // Uses the stream's own aspect ratio, centred in the box; for example,
                        // 1920 by 1080 gives "1920:1080".
                        videoBoxSet.setDimensionRatio(R.id.video_view, String.format("%d:%d",width,height));
                        videoBoxSet.setVerticalBias(R.id.video_view, 0.5f);
                        videoBoxSet.setHorizontalBias(R.id.video_view,0.5f);
                        videoBoxSet.applyTo(mAppVideoBox);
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
     * Mirrors the player's control panel visibility onto the page's title and info panels.
     */
    private DaniuPlayer.OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new DaniuPlayer.OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
            Log.i(TAG, "change: isShowing "+isShowing);
            mIsShowing = isShowing;
            if (isShowing) {
                showInfo();
            } else {
                hideInfo();
            }
        }
    };

    /**
     * Hides the title, live time and bottom panel. The lock icon is hidden too unless the overlay
     * is locked, so in the locked state it stays reachable.
     */
    private void hideInfo(){
        clLiveTitle.setVisibility(View.GONE);
        mTvLiveTime.setVisibility(View.INVISIBLE);
        mClTitleBottom.setVisibility(View.INVISIBLE);
        if (!mIsLock){
            showLockIcon(false);
        }
    }

    /**
     * When the overlay is locked, only the lock icon reappears. Otherwise the panels are shown and
     * the 5-second auto-hide restarts, replacing any pending one; the lock icon appears only in
     * fullscreen.
     */
    private void showInfo(){
        if (mIsLock){
            showLockIcon(true);
            return;
        }
        mhandler.removeMessages(HIDLE_PANEL);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL,5000);
        clLiveTitle.setVisibility(View.VISIBLE);
        mTvLiveTime.setVisibility(View.VISIBLE);
        mClTitleBottom.setVisibility(View.VISIBLE);
        if (mIsfull){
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
     * Shows the last image of the result in ivTakepic, loaded from its original file path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        String originalPath = images.get(images.size() - 1).getOriginalPath();
        Log.i(TAG, "takeSuccess: "+originalPath);

        Glide.with(this).load(new File(originalPath)).into(ivTakepic);
    }

    /**
     * The return button leaves fullscreen first, as onBackPressed does.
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
     * Resolves mRtmpPath from the selected route (mLiveSelectRoute) and definition
     * (mLiveSelectDefinition), then plays it. A route matches by type name, and the definition
     * must be listed in its resolutions. Within the outer paths (isInternet) or the inner paths,
     * the first path containing the definition text wins; failing that, the first one containing
     * "scr" or "bld" wins. When nothing matches, mRtmpPath is left empty, so the error state is
     * shown rather than the last stream played again.
     */
    public void analyseUrlAndPlay() {

        // A null list hides both switches and shows the error state; an empty list instead falls
        // through to the empty-path check below.
        if (mLiveUrl==null){
            tv_switch_definition.setVisibility(View.GONE);
            tv_switch_live_route.setVisibility(View.GONE);
            ToastUtils.showShort("暂无直播资源");
            mVideoStateView.showError();
            return;
        }
        // Cleared first, so a failed match cannot replay the previous stream.
        mRtmpPath = null;
        for (int i = 0; i < mLiveUrl.size(); i++) {
            LiveUrl liveUrl = mLiveUrl.get(i);
            if (!TextUtils.isEmpty(liveUrl.getTypeName())){
                String typeName = liveUrl.getTypeName();
                if (typeName.equals(mLiveSelectRoute)){
                    List<String> resolutions = liveUrl.getResolutions();

                    for (int j = 0; j < resolutions.size(); j++) {
                        String definition = resolutions.get(j);
                        if (definition.equals(mLiveSelectDefinition)){
                            List<String> innerPaths = liveUrl.getInnerPaths();
                            List<String> outerPaths = liveUrl.getOuterPaths();
                            //内网使用innerPaths
                            if (ConstDefine.isInternet) {
                                // Each path list is scanned only until its first hit, and the
                                // "scr" or "bld" fallback is tested on every path. With outer
                                // paths ["…scr…", "…1080P…"] and 1080P selected, the first path
                                // wins.
                                for (int k = 0; k < outerPaths.size(); k++) {
                                    String path = outerPaths.get(k);
                                    if (path.contains(mLiveSelectDefinition)){
                                        mRtmpPath = path;
                                        break;
                                    }else if (path.contains("scr")||path.contains("bld")){
                                        mRtmpPath = path;
                                        break;
                                    }
                                }
                            } else {
                                for (int k = 0; k < innerPaths.size(); k++) {
                                    String path = innerPaths.get(k);
                                    if (path.contains(mLiveSelectDefinition)){
                                        mRtmpPath = path;
                                        break;
                                    }else if (path.contains("scr")||path.contains("bld")){
                                        mRtmpPath = path;
                                        break;
                                    }
                                }
                            }

                        }
                    }

                }
            }


        }


        // Type names of all routes, used only to test whether the composite route exists.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mLiveUrl.size(); i++) {
            list.add(mLiveUrl.get(i).getTypeName());
        }

        // 外网CDN模式下使用合成画面的1080地址并转换
        if (ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE && ConstDefine.CDN_USAAGE_TIME > 0 && list.contains("合成画面")) {
            // In CDN-lock mode on the outer network the selection is overridden. The last outer
            // path of the composite route that contains "1080" is taken and rewritten by
            // ToolUtil.analyseInternetIp for this school and mDefinition; then the switches are
            // hidden and a CDN start is announced.
            for (int i = 0; i < mLiveUrl.size(); i++) {
                LiveUrl liveUrl = mLiveUrl.get(i);
                if (liveUrl.getTypeName().equals("合成画面")){
                    for (int j = 0; j < liveUrl.getOuterPaths().size(); j++) {
                        if (liveUrl.getOuterPaths().get(j).contains("1080")){
                            mRtmpPath = liveUrl.getOuterPaths().get(j);
                        }
                    }
                }
            }
            KLog.w("外网未转换的原地址 --》" + mRtmpPath);
            mRtmpPath = ToolUtil.analyseInternetIp(CurrentUser.SchoolID, mRtmpPath, mDefinition);


            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);

            sendCdnVideoMessage(true, mRoomID, mDefinition);
            mHasSend = mDefinition;
        }
        // With no match, the error view stays and the live time is hidden.
        if (TextUtils.isEmpty(mRtmpPath)){
            KLog.e("mRtmpPath is null!");
            mVideoStateView.showError();
            mTvLiveTime.setVisibility(View.GONE);
            return;
        }
        KLog.w(TAG, "播放路径: mRtmpPath "+mRtmpPath);
        if (mGiraffePlayer == null) {
            initPlayer();
        }
        if (!isFinishing()) {
            // Playback is deferred 200 ms through mhandler. play reads mRtmpPath when it runs, so
            // a newer selection made within that window is the one that plays.
            if (!mIsClassOver&&!mIsPause) {
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGiraffePlayer.play(mRtmpPath);
                    }
                },200);

            } else {
                // A paused or ended class shows its state view instead of playing.
                setIsOnLive(!mIsClassOver,mIsPause);
            }
        }

    }

    /**
     * Both hold epoch seconds: mEndTime comes from the course end (to the minute), and mServerTime
     * comes from the server and advances by one per tick.
     */
    private long mEndTime;
    private long mServerTime;

    private String mRtmpPath;

    /**
     * Definition sent with CDN commands and used for URL rewriting; nothing in this class changes
     * it from lhd, so it gives Steam 1.
     */
    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd;
    /**
     * Selected definition label and route type name; analyseUrlAndPlay matches both against
     * mLiveUrl.
     */
    private String mLiveSelectDefinition;
    private String mLiveSelectRoute;
    private String pwd;


    /**
     * True once the class has ended, or while a manage_info status 2 is in effect; while it is
     * true, live_info and online_class_manage broadcasts are ignored.
     */
    private boolean mIsClassOver = false;
    /**
     * Lets onResume skip the fetch the first time, right after onCreate.
     */
    private boolean mIsFirstIn = true;
    private boolean mIsFirstSend = true;
    /**
     * True in landscape fullscreen; switchfullscreen flips it.
     */
    private boolean mIsfull = false;
    /**
     * Reports viewing seconds for this course. The first call sends a null mscanid, and the ID
     * returned on success is stored and sent with later calls, so each minute and the final
     * remainder extend one record. A failed first call leaves mscanid null for the next report.
     */
    private void addBrowseHistory(int duration) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid",mLiveBeanEnterIn.getCourseID());
        jsonObject.addProperty("typeFlag",1);
        jsonObject.addProperty("iscdn",ConstDefine.isInternet?1:0);
        jsonObject.addProperty("duration",duration);
        jsonObject.addProperty("scanid",mscanid);

        String deploy = jsonObject.toString();

        KLog.w("addBrowseHistory-->"+deploy);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), deploy);
        LgyDaoV5.addBrowserHistory(mLiveBeanEnterIn.getCourseID(), mLiveBeanEnterIn.getCourseName(), mLiveBeanEnterIn.getTeacherID(), mLiveBeanEnterIn.getTeacherName(), 1, duration, mscanid, new LgyResultCallbackV5<Result<String>>()
        {
            @Override
            public void onSuccess(Result<String> stringResult) {
                if (stringResult != null&&stringResult.getCode()==0){
                    mscanid = stringResult.getData();
                    KLog.w("addBrowseHistory >>>success");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Browse record ID from the server; null until the first successful report.
     */
    private String mscanid;

    private int mcurFileType = -1;
    private int mfocusPostion = 0;

    /**
     * Three view states. Not live shows the end view (the paused variant when isPause is true) and
     * stops the player; live but paused shows the paused end view and stops the player; live and
     * running shows loading and the live time. The switches are shown only on the inner network,
     * and nextVideo and analyseUrlAndPlay handle their visibility on the outer network.
     */
    private void setIsOnLive(boolean isOnLive,boolean isPause){
        if (!isOnLive){
            mVideoStateView.showEnd(isPause);
            mTvLiveTime.setVisibility(View.INVISIBLE);
            tv_switch_live_route.setVisibility(View.INVISIBLE);
            tv_switch_definition.setVisibility(View.INVISIBLE);
            if (mGiraffePlayer!=null){
                mGiraffePlayer.stop();
            }

        }else{
            if (isPause){
                mVideoStateView.showEnd(true);
                mTvLiveTime.setVisibility(View.INVISIBLE);
                tv_switch_live_route.setVisibility(View.INVISIBLE);
                tv_switch_definition.setVisibility(View.INVISIBLE);
                if (mGiraffePlayer!=null){
                    mGiraffePlayer.stop();
                }
            }else{
                mVideoStateView.showLoading();
                mTvLiveTime.setVisibility(View.VISIBLE);
                if (!ConstDefine.isInternet){
                    tv_switch_live_route.setVisibility(View.VISIBLE);
                    tv_switch_definition.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Marker annotations with no members, kept only in source by RetentionPolicy.SOURCE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {}
}
