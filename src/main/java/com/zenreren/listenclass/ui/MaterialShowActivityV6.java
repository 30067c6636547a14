/*
 * Runs the student side of a live classroom over a TCP link: it announces the device, turns
 * pipe-delimited TCP messages from EventBus into UI state, and answers with commands. The central
 * dispatcher is receiveMessage. It fills the material and class-activity lists, runs sign-in
 * dialogs, starts question, brainstorm, debate and chat screens, and drives a small projection
 * state machine whose state is kept in the projection button's text. A main-thread Handler carries
 * delayed work such as reconnect attempts and the sign dialog. Field state is shared between
 * handlers, so group info from a QR scan or from PT_UpdateGroupInfo must arrive before joining,
 * debating or projecting can succeed. onPause and onResume set and clear a background flag, and
 * that flag decides whether a dropped link is retried at once or on return.
 */
package com.zenreren.listenclass.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frank.screenprojection.ScreenCallback;
import com.frank.screenprojection.ScreenProjectionUtil;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.download.DownloadEntry;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.bean.SignStudentModel;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.listenclass.util.MyGlideEngine;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.util.TransUtil;
import com.zenreren.listenclass.v3.adapter.CollegeClassMaterialAdapter;
import com.zenreren.listenclass.v3.bean.BrainStormBean;
import com.zenreren.listenclass.v3.bean.DebateBean;
import com.zenreren.listenclass.v3.bean.DebatePointBean;
import com.zenreren.listenclass.v3.bean.FtpInfoBean;
import com.zenreren.listenclass.v3.bean.GroupInfoBean;
import com.zenreren.listenclass.v3.bean.GroupInfoBeanV2;
import com.zenreren.listenclass.v3.bean.TeachMaterialBean;
import com.zenreren.listenclass.v3.ui.BrainStormingActivity;
import com.zenreren.listenclass.v3.ui.CollegeMaterialShowActivity;
import com.zenreren.listenclass.v3.ui.CollegeStudentQuestionActivity;
import com.zenreren.listenclass.v3.ui.DebateActivity;
import com.zenreren.listenclass.v3.util.DialogUtil;
import com.zenreren.listenclass.v3.util.FtpUploadUtil;
import com.zenreren.listenclass.v3.view.CustomClassDownloadLabelView;
import com.zenreren.listenclass.v3.view.CustomClassLabelView;
import com.zenreren.listenclass.v3.view.DisconnectPopupTip;
import com.zenreren.listenclass.v3.view.JoinGrouplDialog;
import com.zenreren.listenclass.v3.view.NineSignDialog;
import com.zenreren.listenclass.v3.view.PopupFreeVote;
import com.zenreren.listenclass.v3.view.SignCallDialog;
import com.zenreren.listenclass.view.MarqueeTextView;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlineclass.selfstudyclass.ui.GroupDiscussChatActivity;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.socks.library.KLog;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.serialization.SoapObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Single screen for an active class session; it registers with EventBus in onCreate and
 * unregisters in onDestroy, so TCP events reach it only while it exists.
 */
public class MaterialShowActivityV6 extends ListenclassBaseActivity implements View.OnClickListener {


    private TextView mTvMaterialReturn;
        /**
         * Holds the materials from the latest PT_GeneralFileList; the field is replaced, not
         * merged, each time that message arrives, and the item click handler reads it at click
         * time.
         */
        private List<MaterialBean> materialBeanList = new ArrayList<>(); // 课堂资料列表   文档
        private KProgressHUD mKProgressHUD;
        private MarqueeTextView mTvMaterialTitle;
        private ClassInfo mClassInfo;

        private CustomClassLabelView mMaterialLabel;
        /**
         * Entries shown under the class activity label; brainstorm, debate and shared-material
         * entries are each inserted at index 0 and removed by activity type.
         */
        private List<MaterialBean> mClassActivityList = new ArrayList<>();
        private CustomClassLabelView mClassActivityLabel;
        /**
         * Download entries parsed from the latest PT_FileDownloadList; it is passed to the
         * material share screen and posted on EventBus after every update.
         */
        private List<DownloadEntry> mdownloadFilesList = new ArrayList<>();

        /**
         * Questions from PT_QuestionStart; it is cleared on PT_QuestionFinish, and an empty list
         * blocks switching to the question screen.
         */
        private List<QuestionBean> mQuestionBeanList = new ArrayList<>();
        /**
         * Question index taken from PT_QuestionSwitch; it is reset to -1 once the question screen
         * has been started.
         */
        private int mQuestionNumber;

        private CustomClassLabelView mQuestionLabel;

        private ImageView mIvMobileProjection;
        private AlertDialog mSignDialog;
        private NineSignDialog mNineSignDialog;

        private SignCallDialog signCallDialog;
        private ConstraintLayout mClMaterialShowTitle;
        /**
         * True between onPause and the next onResume; a disconnect that arrives while it is true
         * skips the reconnect, leaving disposeonResume to do it.
         */
        private boolean mIsBackground;
        private DisconnectPopupTip mDisconnectPopupTip;
        private ConstraintLayout mClCollegeTool;
        private TextView mTvMyGroup;
        private TextView mTvAskQuestion;
        /**
         * Name reported in a "Starting" projection reply, shown when the user tries to project
         * while someone else is projecting.
         */
        private String mScreenProjectingUser;
        /**
         * FTP target read from a SweepUpload QR code; it must be set before uploadFile runs,
         * because the upload and the PC notice both read it.
         */
        private FtpInfoBean mQrFtpInfo;
        /**
         * Answering student as "field|field" from question messages, forwarded to the question
         * screen as the "student" extra.
         */
        private String mPointerQuestionUser;
        private TextView mTvLabel;
        private TextView mTvEmpty;
        private CustomClassDownloadLabelView mDownloadLabel;
    private TextView mTvScreenProjection;
    private TextView mTvScan;
    /**
     * Brainstorm set by a ClassActivity BrainStorm Start; switchToBrainStorm refuses to open
     * without it.
     */
    private BrainStormBean mBrainStormBean;
    /**
     * Debate topic from a Debate Start; its two titles are copied into the debate bean when
     * BeginDebate arrives.
     */
    private DebatePointBean mDebatePointBean;
    //请求码
    private final int REQUEST_CODE_PHOTO = 1;
    private int mQuestionType;
        private int mQuestionAskWay;
        private JoinGrouplDialog mJoinGroupDialog;
    /**
     * Discussion group joined by QR scan or set by PT_UpdateGroupInfo; null means no group, which
     * blocks brainstorm, debate, joining and group projection.
     */
    private GroupInfoBeanV2 mGroupDiscussBean;
    private ImageView ivProjection;

    /**
     * Handler message that drives one reconnect attempt; each attempt reschedules itself until the
     * link is up or three attempts have failed.
     */
    private final int MSG_TCP_RECONNECT = 2;
    private final int MSG_TCP_RESIGN = 2;
    /**
     * Message removed when a sign-in reply arrives; sendSignMessage schedules it 2000 ms after
     * sending the login.
     */
    private final int MSG_TCP_SIGN_TIMEOUT = 3;
    private final int MSG_UPDATE_VOTE_INFO = 4;
    /**
     * Projection request deadline message; each apply or start schedules it for 2000 ms, and any
     * projection reply removes it.
     */
    private final int MSG_SCREEN_PROJECTION_TIME_OUT = 5;
    /**
     * Debate session from BeginDebate; it is set to null on Debate Stop so that switchToDebate
     * shows the wait message.
     */
    private DebateBean mDebateBean = null;
    /**
     * Sign code that user input and scanned LGCODE Sign codes are compared against.
     */
    private String mSignPassword = "";
    /**
     * Commit state from the optional fourth field of PT_QuestionSwitch, passed to the question
     * screen.
     */
    private int mCommitstate;
    /**
     * Teacher-assigned group from PS_StartDivedeGroup, used by the group info dialog outside
     * group-discussion mode.
     */
    private GroupInfoBean mTeachGroup = null;
    /**
     * Debate side, "Positive" or "Negative", worked out from whether this student's group is
     * listed in the square group.
     */
    private String mDebateType;
    /**
     * Projection host and port, updated from group info, StudentSynScreen and TeacherSynScreen
     * scans; the cancel path compares the host with the class IP.
     */
    private String mScreenIp;
    private int mScreenPort;
    private final int MSG_SHOW_SIGN_DIALOG = 0;
    private final int MSG_SHOW_NOT_IN_CLASS = 1;
    /**
     * Group number as text for projection messages; a teacher projection sets it to "-1", the
     * number the teacher-bound messages use.
     */
    private String mGroupProjectionNumber;
    /**
     * Set by a "Starting" reply and cleared by "AllowScreenToPC"; while it is true, tapping the
     * projection button only shows who is projecting.
     */
    private boolean mIsOtherScreenProjecting;
    /**
     * Set by PT_TeacherStop or DiscussingSmartClass2 and cleared on reconnect; it makes the next
     * TCP disconnect close this screen instead of retrying.
     */
    private boolean mIsExitByTeacher = false;
    /**
     * Reconnect attempts since the last reset; disposeTcpReconnect gives up and asks to exit when
     * it reaches 3.
     */
    private int mConnectCount;
    private ArrayList<SignStudentModel> mStudentList;
    /**
     * Screen capture and streaming helper; its callback starts streaming once the capture
     * permission is ready and then updates the button on the UI thread.
     */
    private ScreenProjectionUtil mScreenProjectionUtil;
    List<LocalFile> mSelected;
    private TextView mTvWhiteBoard;

