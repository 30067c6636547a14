/*
 * Plays the recorded video of a course or campus activity and surrounds it with course details,
 * follow and favourite actions, and tabs for resources, questions and homework. onCreate binds the
 * views, registers for EventBus events and for a "LiveNewMsg" broadcast, builds the player, then
 * sends a first browse-history report. That report's callback loads either the course info, which
 * then fetches the attachment list, starts the first stream and builds the tabs, or the
 * campus-activity detail, which plays its single stored file. A main-thread Handler refreshes the
 * seek bar every second, hides the controls five seconds after they appear, and replays after
 * player errors. TimeCharge callbacks feed the watched time back through addBrowseHistory, and
 * onDestroy cancels requests, stops the player, posts a study-duration event and releases the
 * receivers.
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
import com.zenreren.common.bean.CampusactivityDetailBean;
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
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.CommentFragment;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.common.view.Resource2Fragment;
import com.zenreren.common.view.StudentTaskFragment;
import com.zenreren.common.view.TeacherTaskFragment;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BodPlayPagerAdapter;
import com.zenreren.wlzd.bodplay.adapter.KnowledgeBeanItem;
import com.zenreren.wlzd.bodplay.bean.BodCdnBean;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.bean.VipInfoBean;
import com.zenreren.wlzd.bodplay.util.MD5Util;
import com.zenreren.wlzd.bodplay.util.TimeCharge;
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
 * Implements OnTouchListener so that one onTouch method serves both the transparent touch layer
 * over the video and the control bar, telling them apart by the view it is given.
 */
public class WlzdCampusActivityBodPlay2Activity extends BaseAuthenticationActivity implements View.OnTouchListener {

    private static final String TAG = "WlzdBodPlayActivity";
    private GiraffePlayer mGiraffePlayer;
    /**
     * Tab titles, appended in initTableLayout in step with mfragmentList, so title i names
     * fragment i in the pager adapter.
     */
    private List<String> mlist_Title = new ArrayList<>();

    private List<Fragment> mfragmentList;
    private BodPlayPagerAdapter mpagerAdapter;
    /**
     * Created in init before any network call, so getCourseInfo can pass it the loaded course info
     * through setCouseinfo and initTableLayout can add the same instance as the question tab.
     */
    private CommentFragment mCommentFragment;

    /**
     * Values for mvideType; VIDEO_FLV makes a CDN seek reload the URL with a start offset instead
     * of calling seekTo.
     */
    private final int VIDEO_MP4 = 1;
    private final int VIDEO_FLV = 2;
    private LiveBodBean mLiveBodBean;
    private BodCdnBean mBodCdnBean;
    /**
     * Response of getBodCourseRes; getVideo scans its resInfo list for the playable file.
     */
    private ClassMaterialBean mMaterialBeanList;
    /**
     * Set from the ".flv?" marker in the signed CDN URL, and read only on the CDN path of the seek
     * listener.
     */
    private int mvideType;//视频类型
    /**
     * Built inside a post() in initmclarityPopu, so it stays null until the video area has been
     * laid out and attachments were found; every user of it checks for null first.
     */
    private PopuScreenChoice mclarityPopu;//视频清晰度选择器
    /**
     * Popup size used when positioning it above the clarity button: a fixed 160dp width and the
     * measured height of the video area.
     */
    private int mpopupWidth;
    private int mpopupHeight;
    /**
     * Flipped only by switchfullscreen; the return button, back press and onConfigurationChanged
     * read it to pick their behaviour.
     */
    private boolean misfullScreen;
    /**
     * Null until a source is chosen; addBrowseHistory's callback treats null (with no course info)
     * as "nothing loaded yet", and REPLAY_VIDEO and the mobile-data play button replay whatever it
     * holds.
     */
    private String mvideoPath = null;
    /**
     * Keeps the UPDATE_VIDEO_TIME tick rescheduling itself while true.
     */
    private boolean misShowing = true;
    /**
     * True between the start and end of a seek-bar drag so that setProgress does not move the
     * thumb under the user's finger.
     */
    private boolean isDragging;
    /**
     * Message codes for mHandler; HIDLE_PANEL is handled as a no-op, HIDE_STATE_BAR hides the
     * overlay controls.
     */
    private final int HIDLE_PANEL = 0;
    private final int UPDATE_VIDEO_TIME = 1;
    private final int REPLAY_VIDEO = 2;
    private final int HIDE_STATE_BAR = 3;
    /**
     * Last tab chosen in the pager, restored by setCurrentItem at the end of initTableLayout.
     */
    private int mpageSelected;
    private ViewPager orderViewpager;
    private XTabLayout tablayoutOrder;
    /**
     * Video container; switchfullscreen rewrites its constraints and initmclarityPopu reads its
     * height to size the screen-choice popup.
     */
    ConstraintLayout ivVideotouch;
    ImageView ivPlaystate;
    TextView tvCurrentTime;
    SeekBar seekbar;
    TextView tvTotalTime;
    ImageView ivFullscreen;
    ConstraintLayout clVideocontroll;
    TextView tvPlayTeachername;
    TextView tvPlayClassname;
    TextView tvsubject;
    TextView tvswitchclarity;
    ConstraintLayout clBodplayRoot;
    TextView tvcoursename;
    ImageView ivretun;
    SimpleDraweeView ivUserHead;
    /**
     * Transparent layer over the video whose taps toggle the controls in onTouch.
     */
    View viewscreentouch;
    /**
     * Shows the waiting and error states; hidden when the first video frame renders.
     */
    VideoStateView videoStateView;
    ImageView iv_attention;
    TextView tv_collect_num;
    TextView tv_see_num;
    TextView tv_course_time;
    TextView tvscreenswitch;
    ImageView ivMobilePlay;
    /**
     * Prompt shown instead of playing on mobile data; while it is visible onTouch leaves the
     * controls alone, and the play button inside it starts mvideoPath.
     */
    ConstraintLayout clMobilePlay;
    TextView tvmobiletip;
    /**
     * Copied from ConstDefine.isInternet in onCreate; chooses the signed-CDN or direct-URL path
     * and decides whether TimeCharge counts playback and how a seek is computed.
     */
    private boolean isOutInternet=false;//标注外网资源还是同步资源
    /**
     * Stays -1 until the first tick of setProgress reads the player's duration; setKnowledgeList
     * keeps retrying while it is negative.
     */
    private long mduration=-1;//视频总时长
    /**
     * Preview position in milliseconds shown while dragging on the CDN path.
     */
    private long mcurrentTime = 0;
    /**
     * Counts player errors; the first three each schedule a replay, the fourth gives up and shows
     * the error text.
     */
    private int mreconnectTime;
    private Map<String, Object> headerMaps = new HashMap<>();
    /**
     * URL of the composite stream found by disposeBodList ("cmb" or "1"), which the CDN path signs
     * before playing.
     */
    private String mCdnPlayurl;
    /**
     * Byte size of the chosen stream, shown in the mobile-data prompt and used to turn seek-bar
     * progress into a byte offset for FLV.
     */
    private long mvideoSize;
    /**
     * Request start time, used only to log how long getBodCourseRes took.
     */
    private long starttime = 0;
    /**
     * Set by disposeupdateActiveTime from the remaining active time the server reports.
     */
    private boolean misVip = false;
    /**
     * Set in onDestroy so that an active-time response arriving later shows no dialog.
     */
    private boolean misexit = false;
    /**
     * Built in init with mTimeUpdate; player info events and the play button start and pause it,
     * and onDestroy stops it.
     */
    private TimeCharge mTimeCharge;
    /**
     * Playable screens collected by disposeBodList; the popup's item position indexes into this
     * list to find the URL to play, and the first entry is played when not on the CDN path.
     */
    private List<CourseResourceBean> mBodResourceBeanList = new ArrayList<>();
    private CourseInfoBean mCourseInfoBean;
    private FtpInfo mFtpInfo;
    /**
     * Stamped in onCreate; onDestroy measures the viewing duration from it.
     */
    private String mStartTime;
    /**
     * Empty until the first browse-history report returns an id; each later report sends that id
     * back.
     */
    private String mscanid = "";
    private FrameLayout frameLayout;
    /**
     * Built on first use by showHud and dropped in onDestroy.
     */
    private KProgressHUD hud;
    /**
     * Measured height of the video area, reapplied to the popup when leaving full screen.
     */
    private int popuheight = 0;

