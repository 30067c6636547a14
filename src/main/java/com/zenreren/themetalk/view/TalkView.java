/*
 * Hosts a course discussion feed inside a FrameLayout. It shows the comment list with
 * pull-to-refresh paging, posts top-level comments (plain text, or an image or recorded voice clip
 * that is uploaded first and then attached), sends replies to comments or to replies, and deletes
 * either one through a bottom popup. The fields mcommentBean and mreplyInfoBean name the target of
 * the next send or delete. HTTP_MODEL records which request is in flight, so disposeUserOption
 * knows how to apply the server's answer to mcommentBeanList and the adapters. Touches on the
 * input bar open InputPopuwindow, whose callbacks route back into sendComment, the image picker or
 * the voice recorder. The constructor builds the layout, but initView must run next because it
 * supplies the activity, user, host callback and popup that most handlers dereference;
 * releaseAudio undoes this and unregisters from EventBus.
 */
package com.zenreren.themetalk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.Rx.Observers.ProgressObserver;
import com.zenreren.themetalk.Rx.RxHttp;
import com.zenreren.themetalk.Rx.RxSchedulers;
import com.zenreren.themetalk.adapter.CommentAdapter;
import com.zenreren.themetalk.adapter.CommentDetailAdapter;
import com.zenreren.themetalk.api.ApiService;
import com.zenreren.themetalk.common.KeyboardCallback;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.common.PopuKeyboardCallback;
import com.zenreren.themetalk.common.SoftKeyBoardListener;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.helper.DisplayKeyboardUtils;
import com.zenreren.themetalk.helper.InputMethodUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.model.UploadResultBean;
import com.zenreren.themetalk.model.UserModel;
import com.zenreren.themetalk.ui.ReplayDetailActivity;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.utils.EmoticonsKeyboardUtils;
import com.zenreren.themetalk.utils.ForbidWordsUtil;
import com.zenreren.themetalk.utils.InputPopuwindow;
import com.zenreren.themetalk.utils.MessageEvent;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.utils.URIEncoder;
import com.zenreren.themetalk.v5.http.NetResult;
import com.zenreren.themetalk.voice.RecordButton;
import com.zenreren.tyjx.multichatroom.utils.FileUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The target fields are shared by the main list, the detail popup and the delete popup, so each
 * dismiss or keyboard-hide path below decides on its own whether to clear them.
 */
public class TalkView extends FrameLayout {
    private static final String TAG = "TalkView";
    private Activity mActivity;
    private ImageView ivaddImage;
    private ImageView ivvoiceSwitcher;
    private EmotionView mEmotionView;
    private SmartRefreshLayout mRefreshLayout;
    private EditText editText;
    private TextView btnsend;
    private ImageView iv_switcher;
    //评论
    private RecyclerView mdetailRecycleview, mRecyclerView;
    private ConstraintLayout llinput;
    private CommentAdapter mcommentAdapter;
    private TextView tvreplayDetailTotal;
    /**
     * Comment that the next reply or delete is aimed at. When it and mreplyInfoBean are both null,
     * the next send posts a new top-level comment. Adapter callbacks set it; dismiss listeners,
     * keyboard hiding and disposeUserOption clear it.
     */
    private CommentBean mcommentBean;
    /**
     * Page number the next GetComment call asks for. getCommentData resets it to 1 on refresh and
     * advances it after each successful response, even an empty one.
     */
    private int mCurrentPage;
    private KProgressHUD mKProgressHUD;
    private InputPopuwindow mInputPopuwindow;
    private UserModel muserModel;
    //FTP路径
    private String mserverFtpPath;
    /**
     * Port parsed from the user's FTP URL in initView, the only place it and mFtpHostname are
     * assigned; uploadFile does not read either of them.
     */
    private int mFtpPort;
    private CommentDetailAdapter mcommentDetailAdapter;
    private PopupWindow popupWindowDetail, popupWindowcomment, popupWindowemotion, mpopwindowImage;
    private TextView tv_popudelete, tv_popucancel;
    private PopupWindow popupWindow;
    /**
     * Reply that the next send or delete targets. When set, it wins over mcommentBean in
     * sendComment and in the delete button, because the callbacks that set it store the parent
     * comment alongside it.
     */
    private CommentBean.ReplyInfoBean mreplyInfoBean;
    private TextView tvempty, ivquestion;
    private Context context;
    /**
     * Raw text of the last send. The reply paths URI-encode their own copy, and disposeUserOption
     * puts this unencoded text into the locally built reply.
     */
    private String mcontent;

    /**
     * Request kinds stored in HTTP_MODEL before a call; disposeUserOption branches on the stored
     * value to decide how to apply the response.
     */
    private final int GET_COMMENT_INFO = 1;
    private final int INSERT_COMMENT_INFO = 2;
    private final int INSERT_Reply_INFO = 3;
    private final int DELETE_COMMENT_INFO = 4;
    private final int DELETE_Reply_INFO = 5;

    //操作Model
    private int HTTP_MODEL;
    //列表数据
    private List<CommentBean> mcommentBeanList = new ArrayList<>();
    /**
     * Replies shown in the detail popup, filled by getReplayDetail. When the popup is dismissed,
     * the size of this list is copied back as the parent comment's reply count.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();
    private EditText editTextReplay;
    private boolean iscancelReply = false;
    /**
     * Set true from keyboard show events and false from hide events. It is also forced false when
     * the emotion panel takes the keyboard's place.
     */
    private boolean bKeyboardShowing = false;
    //键盘高度
    private int sKeyBoardHeight = 0;
    //键盘输入高度
    private int llinputHeight = 0;
    /**
     * Last known emotion panel height. It is refreshed from the view on each outside-touch check
     * and from the keyboard height when that height changes in portrait.
     */
    private int memotionHeight = 0;
    private boolean istouchoutside = false;
    private boolean isinitPopu = true;
    private boolean mislandscape = false;
    /**
     * Length of the last recorded clip as reported by RecordButton; InsertCommentData sends it as
     * the fileList duration.
     */
    private int maudioSenconds = 0;
    private RxPermissions rxPermissions;

