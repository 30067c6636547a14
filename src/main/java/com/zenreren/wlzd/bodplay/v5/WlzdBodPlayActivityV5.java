/*
 * Hosts playback of one recorded course video together with its course details,
 * like/favourite/follow buttons and a tabbed pane of resources, Q&A and homework. onCreate reads
 * the LiveBodBean passed by the enterIn helpers, picks a course-info requester by course type and
 * asks for details. The callback fills mCourseInfoBean, and initCourseInfo then populates the
 * views, loads the video resource list, builds the tabs and fetches server info.
 * getBodScreenResource turns that list into labelled streams and chooses an intranet, external or
 * signed CDN URL for GiraffePlayer. mHandler drives the once-a-second progress refresh, delayed
 * replays after errors and the 5-second auto-hide of controls, while TimeCharge measures watched
 * time that addBrowseHistory reports with the scan id returned by the first report. onDestroy
 * posts usage reports on EventBus and releases the player, receiver and handler.
 */
package com.zenreren.wlzd.bodplay.v5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.androidkun.xtablayout.XTabLayout;
import com.avery.subtitle.widget.SimpleSubtitleView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.HistoryBean;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.UniversityCourseBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.bus.ResourceUseSend;
import com.zenreren.common.bus.StudentScoreSend;
import com.zenreren.common.dialog.BottomAttentionDialog;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.util.NetworkFileChecker;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.fragment.CommentFragmentV5;
import com.zenreren.common.v5.fragment.ResourceFragmentV5;
import com.zenreren.common.v5.fragment.StudentTaskFragmentV5;
import com.zenreren.common.v5.fragment.TeacherTaskFragmentV5;
import com.zenreren.common.v523.fragment.StudentTaskFragmentV523;
import com.zenreren.common.v523.fragment.TeacherTaskFragmentV523;
import com.zenreren.common.view.PopuScreenChoice;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.themetalk.v5.ServerInfoConstant;
import com.zenreren.themetalk.v5.bean.GetServerInfoResult;
import com.zenreren.themetalk.v5.http.ApiUtil;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BodPlayPagerAdapter;
import com.zenreren.wlzd.bodplay.bean.BodCdnBean;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.util.TimeCharge;
import com.zenreren.wlzd.bodplay.v5.factory.BodResRequestFactoryV5;
import com.zenreren.wlzd.bodplay.v5.factory.CourseInfoResultCallbackV5;
import com.zenreren.wlzd.bodplay.v5.factory.ICouseInfoV5;
import com.zenreren.wlzd.bodplay.view.VideoStateView;
import com.mylhyl.circledialog.CircleDialog;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements OnTouchListener so that one onTouch method handles both the full video overlay and
 * the controller bar; init attaches it to both views.
 */
public class WlzdBodPlayActivityV5 extends BaseAuthenticationActivity implements View.OnTouchListener {
    public static final int RES_FAMOUSETEACHER_BOD = 2;
    public static final int RES_OPENCLASS_BOD = 3;
    public static final int RES_RECORD_BOD = 1;
    private static final String TAG = "WlzdBodPlayActivityV5";
    /**
     * Course type treated as a micro course. getICouseInfo passes it straight to the factory, and
     * initCourseInfo then shows only the start time and hides the subject and classroom labels.
     */
    private final int COURSE_TYPE_MICRO_COURSE = 4;
    VideoStateView videoStateView;
    ConstraintLayout ivVideotouch;
    TextView tv_collect_num;
    TextView tv_see_num;
    TextView tv_thumb_num;
    ImageView iv_attention;
    TextView tv_course_time;
    TextView tv_course_title;
    /**
     * Registered on the Application context for action "LiveNewMsg" in onCreate and unregistered
     * there in onDestroy. A non-empty "class_res_info" extra wins; "class_work_info" is read only
     * when that one is empty. Each payload must be JSON with both "CourseID" and "Operation", or
     * getString throws a JSONException that is caught, and nothing is posted.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {
                String message = intent.getStringExtra("class_res_info");
                String workMessage = intent.getStringExtra("class_work_info");
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String courseID = jsonObject.getString("CourseID");
                        jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);
                        // Only notices for the course on screen lead to a refresh, posted as an
                        // EventBus MessageEvent for any subscriber of that type.
                        if (mLiveBodBean.getCourseID().equals(courseID)) {
                            KLog.w("上传课程资料");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(workMessage)) {
                    try {
                        JSONObject jsonObject = new JSONObject(workMessage);
                        String courseID = jsonObject.getString("CourseID");
                        jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);
                        if (mLiveBodBean.getCourseID().equals(courseID)) {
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
     * Handler message codes: UPDATE_VIDEO_TIME refreshes progress, REPLAY_VIDEO reloads
     * mvideoPath, and HIDE_STATE_BAR hides the overlay controls.
     */
    private final int HIDE_STATE_BAR = 3;
    /**
     * 短暂隐藏控制面板.
     */
    private final int HIDLE_PANEL = 0;
    private final int REPLAY_VIDEO = 2;
    /**
     * 定时更新进度条和视频时间.
     */
    private final int UPDATE_VIDEO_TIME = 1;
    /**
     * Values for mvideType. FLV is picked in getBodScreenResource when the CDN URL contains
     * ".flv?", and it makes a drag restart the stream with a start parameter instead of seeking in
     * place.
     */
    private final int VIDEO_FLV = 2;
    private final int VIDEO_MP4 = 1;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. Meanwhile setProgress returns
     * early, so the timer doesn't move the thumb under the user's finger.
     */
    private boolean isDragging;
    /**
     * While locked, onTouch only reveals the lock icon and leaves the other controls hidden.
     * showLockIcon(false) clears the lock whenever it hides the icon.
     */
    private boolean mIsLock = false;

