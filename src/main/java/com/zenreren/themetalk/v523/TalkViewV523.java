/*
 * Hosts a comment and reply panel inside a FrameLayout. It loads a paged list of comments from the
 * server into CommentAdapterV523 through a pull-to-refresh layout, and posts new comments with
 * optional image or audio files (uploaded first, then attached). It also posts text replies as a
 * pipe-delimited multipart body and deletes comments or replies from a bottom confirmation popup.
 * mcommentBean and mreplyInfoBean choose what a send or delete acts on, and HTTP_MODEL records
 * which request was last started so that disposeUserOption can read the server's answer. The
 * constructor must be followed by initView before any loading, posting or popup use, and
 * releaseAudio ends the EventBus registration made at construction.
 */
package com.zenreren.themetalk.v523;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.zenreren.themetalk.v5.ReplayDetailActivityV5;
import com.zenreren.themetalk.v5.ServerInfoConstant;
import com.zenreren.themetalk.v5.TalkCallbackV5;
import com.zenreren.themetalk.v5.UploadResType;
import com.zenreren.themetalk.v5.UserModelV5;
import com.zenreren.themetalk.v5.adapter.WrapContentLinearLayoutManager;
import com.zenreren.themetalk.v5.bean.GetServerInfoResult;
import com.zenreren.themetalk.v5.bean.UploadResultV5;
import com.zenreren.themetalk.v5.http.ApiUtil;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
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

public class TalkViewV523 extends FrameLayout {

    private static final String TAG = "TalkView";
    //删除回复or评论
    private final int DELETE_COMMENT_INFO = 4;
    /**
     * The values stored in HTTP_MODEL; disposeUserOption branches on them, and INSERT_COMMENT_INFO
     * (2) is also passed on to KeybordStateable.DisposeComment as a code.
     */
    private final int DELETE_Reply_INFO = 5;
    //查询评论列表
    private final int GET_COMMENT_INFO = 1;
    //评论
    private final int INSERT_COMMENT_INFO = 2;
    //回复
    private final int INSERT_Reply_INFO = 3;

    /**
     * Set false by showEmotionPanel, so the emotion panel and the soft keyboard are not counted as
     * open together.
     */
    private boolean bKeyboardShowing = false;
    private PopupWindow mpopwindowImage;
    private ImageView ivaddImage;
    private List<CommentBean.CommentFileBean> commentFileBeanList = new ArrayList<>();
    private int emotion_map_type = 1;
    private EmotionView mEmotionView;
    private ImageView iv_switcher;
    private EditText editText;
    private TextView btnsend;
    private ConstraintLayout llinput;
    private RecordButton mAudioRecorderButton;
    private ImageView ivvoiceSwitcher;
    /**
     * Holds the last text handed over by the input popup's send action before it goes through
     * sendComment.
     */
    private String msendContent;
    private EditText editTextReplay;
    private boolean iscancelReply = false;
    private SmartRefreshLayout mRefreshLayout;
    private ConstraintLayout llroot;
    /**
     * popupWindow is the delete confirmation built in initDeletePopu; popupWindowDetail is the
     * full-screen reply detail built in initDetailPopu, and several handlers check whether it is
     * showing to decide which list to update.
     */
    private PopupWindow popupWindow, popupWindowDetail, popupWindowcomment,popupWindowemotion;
    private TextView tv_popudelete;
    private TextView tv_popucancel;
    private TextView iv_ask_question;
    private ImageView iv_question;
    private View view_shadow_chat;

    private LinearLayout ll_emotion_layout;
    private boolean isinitPopu = true;
    private TextView tvreplayDetailTotal;

    /**
     * Text of the comment or reply being sent, kept so disposeUserOption can put it into the
     * locally built reply once the server returns the new reply's ID.
     */
    private String mcontent;
    private Context context;
    private TextView tvempty;
    private RecyclerView mRecyclerView;
    private CommentAdapterV523 mcommentAdapter;
    private CommentDetailAdapter mcommentDetailAdapter;
    private RecyclerView mdetailRecycleview;
    private RxPermissions rxPermissions;
    private UserModelV5 muserModel;
    private KProgressHUD mKProgressHUD;
    private Activity mActivity;
    /**
     * Target of the next send or delete: if both this and mreplyInfoBean are null a send creates a
     * top-level comment, if only this is set it replies to the comment, and if mreplyInfoBean is
     * set that reply wins.
     */
    private CommentBean mcommentBean;
    /**
     * When non-null, sendComment and the delete button act on this reply instead of on
     * mcommentBean; many handlers reset it to null after an action finishes or is abandoned.
     */
    private CommentBean.ReplyInfoBean mreplyInfoBean;
    private LinearLayout ll_emotion_input_root;
    /**
     * Next page to request: set to 1 by a refresh and incremented after every successful load,
     * even one that returned no items.
     */
    private int mCurrentPage = 1;
    /**
     * Storage path of the last finished upload; when non-null, InsertCommentData attaches a file
     * descriptor and then clears it so a later text post does not carry the file again.
     */
    private String mremotePath;
    /**
     * Local path of the last file given to uploadFile; its extension picks the file type and
     * decides whether deleteAudioFile removes it.
     */
    private String mlocalFile;
    /**
     * Set just before each insert or delete request so disposeUserOption knows how to read the
     * shared String result.
     */
    private int HTTP_MODEL;