    private RecordButton mAudioRecorderButton;
    private ConstraintLayout llroot;
    private List<CommentBean.CommentFileBean> commentFileBeanList = new ArrayList<>();
    /**
     * Local path of the last uploaded file. Its extension picks the fileType in InsertCommentData
     * and decides whether deleteAudioFile removes the file.
     */
    private String mlocalFile;
    private String mFtpHostname = "";
    private String msendContent;
    /**
     * Server storage path cut from the upload response URL. InsertCommentData attaches it and then
     * sets it back to null; the popup's deleteImage also clears it.
     */
    private String mremotePath;
    /**
     * Usable screen height in pixels with the status bar left out; it is compared with a touch Y
     * in isTouchKeyboardOutside.
     */
    private int screenHeight;
    /**
     * Forwards the input popup's buttons to this view. Voice and image reuse the bar's click
     * handling through performClick, and send goes through sendComment with the popup's text.
     */
    private PopuKeyboardCallback mPopuKeyboardCallback = new PopuKeyboardCallback() {
        @Override
        public void voiceClick() {
            // 切换语音
            ivvoiceSwitcher.performClick();
        }

        @Override
        public void imageClick() {
            // 插入照片
            ivaddImage.performClick();
        }

        @Override
        public void popuDismiss() {

        }

        @Override
        public void sendClick(String s) {
            Log.i(TAG, "sendClick: " + s);
            msendContent = s;
            sendComment(s);
        }

        @Override
        public void deleteImage() {
            // Dropping both paths means the next send posts text only.
            uploadPPhotoPath = null;
            mremotePath = null;
        }
    };
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;
    private TextPaint mTextPaint;
    private float mTextWidth;
    private float mTextHeight;
    private String mExampleString;
    private int emotion_map_type = 1;
    private KeybordStateable mKeybordStateable;
    /**
     * Answers keyboard-state questions and hides the emotion panel for its caller. Its
     * hideEmotionPanel also resets the hint and forgets any reply target, which the private method
     * of the same name does not do.
     */
    private KeyboardCallback keyboardCallback = new KeyboardCallback() {
        @Override
        public boolean isKeyboradShowing() {
            return bKeyboardShowing;

        }

        @Override
        public boolean isEmotionPanelShowing() {
            return mEmotionView.getVisibility() == VISIBLE;
        }

        @Override
        public void hideEmotionPanel() {
            if (mEmotionView.getVisibility() != GONE) {
                mEmotionView.setVisibility(GONE);
                InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams
                        .SOFT_INPUT_ADJUST_RESIZE);
                if (mreplyInfoBean != null || mcommentBean != null) {
                    editText.setHint("评论");
                    mcommentBean = null;
                    mreplyInfoBean = null;
                }
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.deletepupu_out);
                mEmotionView.startAnimation(animation);
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
            }
        }

        @Override
        public boolean isTouchKeyboardOutside(int touchY) {
            memotionHeight = mEmotionView.getHeight();
            // Before the keyboard has been measured, sKeyBoardHeight is 0 and the panel's height
            // stands in. For example, a panel of 800 and an input bar of 120 pass 920 as the
            // height to check against screenHeight.
            int sKeyBoardHeight = TalkView.this.sKeyBoardHeight == 0 ? memotionHeight : TalkView.this
                    .sKeyBoardHeight;
            istouchoutside = InputMethodUtils.isTouchKeyboardOutside(sKeyBoardHeight + llinputHeight, screenHeight,
                    touchY);
            if (istouchoutside) {
                // A typed draft keeps its reply target; only an empty box forgets it.
                if (editText.getText().toString().equals("")) {
                    mcommentBean = null;
                    mreplyInfoBean = null;
                }
                editText.setHint("输入文字参与互动...");
            }
            Log.i(TAG, "isTouchKeyboardOutside: " + istouchoutside);
            return istouchoutside;
        }

        @Override
        public void touchedOutside() {
            Log.i(TAG, "touchedOutside: ");
            mKeybordStateable.keybordHide();
        }
    };
    /**
     * Receives actions from the list and detail adapters. Each handler stores the target comment
     * and reply first, so sendComment and the delete popup act on them.
     */
    private TalkCallback replayCallback = new TalkCallback() {
        @Override
        public void callbackReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean) {
            mreplyInfoBean = replyInfoBean;
            mcommentBean = commentBean;
            // Focus and the keyboard are requested only while the detail popup shows; in the main
            // list the target is just stored for the next send.
            if (popupWindowDetail.isShowing()) {
                editTextReplay.setHint("回复 " + ToolUtil.decodeJson(replyInfoBean.getUserName()) + " :");
                editTextReplay.requestFocus();
                InputMethodUtils.showKeyboard(editTextReplay);

            }
        }

        @Override
        public void callbackCommentOther(CommentBean commentBean) {
            Log.i(TAG, "callbackCommentOther 1: " + llinput.getVisibility());
            // Commenting on a comment from the main list opens ReplayDetailActivity with
            // keyboardflag true, while callbalkIntoReplayDetail below passes false. Both hand over
            // the comment and the user model as extras.
            Intent intent = new Intent(mActivity, ReplayDetailActivity.class);
            intent.putExtra("data", commentBean);
            intent.putExtra("usermodel", muserModel);
            intent.putExtra("keyboardflag", true);
            mActivity.startActivity(intent);
        }

        @Override
        public void callbackDeleteComment(CommentBean commentBean) {
            mcommentBean = commentBean;
            mreplyInfoBean = null;
            // Opens the delete confirmation. Its dismiss listener clears the targets again, so
            // cancelling leaves no stale target behind.
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean) {
            Log.i(TAG, "callbackDeleteReply: ");
            mreplyInfoBean = replyInfoBean;
            mcommentBean = commentBean;
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbalkIntoReplayDetail(CommentBean commentBean) {
            Intent intent = new Intent(mActivity, ReplayDetailActivity.class);
            intent.putExtra("data", commentBean);
            intent.putExtra("usermodel", muserModel);
            intent.putExtra("keyboardflag", false);
            mActivity.startActivity(intent);
        }
    };
    /**
     * One handler is shared by the bar's icons; it is set on whichever views init or initLayout
     * bound last.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_add_image) {
                // A stored comment target means a reply is in progress, and replies are text only,
                // so the media buttons refuse while one is set.
                if (mcommentBean != null) {//回复照片
                    ToastUtils.showShort("暂不支持语音和图片回复!");
                    return;
                }
                hideEmotionPanel();
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
                InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
                mKeybordStateable.addImageCallback(view);
            } else if (view.getId() == R.id.iv_switch_voice) {
                // Without RECORD_AUDIO, the request flow opens the recorder itself through
                // setAudioPerssionGranted once permission is granted. With it, the dialog opens
                // directly.
                if(!hasPermission()){
                    requestPermission();
                }else{
                    if (mcommentBean != null) {//回复语音
                        ToastUtils.showShort("暂不支持语音和图片回复!");
                        return;
                    }
                    showVoiceDialog();
                }
            } else if (view.getId() == R.id.btn_keyboard_send) {
                // A pending image is uploaded first and the text rides along; uploadFile ends in
                // InsertCommentData on success.
                if (uploadPPhotoPath != null) {
                    uploadFile(uploadPPhotoPath, editText.getEditableText().toString().trim());
                } else {
                    sendComment(editText.getEditableText().toString().trim());
                }

            } else if (view.getId() == R.id.iv_show_emotion) {//显示表情
                mInputPopuwindow.show(view, false);
            } else if (view.getId() == R.id.iv_ask_question) {//发起提问
                mInputPopuwindow.show(view, true);
            }
        }
    };

    /**
     * Handles the upload timeout queued by uploadFile. If no successful result has removed the
     * message after 15 seconds, the progress dialog is closed and an upload-failed toast is shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_ERROR) {
                if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
                    mKProgressHUD.dismiss();
                }
                ToastUtils.showShort("图片上传失败");
            }
        }
    };
    private static final int MSG_SEND_ERROR = 1;

    /**
     * Only logs the panel visibility and the focused view; it changes no state.
     */
    public void setVisiableInput(boolean show) {
        Log.i(TAG, "setVisiableInput: " + show + "   mEmotionPanel.getVisibility()  " + mEmotionView.getVisibility());
        Log.i(TAG, "setVisiableInput: getCurrentFocus  " + mActivity.getCurrentFocus());
    }

    /**
     * Every constructor ends in init, so the layout and listeners exist however the view is
     * created.
     */
    public TalkView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TalkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Measures the navigation bar by calling getRealMetrics through reflection and subtracting the
     * default display height; for example, a real height of 2340 minus a usable 2214 gives 126.
     * Any reflection failure is printed and 0 is returned, which places the detail popup with no
     * bottom offset.
     */
    public int getVirtualBarHeigh() {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Second setup step, which must follow the constructor. It stores the activity, user and host
     * callback that handlers and requests dereference, creates the input popup used by touches on
     * the text box, and starts the first load.
     */
    public void initView(Activity activity, UserModel userModel, KeybordStateable keybordStateable) {
        Log.i(TAG, "initView: " + userModel.isOutInternet());
        mActivity = activity;
        muserModel = userModel;
        mKeybordStateable = keybordStateable;
        if (muserModel.getFtpurl()!=null) { // FTP地址和端口
            String ftpurl = muserModel.getFtpurl();
            if (ftpurl.contains("//")) {
                ftpurl = ftpurl.split("//")[1];
            }
            if (ftpurl.contains("/")) {
                mserverFtpPath = ftpurl.substring(ftpurl.split("/")[0].length());
            }
            mFtpHostname = ToolUtil.analysisDomainHost(muserModel.getFtpurl());
            mFtpPort = ToolUtil.analysisDomainPort(muserModel.getFtpurl());
        }

        Map<String, Object> mHeaderMap = new HashMap<>();
        // The token header joins the token, user ID, the fixed role student and the school ID with
        // semicolons, and is handed to the shared RxHttp instance.
        mHeaderMap.put("x-token",
                String.format("%s;%s;%s;%s", muserModel.getToken(), muserModel.getCurUserID(), "student",
                        muserModel.getSchoolId()));
        RxHttp.getInstance().addHeadMaps(mHeaderMap);//设置header
        Fresco.initialize(activity);
        ForbidWordsUtil.init(context);
        // The cast requires the host activity to be an AppCompatActivity; any other activity
        // throws ClassCastException here.
        rxPermissions = new RxPermissions((AppCompatActivity) activity);

        mInputPopuwindow = new InputPopuwindow(context, activity, mPopuKeyboardCallback);

        mcommentAdapter.setReplayCallback(replayCallback, muserModel.getCurUserID());
        //加载评论数据
        mRefreshLayout.autoRefresh();
        if (mKProgressHUD == null) {//上传进度条
            mKProgressHUD = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待").setDetailsLabel("正在发表评论...").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        }
        // After 500 ms the bar has been laid out and its height can be read. llinputHeight feeds
        // the outside-touch calculation and stays 0 until then.
        llinput.postDelayed(new Runnable() {
            @Override
            public void run() {
                llinput.measure(0, 0);
                llinputHeight = llinput.getHeight();
                Log.i(TAG, "init: llinput.getHeight()" + llinput.getHeight());

            }
        }, 500);

    }

    /**
     * EventBus subscriber for comment changes made outside this view. The event object is a
     * CommentBean looked up with indexOf, so matching depends on CommentBean.equals. For the reply
     * events the bean is expected to be in the list, because a missing one makes get(-1) throw.
     * The host is told the affected comment ID with 1 for removals and 2 for additions.
     */
    @Subscribe
    public void updateData(MessageEvent event) {
        Log.i(TAG, "updateData: ");
        if (event.getMsgType().equals("DELETE_REPLY")) {
            CommentBean bean = (CommentBean) event.getObject();
            int index = mcommentBeanList.indexOf(bean);
            mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() - 1);
            mcommentAdapter.updateData(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(bean.getCommentID(), 1);
        } else if (event.getMsgType().equals("DELETE_COMMENT")) {
            CommentBean bean = (CommentBean) event.getObject();
            mcommentBeanList.remove(bean);
            mcommentAdapter.updateData(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(bean.getCommentID(), 1);
        }

        // The message types differ, so at most one of the branches runs even though this is a
        // separate if.
        if (event.getMsgType().equals("ADD_REPLY")) {
            CommentBean bean = (CommentBean) event.getObject();
            int index = mcommentBeanList.indexOf(bean);
            mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() + 1);
            mcommentAdapter.updateData(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(bean.getCommentID(), 2);
        }
    }

    private void initPhotoWindow() {

    }

    /**
     * Shows popupWindowcomment, which initCommentPopu creates, anchored at the bottom of llroot.
     */
    public void showInputBottom() {
        popupWindowcomment.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Registers with EventBus (undone in releaseAudio), configures the global image loader,
     * inflates talkview, binds controls and popups, then attaches the list adapter and paging
     * listener.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        EventBus.getDefault().register(this);
        initImageLoader(context);
        this.context = context;
        DisplayKeyboardUtils.init(context);
        View view = LayoutInflater.from(context).inflate(R.layout.talkview, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        tvempty = view.findViewById(R.id.tv_talk_empty);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.talk_recyclerview);
        llroot = view.findViewById(R.id.ll_keyboard_root);
        ivquestion = view.findViewById(R.id.iv_ask_question);
        mEmotionView = view.findViewById(R.id.emotionview);
        iv_switcher = view.findViewById(R.id.iv_show_emotion);
        editText = view.findViewById(R.id.et_input);
        btnsend = view.findViewById(R.id.btn_keyboard_send);
        llinput = view.findViewById(R.id.cl_input_root);
        mAudioRecorderButton = view.findViewById(R.id.record_button);
        ivvoiceSwitcher = view.findViewById(R.id.iv_switch_voice);
        ivaddImage = view.findViewById(R.id.iv_add_image);

        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);
        ivquestion.setOnClickListener(mOnClickListener);
        // TYPE_NULL stops the text box from raising the soft keyboard itself. The touch listener
        // from initKeyboard opens the input popup instead, and that popup only exists once
        // initView has run.
        editText.setInputType(InputType.TYPE_NULL);
        // initKeyboard must run after editText is bound above, and the delete and detail popups
        // are built before the inflated view is added.
        initKeyboard();
        initDeletePopu();
        initDetailPopu();
        addView(view, params);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mcommentAdapter = new CommentAdapter(mcommentBeanList, context);
        mRecyclerView.setAdapter(mcommentAdapter);
        // Pulling down reloads page 1 and pulling up appends the next page. Both read muserModel,
        // so they only work after initView.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getCommentData(muserModel.getCourseID(), false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getCommentData(muserModel.getCourseID(), true);
            }
        });
        // A trigger rate of 0.1 starts loading more once the footer is pulled a tenth of its
        // height.
        mRefreshLayout.setFooterTriggerRate(0.1f);
        // The status bar is subtracted; for example, a screen of 2340 with a 72 pixel bar gives
        // 2268.
        screenHeight = DisplayUtils.getScreenHeightPixels(context) - DisplayKeyboardUtils.getStatusBarHeight();
        editText.setHint("输入文字参与互动...");

    }

    /**
     * Rebinds the input bar to views in the activity's own layout instead of the inflated ones, so
     * later handlers and sends read the activity's text box. The question icon is not rebound and
     * keeps the listener set in init.
     */
    public void initLayout(Activity activity) {
        iv_switcher = activity.findViewById(R.id.iv_show_emotion);
        editText = activity.findViewById(R.id.et_input);
        btnsend = activity.findViewById(R.id.btn_keyboard_send);
        llinput = activity.findViewById(R.id.cl_input_root);
        mAudioRecorderButton = activity.findViewById(R.id.record_button);
        ivvoiceSwitcher = activity.findViewById(R.id.iv_switch_voice);

        ivaddImage = activity.findViewById(R.id.iv_add_image);

        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);

        initKeyboard();
        // Reads the bar height after layout, as initView does, and resets the hint.
        llinput.postDelayed(new Runnable() {
            @Override
            public void run() {
                llinput.measure(llinput.getWidth(), llinput.getHeight());
                llinputHeight = llinput.getHeight();
                editText.setHint("输入文字参与互动...");
                Log.i(TAG, "init: llinput.getHeight()" + llinput.getHeight());
            }
        }, 500);

    }

    /**
     * requestEach reports each permission separately. Only a granted RECORD_AUDIO opens the
     * recorder. A denial of either permission that still allows a rationale shows a short toast,
     * and a permanent RECORD_AUDIO denial asks the user to grant it in settings. A granted storage
     * permission falls into the last branch and does nothing.
     */
    public void requestPermission() {
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.RECORD_AUDIO) && permission.granted){
                            Log.i(TAG, "requestPermission: ");
                            setAudioPerssionGranted();
                        }else if (permission.shouldShowRequestPermissionRationale){
                            Toast.makeText(context, "录音权限未开启!", Toast.LENGTH_SHORT).show();
                        }else{
                            Log.i(TAG, "requestPermission: ask never again");
                            if (permission.name.equals(Manifest.permission.RECORD_AUDIO)){
                                Toast.makeText(context, "录音权限未开启,请到设置里授权", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Switches the bar to recording mode by swapping the text box for the record button and
     * changing the icon, then opens the voice dialog.
     */
    public void setAudioPerssionGranted() {
        ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
        mAudioRecorderButton.setVisibility(VISIBLE);
        editText.setVisibility(GONE);
        showVoiceDialog();
    }

    /**
     * Before Android 6, permissions are granted at install, so the check defaults to granted.
     */
    private boolean hasPermission() {
        int checkCPermission = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCPermission = mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        return checkCPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops playback in the adapter, destroys the input popup and drops references. Unregistering
     * comes before the FINISH_ACTIVITY post, so this view does not receive its own event.
     */
    public void releaseAudio() {
        mcommentAdapter.releaseAudio();
        if(mInputPopuwindow!=null) {
            mInputPopuwindow.destory();
        }
        mInputPopuwindow =null;
        mActivity = null;
        mcontent = null;
        rxPermissions = null;
        mKeybordStateable = null;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new MessageEvent("FINISH_ACTIVITY",null));
    }

    public void pauseAudio() {
        mcommentAdapter.pauseAudio();
    }

    /**
     * Routes a send by target. With no target, it posts a new comment, uploading the pending image
     * first if there is one. A reply target replies to that reply, and a comment target alone
     * replies to the comment. Empty text is refused unless an image is pending, so an image can go
     * out without text.
     */
    private void sendComment(String content) {
        if (content.equals("")&&uploadPPhotoPath==null) {
            Toast.makeText(context, "提问内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved before any encoding so disposeUserOption can show the text as typed.
        mcontent = content;
        if (mreplyInfoBean == null && mcommentBean == null) {
            if (uploadPPhotoPath != null) {
                uploadFile(uploadPPhotoPath, content);
            }else {
                InsertCommentData(content);
            }
        } else if (mreplyInfoBean != null) {
            InsertReplyData(content);
        } else if (mcommentBean != null) {
            InsertCommentOtherData(content);
        }
    }

    /**
     * Configures the process-wide ImageLoader singleton with memory and disk caching, MD5-named
     * cache files and last-in-first-out task order, so the most recently requested images load
     * first.
     */
    private void initImageLoader(Context context) {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void disableRefresh() {
        mRefreshLayout.setEnabled(false);
    }

    /**
     * Tracks the soft keyboard for the whole activity. On show, it records the keyboard height
     * (portrait only) and sizes the emotion panel to match. On hide, it updates the icon and drops
     * reply targets the user abandoned.
     */
    private void addKeyboardGolbalListener() {
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener
                .OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                Log.i(TAG, "onLayoutChange: 弹出 " + height);
                if (sKeyBoardHeight != height) {
                    // Heights seen in landscape are ignored, so the stored value and the panel
                    // size stay the portrait ones.
                    if (!mislandscape) {
                        sKeyBoardHeight = height;
                        memotionHeight = height;
                        EmoticonsKeyboardUtils.setDefKeyboardHeight(context, height);
                        updateEmotionPanelHeight(sKeyBoardHeight); //弹出键盘强制更新键盘高度
                    }
                }
                bKeyboardShowing = true;
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
            }

            @Override
            public void keyBoardHide(int height) {
                if (mEmotionView.getVisibility() == VISIBLE) {
                    iv_switcher.setImageResource(R.drawable.topic_t_normal);
                } else {
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                }
                bKeyboardShowing = false;
                // In the detail popup only the reply target is dropped, so the next send replies
                // to the comment still shown. Elsewhere both targets go only when the panel is
                // hidden and nothing has been typed.
                if (popupWindowDetail.isShowing()) {
                    mreplyInfoBean = null;
                    editTextReplay.setHint("输入文字参与互动...");
                } else {
                    if ((mreplyInfoBean != null || mcommentBean != null) && mEmotionView.getVisibility() == GONE) {
                        Log.i(TAG, "keyBoardHide: ");
                        editText.setHint("输入文字参与互动...");
                        if (editText.getText().toString().equals("")) {
                            mcommentBean = null;
                            mreplyInfoBean = null;
                        }

                    }
                }
                Log.i(TAG, "onLayoutChange: 隐藏 " + mEmotionView.getVisibility());
            }
        });
    }

    public void setisLandscape(boolean island) {
        mislandscape = island;
    }

    /**
     * Full-screen transparent popup for the image comment layout, closed by a touch outside it.
     */
    private void initImageCommentPopu() {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_comment_image, null, false);
        mpopwindowImage = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        mpopwindowImage.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mpopwindowImage.setOutsideTouchable(true);
        mpopwindowImage.setTouchable(true);
        mpopwindowImage.setAnimationStyle(R.style.animTranslate);

    }

    /**
     * Builds the delete confirmation. Delete removes the reply when one is targeted and otherwise
     * the comment; the request callbacks close the popup.
     */
    private void initDeletePopu() {
        View view = LayoutInflater.from(context).inflate(R.layout.pupu_deletereply, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        tv_popudelete = (TextView) view.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = (TextView) view.findViewById(R.id.tv_popu_cancel);
        tv_popudelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mreplyInfoBean != null) {
                    DeleteReplyData();
                } else if (mcommentBean != null) {
                    DeleteCommentData();
                }

            }
        });
        tv_popucancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // While the detail popup stays open its comment remains the target, so only the reply
        // target is cleared then.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!popupWindowDetail.isShowing()) {
                    mcommentBean = null;
                }
                mreplyInfoBean = null;
            }
        });
    }

    /**
     * Alternative bottom input popup that rebinds the bar fields to its own views. Its voice icon
     * toggles between recording and typing instead of using the shared click handler.
     */
    private void initCommentPopu() {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_input, null, false);
        popupWindowcomment = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindowcomment.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowcomment.setOutsideTouchable(false);
        popupWindowcomment.setTouchable(true);
        popupWindowcomment.setFocusable(true);


        iv_switcher = view.findViewById(R.id.iv_show_emotion);
        editText = view.findViewById(R.id.et_input);
        btnsend = view.findViewById(R.id.btn_keyboard_send);
        llinput = view.findViewById(R.id.cl_input_root);
        mAudioRecorderButton = view.findViewById(R.id.record_button);
        ivvoiceSwitcher = view.findViewById(R.id.iv_switch_voice);

        ivvoiceSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering voice mode also hides the keyboard and the emotion panel. The other
                // branch restores the text box and the voice icon.
                if (mAudioRecorderButton.getVisibility() == GONE) {
                    ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
                    mAudioRecorderButton.setVisibility(VISIBLE);
                    editText.setVisibility(GONE);

                    InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
                    hideEmotionPanel();
                } else {
                    ivvoiceSwitcher.setImageResource(R.drawable.voice_icon);
                    mAudioRecorderButton.setVisibility(GONE);
                    editText.setVisibility(VISIBLE);
                }

            }
        });


        popupWindowcomment.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.i(TAG, "onDismiss: " + isinitPopu);

            }
        });
    }

    /**
     * The popup is not focusable, so the emotion popup can show without taking focus from the text
     * box.
     */
    private void initEmotionPopu() {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_emotion, null, false);
        popupWindowemotion = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindowemotion.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowemotion.setOutsideTouchable(false);
        popupWindowemotion.setTouchable(true);
        popupWindowemotion.setFocusable(false);


    }

    /**
     * Builds the full-screen reply detail popup with its list, total label, reply box, close icon
     * and send button.
     */
    private void initDetailPopu() {

        View view = LayoutInflater.from(context).inflate(R.layout.popu_comment_detail, null, false);
        popupWindowDetail = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        popupWindowDetail.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowDetail.setOutsideTouchable(true);
        popupWindowDetail.setTouchable(true);
        popupWindowDetail.setAnimationStyle(R.style.animTranslate);


        mdetailRecycleview = view.findViewById(R.id.talk_detail_recyclerview);
        tvreplayDetailTotal = view.findViewById(R.id.tv_replay_detail_total);
        mdetailRecycleview.setLayoutManager(new LinearLayoutManager(context));
        ImageView ivclose = view.findViewById(R.id.iv_comment_detail_return);
        TextView tvsend = view.findViewById(R.id.tv_replay_detail_send);
        editTextReplay = view.findViewById(R.id.et_replay_detail);
        ivclose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDetail.dismiss();
                mcommentAdapter.notifyDataSetChanged();
            }
        });


        // On any dismissal the parent comment's reply count is set to the number of replies loaded
        // in the popup; for example, 3 loaded replies give a count of 3. Then both targets are
        // cleared and the list is redrawn.
        popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                int index = mcommentBeanList.indexOf(mcommentBean);
                if (index != -1) {
                    mcommentBeanList.get(index).setReplyCount(mReplayDetailBeanList.size());
                    mcommentAdapter.notifyDataSetChanged();
                }
                mcommentBean = null;
                mreplyInfoBean = null;
                popupWindowDetail.dismiss();
                mcommentAdapter.notifyDataSetChanged();
            }
        });

        // Sends through sendComment, so the target set by the reply callback decides whether this
        // is a reply to a reply or to the comment.
        tvsend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment(editTextReplay.getText().toString().trim());
            }
        });

    }

    /**
     * Loads all replies of mcommentBean, stores them on the bean, and shows the detail popup
     * lifted by the navigation bar height with a fresh adapter holding just that comment.
     */
    private void getReplayDetail() {
        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .GetReply(mcommentBean.getCommentID())
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        mReplayDetailBeanList = addReplayToData(response);
                        mcommentBean.setReplyInfo(mReplayDetailBeanList);
                        List<CommentBean> commentBeans = new ArrayList<>();
                        commentBeans.add(mcommentBean);
                        // The popup is shown before its adapter is set, so the list fills in right
                        // after it appears.
                        popupWindowDetail.showAtLocation(llroot, Gravity.BOTTOM, 0, getVirtualBarHeigh());
                        mcommentDetailAdapter = new CommentDetailAdapter(commentBeans, mActivity);
                        mcommentDetailAdapter.setReplayCallback(replayCallback, muserModel.getCurUserID());
                        mcommentDetailAdapter.setParentView(llroot);
                        mdetailRecycleview.setAdapter(mcommentDetailAdapter);
                        // The label counts the loaded replies.
                        tvreplayDetailTotal.setText(mReplayDetailBeanList.size() + "条回复");
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Drops a pending upload timeout so it cannot fire after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Local image chosen for the next comment; while it is non-null the send paths upload it
     * first. It is cleared after a successful comment or by the popup's delete button.
     */
    private String uploadPPhotoPath;

    /**
     * Opens the input popup in question mode with the chosen image previewed.
     */
    public void showAddImage(String localfile) {
        uploadPPhotoPath = localfile;
        mInputPopuwindow.show(ivquestion, true);
        mInputPopuwindow.showAddImage(localfile);
    }

    /**
     * Entry point for sending an already chosen file with text: it uploads when a path is given
     * and otherwise posts the text directly.
     */
    public void setUploadPFilePath(String file,String content) {
        uploadPPhotoPath = file;
        if (uploadPPhotoPath != null) {
            uploadFile(uploadPPhotoPath,content);
        }else {
            InsertCommentData(content);
        }
    }

    /**
     * Uploads an image or voice file as a multipart attachment, then posts the comment with the
     * returned storage path. The 15 second timeout message is queued before the file check and is
     * removed only on success, so a missing file still ends in mHandler closing the progress
     * dialog.
     */
    private void uploadFile( final String filepath,final String content) {
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setDetailsLabel("正在发表评论...").show();
        }
        mlocalFile = filepath;
        Log.i(TAG, "uploadFile: " + ToolUtil.decodeJson(muserModel.getFtpurl()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String month = sdf.format(new Date());
        SimpleDateFormat fdf = new SimpleDateFormat("HH-mm-ss");
        final String data = fdf.format(new Date());

        mHandler.sendEmptyMessageDelayed(MSG_SEND_ERROR, 15000);
        //添加上传判断
        final File file = new File(filepath);
        if (!file.exists()){
            ToastUtils.showShort("文件不存在");
            return;
        }

        Map<String, RequestBody> maps = new HashMap();
        // The key closes the quoted part name and adds a filename attribute, so a part header
        // written as name="<key>" reads name="file"; filename="<name>". The body is sent as raw
        // bytes.
        maps.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType
                .parse("application/octet-stream"),
                file
        ));

        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .upload(muserModel.getClassroomId(), muserModel.getClassRoomName(), getCurrentDate(),"attachment", maps)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new Consumer<NetResult<UploadResultBean>>() {
                    @Override
                    public void accept(NetResult<UploadResultBean> ret) throws Exception {
                        if (ret.getData() != null && ret.getCode() == 0) {
                            FileUtil.getFileSize(filepath);
                            String assetURL = ret.getData().getUrl();
                            if (assetURL.contains("/H1")) {
                                String[] assetUrls = assetURL.split("/H1");
                                mremotePath = assetURL.substring(assetUrls[0].length());
                            }
                            // Cancelling the timeout here keeps mHandler from reporting a failure
                            // after the upload already succeeded.
                            mHandler.removeCallbacksAndMessages(null);
                            InsertCommentData(content);
                        } else {
                            // A failed upload also deletes a recorded clip; images are not
                            // removed.
                            mKProgressHUD.dismiss();
                            ToastUtils.showShort("发表评论失败，请检查网络连接!");
                            deleteAudioFile();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mKProgressHUD.dismiss();
                        ToastUtils.showShort("发表评论失败，请检查网络连接!");
                        deleteAudioFile();
                    }
                });
    }



    /**
     * Today's date as year-month-day, formatted in the device's default time zone; it is sent with
     * each upload.
     */
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Loads one page of 30 comments. A refresh restarts at page 1 but clears the list only when
     * the response arrives, so the old list stays visible meanwhile. The page number advances on
     * every success; for example, a refresh loads page 1 and the next load-more asks for page 2.
     */
    public void getCommentData(final String mCourseID, final boolean isrefresh) {
        if (isrefresh) {
            mCurrentPage = 1;
        }
        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .GetComment(mCourseID, mCurrentPage, 30)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {

                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (isrefresh) {
                            mcommentBeanList.clear();
                        }
                        List<CommentBean> commentBeans = addToData(response);
                        mCurrentPage++;
                        if (commentBeans != null && !commentBeans.isEmpty()) {
                            mcommentBeanList.addAll(commentBeans);
                        }
                        // The empty label reflects the merged list, so an empty later page keeps
                        // earlier comments visible.
                        if (mcommentBeanList == null || mcommentBeanList.size() <= 0) {
                            tvempty.setVisibility(VISIBLE);

                        } else {
                            tvempty.setVisibility(GONE);

                        }
                        // The network flag is passed to the adapter on every load, before the
                        // redraw.
                        mcommentAdapter.setInternetFlag(muserModel.isOutInternet());
                        mcommentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        Log.i(TAG, "onFailure: " + errorMsg);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Removes a comment by ID using a probe bean with only the ID set, which finds it when
     * CommentBean.equals compares IDs. An unknown ID changes nothing.
     */
    public void deleteLocalComment(String commentID) {
        CommentBean bean = new CommentBean();
        bean.setCommentID(commentID);
        int index = mcommentBeanList.indexOf(bean);
        if (index >= 0) {
            mcommentBeanList.remove(index);
            mcommentAdapter.updateData(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            if (mcommentBeanList.size() == 0) {
                tvempty.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Posts a top-level comment as JSON. The forbidden-word check runs first and closes the
     * progress dialog that an upload may have opened.
     */
    private void InsertCommentData(String content) {
        HTTP_MODEL = INSERT_COMMENT_INFO;
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }
            return;
        }
        Log.i(TAG, "InsertCommentData: " + mremotePath);
        JsonArray jsonArray = null;
        if (mremotePath != null) {
            // fileType：1 图片，2 音频(.aac)
            int type = 1;
            // The extension comes from the last dot. For example, "clip.aac" gives ".aac" and file
            // type 2; any other extension is sent as type 1, an image.
            String extension = mlocalFile.substring(mlocalFile.lastIndexOf("."));
            if (extension.equals(".aac")) {
                type = 2;
            }
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("fileType", type);
                jsonObject.addProperty("duration", maudioSenconds);
                jsonObject.addProperty("storagePath", mremotePath);
                jsonArray = new JsonArray();
                jsonArray.add(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared right away so the next comment does not carry the same attachment.
            mremotePath = null;
        }
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setDetailsLabel("正在发表评论...").show();

        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseID", muserModel.getCourseID());
        jsonObject.addProperty("courseName", "");
        jsonObject.addProperty("commentID", "");
        jsonObject.addProperty("commentContent", content);
        jsonObject.addProperty("userID", muserModel.getCurUserID());
        jsonObject.addProperty("userName", muserModel.getCurUserName());
        jsonObject.addProperty("orderNo", "");
        jsonObject.addProperty("photoUrl", muserModel.getCurUserPhotoUrl());
        jsonObject.addProperty("classId", muserModel.getClassId());
        jsonObject.addProperty("className", muserModel.getClassName());
        jsonObject.addProperty("teacherId", "");
        jsonObject.addProperty("teacherName", "");
        jsonObject.addProperty("classroomId", muserModel.getClassroomId());
        jsonObject.addProperty("TypeFlag", muserModel.getTypeFlag());
        // fileList is null when nothing was uploaded.
        jsonObject.add("fileList", jsonArray);
        String json = jsonObject.toString();
        final RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The header is rebuilt and attached for this call, in the same format as in initView.
        Map<String, Object> mHeaderMap = new HashMap<>();
        mHeaderMap.put("x-token",
                String.format("%s;%s;%s;%s", muserModel.getToken(), muserModel.getCurUserID(), "student",
                        muserModel.getSchoolId()));
        Log.i(TAG, "InsertCommentData: " + json);
        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl())
                .addHeadMaps(mHeaderMap)
                .createApi(ApiService.class)
                .InsertComment(requestBody)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        //删除音频文件
                        deleteAudioFile();
                        // On success the image preview in the input popup is cleared along with
                        // its path.
                        if (uploadPPhotoPath != null) {
                            mInputPopuwindow.hideImage();
                            uploadPPhotoPath = null;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        Log.i(TAG, "onFailure: " + errorMsg);
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        //删除音频文件
                        deleteAudioFile();
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes the last local file only when it is an .aac recording that still exists; images
     * picked by the user are left in place.
     */
    private void deleteAudioFile() {
        if (mlocalFile != null) {
            String extension = mlocalFile.substring(mlocalFile.lastIndexOf("."));
            if (extension.equals(".aac")) {
                File f = new File(mlocalFile);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Replies to mcommentBean with a body of eleven pipe-joined fields plus a trailing pipe:
     * course ID, comment ID, blank, encoded text, own user ID, own user name, comment author's ID,
     * blank, blank, the comment's order number and own photo URL.
     */
    private void InsertCommentOtherData(String content) {
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        HTTP_MODEL = INSERT_Reply_INFO;
        // Encoding comes after the word check, so the check sees plain text while the body carries
        // the encoded form.
        content = URIEncoder.encodeURIComponent(content);
        String body = muserModel.getCourseID() + "|"
                + mcommentBean.getCommentID() + "|"
                + "" + "|"
                + content + "|"
                + muserModel.getCurUserID() + "|"
                + muserModel.getCurUserName() + "|"
                + mcommentBean.getUserID() + "|"
                + "" + "|"
                + "" + "|"
                + mcommentBean.getOrderNo() + "|"
                + muserModel.getCurUserPhotoUrl() + "|";
        Log.i(TAG, "InsertCommentOtherData: " + body);
        if (!mKProgressHUD.isShowing()) {
            // The progress dialog is closed by disposeUserOption on success and in onFailure
            // otherwise.
            mKProgressHUD.show();
        }
        // The pipe-joined string is sent as the whole request body under a multipart/form-data
        // media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), body);
        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .InsertMultiReply(requestBody)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes mcommentBean on the server. disposeUserOption then removes it locally and reports it
     * to the host through DisposeComment with code 1.
     */
    private void DeleteCommentData() {
        HTTP_MODEL = DELETE_COMMENT_INFO;
        String commentID = mcommentBean.getCommentID();
        Log.i(TAG, "DeleteCommentData: " + commentID);
        RequestBody requestcommentID = RequestBody.create(MediaType.parse("multipart/form-data"), commentID);
        mKProgressHUD.setDetailsLabel("正在删除...").setCancellable(false).show();

        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .DeleteComment(commentID)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                        // This request opened the progress dialog with the deleting label, so both
                        // callbacks close it together with the popup.
                        popupWindow.dismiss();
                        mKProgressHUD.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        popupWindow.dismiss();
                        mKProgressHUD.dismiss();
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes the targeted reply through the sync server API; no progress dialog is shown for this
     * request.
     */
    private void DeleteReplyData() {
        HTTP_MODEL = DELETE_Reply_INFO;
        String replyID = mreplyInfoBean.getReplyID();
        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).getSyncServer()
                .DeleteReply(replyID)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        popupWindow.dismiss();
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replies to a reply, using the same positional layout as InsertCommentOtherData. Slot 7 holds
     * the replied reply's user ID and slot 9 holds its user name, where a reply to a comment
     * leaves slot 9 empty.
     */
    private void InsertReplyData(String content) {
        // A refused reply returns before any request or progress dialog is started.
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        HTTP_MODEL = INSERT_Reply_INFO;
        content = URIEncoder.encodeURIComponent(content);
        String body = muserModel.getCourseID() + "|"
                + mreplyInfoBean.getCommentID() + "|"
                + "" + "|"
                + content + "|"
                + muserModel.getCurUserID() + "|"
                + muserModel.getCurUserName() + "|"
                + mreplyInfoBean.getUserID() + "|"
                + "" + "|"
                + mreplyInfoBean.getUserName() + "|"
                + mreplyInfoBean.getOrderNo() + "|"
                + muserModel.getCurUserPhotoUrl() + "|";
        Log.i(TAG, "InsertReplyData: " + body);
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), body);
        RxHttp.getInstance()
                .baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .InsertMultiReply(requestBody)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Applies a successful response according to HTTP_MODEL, then resets the input for either the
     * detail popup or the main list. A null or empty response counts as failure and only shows the
     * network toast. A JSON parse error is printed and skips the remaining steps, including
     * closing the progress dialog.
     */
    private void disposeUserOption(String content) {
        try {
            if (content != null && !content.equals("")) {
                if (HTTP_MODEL == DELETE_COMMENT_INFO) {
                    Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                    // In the detail popup the deleted comment is the one being shown, so the popup
                    // list is emptied.
                    if (popupWindowDetail.isShowing()) {
                        ArrayList<CommentBean> beans = new ArrayList<>();
                        mcommentDetailAdapter.updateData(beans);
                        mcommentDetailAdapter.notifyDataSetChanged();
                        mcommentBeanList.remove(mcommentBean);
                    } else {
                        mcommentBeanList.remove(mcommentBean);
                        if (mcommentBeanList.size() == 0) {
                            tvempty.setVisibility(VISIBLE);
                        }
                    }
                    // Code 1 tells the host a comment was removed; code 2, below, that one was
                    // added.
                    mKeybordStateable.DisposeComment(mcommentBean.getCommentID(), 1);
                } else if (HTTP_MODEL == DELETE_Reply_INFO) {
                    Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                    if (popupWindowDetail.isShowing()) {
                        // In the popup the reply is removed from the bean's own reply list;
                        // outside it, from the matching comment in the main list.
                        int index = mcommentBean.getReplyInfo().indexOf(mreplyInfoBean);
                        if (index != -1) {
                            mcommentBean.getReplyInfo().remove(index);
                        }
                        mcommentDetailAdapter.notifyDataSetChanged();
                    } else {
                        int index = mcommentBeanList.indexOf(mcommentBean);
                        if (index != -1) {
                            mcommentBeanList.get(index).getReplyInfo().remove(mreplyInfoBean);
                        }
                    }
                } else if (HTTP_MODEL == INSERT_COMMENT_INFO) {
                    // A new comment is not inserted locally; page 1 is reloaded to show it.
                    getCommentData(muserModel.getCourseID(), true);
                    tvempty.setVisibility(GONE);
                    hideEmotionPanel();
                    mKeybordStateable.keybordHide();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    // The response must contain "$". The part before it, for example "abc" from
                    // "abc$rest", goes to the host.
                    String substring = content.substring(0, content.indexOf("$"));
                    Log.i(TAG, "disposeUserOption: content " + substring);
                    mKeybordStateable.DisposeComment(substring, 2);
                    Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
                } else if (HTTP_MODEL == INSERT_Reply_INFO) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String datatime = sdf.format(new Date());
                    // The reply response is a JSON array whose first object carries the new
                    // reply's ID and OrderNo. The rest of the reply is filled from the user model
                    // and the text as typed.
                    JSONArray jsonArray = new JSONArray(content);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    CommentBean.ReplyInfoBean replyInfoBean = new CommentBean.ReplyInfoBean();
                    replyInfoBean.setCourseID(muserModel.getCourseID());
                    replyInfoBean.setReplyID(jsonObject.getString("ID"));
                    replyInfoBean.setReplyContent(mcontent);
                    replyInfoBean.setUserID(muserModel.getCurUserID());
                    replyInfoBean.setUserName(muserModel.getCurUserName());
                    replyInfoBean.setCreatedTime(datatime);
                    replyInfoBean.setOrderNo(jsonObject.getString("OrderNo"));
                    replyInfoBean.setPhotoUrl(muserModel.getCurUserPhotoUrl());

                    if (mreplyInfoBean != null) {
                        replyInfoBean.setBeRepliedUserName(mreplyInfoBean.getUserName());
                    } else {
                        replyInfoBean.setBeRepliedUserName(mcommentBean.getUserName());
                    }
                    // Requires mcommentBean to be in the main list. The new reply goes to index 0
                    // so it shows first, and the count rises by one whether or not a reply list
                    // was loaded.
                    int index = mcommentBeanList.indexOf(mcommentBean);
                    if (mcommentBeanList.get(index).getReplyInfo() != null) {
                        mcommentBeanList.get(index).getReplyInfo().add(0, replyInfoBean);
                    }
                    mKeybordStateable.keybordHide();
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() + 1);
                    mcommentAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
                }

                // With the popup open, its box is cleared and the targets are kept. Otherwise the
                // list is redrawn, both targets are forgotten and the main box is reset.
                if (popupWindowDetail.isShowing()) {
                    editTextReplay.setText("");
                    editTextReplay.setHint("");
                    mcommentDetailAdapter.notifyDataSetChanged();
                } else {//回复隐藏键盘
                    mcommentAdapter.updateData(mcommentBeanList);
                    mcommentAdapter.notifyDataSetChanged();
                    mcommentBean = null;
                    mreplyInfoBean = null;
                    editText.setHint("输入文字参与互动...");
                    editText.setText("");
                }

            } else {
                Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
            }
            // The keyboard is hidden only when a progress dialog was showing, which the
            // delete-reply request never opens.
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
                InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the comment page with Gson per element. A null response gives an empty list, and a
     * parse error keeps the comments read before it.
     */
    private List<CommentBean> addToData(String response) {
        List<CommentBean> commentBeans = new ArrayList<>();
        if (response == null) {
            return commentBeans;
        }
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                Gson gson = new Gson();
                commentBeans.add(gson.fromJson(jsonArray.getString(i), CommentBean.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBeans;

    }


    /**
     * Parses replies and reverses them; for example, [a, b, c] becomes [c, b, a]. On a parse
     * failure, whatever was read so far is reversed.
     */
    private List<CommentBean.ReplyInfoBean> addReplayToData(String response) {
        List<CommentBean.ReplyInfoBean> replyInfoBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                Gson gson = new Gson();
                replyInfoBeans.add(gson.fromJson(jsonArray.getString(i), CommentBean.ReplyInfoBean.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(replyInfoBeans);
        return replyInfoBeans;

    }

    /**
     * Opens the input popup when the finger lifts; returning false lets the text box handle the
     * touch too.
     */
    private void initKeyboard() {
        Log.i(TAG, "initKeyboard: ");
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mInputPopuwindow.show(v, true);
                }
                return false;
            }
        });
    }


    public boolean isEmotionPanelShowing() {
        return mEmotionView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the emotion panel in place of the keyboard. It cancels a queued hide task, closes the
     * keyboard and tells the window not to resize, so the content does not jump while the panel
     * takes the keyboard's space.
     */
    public void showEmotionPanel() {
        Log.i(TAG, "showEmotionPanel: ");
        mEmotionView.removeCallbacks(mHideEmotionPanelTask);
        // 隐藏键盘
        InputMethodUtils.hideKeyboard(editText);
        InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED |
                WindowManager.LayoutParams
                        .SOFT_INPUT_ADJUST_NOTHING);

        //显示表情
        mEmotionView.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.deletepupu_in);
        mEmotionView.startAnimation(animation);
        bKeyboardShowing = false;
    }

    /**
     * Hides the panel with its animation and restores resize mode, so a later keyboard pushes the
     * content up again. Nothing happens when the panel is already GONE.
     */
    private void hideEmotionPanel() {
        Log.i(TAG, "hideEmotionPanel: ");
        if (mEmotionView.getVisibility() != GONE) {
            mEmotionView.setVisibility(GONE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.deletepupu_out);
            mEmotionView.startAnimation(animation);
            InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Resizes the panel only when layout params exist and the height differs, avoiding a needless
     * relayout.
     */
    public void updateEmotionPanelHeight(int height) {
        ViewGroup.LayoutParams params = mEmotionView.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            mEmotionView.setLayoutParams(params);
        }
    }

    /**
     * The hide step as a Runnable, so showEmotionPanel can cancel a queued instance by identity.
     */
    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };

    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(mExampleDimension);
        mTextPaint.setColor(mExampleColor);
        mTextWidth = mTextPaint.measureText(mExampleString);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom;
    }

    /**
     * 语音对话框
     */
    private void showVoiceDialog() {

        // Opens a bottom-sheet recorder. A finished recording stores its duration, uploads the
        // clip with empty text and closes the dialog.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        dialog.setContentView(R.layout.dialog_voice);
        RecordButton button = dialog.findViewById(R.id.record_voice_button);
        dialog.show();


        button.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int duration) {

                Log.i(TAG, "onFinish: " + audioPath + "  seconds " + duration);
                maudioSenconds = duration;
                uploadFile(audioPath, "");
                dialog.dismiss();
            }

            @Override
            public void onStartRecord() {

            }
        });

        // The sheet's behavior is read by reflection from the field mBehavior, and any drag is
        // snapped back to expanded so the sheet cannot be dragged closed while recording. If the
        // field is missing or inaccessible, the dialog still works without that lock.
        try {
            Field behaviorField = dialog.getClass().getDeclaredField("mBehavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