    //====create view
    View viewscreentouch;
    ConstraintLayout clVideocontroll;
    ImageView ivPlaystate;
    TextView tvCurrentTime;
    SeekBar seekbar;
    TextView tvTotalTime;
    ImageView ivFullscreen;
    TextView tvswitchclarity;
    TextView tvscreenswitch;
    TextView tvmobiletip;
    TextView tvPlayTeachername;
    TextView tvPlayClassname;
    TextView tvsubject;
    ConstraintLayout clBodplayRoot;
    TextView tvcoursename;
    /**
     * Created in init. It is started when rendering starts, buffering ends or the user resumes,
     * and paused on buffering, pause, completion, the final error and onPause, so only running
     * playback is counted.
     */
    private TimeCharge mTimeCharge;
    ImageView ivretun;
    ImageView iv_top_shadow;
    SimpleDraweeView ivUserHead;
    private GiraffePlayer mGiraffePlayer;
    /**
     * Buffering pauses time counting, and the end of buffering resumes it. The first rendered
     * frame reveals the controller, hides the waiting view, arms the 5-second auto-hide and starts
     * counting.
     */
    private GiraffePlayer.OnInfoListener mOnInfoListener = new GiraffePlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mTimeCharge.pause();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mTimeCharge.start();
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    clVideocontroll.setVisibility(View.VISIBLE);
                    videoStateView.hide();
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                    KLog.i("MEDIA_INFO_VIDEO_RENDERING_START 视频开始播放");
                    mTimeCharge.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bar's max is 1000 (set in init), so progress i is a per-mille of the whole.
     * processpercent keeps the target computed while dragging so it can be used when the finger
     * lifts.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        private long processpercent;

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (b) { // 用户拖动
                if (isOutInternet) {
                    if (mvideType == VIDEO_FLV) {
                        // Internet FLV: the value is the file size scaled by i/1000, and insert
                        // later puts it into the URL. For 80,000,000 bytes and i = 500 it is
                        // 40,000,000.
                        processpercent = (long) (mvideoSize * i * 1.0 / 1000);
                    } else {
                        // Target in milliseconds. mduration is a long, so the product is computed
                        // in long; 600,000 ms at i = 250 gives 150,000 ms, shown as 02:30.
                        processpercent = mduration * i / 1000;
                    }

                    // The time label always follows the duration, even when the seek value is byte
                    // based.
                    mcurrentTime = mduration * i / 1000;
                    tvCurrentTime.setText(generateTime(mcurrentTime));
                    KLog.i("mcurrentTime " + mcurrentTime + " mduration " + mduration);
                } else {
                    // Intranet seeks are always time based, whatever the container.
                    processpercent = mduration * i / 1000;
                    tvCurrentTime.setText(generateTime(processpercent));
                    KLog.i(processpercent + " mGiraffePlayer.getDuration() " + mGiraffePlayer.getDuration() + " progress " + i);

                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancelling HIDE_STATE_BAR keeps the controls up during the drag. Playback stays
            // paused until release.
            isDragging = true;
            mHandler.removeMessages(HIDE_STATE_BAR);
            mGiraffePlayer.pause();

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            // Intranet and internet MP4 seek in place to the millisecond target and resume.
            // Internet FLV reloads the stream with the target inserted as start. The int cast
            // holds millisecond targets up to about 24 days.
            if (!isOutInternet) {
                mGiraffePlayer.seekTo((int) processpercent, false);
                mGiraffePlayer.start();
            } else if (mvideType == VIDEO_FLV) {
                mGiraffePlayer.play(insert(mvideoPath, processpercent));
            } else {
                mGiraffePlayer.seekTo((int) processpercent, false);
                mGiraffePlayer.start();
            }
            ivPlaystate.setImageResource(R.drawable.video_pause);
            isDragging = false;
            // Re-arms the 5-second auto-hide that onStartTrackingTouch cancelled.
            mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
        }
    };
    /**
     * Decoded CDN source URL, set by disposeBodList from the pathFlag "4" resource, or from the
     * first raw resource if there is none. getBodScreenResource signs it for CDN playback.
     */
    private String mCdnPlayurl;
    /**
     * Size of the same resource. It is shown in the mobile-data prompt and used for FLV drag
     * targets.
     */
    private long mvideoSize;
    /**
     * Full-window overlay, added to the decor view only when the "SYSTEM_SET_EYE" preference is
     * on.
     */
    private FrameLayout frameLayout;
    private CourseInfoBean mCourseInfoBean;
    /**
     * A failed call, a non-zero code or a null basic payload shows the exit dialog. Both success
     * paths end in initCourseInfo and addBrowseHistory(0). A null college payload does neither and
     * shows no dialog.
     */
    private CourseInfoResultCallbackV5 courseInfoResultCallback = new CourseInfoResultCallbackV5() {
        @Override
        public void failed() {
            showExit();
        }

        @Override
        public void successBasic(Result<CourseInfoBean> result) {
            if (result.getCode() != 0) {
                showExit();
                return;
            }
            CourseInfoBean data = result.getData();
            if (data == null) {
                showExit();
                return;
            }
            mCourseInfoBean = data;
            initCourseInfo();
            // This zero-length history entry obtains the scan id that later time reports reuse.
            addBrowseHistory(0);
        }

        @Override
        public void successCollege(Result<UniversityCourseBean> result) {
            if (result.getCode() != 0) {
                showExit();
                return;
            }

            // College data is copied field by field into a fresh CourseInfoBean, so the rest of
            // the activity reads a single type. The college name fills the subject slot and the
            // scan count fills the view count.
            mUniversityCourseBean = result.getData();
            if (mUniversityCourseBean != null) {
                mCourseInfoBean = new CourseInfoBean();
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
                // The type flag comes from the launch bean, since none is copied from the college
                // payload.
                mCourseInfoBean.setTypeFlag(mLiveBodBean.getCourseType());
                initCourseInfo();
                addBrowseHistory(0);
            }
        }
    };

