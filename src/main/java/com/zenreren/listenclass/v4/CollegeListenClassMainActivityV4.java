/*
 * Runs the student side of a live class session. Pipe-delimited messages from TcpUtil arrive
 * through EventBus as TCP_MESSAGE events and are split on '|'. The command in field 1 decides
 * which list is rebuilt (class material, class activity, question or shared download) or which
 * sign-in, group, debate, brainstorm, vote or screen-projection step runs. Requests go back as
 * pipe-joined strings through TcpUtil.sendMessage, while votes, question sets and chat-room
 * addresses are fetched over HTTP with RxHttpUtils. Scanned QR payloads fill the same group,
 * projection and FTP fields that the TCP handlers read, and one main-thread Handler drives
 * reconnect retries, the vote countdown and the projection timeout.
 */
package com.zenreren.listenclass.v4;

import android.Manifest;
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
import com.google.gson.GsonBuilder;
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
import com.zenreren.listenclass.common.IntegerTypeAdapter;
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
import com.zenreren.listenclass.v3.ui.BrainStormingActivity;
import com.zenreren.listenclass.v3.ui.CollegeClassQuestionActivity;
import com.zenreren.listenclass.v3.ui.CollegeMaterialShowActivity;
import com.zenreren.listenclass.v3.ui.CollegeStudentQuestionActivity;
import com.zenreren.listenclass.v3.ui.DebateActivity;
import com.zenreren.listenclass.v3.ui.VoteActivity;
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
 * Holds the whole session state in fields and is the click listener for the toolbar views wired in
 * initView; onClick dispatches by view id.
 */
public class CollegeListenClassMainActivityV4 extends ListenclassBaseActivity implements View.OnClickListener {


    private TextView mTvMaterialReturn;

    private TextView mTvEmpty;
    private MarqueeTextView mTvMaterialTitle;
    /**
     * Sections for class materials, class activities and class questions; each gets its list,
     * title and row type in init and stays hidden until its first data arrives.
     */
    private CustomClassLabelView mMaterialLabel, mClassActivityLabel, mQuestionLabel;
    private CustomClassDownloadLabelView mDownloadLabel;
    private TextView mTvLabel, mTvAskQuestion, mTvScreenProjection, mTvWhiteBoard, mTvScan, mTvMyGroup;
    private ConstraintLayout mClCollegeTool;


    /**
     * Created in init, so nothing may show it before init runs; each step sets its own label
     * before show, and its reply path or timeout dismisses it.
     */
    private KProgressHUD mKProgressHUD;


    /**
     * Class-material rows, with handwriting notes from mClassNoteList at the front and the
     * teacher's files from the latest PT_GeneralFileList after them; the list object is replaced
     * on each file-list message and then pushed to mMaterialLabel.
     */
    private List<MaterialBean> materialBeanList = new ArrayList<>();
    /**
     * Activity rows of mixed kinds: material-share, brainstorm and debate rows are inserted at
     * index 0, while getVote appends vote rows at the end; the vote tap handler relies on this
     * order to map a row back into mVoteInfoBeans.
     */
    private List<MaterialBean> mClassActivityList = new ArrayList<>();
    /**
     * Handwriting notes from PT_SendHandwriting, kept apart so they can be stripped from
     * materialBeanList and put back in front when either list changes.
     */
    private List<MaterialBean> mClassNoteList = new ArrayList<>();
    private BrainStormBean mBrainStormBean;
    private DebateBean mDebateBean = null;
    private DebatePointBean mDebatePointBean;
    /**
     * "Positive" when the student's group name is in the debate's square group list, otherwise
     * "Negative"; set on BeginDebate and passed to DebateActivity.
     */
    private String mDebateType;
    /**
     * Discussion group set by a GroupInfo scan or by PT_UpdateGroupInfo; null blocks brainstorm,
     * debate, group projection and the whiteboard request.
     */
    private GroupInfoBeanV2 mGroupDiscussBean;

    /**
     * Group assigned by the teacher with PS_StartDivedeGroup; while it is set, shared downloads
     * are filtered to its group number.
     */
    private GroupInfoBean mTeachGroup = null;
    private ClassInfo mClassInfo;

    /**
     * FTP target read from a SweepUpload code; uploadFile sends the chosen photo there and then
     * reports the path over TCP.
     */
    private FtpInfoBean mQrFtpInfo;

    private JoinGrouplDialog mJoinGroupDialog;
    private SignCallDialog signCallDialog;
    private NineSignDialog mNineSignDialog;

    /**
     * Questions of the live or the tapped question set. They are replaced on PT_QuestionStart and
     * on a row tap, emptied on PT_QuestionFinish, and passed whole to
     * CollegeClassQuestionActivity.
     */
    private List<QuestionBean> mQuestionBeanList = new ArrayList<>();
    /**
     * Ask mode from field 2 of PT_QuestionStart; in mode 3 a question row stays closed until a
     * student has been picked.
     */
    private int mQuestionAskWay;
    private int mQuestionType, mCurIndex;

    /**
     * Votes from the last getVote reply, in the same order as the vote rows appended to
     * mClassActivityList.
     */
    private List<VoteInfoBean> mVoteInfoBeans;


    /**
     * 是否已加入小组
     */
    private boolean misJoinGroup = false;
    /**
     * 大专二维码显示 请求码
     */
    private static final int REQUEST_CODE_SCAN = 34;
    private static final int VERSION_MIDDLE = 1;
    private static final int VERSION_COLLEGE = 2;

    /**
     * Wi-Fi state receiver registered in init and unregistered in onDestroy.
     */
    private WifiBroadcastReceive mWifiBroadcastReceive;

    /**
     * Shows the animated projection image loaded in init; setProjectionAnim toggles its visibility
     * and playback.
     */
    private ImageView ivProjection;


    List<LocalFile> mSelected;
    /**
     * 相册requestCode
     */
    private final int REQUEST_CODE_PHOTO = 1;
    /**
     * TCP 重连
     */
    private final int MSG_TCP_RECONNECT = 1;
    /**
     * 重新签到
     */
    private final int MSG_TCP_RESIGN = 2;
    /**
     * 签到超时
     */
    private final int MSG_TCP_SIGN_TIMEOUT = 3;
    /**
     * 更新投票信息
     */
    private final int MSG_UPDATE_VOTE_INFO = 4;
    /**
     * 投屏连接超时
     */
    private final int MSG_SCREEN_PROJECTION_TIME_OUT = 5;
    /**
     * TCP 重连次数
     */
    private int mConnectCount;
    /**
     * Current disconnect popup; showTipsDisconnectDialog replaces it and TCP_CONNECT_SUCCESS
     * dismisses it.
     */
    private DisconnectPopupTip mDisconnectPopupTip;
    /**
     * True between onPause and the next onResume. While it is set, a disconnect does not retry
     * right away, and disposeonResume picks the work up later.
     */
    private boolean mIsBackground;

    /**
     * 小组投屏端口
     */
    private int mScreenPort;
    /**
     * Projection target: the PC address from the group or a scanned code, plus the group number
     * used in GS_ScreenToPC messages, where -1 addresses the teacher's screen.
     */
    private String mScreenIp, mGroupProjectionNumber;
    /**
     * Wraps the screen-capture session. It is created in init, where its callbacks update the
     * projection label, and isScreenProjection is checked before joining a group, exiting or
     * starting another projection.
     */
    private ScreenProjectionUtil mScreenProjectionUtil;
    /**
     * 是否有其他人正在投屏
     */
    private boolean mIsOtherScreenProjecting = false;
    /**
     * 投屏人名称
     */
    private String mScreenProjectingUser;

    private static Random sRandom = new Random(SystemClock.uptimeMillis());
    /**
     * 随堂提问时拿到的指定人名称
     */
    private String mPointerQuestionUser;
    /**
     * 处理答案是否提交
     */
    private int mCommitstate = 0;
    /**
     * 学生收到的题目数量（包括新题）
     */
    private int mQuestionNumber = -1;

    /**
     * Seconds left on the active vote, counted down once a second by MSG_UPDATE_VOTE_INFO; getVote
     * resets it to 0.
     */
    private int mVoteEndTime;

    /**
     * Set by PT_TeacherStop so that the next TCP disconnect closes this screen instead of
     * reconnecting; cleared on each successful connect.
     */
    private boolean mIsExitByTeacher = false;
    /**
     * Sign-in code from PT_StartSign with commas removed; typed, nine-point and scanned codes are
     * compared against it.
     */
    private String mSignPassword = "";
    /**
     * Shared-download entries built by parseFileDownload; the download label, the material-share
     * row and CollegeClassMaterialShareActivity all read this list.
     */
    private List<DownloadEntry> mdownloadFilesList = new ArrayList<>();
    /**
     * Question sets fetched by getQuestion; entry 0 receives the answers posted with
     * UPDATE_QUESTION_COMMIT and is the live set while a question runs.
     */
    private List<BodQuestionBean> mBodQuestionBeanList = new ArrayList<>();

    /**
     * True from PT_QuestionStart to PT_QuestionFinish; it marks the first question row active and
     * is passed on as questionState.
     */
    private boolean mIsQuestioning = false;

    /**
     * Set when a question switch arrives in the background on API 29 or later, so that
     * disposeonResume opens the question screen once the user returns.
     */
    private boolean mIsNeedSwitchQuestion = false;
    /**
     * Set when a question row is opened outside the live question, so the next PT_QuestionSwitch
     * closes that review screen and reopens at the live question; reset after each switch.
     */
    private boolean misNeedFinishQuestion = false;

    private ScreenProjectionInfoBean mScreenProjectionInfoBean;

