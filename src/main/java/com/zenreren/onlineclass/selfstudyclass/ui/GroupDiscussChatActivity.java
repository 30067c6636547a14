/*
 * Runs a group discussion chat screen: it copies the session values from the launching Intent into
 * static fields of SelfStudyConstants, binds SelfStudyService after a short delay, and installs a
 * callback that turns live messages, recent history and send acknowledgements into MessageItemBean
 * rows. All rows live in mCourseItems, which backs a MultiTypeAdapter with MessageViewItemBinder
 * as its only registered type. Outgoing text and file messages are handed to the service and
 * appended at once as TO_SEND rows keyed by a client ID; a later ack finds that row, swaps in the
 * server ID and marks it SUCCESS. Photos and voice recordings are uploaded through
 * SelfStudyDaoV522 first, then sent as file messages and logged with a second upload-record call.
 * SelfStudyConstants.StartQueryMsgID is advanced to the newest known message ID as history, live
 * messages and acks arrive.
 */
package com.zenreren.onlineclass.selfstudyclass.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.common.util.FileLogUtil;
import com.zenreren.onlineclass.selfstudyclass.BaseActivity;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyFileListActivity;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageItemBean;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageViewItemBinder;
import com.zenreren.onlineclass.selfstudyclass.adapter.ToSend;
import com.zenreren.onlineclass.selfstudyclass.bean.FileResultBean;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFile;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFileAtOther;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.constant.GroupDiscussMessageEvent;
import com.zenreren.onlineclass.selfstudyclass.constant.MsgType;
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
import com.socks.library.KLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * Implements TakeResultListener and InvokeListener so the TakePhoto proxy built in getTakePhoto
 * can report picked or captured images and ask this activity to check permissions before each
 * call.
 */
