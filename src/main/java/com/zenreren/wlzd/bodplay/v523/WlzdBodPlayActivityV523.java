/*
 * Plays a recorded course video and shows the course's details, a tabbed pager of materials, Q&A
 * and homework, and follow and favourite actions below the player. Start-up runs onCreate, then
 * init, then an asynchronous course-info request; its callback fills mCourseInfoBean and calls
 * initCourseInfo, which fetches the video attachments, builds the source popup, starts playback
 * and builds the tabs. One Handler drives the one-second progress refresh, the delayed replay
 * after an error and the five-second auto-hide of the controls, and the touch, lock and fullscreen
 * methods all change the same overlay views. When isOutInternet is set, a TimeCharge counter runs
 * only while frames are rendering and reports watched seconds as browse history. onDestroy stops
 * the player, posts usage events and releases the receiver and the handler.
 */
package com.zenreren.wlzd.bodplay.v523;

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
import com.zenreren.common.v5.fragment.ResourceFragmentV5;
import com.zenreren.common.v5.fragment.StudentTaskFragmentV5;
import com.zenreren.common.v5.fragment.TeacherTaskFragmentV5;
import com.zenreren.common.v523.fragment.CommentFragmentV523;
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
 * The activity is its own touch listener for the video surface and the control bar, so onTouch
 * decides whether a tap shows or hides the overlay controls.
 */
public class WlzdBodPlayActivityV523 extends BaseAuthenticationActivity implements View.OnTouchListener {
    private static final String TAG = "WlzdBodPlayActivity";
    /**
     * Tab titles, kept parallel to mfragmentList: initTableLayout adds one title with each
     * fragment, in the same order, so index i of both lists describes one page.
     */
    private List<String> mlist_Title = new ArrayList<>();

    public static final int RES_RECORD_BOD = 1;
    public static final int RES_FAMOUSETEACHER_BOD = 2;
    public static final int RES_OPENCLASS_BOD = 3;
    /**
     * Overlay shown instead of the controls when CDN playback would start on mobile data; tapping
     * ivMobilePlay hides it and starts play, and onTouch ignores taps while it is visible.
     */
    ConstraintLayout clMobilePlay;
    TextView tvmobiletip;

    private Map<String, Object> headerMaps = new HashMap<>();
    /**
     * Course identity read from the launch intent's "data" extra in onCreate; init, getICouseInfo
     * and the history and favourite calls all read it, so it must be set before init runs.
     */
    private LiveBodBean mLiveBodBean;
    TextView tvcoursename;
    /**
     * Playable entries kept by disposeBodList, in the same order as the popup labels, so a popup
     * position indexes this list directly.
     */
    private List<CourseResourceBean> mBodResourceBeanList = new ArrayList<>();
    /**
     * Copied from ConstDefine.isInternet in onCreate; it picks outer or CDN URLs over inner ones,
     * enables the charging timer in the info listener, and changes how a seekbar release seeks.
     */
    private boolean isOutInternet = false;
    private BodCdnBean mBodCdnBean;
    private CommentFragmentV523 mCommentFragment;//交流关注
    private long starttime = 0;
    /**
     * Video area whose constraints switchfullscreen rewrites; its measured height also sets the
     * height of the source popup.
     */
    ConstraintLayout ivVideotouch;

    TextView tvscreenswitch;

    /**
     * Starts empty and is replaced by the id each successful browse-history call returns, which is
     * then sent with the next call so later reports refer to the same record.
     */
    private String mscanid = "";
    private List<Fragment> mfragmentList;
    //旋转屏幕标志
    private boolean misfullScreen;

    private BodPlayPagerAdapter mpagerAdapter;
    /**
     * Built asynchronously by initmclarityPopu after layout, so it stays null until the attachment
     * list arrives; onViewClicked, onTouch and onConfigurationChanged check it for null before
     * use.
     */
    private PopuScreenChoice mclarityPopu;
    private GiraffePlayer mGiraffePlayer;
    ImageView iv_attention;
    View viewscreentouch;
    /**
     * Handler message codes: 1 refreshes the progress bar and reschedules itself, 2 replays the
     * current path, 3 hides the overlay controls, and 0 is handled with no action.
     */
    private static final int UPDATE_VIDEO_TIME = 1;
    private static final int REPLAY_VIDEO = 2;
    private static final int HIDLE_PANEL = 0;
    private static final int HIDE_STATE_BAR = 3;
    /**
     * Stream kinds, chosen in getBodScreenResource by whether the resolved CDN path contains
     * ".flv?"; an FLV seek reloads the stream with a start parameter instead of calling seekTo.
     */
    private static final int VIDEO_MP4 = 1;
    private static final int VIDEO_FLV = 2;

    /**
     * True from the start to the end of a seekbar touch; setProgress returns early while it is
     * set, so the timer does not move the thumb under the user's finger.
     */
    private boolean isDragging;

    /**
     * While true, onTouch only shows the lock icon and leaves the rest hidden; showLockIcon(false)
     * clears it.
     */
    private boolean mIsLock = false;

    /**
     * Listens for the app-wide "LiveNewMsg" broadcast, registered on the Application in onCreate
     * and unregistered there in onDestroy. A resource payload is checked before a work payload,
     * and only messages for the current course ID become REFRESH_RESOURCE or REFRESH_WORK events
     * on EventBus for the tab fragments. Malformed JSON or a missing key is caught and only
     * printed.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LiveNewMsg")) {
                String res_str = intent.getStringExtra("class_res_info");
                String work_str = intent.getStringExtra("class_work_info");
                // Only one of the two extras is handled per broadcast; when both are present the
                // resource branch wins.
                if (!TextUtils.isEmpty(res_str)) {
                    try {
                        JSONObject resobj = new JSONObject(res_str);
                        String courseID = resobj.getString("CourseID");
                        String operation = resobj.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);
                        if (mLiveBodBean.getCourseID().equals(courseID)) {//当前课程资料上传成功
                            KLog.w("上传课程资料");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_RESOURCE"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(work_str)) {
                    try {
                        JSONObject workobj = new JSONObject(work_str);
                        String courseID = workobj.getString("CourseID");
                        String operation = workobj.getString("Operation");
                        Log.i(TAG, "onReceive: CourseID " + courseID);
                        if (mLiveBodBean.getCourseID().equals(courseID)) {//当前课程作业发布成功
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
     * Timestamp taken in onCreate; onDestroy sends it as the session start in both usage events
     * and measures the score duration from it.
     */
    private String mStartTime;