    private long mcurrentTime;
    /**
     * Stays -1 until setProgress reads the player's duration on its first tick.
     */
    private long mduration = -1;
    /**
     * While true, UPDATE_VIDEO_TIME re-posts itself every second.
     */
    private boolean misShowing = true;
    private boolean misfullScreen;
    private boolean misVip = false;
    private boolean misexit = false;
    private int mpopupWidth;
    private int mpopupHeight;
    private List<String> mlist_Title = new ArrayList<>();
    private List<Fragment> mfragmentList;
    private PopuScreenChoice mclarityPopu;
    private Map<String, Object> headerMaps = new HashMap<>();
    /**
     * Copied from ConstDefine.isInternet in onCreate. It selects intranet or external URLs, the
     * seek method, and the network flag (1 or 0) sent with history.
     */
    private boolean isOutInternet = false;
    /**
     * 视频资源列表
     */
    private List<CourseResourceBean> mBodResourceBeanList = new ArrayList<>();
    /**
     * Created on the main thread, so messages run on the UI thread. onDestroy clears its queue
     * before dropping it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_TIME:
                    setProgress();
                    if (misShowing) {
                        // init starts this loop once with a 1-second delay; after that it re-posts
                        // itself.
                        sendMessageDelayed(obtainMessage(UPDATE_VIDEO_TIME), 1000);
                    }
                    break;
                case REPLAY_VIDEO:
                    // Posted 2 seconds after each of the first three player errors.
                    mGiraffePlayer.play(mvideoPath);
                    break;
                case HIDE_STATE_BAR:
                    clVideocontroll.setVisibility(View.GONE);
                    ivretun.setVisibility(View.GONE);
                    iv_top_shadow.setVisibility(View.GONE);
                    tvscreenswitch.setVisibility(View.GONE);
                    tv_course_title.setVisibility(View.INVISIBLE);
                    // When locked, the icon is left as it is so the user can still unlock.
                    if (!mIsLock) {
                        showLockIcon(false);
                    }
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Each of the three clarity ids only sets the label text; the stream isn't changed. The popup
     * is dismissed after any click.
     */
    private View.OnClickListener monClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Log.i(TAG, "onClick: ");
            if (view.getId() == R.id.tv_clarity_high) {
                tvswitchclarity.setText(getResString(R.string.video_clarity_high));
            } else if (view.getId() == R.id.tv_clarity_middle) {
                tvswitchclarity.setText(getResString(R.string.video_clarity_middle));
            } else if (view.getId() == R.id.tv_clarity_lower) {
                tvswitchclarity.setText(getResString(R.string.video_clarity_lower));
            }
            mclarityPopu.dismiss();
        }
    };
    /**
     * Number of player errors since the activity started. The error listener retries while it is 3
     * or less.
     */
    private int mreconnectTime = 0;
    ImageView iv_lock_icon;
    /**
     * Empty until the first history report succeeds. After that it holds the id the server
     * returned and is sent with each later report.
     */
    private String mscanid = "";
    /**
     * Read from the launch intent's "data" extra. onCreate, init and getICouseInfo dereference it,
     * so the activity must be started with one, as the enterIn helpers do.
     */
    private LiveBodBean mLiveBodBean;
    private UniversityCourseBean mUniversityCourseBean;
    private int mvideType;
    private String mvideoPath = null;
    private FtpInfo mFtpInfo;
    private BodPlayPagerAdapter mpagerAdapter;
    private CommentFragmentV5 commentFragment;
    ConstraintLayout clMobilePlay;
    ImageView ivMobilePlay;
    /**
     * Height of the video area, measured after layout. The popup uses it in portrait.
     */
    private int popuheight = 0;
    private long starttime = 0;
    private String mStartTime;
    private BodCdnBean mBodCdnBean;
    private ClassMaterialBean mMaterialBeanList;
    private String mcheckIp;

    /**
     * 利用播放器进行时长上传
     */
    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        // TimeCharge reports milliseconds, and integer division turns them into whole seconds; for
        // example, 65,900 becomes 65.
        @Override
        public void updateTime(int time) {
            KLog.i(TAG, "time " + time);
            addBrowseHistory(time / 1000);
        }
    };
    /**
     * Last selected tab. initTableLayout restores it after building the pager.
     */
    private int mpageSelected;
    private ViewPager orderViewpager;
    private XTabLayout tablayoutOrder;
    private ICouseInfoV5 mICouseInfo;

    /**
     * @param context
     * @param courseID   课程id
     * @param courseName 课程名称
     * @param name       老师名称
     * @param roomName   教室名称
     * @param s          科目
     * @param classHourNo    课节
     */
    public static void enterIn(Context context, String courseID, String courseName, String name, String roomName, String s, int classHourNo) {

        // The course type is left unset here, so getICouseInfo's choice depends on the bean's
        // default value. The class hour number feeds the waiting view in init.
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(name);
        liveBodBean.setClassRoomName(roomName);
        liveBodBean.setCourseSubject(s);
        liveBodBean.setClassHourNO(classHourNo);
        Intent intent = new Intent(context, WlzdBodPlayActivityV5.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but without a class hour number.
     */
    public static void enterIn(Context context, String courseID, String courseName, String name, String roomName, String s) {

        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(name);
        liveBodBean.setClassRoomName(roomName);
        liveBodBean.setCourseSubject(s);
        Intent intent = new Intent(context, WlzdBodPlayActivityV5.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }


    /**
     *
     * @param context
     * @param courseID
     * @param courseName
     * @param name
     * @param roomName
     * @param s
     * @param courseType 课程类型
     */
    public static void enterInByCampusActivity(Context context, String courseID, String courseName, String name, String roomName, String s, int courseType) {

        // The course id is also stored as the schedule id, and courseType selects the request in
        // getICouseInfo.
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseID);
        liveBodBean.setScheduleID(courseID);
        liveBodBean.setCourseName(courseName);
        KLog.w("enterInByCampusActivity courseType-->" + courseType);
        liveBodBean.setCourseType(courseType);
        liveBodBean.setClassRoomName(roomName);
        liveBodBean.setTeacherName(name);
        liveBodBean.setCourseSubject(s);
        Intent intent = new Intent(context, WlzdBodPlayActivityV5.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Order matters here. Fresco is initialized before inflation because the layout contains a
     * SimpleDraweeView, and views are bound before clicks. The launch bean and network flag are
     * read before getICouseInfo and init use them. mStartTime marks the session start for the
     * reports in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_wlzd_bodplay_v5);
        __bindViews();
        __bindClicks();
        mStartTime = ToolUtil.getyyyyMMddHHmmssTime();
        EventBus.getDefault().register(this);

        IntentFilter intentFilterClass = new IntentFilter();
        intentFilterClass.addAction("LiveNewMsg");
        // Registered on the Application rather than the activity, so onDestroy must unregister it
        // from the Application too.
        getApplication().registerReceiver(ClassMessageReceiver, intentFilterClass);
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveBodBean = this.getIntent().getParcelableExtra("data");

        isOutInternet = ConstDefine.isInternet;
        mICouseInfo = getICouseInfo();
        init();
        setDesignStyle(this);
        // The request is made only while no course info is loaded; init doesn't set it.
        if (mCourseInfoBean == null)
            mICouseInfo.getCourseInfo(mLiveBodBean.getCourseID(), courseInfoResultCallback);
    }

    @SuppressLint("NewApi")
    private void __bindClicks() {
        // All six controls route to onViewClicked, which switches on the view id.
        ivPlaystate.setOnClickListener(this::onViewClicked);
        ivFullscreen.setOnClickListener(this::onViewClicked);
        tvswitchclarity.setOnClickListener(this::onViewClicked);
        ivretun.setOnClickListener(this::onViewClicked);
        tvscreenswitch.setOnClickListener(this::onViewClicked);
        ivMobilePlay.setOnClickListener(this::onViewClicked);
    }

    @SuppressLint("WrongViewCast")
    private void __bindViews() {
        // Must run before init and any other code that touches these view fields.
        ivVideotouch = findViewById(R.id.iv_videotouch);
        ivPlaystate = findViewById(R.id.iv_playstate);
        tvCurrentTime = findViewById(R.id.tv_currentTime);
        seekbar = findViewById(R.id.seekbar);
        tvTotalTime = findViewById(R.id.tv_totalTime);
        ivFullscreen = findViewById(R.id.iv_fullscreen);
        clVideocontroll = findViewById(R.id.cl_videocontroll);
        tvPlayTeachername = findViewById(R.id.tv_play_teachername);
        tvPlayClassname = findViewById(R.id.tv_play_classname);
        tvsubject = findViewById(R.id.tv_subject);
        tvswitchclarity = findViewById(R.id.tv_switch_clarity);
        clBodplayRoot = findViewById(R.id.cl_bodplay_root);
        tvcoursename = findViewById(R.id.tv_course_name);
        tv_course_title = findViewById(R.id.tv_course_title);
        ivretun = findViewById(R.id.iv_wlzd_bod_return);
        iv_top_shadow = findViewById(R.id.iv_top_shadow);
        ivUserHead = findViewById(R.id.iv_bod_head);
        viewscreentouch = findViewById(R.id.view_videoscrentouch);
        videoStateView = findViewById(R.id.video_wait_view);
        iv_attention = findViewById(R.id.iv_attention);
        tv_collect_num = findViewById(R.id.tv_collect_num);
        tv_see_num = findViewById(R.id.tv_see_num);
        tv_course_time = findViewById(R.id.tv_time);
        tvscreenswitch = findViewById(R.id.tv_screen_switch);
        ivMobilePlay = findViewById(R.id.iv_mobile_play);
        clMobilePlay = findViewById(R.id.cl_mobile_play);
        tvmobiletip = findViewById(R.id.tv_mobile_tip);
        iv_lock_icon = findViewById(R.id.iv_lock_icon);
        tv_thumb_num = findViewById(R.id.tv_thumb_num);
        subtitle_view = findViewById(R.id.subtitle_view);
    }


    private SimpleSubtitleView subtitle_view;
    private String mSubtitleUrl;


    /**
     * 按课程类型获取课程信息的请求
     *
     * @return
     */
    private ICouseInfoV5 getICouseInfo() {
        // Types 1 to 4 are passed through unchanged; any other value, for example 0, falls back to
        // 1.
        if (mLiveBodBean.getCourseType() == 1) {
            return BodResRequestFactoryV5.createBasicCourseInfo(1);
        } else if (mLiveBodBean.getCourseType() == 3) {
            return BodResRequestFactoryV5.createBasicCourseInfo(3);
        } else if (mLiveBodBean.getCourseType() == 2) {
            return BodResRequestFactoryV5.createBasicCourseInfo(2);
        } else if (mLiveBodBean.getCourseType() == COURSE_TYPE_MICRO_COURSE) {
            return BodResRequestFactoryV5.createBasicCourseInfo(COURSE_TYPE_MICRO_COURSE);
        } else {
            return BodResRequestFactoryV5.createBasicCourseInfo(1);
        }
    }

    /**
     * Lets content draw under the status bar and makes the bar transparent. setStatusBarColor
     * needs API 21.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 描述：课程信息
     */
    private void initCourseInfo() {
        // Runs only once course info exists. Micro courses show the raw start time. Other courses
        // shorten both times to the part after the first space when the start contains the current
        // year, then show "start-end", or just the start if the two match.
        if (mCourseInfoBean != null) {
            mCourseInfoBean.setTypeFlag(mLiveBodBean.getCourseType());
            commentFragment.setCouseinfo(mCourseInfoBean);
            tvcoursename.setText(mCourseInfoBean.getCourseName());
            tv_course_title.setText(String.format("%s(%s)", mCourseInfoBean.getCourseName(), mCourseInfoBean.getTeacherName()));
            tvPlayTeachername.setText(mCourseInfoBean.getTeacherName());
            String startTime = mCourseInfoBean.getStartTime();
            String  endTime = mCourseInfoBean.getEndTime();
            ivUserHead.setImageURI(mCourseInfoBean.getTeacherHead());
            if (mLiveBodBean.getCourseType() == COURSE_TYPE_MICRO_COURSE) {
                tv_course_time.setText(String.format("%s", startTime));
                tvsubject.setVisibility(View.GONE);
                tvPlayClassname.setVisibility(View.GONE);
            } else {
                // For example, "yyyy-MM-dd 08:00" and "yyyy-MM-dd 08:45" in the current year
                // become "08:00" and "08:45", displayed as "08:00-08:45".
                if (startTime.contains(TimeUtils.getNowString(new SimpleDateFormat("yyyy")))) {
                    try {
                        // A time without a space throws, and the exception is caught. Because
                        // endTime is cut first, it may already be shortened while startTime stays
                        // whole.
                        endTime = endTime.split(" ")[1];
                        startTime = startTime.split(" ")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String s;
                // Equal times drop the "-end" suffix entirely.
                if (startTime.equals(endTime)) {
                    s = "";
                } else {
                    s = "-" + endTime;
                }
                tv_course_time.setText(String.format("%s%s", startTime, s));
            }
            setFollowStatus();
            // These listeners read the bean's state at click time, so each click toggles against
            // the latest server-confirmed value.
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseInfoBean.getFollowStatus() == 1) {// 取消关注
                        followTeacher(false);
                    } else {//关注
                        followTeacher(true);
                    }
                }
            });
            tvsubject.setText(mCourseInfoBean.getSubjectName());
            tvPlayClassname.setText(mCourseInfoBean.getClassroomName());
            setFavStatus();
            tv_collect_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseInfoBean.isFav() == 1) {//取消收藏
                        insertCollection(false);
                    } else {//收藏
                        insertCollection(true);
                    }
                }
            });
            tv_see_num.setText(mCourseInfoBean.getSeeNum() + "");
            mFtpInfo = mCourseInfoBean.getFtpInfo();
            tv_thumb_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseInfoBean.getIsThumb() == 1) {
                        insertThumbUp(false);
                    } else {
                        insertThumbUp(true);
                    }
                }
            });
            setThumb();
            // These steps depend on the loaded bean. The resource request and the tabs need the
            // classroom id, and the base URL must be set before getServerInfo issues its request.
            getBodScreenResource();
            initTableLayout();
            ApiUtil.setBaseUrl(ConstDefine.WebUrl);
            getServerInfo();
        }

    }

    /**
     * setCompoundDrawables expects bounds to be set already, so they are set to the drawable's
     * minimum size first. A negative count is shown as 0.
     */
    private void setThumb() {
        Drawable drawable;
        if (mCourseInfoBean.getIsThumb() == 1) {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_ink_thumb_up_v5);
        } else {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_ink_thumb_down_v5);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_thumb_num.setCompoundDrawables(drawable, null, null, null);
        tv_thumb_num.setText(mCourseInfoBean.getThumbNum() >= 0 ? mCourseInfoBean.getThumbNum() + "" : 0 + "");
    }

    /**
     * Local state and the count change only when the server returns true. A like also sends push
     * scenario 3 when ENV_VERSION is at least 5412. Failures change nothing on screen.
     */
    private void insertThumbUp(final boolean isThumb) {

        LgyDaoV5.insertThumbUp(mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseName(), mCourseInfoBean.getTeacherID(), mCourseInfoBean.getTeacherName(), isThumb, mLiveBodBean.getCourseType(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                if (booleanResult != null && booleanResult.getData() != null && booleanResult.getData()) {
                    if (isThumb) {
                        mCourseInfoBean.setIsThumb(1);
                        mCourseInfoBean.setThumbNum(mCourseInfoBean.getThumbNum() + 1);
                        setThumb();
                        ToastUtils.showShort("点赞成功");
                        if (ConstDefine.ENV_VERSION >= 5412) {
                            pushJMessage(booleanResult.getMessage(), 3);
                        }
                    } else {
                        mCourseInfoBean.setThumbNum(mCourseInfoBean.getThumbNum() - 1);
                        mCourseInfoBean.setIsThumb(0);
                        setThumb();
                        ToastUtils.showShort("已取消点赞");
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });

    }


    /**
     * Shown when course info can't be loaded. Tapping outside doesn't dismiss it, and its only
     * button finishes the activity.
     */
    private void showExit() {
        new CircleDialog.Builder().setTitle("提示").setSubTitle("抱歉，暂无课程资源~").setCanceledOnTouchOutside(false).setWidth(0.7f).setPositive("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 是否取消观看
     */
    private void showExitActivity() {
        // Confirm finishes the activity; cancel just closes the dialog.
        new CircleDialog.Builder().setTitle("提示").setSubTitle("确定退出观看吗?").setCanceledOnTouchOutside(false).setWidth(0.7f).setPositive("确定", new View.OnClickListener() {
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
     * 收藏
     */
    private void showCollectCourse(boolean isFav) {
        // Asks before adding (isFav true) or removing a favourite. Only a confirmation calls
        // insertCollection.
        if (isFav) {
            BottomAttentionDialog attentionDialog = new BottomAttentionDialog("要收藏此课程吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    insertCollection(true);
                }

                @Override
                public void onClickCancel() {
                }
            });
            attentionDialog.show(getSupportFragmentManager(), "attentionDialog");
        } else {
            BottomAttentionDialog attentionDialog = new BottomAttentionDialog("要取消收藏吗?", new BottomAttentionDialog.OnClickItemListener() {
                @Override
                public void onClickConfirm() {
                    insertCollection(false);
                }

                @Override
                public void onClickCancel() {
                }
            });
            attentionDialog.show(getSupportFragmentManager(), "attentionDialog");
        }
    }


    private void insertCollection(final boolean isFav) {
        // Any non-null data counts as success here, unlike likes and follows, which need true. The
        // name and teacher come from the launch bean, and the course type is sent as text.
        LgyDaoV5.insertCollection(mCourseInfoBean.getCourseID(), isFav, mLiveBodBean.getCourseType() + "", mLiveBodBean.getCourseName(), mLiveBodBean.getTeacherID(), mLiveBodBean.getTeacherName(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                if (booleanResult != null && booleanResult.getData() != null) {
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
            public void onFail(String error) {
                // Only a failed call shows an error toast; a reply with null data is silent.
                ToastUtils.showShort("收藏出错");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setFavStatus() {
        Drawable drawable;
        // Uses the same bounds rule as setThumb; negative counts display as 0.
        if (mCourseInfoBean.isFav() == 1) {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_fav);
        } else {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_not_fav);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_collect_num.setCompoundDrawables(drawable, null, null, null);
        tv_collect_num.setText(mCourseInfoBean.getFavNum() >= 0 ? mCourseInfoBean.getFavNum() + "" : 0 + "");
    }

    private void setFollowStatus() {
        // 1 means followed; any other value shows the follow icon.
        if (mCourseInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    /**
     * 描述：增加浏览历史
     */
    private void addBrowseHistory(int timeSpan) {
        // Called with 0 when course info loads and with whole seconds from each TimeCharge update.
        // The HistoryBean gathers the fields, with 1 for internet and 0 otherwise. A code-0 reply
        // replaces mscanid, so the next report sends the id the server returned.
        KLog.i("addBrowseHistory " + timeSpan + " coursetype " + mLiveBodBean.getCourseType());

        HistoryBean addHistoryBean = new HistoryBean(mLiveBodBean.getCourseID(), mLiveBodBean.getCourseType(), (isOutInternet) ? 1 : 0, timeSpan, mscanid);
        LgyDaoV5.addBrowserHistory(addHistoryBean.getCourseid(), mLiveBodBean.getCourseName(), mLiveBodBean.getTeacherID(), mLiveBodBean.getTeacherName(), addHistoryBean.getTypeFlag(), addHistoryBean.getDuration(), addHistoryBean.getScanid(), new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> s) {
                if (s != null && s.getCode() == 0) {
                    mscanid = s.getData();
                    KLog.w("addBrowseHistory >>>success");
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 描述：关注老师
     *
     * @param followStatus 是否关注
     */
    private void followTeacher(final boolean followStatus) {
        // Only Boolean.TRUE changes state. A follow also sends push scenario 4, under the same
        // ENV_VERSION check as likes.
        LgyDaoV5.followTeacher(mCourseInfoBean.getTeacherID(), followStatus, mCourseInfoBean.getTeacherName(), mCourseInfoBean.getTeacherHead(), mCourseInfoBean.getSubjectId(), mCourseInfoBean.getSubjectName(), mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                if (booleanResult != null) {
                    if (Boolean.TRUE.equals(booleanResult.getData())) {
                        if (followStatus) {
                            mCourseInfoBean.setFollowStatus(1);
                            setFollowStatus();
                            ToastUtils.showShort("关注成功");
                            if (ConstDefine.ENV_VERSION >= 5412) {
                                pushJMessage(booleanResult.getMessage(), 4);
                            }
                        } else {
                            mCourseInfoBean.setFollowStatus(0);
                            setFollowStatus();
                            ToastUtils.showShort("已取消关注");
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
            }
        });
    }


    /**
     * 描述：极光推送
     *
     * @param message         推送消息
     * @param scenariosnumber 场景编号 3-点赞、4-关注老师
     */
    private void pushJMessage(String message, final int scenariosnumber) {
        // Every callback is empty, so the outcome doesn't affect the screen.
        LgyDaoV5.jPushMessage(message, scenariosnumber, 2, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> stringResult) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * 描述：获取服务器信息
     */
    private void getServerInfo() {
        // Stores the classroom server endpoints in the static ServerInfoConstant. A failure resets
        // it, and so does onDestroy.
        CommentDaoV5.getServerInfo(mCourseInfoBean.getClassroomID(), new CommentDaoResultCallback<GetServerInfoResult>() {
            @Override
            public void onSuccess(GetServerInfoResult result) {
                Log.i(TAG, "onSuccess: " + result.toString());
                if (result != null) {
                    ServerInfoConstant.set(result.getServerIp(), result.getServerPort(), result.getServerIpWAN(), result.getServerPortWAN(), result.getMacAddr(), result.getDiskName(), result.getMountId(), result.getVirtualPath(), result.getFormatUrl(), result.getFormatWanUrl());
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(TAG, "onFailure: " + error);
                ServerInfoConstant.reset();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 初始化各种视图
     */
    private void init() {
        // The comment fragment is created first because initCourseInfo later hands it the course
        // info. The header texts come from the launch bean so they show before the request
        // returns.
        commentFragment = new CommentFragmentV5();
        orderViewpager = findViewById(R.id.order_viewpager);
        tablayoutOrder = findViewById(R.id.tablayout_order);
        // 课程信息
        tvcoursename.setText(mLiveBodBean.getCourseName());
        tv_course_title.setText(mLiveBodBean.getCourseName());
        tvPlayClassname.setText(mLiveBodBean.getClassRoomName());
        tvPlayTeachername.setText(mLiveBodBean.getTeacherName());
        tvsubject.setText(mLiveBodBean.getCourseSubject());
        videoStateView.initData(mLiveBodBean.getTeacherName(), mLiveBodBean.getClassHourNO(), mLiveBodBean.getCourseName());
        // 播放视频
        mGiraffePlayer = new GiraffePlayer(WlzdBodPlayActivityV5.this, false);
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        clVideocontroll.setVisibility(View.GONE);

        // Disabled until a playable URL is chosen. A max of 1000 makes progress a per-mille of the
        // duration.
        seekbar.setEnabled(false);
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        // Starts the progress loop handled by mHandler.
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);
        mGiraffePlayer.onError(new GiraffePlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        Log.i(TAG, "onError: vide play mreconnectTime " + mreconnectTime);
                        mreconnectTime += 1;
                        // Errors 1 to 3 schedule a replay after 2 seconds. The fourth error puts
                        // the player in state -1, shows the error text and stops counting.
                        if (mreconnectTime > 3) {
                            mGiraffePlayer.statusChange(-1);
                            videoStateView.setError(getResources().getString(R.string.video_error_tips));
                            mTimeCharge.pause();
                        } else {
                            mHandler.sendEmptyMessageDelayed(REPLAY_VIDEO, 2000);
                        }
                    }
                }

        ).onComplete(new Runnable() {
            // On completion the button shows play and time counting stops.
            @Override
            public void run() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mTimeCharge.pause();
            }
        }).onPrepared(new GiraffePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Subtitles are bound only if the .srt URL exists on the server. The success
                // callback, named onExit, binds them to this player instance.
                if (!TextUtils.isEmpty(mSubtitleUrl)) {
                    KLog.w("mSubtitleUrl-->" + mSubtitleUrl);
                    NetworkFileChecker.checkFileExistence(mSubtitleUrl, new NetworkFileChecker.NetworkFileCheckerCallback() {
                        @Override
                        public void onExit() {
                            subtitle_view.bindToMediaPlayer(mp);
                            subtitle_view.setSubtitlePath(mSubtitleUrl);
                        }

                        @Override
                        public void onFail() {
                            KLog.w("字幕不存在");
                        }
                    });
                }
            }
        }).onInfo(mOnInfoListener).onSeek(new GiraffePlayer.onMoveSeekListener() {
            // After a seek the button shows pause, because playback continues.
            @Override
            public void onSeek() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.video_pause);
            }
        });
        // Built after the listeners that use it, but those listeners only fire once playback
        // begins.
        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());
        // The preference is read once at start. When it is off, closeHealthEye has no overlay to
        // remove yet.
        if (SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false)) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }

    }

    public void openAleterWindow() {
        // A new overlay is added last to the decor view at full size, so it draws over all other
        // content.
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getEyeData();
    }

    private void getEyeData() {
        int red = 57;
        int green = 52;
        int blue = 15;
        // Alpha 135 of 255, about 53 % opaque, in a fixed colour.
        frameLayout.setBackgroundColor(Color.argb(135, red, green, blue));
    }

    /**
     * 关闭保护眼睛
     */
    public void closeHealthEye() {
        // Does nothing when no overlay was created.
        if (frameLayout != null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.removeView(frameLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is started whenever it isn't playing. Time counting resumes only if playback
        // was running at the last onPause.
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
            if (mWasPlaying) {
                mTimeCharge.start();
            }
        }
    }

    private boolean mWasPlaying = false;

    @Override
    public void onPause() {
        super.onPause();
        // Recorded before pausing so that onResume knows whether counting should resume.
        mWasPlaying = mGiraffePlayer.isPlaying();
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);
        mTimeCharge.pause();
    }

    private KProgressHUD hud;

    private void showHud(String s, boolean isShow) {
        // Built once and reused. A non-empty s replaces the details label, and isShow chooses
        // between show and dismiss.
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(s)) {
            hud.setDetailsLabel(s);
        }
        if (isShow) {
            hud.show();
        } else {
            hud.dismiss();
        }

    }

    private String getResString(int id) {
        return getApplicationContext().getResources().getString(id);
    }

    /**
     * 描述：初始化tabLayout和Viewpager
     */
    private void initTableLayout() {
        // The resources tab always comes first. User type 1 gets Q&A plus, for course type 1, a
        // teacher homework tab. Types 2 and 3 get the same with a student homework tab. Other
        // types keep only the resources tab. Titles and fragments are appended in step, so index n
        // of one matches index n of the other.
        mfragmentList = new ArrayList<>();
        ResourceFragmentV5 resourceFragment = ResourceFragmentV5.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID());
        resourceFragment.setOnResourceListener(new ResourceFragmentV5.OnResourceListener() {
            @Override
            public void onRefresh() {


            }
        });
        mfragmentList.add(resourceFragment);
        mlist_Title.add("上课资料");
        if (CurrentUser.UserType == 1) {
            mlist_Title.add("课程答疑");
            mfragmentList.add(commentFragment);
            if (mLiveBodBean.getCourseType() == 1) {
                mlist_Title.add("课后作业");
                // The V5 fragment is used when no homework URL is configured or the school id is
                // one of the two listed. Otherwise the V523 fragment receives the whole course
                // info.
                if (TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL) || CurrentUser.SchoolID.equals("S-9000021") || CurrentUser.SchoolID.equals("S-09051510")) {
                    mfragmentList.add(TeacherTaskFragmentV5.getInstance(mLiveBodBean, mCourseInfoBean.getClassroomID()));
                } else {
                    mfragmentList.add(TeacherTaskFragmentV523.getInstance(mCourseInfoBean));// 课后作业
                }
            }
        } else if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
            mlist_Title.add("课程答疑");
            mfragmentList.add(commentFragment);
            if (mLiveBodBean.getCourseType() == 1) {
                mlist_Title.add("课后作业");
                KLog.w("schoolid-->" + CurrentUser.SchoolID);
                if (TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL) || CurrentUser.SchoolID.equals("S-9000021") || CurrentUser.SchoolID.equals("S-09051510")) {
                    mfragmentList.add(StudentTaskFragmentV5.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomName(),
                            mCourseInfoBean.getClassroomID(), mCourseInfoBean.getTypeFlag()));
                } else {
                    mfragmentList.add(StudentTaskFragmentV523.getInstance(mCourseInfoBean));// 课后作业
                }
            }
        } else {
            tablayoutOrder.setTabMode(0);
        }
        mpagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(mpagerAdapter);
        // A limit of 4 exceeds the three possible tabs, so no tab fragment is torn down when
        // switching.
        orderViewpager.setOffscreenPageLimit(4);
        tablayoutOrder.setupWithViewPager(orderViewpager);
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
        // Reapplies the last selected tab.
        orderViewpager.setCurrentItem(mpageSelected);
    }


    /**
     * Teardown order: requests are cancelled, EventBus is unregistered, server info is reset, and
     * the player is stopped and dropped. Then the usage and score reports are posted with
     * mStartTime and the current time. The receiver is unregistered from the Application it was
     * registered on. The handler queue is cleared before the handler is dropped, so no hide,
     * replay or progress message runs afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        RxHttpUtils.cancelAll();

        EventBus.getDefault().unregister(this);

        ServerInfoConstant.reset();
        misexit = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }
        bigDataSystemUse();
        // The resource-use event carries the course, a fixed type code, and the session start and
        // end times.
        EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_USE_RESOURCE",
                new ResourceUseSend(mLiveBodBean.getCourseID(), mLiveBodBean.getCourseName(), 99, mStartTime,
                        ToolUtil.getyyyyMMddHHmmssTime())));

        String endTime = ToolUtil.getyyyyMMddHHmmssTime();
        // Session length from ToolUtil.getDuration over the same start and end strings.
        int longTime = (int) ToolUtil.getDuration(mStartTime, endTime);
        // The score report needs loaded course info and is skipped without it.
        if (mCourseInfoBean != null) {
            EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_STUDENT_SCORE", new StudentScoreSend("B1", "B" + mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseName(),
                    mStartTime, endTime, mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(), longTime)));
        }
        if (ClassMessageReceiver != null) {
            getApplication().unregisterReceiver(ClassMessageReceiver);// 取消广播
        }
        if (hud != null) {
            hud = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mfragmentList != null) {
            mfragmentList.clear();
        }
        subtitle_view.destroy();
        mclarityPopu = null;
        mSeekListener = null;
        monClickListener = null;
        // TimeCharge is stopped last.
        mTimeCharge.stopTimeCount();
    }

    /**
     * @param messageEvent 事件
     */
    @Subscribe
    public void previewMedia(com.zenreren.wlzd.bodplay.common.MessageEvent messageEvent) {
        // EventBus refuses to register an object without @Subscribe methods, so this handler is
        // what lets onCreate register. It logs the type of each such event.
        KLog.i(messageEvent.getMsgType());
        messageEvent.getMsgType().equals("REFRESH_BOD_RESOURCE");
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only if playing; onPause has normally paused already.
        if (mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.pause();
        }
    }

    /**
     * Loads the course attachments and starts playback from the first playable entry.
     */
    private void getBodScreenResource() {
        KLog.w(TAG, "getBodScreenResource 开始时间-->" + System.currentTimeMillis());
        LgyDaoV5.getCourseAttachment(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID(), new LgyResultCallbackV5<Result<List<CourseResourceBean>>>() {
            @Override
            public void onComplete() {


            }

            @Override
            public void onSuccess(Result<List<CourseResourceBean>> listResult) {
                KLog.w(TAG, "getBodScreenResource 结束时间-->" + System.currentTimeMillis());
                // Results are dropped if the activity is finishing or the code is non-zero.
                if (isFinishing() || listResult.getCode() != 0) {
                    return;
                }
                List<String> data = disposeBodList(listResult.getData());
                // Requires at least one labelled playable entry; otherwise the waiting view shows
                // the no-resource error.
                if (mBodResourceBeanList.size() > 0 && !data.isEmpty()) {
                    initmclarityPopu(data);
                    KLog.w("外网->" + ConstDefine.isInternet + ",CDN_LOCK_ABLE" + ConstDefine.CDN_LOCK_ABLE + ",CDN_USAAGE_TIME" + ConstDefine.CDN_USAAGE_TIME);

                    // Intranet: plays the first entry's URL after decoding and re-encoding, with
                    // the screen switch showing its label.
                    if (!isOutInternet) {
                        KLog.w(TAG, "内网");
                        tvscreenswitch.setVisibility(View.VISIBLE);
                        tvscreenswitch.setText(data.get(0));
                        // If the first entry has no URL, nothing plays and the seek bar stays
                        // disabled.
                        if (mBodResourceBeanList.get(0) != null && !TextUtils.isEmpty(mBodResourceBeanList.get(0).getUrl())) {
                            mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrl()));
                            mGiraffePlayer.play(mvideoPath);
                            // The subtitle URL is the outer HTTP URL with ".mp4" or ".flv"
                            // replaced by ".srt"; for example, ".../lesson.mp4" becomes
                            // ".../lesson.srt".
                            mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                            seekbar.setEnabled(true);
                        }
                    } else if (ConstDefine.CDN_LOCK_ABLE && mCourseInfoBean.getCdnParams() != null
                            && ConstDefine.CDN_USAAGE_TIME > 0) {
                        // CDN mode means internet, CDN lock on, CDN params present and a positive
                        // usage time. The switch is hidden because only the signed CDN source
                        // plays.
                        KLog.i(mCdnPlayurl);
                        KLog.w(TAG, "外网未cdn-->" + mCdnPlayurl);
                        tvscreenswitch.setVisibility(View.GONE);
                        // Signs mCdnPlayurl with the course's valid time, auth key and domain.
                        mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mCdnPlayurl, mCourseInfoBean.getCdnParams().getValidTime(),
                                mCourseInfoBean.getCdnParams().getAuthKey(), mCourseInfoBean.getCdnParams().getDomainName());
                        // Only this branch sets mvideType; elsewhere it stays 0, which the seek
                        // listener handles like MP4. indexOf > 0 requires ".flv?" to appear after
                        // the first character.
                        mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                        KLog.w(TAG, "外网-->" + mvideoPath);

                        // On mobile data, playback waits for the user to accept the shown size via
                        // iv_mobile_play. The subtitle URL is left unset on that path.
                        if (NetworkUtils.isMobileData()) {
                            tvmobiletip.setText("您正在使用移动网络，当前视频" + Formatter.formatFileSize(getApplicationContext(), mvideoSize));
                            clMobilePlay.setVisibility(View.VISIBLE);
                            clVideocontroll.setVisibility(View.GONE);
                        } else {
                            mGiraffePlayer.play(mvideoPath);
                            mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                            seekbar.setEnabled(true);
                        }
                    } else {
                        tvscreenswitch.setVisibility(View.VISIBLE);
                        tvscreenswitch.setText(data.get(0));

                        // Plain internet: plays the first entry's outer HTTP URL.
                        mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()));
                        mGiraffePlayer.play(mvideoPath);
                        mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                        seekbar.setEnabled(true);
                    }
                } else {
                    videoStateView.setError("抱歉，暂无视频资源~");
                }

            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
            }
        });
    }

    /**
     * 处理视频资源
     *
     * @param data
     * @return
     */
    private List<String> disposeBodList(List<CourseResourceBean> data) {
        // Only resources with resFlag 1 that get a label are kept as playable. Each is appended to
        // mBodResourceBeanList, and the matching label goes to the returned list.
        List<String> list_name = new LinkedList<>();
        // Walks the raw list in order. An empty pathFlag labels the entry by the file name of its
        // decoded URL and skips it when the URL is empty. A URL containing "实训" gets its own
        // label. pathFlag "1" to "7" map to fixed labels; any other value gets none, so that entry
        // is dropped.
        if (data != null && !data.isEmpty()) {
            for (CourseResourceBean bean : data) {
                if (bean.getResFlag() == 1) {
                    // Label count before this bean; if it grows, the bean is kept. For example,
                    // with 2 labels, a pathFlag "9" bean adds none and the size stays 2, so the
                    // bean is skipped.
                    int labelCount = list_name.size();
                    String pathFlag = bean.getPathFlag();
                    if (TextUtils.isEmpty(pathFlag)) {
                        if (!TextUtils.isEmpty(bean.getUrl()))
                            list_name.add(FileUtil.getFileName(ToolUtil.decodeJson(bean.getUrl())));
                    } else {
                        if (bean.getUrl().contains("实训")) {
                            list_name.add("实训" + bean.getName());
                            mBodResourceBeanList.add(bean);
                            // The bean has already been added, so continue stops the label check
                            // from adding it a second time.
                            continue;
                        }
                        if (pathFlag.equals("1")) {// 教师摄像头
                            list_name.add("教师摄像头");
                        } else if (pathFlag.equals("2")) {// 学生摄像头
                            list_name.add("学生摄像头");
                        } else if (pathFlag.equals("3")) { // 屏幕画面
                            list_name.add("屏幕");
                        } else if (pathFlag.equals("4")) { //精品录播三画面
                            // The three-view recording also supplies the CDN URL and size. A later
                            // "4" entry overwrites an earlier one.
                            mCdnPlayurl = ToolUtil.decodeJson(bean.getUrl());
                            mvideoSize = bean.getSize();
                            list_name.add("精品录播三画面");
                        } else if (pathFlag.equals("5")) { //教师特写
                            list_name.add("教师特写");
                        } else if (pathFlag.equals("6")) { // 学生特写
                            list_name.add("学生特写");
                        } else if (pathFlag.equals("7")) { // 板书
                            list_name.add("板书");
                        }
                    }
                    if (list_name.size() > labelCount) {
                        mBodResourceBeanList.add(bean);
                    }
                }
            }
            // Without a "4" entry, the first raw resource is used, whether or not its resFlag is
            // 1.
            if (TextUtils.isEmpty(mCdnPlayurl)) {
                mCdnPlayurl = ToolUtil.decodeJson(data.get(0).getUrl());
                mvideoSize = data.get(0).getSize();
            }
        }
        return list_name;
    }


    private void initmclarityPopu(final List<String> list_subject) {
        // Posted so the video area has been laid out and getHeight doesn't return 0.
        ivVideotouch.post(() -> {
            popuheight = ivVideotouch.getHeight();
            mpopupWidth = SizeUtils.dp2px(160);
            mpopupHeight = popuheight;
            KLog.i(ivVideotouch.getHeight());
            mclarityPopu = new PopuScreenChoice(getApplicationContext(), list_subject, SizeUtils.dp2px(160), popuheight) {

                @Override
                public void onItemClic(String subject, int position) {
                    KLog.i(position);
                    // Picking the current label does nothing. Otherwise, intranet plays the
                    // entry's URL and plain internet plays its outer HTTP URL. CDN mode keeps the
                    // current stream and only the label changes.
                    if (!tvscreenswitch.getText().equals(list_subject.get(position))) {
                        KLog.i(tvscreenswitch.getText() + "  " + list_subject.get(position) + ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(position).getUrl())));
                        tvscreenswitch.setText(list_subject.get(position));
                        ivPlaystate.setImageResource(R.drawable.video_pause);
                        if (!isOutInternet) {
                            mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(position).getUrl()));
                            mGiraffePlayer.play(mvideoPath);
                        } else if (!ConstDefine.CDN_LOCK_ABLE || mCourseInfoBean.getCdnParams() == null
                                || ConstDefine.CDN_USAAGE_TIME <= 0) {
                            mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(position).getUrlList().getOuterHttp()));
                            mGiraffePlayer.play(mvideoPath);
                        }
                        // Updated in every mode; it is bound on the next onPrepared.
                        mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(position).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                    }
                }
            };
        });

    }

    /**
     * 描述：切换为全屏（横屏）和非全屏（竖屏）的状态
     */
    private void switchfullscreen() {
        // In portrait, "H,16:9" sizes the height from the width. In landscape, ratio "0" clears it
        // so the view fills the parent. A bias of 0 pins the view to the top. The lock icon is
        // offered only in full screen, and leaving full screen unlocks via showLockIcon(false).
        if (misfullScreen) { //返回非全屏
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.full);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            ConstraintSet cs_video = new ConstraintSet();
            cs_video.clone(clBodplayRoot);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cs_video.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            cs_video.setVerticalBias(R.id.iv_videotouch, 0.0f);
            cs_video.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//非全屏
            showLockIcon(false);
        } else { //切换到全屏
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            ConstraintSet cs_video = new ConstraintSet();
            ivFullscreen.setImageResource(R.drawable.full_return);
            cs_video.clone(clBodplayRoot);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cs_video.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cs_video.setVerticalBias(R.id.iv_videotouch, 0.0f);
            cs_video.setDimensionRatio(R.id.iv_videotouch, "0");//横竖屏切换比例
            cs_video.applyTo(clBodplayRoot);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
            showLockIcon(true);
        }
    }

    private void showLockIcon(boolean isShow) {
        // The click listener is set again on each call. It toggles the lock and hides or restores
        // the other controls.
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
        // Hiding the icon while locked unlocks and restores the controls, so they can't stay
        // hidden with no visible way back.
        if (!isShow && mIsLock) {
            mIsLock = false;
            iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
            showOtherIcon(true);
        }
    }

    private void showOtherIcon(boolean isShow) {
        // INVISIBLE keeps layout space during a lock, whereas the auto-hide uses GONE for most of
        // these views.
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
     * 描述：播放进度条
     */
    private long setProgress() {
        // Returns 0 while dragging, otherwise the position in ms. For example, 90,000 of 600,000
        // sets progress 150. A duration of 0 or less leaves the bar unchanged but still updates
        // both labels.
        if (isDragging) {
            return 0;
        }

        final long position = mGiraffePlayer.getCurrentPosition();
        long duration = mGiraffePlayer.getDuration();
        mduration = duration;
        if (seekbar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekbar.setProgress((int) pos);
            }
        }
        tvCurrentTime.setText(generateTime(position));
        tvTotalTime.setText(generateTime(mduration));
        return position;
    }

    /**
     * 描述：播放时间转换
     *
     * @param time 播放进度
     */
    private String generateTime(long time) {
        // Hours appear only when non-zero: 3,725,000 ms gives 01:02:05 and 125,000 gives 02:05.
        // Integer division makes -1 (unknown duration) show as 00:00.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 弹窗在视频资源加载后才创建
        if (mclarityPopu == null) {
            return;
        }
        // Full screen uses the whole screen height; portrait uses the measured video height.
        if (misfullScreen) {
            mclarityPopu.updatePopuHeight(ScreenUtils.getScreenHeight());
        } else {
            mclarityPopu.updatePopuHeight(popuheight);
        }

    }

    /**
     * Play/pause also starts or pauses time counting. The clarity popup is centred above its
     * button: with the button at x 800, width 100 and a 480 px popup, it opens at x 610, one popup
     * height higher. Return leaves full screen first, and otherwise finishes.
     */
    public void onViewClicked(View view) {
        Log.i(TAG, "onViewClicked: ");
        int id = view.getId();
        if (id == R.id.iv_playstate) {// 播放暂停
            if (mGiraffePlayer.isPlaying()) {
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mGiraffePlayer.pause();
                mTimeCharge.pause();
            } else {
                ivPlaystate.setImageResource(R.drawable.video_pause);
                mGiraffePlayer.start();
                mTimeCharge.start();
            }
        } else if (id == R.id.iv_fullscreen) {// 全屏
            switchfullscreen();
        } else if (id == R.id.tv_switch_clarity) {// 切换清晰度
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - mpopupWidth / 2,
                        location[1] - mpopupHeight);
            }
        } else if (id == R.id.iv_wlzd_bod_return) {// 返回到上层页面
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        } else if (id == R.id.tv_screen_switch) {
            // The screen switch hides the controls, cancels the auto-hide and shows the stream
            // list at the top right.
            clVideocontroll.setVisibility(View.GONE);
            ivretun.setVisibility(View.GONE);
            iv_top_shadow.setVisibility(View.INVISIBLE);
            tvscreenswitch.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 0);
            }
        } else if (id == R.id.iv_mobile_play) {
            // Accepting mobile data plays the stored path and reveals the controls.
            KLog.i(mvideoPath);
            seekbar.setEnabled(true);
            clMobilePlay.setVisibility(View.GONE);
            mGiraffePlayer.play(mvideoPath);
            clVideocontroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first; otherwise it asks for confirmation.
        if (misfullScreen) {
            switchfullscreen();
        } else {
            showExitActivity();
        }
    }

    /**
     * When locked, a touch only reveals the lock icon. ACTION_DOWN on the controller bar is
     * consumed so taps inside it don't toggle the overlay, and touches are ignored while the
     * mobile prompt is up. Otherwise a tap hides visible controls, along with the popup, or shows
     * them for 5 seconds if resources exist.
     */
    @SuppressLint("DrawAllocation")
    //定点定时隐藏或显示
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.i(TAG, "onTouch: ");
        if (mIsLock) {
            showLockIcon(true);
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.equals(clVideocontroll)) {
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
                        // The screen switch is shown except in CDN mode, which has only one
                        // stream.
                        if (!isOutInternet || !ConstDefine.CDN_LOCK_ABLE || mCourseInfoBean.getCdnParams() == null
                                || ConstDefine.CDN_USAAGE_TIME <= 0) {
                            tvscreenswitch.setVisibility(View.VISIBLE);
                        }
                }
                // In full screen the lock icon comes back with the controls.
                if (misfullScreen) {
                    showLockIcon(true);
                }
            }
        }
        // Returns false so other handlers still receive the event.
        return false;
    }


    /**
     * 在播放地址中插入起始位置参数
     *
     * @param url
     * @param seconds
     * @return
     */
    public String insert(String url, long seconds) {
        // A null URL returns null. Otherwise "start=N&" is inserted right after ".flv?", or else
        // after ".mp4?", 5 being the marker length: "a.flv?k=v" with 30 gives
        // "a.flv?start=30&k=v". Without either marker the index is -1, and the text goes in at
        // offset 4.
        if (url == null) {
            return null;
        }

        int index = 0;
        StringBuilder builder;
        if (url.indexOf(".flv?") > 0) {
            index = url.indexOf(".flv?");
        } else {
            index = url.indexOf(".mp4?");
        }

        builder = new StringBuilder(url);
        builder.insert(index + 5, String.format("start=%d&", seconds));
        Log.i(TAG, "insert: " + builder.toString());
        return builder.toString();
    }


    /**
     * 转换成毫秒
     *
     * @param time
     * @return
     */
    private int getTime(String time) {
        // Converts "mm:ss" to ms: "02:30" gives 150 s, then 150,000. Empty input, a missing colon
        // or non-numeric parts give 0. Extra parts are ignored, so "1:02:30" reads as 62,000.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {

            String[] parts = time.split(":");
            int min = Integer.parseInt(parts[0]);
            int sec = Integer.parseInt(parts[1]);
            time = sec + 60 * min + "";
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return Integer.parseInt(time) * 1000;
    }


    /**
     * 描述：大数据使用行为
     */
    private void bigDataSystemUse() {
        // Reports the session start with the fixed code "D05002". A data value of "1" counts as
        // success, and either outcome is only logged.
        LgyDaoV5.bigdata_M37_V01(mStartTime, "D05002", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> stringResult) {
                if (stringResult != null && "1".equals(stringResult.getData())) {
                    KLog.w("bigDataSystemUse success");
                } else {
                    KLog.w("bigDataSystemUse failed! " + stringResult.getData());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

}
