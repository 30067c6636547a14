/*
 * Plays a recorded course video at the top of the screen and shows tabbed course pages beneath it.
 * enterInByCampusActivity packs the ids into a LiveBodBeanV522 under the "data" extra. onCreate
 * reads that bean, then builds the player, listeners and visibility rules in init. For course type
 * 3 it loads the course detail, optionally checks viewing permission, and builds the tabs. For
 * every other type it asks a factory-chosen ICouseInfoV522 for course info, whose callback fills
 * mCourseInfoBean and calls initCourseInfo. initCourseInfo fills the header and requests
 * attachments; getBodScreenResource filters them through disposeBodList and starts the first
 * playable stream. mHandler drives a one-second progress tick, error retries and a five-second
 * control auto-hide, while TimeCharge counts watch time that is reported through addBrowseHistory
 * until onDestroy tears everything down.
 */
package com.zenreren.wlzd.bodplay.v522;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.HistoryBean;
import com.zenreren.common.bean.UniversityCourseBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.ResourceUseSend;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.CourseResourceBeanV522;
import com.zenreren.common.v522.bean.JudgePermissionResult;
import com.zenreren.common.v522.bean.LiveBodBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.fragment.CommentFragmentV522;
import com.zenreren.common.v522.fragment.CourseIntroFragmentV522;
import com.zenreren.common.v522.fragment.EvaluateFragmentV522;
import com.zenreren.common.v522.fragment.ResourceFragmentV522;
import com.zenreren.common.v522.pop.AuthorityPopV522;
import com.zenreren.common.v522.view.MyTabViewCusIJKV522;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.themetalk.v5.ServerInfoConstant;
import com.zenreren.themetalk.v522.http.ApiUtilV522;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BodPlayPagerAdapter;
import com.zenreren.wlzd.bodplay.bean.BodCdnBean;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.util.TimeCharge;
import com.zenreren.wlzd.bodplay.v522.factory.BodResRequestFactoryV522;
import com.zenreren.wlzd.bodplay.v522.factory.CourseInfoResultCallbackV522;
import com.zenreren.wlzd.bodplay.v522.factory.ICouseInfoV522;
import com.zenreren.wlzd.bodplay.view.VideoStateView;
import com.mylhyl.circledialog.CircleDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that one onTouch method serves both the full-area touch overlay
 * and the control bar; init attaches it to viewscreentouch and clVideocontroll.
 */
public class WlzdBodPlayActivityV522 extends BaseAuthenticationActivity implements View.OnTouchListener {
    private static final String TAG = "WlzdBodPlayActivity";
    /**
     * Static, so it is shared by every instance of this activity. When true, a course-type-3
     * detail load passes through judgeViewPermission before any tabs are built; when false it goes
     * straight to initTableLayout. onDestroy puts it back to true.
     */
    public  static boolean NEED_JUDGEMENT = true;
    /**
     * Created in init and set to null in onDestroy; onPause, onResume, onStop and the seek and
     * touch handlers all call into it, so it must exist from init onward.
     */
    private GiraffePlayer mGiraffePlayer;

    ConstraintLayout clBodplayRoot;
    ConstraintLayout clMobilePlay;
    ConstraintLayout clVideocontroll;
    private ConstraintLayout cl_lecture_info;
    private ConstraintLayout cl_play_classinfo;
    ImageView ivFullscreen;
    ImageView ivMobilePlay;
    ImageView ivPlaystate;
    SimpleDraweeView ivUserHead;
    ConstraintLayout ivVideotouch;
    ImageView iv_attention;
    ImageView iv_lock_icon;
    ImageView iv_top_shadow;
    ImageView ivretun;
    SeekBar seekbar;
    private SuperTextView stv_lecture_order;
    TextView tvCurrentTime;
    TextView tvPlayClassname;
    TextView tvPlayTeachername;
    TextView tvTotalTime;
    TextView tv_collect_num;
    TextView tv_course_time;
    TextView tv_course_title;
    TextView tv_see_num;
    TextView tvcoursename;
    TextView tvmobiletip;
    TextView tvscreenswitch;
    TextView tvsubject;
    TextView tvswitchclarity;
    View viewscreentouch;

    private BodCdnBean mBodCdnBean;
    public final static int RES_RECORD_BOD = 1;//录播
    public final static int RES_FAMOUSETEACHER_BOD = 2;//名师教播
    public final static int RES_OPENCLASS_BOD = 3;//公开课直播
    /**
     * Holds VIDEO_FLV or VIDEO_MP4. It is set only on the CDN branch of getBodScreenResource, and
     * on the external network it decides whether a seekbar drag replays the URL with a start
     * offset or seeks inside the stream.
     */
    private int mvideType;
    /**
     * Byte size of the resource whose pathFlag is "4", captured in disposeBodList. It is used for
     * the FLV start offset and for the size shown in the mobile-data prompt.
     */
    private long mvideoSize;
    private BodPlayPagerAdapter mpagerAdapter;
    private List<Fragment> mfragmentList;
    private ViewPager orderViewpager;
    private TabLayout tablayoutOrder;
    private CommentFragmentV522 mCommentFragment;
    private PopuScreenChoice mclarityPopu;

    private UniversityCourseBean mUniversityCourseBean;
    private CourseDetailResultV522.VideoListDTO mLastVideoDto;
    private ICouseInfoV522 mICouseInfo;
    /**
     * True while the user holds the seekbar thumb; setProgress returns early then, so the
     * one-second tick does not pull the thumb back under the finger.
     */
    private boolean isDragging;
    /**
     * Stays -1 until the first setProgress call, after which it mirrors the player's duration in
     * milliseconds. The seek listener multiplies it by progress/1000 to get a target time.
     */
    private long mduration = -1;
    private long mcurrentTime = 0;
    /**
     * The UPDATE_VIDEO_TIME handler reposts itself only while this is true, so it controls whether
     * the progress loop keeps running.
     */
    private boolean misShowing = true;
    private GiraffePlayer.OnInfoListener mOnInfoListener;
    private LiveBodBeanV522 mLiveBodBeanEnterIn;
    private TimeCharge mTimeCharge;
    private ClassMaterialBean mMaterialBeanList;
    /**
     * URL of the resource with pathFlag "4", recorded by disposeBodList. On the external network
     * with CDN locking enabled, this URL, not the first list entry, is what gets turned into the
     * play URL.
     */
    private String mCdnPlayurl;
    private boolean misVip = false;
    private boolean misexit =false;
    private List<String> mlist_Title = new ArrayList<>();
    private FtpInfo mFtpInfo;
    private long starttime;
    private int mpopupHeight;
    private int mpopupWidth;
    /**
     * Handles the three clarity ids by changing only the clarity label text; the stream being
     * played is left as it is. The popup is dismissed in every case.
     */
    private View.OnClickListener monClickListener = new View.OnClickListener() {//清晰度切换选择
        @Override
        public void onClick(View v) {
            Log.i(TAG, "onClick: ");
            if (v.getId() == R.id.tv_clarity_high) {

                tvswitchclarity.setText(getResString(R.string.video_clarity_high));
            } else if (v.getId() == R.id.tv_clarity_middle) {

                tvswitchclarity.setText(getResString(R.string.video_clarity_middle));
            } else if (v.getId() == R.id.tv_clarity_lower) {

                tvswitchclarity.setText(getResString(R.string.video_clarity_lower));
            }
            mclarityPopu.dismiss();
        }
    };
    private SeekBar.OnSeekBarChangeListener mSeekListener;
    private boolean misfullScreen;
    /**
     * Incremented on every player error and not reset on a successful replay, so the limit of
     * three retries applies to the whole session, not to each stall.
     */
    private int mreconnectTime = 0;
    private Map<String, Object> headerMaps = new HashMap<>();
    private CourseInfoBeanV522 mCourseInfoBean;
    private String mcheckIp;
    /**
     * Starts empty. Each successful addBrowseHistory stores the server's returned data here, and
     * the next report sends that value back.
     */
    private String mscanid = "";
    /**
     * Copied from ConstDefine.isInternet once in onCreate. When true, playback uses wanurl or CDN
     * URLs, drags on FLV streams restart the URL, and onTouch does not reshow the screen-switch
     * label.
     */
    private boolean isOutInternet;
    VideoStateView videoStateView;
    /**
     * Last URL handed to the player. REPLAY_VIDEO and the mobile-data play button both replay this
     * exact value.
     */
    private String mvideoPath = null;
    /**
     * Height of the video area measured after layout in initmclarityPopu; it sizes the popup in
     * portrait and is restored when the configuration changes back.
     */
    private int popuheight = 0;
    /**
     * Rebuilt by disposeBodList so that entry i matches label i in the popup list; onItemClic
     * relies on that alignment to pick a URL by position.
     */
    private List<CourseResourceBeanV522> mBodResourceBeanList = new ArrayList<>();

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity
     * (the main thread) and can touch views directly. It is the single place where timed UI work
     * is queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the time labels and seekbar, then queues itself again one second
                // later. init sends the first message, and the loop runs until misShowing turns
                // false or onDestroy clears the queue.
                case UPDATE_VIDEO_TIME://视频时间进度更新
                    setProgress();
                    if (misShowing)
                        sendMessageDelayed(obtainMessage(UPDATE_VIDEO_TIME), 1000);
                    break;
                // Queued two seconds after a player error while fewer than four errors have
                // occurred; it restarts mvideoPath from the beginning.
                case REPLAY_VIDEO://发送消息开始播放
                    mGiraffePlayer.play(mvideoPath);

