/*
 * Shows a paged, pull-to-refresh list of comments for a course classroom and lets the user post
 * text, image or voice comments, reply to comments or replies, like them and delete them. The host
 * must call initView once after construction: it sets the server base URL and auth header, the
 * activity, user model, input popup and progress HUD, and starts the first load through
 * autoRefresh, which reaches getCommentData. A post goes through sendComment, then uploadFile when
 * a file is attached, then InsertCommentData, or through InsertReplyData / InsertCommentOtherData
 * for replies. Every write result is handled by disposeUserOption, which branches on HTTP_MODEL,
 * so each request method sets that code before its call. The fields mcommentBean and
 * mreplyInfoBean hold the current reply or delete target; callbacks set them, and the dismiss,
 * keyboard and send handlers clear them.
 */
package com.zenreren.themetalk.v5;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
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
import com.zenreren.themetalk.v5.adapter.CommentAdapterV5;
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

/**
 * A FrameLayout whose only child is the inflated talkview layout. It holds all list, input-bar and
 * popup state in fields that are shared between the UI callbacks and the network callbacks, which
 * all run on the main thread.
 */
public class TalkViewV5 extends FrameLayout {

    private static final String TAG = "TalkView";
    /**
     * Result-routing codes stored in HTTP_MODEL before a write request. disposeUserOption compares
     * the current value against these codes to decide how to update the list, so they must stay
     * distinct.
     */
    private final int DELETE_COMMENT_INFO = 4;
    private final int DELETE_Reply_INFO = 5;
    private final int GET_COMMENT_INFO = 1;
    private final int INSERT_COMMENT_INFO = 2;
    private final int INSERT_Reply_INFO = 3;
    private Context context;
    private TextView tvempty;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mdetailRecycleview;
    private boolean bKeyboardShowing = false;
    private KeybordStateable mKeybordStateable;
    private ConstraintLayout llroot;
    private ConstraintLayout llinput;
    private LinearLayout ll_emotion_layout;
    private TextView ivquestion;
    private EmotionView mEmotionView;
    private TextView btnsend;
    private ImageView iv_switcher;
    private EditText editText;
    private KProgressHUD mKProgressHUD;
    private CommentAdapterV5 mcommentAdapter;
    private CommentDetailAdapter mcommentDetailAdapter;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowDetail;
    private TextView tv_popucancel;
    private TextView tv_popudelete;
    private PopupWindow mpopwindowImage;
    private PopupWindow popupWindowcomment;
    private PopupWindow popupWindowemotion;
    private Activity mActivity;
    private InputPopuwindow mInputPopuwindow;
    private UserModelV5 muserModel;
    private String msendContent;
    private RxPermissions rxPermissions;
    private RecordButton mAudioRecorderButton;
    private ImageView ivvoiceSwitcher;
    private ImageView ivaddImage;
    private List<CommentBean.CommentFileBean> commentFileBeanList = new ArrayList<>();
    private int emotion_map_type = 1;
    private EditText editTextReplay;
    private String mcontent;
    /**
     * The last write operation started. There is only one slot, so a later request overwrites it,
     * and disposeUserOption reads whatever was set most recently.
     */
    private int HTTP_MODEL;
    private boolean iscancelReply = false;
    private boolean isinitPopu = true;
    /**
     * Result of the last isTouchKeyboardOutside check, kept so that the touch test and later
     * handling agree.
     */
    private boolean istouchoutside = false;
    /**
     * Usable screen height in pixels: the full height minus the status bar, computed once in init.
     * It serves as the reference bottom edge for the touch-outside test.
     */
    private int screenHeight;
    /**
     * Keyboard-state queries and actions exposed through the KeyboardCallback interface. They read
     * bKeyboardShowing and the emotion view's visibility, and hiding the panel through this path
     * also clears any reply target.
     */
    private KeyboardCallback keyboardCallback = new KeyboardCallback() {
        @Override
        public boolean isKeyboradShowing() {
            return bKeyboardShowing;
        }

        @Override
        public boolean isEmotionPanelShowing() {
            return mEmotionView.getVisibility() == View.VISIBLE;
        }

        @Override
        public void hideEmotionPanel() {
            // The check on GONE prevents the out animation from replaying when the panel is
            // already hidden.
            if (mEmotionView.getVisibility() != View.GONE) {
                mEmotionView.setVisibility(View.GONE);
                // Restores resize mode, so the window again shrinks when the soft keyboard appears
                // after the panel closes.
                InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Closing the panel ends a pending reply. The hint goes back to the plain comment
                // prompt and both targets are cleared, so the next send becomes a new top-level
                // comment.
                if (mreplyInfoBean != null
                        || mcommentBean != null) {
                    editText.setHint("评论");
                    mcommentBean = null;
                    mreplyInfoBean = null;
                }
                mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_out));
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
            }
        }

        @Override
        public boolean isTouchKeyboardOutside(int Y) {
            memotionHeight = mEmotionView.getHeight();
            // Uses the measured keyboard height when one is known. Before the first keyboard show,
            // sKeyBoardHeight is 0 and the emotion panel's height is used instead. For example,
            // with llinputHeight 120 and a keyboard of 800, the helper is given 920 together with
            // screenHeight and the touch Y.
            int height = sKeyBoardHeight == 0 ? memotionHeight : sKeyBoardHeight;
            istouchoutside = InputMethodUtils.isTouchKeyboardOutside(llinputHeight + height, screenHeight, Y);
            if (istouchoutside) {
                // Targets are dropped only when the input is empty, so a half-typed reply keeps
                // its target when the user taps elsewhere.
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
            // Lets the host close its keyboard UI. This view only detects the outside touch.
            mKeybordStateable.keybordHide();
        }
    };
    /**
     * Height of the input bar in pixels. It stays 0 until the delayed measurement posted by
     * initView or initLayout runs about 500 ms later.
     */
    private int llinputHeight = 0;
    private float mTextWidth;
    private float mTextHeight;
    private TextPaint mTextPaint;
    private String mExampleString;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;
    /**
     * Hides the emotion panel. showEmotionPanel removes any pending run of this task from the
     * emotion view, so an earlier queued hide cannot close a panel that was just opened.
     */
    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };
    /**
     * One listener serves all input-bar buttons and branches on the clicked view id. The popup
     * callbacks reach the same branches through performClick on these views.
     */
    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_add_image) {
                // A non-null mcommentBean means a reply is being written. Replies are text-only,
                // so the image picker is refused in that case.
                if (mcommentBean != null) {
                    ToastUtils.showShort("暂不支持语音和图片回复!");
                } else {
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
                    // Image picking is left to the host. It later returns the chosen file through
                    // showAddImage or setUploadPFilePath.
                    mKeybordStateable.addImageCallback(v);
                }

            } else if (v.getId() == R.id.iv_switch_voice) {
                // Without the microphone permission, the permission request is started instead. A
                // grant then opens the recorder through setAudioPerssionGranted.
                if (hasPermission()) {
                    if (mcommentBean != null) {
                        ToastUtils.showShort("暂不支持语音和图片回复!");
                    } else {
                        showVoiceDialog();
                    }
                } else {
                    requestPermission();
                }

            } else if (v.getId() == R.id.btn_keyboard_send) {
                // A pending image is uploaded first; the text is posted together with it once the
                // upload succeeds. Otherwise the text goes straight to sendComment and its
                // routing.
                if (uploadPPhotoPath != null) {
                    uploadFile(uploadPPhotoPath, editText.getEditableText().toString().trim());
                } else {
                    sendComment(editText.getEditableText().toString().trim());
                }
            } else if (v.getId() == R.id.iv_show_emotion) {
                // The boolean tells the popup which mode to open in: false for the emoji icon,
                // true for the question button.
                mInputPopuwindow.show(v, false);
            } else if (v.getId() == R.id.iv_ask_question) {
                mInputPopuwindow.show(v, true);
            }
        }
    };
    /**
     * Local path of the image waiting to be sent. showAddImage and setUploadPFilePath set it; it
     * is cleared after a successful insert or when the popup's delete-image action fires.
     */
    private String uploadPPhotoPath;
    /**
     * Bridges the input popup back to this view. Voice and image taps replay clicks on the hidden
     * bar buttons, so the permission and reply checks in mOnClickListener still apply.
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
        public void sendClick(String text) {
            Log.i(TAG, "sendClick: " + text);
            msendContent = text;
            sendComment(text);
        }

        @Override
        public void deleteImage() {
            // Clearing both paths makes the next send take the text-only route and stops
            // InsertCommentData from attaching file JSON.
            uploadPPhotoPath = null;
            mremotePath = null;
        }

        @Override
        public void popuDismiss() {
        }
    };
    /**
     * Storage path returned by the last successful upload. InsertCommentData attaches file
     * metadata only while this is non-null and resets it afterwards.
     */
    private String mremotePath;
    /**
     * Reply list for the detail popup. When that popup is dismissed, its size becomes the
     * comment's reply count.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();
    /**
     * Local path of the most recently uploaded file. It supplies the size, name and extension for
     * the attachment JSON and decides whether deleteAudioFile removes the file.
     */
    private String mlocalFile;
    private CommentBean mcommentBean;
    private CommentBean.ReplyInfoBean mreplyInfoBean;
    private UploadResultV5 mUploadResult;
    /**
     * Length in seconds of the most recent voice recording. InsertCommentData sends it as the
     * attachment duration.
     */
    private int maudioSenconds = 0;
    /**
     * Backing list for the main adapter. The same instance is mutated in place and passed to
     * submitList on every change.
     */
    private List<CommentBean> mcommentBeanList = new ArrayList<>();
    private boolean mislandscape = false;
    /**
     * Callbacks from the comment adapter rows. They set the shared targets, open the detail
     * activity, show the delete sheet or toggle a like.
     */
    private TalkCallbackV5 replayCallback = new TalkCallbackV5() {
        @Override
        public void callbackReply(CommentBean.ReplyInfoBean bean, CommentBean binfo) {
            mreplyInfoBean = bean;
            mcommentBean = binfo;
            // The reply hint and keyboard are used only while the detail popup is open. Otherwise
            // the stored targets are picked up by the next sendComment.
            if (popupWindowDetail.isShowing()) {
                editTextReplay.setHint("回复 " + ToolUtil.decodeJson(bean.getUserName()) + " :");
                editTextReplay.requestFocus();
                InputMethodUtils.showKeyboard(editTextReplay);

            }
        }

        @Override
        public void callbackCommentOther(CommentBean bean) {
            Log.i(TAG, "callbackCommentOther 1: " + llinput.getVisibility());
            Intent intent = new Intent(mActivity, ReplayDetailActivityV5.class);
            intent.putExtra("data", bean);
            intent.putExtra("usermodel", muserModel);
            // keyboardflag true asks the detail screen to open ready for typing. The row-tap path
            // below passes false.
            intent.putExtra("keyboardflag", true);
            mActivity.startActivity(intent);

        }

        @Override
        public void callbackDeleteComment(CommentBean bean) {
            // mreplyInfoBean is cleared so the delete sheet's handler, which checks the reply
            // first, goes to DeleteCommentData.
            mcommentBean = bean;
            mreplyInfoBean = null;
            popupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
            hideEmotionPanel();
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean bean, CommentBean binfo) {
            Log.i(TAG, "callbackDeleteReply: ");
            // Both targets are set. The reply is deleted, and the comment is the one
            // disposeUserOption later removes it from.
            mreplyInfoBean = bean;
            mcommentBean = binfo;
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
            // The like is toggled: a comment with isRecommend 1 sends thumb false (unlike), and
            // any other value sends true.
            boolean thumb = bean.getIsRecommend() != 1;
            CommentDaoV5.recommend(muserModel.getCourseID(), thumb, bean.getCommentID(), muserModel.getCurUserID(), new CommentDaoResultCallback<Boolean>() {
                @Override
                public void onFail(String message) {
                    ToastUtils.showShort("点赞失败");
                }

                @Override
                public void onSuccess(Boolean thumb) {
                    // This parameter shadows the outer thumb and reports whether the server call
                    // succeeded. On success the first page is reloaded so the counts come from the
                    // server.
                    if (thumb) {
                        getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), true);
                    } else {
                        ToastUtils.showShort("点赞失败");
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    };
    private TextView tvreplayDetailTotal;
    private int memotionHeight = 0;
    private int sKeyBoardHeight = 0;
    /**
     * Next page to request. A refresh resets it to 1 and each successful load adds one. For
     * example, a refresh loads page 1 and leaves 2; the next load-more asks for page 2 and leaves
     * 3.
     */
    private int mCurrentPage = 1;
    /**
     * Soft-keyboard listener that caches the keyboard height and keeps the emoji icon, hints and
     * reply targets in step with keyboard visibility.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

        @Override
        public void keyBoardShow(int height) {
            Log.i(TAG, "onLayoutChange: 弹出 " + height);
            // The height is cached only in portrait. The emotion panel is resized to it so that
            // switching between keyboard and panel keeps the input bar at the same place, and a
            // landscape height does not overwrite the portrait value.
            if (sKeyBoardHeight != height && !mislandscape) {
                sKeyBoardHeight = height;
                memotionHeight = sKeyBoardHeight;
                EmoticonsKeyboardUtils.setDefKeyboardHeight(context, height);
                updateEmotionPanelHeight(sKeyBoardHeight);
            }
            bKeyboardShowing = true;
            iv_switcher.setImageResource(R.drawable.topic_e_normal);

        }

        @Override
        public void keyBoardHide(int height) {
            // The icon shows what a tap will switch to: a keyboard icon while the panel is open,
            // and the emoji icon otherwise.
            if (mEmotionView.getVisibility() == VISIBLE) {
                iv_switcher.setImageResource(R.drawable.topic_t_normal);
            } else {
                iv_switcher.setImageResource(R.drawable.topic_e_normal);
            }
            bKeyboardShowing = false;
            // In the detail popup only the reply target is dropped. The comment target stays, so
            // further text there replies to the comment itself.
            if (popupWindowDetail.isShowing()) {
                mreplyInfoBean = null;
                editTextReplay.setHint("输入文字参与互动...");
            } else {
                if (mreplyInfoBean != null
                        || mcommentBean != null) {
                    // Targets are reset only when the keyboard closes without the panel taking its
                    // place, and only when nothing has been typed yet.
                    if (mEmotionView.getVisibility() == View.GONE) {
                        Log.i(TAG, "keyBoardHide: ");
                        editText.setHint("输入文字参与互动...");
                        if (editText.getText().toString().equals("")) {
                            mcommentBean = null;
                            mreplyInfoBean = null;
                        }

                    }
                }
            }
            Log.i(TAG, "onLayoutChange: 隐藏 " + mEmotionView.getVisibility());
        }
    };

    /**
     * Only logs the requested flag, the panel visibility and the focused view; it changes no
     * state.
     */
    public void setVisiableInput(boolean visiable) {
        Log.i(TAG, "setVisiableInput: " + visiable + "   mEmotionPanel.getVisibility()  " + mEmotionView.getVisibility());
        Log.i(TAG, "setVisiableInput: getCurrentFocus  " + mActivity.getCurrentFocus());
    }


    //底部虚拟按键栏高度
    public int getVirtualBarHeigh() {
        // Height of the on-screen navigation bar: real display height minus the height reported to
        // apps. For example, 2340 - 2214 gives 126. It returns 0 if the reflective call fails.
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
     * Every constructor ends in init, so inflation, view lookups and adapter setup are the same
     * however the view is created.
     */
    public TalkViewV5(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TalkViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TalkViewV5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }





    /**
     * Stores the picked image and reopens the popup in question mode showing its preview, so the
     * next send uploads it.
     */
    public void showAddImage(String uploadPPhotoPath) {
        this.uploadPPhotoPath = uploadPPhotoPath;
        mInputPopuwindow.show(ivquestion, true);
        mInputPopuwindow.showAddImage(uploadPPhotoPath);
    }

    /**
     * Posts directly, without the empty-text check or reply routing in sendComment. A null path
     * posts text only; otherwise the file is uploaded first.
     */
    public void setUploadPFilePath(String mlocalPath, String content) {
        this.uploadPPhotoPath = mlocalPath;
        if (mlocalPath != null) {
            uploadFile(mlocalPath, content);
        } else {
            InsertCommentData(content);
        }
    }


    /**
     * Must run after construction and before any interaction, because most handlers use the
     * activity, user model, popup or HUD assigned here.
     */
    public void initView(Activity mActivity, UserModelV5 userModel, KeybordStateable mKeybordStateable) {
        Log.i(TAG, "initView: " + userModel.isOutInternet());
        this.mActivity = mActivity;
        this.muserModel = userModel;
        this.mKeybordStateable = mKeybordStateable;
        ApiUtil.setBaseUrl(userModel.getWebUrl());
        Map<String, Object> params = new HashMap<>();
        // The x-token header has the form token;userId;student;schoolId. It is added to the shared
        // RxHttp instance, so later RxHttp requests send it.
        String token = String.format("%s;%s;%s;%s", this.muserModel.getToken(), this.muserModel.getCurUserID(), "student", this.muserModel.getSchoolId());
        params.put("x-token", token);
        RxHttp.getInstance().addHeadMaps(params);
        Fresco.initialize(mActivity.getApplicationContext());
        ForbidWordsUtil.init(context);
        // The cast requires the host activity to be an AppCompatActivity.
        rxPermissions = new RxPermissions((AppCompatActivity) mActivity);
        mInputPopuwindow = new InputPopuwindow(context, mActivity, mPopuKeyboardCallback);
        // Row callbacks are wired here rather than in init, because they need muserModel for the
        // current user ID.
        mcommentAdapter.setReplayCallback(replayCallback, muserModel.getCurUserID());
        // Starts the refresh animation, whose listener calls getCommentData with refresh true to
        // load page 1.
        mRefreshLayout.autoRefresh();
        // The HUD is built once; later calls only change its details label before showing it.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(mActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在发表评论...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);

        }
        // The bar is measured about 500 ms later because its height is 0 until the first layout
        // pass. Until then the touch-outside test uses llinputHeight 0.
        llinput.postDelayed(new Runnable() {
            @Override
            public void run() {
                llinput.measure(0, 0);
                llinputHeight = llinput.getHeight();
                Log.i(TAG, "init: llinput.getHeight()" + llinput.getHeight());
            }
        }, 500);
        getServerInfo();
    }

    /**
     * EventBus handler for list changes made elsewhere, such as the detail activity. Rows are
     * located through CommentBean equality, and the host is told through DisposeCommentDetail with
     * 1 for removals and 2 for additions.
     */
    @Subscribe
    public void updateData(MessageEvent messageEvent) {
        Log.i(TAG, "updateData: ");
        if (messageEvent.getMsgType().equals("DELETE_REPLY")) {
            // The reply count of the matched comment is decreased by one, and the row is rebound
            // through submitList and notifyDataSetChanged.
            CommentBean commentBean = (CommentBean) messageEvent.getObject();
            //根据提问id 拿到位置
            int position = mcommentBeanList.indexOf(commentBean);
            //该位置的提问回复数减一
            mcommentBeanList.get(position).setReplyCount(mcommentBeanList.get(position).getReplyCount() - 1);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();

            mKeybordStateable.DisposeCommentDetail(commentBean.getCommentID(), 1);
        } else if (messageEvent.getMsgType().equals("DELETE_COMMENT")) {
            CommentBean commentBean = (CommentBean) messageEvent.getObject();
            // Removes the matching comment from the backing list before rebinding it.
            mcommentBeanList.remove(commentBean);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(commentBean.getCommentID(), 1);
        } else if (messageEvent.getMsgType().equals("THUMB_COMMENT")) {
            // Copies the like count and state onto the row with the same comment ID and returns at
            // the first match.
            CommentBean mcommentBean = (CommentBean) messageEvent.getObject();
            for (int i = 0; i < mcommentBeanList.size(); i++) {
                CommentBean commentBean = mcommentBeanList.get(i);
                if(commentBean.getCommentID().equals(mcommentBean.getCommentID())){
                    commentBean.setRecommendNum(mcommentBean.getRecommendNum());
                    commentBean.setIsRecommend(mcommentBean.getIsRecommend());
                    mcommentAdapter.submitList(mcommentBeanList);
                    mcommentAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }

        // A separate if, since none of the branches above handle ADD_REPLY. It increments the
        // matched comment's reply count.
        if (messageEvent.getMsgType().equals("ADD_REPLY")) {
            CommentBean commentBean = (CommentBean) messageEvent.getObject();
            //根据提问id 拿到位置
            int position = mcommentBeanList.indexOf(commentBean);
            //该位置的提问回复数加一
            mcommentBeanList.get(position).setReplyCount(mcommentBeanList.get(position).getReplyCount() + 1);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            mKeybordStateable.DisposeCommentDetail(commentBean.getCommentID(), 2);
        }

    }

    public void showInputBottom() {
        popupWindowcomment.showAtLocation(llroot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * EventBus registration comes first, so this view receives events from construction until
     * releaseAudio unregisters it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        EventBus.getDefault().register(this);
        // Sets up the ImageLoader singleton with this view's cache options each time a TalkViewV5
        // is created.
        initImageLoader(context);
        this.context = context;
        DisplayKeyboardUtils.init(context);
        // Inflated without a parent, so the match-parent params are supplied by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.talkview, null);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvempty = (TextView) view.findViewById(R.id.tv_talk_empty);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.talk_recyclerview);
        llroot = (ConstraintLayout) view.findViewById(R.id.ll_keyboard_root);
        ivquestion = (TextView) view.findViewById(R.id.iv_ask_question);
        mEmotionView = (EmotionView) view.findViewById(R.id.emotionview);
        iv_switcher = (ImageView) view.findViewById(R.id.iv_show_emotion);
        editText = (EditText) view.findViewById(R.id.et_input);
        btnsend = (TextView) view.findViewById(R.id.btn_keyboard_send);
        llinput = (ConstraintLayout) view.findViewById(R.id.cl_input_root);

        mAudioRecorderButton = (RecordButton) view.findViewById(R.id.record_button);
        ivvoiceSwitcher = (ImageView) view.findViewById(R.id.iv_switch_voice);
        ivaddImage = (ImageView) view.findViewById(R.id.iv_add_image);


        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);
        ivquestion.setOnClickListener(mOnClickListener);

        // TYPE_NULL stops the soft keyboard from opening on the inline field. initKeyboard opens
        // the input popup on touch instead.
        editText.setInputType(InputType.TYPE_NULL);
        initKeyboard();
        // The delete and detail popups are built before any callback can show them; the callbacks
        // assume both exist.
        initDeletePopu();
        initDetailPopu();
        addView(view, layoutParams);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // Rows count as the same item when their comment IDs match, and as unchanged when the text
        // and like state match. Reply count is not compared, which is why each submitList here is
        // followed by notifyDataSetChanged.
        mcommentAdapter = new CommentAdapterV5(context, new DiffUtil.ItemCallback<CommentBean>() {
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


        // Pull-down reloads page 1; pull-up requests the next page held in mCurrentPage.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), true);
            }
        });

        // Load-more fires after the footer is pulled only a tenth of its trigger distance.
        mRefreshLayout.setFooterTriggerRate(0.1f);
        // The status bar is excluded, so Y values from the touch test are measured against the
        // window content.
        screenHeight = DisplayUtils.getScreenHeightPixels(context) - DisplayKeyboardUtils.getStatusBarHeight();
        editText.setHint("输入文字参与互动...");
    }

    /**
     * Reads file-server addresses for the classroom and stores them in the static
     * ServerInfoConstant for later use. A failure is only logged.
     */
    private void getServerInfo() {
        CommentDaoV5.getServerInfo(muserModel.getClassroomId(), new CommentDaoResultCallback<GetServerInfoResult>() {
            @Override
            public void onSuccess(GetServerInfoResult result) {
                Log.i(TAG, "onSuccess: " + result.toString());
                ServerInfoConstant.set(result.getServerIp(), result.getServerPort(), result.getServerIpWAN(),
                        result.getServerPortWAN(),
                        result.getMacAddr(),
                        result.getDiskName(),
                        result.getMountId(),
                        result.getVirtualPath(),
                        result.getFormatUrl(),
                        result.getFormatWanUrl());
            }

            @Override
            public void onFail(String message) {
                Log.i(TAG, "onFailure: " + message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Rebinds the input-bar views to an activity's own layout instead of the inflated one.
     * ivquestion and the TYPE_NULL setting are not rebound here.
     */
    public void initLayout(Activity baseView) {
        iv_switcher = (ImageView) baseView.findViewById(R.id.iv_show_emotion);
        editText = (EditText) baseView.findViewById(R.id.et_input);
        btnsend = (TextView) baseView.findViewById(R.id.btn_keyboard_send);
        llinput = (ConstraintLayout) baseView.findViewById(R.id.cl_input_root);

        mAudioRecorderButton = (RecordButton) baseView.findViewById(R.id.record_button);
        ivvoiceSwitcher = (ImageView) baseView.findViewById(R.id.iv_switch_voice);
        ivaddImage = (ImageView) baseView.findViewById(R.id.iv_add_image);


        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        iv_switcher.setOnClickListener(mOnClickListener);

        initKeyboard();

        llinput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed measurement also sets the default hint, since the rebound EditText
                // has not had it set.
                llinput.measure(llinput.getWidth(), llinput.getHeight());
                llinputHeight = llinput.getHeight();
                editText.setHint("输入文字参与互动...");
                Log.i(TAG, "init: llinput.getHeight()" + llinput.getHeight());
            }
        }, 500);

    }

    public void requestPermission() {
        // requestEach delivers one Permission per name, so the handler runs once for audio and
        // once for storage.
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a granted microphone permission opens the voice UI. A storage
                        // result always lands in the else branch, where it can still raise the
                        // rationale toast.
                        if ((permission.name.equals(Manifest.permission.RECORD_AUDIO))
                                && permission.granted) {
                            Log.i(TAG, "requestPermission: ");

                            setAudioPerssionGranted();
                        } else {
                            if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(context, "录音权限未开启!", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.i(TAG, "requestPermission: ask never again");
                                // When the user chose never to be asked again, only the microphone
                                // denial is reported, telling them to grant it in settings.
                                if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                    Toast.makeText(context, "录音权限未开启,请到设置里授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }

    public void setAudioPerssionGranted() {
        // Replaces the text field with the record button and opens the recording sheet.
        ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
        mAudioRecorderButton.setVisibility(VISIBLE);
        editText.setVisibility(GONE);
        showVoiceDialog();
    }

    private boolean hasPermission() {
        // Below API 23, permissions are granted at install, so the runtime check is skipped.
        return Build.VERSION.SDK_INT < 23 ||
                (mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Teardown for the host. It stops playback, destroys the popup, drops its references,
     * unregisters from EventBus and posts FINISH_ACTIVITY to other subscribers. The view should
     * not be used afterwards.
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

    //提交提问
    private void sendComment(String content) {
        //提问内容不能为空
        if (content.equals("") && (uploadPPhotoPath == null)) {
            // Empty text is rejected only when no image is pending, so an image can be posted
            // without a caption.
            Toast.makeText(context, "提问内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The text is kept in mcontent because disposeUserOption uses it to build the local
            // reply row once the server replies.
            mcontent = content;
//判断弹入内容的后续逻辑执行
            if (mreplyInfoBean != null || mcommentBean != null) {

                // The reply target is checked before the comment target: replying to a reply also
                // has mcommentBean set, and must go through InsertReplyData.
                if (mreplyInfoBean != null) {
                    //点击其他人的回复
                    InsertReplyData(content);
                } else if (mcommentBean != null) {

                    //点击其他人的提问
                    InsertCommentOtherData(content);

                }


            } else {
                //点击自己发表的提问或者下方输入框提问
                if (uploadPPhotoPath != null) {
                    // With no target, this is a new top-level comment. A pending image is uploaded
                    // first, and the text is posted once the upload succeeds.
                    uploadFile(uploadPPhotoPath, content);
                } else {
                    InsertCommentData(content);
                }

            }
        }

    }

    private void initImageLoader(Context context) {
        // Images are cached in memory and on disk, loaded at below-normal thread priority, and the
        // most recently queued task is served first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(
                        new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .build())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }


    public void disableRefresh() {
        // Disables the refresh layout.
        mRefreshLayout.setEnabled(false);
    }


    private void addKeyboardGolbalListener() {
        // Attaches keyBoardListener to the activity's soft-keyboard changes; this is the only
        // place it is registered.
        SoftKeyBoardListener.setListener(mActivity, keyBoardListener);
    }

    public void setisLandscape(boolean b) {
        // While true, keyboard heights reported by keyBoardListener are not cached.
        mislandscape = b;


    }

    /**
     * Builds the bottom delete confirmation sheet shared by comment and reply deletes.
     */
    private void initDeletePopu() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pupu_deletereply, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches and back presses can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        tv_popudelete = (TextView) contentView.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = (TextView) contentView.findViewById(R.id.tv_popu_cancel);
        tv_popudelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply target takes precedence, matching how the delete callbacks set the two
                // targets.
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
        // The comment target is kept while the detail popup is open, because later replies and
        // deletes there still need it. The reply target is always cleared.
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
     * Builds the full-screen reply detail popup with its own list and input field.
     */
    private void initDetailPopu() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popu_comment_detail, null, false);
        popupWindowDetail = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowDetail.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowDetail.setOutsideTouchable(true);
        popupWindowDetail.setTouchable(true);
        popupWindowDetail.setAnimationStyle(R.style.animTranslate);

        mdetailRecycleview = (RecyclerView) contentView.findViewById(R.id.talk_detail_recyclerview);
        tvreplayDetailTotal = (TextView) contentView.findViewById(R.id.tv_replay_detail_total);
        mdetailRecycleview.setLayoutManager(new LinearLayoutManager(context));


        editTextReplay = (EditText) contentView.findViewById(R.id.et_replay_detail);
        ImageView ivback = (ImageView) contentView.findViewById(R.id.iv_comment_detail_return);
        ivback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDetail.dismiss();
                // Rebinds the main list so the row shows the counts that changed while the detail
                // popup was open.
                mcommentAdapter.notifyDataSetChanged();
            }
        });

        popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When closed, the comment's reply count is set to the number of entries in
                // mReplayDetailBeanList, and both targets are cleared.
                int position = mcommentBeanList.indexOf(mcommentBean);
                if (position != -1) {
                    mcommentBeanList.get(position).setReplyCount(mReplayDetailBeanList.size());
                    mcommentAdapter.notifyDataSetChanged();
                }

                mcommentBean = null;
                mreplyInfoBean = null;
                popupWindowDetail.dismiss();
                mcommentAdapter.notifyDataSetChanged();

            }
        });

        TextView textView = contentView.findViewById(R.id.tv_replay_detail_send);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends through the same routing as the main bar, so the current targets decide
                // whether this becomes a reply to a reply or to the comment.
                sendComment(editTextReplay.getText().toString().trim());
            }
        });
    }

    /**
     * The first argument is a local file path. After a successful upload, the storage result is
     * kept for InsertCommentData and the text is posted. A failure hides the HUD and shows the
     * server message or a network hint.
     */
    private void uploadFile(String content, String text) {
        // The HUD may already be showing from another step, so it is opened only when hidden.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setDetailsLabel("正在发表评论...")
                    .show();
        }
        mlocalFile = content;
        CommentDaoV5.upload(UploadResType.CommentRes.getType(),
                content,
                new CommentDaoResultCallback<UploadResultV5>() {
                    @Override
                    public void onSuccess(UploadResultV5 uploadResult) {
                        mremotePath = uploadResult.getStoragePath();
                        mUploadResult = uploadResult;
                        // Voice uploads pass empty text, so a recording is posted as a comment
                        // with no caption.
                        InsertCommentData(text);
                    }

                    @Override
                    public void onFail(String message) {
                        mKProgressHUD.dismiss();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        } else {
                            ToastUtils.showShort("发表评论失败，请检查网络连接!");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    //获取提问的数据
    public void getCommentData(String courseId, String classroomId, String curUserID, boolean refresh) {
        // A refresh restarts at page 1; load-more keeps the current page number.
        if (refresh) {
            mCurrentPage = 1;
        }
        CommentDaoV5.getCommentData(courseId, classroomId, curUserID, mCurrentPage, new CommentDaoResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "onSuccess: " + data);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The page advances only after a successful load, so a failed load-more retries
                // the same page.
                mCurrentPage++;
                if (refresh) {
                    // The old rows are cleared only once new data arrives, so a failed refresh
                    // leaves the list as it was.
                    mcommentBeanList.clear();
                }
                List<CommentBean> temp = addToData(data);
                if (temp != null && !temp.isEmpty()) {
                    mcommentBeanList.addAll(temp);
                }

                // The empty-state text follows the combined list, so an empty later page does not
                // hide rows that are already loaded.
                if (mcommentBeanList == null || mcommentBeanList.size() <= 0) {
                    tvempty.setVisibility(View.VISIBLE);
                } else {
                    tvempty.setVisibility(View.GONE);
                }
                // The adapter is told whether the user is on the outside network, presumably so it
                // can choose between LAN and WAN file URLs.
                mcommentAdapter.setInternetFlag(muserModel.isOutInternet());
                mcommentAdapter.submitList(mcommentBeanList);

                mcommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                Log.i(TAG, "onFailure: " + message);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtils.showShort("遇到了点问题，请检查网络连接!");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void deleteLocalComment(String commentId) {
        // A throwaway bean carrying only the ID is used as the search key, which relies on
        // CommentBean equality matching by comment ID.
        CommentBean commentBean = new CommentBean();
        commentBean.setCommentID(commentId);
        int position = mcommentBeanList.indexOf(commentBean);
        if (position >= 0) {
            mcommentBeanList.remove(position);
            mcommentAdapter.submitList(mcommentBeanList);
            mcommentAdapter.notifyDataSetChanged();
            // After the last row is removed, the empty-state text is shown.
            if (mcommentBeanList.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            }
        }

    }

    private void InsertCommentData(String text) {
        // The result code is set before the forbidden-word check, so a rejected post still leaves
        // HTTP_MODEL at INSERT_COMMENT_INFO.
        HTTP_MODEL = INSERT_COMMENT_INFO;
        // Text with a forbidden word is refused locally. The HUD that uploadFile may have opened
        // is closed.
        if (ForbidWordsUtil.isContaintBadWord(text, 1)) {
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }
            ToastUtils.showShort("内容包含敏感词，请修改!");
        } else {
            Log.i(TAG, "InsertCommentData: " + mremotePath);
            JsonArray jsonArray = null;
            // A file record is attached only after a successful upload set mremotePath. Plain text
            // posts send a null array.
            if (mremotePath != null) {
                String filePath = mlocalFile;
                int fileType = 4;
                // The file type comes from the extension of the local file: ".aac" (a voice
                // recording) gives 2, and anything else gives 4. For example, rec.aac gives 2 and
                // photo.jpg gives 4.
                String extension = filePath.substring(filePath.lastIndexOf("."));
                if (extension.equals(".aac")) {
                    fileType = 2;
                } else {
                    fileType = 4;
                }

                try {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("uploaderId", muserModel.getCurUserID());
                    jsonObject.addProperty("uploaderName", muserModel.getCurUserName());
                    jsonObject.addProperty("fileId", "");
                    jsonObject.addProperty("fileSize", getFileSize(mlocalFile));
                    jsonObject.addProperty("name", FileUtils.getFileName(mlocalFile));
                    jsonObject.addProperty("fileType", fileType);
                    jsonObject.addProperty("duration", maudioSenconds);
                    // The upload's physical path, storage path, WAN URL and LAN URL are nested
                    // under the "url" key of the file record.
                    JsonObject wanPath = new JsonObject();
                    wanPath.addProperty("phyPath", mUploadResult.getPhyPath());
                    wanPath.addProperty("storagePath", mUploadResult.getStoragePath());
                    wanPath.addProperty("url_WAN", mUploadResult.getUrl_WAN());
                    wanPath.addProperty("url", mUploadResult.getUrl());
                    jsonObject.add("url", wanPath);
                    jsonArray = new JsonArray();
                    jsonArray.add(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared so that the next text-only post does not carry this file again.
                mremotePath = null;
            }
            if (!mKProgressHUD.isShowing()) {
                mKProgressHUD.setDetailsLabel("正在发表评论...")
                        .show();
            }
            CommentDaoV5.inertComment(muserModel, text, jsonArray, new CommentDaoResultCallback<String>() {
                @Override
                public void onSuccess(String responseData) {
                    Log.i(TAG, "onSuccess: " + responseData);
                    // disposeUserOption runs before the HUD and file cleanup; it reloads page 1
                    // and passes the new ID to the host.
                    disposeUserOption(responseData);
                    if (mKProgressHUD.isShowing()) {
                        mKProgressHUD.dismiss();
                    }
                    // A temporary recording is deleted whether the post succeeds or fails.
                    deleteAudioFile();
                    // Removes the image preview from the popup and clears the pending path, so the
                    // next send is text-only.
                    if (uploadPPhotoPath != null) {
                        mInputPopuwindow.hideImage();
                        uploadPPhotoPath = null;
                    }
                }

                @Override
                public void onFail(String message) {
                    Log.i(TAG, "onFailure: " + message);
                    mRefreshLayout.finishRefresh();
                    if (mKProgressHUD.isShowing()) {
                        mKProgressHUD.dismiss();
                    }
                    deleteAudioFile();
                    ToastUtils.showShort("遇到了点问题，请检查网络连接!");

                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    private void deleteAudioFile() {
        // Only .aac files are removed; they are recordings made by this view. Picked images are
        // never deleted.
        if (mlocalFile != null) {
            String filePath = mlocalFile;
            String extension = filePath.substring(filePath.lastIndexOf("."));
            if (extension.equals(".aac")) {
                File file = new File(mlocalFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Posts a reply to a top-level comment as a pipe-delimited record, using mcommentBean for the
     * target comment, its author and its order number.
     */
    private void InsertCommentOtherData(String content) {

        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
        } else {
            // Set only after the forbidden-word check passes, unlike in InsertCommentData.
            HTTP_MODEL = INSERT_Reply_INFO;
//"存放位置: 课程id|回复提问id|资源id|回复内容|回复者id|回复者姓名|被回复者id|被回复id|被回复者姓名|顺序号|上传者照片路径：abc.jpg|文件的id|"
            StringBuilder stringBuilder = new StringBuilder();
            // Eleven values, each followed by a pipe: course, comment ID, empty resource ID,
            // encoded text, sender ID, sender name, comment author ID, two empty fields, order
            // number and sender photo.
            stringBuilder.append(muserModel.getCourseID())
                    .append("|")
                    .append(mcommentBean.getCommentID())

                    .append("|")
                    .append("")
                    .append("|")
                    .append(URIEncoder.encodeURIComponent(content))
                    .append("|")
                    .append(muserModel.getCurUserID())
                    .append("|")
                    .append(muserModel.getCurUserName())
                    .append("|")
                    .append(mcommentBean.getUserID())
                    .append("|")
                    .append("")
                    .append("|")
                    .append("")
                    .append("|")
                    .append(mcommentBean.getOrderNo())
                    .append("|")
                    .append(muserModel.getCurUserPhotoUrl())
                    .append("|");
            Log.i(TAG, "InsertCommentOtherData: " + stringBuilder.toString());
            // The HUD is shown with whatever details label was set last; this path does not reset
            // it.
            if (!mKProgressHUD.isShowing()) {
                mKProgressHUD.show();
            }


            // The record is sent as the raw body with a multipart/form-data media type, through
            // the RxHttp API bound to the user's web URL.
            RequestBody multReplyInfo = RequestBody.create(MediaType.parse("multipart/form-data"), stringBuilder.toString());
            RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                    .InsertMultiReply(multReplyInfo)
                    .compose(RxSchedulers.observableIO2Main(mActivity))
                    .subscribe(new ProgressObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "onSuccess: " + data);

                            // On success, disposeUserOption parses the new reply ID and order
                            // number from the response and adds the reply to the list.
                            disposeUserOption(data);
                        }

                        @Override
                        public void onFailure(Throwable e, String msg) {
                            mRefreshLayout.finishRefresh();
                            if (mKProgressHUD.isShowing()) {
                                mKProgressHUD.dismiss();
                            }
                            ToastUtils.showShort("遇到了点问题，请检查网络连接!");
                        }
                    });

        }
    }

    /**
     * Deletes the targeted top-level comment by ID, with the HUD showing a deleting label.
     */
    private void DeleteCommentData() {
        HTTP_MODEL = DELETE_COMMENT_INFO;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mcommentBean.getCommentID());
        String regex = stringBuilder.toString();
        Log.i(TAG, "DeleteCommentData: " + regex);
        RequestBody multReplyInfo = RequestBody.create(MediaType.parse("multipart/form-data"), regex);
        mKProgressHUD
                .setDetailsLabel("正在删除...")
                .setCancellable(false)
                .show();


        CommentDaoV5.deleteComment(regex, new CommentDaoResultCallback<String>() {
            @Override
            public void onSuccess(String responseData) {
                Log.i(TAG, "onSuccess: " + responseData);

                // disposeUserOption must run before popupWindow.dismiss, because the dismiss
                // listener clears mreplyInfoBean and may clear mcommentBean, which the handler
                // needs.
                disposeUserOption(responseData);
                popupWindow.dismiss();
                mKProgressHUD.dismiss();
            }

            @Override
            public void onFail(String message) {
                mRefreshLayout.finishRefresh();
                popupWindow.dismiss();
                mKProgressHUD.dismiss();
                ToastUtils.showShort("遇到了点问题，请检查网络连接!");
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                // onComplete dismisses again, since the HUD was shown by this method and may still
                // be up on paths that skip the dismiss calls above.
                mKProgressHUD.dismiss();
            }
        });

    }

    /**
     * Deletes the targeted reply by its reply ID through the sync server API. The ordering rule
     * from DeleteCommentData also applies here.
     */
    private void DeleteReplyData() {
        HTTP_MODEL = DELETE_Reply_INFO;

        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).getSyncServer()
                .DeleteReply(mreplyInfoBean.getReplyID())
                .compose(RxSchedulers.observableIO2Main(mActivity))
                .subscribe(new ProgressObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "onSuccess: " + data);
                        disposeUserOption(data);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mRefreshLayout.finishRefresh();
                        popupWindow.dismiss();
                        ToastUtils.showShort("遇到了点问题，请检查网络连接!");
                    }
                });
    }

    //下方输入框输入的回复
    private void InsertReplyData(String content) {
        // Replies to another reply. The pipe record takes the comment ID, the replied user's ID
        // and the user name from mreplyInfoBean, so the replied user is named in field nine.
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
        } else {

            HTTP_MODEL = INSERT_Reply_INFO;
//"存放位置: 课程id|回复提问id|资源id|回复内容|回复者id|回复者姓名|被回复者id|被回复id|被回复者姓名|顺序号|上传者照片路径：abc.jpg|文件的id|"
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(muserModel.getCourseID())
                    .append("|")
                    .append(mreplyInfoBean.getCommentID())
                    .append("|")
                    .append("")
                    .append("|")
                    .append(URIEncoder.encodeURIComponent(content))
                    .append("|")
                    .append(muserModel.getCurUserID())
                    .append("|")
                    .append(muserModel.getCurUserName())
                    .append("|")
                    .append(mreplyInfoBean.getUserID())
                    .append("|")
                    .append("")
                    .append("|")
                    .append(mreplyInfoBean.getUserName())
                    .append("|")
                    .append(mreplyInfoBean.getOrderNo())
                    .append("|")
                    .append(muserModel.getCurUserPhotoUrl())
                    .append("|");
            Log.i(TAG, "InsertReplyData: " + stringBuilder.toString());
            if (!mKProgressHUD.isShowing()) {
                mKProgressHUD.show();
            }


            RequestBody multReplyInfo = RequestBody.create(MediaType.parse("multipart/form-data"), stringBuilder.toString());
            RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                    .InsertMultiReply(multReplyInfo)
                    .compose(RxSchedulers.observableIO2Main(mActivity))
                    .subscribe(new ProgressObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "onSuccess: " + data);
                            disposeUserOption(data);
                        }

                        @Override
                        public void onFailure(Throwable e, String msg) {
                            mRefreshLayout.finishRefresh();
                            if (mKProgressHUD.isShowing()) {
                                mKProgressHUD.dismiss();
                            }
                            ToastUtils.showShort("遇到了点问题，请检查网络连接!");
                        }
                    });
        }
    }

    /**
     * Single handler for all write results. It updates local lists according to HTTP_MODEL, then
     * resets the input for either the detail popup or the main bar. A null or empty response only
     * shows the network toast.
     */
    private void disposeUserOption(String data) {
        try {
            if (data != null && !data.equals("")) {
                if (HTTP_MODEL == DELETE_COMMENT_INFO) {
                    ToastUtils.showShort("删除成功!");
                    // In the detail popup, the detail adapter is given an empty list before the
                    // comment is removed from the main list.
                    if (popupWindowDetail.isShowing()) {
                        ArrayList<CommentBean> replyInfo = new ArrayList<>();
                        mcommentDetailAdapter.updateData(replyInfo);
                        mcommentDetailAdapter.notifyDataSetChanged();
                        mcommentBeanList.remove(mcommentBean);
                    } else {
                        mcommentBeanList.remove(mcommentBean);
                        if (mcommentBeanList.size() == 0) {
                            tvempty.setVisibility(View.VISIBLE);
                        }
                    }
                    // The host is told about the removal with code 1. mcommentBean is read here,
                    // before any dismiss listener clears it.
                    mKeybordStateable.DisposeComment(mcommentBean.getCommentID(), 1);
                } else if (HTTP_MODEL == DELETE_Reply_INFO) {
                    ToastUtils.showShort("删除成功!");
                    if (popupWindowDetail.isShowing()) {

                        // A deleted reply is removed from the comment's reply list. Inside the
                        // detail popup the target comment is used directly; otherwise its copy in
                        // the main list is found first.
                        int index = mcommentBean.getReplyInfo().indexOf(mreplyInfoBean);
                        if (index != -1) {
                            mcommentBean.getReplyInfo().remove(index);
                        }
                        mcommentDetailAdapter.notifyDataSetChanged();

                    } else {
                        int position = mcommentBeanList.indexOf(mcommentBean);
                        if (position != -1) {
                            mcommentBeanList.get(position).getReplyInfo().remove(mreplyInfoBean);
                        }
                    }
                } else if (HTTP_MODEL == INSERT_COMMENT_INFO) {
                    // The list is reloaded from page 1, so the new comment appears in server order
                    // instead of being inserted locally.
                    getCommentData(muserModel.getCourseID(), muserModel.getClassroomId(), muserModel.getCurUserID(), true);
                    tvempty.setVisibility(View.GONE);
                    hideEmotionPanel();
                    mKeybordStateable.keybordHide();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);

                    // The text before the first "$" in the response is the new comment's ID,
                    // passed to the host with code 2. For example, "c42$..." gives "c42".
                    String content = data.substring(0, data.indexOf("$"));
                    Log.i(TAG, "disposeUserOption: content " + content);
                    mKeybordStateable.DisposeComment(content, 2);
                    ToastUtils.showShort("评论成功!");
                } else if (HTTP_MODEL == INSERT_Reply_INFO) {

                    // The local creation time fills the new row until the next refresh brings the
                    // server value.
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String format = fmt.format(new Date());

                    // The response is a JSON array whose first object carries the new reply's ID
                    // and OrderNo.
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    CommentBean.ReplyInfoBean replyInfoBean = new CommentBean.ReplyInfoBean();

                    replyInfoBean.setCourseID(muserModel.getCourseID());

                    String replayId = jsonObject.getString("ID");

                    replyInfoBean.setReplyID(replayId);
                    replyInfoBean.setReplyContent(mcontent);
                    replyInfoBean.setUserID(muserModel.getCurUserID());
                    replyInfoBean.setUserName(muserModel.getCurUserName());
                    replyInfoBean.setCreatedTime(format);
                    replyInfoBean.setOrderNo(jsonObject.getString("OrderNo"));
                    replyInfoBean.setPhotoUrl(muserModel.getCurUserPhotoUrl());
                    // The replied-to name comes from the reply target when there is one; otherwise
                    // it is the comment author's name.
                    if (mreplyInfoBean != null) {
                        replyInfoBean.setBeRepliedUserName(mreplyInfoBean.getUserName());
                    } else {
                        replyInfoBean.setBeRepliedUserName(mcommentBean.getUserName());
                    }

                    // The comment is located by equality, and the new reply is put at index 0 so
                    // it appears at the top of the reply preview.
                    int position = mcommentBeanList.indexOf(mcommentBean);

                    if (mcommentBeanList.get(position).getReplyInfo() != null) {
                        mcommentBeanList.get(position).getReplyInfo().add(0, replyInfoBean);
                    }
                    mKeybordStateable.keybordHide();
                    hideEmotionPanel();
                    iv_switcher.setImageResource(R.drawable.topic_e_normal);
                    // The reply count is incremented locally, with no reload.
                    mcommentBeanList.get(position).setReplyCount(mcommentBeanList.get(position).getReplyCount() + 1);
                    mcommentAdapter.notifyDataSetChanged();
                    ToastUtils.showShort("评论成功!");
                }
                // In the detail popup the targets are kept so that more replies can follow. On the
                // main bar they are cleared and the default hint comes back.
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
            // The keyboard is hidden only when the HUD was still open, which is the case after a
            // reply or delete posted from this view.
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();

                InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Each array element is read as a JSON string and parsed by Gson into a CommentBean. A parse
     * error stops at that element and returns the rows parsed so far; null data gives an empty
     * list.
     */
    private List<CommentBean> addToData(String data) {

        List<CommentBean> tempList = new ArrayList<>();
        if (data == null) {
            return tempList;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.getString(i);

                Gson gson = new Gson();

                CommentBean mcommentBean = gson.fromJson(s, CommentBean.class);

                tempList.add(mcommentBean);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempList;
    }

    /**
     * Parses replies the same way, then reverses them. Server order [a, b, c] becomes [c, b, a].
     */
    private List<CommentBean.ReplyInfoBean> addReplayToData(String data) {
        List<CommentBean.ReplyInfoBean> replyInfoBeans = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.getString(i);

                Gson gson = new Gson();

                CommentBean.ReplyInfoBean replyInfoBean = gson.fromJson(s, CommentBean.ReplyInfoBean.class);
                replyInfoBeans.add(replyInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(replyInfoBeans);
        return replyInfoBeans;
    }


    private void initKeyboard() {
        Log.i(TAG, "initKeyboard: ");
        // Opens the input popup when the finger lifts. Returning false lets the EditText still
        // handle the touch itself.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mInputPopuwindow.show(v, true);
                } else {
                    return false;
                }
                return false;
            }
        });

    }

    public boolean isEmotionPanelShowing() {
        return mEmotionView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the emoji panel in place of the keyboard. ADJUST_NOTHING is set before the keyboard
     * goes away, so the window does not resize and the panel takes the keyboard's space.
     */
    public void showEmotionPanel() {
        Log.i(TAG, "showEmotionPanel: ");
        mEmotionView.removeCallbacks(mHideEmotionPanelTask);
        InputMethodUtils.hideKeyboard(editText);
        InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mEmotionView.setVisibility(View.VISIBLE);
        mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_in));
        // The flag is cleared directly because the panel replaces the keyboard, and keyBoardHide
        // may not be relied on here.
        bKeyboardShowing = false;
    }


    /**
     * Hides the panel and restores resize mode. Unlike the KeyboardCallback version, it leaves the
     * reply targets, hint and icon as they are.
     */
    private void hideEmotionPanel() {
        Log.i(TAG, "hideEmotionPanel: ");
        if (mEmotionView.getVisibility() != GONE) {
            mEmotionView.setVisibility(View.GONE);
            mEmotionView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deletepupu_out));
            InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        }
    }

    public void updateEmotionPanelHeight(int newHeight) {
        ViewGroup.LayoutParams params = mEmotionView.getLayoutParams();
        // The panel is resized only when it has layout params and the height differs, which avoids
        // a layout pass when nothing changed.
        if ((params != null) && (params.height != newHeight)) {
            params.height = newHeight;
            mEmotionView.setLayoutParams(params);
        }
    }


    /**
     * Measures mExampleString with the example size and color. The height is taken from the font's
     * bottom metric.
     */
    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(mExampleDimension);
        mTextPaint.setColor(mExampleColor);
        mTextWidth = mTextPaint.measureText(mExampleString);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom;
    }



    /**
     * Opens a bottom sheet with a record button. A finished recording keeps its length, is
     * uploaded as a caption-less comment, and the sheet closes.
     */
    private void showVoiceDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_voice);
        dialog.show();

        RecordButton mVoiceRecordButton = dialog.findViewById(R.id.record_voice_button);
        if (mVoiceRecordButton != null) {
            mVoiceRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
                @Override
                public void onStartRecord() {

                }

                @Override
                public void onFinishedRecord(String path, int seconds) {
                    Log.i(TAG, "onFinish: " + path + "  seconds " + seconds);
                    maudioSenconds = seconds;
                    uploadFile(path, "");
                    dialog.dismiss();
                }
            });
        }

        try {
            // BottomSheetDialog has no public accessor here, so its behavior is read from the
            // mBehavior field through reflection. If the field is missing, the error is printed
            // and the sheet stays draggable.
            Field mBehaviorField = dialog.getClass().getDeclaredField("mBehavior");
            mBehaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) mBehaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag is snapped back to expanded, so the sheet cannot be swiped away
                    // while the user holds the record button.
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
     * 获取指定文件大小，文件不存在时创建空文件并返回0
     *
     * @param strFile 文件路径
     */
    public static long getFileSize(String strFile) {

        File file = new File(strFile);

        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // available() on a newly opened stream is used as the file size; for a local file
                // it is the count of remaining bytes.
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

    /**
     * Stops adapter audio and drops the context, activity and host references. The views keep the
     * listener instances already set on them.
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

    private void initPhotoWindow() {
    }
}
