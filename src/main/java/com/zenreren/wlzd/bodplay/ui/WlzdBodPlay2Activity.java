/*
 * Plays back a recorded course video and shows its course details, resource, Q&A and homework
 * tabs, and camera-angle switching. onCreate reads the LiveBodBean passed in the "data" extra and
 * picks a course-info request by course type. The request's callback fills mCourseInfoBean, and
 * initCourseInfo then loads the attachment list, turns it into camera angles with disposeBodList
 * and starts the first one. mHandler drives a once-per-second progress refresh, a 5-second
 * auto-hide of the controls and replays after errors. mTimeCharge measures watching time when
 * isOutInternet is set and posts it through addBrowseHistory, and onDestroy stops playback and
 * sends the usage reports.
 */
package com.zenreren.wlzd.bodplay.ui;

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
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.HistoryBean;
import com.zenreren.common.bean.KnowledgeBean;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.UniversityCourseBean;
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
import com.zenreren.wlzd.bodplay.factory.BodResRequestFactory;
import com.zenreren.wlzd.bodplay.factory.CommonRequest;
import com.zenreren.wlzd.bodplay.factory.CommonRequestCallback;
import com.zenreren.wlzd.bodplay.factory.CourseInfoResultCallback;
import com.zenreren.wlzd.bodplay.factory.ICouseInfo;
import com.zenreren.wlzd.bodplay.util.TimeCharge;
import com.zenreren.wlzd.bodplay.view.MjSeekBar;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 类描述：新版 课程回放交互页面
 */
public class WlzdBodPlay2Activity extends BaseAuthenticationActivity implements View.OnTouchListener {

    /**
     * Course-type codes compared with mLiveBodBean.getCourseType(). RES_RECORD_BOD selects the
     * basic course-info request and, in initTableLayout, the homework tab. Each of the other three
     * selects its own request and hides the favourite and follow controls.
     */
    public static final int RES_CAMPUSACTIVITY_BOD = 8;
    public static final int RES_FAMOUSETEACHER_BOD = 6;
    public static final int RES_OPENCLASS_BOD = 4;
    public static final int RES_RECORD_BOD = 2;