    /**
     * 解决重连逻辑
     */
    private void disposeTcpReconnect() {
        KLog.i(NetworkUtils.isWifiConnected() + " mConnectCount " + mConnectCount);
        // Once the socket is connected a tick does nothing, and nothing is rescheduled, so this
        // also ends the retry chain.
        if (!TcpUtil.getInstance().isconnect()) {
            // Every caller resets mConnectCount to 0 before the first tick. Ticks at counts 0, 1
            // and 2 each call connect and reschedule 2 s later, and the tick that finds 3 gives
            // up, showing the popup about 6 s after the first attempt.
            if (mConnectCount == 3) {
                mKProgressHUD.dismiss();
                showTipsDisconnectDialog();
            } else {
                if (!mKProgressHUD.isShowing()) {
                    mKProgressHUD.setLabel("正在连接课堂...").setCancellable(false).show();
                }
                TcpUtil.getInstance().connect();
                mConnectCount++;
                mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 2000);
            }
        }
    }

    /**
     * 显示退出课堂确认弹窗
     */
    private void showExitClassDialog(String content) {
        KLog.i(content);
        DialogUtil.showExitDialog(this, content, new DialogUtil.DialogCallback() {
            @Override
            public void callSure() {
                // Exit and leave-group messages go out only while the socket is up; with no
                // discussion group the id is empty, giving GS_LeavePC||id|name.
                if (TcpUtil.getInstance().isconnect()) {
                    TcpUtil.getInstance().sendMessage("PS_StudentExitClass");
                    String groupId = "";
                    if (mGroupDiscussBean != null) {
                        groupId = "" + mGroupDiscussBean.getGroupNumber();
                    }
                    TcpUtil.getInstance().sendMessage("GS_LeavePC|" + groupId + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                }
                // An active projection is cancelled with the group number before leaving.
                // setProjectionAnim toggles, so it is called only inside this branch, where the
                // animation started along with the projection.
                if (mScreenProjectionUtil.isScreenProjection()) {
                    TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                    mScreenProjectionUtil.stop();
                    mTvScreenProjection.setText("投屏");
                    setProjectionAnim();
                }
                // Sent whether or not a projection or connection exists; it is the same message
                // disposeTeachProjection uses to withdraw a teacher-screen request.
                TcpUtil.getInstance().sendMessage("PS_Cancel_Screen|" + CurrentUser.UserID);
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
        // Read before init, which takes the course name from it; click handlers and HTTP calls
        // read its classroom flag, IP and course id.
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("data");
        // Registering before init means replies to the PS_StudentInfo sent from init reach
        // receiveMessage.
        EventBus.getDefault().register(this);
        initView();
        init();

        // Loads the vote rows once at start; PT_StartVote, PT_EndVote and the end of a vote
        // countdown fetch them again.
        getVote();

    }


    private void initView() {

        // Only finds views and routes toolbar taps to onClick; lists, titles and visibility are
        // set later in init.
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
        ivProjection = findViewById(R.id.iv_mobile_projection);
        mTvWhiteBoard = (TextView) findViewById(R.id.tv_white_board);

        mTvScan.setOnClickListener(this);
        mTvScreenProjection.setOnClickListener(this);
        mTvMaterialReturn.setOnClickListener(this);
        mTvAskQuestion.setOnClickListener(this);
        mTvMyGroup.setOnClickListener(this);
        mTvWhiteBoard.setOnClickListener(this);
        mClCollegeTool = (ConstraintLayout) findViewById(R.id.cl_college_tool);
        mDownloadLabel = (CustomClassDownloadLabelView) findViewById(R.id.download_label);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as backgrounded so that a disconnect during the pause does not start
        // reconnecting at once.
        mIsBackground = true;
        KLog.i("进入后台");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // disposeonResume runs first, so a reconnect or a pending question switch is handled
        // before the question sets are refreshed. getQuestion then runs on every resume, including
        // the first one after onCreate.
        disposeonResume();
        getQuestion();
    }

    private void showMoreTool() {
    }


    private void disposeonResume() {
        // Acts only on a return from the background; on the first resume after onCreate
        // mIsBackground is still false.
        if (mIsBackground) {
            mIsBackground = false;
            if (!TcpUtil.getInstance().isconnect()) {
                // With the socket down, any open question screen is closed. Reconnecting then
                // starts from a zero count 200 ms later when Wi-Fi is up; otherwise the popup is
                // shown, and closing it finishes this screen.
                if (AppManager.getAppManager().isActivityExist(CollegeClassQuestionActivity.class)) {
                    AppManager.getAppManager().finishActivity(CollegeClassQuestionActivity.class);
                }
                mConnectCount = 0;
                if (NetworkUtils.isWifiConnected()) {
                    mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 200);
                } else {
                    showTipsDisconnectDialog();
                }
            } else {
                // Replays a question switch that arrived while the screen was in the background.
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
        // A cancelled picker or scanner returns without RESULT_OK or data, and nothing happens.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                // Only the first selected file is uploaded.
                mSelected = MultiMediaSetting.obtainLocalFileResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    uploadFile(mSelected.get(0).getPath());
                }
                KLog.i("mSelected: " + mSelected);
            } else if (requestCode == REQUEST_CODE_SCAN) {
                // The scanner screen returns the decoded text under key_scan_ip, which
                // disposeScanResult parses.
                disposeScanResult(data.getStringExtra("key_scan_ip"));
            }
        }
    }

    private void uploadFile(String path) {
        mKProgressHUD.setLabel("正在上传文件...").show();
        // The HUD is dismissed on both outcomes. On success the upload is reported to the teacher
        // over TCP, but only while the FTP info is still set.
        new FtpUploadUtil(mQrFtpInfo, path, new FtpUploadUtil.FileUploadCallback() {
            @Override
            public void uploadFail() {
                ToastUtils.showShort("文件上传失败");
                mKProgressHUD.dismiss();
            }

            @Override
            public void uploadSuccess() {
                mKProgressHUD.dismiss();
                if (mQrFtpInfo != null) {
                    // Takes the name after the last slash, e.g. /storage/Pictures/a.jpg gives
                    // a.jpg, and appends it to the FTP physical path.
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    TcpUtil.getInstance().sendMessage("M|SweepUpload|" + mQrFtpInfo.getFtpIp() + "|" + mQrFtpInfo.getPhyPath() + "/" + name);
                    ToastUtils.showShort("文件上传成功");
                }
            }
        }).upload();
    }

    private void showTipsDisconnectDialog() {
        // Nothing is shown once the activity is finishing; an open popup is dismissed first so
        // that only one is on screen.
        if (!isFinishing()) {
            KLog.i();
            if (mDisconnectPopupTip != null && mDisconnectPopupTip.isShowing()) {
                mDisconnectPopupTip.dismiss();
            }
            mDisconnectPopupTip = new DisconnectPopupTip(getApplicationContext(), "课堂重连失败，请检查网络！");
            mDisconnectPopupTip.setPopupGravity(Gravity.CENTER).showPopupWindow();
            // Closing this popup finishes the class screen.
            mDisconnectPopupTip.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
        }
    }

    private void init() {
        // The HUD must exist before anything that can show it, including handlers for replies to
        // sendInitMessage.
        mKProgressHUD = new KProgressHUD(this);

        // Announces this student to the class over TCP; the same messages are sent again on each
        // TCP_CONNECT_SUCCESS.
        sendInitMessage();

        // Each label gets its starting list, title and row type here; later changes go through
        // updateList and updateTitle.
        mMaterialLabel.initData(materialBeanList, "课堂资料", CollegeClassMaterialAdapter.TYPE_CLASS_MATERIAL);
        mClassActivityLabel.initData(mClassActivityList, "课堂活动", CollegeClassMaterialAdapter.TYPE_CLASS_ACTIVITY);
        mQuestionLabel.initData(materialBeanList, "随堂提问", CollegeClassMaterialAdapter.TYPE_CLASS_QUESTION);
        mDownloadLabel.initData(mdownloadFilesList, getApplicationContext());

        mTvMaterialTitle.setText(mClassInfo.getCourseName());
        mScreenProjectionUtil = new ScreenProjectionUtil(this);
        // Projection flow: readyPermission, called on PT_Agree_Screen or an AllowStartScreen
        // reply, leads to readySuccess, which starts capture, and then startScreenProjection
        // switches the label to the running state. fail and permissionDenied return the label to
        // idle.
        mScreenProjectionUtil.setScreenCallback(new ScreenCallback() {
            @Override
            public void fail() {
                disposeScreenDisconnect();
                ToastUtils.showShort("投屏连接失败，请稍后重试!");
            }

            @Override
            public void readySuccess() {
                KLog.i();
                mScreenProjectionUtil.start();
            }

            @Override
            public void permissionDenied(String msg) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, msg);
                mTvScreenProjection.setText("投屏");
                // A refused capture permission withdraws the group projection request for the
                // current group number.
                TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);

            }

            @Override
            public void startScreenProjection() {
                // Posted to the label so that the text, colour and animation change on the main
                // thread.
                mTvScreenProjection.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvScreenProjection.setText("投屏中...");
                        mTvScreenProjection.setTextColor(Color.parseColor("#ff9900"));
                        setProjectionAnim();
                    }
                });
            }
        });
        // Tapping a material opens the viewer over the whole material list at that index,
        // handwriting notes included.
        mMaterialLabel.getClassMaterialAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                KLog.i(position);
                Intent intent = new Intent(CollegeListenClassMainActivityV4.this, CollegeMaterialShowActivity.class);
                intent.putExtra("data", mClassInfo);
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
                // In ask mode 3 the question stays closed until PT_QuestionResult or
                // PT_QuestionPick names a student. PT_QuestionFinish sets the name to an empty
                // string, which no longer blocks taps.
                if (mQuestionAskWay == 3 && mPointerQuestionUser == null) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师正在挑人!");
                    return;
                }

                // BodQuestionBean.indexOfShown maps the row to an entry of mBodQuestionBeanList,
                // because getQuestion builds rows only for sets that have questions.
                mQuestionBeanList = mBodQuestionBeanList.get(BodQuestionBean.indexOfShown(mBodQuestionBeanList, position)).getQuestion();

                int questionNum = mQuestionNumber;
                boolean isQuestion = mIsQuestioning;
                int askWay = mQuestionAskWay;
                String pointerName = mPointerQuestionUser;

                // Row 0 while a question is live opens the live state. Any other row, or any row
                // when nothing is live, opens that set from question 1 in ask mode 1 with no
                // student and questionState false. It also flags misNeedFinishQuestion so the next
                // PT_QuestionSwitch closes that screen.
                if (mIsQuestioning && position <= 0) {
                    questionNum = mQuestionNumber;
                } else {
                    //此时需要关闭课堂提问页面，并保证准确跳转到当前题目
                    misNeedFinishQuestion = true;
                    isQuestion = false;
                    questionNum = 1;
                    askWay = 1;
                    pointerName = "";
                }

                Intent intent = new Intent(CollegeListenClassMainActivityV4.this, CollegeClassQuestionActivity.class);
                intent.putExtra("data", (Serializable) mQuestionBeanList);
                intent.putExtra("questionNumber", questionNum);
                intent.putExtra("student", pointerName);
                intent.putExtra("commitstate", mCommitstate);
                intent.putExtra("askWay", askWay);
                intent.putExtra("questionState", isQuestion);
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
                // Rows are told apart by activity type; a brainstorm needs a discussion group
                // first, while switchToDebate checks the group itself.
                if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM) {
                    if (mGroupDiscussBean == null) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "请先加入小组！");
                        return;
                    }
                    switchToBrainStorm();
                } else if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE) {
                    switchToDebate();

                } else if (mClassActivityList.get(position).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_VOTE) {
                    Intent i = new Intent(CollegeListenClassMainActivityV4.this, VoteActivity.class);
                    i.putExtra("title", "");
                    // Vote rows come after every brainstorm, debate and material-share row, so the
                    // vote index is the row position minus the count of those rows. Example: rows
                    // [share, brainstorm, vote A, vote B] and a tap on position 3 give initNum 2
                    // and index 1, which is vote B.
                    int initNum = 0;
                    for (int k = 0; k < mClassActivityList.size(); k++) {
                        if (mClassActivityList.get(k).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM ||
                                mClassActivityList.get(k).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE ||
                                mClassActivityList.get(k).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL) {
                            initNum++;
                        }
                    }

                    int finalVoteIndex = position;
                    if (initNum > 0) {
                        finalVoteIndex = position - initNum;
                    }
                    i.putExtra("voteID", mVoteInfoBeans.get(finalVoteIndex).getVoteId());
                    startActivity(i);
                } else {
                    // Any other type is the material-share row, which opens the shared downloads
                    // together with the teacher group.
                    Intent intent = new Intent(CollegeListenClassMainActivityV4.this, CollegeClassMaterialShareActivity.class);
                    intent.putExtra("data", (Serializable) mdownloadFilesList);
                    intent.putExtra("group", mTeachGroup);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });


        // Listens for Wi-Fi state changes until onDestroy unregisters it.
        mWifiBroadcastReceive = new WifiBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mWifiBroadcastReceive, intentFilter);

        // All sections start hidden, and each becomes visible when its first data arrives.
        mMaterialLabel.setVisibility(View.GONE);
        mClassActivityLabel.setVisibility(View.GONE);
        mQuestionLabel.setVisibility(View.GONE);
        mDownloadLabel.setVisibility(View.GONE);
        // The APNG loader is initialised before displayImage uses it; the image view stays hidden
        // until setProjectionAnim shows it.
        ApngImageLoader.getInstance().init(getApplicationContext());
        ivProjection.setVisibility(View.GONE);
        ApngImageLoader.getInstance().displayImage("assets://apng/apng_screen_projection.png", ivProjection);
    }

    /**
     * 打开二维码
     */
    private void startScan() {
        // The scanner opens only after camera permission is granted; its text comes back through
        // onActivityResult under REQUEST_CODE_SCAN.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason((scope, deniedList) ->
                        scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "允许", "拒绝")
                )
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent i = new Intent(CollegeListenClassMainActivityV4.this, ScanAddressActivity.class);
                        startActivityForResult(i, REQUEST_CODE_SCAN);
                    } else {
                        ToastUtils.showShort("需要相机权限!");

                    }
                });
    }

    private void setProjectionAnim() {
        // Returns without change until the APNG drawable has been loaded into the view.
        ApngDrawable fromView = ApngDrawable.getFromView(ivProjection);
        if (fromView == null) {
            return;
        }
        // Toggles state: a running animation is stopped, hidden and replaced by the normal icon;
        // otherwise the icon is swapped for the empty one and the animation is shown and played.
        // Calls must stay paired with projection start and stop, or icon and animation fall out of
        // step.
        if (fromView.isRunning()) {
            fromView.stop();
            ivProjection.setVisibility(View.GONE);
            mTvScreenProjection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_college_projection), null, null);
        } else {
            mTvScreenProjection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_college_projection_empty), null, null);
            ivProjection.setVisibility(View.VISIBLE);
            fromView.setNumPlays(10000);
            fromView.start();
        }
    }

    private void showInputSignCodeDialog() {
        // The popup is filled with the current code, and the entry is checked only when the popup
        // closes.
        PopupFreeVote popup = new PopupFreeVote(getApplicationContext(), 2);
        popup.setPopupGravity(Gravity.CENTER);
        popup.showPopupWindow();
        popup.setSignCode(mSignPassword);
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // A matching code sends PS_StudentLogin directly, without the HUD and timeout that
                // sendSignMessage adds. A blank entry closes silently, and any other mismatch
                // shows a toast.
                if (popup.getText().equals(mSignPassword)) {
                    TcpUtil.getInstance().sendMessage("PS_StudentLogin|" + CurrentUser.UserID);
                } else {
                    if (!popup.getText().trim().equals("")) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "签到码错误!");
                    }
                }
            }
        });
    }


    private void disposeTeachProjection() {
        // Classroom-mode projection. An active session asks before disconnecting; otherwise the
        // label text acts as the state: the idle text sends PS_Start_Screen and switches to
        // pending, and the pending text sends PS_Cancel_Screen and switches back.
        if (mScreenProjectionUtil.isScreenProjection()) {
            showDisconnectScreen();
        } else {
            if (mTvScreenProjection.getText().equals("投屏")) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送投屏申请!");
                TcpUtil.getInstance().sendMessage("PS_Start_Screen|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                mTvScreenProjection.setText("申请中...");
            } else if (mTvScreenProjection.getText().equals("申请中...")) {
                TcpUtil.getInstance().sendMessage("PS_Cancel_Screen|" + CurrentUser.UserID);
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已取消投屏申请!");
                mTvScreenProjection.setText("投屏");
            }
        }
    }

    private void showScanSignDialog() {
        // Built once and reused; its two choices lead to the camera scanner or to the typed-code
        // popup.
        if (signCallDialog == null) {
            signCallDialog = new SignCallDialog(this, com.zenreren.themetalk.R.style.dialog, new SignCallDialog.SignCallback() {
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


    private void showNineSignDialog() {
        if (mNineSignDialog == null) {
            mNineSignDialog = new NineSignDialog(this, com.zenreren.themetalk.R.style.dialog, new NineSignDialog.SignCallback() {
                @Override
                public void success() {
                    sendSignMessage();
                }
            });
        }
        // The password is set before each show, because every PT_StartSign brings a new code while
        // the dialog instance is reused.
        mNineSignDialog.setPassword(mSignPassword);
        mNineSignDialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent messageEvent) {
        // Only TCP_MESSAGE carries a class command; the other event types report connection and
        // Wi-Fi state or answers committed on the question screen.
        if (messageEvent.getMsgType().equals("TCP_MESSAGE")) {
            String msg = (String) messageEvent.getObject();
            // Messages look like M|Command|arg|...: field 0 is a prefix, field 1 the command and
            // the rest command-specific arguments, which are read by index.
            String[] datas = msg.split("\\|");
            KLog.i(msg);
            String command = datas[1];
            if ("PT_GeneralFileList".equals(command)) {
                // Field 2 is the teacher's file list as JSON; the saved handwriting notes are then
                // put back in front of it.
                String msgJson = datas[2];
                TeachMaterialBean teachMaterialBean = new Gson().fromJson(msgJson, new TypeToken<TeachMaterialBean>() {
                }.getType());
                mCurIndex = teachMaterialBean.getCurrentIndex();
                materialBeanList = teachMaterialBean.getMaterialBeanList();
                // Each note is inserted at index 0, so order reverses: notes [n1, n2] and files
                // [f1] give [n2, n1, f1].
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
            } else if ("PT_FileDownloadList".equals(command)) {
                disposeFileDownload(datas[2]);
            } else if ("PT_TeacherStop".equals(command) || "DiscussingSmartClass2".equals(command)) {
                mIsExitByTeacher = true;
            } else if ("ClassActivity".equals(command)) {
                disposeClassActivity(datas);
            } else if ("PT_UpdateGroupInfo".equals(command)) {
                // Clear removes the discussion group; otherwise field 3 holds the group as JSON.
                if (datas[2].equals("Clear")) {
                    mGroupDiscussBean = null;
                    mTvMyGroup.setText("我的小组");
                } else {
                    // IntegerTypeAdapter is registered for both int and Integer fields of
                    // GroupInfoBeanV2.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                            .create();
                    GroupInfoBeanV2 groupInfo = gson.fromJson(datas[3], new TypeToken<GroupInfoBeanV2>() {
                    }.getType());
                    // Only a move from one named group to another is announced, both as a toast
                    // and to GroupDiscussMessageEvent subscribers; a first assignment is taken
                    // silently.
                    if (mGroupDiscussBean != null && !mGroupDiscussBean.getGroupName().equals(groupInfo.getGroupName())) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, String.format("你已被分配至%s", groupInfo.getGroupName()));
                        EventBus.getDefault().post(new GroupDiscussMessageEvent("CHANGE_USER_GROUP", String.format("你已被分配至%s", groupInfo.getGroupName())));
                    }
                    mGroupDiscussBean = groupInfo;
                    mTvMyGroup.setText(groupInfo.getGroupName());
                    // Projection IP, port and group number follow the assigned group, so a later
                    // group projection targets its PC.
                    mScreenIp = mGroupDiscussBean.getGroupIp();
                    mScreenPort = mGroupDiscussBean.getGroupScreenPort();
                    mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";
                }
            } else if ("PT_JoinGroupState".equals(command)) {
                disposeJoinGroup(datas[2], datas[3]);
            } else if ("PT_DiscussState".equals(command)) {
                disposeDiscussStart(datas[2]);
            } else if ("PT_FinishSign".equals(command)) {
                // Ending sign-in closes whichever sign dialog is open.
                if (mNineSignDialog != null && mNineSignDialog.isShowing()) {
                    mNineSignDialog.dismiss();
                }
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
            } else if ("PT_StudentSign".equals(command)) { //签到回复
                // Error means the teacher already set this student's attendance, so the pending
                // sign timeout and the HUD are cleared.
                if ("Error".equals(datas[2])) {
                    mKProgressHUD.dismiss();
                    mHandler.removeMessages(MSG_TCP_SIGN_TIMEOUT);
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "签到失败，教师已指定出勤状态！");
                }
            } else if ("PT_QuestionFinish".equals(command)) {
                //{"msgValue":"M|PT_QuestionFinish"}
                mPointerQuestionUser = "";
                mIsQuestioning = false;
                // The first question row is the live one; its state returns to 0 and the working
                // question list is emptied.
                if (mQuestionLabel.getDataList().size() > 0) {
                    mQuestionLabel.getDataList().get(0).setActivityState(0);
                }
                mQuestionLabel.getClassMaterialAdapter().notifyDataSetChanged();
                mQuestionBeanList = new ArrayList<>();
            } else if ("PT_QuestionAgain".equals(command)) {
                mPointerQuestionUser = "";
                mCommitstate = 0;    //处理答案是否提交
                // Field 2 is 1-based: M|PT_QuestionAgain|2 clears the answer and commit state of
                // the second question.
                mQuestionBeanList.get(Integer.valueOf(datas[2]) - 1).setCommitState(false);
                mQuestionBeanList.get(Integer.valueOf(datas[2]) - 1).setStuAnswer("");
            } else if ("PT_QuestionStart".equals(command)) {
                mIsQuestioning = true;

                disposeQuestionStart(datas);

                // The question sets are fetched again one second after a question starts, so
                // getQuestion can add the new set and mark row 0 active.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestion();
                    }
                }, 1000);
            } else if ("PT_QuestionSwitch".equals(command)) {
                disposeQuestionSwitch(datas);
            } else if ("PT_QuestionResult".equals(command)) {//课堂随机选人
                // The picked student is stored as two fields joined by '|' and passed to the
                // question screen as student; a non-null value also lets mode-3 taps through.
                String pointerName = datas[2] + "|" + datas[3];
                mPointerQuestionUser = pointerName;
            } else if ("PT_ScreenToPC".equals(command)) {
                disposeScreenProjectionReplay(datas);
            } else if ("PT_QuestionPick".equals(command)) {
                mPointerQuestionUser = datas[2] + "|" + datas[3];
            } else if ("ToolTip".equals(command)) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, datas[2]);
            } else if ("DiscussingSmartClass2".equals(command)) {
                AppManager.getAppManager().finishAllActivity();
            } else if ("PT_StartVote".equals(command)) { //投票
                getVote();
                Intent intent = new Intent(this, VoteActivity.class);
                intent.putExtra("voteID", datas[2]);
                startActivity(intent);
            } else if ("PT_EndVote".equals(command)) {
                getVote();
            } else if ("PS_StartDivedeGroup".equals(command)) { //开始分组
                // Classroom grouping: field 2 is the GroupInfoBean JSON, and its name replaces the
                // group button text until PS_StopDivedeGroup.
                mTeachGroup = new Gson().fromJson(datas[2], new TypeToken<GroupInfoBean>() {
                }.getType());
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师已分组，你在" + mTeachGroup.getGroupName());
                mTvMyGroup.setText(mTeachGroup.getGroupName());
            } else if ("PS_StopDivedeGroup".equals(command)) { //取消分组
                mTeachGroup = null;
                mTvMyGroup.setText("我的小组");

            } else if ("PT_Agree_Screen".equals(command)) { //投屏申请同意
                // The teacher accepted the classroom projection: the PC size, IP and port from
                // field 2 are set, then readyPermission starts the flow handled by the callbacks
                // in init.
                mScreenProjectionInfoBean = new Gson().fromJson(datas[2], new TypeToken<ScreenProjectionInfoBean>() {
                }.getType());
                mScreenProjectionUtil.setScreenInfo(mScreenProjectionInfoBean.getPcScreenWidth(),
                        mScreenProjectionInfoBean.getPcScreenHeight(),
                        mScreenProjectionInfoBean.getScreenIp(),
                        mScreenProjectionInfoBean.getScreenPort());
                mScreenProjectionUtil.readyPermission();
            } else if ("PT_Stop_Screen".equals(command)) {
                // Teacher-side stop: capture stops, the label returns to idle in its normal
                // colour, and the animation is toggled off.
                mScreenProjectionUtil.stop();
                mTvScreenProjection.setText("投屏");
                mTvScreenProjection.setTextColor(Color.parseColor("#333333"));
                setProjectionAnim();
                TipUtils.showToast(getApplicationContext(), TipUtils.NONE, "教师已断开投屏");
            } else if ("PT_Refuse_Screen".equals(command)) {
                mTvScreenProjection.setText("投屏");
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏申请被拒绝!!");
            } else if ("PT_StartSign".equals(command)) { //开始签到

                // Commas are removed, so a code sent as 1,5,9 is compared as 159; open sign
                // dialogs are closed before the new mode is shown.
                mSignPassword = datas[3].replaceAll(",", "");
                if (mNineSignDialog != null && mNineSignDialog.isShowing()) {
                    mNineSignDialog.dismiss();
                }
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
                // Mode 1 offers a scan or a typed code; any other mode shows the nine-point
                // dialog.
                if (datas[2].equals("1")) { //扫码签到
                    showScanSignDialog();
                } else {
                    showNineSignDialog();
                }
            } else if ("PT_StudentSignSucess".equals(command)) {//签到成功
                if (signCallDialog != null && signCallDialog.isShowing()) {
                    signCallDialog.dismiss();
                }
                mKProgressHUD.dismiss();
                mHandler.removeMessages(MSG_TCP_SIGN_TIMEOUT);
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "签到成功！");
            } else if ("PT_SendHandwriting".equals(command)) {
                //{"msgValue":"M|PT_SendHandwriting|[\"handwriting/File/handWriting/0002.bmp\",\"handwriting/File/handWriting/0003.bmp\"]"}
                TipUtils.showToast(getApplicationContext(), TipUtils.NONE, "教师发送了课堂笔记");
                // Field 2 is a JSON array of note paths. Old notes are removed from the material
                // list by name before the new ones are inserted in front, reversed as in
                // PT_GeneralFileList.
                List<String> handwritingUrls = new ArrayList<>();
                handwritingUrls = new Gson().fromJson(datas[2], new TypeToken<List<String>>() {
                }.getType());
                removeHandWriting();
                mClassNoteList.clear();
                // Notes are named by position, so two paths become 课堂笔记1.bmp and 课堂笔记2.bmp, each
                // with file type 1.
                for (int i = 0; i < handwritingUrls.size(); i++) {
                    MaterialBean handwriteBean = new MaterialBean();
                    handwriteBean.setFileName(String.format("课堂笔记%d.bmp", i + 1));
                    handwriteBean.setFileUrl(handwritingUrls.get(i));
                    handwriteBean.setFileType(1);
                    mClassNoteList.add(handwriteBean);
                    materialBeanList.add(0, handwriteBean);
                }
                mMaterialLabel.updateList(materialBeanList);
                mMaterialLabel.setVisibility(View.VISIBLE);
                mMaterialLabel.updateTitle(String.format("课堂资料(%d)", materialBeanList.size()));
            } else if ("SelectStdOrGroupTool".equals(command)) {
                //{"msgValue":"M|SelectStdOrGroupTool|GroupNum|183"}
                disposePickPeople(msg);
            }

            // After every command, the empty hint is hidden when any of the three lists has
            // entries, and the activity count in the title is refreshed.
            if (mClassActivityList.size() > 0 || materialBeanList.size() > 0 || mBodQuestionBeanList.size() > 0) {
                mTvEmpty.setVisibility(View.GONE);
                mClassActivityLabel.updateTitle(String.format("课堂活动(%d)", mClassActivityList.size()));
            } else {
                mTvEmpty.setVisibility(View.VISIBLE);
            }

        } else if (messageEvent.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            KLog.i("mIsBackground " + mIsBackground);
            // A disconnect after PT_TeacherStop ends the session. Otherwise AppManager closes
            // other screens, and reconnecting starts unless the app is in the background, where
            // disposeonResume takes over.
            if (mIsExitByTeacher) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "教师端已退出！");
                finish();
            } else {
                AppManager.getAppManager().finishAllActivity();
                if (!mIsBackground) {
                    if (NetworkUtils.isWifiConnected()) {
                        mConnectCount = 0;
                        // The count is reset so the three-attempt budget starts over 500 ms later.
                        mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 500);
                    } else {
                        showTipsDisconnectDialog();
                    }
                }

            }
        } else if (messageEvent.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            // A successful connect clears the teacher-exit flag, hides the reconnect HUD and
            // popup, and resends the student info.
            mIsExitByTeacher = false;
            mKProgressHUD.dismiss();
            if (mDisconnectPopupTip != null && mDisconnectPopupTip.isShowing()) {
                mDisconnectPopupTip.dismiss();
            }
            sendInitMessage();
        } else if (messageEvent.getMsgType().equals("WIFI_DISABLED")) {

        } else if (messageEvent.getMsgType().equals("WIFI_ENABLED")) {
            KLog.i();
            // Wi-Fi coming back schedules a fresh reconnect 3 s later if the socket is still down.
            if (!TcpUtil.getInstance().isconnect()) {
                mConnectCount = 0;
                mHandler.sendEmptyMessageDelayed(MSG_TCP_RECONNECT, 3000);
            }
        } else if (messageEvent.getMsgType().equals("UPDATE_QUESTION_COMMIT")) {
            // Answers submitted on the question screen are kept in the first question set, so
            // reopening it shows them.
            List<QuestionBean> dataList = (List<QuestionBean>) messageEvent.getObject();
            if (mBodQuestionBeanList.size() > 0) {
                mBodQuestionBeanList.get(0).setQuestion(dataList);
            }
        }

    }

    private void disposeQuestionSwitch(String[] datas) {
        //M|PT_QuestionSwitch|20|1

        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
            return;
        }

        // Format M|PT_QuestionSwitch|20|1: the question number is in field 2 and an optional
        // commit state in field 3. A switch is ignored while no question list is loaded.
        mQuestionNumber = Integer.valueOf(datas[2]);
        if (datas.length == 4) {
            mCommitstate = Integer.valueOf(datas[3]);
        }

        // A review screen opened from a question row is closed first, so the live question takes
        // its place.
        if (AppManager.getAppManager().isActivityExist(CollegeClassQuestionActivity.class)) {
            if (misNeedFinishQuestion) {
                AppManager.getAppManager().finishActivity(CollegeClassQuestionActivity.class);
            }
        }

        // Opens the live question when no question screen is open. In the background on API 29 and
        // later the platform restricts activity starts, so the switch is also flagged for
        // disposeonResume.
        if (!AppManager.getAppManager().isActivityExist(CollegeClassQuestionActivity.class)) {
            switchToClassQuestion();

            if (mIsBackground && !misNeedFinishQuestion) {
                if (DeviceUtils.getSDKVersionCode() >= 29) {
                    KLog.i("DeviceUtils.getSDKVersionCode() " + DeviceUtils.getSDKVersionCode());
                    mIsNeedSwitchQuestion = true;
                }
            }
        }
        // The review flag is one-shot and is cleared on every path.
        misNeedFinishQuestion = false;
    }

    private void removeHandWriting() {
        // For each note, only the first material row with the same file name is removed.
        for (int i = 0; i < mClassNoteList.size(); i++) {
            for (int j = 0; j < materialBeanList.size(); j++) {
                if (mClassNoteList.get(i).getFileName().equals(materialBeanList.get(j).getFileName())) {
                    materialBeanList.remove(j);
                    break;
                }
            }
        }
    }


    private void disposeFileDownload(String msg) {
        List<DownloadFileBean> downloadFileBeans = new ArrayList<>();
        downloadFileBeans = new Gson().fromJson(msg, new TypeToken<List<DownloadFileBean>>() {
        }.getType());
        // A null parse result leaves the download list and rows as they were.
        if (downloadFileBeans == null) {
            return;
        }
        // With a teacher group, only files addressed to its group number or to 0 are kept; e.g.
        // send types [0, 3, 5] with group 3 keep the first two.
        if (mTeachGroup != null) {
            List<DownloadFileBean> tmpList = new ArrayList<>();
            for (int i = 0; i < downloadFileBeans.size(); i++) {
                if (downloadFileBeans.get(i).getFileSendType() == mTeachGroup.getGroupNum() || downloadFileBeans.get(i).getFileSendType() == 0) {
                    tmpList.add(downloadFileBeans.get(i));
                }
            }
            mdownloadFilesList.clear();
            if (tmpList.size() > 0) {
                parseFileDownload(tmpList, tmpList.get(0).getFileSendType());
            }
        } else {
            parseFileDownload(downloadFileBeans, 0);
        }
        mDownloadLabel.updateList(mdownloadFilesList);

        // Shared files raise a toast and keep one material-share row at the front of the activity
        // list. With none, that row is removed, and the section is hidden once it is empty.
        if (mdownloadFilesList.size() > 0) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NONE, String.format("教师共享了%d份资料", mdownloadFilesList.size()));
            removeMaterialShare();
            // Looks for the share label in the serialized activity list; after removeMaterialShare
            // it normally no longer matches, so a row with the new count goes to the front.
            if (!new Gson().toJson(mClassActivityList).contains("资料共享")) {
                MaterialBean materialBean = new MaterialBean();
                materialBean.setFileName(String.format("资料共享(%d)", mdownloadFilesList.size()));
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL);
                mClassActivityList.add(0, materialBean);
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

    private void removeMaterialShare() {
        // Removes only the first material-share row; disposeFileDownload removes before it adds,
        // so it leaves at most one.
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_SHARE_MATERIAL) {
                mClassActivityList.remove(i);
                break;
            }
        }
    }

    private void disposePickPeople(String msg) {

        // Matches the user id anywhere in the raw message text; on a match a toast appears two
        // seconds later.
        if (msg.contains(CurrentUser.UserID)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "恭喜您被挑中啦~");
                }
            }, 2000);
        }

    }

    private String renameFilepath(final File file) {
        // Returns the path unchanged when the file is absent; otherwise splits it at the last dot,
        // e.g. /d/notes.pdf into /d/notes and .pdf, and passes both parts to
        // FileUtils.chooseUniqueFilename.
        String newFilepath = file.getAbsolutePath();
        if (file != null && file.exists()) {
            String fullName = file.getAbsolutePath();
            final String fileName = fullName.substring(0, fullName.lastIndexOf("."));
            final String dotExt = fullName.substring(fullName.lastIndexOf("."), fullName.length());
            newFilepath = FileUtils.chooseUniqueFilename(fileName, dotExt);
        }
        return newFilepath;
    }

    /**
     * 解析资料下载的消息
     */
    private void parseFileDownload(List<DownloadFileBean> downloadFileBeans, int type) {
        // Rebuilds mdownloadFilesList from the parsed beans, with paths under the app's download
        // folder on external storage.
        mdownloadFilesList.clear();
        String json = new Gson().toJson(mdownloadFilesList);
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + AppUtils.getAppPackageName() + "/files/";
        for (int i = 0; i < downloadFileBeans.size(); i++) {
            DownloadEntry downloadEntry = new DownloadEntry();
            String fileName = downloadFileBeans.get(i).getFileName();
            File file = new File(savePath + fileName);
            // Names are resolved against that folder, and an entry whose canonical path falls
            // outside it is skipped; e.g. ../x.txt resolves next to files/ and is dropped.
            if (!isInsideFolder(new File(savePath), file)) {
                continue;
            }
            String chooseUniqueFilename = renameFilepath(file);
            int fileType = FileUtils.getFileType(fileName);
            // The last URL segment is encoded with TransUtil.encodeUrl and joined back to its
            // directory; that URL plus the user id forms the entry id.
            String realName = downloadFileBeans.get(i).getFileUrl().substring(downloadFileBeans.get(i).getFileUrl().lastIndexOf("/") + 1);
            String encodeName = downloadFileBeans.get(i).getFileUrl().substring(0, downloadFileBeans.get(i).getFileUrl().lastIndexOf("/") + 1) + TransUtil.encodeUrl(realName);
            // The size arrives as a string and is parsed into totalLength.
            int fileSize = Integer.parseInt(downloadFileBeans.get(i).getFileSize());

            // When the file already exists, the entry takes the path from renameFilepath but keeps
            // the original display name.
            if (file.exists()) {
                downloadEntry.downloadpath = chooseUniqueFilename;
                downloadEntry.name = fileName;
            } else {
                downloadEntry.downloadpath = savePath + fileName;
                downloadEntry.name = fileName;
            }
            downloadEntry.receiveType = downloadFileBeans.get(i).getFileSendType();
            downloadEntry.userId = CurrentUser.UserID;
            downloadEntry.Id = encodeName + CurrentUser.UserID;
            downloadEntry.url = encodeName;
            downloadEntry.fileType = fileType;
            downloadEntry.totalLength = fileSize;
            mdownloadFilesList.add(downloadEntry);
        }
    }


    private static boolean isInsideFolder(File folder, File file) {
        // Compares canonical paths with a trailing separator, so a sibling folder such as files2
        // does not count as inside files; an IOException counts as outside.
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    private void disposeQuestionStart(String[] datas) {
        String json = datas[3];
        // Field 3 is the question JSON with each '|' sent as Я, because '|' separates message
        // fields; the pipes are put back before parsing.
        json = json.replaceAll("Я", "|");
        KLog.i(json);
        mQuestionBeanList = new Gson().fromJson(json, new TypeToken<List<QuestionBean>>() {
        }.getType());
        mQuestionAskWay = Integer.valueOf(datas[2]);
    }

    private void sendInitMessage() {
        // PS_StudentInfo goes out first, then DeviceType half a second later with the IP, user id
        // and name, MAC address and app version.
        String msg1 = "PS_StudentInfo|" + ListenClassConstDefine.localIp + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
        TcpUtil.getInstance().sendMessage(msg1);

        mTvMaterialTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                String msg2 = "DeviceType|Android|" + ListenClassConstDefine.localIp + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName + "|" + DeviceUtils.getMacAddress() + "|" + AppUtils.getAppVersionName();
                TcpUtil.getInstance().sendMessage(msg2);
            }
        }, 500);
    }

    private void switchToClassQuestion() {
        KLog.i();
        // Opens the question screen with the live state: question list, number, picked student,
        // commit state, ask mode and whether a question is running.
        Intent intent = new Intent(CollegeListenClassMainActivityV4.this, CollegeClassQuestionActivity.class);
        intent.putExtra("data", (Serializable) mQuestionBeanList);
        intent.putExtra("questionNumber", mQuestionNumber);
        intent.putExtra("student", mPointerQuestionUser);
        intent.putExtra("commitstate", mCommitstate);
        intent.putExtra("askWay", mQuestionAskWay);
        intent.putExtra("questionState", mIsQuestioning);
        startActivity(intent);
    }

    private void disposeScreenProjectionReplay(String[] datas) {
        // Any PT_ScreenToPC reply cancels the pending 2 s projection timeout; Accept then starts
        // it again for the Start step.
        mHandler.removeMessages(MSG_SCREEN_PROJECTION_TIME_OUT);
        if ("Accept".equals(datas[2])) {
            TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Start|" + mGroupProjectionNumber + "|" + CurrentUser.UserID);
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
        } else if ("Refuse".equals(datas[2])) {
            mKProgressHUD.dismiss();
            mTvScreenProjection.setText("投屏");
            if (datas.length == 4) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, datas[3] + "正在投屏！");
            } else {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏异常，请稍候再次尝试！");
            }
        } else if ("Starting".equals(datas[2])) {
            // Starting reports another student projecting, named in field 5, and blocks
            // disposeGroupDiscussScreenProjection until AllowScreenToPC arrives.
            mIsOtherScreenProjecting = true;
            mScreenProjectingUser = datas[5];
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, datas[5] + "正在投屏！");
        } else if ("AllowScreenToPC".equals(datas[2])) {
            mIsOtherScreenProjecting = false;
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已允许进行投屏！");
        } else if ("AllowStartScreen".equals(datas[2])) {
            // AllowStartScreen starts the capture flow unless capture is already running, then
            // ends the wait.
            if (!mScreenProjectionUtil.isScreenProjection()) {
                mScreenProjectionUtil.readyPermission();
            }

            mKProgressHUD.dismiss();
            mHandler.removeMessages(MSG_SCREEN_PROJECTION_TIME_OUT);
        } else if ("Failure".equals(datas[2])) {     //M|GS_ScreenToPC|Failure
            mKProgressHUD.dismiss();
            // Failure withdraws the request for the group number and stops capture.
            TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏连接异常，请重试！");
            mScreenProjectionUtil.stop();
        } else if ("Offline".equals(datas[2])) { //M|GS_ScreenToPC|Offline  小组电脑未开启
            mKProgressHUD.dismiss();
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "小组电脑尚未开启！");
            if (mScreenProjectionUtil.isScreenProjection()) {
                mScreenProjectionUtil.stop();
            }
        }

    }

    private void removeBrainStorm() {
        // Removes only the first brainstorm row; disposeClassActivity removes before it adds, so
        // at most one exists.
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM) {
                mClassActivityList.remove(i);
                break;
            }
        }
    }

    private void removeDebate() {
        // Removes the first debate row and refreshes the label; Start removes before it adds, so
        // at most one exists.
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() == CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE) {
                mClassActivityList.remove(i);
                mClassActivityLabel.updateList(mClassActivityList);
                break;
            }
        }
    }

    private void clearVote() {
        // Keeps every non-vote row and refills the same list object, so getVote can append fresh
        // vote rows without losing the other activities.
        List<MaterialBean> tmpVoteList = new ArrayList<>();
        for (int i = 0; i < mClassActivityList.size(); i++) {
            if (mClassActivityList.get(i).getActivityType() != CollegeClassMaterialAdapter.CLASS_ACTIVITY_VOTE) {
                tmpVoteList.add(mClassActivityList.get(i));
            }
        }
        mClassActivityList.clear();
        mClassActivityList.addAll(tmpVoteList);
    }

    private void disposeClassActivity(String[] datas) {
        // Field 2 names the activity and field 3 the step; Start and BeginDebate carry JSON in
        // field 4.
        if ("BrainStorm".equals(datas[2])) {//头脑风暴
            if ("Start".equals(datas[3])) {
                removeBrainStorm();
                mBrainStormBean = new Gson().fromJson(datas[4], new TypeToken<BrainStormBean>() {
                }.getType());
                MaterialBean materialBean = new MaterialBean();
                // A blank topic gives a generic row title, and the topic is replaced with text
                // that points the student to the picture.
                if (!mBrainStormBean.getTopic().equals("")) {
                    materialBean.setFileName("头脑风暴[" + mBrainStormBean.getTopic() + "]");
                } else {
                    materialBean.setFileName("头脑风暴");
                    mBrainStormBean.setTopic("议题请查看图片内容");
                }
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_BRAIN_STORM);
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.setVisibility(View.VISIBLE);
                // A new brainstorm opens at once if a discussion group exists.
                switchToBrainStorm();
            } else if ("Stop".equals(datas[3])) {
                removeBrainStorm();
                mClassActivityLabel.updateList(mClassActivityList);
                if (mClassActivityList.size() == 0) {
                    mClassActivityLabel.setVisibility(View.GONE);
                }
            }
        } else if ("Debate".equals(datas[2])) { //综合答辩
            if ("Start".equals(datas[3])) {
                removeDebate();

                mDebatePointBean = new Gson().fromJson(datas[4], new TypeToken<DebatePointBean>() {
                }.getType());

                // Titles carry Я in place of '|', which is turned back here; the row reads
                // "positive VS negative".
                String activityName = mDebatePointBean.getPositiveTitle().replaceAll("Я", "\\|") + " VS " + mDebatePointBean.getNegativeTitle().replaceAll("Я", "\\|");

                MaterialBean materialBean = new MaterialBean();
                materialBean.setFileName(activityName);
                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_DEBATE);
                mClassActivityList.add(0, materialBean);
                mClassActivityLabel.updateList(mClassActivityList);
                mClassActivityLabel.setVisibility(View.VISIBLE);

            } else if ("BeginDebate".equals(datas[3])) {
                //解决答辩控制问题，走到这步，只有答辩activity未打开时，才能强制打开
                if (AppManager.getAppManager().isActivityExist(DebateActivity.class)) {
                    return;
                }
                // The side starts as Negative and becomes Positive if the group name appears in
                // the square group list; without a discussion group nothing opens.
                mDebateBean = new Gson().fromJson(datas[4], new TypeToken<DebateBean>() {
                }.getType());
                mDebateType = "Negative";


                // Side titles from the earlier Start step are copied into the debate data when
                // they are available.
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
            } else if ("Stop".equals(datas[3])) {
                // Stop removes the row and clears the debate data, hiding the section when no
                // activity is left.
                removeDebate();
                mDebateBean = null;
                if (mClassActivityList.size() == 0) {
                    mClassActivityLabel.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 跳转综合答辩
     */
    private void switchToDebate() {
        // Does nothing while DebateActivity is open; a row tap before BeginDebate passes a null
        // mDebateBean.
        if (!AppManager.getAppManager().isActivityExist(DebateActivity.class)) {
            if (mGroupDiscussBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "请先加入小组！");
                return;
            }
            Intent i = new Intent(CollegeListenClassMainActivityV4.this, DebateActivity.class);
            i.putExtra("data", mDebateBean);
            i.putExtra("debateType", mDebateType);
            i.putExtra("groupName", mGroupDiscussBean.getGroupName());
            startActivity(i);
        }
    }

    private void switchToBrainStorm() {
        // Does nothing while a brainstorm screen is open; without brainstorm data it shows a
        // waiting toast, and without a group it returns quietly.
        if (!AppManager.getAppManager().isActivityExist(BrainStormingActivity.class)) {
            if (mBrainStormBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "等待教师开启辩论！");
                return;
            }
            if (mGroupDiscussBean == null) {
                return;
            }
            Intent i = new Intent(CollegeListenClassMainActivityV4.this, BrainStormingActivity.class);
            i.putExtra("data", mBrainStormBean);
            i.putExtra("classData", mClassInfo);
            startActivity(i);
        }
    }


    /**
     * 加入小组消息返回
     */
    private void disposeJoinGroup(String msg, String tip) {
        // "1" means joined. The success text uses mGroupDiscussBean, which the GroupInfo scan set
        // before the request went out; any other value shows the tip from field 3.
        if ("1".equals(msg)) {
            misJoinGroup = true;
            TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "加入" + mGroupDiscussBean.getGroupName() + "成功！");
            mTvMyGroup.setText(mGroupDiscussBean.getGroupName());
        } else {
            TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, tip);
        }
    }


    /**
     * 解析讨论状态
     */
    private void disposeDiscussStart(String msg) {

        // Any state other than Start ends the group discussion and closes this screen.
        if (!"Start".equals(msg)) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "小组讨论结束！");
            finish();
        }
    }


    private void startJoinGroup() {
        // Joining goes through the camera scanner and is refused while a projection is running.
        if (mScreenProjectionUtil.isScreenProjection()) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先结束当前投屏再进行该操作！");
            return;
        }

        startScan();
    }


    /**
     * 打开二维码
     */
    private void startQrcode() {

        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选择二维码之后再次截取二维码
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(getResources().getColor(R.color.base_color))//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//自动缩放
                .setFingerZoom(false)//双指缩放
                .setScreenOrientation(1)//设置屏幕方向
                .setDoubleEngine(false)//双引擎识别
                .setOpenAlbumText("选择要识别的图片")//识别图片弹窗提示语
                .setLooperScan(false)//是否连续扫描二维码
                .setLooperWaitTime(5000)  //每次扫描间隔（毫秒为单位）
                .setScanLineStyle(1)  //扫描线条样式
                .setAutoLight(false)  //自动光灵（光线暗时自动打开闪光灯，亮时关闭）
                .setShowVibrator(false)  //识别成功是否震动
                .create();

        // Handles the same payload kinds as disposeScanResult with two differences:
        // TeacherSynScreen also sets the label to pending, and a WhiteBoard code sends field 2
        // instead of the group IP.
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                KLog.i("onScanSuccess: " + result);
                String message = result.getContent();
                if (message == null) {
                    return;
                }
                // Payloads are '|'-separated, and field 0 names the kind; SweepUpload is the
                // exception, with its name in field 1.
                String[] datas = message.split("\\|");
                if (datas == null || datas.length == 0) {
                    return;
                }
                if ("GroupInfo".equals(datas[0])) {
                    mGroupDiscussBean = new GroupInfoBeanV2();
                    mGroupDiscussBean.setGroupNumber(Integer.valueOf(datas[1]));
                    mGroupDiscussBean.setGroupName(datas[2]);
                    mGroupDiscussBean.setGroupIp(datas[3]);
                    mGroupDiscussBean.setGroupScreenPort(Integer.valueOf(datas[4]));
                    mGroupDiscussBean.setFtpPort(Integer.valueOf(datas[5]));
                    mGroupDiscussBean.setFtpPath(datas[6]);
                    mScreenIp = datas[3];
                    mScreenPort = Integer.valueOf(datas[4]);
                    mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";
                    // A GroupInfo code may carry the group PC's width and height in fields 7 and
                    // 8, stored in shared ListenClassConstDefine fields.
                    if (datas.length > 7) {
                        ListenClassConstDefine.pcwidth = (Integer.valueOf(datas[7]));
                        ListenClassConstDefine.pcheight = (Integer.valueOf(datas[8]));
                    }
                    showJoinGroupDialog();
                } else if ("StudentSynScreen".equals(datas[0])) {
                    mScreenIp = datas[2];
                    mScreenPort = Integer.valueOf(datas[3]);
                    // StudentSynScreen|group|ip|port|width|height shows the waiting HUD with a 2 s
                    // timeout, sets the target and applies to project to that group.
                    mKProgressHUD.setLabel("正在申请投屏...").setCancellable(false).show();
                    mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
                    mScreenProjectionUtil.setScreenInfo(
                            Integer.valueOf(datas[4])
                            , Integer.valueOf(datas[5])
                            , datas[2]
                            , Integer.valueOf(datas[3]));
                    TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Apply|" + datas[1] + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);

                    mGroupProjectionNumber = datas[1];
                } else if ("TeacherSynScreen".equals(datas[0])) { //TeacherSynScreen|ip|端口|宽|高
                    mScreenIp = datas[1];
                    mScreenPort = Integer.valueOf(datas[2]);
                    // -1 addresses the teacher's screen instead of a group PC.
                    mGroupProjectionNumber = "-1";
                    mTvScreenProjection.setText("申请中...");
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送投屏申请！");
                    mScreenProjectionUtil.setScreenInfo(
                            Integer.valueOf(datas[3])
                            , Integer.valueOf(datas[4])
                            , mScreenIp
                            , mScreenPort);
                    TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Apply|-1|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                } else if (datas.length > 1 && "SweepUpload".equals(datas[1])) {
                    mQrFtpInfo = new FtpInfoBean();
                    mQrFtpInfo.setUserName(datas[5]);
                    mQrFtpInfo.setUserPwd(datas[6]);
                    mQrFtpInfo.setPhyPath(datas[4]);
                    mQrFtpInfo.setFtpIp(datas[2]);
                    mQrFtpInfo.setFtpPort(Integer.valueOf(datas[3]));
                    selectPhoto();

                } else if ("LGCODE".equals(datas[0])) {
                    // Sign codes are LGCODE|Sign|code and must equal mSignPassword; a wrong code
                    // drops through to the error toast.
                    if (datas[1].equals("Sign") && datas[2].equals(mSignPassword)) {
                        sendSignMessage();
                    } else if (datas[1].equals("WhiteBoard")) {
                        if (mGroupDiscussBean != null) {
                            TcpUtil.getInstance().sendMessage("M|WhiteBoard|DownloadFile|" + ListenClassConstDefine.localIp + "*" + datas[2]);
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送请求！");
                        } else {
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组！");
                        }
                    } else {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的签到二维码！");
                    }
                } else if ("https://campus.example/classInteraction?signCode=LGCODE".equals(datas[0])) {
                    // The code lies between the 21-character marker signCode=LGCODE|Sign| and the
                    // next '&'; e.g. ...signCode=LGCODE|Sign|159&x=1 gives 159. A wrong code is
                    // ignored without a toast.
                    int start = result.getContent().indexOf("signCode=LGCODE|Sign|") + 21;
                    int end = result.getContent().indexOf('&', start);
                    String code = result.getContent().substring(start, end);

                    if (code.equals(mSignPassword)) {
                        sendSignMessage();
                    }
                } else {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的二维码！");
                }


            }
        });
    }

    private void disposeScanResult(String message) {
        // Empty or missing scanner text is ignored.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String[] datas = message.split("\\|");
        if (datas == null || datas.length == 0) {
            return;
        }
        // GroupInfo|number|name|ip|screenPort|ftpPort|ftpPath, optionally followed by
        // |width|height, builds the discussion group and projection target, then asks whether to
        // join.
        if ("GroupInfo".equals(datas[0])) {
            mGroupDiscussBean = new GroupInfoBeanV2();
            mGroupDiscussBean.setGroupNumber(Integer.valueOf(datas[1]));
            mGroupDiscussBean.setGroupName(datas[2]);
            mGroupDiscussBean.setGroupIp(datas[3]);
            mGroupDiscussBean.setGroupScreenPort(Integer.valueOf(datas[4]));
            mGroupDiscussBean.setFtpPort(Integer.valueOf(datas[5]));
            mGroupDiscussBean.setFtpPath(datas[6]);
            mScreenIp = datas[3];
            mScreenPort = Integer.valueOf(datas[4]);
            mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";
            if (datas.length > 7) {
                ListenClassConstDefine.pcwidth = (Integer.valueOf(datas[7]));
                ListenClassConstDefine.pcheight = (Integer.valueOf(datas[8]));
            }
            showJoinGroupDialog();
        } else if ("StudentSynScreen".equals(datas[0])) {
            mScreenIp = datas[2];
            mScreenPort = Integer.valueOf(datas[3]);
            mKProgressHUD.setLabel("正在申请投屏...").setCancellable(false).show();
            mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
            mScreenProjectionUtil.setScreenInfo(
                    Integer.valueOf(datas[4])
                    , Integer.valueOf(datas[5])
                    , datas[2]
                    , Integer.valueOf(datas[3]));
            TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Apply|" + datas[1] + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);

            mGroupProjectionNumber = datas[1];
        } else if ("TeacherSynScreen".equals(datas[0])) { //TeacherSynScreen|ip|端口|宽|高
            mScreenIp = datas[1];
            mScreenPort = Integer.valueOf(datas[2]);
            mGroupProjectionNumber = "-1";
            // Unlike the QrManager path, the label is not switched to pending here.
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送投屏申请！");
            mScreenProjectionUtil.setScreenInfo(
                    Integer.valueOf(datas[3])
                    , Integer.valueOf(datas[4])
                    , mScreenIp
                    , mScreenPort);
            TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Apply|-1|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
        } else if (datas.length > 1 && "SweepUpload".equals(datas[1])) {
            mQrFtpInfo = new FtpInfoBean();
            mQrFtpInfo.setUserName(datas[5]);
            mQrFtpInfo.setUserPwd(datas[6]);
            mQrFtpInfo.setPhyPath(datas[4]);
            mQrFtpInfo.setFtpIp(datas[2]);
            mQrFtpInfo.setFtpPort(Integer.valueOf(datas[3]));
            selectPhoto();

        } else if ("LGCODE".equals(datas[0])) {
            if (datas[1].equals("Sign") && datas[2].equals(mSignPassword)) {
                sendSignMessage();
            } else if (datas[1].equals("WhiteBoard")) {
                if (mGroupDiscussBean != null) {
                    // The request joins this device's IP and the group PC's IP with '*'.
                    TcpUtil.getInstance().sendMessage("M|WhiteBoard|DownloadFile|" + ListenClassConstDefine.localIp + "*" + mGroupDiscussBean.getGroupIp());
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已发送请求！");
                } else {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组！");
                }
            } else {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的签到二维码！");
            }
        } else if ("https://campus.example/classInteraction?signCode=LGCODE".equals(datas[0])) {
            int start = message.indexOf("signCode=LGCODE|Sign|") + 21;
            int end = message.indexOf('&', start);
            String code = message.substring(start, end);

            if (code.equals(mSignPassword)) {
                sendSignMessage();
            }
        } else {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请扫描正确的二维码！");
        }


    }


    private void showJoinGroupDialog() {
        // A new dialog is built each time; confirming sends GS_ApplyJoinGroup for the scanned
        // group, which PT_JoinGroupState answers.
        mJoinGroupDialog = new JoinGrouplDialog(this, com.zenreren.themetalk.R.style.dialog, new JoinGrouplDialog.SignCallback() {
            @Override
            public void scanSureCallback() {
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

    private void sendSignMessage() {
        // Shows the sign-in HUD, sends PS_StudentLogin and queues MSG_TCP_SIGN_TIMEOUT two seconds
        // out; the success and error replies remove that message and dismiss the HUD.
        mKProgressHUD.setLabel("正在签到中...").setCancellable(false).show();
        TcpUtil.getInstance().sendMessage("PS_StudentLogin|" + CurrentUser.UserID);
        mHandler.sendEmptyMessageDelayed(MSG_TCP_SIGN_TIMEOUT, 2000);
    }

    /**
     * Built when the activity is constructed on the main thread, so its messages run on the UI
     * looper; onDestroy removes everything still queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TCP_RECONNECT:
                    disposeTcpReconnect();
                    break;
                case MSG_UPDATE_VOTE_INFO:
                    // Vote countdown: with 30 s left, the value steps down 29…0 once a second, and
                    // one more tick takes it to -1, which fetches the votes again about 31 s
                    // later.
                    mVoteEndTime--;
                    if (mVoteEndTime >= 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_VOTE_INFO, 1000);
                    } else {
                        getVote();
                    }
                    break;
                // Fires when no PT_ScreenToPC reply arrived within 2 s, and returns the label to
                // idle.
                case MSG_SCREEN_PROJECTION_TIME_OUT:
                    if (mKProgressHUD.isShowing()) {
                        mKProgressHUD.dismiss();
                    }
                    mTvScreenProjection.setText("投屏");
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "投屏连接超时，请稍后重试！");
                    break;
            }
        }
    };

    private void selectPhoto() {
        // Needs camera permission; the temp photo folder is created before the picker opens, and a
        // refusal does nothing.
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
                            String photoPath = Environment.getExternalStorageDirectory().toString() + "/Pictures/zenreren/temp";
                            new File(photoPath).mkdirs();
                            switchToChoice();
                        }
                    }
                });


    }


    private void switchToChoice() {
        // Camera and album are limited to images; the grid size is a fifth of the screen width
        // minus 5, and files are saved through the app's provider authority into the temp folder
        // that selectPhoto created.
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());

        AlbumSetting albumSetting = new AlbumSetting(true)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .gridExpectedSize(ScreenUtils.getScreenWidth() / 5 - 5)
                .originalEnable(true)
                .maxOriginalSize(10);

        GlobalSetting setting = MultiMediaSetting.from(this).choose(MimeType.ofAll());
        setting.albumSetting(albumSetting);
        setting.cameraSetting(cameraSetting);

        setting.allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "/Pictures/zenreren/temp"))
                .imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(1, 1, 1, 0, 0, 0, 0)
                .forResult(REQUEST_CODE_PHOTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and EventBus are unregistered first so no more events arrive; then
        // projection and the TCP link stop, shared class state in ListenClassConstDefine is
        // cleared, and other screens are finished.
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
        // Drops queued reconnects, countdown ticks and timeouts, so none of them runs against a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, like the exit button, instead of leaving at once.
        String msg = "确定退出课堂吗？";
        showExitClassDialog(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scan) {
            startJoinGroup();
        } else if (v.getId() == R.id.tv_screen_projection) {
            // Classroom flag 1 uses the teacher-approved projection; any other value projects to
            // the discussion group's PC.
            if (mClassInfo.getClassroomFlag() == 1) {
                disposeTeachProjection();
            } else {
                disposeGroupDiscussScreenProjection();
            }
        } else if (v.getId() == R.id.tv_material_return) {
            String msg = "确定退出课堂吗？";
            showExitClassDialog(msg);
        } else if (v.getId() == R.id.tv_ask_question) {
            Intent intent = new Intent(this, CollegeStudentQuestionActivity.class);
            intent.putExtra("data", mClassInfo);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_my_group) {
            showTeachGroupInfo();
        } else if (v.getId() == R.id.tv_white_board) {

            WhiteBoardActivity.enterIn(getApplicationContext());
        }
    }

    private void showTeachGroupInfo() {
        // Flag 1 shows the teacher's grouping; otherwise the discussion group is shown, or its
        // chat room opened when it has a communication group id.
        if (mClassInfo.getClassroomFlag() == 1) { //智慧课堂查看分组情况
            if (mTeachGroup == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "暂无小组信息");
            } else {
                for (int i = 0; i < mTeachGroup.getmGroupDetailBeans().size(); i++) {
                    // Avatar URLs come from the class address, HTTP port and FTP path with
                    // DownLoad replaced by StudentData; e.g. path DownLoad and user 42 end in
                    // /StudentData/42.jpg.
                    String url = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" +
                            mClassInfo.getFtpPath() + "/" + mTeachGroup.getmGroupDetailBeans().get(i).getUserId() + ".jpg";
                    url = url.replaceAll("DownLoad", "StudentData");
                    mTeachGroup.getmGroupDetailBeans().get(i).setUserHead(url);
                }
                DialogUtil.showGroupByClassResultDialog(CollegeListenClassMainActivityV4.this, mTeachGroup, new DialogUtil.DialogCallback() {
                    @Override
                    public void callSure() {

                    }

                    @Override
                    public void callCancel() {

                    }
                });
            }
        } else { //讨论课分组
            if (mGroupDiscussBean == null) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "暂无小组信息");
            } else {
                if (TextUtils.isEmpty(mGroupDiscussBean.getCommunicationGroupID())) {

                    for (int i = 0; i < mGroupDiscussBean.getGroupMembers().size(); i++) {
                        String url = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" +
                                mClassInfo.getFtpPath() + "/" + mGroupDiscussBean.getGroupMembers().get(i).getUserID() + ".jpg";

                        url = url.replaceAll("DownLoad", "StudentData");
                        mGroupDiscussBean.getGroupMembers().get(i).setUserHead(url);
                    }

                    DialogUtil.showGroupByClassResultDialog(CollegeListenClassMainActivityV4.this, mGroupDiscussBean, new DialogUtil.DialogCallback() {
                        @Override
                        public void callSure() {

                        }

                        @Override
                        public void callCancel() {

                        }
                    });

                    // Without a communication group id the members dialog is shown, together with
                    // a notice that the chat room could not be set up.
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "聊天室初始化失败，请稍后重试");
                } else {
                    getD02();
                }
            }
        }
    }

    private void disposeGroupDiscussScreenProjection() {
        // Blocked while another student projects; the name comes from the Starting reply.
        if (mIsOtherScreenProjecting) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, mScreenProjectingUser + "正在投屏！");
            return;
        }

        if (mScreenProjectionUtil.isScreenProjection()) {
            showDisconnectScreen();
        } else {
            // Without a group only a pending request, such as one started from a StudentSynScreen
            // scan, can go on, and then only to be cancelled.
            if (mGroupDiscussBean == null && mTvScreenProjection.getText().equals("投屏")) {
                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "请先加入小组");
            } else {
                if (mGroupDiscussBean != null) {
                    mGroupProjectionNumber = mGroupDiscussBean.getGroupNumber() + "";
                    mScreenProjectionUtil.setScreenInfo(
                            mGroupDiscussBean.getScreenWidth(),
                            mGroupDiscussBean.getScreenHeight(),
                            mGroupDiscussBean.getGroupIp(),
                            mGroupDiscussBean.getGroupScreenPort());
                }

                // The idle label applies to project to the group and waits up to 2 s for a reply.
                // The pending label cancels, using -1 when the target IP equals the class IP, that
                // is, the teacher's screen.
                if (mTvScreenProjection.getText().equals("投屏")) {
                    TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Apply|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                    mTvScreenProjection.setText("申请中...");
                    mKProgressHUD.setLabel("正在申请投屏...").setCancellable(false).show();
                    mHandler.sendEmptyMessageDelayed(MSG_SCREEN_PROJECTION_TIME_OUT, 2000);
                } else if (mTvScreenProjection.getText().equals("申请中...")) {
                    if (mScreenIp != null && mScreenIp.equals(mClassInfo.getClassIP())) {
                        TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|-1|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                    } else {
                        TcpUtil.getInstance().sendMessage("GS_ScreenToPC|Cancel|" + mGroupProjectionNumber + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName);
                    }
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "已取消投屏申请!");
                    mTvScreenProjection.setText("投屏");
                }
            }
        }
    }

    private void showDisconnectScreen() {
        DialogUtil.showExitDialog(this, "确定断开投屏吗？",
                new DialogUtil.DialogCallback() {
                    @Override
                    public void callSure() {
                        disposeScreenDisconnect();
                    }

                    @Override
                    public void callCancel() {

                    }
                });
    }

    private void disposeScreenDisconnect() {


        // Posted to the label so it also works from the capture fail callback; both cancel
        // messages go out before capture stops and the label resets.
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


    private void getVote() {
        // Cancels any running countdown before the new fetch, so a countdown from an earlier reply
        // does not keep ticking.
        mHandler.removeMessages(MSG_UPDATE_VOTE_INFO);
        mVoteEndTime = 0;

        // Without a course id no vote lookup is made.
        if (TextUtils.isEmpty(mClassInfo.getCourseID())) {
            return;
        }
        // The shared base URL is reset to ConstDefine.WebUrl before the request, as getQuestion
        // and getD02 also do.
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        RxHttpUtils.createApi(ApiServiceV3.class).
                GetVoteInfoForClassAndUserID("", "", mClassInfo.getCourseID(), "")
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<List<VoteInfoBean>>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ResultV3<List<VoteInfoBean>> data) {
                        mVoteInfoBeans = data.getData();
                        // Old vote rows are dropped before the new votes are appended, so the rows
                        // line up with mVoteInfoBeans index for index.
                        clearVote();
                        if (mVoteInfoBeans != null && mVoteInfoBeans.size() > 0) {
                            for (int i = 0; i < mVoteInfoBeans.size(); i++) {
                                MaterialBean materialBean = new MaterialBean();
                                materialBean.setFileName(mVoteInfoBeans.get(i).getVoteTitle());
                                materialBean.setActivityState(mVoteInfoBeans.get(i).getVoteState());
                                materialBean.setActivityType(CollegeClassMaterialAdapter.CLASS_ACTIVITY_VOTE);
                                mClassActivityList.add(materialBean);
                                // An active vote (state 1) starts a server-time lookup that sets
                                // the countdown to that vote's end.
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

    private void getServerTime(String endTime) {
        RxHttpUtils
                .createApi(ApiServiceV3.class)
                .getSystemTime()
                .compose(Transformer.<ResultV3>switchSchedulers())
                .subscribe(new CommonObserver<ResultV3>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.i(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ResultV3 data) {
                        if (data.getCode() == 0) {
                            String systemTime = (String) data.getData();
                            // Seconds left are the end time minus the server's current time, so
                            // the device clock plays no part; e.g. an end of 10:05:00 against a
                            // server time of 10:04:30 gives 30.
                            mVoteEndTime = (int) (TimeUtils.string2Millis(endTime) - TimeUtils.string2Millis(systemTime)) / 1000;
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

    private void getQuestion() {
        // Without a course id the question sets are not fetched.
        if (TextUtils.isEmpty(mClassInfo.getCourseID())) {
            return;
        }
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        RxHttpUtils.createApi(ApiServiceV3.class).
                GetQuestionInfoForClassAndUserID(mClassInfo.getTeacherId(), mClassInfo.getCourseID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV3<List<BodQuestionBean>>>() {
                    @Override
                    protected void onSuccess(ResultV3<List<BodQuestionBean>> data) {
                        if (data.getCode() == 0 && data.getData() != null) {
                            KLog.i(data.getData().size());
                            // The first reply is taken whole. A later reply adds only its first
                            // set, and only when it has more sets than are held; e.g. 2 held and 3
                            // returned puts the returned first set at index 0.
                            if (mBodQuestionBeanList.size() == 0) {
                                mBodQuestionBeanList = data.getData();
                            } else {
                                if (mBodQuestionBeanList.size() < data.getData().size()) {
                                    mBodQuestionBeanList.add(0, data.getData().get(0));
                                }
                            }

                            List<MaterialBean> materialBeanList = new ArrayList<>();

                            for (int i = 0; i < mBodQuestionBeanList.size(); i++) {
                                MaterialBean materialBean = new MaterialBean();
                                // Rows are made only for sets that have questions, titled by the
                                // type of their first question, while the title count uses all
                                // sets.
                                if (mBodQuestionBeanList.get(i).getQuestion().size() > 0) {
                                    materialBean.setFileName(getQuestionType(mBodQuestionBeanList.get(i).getQuestion().get(0).getQueType()) + " ");
                                    materialBean.setActivityState(0);
                                    materialBeanList.add(materialBean);
                                }
                            }

                            mQuestionLabel.updateList(materialBeanList);
                            if (materialBeanList.size() > 0) {
                                mQuestionLabel.setVisibility(View.VISIBLE);
                                // While a question is live, row 0 is marked active.
                                if (mIsQuestioning) {
                                    mQuestionLabel.getDataList().get(0).setActivityState(1);
                                    mQuestionLabel.getClassMaterialAdapter().notifyDataSetChanged();
                                }
                                mQuestionLabel.updateTitle(String.format("随堂提问(%d)", mBodQuestionBeanList.size()));
                                mTvEmpty.setVisibility(View.GONE);
                            }


                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }

                });
    }

    private void getD02() {
        // Looks up the D02 subsystem server, stores its getWsSvrAddr value in
        // SelfStudyConstants.WEB_URL, then getWsAddress fetches the chat address; the HUD closes
        // on either outcome.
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
                    protected void onSuccess(ResultV3<SystemIdInfoBean> data) {
                        mKProgressHUD.dismiss();
                        if (data.getData() != null) {
                            SelfStudyConstants.WEB_URL = data.getData().getWsSvrAddr();
                            getWsAddress();
                        } else {
                            ToastUtils.showShort("获取聊天室地址失败");
                        }
                    }
                });
    }

    private void getWsAddress() {
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onSuccess(WsAddressResult data) {
                // The chat screen opens only on status 200 with a non-empty address; a failure is
                // ignored.
                if (data != null
                        && data.getStatusCode() == 200
                        && !TextUtils.isEmpty(data.getData())) {
                    KLog.i(mClassInfo.getClassID());
                    Intent intent = new Intent(getApplicationContext(), GroupDiscussChatActivity.class);
                    intent.putExtra("TOKEN", CurrentUser.Token);
                    intent.putExtra("USER_ID", CurrentUser.UserID);
                    intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
                    intent.putExtra("USER_NAME", CurrentUser.UserName);
                    intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
                    intent.putExtra("WS_URL", data.getData());
                    intent.putExtra("GROUP_ID", mGroupDiscussBean.getCommunicationGroupID());
                    intent.putExtra("GROUP_NAME", mGroupDiscussBean.getCommunicationGroupName());
                    intent.putExtra("SCHEDULE_ID", mClassInfo.getCourseID());
                    intent.putExtra("TEACHER_ID", mClassInfo.getTeacherId());
                    intent.putExtra("COURSE_TYPE", 4);
                    startActivity(intent);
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

    private String getQuestionType(int type) {
        // Type 1 is multiple choice, 2 short answer and 3 true/false; any other value, 0 included,
        // is labelled single choice.
        String materialType = "【单选题】";
        if (type == 2) {
            materialType = "【简答题】";
        } else if (type == 1) {
            materialType = "【多选题】";
        } else if (type == 3) {
            materialType = "【判断题】";
        }
        return materialType;
    }
}
