/*
 * A FrameLayout that shows a paged list of course comments, with an input bar for text, voice and
 * image posts and popups for deleting items and viewing reply details. After construction, the
 * host calls initView with its activity, user model and KeybordStateable callback. That call sets
 * the shared request header, builds the input popup and progress HUD, and starts the first
 * refresh, which loads page 1 through CommentDaoV522 into mcommentBeanList and the adapter. The
 * fields mcommentBean and mreplyInfoBean name the current target: both null means a new top-level
 * comment, a set mreplyInfoBean means a reply to a reply, and mcommentBean alone means a reply to
 * that comment or the item to delete. Each write request first stores an operation code in
 * HTTP_MODEL, which disposeUserOption reads to apply the server response to the local list.
 * EventBus messages from other screens adjust reply counts, likes and removals.
 */
package com.zenreren.themetalk.v522;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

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
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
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
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.zenreren.themetalk.adapter.CommentDetailAdapter;
import com.zenreren.themetalk.api.ApiService;
import com.zenreren.themetalk.common.KeyboardCallback;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.common.PopuKeyboardCallback;
import com.zenreren.themetalk.common.SoftKeyBoardListener;
import com.zenreren.themetalk.helper.DisplayKeyboardUtils;
import com.zenreren.themetalk.helper.InputMethodUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.utils.EmoticonsKeyboardUtils;
import com.zenreren.themetalk.utils.ForbidWordsUtil;
import com.zenreren.themetalk.utils.InputPopuwindow;
import com.zenreren.themetalk.utils.MessageEvent;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.utils.URIEncoder;
import com.zenreren.themetalk.v5.TalkCallbackV5;
import com.zenreren.themetalk.v5.adapter.WrapContentLinearLayoutManager;
import com.zenreren.themetalk.v522.adapter.CommentAdapterV522;
import com.zenreren.themetalk.v522.bean.UploadResultV522;
import com.zenreren.themetalk.v522.http.ApiUtilV522;
import com.zenreren.themetalk.v522.http.CommentDaoResultCallbackV522;
import com.zenreren.themetalk.v522.http.CommentDaoV522;
import com.zenreren.themetalk.view.EmotionView;
import com.zenreren.themetalk.voice.RecordButton;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * The view registers itself with EventBus in init and unregisters only in releaseAudio, so the
 * host is expected to call releaseAudio when it tears the screen down.
 */
public class TalkViewV522 extends FrameLayout {
    private static final String TAG = "TalkView";
    /**
     * Static, so it is shared by every instance. After a successful load, a non-empty value
     * scrolls the list to the last comment whose ID matches, then resets to empty. If nothing
     * matches, the list scrolls to position 0.
     */
    public static String GOTO_COMMENTID = "";

    /**
     * Operation codes stored in HTTP_MODEL just before a request is sent; disposeUserOption
     * branches on them to decide how the response changes the lists.
     */
    private final int DELETE_COMMENT_INFO = 4;
    private final int DELETE_Reply_INFO = 5;
    private final int GET_COMMENT_INFO = 1;
    private final int INSERT_COMMENT_INFO = 2;
    private final int INSERT_Reply_INFO = 3;

    // 是否显示键盘
    private boolean bKeyboardShowing = false;
    /**
     * 评论列表当前页码
     */
    private int mCurrentPage = 1;
    /**
     * Reply field inside the detail popup. Its send button routes through sendComment with the
     * same target fields as the main bar.
     */
    private EditText editTextReplay;
    /**
     * Main input field. init sets its input type to TYPE_NULL, so a touch opens InputPopuwindow
     * through initKeyboard rather than the soft keyboard on this field.
     */
    private EditText editText;
    private TextView btnsend;
    private ImageView iv_switcher;
    private ImageView ivaddImage;
    private ImageView ivvoiceSwitcher;
    private RecordButton mAudioRecorderButton;

    private TextView tv_popudelete;
    private TextView tv_popucancel;
    ConstraintLayout llinput;
    ConstraintLayout llroot;
    EmotionView mEmotionView;
    LinearLayout ll_emotion_layout;
    SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mdetailRecycleview;
    /**
     * When the detail popup is dismissed, its size is written back as the reply count of the
     * targeted comment.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();
    private CommentDetailAdapter mcommentDetailAdapter;
    InputPopuwindow mInputPopuwindow;
    TextView tvempty;
    TextView tvreplayDetailTotal;
    TextView ivquestion;
    private PopupWindow popupWindowemotion;
    private PopupWindow mpopwindowImage;
    private PopupWindow popupWindowcomment;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowDetail;
    private Activity mActivity;
    /**
     * Reply that the next send answers or the next delete removes. It is cleared by dismiss
     * listeners, by keyboard hides with an empty draft, and after a successful write outside the
     * detail popup.
     */
    private CommentBean.ReplyInfoBean mreplyInfoBean;
    private KeybordStateable mKeybordStateable;
    /**
     * Length in seconds of the last recording, set when a recording finishes and sent as the
     * duration of the attached file.
     */
    private int maudioSenconds = 0;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;
    private float mTextWidth;
    private float mTextHeight;
    /**
     * Backing list for the main adapter. It is changed in place and handed to the adapter again,
     * and each hand-off is followed by notifyDataSetChanged so rows redraw even though the list
     * object stays the same.
     */
    private List<CommentBean> mcommentBeanList = new ArrayList<>();
    private CommentAdapterV522 mcommentAdapter;
    /**
     * Comment being replied to or deleted. Together with mreplyInfoBean it selects the branch in
     * sendComment and in the delete popup.
     */
    private CommentBean mcommentBean;
    /**
     * Storage path returned by the last upload. A non-null value tells InsertCommentData to attach
     * a file record; it is reset to null once the record is built.
     */
    private String mremotePath;
    private UserModelV522 muserModel;
    /**
     * Local path of the last uploaded file. Its extension picks the file type in InsertCommentData
     * and decides whether deleteAudioFile removes it.
     */
    private String mlocalFile;
    String mcontent;
    KProgressHUD mKProgressHUD;
    private Context context;
    private RxPermissions rxPermissions;
    /**
     * Pending image chosen for the next post. A non-null value routes sending through uploadFile
     * first, and a successful insert clears it.
     */
    private String uploadPPhotoPath;
    private UploadResultV522 mUploadResult;
    /**
     * Holds one of the operation codes above, written by the most recent request and read by
     * disposeUserOption.
     */
    private int HTTP_MODEL;

    private boolean iscancelReply = false;
    private boolean isinitPopu = true;