    /**
     * Starts the player for a course with a class-hour number; the bean travels as the "data"
     * Parcelable extra that onCreate reads back.
     */
    public static void enterIn(Context context, String courseID, String courseName, String teacherName, String classRoomName, String courseSubject, int classHourNO) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        liveBodBean.setClassHourNO(classHourNO);
        Intent intent = new Intent(context, WlzdCampusActivityBodPlay2Activity.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but leaves the class-hour number at the bean's default.
     */
    public static void enterIn(Context context, String courseID, String courseName, String teacherName, String classRoomName, String courseSubject) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        Intent intent = new Intent(context, WlzdCampusActivityBodPlay2Activity.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * 从校园活动进入
     */
    public static void enterInByCampusActivity(Context context, String courseID, String courseName, int courseType, String classRoomName, String courseSubject) {
        // Only this entry point sets the course type, which addBrowseHistory's callback reads to
        // choose between getCourseInfo (type 1) and getCampusActivityRes; the other two leave it
        // at LiveBodBean's default.
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setCourseType(courseType);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        Intent intent = new Intent(context, WlzdCampusActivityBodPlay2Activity.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialised before the layout inflates its SimpleDraweeView (ivUserHead),
        // so this precedes setContentView.
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_wlzd_bodplay2);

        // Views must be bound before click listeners are attached and before init touches them.
        __bindViews();

        __bindClicks();

        // Start of the viewing session; onDestroy pairs it with an end time to compute the
        // duration it reports.
        mStartTime = ToolUtil.getyyyyMMddHHmmssTime();

        // Needed for the @Subscribe method previewMedia; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        //注册消息服务器推送接口
        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveNewMsg");
        // Registered on the Application context, so onDestroy must unregister it there or the
        // receiver would outlive the activity.
        getApplication().registerReceiver(ClassMessageReceiver, filter);

        //播放视频保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every later step dereferences this bean, so the activity depends on being started
        // through one of the enterIn methods.
        mLiveBodBean = getIntent().getParcelableExtra("data");

        isOutInternet= ConstDefine.isInternet;

        // Runs before any request so that the comment fragment, the player and TimeCharge exist
        // when callbacks arrive.
        init();

        bigDataSystemUse();

        bigdataResUse(mLiveBodBean.getCourseID());

        // The first report carries duration 0; its callback, on success or failure, is what starts
        // loading the course or activity.
        addBrowseHistory(0);

        setDesignStyle(this);
    }

    /**
     * Every button is routed to onViewClicked, which branches on the view id.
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
        ivVideotouch = (ConstraintLayout) findViewById(R.id.iv_videotouch);
        ivPlaystate = (ImageView) findViewById(R.id.iv_playstate);
        tvCurrentTime = (TextView) findViewById(R.id.tv_currentTime);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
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
        tvscreenswitch = (TextView) findViewById(R.id.tv_screen_switch);
        ivMobilePlay = (ImageView) findViewById(R.id.iv_mobile_play);
        clMobilePlay = (ConstraintLayout) findViewById(R.id.cl_mobile_play);
        tvmobiletip = (TextView) findViewById(R.id.tv_mobile_tip);
    }

    /**
     * Lets the given activity's layout extend under a status bar made transparent; it changes only
     * that activity's window.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        //获取windowView
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        //去掉半透明状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Loads course details and, on success, drives the rest of the setup: header text, follow and
     * favourite state, attachments and tabs. Any failure, non-zero code or empty list shows the
     * exit dialog.
     */
    private void getCourseInfo() {
        RxHttpUtils
                .createApi(ApiService.class)
                .getBodCourseInfo(mLiveBodBean.getCourseID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseInfoBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        showExit();
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseInfoBean>> t) {
                        // Only the first element of the list is used; a null first element leaves
                        // the screen as init drew it without showing the exit dialog.
                        if (t.getCode() == 0) {
                            List<CourseInfoBean> data = t.getData();
                            if (data != null && !data.isEmpty()) {
                                mCourseInfoBean = data.get(0);
                                if (mCourseInfoBean != null) {
                                    mCommentFragment.setCouseinfo(mCourseInfoBean);

                                    tvcoursename.setText(mCourseInfoBean.getCourseName());
                                    tvPlayTeachername.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mCourseInfoBean.getTeacherName()));
                                    String startTime = mCourseInfoBean.getStartTime();
                                    String endTime = mCourseInfoBean.getEndTime();
                                    // Keeps only the part after the first space of the end time
                                    // for display; with no space (or a null value) the access
                                    // throws, the exception is caught, and the full string stays.
                                    try {
                                        String[] temp = endTime.split(" ");
                                        endTime = temp[1];
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    ivUserHead.setImageURI(mCourseInfoBean.getTeacherHead());
                                    // The start time is shown whole, the end time only as trimmed
                                    // above.
                                    tv_course_time.setText(String.format("%s-%s", startTime, endTime));
                                    setFollowStatus();

                                    // The listener reads the follow status at click time, so after
                                    // followTeacher updates the bean the next click sends the
                                    // opposite request: status 1 sends an unfollow.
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

                                    tvsubject.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mCourseInfoBean.getSubjectName()));
                                    tvPlayClassname.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mCourseInfoBean.getClassroomName()));

                                    setFavStatus();

                                    // Same toggle for favourites: isFav 1 sends a removal,
                                    // anything else sends an add.
                                    tv_collect_num.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mCourseInfoBean.isFav() == 1) {
                                                insertCollection(false);
                                            } else {
                                                insertCollection(true);
                                            }
                                        }
                                    });

                                    tv_see_num.setText(mCourseInfoBean.getSeeNum() + "");

                                    // Attachments and tabs both need the classroom id from
                                    // mCourseInfoBean, which is why they run only here, after it
                                    // is set.
                                    mFtpInfo=mCourseInfoBean.getFtpInfo();
                                    getBodScreenResource();
                                    initTableLayout();
                                }
                            } else {
                                showExit();
                            }
                        } else {
                            showExit();
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by an outside touch; its only button finishes the activity.
     */
    private void showExit() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("当前课程不存在")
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
     * Asks for confirmation before calling insertCollection; true offers to favourite, false to
     * remove, and cancel does nothing.
     */
    private void showCollectCourse(boolean fav) {
        if (fav) {
            new BottomAttentionDialog("要收藏此课程吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    insertCollection(true);

                }

                @Override
                public void onClickCancel() {

                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        } else {
            new BottomAttentionDialog("要取消收藏吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    insertCollection(false);
                }

                @Override
                public void onClickCancel() {

                }
            }).show(getSupportFragmentManager(), "attentionDialog");
        }
    }

    /**
     * Sends the add or remove request built from the current course info; only a successful
     * response whose data is true changes the local flag and count.
     */
    private void insertCollection(boolean fav) {
        InsertCollectionBody insertCollectionBody = new InsertCollectionBody(mCourseInfoBean.getCourseID(), fav,
                mCourseInfoBean.getCourseName(), mCourseInfoBean.getSubjectId(), mCourseInfoBean.getSubjectName(),
                mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName(), mCourseInfoBean.getTeacherID(),
                mCourseInfoBean.getTeacherName(), mCourseInfoBean.getStartTime(), mCourseInfoBean.getEndTime(), mCourseInfoBean.getCourseCover());
        String json = new Gson().toJson(insertCollectionBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils
                .createApi(ApiService.class)
                .insertCollection(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> t) {
                        if (t != null) {
                            if (t.getData()) {

                                if (fav) {
                                    mCourseInfoBean.setFav(1);
                                    // The count is adjusted locally by one rather than reloaded;
                                    // setFavStatus clamps a negative result to 0 on screen.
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
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Redraws the favourite icon and count from mCourseInfoBean.
     */
    private void setFavStatus() {
        Drawable drawable = null;
        if (mCourseInfoBean.isFav() == 1) {
            /**根据状态来设置图片*/
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_fav);
        } else {
            /**根据状态来设置图片*/
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_not_fav);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would draw with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        /**设置图片到左边*/
        tv_collect_num.setCompoundDrawables(drawable, null, null, null);
        // A favourite count of -1 is shown as "0".
        tv_collect_num.setText(
                (mCourseInfoBean.getFavNum() >= 0 ? mCourseInfoBean.getFavNum() : 0) + ""
        );
    }

    /**
     * Confirmation dialog for following or unfollowing, mirroring showCollectCourse; confirm calls
     * followTeacher.
     */
    private void showFollowTeacher(boolean isFollow) {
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

    /**
     * Shows the followed icon only for status 1; any other value shows the not-followed icon.
     */
    private void setFollowStatus() {
        if (mCourseInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * Reports a browse record: the course id, a fixed type flag of 2, whether the CDN path is in
     * use, the watched duration in seconds and the scan id from the previous report. Called once
     * from onCreate with 0 and again from each TimeCharge update.
     */
    private void addBrowseHistory(int duration) {
        KLog.i("addBrowseHistory " + duration);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", mLiveBodBean.getCourseID());
        jsonObject.addProperty("typeFlag", 2);
        jsonObject.addProperty("iscdn", isOutInternet ? 1 : 0);
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("scanid", mscanid);
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils
                .createApi(ApiService.class)
                .addBrowseHistory(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // Course details load after this first report, whether it succeeds or
                        // fails. The check repeats on every report, so loading happens only while
                        // neither mCourseInfoBean nor mvideoPath is set. Course type 1 is a regular
                        // course, and any other type loads a campus activity.
                        if (mCourseInfoBean == null && mvideoPath == null) {
                            if (mLiveBodBean.getCourseType() == 1) {
                                getCourseInfo();
                            } else {
                                getCampusActivityRes();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Result<String> t) {
                        if (t != null) {
                            if (t.getCode() == 0) {
                                // Stores the server's scan id so every later report of this
                                // session sends it back.
                                mscanid = t.getData();
                                KLog.w("addBrowseHistory >>>" + "success");
                            }
                        }

                        // Same check as in onError, so the content loads once whichever way the
                        // first report ends.
                        if (mCourseInfoBean == null && mvideoPath == null) {
                            if (mLiveBodBean.getCourseType() == 1) {
                                getCourseInfo();
                            } else {
                                getCampusActivityRes();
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
     * Sends the follow or unfollow request; only a successful response whose data is true changes
     * the stored status and icon.
     */
    private void followTeacher(boolean isFollow) {
        FollowTeacherBody followTeacherBody = new FollowTeacherBody(mCourseInfoBean.getTeacherID(), isFollow,
                mCourseInfoBean.getTeacherName(), mCourseInfoBean.getTeacherHead(),
                mCourseInfoBean.getSubjectId(), mCourseInfoBean.getSubjectName(), mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName());
        String json = new Gson().toJson(followTeacherBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils
                .createApi(ApiService.class)
                .followTeacher(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> t) {
                        if (t != null) {
                            if (t.getData()) {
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
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Builds the parts that do not depend on the network: the comment fragment, the header text
     * from the intent bean, the player with its listeners, the seek bar, the time counter and the
     * eye-care overlay.
     */
    private void init() {
        mCommentFragment = new CommentFragment();
        orderViewpager = (ViewPager) findViewById(R.id.order_viewpager);
        tablayoutOrder = (XTabLayout) findViewById(R.id.tablayout_order);
        tvcoursename.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getCourseName()));
        tvPlayClassname.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getClassRoomName()));
        tvPlayTeachername.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getTeacherName()));
        tvsubject.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getCourseSubject()));

        videoStateView.initData(mLiveBodBean.getTeacherName(), mLiveBodBean.getClassHourNO(), mLiveBodBean.getCourseName());

        mGiraffePlayer=new GiraffePlayer( this,false);

        // Both views call onTouch; the control bar consumes its own touches there so tapping it
        // does not hide it.
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        //初始化播放控制
        clVideocontroll.setVisibility(View.GONE);
        seekbar.setEnabled(false);
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);

        // Starts the once-a-second tick that keeps calling setProgress.
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);

        // Errors 1 to 3 each schedule REPLAY_VIDEO after 2 s; on the fourth mreconnectTime becomes
        // 4, which is above 3, so the player is put in status -1, the error text shows and time
        // counting stops. mTimeCharge is created below, before any source is played.
        mGiraffePlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Log.i(TAG, "onError: vide play mreconnectTime " + mreconnectTime);
                mreconnectTime++;
                if (mreconnectTime>3){
                    mGiraffePlayer.statusChange(-1);
                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                    mTimeCharge.pause();
                }else {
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
        }).onInfo(mOnInfoListener).onSeek(new GiraffePlayer.onMoveSeekListener() {
            @Override
            public void onSeek() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.video_pause);
            }
        });

        // mTimeUpdate is an instance field initialised before this constructor body runs, so it is
        // already set here.
        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());

        // Reads the stored eye-care preference, off when absent; on adds the tinted overlay, off
        // removes any overlay.
        boolean openAleter = SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false);
        if (openAleter) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }
    }

    /**
     * Adds a full-window FrameLayout on top of the decor view and tints it; frameLayout is kept so
     * closeHealthEye can remove it.
     */
    public void openAleterWindow() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(frameLayout, params);
        getEyeData();
    }

    /**
     * Tints the overlay with fixed strength. scale = 60/80 = 0.75 gives alpha 135, red 200-190*0.75
     * = 57, green 180-170*0.75 = 52 and blue 60-45 = 15, a warm translucent layer over the whole
     * window.
     */
    private void getEyeData() {
        float filter = 80;
        int progress = 60;
        float scale = 1.0f * progress / filter;
        frameLayout.setBackgroundColor(Color.argb((int) (180 * scale), (int) (200 - (200 - 10) * scale), (int) (180 - (180 - 10) * scale), (int) (60 - 60 * scale)));
    }

    /**
     * Does nothing when no overlay was added, which is the case when init takes this branch at
     * startup.
     */
    public void closeHealthEye() {
        if (frameLayout == null)
            return;

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

        decorView.removeView(frameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes playback when the activity returns to the foreground and shows the pause icon.
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and time counting whenever the activity leaves the foreground.
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);

        mTimeCharge.pause();
    }

    /**
     * The HUD is built once with default labels; a non-empty label replaces the details text, and
     * isShow chooses between show and dismiss.
     */
    private void showHud(String labeles, boolean isShow) {
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }

        if (!TextUtils.isEmpty(labeles)) {
            hud.setDetailsLabel(labeles);
        }

        if (isShow) {
            hud.show();
        }else {
            hud.dismiss();
        }
    }

    /**
     * 根据资源ID获取
     */
    private String getResString(int strId) {
        return getApplicationContext().getResources().getString(strId);
    }

    /**
     * Builds the pager: the resources tab always comes first; user types 1 and 2 add the question
     * tab and a homework tab, teacher-style for type 1 and student-style for type 2, while any
     * other type keeps only the resources tab.
     */
    private void initTableLayout() {
        mfragmentList = new ArrayList<>();
        Resource2Fragment lookResourceFragment = Resource2Fragment.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID());
        lookResourceFragment.setOnResourceListener(new Resource2Fragment.OnResourceListener() {
            @Override
            public void onRefresh() {
            }
        });

        mfragmentList.add(lookResourceFragment);
        mlist_Title.add("上课资料");
        if (CurrentUser.UserType == 1) {
            mlist_Title.add("课后答疑");
            mlist_Title.add("课后作业");
            mfragmentList.add(mCommentFragment);
            mfragmentList.add(TeacherTaskFragment.getInstance(mLiveBodBean, mCourseInfoBean.getClassroomID()));
        } else if (CurrentUser.UserType == 2) {
            mlist_Title.add("课后答疑");
            mlist_Title.add("课后作业");
            mfragmentList.add(mCommentFragment);
            mfragmentList.add(StudentTaskFragment.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID(), mCourseInfoBean.getClassroomName(), mCourseInfoBean.getFtpInfo()));
        } else {
            tablayoutOrder.setTabMode(0);
        }

        mpagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(mpagerAdapter);
        // A limit of 4 keeps every tab's fragment alive while switching, since there are at most
        // three.
        orderViewpager.setOffscreenPageLimit(4);
        tablayoutOrder.setupWithViewPager(orderViewpager);
        // Type 3 hides the tab bar entirely.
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
        // Reapplies the last selected tab, which is 0 on first load.
        orderViewpager.setCurrentItem(mpageSelected);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels outstanding RxHttpUtils requests before the views they update are dropped.
        RxHttpUtils.cancelAll();

        EventBus.getDefault().unregister(this);
        // Read by disposeupdateActiveTime to skip VIP dialogs once the activity is closing.
        misexit = true;

        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }
        String endTime = ToolUtil.getyyyyMMddHHmmssTime();
        // Viewing time between onCreate and now, as computed by ToolUtil.getDuration on the two
        // timestamps.
        int duration = (int) ToolUtil.getDuration(mStartTime, endTime);
        // The study record is posted only when course info loaded; the course id is sent with a
        // "B" prefix.
        if (mCourseInfoBean != null){
            StudentScoreSend studentScoreSend = new StudentScoreSend("B1", "B" + mCourseInfoBean.getCourseID(),
                    mCourseInfoBean.getCourseName(), mStartTime, endTime, mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(), duration);
            MessageEvent messageEvent = new MessageEvent("SEND_BIGDATA_STUDENT_SCORE", studentScoreSend);
            EventBus.getDefault().post(messageEvent);
        }
        if (ClassMessageReceiver != null)
            getApplication().unregisterReceiver(ClassMessageReceiver);

        hud = null;

        // Pending messages are removed before the handler is nulled so no queued tick or replay
        // runs afterwards.
        mHandler.removeCallbacksAndMessages(null);

        mHandler = null;

        if (mfragmentList != null) {
            mfragmentList.clear();
        }

        mclarityPopu = null;
        mSeekListener = null;
        monClickListener = null;

        // Stops the time counter last, after the player is already stopped.
        mTimeCharge.stopTimeCount();

    }

    @Subscribe
    public void previewMedia(com.zenreren.wlzd.bodplay.common.MessageEvent messageEvent) {
        KLog.i(messageEvent.getMsgType());

        if (messageEvent.getMsgType().equals("REFRESH_BOD_RESOURCE")) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the player if it is still playing when the activity is no longer visible.
        if (mGiraffePlayer.isPlaying()){
            mGiraffePlayer.pause();
        }
    }

    // 获取bod视频
    private void getBodScreenResource() {
        KLog.i();
        RxHttpUtils
                .createApi(ApiService.class)
                .getCourseAttachment(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseResourceBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseResourceBean>> t) {
                        List<String> screenTitles = new LinkedList<>();
                        if (t.getCode() == 0) {
                            List<CourseResourceBean> courseResourceBeanList = t.getData();
                            // disposeBodList also appends to mBodResourceBeanList, so that list,
                            // not screenTitles, decides whether anything is playable.
                            screenTitles = disposeBodList(courseResourceBeanList);
                            if (mBodResourceBeanList.size() > 0) {
                                //设置投屏窗口
                                initmclarityPopu(screenTitles);

                                // On the CDN path playback needs the lock to be available and a
                                // positive remaining usage time; otherwise a dialog explains why
                                // nothing plays and the switch-screen button keeps its current
                                // state.
                                if (isOutInternet) {
                                    if (ConstDefine.CDN_LOCK_ABLE) {
                                        if (ConstDefine.CDN_USAAGE_TIME > 0){
                                            KLog.i(mCdnPlayurl);
                                            tvscreenswitch.setVisibility(View.GONE);
                                            // Signs the composite stream URL with the validity
                                            // time, key and domain from the course's CDN
                                            // parameters.
                                            mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mCdnPlayurl, mCourseInfoBean.getCdnParams().getValidTime(),
                                                    mCourseInfoBean.getCdnParams().getAuthKey(), mCourseInfoBean.getCdnParams().getDomainName());
                                            mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                            // On mobile data the prompt with the file size is
                                            // shown instead of playing; iv_mobile_play starts
                                            // playback later.
                                            if (NetworkUtils.isMobileData()){
                                                tvmobiletip.setText("您正在使用移动网络，当前视频" + Formatter.formatFileSize(getApplicationContext(), mvideoSize));
                                                clMobilePlay.setVisibility(View.VISIBLE);
                                                clVideocontroll.setVisibility(View.GONE);
                                            } else {
                                                mGiraffePlayer.play(mvideoPath);
                                                seekbar.setEnabled(true);
                                            }
                                        }else {
                                            new CircleDialog.Builder()
                                                    .setTitle("")
                                                    .setSubTitle("视频加速时长不足,请联系管理员!")
                                                    .setCanceledOnTouchOutside(false)
                                                    .setPositive("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    }).show(getSupportFragmentManager());
                                        }

                                    }else {
                                        new CircleDialog.Builder()
                                                .setTitle("")
                                                .setSubTitle("当前CDN加密锁不可用!")
                                                .setCanceledOnTouchOutside(false)
                                                .setPositive("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                }).show(getSupportFragmentManager());
                                    }

                                } else {
                                    tvscreenswitch.setVisibility(View.VISIBLE);
                                    // The button starts with the first title, matching index 0 of
                                    // mBodResourceBeanList, so the popup can ignore a pick of the
                                    // screen already playing.
                                    tvscreenswitch.setText(screenTitles.get(0));
                                    mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mBodResourceBeanList.get(0).getUrl());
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

    // 处理bod屏幕资源列表
    private List<String> disposeBodList(List<CourseResourceBean> courseResourceBeanList) {
        List<String> screenTitles = new LinkedList<>();
        List<String> pathFlagList = null;//用于区分类型 以下代码是为了进行类型的细分
        int tchdCount = 0;
        int tchCount = 0;
        int stuCount = 0;
        if (courseResourceBeanList != null && !courseResourceBeanList.isEmpty()) {
            if (ConstDefine.ENV_VERSION >= 5301 && ConstDefine.ENV_VERSION != ConstDefine.HA_ER_BING_VERSION) {
                pathFlagList = new ArrayList<>();
                for (int i = 0; i < courseResourceBeanList.size(); i++) {
                    CourseResourceBean courseResourceBean = courseResourceBeanList.get(i);
                    if (courseResourceBean.getResFlag() == 1) {
                        pathFlagList.add(courseResourceBean.getPathFlag());
                    }
                }

                //统计各类画面的数量
                for (String str : pathFlagList){
                    if (str.contains("tchd")){
                        tchdCount ++;
                    } else if (str.contains("tch")){
                        tchCount ++;
                    } else if (str.contains("stud")){

                    } else if (str.contains("stu")){
                        stuCount ++;
                    }
                }

                //pathFlag -> cmb合成画面 tch教师画面 tchd教师特写 stu学生画面 scr教师桌面
                for (int i = 0; i < courseResourceBeanList.size(); i++) {
                    CourseResourceBean courseResourceBean = courseResourceBeanList.get(i);
                    if (courseResourceBean.getResFlag() == 1) {
                        String pathFlag = courseResourceBean.getPathFlag();
                        if (pathFlag.equals("cmb")) {
                            mBodResourceBeanList.add(courseResourceBean);
                            // The composite entry supplies the CDN URL and size; if several are
                            // present the last one wins.
                            mCdnPlayurl = courseResourceBean.getUrl();
                            mvideoSize = courseResourceBean.getSize();
                            screenTitles.add("合成画面");
                        } else if (pathFlag.contains("tchd")) {
                            if (tchdCount > 1) {//当老师特写 >= 2 时，显示具体指向
                                // Splitting "tchd2" on "tchd" gives ["", "2"], so the number after
                                // the marker goes into the title; with nothing after the marker it
                                // falls back to 1.
                                String[] temp = pathFlag.split("tchd");
                                mBodResourceBeanList.add(courseResourceBean);
                                screenTitles.add(String.format("教师%s特写", temp.length > 1 ? temp[1] : "1"));
                            } else {
                                mBodResourceBeanList.add(courseResourceBean);
                                screenTitles.add("教师特写");
                            }
                        } else if (pathFlag.contains("tch")) {
                            // Plain teacher screens are skipped whenever at least one close-up
                            // exists.
                            if (tchdCount == 0) {//当有老师特写时，不显示老师画面
                                if (tchCount > 1) {
                                    String[] temp = pathFlag.split("tch");
                                    if (temp.length > 1) {
                                        mBodResourceBeanList.add(courseResourceBean);
                                        screenTitles.add(String.format("教师%s画面", temp[1]));
                                    } else {
                                        mBodResourceBeanList.add(courseResourceBean);
                                        screenTitles.add(String.format("教师1画面"));
                                    }
                                } else {
                                    mBodResourceBeanList.add(courseResourceBean);
                                    screenTitles.add("教师画面");
                                }
                            }

                        } else if (pathFlag.contains("stu")) {
                            if (!pathFlag.contains("stud")) {
                                if (stuCount > 1) {//多个学生画面时显示编号
                                    String[] temp = pathFlag.split("stu");
                                    if (temp.length > 1) {
                                        mBodResourceBeanList.add(courseResourceBean);
                                        screenTitles.add(String.format("学生%s画面", temp[1]));
                                    } else {
                                        mBodResourceBeanList.add(courseResourceBean);
                                        screenTitles.add(String.format("学生1画面"));
                                    }
                                } else {
                                    mBodResourceBeanList.add(courseResourceBean);
                                    screenTitles.add("学生画面");
                                }
                            }
                        } else if (pathFlag.equals("scr")) {
                            mBodResourceBeanList.add(courseResourceBean);
                            screenTitles.add("教师桌面");
                        }
                    }
                }
            } else {
                // Numeric scheme: every resFlag 1 entry is added to the playable list, and flags
                // "1" to "4" add titles, with "1" also supplying the CDN URL and size.
                for (CourseResourceBean courseResourceBean : courseResourceBeanList) {
                    if (courseResourceBean.getResFlag() == 1) {
                        mBodResourceBeanList.add(courseResourceBean);
                        if (courseResourceBean.getPathFlag().equals("1")) {
                            mCdnPlayurl = courseResourceBean.getUrl();
                            mvideoSize = courseResourceBean.getSize();
                            screenTitles.add("合成画面");
                        } else if (courseResourceBean.getPathFlag().equals("2")) {
                            screenTitles.add("教师画面");
                        } else if (courseResourceBean.getPathFlag().equals("3")) {
                            screenTitles.add("学生画面");
                        } else if (courseResourceBean.getPathFlag().equals("4")) {
                            screenTitles.add("教师桌面");
                        }
                    }
                }
            }
        }
        // Empty when the input list is null or empty.
        return screenTitles;
    }

    //设置投屏窗口
    private void initmclarityPopu(List<String> subjectList) {
        // Runs after layout so the container's height is known; reading it earlier would give 0.
        ivVideotouch.post(() -> {
            popuheight = ivVideotouch.getHeight();
            mpopupWidth = SizeUtils.dp2px(160);
            mpopupHeight = popuheight;
            KLog.i(ivVideotouch.getHeight());
            /*设置清晰度窗口*/
            mclarityPopu = new PopuScreenChoice(getApplicationContext(), subjectList, SizeUtils.dp2px(160), popuheight) {
                @Override
                public void onItemClic(String subject, int pos) {
                    KLog.i(pos);
                    // Picking the screen already shown is ignored; otherwise the resource at the
                    // same position is played after transEncodeUrl, and the button text and pause
                    // icon follow.
                    if (!tvscreenswitch.getText().equals(subjectList.get(pos))) {
                        KLog.i(tvscreenswitch.getText() + "  " + subjectList.get(pos) + com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mBodResourceBeanList.get(pos).getUrl()));
                        tvscreenswitch.setText(subjectList.get(pos));
                        ivPlaystate.setImageResource(R.drawable.video_pause);
                        mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mBodResourceBeanList.get(pos).getUrl());
                        mGiraffePlayer.play(mvideoPath);
                    }
                }
            };
        });

    }

    /**
     * 切换全屏
     */
    private void switchfullscreen() {
        if (misfullScreen) {
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.full);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            //调整屏幕宽高比
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0.0f);
            constraintSet.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet constraintSet = new ConstraintSet();
            ivFullscreen.setImageResource(R.drawable.full_return);
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0.0f);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "0");

            constraintSet.applyTo(clBodplayRoot);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Reads position and duration in milliseconds and updates the bar and time labels; while
     * dragging it returns 0 and changes nothing. Example: position 90000 of duration 360000 sets
     * progress 1000 × 90000 / 360000 = 250.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long position = mGiraffePlayer.getCurrentPosition();
        long duration = mGiraffePlayer.getDuration();
        // Refreshed on every tick, so mduration leaves -1 as soon as the player reports a
        // duration.
        mduration = duration;

        if (seekbar != null) {
            // A duration of 0 or less leaves the bar where it is, avoiding a division by zero.
            if (duration > 0) {
                seekbar.setProgress((int) (1000 * position / duration));
            }
        }

        tvCurrentTime.setText(generateTime(position));
        tvTotalTime.setText(generateTime(mduration));

        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up. Example: 3725000 ms → 3725 s →
     * "01:02:05"; 125000 ms → "02:05"; -1 → 0 s → "00:00".
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String
                .format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation the popup spans the full screen height in full screen, and otherwise the
        // measured video height.
        if (mclarityPopu == null) return;
        if (misfullScreen){
            mclarityPopu.updatePopuHeight(ScreenUtils.getScreenHeight());
        }else {
            mclarityPopu.updatePopuHeight(popuheight);
        }

    }

    //点击事件
    public void onViewClicked(View view) {

        Log.i(TAG, "onViewClicked: ");

        if (view.getId() == R.id.iv_playstate) {//播放
            // Play and pause also start and pause TimeCharge so counted time follows the button.
            if (mGiraffePlayer.isPlaying()) {
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mGiraffePlayer.pause();
                mTimeCharge.pause();
            } else {
                ivPlaystate.setImageResource(R.drawable.video_pause);
                mGiraffePlayer.start();
                mTimeCharge.start();
            }
        } else if (view.getId() == R.id.iv_fullscreen) {//全屏
            switchfullscreen();
        } else if (view.getId() == R.id.tv_switch_clarity) {//切换清晰度
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (mclarityPopu != null) {
                // Centres the popup horizontally over the button and places it one popup height
                // above it. Example: a 100 px button at x 500 with a 480 px popup gives x = 500 +
                // 50 − 240 = 310.
                mclarityPopu.showAtLocation(view, Gravity.NO_GRAVITY,
                        location[0] + view.getWidth() / 2 - (mpopupWidth / 2),
                        location[1] - mpopupHeight);
            }

        } else if (view.getId() == R.id.iv_wlzd_bod_return) {//返回
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_screen_switch) {//切换画面
            // Controls are hidden and the pending auto-hide cancelled so the popup, anchored
            // top-right, stands alone.
            clVideocontroll.setVisibility(View.GONE);
            ivretun.setVisibility(View.GONE);
            tvscreenswitch.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, 0);
            }
        } else if (view.getId() == R.id.iv_mobile_play) {
            KLog.i(mvideoPath);
            // Starts the source prepared while the mobile-data prompt was up and shows the
            // controls.
            seekbar.setEnabled(true);
            clMobilePlay.setVisibility(View.GONE);
            mGiraffePlayer.play(mvideoPath);
            clVideocontroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ACTION_DOWN is handled. A press on the control bar returns true so the bar consumes the
     * gesture and stays up; anything else toggles the controls unless the mobile-data prompt is
     * shown.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: ");

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //点击事件
            if (v.equals(clVideocontroll)) {
                return true;
            }

            if (clMobilePlay.getVisibility() == View.VISIBLE) {
                return false;
            }

            mHandler.removeMessages(HIDE_STATE_BAR);
            // Hiding the controls also dismisses an open popup; showing them needs at least one
            // playable resource and schedules a hide after 5 s.
            if (clVideocontroll.getVisibility() == View.VISIBLE) {
                clVideocontroll.setVisibility(View.GONE);
                ivretun.setVisibility(View.GONE);
                tvscreenswitch.setVisibility(View.GONE);

                if (mclarityPopu != null && mclarityPopu.isShowing()) {
                    mclarityPopu.dismiss();
                }

            } else {
                if (mBodResourceBeanList != null && mBodResourceBeanList.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);//5秒后关闭状态栏
                    ivretun.setVisibility(View.VISIBLE);
                    clVideocontroll.setVisibility(View.VISIBLE);
                    // The switch-screen button appears only on the direct path, matching
                    // getBodScreenResource, which hides it on the CDN path.
                    if (!isOutInternet) tvscreenswitch.setVisibility(View.VISIBLE);
                }
            }
        }
        return false;
    }

    //同步资源获取播放地址
    private String getVideo() {
        for (int i = 0; i < mMaterialBeanList.getResInfo().size(); i++) {
            if (mMaterialBeanList.getResInfo().get(i).getResFlag() == 2 &&
                    (com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("combine")
                            || com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("scr_"))) {
                mvideoSize = mMaterialBeanList.getResInfo().get(i).getResSize();
                Log.i(TAG, "getVideo: " + com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()) + "    mvideoSize " + mvideoSize);
                return mMaterialBeanList.getResInfo().get(i).getHttpUrl();
            }
        }
        return null;
    }

    /**
     * Reports each TimeCharge update in seconds: a value of 60000 becomes 60 in the browse record.
     */
    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        @Override
        public void updateTime(int time) {
            KLog.i(TAG, "time " + time);
            addBrowseHistory(time / 1000);
        }
    };

    /**
     * Reacts to pushes for this course only; a resource upload posts REFRESH_RESOURCE and a
     * homework publish posts REFRESH_WORK. If the resource payload is non-empty the homework
     * payload is not read; malformed JSON or a missing key is caught and logged.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("LiveNewMsg")) {
                    String classResInfo = intent.getStringExtra("class_res_info");
                    String classWorkInfo = intent.getStringExtra("class_work_info");
                    if (!TextUtils.isEmpty(classResInfo)) {
                        try {
                            JSONObject jsonobject = new JSONObject(classResInfo);
                            String courseid = jsonobject.getString("CourseID");
                            String operation = jsonobject.getString("Operation");
                            Log.i(TAG, "onReceive: CourseID " + courseid);
                            if (mLiveBodBean.getCourseID().equals(courseid) && operation.equals("upload")) {
                                KLog.w("上传课程资料");
                                EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(classWorkInfo)) {
                        try {
                            JSONObject jsonobject = new JSONObject(classWorkInfo);
                            String courseid = jsonobject.getString("CourseID");
                            String operation = jsonobject.getString("Operation");
                            Log.i(TAG, "onReceive: CourseID " + courseid);

                            if (mLiveBodBean.getCourseID().equals(courseid) && operation.equals("publish")) {
                                KLog.w("作业发布成功");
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
     * Created on the main thread, so its messages run there and can touch views; onDestroy clears
     * its queue.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HIDLE_PANEL:
                    break;

                case UPDATE_VIDEO_TIME:
                    setProgress();
                    // 如果isShowing是true 就一直更新  不是就不更新了
                    if (misShowing) {
                        // Reschedules itself one second later, which keeps the progress loop
                        // running until the queue is cleared.
                        Message obtainMessage = obtainMessage(UPDATE_VIDEO_TIME);
                        sendMessageDelayed(obtainMessage, 1000);
                    }

                    break;
                case REPLAY_VIDEO:
                    // Replays the current path after a player error; queued from the error
                    // listener.
                    mGiraffePlayer.play(mvideoPath);
                    break;
                case HIDE_STATE_BAR:
                    clVideocontroll.setVisibility(View.GONE);
                    ivretun.setVisibility(View.GONE);
                    tvscreenswitch.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * The first rendered frame shows the controls, hides the waiting view and schedules their
     * hiding. On the CDN path only, TimeCharge runs while frames render and pauses during
     * buffering, so stalls are not counted.
     */
    private GiraffePlayer.OnInfoListener mOnInfoListener = new GiraffePlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    clVideocontroll.setVisibility(View.VISIBLE);
                    videoStateView.hide();
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);//5秒后关闭状态栏
                    if(isOutInternet){
                        KLog.i("MEDIA_INFO_VIDEO_RENDERING_START 视频开始播放");
                        mTimeCharge.start();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if(isOutInternet)
                        mTimeCharge.pause();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if(isOutInternet)
                        mTimeCharge.start();
                    break;
            }
        }
    };

    //进度条拖动监听
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Target from the last user move: a byte offset for FLV on the CDN path, otherwise
        // milliseconds.
        private long processpercent;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            if (isOutInternet) {
                if (mvideType == VIDEO_FLV) {
                    // FLV target is a byte offset: progress 250 with an 8000000-byte file gives
                    // 2000000.
                    processpercent = (long) ((progress * mvideoSize * 1.0) / 1000);
                } else {
                    // Millisecond target: progress 250 of a 360000 ms video gives 90000.
                    processpercent = progress * mduration / 1000;
                }
                mcurrentTime = mduration * progress / 1000;
                tvCurrentTime.setText(generateTime(mcurrentTime));
                KLog.i("mcurrentTime " + mcurrentTime + " mduration " + mduration);
            } else {
                processpercent = progress * mduration / 1000;
                tvCurrentTime.setText(generateTime(processpercent));

                KLog.i(processpercent + " mGiraffePlayer.getDuration() " + mGiraffePlayer.getDuration() + " progress " + progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and flagging the drag stops setProgress from fighting the thumb, and
            // cancelling the auto-hide keeps the controls visible.
            isDragging = true;
            mHandler.removeMessages(HIDE_STATE_BAR);
            mGiraffePlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            if (isOutInternet) {
                if (mvideType == VIDEO_FLV) {
                    // FLV cannot be seeked in place here, so the URL is reloaded with a start
                    // offset inserted by insert.
                    mGiraffePlayer.play(insert(mvideoPath, processpercent));
                } else {
                    mGiraffePlayer.seekTo((int) processpercent, false);
                    mGiraffePlayer.start();
                }
            } else {
                mGiraffePlayer.seekTo((int) (processpercent), false);
                mGiraffePlayer.start();
            }
            ivPlaystate.setImageResource(R.drawable.video_pause);
            isDragging = false;
            // Restores the auto-hide that onStartTrackingTouch cancelled.
            mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);//5秒后关闭状态栏
        }
    };

    /**
     * Sets the clarity label by which option id was clicked, then closes the popup; other ids only
     * close it.
     */
    private View.OnClickListener monClickListener = new View.OnClickListener() {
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

    /**
     * Loads the class material by an id joined with "|": class date plus start time with ":00"
     * appended, class id, school id and base address. The chosen file is then signed for the CDN
     * path or decoded for the direct path, and the HUD is dismissed whichever branch runs.
     */
    private void getBodCourseRes() {
        starttime = System.currentTimeMillis();

        String mBodID = mLiveBodBean.getCourseClassDate() + " " + mLiveBodBean.getStartDate() + ":00|" + mLiveBodBean.getClassId() + "|" +
                CurrentUser.SchoolID + "|" + ((new AddressOperater(getApplicationContext())).getBaseAddress());
        RxHttpUtils
                .createApi(com.zenreren.wlzd.bodplay.api.ApiService.class)
                .GetBODCourseRes(mBodID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<ClassMaterialBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        showHud("", false);
                        videoStateView.setError(getResources().getString(R.string.video_error_tips));
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ClassMaterialBean data) {
                        KLog.i(TAG, "onSuccess: getBodData    time " + (System.currentTimeMillis() - starttime));
                        mMaterialBeanList = data;

                        if (isOutInternet) {
                            if (data == null || data.getResInfo() == null) {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            } else {
                                // The validity time, key and domain arrive Base64-encoded; the key
                                // is used reversed when signing the URL.
                                int validTime = Integer.parseInt(new String(Base64.decode(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getValidTime()), Base64.DEFAULT)));
                                String authKey = new String(Base64.decode(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getAuthKey()), Base64.DEFAULT));
                                String domainName = new String(Base64.decode(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mMaterialBeanList.getDomainName()), Base64.DEFAULT));
                                String authkey = new StringBuilder(authKey).reverse().toString();
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    seekbar.setEnabled(true);
                                    mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mvideoPath, validTime, authkey, domainName);
                                    // FLV is detected from the signed URL so the seek listener
                                    // knows to reload by byte offset.
                                    mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                    mGiraffePlayer.play(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                                KLog.i(TAG, "onSuccess: " + mvideoPath);
                            }

                        } else {
                            if (data == null || data.getResInfo() == null) {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            } else {
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    seekbar.setEnabled(true);
                                    // On the direct path the URL is decoded and then passed
                                    // through transEncodeUrl before playing.
                                    mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mvideoPath);
                                    mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mvideoPath);
                                    mGiraffePlayer.play(mvideoPath);
                                    KLog.i(mvideoPath);

                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                            }
                        }
                        showHud("", false);
                    }

                    @Override
                    protected String setTag() {
                        return "getBodCourseRes";
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Plays the campus activity's stored file directly after transEncodeUrl; it shares the request
     * tag "getBodCourseRes" with getBodCourseRes.
     */
    private void getCampusActivityRes() {
        RxHttpUtils
                .createApi(ApiService.class)
                .getCampusactivityDetail(mLiveBodBean.getCourseID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CampusactivityDetailBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        showHud("", false);
                        videoStateView.setError(getResources().getString(R.string.video_error_tips));
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<CampusactivityDetailBean> data) {
                        tvscreenswitch.setVisibility(View.VISIBLE);
                        mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(data.getData().getCampusActivityRes().getStoragePath());
                        mGiraffePlayer.play(mvideoPath);
                        seekbar.setEnabled(true);
                    }

                    @Override
                    protected String setTag() {
                        return "getBodCourseRes";
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Posts four multipart fields: the method name in Base64, the user token, a signature that is
     * the reversed MD5 of "time|userId", and "time|userId" in Base64. The response goes to
     * disposeupdateActiveTime.
     */
    private void updateActiveTime(int time) {
        KLog.i(time);
        String md5 = MD5Util.getMD5(time + "|" + CurrentUser.UserID);
        String reverseMd5 = new StringBuilder(md5).reverse().toString();
        String data = time + "|" + CurrentUser.UserID;
        String base64Data = new String(Base64.encode(data.getBytes(), Base64.DEFAULT));

        String baseAddress = (new AddressOperater(getApplicationContext())).getBaseAddress();

        String method = "lglsbase.trade.updateactivetime";
        method = new String(Base64.encode(method.getBytes(), Base64.DEFAULT));

        RequestBody mMethodRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), method);
        RequestBody mTokenRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), CurrentUser.Token);
        RequestBody mSignRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), reverseMd5);
        RequestBody mDataRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), base64Data);

        RxHttpUtils
                .createApi(com.zenreren.wlzd.bodplay.api.ApiService.class)
                .updateactivetime(mMethodRequestBody, mTokenRequestBody, mSignRequestBody, mDataRequestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        KLog.i(response);
                        disposeupdateActiveTime(response, time);
                    }

                    @Override
                    protected String setTag() {
                        return "updateActiveTime";
                    }
                });
    }

    /**
     * Same signing scheme keyed on the school id; the request goes to the stored base address. The
     * decoded open status is handed to VipPaySuccessUtil with this activity.
     */
    private void getVipInfo() {
        String md5 = MD5Util.getMD5(CurrentUser.SchoolID);
        String reverseMd5 = new StringBuilder(md5).reverse().toString();
        String schoolID = new String(Base64.encode(CurrentUser.SchoolID.getBytes(), Base64.DEFAULT));
        String baseAddress = (new AddressOperater(getApplicationContext())).getBaseAddress();
        String method = "lglsbase.trade.getmyvip";
        method = new String(Base64.encode(method.getBytes(), Base64.DEFAULT));

        RequestBody mMethodRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), method);
        RequestBody mTokenRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), CurrentUser.Token);
        RequestBody mSignRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), reverseMd5);
        RequestBody mDataRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), schoolID);

        RxHttpUtils
                .createApi("getVipInfo", baseAddress, com.zenreren.wlzd.bodplay.api.ApiService.class)
                .getmyvip(mMethodRequestBody, mTokenRequestBody, mSignRequestBody, mDataRequestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<VipInfoBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VipInfoBean data) {
                        String openStatus = new String(Base64.decode(data.getOpenStatus(), Base64.DEFAULT));
                        VipPaySuccessUtil.getInstance().StartActivity(WlzdCampusActivityBodPlay2Activity.this, openStatus, 2);
                    }

                    @Override
                    protected String setTag() {
                        return "getVipInfo";
                    }
                });
    }

    /**
     * Leaves full screen first, so one back press restores portrait and a second one closes.
     */
    @Override
    public void onBackPressed() {
        if (misfullScreen) {
            switchfullscreen();
        } else {
            finish();
        }
    }

    /**
     * Acts only when error is 0 and respCode is SUCCESS. A decoded remaining active time of 0
     * disables seeking, stops counting and, unless the activity is closing, shows the VIP prompt
     * for user type 3 or 2 and pauses playback. Any other value loads the material if no path
     * exists yet and resets the counter when time is non-zero. Bad JSON is caught and logged.
     */
    private void disposeupdateActiveTime(String response, int time) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("error") == 0) {
                if (jsonObject.getString("respCode").equals("SUCCESS")) {
                    String activeTime = jsonObject.getString("activeTime");
                    long longtime = Long.valueOf(new String(android.util.Base64.decode(activeTime, android.util.Base64.DEFAULT)));
                    KLog.i(longtime);
                    if (longtime == 0) {
                        misVip = false;
                        seekbar.setEnabled(false);
                        mTimeCharge.pause();

                        if (misexit) {
                            KLog.i("onDestroy ");
                            return;
                        }

                        if (CurrentUser.UserType == 3) {
                            videoStateView.setError("您还不是VIP，请开通后观看");//提示开通VIP
                            showOpenVipDialog();
                        } else if (CurrentUser.UserType == 2) {
                            videoStateView.setError("您还不是VIP，请联系家长开通后观看");//提示让家长开通VIP
                            showVipOverDialog();
                        }

                        if (mGiraffePlayer.isPlaying())
                            mGiraffePlayer.pause();
                    } else {
                        misVip = true;

                        if (mvideoPath == null) {
                            getBodCourseRes();
                        }

                        if (time != 0)
                            mTimeCharge.resetTimeCount();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The positive button requests VIP info, whose result opens VipPaySuccessUtil; cancel only
     * closes.
     */
    private void showOpenVipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还不是VIP，请开通后观看");
        builder.setPositiveButton("开通", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getVipInfo();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.show();
    }

    /**
     * Only informs; the single button closes the dialog.
     */
    private void showVipOverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还不是VIP，请联系家长开通后观看");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.show();
    }

    /**
     * Inserts "start=N&" right after the "?" of ".flv?" or else ".mp4?"; index + 5 is the length
     * of that marker. Example: "a.flv?x=1" with 2000 becomes "a.flv?start=2000&x=1". Null in gives
     * null out.
     */
    public String insert(String url, long seekTo) {
        if (url == null)
            return null;

        int index;
        if (url.indexOf(".flv?") > 0) {
            index = url.indexOf(".flv?");
        } else {
            index = url.indexOf(".mp4?");
        }

        StringBuilder sb = new StringBuilder(url);
        sb.insert(index + 5, String.format("start=%d&", seekTo));
        Log.i(TAG, "insert: " + sb.toString());
        return sb.toString();
    }

    /**
     * 显示知识点
     */
    public void setKnowledgeList(List<KnowledgeBean> list) {
        if (isFinishing()) return;
        if (list == null || list.isEmpty())
            return;

        if (mduration < 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    setKnowledgeList(list);
                }
            }, 1000);

            return;
        }

        setSubsetcion(list);
    }

    /**
     * Turns each point's start and end into fractions of the video length in seconds. Example:
     * "01:30" is 90 s, and in a 360000 ms (360 s) video gives 0.25.
     */
    private void setSubsetcion(List<KnowledgeBean> list) {
        List<MjSeekBar.Subsection> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KnowledgeBean bean = list.get(i);
            int startTime = getTime(bean.getStartTime()) / 1000;
            int endTime = getTime(bean.getEndTime()) / 1000;

            arrayList.add(new MjSeekBar.Subsection(startTime * 1.0 / (mduration / 1000), endTime * 1.0 / (mduration / 1000)));
        }
    }

    /**
     * Seeks to the item's start time in milliseconds and resumes playback.
     */
    public void selectToKnowledge(KnowledgeBeanItem item) {
        if (item == null) return;

        int pos = getTime(item.getStartTime());
        mGiraffePlayer.seekTo(pos, false);
        mGiraffePlayer.start();
    }

    /**
     * Reads "mm:ss" as minutes and seconds and returns milliseconds: "01:30" gives 90000. Only the
     * first two fields are read, and empty, non-numeric or one-field input returns 0.
     */
    private int getTime(String startTime) {
        if (TextUtils.isEmpty(startTime)) return 0;

        int seconds = 0;
        try {
            String[] parts = startTime.split(":");
            seconds = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return seconds * 1000;
    }

    /**
     * Posts a system-visit record; only a data value of "1" counts as success, and the result is
     * only logged.
     */
    private void bigDataSystemUse() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sysId", "D05");
        jsonObject.addProperty("visitTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("userId", CurrentUser.UserID);
        jsonObject.addProperty("visitModule", 2);

        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils
                .createApi(ApiService.class)
                .bigdata_M37_V01(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> t) {
                        if (t == null || !t.getData().equals("1")) {
                            KLog.w("bigDataSystemUse failed!");
                        } else {
                            KLog.w("bigDataSystemUse success");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Posts a resource-use record for the course; the outcome is only logged, with "1" meaning
     * success.
     */
    private void bigdataResUse(String courseID) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ResourceID", courseID);
        jsonObject.addProperty("UseTime", ToolUtil.getyyyyMMddHHmmssTime());
        jsonObject.addProperty("UserID", CurrentUser.UserID);

        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RxHttpUtils
                .createApi(ApiService.class)
                .bigdata_M07_V01(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<String> t) {
                        if (t == null || !t.getData().equals("1")) {
                            KLog.w("bigDataLoginOut failed!");
                        } else {
                            KLog.w("bigDataLoginOut success");
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

}