public class GroupDiscussChatActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "SelfStudyActivity";
    /**
     * Duration of the last finished recording, stored by onFinishedRecordSend and read only when
     * an upload of type 7 succeeds; it is a field because the upload result arrives later in a
     * callback.
     */
    private int mAudioTime;
    private AudioPlayer mAudioPlayer;
    private BottomView ll_emotion_input_root;
    private RecyclerView talk_recyclerview;
    private TextView tv_talk_empty;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_left_back;
    /**
     * Null until onServiceConnected runs; send paths that check it for null drop the message
     * without adding a row while it is unset.
     */
    private SelfStudyService service;
    /**
     * Set by the connection callbacks; onDestroy calls unbindService only when this is true.
     */
    private boolean isBound = false;
    private TakePhoto takePhoto;
    /**
     * Kept when a permission check returns WAIT, so onRequestPermissionsResult can replay the
     * pending TakePhoto call once the user answers.
     */
    private InvokeParam invokeParam;
    private TextView tv_title;
    private AtOtherView at_other_view;
    private HomeworkNoticeView home_notice_view;
    private ImageView iv_group_info;

    /**
     * Rows of the chat list in display order, the last element being the newest; code here casts
     * every element to MessageItemBean, which holds because that is the only type ever added.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;
    /**
     * Filled asynchronously by getGroupMember; the same list object is handed to the mention
     * picker and to the group info screen, so it may still be empty if they are opened before the
     * request returns.
     */
    private List<MemberResult.DataDTO.UserListDTO> mUserList = new ArrayList<>();
    private KProgressHUD mKProgressHUD;

    private LinearLayoutManager linearLayout;

    private MessageViewItemBinder messageViewItemBinder;
    /**
     * Wires the bound service to this screen: on connect it stores the service and registers the
     * callback that feeds all incoming data into the list.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBound = true;
            // The cast only works when the service runs in this process and returns its MyBinder.
            SelfStudyService.MyBinder binder = (SelfStudyService.MyBinder) service;
            GroupDiscussChatActivity.this.service = binder.getService();
            LogUtils.i("DemoLog", "ActivityA onServiceConnected");
            // Each callback that touches views or the adapter re-posts its work with
            // runOnUiThread, because RecyclerView adapters and views may only be changed on the
            // main thread.
            GroupDiscussChatActivity.this.service.setCallback(new SelfStudyService.Callback() {
                @Override
                public void onMessageGroupReceive(RecentHistoryResponse response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            KLog.i(response.getMsgContent());
                            MessageItemBean messageItemBean = new MessageItemBean();
                            messageItemBean.setUserId(response.getSenderID());
                            messageItemBean.setUserName(response.getSenderName());
                            messageItemBean.setPhotoPath(response.getSenderPhotoPath());
                            messageItemBean.setContentStr(response.getMsgContent());
                            messageItemBean.setMsgId(response.getMsgID());
                            messageItemBean.setCreateTime(response.getCreateTime());
                            messageItemBean.setMessageType(response.getMsgType());
                            // A message whose ID is already in the list, such as one delivered by
                            // history just before, is dropped so it is not shown twice.
                            if (!containsItem(messageItemBean)) {
                                FileLogUtil.writeLogFile("收到群组消息： " + response.getMsgContent(), Log.INFO);
                                mCourseItems.add(messageItemBean);
                                mCourseAdapter.notifyItemInserted(mCourseItems.size() - 1);
                                // The newest received ID becomes the query start point only when
                                // the message is actually added.
                                SelfStudyConstants.StartQueryMsgID = response.getMsgID();
                                adjustEmptyView();
                                scrollToBottom();
                            }
                        }
                    });
                }

                @Override
                public void onRecentHistory(List<RecentHistoryResponse> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileLogUtil.writeLogFile("收到历史记录数量 " + data.size(), Log.INFO);
                            // Rows are appended in the order the service delivers them; each
                            // duplicate ID is skipped, so delivering the same batch twice adds
                            // nothing the second time.
                            for (RecentHistoryResponse item : data) {
                                MessageItemBean messageItemBean = new MessageItemBean();
                                messageItemBean.setUserId(item.getSenderID());
                                messageItemBean.setUserName(item.getSenderName());
                                messageItemBean.setPhotoPath(item.getSenderPhotoPath());
                                messageItemBean.setContentStr(item.getMsgContent());
                                messageItemBean.setMsgId(item.getMsgID());
                                messageItemBean.setMessageType(item.getMsgType());
                                messageItemBean.setCreateTime(item.getCreateTime());
                                if (!containsItem(messageItemBean)) {
                                    mCourseItems.add(messageItemBean);
                                    mCourseAdapter.notifyItemInserted(mCourseItems.size() - 1);
                                }
                            }

                            // The start point is taken from the last row in the whole list,
                            // whether it came from this batch or was already there; with an empty
                            // list it is left unchanged.
                            if (mCourseItems.size() > 0) {
                                MessageItemBean item = (MessageItemBean) mCourseItems.get(mCourseItems.size() - 1);
                                SelfStudyConstants.StartQueryMsgID = item.getMsgId();
                            }

                            scrollToBottom();
                            adjustEmptyView();
                            // After 100 ms, when layout has measured the rows, the list switches
                            // to stacking from the end only if its content overflows; for example
                            // content of 1800 px in a 1200 px list anchors at the bottom, while
                            // 900 px stays top-aligned.
                            talk_recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int contentHeight = talk_recyclerview.computeVerticalScrollRange();//内容的高度
                                    int listHeight = talk_recyclerview.getHeight();//列表的高度
                                    if (contentHeight > listHeight) {
                                        linearLayout.setStackFromEnd(true);
                                    }
                                }
                            }, 100);

                            // Runs after history is merged so the last row checked is the real
                            // newest row.
                            sendLastFailMessage();
                        }
                    });
                }

                @Override
                public void onMessageAck(MsgAckResponse response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ack carries the client ID that sendTextMessage or
                            // sendFileMessage stored as the row's msgId; only the first match is
                            // updated and its msgId is replaced by the server ID, so later acks
                            // for the same client ID match nothing.
                            for (int i = 0; i < mCourseItems.size(); i++) {
                                MessageItemBean messageItemBean = (MessageItemBean) mCourseItems.get(i);
                                if (messageItemBean.getMsgId().equals(response.getClientMsgID())) {
                                    FileLogUtil.writeLogFile("收到onMessageAck消息： " + response.getClientMsgID() + " 消息类型 " + messageItemBean.getMessageType() + " 内容 " + messageItemBean.getContentStr(), Log.INFO);
                                    messageItemBean.setToSend(ToSend.SUCCESS);
                                    messageItemBean.setMsgId(response.getMsgID());
                                    // An empty server ID or one equal to "1" leaves the query
                                    // start point where it was.
                                    if (!TextUtils.isEmpty(response.getMsgID()) && !response.getMsgID().equals("1")) {
                                        SelfStudyConstants.StartQueryMsgID = response.getMsgID();
                                    }
                                    mCourseAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                            scrollToBottom();
                            adjustEmptyView();
                        }
                    });
                }

                @Override
                public void onSelectHistory(List<RecentHistoryResponse> data) {
                    // Query results are not shown here; they are posted on EventBus as
                    // GROUP_HISTORY_MESSAGE for any subscriber, and receiveMessage in this class
                    // reacts only to two other event types.
                    EventBus.getDefault().post(new GroupDiscussMessageEvent("GROUP_HISTORY_MESSAGE", data));
                }

                @Override
                public void onWidthDraw(WithdrawResponse response) {

                }

                @Override
                public void onReceiveSession() {
                    // Once the service reports a session, recent history is requested; it comes
                    // back through onRecentHistory.
                    GroupDiscussChatActivity.this.service.sendGetRecentHistoryMessage();
                }

                @Override
                public void onMessageGroupRecall(RecentHistoryResponse recentHistoryResponse) {

                }

                @Override
                public void onTeacherHistory(List<RecentHistoryResponse> data) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the flag makes onDestroy skip unbindService; the service field keeps its
            // last reference.
            isBound = false;
            LogUtils.i("DemoLog", "ActivityA onServiceDisconnected");
        }
    };

    /**
     * Linear scan comparing message IDs with equals; it throws if any stored row has a null msgId,
     * and costs one pass over the list per incoming message.
     */
    private boolean containsItem(MessageItemBean messageItemBean) {
        for (int i = 0; i < mCourseItems.size(); i++) {
            MessageItemBean messageItemBean1 = (MessageItemBean) mCourseItems.get(i);
            if (messageItemBean1.getMsgId().equals(messageItemBean.getMsgId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls after a 100 ms delay so a row just inserted has been laid out; an empty list is left
     * alone.
     */
    private void scrollToBottom() {
        talk_recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCourseItems.size() > 0) {
                    // The delayed runnable can fire after the user has left, so it stops once the
                    // activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    linearLayout.scrollToPositionWithOffset(mCourseItems.size() - 1, Integer.MIN_VALUE);
                    KLog.i("getMeasuredHeight " + talk_recyclerview.getHeight() + " sh " + (talk_recyclerview.computeVerticalScrollRange()));
                }
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_discuss_chat);
        getTakePhoto().onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);

        findViews();
        init();
        showProgress(true);

        iv_group_info.postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgress(false);
            }
        }, 1000);
    }


    private void init() {
        // These are static fields, visible to the rest of the process, so opening another chat
        // screen later overwrites them; missing string extras become null and a missing
        // COURSE_TYPE becomes 0.
        SelfStudyConstants.CHAT_TYPE = 2;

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
        SelfStudyConstants.GROUP_TYPE = 4;

        // The title shows GROUP_NAME as read from the Intent just above.
        tv_title.setText(SelfStudyConstants.GROUP_NAME);

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        // Pull-to-refresh and load-more are both switched off, so the refresh layout only wraps
        // the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();

        mAudioPlayer = new AudioPlayer(this);
        // The binder reports row actions back here: withdrawing a message, redrawing a row after a
        // failure, and resending a failed message.
        messageViewItemBinder = new MessageViewItemBinder(this, mAudioPlayer, new MessageViewItemBinder.Callback() {
            @Override
            public void widthDraw(MessageItemBean messageItemBean) {
                // Sends the withdraw request for the row's current message ID through the bound
                // service.
                service.sendWithDraw(messageItemBean.getMsgId());
            }

            @Override
            public void refreshFail(MessageItemBean messageItemBean) {
                // Redraws every row whose message ID matches; nothing happens on an empty list.
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    return;
                }
                for (int i = 0; i < mCourseItems.size(); i++) {
                    Object o = mCourseItems.get(i);
                    if (o instanceof MessageItemBean) {
                        String msgId = ((MessageItemBean) o).getMsgId();
                        if (messageItemBean.getMsgId().equals(msgId)) {
                            mCourseAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }

            @Override
            public void reSendMessage(MessageItemBean messageItemBean) {
                if (service != null) {
                    // The row is marked TO_SEND before the redraw so it shows as pending, and the
                    // stored send JSON is passed back to the service unchanged; with no service
                    // nothing is resent or redrawn.
                    messageItemBean.setToSend(ToSend.TO_SEND);
                    service.reSendMessage(messageItemBean.getSendJson());

                    if (mCourseItems == null || mCourseItems.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < mCourseItems.size(); i++) {
                        Object o = mCourseItems.get(i);
                        if (o instanceof MessageItemBean) {
                            String msgId = ((MessageItemBean) o).getMsgId();
                            if (messageItemBean.getMsgId().equals(msgId)) {
                                mCourseAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });

        // The observer only logs the item count when the whole data set is reported changed.
        mCourseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                KLog.i("onChanged " + mCourseAdapter.getItemCount());
                super.onChanged();
            }
        });

        // MessageItemBean is the only registered type, which is what the casts elsewhere in this
        // class rely on.
        mCourseAdapter.register(MessageItemBean.class, messageViewItemBinder);
        mCourseAdapter.setItems(mCourseItems);

        // A vertical, non-reversed layout; onRecentHistory may later switch it to stack from the
        // end.
        linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        talk_recyclerview.setLayoutManager(linearLayout);
        talk_recyclerview.setAdapter(mCourseAdapter);

        ll_emotion_input_root.setCallback(new BottomView.Callback() {
            @Override
            public void sendText(String msg) {
                LogUtils.w(msg);
                sendTextMessage(msg);
                ll_emotion_input_root.clearEdit();
            }

            @Override
            public void onKeyBoardShow() {
                scrollToBottom();
                getWindow().getDecorView().clearFocus();
                ll_emotion_input_root.editRequest();
            }

            @Override
            public void onFinishedRecordSend(String path, int time) {
                KLog.i("mAudioTime " + time);
                mAudioTime = time;
                uploadFile(path, 7);
            }

            @Override
            public void onAlbumClick() {
                // Gallery images go through compression with a 1024000-byte size limit and a 1200
                // px limit, with quality and pixel compression both disabled in the builder.
                getTakePhoto().onEnableCompress(new CompressConfig.Builder()
                        .setMaxSize(1024000)
                        .setMaxPixel(1200)
                        .enableQualityCompress(false)
                        .enablePixelCompress(false)
                        .create(), true);
                takePhoto.onPickFromGallery();
            }

            @Override
            public void onCameraClick() {
                // Camera shots go to a file under the external storage temp folder, named by the
                // current time in milliseconds; the parent folders are created first so the
                // capture can write there, and the shot is compressed to at most 200 * 1024 =
                // 204800 bytes and 1000 px.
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
                // Request code 1 is the one onActivityResult checks to read the chosen files.
                Intent intent = new Intent(GroupDiscussChatActivity.this, SelfStudyFileListActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onSinInClick() {
                // Opens a QR scanner with a portrait, center-only, single-scan configuration; the
                // scan result is only written to the log.
                int color = Color.parseColor("#17baf8");
                QrConfig qrConfig = new QrConfig.Builder()
                        .setDesText("")//扫描二维码/条码时，显示的文案
                        .setShowDes(true)//是否显示描述信息
                        .setShowLight(true)//是否显示开关灯信息
                        .setTitleBackgroudColor(color)//扫描界面标题和按钮背景色
                        .setShowTitle(false)//是否显示标题
                        .setShowAlbum(true)//是否显示相册选择
                        .setCornerColor(Color.WHITE)//扫描区域边框颜色
                        .setLineColor(Color.WHITE)//扫描线颜色
                        .setLineSpeed(2000)//扫描线速度
                        .setScanType(1)//设置扫码类型
                        .setScanViewType(1)//扫描框及扫码线的样式
                        .setCustombarcodeformat(25)//设置自定义的条形码
                        .setPlaySound(true)//是否扫描成功后bi~的一声
                        .setNeedCrop(true)//是否启动图片裁剪功能
                        .setIsOnlyCenter(true)//是否只识别小框中的码
                        .setTitleText("扫描二维码")//设置Title文
                        .setTitleBackgroudColor(Color.BLUE)//设置标题背景色
                        .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                        .setShowZoom(false)//是否手动调整焦距
                        .setAutoZoom(false)//自动调焦
                        .setFingerZoom(false)//双指缩放
                        .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//强制屏幕方向
                        .setDoubleEngine(false)//是否启动双引擎识别
                        .setOpenAlbumText("选择要识别的图片")//选择图片的文字描述
                        .setLooperScan(false)//连扫
                        .setLooperWaitTime(5 * 1000)//连扫的间隔时间，单位为毫秒
                        .setScanLineStyle(1)//线的样式
                        .setAutoLight(false)//是否自动打开闪光灯
                        .setShowVibrator(false)//是否扫码成功之后震动一下手机
                        .create();
                QrManager.getInstance().init(qrConfig).startScan(GroupDiscussChatActivity.this,
                        new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                Log.e(TAG, "onScanSuccess: " + result);
                                boolean isEmpty = TextUtils.isEmpty(result.getContent());
                            }
                        });
            }

            @Override
            public void onAtOther() {
                // Hands the current member list to the mention picker; it may be empty if
                // getGroupMember has not returned yet.
                at_other_view.setDataList(mUserList);
            }
        });

        at_other_view.setCallback(new AtOtherView.Callback() {
            @Override
            public void onClickItem(MemberResult.DataDTO.UserListDTO userListDTO) {
                // Picking a member inserts that member's name into the input box as a mention.
                ll_emotion_input_root.addAtPerson(userListDTO.getUserName());
            }
        });

        iv_group_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupDiscussChatActivity.this, GroupDiscussGroupInfoActivity.class);
                // mUserList is an ArrayList, which is Serializable, so the cast holds and the list
                // can travel as an Intent extra.
                intent.putExtra("data", (Serializable) mUserList);
                intent.putExtra("groupName", SelfStudyConstants.GROUP_NAME);
                startActivity(intent);
            }
        });

        // Members are fetched while the service is still unbound; the two requests run
        // independently.
        getGroupMember();
        ll_emotion_input_root.hideGroupDiscussButton();
        // The service is bound 200 ms after init; BIND_AUTO_CREATE starts it if it is not already
        // running, and everything that needs the service waits for onServiceConnected.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), SelfStudyService.class);
                bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        }, 200);

        // A touch down on the list closes the input panels; returning false lets the list still
        // scroll and handle clicks.
        talk_recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ll_emotion_input_root.hideAll();
                }
                return false;
            }
        });
    }

    /**
     * Builds a mention message row: the text and the chosen members go as JSON into msgFilePath of
     * a MessageFileAtOther with ID and name "1" and size 0, and that object is stored as JSON in
     * the row content; no send JSON or create time is set on this row.
     */
    private void sendAtPerson(List<MemberResult.DataDTO.UserListDTO> dataDTOS, String commonStr) {
        if (service != null) {
            String msgId = service.sendAtOtherMessage(dataDTOS, commonStr);

            MessageFileAtOther.MsgFilePath msgFilePath = new MessageFileAtOther.MsgFilePath();
            msgFilePath.setContent(commonStr);
            List<MessageFileAtOther.MsgFilePath.ReceiveDto> receiveDtos = new ArrayList<>();
            for (int i = 0; i < dataDTOS.size(); i++) {
                MemberResult.DataDTO.UserListDTO userListDTO = dataDTOS.get(i);
                MessageFileAtOther.MsgFilePath.ReceiveDto receiveDto = new MessageFileAtOther.MsgFilePath.ReceiveDto();
                receiveDto.setUserName(userListDTO.getUserName());
                receiveDto.setUserID(userListDTO.getUserID());
                receiveDtos.add(receiveDto);
            }
            msgFilePath.setReceive(receiveDtos);

            MessageFileAtOther messageFile = new MessageFileAtOther();
            messageFile.setMsgFileID("1");
            messageFile.setMsgFileName("1");
            messageFile.setMsgFilePath(new Gson().toJson(msgFilePath));
            messageFile.setMsgFileSize(0L);

            MessageItemBean messageItemBean = new MessageItemBean();
            messageItemBean.setUserId(SelfStudyConstants.USER_ID);
            messageItemBean.setUserName(SelfStudyConstants.USER_NAME);
            messageItemBean.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
            messageItemBean.setContentStr((new Gson()).toJson(messageFile));
            messageItemBean.setMessageType(MsgType.AT_OTHER);
            messageItemBean.setMsgId(msgId);
            messageItemBean.setToSend(ToSend.TO_SEND);
            mCourseItems.add(messageItemBean);
            mCourseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the member list, then fills it only when the response is non-null with status 200 and
     * back code 0; a failure or an empty list leaves it empty.
     */
    private void getGroupMember() {
        mUserList.clear();
        SelfStudyDaoV522.getGroupMember(new SelfStudyDaoResultCallbackV522<MemberResult>() {
            @Override
            public void onSuccess(MemberResult data) {
                if (data == null || data.getStatusCode() != 200 || data.getBackCode() != 0) {
                    return;
                }
                List<MemberResult.DataDTO.UserListDTO> userList = data.getData().getUserList();
                if (userList != null && !userList.isEmpty()) {
                    mUserList.addAll(userList);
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
     * Creates the progress dialog on first use and then only shows or hides it, so repeated calls
     * with the same flag do nothing.
     */
    private void showProgress(boolean show) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(GroupDiscussChatActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请稍后...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (show) {
            if (!mKProgressHUD.isShowing()) {
                mKProgressHUD.show();
            }
        } else {
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }
        }
    }

    /**
     * Uploads a local file and then sends it as a message; a missing file is only logged, and the
     * dialog must already exist, which onCreate guarantees by calling showProgress(true).
     */
    private void uploadFile(String path, int fileType) {
        File file = new File(path);
        if (!file.exists()) {
            LogUtils.w("文件不存在");
            return;
        }
        mKProgressHUD.setLabel("图片上传中...").setCancellable(false).show();
        SelfStudyDaoV522.upload(6, path, new SelfStudyDaoResultCallbackV522<ResultV522<UploadResultV522>>() {
            @Override
            public void onSuccess(ResultV522<UploadResultV522> data) {
                LogUtils.w("上传文件成功");
                mKProgressHUD.dismiss();
                // The message gets a random 8-character file ID, a name taken from the public URL,
                // and that URL as its path.
                UploadResultV522 storageFile = data.getData();
                MessageFile messageFile = new MessageFile();
                messageFile.setMsgFileID(CommonUtil.getRandomString(8));
                messageFile.setMsgFileName(CommonUtil.getFileName(storageFile.getUrl_WAN()));
                messageFile.setMsgFilePath(storageFile.getUrl_WAN());
                messageFile.setMsgFileSize(file.length());

                // For type 7 the size field carries the recorded duration rather than a byte
                // count, so every other type keeps the file length.
                if (fileType == 7) {
                    messageFile.setMsgFileSize(mAudioTime);
                } else {
                    messageFile.setMsgFileSize(file.length());
                }
                // The message is sent before the upload record is saved, so a failed record call
                // only shows a toast and the message stays in the chat.
                sendFileMessage(messageFile, fileType);

                SelfStudyDaoV522.uploadRecord(messageFile.getMsgFileID(), messageFile.getMsgFileSize() + "",
                        messageFile.getMsgFileName(), fileType + "", storageFile.getPhyPath(),
                        storageFile.getStoragePath(), storageFile.getUrl_WAN(),
                        storageFile.getUrl(), new SelfStudyDaoResultCallbackV522<ResultV522<Boolean>>() {
                            @Override
                            public void onSuccess(ResultV522<Boolean> stringResultV522) {
                                if (stringResultV522 == null || !stringResultV522.getData()) {
                                    return;
                                }
                                LogUtils.w("文件上传记录成功");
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

            @Override
            public void onFail(String message) {
                KLog.i(message);
                mKProgressHUD.dismiss();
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
     * The service returns two strings: index 0 is the JSON kept for resending and index 1 is the
     * client message ID that onMessageAck later matches; nothing is added when no service is
     * bound.
     */
    private void sendFileMessage(MessageFile messageFile, int fileType) {
        if (service != null) {
            String[] ids = service.sendFileMessage(messageFile, fileType);
            MessageItemBean messageItemBean = new MessageItemBean();
            messageItemBean.setUserId(SelfStudyConstants.USER_ID);
            messageItemBean.setUserName(SelfStudyConstants.USER_NAME);
            messageItemBean.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
            messageItemBean.setMessageType(fileType);
            messageItemBean.setContentStr((new Gson()).toJson(messageFile));
            messageItemBean.setMsgId(ids[1]);
            messageItemBean.setSendJson(ids[0]);
            messageItemBean.setToSend(ToSend.TO_SEND);
            messageItemBean.setCreateTime(TimeUtils.getNowString());
            mCourseItems.add(messageItemBean);
            // Exceptions from the insert notification are caught and printed so a failed redraw
            // does not stop the send from being logged and scrolled to.
            try {
                mCourseAdapter.notifyItemInserted(mCourseItems.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileLogUtil.writeLogFile("发送消息 " + messageFile.getMsgFileName(), Log.INFO);
            scrollToBottom();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Each chosen file is sent as its own message in list order, using the file ID and
            // public URL the file list already holds, so nothing is uploaded again.
            ArrayList<FileResultBean> fileResultBeans = data.getParcelableArrayListExtra("result");
            for (int i = 0; i < fileResultBeans.size(); i++) {
                FileResultBean fileResultBean = fileResultBeans.get(i);
                MessageFile messageFile = new MessageFile();
                messageFile.setMsgFileID(fileResultBean.getFileId());
                messageFile.setMsgFileName(fileResultBean.getName());
                messageFile.setMsgFilePath(fileResultBean.getUrl().getUrl_WAN());
                messageFile.setMsgFileSize(fileResultBean.getFileSize());
                sendFileMessage(messageFile, fileResultBean.getFileType());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state so a capture can still be finished if the activity
        // is recreated.
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    /**
     * Shows the empty hint when the list is null or has no rows, and hides it otherwise.
     */
    public void adjustEmptyView() {
        if (mCourseItems == null || mCourseItems.isEmpty()) {
            tv_talk_empty.setVisibility(View.VISIBLE);
        } else {
            tv_talk_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Sends text through the service and appends the pending row; ids[1] becomes the row ID
     * matched by the ack and ids[0] the JSON used for resending.
     */
    private void sendTextMessage(String text) {
        if (service != null) {
            String[] ids = service.sendTextMessage(text);
            MessageItemBean messageItemBean = new MessageItemBean();
            messageItemBean.setUserId(SelfStudyConstants.USER_ID);
            messageItemBean.setUserName(SelfStudyConstants.USER_NAME);
            messageItemBean.setPhotoPath(SelfStudyConstants.PHOTO_PATH);
            messageItemBean.setContentStr(text);
            messageItemBean.setMessageType(MsgType.TEXT);
            messageItemBean.setMsgId(ids[1]);
            messageItemBean.setSendJson(ids[0]);
            messageItemBean.setToSend(ToSend.TO_SEND);
            messageItemBean.setCreateTime(TimeUtils.getNowString());
            mCourseItems.add(messageItemBean);

            try {
                mCourseAdapter.notifyItemInserted(mCourseItems.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileLogUtil.writeLogFile("发送消息 " + messageItemBean.getContentStr(), Log.INFO);
            scrollToBottom();
        }
    }

    /**
     * Must run before init, which reads every view found here.
     */
    private void findViews() {
        iv_left_back = findViewById(R.id.iv_left_back);
        ll_emotion_input_root = findViewById(R.id.ll_emotion_input_root);
        talk_recyclerview = findViewById(R.id.talk_recyclerview);
        tv_talk_empty = findViewById(R.id.tv_talk_empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_title = findViewById(R.id.tv_title);
        at_other_view = findViewById(R.id.at_other_view);
        home_notice_view = findViewById(R.id.home_notice_view);
        iv_group_info = findViewById(R.id.iv_group_info);
    }

    /**
     * Runs on the main thread; a clear event empties the list and shows the empty hint at once,
     * and a group change closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(GroupDiscussMessageEvent event) {
        if (event.getMsgType().equals("CLEAR_GROUP_HISTORY_MESSAGE")) {
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
            tv_talk_empty.setVisibility(View.VISIBLE);
        } else if (event.getMsgType().equals("CHANGE_USER_GROUP")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            mAudioPlayer.release();
        }
        EventBus.getDefault().unregister(this);
        messageViewItemBinder.removeAllHandler();
        if (isBound) {
            unbindService(conn);
        }
        super.onDestroy();
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        uploadFile(result.getImage().getCompressPath(), 2);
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
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so its calls pass
     * through invoke for permission checks first.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the newest row is checked: if it is not marked SUCCESS it is resent from its stored
     * JSON and redrawn, while earlier unsent rows are left as they are; this runs from
     * onRecentHistory, so the service is already set.
     */
    private void sendLastFailMessage() {
        if (mCourseItems.size() == 0) {
            return;
        }
        MessageItemBean messageItemBean = (MessageItemBean) mCourseItems.get(mCourseItems.size() - 1);
        if (messageItemBean.isToSend() == ToSend.SUCCESS) {
            return;
        }
        messageItemBean.setToSend(ToSend.TO_SEND);
        service.reSendMessage(messageItemBean.getSendJson());
        if (mCourseItems == null || mCourseItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < mCourseItems.size(); i++) {
            Object o = mCourseItems.get(i);
            if (o instanceof MessageItemBean) {
                String msgId = ((MessageItemBean) o).getMsgId();
                if (messageItemBean.getMsgId().equals(msgId)) {
                    mCourseAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