    /**
     * Last soft keyboard height measured in portrait, 0 until the keyboard has shown once. Touch
     * tests fall back to the emotion view height while it is 0.
     */
    private int sKeyBoardHeight = 0;
    private int emotion_map_type = 1;

    private List<CommentBean.CommentFileBean> commentFileBeanList = new ArrayList<>();

    private TextPaint mTextPaint;
    private int mExampleColor = Color.RED;

    private String mExampleString;

    /**
     * All three constructors funnel into init with the same context, so layout inflation and
     * listener wiring are identical however the view is created.
     */
    public TalkViewV522(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TalkViewV522(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TalkViewV522(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Remembers the image path and opens the input popup anchored on the question button with a
     * preview. mInputPopuwindow exists only after initView, so this must follow it.
     */
    public void showAddImage(String path) {
        this.uploadPPhotoPath = path;
        mInputPopuwindow.show(ivquestion, true);
        mInputPopuwindow.showAddImage(path);

    }

    /**
     * Lets the host post directly. With a file path it uploads first and inserts the comment from
     * the upload callback; with null it inserts the text at once, without the empty-content check
     * done in sendComment.
     */
    public void setUploadPFilePath(String filePath, String contentString) {
        this.uploadPPhotoPath = filePath;
        if (filePath != null) {
            uploadFile(filePath, contentString);
        } else {
            InsertCommentData(contentString);
        }
    }

    /**
     * Only logs the panel visibility and the focused view; mActivity must already be set by
     * initView.
     */
    public void setVisiableInput(boolean visiable) {
        Log.i(TAG, "setVisiableInput: " + visiable + "   mEmotionPanel.getVisibility()  " + mEmotionView.getVisibility());
        Log.i(TAG, "setVisiableInput: getCurrentFocus  " + mActivity.getCurrentFocus());
    }


    // 获取底部虚拟按键高度
    public int getVirtualBarHeigh() {
        // Computes the navigation bar height as the real display height minus the usable height.
        // getRealMetrics is called through reflection, and any failure leaves 0. For example, a
        // real height of 2340 and a usable height of 2214 give 126.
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
     * @param activity        宿主Activity
     * @param userModle       包含网络请求链接等参数的对象
     * @param keybordStateable 宿主Activity实现的接口，用于处理评论中其他事件
     */
    public void initView(final Activity activity, UserModelV522 userModle, KeybordStateable keybordStateable) {
        // Must run once after construction and before any user action, because the click handlers,
        // the delete popup and the list loader all read the fields set here; userModle must not be
        // null.
        Log.i(TAG, "initView: "+userModle.isOutInternet());
        mActivity = activity;
        muserModel = userModle;
        mKeybordStateable = keybordStateable;
        ApiUtilV522.setBaseUrl(userModle.getWebUrl());
        Map<String, Object> headMaps = new HashMap<>();
        // The token header joins four values with semicolons: token, current user ID, the literal
        // role "student", and school ID. For example, "t1;u7;student;s3".
        headMaps.put("x-token", String.format("%s;%s;%s;%s", muserModel.getToken(),
                muserModel.getCurUserID(), "student", muserModel.getSchoolId()));
        // The header goes into the RxHttp singleton, so later requests made through it carry the
        // same token.
        RxHttp.getInstance().addHeadMaps(headMaps);
        ForbidWordsUtil.init(context);
        // Requires the host to be an AppCompatActivity, since the cast would fail otherwise.
        rxPermissions = new RxPermissions((AppCompatActivity) activity);
        mInputPopuwindow = new InputPopuwindow(context, activity, mPopuKeyboardCallback);
        // The adapter receives the callbacks for reply, delete, like and detail actions, plus the
        // current user ID.
        mcommentAdapter.setReplayCallback(replayCallback, muserModel.getCurUserID());
        // Triggers the onRefresh listener registered in init, which calls getCommentData with
        // isRefresh true. This must come after muserModel is assigned above, because the listener
        // reads it.
        mRefreshLayout.autoRefresh();
        // The HUD is built once and reused; each operation changes the detail label before showing
        // it.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在发表评论...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }

        //获取llinput的height
        llinput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after initView so the input bar has been laid out; llinputHeight
                // feeds the touch-outside test in keyboardCallback.
                llinput.measure(0, 0);
                llinputHeight = llinput.getHeight();
                Log.i(TAG, "init: llinput.getHeight()" + llinput.getHeight());
            }
        }, 500);
    }

    /**
     * EventBus handler for changes made on other screens. DELETE_REPLY and ADD_REPLY look up the
     * event's bean with indexOf, which depends on CommentBean.equals, and expect it to be in
     * mcommentBeanList. They then change the reply count by one.
     */
    @Subscribe
    public void updateData(MessageEvent event) {
        Log.i(TAG, "updateData: ");
        if (event.getMsgType().equals("DELETE_REPLY")) {
            CommentBean commentBean1 = (CommentBean) event.getObject();
            int index1 = mcommentBeanList.indexOf(commentBean1);
            mcommentBeanList.get(index1).setReplyCount(mcommentBeanList.get(index1).getReplyCount() - 1);

            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            // The host is told about a removal with code 1; ADD_REPLY below uses code 2.
            mKeybordStateable.DisposeCommentDetail(commentBean1.getCommentID(), 1);
        } else if (event.getMsgType().equals("DELETE_COMMENT")) {
            CommentBean commentBean1 = (CommentBean) event.getObject();
            mcommentBeanList.remove(commentBean1);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(commentBean1.getCommentID(), 1);
        } else if (event.getMsgType().equals("THUMB_COMMENT")) {
            // Likes are matched by comment ID rather than object equality, and only the like count
            // and flag of the first match are copied.
            CommentBean commentBean1 = (CommentBean) event.getObject();
            for (int i = 0; i < mcommentBeanList.size(); i++) {
                CommentBean commentBean2 = mcommentBeanList.get(i);
                if (commentBean2.getCommentID().equals(commentBean1.getCommentID())) {
                    commentBean2.setRecommendNum(commentBean1.getRecommendNum());
                    commentBean2.setIsRecommend(commentBean1.getIsRecommend());
                    mcommentAdapter.submitList(mcommentBeanList);
                    mcommentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // This check sits outside the chain above, but the message types differ, so at most one
        // branch runs for a single event.
        if (event.getMsgType().equals("ADD_REPLY")) {
            CommentBean commentBean3 = (CommentBean) event.getObject();
            int index3 = mcommentBeanList.indexOf(commentBean3);
            mcommentBeanList.get(index3).setReplyCount(mcommentBeanList.get(index3).getReplyCount() + 1);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(commentBean3.getCommentID(), 2);
        }
    }

    public void showInputBottom() {
        popupWindowcomment.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the child view tree; it runs from every constructor before initView, so nothing here
     * may read muserModel or mActivity except inside listeners.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Registered for the lifetime of the view; releaseAudio is the only place that unregisters
        // it.
        EventBus.getDefault().register(this);
        initImageLoader(context);
        this.context = context;
        DisplayKeyboardUtils.init(context);
        // Inflated without a parent; match-parent layout params are applied when it is added
        // below.
        View llcontainer = LayoutInflater.from(context).inflate(R.layout.talkview_v522, null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvempty = llcontainer.findViewById(R.id.tv_talk_empty);
        mRefreshLayout = llcontainer.findViewById(R.id.refreshLayout);
        mRecyclerView = llcontainer.findViewById(R.id.talk_recyclerview);
        llroot = llcontainer.findViewById(R.id.ll_keyboard_root);
        ivquestion = llcontainer.findViewById(R.id.iv_ask_question);
        mEmotionView = llcontainer.findViewById(R.id.emotionview);
        iv_switcher = llcontainer.findViewById(R.id.iv_show_emotion);
        editText = llcontainer.findViewById(R.id.et_input);
        btnsend = llcontainer.findViewById(R.id.btn_keyboard_send);
        llinput = llcontainer.findViewById(R.id.cl_input_root);
        mAudioRecorderButton = llcontainer.findViewById(R.id.record_button);
        ivvoiceSwitcher = llcontainer.findViewById(R.id.iv_switch_voice);
        ivaddImage = llcontainer.findViewById(R.id.iv_add_image);
        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);
        ivquestion.setOnClickListener(mOnClickListener);
        // TYPE_NULL stops the field from opening the soft keyboard itself, leaving text entry to
        // InputPopuwindow.
        editText.setInputType(InputType.TYPE_NULL);

        // initDetailPopu must run before any code reads popupWindowDetail, including the delete
        // popup's dismiss listener and the keyboard-hide handler.
        initKeyboard();
        initDeletePopu();
        initDetailPopu();
        addView(llcontainer, layoutParams);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Rows count as the same item when their comment IDs match. They redraw when the text,
        // reply count, like flag or like count differ, so getCommentContent is expected to be
        // non-null.
        mcommentAdapter = new CommentAdapterV522(context, new DiffUtil.ItemCallback<CommentBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                //判断是否是同一条赞的标志 根据主键判断
                return oldItem.getCommentID().equals(newItem.getCommentID());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                //如果判断同一条的标志成立，再判断是否内容相同的标志，这里决定着要不要刷新Item
                return oldItem.getCommentContent().equals(newItem.getCommentContent()) &&
                        oldItem.getReplyCount() == newItem.getReplyCount()
                        && oldItem.getIsRecommend() == newItem.getIsRecommend()
                        && oldItem.getRecommendNum() == newItem.getRecommendNum();
            }
        });

        mRecyclerView.setAdapter(mcommentAdapter);

        //监听加载下一页 在onLoadMore
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load more passes false so the page counter keeps advancing. The seven user-model
            // values are forwarded in this order to CommentDaoV522.getCommentData.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), muserModel.getTermId(), muserModel.getCourseNo(),
                        muserModel.getTeacherId(), muserModel.getClassId(), false);
            }

            // Pull-to-refresh passes true, which resets to page 1 and replaces the list once the
            // response arrives.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), muserModel.getTermId(), muserModel.getCourseNo(),
                        muserModel.getTeacherId(), muserModel.getClassId(), true);
            }
        });

        // A trigger rate of 0.1 starts loading after the footer has been pulled a tenth of its
        // height.
        mRefreshLayout.setFooterTriggerRate(0.1f);
        // Despite its name, the local holds the full screen height in pixels. The status bar
        // height is subtracted to get screenHeight, for example 2340 − 84 = 2256, which the
        // touch-outside test uses.
        int topStatusHeight = DisplayUtils.getScreenHeightPixels(context);
        screenHeight = topStatusHeight - DisplayKeyboardUtils.getStatusBarHeight();
        editText.setHint("输入文字参与互动...");

    }

    /**
     * Rebinds the input controls to views found in the host activity's layout instead of the
     * inflated ones, and re-attaches the same click and touch listeners. It measures with the
     * current size after 500 ms to refresh llinputHeight.
     */
    public void initLayout(final Activity activity) {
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

        //获取llinput的height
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
     * Requests both permissions, and the callback runs once per permission. Only a granted
     * RECORD_AUDIO switches to voice input. A denial that still allows a rationale shows the
     * recording toast for either permission, a permanent denial toasts only for RECORD_AUDIO, and
     * a granted storage permission does nothing.
     */
    public void requestPermission() {
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.name.equals(Manifest.permission.RECORD_AUDIO) && permission.granted) {
                    // 用户已经同意该权限
                    Log.i(TAG, "requestPermission: ");
                    setAudioPerssionGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                     ToastUtils.showShort("录音权限未开启!");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    Log.i(TAG, "requestPermission: ask never again");
                    if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                        ToastUtils.showShort("录音权限未开启,请到设置里授权!");
                    }
                }
            }
        });
    }

    /**
     * Switches the bar to voice mode: the icon changes, the record button appears, the text field
     * is hidden, and the recording sheet opens.
     */
    public void setAudioPerssionGranted() {
        ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
        mAudioRecorderButton.setVisibility(VISIBLE);
        editText.setVisibility(View.GONE);
        showVoiceDialog();
    }

    /**
     * Runtime permissions exist from API 23; below that, RECORD_AUDIO granted at install is
     * assumed.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Teardown hook for the host. It stops adapter audio, destroys the input popup, drops
     * references to the activity and callback, unregisters from EventBus and then posts
     * FINISH_ACTIVITY to other subscribers.
     */
    public void releaseAudio() {
        mcommentAdapter.releaseAudio();
        if (mInputPopuwindow != null) {
            mInputPopuwindow.destory();
        }
        mInputPopuwindow = null;

        rxPermissions = null;
        mActivity = null;
        mcontent = null;
        mKeybordStateable = null;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new MessageEvent("FINISH_ACTIVITY", null));
    }

    public void pauseAudio() {
        mcommentAdapter.pauseAudio();
    }

    /**
     * Entry point for sending text. The caller trims str, and it must not be null. Empty text is
     * refused unless an image is pending. The target fields pick the request: none set means a new
     * comment (after an upload if an image is pending), mreplyInfoBean set means a reply to that
     * reply, and only mcommentBean set means a reply to the comment.
     */
    private void sendComment(String str) {
        if (str.equals("") && uploadPPhotoPath == null) {
            ToastUtils.showShort("提问内容不能为空连接!");
            return;
        }
        // Kept so disposeUserOption can put the same text into the locally built reply after the
        // server answers.
        mcontent = str;
        if (mreplyInfoBean == null && mcommentBean == null) {
            //这里要处理图片问题，如果有的话，先执行图片上传，再调用InsertData；
            if (uploadPPhotoPath != null) {
                uploadFile(uploadPPhotoPath,mcontent);
            } else {
                InsertCommentData(mcontent);
            }

        } else if (mreplyInfoBean != null) {
            InsertReplyData(mcontent);
        } else if (mcommentBean != null) {
            InsertCommentOtherData(mcontent);
        }
    }

    /**
     * Sets up the Universal Image Loader singleton with memory and disk caching, MD5-hashed cache
     * file names, one cached size per image, lowered thread priority, and LIFO ordering so the
     * newest requests load first.
     */
    private void initImageLoader(Context context) {
        // 配置Universal-Image-Loader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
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


    boolean istouchoutside = false;
    /**
     * Answers keyboard and panel questions from the keyboard helpers. Unlike the private
     * hideEmotionPanel, its hideEmotionPanel also drops any reply target and resets the hint.
     */
    KeyboardCallback keyboardCallback = new KeyboardCallback() {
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
                InputMethodUtils.updateSoftInputMethod(mActivity, SOFT_INPUT_ADJUST_RESIZE);
                if (mreplyInfoBean != null || mcommentBean != null) {
                    editText.setHint("评论");
                    mcommentBean = null;
                    mreplyInfoBean = null;
                }
                mEmotionView.startAnimation((AnimationUtils.loadAnimation(context, R.anim.deletepupu_out)));
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
            }
        }

        @Override
        public boolean isTouchKeyboardOutside(int eventY) {
            // The region tested is the input bar height plus the keyboard height, or the emotion
            // panel height while no keyboard height has been measured. It is passed with
            // screenHeight and the touch Y to InputMethodUtils.
            memotionHeight = mEmotionView.getHeight();
            int keyboardH = sKeyBoardHeight == 0 ? memotionHeight : sKeyBoardHeight;
            istouchoutside = InputMethodUtils.isTouchKeyboardOutside(llinputHeight + keyboardH, screenHeight, eventY);
            if (istouchoutside) {
                // The target is dropped only when the draft is empty, so typed text can still be
                // sent to the same comment or reply after tapping outside.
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
            // Hiding is delegated to the host through KeybordStateable.
            mKeybordStateable.keybordHide();
        }
    };
    /**
     * Input bar height measured by the delayed tasks in initView and initLayout; it stays 0 until
     * they run.
     */
    private int llinputHeight = 0;

    private int screenHeight;


    private void addKeyboardGolbalListener() {

        // Listens for soft keyboard show and hide on the activity window to keep the emotion panel
        // size, the switch icon and the reply target in step.
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.i(TAG, "onLayoutChange: 弹出 " + height);
                // Heights are recorded only in portrait and only when they change. The value is
                // stored, saved through EmoticonsKeyboardUtils, and used to size the emotion panel
                // so switching between keyboard and panel keeps the same height.
                if (sKeyBoardHeight != height && !mislandscape) {
                    sKeyBoardHeight = height;
                    memotionHeight = height;
                    EmoticonsKeyboardUtils.setDefKeyboardHeight(context, height);
                    updateEmotionPanelHeight(sKeyBoardHeight);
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
                if (mEmotionView.getVisibility() == GONE) {
                }
                // While the detail popup is open, a hidden keyboard ends the reply-to-reply target
                // but keeps mcommentBean, so further sends reply to the parent comment.
                if (popupWindowDetail.isShowing()) {
                    mreplyInfoBean = null;
                    editTextReplay.setHint("输入文字参与互动...");
                } else {
                    // In the main list, the target survives a keyboard hide only while the emotion
                    // panel is open or the draft has text.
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

    /**
     * Set by the host; while true, keyboard heights are not recorded, so the portrait panel height
     * is kept.
     */
    private boolean mislandscape = false;

    public void setisLandscape(boolean isLandscape) {
        this.mislandscape = isLandscape;
    }
    private void initPhotoWindow() {
    }

    /**
     * Receives row actions from the comment adapter and turns them into target fields, popups,
     * activity launches or requests.
     */
    TalkCallbackV5 replayCallback = new TalkCallbackV5() {
        @Override
        public void callbackReply(CommentBean.ReplyInfoBean replayInfoBean, CommentBean parentBean) {
            // Both targets are set, so sendComment takes the reply-to-reply branch. Focus and the
            // keyboard go to the detail field only when the detail popup is showing.
            mreplyInfoBean = replayInfoBean;
            mcommentBean = parentBean;
            if (popupWindowDetail.isShowing()) {
                editTextReplay.setHint("回复 " + ToolUtil.decodeJson(replayInfoBean.getUserName()) + " :");
                editTextReplay.requestFocus();
                InputMethodUtils.showKeyboard(editTextReplay);
            }
        }

        @Override
        public void callbackCommentOther(CommentBean ctBean) {
            Log.i(TAG, "callbackCommentOther 1: " + llinput.getVisibility());
            // Opens the reply detail screen with the comment and user model; keyboardflag true
            // asks that screen to start ready for input, while callbalkIntoReplayDetail passes
            // false.
            Intent intent = new Intent(mActivity, ReplayDetailActivityV522.class);
            intent.putExtra("data", ctBean);
            intent.putExtra("usermodel", muserModel);
            intent.putExtra("keyboardflag", true);
            mActivity.startActivity(intent);
        }

        @Override
        public void callbackDeleteComment(CommentBean ctBean) {
            // Clearing the reply target makes the delete popup take the comment branch.
            mcommentBean = ctBean;
            mreplyInfoBean = null;
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            //点击删除后  键盘变回表情
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean rlBean, CommentBean ctBean) {
            Log.i(TAG, "callbackDeleteReply: ");
            mreplyInfoBean = rlBean;
            mcommentBean = ctBean;
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbalkIntoReplayDetail(CommentBean ctBean) {
            Intent intent = new Intent(mActivity, ReplayDetailActivityV522.class);
            intent.putExtra("data", ctBean);
            intent.putExtra("usermodel", muserModel);
            intent.putExtra("keyboardflag", false);
            mActivity.startActivity(intent);
        }

        @Override
        public void callbackRecommand(CommentBean ctBean) {
            // Toggles the like: an isRecommend of 1 sends false to remove it, and any other value
            // sends true. A success reloads page 1 rather than patching the row.
            boolean recommend = ctBean.getIsRecommend() == 1 ? false : true;
            CommentDaoV522.recommend(muserModel.getCourseID(), recommend, ctBean.getCommentID(), muserModel.getCurUserID(), new CommentDaoResultCallbackV522<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), muserModel.getTermId(), muserModel.getCourseNo(),
                                muserModel.getTeacherId(), muserModel.getClassId(), true);
                    } else {
                        ToastUtils.showShort("点赞失败");
                    }
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort("点赞失败");
                }

                @Override
                public void onComplete() {

                }

            });
        }

    };

    /**
     * Builds the focusable delete confirmation popup. Delete checks the reply target first, so a
     * set mreplyInfoBean removes the reply even when mcommentBean is also set.
     */
    private void initDeletePopu() {
        View deletecontent = LayoutInflater.from(context).inflate(R.layout.pupu_deletereply, null, false);
        popupWindow = new PopupWindow(deletecontent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        tv_popudelete = deletecontent.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = deletecontent.findViewById(R.id.tv_popu_cancel);
        tv_popudelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mreplyInfoBean != null) { //删除回复
                    DeleteReplyData();

                } else if (mcommentBean != null) { //删除评论
                    DeleteCommentData();
                }
            }
        });
        tv_popucancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dismissal always drops the reply target but keeps the comment target while the detail
        // popup is open, because that popup still shows the same comment.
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
     * Builds the full-screen reply detail popup with its own list, total label, reply field and
     * send button.
     */
    private void initDetailPopu() {
        View detailContent = LayoutInflater.from(context).inflate(R.layout.popu_comment_detail, null, false);
        popupWindowDetail = new PopupWindow(detailContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowDetail.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowDetail.setOutsideTouchable(true);
        popupWindowDetail.setTouchable(true);
        popupWindowDetail.setAnimationStyle(R.style.animTranslate);
        mdetailRecycleview = detailContent.findViewById(R.id.talk_detail_recyclerview);
        tvreplayDetailTotal = detailContent.findViewById(R.id.tv_replay_detail_total);
        mdetailRecycleview.setLayoutManager(new LinearLayoutManager(context));

        editTextReplay = detailContent.findViewById(R.id.et_replay_detail);
        ImageView ivreturn = detailContent.findViewById(R.id.iv_comment_detail_return);
        ivreturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDetail.dismiss();
                mcommentAdapter.notifyDataSetChanged();
            }
        });
        popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Copies the number of replies loaded in the popup into the reply count of the
                // comment it was opened for, then clears both targets.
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
        TextView btnsend = detailContent.findViewById(R.id.tv_replay_detail_send);
        btnsend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed reply text through sendComment, so the current target fields
                // decide which request is made.
                sendComment(editTextReplay.getText().toString().trim());
            }
        });

    }


    /**
     * Uploads a local file and, on success, posts a new comment carrying the file. The HUD stays
     * up from here through the insert and is dismissed by the insert's callbacks. mlocalFile is
     * set before the upload so InsertCommentData can read its size, name and extension.
     */
    private void uploadFile(final String filePath, final String content) {
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setDetailsLabel("正在发表评论...").show();
        }
        mlocalFile = filePath;
        CommentDaoV522.upload(4, filePath, new CommentDaoResultCallbackV522<UploadResultV522>() {
            @Override
            public void onSuccess(UploadResultV522 stringResultV5) {
                // Both the storage path and the whole result are kept, because InsertCommentData
                // builds the URL record from the result's fields.
                mremotePath = stringResultV5.getStoragePath();
                mUploadResult = stringResultV5;
                InsertCommentData(content);
            }

            @Override
            public void onFail(String msg) {
                mKProgressHUD.dismiss();
                if (!TextUtils.isEmpty(msg)){
                    ToastUtils.showShort(msg);
                }else {
                    ToastUtils.showShort("发表评论失败，请检查网络连接!");
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Loads one page of comments. Refresh resets the counter to 1 before the request. On success,
     * the counter moves to the next page, refresh replaces the list, load-more appends to it, and
     * the empty label and GOTO_COMMENTID scroll are updated.
     */
    public void getCommentData(String courseID, String appClassID, String appClassTime, String userID, String classID, String isTeacher, String appLastTime, final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        CommentDaoV522.getCommentData(courseID, appClassID, appClassTime, userID, classID, isTeacher, appLastTime, muserModel.getCourseType(),
                mCurrentPage, new CommentDaoResultCallbackV522<String>() {
                    @Override
                    public void onSuccess(String stringResultV5) {
                        Log.i(TAG, "onSuccess: " + stringResultV5);
                        mRefreshLayout.finishRefresh(); //停止下拉刷新
                        mRefreshLayout.finishLoadMore();
                        // Only a successful response advances the page, so a failed load-more asks
                        // for the same page next time.
                        mCurrentPage++;
                        if (isRefresh) {
                            // The list is cleared only after a refresh succeeds, so a failed
                            // refresh keeps the old rows on screen.
                            mcommentBeanList.clear();
                        }
                        List<CommentBean> tempList = addToData(stringResultV5);
                        if (tempList != null && !tempList.isEmpty()) {
                            mcommentBeanList.addAll(tempList);
                        }

                        // The adapter gets the network flag from the user model before each
                        // redraw.
                        mcommentAdapter.setInternetFlag(muserModel.isOutInternet());
                        mcommentAdapter.submitList(mcommentBeanList);
                        mcommentAdapter.notifyDataSetChanged();

                        if (mcommentBeanList != null && mcommentBeanList.size() > 0) {
                            tvempty.setVisibility(View.GONE);
                        } else {
                            tvempty.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(GOTO_COMMENTID)) {
                            int position = 0;
                            // The loop runs to the end, so with duplicate IDs the last match is
                            // used.
                            for (int i = 0; i < mcommentBeanList.size(); i++) {
                                if (GOTO_COMMENTID.equals(mcommentBeanList.get(i).getCommentID())) {
                                    position = i;
                                }
                            }
                            mRecyclerView.smoothScrollToPosition(position);
                            GOTO_COMMENTID = "";
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.i(TAG, "onFailure: " + msg);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 按评论ID从本地列表中移除一条评论
     *
     * @param id 评论ID
     */
    public void deleteLocalComment(String id) {
        // Looks up a probe bean that carries only the ID. indexOf finds a row only if
        // CommentBean.equals treats beans with the same ID as equal. An unknown ID changes
        // nothing.
        CommentBean bean = new CommentBean();
        bean.setCommentID(id);
        int pos = mcommentBeanList.indexOf(bean);
        if (pos >= 0) {
            mcommentBeanList.remove(pos);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            if (mcommentBeanList.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Posts a new top-level comment, attaching one file record when a previous upload left
     * mremotePath set.
     */
    private void InsertCommentData(String contentString) {
        HTTP_MODEL = INSERT_COMMENT_INFO;
        // Content that fails the forbidden-word check with mode 1 is refused here. The HUD is
        // dismissed because uploadFile may already have shown it.
        if (ForbidWordsUtil.isContaintBadWord(contentString, 1)) {
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        Log.i(TAG, "InsertCommentData: " + mremotePath);
        JsonArray dataarry = null;
        // The file record carries the uploader, size, name, type, duration and the URL fields
        // returned by the upload.
        if (mremotePath != null) {
            try {
                JsonObject item = new JsonObject();
                item.addProperty("uploaderId", muserModel.getCurUserID());
                item.addProperty("uploaderName", muserModel.getCurUserName());
                item.addProperty("fileId", "");
                item.addProperty("fileSize", getFileSize(mlocalFile));
                item.addProperty("name", FileUtils.getFileName(mlocalFile));
                int fileType = 1;
                // The type is read from the text after the last dot: "rec_01.aac" gives 2, and any
                // other extension, such as "photo.jpg", gives 4.
                if (mlocalFile.substring(mlocalFile.lastIndexOf(".")).equals(".aac")) {
                    fileType = 2;
                } else {
                    fileType = 4;
                }
                item.addProperty("fileType", fileType);
                item.addProperty("duration", maudioSenconds);
                JsonObject urlItem = new JsonObject();
                urlItem.addProperty("phyPath", mUploadResult.getPhyPath());
                urlItem.addProperty("storagePath", mUploadResult.getStoragePath());
                urlItem.addProperty("url_WAN", mUploadResult.getUrl_WAN());
                urlItem.addProperty("url", mUploadResult.getUrl());
                urlItem.addProperty("macAddr", "");
                item.add("url", urlItem);

                dataarry= new JsonArray();
                dataarry.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset so the next text-only comment does not attach the same file again.
            mremotePath = null;
        }
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setDetailsLabel("正在发表评论...").show();
        }
                // dataarry is null for a text-only comment, so the request goes out without file
                // records.
                CommentDaoV522.inertComment(muserModel, contentString, dataarry, new CommentDaoResultCallbackV522<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG, "onSuccess: " + s);
                        disposeUserOption(s);
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        // A recorded audio file is removed after the request whether it succeeded
                        // or failed.
                        deleteAudioFile();
                        if (uploadPPhotoPath != null) {
                            mInputPopuwindow.hideImage();
                            uploadPPhotoPath = null;
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.i(TAG, "onFailure: " + msg);
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        deleteAudioFile();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }

    /**
     * Only files whose extension is .aac are deleted; images picked from storage are left in
     * place.
     */
    private void deleteAudioFile() {
        if (mlocalFile != null && mlocalFile.substring(mlocalFile.lastIndexOf(".")).equals(".aac")) {
            File audioFile = new File(mlocalFile);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }
    }

    /**
     * Replies to the comment in mcommentBean with a pipe-delimited record. With course C1, comment
     * K7, text hi, user U2 named Ann, comment author U5, order number 3 and photo p.png, the body
     * is "C1|K7||hi|U2|Ann|U5|||3|p.png|". The text is percent-encoded by URIEncoder first.
     */
    private void InsertCommentOtherData(String contentString) {
        if (ForbidWordsUtil.isContaintBadWord(contentString, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        //评论回复
        HTTP_MODEL = INSERT_Reply_INFO;
        String dataStr = muserModel.getCourseID() + "|" + mcommentBean.getCommentID() + "||" + URIEncoder.encodeURIComponent(contentString)
                + "|" + muserModel.getCurUserID() + "|" + muserModel.getCurUserName() + "|"
                + mcommentBean.getUserID() + "|||" + mcommentBean.getOrderNo() + "|" + muserModel.getCurUserPhotoUrl() + "|";
        Log.i(TAG, "InsertCommentOtherData: " + dataStr);

        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        // The joined string is sent as the raw body with a multipart/form-data media type.
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), dataStr);
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).InsertMultiReply(data)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String des) {
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!!");
                    }
                });

    }


    /**
     * Deletes mcommentBean on the server, which must be set. The popup and HUD close in both
     * callbacks, and on success disposeUserOption removes the row.
     */
    private void DeleteCommentData() {
        HTTP_MODEL = DELETE_COMMENT_INFO;
        String commentID = mcommentBean.getCommentID();
        Log.i(TAG, "DeleteCommentData: " + commentID);
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), commentID);
        // The detail label is switched to the deleting message here; uploadFile and
        // InsertCommentData set their own label before showing.
        mKProgressHUD.setDetailsLabel("正在删除...").setCancellable(false).show();
        CommentDaoV522.deleteComment(commentID, new CommentDaoResultCallbackV522<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "onSuccess: " + s);
                disposeUserOption(s);
                popupWindow.dismiss();
                mKProgressHUD.dismiss();
            }

            @Override
            public void onFail(String msg) {
                mRefreshLayout.finishRefresh();
                popupWindow.dismiss();
                mKProgressHUD.dismiss();
                ToastUtils.showShort("遇到了点问题，请检查网络连接!!");
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                mKProgressHUD.dismiss();
            }
        });

    }

    /**
     * Deletes mreplyInfoBean by reply ID through the sync server API; on success,
     * disposeUserOption removes it from the detail list or from its parent in the main list.
     */
    private void DeleteReplyData() {
        HTTP_MODEL = DELETE_Reply_INFO;
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).getSyncServer().DeleteReply(mreplyInfoBean.getReplyID())
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, String des) {
                        mRefreshLayout.finishRefresh();
                        popupWindow.dismiss();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!!");
                    }
                });
    }

    /**
     * Replies to the reply in mreplyInfoBean. Its record uses the reply's comment ID and author
     * and puts the replied user's name in its own field. For example,
     * "C1|K7||hi|U2|Ann|U9||Bob|4|p.png|" answers user U9 named Bob on comment K7.
     */
    private void InsertReplyData(String contentString) {
        if (ForbidWordsUtil.isContaintBadWord(contentString, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        HTTP_MODEL = INSERT_Reply_INFO;
        String dataStr = muserModel.getCourseID() + "|" + mreplyInfoBean.getCommentID() + "||" + URIEncoder.encodeURIComponent(contentString)
                + "|" + muserModel.getCurUserID() + "|" + muserModel.getCurUserName() + "|"
                + mreplyInfoBean.getUserID() + "||" + mreplyInfoBean.getUserName() + "|" + mreplyInfoBean.getOrderNo() + "|" + muserModel.getCurUserPhotoUrl() + "|";
        Log.i(TAG, "InsertReplyData: " + dataStr);
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), dataStr);
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).InsertMultiReply(data)
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        disposeUserOption(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String des) {
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!!");
                    }
                });
    }

    /**
     * Applies a successful write response according to HTTP_MODEL, then resets the input either in
     * the detail popup or in the main bar. A null or empty response only shows the error toast.
     * The HUD is dismissed and the keyboard hidden only if the HUD is still showing.
     */
    private void disposeUserOption(String res) {
        try {
            if (res != null && !res.equals("")) {
                if (HTTP_MODEL == DELETE_COMMENT_INFO) {
                    ToastUtils.showShort("删除成功!");
                    if (popupWindowDetail.isShowing()) {
                        List<CommentBean> list = new ArrayList<>();
                        mcommentDetailAdapter.updateData(list);
                        mcommentDetailAdapter.notifyDataSetChanged();
                        mcommentBeanList.remove(mcommentBean);
                    }else {
                        mcommentBeanList.remove(mcommentBean);
                        if (mcommentBeanList.size() == 0) {
                            tvempty.setVisibility(View.VISIBLE);
                        }
                    }

                    // The host is told about a deleted comment with code 1; a new comment below
                    // uses code 2.
                    mKeybordStateable.DisposeComment(mcommentBean.getCommentID(), 1);
                } else if (HTTP_MODEL == DELETE_Reply_INFO) {
                    ToastUtils.showShort("删除成功!");
                    if (popupWindowDetail.isShowing()) {
                        // In the detail popup the reply is removed from the parent comment's own
                        // reply list, which the detail adapter displays.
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
                    // A new comment is shown by reloading page 1 rather than by inserting it
                    // locally.
                    getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), muserModel.getTermId(), muserModel.getCourseNo(),
                            muserModel.getTeacherId(),muserModel.getClassId(), true);
                    tvempty.setVisibility(View.GONE);
                    hideEmotionPanel();
                    mKeybordStateable.keybordHide();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    // The response is expected to hold the new comment's ID before the first "$":
                    // "12345$ok" passes "12345" to the host.
                    String content = res.substring(0, res.indexOf("$"));
                    Log.i(TAG, "disposeUserOption: content " + content);
                    mKeybordStateable.DisposeComment(content, 2);
                    ToastUtils.showShort("评论成功!");
                } else if (HTTP_MODEL == INSERT_Reply_INFO) {
                    // The server returns a JSON array whose first object supplies the new reply's
                    // ID and order number. Everything else is filled from the user model, the text
                    // kept in mcontent, and the local time.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    JSONArray array = new JSONArray(res);
                    JSONObject jsonObject = (JSONObject) array.get(0);
                    CommentBean.ReplyInfoBean replyInfoBean = new CommentBean.ReplyInfoBean();
                    replyInfoBean.setCourseID(muserModel.getCourseID());
                    replyInfoBean.setReplyID(jsonObject.getString("ID")); //通过接口获取；
                    replyInfoBean.setReplyContent(mcontent);
                    replyInfoBean.setUserID(muserModel.getCurUserID());
                    replyInfoBean.setUserName(muserModel.getCurUserName());
                    replyInfoBean.setCreatedTime(time);
                    replyInfoBean.setOrderNo(jsonObject.getString("OrderNo"));
                    replyInfoBean.setPhotoUrl(muserModel.getCurUserPhotoUrl());
                    // The replied-to name comes from the reply target when answering a reply, and
                    // from the comment's author otherwise.
                    if (mreplyInfoBean != null) {
                        //回复回复
                        replyInfoBean.setBeRepliedUserName(mreplyInfoBean.getUserName());
                    } else {
                        //回复评论
                        replyInfoBean.setBeRepliedUserName(mcommentBean.getUserName());
                    }

                    // The reply is placed at index 0 so it appears first, and the comment's count
                    // goes up by one, for example from 4 to 5.
                    int index = mcommentBeanList.indexOf(mcommentBean);
                    if (mcommentBeanList.get(index).getReplyInfo() != null) {
                        mcommentBeanList.get(index).getReplyInfo().add(0, replyInfoBean);
                    }
                    mKeybordStateable.keybordHide();
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() + 1);
                    mcommentAdapter.notifyDataSetChanged();
                    ToastUtils.showShort("评论成功");
                }
                // Outside the detail popup, the targets are cleared and the main bar is reset
                // after each handled response; inside it, only the reply field is cleared.
                if (popupWindowDetail.isShowing()) {
                    editTextReplay.setText("");
                    editTextReplay.setHint("");
                    mcommentDetailAdapter.notifyDataSetChanged();
                } else {
                    mcommentAdapter.submitList(mcommentBeanList);
                    mcommentAdapter.notifyDataSetChanged();
                    mcommentBean = null;
                    mreplyInfoBean = null;
                    editText.setHint("输入文字参与互动...");
                    editText.setText("");
                }
            } else {
                ToastUtils.showShort("遇到了点问题，请检查网络连接!");
            }
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
                InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a JSON array string into comments by handing each element's text to Gson. Null gives
     * an empty list, and a parse error stops the loop and returns the items read before it.
     */
    private List<CommentBean> addToData(String jsonArray) {
        List<CommentBean> tmpbeanlist = new ArrayList<>();

        if (jsonArray == null) {
            return tmpbeanlist;
        }
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                CommentBean commentBean = new Gson().fromJson(array.getString(i), CommentBean.class);
                tmpbeanlist.add(commentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpbeanlist;
    }


    /**
     * Parses replies the same way, then reverses their order, so [a, b, c] comes back as [c, b,
     * a].
     */
    private List<CommentBean.ReplyInfoBean> addReplayToData(String jsonArray) {
        List<CommentBean.ReplyInfoBean> tmpbeanlist = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                CommentBean.ReplyInfoBean replyInfoBean = new Gson().fromJson(array.getString(i), CommentBean.ReplyInfoBean.class);
                tmpbeanlist.add(replyInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(tmpbeanlist);
        return tmpbeanlist;
    }

    /**
     * Dispatches clicks from the input bar by view ID. The popup's voice and image actions arrive
     * here too through performClick.
     */
    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_add_image) {
                // Image and voice posts exist only for new comments; with a comment target set, a
                // toast is shown instead.
                if (mcommentBean != null) {
                    ToastUtils.showShort("暂不支持语音和图片回复!");
                } else {
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
                    mKeybordStateable.addImageCallback(v);
                }

            } else if (v.getId() == R.id.iv_switch_voice) {
                // The permission check comes first, so a missing permission asks for it even while
                // replying; once granted, setAudioPerssionGranted opens the recorder.
                if (!hasPermission()) {
                    requestPermission();
                } else if (mcommentBean != null) {
                    ToastUtils.showShort("暂不支持语音和图片回复!");
                } else {
                    showVoiceDialog();
                }

            } else if (v.getId() == R.id.btn_keyboard_send) {
                // With a pending image, the typed text goes straight to uploadFile and skips the
                // target routing in sendComment.
                if (uploadPPhotoPath != null) {
                    uploadFile(uploadPPhotoPath, editText.getEditableText().toString().trim());
                } else {
                    sendComment(editText.getEditableText().toString().trim());
                }
            } else if (v.getId() == R.id.iv_show_emotion) {
                mInputPopuwindow.show(v, false);

            } else if (v.getId() == R.id.iv_ask_question) {
                mInputPopuwindow.show(v, true);
            }

        }
    };

    /**
     * Forwards events from InputPopuwindow. Voice and image use performClick on the bar buttons so
     * the same permission and reply checks apply, and send uses sendComment.
     */
    private PopuKeyboardCallback mPopuKeyboardCallback = new PopuKeyboardCallback() {
        @Override
        public void voiceClick() {
            ivvoiceSwitcher.performClick();
        }

        @Override
        public void imageClick() {
            ivaddImage.performClick();
        }

        @Override
        public void popuDismiss() {

        }

        @Override
        public void sendClick(String str) {

            Log.i(TAG, "sendClick: " +str);
            msendContent = str;
            sendComment(str);
        }

        @Override
        public void deleteImage() {
            // Removing the preview drops both the pending image and any stored remote path, so the
            // next send is text-only.
            uploadPPhotoPath = null;
            mremotePath = null;
        }
    };
    private String msendContent;

    public boolean isEmotionPanelShowing() {
        return mEmotionView.getVisibility() == VISIBLE;
    }

    /**
     * 显示表情面板
     */
    public void showEmotionPanel() {
        // The order matters: a queued hide is cancelled first, then the keyboard is hidden and the
        // window is set to ADJUST_NOTHING so the layout keeps the keyboard's space. Only then is
        // the panel shown in that space.
        Log.i(TAG, "showEmotionPanel: ");
        // 移除隐藏任务
        mEmotionView.removeCallbacks(mHideEmotionPanelTask);
        // 隐藏键盘
        InputMethodUtils.hideKeyboard(editText);
        // 更新键盘模式至SOFT_INPUT_ADJUST_NOTHING以霸占键盘高度
        InputMethodUtils.updateSoftInputMethod(mActivity, SOFT_INPUT_ADJUST_NOTHING);
        mEmotionView.setVisibility(VISIBLE);
        mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_in));
        bKeyboardShowing = false;
    }

    /**
     * 隐藏表情面板
     */
    private void hideEmotionPanel() {
        // Unlike keyboardCallback.hideEmotionPanel, this keeps the reply target and the hint.
        Log.i(TAG, "hideEmotionPanel: ");

        if (mEmotionView.getVisibility() != GONE) {
            // 设置隐藏面板
            mEmotionView.setVisibility(GONE);
            mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_out));
            // 还原键盘模式至SOFT_INPUT_ADJUST_RESIZE
            //在显示表情之前，设置的SOFT_INPUT_ADJUST_NOTHING，导致占用键盘高度可布局，隐藏表情时，要让其变回SOFT_INPUT_ADJUST_RESIZE
            InputMethodUtils.updateSoftInputMethod(mActivity, SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 更新表情面板高度
     */
    public void updateEmotionPanelHeight(int keyboardHeight) {
        // Skips the update when the view has no layout params yet or already has this height,
        // avoiding an extra layout pass.
        ViewGroup.LayoutParams layoutParams = mEmotionView.getLayoutParams();
        if (layoutParams != null && layoutParams.height != keyboardHeight) {
            layoutParams.height = keyboardHeight;
            mEmotionView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Emotion panel height, refreshed from the keyboard height and from the view during touch
     * tests.
     */
    private int memotionHeight = 0;

    /**
     * Cancelled at the start of showEmotionPanel so a queued hide cannot undo a show that follows
     * it.
     */
    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };

    /**
     * Stops adapter audio and drops the click listener, context, activity and host callback held
     * by this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mcommentAdapter.releaseAudio();
        mOnClickListener = null;
        context = null;
        mActivity = null;
        mKeybordStateable = null;
    }


    /**
     * On finger-up, the input popup opens for the touched view. Returning false lets the EditText
     * handle the touch as well. mInputPopuwindow is read when the touch happens, so it only needs
     * to exist after initView.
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

    /**
     * Measures mExampleString at mExampleDimension. The height is taken as the font's bottom
     * metric, the distance from the baseline to the lowest glyph extent.
     */
    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(mExampleDimension);
        mTextPaint.setColor(mExampleColor);
        mTextWidth = mTextPaint.measureText(mExampleString);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom;
    }

    /**
     * A new bottom sheet is built for each recording. When a recording finishes, its length is
     * kept, the audio is uploaded as a comment with empty text, and the sheet closes.
     */
    private void showVoiceDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_voice);
        dialog.show();
        // 监听需挂在对话框实际显示的录音按钮上
        RecordButton recordVoiceButton = dialog.findViewById(R.id.record_voice_button);
        // The listener must sit on the button inside this dialog, which exists only after
        // setContentView and show.
        recordVoiceButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int second) {
                Log.i(TAG, "onFinish: " + audioPath + "  seconds " + second);
                maudioSenconds = second;
                uploadFile(audioPath, "");
                dialog.dismiss();
            }

            @Override
            public void onStartRecord() {

            }
        });

        //通过反射设置禁止下拉
        try {
            // The sheet's behavior is read through reflection on the field mBehavior; if that
            // field is missing or inaccessible, the error is printed and dragging stays enabled.
            Field behaviorField = dialog.getClass().getDeclaredField("mBehavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag is turned back to the expanded state, so the sheet cannot be swiped
                    // closed while recording.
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


    /**
     * 获取文件大小
     *
     * @param path 文件路径
     * @return 文件大小
     */
    public static long getFileSize(String path) {
        // Returns the size as the bytes available from a freshly opened stream. A missing path
        // returns 0 and is created as an empty file, and an I/O error also returns 0.
        File file = new File(path);

        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                return fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("获取文件大小", "文件不存在!");
        }
        return 0;
    }

}
