/*
 * Runs the student's main screen for a live class. Commands arrive from a TCP link as
 * pipe-delimited text in MessageEvents and drive the screen's state: materials, class activities,
 * quick questions, sign-in dialogs and screen projection. Taps and QR scan results go back to the
 * teacher or group computer as pipe-delimited strings through TcpUtil. Votes and question sets are
 * also fetched over HTTP and merged into the same lists that the labels display. A main-thread
 * Handler drives reconnect retries, the vote countdown and the projection timeout. onCreate
 * registers with EventBus before init sends the first messages, and onDestroy undoes all of it.
 */
package com.zenreren.listenclass.v3.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.manage.RxUrlManager;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frank.screenprojection.ScreenCallback;
import com.frank.screenprojection.ScreenProjectionUtil;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.activities.ScanAddressActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.AppCommonManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.download.DownloadEntry;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.bean.SystemIdInfoBean;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.ui.CollegeClassMaterialShareActivity;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.zenreren.listenclass.ui.WhiteBoardActivity;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.listenclass.util.MyGlideEngine;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.util.TransUtil;
import com.zenreren.listenclass.v3.adapter.CollegeClassMaterialAdapter;
import com.zenreren.listenclass.v3.bean.BodQuestionBean;
import com.zenreren.listenclass.v3.bean.BrainStormBean;
import com.zenreren.listenclass.v3.bean.DebateBean;
import com.zenreren.listenclass.v3.bean.DebatePointBean;
import com.zenreren.listenclass.v3.bean.DownloadFileBean;
import com.zenreren.listenclass.v3.bean.FtpInfoBean;
import com.zenreren.listenclass.v3.bean.GroupInfoBean;
import com.zenreren.listenclass.v3.bean.GroupInfoBeanV2;
import com.zenreren.listenclass.v3.bean.ScreenProjectionInfoBean;
import com.zenreren.listenclass.v3.bean.TeachMaterialBean;
import com.zenreren.listenclass.v3.common.ApiServiceV3;
import com.zenreren.listenclass.v3.common.ResultV3;
import com.zenreren.listenclass.v3.common.WifiBroadcastReceive;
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
import com.zenreren.onlineclass.selfstudyclass.constant.GroupDiscussMessageEvent;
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

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 大学听课主界面
 */
public class CollegeListenClassMainActivity extends ListenclassBaseActivity implements View.OnClickListener {

    private static final String FILENAME_SEQUENCE_SEPARATOR = "-";
    /**
     * Request code for ScanAddressActivity, which startScan launches. onActivityResult reads the
     * "key_scan_ip" extra from its result and passes it to disposeScanResult.
     */
    private static final int REQUEST_CODE_SCAN = 34;
    private static Random sRandom = new Random(SystemClock.uptimeMillis());
    /**
     * Request code given to the media picker in switchToChoice. It shares the value 1 with
     * MSG_TCP_RECONNECT, but request codes and Handler codes are separate spaces, so they never
     * collide.
     */
    private final int REQUEST_CODE_PHOTO = 1;
    /**
     * Handler message codes. handleMessage acts on reconnect (1), vote countdown (4) and
     * projection timeout (5). Code 3 is queued by sendSignMessage and removed when PT_StudentSign
     * or PT_StudentSignSucess arrives.
     */
    private final int MSG_TCP_RECONNECT = 1;
    private final int MSG_TCP_RESIGN = 2;
    private final int MSG_TCP_SIGN_TIMEOUT = 3;
    private final int MSG_UPDATE_VOTE_INFO = 4;
    private final int MSG_SCREEN_PROJECTION_TIME_OUT = 5;
    /**
     * Files returned by the picker for REQUEST_CODE_PHOTO. Only the first entry's path is
     * uploaded.
     */
    List<LocalFile> mSelected;
    private TextView mTvLabel;
    private TextView mTvAskQuestion;
    private TextView mTvScreenProjection;
    private TextView mTvScan;
    private TextView mTvMyGroup;
    private TextView mTvMaterialReturn;
    private CustomClassLabelView mMaterialLabel;     //课堂资料链条
    private CustomClassLabelView mClassActivityLabel;
    private CustomClassLabelView mQuestionLabel;
    private CustomClassDownloadLabelView mDownloadLabel;
    private MarqueeTextView mTvMaterialTitle;
    private TextView mTvEmpty;
    private ConstraintLayout mClCollegeTool;
    private TextView mTvWhiteBoard;
    /**
     * Materials shown in mMaterialLabel. A PT_GeneralFileList message replaces this list with the
     * teacher's list, so handwriting notes are put back at the front from mClassNoteList after
     * each refresh.
     */
    private List<MaterialBean> materialBeanList = new ArrayList<>();
    /**
     * Activity entries of several types in one list. Share-material, brainstorm and debate entries
     * are inserted at index 0, and getVote appends vote entries at the end. The vote click handler
     * depends on this order to map a row to a vote.
     */
    private List<MaterialBean> mClassActivityList = new ArrayList<>();
    /**
     * Handwriting notes kept apart from materialBeanList, so they survive a material refresh and
     * can be found and removed by file name.
     */
    private List<MaterialBean> mClassNoteList = new ArrayList<>();

    private ClassInfo mClassInfo;

    private NineSignDialog mNineSignDialog;
    private SignCallDialog signCallDialog;

    private DebateBean mDebateBean = null;
    private BrainStormBean mBrainStormBean;
    /**
     * Teacher-assigned group from PS_StartDivedeGroup, cleared by PS_StopDivedeGroup. It filters
     * shared downloads by group and feeds the group dialog when the classroom flag is 1.
     */
    private GroupInfoBean mTeachGroup = null;
    /**
     * Discussion group joined by QR scan or pushed by PT_UpdateGroupInfo. Null means no group,
     * which blocks brainstorm, debate, group projection and whiteboard requests.
     */
    private GroupInfoBeanV2 mGroupDiscussBean;
    private DebatePointBean mDebatePointBean;

    private JoinGrouplDialog mJoinGroupDialog;
    private String mDebateTheme;
    private String mDebateType;
    private KProgressHUD mKProgressHUD;
    private DisconnectPopupTip mDisconnectPopupTip;
    private WifiBroadcastReceive mWifiBroadcastReceive;

    private ScreenProjectionInfoBean mScreenProjectionInfoBean;
    private ScreenProjectionUtil mScreenProjectionUtil;
    /**
     * Group number as text, as it appears in GS_ScreenToPC messages. It is "-1" after a
     * TeacherSynScreen scan.
     */
    private String mGroupProjectionNumber;
    private String mScreenIp;
    /**
     * Port of the projection target, set together with mScreenIp from a scan or a group update.
     */
    private int mScreenPort;
    private FtpInfoBean mQrFtpInfo;    //手机相册上传需要的信息

    private List<QuestionBean> mQuestionBeanList = new ArrayList<>();    //题目列表

    private boolean misJoinGroup = false;    //是否加入过小组
    private boolean mIsOtherScreenProjecting = false;    //是否有组正在投屏
    private int mCommitstate = 0;    //课堂提问提交状态
    /**
     * Counts reconnect attempts in one retry sequence. Every path that starts a new sequence
     * resets it to 0, and disposeTcpReconnect stops retrying once it reaches 3.
     */
    private int mConnectCount;    //连接次数
    /**
     * True between onPause and the next onResume. While it is set, the disconnect handler does not
     * start reconnects, and disposeonResume does that work instead.
     */
    private boolean mIsBackground;
    /**
     * Current material index as reported by the last PT_GeneralFileList.
     */
    private int mCurIndex;
    private int mQuestionNumber = -1;      //上次点过的题编码
    /**
     * Ask mode from PT_QuestionStart cmd[2]. Mode 3 with no picked student yet keeps the student
     * out of the question list.
     */
    private int mQuestionAskWay;
    /**
     * Question type field. Labels are built by getQuestionType from each question's own type
     * instead.
     */
    private int mQuestionType;        //题目类型
    private String mPointerQuestionUser;  //被指定回答的人
    private String mScreenProjectingUser;  //当前投屏学生