    /**
     * Packs the arguments into a LiveBodBean and starts this activity with it as the "data" extra;
     * it sets the class-hour number that the waiting view shows, but no course type.
     */
    public static void enterIn(Context context, String courseId, String courseName, String teacherName, String classRoomName, String courseSubject, int classHourNO) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseId);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setCourseSubject(courseSubject);
        liveBodBean.setClassHourNO(classHourNO);
        Intent intent = new Intent(context, WlzdBodPlayActivityV523.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    /**
     * Variant that sets the course type from flag, the value getICouseInfo and initTableLayout
     * branch on (type 1 adds a homework tab), but leaves the class-hour number unset.
     */
    public static void enterInByCampusActivity(Context context, String courseId, String courseName, String teacherName, String classRoomName, String courseSubject, int flag) {
        LiveBodBean liveBodBean = new LiveBodBean();
        liveBodBean.setCourseID(courseId);
        liveBodBean.setCourseName(courseName);
        liveBodBean.setCourseType(flag);
        liveBodBean.setClassRoomName(classRoomName);
        liveBodBean.setTeacherName(teacherName);
        liveBodBean.setCourseSubject(courseSubject);
        Intent intent = new Intent(context, WlzdBodPlayActivityV523.class);
        intent.putExtra("data", liveBodBean);
        context.startActivity(intent);
    }

    ImageView iv_top_shadow;

    VideoStateView videoStateView;
    /**
     * Ties the charging timer to real playback when isOutInternet is set: buffering start pauses
     * it, and buffering end or the first rendered frame starts it again. The first frame also
     * reveals the controls, hides the waiting view and schedules the auto-hide five seconds later.
     */
    private GiraffePlayer.OnInfoListener mOnInfoListener = new GiraffePlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (isOutInternet) {
                        mTimeCharge.pause();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (isOutInternet) {
                        mTimeCharge.start();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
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
     * Counts player errors; it is only ever incremented, so the retry limit in init applies across
     * the activity's life and every source chosen, not per source.
     */
    private int mreconnectTime = 0;

    /**
     * Receives either a basic or a college result shape, depending on the factory getICouseInfo
     * chose. A failure or a nonzero code shows the exit dialog; success stores the course, fills
     * the screen and records a browse-history visit.
     */
    private CourseInfoResultCallbackV5 courseInfoResultCallback = new CourseInfoResultCallbackV5() {
        @Override
        public void failed() {
            showExit();
        }

        @Override
        public void successBasic(Result<CourseInfoBean> result) {
            // Code 0 is success; the data must also be non-null, because initCourseInfo reads many
            // of its fields.
            if (result.getCode() == 0) {
                CourseInfoBean courseInfoBean = result.getData();
                if (courseInfoBean != null) {
                    WlzdBodPlayActivityV523.this.mCourseInfoBean = courseInfoBean;
                    initCourseInfo();
                    // Records the visit with zero watched seconds so the first call returns an
                    // mscanid for the timed reports that follow.
                    addBrowseHistory(0);
                } else {
                    showExit();
                }
            } else {
                showExit();
            }
        }

        @Override
        public void successCollege(Result<UniversityCourseBean> universityCourseBeanResult) {
            if (universityCourseBeanResult.getCode() == 0) {
                mUniversityCourseBean = universityCourseBeanResult.getData();
                if (mUniversityCourseBean != null) {
                    // Copies the college result into a fresh CourseInfoBean so initCourseInfo and
                    // everything after it work with one bean type; the college name fills the
                    // subject-name slot, and fields not copied here, such as teacher ID and
                    // favourite or follow status, are left unset.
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
                    // The type flag comes from the launch bean; initCourseInfo sets it again from
                    // the same source.
                    mCourseInfoBean.setTypeFlag(mLiveBodBean.getCourseType());
                    initCourseInfo();
                    addBrowseHistory(0);
                }
            } else {
                showExit();
            }
        }
    };
    ConstraintLayout clVideocontroll, clBodplayRoot;
    ImageView ivMobilePlay;

    private String mcheckIp;
    private FtpInfo mFtpInfo;
    SeekBar seekbar;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    TextView tvPlayClassname;
    TextView tvPlayTeachername;
    ImageView ivPlaystate;
    SimpleDraweeView ivUserHead;
    TextView tv_course_time;
    TextView tv_collect_num;
    TextView tvsubject;
    TextView tvswitchclarity;
    TextView tv_course_title;
    TextView tv_see_num;
    ImageView ivretun;
    private UniversityCourseBean mUniversityCourseBean;
    private ViewPager orderViewpager;
    private XTabLayout tablayoutOrder;
    private ClassMaterialBean mMaterialBeanList;
    ImageView ivFullscreen;
    private KProgressHUD hud;

    /**
     * Built during construction on the main thread, so every message it handles runs on the UI
     * thread and may touch views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_TIME:
                    setProgress();
                    // misShowing starts true and is not reassigned, so the tick repeats every
                    // second until onDestroy removes all messages.
                    if (misShowing) {
                        msg = obtainMessage(UPDATE_VIDEO_TIME);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
                case REPLAY_VIDEO:
                    // Sent two seconds after a player error while the retry limit is not yet
                    // passed; it replays whatever path is current at that moment.
                    mGiraffePlayer.play(mvideoPath);
                    break;
                case HIDLE_PANEL:

                    break;
                // Auto-hide of the overlay, scheduled five seconds after the first frame, after a
                // seekbar release and after a tap shows the controls; taps and drags remove
                // pending ones first so the delay restarts.
                case HIDE_STATE_BAR:
                    clVideocontroll.setVisibility(View.GONE);
                    ivretun.setVisibility(View.GONE);
                    iv_top_shadow.setVisibility(View.GONE);
                    tvscreenswitch.setVisibility(View.GONE);
                    tv_course_title.setVisibility(View.INVISIBLE);
                    /**
                     * 没有锁定
                     */
                    if (!mIsLock) {
                        // Skipped while locked, because showLockIcon(false) would also unlock; the
                        // icon stays visible so the user can still unlock.
                        showLockIcon(false);
                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Position in milliseconds computed while dragging on the outer network, for the time label
     * only.
     */
    private long mcurrentTime = 0;
    /**
     * -1 until the first setProgress tick copies the player's duration, then refreshed every
     * second; the seek arithmetic multiplies by it.
     */
    private long mduration = -1;
    private boolean misShowing = true;
    private boolean misVip = false;

    /**
     * The seekbar runs on a 0 to 1000 scale set in init, so progress / 1000 is the fraction of the
     * video. Example: progress 250 with mduration 600000 gives 150000 ms; for FLV with an
     * mvideoSize of 80000000 the same progress gives 20000000, sent as the start value.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Seek target computed during the drag and used on release: milliseconds for seekTo, or
        // for FLV on the outer network a value scaled from mvideoSize that insert places in the
        // URL.
        private long processpercent;//播放SeekBar滚动时间

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled, so the timer's own setProgress calls never overwrite
            // the pending seek target.
            if (fromUser) {
                //更新textView
                if (isOutInternet) {
                    if (mvideType == VIDEO_FLV) {
                        //计算 得到新url
                        processpercent = (long) ((progress * 1.0 * mvideoSize) / 1000);//正确的应该是 用实际大小*进度百分比*1.0/1000

                    } else {
                        processpercent = (mduration * progress) / 1000;
                    }
                    // The label still shows time even for FLV: mduration 600000 at progress 500
                    // gives 300000 ms, shown as "05:00".
                    mcurrentTime = (mduration * progress) / 1000;
                    tvCurrentTime.setText(generateTime(mcurrentTime));
                    KLog.i("mcurrentTime " + mcurrentTime + " mduration " + mduration);
                } else {
                    //seek同步播放器
                    processpercent = (mduration * progress) / 1000;
                    // On the inner network the label keeps the trailing "/" that setProgress
                    // writes, since tvTotalTime follows it on screen.
                    tvCurrentTime.setText(generateTime(processpercent) + "/");
                    KLog.i(processpercent + " mGiraffePlayer.getDuration() " + mGiraffePlayer.getDuration() + " progress " + progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and cancelling the auto-hide keeps the frame still and the controls visible
            // while the thumb moves.
            isDragging = true;
            mHandler.removeMessages(HIDE_STATE_BAR);
            mGiraffePlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release, the inner network and outer MP4 seek in place and resume, while outer
            // FLV restarts play on a URL rewritten by insert; the icon is then set to pause and
            // the auto-hide is scheduled again.
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            if (!isOutInternet) {
                mGiraffePlayer.seekTo((int) processpercent, false);
                mGiraffePlayer.start();
            } else {
                //计算 得到新url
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
    /**
     * Set only in the CDN branch of getBodScreenResource; elsewhere it stays 0, which matches
     * neither constant, so the FLV seek path is not taken.
     */
    private int mvideType;
    /**
     * Byte size of the pathFlag "4" entry, recorded by disposeBodList; it is shown in the
     * mobile-data tip and scales FLV seeks.
     */
    private long mvideoSize;
    ImageView iv_lock_icon;
    /**
     * Raw URL of the pathFlag "4" entry from disposeBodList; if several such entries exist, the
     * last one wins. The CDN branch signs it with analyseBodCdnUrl.
     */
    private String mCdnPlayurl;
    private SimpleSubtitleView subtitle_view;

    /**
     * Created at the end of init; the player listeners call it only after playback events, which
     * come later.
     */
    private TimeCharge mTimeCharge;//计费播放时长

    /**
     * Receives elapsed time in milliseconds and reports it in whole seconds; integer division
     * truncates, so 65400 ms is reported as 65.
     */
    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        @Override
        public void updateTime(int time) {
            KLog.i(TAG, "time " + time);
            addBrowseHistory(time / 1000);//累计观看时长
        }
    };

    /**
     * 浏览历史
     *
     * @param seconds
     */
    private void addBrowseHistory(int seconds) {
        // Sends one history entry holding the course id and type, 0 for the inner network or 1 for
        // the outer, the seconds, and the current mscanid. On code 0 the returned data replaces
        // mscanid; failures are ignored, so a lost report is not sent again.
        KLog.i("addBrowseHistory " + seconds + " coursetype " + mLiveBodBean.getCourseType());
        // The HistoryBean only packs values that are read straight back out of it for the DAO
        // call.
        HistoryBean historyBean = new HistoryBean(mLiveBodBean.getCourseID(), mLiveBodBean.getCourseType(), isOutInternet == false ? 0 : 1, seconds, mscanid);
        LgyDaoV5.addBrowserHistory(historyBean.getCourseid(), mLiveBodBean.getCourseName(), mLiveBodBean.getTeacherID(), mLiveBodBean.getTeacherName(), historyBean.getTypeFlag(), historyBean.getDuration(), historyBean.getScanid(), new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                if (stringResult != null && stringResult.getCode() == 0) {
                    WlzdBodPlayActivityV523.this.mscanid = stringResult.getData();
                    KLog.w("addBrowseHistory >>>success");
                }
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fills the header from the launch bean before course info arrives, creates the player and
     * wires its listeners, and starts the progress loop. It needs __bindViews done and
     * mLiveBodBean set, and it must run before the course-info callback, which uses
     * mCommentFragment and the player.
     */
    private void init() {
        // Created here rather than in initCourseInfo because initCourseInfo calls setCouseinfo on
        // it and initTableLayout adds it as a tab.
        mCommentFragment = new CommentFragmentV523();
        orderViewpager = findViewById(R.id.order_viewpager);
        tablayoutOrder = findViewById(R.id.tablayout_order);
        tvcoursename.setText(mLiveBodBean.getCourseName());
        tv_course_title.setText(mLiveBodBean.getCourseName());
        tvPlayClassname.setText(mLiveBodBean.getClassRoomName());
        tvPlayTeachername.setText(mLiveBodBean.getTeacherName());
        tvsubject.setText(mLiveBodBean.getCourseSubject());
        videoStateView.initData(mLiveBodBean.getTeacherName(), mLiveBodBean.getClassHourNO(), mLiveBodBean.getCourseName());

        mGiraffePlayer = new GiraffePlayer(WlzdBodPlayActivityV523.this, false);
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        clVideocontroll.setVisibility(View.GONE);
        seekbar.setEnabled(false);//未获取到视频播放资源之前不允许操作进度条
        // Gives 1000 steps, a resolution of 0.1 percent; setProgress and the seek listener both
        // assume this scale.
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        // Starts the one-second refresh loop; the Handler reschedules it after each run.
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);
        mGiraffePlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                //播放出错
                Log.i(TAG, "onError: vide play mreconnectTime " + mreconnectTime);
                // Retries up to three times, two seconds apart: errors 1 to 3 each schedule a
                // replay, and error 4 stops retrying, shows the error text and pauses the charging
                // timer.
                mreconnectTime = mreconnectTime + 1;
                if (mreconnectTime > 3) {//重连3次
                    mGiraffePlayer.statusChange(-1);
                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                    mTimeCharge.pause();
                } else {
                    mHandler.sendEmptyMessageDelayed(REPLAY_VIDEO, 2000);//2s后重新播放
                }
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                KLog.i();
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mTimeCharge.pause();
            }
        }).onPrepared(new GiraffePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Subtitles are attached only when a subtitle URL is set and the network check
                // reports the file exists; the onExit callback binds the view to this player
                // instance and loads the path.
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
        }).onInfo(mOnInfoListener)
                .onSeek(new GiraffePlayer.onMoveSeekListener() {
                    @Override
                    public void onSeek() {
                        KLog.i();
                        ivPlaystate.setImageResource(R.drawable.video_pause);
                    }
                });

        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());
        // Eye-protection setting read from SharedPreferences, off by default; it adds the tinted
        // overlay or removes one if present.
        if (SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false)) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }

        // For this identity code the follow and favourite controls are hidden from the start.
        if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
            iv_attention.setVisibility(View.GONE);
            tv_collect_num.setVisibility(View.GONE);
        }

    }

    private FrameLayout frameLayout;

    /**
     * Adds a full-screen FrameLayout on top of the decor view.
     */
    public void openAleterWindow() {
        // The overlay is added as the decor view's last child, so it draws over the whole window;
        // as a plain FrameLayout with no click listener it does not consume touches, which fall
        // through to the views beneath.
        frameLayout = new FrameLayout(getApplicationContext());
        ((ViewGroup) getWindow().getDecorView()).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getEyeData();
    }

    /**
     * Warm, semi-transparent tint: alpha 135 of 255 is about 53 percent opacity.
     */
    private void getEyeData() {
        // 关闭蓝光相关
        frameLayout.setBackgroundColor(Color.argb(135, 57, 52, 15));
    }

    /**
     * Does nothing when no overlay was ever added.
     */
    public void closeHealthEye() {
        if (frameLayout != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(frameLayout);
        }
    }

    /**
     * Derived from an entry's outer URL by replacing ".mp4" or ".flv" with ".srt", so "lesson.mp4"
     * becomes "lesson.srt".
     */
    private String mSubtitleUrl;//字幕路径

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback whenever the player is not playing, including the first resume before
        // any source is set; the timer restarts only if video was playing at the last pause on the
        // outer network, so on first resume it waits for the first-frame event.
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
            if (mWasPlaying && isOutInternet) {
                mTimeCharge.start();
            }
        }
    }

    /**
     * Captured in onPause before pausing, so onResume knows whether time was being charged.
     */
    private boolean mWasPlaying = false;

    @Override
    public void onPause() {
        super.onPause();
        // Must be read before pause() below, which would make it always false.
        mWasPlaying = mGiraffePlayer.isPlaying();
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);
        mTimeCharge.pause();
    }

    /**
     * The HUD is built once and reused; a non-empty label replaces the details text before it is
     * shown or dismissed.
     */
    private void showHud(String labe, boolean show) {
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(labe)) {
            hud.setDetailsLabel(labe);
        }
        if (show) {
            hud.show();
        } else {
            hud.dismiss();
        }
    }

    private String getResString(int resourceId) {
        return getApplicationContext().getResources().getString(resourceId);
    }

    /**
     * Builds the pages: resources first, then Q&A, then homework only for course type 1. User
     * types 2 and 3 get student homework fragments and every other type gets teacher ones; a
     * non-empty homework URL constant selects the V523 variants. It runs from initCourseInfo,
     * after mCourseInfoBean is set, because the fragments read its classroom fields.
     */
    private void initTableLayout() {
        mfragmentList = new ArrayList<>();
        ResourceFragmentV5 fragment = ResourceFragmentV5.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID());
        fragment.setOnResourceListener(new ResourceFragmentV5.OnResourceListener() {
            @Override
            public void onRefresh() {
            }
        });
        mfragmentList.add(fragment);
        mlist_Title.add("上课资料");
        if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);

            if (mLiveBodBean.getCourseType() == 1) {
                mlist_Title.add("课后作业");
                if (!TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)) {
                    mfragmentList.add(StudentTaskFragmentV523.getInstance(mCourseInfoBean));
                } else {
                    mfragmentList.add(StudentTaskFragmentV5.getInstance(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomName(), mCourseInfoBean.getClassroomID(), mCourseInfoBean.getTypeFlag()));

                }
            }
        } else {
            mlist_Title.add("课程答疑");
            mfragmentList.add(mCommentFragment);
            if (mLiveBodBean.getCourseType() == 1) {
                mlist_Title.add("课后作业");
                if (!TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)) {
                    mfragmentList.add(TeacherTaskFragmentV523.getInstance(mCourseInfoBean));
                } else {
                    mfragmentList.add(TeacherTaskFragmentV5.getInstance(mLiveBodBean, mCourseInfoBean.getClassroomID()));
                }
            }
        }

        mpagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), WlzdBodPlayActivityV523.this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(mpagerAdapter);
        // A limit of 4 covers all three pages, so switching tabs does not destroy and recreate the
        // fragments.
        orderViewpager.setOffscreenPageLimit(4);
        tablayoutOrder.setupWithViewPager(orderViewpager);
        orderViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Remembered so setCurrentItem below reselects the same page if the tabs are built
                // again.
                mpageSelected = i;
                Log.i(TAG, "onPageSelected: " + mpageSelected);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // mpageSelected is 0 on the first build, so the resources page opens first.
        orderViewpager.setCurrentItem(mpageSelected);//default select 0
    }


    private int mpageSelected;
    private String mvideoPath = null;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: pending HTTP work, the bus registration and the server info are cleared,
        // then the player stops, usage events are posted, and the receiver and handler are
        // released.
        RxHttpUtils.cancelAll();
        EventBus.getDefault().unregister(this);
        ServerInfoConstant.reset();
        misexit = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }

        // Sends mStartTime to the usage endpoint after the player is stopped.
        bigDataSystemUse();

        // Posts a resource-use event holding the start time and the current time; the value 99 is
        // passed as it stands.
        EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_USE_RESOURCE", new ResourceUseSend(mLiveBodBean.getCourseID(), mLiveBodBean.getCourseName(), 99, mStartTime, ToolUtil.getyyyyMMddHHmmssTime())));

        String endtime = ToolUtil.getyyyyMMddHHmmssTime();//bigdata 学生成绩实时数 时长
        // Session length from mStartTime to now, computed by ToolUtil.getDuration and passed to
        // StudentScoreSend.
        int durationtime = (int) ToolUtil.getDuration(mStartTime, endtime);
        // The score event needs course ID, subject and number, so it is posted only when course
        // info was loaded.
        if (mCourseInfoBean != null) {
            EventBus.getDefault().post(new MessageEvent("SEND_BIGDATA_STUDENT_SCORE",
                    new StudentScoreSend("B1", "B" + mCourseInfoBean.getCourseID(), mCourseInfoBean.getCourseName(), mStartTime, endtime, mCourseInfoBean.getSubjectId(), mCourseInfoBean.getCourseNo(), durationtime)));
        }

        if (ClassMessageReceiver != null) {
            getApplication().unregisterReceiver(ClassMessageReceiver);
        }

        hud = null;
        // Removes every pending message, including the one-second tick and any queued replay,
        // before the handler reference is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mfragmentList != null) {
            mfragmentList.clear();
        }
        mclarityPopu = null;
        mSeekListener = null;
        monClickListener = null;
        // Stops TimeCharge so it sends no further history updates.
        mTimeCharge.stopTimeCount();

    }

    @Subscribe
    public void previewMedia(com.zenreren.wlzd.bodplay.common.MessageEvent bean) {
        KLog.i(bean.getMsgType());
        bean.getMsgType().equals("REFRESH_BOD_RESOURCE");
    }

    /**
     * ui 部分
     */

    private CourseInfoBean mCourseInfoBean;
    /**
     * Sets the clarity label from the id of the tapped item and then closes the popup.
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

    private void initmclarityPopu(final List<String> subjectList) {
        // Deferred with post so ivVideotouch has been laid out and getHeight returns its real
        // height; the popup is 160 dp wide and as tall as the video area.
        ivVideotouch.post(new Runnable() {
            @Override
            public void run() {
                popuheight = ivVideotouch.getHeight();
                mpopupWidth = SizeUtils.dp2px(160);
                mpopupHeight = popuheight;
                KLog.i(ivVideotouch.getHeight());
                mclarityPopu = new PopuScreenChoice(getApplicationContext(), subjectList, SizeUtils.dp2px(160), popuheight) {
                    @Override
                    public void onItemClic(String s, int position) {
                        KLog.i(position);
                        // Choosing the label already shown does nothing, so tapping the current
                        // source does not restart playback.
                        if (!tvscreenswitch.getText().equals(subjectList.get(position))) {
                            KLog.i(tvscreenswitch.getText() + "  " + subjectList.get(position) + ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(position).getUrl())));
                            tvscreenswitch.setText(subjectList.get(position));
                            ivPlaystate.setImageResource(R.drawable.video_pause);
                            // The position indexes mBodResourceBeanList directly, which relies on
                            // disposeBodList keeping labels and beans in the same order; the outer
                            // URL is used when isOutInternet is set, else the main URL.
                            String url = isOutInternet ? mBodResourceBeanList.get(position).getUrlList().getOuterHttp() : mBodResourceBeanList.get(position).getUrl();
                            mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(url));
                            mGiraffePlayer.play(mvideoPath);
                            // The subtitle path is always derived from the outer URL, even on the
                            // inner network.
                            mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(position).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                        }
                    }
                };
            }
        });

    }

    /**
     * Height of the video area in portrait, kept so onConfigurationChanged can restore the popup
     * height after leaving fullscreen.
     */
    private int popuheight = 0;
    private int mpopupWidth;
    private int mpopupHeight;

    /**
     * 设计样式
     *
     * @param activity
     */
    public static void setDesignStyle(Activity activity) {
        // Lets content draw behind the status bar, which is made transparent; LAYOUT_STABLE keeps
        // the insets the same while the bars show or hide.
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        //set theme style
        int systemStyle = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(systemStyle);
        //set bar color
        int barColor = Color.TRANSPARENT;
        window.setStatusBarColor(barColor);
    }

    /**
     * 初始化界面信息
     */
    private void initCourseInfo() {
        // Runs once per course-info result. It fills the views from the loaded course and wires
        // the follow and favourite toggles, then starts the video fetch, builds the tabs, sets the
        // API base URL and requests server info.
        if (mCourseInfoBean != null) {
            mCourseInfoBean.setTypeFlag(mLiveBodBean.getCourseType());

            // isStudent is true for every identity code except this one.
            boolean isStudent = ConstDefine.CurrentIdentityCode.equals("IC0010") == false;
            mCommentFragment.setCouseinfo(mCourseInfoBean, isStudent);
            tvcoursename.setText(mCourseInfoBean.getCourseName());
            tv_course_title.setText(String.format("%s(%s)", mCourseInfoBean.getCourseName(), mCourseInfoBean.getTeacherName()));
            tvPlayTeachername.setText(mCourseInfoBean.getTeacherName());

            String startTime = mCourseInfoBean.getStartTime();
            String endTime = mCourseInfoBean.getEndTime();
            // Keeps only the text after the first space of the end time, such as the clock part of
            // a date-time. A value with no space throws ArrayIndexOutOfBoundsException and a null
            // throws NullPointerException; both are caught and the value is shown as it was.
            try {
                endTime = endTime.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivUserHead.setImageURI(mCourseInfoBean.getTeacherHead());
            tv_course_time.setText(String.format("%s-%s", startTime, endTime));

            // On the teacher's own course the follow and favourite controls are hidden.
            if (CurrentUser.UserID.equals(mCourseInfoBean.getTeacherID())) {
                /**
                 * 自己的课程不给关注
                 */
                iv_attention.setVisibility(View.INVISIBLE);
                tv_collect_num.setVisibility(View.GONE);
            }

            setFollowStatus();
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles against the current status; the local status changes only when the
                    // server call succeeds, in followTeacher.
                    if (mCourseInfoBean.getFollowStatus() == 1)//已经关注
                    {
                        followTeacher(false);
                    } else {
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

                    // Same toggle for favourites; insertCollection updates the flag and count only
                    // after the server replies.
                    if (mCourseInfoBean.isFav() == 1)//已经收藏
                    {
                        insertCollection(false);

                    } else {
                        insertCollection(true);
                    }
                }
            });

            // Concatenating with "" yields a String, so the CharSequence overload of setText is
            // used rather than the int resource-id overload.
            tv_see_num.setText("" + mCourseInfoBean.getSeeNum());

            mFtpInfo = mCourseInfoBean.getFtpInfo();
            // The video fetch starts before the tabs are built; both read the classroom ID from
            // mCourseInfoBean.
            getBodScreenResource();//设置url
            initTableLayout();
            // The base URL must be set before getServerInfo issues its request.
            ApiUtil.setBaseUrl(ConstDefine.WebUrl);
            getServerInfo();//初始化资料中心信息
        }
    }

    /**
     * 显示退出学习
     */
    private void showExit() {
        // Dialog with a single button that finishes the activity; it cannot be dismissed by
        // tapping outside.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("抱歉，暂无课程资源~")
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

    private void showExitActivity() {
        // Exit confirmation shown by onBackPressed in portrait; the negative button only closes
        // the dialog.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("确定退出观看吗?")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)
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

    private void showCollectCourse(final boolean iscol) {
        // Asks for confirmation, then calls insertCollection with the same direction.
        if (iscol) {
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

    private void insertCollection(final boolean fav) {
        // The course type is sent as a string. On a reply with non-null data the favourite flag
        // flips and the count moves by one; a failure only shows a toast.
        LgyDaoV5.insertCollection(mCourseInfoBean.getCourseID(),
                fav,
                mLiveBodBean.getCourseType() + "",
                mLiveBodBean.getCourseName(),
                mLiveBodBean.getTeacherID(), mLiveBodBean.getTeacherName(), new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        if (booleanResult != null) {
                            if (booleanResult.getData() != null) {
                                if (fav) {
                                    mCourseInfoBean.setFav(1);
                                    mCourseInfoBean.setFavNum(mCourseInfoBean.getFavNum() + 1);
                                    setFavStatus();
                                    ToastUtils.showShort("收藏成功");
                                } else {
                                    mCourseInfoBean.setFav(0);
                                    // The count can drop below zero here; setFavStatus shows 0 in
                                    // that case.
                                    mCourseInfoBean.setFavNum(mCourseInfoBean.getFavNum() - 1);
                                    setFavStatus();
                                    ToastUtils.showShort("已取消收藏");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort("收藏出错");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void setFavStatus() {
        // Picks the favourite or not-favourite icon and writes the count next to it.
        Drawable img = null;
        if (mCourseInfoBean.isFav() == 1)//已经收藏
        {
            img = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_fav);
        } else {
            img = getResources().getDrawable(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_bod_attention_not_fav);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so they must be set first or
        // the icon would not show.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv_collect_num.setCompoundDrawables(img, null, null, null);
        // A negative count is shown as 0, so favNum -1 shows "0".
        tv_collect_num.setText((mCourseInfoBean.getFavNum() >= 0 ? mCourseInfoBean.getFavNum() : 0) + "");
    }

    private void setFollowStatus() {
        // Shows the followed or not-followed icon from the bean's follow status.
        if (mCourseInfoBean.getFollowStatus() == 1)//已经关注
        {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention);
        } else {
            iv_attention.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention);
        }
    }

    private void followTeacher(final boolean isFollow) {
        // Only a Boolean.TRUE result updates the follow status; false, null or a failure leaves it
        // unchanged, and failures are only logged.
        LgyDaoV5.followTeacher(mCourseInfoBean.getTeacherID(), isFollow, mCourseInfoBean.getTeacherName(),
                mCourseInfoBean.getTeacherHead(), mCourseInfoBean.getSubjectId(), mCourseInfoBean.getSubjectName(),
                mCourseInfoBean.getGradeId(), mCourseInfoBean.getGradeName(), new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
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

                    @Override
                    public void onFail(String msg) {
                        KLog.w(msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: Fresco must be initialized before setContentView inflates the
        // SimpleDraweeView, views must be bound before init, and mLiveBodBean must be read before
        // getICouseInfo and init.
        super.onCreate(savedInstanceState);
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_wlzd_bodplay_v523);
        __bindViews();
        __bindClicks();

        mStartTime = ToolUtil.getyyyyMMddHHmmssTime();
        // Registration succeeds because previewMedia is a @Subscribe method; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        // Registered on the Application context, and onDestroy unregisters it from the same
        // context.
        getApplication().registerReceiver(ClassMessageReceiver, intentFilter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        mLiveBodBean = getIntent().getParcelableExtra("data");
        isOutInternet = ConstDefine.isInternet;
        mICouseInfo = getICouseInfo();
        init();
        setDesignStyle(this);

        // mCourseInfoBean is only set by the request's callback, so the request is sent here and
        // its result continues start-up.
        if (mCourseInfoBean == null) {
            mICouseInfo.getCourseInfo(mLiveBodBean.getCourseID(), courseInfoResultCallback);
        }


    }

    private ICouseInfoV5 mICouseInfo;

    private ICouseInfoV5 getICouseInfo() {
        // Maps course types 1, 2 and 3 to the factory argument of the same value; any other type
        // falls back to 1, so type 0 uses the type 1 factory.
        if (mLiveBodBean.getCourseType() == 1) {
            return BodResRequestFactoryV5.createBasicCourseInfo(1);
        } else if (mLiveBodBean.getCourseType() == 3) {
            return BodResRequestFactoryV5.createBasicCourseInfo(3);
        } else if (mLiveBodBean.getCourseType() == 2) {
            return BodResRequestFactoryV5.createBasicCourseInfo(2);
        }
        return BodResRequestFactoryV5.createBasicCourseInfo(1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only when playing; onPause has already paused playback and stopped the timer.
        if (mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.pause();
        }
    }

    private void getBodScreenResource() {
        // Fetches the course's attachments for its classroom. A reply arriving while finishing is
        // ignored. Three paths follow: the inner network plays entry 0's inner URL; CDN mode with
        // the lock flag, CDN params and a positive usage time plays the signed pathFlag "4" URL,
        // or on mobile data shows a size tip and waits; otherwise entry 0's outer URL plays. An
        // empty list shows an error in the waiting view.
        KLog.i();
        LgyDaoV5.getCourseAttachment(mLiveBodBean.getCourseID(), mCourseInfoBean.getClassroomID(), new LgyResultCallbackV5<Result<List<CourseResourceBean>>>() {
            @Override
            public void onSuccess(Result<List<CourseResourceBean>> listResult) {
                if (!isFinishing()) {
                    if (listResult.getCode() == 0) {
                        // disposeBodList also fills mBodResourceBeanList, mCdnPlayurl and
                        // mvideoSize, so the size check below reads what it just added.
                        List<String> data = disposeBodList(listResult.getData());
                        if (mBodResourceBeanList.size() > 0) {
                            initmclarityPopu(data);
                            if (!isOutInternet) {
                                tvscreenswitch.setVisibility(View.VISIBLE);
                                tvscreenswitch.setText(data.get(0));
                                // Entry 0 must have a main URL, although the path played is its
                                // inner URL.
                                if (mBodResourceBeanList.get(0) != null && !TextUtils.isEmpty(mBodResourceBeanList.get(0).getUrl())) {
                                    mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getInnerHttp()));
                                    mGiraffePlayer.play(mvideoPath);
                                    mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                                    seekbar.setEnabled(true);
                                }
                            } else {//CDN
                                // The signed CDN path needs all three: the lock flag, CDN params
                                // on the course and a positive usage time; otherwise the plain
                                // outer URL branch below runs.
                                if (ConstDefine.CDN_LOCK_ABLE && mCourseInfoBean.getCdnParams() != null && ConstDefine.CDN_USAAGE_TIME > 0) {
                                    KLog.i(mCdnPlayurl);
                                    tvscreenswitch.setVisibility(View.GONE);
                                    mvideoPath = com.zenreren.wlzd.bodplay.util.ToolUtil.analyseBodCdnUrl(mCdnPlayurl, mCourseInfoBean.getCdnParams().getValidTime(), mCourseInfoBean.getCdnParams().getAuthKey(), mCourseInfoBean.getCdnParams().getDomainName());
                                    // A path such as "host/v.flv?auth=x" has ".flv?" at an index
                                    // above 0, so it is FLV; any other path, or a null one, counts
                                    // as MP4.
                                    mvideType = mvideoPath != null && mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                    // On mobile data nothing plays yet: the tip shows the file
                                    // size in human-readable form, and tapping ivMobilePlay in
                                    // onViewClicked starts the prepared path.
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
                                    // The source switch is shown only in this plain outer-URL
                                    // branch, not in the signed CDN branch.
                                    tvscreenswitch.setVisibility(View.VISIBLE);
                                    tvscreenswitch.setText(data.get(0));
                                    mvideoPath = ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()));
                                    mGiraffePlayer.play(mvideoPath);
                                    mSubtitleUrl = ToolUtil.decodeJson(mBodResourceBeanList.get(0).getUrlList().getOuterHttp()).replace(".mp4", ".srt").replace(".flv", ".srt");
                                    seekbar.setEnabled(true);
                                }
                            }
                        } else {
                            videoStateView.setError("抱歉，暂无视频资源~");
                        }
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Only entries with resFlag 1 that get a label are kept, so labels and beans stay in the same
     * order. An entry with no pathFlag is labelled by its decoded file name, and gets no label if
     * its URL is empty. Unknown pathFlag values get no label.
     */
    private List<String> disposeBodList(List<CourseResourceBean> bodList) {
        // Labels come out in the order of the input, one per kept bean.
        List<String> list = new LinkedList<>();
        if (bodList != null && !bodList.isEmpty()) {
            for (CourseResourceBean bod : bodList) {
                if (bod.getResFlag() == 1) {
                    // Snapshot of the label count, so a bean is kept only if this iteration added
                    // a label. Example: entries with pathFlag "9" then "3" give one screen label
                    // and keep only the second bean, so popup position 0 maps to that bean.
                    int labelCount = list.size();
                    if (TextUtils.isEmpty(bod.getPathFlag())) {
                        if (!TextUtils.isEmpty(bod.getUrl())) {
                            list.add(FileUtil.getFileName(ToolUtil.decodeJson(bod.getUrl())));
                        }
                    } else {
                        if (bod.getPathFlag().equals("1")) {//1 表示 老师摄像头
                            list.add("教师摄像头");
                        } else if (bod.getPathFlag().equals("2"))//学生摄像头
                        {
                            list.add("学生摄像头");
                        } else if (bod.getPathFlag().equals("3"))//屏幕
                        {
                            list.add("屏幕");
                        } else if (bod.getPathFlag().equals("4"))
                        {
                            // Besides its label, pathFlag "4" records the CDN URL and byte size
                            // used by the CDN branch.
                            mCdnPlayurl = bod.getUrl();
                            mvideoSize = bod.getSize();
                            list.add("精品录播三画面");
                        } else if (bod.getPathFlag().equals("5"))
                        {
                            list.add("教师特写");
                        } else if (bod.getPathFlag().equals("6"))
                        {
                            list.add("学生特写");
                        } else if (bod.getPathFlag().equals("7"))
                        {
                            list.add("板书");
                        }
                    }
                    if (list.size() > labelCount) {
                        mBodResourceBeanList.add(bod);
                    }
                }
            }
        }
        return list;
    }

    private void __bindViews() {
        // Must run before any method that touches these fields; onCreate calls it right after
        // setContentView.
        ivVideotouch = findViewById(R.id.iv_videotouch);
        ivPlaystate = findViewById(R.id.iv_playstate);

        tvCurrentTime = findViewById(R.id.tv_currentTime);

        seekbar = findViewById(R.id.seekbar);
        tvTotalTime = findViewById(R.id.tv_totalTime);
        ivFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);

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
        videoStateView = (VideoStateView) findViewById(R.id.video_wait_view);
        iv_attention = findViewById(R.id.iv_attention);
        tv_collect_num = findViewById(R.id.tv_collect_num);
        tv_see_num = findViewById(R.id.tv_see_num);
        tv_course_time = findViewById(R.id.tv_time);
        tvscreenswitch = findViewById(R.id.tv_screen_switch);
        ivMobilePlay = findViewById(R.id.iv_mobile_play);
        clMobilePlay = findViewById(R.id.cl_mobile_play);
        tvmobiletip = findViewById(R.id.tv_mobile_tip);
        iv_lock_icon = findViewById(R.id.iv_lock_icon);
        subtitle_view = findViewById(R.id.subtitle_view);
    }

    private void __bindClicks() {
        // All six views route to onViewClicked, which dispatches by view id.
        ivPlaystate.setOnClickListener(this::onViewClicked);
        ivFullscreen.setOnClickListener(this::onViewClicked);
        tvswitchclarity.setOnClickListener(this::onViewClicked);
        ivretun.setOnClickListener(this::onViewClicked);
        tvscreenswitch.setOnClickListener(this::onViewClicked);
        ivMobilePlay.setOnClickListener(this::onViewClicked);
    }


    /**
     * 全屏播放
     */
    private void switchfullscreen() {
        // Toggles between portrait and landscape fullscreen by rewriting ivVideotouch's
        // constraints to the parent edges, changing the ratio and the window's FLAG_FULLSCREEN.
        // The lock icon appears only in landscape, and leaving fullscreen hides it, which also
        // clears any lock.
        if (misfullScreen) {//true
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.full_v523);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet rootSet = new ConstraintSet();
            rootSet.clone(clBodplayRoot);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            rootSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // "H,16:9" computes the height from the width, so a 1080 px wide screen gives a 607.5
            // px tall video area.
            rootSet.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            // Bias 0 pins the video area to the top edge.
            rootSet.setVerticalBias(R.id.iv_videotouch, 0);
            rootSet.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showLockIcon(false);
        } else {
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet constraintSet = new ConstraintSet();

            ivFullscreen.setImageResource(R.drawable.full_return);
            constraintSet.clone(clBodplayRoot);//获取约束集
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0);
            // Replaces the 16:9 ratio so the video area can fill the landscape screen between the
            // four parent edges.
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "0");
            constraintSet.applyTo(clBodplayRoot);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            showLockIcon(true);
        }
    }

    /**
     * 显示或隐藏锁定按钮；隐藏时若处于锁定状态则解除锁定
     */
    private void showLockIcon(boolean isShow) {
        // Sets the icon's visibility and its toggle listener on each call; the listener flips
        // mIsLock, swaps the icon and shows or hides the other controls.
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
        // Hiding the icon while locked forces an unlock and restores the controls, so they cannot
        // stay hidden with no icon left to unlock them.
        if (!isShow) {
            if (mIsLock) {//锁定状态
                mIsLock = false;
                iv_lock_icon.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.chp_unlock_nor_v5);
                showOtherIcon(true);
            }
        }
    }

    /**
     * 显示其他控件
     */
    private void showOtherIcon(boolean isShow) {
        // Showing uses VISIBLE for all five views; hiding uses INVISIBLE, which keeps their layout
        // space, unlike the GONE that HIDE_STATE_BAR uses.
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


    private long setProgress() {
        // Returns 0 while dragging so the tick does not fight the user's thumb.
        if (isDragging) {
            return 0;
        }
        long position = mGiraffePlayer.getCurrentPosition();
        long duration = mGiraffePlayer.getDuration();
        //计算百分比
        mduration = duration;
        // The thumb is not moved while the duration is 0 or less, which avoids dividing by zero
        // before the video is prepared.
        if (seekbar != null) {
            if (duration > 0) {
                // Maps position to the 0 to 1000 scale: 150000 ms of 600000 ms gives 250.
                long pos = 1000L * position / duration;
                seekbar.setProgress((int) pos);
            }
        }
        tvCurrentTime.setText(generateTime(position) + "/");
        // While mduration is still -1, generateTime shows "00:00", since -1 / 1000 is 0 in integer
        // division.
        tvTotalTime.setText(generateTime(mduration));
        return position;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early until the popup exists; after that, it sizes the popup to the screen
        // height in fullscreen or to the stored portrait height.
        if (mclarityPopu == null) {
            return;
        }
        if (misfullScreen) {
            mclarityPopu.updatePopuHeight(ScreenUtils.getScreenHeight());
        } else {
            mclarityPopu.updatePopuHeight(popuheight);
        }
    }


    private boolean misexit = false;//退出标志
    private String generateTime(long time) {
        // Formats milliseconds as MM:SS, or HH:MM:SS from one hour up: 125000 ms gives "02:05" and
        // 3725000 ms gives "01:02:05".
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

    public void onViewClicked(View view) {
        Log.i(TAG, "onViewClicked: ");
        // The play button flips between pause and play, starting or pausing the charging timer
        // with it.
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
                // Centres the popup over the button with its bottom at the button's top: a button
                // at x 900 and 120 px wide with a 480 px popup gives x 900 + 60 - 240 = 720.
                mclarityPopu.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - mpopupWidth / 2, location[1] - mpopupHeight);
            }
        } else if (view.getId() == R.id.iv_wlzd_bod_return) {
            // In fullscreen the return button leaves fullscreen; in portrait it finishes the
            // activity.
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_screen_switch) {
            // Hides the controls and cancels the auto-hide so the popup at the top right is the
            // only overlay shown.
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
            // Plays the prepared CDN path that was held back on mobile data and enables seeking.
            seekbar.setEnabled(true);
            clMobilePlay.setVisibility(View.GONE);
            mGiraffePlayer.play(mvideoPath);
            clVideocontroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen; otherwise it asks before exiting.
        if (misfullScreen) {
            switchfullscreen();
        } else {
            showExitActivity();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles anything, and false is returned in most cases so the touched
        // view still gets the event.
        Log.i(TAG, "onTouch: ");

        // While locked, a touch only brings back the lock icon; the rest stays hidden.
        if (mIsLock) {
            showLockIcon(true);
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down on the control bar itself is consumed without toggling, so tapping the bar's
            // background does not hide it.
            if (v.equals(clVideocontroll)) {//如果是控制栏区域，忽略点击事件
                return true;
            }
            // While the mobile-data prompt is up, taps leave the overlay as it is.
            if (clMobilePlay.getVisibility() == View.VISIBLE) {
                return false;
            }
            // Any pending auto-hide is removed first, so showing the controls restarts the
            // five-second delay.
            mHandler.removeMessages(HIDE_STATE_BAR);
            if (clVideocontroll.getVisibility() == View.VISIBLE) {

                clVideocontroll.setVisibility(View.GONE);
                ivretun.setVisibility(View.GONE);
                iv_top_shadow.setVisibility(View.INVISIBLE);
                tvscreenswitch.setVisibility(View.GONE);
                tv_course_title.setVisibility(View.INVISIBLE);
                showLockIcon(false);
                //关闭窗口
                if (mclarityPopu != null && mclarityPopu.isShowing()) {
                    mclarityPopu.dismiss();
                }

            } else {
                // The controls are shown only when at least one playable source exists.
                if (mBodResourceBeanList != null && mBodResourceBeanList.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(HIDE_STATE_BAR, 5000);//这里在控制栏展示后text5秒隐藏（若已经展示之后就需要移除原定的操作再添加）
                    ivretun.setVisibility(View.VISIBLE);
                    iv_top_shadow.setVisibility(View.VISIBLE);
                    clVideocontroll.setVisibility(View.VISIBLE);
                    tv_course_title.setVisibility(View.VISIBLE);
                    // The source switch appears only on the inner network.
                    if (!isOutInternet) {
                        tvscreenswitch.setVisibility(View.VISIBLE);
                    }
                }
                // In fullscreen the lock icon returns with each tap that shows the controls.
                if (misfullScreen) {
                    showLockIcon(true);
                }
            }
        }
        return false;
    }

    /**
     * 在 .flv? 或 .mp4? 之后插入 start 参数
     */
    public String insert(String path, long starttime) {
        // Inserts the start value right after the question mark: "h/v.flv?k=1" with 1234 becomes
        // "h/v.flv?start=1234&k=1"; a null path returns null.
        if (path == null) {
            return null;
        }
        int index = path.indexOf(".flv?");
        if (index > 0) {
            index = path.indexOf(".flv?");
        } else {
            index = path.indexOf(".mp4?");
        }
        // index + 5 is the position just after ".flv?" or ".mp4?", so the new parameter comes
        // first in the query.
        String result = new StringBuilder(path).insert(index + 5, String.format("start=%d&", starttime)).toString();
        Log.i(TAG, "insert: " + result);
        return result;
    }

    /**
     * 将 "分:秒" 转换为毫秒
     */
    private int getTime(String time) {
        // Converts "minutes:seconds" to milliseconds: "3:25" gives 205 s, so 205000; empty or
        // malformed input returns 0.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        int seconds;
        try {
            String[] parts = time.split(":");
            seconds = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return seconds * 1000;
    }

    private void getServerInfo() {
        // Fetches the materials server settings for the course's classroom and stores them in
        // ServerInfoConstant; a failure resets them, and so does onDestroy.
        CommentDaoV5.getServerInfo(mCourseInfoBean.getClassroomID(), new CommentDaoResultCallback<GetServerInfoResult>() {
            @Override
            public void onSuccess(GetServerInfoResult result) {
                Log.i(TAG, "onSuccess: " + result);
                if (result != null) {
                    // A null result leaves ServerInfoConstant as it was.
                    ServerInfoConstant.set(result.getServerIp(), result.getServerPort(), result.getServerIpWAN(), result.getServerPortWAN(), result.getMacAddr(),
                            result.getDiskName(), result.getMountId(), result.getVirtualPath(), result.getFormatUrl(), result.getFormatWanUrl());
                }
            }

            @Override
            public void onFail(String msg) {
                Log.i(TAG, "onFailure: " + msg);
                ServerInfoConstant.reset();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void bigDataSystemUse() {
        // Sends the session start with this code; a reply whose data is "1" is logged as success,
        // and any other reply is only logged.
        LgyDaoV5.bigdata_M37_V01(mStartTime, "D05002", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if (result != null) {
                    if ("1".equals(result.getData())) {
                        KLog.w("bigDataSystemUse success");
                    } else {
                        KLog.w("bigDataSystemUse failed! " + result.getData());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
