/*
 * Runs a self-study group chat screen. onCreate copies the launch Intent extras into the static
 * SelfStudyConstants, builds the RecyclerView over mCourseItems, and binds SelfStudyService 200 ms
 * later. The service's callbacks turn history pages, live group messages, acks and recalls into
 * MessageItemBean rows. Outgoing text, voice, picture and file messages go through the service and
 * are appended at once as TO_SEND, then switched to SUCCESS when an ack names their client id.
 * Schedule data (homework, notices, shared files, attendance) comes over HTTP through
 * SelfStudyDaoV522. Sign-in publishes an MQTT request, receives the code through the "LiveNewMsg"
 * broadcast, and checks a QR scan against it.
 */
package com.zenreren.onlineclass.selfstudyclass;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v522.util.TimeUtil;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageItemBean;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageViewItemBinder;
import com.zenreren.onlineclass.selfstudyclass.adapter.ToSend;
import com.zenreren.onlineclass.selfstudyclass.bean.BehaviorResult;
import com.zenreren.onlineclass.selfstudyclass.bean.FileResultBean;
import com.zenreren.onlineclass.selfstudyclass.bean.HomeworkNoticeResult;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFile;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFileAtOther;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFileReport;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.bean.ScheduleInfoAttendance;
import com.zenreren.onlineclass.selfstudyclass.bean.ScheduleInfoFile;
import com.zenreren.onlineclass.selfstudyclass.constant.FileType;
import com.zenreren.onlineclass.selfstudyclass.constant.GroupDiscussMessageEvent;
import com.zenreren.onlineclass.selfstudyclass.constant.MsgType;
import com.zenreren.onlineclass.selfstudyclass.constant.ScheduleInfoType;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlineclass.selfstudyclass.net.UploadResultV522;
import com.zenreren.onlineclass.selfstudyclass.response.MsgAckResponse;
import com.zenreren.onlineclass.selfstudyclass.response.RecentHistoryResponse;
import com.zenreren.onlineclass.selfstudyclass.response.WithdrawResponse;
import com.zenreren.onlineclass.selfstudyclass.utils.CommonUtil;
import com.zenreren.onlineclass.selfstudyclass.utils.SoftHideKeyBoardUtil;
import com.zenreren.onlineclass.selfstudyclass.view.AtOtherView;
import com.zenreren.onlineclass.selfstudyclass.view.BottomView;
import com.zenreren.onlineclass.selfstudyclass.view.HomeworkNoticeView;
import com.zenreren.onlineclass.selfstudyclass.view.voice.AudioPlayer;
import com.zenreren.onlineclass.selfstudyclass.ws.SelfStudyService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.socks.library.KLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TakePhoto.TakeResultListener so takeSuccess receives gallery and camera images, and
 * InvokeListener so TakePhoto's permission checks pass through invoke and
 * onRequestPermissionsResult. Code that edits mCourseItems from service callbacks wraps the edit
 * in runOnUiThread. The broadcast receiver, the Handler and the EventBus subscriber
 * (ThreadMode.MAIN) all run on the main thread, so list edits stay on one thread in those paths.
 */
