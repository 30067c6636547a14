/*
 * Plays a recorded class video for the lesson passed in the intent, with tabs of class material
 * and after-class tasks below the player. onCreate binds the views and builds the player, seek
 * bar, clarity popup and tab pager, then asks a SOAP service for the web base URL. When that reply
 * arrives, course resources are fetched at once in most cases; when ConstDefine.isInternet is set
 * and the user type is not 1, active time is reported first, and the VIP answer in that reply
 * decides whether resources are loaded. The resource reply picks a video URL, signs it with CDN
 * parameters when playing over the internet, and starts the player. A handler refreshes the time
 * label and seek bar every second, and player callbacks start and pause the TimeCharge counter,
 * whose updates are reported through updateActiveTime and can revoke playback for users without
 * VIP.
 */
package com.zenreren.wlzd.bodplay.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.allen.library.config.OkHttpConfig;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.view.StudentTaskFragment;
import com.zenreren.common.view.TeacherTaskFragment;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BodPlayPagerAdapter;
import com.zenreren.wlzd.bodplay.api.ApiService;
import com.zenreren.wlzd.bodplay.bean.BodCdnBean;
import com.zenreren.wlzd.bodplay.bean.ClassMaterialBean;
import com.zenreren.wlzd.bodplay.bean.VipInfoBean;
import com.zenreren.wlzd.bodplay.common.MessageEvent;
import com.zenreren.wlzd.bodplay.common.WLZDConstDefine;
import com.zenreren.wlzd.bodplay.fragment.MaterialFragment;
import com.zenreren.wlzd.bodplay.util.MD5Util;
import com.zenreren.wlzd.bodplay.util.TimeCharge;
import com.zenreren.wlzd.bodplay.util.ToolUtil;
import com.zenreren.wlzd.bodplay.util.VipPaySuccessUtil;
import com.zenreren.wlzd.bodplay.view.VideoStateView;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class WlzdBodPlayActivity extends BaseAuthenticationActivity implements View.OnTouchListener {
    private static final String TAG = "WlzdBodPlayActivity";
    ImageView ivPlaystate;
    TextView tvCurrentTime;
    SeekBar seekbar;
    TextView tvTotalTime;
    ImageView ivFullscreen;
    ConstraintLayout clVideocontroll;
    TextView tvPlayTeachername;
    TextView tvPlayClassname;
    TextView tvclasstime;
    ConstraintLayout ivVideotouch;
    TextView tvswitchclarity;
    ConstraintLayout clBodplayRoot;
    TextView tvcoursename;
    TextView tvclassNumber;
    ImageView ivretun;
    SimpleDraweeView ivUserHead;
    View viewscreentouch;
    VideoStateView videoStateView;
    private LiveBodBean mLiveBodBean;
    private ClassMaterialBean mMaterialBeanList;
    private ViewPager orderViewpager;
    private XTabLayout tablayoutOrder;
    private BodPlayPagerAdapter mpagerAdapter;
    private List<String> mlist_Title = new ArrayList<>();
    /**
     * Values for mvideType. They decide whether a seek over the internet is sent as a byte offset
     * (FLV) or as a time offset (MP4).
     */
    private final int VIDEO_MP4 = 1;
    private final int VIDEO_FLV = 2;
    private String mvideoPath = null;
    private GiraffePlayer mGiraffePlayer;
    private boolean misfullScreen;
    private PopupWindow mclarityPopu;
    private List<Fragment> mfragmentList;
    private int mpopupWidth;
    private int mpopupHeight;
    private int mpageSelected;
    private boolean misShowing = true;
    /**
     * Message codes for mHandler. handleMessage handles UPDATE_VIDEO_TIME and REPLAY_VIDEO, and
     * HIDLE_PANEL is only removed from the queue when a drag starts.
     */
    private final int HIDLE_PANEL = 0;
    private final int UPDATE_VIDEO_TIME = 1;
    private final int REPLAY_VIDEO = 2;
    private KProgressHUD hud;
    private boolean isDragging;
    /**
     * Seeded from ConstDefine.isInternet in onCreate and overwritten by checkInternet. When true,
     * URLs are CDN-signed, seeking replays a URL with a start offset, the play button needs VIP,
     * and buffering pauses the study-time counter.
     */
    private boolean isOutInternet = false;
    /**
     * Total length in milliseconds. setProgress fills it from the player only while it is still 0
     * or negative, so the first positive duration is kept.
     */
    private long mduration = 0;
    private Map<String, Object> headerMaps = new HashMap<>();
    private BodCdnBean mBodCdnBean;
    /**
     * Millisecond offset of the last internet seek. setProgress adds it to the player's position
     * so the label and bar show the seek target plus the time played since the replay.
     */
    private long mcurrentTime = 0;
    /**
     * Counts player errors for the whole activity. Errors one to three each schedule a replay 2
     * seconds later; the fourth pushes the count to 4, which is above 3, so the error view is
     * shown instead.
     */
    private int mreconnectTime = 0;
    private long starttime = 0;
    private int mvideType;
    /**
     * Size of the chosen resource, recorded by getVideo. Seeking in an FLV over the internet
     * scales it to a byte offset.
     */
    private long mvideoSize;
    /**
     * Set only by disposeupdateActiveTime from the activeTime in the server reply. While it is
     * false over the internet, the play button refuses to toggle.
     */
    private boolean misVip = false;
    private String mcheckIp;
    /**
     * Set in onDestroy so that a late active-time reply stops before it shows a dialog for a
     * destroyed activity.
     */
    private boolean misexit = false;
    /**
     * After a successful payment, 0 seconds are reported so the reply re-reads VIP status; if no
     * video path exists yet, that reply also loads the course resources.
     */
    private VipPaySuccessUtil.VipPaySuccess mVipPaySuccess = new VipPaySuccessUtil.VipPaySuccess() {
        @Override
        public void paySuccess() {
            KLog.i("paySuccess");
            updateActiveTime(0);
        }

        @Override
        public void payFailed() {
            KLog.i("payFailed");
            ToastUtils.showShort("VIP开通失败！");
        }
    };
    private TimeCharge mTimeCharge;
    /**
     * The counter's value is divided by 1000 before it is reported, so 60000 becomes 60, and the
     * same number is passed on to disposeupdateActiveTime.
     */
    private TimeCharge.TimeUpdate mTimeUpdate = new TimeCharge.TimeUpdate() {
        @Override
        public void updateTime(int time) {
            KLog.i(TAG, "time " + time);
            updateActiveTime(time / 1000);
        }
    };

    /**
     * Main-thread handler. UPDATE_VIDEO_TIME refreshes the progress and reposts itself every 1000
     * ms while misShowing is true; REPLAY_VIDEO restarts mvideoPath after an error delay queued by
     * the error listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_TIME:
                    long position = setProgress();
                    if (misShowing) {
                        msg = obtainMessage(UPDATE_VIDEO_TIME);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
                case REPLAY_VIDEO:
                    mGiraffePlayer.play(mvideoPath);
                    break;
            }

        }
    };
    //监听视频的状态变化
    private GiraffePlayer.OnInfoListener mOnInfoListener = new GiraffePlayer.OnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
            // Buffering pauses the study-time counter and the end of buffering resumes it, but
            // only over the internet, so stalled playback is not charged. The start of rendering
            // also reveals the controls and hides the wait overlay.
            switch (what) {
                case 701://视频开始缓冲
                    if (isOutInternet) {
                        mTimeCharge.pause();
                    }
                    break;
                case 702://视频缓冲结束
                    if (isOutInternet) {
                        mTimeCharge.start();
                    }
                    break;
                case 3://视频开始渲染
                    clVideocontroll.setVisibility(View.VISIBLE);
                    videoStateView.hide();
                    if (isOutInternet) {
                        KLog.i("MEDIA_INFO_VIDEO_RENDERING_START 视频开始播放");
                        mTimeCharge.start();
                    }
                    break;
            }
        }
    };
    /**
     * Shared by the three entries of the clarity popup. It copies the chosen clarity's resource
     * text into the switch label and closes the popup.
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
     * Progress runs from 0 to 1000 because init calls setMax(1000). processpercent holds the
     * pending seek target between onProgressChanged and onStopTrackingTouch.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        private long processpercent;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // With a duration of 600000 ms and progress 250, the time target is 150000 ms. For an
            // FLV of 80000000 bytes over the internet, the target becomes the byte offset 20000000
            // instead.
            if (isOutInternet) {
                // FLV按文件大小计算拖动位置
                if (mvideType == VIDEO_FLV) {
                    processpercent = (long) (mvideoSize * progress * 1.0 / 1000);
                } else {
                    // 其他格式按时长计算拖动位置
                    processpercent = mduration * progress / 1000;
                }
                // The time target is kept in mcurrentTime even when the seek is by bytes, so
                // setProgress can offset the replayed stream's position and the label shows the
                // chosen time.
                mcurrentTime = mduration * progress / 1000;
                tvCurrentTime.setText(generateTime(mcurrentTime) + "/" + generateTime(mduration));
            } else {
                processpercent = mduration * progress / 1000;
                tvCurrentTime.setText(generateTime(processpercent) + "/" + generateTime(mduration));
                KLog.i(processpercent + " mGiraffePlayer.getDuration() " + mGiraffePlayer.getDuration() + " progress " + progress);

            }


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // isDragging makes setProgress return early so the once-a-second refresh does not pull
            // the thumb back during the drag. The player is paused until the drag ends.
            isDragging = true;
            mHandler.removeMessages(HIDLE_PANEL);
            mGiraffePlayer.pause();

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            // Over the internet, the seek replays a new URL with the target inserted by insert().
            // Locally, the player seeks to the millisecond target and resumes, and isDragging is
            // then cleared so refreshes continue.
            if (isOutInternet) {
                mGiraffePlayer.play(insert(mvideoPath, processpercent));
            } else {
                mGiraffePlayer.seekTo((int) processpercent, false);
                mGiraffePlayer.start();

            }
            isDragging = false;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco has to be initialised before setContentView because the layout inflates a
        // SimpleDraweeView. init runs before getServerInfo because the network callbacks use the
        // player and TimeCharge that init creates.
        super.onCreate(savedInstanceState);
        Fresco.initialize(getApplicationContext());
        setContentView(R.layout.activity_wlzd_bodplay);
        __bindViews();
        __bindClicks();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveBodBean = getIntent().getParcelableExtra("data");
        isOutInternet = ConstDefine.isInternet;
        init();
        getServerInfo();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public void onViewClicked(View v) {
        // The play toggle is refused for users without VIP over the internet. Otherwise the icon,
        // the player and the study-time counter switch together, so the counter runs only while
        // playback is on.
        Log.i(TAG, "onViewClicked: ");
        if (v.getId() == R.id.iv_playstate) {

            if (!misVip && isOutInternet) {
                ToastUtils.showShort("您需要开通VIP才能观看！");
                return;
            }
            if (mGiraffePlayer.isPlaying()) {
                ivPlaystate.setImageResource(R.drawable.cloudbod_play);
                mGiraffePlayer.pause();
                mTimeCharge.pause();
            } else {
                ivPlaystate.setImageResource(R.drawable.video_pause);
                mGiraffePlayer.start();
                mTimeCharge.start();
            }
        } else if (v.getId() == R.id.iv_fullscreen) {
            switchfullscreen();
        } else if (v.getId() == R.id.tv_switch_clarity) {
            // The popup is centred above the button using the size measured in initmclarityPopu.
            // With the button at x=400, width 120 and a popup width of 200, it opens at x = 400 +
            // 60 - 100 = 360, and its top is placed one popup height above the button.
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            mclarityPopu.showAtLocation(v, Gravity.NO_GRAVITY, xy[0] + v.getWidth() / 2 - mpopupWidth / 2, xy[1] - mpopupHeight);
        } else if (v.getId() == R.id.iv_wlzd_bod_return) {
            // In fullscreen, the return button goes back to portrait first, and only a second
            // press closes the activity, the same as onBackPressed.
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        }
    }

    /**
     * All four controls go through onViewClicked, which branches on the view id.
     */
    private void __bindClicks() {
        ivPlaystate.setOnClickListener(this::onViewClicked);
        ivFullscreen.setOnClickListener(this::onViewClicked);
        tvswitchclarity.setOnClickListener(this::onViewClicked);
        ivretun.setOnClickListener(this::onViewClicked);
    }

    /**
     * Must run after setContentView and before init, which reads these fields straight away.
     */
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
        tvclasstime = (TextView) findViewById(R.id.tv_bod_time);
        tvswitchclarity = (TextView) findViewById(R.id.tv_switch_clarity);
        clBodplayRoot = (ConstraintLayout) findViewById(R.id.cl_bodplay_root);
        tvcoursename = (TextView) findViewById(R.id.tv_course_name);
        tvclassNumber = (TextView) findViewById(R.id.tv_class_number);
        ivretun = (ImageView) findViewById(R.id.iv_wlzd_bod_return);
        ivUserHead = (SimpleDraweeView) findViewById(R.id.iv_bod_head);
        viewscreentouch = findViewById(R.id.view_videoscrentouch);
        videoStateView = (VideoStateView) findViewById(R.id.video_wait_view);
    }

    private void init() {
        orderViewpager = findViewById(R.id.order_viewpager);
        tablayoutOrder = findViewById(R.id.tablayout_order);
        // The lesson fields are passed through ToolUtil.decodeJson before display, and the class
        // time is shown as start~end.
        tvcoursename.setText(ToolUtil.decodeJson(mLiveBodBean.getCourseName()));
        tvPlayClassname.setText(ToolUtil.decodeJson(mLiveBodBean.getClassRoomName()));
        tvclasstime.setText(ToolUtil.decodeJson(mLiveBodBean.getStartDate()) + "~" + ToolUtil.decodeJson(mLiveBodBean.getEndDate()));
        tvPlayTeachername.setText(ToolUtil.decodeJson(mLiveBodBean.getTeacherName()));
        tvclassNumber.setText("");
        videoStateView.initData(mLiveBodBean.getTeacherName(), mLiveBodBean.getClassHourNO(), mLiveBodBean.getCourseName());
        initCustomRxHttpUtils();
        initTableLayout();
        initmclarityPopu();
        mGiraffePlayer = new GiraffePlayer(this, false);
        viewscreentouch.setOnTouchListener(this);
        clVideocontroll.setOnTouchListener(this);
        clVideocontroll.setVisibility(View.GONE);
        // The seek bar stays disabled until getBodCourseRes finds a video path. With a maximum of
        // 1000, each step is a thousandth of the duration.
        seekbar.setEnabled(false);
        seekbar.setMax(1000);
        seekbar.setOnSeekBarChangeListener(mSeekListener);
        // Starts the one-second refresh loop that keeps itself going in handleMessage.
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME,1000);
        mGiraffePlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Log.i(TAG, "onError: vide play mreconnectTime " + mreconnectTime);
                mreconnectTime++;
                // Once more than three errors have been counted, the player is moved to status -1,
                // the error text replaces the video, and the study-time counter stops. Earlier
                // errors retry the same path after 2000 ms.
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
                // On completion, only the study-time counter is paused, so time after the end of
                // the video is not charged.
                mTimeCharge.pause();
            }
        }).onInfo(mOnInfoListener);
        // Created after the player callbacks are registered. Those callbacks read mTimeCharge only
        // when they fire, which happens after this assignment.
        mTimeCharge = new TimeCharge(mTimeUpdate, getApplicationContext());

        // Registers the payment callbacks held in mVipPaySuccess with the shared VipPaySuccessUtil
        // instance.
        VipPaySuccessUtil.getInstance().setOnVipPayResultListener(mVipPaySuccess);
    }

    private void initCustomRxHttpUtils() {
        //创建okHttpClientHeader-请求头可空
        Map<String, String> headerMaps = new HashMap<>();
        // The Stetho interceptor, no cache and 5-second read, write and connect timeouts apply to
        // every call made through RxHttpUtils.
        OkHttpClient client = new OkHttpConfig.Builder(this)
                .setAddInterceptor(new StethoInterceptor())
                .setCache(false)
                .setReadTimeout(5)
                .setWriteTimeout(5)
                .setConnectTimeout(5)
                .setDebug(true)
                .build();
        // The base URL is taken from ConstDefine.WebUrl as it is at this moment. getServerInfo
        // replaces that static value later without calling init again here.
        RxHttpUtils.getInstance().init(getApplication()).config()
                .setBaseUrl(ConstDefine.WebUrl).setOkClient(client);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground restarts playback and shows the pause icon. The study-time
        // counter is not started here; it is left to the info callbacks and the play button.
        if (!mGiraffePlayer.isPlaying()) {
            mGiraffePlayer.start();
            ivPlaystate.setImageResource(R.drawable.video_pause);
        }
    }

    protected void onPause() {
        super.onPause();
        // Pauses the player, the icon and the study-time counter together, so time in the
        // background is not counted.
        mGiraffePlayer.pause();
        ivPlaystate.setImageResource(R.drawable.cloudbod_play);
        mTimeCharge.pause();
    }

    private void getServerInfo() {
        // The SOAP request is built in Observable.create and its result is handled after
        // Transformer.switchSchedulers. The reply sets the global web URL that later calls depend
        // on.
        String url = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D00");
        params.put("subjectID", "");
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) {
                emitter.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", url, params));
            }
        }).compose(Transformer.switchSchedulers()).subscribe(new Consumer<SoapObject>() {
            @Override
            public void accept(SoapObject result) {
                KLog.w(result);
                Log.i(TAG, "onSuccess: " + result.toString());
                ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(result);
                // A non-null URL tells subscribers through EventBus to refresh the lesson
                // material.
                if (ConstDefine.WebUrl != null) {
                    EventBus.getDefault().post(new MessageEvent("REFESH_BOD_MATERIAL", null));
                }
                KLog.i("ConstDefine.isInternet " + ConstDefine.isInternet);
                // Over the internet, user type 1 loads resources directly, while every other type
                // first reports 0 seconds, so the VIP reply decides whether the video loads. Off
                // the internet, resources load for every type.
                if (ConstDefine.isInternet) {
                    if (CurrentUser.UserType == 1)
                        getBodCourseRes();
                    else
                        updateActiveTime(0);
                } else {
                    getBodCourseRes();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                // On failure, the global URL is cleared, the progress HUD is dismissed and a toast
                // is shown. Nothing further is loaded.
                ConstDefine.WebUrl = null;
                showHud("", false);
                ToastUtils.showShort("获取信息失败");
            }
        });
    }

    /**
     * The HUD is built once and reused. An empty message keeps the current details label, and
     * false dismisses the HUD; every call in this class passes false.
     */
    private void showHud(String msg, boolean misShow) {
        if (hud == null) {
            hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("请等待").setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!TextUtils.isEmpty(msg))
            hud.setDetailsLabel(msg);
        if (misShow) {
            hud.show();
        } else {
            hud.dismiss();
        }

    }

    private void initmclarityPopu() {
        // measure(0, 0) asks for the layout's natural size before it is shown, so mpopupWidth and
        // mpopupHeight can position the popup above the button.
        View popu = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popu_clarity, null, false);
        mclarityPopu = new PopupWindow(popu, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with the outside-touchable and focusable flags lets
        // a tap outside the popup dismiss it.
        mclarityPopu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mclarityPopu.setOutsideTouchable(true);
        mclarityPopu.setTouchable(true);
        mclarityPopu.setFocusable(true);
        popu.measure(0, 0);
        mpopupWidth = popu.getMeasuredWidth();
        mpopupHeight = popu.getMeasuredHeight();
        TextView clarityhigh = popu.findViewById(R.id.tv_clarity_high);
        TextView claritymiddle = popu.findViewById(R.id.tv_clarity_middle);
        TextView clarityLower = popu.findViewById(R.id.tv_clarity_lower);
        clarityhigh.setOnClickListener(monClickListener);
        claritymiddle.setOnClickListener(monClickListener);
        clarityLower.setOnClickListener(monClickListener);
    }

    private String getResString(int strId) {
        return getApplicationContext().getResources().getString(strId);
    }

    /**
     * The material tab is always first. User type 1 adds a teacher task page, and user type 2 adds
     * a student task page. Any other type gets only the material page and a scrollable tab bar,
     * and type 3 also has the tab bar hidden.
     */
    private void initTableLayout() {
        mfragmentList = new ArrayList<>();
        mfragmentList.add(MaterialFragment.getInstance(mLiveBodBean.getScheduleID()));
        mlist_Title.add("上课资料");
        if (CurrentUser.UserType == 1) {
            mlist_Title.add("课后答疑");
            mlist_Title.add("课后作业");
            mfragmentList.add(TeacherTaskFragment.getInstance(mLiveBodBean, ""));
        } else if (CurrentUser.UserType == 2) {
            mlist_Title.add("课后答疑");
            mlist_Title.add("课后作业");
            mfragmentList.add(StudentTaskFragment.getInstance(mLiveBodBean.getScheduleID(), "", "", null));
        } else {
            //家长只需要查看上课资料，不需要其他
            tablayoutOrder.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }

        mpagerAdapter = new BodPlayPagerAdapter(getSupportFragmentManager(), this, mfragmentList, mlist_Title);
        orderViewpager.setAdapter(mpagerAdapter);
        // An offscreen limit of 3 keeps every page alive while the user swipes, so the task pages
        // keep their state.
        orderViewpager.setOffscreenPageLimit(3);
        tablayoutOrder.setupWithViewPager(orderViewpager);
        if (CurrentUser.UserType == 3) {
            //家长端隐藏标签栏
            tablayoutOrder.setVisibility(View.GONE);
        }
        orderViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Remembers the current tab, which setCurrentItem reads when this method sets up
                // the pager.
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
        // Pending requests are cancelled and misexit is set before the player stops, so a reply
        // that is already running skips its dialogs.
        RxHttpUtils.cancelAll();
        misexit = true;
        if (mGiraffePlayer != null) {
            mGiraffePlayer.stop();
            mGiraffePlayer = null;
        }
        hud = null;
        // Queued REPLAY_VIDEO and refresh messages are dropped so none fires against the stopped
        // player.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mfragmentList.clear();
        mclarityPopu = null;
        mSeekListener = null;
        monClickListener = null;
        // Stops the study-time counter for good, unlike the pause calls used elsewhere.
        mTimeCharge.stopTimeCount();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events are received only while the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused when the activity is hidden. The study-time counter is paused in
        // onPause, which runs first.
        if (mGiraffePlayer.isPlaying())
            mGiraffePlayer.pause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both branches pin the video area to all four parent edges with a top bias of 0. In portrait,
     * the "H,16:9" ratio derives the height from the width, so a width of 1080 gives a height of
     * about 607. In landscape, the ratio "0" clears it so the area fills the screen, and the
     * window enters fullscreen.
     */
    private void switchfullscreen() {
        if (misfullScreen) {
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.full);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet set = new ConstraintSet();
            set.clone(clBodplayRoot);
            set.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.setDimensionRatio(R.id.iv_videotouch, "H,16:9");
            set.setVerticalBias(R.id.iv_videotouch, 0.0f);
            set.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet set = new ConstraintSet();
            ivFullscreen.setImageResource(R.drawable.full_return);
            set.clone(clBodplayRoot);
            set.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.setVerticalBias(R.id.iv_videotouch, 0.0f);
            set.setDimensionRatio(R.id.iv_videotouch, "0");
            set.applyTo(clBodplayRoot);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns 0 during a drag without touching the views. Otherwise the shown position is the
     * player's position plus mcurrentTime. At 90000 ms of 600000 ms the bar is set to 1000 × 90000
     * / 600000 = 150. If the duration is still unknown, only the label is updated.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long position = mGiraffePlayer.getCurrentPosition();
        position += mcurrentTime;
        if (mduration <= 0)
            mduration = mGiraffePlayer.getDuration();
        if (seekbar != null) {
            if (mduration > 0) {
                long pos = 1000L * position / mduration;
                seekbar.setProgress((int) pos);
            }
        }
        tvCurrentTime.setText(generateTime(position) + "/" + generateTime(mduration));
        return position;
    }

    /**
     * 转换播放时间
     *
     * @param time 毫秒
     * @return 格式化后的时间
     */
    private String generateTime(long time) {
        // Whole seconds are split into hours, minutes and seconds, and the hour field appears only
        // when it is non-zero. For example, 3725000 ms gives 01:02:05 and 125000 ms gives 02:05.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Probes the web URL with its domain replaced by mcheckIp. A failure marks playback as over
     * the internet, both in this activity and in WLZDConstDefine. The branch that follows mirrors
     * getServerInfo: user type 1 loads resources, and other types report 0 seconds first. A
     * success marks playback as local and loads resources.
     */
    private void checkInternet() {
        starttime = System.currentTimeMillis();
        String url = ConstDefine.WebUrl;
        String localUrl = url.replace(ToolUtil.analysisDomainname(url), mcheckIp);
        RxHttpUtils.createApi("checkInternet", localUrl, ApiService.class).getlocalip(1).compose(Transformer.switchSchedulers()).subscribe(new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                KLog.i(TAG, "onError: " + errorMsg + "  " + (System.currentTimeMillis() - starttime));
                isOutInternet = true;
                WLZDConstDefine.isOutInternet = true;
                if (CurrentUser.UserType == 1)
                    getBodCourseRes();
                else
                    updateActiveTime(0);
            }

            @Override
            protected void onSuccess(String bodLiveBean) {
                Log.i(TAG, "checkInternet onSuccess: " + bodLiveBean + "   time " + (System.currentTimeMillis() - starttime));
                isOutInternet = false;
                WLZDConstDefine.isOutInternet = false;
                getBodCourseRes();
            }

            @Override
            protected boolean isHideToast() {
                return true;

            }

            @Override
            protected String setTag() {
                return "checkInternet";
            }
        });
    }

    private void getBodData() {
        starttime = System.currentTimeMillis();
        // The query joins the schedule ID, the school ID and the stored base address with "|".
        String QS = mLiveBodBean.getScheduleID() + "|" + CurrentUser.SchoolID + "|" + new AddressOperater(getApplicationContext()).getBaseAddress();
        RxHttpUtils.createApi(ApiService.class).GetCourseRes(QS).compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<ClassMaterialBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        showHud("", false);
                        videoStateView.setError(getResources().getString(R.string.video_error_tips));
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ClassMaterialBean classMaterialBean) {
                        KLog.i(TAG, "onSuccess: getBodData    time " + (System.currentTimeMillis() - starttime));
                        mMaterialBeanList = classMaterialBean;
                        if (isOutInternet) {
                            if (classMaterialBean == null || mMaterialBeanList.getResInfo() == null) {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            } else {
                                // Over the internet, the validity, auth key and domain come
                                // Base64-encoded inside decodeJson output. The decoded auth key is
                                // used reversed, and all three sign the raw resource URL in
                                // analyseBodCdnUrl.
                                int validity = Integer.parseInt(new String(Base64.decode(ToolUtil.decodeJson(mMaterialBeanList.getValidTime()), Base64.DEFAULT)));
                                String authkey = new String(Base64.decode(ToolUtil.decodeJson(mMaterialBeanList.getAuthKey()), Base64.DEFAULT));
                                String domainname = new String(Base64.decode(ToolUtil.decodeJson(mMaterialBeanList.getDomainName()), Base64.DEFAULT));
                                authkey = new StringBuilder(authkey).reverse().toString();
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    mvideoPath = ToolUtil.analyseBodCdnUrl(mvideoPath, validity, authkey, domainname);
                                    mGiraffePlayer.play(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                                KLog.i(TAG, "onSuccess: " + mvideoPath);
                            }
                        } else {
                            if (classMaterialBean == null || mMaterialBeanList.getResInfo() == null) {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            } else {
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    // Locally, the path from getVideo is decoded, URL-encoded by
                                    // transEncodeUrl and played as it is.
                                    mvideoPath = ToolUtil.decodeJson(mvideoPath);
                                     String onlinePath = ToolUtil.analyseLocalPath(mvideoPath, mcheckIp);
                                    mvideoPath = ToolUtil.transEncodeUrl(mvideoPath);
                                    mGiraffePlayer.play(mvideoPath);
                                    KLog.i(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                            }
                        }

                        // The type is taken from the text after the last dot. Only "mp4", in any
                        // case, counts as MP4; any other extension, or a null path, is treated as
                        // FLV.
                        if (mvideoPath != null && mvideoPath.substring(mvideoPath.lastIndexOf(".") + 1).equalsIgnoreCase("mp4")) {
                            mvideType = VIDEO_MP4;
                        } else {
                            mvideType = VIDEO_FLV;
                        }
                        showHud("", false);
                    }
                });
    }

    private void getBodCourseRes() {
        starttime = System.currentTimeMillis();
        // The query joins the class date and start time with ":00" appended, then the class ID,
        // school ID and base address, with "|" between them: for example D T:00|C|S|A.
        String QS = mLiveBodBean.getCourseClassDate() + " " + mLiveBodBean.getStartDate() + ":00" + "|" + mLiveBodBean.getClassId() + "|" + CurrentUser.SchoolID + "|" + new AddressOperater(getApplicationContext()).getBaseAddress();
        RxHttpUtils.createApi(ApiService.class).GetBODCourseRes(QS).compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<ClassMaterialBean>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showHud("", false);
                        videoStateView.setError(getResources().getString(R.string.video_error_tips));
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ClassMaterialBean classMaterialBean) {
                        KLog.i(TAG, "onSuccess: getBodData    time " + (System.currentTimeMillis() - starttime));
                        mMaterialBeanList = classMaterialBean;
                        if (isOutInternet) {
                            // A null reply or a missing resource list is taken to mean the
                            // recording is still uploading, and a toast says so.
                            if (classMaterialBean == null || mMaterialBeanList.getResInfo() == null) {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            } else {
                                int validity = Integer.parseInt(new String(Base64.decode(ToolUtil.decodeJson(mMaterialBeanList.getValidTime()), Base64.DEFAULT)));
                                String authkey = new String(Base64.decode(ToolUtil.decodeJson(mMaterialBeanList.getAuthKey()), Base64.DEFAULT));
                                String domainname = new String(Base64.decode(ToolUtil.decodeJson(mMaterialBeanList.getDomainName()), Base64.DEFAULT));
                                authkey = new StringBuilder(authkey).reverse().toString();
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    // The seek bar is enabled only once a path exists. The type is
                                    // read from the signed URL: an ".flv?" segment means FLV,
                                    // which also tells insert() where to put the start offset.
                                    seekbar.setEnabled(true);
                                    mvideoPath = ToolUtil.analyseBodCdnUrl(mvideoPath, validity, authkey, domainname);
                                    mvideType = mvideoPath.indexOf(".flv?") > 0 ? VIDEO_FLV : VIDEO_MP4;
                                    mGiraffePlayer.play(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                                KLog.i(TAG, "onSuccess: " + mvideoPath);
                            }
                        } else {
                            if (classMaterialBean == null || mMaterialBeanList.getResInfo() == null) {
                                videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                ToastUtils.showShort("正在上传点播资源，请稍后~");
                            } else {
                                // The local branch skips signing. The raw path from getVideo is
                                // decoded and URL-encoded before it is played.
                                mvideoPath = getVideo();
                                if (mvideoPath != null) {
                                    seekbar.setEnabled(true);
                                    mvideoPath = ToolUtil.decodeJson(mvideoPath);
                                    mvideoPath = ToolUtil.transEncodeUrl(mvideoPath);
                                    mGiraffePlayer.play(mvideoPath);
                                    KLog.i(mvideoPath);
                                } else {
                                    videoStateView.setError(getResources().getString(R.string.video_error_tips));
                                    ToastUtils.showShort("正在上传点播资源，请稍后~");
                                }
                            }
                        }
                        // Dismissed after every success path, including the ones that show an
                        // error.
                        showHud("", false);
                    }

                    @Override
                    protected String setTag() {
                        return "getBodCourseRes";
                    }
                });
    }

    private void getCDNSetting() {
        // Signed the same way as getVipInfo: the secret is the reversed MD5 of the school ID, and
        // the parameter is the school ID in Base64. A reply of either kind only dismisses the HUD.
        String md5key = new StringBuilder(MD5Util.getMD5(CurrentUser.SchoolID)).reverse().toString();
        String baseUrl = new String(Base64.encode(CurrentUser.SchoolID.getBytes(), Base64.DEFAULT));
        String baseaddress = new AddressOperater(getApplicationContext()).getBaseAddress();
        RxHttpUtils.createApi(ApiService.class).getvodsetting(md5key, baseUrl)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<BodCdnBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        showHud("", false);
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<BodCdnBean> data) {
                        showHud("", false);
                        showHud("", false);
                    }
                });
    }

    private void updateActiveTime(int stuedytime) {
        KLog.i(stuedytime);
        // Reporting 60 seconds for user U signs the text "60|U". The secret is its MD5 reversed,
        // and the parameter is the same text in Base64.
        String md = stuedytime + "|" + CurrentUser.UserID;
        String md5key = new StringBuilder(MD5Util.getMD5(md)).reverse().toString();
        String baseUrl = new String(Base64.encode(md.getBytes(), Base64.DEFAULT));
        String baseaddress = new AddressOperater(getApplicationContext()).getBaseAddress();
        String interfaceName = new String(Base64.encode("lglsbase.trade.updateactivetime".getBytes(), Base64.DEFAULT));
        // The form sends four multipart parts to the user's base address: the Base64 function
        // name, the login token, the secret and the parameter.
        RequestBody fun = RequestBody.create(MediaType.parse("multipart/form-data"), interfaceName);
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), CurrentUser.Token);
        RequestBody secret = RequestBody.create(MediaType.parse("multipart/form-data"), md5key);
        RequestBody param = RequestBody.create(MediaType.parse("multipart/form-data"), baseUrl);
        RxHttpUtils.createApi("updateActiveTime", baseaddress, ApiService.class).updateactivetime(fun, token, secret, param)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        KLog.i(data);
                        // The same seconds value goes on to disposeupdateActiveTime, which uses it
                        // to decide whether to reset the counter.
                        disposeupdateActiveTime(data, stuedytime);
                    }

                    @Override
                    protected String setTag() {
                        return "updateActiveTime";
                    }
                });
    }

    private void getVipInfo() {
        // Unlike updateActiveTime, the secret and parameter here are derived from the school ID
        // and not from the user.
        String md5key = new StringBuilder(MD5Util.getMD5(CurrentUser.SchoolID)).reverse().toString();
        String baseUrl = new String(Base64.encode(CurrentUser.SchoolID.getBytes(), Base64.DEFAULT));
        String baseaddress = new AddressOperater(getApplicationContext()).getBaseAddress();
        String interfaceName = new String(Base64.encode("lglsbase.trade.getmyvip".getBytes(), Base64.DEFAULT));
        RequestBody fun = RequestBody.create(MediaType.parse("multipart/form-data"), interfaceName);
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), CurrentUser.Token);
        RequestBody secret = RequestBody.create(MediaType.parse("multipart/form-data"), md5key);
        RequestBody param = RequestBody.create(MediaType.parse("multipart/form-data"), baseUrl);
        RxHttpUtils.createApi("getVipInfo", baseaddress, ApiService.class).getmyvip(fun, token, secret, param)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<VipInfoBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VipInfoBean data) {
                        // The Base64 openStatus from the reply is decoded and passed with the code
                        // 2 to VipPaySuccessUtil, which opens the next screen. The payment result
                        // comes back through mVipPaySuccess.
                        String openStatus = new String(Base64.decode(data.getOpenStatus(), Base64.DEFAULT));
                        VipPaySuccessUtil.getInstance().StartActivity(WlzdBodPlayActivity.this, openStatus, 2);
                    }

                    @Override
                    protected String setTag() {
                        return "getVipInfo";
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen before closing, matching the return button.
        if (misfullScreen) {
            switchfullscreen();
        } else {
            finish();
        }
    }

    private void disposeupdateActiveTime(String response, int stuedytime) {
        // A non-zero "error" or a respCode other than "SUCCESS" is ignored. The Base64
        // "activeTime" is decoded to a number, where 0 means no VIP and any other value means VIP.
        try {
            JSONObject jsonObject = new JSONObject(response);
            int error = jsonObject.getInt("error");
            if (error != 0) {
                return;
            }
            String respCode = jsonObject.getString("respCode");
            if (respCode.equals("SUCCESS")) {
                String time = jsonObject.getString("activeTime");
                String activeTime = new String(Base64.decode(time, Base64.DEFAULT));
                long ac = Long.valueOf(activeTime);
                KLog.i(ac);
                if (ac == 0) {
                    // Without VIP, seeking and the counter stop first. The dialogs are skipped if
                    // the activity is already destroyed, since a dialog cannot be shown then.
                    misVip = false;
                    seekbar.setEnabled(false);
                    mTimeCharge.pause();
                    if (misexit) {
                        KLog.i("onDestroy ");
                        return;
                    }
                    // User type 3 is offered the payment dialog, and type 2 is told to ask a
                    // parent. Any other type only has playback paused.
                    if (CurrentUser.UserType == 3){
                        videoStateView.setError("您还不是VIP，请开通后观看");
                        showOpenVipDialog();
                    }else if (CurrentUser.UserType == 2){
                        videoStateView.setError("您还不是VIP，请联系家长开通后观看");
                        showVipOverDialog();
                    }

                    if (mGiraffePlayer.isPlaying()) {
                        mGiraffePlayer.pause();
                    }
                } else {
                    misVip = true;
                    // With VIP, resources are loaded only if no video path exists yet, so a
                    // repeated report does not restart playback. The counter is reset only for a
                    // real report, not for the initial 0.
                    if (mvideoPath == null) {
                        getBodCourseRes();
                    }
                    if (stuedytime != 0)
                        mTimeCharge.resetTimeCount();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: ");
        // Only ACTION_DOWN is handled. A press on the control bar is consumed so it does not
        // toggle the bar, while a press elsewhere shows or hides the bar and the return button
        // together. Returning false otherwise lets the other views still receive the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.equals(clVideocontroll)) {
                return true;
            }
            if (clVideocontroll.getVisibility() == View.VISIBLE) {
                clVideocontroll.setVisibility(View.GONE);
                ivretun.setVisibility(View.GONE);
            } else {
                clVideocontroll.setVisibility(View.VISIBLE);
                ivretun.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    private String getVideo() {
        // Returns the first resource with ResFlag 2 whose decoded URL contains "combine" or "scr_"
        // in any case, and records its size as a side effect. The URL is returned undecoded
        // because callers decode or sign it themselves. It returns null if nothing matches. The
        // resource list must be non-null, which both callers check first.
        for (int i = 0; i < mMaterialBeanList.getResInfo().size(); ++i) {
            if (mMaterialBeanList.getResInfo().get(i).getResFlag() == 2) {
                if (ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("combine") ||
                     ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()).toLowerCase().contains("scr_")) {
                    mvideoSize = mMaterialBeanList.getResInfo().get(i).getResSize() ;
                    Log.i(TAG, "getVideo: " +
                            ToolUtil.decodeJson(mMaterialBeanList.getResInfo().get(i).getHttpUrl()) + "    mvideoSize " + mvideoSize);
                    return mMaterialBeanList.getResInfo().get(i).getHttpUrl();
                }
            }
        }
        return null;
    }

    private void showOpenVipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还不是VIP，请开通后观看");
        builder.setPositiveButton("开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button fetches VIP info to start payment; cancelling leaves
                // the video blocked.
                getVipInfo();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void showVipOverDialog() {
        // Only informs the user, since type 2 users cannot pay here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还不是VIP，请联系家长开通后观看");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    //拖动进度条获取新的URL
    public String insert(String uri, long position) {
        // Finds ".flv?", or ".mp4?" if that is absent, and inserts "start=N&" just after the "?"
        // at pos + 5. For example, x.flv?k=1 with 20000000 becomes x.flv?start=20000000&k=1.
        if (uri == null) {
            return null;
        }
        int pos = 0;
        if (uri.indexOf(".flv?") > 0) {
            pos = uri.indexOf(".flv?");
        } else {
            pos = uri.indexOf(".mp4?");
        }
        StringBuilder stringBuilder = new StringBuilder(uri);
        stringBuilder.insert(pos + 4 + 1, String.format("start=%d&", position));
        Log.i(TAG, "insert: " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    @Subscribe
    public void previewMedia(MessageEvent messageEvent) {
    }
}