    /**
     * Main-looper handler, so its cases can touch views even when they are posted from elsewhere;
     * the what codes are the MSG_ constants above.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_SIGN_DIALOG:
                    showSureSignDialog();
                    break;
                case MSG_SHOW_NOT_IN_CLASS:
                    TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, CurrentUser.UserName + "同学，您不是本班级学生！");
                    break;
                case MSG_TCP_RECONNECT:
                    disposeTcpReconnect();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Content must be set before EventBus registration and initView, because received events and
     * init both use the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_listen_class);
        // Registering before init matters: sendInitMessage can lead to TCP replies, and those
        // reach receiveMessage only through this subscription.
        EventBus.getDefault().register(this);

        initView();

        init();

    }

    /**
     * Sets up session state and views in order: log path, HUD, the class from the "data" extra,
     * the local IP, the announce messages, then label, visibility and projection wiring.
     */
    private void init() {
        // Stores the log directory in a shared static under the app's external files dir, for use
        // by FileUtils.writeLogFile and similar code.
        ListenClassConstDefine.log_path=getExternalFilesDir(null)+"/zenreren/log/";
        mKProgressHUD = new KProgressHUD(this);
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("data");
        // The Wi-Fi IP has to be stored before sendInitMessage, because both announce messages
        // embed it.
        ListenClassConstDefine.localIp = NetworkUtils.getIpAddressByWifi();
        sendInitMessage();
        ivProjection.setVisibility(View.GONE);
        // The APNG loader is initialised before displayImage; setProjectionAnim later reads the
        // drawable attached to ivProjection.
        ApngImageLoader.getInstance().init(getApplicationContext());
        ApngImageLoader.getInstance().displayImage("assets://apng/apng_screen_projection.png", ivProjection);
        // Both labels get the current list instances; updateList is called whenever the fields
        // change, because materialBeanList is later replaced outright.
        mMaterialLabel.initData(materialBeanList, "课堂资料", CollegeClassMaterialAdapter.TYPE_CLASS_MATERIAL);
        mClassActivityLabel.initData(mClassActivityList, "课堂活动", CollegeClassMaterialAdapter.TYPE_CLASS_ACTIVITY);
        mTvScreenProjection.setVisibility(View.GONE);
        mMaterialLabel.setVisibility(View.GONE);
        mTvScan.setVisibility(View.GONE);
        mClassActivityLabel.setVisibility(View.GONE);
        mQuestionLabel.setVisibility(View.GONE);
        mDownloadLabel.setVisibility(View.GONE);

        // Listeners are attached after initData, since setViewClickLister reaches into each
        // label's adapter.
        setViewClickLister();
        // Scan and projection buttons appear only in group-discussion mode, a static flag set
        // outside this screen and cleared in onDestroy.
        if (ListenClassConstDefine.is_group_discuss) {
            mTvScreenProjection.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.VISIBLE);
        } else {
            mTvScreenProjection.setVisibility(View.GONE);
            mTvScan.setVisibility(View.GONE);
        }
        mScreenProjectionUtil = new ScreenProjectionUtil(this);
        // readySuccess starts streaming once capture is ready, and startScreenProjection switches
        // the button to "投屏中..." on the UI thread; fail and permissionDenied do nothing.
        mScreenProjectionUtil.setScreenCallback(new ScreenCallback() {
            @Override
            public void readySuccess() {
                // Reached after readyPermission was called on an "AllowStartScreen" reply.
                mScreenProjectionUtil.start();
            }

            @Override
            public void startScreenProjection() {
                // The callback may run off the main thread, so the view update is posted through
                // the button; setProjectionAnim toggles the animation on here.
                mTvScreenProjection.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvScreenProjection.setText("投屏中...");
                        mTvScreenProjection.setTextColor(Color.parseColor("#ff9900"));
                        //启动投屏动画
                        setProjectionAnim();

                    }
                });
            }

            @Override
            public void fail() {

            }

            @Override
            public void permissionDenied(String denied) {

            }
        });
    }

    /**
     * 获取Wifi的IP地址
     * @param context
     * @return
     */
    public static String getWifiIpAddress(Context context) {
        // Returns null when the Wi-Fi service is missing or Wi-Fi is off, and otherwise formats
        // the connection's int address as dotted decimal.
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null&&wifiManager.isWifiEnabled()) {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            String ipStr = String.format("%d.%d.%d.%d", (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff));
            return ipStr;
        } else {
            return null;
        }
    }

    /**
     * Reconnect on return from the background happens in disposeonResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        disposeonResume();

    }

    /**
     * One reconnect tick, which does nothing when the socket is already up. Starting from
     * mConnectCount 0, ticks at counts 0, 1 and 2 each call connect and reschedule after 2000 ms;
     * the tick at count 3 closes the HUD and offers to exit.
     */
    private void disposeTcpReconnect() {

        KLog.i(NetworkUtils.isWifiConnected() + " mConnectCount " + mConnectCount);
        if (!TcpUtil.getInstance().isconnect()) {
            // Checked before connecting, so exactly three connect attempts are made between resets
            // of mConnectCount.
            if (mConnectCount == 3) {
                mKProgressHUD.dismiss();
                showExitClassDialog("连接课堂失败,是否退出课堂？");
                return;
            }
            // The HUD is shown only once per series; TCP_CONNECT_SUCCESS dismisses it.
            if (!mKProgressHUD.isShowing()) {
                mKProgressHUD.setLabel("正在连接课堂...")
                        .setCancellable(false)
                        .show();
            }
            TcpUtil.getInstance().connect();
            mConnectCount++;
            // The next tick checks whether this connect worked; if it did, the tick does nothing
            // and the series ends.
            mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 2000);
        }
    }

    /**
     * Announces the student on the TCP link, first as PS_StudentInfo with IP, id and name, then as
     * DeviceType with MAC and app version 500 ms later; it runs at start and after every
     * reconnect.
     */
    private void sendInitMessage() {

        String device = "PS_StudentInfo|" + ListenClassConstDefine.localIp + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
        TcpUtil.getInstance().sendMessage(device);
        // The second message is delayed through the button's queue, so it is sent after the first,
        // on the main thread.
        mTvScreenProjection.postDelayed(new Runnable() {
            @Override
            public void run() {
                String deviceType = "DeviceType|Android|" + ListenClassConstDefine.localIp + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + DeviceUtils.getMacAddress() + "|" + AppUtils.getAppVersionName();
                TcpUtil.getInstance().sendMessage(deviceType);
            }
        }, 500);
    }

    /**
     * Looks up every view used later; it must run before init, since init dereferences these
     * fields right away.
     */
    private void initView() {
        mClMaterialShowTitle = (ConstraintLayout) findViewById(R.id.cl_material_show_title);
        mTvMaterialReturn = (TextView) findViewById(R.id.tv_material_return);
        mTvMaterialTitle = (MarqueeTextView) findViewById(R.id.tv_material_title);
        mMaterialLabel = (CustomClassLabelView) findViewById(R.id.material_label);
        mDownloadLabel = (CustomClassDownloadLabelView) findViewById(R.id.download_label);
        mQuestionLabel = (CustomClassLabelView) findViewById(R.id.class_question_label);
        mClassActivityLabel = (CustomClassLabelView) findViewById(R.id.class_activity_label);
        mTvEmpty = findViewById(R.id.tv_empty);
        mClCollegeTool = (ConstraintLayout) findViewById(R.id.cl_college_tool);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvAskQuestion = (TextView) findViewById(R.id.tv_ask_question);
        mTvScreenProjection = (TextView) findViewById(R.id.tv_screen_projection);
        mIvMobileProjection = (ImageView) findViewById(R.id.iv_mobile_projection);
        mTvScan = (TextView) findViewById(R.id.tv_scan);
        mTvMyGroup = (TextView) findViewById(R.id.tv_my_group);
        // Same view id as mIvMobileProjection, so both fields point to one ImageView; the
        // animation code uses ivProjection.
        ivProjection = findViewById(R.id.iv_mobile_projection);
        mTvWhiteBoard = findViewById(R.id.tv_white_board);

    }

    /**
     * Routes the six buttons to onClick and sets item handlers on the material and activity
     * adapters.
     */
    private void setViewClickLister() {
        mTvAskQuestion.setOnClickListener(this);
        mTvMyGroup.setOnClickListener(this);
        mTvMaterialReturn.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mTvScreenProjection.setOnClickListener(this);
        mTvWhiteBoard.setOnClickListener(this);


        // Opens the viewer with the whole material list and the tapped index, so the viewer can
        // page through all of them.
        mMaterialLabel.getClassMaterialAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                Intent intent = new Intent(MaterialShowActivityV6.this, CollegeMaterialShowActivity.class);
                // Passed as Serializable, so the list is sent whole in the intent extras.
                intent.putExtra("MaterialList", (Serializable) materialBeanList);
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Chooses a screen from the tapped entry's activity type: brainstorm needs a group, debate
        // is checked inside switchToDebate, and any other type opens the shared files.
        mClassActivityLabel.getClassMaterialAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM) {
                    if (mGroupDiscussBean == null) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "请先加入小组！");
                        return;
                    }
                    switchToBrainStorm();
                } else if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE) {
                    switchToDebate();
                } else {
                    // Shared-material entries fall through to here, with the current download
                    // entries and the teacher group, which may be null.
                    Intent intent = new Intent(MaterialShowActivityV6.this, CollegeClassMaterialShareActivity.class);
                    intent.putExtra("data", (Serializable) mdownloadFilesList);
                    intent.putExtra("group", mTeachGroup);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Handles PT_ScreenToPC replies, whose state is in field 2. Accept moves a request on to
     * Start, AllowStartScreen begins capture, and Refuse, Failure and Offline end the attempt with
     * a toast.
     */
    private void disposeScreenProjectionReplay(String[] split) {
        // Any reply means the server answered, so the pending 2000 ms deadline is cancelled first.
        mHandler.removeMessages(MSG_SCREEN_PROJECTION_TIME_OUT);
        // Accept only approves the request; the Start message sent next needs its own
        // AllowStartScreen reply, so a new deadline is scheduled.
        if ("Accept".equals(split[2])) {
            //允许投屏
            String msgScreenStart = "GS_ScreenToPC|Start|" + mGroupProjectionNumber + "|" + CurrentUser.UserID;
            TcpUtil.getInstance().sendMessage(msgScreenStart);
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
        } else if ("Refuse".equals(split[2])) {
            //拒绝投屏
            mKProgressHUD.dismiss();
            // A four-field refusal names the student who is already projecting, for example
            // "X|PT_ScreenToPC|Refuse|Name".
            if (split.length == 4) {
                TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, split[3] + "正在投屏！");
            } else {
                TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "投屏异常，请稍候再次尝试！");
            }
        } else if ("Starting".equals(split[2])) {
            //正在投屏
            mIsOtherScreenProjecting = true;
            // In a "Starting" reply the projecting user's name is in field 5, and it is saved for
            // the busy toast.
            mScreenProjectingUser = split[5];
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, split[5] + "正在投屏！");
        } else if ("AllowScreenToPC".equals(split[2])) {
            // Clears the busy flag, so the next tap of the button goes through the normal request
            // flow.
            mIsOtherScreenProjecting = false;
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "已允许进行投屏！");
        } else if ("AllowStartScreen".equals(split[2])) {

            // Capture is requested only when not already projecting; the permission flow then
            // reaches readySuccess and startScreenProjection.
            if (!mScreenProjectionUtil.isScreenProjection()) {
                //开启录屏
                mScreenProjectionUtil.readyPermission();
            }
            mKProgressHUD.dismiss();
            mHandler.removeMessages(MSG_SCREEN_PROJECTION_TIME_OUT);
        } else if ("Failure".equals(split[2])) {
            //投屏失败
            mKProgressHUD.dismiss();
            // On failure the server is told to cancel before the local stream stops, so both sides
            // drop the session.
            TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "投屏连接异常，请重试！");
            mScreenProjectionUtil.stop();
        } else if ("Offline".equals(split[2])) {
            //小组电脑未开启
            mKProgressHUD.dismiss();
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "小组电脑尚未开启！");
            // Stops a running stream when the group PC is offline; with no stream running, only
            // the toast is shown.
            if (mScreenProjectionUtil.isScreenProjection()) {
                //断开投屏
                mScreenProjectionUtil.stop();
            }
        }
    }

    /**
     * Main-thread EventBus entry point for three event types: TCP text messages, TCP disconnects
     * and TCP connect success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent event) {
        // TCP messages have the form "prefix|Type|args...", with the type in field 1 and its
        // arguments from field 2 on.
        if (event.getMsgType().equals("TCP_MESSAGE")) {
            String receiveStr = (String) event.getObject();
            // A regex split that drops trailing empty fields; parseFileDownload re-splits the same
            // raw text with a limit so that empty fields are kept.
            String[] split = receiveStr.split("\\|");
            KLog.i(receiveStr);
            String msgType = split[1];
            if ("PT_GeneralFileList".equals(msgType)) {
                Gson json = new Gson();
                // Field 2 holds the material JSON; the current index is read, and the new list
                // replaces the old one.
                TeachMaterialBean teachMaterial = json.fromJson(split[2], new TypeToken<TeachMaterialBean>() {
                }.getType());
                int index = teachMaterial.getCurrentIndex();
                // Replacing the field also changes what the material click handler passes to the
                // viewer.
                materialBeanList = teachMaterial.getMaterialBeanList();
                mMaterialLabel.updateList(materialBeanList);
                if (materialBeanList.size() > 0) {
                    mMaterialLabel.updateTitle(String.format("课堂资料(%d)", materialBeanList.size()));
                    mMaterialLabel.setVisibility(View.VISIBLE);
                } else {
                    mMaterialLabel.setVisibility(View.GONE);
                }
            } else if ("PT_FileDownloadList".equals(msgType)) {
                // The rebuilt download list is broadcast afterwards so that other screens can
                // refresh from it.
                disposeFileDownload(receiveStr);
                EventBus.getDefault().post(new MessageEvent("UPDATE_DOWNLOAD_FILE_LIST",mdownloadFilesList));
            } else if ("PT_QuestionStart".equals(msgType)) {
                //开始随堂提问
                String json = split[4].replaceAll("Я", "|");
                // Question JSON arrives in field 4 with Я in place of each literal pipe, since the
                // pipe separates fields; the replace above restores the pipes before parsing.
                KLog.i(json);
                Gson parser = new Gson();
                // The ask way comes from field 2 and the question type from field 3; the answering
                // student is reset and set only for type 3 messages with at least seven fields.
                mQuestionBeanList = parser.fromJson(json, new TypeToken<List<QuestionBean>>() {
                }.getType());
                mQuestionType = Integer.valueOf(split[3]);
                mQuestionAskWay = Integer.valueOf(split[2]);
                mPointerQuestionUser = "";
                // For a directed question the target student is sent as two more fields, joined
                // back as "field5|field6".
                if (mQuestionType == 3 && split.length > 6) {
                    mPointerQuestionUser = split[5] + "|" + split[6];
                }
            } else if ("PT_QuestionFinish".equals(msgType)) {
                //结束随堂提问
                mQuestionBeanList.clear();
            } else if ("PT_QuestionResult".equals(msgType)) {
                //问答题 答题人
                mPointerQuestionUser = split[2] + "|" + split[3];
            } else if ("SelectStdOrGroupTool".equals(msgType)) {
                // Passes the whole raw string, since the check looks for the user id anywhere in
                // it.
                disposePickPeople(receiveStr);
            } else if ("PT_QuestionPick".equals(msgType)) {
                //随机挑选答题人
                mPointerQuestionUser = split[2] + "|" + split[3];
            } else if ("PT_QuestionSwitch".equals(msgType)) {
                //跳转到随堂提问页面
                if (!AppManager.getAppManager().isActivityExist(ClassQuestionActivityV6.class)) {
                    // A switch without loaded questions is ignored, and so is a switch while the
                    // question screen is already open.
                    if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) return;
                    mQuestionNumber = Integer.valueOf(split[2]);
                    // The commit state is optional and is read only from four-field messages such
                    // as "X|PT_QuestionSwitch|2|1".
                    if (split.length == 4) {
                        mCommitstate = Integer.valueOf(split[3]);
                    }
                    switchToClassQuestion();
                }
            } else if ("PS_StartDivedeGroup".equals(msgType)) {
                //开始分组
                Gson json = new Gson();
                // Teacher-made groups replace mTeachGroup and change the button text;
                // PS_StopDivedeGroup resets both.
                mTeachGroup = json.fromJson(split[2], new TypeToken<GroupInfoBean>() {
                }.getType());
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已分组，你在" + mTeachGroup.getGroupName());
                mTvMyGroup.setText(mTeachGroup.getGroupName());
            } else if ("PT_TeacherStop".equals(msgType) || "DiscussingSmartClass2".equals(msgType)) {
                // Only sets the flag; the screen closes when the disconnect that follows reaches
                // the DISCONNECT_TCP_EXCEPTION branch.
                mIsExitByTeacher=true;
            } else if ("PS_StopDivedeGroup".equals(msgType)) {
                //停止分组
                mTeachGroup = null;
                mTvMyGroup.setText("我的小组");
            } else if ("PT_UpdateGroupInfo".equals(msgType)) {
                // "Clear" removes the discussion group; otherwise the group JSON in field 3 is
                // parsed, and the projection host, port and number are taken from it.
                if (split[2].equals("Clear")) {
                    mGroupDiscussBean = null;
                    mTvMyGroup.setText("我的小组");
                } else {
                    Gson parse = new Gson();
                    mGroupDiscussBean = parse.fromJson(split[3], new TypeToken<GroupInfoBeanV2>() {
                    }.getType());
                    mTvMyGroup.setText(mGroupDiscussBean.getGroupName());
                    // Stored so that a later projection targets this group's PC without a scan.
                    mScreenIp = mGroupDiscussBean.getGroupIp();
                    mScreenPort = mGroupDiscussBean.getGroupScreenPort();
                    mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";
                }
            } else if ("PT_JoinGroupState".equals(msgType)) {
                //加入组队情况
                disposeJoinGroup(split[2], split[3]);
            } else if ("PT_DiscussState".equals(msgType)) {
                //课堂讨论开始状态
                disposeDiscussStart(split[2]);
            } else if ("PT_ScreenToPC".equals(msgType)) {
                // Passes all fields, because the reply's content depends on its state in field 2.
                disposeScreenProjectionReplay(split);
            } else if ("ClassActivity".equals(msgType)) {
                //课堂活动状态
                disposeClassActivity(split);
            } else if ("PT_StartLogin".equals(msgType)) {
                // The state argument is not used; every PT_StartLogin shows the confirm sign
                // dialog.
                disposeSign(split[3]);
            } else if ("PT_CompleteLogin".equals(msgType)) {
                // Closes the confirm dialog when the teacher ends sign-in; PT_FinishSign closes
                // the other two sign dialogs.
                if (mSignDialog != null && mSignDialog.isShowing())
                    mSignDialog.dismiss();
            } else if ("PT_FinishSign".equals(msgType)) {
                if (mNineSignDialog != null && mNineSignDialog.isShowing())
                    mNineSignDialog.dismiss();
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
            } else if ("PT_StudentSign".equals(msgType)) {
                // Only the "Error" state is handled: it ends the wait that sendSignMessage started
                // and reports that the teacher already set attendance.
                if ("Error".equals(split[2])) {
                    mKProgressHUD.dismiss();
                    mHandler.removeMessages(MSG_TCP_SIGN_TIMEOUT);
                    TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "签到失败，教师已指定出勤状态！");
                }
            } else if ("PT_StudentSignSucess".equals(msgType)) {
                // Success closes the scan dialog if it is showing, then ends the HUD and the
                // pending timeout like the error path.
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
                mKProgressHUD.dismiss();
                mHandler.removeMessages(MSG_TCP_SIGN_TIMEOUT);
                TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "签到成功！");
            }

            // Runs after every TCP message: the empty hint is shown only when both the material
            // list and the activity list are empty.
            if (mClassActivityList.size() > 0 || materialBeanList.size() > 0) {
                mTvEmpty.setVisibility(View.GONE);
            } else {
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        } else if (event.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            // Disconnects after a teacher stop are expected, so the screen closes without trying
            // to reconnect.
            if (mIsExitByTeacher) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师端已退出！");
                finish();
                return;
            }
            // Other screens of the session are closed first, so the user returns to this one to
            // reconnect.
            AppManager.getAppManager().finishAllActivity();
            //程序不在后台运行,掉线在首页提示
            if (!mIsBackground) {
                // In the foreground, Wi-Fi starts a new three-attempt series after 500 ms, and no
                // Wi-Fi shows a popup that closes the screen when dismissed.
                if (NetworkUtils.isWifiConnected()) {
                    mConnectCount = 0;
                    mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 500);
                } else {
                    // A background disconnect skips both branches; disposeonResume retries when
                    // the user returns.
                    showTipsDisconnectDialog();
                }
            }
        } else if (event.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            // A new connection clears the teacher-exit flag, so later drops are retried again.
            mIsExitByTeacher=false;
            mKProgressHUD.dismiss();
            if (mDisconnectPopupTip != null && mDisconnectPopupTip.isShowing()) {
                mDisconnectPopupTip.dismiss();
            }
            // The server has to learn who this device is on each new socket, so the announce
            // messages are sent again.
            sendInitMessage();
        }
    }

    /**
     * The dialog is built once and reused; its two buttons lead to the QR scanner or to typing the
     * sign code.
     */
    private void showScanSignDialog() {
        // The callbacks refer to signCallDialog, so the field must be assigned before either
        // button is pressed.
        if (signCallDialog == null) {
            signCallDialog = new SignCallDialog(this, com.zenreren.themetalk.R.style.dialog, new SignCallDialog.SignCallback() {
                @Override
                public void scanSignCallback() {
                    signCallDialog.dismiss();
                    // A scanned code returns through disposeScanResult, where "LGCODE|Sign|code"
                    // is matched against mSignPassword.
                    startQrcode();
                }

                @Override
                public void scanCodeCallback() {
                    if (signCallDialog != null) {
                        signCallDialog.dismiss();
                    }
                    showInputSignCodeDialog();
                }
            });
        }
        signCallDialog.show();
    }

    /**
     * Shows a centred code entry popup and checks the typed code only when the popup is dismissed.
     */
    private void showInputSignCodeDialog() {
        PopupFreeVote popupFreeVote = new PopupFreeVote(getApplicationContext(), 2);
        popupFreeVote.setPopupGravity(Gravity.CENTER);
        popupFreeVote.showPopupWindow();
        popupFreeVote.setSignCode(mSignPassword);
        // On dismiss, a matching code sends the login directly without the HUD or timeout, a
        // non-blank mismatch shows an error, and blank input is ignored.
        popupFreeVote.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupFreeVote.getText().equals(mSignPassword)) {
                    TcpUtil.getInstance().sendMessage("PS_StudentLogin|" + CurrentUser.UserID);
                } else if (!popupFreeVote.getText().trim().equals("")) {
                    TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "签到码错误!");
                }
            }
        });
    }


    /**
     * Pattern sign-in dialog built once, with the current password set before each show; a correct
     * entry calls sendSignMessage.
     */
    private void showNineSignDialog() {
        if (mNineSignDialog == null) {
            mNineSignDialog = new NineSignDialog(this, com.zenreren.themetalk.R.style.dialog, new NineSignDialog.SignCallback() {
                @Override
                public void success() {
                    sendSignMessage();
                }
            });
        }
        mNineSignDialog.setPassword(mSignPassword);
        mNineSignDialog.show();
    }

    /**
     * Sends the login and waits: the HUD stays up until PT_StudentSignSucess or PT_StudentSign
     * Error dismisses it and removes the timeout message.
     */
    private void sendSignMessage() {
        mKProgressHUD.setLabel("正在签到中...")
                .setCancellable(false)
                .show();
        TcpUtil.getInstance().sendMessage("PS_StudentLogin|" + CurrentUser.UserID);
        mHandler.sendEmptyMessageDelayed(MSG_TCP_SIGN_TIMEOUT, 2000);
    }
    /**
     * Handles ClassActivity messages of the form "X|ClassActivity|Kind|Action|json", where Kind is
     * BrainStorm or Debate and Action is Start, Stop or, for debates, BeginDebate.
     */
    private void disposeClassActivity(String[] split) {
        if ("BrainStorm".equals(split[2])) {
            //课堂活动头脑风暴
            if ("Start".equals(split[3])) {
                // Any earlier brainstorm entry is dropped first, so at most one brainstorm appears
                // however many Start messages arrive.
                removeBrainStorm();
                Gson parser = new Gson();
                mBrainStormBean = parser.fromJson(split[4], new TypeToken<BrainStormBean>() {
                }.getType());
                MaterialBean materialBean = new MaterialBean();
                // Topic text uses Я for pipes like the other payloads; an empty topic is replaced
                // in both the entry and the bean with a note pointing to the picture.
                if (!mBrainStormBean.getTopic().equals("")) {
                    materialBean.setFileName(mBrainStormBean.getTopic().replaceAll("Я", "\\|"));
                } else {
                    materialBean.setFileName("议题请查看图片内容");
                    mBrainStormBean.setTopic("议题请查看图片内容");
                }
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM);
                // New entries go to index 0, so the newest activity is listed first.
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.setVisibility(View.VISIBLE);
                // The brainstorm screen opens right away, but only if a discussion group is set;
                // otherwise switchToBrainStorm returns quietly.
                switchToBrainStorm();
            } else if ("Stop".equals(split[3])) {
                // removeBrainStorm leaves the view alone, so updateList follows it here; the label
                // hides when nothing remains.
                removeBrainStorm();
                mClassActivityLabel.updateList(mClassActivityList);
                if (mClassActivityList.size() == 0) {
                    mClassActivityLabel.setVisibility(View.GONE);
                }
            }
        } else if("Debate".equals(split[2])){
            //课堂活动辩论
            if ("Start".equals(split[3])) {
                // Start adds a "positive  VS negative" entry and only lists the debate;
                // BeginDebate opens the debate screen.
                removeDebate();
                Gson parser = new Gson();
                mDebatePointBean = parser.fromJson(split[4], new TypeToken<DebatePointBean>() {
                }.getType());
                // Both titles have Я turned back into pipes before they are joined for display.
                String title = mDebatePointBean.getPositiveTitle().replaceAll("Я", "\\|") + "  VS " + mDebatePointBean.getNegativeTitle().replaceAll("Я", "\\|");
                MaterialBean materialBean = new MaterialBean();
                materialBean.setFileName(title);
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE);
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.setVisibility(View.VISIBLE);
            } else if("BeginDebate".equals(split[3])){
                // A BeginDebate that arrives while the debate screen is open is ignored, keeping
                // the running session's bean and side.
                if(AppManager.getAppManager().isActivityExist(DebateActivity.class)){
                    return;
                }
                Gson parser = new Gson();
                // The session bean is stored before the group check, so a student without a group
                // can still open the debate once a group is set.
                mDebateBean = parser.fromJson(split[4], new TypeToken<DebateBean>() {
                }.getType());
                // The side defaults to Negative and becomes Positive only when this group's name
                // is in the square group list; for example group "G2" in ["G1","G2"] gives
                // Positive.
                mDebateType="Negative";
                // Copies the announced topics into the session bean when a Start was received
                // earlier.
                if(mDebatePointBean!=null){
                    mDebateBean.setPositivePoint(mDebatePointBean.getPositiveTitle());
                    mDebateBean.setNegativePoint(mDebatePointBean.getNegativeTitle());
                }
                if(mGroupDiscussBean==null){
                    return;
                }
                for (int i = 0; i < mDebateBean.getSquareGroup().size(); i++) {
                    if (mDebateBean.getSquareGroup().get(i).equals(mGroupDiscussBean.getGroupName())) {
                        mDebateType="Positive";
                        break;
                    }
                }
                switchToDebate();
            }else if ("Stop".equals(split[3])) {
                // removeDebate refreshes the label itself, and the bean is cleared so that later
                // taps report that the debate has not started.
                removeDebate();
                mDebateBean=null;
                if (mClassActivityList.size() == 0) {
                    mClassActivityLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes only the first brainstorm entry and leaves the view unchanged; callers call
     * updateList afterwards.
     */
    private void removeBrainStorm() {
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM) {
                mClassActivityList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first debate entry and pushes the change to the label at once.
     */
    private void removeDebate() {
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE) {
                mClassActivityList.remove(i);
                mClassActivityLabel.updateList(mClassActivityList);
                break;
            }
        }
    }

    /**
     * Opens the debate screen with the session bean, side and group name; it does nothing if that
     * screen is already open.
     */
    private void switchToDebate() {
        if (!AppManager.getAppManager().isActivityExist(DebateActivity.class)) {
            if (mDebateBean == null) {
                TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "等待教师开启辩论！");
                return;
            }
            if (mGroupDiscussBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "请先加入小组！");
                return;
            }
            Intent intent = new Intent(this, DebateActivity.class);
            intent.putExtra("data", mDebateBean);
            intent.putExtra("debateType", mDebateType);
            intent.putExtra("groupName", mGroupDiscussBean.getGroupName());
            startActivity(intent);
        }
    }
    /**
     * Opens the brainstorm screen with the brainstorm bean and class info, once per open screen; a
     * missing group returns without a message.
     */
    private void switchToBrainStorm() {
        if (!AppManager.getAppManager().isActivityExist(BrainStormingActivity.class)) {
            if (mBrainStormBean == null) {
                TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "等待教师开启辩论！");
                return;
            }
            if (mGroupDiscussBean == null) {
                return;
            }
            Intent intent = new Intent(MaterialShowActivityV6.this, BrainStormingActivity.class);
            intent.putExtra("data", mBrainStormBean);
            intent.putExtra("classData", mClassInfo);
            startActivity(intent);
        }
    }

    /**
     * The sign dialog is shown through the handler, on the main looper after the current event is
     * done.
     */
    private void disposeSign(String state) {
        mHandler.sendEmptyMessage(MSG_SHOW_SIGN_DIALOG);
    }

    /**
     * Builds a blocking confirm dialog; pressing OK sends the login and opens pending questions,
     * and a second call while it is showing is ignored.
     */
    private void showSureSignDialog() {
        if (mSignDialog != null && mSignDialog.isShowing()) {
            return;
        }
        // The inflated view is discarded; the dialog content comes from setContentView below.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_sign_sure, null);
        // The builder shows the dialog immediately; setContentView then replaces its content, and
        // the views are found through the dialog's window.
        mSignDialog = new AlertDialog.Builder(this, com.zenreren.themetalk.R.style.dialog).show();
        mSignDialog.setContentView(R.layout.dialog_sign_sure);
        Window window = mSignDialog.getWindow();

        // Back presses and outside taps cannot close the dialog, so the only way out is the sign
        // button or PT_CompleteLogin.
        mSignDialog.setCanceledOnTouchOutside(false);
        mSignDialog.setCancelable(false);
        mSignDialog.show();
        TextView tvSignSureTips = (TextView) window.findViewById(R.id.tv_sign_sure_tips);
        TextView tvSignSureOk = (TextView) window.findViewById(R.id.tv_sign_sure_ok);
        tvSignSureTips.setText(CurrentUser.UserName + "同学，请签到后继续学习！");
        tvSignSureOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignDialog.dismiss();
                ToastUtils.showShort("签到成功！");
                TcpUtil.getInstance().sendMessage("PS_StudentLogin|" + CurrentUser.UserID);
                // Questions that arrived while sign-in was pending open right after signing.
                if(mQuestionBeanList!=null&&mQuestionBeanList.size()>0){
                    switchToClassQuestion();
                }
            }
        });
    }

    /**
     * Only a non-Start state shows a message; a Start state changes nothing here.
     */
    private void disposeDiscussStart(String state) {
        //是否讨论中
        if (!"Start".equals(state)) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "小组讨论结束！");
        }
    }

    /**
     * Result "1" means the join was accepted; any other result shows the server's info text.
     */
    private void disposeJoinGroup(String result, String info) {
        if ("1".equals(result)) {
            // Reads the group name from mGroupDiscussBean, which is set by the GroupInfo scan
            // before the join request is sent.
            TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "加入" + mGroupDiscussBean.getGroupName() + "成功！");
            mTvMyGroup.setText(mGroupDiscussBean.getGroupName());
        } else {
            TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, info);
        }
    }

    /**
     * In group-discussion mode this opens the group chat, when the group has a chat id; otherwise
     * it shows the teacher-made group with member photos.
     */
    private void showTeachGroupInfo() {
        // Discussion mode reads mGroupDiscussBean and teacher-group mode reads mTeachGroup, so one
        // missing group does not block the other mode.
        if (ListenClassConstDefine.is_group_discuss) {
            if (mGroupDiscussBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "暂无小组信息");
                return;
            }
            // Without a chat id the tap does nothing, and no message is shown.
            if (!TextUtils.isEmpty(mGroupDiscussBean.getCommunicationGroupID())) {
                getD99();
            }
        } else {
            if (mTeachGroup == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "暂无小组信息");
                return;
            }
            for (int i = 0; i < mTeachGroup.getmGroupDetailBeans().size(); i++) {
                String img_url = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" + mClassInfo.getFtpPath() + "/" + mTeachGroup.getmGroupDetailBeans().get(i).getUserId() + ".jpg";
                // Replaces every "DownLoad" in the URL, host and port included, not only in the
                // path.
                img_url = img_url.replaceAll("DownLoad", "StudentData");
                mTeachGroup.getmGroupDetailBeans().get(i).setUserHead(img_url);
            }
            DialogUtil.showGroupByClassResultDialog(this, mTeachGroup, new DialogUtil.DialogCallback() {
                @Override
                public void callSure() {

                }

                @Override
                public void callCancel() {

                }
            });
        }
    }

    /**
     * First step of opening the chat: a SOAP call fetches the sub-system server address, which
     * getWsAddress then uses.
     */
    private void getD99() {
        mKProgressHUD.setLabel("正在进入聊天室...")
                .setCancellable(false)
                .show();
        // The method name is put in the query string; the SOAP action and namespace are passed
        // separately in the call below.
        final String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        final AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D02");
        params.put("subjectID", "");

        // The blocking web service call runs inside the observable, and switchSchedulers moves it
        // off the main thread and returns results to the observer.
        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) throws Exception {
                // Emits only onNext; an exception thrown by the call reaches the error consumer,
                // which dismisses the HUD.
                emitter.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", urlStr, params));
            }
        })
                .compose(Transformer.<SoapObject>switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    @Override
                    public void accept(SoapObject soapObject) throws Exception {
                        KLog.w(soapObject);
                        mKProgressHUD.dismiss();
                        KLog.i("onSuccess: " + soapObject.toString());
                        // The server address parsed from the reply is written into a shared static
                        // before getWsAddress is called.
                        String d99 = DataFormat.getInstance().getServerInfo(soapObject);
                        KLog.i("D99--> " + d99);
                        SelfStudyConstants.WEB_URL = d99;
                        // The HUD is already dismissed at this point, so the second request runs
                        // without a progress indicator.
                        getWsAddress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        KLog.i(throwable.toString());
                        mKProgressHUD.dismiss();
                        com.allen.library.utils.ToastUtils.showToast("获取D99失败");
                    }
                });
    }
    /**
     * Second step: asks for the chat socket address and opens the chat only for status 200 with
     * non-empty data; failures and other statuses end silently.
     */
    private void getWsAddress() {
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onSuccess(WsAddressResult chatRoomInfo) {
                // The null check comes first because the callback may get no result object.
                if (chatRoomInfo != null && chatRoomInfo.getStatusCode() == 200 && !TextUtils.isEmpty(chatRoomInfo.getData())) {
                    KLog.i(mClassInfo.getClassID());
                    Intent intent = new Intent(getApplicationContext(), GroupDiscussChatActivity.class);
                    //token
                    intent.putExtra("TOKEN", CurrentUser.Token);
                    //用户ID
                    intent.putExtra("USER_ID", CurrentUser.UserID);
                    //学校ID
                    intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                    //用户姓名
                    intent.putExtra("USER_NAME", CurrentUser.UserName);
                    //照片
                    intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                    //聊天室地址
                    intent.putExtra("WS_URL", chatRoomInfo.getData());
                    //小组 ID
                    intent.putExtra("GROUP_ID", mGroupDiscussBean.getCommunicationGroupID());
                    //小组名称
                    intent.putExtra("GROUP_NAME", mGroupDiscussBean.getCommunicationGroupName());
                    //课程ID
                    intent.putExtra("SCHEDULE_ID", mClassInfo.getCourseID());
                    //教师ID
                    intent.putExtra("TEACHER_ID", mClassInfo.getTeacherId());
                    //课程类型
                    intent.putExtra("COURSE_TYPE", 4);
                    //启动聊天
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Any TCP message containing the user id anywhere in its text counts as this student being
     * picked.
     */
    private void disposePickPeople(final String receiveStr) {
        // The toast is delayed 2000 ms, for example to follow the teacher side's pick display.
        if (receiveStr.contains(CurrentUser.UserID)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "恭喜您被挑中啦~");
                }
            }, 2000);
        }
    }

    /**
     * Starts the question screen with the current question state; the question number is then
     * reset to -1, so a later open from the sign dialog does not reuse it.
     */
    private void switchToClassQuestion() {
        KLog.i();
        FileUtils.writeLogFile("打开随堂提问MaterialShowActivityV6  ",0);
        Intent intent = new Intent(this, ClassQuestionActivityV6.class);
        // The whole question list travels as a Serializable extra.
        intent.putExtra("data", (Serializable) mQuestionBeanList);
        intent.putExtra("questionType", mQuestionType);
        intent.putExtra("questionNumber", mQuestionNumber);
        intent.putExtra("student", mPointerQuestionUser);
        intent.putExtra("commitstate", mCommitstate);
        intent.putExtra("askWay", mQuestionAskWay);
        startActivity(intent);
        mQuestionNumber = -1;
    }

    //处理课堂资料下载
    private void disposeFileDownload(String receiveStr) {
        // Rebuilds the download list from the raw message, then keeps at most one "资料共享(n)" entry
        // in sync with the file count.
        mdownloadFilesList = parseFileDownload(receiveStr);
        if (mdownloadFilesList.size() > 0) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NONE, String.format("教师共享了%d份资料", mdownloadFilesList.size()));
            // The old share entry is removed first, so its count is replaced by the new one, for
            // example 3 files give "资料共享(3)".
            removeMaterialShare();
            //避免重复添加资料共享模块
            if (!new Gson().toJson(mClassActivityList).contains("资料共享")) {
                // Runs only when no remaining entry's JSON contains the share label text; in that
                // case the new entry goes to the front and the title shows the entry count.
                MaterialBean materialBean = new MaterialBean();
                materialBean.setFileName(String.format("资料共享(%d)", mdownloadFilesList.size()));
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL);
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.setVisibility(View.VISIBLE);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));
            }
        } else {
            // An empty share list removes the entry, hides the label when nothing remains, and
            // still refreshes the list and count.
            removeMaterialShare();
            if (mClassActivityList.size() == 0) {
                mClassActivityLabel.setVisibility(View.GONE);
            }
            mClassActivityLabel.updateList(mClassActivityList);
            mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));

        }

    }

    /**
     * Removes only the first shared-material entry; the callers refresh the view.
     */
    private void removeMaterialShare() {
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL) {
                mClassActivityList.remove(i);
                break;
            }
        }
    }

    /**
     * Parses "T|PT_FileDownloadList|n|name1..namen|len1..lenn"; any other prefix or type gives
     * null instead of a list.
     */
    public List<DownloadEntry> parseFileDownload(String linkUrlAndFileCount) {
        // 解析下载的文件列表，格式不符时返回 null
        List<DownloadEntry> entries = null;
        // The MAX_VALUE limit keeps trailing empty fields, so the index arithmetic below still
        // lines up when the last fields are empty.
        String array[] = linkUrlAndFileCount.split("\\|", Integer.MAX_VALUE);
        // Both fields are compared ignoring case, unlike receiveMessage, which matched the type
        // exactly.
        if ("T".equalsIgnoreCase(array[0]) && "PT_FileDownloadList".equalsIgnoreCase(array[1])) {
            entries = new ArrayList<>();
            // The count decides the layout: names sit at 3 to n+2 and lengths at n+3 to 2n+2. For
            // example "T|PT_FileDownloadList|2|a.pdf|b.doc|100|200" gives a.pdf with 100 and b.doc
            // with 200.
            int fileCount = Integer.parseInt(array[2]);
            // Every file is saved under one folder in shared storage, named after the app package.
            String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + AppUtils.getAppPackageName() + "/files/";
            for (int i = 0; i < fileCount; i++) {
                DownloadEntry entry = new DownloadEntry();
                int fileType;
                String fileName;
                String fileUrl;
                // In discussion mode each field is a full URL whose last path segment becomes the
                // file name; in classroom mode the field is the name, and the URL is built from
                // the class server.
                if (ListenClassConstDefine.is_group_discuss) {
                    fileName = array[i + 3].substring(array[i + 3].lastIndexOf("/") + 1);
                    fileUrl = TransUtil.encodeUrl(array[i + 3]);
                } else {
                    fileName = array[i + 3];
                    fileUrl = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" + mClassInfo.getFtpPath() + "/" + TransUtil.encodeUrl(fileName);
                }
                // Entries whose resolved path leaves the download folder, such as a name
                // containing "../", are skipped, and that index adds no entry.
                if (!isInsideFolder(downloadDir, downloadDir + fileName)) {
                    continue;
                }
                fileType = FileUtils.getFileType(fileName);
                entry.downloadpath = downloadDir + fileName;
                entry.userId = CurrentUser.UserID;
                // The id is the URL followed by the user id, so the same file is tracked
                // separately for each user.
                entry.Id = fileUrl + CurrentUser.UserID;
                entry.url = fileUrl;
                entry.fileType = fileType;
                entry.name = fileName;
                // The length for file i is at i + 3 + n; with n = 2, the length for i = 0 is at
                // index 5.
                entry.totalLength = Integer.parseInt(array[i + 3 + fileCount]);
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Compares canonical paths, so ".." parts and symlinks are resolved before the prefix check.
     */
    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            // The trailing separator makes "/a/files-x" fail to match base "/a/files", which a
            // plain prefix test would accept.
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }


    /**
     * Ends the session: stops events, closes the socket, resets the discussion flag and the shared
     * question message list, and closes the session's other screens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.i();
        // Unregistering comes before the disconnect, so the disconnect event is not handled by
        // this finishing screen.
        EventBus.getDefault().unregister(this);
        TcpUtil.getInstance().disconnect();
        // The flag is static, so it is reset here to keep the next class screen from starting in
        // discussion mode.
        ListenClassConstDefine.is_group_discuss = false;
        ListenClassConstDefine.classQuestionMsgBeanList.clear();
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Back asks for confirmation instead of closing; leaving runs the exit messages in
     * showExitClassDialog.
     */
    @Override
    public void onBackPressed() {
        showExitClassDialog("确定要离开该课堂？");
    }

    /**
     * Marks the screen as in the background, so disconnects that arrive now leave reconnecting to
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        KLog.i("进入后台");
    }

    /**
     * Runs only after a real background stint; if the socket dropped meanwhile, it closes the
     * question screen and starts a fresh reconnect series, or shows the offline popup.
     */
    private void disposeonResume() {
        if (mIsBackground) {
            mIsBackground = false;
            if (!TcpUtil.getInstance().isconnect()) {
                //tcp已掉线
                if(AppManager.getAppManager().isActivityExist(ClassQuestionActivityV6.class)){
                    // An open question screen is closed because it cannot submit without the link.
                    AppManager.getAppManager().finishActivity(ClassQuestionActivityV6.class);
                }
                // The counter is reset so that the new series gets its full three attempts.
                mConnectCount = 0;
                if (NetworkUtils.isWifiConnected()) {
                    mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 200);
                } else {
                    showTipsDisconnectDialog();
                }
            }
        }
        KLog.i();
    }

    /**
     * Shows a centred offline popup; dismissing it finishes this screen.
     */
    private void showTipsDisconnectDialog() {
        // Skipped while finishing, so a popup is not shown over a closing screen.
        if (isFinishing()) {
            return;
        }
        KLog.i();
        // Any earlier popup is dismissed first, so only one stays on screen.
        if (mDisconnectPopupTip != null && mDisconnectPopupTip.isShowing()) {
            mDisconnectPopupTip.dismiss();
        }
        mDisconnectPopupTip = new DisconnectPopupTip(getApplicationContext(), "已断开连接，请检查网络！");
        mDisconnectPopupTip.setPopupGravity(Gravity.CENTER).showPopupWindow();
        mDisconnectPopupTip.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }


    /**
     * Confirms leaving; on confirm it sends the exit messages when connected, stops a running
     * projection, and finishes the screen.
     */
    private void showExitClassDialog(String content) {
        KLog.i(content);
        DialogUtil.showExitDialog(this, content, new DialogUtil.DialogCallback() {
            @Override
            public void callSure() {
                // The exit notices are sent only over a live socket; when it is down they are
                // skipped and the screen still closes.
                if (TcpUtil.getInstance().isconnect()) {
                    TcpUtil.getInstance().sendMessage("PS_StudentExitClass");
                    // With no discussion group the id field is left empty, giving
                    // "GS_LeavePC||id|name".
                    String groupID = "";
                    if (mGroupDiscussBean != null) {
                        groupID = mGroupDiscussBean.getGroupNumber() + "";
                    }
                    TcpUtil.getInstance().sendMessage("GS_LeavePC|" + groupID + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                }
                // An active projection is cancelled on the server and stopped locally before
                // leaving, and the button and animation are reset.
                if (mScreenProjectionUtil.isScreenProjection()) {
                    TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                    mScreenProjectionUtil.stop();
                    mTvScreenProjection.setText("投屏");
                    setProjectionAnim();

                }
                finish();
            }

            @Override
            public void callCancel() {

            }
        });
    }

    /**
     * 打开二维码扫描
     */
    private void startQrcode() {
        //打开二维码
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(true)
                .setCornerColor(Color.WHITE)
                //设置扫描线的颜色
                .setLineColor(Color.WHITE)
                //设置扫描线的移动速度
                .setLineSpeed(2000)
                .setScanType(1)
                //扫码边角样式
                .setScanViewType(1)
                .setCustombarcodeformat(25)
                //扫码结果提示音
                .setPlaySound(true)
                //扫码后是否需要裁剪
                .setNeedCrop(true)
                .setIsOnlyCenter(true)
                .setTitleText("扫描二维码")
                .setTitleBackgroudColor(getResources().getColor(R.color.base_color))
                .setTitleTextColor(Color.WHITE)
                .setShowZoom(false)
                .setAutoZoom(false)
                .setFingerZoom(false)
                .setScreenOrientation(1)
                .setDoubleEngine(false)
                //相册选择二维码
                .setOpenAlbumText("选择要识别的图片")
                //循环扫码
                .setLooperScan(false)
                //循环扫码间隔时间
                .setLooperWaitTime(5 * 1000)
                //二维码扫描线样式
                .setScanLineStyle(1)
                // 自动光
                .setAutoLight(false)
                // 是否要震动
                .setShowVibrator(false)
                .create();
        // Starts the scanner with the config above; the decoded text goes to disposeScanResult,
        // which chooses an action from its fields.
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                String content = result.getContent();
                disposeScanResult(content);
            }
        });
    }

    /**
     * Asks to join the scanned group; confirming sends GS_ApplyJoinGroup with the group number,
     * and the reply arrives as PT_JoinGroupState.
     */
    private void showJoinGroupDialog() {
        mJoinGroupDialog = new JoinGrouplDialog(this, com.zenreren.themetalk.R.style.dialog, new JoinGrouplDialog.SignCallback() {
            @Override
            public void scanSureCallback() {
                // Needs mGroupDiscussBean, which the GroupInfo scan sets just before this dialog
                // is shown.
                TcpUtil.getInstance().sendMessage("GS_ApplyJoinGroup|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                mJoinGroupDialog.dismiss();
            }

            @Override
            public void scanCancelCallback() {
                mJoinGroupDialog.dismiss();
            }
        });
        mJoinGroupDialog.show();
    }


    /**
     * Acts on a scanned pipe-delimited code: group join, group or teacher projection, photo
     * upload, sign-in or white board download, chosen by field 0 or, for uploads, field 1.
     */
    private void disposeScanResult(String result) {
        if (result == null) {
            return;
        }
        // Splitting a non-empty string always yields at least one element, so field 0 exists for
        // the checks below.
        String[] split = result.split("\\|");
        if (split == null || split.length == 0)
            return;
        // GroupInfo layout is "GroupInfo|number|name|ip|screenPort|ftpPort|ftpPath", optionally
        // followed by the PC width and height.
        if ("GroupInfo".equals(split[0])) {
            mGroupDiscussBean = new GroupInfoBeanV2();
            // Number fields go through Integer.valueOf, so non-numeric text in them throws
            // NumberFormatException.
            mGroupDiscussBean.setGroupNumber(Integer.valueOf(split[1]));
            mGroupDiscussBean.setGroupName(split[2]);
            mGroupDiscussBean.setGroupIp(split[3]);
            mGroupDiscussBean.setGroupScreenPort(Integer.valueOf(split[4]));
            mGroupDiscussBean.setFtpPort(Integer.valueOf(split[5]));
            mGroupDiscussBean.setFtpPath(split[6]);
            mScreenIp = split[3];
            mScreenPort = Integer.valueOf(split[4]);
            mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";

            // The PC size is optional and stored in shared statics only when at least nine fields
            // are present.
            if (split.length > 7) {
                ListenClassConstDefine.pcwidth = Integer.valueOf(split[7]);
                ListenClassConstDefine.pcheight = Integer.valueOf(split[8]);
            }

            // Only a dialog follows; nothing is sent until the user confirms the join.
            showJoinGroupDialog();
        } else if ("StudentSynScreen".equals(split[0])) {
            //小组投屏
            //更改项目中IP为刚刚扫的IP
            mScreenIp = split[2];
            // StudentSynScreen layout is "StudentSynScreen|groupNumber|ip|port|width|height"; the
            // request is sent at once, with a 2000 ms deadline.
            mScreenPort = Integer.valueOf(split[3]);
            mKProgressHUD.setLabel("正在申请投屏...")
                    .setCancellable(false)
                    .show();
            // Unlike the button flow, a scan request does not change the button text.
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
            //投屏信息
            mScreenProjectionUtil.setScreenInfo(Integer.valueOf(split[4]), Integer.valueOf(split[5]), split[2], Integer.valueOf(split[3]));
            String msgApplyScreen = "GS_ScreenToPC|Apply|" + split[1] + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
            TcpUtil.getInstance().sendMessage(msgApplyScreen);
            // The group number is stored after sending, for use by the later Start and Cancel
            // messages.
            mGroupProjectionNumber = split[1];


        } else if ("TeacherSynScreen".equals(split[0])) {
            //扫码投屏给教师
            mScreenIp = split[1];
            // TeacherSynScreen layout is "TeacherSynScreen|ip|port|width|height"; the group number
            // becomes "-1", the marker for teacher-bound projection.
            mScreenPort = Integer.valueOf(split[2]);
            // The button reads "申请中..." without a HUD, so tapping it again cancels using the -1
            // group.
            mGroupProjectionNumber = "-1";
            mTvScreenProjection.setText("申请中...");
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "已发送投屏申请！");
            //配置录屏信息
            mScreenProjectionUtil.setScreenInfo(Integer.valueOf(split[3]), Integer.valueOf(split[4]), mScreenIp, mScreenPort);
            //发送申请信息
            String msgApplyScreen = "GS_ScreenToPC|Apply|" + -1 + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
            // The group field is the literal -1, which matches mGroupProjectionNumber set above.
            TcpUtil.getInstance().sendMessage(msgApplyScreen);
        } else if (split.length > 1 && "SweepUpload".equals(split[1])) {
            //手机扫课堂 手机选择图片或拍照- 上传FTP - tcp通知教室PC下载FTP图片
            mQrFtpInfo = new FtpInfoBean();
            // Upload layout is "x|SweepUpload|ip|port|path|user|password"; the FTP target is saved
            // before the picker opens, for uploadFile to use.
            mQrFtpInfo.setUserName(split[5]);
            mQrFtpInfo.setUserPwd(split[6]);
            mQrFtpInfo.setPhyPath(split[4]);
            mQrFtpInfo.setFtpIp(split[2]);
            mQrFtpInfo.setFtpPort(Integer.valueOf(split[3]));
            // The upload itself happens later, in onActivityResult, after a photo is chosen or
            // taken.
            selectPhoto();
        } else if ("LGCODE".equals(split[0])) {
            // A sign code counts only if field 2 matches the stored password; "WhiteBoard" asks
            // the PC for a file, and any other LGCODE is rejected.
            if (split[1].equals("Sign") && split[2].equals(mSignPassword)) {
                sendSignMessage();
            } else if (split[1].equals("WhiteBoard")) {
                if (mGroupDiscussBean != null) {
                    // The request carries this device's IP and the scanned value joined by "*",
                    // and is sent only when a discussion group is set.
                    TcpUtil.getInstance().sendMessage("M|WhiteBoard|DownloadFile|" + ListenClassConstDefine.localIp + "*" + split[2]);
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送请求！");
                } else {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组！");
                }
            } else {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的签到二维码！");
            }
        } else {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的二维码！");
        }
    }

    /**
     * Requests camera permission and, only when it is granted, creates the temp folder and opens
     * the picker; a denial ends silently.
     */
    private void selectPhoto() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "PermissionX需要您同意以下权限才能正常使用", "同意", "拒绝");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Creates the folder that the SaveStrategy in switchToPhoto points to,
                            // so that captures can be written there.
                            String path = Environment.getExternalStorageDirectory().toString() + "/Pictures/zenreren/temp";
                            File file = new File(path);
                            file.mkdirs();
                            switchToPhoto();
                        }
                    }
                });

    }


    /**
     * Sets up the picker for images from the album or camera and returns the result through
     * onActivityResult with REQUEST_CODE_PHOTO.
     */
    private void switchToPhoto() {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());
        // Album cells are about a fifth of the screen width; a 1080 px screen gives 1080 / 5 - 5 =
        // 211.
        AlbumSetting albumSetting = new AlbumSetting(true).
                mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .gridExpectedSize(ScreenUtils.getScreenWidth() / 5 - 5)
                .originalEnable(true)
                .maxOriginalSize(10);
        GlobalSetting setting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        // The picker is forced to landscape whatever the orientation of this screen.
        setting.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setting.albumSetting(albumSetting);
        setting.cameraSetting(cameraSetting);
        // The authority string names the FileProvider used for camera output under
        // "/Pictures/zenreren/temp".
        setting.allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "/Pictures/zenreren/temp"))
                .imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(1, 1, 1, 0, 0, 0, 0)
                .forResult(REQUEST_CODE_PHOTO);
    }

    //根据结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is handled; cancelling the picker does
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    // Only the first chosen file is uploaded, even when the result holds more than
                    // one.
                    mSelected = MultiMediaSetting.obtainLocalFileResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        uploadFile(mSelected.get(0).getPath());
                    }
                    KLog.i("mSelected: " + mSelected);
                    break;
            }
        }
    }

    /**
     * Uploads one file to the scanned FTP target and, on success, tells the class PC over TCP
     * where to fetch it.
     */
    private void uploadFile(String filePath) {
        mKProgressHUD.setLabel("正在上传文件...")
                .show();
        // The callbacks may run off the UI thread; the HUD is dismissed on both outcomes.
        FtpUploadUtil ftpUploadUtil = new FtpUploadUtil(mQrFtpInfo, filePath, new FtpUploadUtil.FileUploadCallback() {
            @Override
            public void uploadFail() {
                ToastUtils.showShort("文件上传失败");
                mKProgressHUD.dismiss();
            }

            @Override
            public void uploadSuccess() {
                mKProgressHUD.dismiss();
                if (mQrFtpInfo != null) {
                    // The remote name is the part after the last "/", so "/x/y/p.jpg" is announced
                    // as "phyPath/p.jpg".
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    TcpUtil.getInstance().sendMessage("M|SweepUpload|" + mQrFtpInfo.getFtpIp() + "|" + mQrFtpInfo.getPhyPath() + "/" + fileName);
                    ToastUtils.showShort("文件上传成功");
                }
            }
        });
        // The upload starts here, after the callback is wired.
        ftpUploadUtil.upload();
    }

    /**
     * Joining a group starts with a QR scan; the GroupInfo branch of disposeScanResult takes over
     * from there.
     */
    private void startJoinGroup() {
        startQrcode();
    }

    /**
     * Dispatches the tool bar buttons by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ask_question) {
            Intent intent = new Intent(this, CollegeStudentQuestionActivity.class);
            intent.putExtra("data", mClassInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_my_group) {
            showTeachGroupInfo();
        } else if (v.getId() == R.id.tv_material_return) {
            showExitClassDialog("确定要离开该课堂？");
        } else if (v.getId() == R.id.tv_scan) {
            startJoinGroup();
        } else if (v.getId() == R.id.tv_screen_projection) {
            disposeGroupDiscussScreenProjection();
        }else if(v.getId()==R.id.tv_white_board){
            WhiteBoardActivity.enterIn(getApplicationContext());
        }
    }

    /**
     * Confirmation shown when tapping during an active projection; confirming tears the projection
     * down.
     */
    private void showDisconnectScreen() {
        DialogUtil.showExitDialog(this, "确定断开投屏吗？", new DialogUtil.DialogCallback() {
            @Override
            public void callSure() {
                disposeScreenDisconnect();
            }

            @Override
            public void callCancel() {

            }
        });
    }

    /**
     * Ends a projection: sends two cancel notices, stops the local stream, and resets the button
     * and animation.
     */
    private void disposeScreenDisconnect() {
        // Posted through the button so the view changes run on the UI thread after the dialog
        // callback returns.
        mTvScreenProjection.post(new Runnable() {
            @Override
            public void run() {
                TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                TcpUtil.getInstance().sendMessage("PS_Cancel_Screen|" + CurrentUser.UserID);
                mScreenProjectionUtil.stop();
                mTvScreenProjection.setText("投屏");
                mTvScreenProjection.setTextColor(Color.parseColor("#333333"));
                setProjectionAnim();
            }
        });
    }

    private void setProjectionAnim() {
        // The toggle depends on the APNG that init attached to ivProjection; without it the call
        // returns and changes nothing.
        ApngDrawable drawable = ApngDrawable.getFromView(ivProjection);
        if (drawable == null) {
            return;
        }

        // Toggles instead of setting a state: a running animation is stopped and hidden with the
        // normal icon, and a stopped one is started with the empty icon, so start and stop calls
        // must alternate.
        if (drawable.isRunning()) {
            //如果当前正在执行
            drawable.stop();
            ivProjection.setVisibility(View.GONE);
            mTvScreenProjection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_college_projection), null, null);
        } else {
            //当前未执行,开启
            mTvScreenProjection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_college_projection_empty), null, null);
            ivProjection.setVisibility(View.VISIBLE);
            // A play count of 10000 keeps the animation looping for as long as a projection
            // normally lasts.
            drawable.setNumPlays(10000);
            drawable.start();

        }

    }

    /**
     * The button text stands for the projection state: "投屏" means idle and sends a request,
     * "申请中..." means pending and cancels, and projecting asks to disconnect; checks run from the
     * most to the least blocking.
     */
    private void disposeGroupDiscussScreenProjection() {
        // Another student's projection blocks every action and only names who is projecting.
        if (mIsOtherScreenProjecting) {
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, mScreenProjectingUser + "正在投屏！");
            return;
        }
        // Checked before the group test, so a running projection can always be stopped.
        if (mScreenProjectionUtil.isScreenProjection()) {
            //投屏中,停止投屏
            showDisconnectScreen();
            return;
        }
        // With no group only an idle request is blocked; a pending teacher request made without a
        // group can still be cancelled below.
        if (mGroupDiscussBean == null && mTvScreenProjection.getText().equals("投屏")) {
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "请先加入小组");
            return;
        }
        // Group size, host and port are loaded into the projection helper before the request,
        // ready for AllowStartScreen.
        if (mGroupDiscussBean != null) {
            mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";
            //配置投屏信息

            mScreenProjectionUtil.setScreenInfo(mGroupDiscussBean.getScreenWidth(), mGroupDiscussBean.getScreenHeight(), mGroupDiscussBean.getGroupIp(), mGroupDiscussBean.getGroupScreenPort());
        }


        // Group numbers are read from mGroupDiscussBean here; the return above makes sure it is
        // set when the text is "投屏".
        if (mTvScreenProjection.getText().equals("投屏")) {
            //发送投屏申请
            String msgApplyScreen = "GS_ScreenToPC|Apply|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
            TcpUtil.getInstance().sendMessage(msgApplyScreen);
            mTvScreenProjection.setText("申请中...");
            //超时提醒
            mKProgressHUD.setLabel("正在申请投屏...")
                    .setCancellable(false)
                    .show();
            // Any PT_ScreenToPC reply removes this 2000 ms deadline.
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
        } else if (mTvScreenProjection.getText().equals("申请中...")) {
            //如果之前申请投屏给教师
            if (mScreenIp != null && mScreenIp.equals(mClassInfo.getClassIP())) {
                // A pending teacher request is recognised by its host being the class IP and is
                // cancelled with group -1; other requests use the stored group number.
                TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|-1|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
            } else {
                TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
            }
            TipUtils.showToast(getApplicationContext(),TipUtils.NOTIFY, "已取消投屏申请!");
            // Resetting the text returns the button to idle, so the next tap sends a new request.
            mTvScreenProjection.setText("投屏");
        }

    }

}