    /**
     * Each constructor only delegates to init; initView must still be called with the host
     * activity and user model before the view can load or post anything.
     */
    public TalkViewV523(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TalkViewV523(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TalkViewV523(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Stores the image as the pending photo, then opens the input popup anchored on the
     * ask-question icon with a preview. A later send uploads this path before inserting the
     * comment. mInputPopuwindow only exists after initView.
     */
    public void showAddImage(String path) {
        uploadPPhotoPath = path;
        mInputPopuwindow.show(iv_ask_question, true);
        mInputPopuwindow.showAddImage(path);
    }

    /**
     * Posts right away as a top-level comment: with a path the file is uploaded first and the
     * comment inserted in the upload callback; with null only the text is inserted. Unlike
     * sendComment there is no empty-text check and no reply-target selection.
     */
    public void setUploadPFilePath(String path, String comment) {
        this.uploadPPhotoPath = path;
        if (uploadPPhotoPath != null) {
            uploadFile(uploadPPhotoPath, comment);
        } else {
            InsertCommentData(comment);
        }
    }

    /**
     * Only logs the emotion view's visibility and the focused view; the flag changes nothing.
     */
    public void setVisiableInput(boolean b) {
        Log.i(TAG, "setVisiableInput: " + b + "   mEmotionPanel.getVisibility()  " + mEmotionView.getVisibility());
        Log.i(TAG, "setVisiableInput: getCurrentFocus  " + mActivity.getCurrentFocus());
    }

    /**
     * Calls Display.getRealMetrics through reflection and subtracts the default display's reported
     * height from the full physical height. For example, a real height of 2340 and a reported 2214
     * give 126. Any reflection failure is printed and 0 is returned.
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
     * Wiring order matters here: the base URL and token header are set before autoRefresh fires
     * the first list request, the adapter gets its callback and user ID before any rows bind, and
     * the progress HUD exists before any send can show it.
     */
    public void initView(Activity activity, UserModelV5 userModel, KeybordStateable keybordStateable) {
        Log.i(TAG, "initView: " + userModel.isOutInternet());
        this.mActivity = activity;
        this.muserModel = userModel;
        this.mKeybordStateable = keybordStateable;

        //webservice url
        ApiUtil.setBaseUrl(userModel.getWebUrl());
        Map<String, Object> headMap = new HashMap<String, Object>();
        // Header value is four semicolon-joined parts with the fixed role "student" third; for
        // token t, user u1 and school s9 it becomes "t;u1;student;s9".
        headMap.put("x-token", String.format("%s;%s;%s;%s", this.muserModel.getToken(), this.muserModel.getCurUserID(), "student", this.muserModel.getSchoolId()));
        RxHttp.getInstance().addHeadMaps(headMap);
        ForbidWordsUtil.init(context);

        // The activity must be an AppCompatActivity, otherwise this cast throws a
        // ClassCastException.
        rxPermissions = new RxPermissions((AppCompatActivity) activity);
        mInputPopuwindow = new InputPopuwindow(context, activity, mPopuKeyboardCallback);
        mcommentAdapter.setReplayCallback(replayCallback, this.muserModel.getCurUserID());
        // Triggers the onRefresh listener registered in init, which loads page 1 with the user
        // model that has just been stored.
        mRefreshLayout.autoRefresh();
        // Created only once, so calling initView again keeps the first activity's HUD.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("请等待").setDetailsLabel("正在发表评论...").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        }
        // Runs after 500 ms so the input bar has usually been laid out; getHeight returns the
        // laid-out height, which stays 0 if no layout pass has happened yet.
        llinput.postDelayed(new Runnable() {
            @Override
            public void run() {
                llinput.measure(0, 0);
                llinputHeight = llinput.getHeight();
                Log.i(TAG, "init: llinput.getHeight()" + llinput.getHeight());
            }
        }, 500);
        getServerInfo();
        // Users not allowed to ask questions get neither the input row nor its shadow.
        if (!muserModel.isShowSendQustion()) {
            ll_emotion_input_root.setVisibility(GONE);
            view_shadow_chat.setVisibility(GONE);
        }
    }

    /**
     * Bridges the input popup to this view: voice and image taps are forwarded with performClick
     * so they pass through the same permission and reply checks as the inline icons, send goes
     * through sendComment, and removing the preview drops both the pending photo and any uploaded
     * path.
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
        public void sendClick(String content) {
            Log.i(TAG, "sendClick: " + content);
            msendContent = content;
            sendComment(msendContent);
        }

        @Override
        public void deleteImage() {
            uploadPPhotoPath = null;
            mremotePath = null;
        }

        @Override
        public void popuDismiss() {
        }
    };

    /**
     * EventBus handler for changes made elsewhere. Entries are found with List.indexOf, so
     * matching depends on CommentBean's equals accepting the event's object. Deleting a reply
     * decrements the count and deleting a comment removes it, both reported to KeybordStateable
     * with code 1. A like copies the recommend fields, and adding a reply increments the count and
     * reports code 2.
     */
    @Subscribe
    public void updateData(MessageEvent event) {
        Log.i(TAG, "updateData: ");
        if (event.getMsgType().equals("DELETE_REPLY")) {
            CommentBean bean = (CommentBean) event.getObject();
            int index = mcommentBeanList.indexOf(bean);
            mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() - 1);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(bean.getCommentID(), 1);
        } else if (event.getMsgType().equals("DELETE_COMMENT")) {
            CommentBean bean = (CommentBean) event.getObject();
            mcommentBeanList.remove(bean);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(bean.getCommentID(), 1);
        } else if (event.getMsgType().equals("THUMB_COMMENT")) {
            //点赞回调
            CommentBean bean = (CommentBean) event.getObject();
            for (int i = 0; i < mcommentBeanList.size(); i++) {
                CommentBean commentBean = mcommentBeanList.get(i);
                if (commentBean.getCommentID().equals(bean.getCommentID())) {
                    commentBean.setRecommendNum(bean.getRecommendNum());
                    commentBean.setIsRecommend(bean.getIsRecommend());
                    mcommentAdapter.submitList(mcommentBeanList);
                    mcommentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // A plain if rather than else-if, but the event type strings differ, so at most one branch
        // runs for a given event.
        if (event.getMsgType().equals("ADD_REPLY")) {
            CommentBean bean = (CommentBean) event.getObject();
            int index = mcommentBeanList.indexOf(bean);
            mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() + 1);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(bean.getCommentID(), 2);
        }
    }

    public void showInputBottom() {
        popupWindowcomment.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives row actions from the comment adapter and records the acted-on comment and reply in
     * the shared target fields before showing UI.
     */
    private TalkCallbackV5 replayCallback = new TalkCallbackV5() {
        @Override
        public void callbackReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean bean) {
            mreplyInfoBean = replyInfoBean;
            mcommentBean = bean;
            if (popupWindowDetail.isShowing()) {
                editTextReplay.setHint("回复 " + ToolUtil.decodeJson(replyInfoBean.getUserName()) + " :");
                editTextReplay.requestFocus();
                InputMethodUtils.showKeyboard(editTextReplay);

            }
        }

        @Override
        public void callbackCommentOther(CommentBean bean) {
            Log.i(TAG, "callbackCommentOther 1: "+llinput.getVisibility());
            Intent intent = new Intent(mActivity, ReplayDetailActivityV5.class);
            intent.putExtra("data", bean);
            intent.putExtra("usermodel", muserModel);
            intent.putExtra("keyboardflag", true);
            mActivity.startActivity(intent);
        }

        @Override
        public void callbackDeleteComment(CommentBean bean) {
            mcommentBean = bean;
            mreplyInfoBean = null;
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean bean, CommentBean commentBean) {
            Log.i(TAG, "callbackDeleteReply: ");
            mreplyInfoBean = bean;
            mcommentBean = commentBean;
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbalkIntoReplayDetail(CommentBean bean) {
            Intent intent = new Intent(mActivity, ReplayDetailActivityV5.class);
            intent.putExtra("data", bean);
            intent.putExtra("usermodel", muserModel);
            intent.putExtra("keyboardflag", false);
            mActivity.startActivity(intent);

        }

        @Override
        public void callbackRecommand(CommentBean bean) {
            boolean recommend = bean.getIsRecommend() != 1;
            CommentDaoV5.recommend(muserModel.getCourseID(), recommend, bean.getCommentID(), muserModel.getCurUserID(), new CommentDaoResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), true);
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
     * 初始化操作
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Registration happens at construction; releaseAudio is the matching unregister, so a view
        // dropped without it stays registered with the default bus.
        EventBus.getDefault().register(this);
        // Initializes the global ImageLoader with this view's configuration each time the view is
        // constructed.
        initImageLoader(context);
        this.context = context;
        DisplayKeyboardUtils.init(context);
        // Inflated without a parent and then added with MATCH_PARENT parameters below, so the
        // panel fills this FrameLayout.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.talkview_v523, null);
        ViewGroup.LayoutParams fmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tvempty = mRootView.findViewById(R.id.tv_talk_empty);
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mRecyclerView = mRootView.findViewById(R.id.talk_recyclerview);
        llroot = mRootView.findViewById(R.id.ll_keyboard_root);
        iv_ask_question = mRootView.findViewById(R.id.iv_ask_question);
        iv_question = mRootView.findViewById(R.id.iv_question);
        mEmotionView = (EmotionView) mRootView.findViewById(R.id.emotionview);
        iv_switcher = (ImageView) mRootView.findViewById(R.id.iv_show_emotion);
        editText = (EditText) mRootView.findViewById(R.id.et_input);
        btnsend = (TextView) mRootView.findViewById(R.id.btn_keyboard_send);
        llinput = mRootView.findViewById(R.id.cl_input_root);
        mAudioRecorderButton = (RecordButton) mRootView.findViewById(R.id.record_button);
        ivvoiceSwitcher = (ImageView) mRootView.findViewById(R.id.iv_switch_voice);
        ivaddImage = (ImageView) mRootView.findViewById(R.id.iv_add_image);
        ll_emotion_input_root = mRootView.findViewById(R.id.ll_emotion_input_root);
        view_shadow_chat = mRootView.findViewById(R.id.view_shadow_chat);

        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);
        iv_ask_question.setOnClickListener(mOnClickListener);
        iv_question.setOnClickListener(mOnClickListener);
        // TYPE_NULL keeps the inline field from raising the soft keyboard; text is typed in the
        // input popup that the touch listener from initKeyboard opens.
        editText.setInputType(EditorInfo.TYPE_NULL);
        this.initKeyboard();
        initDeletePopu();
        initDetailPopu();
        this.addView(mRootView, fmParams);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Rows count as the same item when comment IDs match, and as unchanged when content, like
        // flag and like count match; reply count is not compared, so count-only changes depend on
        // the notifyDataSetChanged calls that follow each submitList.
        mcommentAdapter = new CommentAdapterV523(context, new DiffUtil.ItemCallback<CommentBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                return oldItem.getCommentID().equals(newItem.getCommentID());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                return oldItem.getCommentContent().equals(newItem.getCommentContent()) &&
                        oldItem.getIsRecommend() == newItem.getIsRecommend() &&
                        oldItem.getRecommendNum() == newItem.getRecommendNum();
            }
        });
        mRecyclerView.setAdapter(mcommentAdapter);
        // Refresh reloads page 1 and replaces the list; load-more appends the next page. Both read
        // muserModel, so they work only after initView.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), true);
            }
        });
        mRefreshLayout.setFooterTriggerRate(0.1f);
        // Usable screen height, taken as screen pixels minus the status bar.
        screenHeight = DisplayUtils.getScreenHeightPixels(context) - DisplayKeyboardUtils.getStatusBarHeight();
        editText.setHint("输入文字参与互动...");
    }

    /**
     * Stores the classroom's server addresses, disk and URL formats in ServerInfoConstant; a
     * failure is only logged and leaves the previous values.
     */
    private void getServerInfo() {
        CommentDaoV5.getServerInfo(muserModel.getClassroomId(), new CommentDaoResultCallback<GetServerInfoResult>() {
            @Override
            public void onSuccess(GetServerInfoResult result) {
                Log.i(TAG, "onSuccess: " + result.toString());
                ServerInfoConstant.set(result.getServerIp(), result.getServerPort(), result.getServerIpWAN(), result.getServerPortWAN(), result.getMacAddr(),
                        result.getDiskName(), result.getMountId(), result.getVirtualPath(), result.getFormatUrl(), result.getFormatWanUrl());
            }

            @Override
            public void onFail(String msg) {
                Log.i(TAG, "onFailure: " + msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Lets the host activity provide its own input bar: the references and click listeners are
     * switched to the activity's views, so later sends, hints and height readings use them. The
     * emotion view and question icons stay bound to the inflated layout.
     */
    public void initLayout(Activity activity) {
        iv_switcher = (ImageView) activity.findViewById(R.id.iv_show_emotion);
        editText = (EditText) activity.findViewById(R.id.et_input);
        btnsend = (TextView) activity.findViewById(R.id.btn_keyboard_send);
        llinput = activity.findViewById(R.id.cl_input_root);
        mAudioRecorderButton = (RecordButton) activity.findViewById(R.id.record_button);
        ivvoiceSwitcher = (ImageView) activity.findViewById(R.id.iv_switch_voice);
        ivaddImage = (ImageView) activity.findViewById(R.id.iv_add_image);
        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);
        this.initKeyboard();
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
     * requestEach emits once per permission, so handlePermission runs twice, once for audio and
     * once for storage.
     */
    public void requestPermission() {
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                handlePermission(permission);
            }
        });
    }

    /**
     * Only a granted RECORD_AUDIO switches to voice mode. A storage result that still allows a
     * rationale also shows the audio toast. A granted storage permission falls through to the last
     * branch and only logs, because that toast is limited to RECORD_AUDIO.
     */
    public void handlePermission(Permission permission) throws Exception {
        if (permission.name.equals(Manifest.permission.RECORD_AUDIO) && permission.granted) {
            Log.i("TalkView", "requestPermission: ");
            setAudioPerssionGranted();
        } else if (permission.shouldShowRequestPermissionRationale) {
            Toast.makeText(context, "录音权限未开启!", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("TalkView", "requestPermission: ask never again");
            if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(context, "录音权限未开启,请到设置里授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Swaps the text field for the record button and opens the recording sheet.
     */
    public void setAudioPerssionGranted() {
        ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
        mAudioRecorderButton.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        showVoiceDialog();
    }

    /**
     * Below Android 6.0 runtime checks do not apply, so permission is assumed.
     */
    private boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Teardown: stops adapter audio, destroys the input popup and drops references. After this,
     * methods that use mActivity, mInputPopuwindow or mKeybordStateable must not be called.
     * Unregistering before posting FINISH_ACTIVITY keeps this view from receiving its own event.
     */
    public void releaseAudio() {
        mcommentAdapter.releaseAudio();
        if (mInputPopuwindow != null)
            mInputPopuwindow.destory();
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
     * 评论或回复
     *
     * @param content
     */
    private void sendComment(String content) {
        // Empty text is refused only when no photo is pending; an image alone is a valid post.
        if (content.equals("") && uploadPPhotoPath == null) {
            Toast.makeText(context, "提问内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        mcontent = content;
        // Target priority: no target makes a top-level comment (uploading the pending photo
        // first), a reply target makes a reply to that reply, and a comment target alone makes a
        // reply to the comment. Reply paths ignore any pending photo.
        if (mreplyInfoBean == null && mcommentBean == null) {
            if (uploadPPhotoPath != null) {
                uploadFile(uploadPPhotoPath, mcontent);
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
     * 初始化ImageLoader
     *
     * @param context
     */
    private void initImageLoader(Context context) {
        // Caches in memory and on disk, names disk files by MD5, and serves the newest requests
        // first (LIFO), so rows just scrolled into view load before older queued ones.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true).build())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 停止下拉刷新功能
     */
    public void disableRefresh() {
        // Turns off the whole refresh layout, not only the pull gesture.
        mRefreshLayout.setEnabled(false);
    }

    //软键盘 emotion
    private KeybordStateable mKeybordStateable;
    /**
     * Last keyboard height recorded in portrait; 0 until the keyboard has been seen.
     */
    private int sKeyBoardHeight = 0;

    private void addKeyboardGolbalListener() {
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.i(TAG, "onLayoutChange: 弹出 " + height);
                if (sKeyBoardHeight != height && !mislandscape) {
                    sKeyBoardHeight = height;
                    memotionHeight = height;
                    EmoticonsKeyboardUtils.setDefKeyboardHeight(context, sKeyBoardHeight);
                    updateEmotionPanelHeight(sKeyBoardHeight);
                }
                bKeyboardShowing = true;
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
            }

            @Override
            public void keyBoardHide(int height) {
                if (mEmotionView.getVisibility() == View.VISIBLE) {
                    iv_switcher.setImageResource(R.drawable.topic_t_normal);
                } else {
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                }
                bKeyboardShowing = false;
                if (popupWindowDetail.isShowing()) {
                    mreplyInfoBean = null;
                    editTextReplay.setHint("输入文字参与互动...");
                } else if (mreplyInfoBean != null || mcommentBean != null) {
                    if (mEmotionView.getVisibility() == View.GONE) {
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

    private boolean mislandscape = false;

    public void setisLandscape(boolean b) {
        mislandscape = b;
    }


    /**
     * 注册删除回复pupuwindow
     */
    private void initDeletePopu() {

        // The fourth argument makes the popup focusable; with a transparent background and outside
        // touch enabled, a tap outside dismisses it and runs the dismiss listener.
        View deletePopupwindow = LayoutInflater.from(context).inflate(R.layout.pupu_deletereply, null, false);
        popupWindow = new PopupWindow(deletePopupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        tv_popudelete = (TextView) deletePopupwindow.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = (TextView) deletePopupwindow.findViewById(R.id.tv_popu_cancel);

        tv_popudelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mreplyInfoBean != null) {
                    DeleteReplyData();
                } else if (mcommentBean != null) {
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
        // Keeps the comment target while the detail popup is open so further replies there still
        // point at it; the reply target is always dropped.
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
     * 回复详情popu
     */
    private void initDetailPopu() {
        // Full-screen popup showing one comment's replies with its own reply field and send
        // button.
        View detailPopupwindow = LayoutInflater.from(context).inflate(R.layout.popu_comment_detail, null, false);
        popupWindowDetail = new PopupWindow(detailPopupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowDetail.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowDetail.setOutsideTouchable(true);
        popupWindowDetail.setTouchable(true);
        popupWindowDetail.setAnimationStyle(R.style.animTranslate);
        mdetailRecycleview = detailPopupwindow.findViewById(R.id.talk_detail_recyclerview);
        tvreplayDetailTotal = detailPopupwindow.findViewById(R.id.tv_replay_detail_total);
        mdetailRecycleview.setLayoutManager(new LinearLayoutManager(context));
        editTextReplay = detailPopupwindow.findViewById(R.id.et_replay_detail);
        ImageView ivreturn = detailPopupwindow.findViewById(R.id.iv_comment_detail_return);
        ivreturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDetail.dismiss();
                //更新回复个数
                mcommentAdapter.notifyDataSetChanged();
            }
        });
        popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismissal, the size of mReplayDetailBeanList is written as the matching
                // comment's reply count, and both targets are cleared so the next main-screen send
                // is a top-level comment.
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
        TextView tv_replay_detail_send = detailPopupwindow.findViewById(R.id.tv_replay_detail_send);
        tv_replay_detail_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through sendComment, so the current targets decide between a reply to the
                // comment and a reply to a reply.
                sendComment(editTextReplay.getText().toString().trim());
            }
        });

    }

    /**
     * Shared handler for the input bar icons. Images and voice are refused while a comment is
     * targeted because replies are text-only. The send button uploads a pending photo directly,
     * and the emotion and question icons open the input popup with different flags.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_add_image) {
                if (mcommentBean != null) {
                    ToastUtils.showShort("暂不支持语音和图片回复!");
                } else {
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
                    mKeybordStateable.addImageCallback(v);
                }
            } else if (v.getId() == R.id.iv_switch_voice) {
                if (!hasPermission()) {
                    requestPermission();
                } else {
                    if (mcommentBean != null) {
                        ToastUtils.showShort("暂不支持语音和图片回复!");
                    } else {
                        showVoiceDialog();
                    }

                }
            } else if (v.getId() == R.id.btn_keyboard_send) {
                if (uploadPPhotoPath != null) {
                    // A pending photo skips sendComment, so it is posted as a top-level comment
                    // with no empty-text check, even if a reply target is set.
                    uploadFile(uploadPPhotoPath, editText.getEditableText().toString().trim());
                } else {
                    sendComment(editText.getEditableText().toString().trim());
                }
            } else if (v.getId() == R.id.iv_show_emotion) {
                mInputPopuwindow.show(v, false);
            } else if (v.getId() == R.id.iv_ask_question || v.getId() == R.id.iv_question) {
                mInputPopuwindow.show(v, true);
            }
        }
    };

    /**
     * Builds a probe bean holding only the ID and relies on CommentBean's equals to match it. An
     * unknown ID changes nothing, and removing the last entry shows the empty text.
     */
    public void deleteLocalComment(String id) {
        CommentBean bean = new CommentBean();
        bean.setCommentID(id);
        int index = mcommentBeanList.indexOf(bean);
        if (index >= 0) {
            mcommentBeanList.remove(index);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            if (mcommentBeanList.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求回复列表
     *
     * @param mCurCourseID
     * @param mCurChapterID
     * @param mCurUserID
     * @param b
     */
    public void getCommentData(String mCurCourseID, String mCurChapterID, String mCurUserID, boolean b) {
        // The page resets as soon as a refresh is requested, but the list is cleared only when the
        // response arrives, so a failed refresh keeps the old rows. For example, after two loads
        // the page is 3; a refresh asks for page 1 and, on success, replaces the list and leaves
        // the page at 2.
        if (b) {
            mCurrentPage = 1;
        }
        CommentDaoV5.getCommentData(mCurCourseID, mCurChapterID, mCurUserID, mCurrentPage, new CommentDaoResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "onSuccess: " + result);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mCurrentPage++;
                if (b) {
                    mcommentBeanList.clear();
                }
                // addToData never returns null; on a parse error it returns whatever was parsed
                // before the error.
                List<CommentBean> list = addToData(result);
                if (list != null && !list.isEmpty())
                    mcommentBeanList.addAll(list);
                if (mcommentBeanList != null && mcommentBeanList.size() > 0) {
                    tvempty.setVisibility(GONE);
                } else {
                    tvempty.setVisibility(VISIBLE);
                }
                // The internet flag is set before the list is submitted so rows bind with the
                // right value.
                mcommentAdapter.setInternetFlag(muserModel.isOutInternet());
                mcommentAdapter.submitList(mcommentBeanList);
                mcommentAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String msg) {
                Log.i(TAG, "onFailure: " + msg);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtils.showShort("遇到了点问题，请检查网络连接!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加评论 多媒体
     *
     * @param content
     */

    private void InsertCommentData(String content) {
        // Set before the bad-word check, so a rejected post still leaves HTTP_MODEL at
        // INSERT_COMMENT_INFO.
        HTTP_MODEL = INSERT_COMMENT_INFO;
        // A blocked post also hides the HUD that uploadFile may have shown and discards the
        // uploaded path, so the file would have to be uploaded again.
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            if (mKProgressHUD.isShowing())
                mKProgressHUD.dismiss();
            mremotePath = null;
            return;
        }
        Log.i(TAG, "InsertCommentData: " + mremotePath);
        JsonArray array = null;
        // A file descriptor is built only after an upload has succeeded; text-only comments send a
        // null array.
        if (mremotePath != null) {
            //files
            int fileType = 4;
            String fileExt = mlocalFile.substring(mlocalFile.lastIndexOf("."));
            if (fileExt.equals(".aac")) {
                //音频
                fileType = 2;
            }
            try {
                JsonObject object = new JsonObject();
                object.addProperty("uploaderId", muserModel.getCurUserID());
                object.addProperty("uploaderName", muserModel.getCurUserName());
                object.addProperty("fileId", "");
                object.addProperty("fileSize", getFileSize(mlocalFile));
                object.addProperty("name", FileUtils.getFileName(mlocalFile));
                object.addProperty("fileType", fileType);
                // Carries the seconds of the most recent recording; it is not reset here, so an
                // image posted after a recording sends that value too.
                object.addProperty("duration", maudioSenconds);
                JsonObject url = new JsonObject();
                url.addProperty("phyPath", mUploadResult.getPhyPath());
                url.addProperty("storagePath", mUploadResult.getStoragePath());
                url.addProperty("url_WAN", mUploadResult.getUrl_WAN());
                url.addProperty("url", mUploadResult.getUrl());
                object.add("url", url);
                array = new JsonArray();
                array.add(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mremotePath = null;
        }
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setDetailsLabel("正在发表评论...").show();
        }
        // On success, disposeUserOption reads the result as a new comment; the local audio file is
        // then deleted, and a pending photo is cleared from the popup.
        CommentDaoV5.inertComment(muserModel, content, array, new CommentDaoResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "onSuccess: " + result);
                disposeUserOption(result);
                if (mKProgressHUD.isShowing())
                    mKProgressHUD.dismiss();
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
                if (mKProgressHUD.isShowing())
                    mKProgressHUD.dismiss();
                // The recording is deleted on failure too, so a failed audio post cannot be
                // retried from the same file.
                deleteAudioFile();
                ToastUtils.showShort("遇到了点问题，请检查网络连接!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only .aac recordings are removed; images picked by the user are left on disk. mlocalFile is
     * not cleared.
     */
    private void deleteAudioFile() {
        if (mlocalFile != null) {
            String fileExt = mlocalFile.substring(mlocalFile.lastIndexOf("."));
            if (fileExt.equals(".aac")) {
                File file = new File(mlocalFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 添加回复 多媒体
     *
     * @param content
     */

    private void InsertCommentOtherData(String content) {
        // Reply to a top-level comment; text-only and filtered for banned words before anything
        // else changes.
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        // Shares INSERT_Reply_INFO with reply-to-reply, so disposeUserOption builds the local
        // reply the same way for both.
        HTTP_MODEL = INSERT_Reply_INFO;
        // Pipe-delimited fields with only the content URI-encoded and the replied-to name left
        // empty. Course C1, comment 7, text hi, user u1 named N, comment author u2, order 3 and
        // photo p give "C1|7||hi|u1|N|u2|||3|p|".
        String json = muserModel.getCourseID() + "|" +
                mcommentBean.getCommentID() + "||" +
                URIEncoder.encodeURIComponent(content) + "|" +
                muserModel.getCurUserID() + "|" +
                muserModel.getCurUserName() + "|" +
                mcommentBean.getUserID() + "|||" +
                mcommentBean.getOrderNo() + "|" +
                muserModel.getCurUserPhotoUrl() + "|";
        Log.i(TAG, "InsertCommentOtherData: " + json);
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        // Sent as one multipart/form-data body; the request runs on the IO scheduler and results
        // come back on the main thread, where disposeUserOption dismisses the HUD.
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .InsertMultiReply(RequestBody.create(MediaType.parse("multipart/form-data"), json))
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, "onSuccess: " + result);
                        disposeUserOption(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing())
                            mKProgressHUD.dismiss();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!");
                    }

                });
    }

    private void DeleteCommentData() {
        HTTP_MODEL = DELETE_COMMENT_INFO;
        // The comment ID is read before the request, so the target must already be set by
        // callbackDeleteComment or callbackDeleteReply.
        String model0 = mcommentBean.getCommentID();
        Log.i(TAG, "DeleteCommentData: " + model0);
        RequestBody commentId = RequestBody.create(MediaType.parse("multipart/form-data"), model0);
        mKProgressHUD.setDetailsLabel("正在删除...").setCancellable(false).show();
        CommentDaoV5.deleteComment(model0, new CommentDaoResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "onSuccess: " + result);
                disposeUserOption(result);
                // The popup is dismissed only after disposeUserOption, because its dismiss
                // listener clears the targets that disposeUserOption still reads.
                popupWindow.dismiss();
                mKProgressHUD.dismiss();
            }

            @Override
            public void onFail(String msg) {
                mRefreshLayout.finishRefresh();
                popupWindow.dismiss();
                mKProgressHUD.dismiss();
                ToastUtils.showShort("遇到了点问题，请检查网络连接!");
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                mKProgressHUD.dismiss();
            }
        });
    }

    private void DeleteReplyData() {
        HTTP_MODEL = DELETE_Reply_INFO;
        // Uses the sync server endpoint with only the reply ID and shows no HUD of its own.
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).getSyncServer().DeleteReply(mreplyInfoBean.getReplyID())
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, "onSuccess: " + result);
                        disposeUserOption(result);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        popupWindow.dismiss();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!");
                    }

                });
    }

    private void InsertReplyData(String content) {
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        HTTP_MODEL = INSERT_Reply_INFO;
        // Same layout as for comment replies, but the replied-to user's name fills the slot left
        // empty there. With reply author u2 named M it becomes "C1|7||hi|u1|N|u2||M|3|p|".
        String json = muserModel.getCourseID() + "|" + mreplyInfoBean.getCommentID() + "||" + URIEncoder.encodeURIComponent(content) + "|" + muserModel.getCurUserID() + "|" + muserModel.getCurUserName() + "|" +
                mreplyInfoBean.getUserID() + "||" +
                mreplyInfoBean.getUserName() + "|" +
                mreplyInfoBean.getOrderNo() + "|" +
                muserModel.getCurUserPhotoUrl() + "|";
        Log.i(TAG, "InsertReplyData: " + json);
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .InsertMultiReply(RequestBody.create(MediaType.parse("multipart/form-data"), json))
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, "onSuccess: " + result);
                        disposeUserOption(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        if (mKProgressHUD.isShowing())
                            mKProgressHUD.dismiss();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!");
                    }

                });
    }


    /**
     * Interprets a server result according to HTTP_MODEL. A null or empty result counts as
     * failure. It reads mcommentBean and mreplyInfoBean, so callers must run it before anything
     * clears them. Afterwards the detail popup, if open, keeps its targets and clears only its
     * field; otherwise the targets and the inline field are reset.
     */
    private void disposeUserOption(String result) {
        //recycleview 改变
        try {
            if (result != null && !result.equals("")) {
                if (HTTP_MODEL == DELETE_COMMENT_INFO) {
                    Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                    // In the detail popup the detail list is emptied, as its comment no longer
                    // exists.
                    if (popupWindowDetail.isShowing()) {
                        ArrayList<CommentBean> list = new ArrayList<>();
                        mcommentDetailAdapter.updateData(list);
                        mcommentDetailAdapter.notifyDataSetChanged();
                        mcommentBeanList.remove(mcommentBean);
                    } else {
                        mcommentBeanList.remove(mcommentBean);
                        if (mcommentBeanList.size() == 0) {
                            tvempty.setVisibility(View.VISIBLE);
                        }
                    }
                    // Reports the deleted comment's ID with code 1 to the host.
                    mKeybordStateable.DisposeComment(mcommentBean.getCommentID(), 1);
                } else if (HTTP_MODEL == DELETE_Reply_INFO) {
                    Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                    // The reply is removed from the comment's reply list, in place when the detail
                    // popup is open or through the main list entry otherwise; the reply count is
                    // not changed here.
                    if (popupWindowDetail.isShowing()) {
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
                    // A new comment triggers a full reload of page 1 rather than a local insert.
                    getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), true);
                    tvempty.setVisibility(GONE);
                    hideEmotionPanel();
                    mKeybordStateable.keybordHide();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    // The result must contain '$'; the text before the first one goes to the host.
                    // For example "123$ok" yields "123".
                    String content = result.substring(0, result.indexOf("$"));
                    Log.i(TAG, "disposeUserOption: content " + content);
                    mKeybordStateable.DisposeComment(content, INSERT_COMMENT_INFO);
                    Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
                } else if (HTTP_MODEL == INSERT_Reply_INFO) {
                    // Builds the new reply locally from the server's ID and OrderNo (first element
                    // of the returned JSON array) plus the current user's data and device time, so
                    // the row shows without reloading.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = new Date();
                    String format = sdf.format(now);
                    JSONArray array = new JSONArray(result);
                    JSONObject replyResultObject = (JSONObject) array.get(0);
                    CommentBean.ReplyInfoBean replyInfo = new CommentBean.ReplyInfoBean();
                    replyInfo.setCourseID(muserModel.getCourseID());
                    replyInfo.setReplyID(replyResultObject.getString("ID"));
                    replyInfo.setReplyContent(mcontent);
                    replyInfo.setUserID(muserModel.getCurUserID());
                    replyInfo.setUserName(muserModel.getCurUserName());
                    replyInfo.setCreatedTime(format);
                    replyInfo.setOrderNo(replyResultObject.getString("OrderNo"));
                    replyInfo.setPhotoUrl(muserModel.getCurUserPhotoUrl());
                    // Named after the reply being answered when there is one, otherwise after the
                    // comment's author.
                    if (mreplyInfoBean != null) {
                        replyInfo.setBeRepliedUserName(mreplyInfoBean.getUserName());
                    } else {
                        replyInfo.setBeRepliedUserName(mcommentBean.getUserName());
                    }
                    int index = mcommentBeanList.indexOf(mcommentBean);
                    // The reply is inserted at the front only when the comment already has a reply
                    // list; the count below is incremented either way.
                    if (mcommentBeanList.get(index).getReplyInfo() != null) {
                        mcommentBeanList.get(index).getReplyInfo().add(0, replyInfo);
                    }
                    mKeybordStateable.keybordHide();
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    mcommentBeanList.get(index).setReplyCount(mcommentBeanList.get(index).getReplyCount() + 1);
                    mcommentAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
                }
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
                Toast.makeText(context, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
            }
            // The keyboard is hidden only when a HUD was still showing, that is, after sends that
            // raised it.
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
                InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of the most recent touch-outside check.
     */
    private boolean istouchoutside = false;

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
            if (mEmotionView.getVisibility() != View.GONE) {
                mEmotionView.setVisibility(View.GONE);
                InputMethodUtils.updateSoftInputMethod(mActivity, 16);
                if (mreplyInfoBean != null || mcommentBean != null) {
                    editText.setHint("评论");
                    mcommentBean = null;
                    mreplyInfoBean = null;
                }
                mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_out));
                iv_switcher.setImageResource(R.drawable.topic_e_normal);

            }
        }

        @Override
        public boolean isTouchKeyboardOutside(int y) {
            memotionHeight = mEmotionView.getHeight();
            int mkeykoboardheight = (sKeyBoardHeight == 0) ? memotionHeight : sKeyBoardHeight;
            istouchoutside = InputMethodUtils.isTouchKeyboardOutside(llinputHeight + mkeykoboardheight, screenHeight, y);
            if (istouchoutside) {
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
    private int llinputHeight = 0;
    private int memotionHeight = 0;
    private int screenHeight;
    private TextPaint mTextPaint;
    private int mExampleColor = 0xFFFF0000;
    private float mExampleDimension = 0;
    private String mExampleString;
    private Drawable mExampleDrawable;
    private float mTextHeight;
    private float mTextWidth;
    /**
     * Created in initView and destroyed and set to null in releaseAudio; methods that show it need
     * initView first.
     */
    private InputPopuwindow mInputPopuwindow;
    /**
     * Image picked for the next post; non-null makes a send upload it first. It is cleared after a
     * successful insert or when the preview is removed.
     */
    private String uploadPPhotoPath;

    public boolean isEmotionPanelShowing() {
        return mEmotionView.getVisibility() == VISIBLE;
    }

    private void initKeyboard() {
        Log.i(TAG, "initKeyboard: ");
        // On finger-up the input popup opens; returning false lets the EditText still handle the
        // touch normally.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        mInputPopuwindow.show(v, true);
                        break;
                }
                return false;
            }
        });

    }

    private void initPhotoWindow() {
    }

    /**
     * Removes any queued hide task first so it cannot close the panel just opened. It then hides
     * the keyboard, sets input mode 48 while the panel is up (hideEmotionPanel restores 16), and
     * marks the keyboard as not showing.
     */
    public void showEmotionPanel() {
        Log.i(TAG, "showEmotionPanel: ");
        mEmotionView.removeCallbacks(mHideEmotionPanelTask);
        InputMethodUtils.hideKeyboard(editText);
        InputMethodUtils.updateSoftInputMethod(mActivity, 48);
        mEmotionView.setVisibility(View.VISIBLE);
        mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_in));
        bKeyboardShowing = false;
    }

    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };

    /**
     * Does nothing when the panel is already gone, so the exit animation and input-mode change are
     * not repeated.
     */
    private void hideEmotionPanel() {
        Log.i(TAG, "hideEmotionPanel: ");
        if (mEmotionView.getVisibility() != View.GONE) {
            mEmotionView.setVisibility(View.GONE);
            mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_out));
            InputMethodUtils.updateSoftInputMethod(mActivity, 16);
        }
    }

    /**
     * Seconds of the last recording, sent as the file's duration.
     */
    private int maudioSenconds = 0;
    /**
     * Last upload response; InsertCommentData copies its storage and URL paths into the file
     * descriptor.
     */
    private UploadResultV5 mUploadResult;

    /**
     * Updates layout params only when the height differs, avoiding a needless relayout; a panel
     * without params is left alone.
     */
    public void updateEmotionPanelHeight(int height) {
        ViewGroup.LayoutParams panelParams = mEmotionView.getLayoutParams();
        if (panelParams != null) {
            if (panelParams.height != height) {
                panelParams.height = height;
                mEmotionView.setLayoutParams(panelParams);
            }
        }
    }

    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(mExampleDimension);
        mTextPaint.setColor(mExampleColor);
        mTextWidth = mTextPaint.measureText(mExampleString);
        mTextHeight = mTextPaint.getFontMetrics().bottom;
    }

    /**
     * 显示语音dialog
     */
    private void showVoiceDialog() {
        // A new sheet is built on every call; the recorded file is posted as a top-level comment
        // with empty text.
        BottomSheetDialog voiceDialog = new BottomSheetDialog(context);
        View voiceView = LayoutInflater.from(context).inflate(R.layout.dialog_voice, null, false);
        voiceDialog.setContentView(voiceView);
        voiceDialog.show();
        RecordButton record_voice_button = voiceView.findViewById(R.id.record_voice_button);
        record_voice_button.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int secs) {
                Log.i(TAG, "onFinish: " + audioPath + "  seconds " + secs);
                // The duration is stored before uploading because InsertCommentData reads it when
                // the upload finishes.
                maudioSenconds = secs;
                uploadFile(audioPath, "");
                voiceDialog.dismiss();
            }

            @Override
            public void onStartRecord() {

            }
        });
        // Reads the dialog's private behavior through reflection and snaps it back to expanded
        // whenever a drag starts, so the sheet cannot be swiped away mid-recording. If the field
        // is absent, the error is printed and the sheet behaves normally.
        try {
            Field behaviorFiled = voiceDialog.getClass().getDeclaredField("mBehavior");
            behaviorFiled.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorFiled.get(voiceDialog);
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

    /**
     * Shows the HUD, records the local path, and on success stores the result and chains into
     * InsertCommentData with the captured text. On failure it shows the server message or a
     * default text.
     */
    private void uploadFile(String localFilePath, String comment) {
        if (!mKProgressHUD.isShowing())
            mKProgressHUD.setDetailsLabel("正在发表评论...").show();
        mlocalFile = localFilePath;
        CommentDaoV5.upload(UploadResType.CommentRes.getType(), localFilePath, new CommentDaoResultCallback<UploadResultV5>() {
            @Override
            public void onSuccess(UploadResultV5 result) {
                mremotePath = result.getStoragePath();
                mUploadResult = result;
                InsertCommentData(comment);
            }

            @Override
            public void onFail(String msg) {
                mKProgressHUD.dismiss();
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.showShort(msg);
                else
                    ToastUtils.showShort("发表评论失败，请检查网络连接!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses FileInputStream.available as the size, which for a regular file is the byte count as an
     * int. A missing file is created empty and reported as 0, as is a read error.
     */
    public static long getFileSize(String path) {
        FileInputStream fis = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("获取文件大小", "文件不存在!");
            return 0;
        }
        int size = 0;
        try {
            size = fis.available();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return size;
    }


    /**
     * Read when the detail popup closes, to set the comment's reply count.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();

    /**
     * The list handed to the adapter with submitList; it is changed in place, which is why each
     * change is followed by notifyDataSetChanged.
     */
    private List<CommentBean> mcommentBeanList = new ArrayList<>();

    /**
     * 转化数据
     *
     * @param data
     * @return
     */
    private List<CommentBean> addToData(String data) {
        // Each array element is turned back into a JSON string and parsed by Gson into a
        // CommentBean; null input gives an empty list, and a parse error keeps the entries parsed
        // before it.
        List<CommentBean> mFileDetailBeanList = new ArrayList<>();
        if (data == null) {
            return mFileDetailBeanList;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.getString(i);
                CommentBean bean = new Gson().fromJson(s, CommentBean.class);
                mFileDetailBeanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFileDetailBeanList;
    }

    /**
     * 回复转化数据
     *
     * @param data
     * @return
     */
    private List<CommentBean.ReplyInfoBean> addReplayToData(String data) {
        List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.getString(i);
                CommentBean.ReplyInfoBean bean = new Gson().fromJson(s, CommentBean.ReplyInfoBean.class);
                mReplayDetailBeanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(mReplayDetailBeanList);
        return mReplayDetailBeanList;
    }
}