    /**
     * 视频播放的URI
     */
    private String mvideoPath;
    /**
     * Parcelable taken from the "data" extra at the start of onCreate. Its course ID keys the
     * course-info request, the attachment request, the broadcast filter and every history record.
     */
    private LiveBodBean mLiveBodBean;
    private GiraffePlayer mGiraffePlayer;
    /**
     * Starts true, so the UPDATE_VIDEO_TIME loop keeps rescheduling itself until onDestroy clears
     * the handler's messages.
     */
    private boolean misShowing = true;
    /**
     * Values for mvideType, chosen by whether the built URL contains ".flv?". FLV sources seek by
     * reloading the URL with a start parameter; MP4 sources use seekTo.
     */
    private final int VIDEO_MP4 = 1;
    private final int VIDEO_FLV = 2;
    /**
     * Codes for mHandler's msg.what. They share numbers with VIDEO_MP4 and VIDEO_FLV, but those
     * are stored in mvideType and are never compared with a message code.
     */
    private final int HIDLE_PANEL = 0;
    private final int UPDATE_VIDEO_TIME = 1;
    private final int REPLAY_VIDEO = 2;
    private final int HIDE_STATE_BAR = 3;
    private static final String TAG = "WlzdBodPlayActivity";
    private KProgressHUD hud;
    /**
     * True while the user holds the seek thumb. setProgress then returns early, so the 1 Hz
     * refresh does not pull the thumb back under the finger.
     */
    private boolean isDragging;
    private List<String> mlist_Title = new ArrayList<>();
    private List<Fragment> mfragmentList;
    /**
     * Tab index taken from the page listener and given back to the pager at the end of
     * initTableLayout; it is 0 on first build.
     */
    private int mpageSelected;
    private BodPlayPagerAdapter mpagerAdapter;
    private CommentFragment mCommentFragment;
    /**
     * Camera-angle chooser. It is built in a posted runnable only after the resource list has at
     * least one entry, so it can still be null when tapped, and every caller checks for null
     * first.
     */
    private PopuScreenChoice mclarityPopu;
    private boolean misfullScreen;
    private UniversityCourseBean mUniversityCourseBean;
    private CourseInfoBean mCourseInfoBean;
    private ICouseInfo mICouseInfo;
    /**
     * Copied from ConstDefine.isInternet in onCreate. It selects the outer or CDN URLs over the
     * plain URL, enables time charging and the FLV seek path, and is sent as 1 or 0 in each
     * history record.
     */
    private boolean isOutInternet = false;
    /**
     * -1 until setProgress first reads the player's duration. setKnowledgeList keeps retrying
     * while it is still negative.
     */
    private long mduration = -1;
    private Map<String, Object> headerMaps = new HashMap<>();
    /**
     * Seek target in milliseconds, shown in the time label during a drag on the isOutInternet
     * path.
     */
    private long mcurrentTime = 0;
    /**
     * Counts playback errors. Errors one to three schedule REPLAY_VIDEO after 2 seconds; from the
     * fourth on, the error view is shown instead.
     */
    private int mreconnectTime = 0;
    /**
     * Created in init around mTimeUpdate. Rendering and buffering events, the play button,
     * completion, errors and onPause start or pause it, and onDestroy stops its counting.
     */
    private TimeCharge mTimeCharge;
    private long starttime = 0;
    private boolean misVip = false;
    private boolean misexit = false;
    private List<CourseResourceBean> mBodResourceBeanList = new ArrayList<>();
    /**
     * Set to VIDEO_FLV or VIDEO_MP4 only on the CDN path. Elsewhere it keeps its default of 0,
     * which the seek listener handles like MP4.
     */
    private int mvideType;
    /**
     * Size of the selected resource. It is shown in the mobile-data prompt through Formatter and
     * scales FLV seek targets.
     */
    private long mvideoSize;
    /**
     * Timestamp taken in onCreate. onDestroy measures the viewing duration from it and also passes
     * it to bigDataSystemUse.
     */
    private String mStartTime;
    private FtpInfo mFtpInfo;
    private BodCdnBean mBodCdnBean;
    private ClassMaterialBean mMaterialBeanList;
    /**
     * Starts empty and is replaced by the id returned from each successful addBrowseHistory, so
     * every later record carries the id of the one before it.
     */
    private String mscanid = "";
    /**
     * Height of the video area, measured after layout. It sizes the angle popup and restores the
     * popup's height when leaving full screen.
     */
    private int popuheight = 0;
    /**
     * Handles the course-info request. Both success paths fill mCourseInfoBean, then call
     * initCourseInfo and post an opening history record of 0 seconds. Failure, a non-zero code or
     * an empty list shows the exit dialog.
     */
    private CourseInfoResultCallback courseInfoResultCallback = new CourseInfoResultCallback() {
        @Override
        public void failed() {
            // The response may arrive after the activity is gone; returning here avoids showing a
            // dialog or touching views on a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            showExit();
        }

        @Override
        public void successCollege(Result<UniversityCourseBean> response) {
            if (isDestroyed()) {
                return;
            }
            if (response.getCode() == 0) {
                mUniversityCourseBean = response.getData();
                if (mUniversityCourseBean != null) {

                    // The college response has its own shape, so its fields are copied into a new
                    // CourseInfoBean. The subject comes from the college name, and the type flag
                    // comes from the launch bean.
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
                    mCourseInfoBean.setTypeFlag(mLiveBodBean.getCourseType());
                    initCourseInfo();
                    // The first record uses 0 seconds. Its response supplies mscanid for the
                    // records that mTimeUpdate posts later.
                    addBrowseHistory(0);
                }
            } else {
                showExit();
            }
        }

        @Override
        public void successBasic(Result<List<CourseInfoBean>> courseInfoResultCallback) {
            if (isDestroyed()) {
                return;
            }
            if (courseInfoResultCallback.getCode() == 0) {
                List<CourseInfoBean> listcourseInfoBean = courseInfoResultCallback.getData();
                if (listcourseInfoBean != null && !listcourseInfoBean.isEmpty()) {
                    // Only the first course in the returned list is used.
                    mCourseInfoBean = listcourseInfoBean.get(0);
                    initCourseInfo();
                    addBrowseHistory(0);
                } else {
                    showExit();
                }
            } else {
                showExit();
            }
        }
    };
    /**
     * TimeCharge reports milliseconds. Integer division sends whole seconds, so 65400 is posted as
     * 65.
     */
    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        @Override
        public void updateTime(int time) {
            KLog.i(TAG,"time " + time);
            addBrowseHistory(time / 1000);
        }
    };
    /**
     * Listens for "LiveNewMsg" broadcasts registered on the application context. An upload or a
     * homework publish for this course is re-posted on EventBus as REFRESH_RESOURCE or
     * REFRESH_WORK for the tab fragments. The resource extra is checked first, so when both extras
     * are present only it is handled.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {
                final String class_res_info = intent.getStringExtra("class_res_info");
                final String class_work_info = intent.getStringExtra("class_work_info");
                if (!TextUtils.isEmpty(class_res_info)) {
                    JSONObject jsonObject = null;
                    try {
                        // Malformed JSON, or a missing CourseID or Operation key, throws
                        // JSONException, which is caught and logged so the broadcast is simply
                        // ignored.
                        jsonObject = new JSONObject(class_res_info);
                        String courseid = jsonObject.getString("CourseID");
                        String type = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseid);
                        if (mLiveBodBean.getCourseID().equals(courseid) && type.equals("upload")) {
                            KLog.w("上传课程资料");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(class_work_info)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(class_work_info);
                        String courseid = jsonObject.getString("CourseID");
                        String type = jsonObject.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseid);
                        if (mLiveBodBean.getCourseID().equals(courseid) && type.equals("publish")) {
                            KLog.w("作业发布成功" );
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
     * Main-thread handler that runs the timed jobs of the player screen. onDestroy removes all of
     * its messages before the views go away.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_TIME:
                    // init starts this loop; while misShowing holds, it re-posts itself every 1000
                    // ms.
                    setProgress();
                    if (misShowing) {
                        msg = obtainMessage(UPDATE_VIDEO_TIME);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
                case REPLAY_VIDEO:
                    // Retry after an error, using whatever mvideoPath is current, so a switch of
                    // angle made in between is honoured.
                    mGiraffePlayer.play(mvideoPath);
                    break;
                case HIDE_STATE_BAR:
                    // Auto-hide for the controls. It is scheduled 5 seconds after the first frame,
                    // a seek or a tap that shows the controls, and it is cancelled by touches,
                    // drags and the angle button.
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
     * Couples time charging to real playback on the isOutInternet path: buffering pauses it, and
     * the end of buffering or the first rendered frame restarts it.
     */
    private GiraffePlayer.OnInfoListener mOnInfoListener = new GiraffePlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
                    if (isOutInternet) {
                        mTimeCharge.pause();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
                    if (isOutInternet) {
                        mTimeCharge.start();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 视频开始渲染
                    // First frame: the controls appear, the waiting view goes, and the auto-hide
                    // is queued.
                    clVideocontroll.setVisibility(View.VISIBLE);
                    videoStateView.hide();
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                    if (isOutInternet) {
                        KLog.i("MEDIA_INFO_VIDEO_RENDERING_START 视频开始播放");
                        mTimeCharge.start();
                    }
                    break;
            }
        }
    };
    /**
     * Sets the clarity label from the tapped item's id (high, middle or low) and dismisses
     * mclarityPopu. Other ids only dismiss it.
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
     * Seek bar listener. The bar runs from 0 to 1000, as set in init, so progress is a fraction of
     * the whole in thousandths.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Seek target computed while dragging and used on release: milliseconds for seekTo, or a
        // share of mvideoSize for FLV sources.
        private long processpercent;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Example: mduration 600000 ms and progress 250 give 150000 ms, shown as "02:30". For
            // FLV with mvideoSize 40000000, the target becomes 10000000, and it goes into the
            // URL's start parameter.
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

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and cancelling the auto-hide keeps the controls on screen and the picture
            // still while the user scrubs.
            isDragging = true;
            mHandler.removeMessages(HIDE_STATE_BAR);
            mGiraffePlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            // FLV is reloaded from the new position through insert(); other sources seek in place
            // and then resume.
            if (isOutInternet) {
                if (mvideType == VIDEO_FLV) {
                    mGiraffePlayer.play(insert(mvideoPath, processpercent));
                } else {
                    mGiraffePlayer.seekTo((int) processpercent, false);
                    mGiraffePlayer.start();
                }
            } else {
                mGiraffePlayer.seekTo((int) processpercent, false);
                mGiraffePlayer.start();
            }
            // Playback resumes on every path, so the icon switches to pause and the auto-hide is
            // re-armed.
            ivPlaystate.setImageResource(R.drawable.video_pause);
            isDragging = false;
            mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
        }
    };

    /**
     * View fields filled by __bindViews. They must be bound before getICouseInfo and init, which
     * change their visibility and text.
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
    View viewscreentouch;
    VideoStateView videoStateView;
    ImageView iv_attention;
    TextView tv_collect_num;
    TextView tv_see_num;
    TextView tv_course_time;
    TextView tvscreenswitch;
    ImageView ivMobilePlay;
    ConstraintLayout clMobilePlay;
    TextView tvmobiletip;
    private ViewPager orderViewpager;
    private XTabLayout tablayoutOrder;
    /**
     * Popup size used to place the angle chooser above the clarity label.
     */
    private int mpopupHeight;
    private int mpopupWidth;
    /**
     * Eye-care overlay added by openAleterWindow. It stays null when the setting is off, which
     * closeHealthEye checks.
     */
    private FrameLayout frameLayout;

    public WlzdBodPlay2Activity() {
    }

    /**
     * 带课时号进入回放
     */
    public static void enterIn(Context mContext, String courseID, String courseName, String teacherName,
                               String classroomName, String subjectName,int ouclassHour) {
        // Packs the arguments, including the class-hour number that videoStateView shows, into a
        // LiveBodBean sent as the "data" parcelable. The course type is not set here.
        LiveBodBean bean = new LiveBodBean();
        bean.setCourseID(courseID);
        bean.setCourseName(courseName);
        bean.setTeacherName(teacherName);
        bean.setClassRoomName(classroomName);
        bean.setCourseSubject(subjectName);
        bean.setClassHourNO(ouclassHour);
        Intent intent_play = new Intent(mContext, WlzdBodPlay2Activity.class);
        intent_play.putExtra("data", bean);
        mContext.startActivity(intent_play);
    }

    /**
     * 进入回放
     */
    public static void enterIn(Context mContext, String courseID, String courseName, String teacherName,
                               String classroomName, String subjectName) {
        // Same as the overload above, without a class-hour number or course type.
        LiveBodBean bean = new LiveBodBean();
        bean.setCourseID(courseID);
        bean.setCourseName(courseName);
        bean.setTeacherName(teacherName);
        bean.setClassRoomName(classroomName);
        bean.setCourseSubject(subjectName);
        Intent intent_play = new Intent(mContext, WlzdBodPlay2Activity.class);
        intent_play.putExtra("data", bean);
        mContext.startActivity(intent_play);
    }

    /**
     * 按课程类型进入回放
     */
    public static void enterInByCampusActivity(Context mContext, String courseID, String courseName, String teacherName,
                                               String classroomName, String subjectName,int courseType) {
        // Sets the course type as well, so getICouseInfo picks the matching request, and
        // non-record types hide the follow and favourite controls.
        LiveBodBean bean = new LiveBodBean();
        bean.setCourseID(courseID);
        bean.setCourseName(courseName);
        bean.setCourseType(courseType);
        bean.setClassRoomName(classroomName);
        bean.setTeacherName(teacherName);
        bean.setCourseSubject(subjectName);
        Intent intent_play = new Intent(mContext, WlzdBodPlay2Activity.class);
        intent_play.putExtra("data", bean);
        mContext.startActivity(intent_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. Views are bound before getICouseInfo, which hides some of
        // them. mLiveBodBean is read before anything uses its ID. init creates mCommentFragment
        // and mTimeCharge before the course-info callback or playback can use them.
        super.onCreate(savedInstanceState);
        // Fresco has to be initialised before setContentView inflates the SimpleDraweeView used
        // for the teacher's photo.
        Fresco.initialize(this.getApplicationContext());
        setContentView(R.layout.activity_wlzd_bodplay2);
        __bindViews();
        __bindClicks();
        mStartTime = ToolUtil.getyyyyMMddHHmmssTime();
        EventBus.getDefault().register(this);
        //注册课堂消息监听广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        // Registered on the application context, so onDestroy unregisters it through
        // getApplication() as well.
        getApplication().registerReceiver(ClassMessageReceiver, intentFilter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveBodBean = getIntent().getParcelableExtra("data");
        isOutInternet = ConstDefine.isInternet;
        mICouseInfo = getICouseInfo();
        init();
        bigdataResUse(mLiveBodBean.getCourseID());
        setDesignStyle(this);
        // Nothing sets mCourseInfoBean earlier in onCreate, so the course-info request is sent
        // here.
        if (mCourseInfoBean == null) {
            mICouseInfo.getCourseInfo(mLiveBodBean.getCourseID(), courseInfoResultCallback);
        }
    }

    private void __bindClicks() {
        // Every control routes to onViewClicked, which dispatches by view id.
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

    /***
     * 按课程类型由工厂创建课程信息接口
     */
    private ICouseInfo getICouseInfo() {
        // Record courses use the basic request and keep the favourite and follow controls. Every
        // other type hides them. Types outside the four known codes still fall back to the basic
        // request, with the controls hidden.
        if (mLiveBodBean.getCourseType() == RES_RECORD_BOD) {
            return BodResRequestFactory.createBasicCourseInfo();
        } else {
            tv_collect_num.setVisibility(View.GONE);
            iv_attention.setVisibility(View.GONE);
            if (mLiveBodBean.getCourseType() == RES_OPENCLASS_BOD) {
                return BodResRequestFactory.createOpenClassCourseInfo();
            } else if (mLiveBodBean.getCourseType() == RES_FAMOUSETEACHER_BOD) {
                return BodResRequestFactory.createFamousTeacherCourseInfo();
            } else if (mLiveBodBean.getCourseType() == RES_CAMPUSACTIVITY_BOD) {
                return BodResRequestFactory.createCampusActivitysCourseInfo();
            }
        }
        return BodResRequestFactory.createBasicCourseInfo();
    }

    /**
     * 作用:内容延伸到状态栏下，状态栏透明
     */
    public static void setDesignStyle(Activity mActivity) {
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar. LAYOUT_STABLE keeps the
        // insets fixed when bars appear or hide, and the bar colour is made transparent.
        Window window = mActivity.getWindow();
        View decorView = window.getDecorView();
        //设置系统UI元素可见性
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void initCourseInfo() {
        // Replaces the launch bean's header text with server data. Loading the screen resources
        // and building the tabs come last because both need the classroom ID held in
        // mCourseInfoBean.
        if (mCourseInfoBean != null) {
            mCommentFragment.setCouseinfo(mCourseInfoBean);
            tvcoursename.setText(mCourseInfoBean.getCourseName());
            tvPlayTeachername.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mCourseInfoBean.getTeacherName()));
            String startTime = mCourseInfoBean.getStartTime();
            String endTime = mCourseInfoBean.getEndTime();
            try {
                // Keeps only the part after the first space, so "<date> 10:45" becomes "10:45".
                // Without a space, index 1 throws, the exception is caught, and the whole string
                // is shown.
                endTime = endTime.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mCourseInfoBean.getTeacherHead())) {
                ivUserHead.setImageURI(ToolUtil.transUrl(mCourseInfoBean.getTeacherHead()));
            }
            tv_course_time.setText(String.format("%s-%s", startTime, endTime));
            setFollowStatus();
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A follow status of 1 means already followed, so a tap unfollows; any other
                    // value follows.
                    if (mCourseInfoBean.getFollowStatus() == 1) {
                        //已关注 取消关注
                        followTeacher(false);
                    } else {
                        //未关注 关注
                        followTeacher(true);
                    }
                }
            });
            tvsubject.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mCourseInfoBean.getSubjectName()));
            tvPlayClassname.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mCourseInfoBean.getClassroomName()));
            setFavStatus();
            tv_collect_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A favourite flag of 1 means the course is already saved, so a tap removes
                    // it.
                    if (mCourseInfoBean.isFav() == 1) {
                        insertCollection(false);
                    } else {
                        insertCollection(true);
                    }
                }
            });
            tv_see_num.setText(mCourseInfoBean.getSeeNum() + "");
            mFtpInfo = mCourseInfoBean.getFtpInfo();
            getBodScreenResource();
            initTableLayout();
        }
    }

    /**
     * The only button exits. A touch outside cannot close it, so a course with no data leads out
     * of the screen.
     */
    private void showExit() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("抱歉，暂无课程资源~")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7F)
                .setPositive("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Back-press confirmation. The cancel button only closes the dialog, and playback continues.
     */
    private void showExitActivity() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("确定退出观看吗?")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7F)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Confirmation dialog before insertCollection. The flag chooses between the add and remove
     * prompts, and only the confirm button acts.
     */
    private void showCollectCourse(boolean isCollect) {
        if (isCollect) {
            new BottomAttentionDialog(
                    "要收藏此课程吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
                        @Override
                        public void onClickConfirm() {
                            insertCollection(true);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).show(getSupportFragmentManager(), "attentionDialog");
        } else {
            new BottomAttentionDialog(
                    "要取消收藏吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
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

    private void insertCollection(boolean isCollect) {
        // The local favourite flag and count change only when the server returns data true.
        // setFavStatus then redraws the icon and count, and a failure shows a toast.
        CommonRequest.insertCollection(mCourseInfoBean, isCollect, new CommonRequestCallback() {
            @Override
            public void fail() {
                ToastUtils.showShort("收藏出错");
            }

            @Override
            public void success(Object object) {
                Result result = (Result) object;
                if (result != null && (boolean) result.getData()) {
                    if (isCollect) {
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
        });
    }

    /**
     * The drawable gets explicit bounds because setCompoundDrawables does not size it. A negative
     * count is shown as 0, so -1 displays "0".
     */
    private void setFavStatus() {
        Drawable drawable;
        if (mCourseInfoBean.isFav() == 1) {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_fav);
        } else {
            drawable = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_not_fav);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_collect_num.setCompoundDrawables(drawable, null, null, null);
        tv_collect_num.setText(((mCourseInfoBean.getFavNum() >= 0) ? mCourseInfoBean
                .getFavNum() : 0) + "");
    }

    /**
     * Confirmation dialog before followTeacher, worded for following or unfollowing.
     */
    private void showFollowTeacher(boolean isFollow) {
        if (isFollow) {
            new BottomAttentionDialog(
                    "要关注此老师吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
                        @Override
                        public void onClickConfirm() {
                            followTeacher(true);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).show(getSupportFragmentManager(), "attentionDialog");
        } else {
            new BottomAttentionDialog(
                    "要取消关注吗?",
                    new BottomAttentionDialog.OnClickItemListener() {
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
        // A status of 1 shows the followed icon; any other value shows the not-followed icon.
        if (mCourseInfoBean.getFollowStatus() == 1) {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    private void addBrowseHistory(int playTime) {
        // Each record sends the course ID, the course type, 1 or 0 for isOutInternet, the seconds
        // played and the previous mscanid. On success, the returned string becomes the new
        // mscanid, and failures are ignored.
        KLog.i("addBrowseHistory " + playTime + " coursetype " + mLiveBodBean.getCourseType());
        HistoryBean historyBean = new HistoryBean(mLiveBodBean.getCourseID(), mLiveBodBean.getCourseType(), isOutInternet ? 1 : 0, playTime, mscanid);
        CommonRequest.addBrowseHistory(historyBean, new CommonRequestCallback() {
            @Override
            public void fail() {

            }

            @Override
            public void success(Object object) {
                Result result = (Result) object;
                if (result != null && result.getCode() == 0) {
                    mscanid = (String) result.getData();
                    KLog.w("addBrowseHistory >>>success" );
                }
            }
        });
    }

    private void followTeacher(boolean isFollow) {
        // Like insertCollection: the local status and icon change only when the server returns
        // data true.
        CommonRequest.followTeacher(mCourseInfoBean, isFollow, new CommonRequestCallback() {
            @Override
            public void fail() {

            }

            @Override
            public void success(Object object) {
                Result result = (Result) object;
                if (result != null && (boolean) result.getData()) {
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

    private void init() {
        // Sets up the player before any URL is known. The header comes from the decoded launch
        // fields, the seek bar stays disabled until a source is playing, and the 1 Hz progress
        // loop starts at once.
        mCommentFragment = new CommentFragment();
        orderViewpager = findViewById(R.id.order_viewpager);
        tablayoutOrder = findViewById(R.id.tablayout_order);
        tvcoursename.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getCourseName()));
        tvPlayClassname.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getClassRoomName()));
        tvPlayTeachername.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getTeacherName()));
        tvsubject.setText(com.zenreren.wlzd.bodplay.util.ToolUtil.decodeJson(mLiveBodBean.getCourseSubject()));
        videoStateView.initData(mLiveBodBean.getTeacherName(), mLiveBodBean.getClassHourNO(), mLiveBodBean.getCourseName());
        mGiraffePlayer = new GiraffePlayer(this, false);
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        clVideocontroll.setVisibility(View.GONE);
        seekbar.setEnabled(false);
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);
        // Errors one to three retry after 2 seconds. The fourth and later mark the player with
        // status -1, show the error text and pause charging.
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
                // At the end of the video, the play icon is shown and charging pauses, so the end
                // is not billed as watching time.
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mTimeCharge.pause();
            }
        }).onInfo(mOnInfoListener)
                .onSeek(new GiraffePlayer.onMoveSeekListener() {
                    @Override
                    public void onSeek() {
                        KLog.i();
                        ivPlaystate.setImageResource(R.drawable.video_pause);
                    }
        });
        // Created after the listeners, which refer to it. Playback begins only in
        // getBodScreenResource, so no listener can fire before this assignment.
        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());
        // The stored "SYSTEM_SET_EYE" flag decides whether the tinted eye-care overlay covers the
        // window.
        if (SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false)) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }
    }

    public void openAleterWindow() {
        // Adds a full-size FrameLayout to the decor view, on top of all content, and tints it in
        // getEyeData.
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        frameLayout = new FrameLayout(this.getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewGroup.addView(frameLayout, layoutParams);
        getEyeData();
    }

    private void getEyeData() {
        float scale = 60 / 80.0F;
        // With scale 0.75 the overlay colour is argb(135, 57, 52, 15): the alpha is 0.75 * 180, and
        // each channel is cut to an int after the subtraction (200 - 142.5 = 57.5 becomes 57).
        frameLayout.setBackgroundColor(Color.argb((int)(scale * 180), (int)(200 -  190 * scale), (int)(180 - 170 * scale), (int)(60 -  60 * scale)));
    }

    public void closeHealthEye() {
        // Does nothing when the overlay was never created.
        if (frameLayout == null) return;
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        viewGroup.removeView(frameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback after onPause and shows the pause icon.
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both the player and time charging, so time in the background is not counted.
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);
        mTimeCharge.pause();
    }

    private void showHud(String label, boolean isShow) {
        // Builds the progress HUD once and reuses it. A non-empty label replaces its details text,
        // and isShow shows or dismisses it.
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
        if (isShow) {
            hud.show();
        } else {
            hud.dismiss();
        }
    }

    private String getResString(int resId) {
        return getApplicationContext().getResources().getString(resId);
    }

    private void initTableLayout() {
        // Tabs and titles are added in matching order, so tab i shows fragment i. The resources
        // tab is always added. UserType 1 or 2 adds the Q&A tab, and for record courses a teacher
        // or student homework tab. UserType 3 hides the tab bar.
        mfragmentList = new ArrayList<>();
        Resource2Fragment resource2Fragment = Resource2Fragment.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID());
        resource2Fragment.setOnResourceListener(new Resource2Fragment.OnResourceListener() {
            @Override
            public void onRefresh() {
            }
        });
        mfragmentList.add(resource2Fragment);
        mlist_Title.add("上课资料");
        if (CurrentUser.UserType == 1) {
            mlist_Title.add("课后答疑");
            mfragmentList.add(mCommentFragment);
            if (mLiveBodBean.getCourseType() == RES_RECORD_BOD) {
                mlist_Title.add("课后作业");
                mfragmentList.add(TeacherTaskFragment.getInstance(mLiveBodBean,mCourseInfoBean.getClassroomID()));
            }
        } else if (CurrentUser.UserType == 2) {
            mlist_Title.add("课后答疑");
            mfragmentList.add(mCommentFragment);
            if (mLiveBodBean.getCourseType() == RES_RECORD_BOD) {
                mlist_Title.add("课后作业");
                mfragmentList.add(StudentTaskFragment.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID(),mCourseInfoBean.getClassroomName(), mCourseInfoBean.getFtpInfo()));
            }
        } else {
            tablayoutOrder.setTabMode(0);
        }
        BodPlayPagerAdapter bodPlayPagerAdapter;
        mpagerAdapter = bodPlayPagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(bodPlayPagerAdapter);
        // A limit of 4 covers the at most three tabs, so switching tabs does not recreate
        // fragments.
        orderViewpager.setOffscreenPageLimit(4);
        tablayoutOrder.setupWithViewPager(orderViewpager);
        if (CurrentUser.UserType == 3) {
            tablayoutOrder.setVisibility(View.GONE);
        }
        orderViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                mpageSelected = position;
                Log.i(TAG, "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        orderViewpager.setCurrentItem(mpageSelected);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: pending HTTP calls are cancelled first, then the player is stopped, the
        // usage reports are sent, the receiver is unregistered, the handler is cleared, and time
        // counting stops.
        super.onDestroy();

        RxHttpUtils.cancelAll();
        EventBus.getDefault().unregister(this);
        misexit = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }

        bigDataSystemUse();

        String endTime = ToolUtil.getyyyyMMddHHmmssTime();
        // Viewing time from mStartTime to now, in the units ToolUtil.getDuration returns. It is
        // sent in the score event only when course info was loaded.
        int courseTime = (int) ToolUtil.getDuration(mStartTime, endTime);

        if (mCourseInfoBean != null) {
            //大数据平台 播放课程开始
            StudentScoreSend studentScoreSend =
                    new StudentScoreSend("B1","B" + mCourseInfoBean.getCourseID(),mCourseInfoBean.getCourseName(),
                            mStartTime,endTime,mCourseInfoBean.getSubjectId(),mCourseInfoBean.getCourseNo(),courseTime);
            MessageEvent bigDataMessageEvent = new MessageEvent("SEND_BIGDATA_STUDENT_SCORE",studentScoreSend);
            EventBus.getDefault().post(bigDataMessageEvent);
            //大数据 平台 播放课程结束
        }


        if (ClassMessageReceiver!=null){
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }

        hud = null;
        // Removing every callback and message also drops queued REPLAY_VIDEO, HIDE_STATE_BAR and
        // setKnowledgeList retries, so none of them runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if(mfragmentList != null){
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Pauses the player again if it was restarted between onPause and onStop.
        super.onStop();
        if (mGiraffePlayer.isPlaying())
            mGiraffePlayer.pause();
    }

    private void getBodScreenResource(){
        // Loads the course's attachments for its classroom. disposeBodList fills
        // mBodResourceBeanList and returns titles. Entry 0 plays first, and its title labels the
        // angle button. Errors are only logged.
        RxHttpUtils.createApi(ApiService.class).getCourseAttachment(mLiveBodBean.getCourseID(),mCourseInfoBean.getClassroomID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseResourceBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseResourceBean>> result) {
                        if (result.getCode() == 0) {
                            List<CourseResourceBean> listcourseResourceBean = result.getData();
                            List<String> list_title = disposeBodList(listcourseResourceBean);

                            if (mBodResourceBeanList.size() > 0){
                                initmclarityPopu(list_title);
                                if (isOutInternet) {
                                    // CDN path, used when the lock is enabled, the course has CDN
                                    // parameters and the usage time is positive. The inner URL is
                                    // signed with the validity time, auth key and domain. On
                                    // mobile data, playback waits for the user to confirm the size
                                    // shown in clMobilePlay.
                                    if (ConstDefine.CDN_LOCK_ABLE && (mCourseInfoBean.getCdnParams()!=null) && ConstDefine.CDN_USAAGE_TIME > 0L) {
                                        tvscreenswitch.setVisibility(View.VISIBLE);
                                        tvscreenswitch.setText(list_title.get(0));
                                        mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mBodResourceBeanList.get(0).getUrlList().getInnerHttp(), mCourseInfoBean.getCdnParams().getValidTime(), mCourseInfoBean.getCdnParams().getAuthKey(), mCourseInfoBean.getCdnParams().getDomainName());
                                        mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                        mvideoSize = mBodResourceBeanList.get(0).getSize();
                                        if (NetworkUtils.isMobileData()){
                                            tvmobiletip.setText("您正在使用移动网络，当前视频"+Formatter.formatFileSize(getApplicationContext(),mvideoSize));
                                            clMobilePlay.setVisibility(View.VISIBLE);
                                            clVideocontroll.setVisibility(View.GONE);
                                        }else {
                                            mGiraffePlayer.play(mvideoPath);
                                            seekbar.setEnabled(true);
                                        }
                                    } else {
                                        // Without CDN signing, the outer URL is decoded,
                                        // re-encoded and played straight away.
                                        tvscreenswitch.setVisibility(View.VISIBLE);
                                        tvscreenswitch.setText(list_title.get(0));
                                        mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()));
                                        mGiraffePlayer.play(mvideoPath);
                                        seekbar.setEnabled(true);
                                    }
                                } else {
                                    // Off the internet path, the plain URL is used, and playback
                                    // starts only if it is non-empty.
                                    tvscreenswitch.setVisibility(View.VISIBLE);
                                    tvscreenswitch.setText(list_title.get(0));
                                    if (mBodResourceBeanList.get(0) != null && !TextUtils.isEmpty(mBodResourceBeanList.get(0).getUrl())) {//已获得地址
                                        mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mBodResourceBeanList.get(0).getUrl());
                                        mGiraffePlayer.play(mvideoPath);
                                        seekbar.setEnabled(true);

                                    }
                                }
                            }else {
                                // No usable resource: the angle button is hidden and the waiting
                                // view shows an error.
                                tvscreenswitch.setVisibility(View.GONE);
                                videoStateView.setError("抱歉，暂无视频资源~");
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        // Suppresses the library's error toast; errors are only logged in onError.
                        return true;
                    }
                });
    }

    private List<String> disposeBodList(List<CourseResourceBean> listcourseResourceBean) {
        // Appends to the mBodResourceBeanList field and returns the titles. Only entries with
        // resFlag 1 are considered, and a null or empty input adds nothing.
        List<String> list_titles = new LinkedList<>();
        if (listcourseResourceBean == null || listcourseResourceBean.isEmpty()) {
            return list_titles;
        }
        //5.3.1 之前的版本 依然使用原来的标题和播放逻辑
        //5.3.1之后的版本 处理多机位的情况
        if (ConstDefine.ENV_VERSION < 5301 || ConstDefine.ENV_VERSION == ConstDefine.HA_ER_BING_VERSION) {
            for (CourseResourceBean courseResourceBean : listcourseResourceBean) {
                if (courseResourceBean.getResFlag() == 1) {
                    mBodResourceBeanList.add(courseResourceBean);
                    if (courseResourceBean.getPathFlag().equals("1")) {
                        list_titles.add("合成画面");
                    } else if (courseResourceBean.getPathFlag().equals("2")) {
                        list_titles.add("教师画面");
                    } else if (courseResourceBean.getPathFlag().equals("3")) {
                        list_titles.add("学生画面");
                    } else if (courseResourceBean.getPathFlag().equals("4")) {
                        list_titles.add("教师桌面");
                    }
                }
            }
        } else {
            // First pass: collects the flags of usable entries so the second pass knows how many
            // of each camera kind exist.
            List<String> list_pathFlag = new ArrayList<>();
            for (int i=0;i<listcourseResourceBean.size();i++){
                CourseResourceBean courseResourceBean = listcourseResourceBean.get(i);
                if (courseResourceBean.getResFlag() == 1) {
                    list_pathFlag.add(courseResourceBean.getPathFlag());
                }
            }
            int tchdCount = 0;
            int tchCount = 0;
            int stuCount = 0;
            for (String pathFlag : list_pathFlag){
                // "tchd" is tested before "tch", and "stud" before "stu", because the longer flags
                // contain the shorter ones. tchdCount counts "tchd" flags, tchCount the
                // remaining "tch" flags and stuCount the "stu" flags that are not "stud". "stud"
                // flags are counted nowhere.
                if (pathFlag.contains("tchd")){
                    tchdCount++;
                } else if (pathFlag.contains("tch")){
                    tchCount++;
                } else if (pathFlag.contains("stud")){
                } else if (pathFlag.contains("stu")){
                    stuCount++;
                }
            }

            // Second pass: "cmb" is the composite view and "scr" the teacher desktop. Other flags
            // are numbered from their suffix only when more than one of their kind exists.
            for (int i=0;i<listcourseResourceBean.size();i++){
                CourseResourceBean courseResourceBean = listcourseResourceBean.get(i);
                if (courseResourceBean.getResFlag() == 1) {
                    String pathFlag = courseResourceBean.getPathFlag();
                    if (pathFlag.equals("cmb")) {
                        mBodResourceBeanList.add(courseResourceBean);
                        list_titles.add("合成画面");
                    } else if (pathFlag.contains("tchd")) {
                        // With two or more close-ups, "tchd2" splits into "" and "2" and is titled
                        // "教师2特写". A flag with no suffix falls back to 1.
                        if (tchdCount > 1){
                            String[] tchds = pathFlag.split("tchd");
                            mBodResourceBeanList.add(courseResourceBean);
                            list_titles.add(String.format("教师%s特写",tchds.length > 1 ? tchds[1] : "1"));
                        }else {
                            mBodResourceBeanList.add(courseResourceBean);
                            list_titles.add("教师特写");
                        }
                    } else if (pathFlag.contains("tch")) {
                        // If any "tchd" flag exists, plain "tch" entries are skipped: they are
                        // neither added nor titled.
                        if (tchdCount == 0) {
                            if (tchCount>1) {
                                // "tch2" splits into "" and "2", giving "教师2画面". A bare "tch"
                                // leaves fewer than two parts and becomes "教师1画面".
                                String[] tchs = pathFlag.split("tch");
                                if (tchs.length > 1) {
                                    mBodResourceBeanList.add(courseResourceBean);
                                    list_titles.add(String.format("教师%s画面",tchs[1]));
                                }else {
                                    mBodResourceBeanList.add(courseResourceBean);
                                    list_titles.add(String.format("教师1画面"));
                                }
                            } else {
                                mBodResourceBeanList.add(courseResourceBean);
                                list_titles.add("教师画面");
                            }
                        }
                    } else if (pathFlag.contains("stu") && !pathFlag.contains("stud")) {
                        // Same numbering as for teachers. "stud" flags were already excluded by
                        // the condition above.
                        if (stuCount>1){
                            String[] stus = pathFlag.split("stu");
                            if (stus.length > 1) {
                                mBodResourceBeanList.add(courseResourceBean);
                                list_titles.add(String.format("学生%s画面",stus[1]));
                            }else {
                                mBodResourceBeanList.add(courseResourceBean);
                                list_titles.add(String.format("学生1画面"));
                            }
                        }else {
                            mBodResourceBeanList.add(courseResourceBean);
                            list_titles.add("学生画面");
                        }
                    } else if (pathFlag.equals("scr")) {
                        mBodResourceBeanList.add(courseResourceBean);
                        list_titles.add("教师桌面");
                    }
                }
            }
        }
        return list_titles;
    }


    /**
     *  初始化机位切换弹出框
     */
    private void initmclarityPopu(List<String> list_Name) {
        // post() defers the work until ivVideotouch has been laid out, so getHeight() returns the
        // real video height. The popup is 160 dp wide and as tall as the video area.
        ivVideotouch.post(() -> {
            popuheight = ivVideotouch.getHeight();
            mpopupWidth = SizeUtils.dp2px(160);
            mpopupHeight = popuheight;
            KLog.i(ivVideotouch.getHeight());
            mclarityPopu = new PopuScreenChoice(getApplicationContext(), list_Name, SizeUtils.dp2px(160),
                    popuheight) {
                @Override
                public void onItemClic(String name, int index) {
                    KLog.i(index);
                    // Choosing the angle already shown does nothing. The index into list_Name is
                    // used as the index into mBodResourceBeanList, so the two must line up.
                    if (!tvscreenswitch.getText().equals(list_Name.get(index))){//不是当前的机位才进行切换
                        if (isOutInternet) {
                            // Switching uses the same three URL strategies as the first play in
                            // getBodScreenResource.
                            if (ConstDefine.CDN_LOCK_ABLE && (mCourseInfoBean.getCdnParams()!=null) && ConstDefine.CDN_USAAGE_TIME > 0L){
                                tvscreenswitch.setText(list_Name.get(index));
                                ivPlaystate.setImageResource(R.drawable.video_pause);
                                mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mBodResourceBeanList.get(index).getUrlList().getInnerHttp(),mCourseInfoBean.getCdnParams().getValidTime(),mCourseInfoBean.getCdnParams().getAuthKey(),mCourseInfoBean.getCdnParams().getDomainName());
                                mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                mvideoSize = mBodResourceBeanList.get(index).getSize();
                                mGiraffePlayer.play(mvideoPath);
                                seekbar.setEnabled(true);
                            }else {
                                tvscreenswitch.setText(list_Name.get(index));
                                ivPlaystate.setImageResource(R.drawable.video_pause);
                                mvideoSize = mBodResourceBeanList.get(index).getSize();
                                mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mBodResourceBeanList.get(index).getUrlList().getOuterHttp());
                                mGiraffePlayer.play(mvideoPath);
                            }
                        }else {
                            tvscreenswitch.setText(list_Name.get(index));
                            ivPlaystate.setImageResource(R.drawable.video_pause);
                            mvideoSize = mBodResourceBeanList.get(index).getSize();
                            mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.transEncodeUrl(mBodResourceBeanList.get(index).getUrl());
                            mGiraffePlayer.play(mvideoPath);
                        }
                    }
                }
            };
        });
    }

    private void switchfullscreen() {
        // Portrait pins the video view to all four parent edges, sets its height from its width at
        // 16:9 and aligns it to the top. Landscape replaces that ratio and sets FLAG_FULLSCREEN.
        if (misfullScreen) {//进入小屏
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.full);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet set = new ConstraintSet();
            set.clone(clBodplayRoot);
            set.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID,ConstraintSet.END);
            set.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID,ConstraintSet.START);
            set.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            set.setVerticalBias(R.id.iv_videotouch,0.0f);
            set.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {//进入全屏
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet rootSet = new ConstraintSet();
            ivFullscreen.setImageResource(R.drawable.full_return);
            rootSet.clone(clBodplayRoot);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID,ConstraintSet.END);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID,ConstraintSet.START);
            rootSet.setVerticalBias(R.id.iv_videotouch,0.0f);
            rootSet.setDimensionRatio(R.id.iv_videotouch, "0");
            rootSet.applyTo(clBodplayRoot);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    private long setProgress() {
        // Skipped while dragging. Otherwise the bar is set in thousandths: position 90000 with
        // duration 600000 gives 150.
        if (isDragging)
            return 0;
        // return current progress
        long position = mGiraffePlayer.getCurrentPosition();
        long duration = mGiraffePlayer.getDuration();
        // Refreshed on every tick. The first positive value lets setKnowledgeList stop polling.
        mduration = duration;
        if (seekbar != null && duration > 0) {
            // use long to avoid overflow
            seekbar.setProgress((int) (1000 * position / duration));
        }
        tvCurrentTime.setText(generateTime(position));
        tvTotalTime.setText(generateTime(mduration));
        return position;
    }

    private String generateTime(long time) {
        // Example: 3725000 ms is 3725 s, shown as "01:02:05"; 125000 ms shows "02:05". The initial
        // -1 shows "00:00".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's height follows the orientation: screen height in full screen, the measured
        // video height otherwise.
        if (mclarityPopu == null) {
            return;
        }
        if (misfullScreen) {//全屏
            mclarityPopu.updatePopuHeight(ScreenUtils.getScreenHeight());
        } else {
            mclarityPopu.updatePopuHeight(popuheight);
        }
    }

    public void onViewClicked(View view) {
        Log.i(TAG, "onViewClicked: ");
        if (view.getId() == R.id.iv_playstate) {
            // The play button toggles time charging together with the player.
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
            // Centres the popup above the view: at x 100 with width 80 and a popup width of 160,
            // the left edge is 100 + 40 - 80 = 60. It is raised by mpopupHeight. Nothing is shown
            // until mclarityPopu exists.
            if (mclarityPopu != null) {
                // Places the popup with its horizontal centre on the tapped view and its bottom
                // edge at the view's top (height mpopupHeight).
                mclarityPopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - mpopupWidth / 2, location[1] - mpopupHeight);
            }
        } else if (view.getId() == R.id.iv_wlzd_bod_return) {
            // In full screen, the return button first goes back to portrait; a second tap closes
            // the activity.
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_screen_switch) {
            // Hides the controls and cancels the auto-hide before opening the chooser at the top
            // right.
            clVideocontroll.setVisibility(View.GONE);
            ivretun.setVisibility(View.GONE);
            tvscreenswitch.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (mclarityPopu != null) {
                mclarityPopu.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 0);
            }
        } else if (view.getId() == R.id.iv_mobile_play) {
            // Confirmation from the mobile-data prompt: starts the deferred URL and enables
            // seeking.
            KLog.i(mvideoPath);
            seekbar.setEnabled(true);
            clMobilePlay.setVisibility(View.GONE);
            mGiraffePlayer.play(mvideoPath);
            clVideocontroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back leaves full screen; otherwise it asks before closing.
        if (misfullScreen) {
            switchfullscreen();
        } else {
            showExitActivity();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i(TAG, "onTouch: ");
        // Only ACTION_DOWN toggles the controls. A touch on the control bar returns true, which
        // consumes it so the tap does not also hide the controls. While the mobile prompt is
        // showing, taps are ignored.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.equals(clVideocontroll)) {
                return true;
            }
            if (clMobilePlay.getVisibility() == View.VISIBLE)
                return false;
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (clVideocontroll.getVisibility() == View.VISIBLE) {
                clVideocontroll.setVisibility(View.GONE);
                ivretun.setVisibility(View.GONE);
                tvscreenswitch.setVisibility(View.GONE);
                if (mclarityPopu != null && mclarityPopu.isShowing()) {
                    mclarityPopu.dismiss();
                }
            } else {
                // The controls reappear only once at least one resource exists, and a new
                // auto-hide is queued.
                if (mBodResourceBeanList!=null && mBodResourceBeanList.size()>0) {
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);
                    ivretun.setVisibility(View.VISIBLE);
                    clVideocontroll.setVisibility(View.VISIBLE);
                    tvscreenswitch.setVisibility(View.VISIBLE);
                }
            }
        }
        return false;
    }

    /**
     * Inserts "start=N&" right after the 5-character ".flv?" or ".mp4?". Example: "a/v.flv?k=1"
     * with point 500 becomes "a/v.flv?start=500&k=1".
     */
    public String insert(String videoUrl, long point) {
        if (videoUrl == null) {
            return null;
        }
        int start = 0;
        if (videoUrl.indexOf(".flv?") > 0) {
            start = videoUrl.indexOf(".flv?");
        } else {
            start = videoUrl.indexOf(".mp4?");
        }
        StringBuilder url = new StringBuilder(videoUrl);
        url.insert(start + 5, String.format("start=%d&", point));
        Log.i(TAG, "insert: " + url.toString());
        return url.toString();
    }

    public void setKnowledgeList(final List<KnowledgeBean> list) {
        if (isFinishing()) {
            return;
        }
        // A null or empty list does nothing. Until a duration is known, it retries every second
        // while the activity is not finishing.
        if (list == null || list.isEmpty()) {
        } else {
            if (mduration < 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        setKnowledgeList(list);
                    }
                }, 1000);
            } else {
                setSubsetcion(list);
            }
        }
    }

    private void setSubsetcion(List<KnowledgeBean> list) {
        // Turns each knowledge range into fractions of the duration in seconds. A start of "02:30"
        // is 150 s, so with mduration 600000 the fraction is 150 / 600 = 0.25.
        List<MjSeekBar.Subsection> subsections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KnowledgeBean knowledgeBean = list.get(i);
            int startTime = this.getTime(knowledgeBean.getStartTime()) / 1000;
            int endTime = this.getTime(knowledgeBean.getEndTime()) / 1000;
            subsections.add(new MjSeekBar.Subsection(startTime * 1.0 / (mduration / 1000), (endTime) * 1.0 / (mduration / 1000)));

        }
    }

    public void selectToKnowledge(KnowledgeBeanItem bodKnowItem) {
        if (bodKnowItem == null)
            return;
        // Seeks to the item's start, converted to milliseconds, and resumes playback.
        int playpoint = this.getTime(bodKnowItem.getStartTime());
        mGiraffePlayer.seekTo(playpoint, false);
        mGiraffePlayer.start();
    }

    /**
     * 将 "分:秒" 转为毫秒
     */
    private int getTime(String time) {
        // "minutes:seconds" to milliseconds: "12:30" gives (12 * 60 + 30) * 1000 = 750000. Empty
        // text, a missing colon or non-numeric parts give 0.
        if (TextUtils.isEmpty(time))
            return 0;
        try {
            String[] parts = time.split(":");
            return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void bigDataSystemUse() {
        //结束大数据系统使用接口
        CommonRequest.bigDataSystemUse(mStartTime, new CommonRequestCallback() {
            @Override
            public void fail() {
            }

            @Override
            public void success(Object object) {
                Result result = (Result) object;
                if (result != null && ((String) result.getData()).equals("1")) {
                    KLog.w("bigDataSystemUse success");
                }else {
                    String s = (String)result.getData();
                    KLog.w("bigDataSystemUse failed! "+s);
                }
            }
        });
    }


    //大数据平台 资源使用人次
    private void bigdataResUse(String resId){
        // Skips null or empty IDs. Otherwise it sends one resource-use report for the course
        // opened in onCreate.
        if (resId != null && !resId.equals("")) {
            CommonRequest.bigdataResUse(resId, new CommonRequestCallback() {
                @Override
                public void success(Object object) {
                    Result result = (Result) object;
                    if (result!=null && ((String) result.getData()).equals("1")){
                        KLog.w("bigDataLoginOut success");
                    }else {
                        KLog.w("bigDataLoginOut failed!");
                    }
                }

                @Override
                public void fail() {

                }
            });

        }
    }


}
