/*
 * Drives the chat panel of a live class. It shows a chatroom's message history from a local
 * database and sends text, GIF expressions, voice clips and photos over an XMPP connection,
 * refusing to send while the current user is on the course blacklist. The input widgets belong to
 * the host and arrive through setMessage, while the list and progress views come from this
 * fragment's own layout; init runs once both sets are present, from whichever of onViewCreated or
 * setMessage comes second. init fetches the FTP settings, the HTTP base address and the blacklist;
 * photos go to FTP on a worker thread, and the resulting HTTP URL is sent as an image message.
 * Failed sends are retried once a second by a Timer, and after nine ticks they are saved to the
 * database and announced with a "ChatNewMsg" broadcast, which the registered receiver answers by
 * reloading the list.
 */
package com.zenreren.tyjx.liveplay.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.bean.FtpBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.SensWordsUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.ftp.FTPManager;
import com.zenreren.common.util.ftp.FtpUpload;
import com.zenreren.common.view.BottomPhotoDialog;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.app.ApiService;
import com.zenreren.tyjx.liveplay.model.BlackBean;
import com.zenreren.tyjx.liveplay.ui.TyjxLiveActivity;
import com.zenreren.tyjx.multichatroom.activity.CropImageActivity;
import com.zenreren.tyjx.multichatroom.activity.MyApplication;
import com.zenreren.tyjx.multichatroom.activity.PicSrcPickerActivity;
import com.zenreren.tyjx.multichatroom.adapter.ChatAdapter;
import com.zenreren.tyjx.multichatroom.constants.Constants;
import com.zenreren.tyjx.multichatroom.db.MsgDbHelper;
import com.zenreren.tyjx.multichatroom.expression.ExpressionListener;
import com.zenreren.tyjx.multichatroom.expression.ExpressionView;
import com.zenreren.tyjx.multichatroom.model.ChatItem;
import com.zenreren.tyjx.multichatroom.model.NoticeEvent;
import com.zenreren.tyjx.multichatroom.utils.DateUtil;
import com.zenreren.tyjx.multichatroom.utils.FileUtil;
import com.zenreren.tyjx.multichatroom.utils.ImageUtil;
import com.zenreren.tyjx.multichatroom.utils.JsonUtil;
import com.zenreren.tyjx.multichatroom.utils.SoftKeyBoardListener;
import com.zenreren.tyjx.multichatroom.utils.Tool;
import com.zenreren.tyjx.multichatroom.view.MarqueeTextView;
import com.zenreren.tyjx.multichatroom.view.MyListView;
import com.zenreren.tyjx.multichatroom.view.RecordButton;
import com.zenreren.tyjx.multichatroom.xmpp.XmppMsgType;
import com.zenreren.tyjx.multichatroom.xmpp.XmppTool;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.julian.appchooser.AppChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.devio.takephoto.app.TakePhotoFragment;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends TakePhotoFragment implements View.OnClickListener {

    /**
     * Log tag for the server-info callbacks; the retry timers log under "muc" instead.
     */
    private static final String TAG = "RoomChatActivity";
    /**
     * Fields from here to mTvProgress are bound from fragment_chat in __bindViews.
     */
    ImageView mLeftBtn;
    ImageView mIvUpvoteoption;
    MarqueeTextView mTitleView;
    ImageView mRightBtn;
    FrameLayout mTitlebar;
    MyListView mListView;
    TextView mTvNoResource;
    CircularProgressBar mCircleProgress;
    TextView mTvProgress;

    /**
     * Set by setMessage. Used both as the blacklist request key and in the match inside isBlack.
     */
    private String mCourseID;
    private String chatRoomID;
    private String topickName;
    /**
     * Room name. It is the key for loading and saving messages in MsgDbHelper, and it forms the
     * room address in sendBoardToRoom; when it is empty, init skips the initial load.
     */
    private String chatName;
    private String liveId;
    /**
     * 0 means single chat and 1 means group chat, as the branches in onClick show. Every XmppTool
     * send receives this value.
     */
    private int chatType = 0;

    private ChatAdapter adapter;
    /**
     * Backing list for the adapter. initData replaces it wholesale, sendBoardToRoom appends to it,
     * and the refresh handler inserts older rows at its front.
     */
    private List<ChatItem> chatItems = new ArrayList<>();

    /**
     * Filled only by a successful getBlackList response; a failed request keeps the previous
     * contents.
     */
    private List<BlackBean> mBlackList = new ArrayList<>();

    /**
     * Fields from here to mTvSend are not in this fragment's layout; the host supplies them
     * through setMessage.
     */
    ImageView mExpBtn;
    EditText mMsgText;
    RecordButton mRecordBtn;
    ImageView mVoice;
    RelativeLayout mEdictingLayout;
    ImageView mIvImage;
    ExpressionView mExpView;
    TextView mTvSend;
    private UpMessageReceiver mUpMessageReceiver;
    /**
     * Null until getFtpInfo succeeds. uploadPhoto refuses to upload while it is null.
     */
    private FtpBean mFtpBean;
    private String mftpIP;
    private int mftpPort;
    /**
     * Remote directory suffix. It is appended to endFix for the FTP target and to mhttpAddress for
     * the public image URL.
     */
    private String mUploadPath;
    private String mnamedTime;
    private String endFix;
    /**
     * Created lazily on the first upload and reused for later ones.
     */
    private KProgressHUD mImagehud;
    private String mhttpAddress;
    private boolean isupvote;
    private String mWanUrl;

    /**
     * Takes no arguments. Room data and input widgets must be supplied later through setMessage.
     */
    public static Fragment getInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Registered here and unregistered in onDestroyView, so notices are received only while
        // the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        // sendBoardToRoom uses this static value as the avatar of messages shown locally.
        JsonUtil.HEADER_IMG = CurrentUser.PhotoPath;
        // A non-null mExpBtn means setMessage has already run. Otherwise init waits until
        // setMessage is called.
        if (mExpBtn != null) {
            init();
        }
    }

    private void __bindViews(View root) {
        mLeftBtn = (ImageView) root.findViewById(R.id.leftBtn);
        mIvUpvoteoption = (ImageView) root.findViewById(R.id.iv_upvoteoption);
        mTitleView = (MarqueeTextView) root.findViewById(R.id.titleView);
        mRightBtn = (ImageView) root.findViewById(R.id.rightBtn);
        mTitlebar = (FrameLayout) root.findViewById(R.id.titlebar);
        mListView = (MyListView) root.findViewById(R.id.listView);
        mTvNoResource = (TextView) root.findViewById(R.id.tv_no_resource);
        mCircleProgress = (CircularProgressBar) root.findViewById(R.id.circle_progress);
        mTvProgress = (TextView) root.findViewById(R.id.tv_progress);
    }

    /**
     * initView must come before initData because initData uses the adapter that initView creates.
     */
    private void init() {
        System.out.println("RoomChatActivity.onCreate()===========" + chatType);
        initView();
        if (!TextUtils.isEmpty(chatName)) {
            initData();
        }
        mTitleView.setText(topickName);

        // The three requests run asynchronously and do not depend on each other. A photo picked
        // before getFtpInfo succeeds fails in uploadPhoto with a toast.
        getFtpInfo();
        getHttpServerInfo();
        getBlackList();
        /**
         * 拍照&从相册选择图片
         */
        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A muted user is stopped before the picker dialog opens.
                if (isBlack()) {
                    ToastUtils.showShort("你已被禁言!");
                    return;
                }
                // Capture target is <external storage>/temp/<current millis>.jpg. mkdirs creates
                // the temp folder on first use.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                final Uri imageUri = Uri.fromFile(file);

                BottomPhotoDialog dialog = new BottomPhotoDialog(new BottomPhotoDialog.OnClickItemListener() {
                    @Override
                    public void onClickTakePhoto() {
                        // The camera opens only while the XMPP connection is up; the result
                        // arrives later in takeSuccess.
                        if (!XmppTool.getInstance().isconnected()) {

                            ToastUtils.showShort("与聊天室失去连接");
                        } else {
                            // Caps the compressed image at 200 * 1024 = 204800 bytes and at 1200
                            // pixels on the longer side.
                            CompressConfig config = new CompressConfig.Builder()
                                    .setMaxSize(200 * 1024/*最终压缩大小*/)
                                    .setMaxPixel(1200/*长或宽超过此值则判定超过最大*/)
                                    .create();
                            getTakePhoto().onEnableCompress(config, true);
                            getTakePhoto().onPickFromCapture(imageUri);
                        }
                    }

                    @Override
                    public void onClickSelectPhoto() {
                        if (!XmppTool.getInstance().isconnected()) {
                            ToastUtils.showShort("与聊天室失去连接");
                        } else {
                            // Same compression limits as capture, so gallery picks are shrunk
                            // identically before upload.
                            CompressConfig config = new CompressConfig.Builder()
                                    .setMaxSize(200 * 1024/*最终压缩大小*/)
                                    .setMaxPixel(1200/*长或宽超过此值则判定超过最大*/)
                                    .create();
                            getTakePhoto().onEnableCompress(config, true);
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                });

                dialog.show(getFragmentManager(), "photo");
            }
        });
        /**
         * 文字输入消息 ,点击发送
         */
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBlack()) {
                    ToastUtils.showShort("你已被禁言!");
                    return;
                }
                // Order of checks: blacklist, then empty text, then sensitive words, then
                // connection. Only the last three branches reach the send.
                String msg = (mMsgText.getText().toString());
                if (!msg.isEmpty()) {

                    boolean flag = SensWordsUtil.isContaintBadWord(msg, 1);
                    if (flag) {
                        ToastUtils.showShort("内容包含敏感词，请修改!");
                        return;
                    }

                    // The connected branch returns before setText(""), so the typed text stays in
                    // the box for the next try. A rejected sensitive word also keeps it.
                    try {
                        if (!XmppTool.getInstance().isconnected()) {
                            ToastUtils.showShort("与聊天室失去连接");
                            return;
                        } else {
                            // The message is added to the list before the network send. If sendMsg
                            // throws, the bubble is already shown and the catch starts retries.
                            sendBoardToRoom(msg, 0);
                            XmppTool.getInstance().sendMsg(msg, chatType);
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mMsgText.getWindowToken(), 0); //强制隐藏键盘
                            mExpView.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        // Any exception in the try block, including the keyboard hiding, starts a
                        // retry timer for the same text.
                        autoSendIfFail(msg);
                        e.printStackTrace();
                    }
                    // Runs after both a normal send and an exception, so the box is cleared once a
                    // retry has been scheduled.
                    mMsgText.setText("");
                }
            }
        });
    }

    /**
     * True when any entry matches both the current user ID and this course. An empty list gives
     * false; when mCourseID is empty no list is fetched, so the list stays empty.
     */
    private boolean isBlack() {
        if (mBlackList == null || mBlackList.isEmpty()) {
            return false;
        }

        for (BlackBean bb : mBlackList) {
            if (CurrentUser.UserID.equals(bb.getStudentID()) && mCourseID.equals(bb.getCourseID())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The response is a JSON string whose "data" field becomes mhttpAddress. A parse error leaves
     * the previous value in place.
     */
    private void getHttpServerInfo() {
        RxHttpUtils.createApi(ApiService.class)
                .getHttpInfo(0)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        Log.i(TAG, "getHttpServerInfo onError: ");
                    }

                    @Override
                    protected void onSuccess(String data) {
                        Log.i(TAG, "onSuccess: data");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data);
                            mhttpAddress = jsonObject.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called from init and again from receiveNotiveEvent whenever a notice arrives.
     */
    private void getBlackList() {
        if (TextUtils.isEmpty(mCourseID)) {
            return;
        }
        RxHttpUtils.createApi(ApiService.class)
                .getBlacklist(mCourseID)
                .compose(Transformer.<List<BlackBean>>switchSchedulers())
                .subscribe(new DataObserver<List<BlackBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort("获取数据失败，请检查网络连接!");
                    }

                    @Override
                    protected void onSuccess(List<BlackBean> data) {
                        // Clears first so entries removed on the server are also removed locally.
                        // A null or empty response leaves the list empty.
                        mBlackList.clear();
                        if (data != null && !data.isEmpty()) {
                            mBlackList.addAll(data);
                        }

                        // Warns a muted user as soon as the list arrives, not only when they try
                        // to send.
                        if (isBlack()) {
                            ToastUtils.showShort("你已被禁言!");
                        }

                    }
                });
    }

    /**
     * Only the first entry of the returned FTP list is used, for the address as well as for the
     * credentials in uploadPhoto.
     */
    private void getFtpInfo() {
        RxHttpUtils.createApi(ApiService.class)
                .getFtpInfo(0)
                .compose(Transformer.<FtpBean>switchSchedulers())
                .subscribe(new CommonObserver<FtpBean>() {
                    @Override
                    protected void onSuccess(FtpBean data) {
                        Log.i(TAG, "onSuccess: data");
                        mFtpBean = data;
                        String url = data.getData().get(0).getUrl();
                        String entity = ToolUtil.decodeJson(url);
                        mWanUrl = ToolUtil.decodeJson(data.getData().get(0).getWANUrl());
                        mftpIP = ToolUtil.analysisDomainname(entity);
                        mftpPort = ToolUtil.analysisDomainPort(entity);

                        //外网环境下改用外网地址和端口
                        if (!TextUtils.isEmpty(mWanUrl) && ConstDefine.isInternet) {
                            mftpIP = ToolUtil.analysisDomainname(mWanUrl);
                            mftpPort = ToolUtil.analysisDomainPort(mWanUrl);
                        }

                        endFix = "";
                        if (entity.contains("//")) {
                            String[] split = entity.split("//");
                            entity = split[1];
                        }
                        if (entity.contains("/")) {
                            String[] split = entity.split("/");
                            endFix = entity.substring(split[0].length());
                        }
                        // Upload directory becomes endFix + "/OnlineClass/chat", for example
                        // "/base/dir/OnlineClass/chat".
                        mUploadPath = "/OnlineClass/chat";


                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }

    /**
     * TakePhoto callback for both capture and gallery pick, invoked after compression. The
     * compressed image goes straight to upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();
        uploadPhoto(image);
    }

    private void uploadPhoto(final TImage image) {
        String path = image.getCompressPath();
        final String url = mhttpAddress + mUploadPath + "/" + ToolUtil.getFileName(path);
        if ( mImagehud == null) {
            mImagehud = KProgressHUD.create(getContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待").setDetailsLabel("正在上传图片...")
                    .setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        }

        // Checked before the HUD is shown, so a missing FTP config only produces a toast.
        if (mFtpBean == null) {
            ToastUtils.showShort("图片上传失败");
            return;
        }
        mImagehud.show();
        // The FTP transfer blocks, so it runs on its own thread. Results are sent back to the UI
        // thread below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FtpUpload.uploadFile(mftpIP, mftpPort, mFtpBean.getData().get(0).getUserName(), mFtpBean.getData().get(0).getUserPwd(), endFix + mUploadPath, image.getCompressPath(), true, new FTPManager.UploadProgressListener() {
                    @Override
                    public void onUploadProgress(final String currentStep, long uploadSize, File file) {
                        // Progress arrives on the upload thread. When the fragment is detached,
                        // getActivity is null and the update is dropped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the success and failure step strings are acted on; any
                                // other step leaves the HUD showing.
                                if (currentStep.equals("ftp文件上传成功")) {
                                    mImagehud.dismiss();
                                    try {
                                        // Sends both the public URL and the local compressed path.
                                        // A failure here is only printed and is not retried.
                                        XmppTool.getInstance().sendImage(url, image.getCompressPath(), chatType);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (currentStep.equals("ftp文件上传失败")) {
                                    mImagehud.dismiss();
                                    ToastUtils.showShort("图片上传失败");
                                }
                            }
                        });
                    }
                });
            }
        }).start();

    }

    /**
     * Registered in initView for both "ChatNewMsg" and "LeaveRoom". "LeaveRoom" is ignored, and
     * "ChatNewMsg" reloads the whole list from the database.
     */
    private class UpMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LeaveRoom")) {

            } else if (intent.getAction().equals("ChatNewMsg")) {

                initData();
            }
        }
    }

    /**
     * Replaces chatItems with the stored messages for chatName, so items that were only added in
     * memory disappear on reload.
     */
    private void initData() {
        chatItems = MsgDbHelper.getInstance(getContext()).getChatMsg(chatName);

        if (chatItems != null && !chatItems.isEmpty()) {
            mTvNoResource.setVisibility(View.INVISIBLE);
        } else {
            mTvNoResource.setVisibility(View.VISIBLE);
        }

        adapter.initDataSource(chatItems);
        adapter.notifyDataSetChanged();
        // Selecting one past the last position scrolls the list to its end.
        mListView.setSelection(adapter.getCount() + 1);//会滚动到列表最后一条
    }

    private void initView() {


        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mVoice.setOnClickListener(this);
        mExpBtn.setOnClickListener(this);
        mIvUpvoteoption.setOnClickListener(this);
        // The cast requires the host activity to be an AppCompatActivity.
        mRecordBtn.setActivity((AppCompatActivity) getActivity());
        /**
         * ListView adapter
         */
        adapter = new ChatAdapter(getContext(), chatName, getFragmentManager(), new ChatAdapter.OnAudioPlayListener() {
            @Override
            public void prepare() {
                if (getActivity() != null) {
                    ((TyjxLiveActivity) getActivity()).muteAudio(true);
                }
            }

            @Override
            public void complete() {
                if (getActivity() != null) {
                    ((TyjxLiveActivity) getActivity()).muteAudio(false);
                }
            }
        }, new ChatAdapter.OnFileClickListener() {
            @Override
            public void onCLick(String file) {
                file = ToolUtil.decodeJson(file);
                // Type 1 opens the video preview, 3 the music preview and 4 the photo preview.
                // Every other type opens in an external office app when its package is installed,
                // and otherwise a toast asks the user to install it.
                int fileType = FileTypeUtil.getFileType(file);
                String fileName = ToolUtil.getFileName(file);
                if (fileType == 1) {
                    Intent intent = new Intent(getContext(), TyjxPreviewVideoActivity.class);
                    intent.putExtra("data", file);
                    intent.putExtra("title", fileName);
                    getContext().startActivity(intent);
                } else if (fileType == 3) {
                    Intent intent = new Intent(getContext(), TyjxPreviewMusicActivity.class);
                    intent.putExtra("data", file);
                    intent.putExtra("title", fileName);
                    getContext().startActivity(intent);
                } else if (fileType == 4) {
                    Intent intent = new Intent(getContext(), TyjxPreviewPhotoActivity.class);
                    intent.putExtra("data", file);
                    intent.putExtra("title", fileName);
                    getContext().startActivity(intent);
                } else {
                    if (ToolUtil.isAppInstalled(getContext(), "cn.wps.moffice_eng")) {
                        ToolUtil.openfile(ToolUtil.decodeJson(file), getContext());
                    } else {
                        Toast.makeText(getContext(), "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

        adapter.initDataSource(chatItems);
        mListView.setAdapter(adapter);
        // The background thread only posts message 0. The actual database query and list update
        // run in handler on the thread that owns it.
        mListView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }).start();
            }
        });
        /**
         * 输入框获取焦点，隐藏表情面板
         */
        mMsgText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focusing the text box hides the expression panel so the panel and the keyboard are
            // never shown together.
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mExpBtn != null) {
                    mExpView.setVisibility(View.GONE);
                }


            }
        });
        mMsgText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // onStartRecord mutes the live audio, and a finished recording unmutes it once the
        // blacklist check passes.
        mRecordBtn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath, int timer) {
                if (isBlack()) {
                    ToastUtils.showShort("你已被禁言!");
                    return;
                }

                if (getActivity() != null) {
                    ((TyjxLiveActivity) getActivity()).muteAudio(false);
                }

                // While disconnected, the recording is discarded with a toast and never retried.
                if (!XmppTool.getInstance().isconnected()) {
                    ToastUtils.showShort("与聊天室失去连接");
                    return;
                }
                if (audioPath != null) {

                    try {
                        sendBoardToRoom(Constants.SAVE_SOUND_PATH + "/" + FileUtil.getFileName(audioPath), 0);

                        XmppTool.getInstance().sendMsgWithParms(FileUtil.getFileName(audioPath),
                                new String[]{"imgData", "Duration"}, new Object[]{ImageUtil.getBase64StringFromFile(audioPath), timer},
                                chatType, XmppMsgType.AUDIO);

                    } catch (Exception e) {
                        // The retry payload carries only "imgData".
                        autoSendIfFail(FileUtil.getFileName(audioPath), new String[]{"imgData"},
                                new Object[]{ImageUtil.getBase64StringFromFile(audioPath)}, XmppMsgType.AUDIO);
                        e.printStackTrace();
                    }
                } else {
                    Tool.initToast(getActivity(), "发送失败");
                }
            }

            // Stops any chat clip that is playing so it does not mix with the new recording.
            @Override
            public void onStartRecord() {
                adapter.stopPlayer();
                if (getActivity() != null) {
                    ((TyjxLiveActivity) getActivity()).muteAudio(true);
                }
            }

        });

        /**
         * 表情点击
         */
        mExpView.setEditText(mMsgText);
        mExpView.setGifListener(new ExpressionListener() {
            @Override
            public void clickGif(String msg) {
                // Here the network send happens first, so when it throws, no bubble is shown and
                // the message goes straight into the retry timer.
                try {


                    XmppTool.getInstance().sendMsg(msg, chatType);
                    sendBoardToRoom(msg, 0);

                } catch (Exception e) {
                    autoSendIfFail(msg);
                    e.printStackTrace();
                }

            }
        });
        // When the keyboard appears, the expression panel closes and voice mode switches back to
        // the text box.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                if (mExpView == null) {
                    return;
                }
                mExpView.setVisibility(View.GONE);
                if (mMsgText.getVisibility() == View.GONE) {
                    mMsgText.setVisibility(View.VISIBLE);
                    mRecordBtn.setVisibility(View.GONE);
                }


            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
        // One receiver instance is reused and registered under two filters; onDestroyView
        // unregisters it once, which removes both.
        if (mUpMessageReceiver == null) {
            mUpMessageReceiver = new UpMessageReceiver();
        }
        getActivity().registerReceiver(mUpMessageReceiver, new IntentFilter("ChatNewMsg"));
        getActivity().registerReceiver(mUpMessageReceiver, new IntentFilter("LeaveRoom"));
    }

    private void showFile(String url) {
        File file = new File(url);
        AppChooser.from(this.getActivity())
                .file(file)
                .load();
    }

    /**
     * Dispatches clicks by view ID for the views that initView wires to this fragment.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rightBtn) {
            if (chatType == 0) {//单聊
                Tool.initToast(getActivity(), "FriendActivity.class");
            } else if (chatType == 1) {//群聊

                Tool.initToast(getActivity(), "RoomMemActivity.class");
            }
        } else if (v.getId() == R.id.sendBtn) {//切换键盘
            if (mRecordBtn.getVisibility() == View.GONE) {
                mMsgText.setVisibility(View.GONE);
                mRecordBtn.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mMsgText.getWindowToken(), 0); //强制隐藏键盘
                mExpView.setVisibility(View.GONE);
                mVoice.setImageResource(com.zenreren.tyjx.multichatroom.R.drawable.icon_keyboard);
            } else if (mMsgText.getVisibility() == View.GONE) {
                mMsgText.setVisibility(View.VISIBLE);
                mRecordBtn.setVisibility(View.GONE);
                mVoice.setImageResource(R.drawable.icon_chat_voice);

            }
        } else if (v.getId() == R.id.msgText) {
            mExpView.setVisibility(View.GONE);
            mListView.setSelection(adapter.getCount());//会滚动到列表最后一条
        } else if (v.getId() == com.zenreren.tyjx.multichatroom.R.id.takePicBtn) {
            Intent intent = new Intent();
            // The static flag is set before the picker launches, under request code 3; type 1 and
            // type 2 select the two picker modes.
            CropImageActivity.isAutoSend = true;
            intent.setClass(getContext(), PicSrcPickerActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 3);
        } else if (v.getId() == com.zenreren.tyjx.multichatroom.R.id.chosePicBtn) {
            Intent intent = new Intent();
            CropImageActivity.isAutoSend = true;
            intent.setClass(getContext(), PicSrcPickerActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.expBtn) {
            if (mExpView.getVisibility() == View.GONE) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }//强制隐藏键盘
                mExpView.setVisibility(View.VISIBLE);
            } else {
                mExpView.setVisibility(View.GONE);
            }

            if (mMsgText.getVisibility() == View.GONE) {
                mMsgText.setVisibility(View.VISIBLE);
                mRecordBtn.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.iv_upvoteoption) {

            // The Boolean stored for liveId is unboxed directly, so voteState must already hold an
            // entry for this live session. Each tap flips it, updates the icon, sends "like" or
            // "unlike", and stores the new state together with the global isupvote.
            if (Constants.voteState.get(liveId)) {
                Constants.isupvote = false;
                mIvUpvoteoption.setBackgroundResource(com.zenreren.tyjx.multichatroom.R.drawable.chat_upvote_not);
                try {
                    XmppTool.getInstance().sendLikeMsg("unlike",1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Constants.isupvote = true;
                mIvUpvoteoption.setBackgroundResource(com.zenreren.tyjx.multichatroom.R.drawable.chat_upvote_has);
                try {
                    XmppTool.getInstance().sendLikeMsg("like",1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Constants.voteState.put(liveId, Constants.isupvote);

        }
    }

    //Handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                // Loads older rows using the list count minus one as the offset; for example, 21
                // rows give offset 20. Inserting at index i keeps the batch in database order
                // ahead of the existing items.
                mListView.onRefreshComplete();
                List<ChatItem> deutMsg;
                deutMsg = MsgDbHelper.getInstance(getContext()).getChatMsgMore(mListView.getCount() - 1, chatName);
                for (int i = 0; i < deutMsg.size(); i++) {
                    chatItems.add(i, deutMsg.get(i));
                }
                adapter.initDataSource(chatItems);
                adapter.notifyDataSetChanged();
            }
        }

        ;
    };

    /**
     * Any notice with a non-empty message re-fetches the blacklist, so muting takes effect without
     * reopening the room.
     */
    @Subscribe
    public void receiveNotiveEvent(NoticeEvent event) {
        if (!TextUtils.isEmpty(event.getMsg())) {
            getBlackList();
        }
    }

    /**
     * 发送信息闪现到聊天框
     *
     * @param msg   消息内容
     * @param state 发送状态
     *              0、直接显示在聊天列表中
     *              其他、保存到数据库并广播刷新
     */
    public void sendBoardToRoom(String msg, int state) {

        // The room address is <chatName>@conference.<SERVER_HOST>, and the time comes from
        // DateUtil.now_MM_dd_HH_mm_ss.
        ChatItem sendMsg = new ChatItem(chatType, chatName, chatName + "@conference." + Constants.SERVER_HOST, JsonUtil.HEADER_IMG,
                msg, DateUtil.now_MM_dd_HH_mm_ss(), 1, state);

        // State 0 touches only the in-memory list and the views, so it must run on the UI thread.
        // Other states reach the list later through the "ChatNewMsg" receiver and initData.
        if (state == 0) {
            chatItems.add(sendMsg);
            adapter.initDataSource(chatItems);
            adapter.notifyDataSetChanged();
            mListView.setSelection(adapter.getCount() + 1);//会滚动到列表最后一条
        } else {
            MsgDbHelper helper = MsgDbHelper.getInstance(MyApplication.getInstance());
            helper.saveChatMsg(sendMsg);
            MyApplication.getInstance().sendBroadcast(new Intent("ChatNewMsg"));
        }
    }

    /**
     * 自动重发
     */
    public void autoSendIfFail(final String msg) {
        // A new Timer per failure fires after 1000 ms and then every 1000 ms on its own thread. A
        // send that does not throw cancels it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int count = 0;

            @Override
            public void run() {
                try {
                    count++;
                    // While isLeaving is true, ticks still count but nothing is sent, so leaving
                    // for nine seconds exhausts the retries.
                    if (!isLeaving) {
                        XmppTool.getInstance().setRecevier(chatName, chatType);
                        XmppTool.getInstance().sendMsg(msg, chatType);
                        timer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Log.e("muc", "autosend      " + count);
                    // finally runs after every tick. Once count passes 8, on the ninth tick, the
                    // text is saved with state 2 through the database path, which does not touch
                    // views, a toast is shown and the timer stops.
                    if (count > 8) {
                        sendBoardToRoom(msg, 2);
                        Tool.initToast(MyApplication.getInstance(), "发送失败");
                        timer.cancel();

                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * Static, so one flag pauses the retries of every instance.
     */
    public static boolean isLeaving = false;

    /**
     * Retry for file messages, with the same one-second schedule and nine-tick limit as the text
     * version above.
     */
    public void autoSendIfFail(final String msgPath, final String[] keys, final Object[] values, final XmppMsgType msgType) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int count = 0;

            @Override
            public void run() {
                try {
                    count++;
                    if (!isLeaving) {
                        XmppTool.getInstance().setRecevier(chatName, chatType);
                        XmppTool.getInstance().sendMsgWithParms(msgPath, keys, values, chatType, msgType);
                        timer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Log.e("muc", "autosend      " + count);
                    if (count > 8) {
                        // On giving up, the extension picks the stored path: ".jpg" goes under
                        // SAVE_IMG_PATH, and ".amr" or a name ending in "aac" goes under
                        // SAVE_SOUND_PATH. Any other name is not saved and only produces the
                        // toast.
                        if (msgPath.endsWith(".jpg")) {
                            sendBoardToRoom(Constants.SAVE_IMG_PATH + "/" + msgPath, 2);
                        } else if (msgPath.endsWith(".amr") || msgPath.endsWith("aac")) {
                            sendBoardToRoom(Constants.SAVE_SOUND_PATH + "/" + msgPath, 2);
                        }
                        Tool.initToast(MyApplication.getInstance(), "发送失败");
                        timer.cancel();
                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * Called by the host with room data and its input widgets. When the fragment's views are
     * already bound, this hides the progress views and runs init; each such call runs init again,
     * re-adding listeners and re-fetching server data.
     */
    public void setMessage(String mCourseID, final String chatRoomID, final String topicName, final String chatName,
                           final String liveId, int chatType, ImageView mExpBtn, EditText mMsgText, RecordButton mRecordBtn, ImageView mVoice,
                           RelativeLayout mEdictingLayout, ImageView mIvImage, ExpressionView mExpView, TextView mTvSend) {

        this.mCourseID = mCourseID;
        this.chatRoomID = chatRoomID;
        this.topickName = topicName;
        this.chatName = chatName;
        this.liveId = liveId;
        this.chatType = chatType;
        this.mExpBtn = mExpBtn;
        this.mMsgText = mMsgText;
        this.mRecordBtn = mRecordBtn;
        this.mVoice = mVoice;
        this.mEdictingLayout = mEdictingLayout;
        this.mIvImage = mIvImage;
        this.mExpView = mExpView;
        this.mTvSend = mTvSend;

        if (mListView != null) {
            showSuccess(true);

            init();
        }


    }

    /**
     * Success hides the spinner and text with INVISIBLE, which keeps their space. Failure removes
     * the spinner with GONE and shows the failure text in its place.
     */
    public void showSuccess(boolean success) {

        if (success) {
            mCircleProgress.setVisibility(View.INVISIBLE);
            mTvProgress.setVisibility(View.INVISIBLE);
        } else {
            mCircleProgress.setVisibility(View.GONE);
            mTvProgress.setText("加入课堂交流失败");
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The receiver exists only if init ran; unregistering needs the activity it was registered
        // with.
        if (mUpMessageReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mUpMessageReceiver);
        }

        super.onDestroyView();
    }
}