    private ImageView ivProjection;

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity, the
     * main thread. Its callbacks may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TCP_RECONNECT) {
                disposeTcpReconnect();
            } else if (msg.what == MSG_UPDATE_VOTE_INFO) {
                //投票倒计时，结束后刷新投票
                mVoteEndTime--;
                // Each tick lowers the count and reposts itself until the count goes negative.
                // Starting from 3, ticks leave 2, 1, 0 and then -1, so getVote runs on the fourth
                // tick, about four seconds after the first post.
                if (mVoteEndTime >= 0) {
                    sendEmptyMessageDelayed(MSG_UPDATE_VOTE_INFO, 1000);
                } else {
                    getVote();
                }
            } else if (msg.what == MSG_SCREEN_PROJECTION_TIME_OUT) {
                // Fires when no reply cancels it within 2 s of an apply or accept. It only hides
                // the HUD and resets the label to the idle "投屏". Projection is not stopped here.
                if (mKProgressHUD.isShowing()) {
                    mKProgressHUD.dismiss();
                }
                mTvScreenProjection.setText("投屏");
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏连接超时，请稍后重试！");
            }
        }
    };

    /**
     * Retry loop that reschedules itself. Each pass that finds the link down makes one connect
     * call and queues the next check 2 s later. Once TcpUtil reports connected, the loop stops
     * without rescheduling, and TCP_CONNECT_SUCCESS hides the HUD.
     */
    private void disposeTcpReconnect() {
        KLog.i(NetworkUtils.isWifiConnected() + " mConnectCount " + mConnectCount);
        if (!TcpUtil.getInstance().isconnect()) {
            // Starting from 0, passes at counts 0, 1 and 2 each call connect. The fourth pass sees
            // 3 and gives up, after three attempts spread over about 6 s, and shows the popup that
            // finishes the activity.
            if (mConnectCount == 3) {
                mKProgressHUD.dismiss();
                showTipsDisconnectDialog();
            } else {
                // Shows the HUD only if it is not already up, so repeated passes do not stack
                // labels.
                if (!mKProgressHUD.isShowing()) {
                    mKProgressHUD.setLabel("正在连接课堂...")
                            .setCancellable(false)
                            .show();
                }
                TcpUtil.getInstance().connect();
                mConnectCount++;
                mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 2000);
            }
        }
    }

    /**
     * Confirm dialog for leaving the class. On confirm it tells the teacher and group computer,
     * ends any projection and finishes the activity.
     */
    private void showExitClassDialog(String msg) {
        KLog.i(msg);
        DialogUtil.showExitDialog(this, msg, new DialogUtil.DialogCallback() {
            @Override
            public void callSure() {
                // Leave notices go out only while connected. The cancel-screen message further
                // down is sent either way.
                if (TcpUtil.getInstance().isconnect()) {
                    //发消息
                    TcpUtil.getInstance().sendMessage("PS_StudentExitClass");

                    // Left empty when no group is joined, so the message becomes
                    // "GS_LeavePC||<id>|<name>".
                    String groupNumber = "";
                    if (mGroupDiscussBean != null) {
                        groupNumber += mGroupDiscussBean.getGroupNumber();
                    }
                    String sendMess = "GS_LeavePC|" + groupNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
                    TcpUtil.getInstance().sendMessage(sendMess);
                }

                // Projection is stopped before finish so the group computer gets a Cancel with the
                // current group number. setProjectionAnim then toggles the running animation off.
                if (mScreenProjectionUtil.isScreenProjection()) {
                    String sendMessage = "GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" +
                            CurrentUser.UserID + "|" + CurrentUser.UserName;
                    TcpUtil.getInstance().sendMessage(sendMessage);
                    mScreenProjectionUtil.stop();
                    mTvScreenProjection.setText("投屏");
                    setProjectionAnim();
                }

                TcpUtil.getInstance().sendMessage("PS_Cancel_Screen|" + CurrentUser.UserID);

                // finish leads to onDestroy, which disconnects TCP and closes all other
                // activities.
                finish();
            }

            @Override
            public void callCancel() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_listen_class);
        KLog.i();

        // The class info must be present in the "data" extra. init, getVote and several click
        // paths dereference it without a null check.
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("data");
        // Registered before init, because init sends the first student messages and the replies
        // come back as events to this subscriber.
        EventBus.getDefault().register(this);
        initView();
        // initView must run first, since init binds lists and listeners to the views it looks up.
        init();
        getVote();
    }

    private void initView() {
        mTvMaterialReturn = (TextView) findViewById(R.id.tv_material_return);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvMaterialTitle = (MarqueeTextView) findViewById(R.id.tv_material_title);
        mMaterialLabel = (CustomClassLabelView) findViewById(R.id.material_label);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvAskQuestion = (TextView) findViewById(R.id.tv_ask_question);
        mTvScreenProjection = (TextView) findViewById(R.id.tv_screen_projection);
        mTvScan = (TextView) findViewById(R.id.tv_scan);
        mTvMyGroup = (TextView) findViewById(R.id.tv_my_group);
        mClassActivityLabel = (CustomClassLabelView) findViewById(R.id.class_activity_label);
        mQuestionLabel = (CustomClassLabelView) findViewById(R.id.class_question_label);
        ivProjection = (ImageView) findViewById(R.id.iv_mobile_projection);
        mTvWhiteBoard = (TextView) findViewById(R.id.tv_white_board);
        mTvScan.setOnClickListener(this);
        mTvScreenProjection.setOnClickListener(this);
        mTvMaterialReturn.setOnClickListener(this);
        mTvAskQuestion.setOnClickListener(this);
        mTvMyGroup.setOnClickListener(this);
        mTvWhiteBoard.setOnClickListener(this);

        mClCollegeTool = findViewById(R.id.cl_college_tool);
        mDownloadLabel = findViewById(R.id.download_label);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        KLog.i("进入后台");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reconnect check runs before the question refetch, so a lost link is handled first.
        // getQuestion still runs on every resume and merges any new question set.
        disposeonResume();
        getQuestion();
    }

    /**
     * Acts only on the first resume after a pause. If the link dropped while away, it closes any
     * open question screen and restarts the retry loop, or shows the failure popup without Wi-Fi.
     * If the link is still up, it opens a question switch deferred while in the background.
     */
    private void disposeonResume() {
        if (mIsBackground) {
            mIsBackground = false;
            if (!TcpUtil.getInstance().isconnect()) {
                if (AppManager.getAppManager().isActivityExist(CollegeClassQuestionActivity.class)) {
                    AppManager.getAppManager().finishActivity(CollegeClassQuestionActivity.class);
                }
                mConnectCount = 0;
                if (NetworkUtils.isWifiConnected()) {
                    // The short 200 ms delay lets the resume finish before the first connect
                    // attempt.
                    mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 200);
                } else {
                    showTipsDisconnectDialog();
                }
            } else {
                // Set by PT_QuestionSwitch while backgrounded on SDK 29 and above, when the
                // question screen could not come forward. It is cleared before switching so the
                // screen opens only once.
                if (mIsNeedSwitchQuestion) {
                    mIsNeedSwitchQuestion = false;
                    switchToClassQuestion();
                }
            }
        }

        KLog.i();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null data are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                mSelected = MultiMediaSetting.obtainLocalFileResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    uploadFile(mSelected.get(0).getPath());
                }
                KLog.i("mSelected: " + mSelected);
            } else if (requestCode == REQUEST_CODE_SCAN) {
                // The scan screen returns the decoded text under "key_scan_ip", and
                // disposeScanResult parses it like a QR payload.
                String ip = data.getStringExtra("key_scan_ip");
                disposeScanResult(ip);
            }
        }
    }

    /**
     * Uploads one file to the FTP target from the last SweepUpload scan, then reports the uploaded
     * path to the teacher side. mQrFtpInfo must be set before this is called.
     */
    private void uploadFile(String filePath) {
        mKProgressHUD.setLabel("正在上传文件...").show();
        FtpUploadUtil uploadUtil = new FtpUploadUtil(mQrFtpInfo, filePath, new FtpUploadUtil.FileUploadCallback() {
            @Override
            public void uploadFail() {
                ToastUtils.showShort("文件上传失败");
                mKProgressHUD.dismiss();
            }

            @Override
            public void uploadSuccess() {
                mKProgressHUD.dismiss();
                String fileName;
                if (mQrFtpInfo != null) {
                    // Keeps only the name after the last '/'. A path ending in "/Pictures/a.jpg"
                    // gives "a.jpg", which is sent as "M|SweepUpload|<ftpIp>|<phyPath>/a.jpg".
                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    TcpUtil.getInstance()
                            .sendMessage("M|SweepUpload|" + mQrFtpInfo.getFtpIp() + "|" + mQrFtpInfo.getPhyPath() + "/" + fileName);
                    ToastUtils.showShort("文件上传成功");
                }
            }
        });
        uploadUtil.upload();
    }

    /**
     * Shows the "reconnect failed" popup. Dismissing it finishes the activity, so this is the end
     * state of a failed retry sequence.
     */
    private void showTipsDisconnectDialog() {
        // Skipped during finishing, so a late reconnect failure does not show a popup over a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        KLog.i();

        // Any popup still open is dismissed first. That dismissal also calls finish through its
        // listener.
        if (mDisconnectPopupTip != null && mDisconnectPopupTip.isShowing()) {
            mDisconnectPopupTip.dismiss();
        }

        mDisconnectPopupTip = new DisconnectPopupTip(getApplicationContext(), "课堂重连失败，请检查网络！");
        mDisconnectPopupTip.setPopupGravity(Gravity.CENTER).showPopupWindow();
        mDisconnectPopupTip.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    /**
     * Sets up the HUD, sends the student identity, binds the labels to their lists and wires the
     * item-click, projection and Wi-Fi handlers. All labels start hidden until data arrives.
     */
    private void init() {
        mKProgressHUD = new KProgressHUD(this);
        // The HUD is created first because later handlers call show and dismiss on it without null
        // checks.
        sendInitMessage();

        mMaterialLabel.initData(materialBeanList, "课堂资料", CollegeClassMaterialAdapter.TYPE_CLASS_MATERIAL);
        mClassActivityLabel.initData(mClassActivityList, "课堂活动", CollegeClassMaterialAdapter.TYPE_CLASS_ACTIVITY);
        mQuestionLabel.initData(materialBeanList, "随堂提问", CollegeClassMaterialAdapter.TYPE_CLASS_QUESTION);
        // The download label shares mdownloadFilesList with parseFileDownload, which clears and
        // refills that same list.
        mDownloadLabel.initData(mdownloadFilesList, getApplicationContext());

        mTvMaterialTitle.setText(mClassInfo.getCourseName());

        mScreenProjectionUtil = new ScreenProjectionUtil(this);
        // Expected order: readyPermission, then readySuccess, which calls start, then
        // startScreenProjection once streaming begins. permissionDenied and fail each send a
        // Cancel or a disconnect so the receiving side is released.
        mScreenProjectionUtil.setScreenCallback(new ScreenCallback() {
            @Override
            public void readySuccess() {
                KLog.i();
                mScreenProjectionUtil.start();
            }

            @Override
            public void startScreenProjection() {
                // Posted to the view's queue, so the label change and animation run on the main
                // thread whatever thread calls this callback.
                mTvScreenProjection.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvScreenProjection.setText("投屏中...");
                        mTvScreenProjection.setTextColor(Color.parseColor("#ff9900"));
                        setProjectionAnim();
                    }
                });
            }

            @Override
            public void permissionDenied(String errorMsg) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, errorMsg);
                // The label is reset to the idle text, which disposeTeachProjection and
                // disposeGroupDiscussScreenProjection read as "no request pending".
                mTvScreenProjection.setText("投屏");
                String str = "GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" +
                        CurrentUser.UserID + "|" + CurrentUser.UserName;
                TcpUtil.getInstance().sendMessage(str);
            }

            @Override
            public void fail() {
                disposeScreenDisconnect();
                ToastUtils.showShort("投屏连接失败，请稍后重试!");
            }
        });

        mMaterialLabel.getClassMaterialAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                Intent intent = new Intent(CollegeListenClassMainActivity.this, CollegeMaterialShowActivity.class);
                intent.putExtra("data", mClassInfo);
                // The whole material list and the tapped index are passed, so the viewer can page
                // through every material from that start point.
                intent.putExtra("MaterialList", (Serializable) materialBeanList);
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        mQuestionLabel.getClassMaterialAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //这是进入随堂问题的入口
                if (mQuestionAskWay == 3 &&
                        mPointerQuestionUser == null) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师正在挑人!");
                    return;
                }
                // Label rows skip sets with no questions, so the visible position goes through
                // indexOfShown to find the set behind it.
                mQuestionBeanList = mBodQuestionBeanList.get(BodQuestionBean.indexOfShown(mBodQuestionBeanList, position)).getQuestion();
                int questionNumber = mQuestionNumber;
                boolean questionState = mIsQuestioning;
                int questionAskWay = mQuestionAskWay;
                String pointerQuestionUser = mPointerQuestionUser;
                // Only row 0 during a live question opens with the live state. Any other row, or
                // any row when nothing is live, opens in review mode: question 1, not live, ask
                // mode 1, no picked student. misNeedFinishQuestion is also set so the next
                // PT_QuestionSwitch closes that review screen.
                if (mIsQuestioning && position <= 0) {
                } else {
                    questionNumber = 1;
                    misNeedFinishQuestion = true;
                    questionState = false;
                    questionAskWay = 1;
                    pointerQuestionUser = "";
                }
                Intent intent = new Intent(CollegeListenClassMainActivity.this, CollegeClassQuestionActivity.class);
                intent.putExtra("data", (Serializable) mQuestionBeanList);
                intent.putExtra("questionNumber", questionNumber);
                intent.putExtra("student", pointerQuestionUser);
                intent.putExtra("commitstate", mCommitstate);
                intent.putExtra("askWay", questionAskWay);
                intent.putExtra("questionState", questionState);
                intent.putExtra("initType", 2);
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        mClassActivityLabel.getClassMaterialAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                // Counts non-vote entries so the row index can be turned into a vote index.
                int count = 0;
                if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM) {
                    if (mGroupDiscussBean == null) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "请先加入小组！");
                        return;
                    }
                    switchToBrainStorm();
                } else if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE) {
                    switchToDebate();
                } else if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_VOTE) {
                    Intent intent = new Intent(CollegeListenClassMainActivity.this, VoteActivity.class);
                    intent.putExtra("title", "");
                    for (int i = 0; i < mClassActivityList.size(); i++) {
                        if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM ||
                                mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE ||
                                mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL) {
                            count++;
                        }
                    }
                    // Votes sit after all other entries. With rows [share, brainstorm, voteA,
                    // voteB], tapping row 3 gives count 2 and index 1, which is voteB in
                    // mVoteInfoBeans.
                    if (count > 0) {
                        position = position - count;
                    }
                    intent.putExtra("voteID", mVoteInfoBeans.get(position).getVoteId());
                    startActivity(intent);
                } else {
                    // Any other activity type opens the shared-download screen with the current
                    // download entries and the teacher-assigned group.
                    Intent intent = new Intent(CollegeListenClassMainActivity.this, CollegeClassMaterialShareActivity.class);
                    intent.putExtra("data", (Serializable) mdownloadFilesList);
                    intent.putExtra("group", mTeachGroup);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        mWifiBroadcastReceive = new WifiBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered here and unregistered in onDestroy. Wi-Fi state is also checked through
        // NetworkUtils before each reconnect.
        registerReceiver(mWifiBroadcastReceive, filter);

        mMaterialLabel.setVisibility(View.GONE);
        mClassActivityLabel.setVisibility(View.GONE);
        mQuestionLabel.setVisibility(View.GONE);
        mDownloadLabel.setVisibility(View.GONE);

        // The loader must be initialised before displayImage. setProjectionAnim later reads the
        // animated drawable back from ivProjection.
        ApngImageLoader.getInstance().init(getApplicationContext());
        ivProjection.setVisibility(View.GONE);
        ApngImageLoader.getInstance().displayImage("assets://apng/apng_screen_projection.png", ivProjection);
    }

    /**
     * Asks for the camera permission, with an explanation dialog on denial, and opens the scan
     * screen only when it is granted. The result returns through REQUEST_CODE_SCAN.
     */
    private void startScan() {
        PermissionX.init(CollegeListenClassMainActivity.this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList,
                                "需要您同意以下权限才能正常使用",
                                "允许",
                                "拒绝");
                    }
                }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    Intent intent = new Intent(CollegeListenClassMainActivity.this, ScanAddressActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    ToastUtils.showShort("需要相机权限!");
                }
            }
        });
    }

    /**
     * Toggles the projection animation. A running animation is stopped and hidden and the normal
     * icon restored. Otherwise the empty icon is set and the animation shown for 10000 plays.
     * Because it toggles, callers must call it exactly once per start or stop. It does nothing
     * until the drawable has loaded.
     */
    private void setProjectionAnim() {
        ApngDrawable drawable = ApngDrawable.getFromView(ivProjection);
        if (drawable == null) {
            return;
        }
        if (drawable.isRunning()) {
            drawable.stop();
            ivProjection.setVisibility(View.GONE);
            mTvScreenProjection.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.ic_college_projection), null, null);
        } else {
            mTvScreenProjection.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.ic_college_projection_empty), null, null);
            ivProjection.setVisibility(View.VISIBLE);
            drawable.setNumPlays(10000);
            drawable.start();
        }

    }

    /**
     * Code-entry sign-in. The typed text is checked on dismiss. An exact match with mSignPassword
     * sends PS_StudentLogin directly, without the HUD and timeout of sendSignMessage. Blank input
     * is ignored silently.
     */
    private void showInputSignCodeDialog() {
        PopupFreeVote popupFreeVote = new PopupFreeVote(getApplicationContext(), 2);
        popupFreeVote.setPopupGravity(Gravity.CENTER)
                .showPopupWindow();
        popupFreeVote.setSignCode(mSignPassword);
        popupFreeVote.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupFreeVote.getText().equals(mSignPassword)) {
                    TcpUtil.getInstance().sendMessage("PS_StudentLogin|" + CurrentUser.UserID);
                } else if (!popupFreeVote.getText().trim().equals("")) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "签到码错误!");
                }
            }
        });

    }

    /**
     * Classroom projection, with the label text as the state: "投屏" is idle and "申请中..." is
     * pending. An idle tap applies and a pending tap cancels. During projection it asks before
     * disconnecting.
     */
    private void disposeTeachProjection() {
        if (mScreenProjectionUtil.isScreenProjection()) {
            showDisconnectScreen();
        } else {
            if (mTvScreenProjection.getText().equals("投屏")) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送投屏申请!");
                TcpUtil.getInstance().sendMessage("PS_Start_Screen|" +
                        CurrentUser.UserID + "|" + CurrentUser.UserName);
                mTvScreenProjection.setText("申请中...");
            } else if (mTvScreenProjection.getText().equals("申请中...")) {
                TcpUtil.getInstance().sendMessage("PS_Cancel_Screen|" + CurrentUser.UserID);
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已取消投屏申请!");
                mTvScreenProjection.setText("投屏");
            }
        }
    }

    /**
     * The dialog is built once and reused. Its two callbacks lead to camera scanning or typed-code
     * entry.
     */
    private void showScanSignDialog() {

        if (signCallDialog == null) {
            signCallDialog = new SignCallDialog(CollegeListenClassMainActivity.this,
                    com.zenreren.themetalk.R.style.dialog, new SignCallDialog.SignCallback() {

                @Override
                public void scanSignCallback() {
                    signCallDialog.dismiss();
                    startScan();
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
     * The nine-grid dialog is also built once. A successful pattern goes through sendSignMessage,
     * so it gets the HUD and the timeout.
     */
    private void showNineSignDialog() {
        if (mNineSignDialog == null) {
            mNineSignDialog = new NineSignDialog(CollegeListenClassMainActivity.this,
                    com.zenreren.themetalk.R.style.dialog, new NineSignDialog.SignCallback() {

                @Override
                public void success() {
                    sendSignMessage();
                }

            });

        }

        //显示前先重新设置密码，（密码可能会更改）
        mNineSignDialog.setPassword(mSignPassword);
        mNineSignDialog.show();
    }

    /**
     * Runs on the main thread. A TCP message is split on '|', and cmd[1] selects the command. For
     * "x|PT_StartSign|1|1,5,9", the command is PT_StartSign, cmd[2] is "1" and the sign password
     * becomes "159".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(final MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("TCP_MESSAGE")) {
            final String msgContent = (String) messageEvent.getObject();
            String[] cmd = msgContent.split("\\|");
            KLog.i(msgContent);
            String command = cmd[1];
            if ("PT_GeneralFileList".equals(command)) {
                Gson gson = new Gson();
                // The teacher's list replaces materialBeanList outright, so the old list object is
                // no longer the one the label shows.
                TeachMaterialBean teachMaterialBean = gson.fromJson(cmd[2], new TypeToken<TeachMaterialBean>() {
                }.getType());
                mCurIndex = teachMaterialBean.getCurrentIndex();
                materialBeanList = teachMaterialBean.getMaterialBeanList();
                // Each note is inserted at index 0, so notes [n1, n2] end up as [n2, n1,
                // ...materials].
                for (int i = 0; i < mClassNoteList.size(); i++) {
                    materialBeanList.add(0, mClassNoteList.get(i));
                }
                mMaterialLabel.updateList(materialBeanList);
                if (materialBeanList.size() > 0) {
                    mMaterialLabel.updateTitle(String.format("课堂资料(%d)", materialBeanList.size()));
                    mMaterialLabel.setVisibility(View.VISIBLE);
                } else {
                    mMaterialLabel.setVisibility(View.GONE);
                }
            } else if ("PT_FileDownloadList".equals(command)) { //资料下载
                disposeFileDownload(cmd[2]);
            } else if ("PT_TeacherStop".equals(command)) {     //教师端退出

                // Marks the disconnect that will follow as the teacher leaving, so
                // DISCONNECT_TCP_EXCEPTION finishes the activity instead of reconnecting.
                mIsExitByTeacher = true;

            } else if ("DiscussingSmartClass2".equals(command)) {       //教师端退出课堂

                mIsExitByTeacher = true;

            } else if ("ClassActivity".equals(command)) {
                disposeClassActivity(cmd);
            } else if ("PT_UpdateGroupInfo".equals(command)) {
                // "Clear" drops the group. Otherwise cmd[3] holds the group JSON, which also
                // supplies the projection IP, port and number.
                if (cmd[2].equals("Clear")) {
                    mGroupDiscussBean = null;
                    mTvMyGroup.setText("我的小组");
                } else {
                    Gson gson = new Gson();
                    GroupInfoBeanV2 groupInfoBean = gson.fromJson(cmd[3], new TypeToken<GroupInfoBeanV2>() {
                    }.getType());
                    //可能换组，
                    if (mGroupDiscussBean != null && !mGroupDiscussBean.getGroupName().equals(groupInfoBean.getGroupName())) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, String.format("你已被分配至%s", groupInfoBean.getGroupName
                                ()));
                        EventBus.getDefault().post(new GroupDiscussMessageEvent("CHANGE_USER_GROUP",
                                String.format("你已被分配至%s", groupInfoBean.getGroupName())));
                    }

                    mGroupDiscussBean = groupInfoBean;
                    mTvMyGroup.setText(mGroupDiscussBean.getGroupName());
                    mScreenIp = mGroupDiscussBean.getGroupIp();
                    mScreenPort = mGroupDiscussBean.getGroupScreenPort();
                    mGroupProjectionNumber = "" + mGroupDiscussBean.getGroupNumber();
                }
            } else if ("PT_JoinGroupState".equals(command)) {    //加入小组
                disposeJoinGroup(cmd[2], cmd[3]);
            } else if ("PT_DiscussState".equals(command)) {
                disposeDiscussStart(cmd[2]);
            } else if ("PT_FinishSign".equals(command)) {
                // When signing closes, both sign dialogs are dismissed if they are showing.
                if (mNineSignDialog != null && mNineSignDialog.isShowing()) {
                    mNineSignDialog.dismiss();
                }
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
            } else if ("PT_StudentSign".equals(command)) {
                // A rejected sign-in ends the HUD and cancels the pending timeout message.
                if ("Error".equals(cmd[2])) {
                    mKProgressHUD.dismiss();
                    mHandler.removeMessages(MSG_TCP_SIGN_TIMEOUT);
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "签到失败，教师已指定出勤状态！");
                }
            } else if ("PT_QuestionFinish".equals(command)) {
                // When a question ends, the picked student is cleared, the live flag is dropped
                // and row 0 is shown as inactive. The cached questions are emptied.
                mPointerQuestionUser = "";
                mIsQuestioning = false;
                if (mQuestionLabel.getDataList().size() > 0) {
                    mQuestionLabel.getDataList().get(0).setActivityState(0);
                }
                mQuestionLabel.getClassMaterialAdapter().notifyDataSetChanged();
                mQuestionBeanList = new ArrayList<>();
            } else if ("PT_QuestionAgain".equals(command)) {
                mPointerQuestionUser = "";
                mCommitstate = 0;
                // The question code counts from 1. "2" resets the answer at index 1 so the student
                // can answer again.
                int questionCode = Integer.valueOf(cmd[2]);
                mQuestionBeanList.get(questionCode - 1).setCommitState(false);
                mQuestionBeanList.get(questionCode - 1).setStuAnswer("");
            } else if ("PT_QuestionStart".equals(command)) {    //开始提问
                mIsQuestioning = true;
                disposeQuestionStart(cmd);

                // The question set is refetched after 1 s, so the new set can be prepended by
                // getQuestion.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestion();
                    }
                }, 1000);
            } else if ("PT_QuestionSwitch".equals(command)) {
                if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
                    return;
                }
                // Switching needs the questions from PT_QuestionStart. With none cached, the
                // message is dropped.
                mQuestionNumber = Integer.valueOf(cmd[2]);

                // A screen opened in review mode is closed here, so the live question can open in
                // its place.
                if (AppManager.getAppManager().isActivityExist(CollegeClassQuestionActivity.class) &&
                        misNeedFinishQuestion) {
                    AppManager.getAppManager().finishActivity(CollegeClassQuestionActivity.class);
                }

                //提问页面已存在时不处理
                if (!AppManager.getAppManager().isActivityExist(CollegeClassQuestionActivity.class)) {
                    // The optional fourth field carries the commit state for the new question.
                    if (cmd.length == 4) {
                        mCommitstate = Integer.valueOf(cmd[3]);
                    }

                    switchToClassQuestion();
                    //后台且系统版本>=29时，标记回到前台后再切换题目
                    if (mIsBackground && !misNeedFinishQuestion && DeviceUtils.getSDKVersionCode() >= 29) {
                        KLog.i("DeviceUtils.getSDKVersionCode() " + DeviceUtils.getSDKVersionCode());
                        mIsNeedSwitchQuestion = true;
                    }
                }
                // Cleared on every switch, so review mode affects only the first switch after it.
                misNeedFinishQuestion = false;
            } else if ("PT_QuestionResult".equals(command)) {    //老师提问结束呈现结果
                mPointerQuestionUser = cmd[2] + "|" + cmd[3];    //呈现指定回答学生的姓名和序号
            } else if ("PT_ScreenToPC".equals(command)) {
                disposeScreenProjectionReplay(cmd);
            } else if ("PT_QuestionPick".equals(command)) {    //呈现指定回答学生的姓名和序号
                mPointerQuestionUser = cmd[2] + "|" + cmd[3];
            } else if ("ToolTip".equals(command)) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, cmd[2]);
            } else if ("DiscussingSmartClass2".equals(command)) {
                AppManager.getAppManager().finishAllActivity();
            } else if ("PT_StartVote".equals(command)) {
                getVote();
                Intent intent = new Intent(this, VoteActivity.class);
                intent.putExtra("voteID", cmd[2]);
                startActivity(intent);
            } else if ("PT_EndVote".equals(command)) {    //停止投票
                getVote();
            } else if ("PS_StartDivedeGroup".equals(command)) {  //教师发过来的分组信息
                // Keeps the teacher's group, which disposeFileDownload then uses to filter shared
                // files.
                mTeachGroup = new Gson().fromJson(cmd[2], new TypeToken<GroupInfoBean>() {
                }.getType());
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已分组，你在" + mTeachGroup.getGroupName());
                mTvMyGroup.setText(mTeachGroup.getGroupName());
            } else if ("PS_StopDivedeGroup".equals(command)) {
                mTeachGroup = null;
                mTvMyGroup.setText("我的小组");
            } else if ("PT_Agree_Screen".equals(command)) {
                // The teacher's approval carries the PC screen size and address. readyPermission
                // then leads to readySuccess and start.
                mScreenProjectionInfoBean = new Gson().fromJson(cmd[2], new TypeToken<ScreenProjectionInfoBean>() {
                }.getType());
                mScreenProjectionUtil.setScreenInfo(mScreenProjectionInfoBean.getPcScreenWidth(), mScreenProjectionInfoBean.getPcScreenHeight(),
                        mScreenProjectionInfoBean.getScreenIp(), mScreenProjectionInfoBean.getScreenPort());
                mScreenProjectionUtil.readyPermission();
            } else if ("PT_Stop_Screen".equals(command)) {
                mScreenProjectionUtil.stop();
                mTvScreenProjection.setText("投屏");
                mTvScreenProjection.setTextColor(Color.parseColor("#333333"));
                setProjectionAnim();
                TipUtils.showToast(getApplicationContext(), TipUtils.NONE, "教师已断开投屏");
            } else if ("PT_Refuse_Screen".equals(command)) {
                mTvScreenProjection.setText("投屏");
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏申请被拒绝!!");
            } else if ("PT_StartSign".equals(command)) {
                mSignPassword = cmd[3].replaceAll(",", "");
                if (mNineSignDialog != null && mNineSignDialog.isShowing()) {
                    mNineSignDialog.dismiss();
                }
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
                // Mode "1" offers scan or typed code. Any other mode uses the nine-grid pattern.
                if (cmd[2].equals("1")) {
                    showScanSignDialog();
                } else {
                    showNineSignDialog();
                }
            } else if ("PT_StudentSignSucess".equals(command)) {
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
                mKProgressHUD.dismiss();
                mHandler.removeMessages(MSG_TCP_SIGN_TIMEOUT);
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "签到成功！");
            } else if ("PT_SendHandwriting".equals(command)) {    //课堂笔记
                TipUtils.showToast(getApplicationContext(), TipUtils.NONE, "教师发送了课堂笔记");
                List<String> imgUrls = new ArrayList<>();
                Gson gson = new Gson();
                imgUrls = gson.fromJson(cmd[2], new TypeToken<List<String>>() {
                }.getType());
                // Old notes are removed from the material list by name before mClassNoteList is
                // cleared, so only the new notes stay.
                removeHandWriting();
                mClassNoteList.clear();
                for (int i = 0; i < imgUrls.size(); i++) {
                    MaterialBean materialBean = new MaterialBean();
                    // Notes are named "课堂笔记1.bmp", "课堂笔记2.bmp" and so on, with file type 1, and
                    // prepended in reverse order.
                    materialBean.setFileName(String.format("课堂笔记%d.bmp", i + 1));
                    materialBean.setFileUrl(imgUrls.get(i));
                    materialBean.setFileType(1);
                    mClassNoteList.add(materialBean);
                    materialBeanList.add(0, materialBean);
                }
                mMaterialLabel.updateList(materialBeanList);
                mMaterialLabel.setVisibility(View.VISIBLE);
                mMaterialLabel.updateTitle(String.format("课堂资料(%d)", materialBeanList.size()));
            } else if ("SelectStdOrGroupTool".equals(command)) {
                disposePickPeople(msgContent);
            }

            // Empty state is rechecked after every TCP command. It shows only when activities,
            // materials and question sets are all empty.
            if (mClassActivityList.size() <= 0 && materialBeanList.size() <= 0 && mBodQuestionBeanList.size() <= 0) {
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
                mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));
            }
        } else if (messageEvent.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            KLog.i("mIsBackground " + mIsBackground);
            // A teacher exit ends the class here. Otherwise every other activity is closed, and a
            // reconnect sequence starts only in the foreground on Wi-Fi.
            if (mIsExitByTeacher) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师端已退出！");
                finish();
                return;
            }
            AppManager.getAppManager().finishAllActivity();
            if (!mIsBackground) {
                if (NetworkUtils.isWifiConnected()) {
                    mConnectCount = 0;
                    mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 500);
                } else {
                    showTipsDisconnectDialog();
                }
            }

        } else if (messageEvent.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            mIsExitByTeacher = false;
            mKProgressHUD.dismiss();
            if (mDisconnectPopupTip != null && mDisconnectPopupTip.isShowing()) {
                mDisconnectPopupTip.dismiss();
            }
            // Each new connection repeats the identity messages, so the teacher side sees this
            // student again.
            sendInitMessage();
        } else if (messageEvent.getMsgType().equals("WIFI_DISABLED")) {
        } else if (messageEvent.getMsgType().equals("WIFI_ENABLED")) {
            KLog.i();
            if (!TcpUtil.getInstance().isconnect()) {
                mConnectCount = 0;
                // The 3 s wait gives the network time to come up before the first attempt.
                mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 3000);
            }
        } else if (messageEvent.getMsgType().equals("UPDATE_QUESTION_COMMIT")) {
            List<QuestionBean> questionBeans = (List<QuestionBean>) messageEvent.getObject();
            // Answers committed in the question screen are copied into the first question set, so
            // reopening it shows them.
            if (mBodQuestionBeanList.size() > 0) {
                mBodQuestionBeanList.get(0).setQuestion(questionBeans);
            }
        }
    }

    /**
     * For each note, removes the first material with the same file name. It removes at most one
     * entry per note.
     */
    private void removeHandWriting() {
        for (int i = 0; i < mClassNoteList.size(); i++) {
            for (int j = 0; j < materialBeanList.size(); j++) {
                if (mClassNoteList.get(i).getFileName().equals(materialBeanList.get(j).getFileName())) {
                    materialBeanList.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * Parses the shared-file list, keeps the files meant for this student and rebuilds
     * mdownloadFilesList. It adds or removes the single "资料共享" activity entry to match.
     */
    private void disposeFileDownload(String content) {
        List<DownloadFileBean> downloadFileBeans = new Gson().fromJson(content, new TypeToken<List<DownloadFileBean>>() {
        }.getType());
        if (downloadFileBeans == null) {
            return;
        }
        // With a teacher group of number 2, files with send type 2 or 0 are kept. Send type 0 goes
        // to everyone.
        if (mTeachGroup != null) {
            List<DownloadFileBean> files = new ArrayList<>();
            for (int i = 0; i < downloadFileBeans.size(); i++) {
                if (downloadFileBeans.get(i).getFileSendType() == mTeachGroup.getGroupNum() ||
                        downloadFileBeans.get(i).getFileSendType() == 0) {
                    files.add(downloadFileBeans.get(i));
                }
            }
            mdownloadFilesList.clear();
            if (files.size() > 0) {
                parseFileDownload(files, files.get(0).getFileSendType());
            }
        } else {
            parseFileDownload(downloadFileBeans, 0);
        }
        mDownloadLabel.updateList(mdownloadFilesList);
        if (mdownloadFilesList.size() > 0) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NONE, String.format("教师共享了%d份资料", mdownloadFilesList.size()));
            removeMaterialShare();
            // removeMaterialShare runs just before this, so the check only finds the text if
            // another entry's name contains it.
            String classActivityStr = new Gson().toJson(mClassActivityList);
            if (!classActivityStr.contains("资料共享")) {
                MaterialBean bean = new MaterialBean();
                bean.setFileName(String.format("资料共享(%d)", mdownloadFilesList.size()));
                bean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL);
                mClassActivityList.add(0, bean);
                mClassActivityLabel.setVisibility(View.VISIBLE);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));
            }
        } else {
            removeMaterialShare();
            if (mClassActivityList.size() == 0) {
                mClassActivityLabel.setVisibility(View.GONE);
            }
            mClassActivityLabel.updateList(mClassActivityList);
            mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));
        }
    }

    /**
     * Removes only the first share entry.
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
     * Shows the "picked" toast 2 s later when the user id appears anywhere in the raw message.
     */
    private void disposePickPeople(String s) {
        if (s.contains(CurrentUser.UserID)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "恭喜您被挑中啦~");
                }
            }, 2000);
        }
    }

    /**
     * For an existing file, splits the path at its last '.' and asks for a unique name. "/d/a.pdf"
     * becomes "/d/a" and ".pdf". A missing file returns its own absolute path.
     */
    private String renameFilepath(File destfile) {
        if (null != destfile && destfile.exists()) {
            String filepath = destfile.getAbsolutePath();
            String filename;
            String extension = "";

            int index = filepath.lastIndexOf(".");
            filename = filepath.substring(0, index);
            extension = filepath.substring(filepath.lastIndexOf("."), filepath.length());
            return FileUtils.chooseUniqueFilename(filename, extension);
        }
        return destfile.getAbsolutePath();

    }

    /**
     * Builds one download entry per file under the app's external download folder. Names that
     * would resolve outside that folder are skipped.
     */
    private void parseFileDownload(List<DownloadFileBean> files, int receiveType) {
        mdownloadFilesList.clear();
        String downloads = new Gson().toJson(mdownloadFilesList);
        String downloadDir =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/"
                        + AppUtils.getAppPackageName() + "/" + "files" + "/";
        for (int i = 0; i < files.size(); i++) {
            DownloadEntry entity = new DownloadEntry();
            String fileName = files.get(i).getFileName();
            File file = new File(downloadDir + fileName);
            // A name such as "../x" resolves outside downloadDir and is skipped.
            if (!isInsideDir(new File(downloadDir), file)) {
                continue;
            }
            String nowFilePath = renameFilepath(file);
            int filetype = FileUtils.getFileType(fileName);
            // Only the last URL segment is encoded. For ".../p/a b.pdf", ".../p/" is kept and "a
            // b.pdf" goes through encodeUrl.
            String filePre = files.get(i).getFileUrl().substring(0, files.get(i).getFileUrl().lastIndexOf("/") + 1);
            String filePost = files.get(i).getFileUrl().substring(files.get(i).getFileUrl().lastIndexOf("/") + 1);
            String fileUrl = filePre + TransUtil.encodeUrl(filePost);
            // The size string must be a whole number within int range.
            int fileSize = Integer.parseInt(files.get(i).getFileSize());
            // A file that already exists gets a unique path, so the new download does not
            // overwrite it.
            if (file.exists()) {
                entity.downloadpath = nowFilePath;
                entity.name = fileName;
            } else {
                entity.downloadpath = downloadDir + fileName;
                entity.name = fileName;
            }
            entity.receiveType = files.get(i).getFileSendType();
            entity.userId = CurrentUser.UserID;
            // The id is the URL plus the user id, so each user gets one entry per file URL.
            entity.Id = fileUrl + CurrentUser.UserID;
            entity.url = fileUrl;
            entity.fileType = filetype;
            entity.totalLength = fileSize;
            mdownloadFilesList.add(entity);
        }
    }

    /**
     * Compares canonical paths after appending a separator. This stops a sibling such as "files2"
     * from passing as inside "files", and ".." segments are resolved before the check.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void disposeQuestionStart(String[] cmd) {
        // The question JSON carries 'Я' where '|' belongs, because '|' splits the fields. The
        // original character is put back before parsing.
        String questionStr = cmd[3].replaceAll("Я", "|");
        KLog.i(questionStr);
        mQuestionBeanList = new Gson().fromJson(questionStr, new TypeToken<List<QuestionBean>>() {
        }.getType());
        mQuestionAskWay = Integer.valueOf(cmd[2]);
    }

    /**
     * Sends the student identity at once, then the device type, MAC address and app version 500 ms
     * later, posted on a view.
     */
    private void sendInitMessage() {
        String str = "PS_StudentInfo|" + ListenClassConstDefine.localIp + "|" +
                CurrentUser.UserID + "|" + CurrentUser.UserName;
        TcpUtil.getInstance().sendMessage(str);
        mTvMaterialTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                String str = "DeviceType|Android|" + ListenClassConstDefine.localIp + "|" +
                        CurrentUser.UserID + "|" + CurrentUser.UserName + "|" +
                        DeviceUtils.getMacAddress() + "|" + AppUtils.getAppVersionName();
                TcpUtil.getInstance().sendMessage(str);
            }
        }, 500);
    }

    /**
     * Opens the question screen with the current live state. The review path in the label click
     * builds its own extras instead.
     */
    private void switchToClassQuestion() {
        KLog.i();
        Intent intent = new Intent(CollegeListenClassMainActivity.this, CollegeClassQuestionActivity.class);
        intent.putExtra("data", (Serializable) mQuestionBeanList);
        intent.putExtra("questionNumber", mQuestionNumber);
        intent.putExtra("student", mPointerQuestionUser);
        intent.putExtra("commitstate", mCommitstate);
        intent.putExtra("askWay", mQuestionAskWay);
        intent.putExtra("questionState", mIsQuestioning);
        startActivity(intent);
    }

    /**
     * Handles replies from the group computer, with cmd[2] as the sub-state. Any reply cancels the
     * pending projection timeout first.
     */
    private void disposeScreenProjectionReplay(String[] cmd) {
        mHandler.removeMessages(MSG_SCREEN_PROJECTION_TIME_OUT);
        if ("Accept".equals(cmd[2])) {
            // On Accept, the start request is sent and a new 2 s timeout is armed.
            String str = "GS_ScreenToPC|Start|" + mGroupProjectionNumber + "|" + CurrentUser.UserID;
            TcpUtil.getInstance().sendMessage(str);
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
        } else if ("Refuse".equals(cmd[2])) {
            mKProgressHUD.dismiss();
            mTvScreenProjection.setText("投屏");
            if (cmd.length == 4) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, cmd[3] + "正在投屏！");
            } else {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏异常，请稍候再次尝试！");
            }
        } else if ("Starting".equals(cmd[2])) {    //教师端告知有学生正在投屏
            // Another student's projection blocks local group projection until AllowScreenToPC
            // arrives. The projecting user is cmd[5].
            mIsOtherScreenProjecting = true;
            mScreenProjectingUser = cmd[5];
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, cmd[5] + "正在投屏！");
        } else if ("AllowScreenToPC".equals(cmd[2])) {
            mIsOtherScreenProjecting = false;
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已允许进行投屏！");
        } else if ("AllowStartScreen".equals(cmd[2])) {
            if (!mScreenProjectionUtil.isScreenProjection()) {
                mScreenProjectionUtil.readyPermission();
            }
            mKProgressHUD.dismiss();
            mHandler.removeMessages(MSG_SCREEN_PROJECTION_TIME_OUT);
        } else if ("Failure".equals(cmd[2])) {
            mKProgressHUD.dismiss();
            String sendMessage = "GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" +
                    CurrentUser.UserID + "|" + CurrentUser.UserName;
            TcpUtil.getInstance().sendMessage(sendMessage);
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏连接异常，请重试！");
            mScreenProjectionUtil.stop();
        } else if ("Offline".equals(cmd[2])) {
            mKProgressHUD.dismiss();
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "小组电脑尚未开启！");
            if (mScreenProjectionUtil.isScreenProjection()) {
                mScreenProjectionUtil.stop();
            }
        }
    }

    /**
     * Removes the first brainstorm entry only and leaves the label refresh to the caller.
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
     * Removes the first debate entry and refreshes the label itself.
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
     * Rebuilds the list without votes in the same order, so getVote can append a fresh set.
     */
    private void clearVote() {
        List<MaterialBean> materialBeans = new ArrayList<>();
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() != CollegeClassMaterialAdapter.CLASS_ACTIVITY_VOTE) {
                materialBeans.add(mClassActivityList.get(i));
            }
        }
        mClassActivityList.clear();
        mClassActivityList.addAll(materialBeans);
    }

    private void disposeClassActivity(String[] cmd) {
        if ("BrainStorm".equals(cmd[2])) {
            if ("Start".equals(cmd[3])) {
                // Any earlier brainstorm entry is removed first, so at most one brainstorm row
                // exists.
                removeBrainStorm();
                mBrainStormBean = new Gson().fromJson(cmd[4],
                        new TypeToken<BrainStormBean>() {
                        }.getType());
                MaterialBean materialBean = new MaterialBean();
                // Both branches use the same row name. An empty topic is replaced with a note to
                // look at the image.
                if (!mBrainStormBean.getTopic().equals("")) {
                    materialBean.setFileName("头脑风暴");
                } else {
                    materialBean.setFileName("头脑风暴");
                    mBrainStormBean.setTopic("议题请查看图片内容");
                }
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM);
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.setVisibility(View.VISIBLE);
                switchToBrainStorm();
            } else if ("Stop".equals(cmd[3])) {
                removeBrainStorm();
                mClassActivityLabel.updateList(mClassActivityList);
                if (mClassActivityList.size() == 0) {
                    mClassActivityLabel.setVisibility(View.GONE);
                }
            }
        } else if ("Debate".equals(cmd[2])) {
            if ("Start".equals(cmd[3])) {
                removeDebate();
                mDebatePointBean = new Gson().fromJson(cmd[4],
                        new TypeToken<DebatePointBean>() {
                        }.getType());
                // Side titles have 'Я' turned back into '|'. "AЯB" becomes "A|B".
                String title = mDebatePointBean.getPositiveTitle().replaceAll("Я", "\\|") + " VS " +
                        mDebatePointBean.getNegativeTitle().replaceAll("Я", "\\|");
                MaterialBean materialBean = new MaterialBean();
                materialBean.setFileName(title);
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE);
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.setVisibility(View.VISIBLE);
            } else if ("BeginDebate".equals(cmd[3])) {
                // A debate screen that is already open is left alone, and the new payload is not
                // parsed.
                if (AppManager.getAppManager().isActivityExist(DebateActivity.class)) {
                    return;
                }
                mDebateBean = new Gson().fromJson(cmd[4],
                        new TypeToken<DebateBean>() {
                        }.getType());
                // The side defaults to Negative and becomes Positive when this group's name is in
                // the square group list. Without a group, the debate is stored but no screen
                // opens.
                mDebateType = "Negative";
                if (mDebatePointBean != null) {
                    mDebateBean.setPositivePoint(mDebatePointBean.getPositiveTitle());
                    mDebateBean.setNegativePoint(mDebatePointBean.getNegativeTitle());
                }

                if (mGroupDiscussBean == null) {
                    return;
                }
                for (int i = 0; i < mDebateBean.getSquareGroup().size(); i++) {
                    if (mDebateBean.getSquareGroup().get(i).equals(mGroupDiscussBean.getGroupName())) {
                        mDebateType = "Positive";
                        break;
                    }
                }
                switchToDebate();
            } else if ("Stop".equals(cmd[3])) {
                removeDebate();
                mDebateBean = null;
                if (mClassActivityList.size() == 0) {
                    mClassActivityLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the debate screen once, and only when a debate has started and a group is joined.
     * Otherwise it shows the matching hint.
     */
    private void switchToDebate() {
        if (!AppManager.getAppManager().isActivityExist(DebateActivity.class)) {
            if (mDebateBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "等待教师开启辩论！");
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
     * Opens the brainstorm screen once. It returns silently when no group is joined.
     */
    private void switchToBrainStorm() {
        if (!AppManager.getAppManager().isActivityExist(BrainStormingActivity.class)) {
            if (mBrainStormBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "等待教师开启辩论！");
                return;
            }
            if (mGroupDiscussBean == null) {
                return;
            }
            Intent intent = new Intent(this, BrainStormingActivity.class);
            intent.putExtra("data", mBrainStormBean);
            intent.putExtra("classData", mClassInfo);
            startActivity(intent);
        }
    }

    /**
     * "1" means joined. It reads mGroupDiscussBean, which the GroupInfo scan sets before the join
     * request is sent.
     */
    private void disposeJoinGroup(String cmd, String tipStr) {
        if ("1".equals(cmd)) {
            misJoinGroup = true;
            TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "加入" + mGroupDiscussBean.getGroupName() + "成功！");
            mTvMyGroup.setText(mGroupDiscussBean.getGroupName());
        } else {
            TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, tipStr);
        }
    }

    private void disposeDiscussStart(String cmd) {
        // Any state other than "Start" ends group discussion and closes this screen.
        if (!"Start".equals(cmd)) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "小组讨论结束！");
            finish();
        }
    }

    private void startJoinGroup() {
        // Scanning is blocked while projecting, because a scan can change the projection target.
        if (mScreenProjectionUtil.isScreenProjection()) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先结束当前投屏再进行该操作！");
        } else {
            //启动扫一扫
            startScan();
        }
    }

    /**
     * Scans in-app with the configured zbar options and parses the result the same way as
     * disposeScanResult. The differences: TeacherSynScreen also sets the pending label, and the
     * whiteboard request sends scanned field 2 instead of the group IP.
     */
    private void startQrcode() {
        //!!!必须在使用之前设置参数！！！
        QrConfig options = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫码框下的提示语
                .setShowDes(false)//是否显示扫码框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示标题
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
                .setCustombarcodeformat(25)//此项只有在扫码类型为TYPE_CUSTOM时才有效
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选择二维码之后再次截取二维码
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(getResources().getColor(R.color.base_color))//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//是否自动调整焦距
                .setFingerZoom(false)//双指可以调整焦距
                .setScreenOrientation(1)//设置屏幕方向
                .setDoubleEngine(false)//双引擎识别，可以识别更多条码，速度稍慢
                .setOpenAlbumText("选择要识别的图片")//选择二维码图片的提示文字
                .setLooperScan(false)//一维码是否来回扫描
                .setLooperWaitTime(5 * 1000)//扫码动画来回扫描的间隔时间
                .setScanLineStyle(1)//设置扫描线样式
                .setAutoLight(false)//自动开关闪光灯
                .setShowVibrator(false)//是否显示扫码震动
                .create();
        //启动扫二维码
        QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                KLog.i("onScanSuccess: " + result);
                String content = result.getContent();
                if (content == null) {
                    return;
                }
                String[] cmd = content.split("\\|");
                if (cmd == null || cmd.length == 0) {
                    return;
                }
                // GroupInfo layout: number, name, IP, screen port, FTP port, FTP path, then
                // optional PC width and height at 7 and 8.
                if ("GroupInfo".equals(cmd[0])) {
                    mGroupDiscussBean = new GroupInfoBeanV2();
                    mGroupDiscussBean.setGroupNumber(Integer.valueOf(cmd[1]));
                    mGroupDiscussBean.setGroupName(cmd[2]);
                    mGroupDiscussBean.setGroupIp(cmd[3]);
                    mGroupDiscussBean.setGroupScreenPort(Integer.valueOf(cmd[4]));
                    mGroupDiscussBean.setFtpPort(Integer.valueOf(cmd[5]));
                    mGroupDiscussBean.setFtpPath(cmd[6]);

                    mScreenIp = cmd[3];
                    mScreenPort = Integer.valueOf(cmd[4]);
                    mGroupProjectionNumber = "" + mGroupDiscussBean.getGroupNumber();
                    // More than seven fields means both width and height are present.
                    if (cmd.length > 7) {
                        ListenClassConstDefine.pcwidth = Integer.valueOf(cmd[7]);
                        ListenClassConstDefine.pcheight = Integer.valueOf(cmd[8]);
                    }
                    showJoinGroupDialog();
                } else if ("StudentSynScreen".equals(cmd[0])) {
                    mScreenIp = cmd[2];
                    mScreenPort = Integer.valueOf(cmd[3]);
                    mKProgressHUD.setLabel("正在申请投屏...").setCancellable(false).show();
                    mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
                    mScreenProjectionUtil.setScreenInfo(Integer.valueOf(cmd[4]), Integer.valueOf(cmd[5]),
                            cmd[2], Integer.valueOf(cmd[3]));
                    String str = "GS_ScreenToPC|Apply|" + cmd[1] + "|" +
                            CurrentUser.UserID + "|" + CurrentUser.UserName;
                    TcpUtil.getInstance().sendMessage(str);
                    mGroupProjectionNumber = cmd[1];
                } else if ("TeacherSynScreen".equals(cmd[0])) {
                    mScreenIp = cmd[1];
                    mScreenPort = Integer.valueOf(cmd[2]);
                    mGroupProjectionNumber = "-1";
                    mTvScreenProjection.setText("申请中...");
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送投屏申请！");
                    mScreenProjectionUtil.setScreenInfo(Integer.valueOf(cmd[3]), Integer.valueOf(cmd[4]),
                            mScreenIp, mScreenPort);
                    String str = "GS_ScreenToPC|Apply|-1|" + CurrentUser.UserID +
                            "|" + CurrentUser.UserName;
                    TcpUtil.getInstance().sendMessage(str);
                } else if (cmd.length > 1 && "SweepUpload".equals(cmd[1])) {
                    mQrFtpInfo = new FtpInfoBean();
                    mQrFtpInfo.setUserName(cmd[5]);
                    mQrFtpInfo.setUserPwd(cmd[6]);
                    mQrFtpInfo.setPhyPath(cmd[4]);
                    mQrFtpInfo.setFtpIp(cmd[2]);
                    mQrFtpInfo.setFtpPort(Integer.valueOf(cmd[3]));
                    selectPhoto();
                } else if ("LGCODE".equals(cmd[0])) {
                    if (cmd[1].equals("Sign") && cmd[2].equals(mSignPassword)) {
                        sendSignMessage();
                    } else if (cmd[1].equals("WhiteBoard")) {
                        if (mGroupDiscussBean != null) {
                            TcpUtil.getInstance().sendMessage("M|WhiteBoard|DownloadFile|" +
                                    ListenClassConstDefine.localIp + "*" + cmd[2]);
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送请求！");
                        } else {
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组！");
                        }
                    } else {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的签到二维码！");
                    }
                } else if ("https://campus.example/classInteraction?signCode=LGCODE".equals(cmd[0])) {
                    int index1 = result.getContent().indexOf("signCode=LGCODE|Sign|") + "signCode=LGCODE|Sign|".length();
                    int index2 = result.getContent().indexOf('&', index1);
                    String sign = result.getContent().substring(index1, index2);
                    if (sign.equals(mSignPassword)) {
                        sendSignMessage();
                    }
                } else {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的二维码！");
                }
            }
        });
    }

    /**
     * Parses scan text from ScanAddressActivity. Empty text is ignored. Field 0 picks the action,
     * except for upload payloads, which are tagged in field 1.
     */
    private void disposeScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String[] cmd = result.split("\\|");
        if (cmd == null || cmd.length == 0) {
            return;
        }
        if ("GroupInfo".equals(cmd[0])) {
            mGroupDiscussBean = new GroupInfoBeanV2();
            mGroupDiscussBean.setGroupNumber(Integer.valueOf(cmd[1]));
            mGroupDiscussBean.setGroupName(cmd[2]);
            mGroupDiscussBean.setGroupIp(cmd[3]);
            mGroupDiscussBean.setGroupScreenPort(Integer.valueOf(cmd[4]));
            mGroupDiscussBean.setFtpPort(Integer.valueOf(cmd[5]));
            mGroupDiscussBean.setFtpPath(cmd[6]);

            mScreenIp = cmd[3];
            mScreenPort = Integer.valueOf(cmd[4]);
            mGroupProjectionNumber = "" + mGroupDiscussBean.getGroupNumber();
            if (cmd.length > 7) {
                ListenClassConstDefine.pcwidth = Integer.valueOf(cmd[7]);
                ListenClassConstDefine.pcheight = Integer.valueOf(cmd[8]);
            }
            showJoinGroupDialog();
        } else if ("StudentSynScreen".equals(cmd[0])) {
            mScreenIp = cmd[2];
            mScreenPort = Integer.valueOf(cmd[3]);
            mKProgressHUD.setLabel("正在申请投屏...").setCancellable(false).show();
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
            mScreenProjectionUtil.setScreenInfo(Integer.valueOf(cmd[4]), Integer.valueOf(cmd[5]),
                    cmd[2], Integer.valueOf(cmd[3]));
            String str = "GS_ScreenToPC|Apply|" + cmd[1] + "|" +
                    CurrentUser.UserID + "|" + CurrentUser.UserName;
            TcpUtil.getInstance().sendMessage(str);
            mGroupProjectionNumber = cmd[1];
        } else if ("TeacherSynScreen".equals(cmd[0])) {
            mScreenIp = cmd[1];
            mScreenPort = Integer.valueOf(cmd[2]);
            mGroupProjectionNumber = "-1";
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送投屏申请！");
            mScreenProjectionUtil.setScreenInfo(Integer.valueOf(cmd[3]), Integer.valueOf(cmd[4]),
                    mScreenIp, mScreenPort);
            String str = "GS_ScreenToPC|Apply|-1|" + CurrentUser.UserID +
                    "|" + CurrentUser.UserName;
            TcpUtil.getInstance().sendMessage(str);
        } else if (cmd.length > 1 && "SweepUpload".equals(cmd[1])) {
            mQrFtpInfo = new FtpInfoBean();
            mQrFtpInfo.setUserName(cmd[5]);
            mQrFtpInfo.setUserPwd(cmd[6]);
            mQrFtpInfo.setPhyPath(cmd[4]);
            mQrFtpInfo.setFtpIp(cmd[2]);
            mQrFtpInfo.setFtpPort(Integer.valueOf(cmd[3]));
            selectPhoto();
        } else if ("LGCODE".equals(cmd[0])) {
            // Sign-in codes go through sendSignMessage only when they match the current password.
            // A wrong code falls to no branch and shows nothing.
            if (cmd[1].equals("Sign") && cmd[2].equals(mSignPassword)) {
                sendSignMessage();
            } else if (cmd[1].equals("WhiteBoard")) {
                if (mGroupDiscussBean != null) {
                    // The whiteboard request joins the local IP and the joined group's IP with
                    // '*'.
                    TcpUtil.getInstance().sendMessage("M|WhiteBoard|DownloadFile|" +
                            ListenClassConstDefine.localIp + "*" + mGroupDiscussBean.getGroupIp());
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送请求！");
                } else {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组！");
                }
            } else {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的签到二维码！");
            }
        } else if ("https://campus.example/classInteraction?signCode=LGCODE".equals(cmd[0])) {
            int index1 = result.indexOf("signCode=LGCODE|Sign|") + "signCode=LGCODE|Sign|".length();
            int index2 = result.indexOf('&', index1);
            String sign = result.substring(index1, index2);
            if (sign.equals(mSignPassword)) {
                sendSignMessage();
            }
        } else {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的二维码！");
        }
    }

    /**
     * A new dialog is built on each scan. Confirming sends the join request, and PT_JoinGroupState
     * carries the answer.
     */
    private void showJoinGroupDialog() {
        mJoinGroupDialog = new JoinGrouplDialog(CollegeListenClassMainActivity.this,
                com.zenreren.themetalk.R.style.dialog, new JoinGrouplDialog.SignCallback() {
            @Override
            public void scanSureCallback() {
                String str = "GS_ApplyJoinGroup|" + mGroupDiscussBean.getGroupNumber() + "|"
                        + CurrentUser.UserID + "|" + CurrentUser.UserName;
                TcpUtil.getInstance().sendMessage(str);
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
     * Shows the HUD, sends the login and queues the sign timeout. PT_StudentSignSucess or
     * PT_StudentSign Error clears both.
     */
    private void sendSignMessage() {
        mKProgressHUD.setLabel("正在签到中...").setCancellable(false).show();
        String str = "PS_StudentLogin|" + CurrentUser.UserID;
        TcpUtil.getInstance().sendMessage(str);
        mHandler.sendEmptyMessageDelayed(MSG_TCP_SIGN_TIMEOUT, 2000);
    }

    /**
     * Once the camera permission is granted, creates the temp picture folder that the picker's
     * SaveStrategy points to, then opens the picker.
     */
    private void selectPhoto() {
        PermissionX.init(CollegeListenClassMainActivity.this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList,
                                "PermissionX需要您同意以下权限才能正常使用",
                                "同意",
                                "拒绝");
                    }
                }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    String path = Environment.getExternalStorageDirectory().toString()
                            + "/Pictures/zenreren/temp";
                    File file = new File(path);
                    file.mkdirs();
                    switchToChoice();
                }
            }
        });
    }

    /**
     * Configures image-only album and camera pages, with per-type limits. The picker result comes
     * back to onActivityResult as REQUEST_CODE_PHOTO.
     */
    private void switchToChoice() {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());
        AlbumSetting albumSetting = new AlbumSetting(true)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .gridExpectedSize(ScreenUtils.getScreenWidth() / 5 - 5)
                .originalEnable(true)
                .maxOriginalSize(10);
        //全局配置
        GlobalSetting globalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        globalSetting.albumSetting(albumSetting);
        globalSetting.cameraSetting(cameraSetting);
        globalSetting.allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "/Pictures/zenreren/temp"));
        globalSetting.imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(1, 1, 1,
                        0, 0, 0, 0)
                .forResult(REQUEST_CODE_PHOTO);
    }

    /**
     * Releases everything init and onCreate set up: the receiver, EventBus, projection, the TCP
     * link, shared static state and the other activities.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWifiBroadcastReceive != null) {
            unregisterReceiver(mWifiBroadcastReceive);
        }
        EventBus.getDefault().unregister(this);
        if (mScreenProjectionUtil != null && mScreenProjectionUtil.isScreenProjection()) {
            mScreenProjectionUtil.stop();
        }
        TcpUtil.getInstance().disconnect();
        ListenClassConstDefine.classQuestionMsgBeanList.clear();
        ListenClassConstDefine.brainStormContent = "";
        ListenClassConstDefine.brainStormImg = "";
        AppManager.getAppManager().finishAllActivity();
        AppCommonManager.getAppManager().finishAllActivity();
        // Pending reconnect, countdown and timeout messages are removed so none runs after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        showExitClassDialog("确定退出课堂吗？");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scan) {
            startJoinGroup();
        } else if (v.getId() == R.id.tv_screen_projection) {
            // A classroom flag of 1 uses teacher-mode projection. Other classrooms use
            // group-computer projection.
            if (mClassInfo.getClassroomFlag() == 1) {
                disposeTeachProjection();
            } else {
                disposeGroupDiscussScreenProjection();
            }
        } else if (v.getId() == R.id.tv_material_return) {
            showExitClassDialog("确定退出课堂吗？");
        } else if (v.getId() == R.id.tv_ask_question) {
            Intent intent = new Intent(CollegeListenClassMainActivity.this, CollegeStudentQuestionActivity.class);
            intent.putExtra("data", mClassInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_my_group) {
            showTeachGroupInfo();
        } else if (v.getId() == R.id.tv_white_board) {
            WhiteBoardActivity.enterIn(getApplicationContext());
        }
    }

    /**
     * 呈现教师分组信息
     */
    private void showTeachGroupInfo() {
        // With flag 1, shows the teacher group. Otherwise a group without a chat id shows the
        // member dialog, and one with a chat id opens the chat.
        if (mClassInfo.getClassroomFlag() == 1) {
            if (mTeachGroup == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "暂无小组信息");
            } else {
                for (int i = 0; i < mTeachGroup.getmGroupDetailBeans().size(); i++) {
                    // Avatar URLs are built from the class host, HTTP port, FTP path and user id,
                    // with "DownLoad" swapped for "StudentData". A path "DownLoad/x" gives
                    // ".../StudentData/x/<id>.jpg".
                    String fileName = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" + mClassInfo.getFtpPath()
                            + "/" + mTeachGroup.getmGroupDetailBeans().get(i).getUserId() + ".jpg";
                    fileName = fileName.replaceAll("DownLoad", "StudentData");
                    mTeachGroup.getmGroupDetailBeans().get(i).setUserHead(fileName);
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
        } else {
            if (mGroupDiscussBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "暂无小组信息");
            } else {
                if (TextUtils.isEmpty(mGroupDiscussBean.getCommunicationGroupID())) {
                    //没有聊天室
                    for (int i = 0; i < mGroupDiscussBean.getGroupMembers().size(); i++) {
                        String fileName = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" + mClassInfo.getFtpPath()
                                + "/" + mGroupDiscussBean.getGroupMembers().get(i).getUserID() + ".jpg";
                        fileName = fileName.replaceAll("DownLoad", "StudentData");
                        mGroupDiscussBean.getGroupMembers().get(i).setUserHead(fileName);
                    }
                    DialogUtil.showGroupByClassResultDialog(this, mGroupDiscussBean, new DialogUtil.DialogCallback() {
                        @Override
                        public void callSure() {

                        }

                        @Override
                        public void callCancel() {

                        }
                    });
                    // The chat-failure toast is shown alongside the member dialog, since this
                    // branch has no chat group id.
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "聊天室初始化失败，请稍后重试");
                } else {
                    getD02();
                }
            }
        }
    }

    /**
     * 处理小组投屏
     */
    private void disposeGroupDiscussScreenProjection() {
        // Refused while another student projects, naming that student.
        if (mIsOtherScreenProjecting) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, mScreenProjectingUser + "正在投屏！");
            return;
        }
        if (mScreenProjectionUtil.isScreenProjection()) {
            showDisconnectScreen();
        } else {
            // With no group, only a pending request can be cancelled. The idle label asks the user
            // to join first.
            if (mGroupDiscussBean == null && mTvScreenProjection.getText().equals("投屏")) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组");
            } else {
                if (mGroupDiscussBean != null) {
                    mGroupProjectionNumber = "" + mGroupDiscussBean.getGroupNumber();
                    mScreenProjectionUtil.setScreenInfo(mGroupDiscussBean.getScreenWidth(), mGroupDiscussBean.getScreenHeight(),
                            mGroupDiscussBean.getGroupIp(), mGroupDiscussBean.getGroupScreenPort());
                }
                // The same label state machine as teacher mode. An idle tap applies and arms the 2
                // s timeout, and a pending tap sends a Cancel.
                if (mTvScreenProjection.getText().equals("投屏")) {
                    String str = "GS_ScreenToPC|Apply|" + mGroupDiscussBean.getGroupNumber() + "|" +
                            CurrentUser.UserID + "|" + CurrentUser.UserName;
                    TcpUtil.getInstance().sendMessage(str);
                    mTvScreenProjection.setText("申请中...");
                    mKProgressHUD.setLabel("正在申请投屏...").setCancellable(false).show();
                    mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
                } else if (mTvScreenProjection.getText().equals("申请中...")) {
                    if (mScreenIp != null && mScreenIp.equals(mClassInfo.getClassIP())) { //老师主动发起的投屏
                        String sendMessage = "GS_ScreenToPC|Cancel|-1|" +
                                CurrentUser.UserID + "|" + CurrentUser.UserName;
                        TcpUtil.getInstance().sendMessage(sendMessage);
                    } else {
                        String sendMessage = "GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" +
                                CurrentUser.UserID + "|" + CurrentUser.UserName;
                        TcpUtil.getInstance().sendMessage(sendMessage);
                    }
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已取消投屏申请!");
                    mTvScreenProjection.setText("投屏");
                }
            }
        }
    }

    /**
     * 显示结束投屏提示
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
     * Sends both cancel messages, stops streaming and resets the button. It is posted because the
     * projection fail callback may call it.
     */
    private void disposeScreenDisconnect() {
        mTvScreenProjection.post(new Runnable() {
            @Override
            public void run() {
                String sendMessage = "GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" +
                        CurrentUser.UserID + "|" + CurrentUser.UserName;
                TcpUtil.getInstance().sendMessage(sendMessage);
                TcpUtil.getInstance().sendMessage("PS_Cancel_Screen|" + CurrentUser.UserID);
                mScreenProjectionUtil.stop();
                mTvScreenProjection.setText("投屏");
                mTvScreenProjection.setTextColor(Color.parseColor("#333333"));
                setProjectionAnim();
            }
        });
    }

    private List<VoteInfoBean> mVoteInfoBeans = new ArrayList<>();  //投票列表
    /**
     * Seconds left on a running vote, counted down by MSG_UPDATE_VOTE_INFO.
     */
    private int mVoteEndTime;      //投票剩余秒数
    private boolean mIsExitByTeacher = false;
    /**
     * Current sign password with commas removed. Sign dialogs and scans compare against it.
     */
    private String mSignPassword = "";
    private List<DownloadEntry> mdownloadFilesList = new ArrayList<>();

    /**
     * Fetches this course's votes and rebuilds the vote rows at the end of the activity list. Any
     * countdown is reset first, and an empty course id skips the call.
     */
    private void getVote() {
        mHandler.removeMessages(MSG_UPDATE_VOTE_INFO);
        mVoteEndTime = 0;
        if (TextUtils.isEmpty(mClassInfo.getCourseID())) {
            return;
        }
        // The base URL is reset before each call because other requests change the shared
        // RxUrlManager.
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        RxHttpUtils
                .createApi(ApiServiceV3.class)
                .GetVoteInfoForClassAndUserID("", "", mClassInfo.getCourseID(), "")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<List<VoteInfoBean>>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ResultV3<List<VoteInfoBean>> listResultV3) {
                        mVoteInfoBeans = listResultV3.getData();
                        clearVote();
                        if (mVoteInfoBeans != null && mVoteInfoBeans.size() > 0) {
                            for (int i = 0; i < mVoteInfoBeans.size(); i++) {
                                MaterialBean materialBean = new MaterialBean();
                                materialBean.setFileName(mVoteInfoBeans.get(i).getVoteTitle());
                                materialBean.setActivityState(Integer.valueOf(mVoteInfoBeans.get(i).getVoteState()));
                                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_VOTE);
                                mClassActivityList.add(materialBean);
                                // mVoteEndTime is still 0 during this loop, because getServerTime
                                // answers later. So every running vote requests the server time.
                                if (mVoteInfoBeans.get(i).getVoteState() == 1 && mVoteEndTime == 0) {
                                    getServerTime(mVoteInfoBeans.get(i).getEndTime());
                                }
                            }
                            mClassActivityLabel.setVisibility(View.VISIBLE);
                            mClassActivityLabel.updateList(mClassActivityList);
                            mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));
                            mTvEmpty.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Gets server time so the countdown does not depend on the device clock. On success it starts
     * the one-second ticks.
     */
    private void getServerTime(String voteEndTime) {
        RxHttpUtils
                .createApi(ApiServiceV3.class)
                .getSystemTime()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV3>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ResultV3 resultV3) {
                        if (resultV3.getCode() == 0) {
                            String serverTime = (String) resultV3.getData();
                            // An end time 30 s after the server time gives 30000 ms, which becomes
                            // 30.
                            mVoteEndTime = (int) (TimeUtils.string2Millis(voteEndTime) - TimeUtils.string2Millis(serverTime)) / 1000;
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_VOTE_INFO, 1000);
                            KLog.i("mVoteEndTime " + mVoteEndTime);
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    private List<BodQuestionBean> mBodQuestionBeanList = new ArrayList<>();     //随堂提问限时考均放在这个集合中
    private boolean mIsQuestioning = false;                     //课堂提问，限时考此标志为是否已开始提问
    /**
     * Set when a question switch arrives in the background on SDK 29 and above. disposeonResume
     * then opens the question screen.
     */
    private boolean mIsNeedSwitchQuestion = false;
    /**
     * Marks a question screen opened in review mode, so the next switch closes it first.
     */
    private boolean misNeedFinishQuestion = false;

    /**
     * Fetches the question sets and rebuilds the question label. The first fetch takes the list as
     * is. Later fetches only prepend the newest set.
     */
    private void getQuestion() {
        if (TextUtils.isEmpty(mClassInfo.getCourseID())) {
            return;
        }
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        RxHttpUtils.createApi(ApiServiceV3.class)
                .GetQuestionInfoForClassAndUserID(mClassInfo.getTeacherId(), mClassInfo.getCourseID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<List<BodQuestionBean>>>() {

                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(ResultV3<List<BodQuestionBean>> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            KLog.i(result.getData().size());
                            if (mBodQuestionBeanList.size() == 0) {    //首次获取时直接使用返回的集合
                                mBodQuestionBeanList = result.getData();
                            } else if (mBodQuestionBeanList.size() < result.getData().size()) {
                                mBodQuestionBeanList.add(0, result.getData().get(0));
                            }
                            List<MaterialBean> materialBeans = new ArrayList<>();
                            for (int i = 0; i < mBodQuestionBeanList.size(); i++) {
                                MaterialBean materialBean = new MaterialBean();
                                // Sets with no questions get no row, which is why clicks map rows
                                // through indexOfShown.
                                if (mBodQuestionBeanList.get(i).getQuestion().size() > 0) {
                                    materialBean.setFileName(getQuestionType(mBodQuestionBeanList.get(i).getQuestion().get(0).getQueType()) + " ");
                                    materialBean.setActivityState(0);
                                    materialBeans.add(materialBean);
                                }
                            }
                            mQuestionLabel.updateList(materialBeans);
                            if (materialBeans.size() > 0) {
                                mQuestionLabel.setVisibility(View.VISIBLE);
                                // During a live question, row 0 is shown as active.
                                if (mIsQuestioning) {
                                    mQuestionLabel.getDataList().get(0).setActivityState(1);
                                    mQuestionLabel.getClassMaterialAdapter().notifyDataSetChanged();
                                }
                                mQuestionLabel.updateTitle(String.format("随堂提问(%d)", mBodQuestionBeanList.size()));
                                mTvEmpty.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }

    /**
     * Looks up the chat server address, stores it in SelfStudyConstants.WEB_URL, then requests the
     * socket address.
     */
    private void getD02() {
        mKProgressHUD.setLabel("正在进入聊天室...").setCancellable(false).show();
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        RxHttpUtils.createApi(ApiServiceV3.class)
                .GetSubSystemsMainServerBySubjectID("D02", "")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<SystemIdInfoBean>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        mKProgressHUD.dismiss();
                    }

                    @Override
                    protected void onSuccess(ResultV3<SystemIdInfoBean> result) {
                        mKProgressHUD.dismiss();
                        if (result.getData() != null) {
                            SelfStudyConstants.WEB_URL = result.getData().getWsSvrAddr();
                            getWsAddress();
                        } else {
                            ToastUtils.showShort("获取聊天室地址失败");
                        }
                    }
                });
    }

    /**
     * Opens the group chat with the socket URL and the group and class ids. Any status other than
     * 200, or empty data, does nothing.
     */
    private void getWsAddress() {
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onSuccess(WsAddressResult result) {
                if (result == null || result.getStatusCode() != 200) {
                    return;
                }
                if (!TextUtils.isEmpty(result.getData())) {
                    KLog.i(mClassInfo.getClassID());
                    Intent intent = new Intent(getApplicationContext(), GroupDiscussChatActivity.class);
                    intent.putExtra("TOKEN", CurrentUser.Token);
                    intent.putExtra("USER_ID", CurrentUser.UserID);
                    intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                    intent.putExtra("USER_NAME", CurrentUser.UserName);
                    intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                    intent.putExtra("WS_URL", result.getData());
                    intent.putExtra("GROUP_ID", mGroupDiscussBean.getCommunicationGroupID());
                    intent.putExtra("GROUP_NAME", mGroupDiscussBean.getCommunicationGroupName());
                    intent.putExtra("SCHEDULE_ID", mClassInfo.getCourseID());
                    intent.putExtra("TEACHER_ID", mClassInfo.getTeacherId());
                    intent.putExtra("COURSE_TYPE", 4);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String desc) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Maps a type code to its label: 2 is short answer, 1 multiple choice, 3 true or false, and
     * any other code single choice.
     */
    private String getQuestionType(int queType) {
        if (queType == 2) {
            return "【简答题】";
        } else if (queType == 1) {
            return "【多选题】";
        } else if (queType == 3) {
            return "【判断题】";
        } else {
            return "【单选题】";
        }
    }

    private void showMoreTool() {

    }
}
