/*
 * Plays a recorded course video and shows its details, materials and comment tabs beneath the
 * player. onCreate reads the launch LiveBodBean and sets up the player, seek bar and handler in
 * init, then sends a browse record; that request's callback loads the course info. The course info
 * fills the header, and getBodScreenResource then picks playable resources and starts playback,
 * either through a signed CDN URL or a direct URL depending on isOutInternet. mHandler drives the
 * once-a-second progress refresh, error replays and auto-hiding of the control bar. TimeCharge
 * reports watched time back through addBrowseHistory.
 */
package com.zenreren.wlzd.bodplay.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bean.FollowTeacherBody;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.InsertCollectionBody;
import com.zenreren.common.bean.KnowledgeBean;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.view.CommentFragment;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.common.view.Resource2Fragment;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BodPlayPagerAdapter;
import com.zenreren.wlzd.bodplay.adapter.KnowledgeBeanItem;
import com.zenreren.wlzd.bodplay.bean.BodCdnBean;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.bean.VipInfoBean;
import com.zenreren.wlzd.bodplay.fragment.FamousTeacherCourseListFragment;
import com.zenreren.wlzd.bodplay.fragment.OpenClassCourseListFragment;
import com.zenreren.wlzd.bodplay.util.MD5Util;
import com.zenreren.wlzd.bodplay.util.TimeCharge;
import com.zenreren.wlzd.bodplay.util.ToolUtil;
import com.zenreren.wlzd.bodplay.util.VipPaySuccessUtil;
import com.zenreren.wlzd.bodplay.view.MjSeekBar;
import com.zenreren.wlzd.bodplay.view.VideoStateView;
import com.mylhyl.circledialog.CircleDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity that is also the touch listener for the video surface and the control bar, so a tap on
 * either goes through onTouch to show or hide the overlay.
 */
public class WlzdOpenClassBodPlayActivity extends BaseAuthenticationActivity implements View.OnTouchListener {

    /**
     * Views bound by id in __bindViews; onCreate calls it before any of these are read, so they
     * are null until then.
     */
    ConstraintLayout ivVideotouch;
    ImageView ivPlaystate;
    TextView tvCurrentTime;
    android.widget.SeekBar seekbar;
    TextView tvTotalTime;
    ImageView ivFullscreen;
    ConstraintLayout clVideocontroll;
    TextView tvPlayClassname;
    TextView tvsubject;
    TextView tvPlayTeachername;
    TextView tvswitchclarity;
    ConstraintLayout clBodplayRoot;
    TextView tvcoursename;
    ImageView ivretun;
    SimpleDraweeView ivUserHead;
    View viewscreentouch;
    //直播等待View
    VideoStateView videoStateView;
    ImageView iv_attention;
    TextView tv_collect_num;
    TextView tv_see_num;
    TextView tv_course_time;
    TextView tvscreenswitch;
    ImageView ivMobilePlay;
    ConstraintLayout clMobilePlay;
    TextView tvmobiletip;
    /**
     * Launch data parcelled under "data" by enterIn; its course id keys most requests and filters
     * the incoming broadcasts.
     */
    private LiveBodBean mLiveBodBean;
    /**
     * Timestamp taken in onCreate; onDestroy pairs it with an end timestamp to compute the
     * duration sent in the score event.
     */
    private String mStartTime;
    /**
     * Null until getCourseInfo answers; addBrowseHistory checks for null to decide whether to
     * fetch it. On failure or an empty list it becomes a blank bean, so initTableLayout and the
     * click handlers still have an object to read.
     */
    private CourseInfoBean mCourseInfoBean;
    private FtpInfo mFtpInfo;
    private CommentFragment mCommentFragment;
    private XTabLayout tablayoutOrder;
    private ViewPager orderViewpager;
    /**
     * Tab index recorded by the page listener and restored by setCurrentItem at the end of
     * initTableLayout.
     */
    private int mpageSelected;
    private BodPlayPagerAdapter mpagerAdapter;
    /**
     * Tab titles, appended in initTableLayout in the same order as the fragments they label.
     */
    private List<String> mlist_Title = new ArrayList<>();
    private String mcheckIp;
    private GiraffePlayer mGiraffePlayer;
    private KProgressHUD hud;
    private List<Fragment> mfragmentList;
    /**
     * mvideType holds one of these two values; it is set to 2 when the URL contains ".flv?", which
     * switches seeking to byte offsets.
     */
    private final int VIDEO_MP4 = 1;
    private final int VIDEO_FLV = 2;
    /**
     * Current URL handed to the player; null means no source has been chosen, which
     * disposeupdateActiveTime uses to decide whether to fetch one.
     */
    private String mvideoPath = null;
    /**
     * True between the start and the stop of a seek-bar drag; setProgress returns early so the
     * timer does not move the thumb under the finger.
     */
    private boolean isDragging;
    /**
     * Gate for re-posting UPDATE_VIDEO_TIME: while it is true, the progress refresh reschedules
     * itself every second.
     */
    private boolean misShowing = true;
    private PopuScreenChoice mclarityPopu;
    /**
     * Popup size captured in initmclarityPopu after layout; onViewClicked uses it to centre the
     * popup above the clarity button.
     */
    private int mpopupHeight;
    private int mpopupWidth;
    private BodCdnBean mBodCdnBean;
    /**
     * Message codes for mHandler; handleMessage acts on UPDATE_VIDEO_TIME, REPLAY_VIDEO and
     * HIDE_STATE_BAR.
     */
    private final int HIDLE_PANEL = 0;
    private final int UPDATE_VIDEO_TIME = 1;
    private final int REPLAY_VIDEO = 2;
    private final int HIDE_STATE_BAR = 3;
    /**
     * Copied from ConstDefine.isInternet in onCreate. When true, playback uses CDN-signed URLs,
     * FLV byte-offset seeking and time charging on render and buffer events. When false, it plays
     * direct URLs and shows the screen switch.
     */
    private boolean isOutInternet = false;
    /**
     * -1 until setProgress first stores the player duration; setKnowledgeList keeps retrying while
     * it is negative.
     */
    private long mduration = -1;
    //点播相关
    private Map<String, Object> headerMaps = new HashMap<>();
    private int mvideType;
    /**
     * URL of the composite resource found in disposeBodList, later signed in getBodScreenResource
     * for CDN playback.
     */
    private String mCdnPlayurl;
    private boolean misfullScreen;
    /**
     * Built at the end of init with mTimeUpdate as its callback; started and paused alongside
     * playback so only playing time is counted.
     */
    private TimeCharge mTimeCharge;
    private long mcurrentTime = 0;
    /**
     * Counts player errors. Errors 1 to 3 each schedule a replay 2 s later; the 4th marks the
     * player as failed and shows the error text.
     */
    private int mreconnectTime = 0;
    private long starttime = 0;
    /**
     * Last response of getBodCourseRes; getVideo scans its ResInfo list.
     */
    private ClassMaterialBean mMaterialBeanList;
    private boolean misVip = false;
    /**
     * Byte size of the chosen resource; shown in the mobile-data warning and used to turn seek
     * progress into a byte offset for FLV.
     */
    private long mvideoSize;
    /**
     * Set in onDestroy so that a late active-time response returns before showing any dialog.
     */
    private boolean misexit = false;
    /**
     * Playable resources, appended in disposeBodList together with their screen labels; the popup
     * position pos indexes both lists.
     */
    private List<CourseResourceBean> mBodResourceBeanList = new ArrayList<>();//点播屏幕资源
    /**
     * Empty at first; replaced by the id returned from a successful browse record and sent with
     * every later record.
     */
    private String mscanid = "";
    private FrameLayout frameLayout;
    /**
     * Height of the video area measured when the popup is built; onConfigurationChanged restores
     * it when leaving fullscreen.
     */
    private int popuheight = 0;