                    break;
                // Auto-hides the overlay five seconds after it was shown. When the screen is
                // locked, the lock icon is left visible so the user can still unlock.
                case HIDE_STATE_BAR:
                    clVideocontroll.setVisibility(View.GONE);
                    ivretun.setVisibility(View.GONE);
                    iv_top_shadow.setVisibility(View.GONE);
                    tvscreenswitch.setVisibility(View.GONE);
                    tv_course_title.setVisibility(View.INVISIBLE);
                    if (!mIsLock) {
                        showLockIcon(false);

                    }

                    break;

            }

        }
    };
    /**
     * Message codes for mHandler. REPLAY_VIDEO and VIDEO_FLV share the value 2 but never meet,
     * because one is a message code and the other a value of mvideType.
     */
    private static final int HIDE_STATE_BAR = 3;
    private static final int HIDLE_PANEL = 0;
    private static final int REPLAY_VIDEO = 2;
    private static final int UPDATE_VIDEO_TIME = 1;
    private static final int VIDEO_FLV = 2;
    private static final int VIDEO_MP4 = 1;
    /**
     * Last tab index reported by the pager; initTableLayout reapplies it after building a new
     * adapter.
     */
    private int mpageSelected;
    /**
     * Timestamp taken in onCreate. In onDestroy it is the start of the usage reports and of the
     * duration passed to StudentScoreSend.
     */
    private String mStartTime;
    /**
     * Tint overlay added over the whole window when the eye-protection setting is on;
     * closeHealthEye removes it.
     */
    private FrameLayout frameLayout;

    /**
     * Entry point for callers: wraps the ids in a parcelable LiveBodBeanV522 under the key "data",
     * which onCreate reads back. typeFlag becomes the course type that selects every branch in
     * this class. For type 3, scheduleID is overwritten later when a video is picked.
     */
    public static void enterInByCampusActivity(Context context, String scheduleID, String teacherId, String classId, String termId,
                                               String courseNo, int typeFlag,int courseState) {
        LiveBodBeanV522 bean = new LiveBodBeanV522();
        bean.setScheduleID(scheduleID);
        bean.setCourseType(typeFlag);
        bean.setClassId(classId);
        bean.setTeacherID(teacherId);
        bean.setCourseState(courseState);
        bean.setCourseNo(courseNo);
        bean.setTermId(termId);

        Intent intent = new Intent(context, WlzdBodPlayActivityV522.class);

        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    /**
     * Registered on the application context in onCreate for the "LiveNewMsg" action. Of the three
     * extras, only the first non-empty one (resource, then work, then series) is handled per
     * broadcast.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {
                //上传课堂资料推送
                String class_res_info = intent.getStringExtra("class_res_info");
                //发布作业成功推送
                String class_work_info = intent.getStringExtra("class_work_info");
                //上传视频精品课程系列消息
                String class_res_series_info = intent.getStringExtra("class_res_series_info");
                // The resource push matches its ScheduleId against the current schedule id. On a
                // match it posts REFRESH_RESOURCE over EventBus for the resource tab; reading
                // "Operation" with getString throws if that key is missing, which routes the
                // message to the catch.
                if (!TextUtils.isEmpty(class_res_info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(class_res_info);
                        String scheduleId = jsonObject.getString("ScheduleId");
                        jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: ScheduleId " + scheduleId);
                        if (mLiveBodBeanEnterIn.getScheduleID().equals(scheduleId)) {
                            KLog.w("上传课程资料");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(class_work_info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(class_work_info);
                        String scheduleId = jsonObject.getString("CourseID");
                        jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + scheduleId);
                        if (mLiveBodBeanEnterIn.getScheduleID().equals(scheduleId)) {
                            KLog.w("作业发布成功");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(class_res_series_info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(class_res_series_info);

                        // The series push applies only to course type 3, which is identified by
                        // course number, teacher, class and term instead of a schedule id. All
                        // four must equal the entry bean's values before REFRESH_RESOURCE is
                        // posted.
                        if (jsonObject.has("courseNo") || jsonObject.has("teacherId") || jsonObject.has("classId") || jsonObject.has("termId")) {
                            String courseId = jsonObject.getString("courseNo");
                            String teacherId = jsonObject.getString("teacherId");
                            String classId = jsonObject.getString("classId");
                            String termId = jsonObject.getString("termId");
                            if (mLiveBodBeanEnterIn.getCourseType() == 3) {
                                if (mLiveBodBeanEnterIn.getCourseNo().equals(courseId) && mLiveBodBeanEnterIn.getTeacherID().equals(teacherId)
                                    && mLiveBodBeanEnterIn.getClassId().equals(classId) && mLiveBodBeanEnterIn.getTermId().equals(termId)) {
                                    KLog.w("上传课程资料");
                                    EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                                }
                            }
                        } else {
                            KLog.i(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Created on first use by showHud and set to null in onDestroy.
     */
    private KProgressHUD hud;
    /**
     * Receives the answer from the factory-chosen ICouseInfoV522. Depending on the course source,
     * either the basic or the college callback fires; both end in initCourseInfo when data is
     * present.
     */
    private CourseInfoResultCallbackV522 courseInfoResultCallback = new CourseInfoResultCallbackV522() {

        @Override
        public void successBasic(Result<CourseInfoBeanV522> result) {
            if (result.getCode()==0) {
                CourseInfoBeanV522 courseInfoBean = result.getData();
                if (courseInfoBean != null) {
                    mCourseInfoBean = courseInfoBean;//课程信息数据
                    addBrowseHistory(0);//学习 记录
                    initCourseInfo();
                } else {
                    showExit();
                }
            }else {
                showExit();
            }

        }

        @Override
        public void successCollege(Result<UniversityCourseBean> result) {
            if (result.getCode()==0) {
                mUniversityCourseBean = result.getData();
                if (mUniversityCourseBean != null) {
                    mCourseInfoBean = new CourseInfoBeanV522();
                    mCourseInfoBean.setCdnParams(mUniversityCourseBean.getCdnParams());
                    mCourseInfoBean.setCourseName(mUniversityCourseBean.getCourseName());
                    mCourseInfoBean.setCourseID(mUniversityCourseBean.getCourseId());
                    mCourseInfoBean.setTeacherName(mUniversityCourseBean.getTeacherName());
                    mCourseInfoBean.setStartTime(mUniversityCourseBean.getStartTime());
                    mCourseInfoBean.setTeacherHead(mUniversityCourseBean.getTeacherHeadUrl());
                    mCourseInfoBean.setEndTime(mUniversityCourseBean.getEndTime());
                    mCourseInfoBean.setClassroomName(mUniversityCourseBean.getClassRoomName());
                    mCourseInfoBean.setSubjectName(mUniversityCourseBean.getCollegeName());
                    mCourseInfoBean.setSeeNum(mUniversityCourseBean.getScanNum());
                    mCourseInfoBean.setFtpInfo(mUniversityCourseBean.getFtpInfo());
                    mCourseInfoBean.setClassroomID(mUniversityCourseBean.getClassRoomId());
                    mCourseInfoBean.setCourseType(mLiveBodBeanEnterIn.getCourseType());

                    initCourseInfo();
                }
            }else{
                showExit();
            }

        }

        @Override
        public void failed() {
            showExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_wlzd_bodplay_v522);
        setDesignStyle(this);
        __bindViews();
        __bindClicks();

        EventBus.getDefault().register(this);
        mStartTime = ToolUtil.getyyyyMMddHHmmssTime();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        getApplication().registerReceiver(ClassMessageReceiver, intentFilter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Everything after this point depends on this bean; the rest of the class assumes the
        // "data" extra is present.
        mLiveBodBeanEnterIn = getIntent().getParcelableExtra("data");
        isOutInternet = ConstDefine.isInternet;
        init();
        // Type 3 starts from the course detail and only plays once a video is picked in the intro
        // tab; every other type loads course info by schedule id right away.
        if (mLiveBodBeanEnterIn.getCourseType() == 3) {
            getCourseDetail();
        } else {
            getBodInfo();
        }

    }

    /**
     * Every control routes to onViewClicked, which branches on the view id.
     */
    private void __bindClicks() {
        ivPlaystate.setOnClickListener(this::onViewClicked);
        ivFullscreen.setOnClickListener(this::onViewClicked);
        tvswitchclarity.setOnClickListener(this::onViewClicked);
        ivretun.setOnClickListener(this::onViewClicked);
        tvscreenswitch.setOnClickListener(this::onViewClicked);
        ivMobilePlay.setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        ivVideotouch = (ConstraintLayout) this.findViewById(R.id.iv_videotouch);
        ivPlaystate = (ImageView) this.findViewById(R.id.iv_playstate);
        tvCurrentTime = (TextView) this.findViewById(R.id.tv_currentTime);
        seekbar = (SeekBar) this.findViewById(R.id.seekbar);
        tvTotalTime = (TextView) this.findViewById(R.id.tv_totalTime);
        ivFullscreen = (ImageView) this.findViewById(R.id.iv_fullscreen);
        clVideocontroll = (ConstraintLayout) this.findViewById(R.id.cl_videocontroll);
        tvPlayTeachername = (TextView) this.findViewById(R.id.tv_play_teachername);
        tvPlayClassname = (TextView) this.findViewById(R.id.tv_play_classname);
        tvsubject = (TextView) this.findViewById(R.id.tv_subject);
        tvswitchclarity = (TextView) this.findViewById(R.id.tv_switch_clarity);
        clBodplayRoot = (ConstraintLayout) this.findViewById(R.id.cl_bodplay_root);
        tvcoursename = (TextView) this.findViewById(R.id.tv_course_name);
        tv_course_title = (TextView) this.findViewById(R.id.tv_course_title);
        ivretun = (ImageView) findViewById(R.id.iv_wlzd_bod_return);
        iv_top_shadow = (ImageView) this.findViewById(R.id.iv_top_shadow);
        ivUserHead = (SimpleDraweeView) this.findViewById(R.id.iv_bod_head);
        viewscreentouch = this.findViewById(R.id.view_videoscrentouch);
        videoStateView = (VideoStateView) this.findViewById(R.id.video_wait_view);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
        tv_see_num = (TextView) findViewById(R.id.tv_see_num);
        tv_course_time = (TextView) findViewById(R.id.tv_time);
        tvscreenswitch = (TextView) findViewById(R.id.tv_screen_switch);
        ivMobilePlay = (ImageView) findViewById(R.id.iv_mobile_play);
        clMobilePlay = (ConstraintLayout) findViewById(R.id.cl_mobile_play);
        tvmobiletip = (TextView) findViewById(R.id.tv_mobile_tip);
        iv_lock_icon = (ImageView) findViewById(R.id.iv_lock_icon);
    }

    /**
     * Accepts the detail only when the result has code 0 and a non-empty video list; anything else
     * shows the exit dialog. It creates or updates mCourseInfoBean with the name, latest time,
     * teacher and college, which showAuthority and initTableLayout read afterwards.
     */
    private void getCourseDetail() {
        LgyDaoV522.getCourseDetail(mLiveBodBeanEnterIn.getCourseNo(), mLiveBodBeanEnterIn.getTeacherID(),
            mLiveBodBeanEnterIn.getClassId(), mLiveBodBeanEnterIn.getTermId(), new LgyResultCallbackV5<Result<CourseDetailResultV522>>() {
                @Override
                public void onSuccess(Result<CourseDetailResultV522> result) {
                    if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().getVideoList() != null
                        && !result.getData().getVideoList().isEmpty()) {
                        if (mCourseInfoBean == null) {
                            mCourseInfoBean = new CourseInfoBeanV522();
                        }
                        mCourseInfoBean.setCourseName(result.getData().getCourseName());
                        mCourseInfoBean.setStartTime(result.getData().getLatestTime());
                        mCourseInfoBean.setTeacherName(result.getData().getTeacherName());
                        mCourseInfoBean.setCollegeId(result.getData().getCollegeId());
                        mCourseInfoBean.setCollegeName(result.getData().getCollegeName());
                        if (NEED_JUDGEMENT) {
                            judgeViewPermission();
                        } else {
                            initTableLayout();
                        }
                    } else {
                        showExit();
                    }
                }

                @Override
                public void onFail(String e) {
                    showExit();

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * When the code is 0 and hasPower is set, the tabs are built. A non-zero code or missing power
     * opens the authority popup, and a network failure asks whether to leave.
     */
    private void judgeViewPermission() {
        LgyDaoV522.judgeViewPermission("", mLiveBodBeanEnterIn.getCourseNo(), mLiveBodBeanEnterIn.getTeacherID(),
            mLiveBodBeanEnterIn.getClassId(), mLiveBodBeanEnterIn.getTermId(), new LgyResultCallbackV5<Result<JudgePermissionResult>>() {
                @Override
                public void onSuccess(Result<JudgePermissionResult> result) {
                    if (result.getCode() == 0) {
                        if (result.getData().isHasPower()) {
                            initTableLayout();
                        } else {
                            showAuthority(result);//显示权限申请或退出弹窗
                        }
                    } else {
                        //显示权限申请或退出弹窗
                        showAuthority(result);
                    }
                }

                @Override
                public void onFail(String e) {
                    showExitActivity();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * The factory picks the request type from the course type. With no bean yet it always loads;
     * with an existing bean it reloads only for type 3, which is the case when the intro tab
     * switches to another video after getCourseDetail has created the bean.
     */
    private void getBodInfo() {
        mICouseInfo = getICouseInfo();
        if (mCourseInfoBean == null) {
            mICouseInfo.getCourseInfo(mLiveBodBeanEnterIn.getScheduleID(), courseInfoResultCallback);
        } else {
            if (mLiveBodBeanEnterIn.getCourseType() == 3) {
                mICouseInfo.getCourseInfo(mLiveBodBeanEnterIn.getScheduleID(), courseInfoResultCallback);

            }
        }

    }

    /**
     * The popup cannot be closed by tapping outside it or by pressing back; its close button leads
     * to an exit confirmation. Status 1 shows a notice whose buttons only dismiss it, status 2
     * shows a notice whose positive button finishes the activity, and other statuses do nothing.
     */
    private void showAuthority(Result<JudgePermissionResult> result) {
        AuthorityPopV522 authorityPop =new AuthorityPopV522(this, mLiveBodBeanEnterIn.getTeacherID(), mCourseInfoBean.getTeacherName(),
            mCourseInfoBean.getStartTime(), mLiveBodBeanEnterIn.getCourseNo(), mLiveBodBeanEnterIn.getScheduleID(), mCourseInfoBean.getCourseName(), mLiveBodBeanEnterIn.getTermId(),
            mLiveBodBeanEnterIn.getClassId(), result, new AuthorityPopV522.Callback() {
            @Override
            public void onClose() {
                showExitCloseActivity();
            }

            @Override
            public void onSuccess(int authorityStatus) {
                if (authorityStatus == 1) {

                    new CircleDialog.Builder().setTitle("").setSubTitle("未通过审核，请重新提交").setCanceledOnTouchOutside(false)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(getSupportFragmentManager());

                } else if (authorityStatus == 2) {
                    new CircleDialog.Builder().setTitle("").setSubTitle("已提交申请，请等待老师审核").setCanceledOnTouchOutside(false)
                        .setPositive("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(getSupportFragmentManager());


                }

            }
        });
        authorityPop.setOutSideDismiss(false);
        authorityPop.setBackPressEnable(false);
        authorityPop.showPopupWindow();
    }

    /**
     * Delegates to BodResRequestFactoryV522 so that the course type alone decides which
     * course-info request is made.
     */
    private ICouseInfoV522 getICouseInfo() {
        return BodResRequestFactoryV522.createBasicCourseInfo(mLiveBodBeanEnterIn.getCourseType());
    }

    /**
     * Lets the content draw behind a transparent status bar. It takes any Activity, so it does not
     * depend on this one's fields.
     */
    public static void setDesignStyle(Activity context) {
        Window window = context.getWindow();
        View decorView = window.getDecorView();
        int option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE) | (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Does nothing until mCourseInfoBean is set. Several views are written twice; the later write
     * wins, so tv_course_title ends up showing only the course name rather than "name(teacher)".
     */
    private void initCourseInfo() {
        if (mCourseInfoBean != null) {
            //配置精品录播教师，班级，学科信息
            tvcoursename.setText(mCourseInfoBean.getCourseName());
            tv_course_title.setText(String.format("%s(%s)", mCourseInfoBean.getCourseName(), mCourseInfoBean.getTeacherName()));
            tvPlayClassname.setText(mCourseInfoBean.getClassroomName());
            tvPlayTeachername.setText(mCourseInfoBean.getTeacherName());
            tvsubject.setText(mCourseInfoBean.getSubjectName());
            videoStateView.initData(mCourseInfoBean.getTeacherName(), 0, mCourseInfoBean.getCourseName());

            mCourseInfoBean.setCourseType(mLiveBodBeanEnterIn.getCourseType());
            mCommentFragment.setCouseinfo(mCourseInfoBean);
            mCommentFragment.setENV_VERSION(ConstDefine.ENV_VERSION);

            tvcoursename.setText(mCourseInfoBean.getCourseName());
            tv_course_title.setText(mCourseInfoBean.getCourseName());
            tvPlayTeachername.setText(mCourseInfoBean.getTeacherName());
            // endTime keeps only the part after the first space, so a value shaped like "day
            // 10:30:00" becomes "10:30:00". If there is no space, or endTime is null, the
            // exception is caught and the value is left as it was.
            String startTime = mCourseInfoBean.getStartTime();
            String endTime = mCourseInfoBean.getEndTime();
            try {
                endTime = endTime.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            ivUserHead.setImageURI(mCourseInfoBean.getTeacherHead());
            tv_course_time.setText(String.format("%s-%s", startTime, endTime));
            setFollowStatus();

            // Toggles on the bean's current follow status: a value of 1 sends an unfollow and
            // anything else sends a follow. The icon changes only after the server confirms.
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

            videoStateView.initData(mCourseInfoBean.getTeacherName(), 0, mCourseInfoBean.getCourseName());
            tvsubject.setText(mCourseInfoBean.getSubjectName());
            tvPlayClassname.setText(mCourseInfoBean.getClassroomName());
            setFavStatus();
            // A fav value of 1 removes the favourite and anything else adds it; insertCollection
            // updates the count and icon on success.
            tv_collect_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseInfoBean.getIsFav() == 1) {
                        //取消收藏
                        insertCollection(false);

                    } else {
                        insertCollection(true);

                    }
                }
            });
            tv_see_num.setText(mCourseInfoBean.getSeeNum() + "");
            mFtpInfo = mCourseInfoBean.getFtpInfo();
            // Starts the attachment request that provides the playable streams; playback cannot
            // begin before it answers.
            getBodScreenResource();

            // Type 3 already built its tabs through getCourseDetail, so only the other types build
            // them here.
            if (mLiveBodBeanEnterIn.getCourseType() != 3) {
                initTableLayout();
            }

            // Pushes the loaded bean into fragments that already exist. This matters for type 3,
            // whose tabs were created before this info arrived. When ENV_VERSION is at least 6411,
            // the comment and resource tabs are also told to reload.
            if (mfragmentList != null && !mfragmentList.isEmpty()) {
                for (Fragment fragment : mfragmentList) {
                    if (fragment instanceof CourseIntroFragmentV522) {
                        CourseIntroFragmentV522 courseIntroFragment = (CourseIntroFragmentV522) fragment;
                        courseIntroFragment.setTime(mCourseInfoBean.getStartTime(), mCourseInfoBean.getEndTime());
                        if (ConstDefine.ENV_VERSION >= 6411) {
                            ((CourseIntroFragmentV522) fragment).setBodBean(mCourseInfoBean);
                        }

                    }
                    if (fragment instanceof CommentFragmentV522 && ConstDefine.ENV_VERSION >= 6411) {

                        CommentFragmentV522 commentFragment = (CommentFragmentV522) fragment;
                        commentFragment.setCouseinfo(mCourseInfoBean);
                        commentFragment.refreshDataEnv6411();


                    }
                    if (fragment instanceof ResourceFragmentV522 && ConstDefine.ENV_VERSION >= 6411) {
                        ResourceFragmentV522 resourceFragment = (ResourceFragmentV522) fragment;
                        resourceFragment.refreshDataV6411(mCourseInfoBean);
                    }


                }
            }

            ApiUtilV522.setBaseUrl(ConstDefine.WebUrl);

        }

    }

    //6411 推送信息
    private void pushJMessage(String content, int target) {
        LgyDaoV5.jPushMessage(content, target, 2, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {

            }

            @Override
            public void onFail(String e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Exit-only dialog used when course data or resources are missing; it cannot be dismissed by
     * tapping outside, so its one button is the only way forward.
     */
    private void showExit() {
        new CircleDialog.Builder().setTitle("提示").setSubTitle("抱歉，暂无课程资源~").setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
            .setPositive("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show(getSupportFragmentManager());
    }

    /**
     * Confirmation used on back press and on a permission-check failure; the negative button keeps
     * the user on the screen.
     */
    private void showExitActivity() {
        new CircleDialog.Builder().setTitle("提示").setSubTitle("确定退出观看吗?").setCanceledOnTouchOutside(false).setWidth(0.7f)
            .setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setNegative("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager());
    }
    private void showExitCloseActivity() {
        new CircleDialog.Builder().setTitle("提示").setSubTitle("确定退出吗?").setCanceledOnTouchOutside(false).setWidth(0.7f)
            .setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setNegative("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager());
    }
    /**
     * 观看记录
     */
    private void addBrowseHistory(int duration) {
        KLog.i("addBrowseHistory " + duration + " coursetype " + mLiveBodBeanEnterIn.getCourseType());
        HistoryBean item = new HistoryBean(mLiveBodBeanEnterIn.getScheduleID(), mLiveBodBeanEnterIn.getCourseType(), isOutInternet ? 1 : 0,
            duration, mscanid);
        LgyDaoV522.addBrowserHistory(item.getCourseid(), mLiveBodBeanEnterIn.getCourseNo(), mCourseInfoBean.getCourseName(),
            item.getTypeFlag(), mLiveBodBeanEnterIn.getTeacherID(), mCourseInfoBean.getTeacherName(), mLiveBodBeanEnterIn.getClassId(),
            item.getDuration(), item.getScanid(), mLiveBodBeanEnterIn.getTermId(), mCourseInfoBean.getCollegeId(),
            mCourseInfoBean.getCollegeName(), new LgyResultCallbackV5<Result<String>>() {
                @Override
                public void onSuccess(Result<String> result) {

                    // Only a code of 0 stores the returned data as mscanid; on failure the old
                    // value is kept and sent again next time.
                    if (result != null && result.getCode() == 0) {
                        mscanid = result.getData();
                        KLog.w("addBrowseHistory >>>success");
                    }
                }

                @Override
                public void onFail(String e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * When ENV_VERSION is at least 6411, the term id is sent empty. The local fav flag and count
     * change whenever the reply carries non-null data; the count is adjusted by exactly one rather
     * than read back from the server.
     */
    private void insertCollection(boolean isInsert) {
        String termId = mCourseInfoBean.getTermId();
        if (ConstDefine.ENV_VERSION >= 6411) {

            termId = "";
        }
        LgyDaoV522.insertCollection(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseNo(), mCourseInfoBean.getClassId(), mCourseInfoBean.getCourseName(), isInsert,
            mLiveBodBeanEnterIn.getCourseType(), mLiveBodBeanEnterIn.getTeacherID(), mCourseInfoBean.getTeacherName(), termId,
            mCourseInfoBean.getCollegeId(), new LgyResultCallbackV5<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> result) {
                    if (result != null && result.getData() != null ) {

                        if (isInsert) {
                            mCourseInfoBean.setIsFav(1);
                            mCourseInfoBean.setFavNum(mCourseInfoBean.getFavNum() + 1);
                            setFavStatus();
                            ToastUtils.showShort("收藏成功");
                        } else {
                            mCourseInfoBean.setIsFav(0);
                            mCourseInfoBean.setFavNum(mCourseInfoBean.getFavNum() - 1);
                            setFavStatus();
                            ToastUtils.showShort("已取消收藏");

                        }

                    }
                }

                @Override
                public void onFail(String e) {
                        ToastUtils.showShort("收藏出错");
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size is
     * applied first. A negative count, such as -1 after removing a favourite from 0, is shown as
     * "0".
     */
    private void setFavStatus() {
        Drawable drawable;
        if (mCourseInfoBean.getIsFav() == 1) {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_fav);
        } else {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_not_fav);

        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_collect_num.setCompoundDrawables(drawable, null, null, null);
        tv_collect_num.setText((mCourseInfoBean.getFavNum() >= 0 ? mCourseInfoBean.getFavNum() : 0) + "");

    }

    /**
     * Picks the followed or not-followed icon from the bean's follow status of 1 or anything else.
     */
    private void setFollowStatus() {
        if (mCourseInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * 关注老师
     */
    private void followTeacher(boolean isFollow) {
        LgyDaoV522.followTeacher(mCourseInfoBean.getTeacherID(), isFollow, mCourseInfoBean.getTeacherName(), mCourseInfoBean.getTeacherHead(),
            mCourseInfoBean.getSubjectId(), mCourseInfoBean.getSubjectName(), mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName(),
            new LgyResultCallbackV5<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> result) {
                    if (result != null && Boolean.TRUE.equals(result.getData())) {
                        if (isFollow) {
                            mCourseInfoBean.setFollowStatus(1);
                            setFollowStatus();
                            ToastUtils.showShort("关注成功");
                            if (ConstDefine.ENV_VERSION >= 6411) {
                                pushJMessage(result.getMessage(), 4);
                            }
                        } else {
                            mCourseInfoBean.setFollowStatus(0);
                            setFollowStatus();
                            ToastUtils.showShort("已取消关注");
                        }

                    }
                }

                @Override
                public void onFail(String e) {
                    KLog.w(e);
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * The comment fragment is created before any network call because both initCourseInfo and
     * initTableLayout use it, and their order differs by course type. The seekbar starts disabled
     * and is enabled only when a URL is actually played.
     */
    private void init() {
        mCommentFragment = new CommentFragmentV522();
        orderViewpager = (ViewPager) findViewById(R.id.order_viewpager);
        tablayoutOrder = (TabLayout) findViewById(R.id.tablayout_order);
        cl_play_classinfo = (ConstraintLayout) findViewById(R.id.cl_play_classinfo);
        cl_lecture_info = (ConstraintLayout) findViewById(R.id.cl_lecture_info);
        stv_lecture_order = (SuperTextView) findViewById(R.id.stv_lecture_order);

        mGiraffePlayer = new GiraffePlayer(this, false);
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        clVideocontroll.setVisibility(View.GONE);
        seekbar.setEnabled(false);
        // A maximum of 1000 makes progress a per-mille value; both the tick and the seek listener
        // convert with /1000.
        seekbar.setMax(1000);
        // Converts the thumb position into a target. With mduration 600000 ms and progress 250,
        // the target is 150000 ms, shown as "02:30". For FLV on the external network it is bytes
        // instead: with mvideoSize 200000000 and progress 250, the offset is 50000000.
        mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            private long processpercent;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (isOutInternet) {
                        if (mvideType == VIDEO_FLV) {
                            processpercent = (long) (((mvideoSize * progress) * 1.0) / 1000);
                        } else {
                            processpercent = (mduration * progress) / 1000;
                        }

                        mcurrentTime = (mduration * progress) / 1000;
                        tvCurrentTime.setText(generateTime(mcurrentTime));
                        KLog.i("mcurrentTime " + mcurrentTime + " mduration " + mduration);


                    } else {
                        processpercent = (mduration * progress) / 1000;
                        tvCurrentTime.setText(generateTime(processpercent));
                        KLog.i(processpercent + " mGiraffePlayer.getDuration() " + mGiraffePlayer.getDuration() + " progress " + progress);
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
                mHandler.removeMessages(HIDE_STATE_BAR);
                mGiraffePlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
                if (!isOutInternet) {
                    mGiraffePlayer.seekTo((int) processpercent, false);
                    mGiraffePlayer.start();
                } else {

                    if (mvideType == VIDEO_FLV) {
                        mGiraffePlayer.play(insert(mvideoPath, processpercent));
                    } else {
                        mGiraffePlayer.seekTo((int) processpercent, false);
                        mGiraffePlayer.start();
                    }
                }
                ivPlaystate.setImageResource(R.drawable.video_pause);
                isDragging = false;
                mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
            }
        };
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        // The progress loop starts here regardless of whether anything is playing yet; until a
        // duration is known, the seekbar is left untouched.
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);
        // The counter is raised before the check, so errors one to three each queue a replay two
        // seconds later, and the fourth marks the player failed, shows the error text and stops
        // counting watch time.
        mGiraffePlayer.onError(new GiraffePlayer.OnErrorListener() {

            @Override
            public void onError(int what, int extra) {
                Log.i(TAG, "onError: vide play mreconnectTime " + mreconnectTime);
                mreconnectTime++;
                if (mreconnectTime > 3) {
                    mGiraffePlayer.statusChange(-1);
                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                    mTimeCharge.pause();
                } else { //尝试重连
                    mHandler.sendEmptyMessageDelayed(REPLAY_VIDEO, 2000);
                }
            }
        }).onComplete(new Runnable() {

            @Override
            public void run() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);

                mTimeCharge.pause();
            }
        });
        // Watch time is counted only while frames are flowing: the first rendered frame shows the
        // controls, hides the waiting view, schedules the auto-hide and starts counting; buffering
        // pauses and resumes the count.
        mOnInfoListener = new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        clVideocontroll.setVisibility(View.VISIBLE);
                        videoStateView.hide();
                        mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                        KLog.i("MEDIA_INFO_VIDEO_RENDERING_START 视频开始播放");
                        mTimeCharge.start();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mTimeCharge.pause();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mTimeCharge.start();
                        break;
                }
            }
        };

        mGiraffePlayer.onInfo(mOnInfoListener);

        // A seek made through the player library switches the icon back to the playing state.
        mGiraffePlayer.onSeek(new GiraffePlayer.onMoveSeekListener() {
            @Override
            public void onSeek() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.video_pause);
            }
        });

        // Must exist before onResume, which runs right after onCreate and may call it. mTimeUpdate
        // is a field initializer, so it is already set here even though it is declared further
        // down.
        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());

        // Reads the eye-protection preference, false when it is unset, to decide whether the tint
        // overlay is added.
        boolean isMindSet = SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false);
        if (isMindSet) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }

        // Every course type from 2 to 7 hides the class info, the lecture info and the order
        // label. Any other type shows the class info, hides the lecture info and leaves the order
        // label as the layout defines it.
        if (mLiveBodBeanEnterIn.getCourseType() == 3) {
            cl_play_classinfo.setVisibility(View.GONE);
            cl_lecture_info.setVisibility(View.GONE);
            stv_lecture_order.setVisibility(View.GONE);
        } else if (mLiveBodBeanEnterIn.getCourseType() == 2) {
            cl_play_classinfo.setVisibility(View.GONE);
            cl_lecture_info.setVisibility(View.GONE);
            stv_lecture_order.setVisibility(View.GONE);

        } else {
            if (mLiveBodBeanEnterIn.getCourseType() == 6) {
                stv_lecture_order.setVisibility(View.GONE);
                cl_play_classinfo.setVisibility(View.GONE);
                cl_lecture_info.setVisibility(View.GONE);
            } else if (mLiveBodBeanEnterIn.getCourseType() == 7) {
                stv_lecture_order.setVisibility(View.GONE);
                cl_play_classinfo.setVisibility(View.GONE);
                cl_lecture_info.setVisibility(View.GONE);
            } else if (mLiveBodBeanEnterIn.getCourseType() == 4) {
                cl_play_classinfo.setVisibility(View.GONE);
                cl_lecture_info.setVisibility(View.GONE);
                stv_lecture_order.setVisibility(View.GONE);

            } else if (mLiveBodBeanEnterIn.getCourseType() == 5) {
                cl_play_classinfo.setVisibility(View.GONE);
                cl_lecture_info.setVisibility(View.GONE);
                stv_lecture_order.setVisibility(View.GONE);
            } else {
                cl_play_classinfo.setVisibility(View.VISIBLE);
                cl_lecture_info.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Adds a full-size FrameLayout as the last child of the decor view, so it draws on top of all
     * content, and then tints it.
     */
    public void openAleterWindow() {
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) getWindow().getDecorView()).addView(frameLayout, layoutParams);
        getEyeData();
    }

    private void getEyeData() {
        // An alpha of 135 out of 255 gives a tint at about 53% opacity.
        frameLayout.setBackgroundColor(Color.argb(135, 57, 52, 15));
    }

    /**
     * Safe to call when the overlay was never added, which is the case when the preference is off.
     */
    public void closeHealthEye() {
        if (frameLayout != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(frameLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
            if (mWasPlaying) {
                mTimeCharge.start();
            }
        }
    }

    /**
     * Captured in onPause before the pause so that onResume can tell whether counting should
     * resume.
     */
    private boolean mWasPlaying = false;

    @Override
    public void onPause() {
        super.onPause();
        mWasPlaying = mGiraffePlayer.isPlaying();
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);

        // Watch time stops counting in the background. onResume restarts it if the video was
        // playing when the screen was left.
        mTimeCharge.pause();

    }

    /**
     * Builds the HUD once and reuses it. A non-empty title replaces the detail text, and isShow
     * chooses between show and dismiss.
     */
    private void showHud(String title, boolean isShow) {
        if (hud == null) {
            {
                hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("请等待").setDetailsLabel("正在加载...")
                    .setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
            }

        }
        if (!TextUtils.isEmpty(title)) {
            hud.setDetailsLabel(title);

        }
        if (isShow) {
            hud.show();
        } else {
            hud.dismiss();
        }
    }

    private String getResString(int resId) {
        return getApplicationContext().getResources().getString(resId);
    }

    /**
     * Builds titles and fragments in the same order, so title i labels page i. Every branch adds
     * at least three pages, and the first five branches add four. The resource fragment is shared
     * across all branches, and the comment fragment is the instance created in init.
     */
    private void initTableLayout() {
        mfragmentList = new ArrayList<>();
        ResourceFragmentV522 resourceFragment = ResourceFragmentV522.getInstance(mLiveBodBeanEnterIn.getScheduleID(),
            mLiveBodBeanEnterIn.getCourseNo(), mLiveBodBeanEnterIn.getTeacherID(), mLiveBodBeanEnterIn.getClassId(), mLiveBodBeanEnterIn.getCourseType(),
            mLiveBodBeanEnterIn.getTermId());
        resourceFragment.setOnResourceListener(new ResourceFragmentV522.OnResourceListener() {
            @Override
            public void onRefresh() {

            }
        });

        // Type 3 assembles its own intro bean from the entry ids and the detail data, because the
        // detail does not carry the teacher, class, term or course ids the intro page needs.
        if (mLiveBodBeanEnterIn.getCourseType() == 3) {
            mlist_Title.add("课程简介");
            CourseInfoBeanV522 courseInfoBeanV522 = new CourseInfoBeanV522();
            courseInfoBeanV522.setCourseID(mLiveBodBeanEnterIn.getScheduleID());
            courseInfoBeanV522.setCourseName(mCourseInfoBean.getCourseName());
            courseInfoBeanV522.setCourseType(3);
            courseInfoBeanV522.setTeacherName(mCourseInfoBean.getTeacherName());
            courseInfoBeanV522.setTeacherHead(mCourseInfoBean.getTeacherHead());
            courseInfoBeanV522.setTeacherID(mLiveBodBeanEnterIn.getTeacherID());
            courseInfoBeanV522.setClassId(mLiveBodBeanEnterIn.getClassId());
            courseInfoBeanV522.setTermId(mLiveBodBeanEnterIn.getTermId());
            courseInfoBeanV522.setCourseNo(mLiveBodBeanEnterIn.getCourseNo());
            courseInfoBeanV522.setStartTime(mCourseInfoBean.getStartTime());
            courseInfoBeanV522.setEndTime(mCourseInfoBean.getEndTime());
            courseInfoBeanV522.setCollegeId(mCourseInfoBean.getCollegeId());

            CourseIntroFragmentV522 courseIntroFragmentV522 =
                CourseIntroFragmentV522.getInstance(courseInfoBeanV522);
            courseIntroFragmentV522.setCallback(new CourseIntroFragmentV522.Callback() {
                @Override
                public void onClick(CourseDetailResultV522.VideoListDTO videoListDTO) {

                    // A different courseId, or the first pick, sets it as the schedule id and
                    // reloads through getBodInfo; picking the same video again reloads nothing.
                    // Either way the pick is remembered for the next comparison.
                    if (mLastVideoDto == null || !mLastVideoDto.getCourseId().equals(videoListDTO.getCourseId())) {
                        mLiveBodBeanEnterIn.setScheduleID(videoListDTO.getCourseId());
                        getBodInfo();
                    }

                    mLastVideoDto = videoListDTO;
                }

                @Override
                public void onFail() {
                    showExit();
                }
            });
            mfragmentList.add(courseIntroFragmentV522);

            mlist_Title.add("课程附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);

            mlist_Title.add("课程评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mLiveBodBeanEnterIn.getScheduleID(), mLiveBodBeanEnterIn.getCourseType(),
                mLiveBodBeanEnterIn.getCourseNo(), mLiveBodBeanEnterIn.getTeacherID(), mLiveBodBeanEnterIn.getClassId(), mLiveBodBeanEnterIn.getTermId()));
        } else if (mLiveBodBeanEnterIn.getCourseType() == 2) {
            mlist_Title.add("课程简介");
            mfragmentList.add(CourseIntroFragmentV522.getInstance(mCourseInfoBean));
            mlist_Title.add("课程附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);
            mlist_Title.add("课程评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseType(),
                mCourseInfoBean.getCourseNo(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getClassId(), mCourseInfoBean.getTermId()));
        } else if (mLiveBodBeanEnterIn.getCourseType() == 6) {
            mlist_Title.add("讲座简介");
            mfragmentList.add(CourseIntroFragmentV522.getInstance(mCourseInfoBean));
            mlist_Title.add("讲座附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("讲座答疑");
            mfragmentList.add(mCommentFragment);
            mlist_Title.add("讲座评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseType(),
                mCourseInfoBean.getCourseNo(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getClassId(), mCourseInfoBean.getTermId()));
        } else if (mLiveBodBeanEnterIn.getCourseType() == 7) {
            mlist_Title.add("活动简介");
            mfragmentList.add(CourseIntroFragmentV522.getInstance(mCourseInfoBean));
            mlist_Title.add("活动附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("活动答疑");
            mfragmentList.add(mCommentFragment);
            mlist_Title.add("活动评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseType(),
                mCourseInfoBean.getCourseNo(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getClassId(), mCourseInfoBean.getTermId()));
        } else if (mLiveBodBeanEnterIn.getCourseType() == 4) {
            mlist_Title.add("课程简介");
            mfragmentList.add(CourseIntroFragmentV522.getInstance(mCourseInfoBean));
            mlist_Title.add("课程附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);
            mlist_Title.add("课程评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseType(),
                mCourseInfoBean.getCourseNo(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getClassId(), mCourseInfoBean.getTermId()));
        } else if (mLiveBodBeanEnterIn.getCourseType() == 5) {
            mlist_Title.add("课程简介");
            mfragmentList.add(CourseIntroFragmentV522.getInstance(mCourseInfoBean));
            mlist_Title.add("课程附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);
            mlist_Title.add("课程评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseType(),
                mCourseInfoBean.getCourseNo(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getClassId(), mCourseInfoBean.getTermId()));
        } else {
            mlist_Title.add("课程附件");
            mfragmentList.add(resourceFragment);
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);
            mlist_Title.add("课程评价");
            mfragmentList.add(EvaluateFragmentV522.getInstance(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseType(),
                mCourseInfoBean.getCourseNo(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getClassId(), mCourseInfoBean.getTermId()));
        }
        mpagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(mpagerAdapter);
        // A limit of 4 keeps every page alive, since there are at most four, so switching tabs
        // does not recreate fragments.
        orderViewpager.setOffscreenPageLimit(4);

        // setupWithViewPager creates plain tabs from the adapter titles; removeAllTabs drops them
        // so that initMiddleTab can add tabs with custom views in the same positions.
        tablayoutOrder.setupWithViewPager(orderViewpager);
        tablayoutOrder.removeAllTabs();
        initMiddleTab();
        orderViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mpageSelected = position;
                Log.i(TAG, "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the last selected page, which is 0 on the first build.
        orderViewpager.setCurrentItem(mpageSelected);

    }

    /**
     * Splits the screen width evenly: 1080 px across 4 tabs gives 270 px each. The list is never
     * empty here, because initTableLayout always adds at least three titles first.
     */
    private void initMiddleTab() {
        int tabWidth = ScreenUtils.getScreenWidth() / mlist_Title.size();
        for (int i = 0; i < mlist_Title.size(); i++) {
            TabLayout.Tab tab = tablayoutOrder.newTab();
            MyTabViewCusIJKV522 myTabView = new MyTabViewCusIJKV522(this);
            myTabView.setTitle(mlist_Title.get(i));
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.height = SizeUtils.dp2px(45);
            rl.width = tabWidth;
            myTabView.setLayoutParams(rl);
            int px10 = SizeUtils.dp2px(10);
            myTabView.setPadding(px10, 0, px10, 0);
            tab.setCustomView(myTabView);
            tablayoutOrder.addTab(tab, i);
        }
        tablayoutOrder.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NEED_JUDGEMENT = true;
        RxHttpUtils.cancelAll();
        EventBus.getDefault().unregister(this);
        ServerInfoConstant.reset();
        misexit = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }
        bigDataSystemUse();
        String endTimeUSer = ToolUtil.getyyyyMMddHHmmssTime();
        int time = (int) ToolUtil.getDuration(mStartTime, endTimeUSer);


        // The resource and score events are posted only when course info was loaded, since both
        // read fields of mCourseInfoBean.
        if (mCourseInfoBean != null) {
            EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_USE_RESOURCE",
                new ResourceUseSend(mLiveBodBeanEnterIn.getScheduleID(), mCourseInfoBean.getCourseName(), 99, mStartTime, ToolUtil.getyyyyMMddHHmmssTime())));
            EventBus.getDefault().post(
                new MessageEvent("SEND_BIGDATA_STUDENT_SCORE", new StudentScoreSend("B1", "B" + mCourseInfoBean.getCourseID(),
                    mCourseInfoBean.getCourseName(), mStartTime, endTimeUSer, mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(), time)));
        }
        if (ClassMessageReceiver != null) {
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }
        hud = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (mfragmentList != null) {
            mfragmentList.clear();
        }
        mclarityPopu = null;
        mSeekListener = null;
        monClickListener = null;
        mTimeCharge.stopTimeCount();


    }

    @Subscribe
    public void previewMedia(com.zenreren.wlzd.bodplay.common.MessageEvent messageEvent) {
        KLog.i(messageEvent.getMsgType());
        if (messageEvent.getMsgType().equals("REFRESH_BOD_RESOURCE")) {

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.pause();
        }
    }

    /**
     * Results that arrive after finish are ignored, and only a code of 0 is handled. The first
     * filtered entry is played, except on the external network with CDN locking on, where the URL
     * is built from mCdnPlayurl and the CDN params. With no usable entry, the player stops and an
     * error is shown.
     */
    private void getBodScreenResource() {
        LgyDaoV522.getCourseAttachment(mLiveBodBeanEnterIn.getScheduleID(), mCourseInfoBean.getCourseType(),
            mCourseInfoBean.getClassroomID(), new LgyResultCallbackV5<Result<List<CourseResourceBeanV522>>>() {

                @Override
                public void onSuccess(Result<List<CourseResourceBeanV522>> listResult) {
                    if (isFinishing()) {
                        return;
                    }
                    if (listResult.getCode() == 0) {
                        List<String> subjectlist = disposeBodList(listResult.getData());
                        if (mBodResourceBeanList.size() > 0) {
                            initmclarityPopu(subjectlist);
                            if (!isOutInternet) {
                                tvscreenswitch.setVisibility(View.VISIBLE);
                                tvscreenswitch.setText(subjectlist.get(0));
                                if (mBodResourceBeanList.get(0) != null && !TextUtils.isEmpty(mBodResourceBeanList.get(0).getUrl())) {
                                    mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrl()));
                                    mGiraffePlayer.play(mvideoPath);
                                    seekbar.setEnabled(true);
                                }
                            } else {
                                // All three conditions are required: the lock switch, non-null CDN
                                // params and a usage time above zero; otherwise the first entry's
                                // wanurl is used.
                                if (ConstDefine.CDN_LOCK_ABLE && mCourseInfoBean.getCdnParams() != null && ConstDefine.CDN_USAAGE_TIME > 0) {
                                    KLog.i(mCdnPlayurl);
                                    tvscreenswitch.setVisibility(View.GONE);
                                    mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mCdnPlayurl, mCourseInfoBean.getCdnParams().getValidTime(),
                                        mCourseInfoBean.getCdnParams().getAuthKey(), mCourseInfoBean.getCdnParams().getDomainName());
                                    // indexOf greater than 0 means ".flv?" appears somewhere after
                                    // the start, so ".../a.flv?k=v" gives FLV, and anything else,
                                    // including a null path, gives MP4.
                                    mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                    // On mobile data, playback waits for the user to confirm with
                                    // ivMobilePlay; the prompt shows mvideoSize formatted as a
                                    // readable file size.
                                    if (NetworkUtils.isMobileData()) {
                                        tvmobiletip.setText("您正在使用移动网络，当前视频" + Formatter.formatFileSize(getApplicationContext(), mvideoSize));
                                        clMobilePlay.setVisibility(View.VISIBLE);
                                        clVideocontroll.setVisibility(View.GONE);
                                    } else {
                                        mGiraffePlayer.play(mvideoPath);
                                        seekbar.setEnabled(true);

                                    }
                                } else {
                                    tvscreenswitch.setVisibility(View.VISIBLE);
                                    tvscreenswitch.setText(subjectlist.get(0));
                                    mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getWanurl()));
                                    mGiraffePlayer.play(mvideoPath);
                                    seekbar.setEnabled(true);
                                }

                            }

                        } else {
                            mGiraffePlayer.stop();
                            videoStateView.setError("抱歉，暂无视频资源~");
                            tvscreenswitch.setVisibility(View.GONE);
                            ivretun.setVisibility(View.VISIBLE);
                        }
                    }


                }

                @Override
                public void onFail(String e) {
                    KLog.w(e);
                }

                @Override
                public void onComplete() {

                }
            });
    }


    /**
     * Returns the popup labels and refills mBodResourceBeanList in step with them; an empty or
     * null input leaves both empty. An entry with no pathFlag is labelled with the file name of
     * its decoded URL, and it is dropped if that URL is empty.
     */
    private List<String> disposeBodList(List<CourseResourceBeanV522> resInfo) {
        List<String> subjectList = new LinkedList<>();
        mBodResourceBeanList.clear();
        if (resInfo == null || resInfo.isEmpty()) {
            return subjectList;
        }
        for (CourseResourceBeanV522 item : resInfo) {
            // Only entries with resFlag 1 that get a label are kept as playable resources.
            if (item.getResFlag() == 1) {
                // The size before this entry is compared with the size after the branches below.
                // For an input of pathFlags "1", "9" and "3", all with resFlag 1, two labels and
                // two beans remain, still at matching indexes.
                int labelCount = subjectList.size();
                if (TextUtils.isEmpty(item.getPathFlag())) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        subjectList.add(FileUtil.getFileName(ToolUtil.decodeJson(item.getUrl())));
                    }

                } else {
                    if (item.getPathFlag().equals("1")) {
                        subjectList.add("教师摄像头");
                    } else if (item.getPathFlag().equals("2")) {
                        subjectList.add("学生摄像头");

                    } else if (item.getPathFlag().equals("3")) {
                        subjectList.add("屏幕");

                    } else if (item.getPathFlag().equals("4")) {
                        // If several entries carry pathFlag "4", the last one's URL and size win.
                        mCdnPlayurl = item.getUrl();
                        mvideoSize = item.getSize();
                        subjectList.add("精品录播三画面");


                    } else if (item.getPathFlag().equals("5")) {
                        subjectList.add("教师特写");

                    } else if (item.getPathFlag().equals("6")) {
                        subjectList.add("学生特写");

                    } else if (item.getPathFlag().equals("7")) {
                        subjectList.add("板书");

                    }

                }
                if (subjectList.size() > labelCount) {
                    mBodResourceBeanList.add(item);
                }
            }

        }

        return subjectList;
    }

    /**
     * post() defers the work until the video area has been laid out, so getHeight returns its real
     * height instead of 0. Each call builds a new popup that replaces the previous one.
     */
    private void initmclarityPopu(List<String> subjectList) {
        ivVideotouch.post(() -> {
            popuheight = ivVideotouch.getHeight();
            mpopupWidth = SizeUtils.dp2px(160);
            mpopupHeight = popuheight;
            KLog.i(ivVideotouch.getHeight());
            mclarityPopu = new PopuScreenChoice(getApplicationContext(), subjectList, SizeUtils.dp2px(160),
                popuheight) {
                @Override
                public void onItemClic(String bodClarity, int pos) {
                    KLog.i(pos);
                    // Switches only when the chosen label differs from the one shown. Two entries
                    // with the same label therefore cannot be switched between. The URL is taken
                    // from wanurl or url depending on isOutInternet.
                    if (!tvscreenswitch.getText().equals(subjectList.get(pos))) {
                        KLog.i(
                            tvscreenswitch.getText() + "  " + subjectList.get(pos) + ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(pos).getUrl())));
                        tvscreenswitch.setText(subjectList.get(pos));
                        ivPlaystate.setImageResource(R.drawable.video_pause);
                        String url = isOutInternet ? mBodResourceBeanList.get(pos).getWanurl() : mBodResourceBeanList.get(pos).getUrl();
                        mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(url));
                        mGiraffePlayer.play(mvideoPath);

                    }

                }
            };
        });

    }

    /**
     * Both branches pin the video area to all four parent edges. Portrait adds an "H,16:9" ratio
     * with vertical bias 0, so 1080 px of width yields about 607 px of height at the top;
     * landscape clears the ratio with "0" so the video fills the parent.
     */
    private void switchfullscreen() {
        if (misfullScreen) { //设置为竖直屏幕
            misfullScreen = false;
            ivFullscreen.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.full_v522);//图标更换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0);
            constraintSet.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(false);
            // INVISIBLE is used in landscape so the tab strip keeps its space; portrait makes it
            // visible again.
            if (tablayoutOrder.getVisibility() == View.INVISIBLE) {
                tablayoutOrder.setVisibility(View.VISIBLE);
            }

        } else {  //设置为横屏
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            ConstraintSet constraintSet = new ConstraintSet();
            ivFullscreen.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.full_return_v522);//图标更换
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "0");
            constraintSet.applyTo(clBodplayRoot);
            if (tablayoutOrder.getVisibility() == View.VISIBLE) {
                tablayoutOrder.setVisibility(View.INVISIBLE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            showLockIcon(true);
        }


    }

    /**
     * While true, onTouch only reshows the lock icon, and HIDE_STATE_BAR leaves the icon on
     * screen.
     */
    private boolean mIsLock = false;

    /**
     * The click listener is set again on every call, which is harmless. Hiding the icon while
     * locked also unlocks and restores the controls, so leaving fullscreen never strands the user
     * in a locked state.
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

        if (!isShow) {

            if (mIsLock) {
                mIsLock = false;
                iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
                showOtherIcon(true);
            }
        }

    }

    /**
     * INVISIBLE keeps the controls' layout space while locked, unlike the GONE used by auto-hide.
     */
    private void showOtherIcon(boolean isShow) {
        if (isShow) {
            clVideocontroll.setVisibility(View.VISIBLE);
            ivretun.setVisibility(View.VISIBLE);
            iv_top_shadow.setVisibility(View.VISIBLE);
            tvscreenswitch.setVisibility(View.VISIBLE);
            tv_course_title.setVisibility(View.VISIBLE);
        } else {
            clVideocontroll.setVisibility(View.INVISIBLE);
            ivretun.setVisibility(View.INVISIBLE);
            iv_top_shadow.setVisibility(View.INVISIBLE);
            tvscreenswitch.setVisibility(View.INVISIBLE);
            tv_course_title.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Writes progress as a per-mille value: position 90000 ms of 600000 ms gives 150. When the
     * duration is 0 or less, the bar is left as it is, but the time texts still update.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }

        long position = mGiraffePlayer.getCurrentPosition();
        long duration = mGiraffePlayer.getDuration();
        mduration = duration;
        if (seekbar != null) {
            if (duration > 0) {
                long pos = 1000 * position / duration;
                seekbar.setProgress((int) pos);
            }
        }

        tvCurrentTime.setText(generateTime(position));
        tvTotalTime.setText("/" + generateTime(mduration));

        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up: 3725000 gives "01:02:05" and
     * 125000 gives "02:05". The initial -1 duration divides to 0 seconds and shows "00:00".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // the popup only exists once video resources have loaded
        if (mclarityPopu == null) {
            return;
        }
        if (misfullScreen) {
            mclarityPopu.updatePopuHeight(ScreenUtils.getScreenHeight());
        } else {
            mclarityPopu.updatePopuHeight(popuheight);
        }

    }

    /**
     * Play/pause switches the player and TimeCharge together so that counted time follows
     * playback. The clarity popup is centred above its button: with the button at x 900, width 120
     * and a popup 480 px wide, x is 900 + 60 - 240 = 720.
     */
    public void onViewClicked(View view) {
        Log.i(TAG, "onViewClicked: ");
        if (view.getId() == R.id.iv_playstate) {//播放暂停

            if (mGiraffePlayer.isPlaying()) {
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mGiraffePlayer.pause();
                mTimeCharge.pause();
            } else {
                ivPlaystate.setImageResource(R.drawable.video_pause);
                mGiraffePlayer.start();
                mTimeCharge.start();
            }

        } else if (view.getId() == R.id.iv_fullscreen) {//全屏切换
            switchfullscreen();
        } else if (view.getId() == R.id.tv_switch_clarity) {//清晰度切换
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - mpopupWidth / 2, location[1] - mpopupHeight);
            }
        } else if (view.getId() == R.id.iv_wlzd_bod_return) { //界面退出
            // Return leaves fullscreen first and finishes only from portrait.
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }

        } else if (view.getId() == R.id.tv_screen_switch) {
            clVideocontroll.setVisibility(View.GONE);
            ivretun.setVisibility(View.GONE);
            iv_top_shadow.setVisibility(View.INVISIBLE);
            tvscreenswitch.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 0);
            }

        } else if (view.getId() == R.id.iv_mobile_play) {
            KLog.i(mvideoPath);
            seekbar.setEnabled(true);
            clMobilePlay.setVisibility(View.GONE);
            mGiraffePlayer.play(mvideoPath);
            clVideocontroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (misfullScreen) {
            switchfullscreen();
        } else {
            showExitActivity();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: ");
        if (mIsLock) {

            showLockIcon(true);
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (v.equals(clVideocontroll)) {
                return true;
            }

            if (clMobilePlay.getVisibility() == View.VISIBLE) {
                return false;
            }
            mHandler.removeMessages(HIDE_STATE_BAR);


            if (clVideocontroll.getVisibility() == View.VISIBLE) {
                clVideocontroll.setVisibility(View.GONE);
                ivretun.setVisibility(View.GONE);
                iv_top_shadow.setVisibility(View.INVISIBLE);
                tvscreenswitch.setVisibility(View.GONE);
                tv_course_title.setVisibility(View.INVISIBLE);
                showLockIcon(false);
                if (mclarityPopu != null && mclarityPopu.isShowing()) {
                    mclarityPopu.dismiss();
                }
            } else {
                if (mBodResourceBeanList != null && mBodResourceBeanList.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                    ivretun.setVisibility(View.VISIBLE);
                    iv_top_shadow.setVisibility(View.VISIBLE);
                    clVideocontroll.setVisibility(View.VISIBLE);
                    tv_course_title.setVisibility(View.VISIBLE);
                    if (!isOutInternet) {
                        tvscreenswitch.setVisibility(View.VISIBLE);
                    }


                }

                if (misfullScreen) {
                    showLockIcon(true);

                }
            }

        }


        return false;
    }

    /**
     * Scans mMaterialBeanList, which must be set, for resFlag 2 entries whose decoded, lower-cased
     * httpUrl contains "combine" or "scr_". The first match sets mvideoSize and returns the raw,
     * undecoded URL; no match returns null.
     */
    private String getVideo() {
        for (int i = 0; i < mMaterialBeanList.getResInfo().size(); i++) {
            if (mMaterialBeanList.getResInfo().get(i).getResFlag() == 2
                && (com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("combine") || com.zenreren.wlzd.bodplay.util.ToolUtil
                .decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("scr_"))) {
                mvideoSize = mMaterialBeanList.getResInfo().get(i).getResSize();
                Log.i(TAG,
                    "getVideo: " + com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()) + "    mvideoSize "
                        + mvideoSize);
                return mMaterialBeanList.getResInfo().get(i).getHttpUrl();
            }
        }
        return null;
    }

    /**
     * TimeCharge's callback. The time is divided by 1000 before being reported, so 65000 becomes a
     * duration of 65.
     */
    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        @Override
        public void updateTime(int time) {
            KLog.i(TAG, "time " + time);

            //观看记录
            addBrowseHistory(time / 1000);
        }

    };

    /**
     * Puts "start=N&" right after the query mark; the marker is five characters long, hence index
     * + 5. For example, "path/v.flv?a=1" with start 5000 becomes "path/v.flv?start=5000&a=1". If
     * neither marker is found, the index is -1 and the text goes in at position 4.
     */
    public String insert(String url, long start) {
        if (url == null) {
            return null;
        }
        int index = 0;
        if (url.indexOf(".flv?") > 0) {
            index = url.indexOf(".flv?");
        } else {
            index = url.indexOf(".mp4?");
        }
        StringBuilder builder = new StringBuilder(url);
        builder.insert(index + 5, String.format("start=%d&", start));

        Log.i(TAG, "insert: " + builder.toString());
        return builder.toString();
    }

    /**
     * Parses "mm:ss" into milliseconds: "02:30" gives 150000, and "1:02:03" reads only the first
     * two parts, giving 62000. Empty input, or input without a colon or with non-digits, returns
     * 0.
     */
    private int getTime(String currentTime) {
        int time = 0;
        if (TextUtils.isEmpty(currentTime)) {
            return time;
        }

        try {
            String[] split = currentTime.split(":");
            int min = Integer.parseInt(split[0]);
            int second = Integer.parseInt(split[1]);
            time = min * 60 + second;
        } catch (Exception e) {
            e.printStackTrace();
            return time;

        }

        return time * 1000;

    }

    /**
     * Sends one system-usage report with the session start time and counts it as successful only
     * when the data is "1"; any other result is just logged.
     */
    private void bigDataSystemUse() {
        LgyDaoV522.bigdata_M37_V01(mStartTime, "D05002", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if (result != null && "1".equals(result.getData())) {
                    KLog.w("bigDataSystemUse success");
                } else {
                    KLog.w("bigDataSystemUse failed! " + result.getData());
                }

            }

            @Override
            public void onFail(String e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