public class SelfStudyActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * what-code for the 5 s timeout that handleSignClick starts; ClassMessageReceiver removes it
     * when a matching sign code arrives while a scan is pending, otherwise handleMessage shows the
     * "no sign code" toast.
     */
    private static final int MESSAGE_NOT_RECEIVE_CODE = 2;//未收到签到码信号
    private static final String TAG = "SelfStudyActivity";
    /**
     * Created lazily by getTakePhoto and wrapped by TakePhotoInvocationHandler so permission
     * checks run before each call; it stays null until getTakePhoto is first called, so callers go
     * through getTakePhoto first.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when invoke reports WAIT, so onRequestPermissionsResult can hand the pending
     * TakePhoto call back to PermissionManager once the user answers.
     */
    private InvokeParam invokeParam;
    private KProgressHUD mKProgressHUD;
    private ImageView iv_left_back, iv_history, iv_sin_in;
    private BottomView ll_emotion_input_root;
    private RecyclerView talk_recyclerview;
    private TextView tv_talk_empty, tv_title;
    private AtOtherView at_other_view;
    private HomeworkNoticeView home_notice_view;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayout;
    /**
     * Backing list of mCourseAdapter, created in onCreate before the service is bound. The loops
     * here cast every element to MessageItemBean, so only that type is added. Older history pages
     * are inserted at index 0 and new messages appended, which keeps the list oldest first and the
     * newest row last.
     */
    private Items mCourseItems;
    private MessageViewItemBinder messageViewItemBinder;
    private MultiTypeAdapter mCourseAdapter;
    private AudioPlayer mAudioPlayer;
    /**
     * Duration reported by the recorder for the latest voice clip; uploadFile's success callback
     * reads it and writes it into MsgFileSize in place of the byte length.
     */
    private int mAudioTime;
    /**
     * Null until onServiceConnected runs. Binding is posted 200 ms after onCreate, so nothing can
     * reach the service before then; the send helpers check for null and do nothing.
     */
    private SelfStudyService service;
    /**
     * Set on connect and cleared on disconnect; onDestroy unbinds only while this is true.
     */
    private boolean isBound = false;
    /**
     * Group members from getGroupMember; cleared before each request, then filled only from a
     * successful response.
     */
    private List<MemberResult.DataDTO.UserListDTO> mUserList = new ArrayList<>();
    /**
     * Guards the one-time resource and attendance load that follows the first teacher-history
     * page, so later pull-to-refresh pages do not repeat it or start a second CHECK_END_TIME loop.
     */
    private boolean mHasCheckEndTime = false;
    /**
     * On connect, takes the service from its binder and installs one Callback whose methods turn
     * service events into list changes and requests.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            isBound = true;
            SelfStudyService.MyBinder myBinder = (SelfStudyService.MyBinder) binder;
            service = myBinder.getService();
            LogUtils.i("DemoLog", "ActivityA onServiceConnected");
            // Callback methods that touch mCourseItems or views wrap their work in runOnUiThread;
            // onSelectHistory and onReceiveSession do neither and run on the caller's thread.
            service.setCallback(new SelfStudyService.Callback() {
                @Override
                public void onRecentHistory(List<RecentHistoryResponse> data) {
                }

                @Override
                public void onReceiveSession() {
                    // Asks for the newest history page. The pull-to-refresh listener calls the
                    // same method with false and the oldest loaded id to page backwards.
                    service.sendGetTeacherHistoryMessage(true, SelfStudyConstants.NEW_MESSAGE_ID);
                }

                @Override
                public void onMessageGroupRecall(RecentHistoryResponse data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A group recall counts only when the group id equals GROUP_ID. Every
                            // row whose id matches is flagged isRevoke=1, and the withdrawal is
                            // confirmed to the service once per matching row. The adapter is
                            // redrawn even when no row matched.
                            if (data != null && !TextUtils.isEmpty(data.getReceiverOrGroupID()) && data.getReceiverOrGroupID().equals(SelfStudyConstants.GROUP_ID)) {
                                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                                    for (int i = 0; i < mCourseItems.size(); i++) {
                                        // The cast assumes every row is a MessageItemBean, and
                                        // equals is called on the row's id, so each row must carry
                                        // a non-null msgId.
                                        MessageItemBean messageItemBean = (MessageItemBean) mCourseItems.get(i);
                                        if (messageItemBean.getMsgId().equals(data.getMsgID())) {
                                            messageItemBean.setIsRevoke(1);
                                            service.sendWithDrawSuccess(data.getMsgID());
                                        }
                                    }
                                }
                                mCourseAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onSelectHistory(List<RecentHistoryResponse> data) {
                    // Drops type 9 and revoked entries, then posts the rest as a
                    // GROUP_HISTORY_MESSAGE event. receiveMessage in this class reacts only to
                    // CLEAR_GROUP_HISTORY_MESSAGE, so this list is not added to this screen.
                    List<RecentHistoryResponse> needData = new ArrayList<>();
                    for (RecentHistoryResponse item : data) {
                        if (item.getMsgType() == 9 || item.getIsRevoke() == 1) {
                            continue;
                        } else {
                            needData.add(item);
                        }
                    }
                    EventBus.getDefault().post(new GroupDiscussMessageEvent("GROUP_HISTORY_MESSAGE", needData));
                }

                @Override
                public void onWidthDraw(WithdrawResponse data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same flow as a group recall, except the check is the session id
                            // against SESSION_ID instead of the group id.
                            if (data != null && !TextUtils.isEmpty(data.getSessionID()) && data.getSessionID().equals(SelfStudyConstants.SESSION_ID)) {
                                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                                    for (int i = 0; i < mCourseItems.size(); i++) {
                                        MessageItemBean messageItemBean = (MessageItemBean) mCourseItems.get(i);
                                        if (messageItemBean.getMsgId().equals(data.getMsgID())) {
                                            messageItemBean.setIsRevoke(1);
                                            service.sendWithDrawSuccess(data.getMsgID());
                                        }
                                    }
                                }
                                mCourseAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onMessageGroupReceive(RecentHistoryResponse data) {
                    // A message is kept if its sender type is 1 or its sender id is the current
                    // user. For example, sender type 2 from another user returns here; sender type
                    // 1 passes whoever sent it. When the type is not 1, getSenderID is
                    // dereferenced and must not be null.
                    if (data.getSenderType() != 1 && !data.getSenderID().equals(SelfStudyConstants.USER_ID)) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For type 9 text containing "@", the row is dropped unless USER_NAME
                            // appears somewhere in it. For example, "@Ann hi" is dropped for a
                            // user named Bob. Text with no "@" always passes.
                            if (data.getMsgType() == 9) {//老师消息,过滤@it
                                String content = data.getMsgContent();
                                if (!TextUtils.isEmpty(content) && content.contains("@")) {
                                    if (!content.contains(SelfStudyConstants.USER_NAME)) {
                                        return;
                                    }
                                }
                            } else if (data.getMsgType() == MsgType.AT_OTHER) {//老师消息,过滤@it
                                // AT_OTHER content from sender type 1 is parsed as JSON, and its
                                // MsgFilePath string must contain USER_ID. Unparsable JSON leaves
                                // reciver null and drops the message, and optString yields "" when
                                // the key is absent, which also drops it. AT_OTHER from other
                                // sender types skips this check.
                                if (data.getSenderType() == 1) {
                                    String content = data.getMsgContent();
                                    String reciver = null;
                                    try {
                                        JSONObject jsonObject = new JSONObject(content);
                                        reciver = jsonObject.optString("MsgFilePath");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(reciver)) {
                                        if (!reciver.contains(SelfStudyConstants.USER_ID)) {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            }
                            // Copies the wire fields into a new row. isRevoke is not copied here,
                            // unlike in onTeacherHistory.
                            MessageItemBean item = new MessageItemBean();
                            item.setUserId(data.getSenderID());
                            item.setUserName(data.getSenderName());
                            item.setPhotoPath(data.getSenderPhotoPath());
                            item.setContentStr(data.getMsgContent());
                            item.setMsgId(data.getMsgID());
                            item.setCreateTime(data.getCreateTime());
                            item.setMessageType(data.getMsgType());
                            // A message whose id is already in the list is not appended a second
                            // time, but the list is still redrawn, scrolled and checked for failed
                            // sends.
                            boolean isContain = containsItem(item);
                            if (!isContain) {
                                mCourseItems.add(item);
                                if (!TextUtils.isEmpty(data.getMsgID())) {
                                    // Ids are kept as the next StartQueryMsgID except "1", which
                                    // the synthetic shared-file and report rows use as their id.
                                    if (!data.getMsgID().equals("1")) {
                                        SelfStudyConstants.StartQueryMsgID = data.getMsgID();
                                    }
                                }
                            }
                            mCourseAdapter.notifyDataSetChanged();
                            scrollToBottom();
                            adjustEmptyView();
                            // Each received message also triggers a retry of the last row if that
                            // row is not marked SUCCESS.
                            sendLastFailMessage();
                        }
                    });
                }

                @Override
                public void onMessageAck(MsgAckResponse response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finds the row added at send time by the client id the service
                            // returned. It marks the row SUCCESS and replaces its id with the
                            // server id, so later recalls, duplicate checks and refresh anchors
                            // compare against the server id.
                            for (int i = 0; i < mCourseItems.size(); i++) {
                                MessageItemBean messageItemBean = (MessageItemBean) mCourseItems.get(i);
                                if (messageItemBean.getMsgId().equals(response.getClientMsgID())) {//找到这条msg
                                    messageItemBean.setToSend(ToSend.SUCCESS);
                                    messageItemBean.setMsgId(response.getMsgID());
                                    //下一次从这个消息开始
                                    if (!TextUtils.isEmpty(response.getMsgID())
                                            && !response.getMsgID().equals("1")  //1是文件的
                                    ) {
                                        SelfStudyConstants.StartQueryMsgID = response.getMsgID();
                                    }
                                    mCourseAdapter.notifyItemChanged(i);
                                }
                            }
                            scrollToBottom();
                            adjustEmptyView();
                        }
                    });
                }

                @Override
                public void onTeacherHistory(List<RecentHistoryResponse> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops the pull indicator first, so it ends even when the page is
                            // empty or every item is filtered out.
                            refreshLayout.finishRefresh();
                            List<MessageItemBean> temp = new ArrayList<>();
                            for (RecentHistoryResponse item : data) {
                                // Applies the same sender, @-mention and AT_OTHER receiver filters
                                // as onMessageGroupReceive, skipping items with continue instead
                                // of returning.
                                if (item.getSenderType() != 1 && !item.getSenderID().equals(SelfStudyConstants.USER_ID)) {
                                    continue;
                                }

                                //@某人的不显示
                                if (item.getMsgType() == 9) {//老师消息,过滤@it
                                    String content = item.getMsgContent();
                                    if (!TextUtils.isEmpty(content) && content.contains("@")) {
                                        if (!content.contains(SelfStudyConstants.USER_NAME)) {
                                            continue;
                                        }
                                    }
                                } else if (item.getMsgType() == MsgType.AT_OTHER) {//老师消息,过滤@it
                                    if (item.getSenderType() == 1) {
                                        String content = item.getMsgContent();
                                        String reciver = null;
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            reciver = jsonObject.optString("MsgFilePath");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (!TextUtils.isEmpty(reciver)) {
                                            if (!reciver.contains(SelfStudyConstants.USER_ID)) {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                    }
                                }

                                // Unlike live messages, history rows carry isRevoke, so withdrawn
                                // messages show as revoked after a reload.
                                MessageItemBean item1 = new MessageItemBean();
                                item1.setUserId(item.getSenderID());
                                item1.setIsRevoke(item.getIsRevoke());
                                item1.setUserName(item.getSenderName());
                                item1.setPhotoPath(item.getSenderPhotoPath());
                                item1.setContentStr(item.getMsgContent());
                                item1.setMsgId(item.getMsgID());
                                item1.setCreateTime(item.getCreateTime());
                                item1.setMessageType(item.getMsgType());
                                temp.add(item1);
                                containsItem(item1);
                            }
                            // The filtered page goes in as one block at index 0, keeping its own
                            // order above the rows already loaded.
                            mCourseItems.addAll(0, temp);
                            mCourseAdapter.notifyDataSetChanged();
                            if (mCourseItems == null || mCourseItems.size() == 0) {
                                scrollToBottom();
                            }
                            //最后一条消息的MsgID作为轮询起始MsgID
                            if (mCourseItems.size() > 0) {
                                String msgID = ((MessageItemBean) mCourseItems.get(mCourseItems.size() - 1)).getMsgId();
                                if (!TextUtils.isEmpty(msgID) && !msgID.equals("1")) {//1是文件的
                                    SelfStudyConstants.StartQueryMsgID = ((MessageItemBean) mCourseItems.get(mCourseItems.size() - 1)).getMsgId();
                                }
                            }
                            adjustEmptyView();
                            // Runs only for the first page. Shared resources are requested now.
                            // Attendance is requested at once if END_TIME has passed; otherwise
                            // CHECK_END_TIME starts a 30 s polling loop that requests it after
                            // END_TIME.
                            if (!mHasCheckEndTime) {
                                mHasCheckEndTime = true;
                                //获取资源与考勤
                                getSelfScheduleInfo(ScheduleInfoType.RESOURCE_INFO);
                                boolean flag = TimeUtil.isAfterTheTime(SelfStudyConstants.END_TIME);
                                if (flag) {
                                    getSelfScheduleInfo(ScheduleInfoType.CHECK_INFO);
                                } else {
                                    mHandler.sendEmptyMessage(CHECK_END_TIME);
                                }
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isBound = false;
            LogUtils.i("DemoLog", "ActivityA onServiceDisconnected");
        }
    };
    /**
     * what-code for the attendance poll, started from onTeacherHistory and rescheduled by
     * handleMessage.
     */
    private static final int CHECK_END_TIME = 1;
    /**
     * Latest sign code for this room and user from MT_SendSignCode; it stays empty until one
     * arrives, and openScan treats an empty code as a failed sign-in.
     */
    private String mReceiveCode = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage may touch views and the HUD. onDestroy clears all
     * its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.i();
            int what = msg.what;
            switch (what) {
                // Re-checks END_TIME every 30 000 ms. Once it has passed, attendance is requested
                // and the loop stops, because no new message is posted on that path.
                case CHECK_END_TIME:
                    boolean flag = TimeUtil.isAfterTheTime(SelfStudyConstants.END_TIME);
                    if (flag) {
                        getSelfScheduleInfo(ScheduleInfoType.CHECK_INFO);
                    } else {
                        mHandler.sendEmptyMessageDelayed(CHECK_END_TIME, 1000 * 30);
                    }
                    break;
                // Fires 5 s after handleSignClick unless the broadcast removed it first; it shows
                // the "no sign code received" toast and hides the spinner.
                case MESSAGE_NOT_RECEIVE_CODE:
                    ToastUtils.showShort("没有接收到签到码");
                    showProgress(false);
                    break;
            }

        }
    };

    /**
     * Linear scan that compares msg ids with equals and stops at the first match. Each list row
     * must carry a non-null id, or the comparison throws.
     */
    private boolean containsItem(MessageItemBean item1) {
        boolean isContain = false;
        for (int i = 0; i < mCourseItems.size(); i++) {
            if (((MessageItemBean) mCourseItems.get(i)).getMsgId().equals(item1.getMsgId())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Delayed 100 ms so the adapter can lay out rows just added. It does nothing if the activity
     * is finishing or the list is empty by then.
     */
    private void scrollToBottom() {
        talk_recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCourseItems.size() > 0) {
                    if (isFinishing()) return;
                    linearLayout.scrollToPositionWithOffset(mCourseItems.size() - 1, Integer.MIN_VALUE);
                }
            }
        }, 100);
    }

    /**
     * Set by a sign click and cleared when the code arrives, so the scanner opens only after the
     * user asked to sign in, not on unsolicited codes.
     */
    private boolean mCanOpenScan = false;

    /**
     * Clears every row and shows the empty label when CLEAR_GROUP_HISTORY_MESSAGE is posted; any
     * other event type is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(GroupDiscussMessageEvent event) {
        if (event.getMsgType().equals("CLEAR_GROUP_HISTORY_MESSAGE")) {
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
            tv_talk_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here. Views are found before tv_title and the listeners use them.
     * SelfStudyConstants is filled before the schedule requests read SCHEDULE_ID and TEACHER_ID.
     * The service is bound last, after mCourseItems and the adapter exist, because its callbacks
     * write into both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_study);
        // Lets TakePhoto restore what getTakePhoto().onSaveInstanceState stored, for example when
        // the activity is recreated during a camera capture.
        getTakePhoto().onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);
        findViews();
        // These are static fields shared with other classes such as the service, so launching the
        // screen again overwrites them for everyone.
        SelfStudyConstants.TOKEN = getIntent().getStringExtra("TOKEN");
        SelfStudyConstants.USER_ID = getIntent().getStringExtra("USER_ID");
        SelfStudyConstants.SCHOOL_ID = getIntent().getStringExtra("SCHOOL_ID");
        SelfStudyConstants.USER_NAME = getIntent().getStringExtra("USER_NAME");
        SelfStudyConstants.PHOTO_PATH = getIntent().getStringExtra("PHOTO_PATH");
        SelfStudyConstants.WEBSOCKET_URL = getIntent().getStringExtra("WS_URL");
        SelfStudyConstants.GROUP_ID = getIntent().getStringExtra("GROUP_ID");
        SelfStudyConstants.GROUP_NAME = getIntent().getStringExtra("GROUP_NAME");
        SelfStudyConstants.SCHEDULE_ID = getIntent().getStringExtra("SCHEDULE_ID");
        SelfStudyConstants.TEACHER_ID = getIntent().getStringExtra("TEACHER_ID");
        SelfStudyConstants.COURSE_TYPE = getIntent().getIntExtra("COURSE_TYPE", 0);
        SelfStudyConstants.ROOM_ID = getIntent().getStringExtra("ROOM_ID");
        SelfStudyConstants.START_TIME = getIntent().getStringExtra("START_TIME");
        SelfStudyConstants.END_TIME = getIntent().getStringExtra("END_TIME");
        SelfStudyConstants.GROUP_TYPE = 212;
        tv_title.setText(SelfStudyConstants.GROUP_NAME);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        // Registered not exported, so the receiver does not accept "LiveNewMsg" broadcasts from
        // other apps; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, ClassMessageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //获取作业与通知
        getSelfScheduleInfo(ScheduleInfoType.HOMEWORK_INFO);
        getSelfScheduleInfo(ScheduleInfoType.NOTICE_INFO);
        initListener();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses the oldest loaded row's id as the anchor for the previous page, or
                // NEW_MESSAGE_ID when the list is empty.
                String msgId = SelfStudyConstants.NEW_MESSAGE_ID;
                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    msgId = ((MessageItemBean) mCourseItems.get(0)).getMsgId();
                }
                service.sendGetTeacherHistoryMessage(false, msgId);
            }
        });
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mAudioPlayer = new AudioPlayer(this);
        messageViewItemBinder = new MessageViewItemBinder(this, mAudioPlayer, new MessageViewItemBinder.Callback() {
            @Override
            public void widthDraw(MessageItemBean bean) {
                service.sendWithDraw(bean.getMsgId());
            }


            @Override
            public void refreshFail(MessageItemBean bean) {
                if (mCourseItems != null && !mCourseItems.isEmpty()) {
                    for (int i = 0; i < mCourseItems.size(); i++) {
                        Object o = mCourseItems.get(i);
                        if (o instanceof MessageItemBean) {
                            String msgId = ((MessageItemBean) o).getMsgId();
                            if (bean.getMsgId().equals(msgId)) {
                                mCourseAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void reSendMessage(MessageItemBean bean) {
                if (service != null) {
                    bean.setToSend(ToSend.TO_SEND);
                    service.reSendMessage(bean.getSendJson());
                    if (mCourseItems != null && !mCourseItems.isEmpty()) {
                        for (int i = 0; i < mCourseItems.size(); i++) {
                            Object o = mCourseItems.get(i);
                            if (o instanceof MessageItemBean) {
                                String msgId = ((MessageItemBean) o).getMsgId();
                                if (bean.getMsgId().equals(msgId)) {
                                    mCourseAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }

            }

        });
        // Every row uses this one binder; a row of any other class would have no binder.
        mCourseAdapter.register(MessageItemBean.class, messageViewItemBinder);
        mCourseAdapter.setItems(mCourseItems);
        linearLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        talk_recyclerview.setLayoutManager(linearLayout);
        talk_recyclerview.setAdapter(mCourseAdapter);

        home_notice_view.setCallback(new HomeworkNoticeView.Callback() {
            @Override
            public void onShow(boolean isShow) {
                // Shifts the list down by 40 dp while the homework/notice bar is shown, and
                // removes the padding when the bar is hidden.
                if (isShow) {
                    float dp2px = DensityUtil.dp2px(40);
                    talk_recyclerview.setPadding(0, (int) dp2px, 0, 0);
                } else {
                    talk_recyclerview.setPadding(0, 0, 0, 0);
                }
            }
        });
        ll_emotion_input_root.getRecordViewLayout().setAudioPlayer(mAudioPlayer);
        ll_emotion_input_root.hideSign();
        ll_emotion_input_root.setCallback(new BottomView.Callback() {

            @Override
            public void onAtOther() {
            }

            @Override
            public void onKeyBoardShow() {
            }

            @Override
            public void sendText(String text) {
                // Sends the text through the service, then clears the input. Nothing is added to
                // the list while the service is unbound, but the input is still cleared.
                LogUtils.w(text);
                sendTextMessage(text);
                ll_emotion_input_root.clearEdit();
            }

            @Override
            public void onFinishedRecordSend(String filePath, int audioTime) {
                // Stores the clip length before uploading, because uploadFile's success callback
                // reads mAudioTime for the voice message size.
                mAudioTime = audioTime;
                uploadFile(filePath, FileType.VOICE);
            }

            @Override
            public void onAlbumClick() {
                // Gallery images are capped at 1 024 000 bytes and 1200 px, with the quality and
                // pixel compression flags both off.
                getTakePhoto().onEnableCompress(new CompressConfig.Builder()
                        .setMaxSize(1024000)
                        .setMaxPixel(1200)
                        .enableQualityCompress(false)//是否启动质量压缩
                        .enablePixelCompress(false)//是否启动像素压缩
                        .create(), true);
                takePhoto.onPickFromGallery();
            }

            @Override
            public void onCameraClick() {
                // Captures to a file named by the current millisecond under /temp on external
                // storage, creating the folder if needed, compressed to at most 200 * 1024 = 204
                // 800 bytes and 1000 px.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onEnableCompress(new CompressConfig.Builder()
                        .setMaxSize(200 * 1024)
                        .setMaxPixel(1000)
                        .create(), true);
                getTakePhoto().onPickFromCapture(imageUri);
            }

            @Override
            public void onFileClick() {
                // Request code 1 is checked in onActivityResult, which reads the chosen files from
                // the "result" extra.
                Intent intent = new Intent(SelfStudyActivity.this, SelfStudyFileListActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onSinInClick() {
                // Both the input panel's sign button and iv_sin_in go through handleSignClick.
                handleSignClick();
            }

        });
        iv_sin_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSignClick();
            }
        });
        at_other_view.setCallback(new AtOtherView.Callback() {
            @Override
            public void onClickItem(MemberResult.DataDTO.UserListDTO userModel) {
                // Tapping a member adds an @ mention of their user name to the input.
                ll_emotion_input_root.addAtPerson(userModel.getUserName());
            }
        });
        getGroupMember();

        // Binding is delayed 200 ms; service stays null until the connection callback runs.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent= new Intent(SelfStudyActivity.this, SelfStudyService.class);
                bindService(intent, conn, BIND_AUTO_CREATE);
            }
        } ,200);

    }

    /**
     * Shows a spinner, arms mCanOpenScan and starts the 5 s timeout, then publishes an MQTT
     * request whose Operation is "MT|<room>|<user>|MT_GetSignCode". ClassMessageReceiver handles
     * the MT_SendSignCode broadcast that answers it.
     */
    private void handleSignClick() {
        showProgress(true);
        mCanOpenScan = true;
        mHandler.sendEmptyMessageDelayed(MESSAGE_NOT_RECEIVE_CODE, 1000 * 5);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MQTTType", "MSST66");
            jsonObject.put("Operation", "MT|" + SelfStudyConstants.ROOM_ID + "|" + SelfStudyConstants.USER_ID + "|MT_GetSignCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessageLiveCourseCloud(jsonObject.toString());
    }


    /**
     * Requests behaviour info for the START_TIME to END_TIME window of SCHEDULE_ID through
     * SelfStudyDaoV522; finalType is not passed on.
     */
    private void getBehaviorInforList(int finalType) {
        SelfStudyDaoV522.getBehaviorInforList(SelfStudyConstants.START_TIME, SelfStudyConstants.END_TIME,
                SelfStudyConstants.SCHEDULE_ID, new SelfStudyDaoResultCallbackV522<BehaviorResult>() {
                    @Override
                    public void onSuccess(BehaviorResult data) {
                    }

                    @Override
                    public void onFail(String message) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * One request per info type, with the same callback switching on finalType1. The data field is
     * a JSON string parsed by Gson. Any errCode other than 0 is ignored without a message.
     * Homework and notices go to HomeworkNoticeView (null when empty), attendance adds a report
     * row, and resources replace the shared-file rows.
     */
    private void getSelfScheduleInfo(int finalType1) {
        SelfStudyDaoV522.getSelfScheduleInfo(SelfStudyConstants.SCHEDULE_ID, finalType1, SelfStudyConstants.TEACHER_ID, new SelfStudyDaoResultCallbackV522<ResultV522<String>>() {
            @Override
            public void onSuccess(ResultV522<String> data1) {
                KLog.w(data1);
                if (data1.getErrCode() == 0) {
                    String data = data1.getData();
                    if (finalType1 == ScheduleInfoType.HOMEWORK_INFO) {//作业
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            List<HomeworkNoticeResult> list = gson.fromJson(data, new TypeToken<List<HomeworkNoticeResult>>() {
                            }.getType());
                            home_notice_view.setDataHomeWork(list);
                        } else {
                            home_notice_view.setDataHomeWork(null);
                        }
                    } else if (finalType1 == ScheduleInfoType.NOTICE_INFO) {//通知
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            List<HomeworkNoticeResult> list = gson.fromJson(data, new TypeToken<List<HomeworkNoticeResult>>() {
                            }.getType());
                            home_notice_view.setDataNotice(list);
                        } else {
                            home_notice_view.setDataNotice(null);
                        }
                    } else if (finalType1 == ScheduleInfoType.CHECK_INFO) {//考勤
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            List<ScheduleInfoAttendance> list = gson.fromJson(data, new TypeToken<List<ScheduleInfoAttendance>>() {
                            }.getType());
                            for (int i = 0; i < list.size(); i++) {
                                ScheduleInfoAttendance scheduleInfoAttendance = list.get(i);
                                // Only the entry for the current student adds a row. Each call
                                // with CHECK_INFO appends another report row; earlier ones are not
                                // removed.
                                if (scheduleInfoAttendance.getStuID().equals(SelfStudyConstants.USER_ID)) {
                                    String attendance = "";
                                    int attendanceColor = Color.parseColor("#999999");

                                    // Status is grouped by its tens digit. For example, status 23
                                    // gives code 2 (absent, red #921102). Status 7 gives code 0,
                                    // which matches no branch and keeps an empty label in grey
                                    // #999999.
                                    int code = scheduleInfoAttendance.getStatus() / 10;
                                    if (code == 1) {//出勤
                                        attendance = "出勤";
                                        attendanceColor = Color.parseColor("#008500");
                                    } else if (code == 2) {//缺勤
                                        attendance = "缺勤";
                                        attendanceColor = Color.parseColor("#921102");
                                    } else if (code == 3) {//迟到
                                        attendance = "迟到";
                                        attendanceColor = Color.parseColor("#921102");
                                    } else if (code == 4) {//早退
                                        attendance = "早退";
                                        attendanceColor = Color.parseColor("#921102");
                                    } else if (code == 5) {//请假
                                        attendance = "请假";
                                        attendanceColor = Color.parseColor("#921102");
                                    }
                                    // Synthetic REPORT row: the ids and names are "1", so it never
                                    // becomes StartQueryMsgID. Its content is MessageFileReport as
                                    // JSON, with the abnormal and warning fields fixed to "无".
                                    MessageFileReport bean = new MessageFileReport();
                                    bean.setMsgFileID("1");
                                    bean.setMsgFileName("1");
                                    MessageFileReport.MsgFilePath msgFilePath = new MessageFileReport.MsgFilePath();
                                    msgFilePath.setAttendance(attendance);
                                    msgFilePath.setAttendanceColor(attendanceColor);
                                    msgFilePath.setAbnormal("无");
                                    msgFilePath.setReminderWarning("无");
                                    bean.setMsgFilePath(msgFilePath);
                                    MessageItemBean item1 = new MessageItemBean();
                                    item1.setUserId("1");
                                    item1.setUserName("1");
                                    item1.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
                                    item1.setMessageType(MsgType.REPORT);
                                    item1.setContentStr(new Gson().toJson(bean));
                                    item1.setMsgId("1");
                                    item1.setToSend(ToSend.SUCCESS);
                                    item1.setCreateTime(getCurrentTime());
                                    mCourseItems.add(item1);
                                    mCourseAdapter.notifyDataSetChanged();
                                    scrollToBottom();
                                    adjustEmptyView();
                                }
                            }
                        }
                    } else if (finalType1 == ScheduleInfoType.RESOURCE_INFO) {//资源
                        // Removes every row named "共享资料" first, so repeated MT_RefreshShareFile
                        // broadcasts replace the shared-file rows rather than stacking them. When
                        // data is empty the old rows are still removed.
                        List<MessageItemBean> needRemove = new ArrayList<>();
                        for (int i = 0; i < mCourseItems.size(); i++) {
                            MessageItemBean next = (MessageItemBean) mCourseItems.get(i);
                            if (next.getUserName().equals("共享资料")) {
                                needRemove.add(next);
                            }
                        }
                        mCourseItems.removeAll(needRemove);
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            List<ScheduleInfoFile> list = gson.fromJson(data, new TypeToken<List<ScheduleInfoFile>>() {
                            }.getType());
                            for (int i = 0; i < list.size(); i++) {
                                ScheduleInfoFile scheduleInfoFile = list.get(i);
                                MessageFile messageFile = new MessageFile();
                                messageFile.setMsgFileID("1");
                                String name = scheduleInfoFile.getFileName();
                                // The server file name goes through ToolUtil.decodeJson before it
                                // is shown.
                                name = ToolUtil.decodeJson(name);
                                messageFile.setMsgFileName(name);
                                messageFile.setMsgFilePath(scheduleInfoFile.getFileURL());
                                messageFile.setMsgFileSize(scheduleInfoFile.getFileSize());

                                MessageItemBean item1 = new MessageItemBean();
                                // Shared-file rows use id "1" and user "共享资料". That name is what
                                // the removal loop above matches on, and the id keeps them out of
                                // StartQueryMsgID.
                                item1.setUserId("1");
                                item1.setUserName("共享资料");
                                item1.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
                                item1.setMessageType(MsgType.FILE);
                                item1.setContentStr(new Gson().toJson(messageFile));
                                item1.setMsgId("1");
                                item1.setToSend(ToSend.SUCCESS);
                                item1.setCreateTime(getCurrentTime());
                                mCourseItems.add(item1);
                                mCourseAdapter.notifyDataSetChanged();
                                scrollToBottom();
                                adjustEmptyView();
                            }
                        } else {
                            mCourseAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {
                KLog.e("获取信息失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Local device time formatted as yyyy-MM-dd HH:mm:ss with a new formatter on each call, so no
     * formatter is shared between threads.
     */
    public static String getCurrentTime() {
        Date date = new Date(); // 当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
        String time = format.format(date); // 格式化当前系统时间
        return time;
    }

    /**
     * Sends through the service and uses the returned string as the row's id for ack matching. The
     * local AT_OTHER row nests JSON: the receiver list and text are serialised into MsgFilePath,
     * which sits inside MessageFileAtOther's JSON. No send JSON is stored, and the list is not
     * scrolled.
     */
    private void sendAtPerson(List<MemberResult.DataDTO.UserListDTO> userList, String text) {
        if (service != null) {
            String result = service.sendAtOtherMessage(userList, text);
            MessageFileAtOther.MsgFilePath msgFilePath = new MessageFileAtOther.MsgFilePath();
            msgFilePath.setContent(text);
            List<MessageFileAtOther.MsgFilePath.ReceiveDto> receiveDtoList = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++) {
                MemberResult.DataDTO.UserListDTO userModel = userList.get(i);
                MessageFileAtOther.MsgFilePath.ReceiveDto receiveDto = new MessageFileAtOther.MsgFilePath.ReceiveDto();
                receiveDto.setUserName(userModel.getUserName());
                receiveDto.setUserID(userModel.getUserID());
                receiveDtoList.add(receiveDto);
            }
            msgFilePath.setReceive(receiveDtoList);
            MessageFileAtOther messageFileAtOther = new MessageFileAtOther();
            messageFileAtOther.setMsgFileID("1");
            messageFileAtOther.setMsgFileName("1");
            messageFileAtOther.setMsgFilePath(new Gson().toJson(msgFilePath));
            messageFileAtOther.setMsgFileSize(0L);
            MessageItemBean item = new MessageItemBean();
            item.setUserId(SelfStudyConstants.USER_ID);
            item.setUserName(SelfStudyConstants.USER_NAME);
            item.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
            item.setContentStr(new Gson().toJson(messageFileAtOther));
            item.setMessageType(MsgType.AT_OTHER);
            item.setMsgId(result);
            item.setToSend(ToSend.TO_SEND);
            item.setCreateTime(getCurrentTime());
            mCourseItems.add(item);
            mCourseAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Accepts only status 200 with back code 0. A null or empty user list leaves mUserList empty,
     * and failures are ignored.
     */
    private void getGroupMember() {
        mUserList.clear();
        SelfStudyDaoV522.getGroupMember(new SelfStudyDaoResultCallbackV522<MemberResult>() {
            @Override
            public void onSuccess(MemberResult data) {
                if (data == null || data.getStatusCode() != 200 || data.getBackCode() != 0) {
                    return;
                }
                MemberResult.DataDTO data1 = data.getData();
                List<MemberResult.DataDTO.UserListDTO> userList = data1.getUserList();
                if (userList != null) {
                    if (!userList.isEmpty()) {
                        mUserList.addAll(userList);
                    }
                }
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void exit() {
        finish();
    }

    /**
     * Creates a non-cancellable spinner once and reuses it. The isShowing checks make repeated
     * show or hide calls harmless, for example when both the timeout and the code arrival hide it.
     */
    private void showProgress(boolean is) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(SelfStudyActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (is) {
            if (!mKProgressHUD.isShowing()) {
                mKProgressHUD.show();
            }
        } else {
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }
        }
    }

    private void initListener() {
        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelfStudyActivity.this, SelfStudyHistoryChatActivity.class);
                startActivity(intent);
            }
        });

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
    }

    /**
     * Returns early with a log if the file is missing. On success the message gets a random
     * 8-character id, a name from the WAN URL and the local file size, then goes through
     * sendFileMessage. Voice swaps the size for mAudioTime. Any fileType other than VOICE or
     * PICTURE leaves msgType 0.
     */
    private void uploadFile(String path, int fileType) {
        File file = new File(path);
        if (!file.exists()) {
            LogUtils.w("文件不存在");
            return;
        }
        SelfStudyDaoV522.upload(6, path, new SelfStudyDaoResultCallbackV522<ResultV522<UploadResultV522>>() {
            @Override
            public void onSuccess(ResultV522<UploadResultV522> uploadResult) {
                LogUtils.w("上传文件成功");
                UploadResultV522 data = uploadResult.getData();
                MessageFile messageFile = new MessageFile();
                messageFile.setMsgFileID(CommonUtil.getRandomString(8));
                messageFile.setMsgFileName(CommonUtil.getFileName(data.getUrl_WAN()));
                messageFile.setMsgFilePath(data.getUrl_WAN());
                messageFile.setMsgFileSize(file.length());
                int msgType = 0;
                if (fileType == FileType.VOICE) {//音频
                    msgType = MsgType.VOICE;
                    messageFile.setMsgFileSize(mAudioTime);
                } else if (fileType == FileType.PICTURE) {//图片
                    msgType = MsgType.PICTURE;
                }
                sendFileMessage(messageFile, msgType);
                // Only pictures are also recorded with uploadRecord. If that record fails the user
                // sees a toast, but the chat message has already been sent.
                if (msgType == MsgType.PICTURE) {
                    SelfStudyDaoV522.uploadRecord(
                            messageFile.getMsgFileID(),
                            messageFile.getMsgFileSize() + "",
                            messageFile.getMsgFileName(),
                            fileType + "",
                            data.getPhyPath(),
                            data.getStoragePath(),
                            data.getUrl_WAN(),
                            data.getUrl(),
                            new SelfStudyDaoResultCallbackV522<ResultV522<Boolean>>() {
                                @Override
                                public void onSuccess(ResultV522<Boolean> resultV522) {
                                    if (resultV522 != null && resultV522.getData()) {
                                        LogUtils.w("文件上传记录成功");
                                    }
                                }

                                @Override
                                public void onFail(String message) {
                                    ToastUtils.showShort("文件上传失败");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

            @Override
            public void onFail(String message) {
                // Shows the server's message when there is one, otherwise a generic network hint.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                } else {
                    ToastUtils.showShort("上传文件失败，请检查网络连接!");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The service returns {sendJson, clientMsgId}. The row stores both, so an ack can find it by
     * client id and a retry can resend the JSON. Nothing happens while the service is unbound.
     */
    private void sendFileMessage(MessageFile messageFile, int msgType) {
        if (service != null) {
            String[] result = service.sendFileMessage(messageFile, msgType);
            MessageItemBean item = new MessageItemBean();
            item.setUserId(SelfStudyConstants.USER_ID);
            item.setUserName(SelfStudyConstants.USER_NAME);
            item.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
            item.setMessageType(msgType);
            item.setContentStr(new Gson().toJson(messageFile));
            item.setMsgId(result[1]);
            item.setSendJson(result[0]);
            item.setToSend(ToSend.TO_SEND);
            item.setCreateTime(getCurrentTime());
            mCourseItems.add(item);
            try {
                // Adapter errors from the insert notification are logged and the row stays in the
                // list; the scroll still runs.
                mCourseAdapter.notifyItemInserted(mCourseItems.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            scrollToBottom();
        }
    }

    /**
     * TakePhoto sees every result first, for its own requests. On request 1 with RESULT_OK, each
     * chosen FileResultBean is sent as a file message of type 5 using its WAN URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<FileResultBean> result = data.getParcelableArrayListExtra("result");
            for (int i = 0; i < result.size(); i++) {
                FileResultBean fileResultBean = result.get(i);
                MessageFile messageFile = new MessageFile();
                messageFile.setMsgFileID(fileResultBean.getFileId());
                messageFile.setMsgFileName(fileResultBean.getName());
                messageFile.setMsgFilePath(fileResultBean.getUrl().getUrl_WAN());
                messageFile.setMsgFileSize(fileResultBean.getFileSize());
                sendFileMessage(messageFile, 5);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets TakePhoto save its pending state for the restore in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
    }

    /**
     * Shows the empty label exactly when the list is empty; called after inserts that may change
     * that.
     */
    public void adjustEmptyView() {
        if (mCourseItems == null || mCourseItems.isEmpty()) {
            tv_talk_empty.setVisibility(View.VISIBLE);
        } else {
            tv_talk_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors sendFileMessage: the raw text is the content, the returned pair gives the send JSON
     * and client id, and the row starts as TO_SEND until an ack arrives.
     */
    private void sendTextMessage(String text) {
        if (service != null) {
            String[] result = service.sendTextMessage(text);
            MessageItemBean item = new MessageItemBean();
            item.setUserId(SelfStudyConstants.USER_ID);
            item.setUserName(SelfStudyConstants.USER_NAME);
            item.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
            item.setContentStr(text);
            item.setMessageType(MsgType.TEXT);
            item.setSendJson(result[0]);
            item.setMsgId(result[1]);
            item.setToSend(ToSend.TO_SEND);
            item.setCreateTime(getCurrentTime());
            mCourseItems.add(item);
            try {
                mCourseAdapter.notifyItemInserted(mCourseItems.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            scrollToBottom();
        }
    }

    private void findViews() {
        iv_left_back = findViewById(R.id.iv_left_back);
        ll_emotion_input_root = findViewById(R.id.ll_emotion_input_root);
        talk_recyclerview = findViewById(R.id.talk_recyclerview);
        tv_talk_empty = findViewById(R.id.tv_talk_empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_title = findViewById(R.id.tv_title);
        at_other_view = findViewById(R.id.at_other_view);
        home_notice_view = findViewById(R.id.home_notice_view);
        iv_history = findViewById(R.id.iv_history);
        iv_sin_in = findViewById(R.id.iv_sin_in);
    }

    /**
     * Builds the scanner config. Setters later in the chain override earlier ones for the same
     * field, such as the second title background colour.
     */
    private void openScan() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("")//扫描框下文字
                .setShowDes(true)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setTitleBackgroudColor(Color.parseColor("#17baf8"))//标题栏背景颜色
                .setShowTitle(false)//显示标题栏
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//扫描类型
                .setScanViewType(1)//扫描框样式
                .setCustombarcodeformat(25)//扫码类型
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选择后是否剪切图片
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.BLUE)//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//自动调整焦距
                .setFingerZoom(false)//双指放大缩小
                .setScreenOrientation(1)//设置屏幕的方向
                .setDoubleEngine(false)//是否开启双引擎识别
                .setOpenAlbumText("选择要识别的图片")//选择要识别图片的提示
                .setLooperScan(false)//循环扫描  识别后不关闭页面
                .setLooperWaitTime(5 * 1000)//循环扫描时的等待时间
                .setScanLineStyle(1)//扫描样式线/网格
                .setAutoLight(false)//自动开关闪光灯
                .setShowVibrator(false)//扫描成功后是否震动提醒
                .create();
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                Log.e(TAG, "onScanSuccess: " + result);
                String content = result.getContent();
                // Success needs a non-empty mReceiveCode contained in the scanned text. For
                // example, code "AB12" matches content "x=AB12". The outcome is published as the
                // same MT Operation ending in "|MT_SignResult|1" or "|0", and the toast tells the
                // user which.
                if (TextUtils.isEmpty(content)) return;
                try {
                    if (!TextUtils.isEmpty(mReceiveCode) && content.contains(mReceiveCode)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("MQTTType", "MSST66");
                            jsonObject.put("Operation", "MT|" + SelfStudyConstants.ROOM_ID + "|" + SelfStudyConstants.USER_ID + "|MT_SignResult|1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MqttLocalClientV5.getInstance().publishMessageLiveCourseCloud(jsonObject.toString());
                        ToastUtils.showShort("签到成功");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("MQTTType", "MSST66");
                            jsonObject.put("Operation", "MT|" + SelfStudyConstants.ROOM_ID + "|" + SelfStudyConstants.USER_ID + "|MT_SignResult|0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MqttLocalClientV5.getInstance().publishMessageLiveCourseCloud(jsonObject.toString());
                        ToastUtils.showShort("签到失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unwraps a JSON object that was sent as a quoted string. The text "{\"a\":1}" with its outer
     * quotes loses the quote before "{", then the quote after "}", then each backslash-quote
     * becomes a plain quote, giving {"a":1}.
     */
    private String decoJson(String fileName) {
        fileName = fileName.replace("\"{", "{");
        fileName = fileName.replace("}\"", "}");
        fileName = fileName.replace("\\\"", "\"");
        return fileName;
    }

    /**
     * Operation is a pipe-separated string, and field 1 is the room id in every branch. Branches
     * are chosen with contains on the whole string, in the order written. Receivers run on the
     * main thread, so the list edits here need no thread hop.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LiveNewMsg")) {
                String message = intent.getStringExtra("self_study_message");
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String operate = jsonObject.getString("Operation");
                    if (TextUtils.isEmpty(operate)) {
                        KLog.e("self_study_message Operation is null");
                        return;
                    }
                    if (operate.contains("MT_SendSignCode")) {//二维码
                        KLog.w("MT_SendSignCode-->" + operate);
                        // For example, "MT|r1|u1|x|CODE" splits into 5 fields: room r1, student
                        // u1, code CODE; field 3 is not read. The code is used only when both the
                        // room and the student match.
                        String[] arrNew = operate.split("\\|");
                        if (arrNew.length < 5) {
                            return;
                        }
                        String roomID = arrNew[1];
                        String studentID = arrNew[2];
                        String signCode = arrNew[4];
                        if (!roomID.equals(SelfStudyConstants.ROOM_ID) || !studentID.equals(SelfStudyConstants.USER_ID)) {
                            return;
                        }
                        // The code is stored and the spinner hidden even if no scan is pending.
                        // The scanner opens only when a click armed mCanOpenScan; that also
                        // cancels the timeout and disarms the flag, so a repeated code does not
                        // reopen the scanner.
                        mReceiveCode = signCode;
                        showProgress(false);
                        if (mCanOpenScan) {
                            //签到
                            mHandler.removeMessages(MESSAGE_NOT_RECEIVE_CODE);//取消未收到签到码的提示
                            mCanOpenScan = false;
                            openScan();
                        }
                    } else if (operate.contains("MT_RefreshHomework")) {//刷新作业
                        // Each refresh broadcast needs at least 2 fields and a matching room, then
                        // reloads just its own info type.
                        String[] arrNew = operate.split("\\|");
                        if (arrNew.length < 2) {
                            return;
                        }
                        String roomID = arrNew[1];
                        if (roomID.equals(SelfStudyConstants.ROOM_ID)) {
                            getSelfScheduleInfo(ScheduleInfoType.HOMEWORK_INFO);
                        }
                    } else if (operate.contains("MT_RefreshNotice")) {//刷新通知
                        String[] arrNew = operate.split("\\|");
                        if (arrNew.length < 2) {
                            return;
                        }
                        String roomID = arrNew[1];
                        if (roomID.equals(SelfStudyConstants.ROOM_ID)) {
                            getSelfScheduleInfo(ScheduleInfoType.NOTICE_INFO);
                        }
                    } else if (operate.contains("MT_RefreshShareFile")) {//刷新共享资料
                        String[] arrNew = operate.split("\\|");
                        if (arrNew.length < 2) {
                            return;
                        }
                        String roomID = arrNew[1];
                        if (roomID.equals(SelfStudyConstants.ROOM_ID)) {
                            getSelfScheduleInfo(ScheduleInfoType.RESOURCE_INFO);
                        }
                    } else if (operate.contains("MT_ToStudentWarning")) {//学生被警告
                        // Student warnings need 4 fields, with the text in field 3. Text that
                        // begins with "@" and does not contain USER_NAME is dropped.
                        String[] arrNew = operate.split("\\|");
                        if (arrNew.length < 4) {
                            return;
                        }
                        String roomID = arrNew[1];
                        String desc = arrNew[3];
                        if (!roomID.equals(SelfStudyConstants.ROOM_ID)) return;
                        if (roomID.equals(SelfStudyConstants.ROOM_ID)) {
                            if (!TextUtils.isEmpty(desc)) {
                                if (desc.startsWith("@")) {//@别人的就不显示了
                                    if (!desc.contains(SelfStudyConstants.USER_NAME)) {
                                        return;
                                    }
                                }
                            }
                            // Keeps the part after the first space, then the part after the first
                            // full-width colon. For example, "@Ann note：text" becomes "note：text",
                            // then "text". When a split has no second part the index throws, the
                            // error is caught, and the text stays as it was.
                            try {
                                String content1 = desc;
                                try {
                                    content1 = content1.split(" ")[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    content1 = content1.split("：")[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                desc = content1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // System notice row with empty user id and msgId "", type 9, timed by
                        // ToolUtil.getRequestTime. The empty id never matches an ack or recall,
                        // and it is added without the duplicate check.
                        MessageItemBean item1 = new MessageItemBean();
                        item1.setUserId("");
                        item1.setIsRevoke(0);
                        item1.setUserName("系统通知");
                        item1.setPhotoPath("");
                        item1.setContentStr(desc);
                        item1.setMsgId("");
                        item1.setCreateTime(ToolUtil.getRequestTime());
                        item1.setMessageType(9);
                        mCourseItems.add(item1);
                        mCourseAdapter.notifyDataSetChanged();
                        scrollToBottom();
                    } else if (operate.contains("MT_TeacherWarning")) {//教师被警告
                        // Teacher warnings build the same notice row without the @ filter or
                        // trimming, but empty text is dropped.
                        String[] arrNew = operate.split("\\|");
                        if (arrNew.length < 4) {
                            return;
                        }
                        String roomID = arrNew[1];
                        String desc = arrNew[3];
                        if (!roomID.equals(SelfStudyConstants.ROOM_ID) || TextUtils.isEmpty(desc)) return;
                        MessageItemBean item1 = new MessageItemBean();
                        item1.setUserId("");
                        item1.setIsRevoke(0);
                        item1.setUserName("系统通知");
                        item1.setPhotoPath("");
                        item1.setContentStr(desc);
                        item1.setMsgId("");
                        item1.setCreateTime(ToolUtil.getRequestTime());
                        item1.setMessageType(9);
                        mCourseItems.add(item1);
                        mCourseAdapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering sits in a try so a failure cannot stop the rest of the teardown. Clearing
        // the handler stops the 30 s attendance poll and the 5 s sign timeout from firing after
        // destruction, and the service is unbound only if it was bound.
        super.onDestroy();
        try {
            unregisterReceiver(ClassMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        messageViewItemBinder.removeAllHandler();
        // The player is paused and released only while it is playing.
        if (mAudioPlayer != null) {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.pause();
                mAudioPlayer.release();
            }
        }
        mHandler.removeCallbacksAndMessages(null);
        if (isBound) {
            unbindService(conn);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        uploadFile(result.getImage().getCompressPath(), FileType.PICTURE);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Creates the proxied TakePhotoImpl once, with this activity as both context and result
     * listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        Log.i(TAG, "onRequestPermissionsResult: " + requestCode);
    }

    //发送上次发送失败的
    private void sendLastFailMessage() {
        // Only the last row is checked. If its state is anything but SUCCESS, it is reset to
        // TO_SEND, its stored JSON is resent, and every row with its id is redrawn.
        // onMessageGroupReceive calls this after each received message.
        if (mCourseItems.size() == 0) {
            return;
        }
        MessageItemBean bean = (MessageItemBean) mCourseItems.get(mCourseItems.size() - 1);
        if (bean.isToSend() == ToSend.SUCCESS) {
            return;
        }
        bean.setToSend(ToSend.TO_SEND);
        service.reSendMessage(bean.getSendJson());
        if (mCourseItems != null && !mCourseItems.isEmpty()) {
            for (int i = 0; i < mCourseItems.size(); i++) {
                Object o = mCourseItems.get(i);
                if (o instanceof MessageItemBean) {
                    String msgId = ((MessageItemBean) o).getMsgId();
                    if (bean.getMsgId().equals(msgId)) {
                        mCourseAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