    /**
     * Handler bound to the looper of the thread that creates the activity, so its messages run
     * there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the time labels and seek bar, then reposts itself 1000 ms later; init
                // posts the first message.
                case UPDATE_VIDEO_TIME:
                    setProgress();
                    if (misShowing) {
                        sendMessageDelayed(obtainMessage(UPDATE_VIDEO_TIME), 1000);
                    }
                    break;
                // Reopens the current path after the 2 s delay set by the error listener.
                case REPLAY_VIDEO:
                    mGiraffePlayer.play(mvideoPath);
                    break;
                // Posted 5 s after rendering starts, after a seek ends or after a tap shows the
                // controls; onTouch and onViewClicked remove any pending one so it does not fire
                // early.
                case HIDE_STATE_BAR:
                    clVideocontroll.setVisibility(View.GONE);
                    ivretun.setVisibility(View.GONE);
                    tvscreenswitch.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the player for a course: course id, class schedule id and teacher id go into the bean
     * that onCreate reads back.
     */
    public static void enterIn(Context context, String courseid,
                               String courseName, String teacherName,
                               String teacherId, String classscheduleid, int courseType) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseid);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setTeacherID(teacherId);
        liveBodBean.setCourseType(courseType);
        liveBodBean.setCourseClassID(classscheduleid);
        Intent intent = new Intent(context, WlzdOpenClassBodPlayActivity.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Opens the player keyed by a teacher course id; initTableLayout passes that id to
     * FamousTeacherCourseListFragment when the course type is not 1.
     */
    public static void enterIn(Context context, String teacherCourseID, String courseName,
                               String teacherName, int courseType) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setTeacherCourseID(teacherCourseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setCourseType(courseType);
        Intent intent = new Intent(context, WlzdOpenClassBodPlayActivity.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    private static final String TAG = "WlzdBodPlayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialised before setContentView because the layout contains a
        // SimpleDraweeView.
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_wlzd_open_class_bodplay);
        // Views must be bound before __bindClicks and init attach listeners to them.
        this.__bindViews();
        this.__bindClicks();
        mStartTime = com.zenreren.common.util.ToolUtil.getyyyyMMddHHmmssTime();
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        // Registered on the application context and unregistered in onDestroy; only "LiveNewMsg"
        // broadcasts reach the receiver.
        intentFilter.addAction("LiveNewMsg");
        getApplication().registerReceiver(ClassMessageReceiver, intentFilter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Read before init, because init fills the header text and the wait view from this bean.
        mLiveBodBean = (LiveBodBean) getIntent().getParcelableExtra("data");
        isOutInternet = ConstDefine.isInternet;
        init();
        bigDataSystemUse();
        bigdataResUse(mLiveBodBean.getCourseID());
        // First browse record, with 0 seconds; its callback triggers getCourseInfo, so the course
        // load starts here.
        addBrowseHistory(0);
        setDesignStyle(this);
    }

    private void __bindClicks() {
        // Each of the six controls dispatches by view id inside onViewClicked.
        ivPlaystate.setOnClickListener(this::onViewClicked);
        ivFullscreen.setOnClickListener(this::onViewClicked);
        tvswitchclarity.setOnClickListener(this::onViewClicked);
        ivretun.setOnClickListener(this::onViewClicked);
        tvscreenswitch.setOnClickListener(this::onViewClicked);
        ivMobilePlay.setOnClickListener(this::onViewClicked);
    }

    private void __bindViews() {
        ivVideotouch = (ConstraintLayout) findViewById(R.id.iv_videotouch);
        ivPlaystate = (ImageView) findViewById(R.id.iv_playstate);
        tvCurrentTime = (TextView) findViewById(R.id.tv_currentTime);
        seekbar = (android.widget.SeekBar) findViewById(R.id.seekbar);
        tvTotalTime = (TextView) findViewById(R.id.tv_totalTime);
        ivFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        clVideocontroll = (ConstraintLayout) findViewById(R.id.cl_videocontroll);
        tvPlayTeachername = (TextView) findViewById(R.id.tv_play_teachername);
        tvPlayClassname = (TextView) findViewById(R.id.tv_play_classname);
        tvsubject = (TextView) findViewById(R.id.tv_subject);
        tvswitchclarity = (TextView) findViewById(R.id.tv_switch_clarity);
        clBodplayRoot = (ConstraintLayout) findViewById(R.id.cl_bodplay_root);
        tvcoursename = (TextView) findViewById(R.id.tv_course_name);
        ivretun = (ImageView) findViewById(R.id.iv_wlzd_bod_return);
        ivUserHead = (SimpleDraweeView) findViewById(R.id.iv_bod_head);
        viewscreentouch = findViewById(R.id.view_videoscrentouch);
        videoStateView = (VideoStateView) findViewById(R.id.video_wait_view);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
        tv_see_num = (TextView) findViewById(R.id.tv_see_num);
        tv_course_time = (TextView) findViewById(R.id.tv_time);
        tvscreenswitch = findViewById(R.id.tv_screen_switch);
        ivMobilePlay = findViewById(R.id.iv_mobile_play);
        clMobilePlay = findViewById(R.id.cl_mobile_play);
        tvmobiletip = findViewById(R.id.tv_mobile_tip);
    }

    /**
     * 设置窗口样式
     */
    public static void setDesignStyle(Activity activity) {
        // Layout-fullscreen plus layout-stable flags let the content draw under a transparent
        // status bar without layout jumping when bars change; it is static so any activity can
        // apply it.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //广播 接收上传课程资料和作业信息
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals("LiveNewMsg")) {
                return;
            }
            String class_res_info = intent.getStringExtra("class_res_info");//上课资料
            String class_work_info = intent.getStringExtra("class_work_info");//作业信息

            if (!TextUtils.isEmpty(class_res_info)) {
                try {
                    JSONObject jsonObject = new JSONObject(class_res_info);
                    String course_id = jsonObject.getString("CourseID");
                    String operate = jsonObject.getString("Operation");
                    Log.i(TAG, "onReceive: CourseID " + course_id);
                    if (mLiveBodBean.getCourseID().equals(course_id)) {
                        if (operate.equals("upload")) {
                            KLog.w("上传课程资料");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (!TextUtils.isEmpty(class_work_info)) {
                try {
                    JSONObject jsonObject = new JSONObject(class_work_info);
                    String course_id = jsonObject.getString("CourseID");
                    String operate = jsonObject.getString("Operation");
                    Log.i(TAG, "onReceive: CourseID " + course_id);
                    if (mLiveBodBean.getCourseID().equals(course_id)) {
                        if (operate.equals("publish")) {
                            KLog.w("作业发布成功");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 获取课程信息
     */
    private void getCourseInfo() {
        // Loads course details. Code 0 with a non-empty list fills the header, wires the follow
        // and favourite clicks, then starts the resource load and builds the tabs. An empty list
        // or a network error builds the tabs from a blank bean instead. Any other code shows the
        // exit dialog.
        RxHttpUtils.createApi(ApiService.class)
                .getBodCourseInfo(mLiveBodBean.getCourseID())
                .compose(Transformer.<Result<List<CourseInfoBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // A blank bean keeps initTableLayout from reading a null course.
                        mCourseInfoBean = new CourseInfoBean();
                        initTableLayout();
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseInfoBean>> result) {
                        if (result.getCode() == 0) {
                            List<CourseInfoBean> data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                mCourseInfoBean = data.get(0);
                                if (mCourseInfoBean != null) {
                                    mCommentFragment.setCouseinfo(mCourseInfoBean);
                                    tvcoursename.setText(mCourseInfoBean.getCourseName());
                                    tvPlayTeachername.setText(ToolUtil.decodeJson(mCourseInfoBean.getTeacherName()));
                                    String courseStartTime = mCourseInfoBean.getStartTime();
                                    String courseEndTime = mCourseInfoBean.getEndTime();
                                    try {
                                        // Keeps only the part after the first space, so a "date
                                        // time" value shows just the time. A value without a space
                                        // throws, is caught, and stays whole.
                                        courseEndTime = courseEndTime.split(" ")[1];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ivUserHead.setImageURI(mCourseInfoBean.getTeacherHead());
                                    tv_course_time.setText(String.format("%s-%s", courseStartTime,
                                            courseEndTime));
                                    setFollowStatus();
                                    //关注老师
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
                                    tvsubject.setText(ToolUtil.decodeJson(mCourseInfoBean.getSubjectName()));
                                    tvPlayClassname.setText(ToolUtil.decodeJson(mCourseInfoBean.getClassroomName()));
                                    //课程收藏
                                    setFavStatus();
                                    // Same pattern as the follow button: isFav 1 means the course
                                    // is favourited and a tap removes it.
                                    tv_collect_num.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mCourseInfoBean.isFav() == 1) {
                                                //取消收藏
                                                insertCollection(false);
                                            } else {
                                                //收藏
                                                insertCollection(true);
                                            }
                                        }
                                    });
                                    tv_see_num.setText(mCourseInfoBean.getSeeNum() + "");
                                    //获取ftp
                                    mFtpInfo = mCourseInfoBean.getFtpInfo();
                                    getBodScreenResource();
                                    initTableLayout();
                                }
                            } else {
                                mCourseInfoBean = new CourseInfoBean();
                                initTableLayout();
                            }
                        } else {
                            // A non-zero code is treated as a missing course; the only way out of
                            // the dialog is closing the activity.
                            showExit();
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void showExit() {
        // The dialog is not cancelled by touches outside it, so the user must press the exit
        // button.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("当前课程不存在")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
                .setPositive("退出", new View.OnClickListener() {//提交button的字和监听
                    @Override
                    public void onClick(View v) {
                        WlzdOpenClassBodPlayActivity.this.finish();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 显示收藏课程弹框
     */
    private void showCollectCourse(boolean favStatus) {
        // Bottom confirmation sheet; confirming calls insertCollection with the same flag, and
        // cancelling does nothing.
        if (favStatus) {
            //收藏
            BottomAttentionDialog dialog = new BottomAttentionDialog("要收藏此课程吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
                        @Override
                        public void onClickConfirm() {
                            insertCollection(true);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            dialog.show(getSupportFragmentManager(), "attentionDialog");
        } else {
            //取消收藏
            BottomAttentionDialog dialog = new BottomAttentionDialog("要取消收藏吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
                        @Override
                        public void onClickConfirm() {
                            insertCollection(false);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            dialog.show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    /**
     * @param isFav 收藏/取消收藏课程
     */
    private void insertCollection(boolean isFav) {
        // Sends the add or remove-favourite request built from the current course bean as JSON.
        // When the server returns data true, the local flag flips and the count moves by one (for
        // example 5 becomes 6 on add), then setFavStatus redraws. An error or false result leaves
        // the local state unchanged.
        InsertCollectionBody insertCollectionBody = new InsertCollectionBody(
                mCourseInfoBean.getCourseID(),
                isFav,
                mCourseInfoBean.getCourseName(),
                mCourseInfoBean.getSubjectId(),
                mCourseInfoBean.getSubjectName(),
                mCourseInfoBean.getGradeId(),
                mCourseInfoBean.getGradeName(),
                mCourseInfoBean.getTeacherID(),
                mCourseInfoBean.getTeacherName(),
                mCourseInfoBean.getStartTime(),
                mCourseInfoBean.getEndTime(),
                mCourseInfoBean.getCourseCover()
        );
        Gson gson = new Gson();
        String json = gson.toJson(insertCollectionBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class)
                .insertCollection(body)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> res) {
                        if (res != null && res.getData()) {
                            if (isFav) {
                                mCourseInfoBean.setFav(1);
                                mCourseInfoBean.setFavNum(mCourseInfoBean.getFavNum() + 1);
                                setFavStatus();
                                ToastUtils.showShort("收藏成功");
                            } else {
                                mCourseInfoBean.setFav(0);
                                mCourseInfoBean.setFavNum(mCourseInfoBean.getFavNum() - 1);
                                setFavStatus();
                                ToastUtils.showShort("已取消收藏");
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 是否收藏
     */
    private void setFavStatus() {
        Drawable rightDrawable;
        // Chooses the icon from isFav and shows the count, clamped so a negative count is drawn as
        // 0.
        if (mCourseInfoBean.isFav() == 1) {
            rightDrawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_fav);
        } else {
            rightDrawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_not_fav);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first or the icon would not show.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tv_collect_num.setCompoundDrawables(rightDrawable, null, null, null);
        tv_collect_num.setText((mCourseInfoBean.getFavNum() >= 0 ? mCourseInfoBean.getFavNum() : 0) + "");
    }

    /**
     * 是否关注老师对话框
     */
    private void showFollowTeacher(boolean followStatus) {
        // Confirmation sheet for following or unfollowing; confirming calls followTeacher with the
        // same flag.
        if (followStatus) {
            //关注老师
            BottomAttentionDialog dialog = new BottomAttentionDialog("要关注此老师吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
                        @Override
                        public void onClickConfirm() {
                            followTeacher(true);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            dialog.show(getSupportFragmentManager(), "attentionDialog");
        } else {
            //取消关注
            BottomAttentionDialog dialog = new BottomAttentionDialog("要取消关注吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
                        @Override
                        public void onClickConfirm() {
                            followTeacher(false);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            dialog.show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    /**
     * 是否关注老师
     */
    private void setFollowStatus() {
        // A follow status of 1 shows the followed icon; any other value shows the not-followed
        // icon.
        if (mCourseInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    private void addBrowseHistory(int time) {
        // Posts a browse record with the course id, typeFlag 2, iscdn 1 or 0 from isOutInternet,
        // the watched seconds and mscanid. On code 0 it stores the returned id for later records.
        // Both success and error call getCourseInfo while the course bean is still null, so later
        // periodic records do not refetch it.
        KLog.i("addBrowseHistory " + time);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", mLiveBodBean.getCourseID());
        jsonObject.addProperty("typeFlag", 2);
        jsonObject.addProperty("iscdn", isOutInternet ? 1 : 0);
        jsonObject.addProperty("duration", time);
        jsonObject.addProperty("scanid", mscanid);
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class)
                .addBrowseHistory(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        if (mCourseInfoBean == null) {
                            getCourseInfo();
                        }
                    }

                    @Override
                    protected void onSuccess(Result<String> res) {
                        if (res != null && res.getCode() == 0) {
                            mscanid = res.getData();
                            KLog.w("addBrowseHistory >>>success");
                        }
                        if (mCourseInfoBean == null) {
                            getCourseInfo();
                        }

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * 关注老师/取消关注
     */
    private void followTeacher(boolean follow) {
        // Sends follow or unfollow for the course's teacher. When the server returns data true, it
        // updates the bean's follow status to 1 or 0 and redraws the icon; otherwise nothing
        // changes.
        FollowTeacherBody followTeacherBody = new FollowTeacherBody(
                mCourseInfoBean.getTeacherID(),
                follow,
                mCourseInfoBean.getTeacherName(),
                mCourseInfoBean.getTeacherHead(),
                mCourseInfoBean.getSubjectId(),
                mCourseInfoBean.getSubjectName(),
                mCourseInfoBean.getGradeId(),
                mCourseInfoBean.getGradeName()
        );
        Gson gson = new Gson();
        String json = gson.toJson(followTeacherBody);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class)
                .followTeacher(requestBody)
                .compose(Transformer.<Result<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> res) {
                        if (res != null && res.getData()) {
                            if (follow) {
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

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private void init() {
        // Created here because getCourseInfo hands it the course bean before the tabs exist.
        mCommentFragment = new CommentFragment();
        orderViewpager = (ViewPager) findViewById(R.id.order_viewpager);
        tablayoutOrder = (XTabLayout) findViewById(R.id.tablayout_order);
        // The header is filled from launch data so it shows text before the course info arrives;
        // getCourseInfo overwrites part of it later.
        tvcoursename.setText(ToolUtil.decodeJson(mLiveBodBean.getCourseName()));
        tvPlayClassname.setText(ToolUtil.decodeJson(mLiveBodBean.getClassRoomName()));
        tvPlayTeachername.setText(ToolUtil.decodeJson(mLiveBodBean.getTeacherName()));
        tvsubject.setText(ToolUtil.decodeJson(mLiveBodBean.getCourseSubject()));
        videoStateView.initData(mLiveBodBean.getTeacherName(),
                mLiveBodBean.getClassHourNO(),
                mLiveBodBean.getCourseName());
        mGiraffePlayer = new GiraffePlayer(this, false);
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        clVideocontroll.setVisibility(View.GONE);
        // Dragging stays off until a source is chosen. A max of 1000 makes progress per mille: 30
        // s into 120 s gives 250.
        seekbar.setEnabled(false);
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        // Starts the progress loop handled by UPDATE_VIDEO_TIME.
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);
        mGiraffePlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Log.i(TAG, "onError: vide play mreconnectTime " + mreconnectTime);
                mreconnectTime++;
                if (mreconnectTime > 3) {
                    mGiraffePlayer.statusChange(-1);
                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                    mTimeCharge.pause();
                } else {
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
        }).onInfo(mOnInfoListener
        ).onSeek(new GiraffePlayer.onMoveSeekListener() {
            @Override
            public void onSeek() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.video_pause);
            }
        });
        // TimeCharge reports elapsed time through mTimeUpdate, which turns it into browse records.
        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());

        //健康护眼模式
        if (SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false)) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }
    }

    /**
     * 打开护眼模式
     */
    public void openAleterWindow() {
        // Adds a full-size FrameLayout on top of the decor view; getEyeData tints it so the whole
        // window looks warmer.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup.LayoutParams layoutParames = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        decorView.addView(frameLayout, layoutParames);
        getEyeData();
    }

    private void getEyeData() {
        // With alpha 60/80 = 0.75: red 200-142.5 = 57.5 becomes 57, green 180-127.5 = 52.5 becomes
        // 52, blue 60-45 = 15, and the alpha channel 180*0.75 = 135.
        float alpha = 60f / 80f;
        float red = 200 - 190 * alpha;
        float green = 180 - 170 * alpha;
        float blue = 60 - 60 * alpha;
        frameLayout.setBackgroundColor(Color.argb((int) (180f * alpha), (int) red, (int) green, (int) blue));
    }
    /**
     * 关闭护眼模式
     */
    public void closeHealthEye() {
        // Returns when the overlay was never added, for example when eye mode was off at start.
        if (frameLayout == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.removeView(frameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player when coming back to the screen; onPause pauses it and stops time
        // charging so background time is not counted.
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);
        mTimeCharge.pause();
    }

    private void showHud(String detail, boolean isshow) {
        // The HUD is built once and reused. The detail text is replaced only when a non-empty
        // string is given, and isshow decides between show and dismiss.
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待").setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(detail)) {
            hud.setDetailsLabel(detail);
        }
        if (isshow) {
            hud.show();
        } else {
            hud.dismiss();
        }
    }

    private String getResString(int res) {
        return getApplicationContext().getResources().getString(res);
    }

    private void initTableLayout() {
        // Builds the pager. The first tab is a lesson list chosen by course type (1 gives the
        // open-class list), the second holds the materials for this course and classroom, and user
        // types 1 and 2 get a third comment tab. This reads mCourseInfoBean, so it runs only after
        // getCourseInfo has set it.
        mfragmentList = new ArrayList<>();
        if (mLiveBodBean.getCourseType() == 1) {
            OpenClassCourseListFragment fragment = OpenClassCourseListFragment.getInstance(mLiveBodBean.getTeacherID(),
                    mLiveBodBean.getCourseID(),
                    mLiveBodBean.getCourseClassID());
            mfragmentList.add(fragment);
        } else {
            FamousTeacherCourseListFragment fragment = FamousTeacherCourseListFragment.getInstance("",
                    mLiveBodBean.getTeacherCourseID(), "");
            mfragmentList.add(fragment);
        }

        Resource2Fragment resourceFragment = Resource2Fragment.getInstance(mLiveBodBean.getCourseID(),
                mCourseInfoBean.getClassroomID());
        resourceFragment.setOnResourceListener(new Resource2Fragment.OnResourceListener() {
            @Override
            public void onRefresh() {

            }
        });
        mfragmentList.add(resourceFragment);
        mlist_Title.add("课时列表");
        mlist_Title.add("上课资料");
        // User types 1 and 2 get the same comment tab; any other type gets only two tabs and a
        // different tab mode.
        if (CurrentUser.UserType == 1) {
            mlist_Title.add("课后答疑");
            mfragmentList.add(mCommentFragment);
        } else if (CurrentUser.UserType == 2) {
            mlist_Title.add("课后答疑");
            mfragmentList.add(mCommentFragment);
        } else {
            tablayoutOrder.setTabMode(0);
        }
        mpagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(mpagerAdapter);
        // A limit of 4 keeps every tab (at most three) alive while switching.
        orderViewpager.setOffscreenPageLimit(4);
        tablayoutOrder.setupWithViewPager(orderViewpager);
        // User type 3 sees no tab bar, only the first page.
        if (CurrentUser.UserType == 3) {
            tablayoutOrder.setVisibility(View.GONE);
        }
        orderViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mpageSelected = i;
                Log.i(TAG, "onPageSelected: " + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        orderViewpager.setCurrentItem(mpageSelected);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled first so that their callbacks do not touch views of a
        // finished activity.
        RxHttpUtils.cancelAll();
        EventBus.getDefault().unregister(this);
        // Lets disposeupdateActiveTime skip its dialogs if its response still arrives.
        misexit = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }
        String endTime = com.zenreren.common.util.ToolUtil.getyyyyMMddHHmmssTime();
        int duration = (int) com.zenreren.common.util.ToolUtil.getDuration(mStartTime, endTime);
        // The score event is posted only when course info loaded, since it needs the course's id,
        // name, subject and number.
        if (mCourseInfoBean != null) {
            StudentScoreSend score = new StudentScoreSend("B1", "B" + mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseName(), mStartTime, endTime, mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(), duration);
            MessageEvent event = new MessageEvent("SEND_BIGDATA_STUDENT_SCORE", score);
            EventBus.getDefault().post(event);
        }
        if (ClassMessageReceiver != null) {
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }
        hud = null;
        // Removing all messages stops the progress loop and any pending replay or hide.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mfragmentList != null) {
            mfragmentList.clear();
        }
        mclarityPopu = null;
        mSeekListener = null;
        monClickListener = null;
        // Stops TimeCharge's own timing so it makes no further updateTime callbacks.
        mTimeCharge.stopTimeCount();
    }

    @Subscribe
    public void previewMedia(com.zenreren.wlzd.bodplay.common.MessageEvent event) {
        KLog.i(event.getMsgType());
        if (event.getMsgType().equals("REFRESH_BOD_RESOURCE")) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the player when the activity is no longer visible.
        if (mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.pause();
        }
    }

    //获取点播屏幕资源
    private void getBodScreenResource() {
        // Loads the attachments for the course and classroom, and disposeBodList turns them into
        // playable resources and labels. With no resources an error text is shown. In CDN mode
        // playback needs the lock enabled and a positive usage time, then signs the composite URL.
        // Otherwise the first resource plays directly and the screen switch shows its label.
        KLog.i();
        RxHttpUtils.createApi(ApiService.class)
                .getCourseAttachment(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID())
                .compose(Transformer.<Result<List<CourseResourceBean>>>switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseResourceBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseResourceBean>> listResult) {
                        List<String> screenList = new LinkedList<>();
                        if (listResult.getCode() == 0) {
                            List<CourseResourceBean> data = listResult.getData();
                            screenList = disposeBodList(data);
                            if (mBodResourceBeanList.size() > 0) {
                                initmclarityPopu(screenList);
                                if (isOutInternet) {
                                    if (ConstDefine.CDN_LOCK_ABLE) {
                                        if (ConstDefine.CDN_USAAGE_TIME > 0) {
                                            KLog.i(mCdnPlayurl);
                                            tvscreenswitch.setVisibility(View.GONE);
                                            // Signs the composite URL with the validity time, key
                                            // and domain from the course's CDN parameters.
                                            mvideoPath = ToolUtil.analyseBodCdnUrl(mCdnPlayurl,
                                                    mCourseInfoBean.getCdnParams().getValidTime(),
                                                    mCourseInfoBean.getCdnParams().getAuthKey(),
                                                    mCourseInfoBean.getCdnParams().getDomainName());
                                            // ".flv?" must occur after the first character:
                                            // "a.flv?k=1" gives type 2, while a URL with no such
                                            // marker gives 1.
                                            mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? 2 : 1;
                                            // On mobile data, playback waits for the
                                            // iv_mobile_play click, and the overlay shows the
                                            // video size first.
                                            if (NetworkUtils.isMobileData()) {
                                                tvmobiletip.setText("您正在使用移动网络，当前视频" +
                                                        Formatter.formatFileSize(getApplicationContext(), mvideoSize));
                                                clMobilePlay.setVisibility(View.VISIBLE);
                                                clVideocontroll.setVisibility(View.GONE);
                                            } else {
                                                seekbar.setEnabled(true);
                                                mGiraffePlayer.play(mvideoPath);
                                            }
                                        } else {
                                            new CircleDialog.Builder().setTitle("")
                                                    .setSubTitle("视频加速时长不足,请联系管理员!")
                                                    .setCanceledOnTouchOutside(false)
                                                    .setPositive("确定", new View.OnClickListener() {//提交button的字和监听
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    })
                                                    .show(getSupportFragmentManager());
                                        }
                                    } else {
                                        new CircleDialog.Builder().setTitle("")
                                                .setSubTitle("当前CDN加密锁不可用!")
                                                .setCanceledOnTouchOutside(false)
                                                .setPositive("确定", new View.OnClickListener() {//提交button的字和监听
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                })
                                                .show(getSupportFragmentManager());
                                    }
                                } else {
                                    // Resource 0 and label 0 refer to the same item because
                                    // disposeBodList appends them together.
                                    tvscreenswitch.setVisibility(View.VISIBLE);
                                    tvscreenswitch.setText(screenList.get(0));
                                    mvideoPath = ToolUtil.transEncodeUrl(mBodResourceBeanList.get(0).getUrl());
                                    mGiraffePlayer.play(mvideoPath);
                                    seekbar.setEnabled(true);
                                }
                            } else {
                                videoStateView.setError("抱歉，暂无视频资源~");
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private List<String> disposeBodList(List<CourseResourceBean> data) {
        // Fills mBodResourceBeanList and returns the matching screen labels, considering only
        // entries with resFlag 1. Environments with ENV_VERSION of at least 5301 (other than
        // HA_ER_BING_VERSION) use named path flags. Other environments use the numeric flags "1"
        // to "4", where "1" is the composite stream. Empty or null data returns an empty list.
        List<String> screenList = new LinkedList<>();
        if (data != null && !data.isEmpty()) {
            if (ConstDefine.ENV_VERSION >= 5301 &&
                    ConstDefine.ENV_VERSION != ConstDefine.HA_ER_BING_VERSION) {
                List<String> pathList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    CourseResourceBean bodResourceBean = data.get(i);
                    if (bodResourceBean.getResFlag() == 1) {
                        String pathFlag = bodResourceBean.getPathFlag();
                        pathList.add(pathFlag);
                    }
                }
                // The first pass counts streams of each kind so the second pass knows whether
                // labels need a number suffix. "tchd" is tested before "tch" and "stud" before
                // "stu" because the longer flag contains the shorter one.
                int tchNum = 0;
                int tchdNum = 0;
                int stuNum = 0;
                for (String path : pathList) {
                    if (path.contains("tchd")) {
                        tchdNum++;
                    } else if (path.contains("tch")) {
                        tchNum++;
                    } else if (path.contains("stud")) {
                    } else if (path.contains("stu")) {
                        stuNum++;
                    }
                }

                for (int i = 0; i < data.size(); i++) {
                    CourseResourceBean bodResourceBean = data.get(i);
                    if (bodResourceBean.getResFlag() == 1) {
                        String pathFlag = bodResourceBean.getPathFlag();
                        // "cmb" is the composite stream; its URL and size are also kept for CDN
                        // playback and the mobile-data warning.
                        if (pathFlag.equals("cmb")) {
                            mBodResourceBeanList.add(bodResourceBean);
                            mCdnPlayurl = bodResourceBean.getUrl();
                            mvideoSize = bodResourceBean.getSize();
                            screenList.add("合成画面");
                        } else if (pathFlag.contains("tchd")) {
                            if (tchdNum > 1) {
                                // With several close-ups, the suffix after "tchd" numbers the
                                // label: "tchd2" splits to "" and "2". A flag with nothing after
                                // the marker splits to fewer than two parts and gets 1.
                                String[] tchdName = pathFlag.split("tchd");
                                mBodResourceBeanList.add(bodResourceBean);
                                if (tchdName.length > 1) {
                                    screenList.add(String.format("教师%s特写", tchdName[1]));
                                } else {
                                    screenList.add("教师1特写");
                                }
                            } else {
                                mBodResourceBeanList.add(bodResourceBean);
                                screenList.add("教师特写");
                            }

                        } else if (pathFlag.contains("tch")) {
                            // Plain teacher streams are listed only when there are no teacher
                            // close-up streams.
                            if (tchdNum == 0) {
                                if (tchNum > 1) {
                                    String[] tchName = pathFlag.split("tch");
                                    if (tchName.length > 1) {
                                        mBodResourceBeanList.add(bodResourceBean);
                                        screenList.add(String.format("教师%s画面", tchName[1]));
                                    } else {
                                        mBodResourceBeanList.add(bodResourceBean);
                                        screenList.add(String.format("教师1画面"));
                                    }
                                } else {
                                    mBodResourceBeanList.add(bodResourceBean);
                                    screenList.add("教师画面");
                                }
                            }
                        } else if (pathFlag.contains("stu")) {
                            // Flags containing "stud" get neither a resource entry nor a label.
                            if (pathFlag.contains("stud")) {

                            } else {
                                if (stuNum > 1) {
                                    String[] studName = pathFlag.split("stu");
                                    if (studName.length > 1) {
                                        mBodResourceBeanList.add(bodResourceBean);
                                        screenList.add(String.format("学生%s画面", studName[1]));
                                    } else {
                                        mBodResourceBeanList.add(bodResourceBean);
                                        screenList.add(String.format("学生1画面"));
                                    }
                                } else {
                                    mBodResourceBeanList.add(bodResourceBean);
                                    screenList.add("学生画面");
                                }
                            }
                        } else if (pathFlag.equals("scr")) {
                            mBodResourceBeanList.add(bodResourceBean);
                            screenList.add("教师桌面");
                        }
                    }
                }
            } else {
                // In the numeric mode every resFlag 1 entry is added to the resource list, and a
                // label is added only for flags "1" to "4".
                for (CourseResourceBean courseResourceBean : data) {
                    if (courseResourceBean.getResFlag() == 1) {
                        mBodResourceBeanList.add(courseResourceBean);
                        if (courseResourceBean.getPathFlag().equals("1")) {
                            mCdnPlayurl = courseResourceBean.getUrl();
                            mvideoSize = courseResourceBean.getSize();
                            screenList.add("合成画面");
                        } else if (courseResourceBean.getPathFlag().equals("2")) {
                            screenList.add("教师画面");
                        } else if (courseResourceBean.getPathFlag().equals("3")) {
                            screenList.add("学生画面");
                        } else if (courseResourceBean.getPathFlag().equals("4")) {
                            screenList.add("教师桌面");
                        }
                    }
                }
            }
        }
        return screenList;
    }

    private void initmclarityPopu(List<String> screenList) {
        // Posted so it runs after layout, when the video area has its real height; the popup is
        // 160 dp wide and as tall as the video.
        ivVideotouch.post(() -> {
            popuheight = ivVideotouch.getHeight();
            mpopupWidth = SizeUtils.dp2px(160);
            mpopupHeight = popuheight;
            KLog.i(ivVideotouch.getHeight());
            mclarityPopu = new PopuScreenChoice(getApplicationContext(), screenList,
                    SizeUtils.dp2px(160),
                    popuheight) {
                @Override
                public void onItemClic(String trim, int pos) {
                    KLog.i(pos);
                    // Picking the label already shown does nothing; otherwise the resource at the
                    // same position replaces the current stream.
                    if (!tvscreenswitch.getText().equals(screenList.get(pos))) {
                        KLog.i(tvscreenswitch.getText() + "  " + screenList.get(pos) +
                                ToolUtil.transEncodeUrl(mBodResourceBeanList.get(pos).getUrl()));
                        tvscreenswitch.setText(screenList.get(pos));
                        ivPlaystate.setImageResource(R.drawable.video_pause);
                        mvideoPath = ToolUtil.transEncodeUrl(mBodResourceBeanList.get(pos).getUrl());
                        mGiraffePlayer.play(mvideoPath);
                    }
                }
            };
        });
    }

    private void switchfullscreen() {
        // Toggles between portrait, where the video is pinned to the top at 16:9, and landscape,
        // where the ratio "0" clears the ratio so the video fills the parent. The window
        // fullscreen flag follows the mode so the status bar hides only in landscape.
        ConstraintSet constraintSet;
        if (misfullScreen) {
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.full);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            constraintSet = new ConstraintSet();
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0);
            constraintSet.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            constraintSet = new ConstraintSet();
            ivFullscreen.setImageResource(R.drawable.full_return);
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "0");
            constraintSet.applyTo(clBodplayRoot);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private String generateTime(long time) {
        // Turns milliseconds into a clock string, adding hours only when needed: 3725000 gives
        // "01:02:05" and 125000 gives "02:05". Values under one second, such as the initial -1,
        // give "00:00".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    private long setProgress() {
        // Called every second by the handler. Besides refreshing, it keeps mduration current for
        // the seek listener and setKnowledgeList. The thumb is set per mille of the duration:
        // 45000 of 180000 ms gives 250.
        if (isDragging) {
            return 0;
        }
        // return current play time
        long position = mGiraffePlayer.getCurrentPosition();
        // return total video time
        long duration = mGiraffePlayer.getDuration();
        mduration = duration;
        // A zero duration (not yet known) skips the bar update to avoid dividing by zero.
        if (seekbar != null && duration > 0) {
            int pos = (int) (1000L * position / duration);
            seekbar.setProgress(pos);
        }
        tvCurrentTime.setText(generateTime(position));
        tvTotalTime.setText(generateTime(mduration));
        return position;
    }


    /**
     * Dispatches the six bound controls by view id.
     */
    public void onViewClicked(View view) {
        Log.i(TAG, "onViewClicked: ");
        if (view.getId() == R.id.iv_playstate) {
            if (mGiraffePlayer.isPlaying()) {
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mGiraffePlayer.pause();
                mTimeCharge.pause();
            } else {
                ivPlaystate.setImageResource(R.drawable.video_pause);
                mGiraffePlayer.start();
                mTimeCharge.start();
            }
        } else if (view.getId() == R.id.iv_fullscreen) {
            switchfullscreen();
        } else if (view.getId() == R.id.tv_switch_clarity) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (mclarityPopu != null) {
                // Centres the popup horizontally on the button and places its bottom edge at the
                // button's top: x = left + width/2 - popupWidth/2, y = top - popupHeight.
                mclarityPopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - mpopupWidth / 2, location[1] - mpopupHeight);
            }
        } else if (view.getId() == R.id.iv_wlzd_bod_return) {
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_screen_switch) {
            // The overlay is hidden and the pending auto-hide cancelled before the screen list
            // opens at the top-right.
            clVideocontroll.setVisibility(View.GONE);
            ivretun.setVisibility(View.GONE);
            tvscreenswitch.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 0);
            }

        } else if (view.getId() == R.id.iv_mobile_play) {
            KLog.i(mvideoPath);
            // Confirmation on mobile data: hides the warning and starts the path prepared in
            // getBodScreenResource.
            seekbar.setEnabled(true);
            clMobilePlay.setVisibility(View.GONE);
            mGiraffePlayer.play(mvideoPath);
            clVideocontroll.setVisibility(View.VISIBLE);
        }
    }

    private void getBodCourseRes() {//获取点播URL
        // Requests resources with a pipe-joined query of class date plus start time with ":00"
        // appended, class id, school id and base address. In CDN mode the validity time, key and
        // domain are Base64-decoded, the key reversed, and the URL signed. Otherwise the URL is
        // decoded and re-encoded. With no composite resource an error text and a toast are shown.
        // The HUD is dismissed on every path.
        starttime = System.currentTimeMillis();
        String courseclassdate = mLiveBodBean.getCourseClassDate() + " " + mLiveBodBean.getStartDate() + ":00";
        String querystring = courseclassdate + "|" + mLiveBodBean.getClassId() + "|" + CurrentUser.SchoolID + "|" + new AddressOperater(getApplicationContext()).getBaseAddress();
        RxHttpUtils
                .createApi(com.zenreren.wlzd.bodplay.api.ApiService.class)
                .GetBODCourseRes(querystring)
                .compose(Transformer.<ClassMaterialBean>switchSchedulers())
                .subscribe(new DataObserver<ClassMaterialBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        showHud("", false);
                        videoStateView.setError(getResources().getString(R.string.video_error_tips));
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ClassMaterialBean bodPlyBean) {
                        KLog.i(TAG, "onSuccess: getBodData    time " +
                                (System.currentTimeMillis() - starttime));
                        mMaterialBeanList = bodPlyBean;
                        if (isOutInternet) {
                            if (bodPlyBean != null && bodPlyBean.getResInfo() != null) {
                                String validTime = ToolUtil.decodeJson(mMaterialBeanList.getValidTime());
                                // A validity value that does not decode to an integer string makes
                                // parseInt throw inside this callback.
                                int validTimeInt = Integer.parseInt(new String(Base64.decode(validTime, Base64.DEFAULT)));

                                String authKey = ToolUtil.decodeJson(mMaterialBeanList.getAuthKey());
                                authKey = new String(Base64.decode(authKey, Base64.DEFAULT));
                                String domainName = ToolUtil.decodeJson(mMaterialBeanList.getDomainName());
                                domainName = new String(Base64.decode(domainName, Base64.DEFAULT));
                                authKey = new StringBuilder(authKey).reverse().toString();
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    seekbar.setEnabled(true);
                                    mvideoPath = ToolUtil.analyseBodCdnUrl(mvideoPath, validTimeInt, authKey, domainName);
                                    mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? 2 : 1;
                                    mGiraffePlayer.play(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                                KLog.i(TAG, "onSuccess: " + mvideoPath);
                            } else {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            }
                        } else {
                            if (bodPlyBean != null && bodPlyBean.getResInfo() != null) {
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    seekbar.setEnabled(true);
                                    String decode = ToolUtil.decodeJson(mvideoPath);
                                    mvideoPath = ToolUtil.transEncodeUrl(decode);
                                    mGiraffePlayer.play(mvideoPath);
                                    KLog.i(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                            } else {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            }
                        }
                        showHud("", false);
                    }


                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected String setTag() {
                        return "getBodCourseRes";
                    }
                });
    }

    private void updateActiveTime(int time) {
        // Checksum is the MD5 of "time|userId" reversed; the key is the Base64 of the same text,
        // and the method name is Base64-encoded too. All four go as multipart parts, and
        // disposeupdateActiveTime interprets the reply.
        KLog.i(time);
        String checksum = new StringBuilder(MD5Util.getMD5(time + "|" + CurrentUser.UserID)).reverse().toString();
        String securet_key = new String(Base64.encode((time + "|" + CurrentUser.UserID).getBytes(), Base64.DEFAULT));
        new AddressOperater(getApplicationContext()).getBaseAddress();
        String method = "lglsbase.trade.updateactivetime";
        method = new String(Base64.encode(method.getBytes(), Base64.DEFAULT));
        RequestBody requestmethod = RequestBody.create(MediaType.parse("multipart/form-data"), method);
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"),
                CurrentUser.Token);
        RequestBody requestchecksum = RequestBody.create(MediaType.parse("multipart/form-data"), checksum);
        RequestBody requestsecuret_key = RequestBody.create(MediaType.parse("multipart/form-data"),
                securet_key);
        RxHttpUtils
                .createApi(com.zenreren.wlzd.bodplay.api.ApiService.class)
                .updateactivetime(requestmethod, token, requestchecksum, requestsecuret_key)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        KLog.i(result);
                        disposeupdateActiveTime(result, time);
                    }

                    @Override
                    protected String setTag() {
                        return "updateActiveTime";
                    }
                });
    }

    private void getVipInfo() {
        // Same signing scheme as updateActiveTime but keyed by the school id, sent to the base
        // address under its own tag. The decoded open status is handed to VipPaySuccessUtil with
        // 2.
        String checksum = new StringBuilder(MD5Util.getMD5(CurrentUser.SchoolID)).reverse().toString();
        String securet_key = new String(Base64.encode(CurrentUser.SchoolID.getBytes(), Base64.DEFAULT));
        AddressOperater addressOperater = new AddressOperater(getApplicationContext());
        String baseAddress = addressOperater.getBaseAddress();
        String method = "lglsbase.trade.getmyvip";
        method = new String(Base64.encode(method.getBytes(), Base64.DEFAULT));
        RequestBody requestmethod = RequestBody.create(MediaType.parse("multipart/form-data"), method);
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"),
                CurrentUser.Token);
        RequestBody requestchecksum = RequestBody.create(MediaType.parse("multipart/form-data"), checksum);
        RequestBody requestsecuret_key = RequestBody.create(MediaType.parse("multipart/form-data"),
                securet_key);
        RxHttpUtils
                .createApi("getVipInfo", baseAddress, com.zenreren.wlzd.bodplay.api.ApiService.class)
                .getmyvip(requestmethod, token, requestchecksum, requestsecuret_key)
                .compose(Transformer.<VipInfoBean>switchSchedulers())
                .subscribe(new DataObserver<VipInfoBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VipInfoBean vipInfoBean) {
                        String openStatus = vipInfoBean.getOpenStatus();
                        openStatus = new String(Base64.decode(openStatus, Base64.DEFAULT));
                        VipPaySuccessUtil.getInstance().StartActivity(WlzdOpenClassBodPlayActivity.this, openStatus, 2);
                    }

                    @Override
                    protected String setTag() {
                        return "getVipInfo";
                    }
                });
    }

    private void disposeupdateActiveTime(String result, int time) {
        // Ignores replies whose "error" is not 0 or whose respCode is not "SUCCESS". A decoded
        // active time of 0 disables seeking, pauses charging and the player, and shows the VIP
        // prompt suited to user types 3 and 2 (skipped after onDestroy). A non-zero time marks
        // VIP, fetches a source if none is chosen, and resets the counter when time was non-zero.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("error") != 0) {
                return;
            }
            if (jsonObject.getString("respCode").equals("SUCCESS")) {
                long activeTime = Long.valueOf(new String(Base64.decode(jsonObject.getString("activeTime"), Base64.DEFAULT)));
                KLog.i(activeTime);
                if (activeTime == 0) {
                    misVip = false;
                    seekbar.setEnabled(false);
                    mTimeCharge.pause();
                    if (misexit) {
                        KLog.i("onDestroy ");
                        return;
                    }
                    if (CurrentUser.UserType == 3) {
                        videoStateView.setError("您还不是VIP，请开通后观看");
                        showOpenVipDialog();
                    } else if (CurrentUser.UserType == 2) {
                        videoStateView.setError("您还不是VIP，请联系家长开通后观看");
                        showVipOverDialog();
                    }
                    if (mGiraffePlayer.isPlaying()) {
                        mGiraffePlayer.pause();
                    }
                    return;
                }
                misVip = true;
                if (mvideoPath == null) {
                    getBodCourseRes();
                }
                if (time != 0) {
                    mTimeCharge.resetTimeCount();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Byte offset (FLV over CDN) or milliseconds computed during the drag, applied when the
        // drag ends.
        private long processpercent;

        @Override
        public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // FLV over CDN seeks by bytes: progress 250 of a size of 8,000,000 gives 2,000,000.
            // Otherwise it seeks by time: 250 of 180000 ms gives 45000.
            if (isOutInternet) {
                if (mvideType == 2) {
                    double value = 1.0 * progress * mvideoSize / 1000.0;
                    processpercent = (long) value;
                } else {
                    processpercent = (mduration * progress / 1000);
                }
                mcurrentTime = mduration * progress / 1000;
                tvCurrentTime.setText(generateTime(mcurrentTime));
                KLog.i("mcurrentTime " + mcurrentTime + " mduration " + mduration);

            } else {
                processpercent = mduration * progress / 1000;
                tvCurrentTime.setText(generateTime(processpercent));
                KLog.i(processpercent + " mGiraffePlayer.getDuration() " + mGiraffePlayer.getDuration() + " progress " + progress);
            }

        }

        @Override
        public void onStartTrackingTouch(android.widget.SeekBar bar) {
            // Pauses playback and cancels the auto-hide while the user drags.
            isDragging = true;
            mHandler.removeMessages(HIDE_STATE_BAR);
            mGiraffePlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(android.widget.SeekBar bar) {
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            if (isOutInternet) {
                if (mvideType == 2) {
                    // FLV cannot seek in place here, so the URL is reopened with a start parameter
                    // added by insert.
                    mGiraffePlayer.play(insert(mvideoPath, processpercent));
                } else {
                    mGiraffePlayer.seekTo((int) processpercent, false);
                    mGiraffePlayer.start();
                }
            } else {
                mGiraffePlayer.seekTo((int) processpercent, false);
                mGiraffePlayer.start();
            }
            ivPlaystate.setImageResource(R.drawable.video_pause);
            isDragging = false;
            // The overlay hides 5 s after the drag ends.
            mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
        }
    };

    private GiraffePlayer.OnInfoListener mOnInfoListener = new GiraffePlayer.OnInfoListener() {
        // Reacts to player info codes: at render start it shows the controls, hides the wait view
        // and schedules the auto-hide. In CDN mode charging also starts at render start, pauses
        // while buffering and resumes when buffering ends.
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://视频开始渲染
                    clVideocontroll.setVisibility(View.VISIBLE);
                    videoStateView.hide();
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                    if (isOutInternet) {
                        KLog.i("MEDIA_INFO_VIDEO_RENDERING_START 视频开始播放");
                        mTimeCharge.start();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                    if (isOutInternet) {
                        mTimeCharge.pause();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
                    if (isOutInternet) {
                        mTimeCharge.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener monClickListener = new View.OnClickListener() {
        // Sets the clarity label from the clicked row's string resource, then closes the popup.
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

    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        // TimeCharge reports milliseconds; they are sent in seconds, so 60000 becomes 60.
        @Override
        public void updateTime(int time) {
            KLog.i(TAG, "time " + time);
            addBrowseHistory(time / 1000);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing to resize before the popup has been built.
        if (mclarityPopu == null) return;
        if (misfullScreen) {
            // In fullscreen the popup spans the screen height; otherwise it uses the video height
            // saved when it was built.
            mclarityPopu.updatePopuHeight(ScreenUtils.getScreenHeight());
        } else {
            mclarityPopu.updatePopuHeight(popuheight);
        }
    }

    // touch 事件处理
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handles only ACTION_DOWN. Touches on the control bar are consumed so they do not toggle
        // it, and touches are ignored while the mobile-data warning is visible. Otherwise a tap
        // hides the overlay and the popup, or, when resources exist, shows it and schedules the 5
        // s auto-hide.
        Log.i(TAG, "onTouch: ");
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
                tvscreenswitch.setVisibility(View.GONE);
                if (mclarityPopu != null && mclarityPopu.isShowing()) {
                    mclarityPopu.dismiss();
                }
            } else {
                if (mBodResourceBeanList != null && mBodResourceBeanList.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                    ivretun.setVisibility(View.VISIBLE);
                    clVideocontroll.setVisibility(View.VISIBLE);
                    // The screen switch is offered only on direct playback; CDN playback stays on
                    // the composite stream.
                    if (!isOutInternet) {
                        tvscreenswitch.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the raw URL of the first resource with resFlag 2 whose decoded, lower-cased URL
     * contains "combine" or "scr_", and records its size. Returns null when none match; callers
     * decode the result themselves.
     */
    private String getVideo() {
        for (int i = 0; i < mMaterialBeanList.getResInfo().size(); i++) {
            if (mMaterialBeanList.getResInfo().get(i).getResFlag() == 2
                    && (ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("combine") ||
                    ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("scr_"))) {
                mvideoSize = mMaterialBeanList.getResInfo().get(i).getResSize();
                Log.i(TAG, "getVideo: " + ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()) + "    mvideoSize " + mvideoSize);
                return mMaterialBeanList.getResInfo().get(i).getHttpUrl();
            }
        }
        return null;
    }

    private void showOpenVipDialog() {
        // Only the positive button does anything: it fetches VIP info to continue the opening
        // flow.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还不是VIP，请开通后观看");
        builder.setPositiveButton("开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                getVipInfo();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen, and only in portrait closes the activity.
        if (misfullScreen) {
            switchfullscreen();
        } else {
            finish();
        }
    }

    private void showVipOverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还不是VIP，请联系家长开通后观看");
        builder.setPositiveButton("确定", new

                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                });
        builder.show();
    }

    /**
     * Adds "start=N&" right after the five-character ".flv?" or ".mp4?" marker. For example,
     * "a/v.flv?k=1" with 2000 becomes "a/v.flv?start=2000&k=1". A null URL returns null.
     */
    public String insert(String cdnUrl, long process) {
        if (cdnUrl == null) {
            return null;
        }
        int index = 0;
        if (cdnUrl.indexOf(".flv?") > 0) {
            index = cdnUrl.indexOf(".flv?");
        } else {
            index = cdnUrl.indexOf(".mp4?");
        }
        String start = String.format("start=%d&", process);
        StringBuilder stringBuilder = new StringBuilder(cdnUrl);
        stringBuilder.insert(index + 5, start);
        Log.i(TAG, "insert: " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 设置点播知识点
     */
    public void setKnowledgeList(final List<KnowledgeBean> list) {
        // Ignores a null or empty list. While the duration is unknown (below 0) it retries every
        // second until the activity is finishing, then builds the segments.
        if (isFinishing()) return;
        if (list != null && !list.isEmpty()) {
            if (mduration < 0) {//未获取到视频时长时延迟重试
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        setKnowledgeList(list);
                    }
                }, 1000L);
                return;
            }
            setSubsetcion(list);
        }
    }

    private void setSubsetcion(List<KnowledgeBean> list) {
        // Each point's start and end become fractions of the duration in seconds: "01:30" against
        // 180000 ms gives 90/180 = 0.5.
        List<MjSeekBar.Subsection> subsectionList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KnowledgeBean bodBean = list.get(i);
            int start = getTime(bodBean.getStartTime()) / 1000;
            int end = getTime(bodBean.getEndTime()) / 1000;
            subsectionList.add(new MjSeekBar.Subsection(start * 1.0 / (mduration / 1000), end * 1.0 / (mduration / 1000)));
        }
    }

    public void selectToKnowledge(KnowledgeBeanItem bean) {
        // Jumps to the point's start, converted to milliseconds by getTime, and resumes playback.
        if (bean == null) return;
        int time = getTime(bean.getStartTime());
        mGiraffePlayer.seekTo(time, false);
        mGiraffePlayer.start();
    }

    private int getTime(String time) {
        // Parses "mm:ss" into milliseconds: "02:15" gives 135000. Only the first two fields are
        // read, and empty or malformed input gives 0.
        if (TextUtils.isEmpty(time)) return 0;
        try {
            String[] parts = time.split(":");
            int seconds = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
            return seconds * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void bigDataSystemUse() {
        // Posts a visit record with a fixed system id and module 2; a data value of "1" is logged
        // as success, anything else as failure.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sysId", "D05");
        jsonObject.addProperty("visitTime", com.zenreren.common.util.ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("userId", CurrentUser.UserID);
        jsonObject.addProperty("visitModule", 2);
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M37_V01(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> res) {
                        if (res != null && res.getData().equals("1")) {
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

    private void bigdataResUse(String courseId) {
        // Posts a resource-use record for the course with the current time and user id, judged
        // like bigDataSystemUse by a data value of "1".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ResourceID", courseId);
        jsonObject.addProperty("UseTime", com.zenreren.common.util.ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("UserID", CurrentUser.UserID);
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils.createApi(ApiService.class)
                .bigdata_M07_V01(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> res) {
                        if (res != null && res.getData().equals("1")) {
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

}
