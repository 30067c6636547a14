/*
 * Shows and updates the comment board for one course. It fills a UserModelV522 from the course
 * bean and the current user, hands it to the TalkViewV522 view, and asks that view to load
 * comments. Updates come in three ways: the local "LiveNewMsg" broadcast, a "REFRESH_COMMENT"
 * EventBus event, and the keyboard callback the view calls after the user adds or deletes a
 * comment. That callback publishes MQTT messages and, in some cases, a push and a server message.
 * Photos come from the TakePhoto library through a bottom popup, and the result goes back into the
 * view. setCouseinfo must run first, because visibility setup, refreshDataEnv6411 and message
 * matching all read the course bean.
 */
package com.zenreren.common.v522.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.snackbar.Snackbar;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.v522.CommentDefineV522;
import com.zenreren.themetalk.v522.TalkViewV522;
import com.zenreren.themetalk.v522.UserModelV522;
import com.zenreren.themetalk.v522.http.CommentDaoResultCallbackV522;
import com.zenreren.themetalk.v522.http.CommentDaoV522;
import com.socks.library.KLog;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the TakePhoto result listener so picked images come back here, and the permission
 * invoke listener so the library can hold a call until permission is granted.
 */
public class CommentFragmentV522 extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Built in initImageSelectPopu each time the view is created, and shown by addImageCallback.
     */
    private PopupWindow popupWindowPhoto;
    private static final String TAG = "CommentFragment";

    /**
     * Created lazily by getTakePhoto. The popup click handlers use this field directly, so they
     * rely on onCreate having created it first.
     */
    private TakePhoto takePhoto;
    /**
     * Saved only when the permission check answers WAIT, then passed back in
     * onRequestPermissionsResult so the pending call can go on.
     */
    private InvokeParam invokeParam;
    private TalkViewV522 mTalkView;
    /**
     * Holds the compressed path of the last image delivered by takeSuccess.
     */
    private String mimageFilepath;
    /**
     * Request code checked in onActivityResult; such results carry "filepath" and "text" extras
     * for the talk view.
     */
    private final int COMMIT_IMAGE_CODE = 3;
    /**
     * Natural height of the popup content, measured with unspecified specs in initImageSelectPopu.
     */
    private int mpopuHeight;
    /**
     * Set through setCouseinfo. Most methods use it without a null check; only the visibility
     * setup tests it first.
     */
    private CourseInfoBeanV522 mCourseInfoBean;
    /**
     * One model shared by all loads: filled in setUserVisibleHint or refreshDataEnv6411, then read
     * for every getCommentData call and for the web MQTT payload.
     */
    private UserModelV522 userModel = new UserModelV522();

    /**
     * Stores the bean as a Serializable argument under the key "data". The course info the other
     * methods use comes from setCouseinfo.
     */
    public static Fragment getInstance(CourseInfoBean bean) {
        CommentFragmentV522 buildFragment = new CommentFragmentV522();
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        buildFragment.setArguments(args);
        return buildFragment;
    }

    /**
     * Sends a push through LgyDaoV522 with a fixed third argument of 2. Every callback is empty,
     * so success or failure has no effect here.
     */
    private void pushJMessage(String interactId, int msgType) {
        LgyDaoV522.jPushMessage(interactId, msgType, 2, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Result<String> data) {

            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }


    //TODO 刷新评论
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        // Handles "LiveNewMsg" broadcasts. A "class_comment_info" payload is matched by ScheduleId
        // against the course id. Otherwise a "class_comment_series_info" payload is matched on
        // teacher, class, term and course number. A message whose CommentID equals mcommentID, the
        // id this user just changed, is skipped, so the user's own edit does not trigger a second
        // reload.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.getAction().equals("LiveNewMsg")) {
                String info = intent.getStringExtra("class_comment_info");
                String infoSeries = intent.getStringExtra("class_comment_series_info");
                KLog.i(info);
                // The single-lesson payload wins. The series payload is read only when the first
                // one is null or empty.
                if (!TextUtils.isEmpty(info)) {
                    try {
                        // getString throws when a key is missing. The catch below swallows that,
                        // and also a NullPointerException if no course bean is set, so such a
                        // message does nothing.
                        JSONObject jsonObject = new JSONObject(info);
                        String scheduleId = jsonObject.getString("ScheduleId");
                        String commentId = jsonObject.getString("CommentID");
                        String operation = jsonObject.getString("Operation");
                        String pageType = jsonObject.getString("PageType");

                        //判断类型,来选择回调
                        if (scheduleId.equals(mCourseInfoBean.getCourseID())) {
                            if (!commentId.equals(mcommentID)) {
                                // An add on "chat" or "detailChat" shows a notice and reloads the
                                // list. A delete on "chat" removes the comment locally without a
                                // reload. Any other case, such as a delete on "detailChat", falls
                                // through to a full reload.
                                if (operation.equals("add") && (pageType.equals("chat") || pageType.equals("detailChat"))) {
                                    Snackbar.make(mTalkView, "你有新消息~", Snackbar.LENGTH_SHORT).show();
                                    // 获取弹幕数据
                                    mTalkView.getCommentData(scheduleId, mCourseInfoBean.getClassroomID(), userModel.getCurUserID(),
                                            userModel.getTermId(), userModel.getCourseNo(), userModel.getTeacherId(),
                                            userModel.getClassId(), true);
                                } else if (operation.equals("delete") && pageType.equals("chat")) {
                                    // Removes only the local copy; no request to the server is
                                    // made.
                                    mTalkView.deleteLocalComment(commentId);

                                } else {
                                    // 获取弹幕数据
                                    mTalkView.getCommentData(scheduleId, mCourseInfoBean.getClassroomID(), userModel.getCurUserID(),
                                            userModel.getTermId(), userModel.getCourseNo(), userModel.getTeacherId(),
                                            userModel.getClassId(), true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                else if (!TextUtils.isEmpty(infoSeries)) {
                    // 系列课
                    try {
                        JSONObject jsonObject = new JSONObject(infoSeries);
                        String courseno = jsonObject.getString("courseNo");
                        String teacherId = jsonObject.getString("teacherId");
                        String classId = jsonObject.getString("classId");
                        String termId = jsonObject.getString("termId");
                        // optString returns an empty string when the key is absent, so series
                        // messages without ScheduleId still parse. The type 3 branch never reads
                        // it.
                        String scheduleId = jsonObject.optString("ScheduleId");
                        String commentId = jsonObject.getString("CommentID");
                        String operation = jsonObject.getString("Operation");
                        String pageType = jsonObject.getString("PageType");

                        // Course type 3 matches on four identifiers. Type 1 also needs ScheduleId
                        // to equal the course id. Any other type ignores series messages, and
                        // unlike the single-lesson branch, operations other than add and delete
                        // cause no reload here.
                        if (mCourseInfoBean.getCourseType() == 3) {
                            if (teacherId.equals(mCourseInfoBean.getTeacherID())
                                    && classId.equals(mCourseInfoBean.getClassId())
                                    && termId.equals(mCourseInfoBean.getTermId())
                                    && courseno.equals(mCourseInfoBean.getCourseNo())) {
                                if (!commentId.equals(mcommentID)) {
                                    if (operation.equals("add") && (pageType.equals("chat") || pageType.equals("detailChat"))) {
                                        // Reloads with this fragment's own course id, not an id
                                        // taken from the message.
                                        Snackbar.make(mTalkView, "你有新消息~", Snackbar.LENGTH_SHORT).show();
                                        // 获取弹幕数据
                                        mTalkView.getCommentData(mCourseInfoBean.getCourseID(), mCourseInfoBean.getClassroomID(), userModel.getCurUserID(),
                                                userModel.getTermId(), userModel.getCourseNo(), userModel.getTeacherId(),
                                                userModel.getClassId(), true);
                                    } else if (operation.equals("delete") && pageType.equals("chat")) {
                                        mTalkView.deleteLocalComment(commentId);
                                    }

                                }
                            }
                        } else if (mCourseInfoBean.getCourseType() == 1) {
                            // Type 1 courses need the schedule and all four series identifiers to
                            // match, e.g. the same teacherId but another termId drops the message.
                            if (scheduleId.equals(mCourseInfoBean.getCourseID())
                                    && teacherId.equals(mCourseInfoBean.getTeacherID())
                                    && classId.equals(mCourseInfoBean.getClassId())
                                    && termId.equals(mCourseInfoBean.getTermId())
                                    && courseno.equals(mCourseInfoBean.getCourseNo())) {
                                if (!commentId.equals(mcommentID)) {
                                    if (operation.equals("add") && (pageType.equals("chat") || pageType.equals("detailChat"))) {
                                        Snackbar.make(mTalkView, "你有新消息~", Snackbar.LENGTH_SHORT).show();
                                        // 获取弹幕数据
                                        mTalkView.getCommentData(mCourseInfoBean.getCourseID(), mCourseInfoBean.getClassroomID(), userModel.getCurUserID(),
                                                userModel.getTermId(), userModel.getCourseNo(), userModel.getTeacherId(),
                                                userModel.getClassId(), true);
                                    } else if (operation.equals("delete") && pageType.equals("chat")) {
                                        mTalkView.deleteLocalComment(commentId);
                                    }

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    };
    /**
     * Page flag for the main chat board. It becomes "RefreshOnlineChat" in the live MQTT message
     * and PageType "chat" in the web one.
     */
    private final int MQTT_REFRESH_COMMNET = 1;
    /**
     * Page flag for the comment detail page. It becomes "RefreshOnlineChatDetail" and PageType
     * "detailChat".
     */
    private final int MQTT_REFRESH_COMMNET_DETAIL = 2;
    private final int REQUEST_AUDIO_CODE = 4;
    private boolean isgetdata = false;
    /**
     * True once setUserVisibleHint has run, so onCreateView can replay a visible hint that arrived
     * while mTalkView was still null.
     */
    private boolean mVisibleHintSet = false;


    /**
     * Callbacks the talk view calls after keyboard and comment actions. keybordHide and
     * Clickcomment do nothing here.
     */
    private KeybordStateable mKeybordStateable = new KeybordStateable() {
        @Override
        public void keybordHide() {

        }

        // Stores the id before publishing, so the broadcast echo of this change is ignored by the
        // receiver. It then notifies the live page and the web page, and pushes if the environment
        // is new enough.
        @Override
        public void DisposeComment(String commentID, int operType) {

            mcommentID = commentID;

            //刷新直播页的评论版面
            mqttUpdateComment(commentID, MQTT_REFRESH_COMMNET, operType);
            //TODO web端刷新评论
            mqttUpdateCommentWeb(commentID, MQTT_REFRESH_COMMNET, operType, "comment");
            // The push is sent only for environment version 6411 or higher; e.g. 6410 skips it.
            if (ConstDefine.ENV_VERSION >= 6411) {
                pushJMessage(commentID, 2);
            }
        }

        // Same as DisposeComment but with the detail flag and no push. The "comment_detail" type
        // also keeps mqttUpdateCommentWeb from sending the server message.
        @Override
        public void DisposeCommentDetail(String commentID, int operType) {

            mcommentID = commentID;

            //刷新直播页的评论版面
            mqttUpdateComment(commentID, MQTT_REFRESH_COMMNET_DETAIL, operType);
            //TODO web端刷新评论详情
            mqttUpdateCommentWeb(commentID, MQTT_REFRESH_COMMNET_DETAIL, operType, "comment_detail");
        }

        @Override
        public void Clickcomment() {

        }


        // Shows the photo popup 200 ms after the call, anchored to v's window at the bottom with
        // no offset.
        @Override
        public void addImageCallback(View v) {
            //TODO 点击生成的弹窗，popuwindow弹出底部框功能
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: " + mpopuHeight);
                    KLog.i("  virtualbarheight " + BarUtils.getNavBarHeight() + "  screenheight " + DisplayUtils.getScreenHeightPixels(getContext()));
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        popupWindowPhoto.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    } else popupWindowPhoto.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }, 200);
        }

    };
    /**
     * Last comment id changed by this user. It starts empty, so until then only a message with an
     * empty CommentID is skipped as an echo.
     */
    private String mcommentID = "";
    /**
     * Creates TakePhoto and lets it restore saved state before anything else. The receiver and
     * EventBus registration made here are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("LiveNewMsg");
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(getActivity(), ClassMessageReceiver, dynamic_filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        EventBus.getDefault().register(this);
    }

    /**
     * Writes a static field, so the value applies to every user of CommentDefineV522, not just
     * this fragment.
     */
    public void setENV_VERSION(int env){
        CommentDefineV522.ENV_VERSION = env;
    }

    /**
     * Wraps TakePhotoImpl in the library's invocation handler, so calls that need permission go
     * through invoke() first. Image rotation correction is turned on before first use.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
            TakePhotoOptions options = new TakePhotoOptions.Builder().create();
            options.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(options);
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save any pending capture state with the fragment.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View layout= inflater.inflate(com.zenreren.ijkvideoviewlib.R.layout.fragment_comment_v522, null);
        mTalkView=layout.findViewById(com.zenreren.ijkvideoviewlib.R.id.talkview);
        initImageSelectPopu();
        // A new view starts uninitialized, so the next visible hint sets up the talk view again.
        isgetdata = false;
        // Replays a visible hint that arrived before the view existed, so the one-time setup now
        // runs.
        if (mVisibleHintSet && getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return layout;

    }
    /**
     * Builds a full-width, focusable popup. The transparent background plus outside touch lets
     * taps outside dismiss it.
     */
    private void initImageSelectPopu() {
        View contentView = LayoutInflater.from(getActivity()).inflate(com.zenreren.ijkvideoviewlib.R.layout.popu_takephoto_select,null,false);
        popupWindowPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(com.zenreren.themetalk.R.style.animTranslate);
        popupWindowPhoto.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mpopuHeight = popupWindowPhoto.getContentView().getMeasuredHeight();
        TextView takePhotoTV = contentView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_popu_takephoto);
        takePhotoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                // Capture target is temp/<current millis>.jpg under external storage; the folder
                // is created if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Camera images are compressed to at most 200*1024 = 204800 bytes and 1000 px,
                // with the library's progress dialog shown.
                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1000).create(), true);
                takePhoto.onPickFromCapture(imageUri);
            }
        });

        TextView cancelTV = contentView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_popu_cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
            }
        });

        TextView selectTV = contentView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_pupu_imageselect);
        selectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery images get limits of 1024*1000 = 1024000 bytes and 1200 px, but both
                // quality and pixel compression are off.
                getTakePhoto().onEnableCompress(new CompressConfig.Builder()
                        .setMaxSize(1024 * 1000)
                        .setMaxPixel(1200)
                        .enableQualityCompress(false)
                        .enablePixelCompress(false)
                        .create(), true);
                takePhoto.onPickFromGallery();
                popupWindowPhoto.dismiss();
            }
        });
    }

    /**
     * Uses the compressed path, keeps it, and has the talk view preview it.
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess："+result.getImage().getCompressPath());
        String path = result.getImage().getCompressPath();
        mimageFilepath = path;
        mTalkView.showAddImage(path);
    }

    /**
     * Failures and cancels leave the view unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
    /**
     * Must be called before the fragment becomes visible, before refreshDataEnv6411 and before any
     * broadcast or MQTT work, since all of them read the bean.
     */
    public void  setCouseinfo(CourseInfoBeanV522 courseinfo){
        mCourseInfoBean=courseinfo;

    }
    /**
     * Fills the model like the visibility setup, but with empty term, course number and class id,
     * then sets up the view and loads comments. It does not set isgetdata, so a later visible hint
     * can set up the view again with the full fields.
     */
    public void refreshDataEnv6411(){
        userModel.setCourseID(mCourseInfoBean.getCourseID());
        userModel.setCourseName(mCourseInfoBean.getCourseName());
        userModel.setCurUserPhotoUrl(CurrentUser.PhotoPath);
        userModel.setCurUserID(CurrentUser.UserID);
        userModel.setWebUrl(ConstDefine.WebUrl);
        // These blanks go into getCommentData and into later web MQTT payloads as empty strings.
        userModel.setTermId("");
        userModel.setCourseNo("");
        userModel.setCurUserName(CurrentUser.UserName);
        userModel.setCourseType(mCourseInfoBean.getCourseType());
        userModel.setOutInternet(ConstDefine.isInternet);
        userModel.setToken(CurrentUser.Token);
        userModel.setSchoolId(CurrentUser.SchoolID);
        userModel.setClassId("");
        userModel.setClassName(CurrentUser.GroupName);
        userModel.setClassroomId(mCourseInfoBean.getClassroomID());
        userModel.setTypeFlag(mCourseInfoBean.getCourseType());
        userModel.setTeacherName(mCourseInfoBean.getTeacherName());
        userModel.setTeacherId(mCourseInfoBean.getTeacherID());
        // Needs mTalkView, so this only works after onCreateView has run.
        mTalkView.initView(getActivity(), userModel, mKeybordStateable);
        if (mTalkView != null) {
            // 获取弹幕数据
            mTalkView.getCommentData(mCourseInfoBean.getCourseID(), userModel.getClassroomId(), userModel.getCurUserID(),
                    userModel.getTermId(), userModel.getCourseNo(), userModel.getTeacherId(),
                    userModel.getClassId(), true);

        }
    }

    /**
     * TakePhoto sees every result first. Results for COMMIT_IMAGE_CODE (3) pass their file path
     * and text to the view, and a null intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: "+requestCode+"  resultCode  "+resultCode);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COMMIT_IMAGE_CODE) {
            if (data != null) {
                String filepath = data.getStringExtra("filepath");
                String textcomment = data.getStringExtra("text");
                mTalkView.setUploadPFilePath(filepath,textcomment);
            }
        }

    }

    /**
     * Called by the TakePhoto proxy before a call that needs permission. WAIT means a request is
     * pending, so the call is kept for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Hiding pauses audio. Showing sets up the talk view once, only when the view, WebUrl and
     * course bean all exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleHintSet = true;

        if (!isVisibleToUser) {
            if (mTalkView != null) {
                mTalkView.pauseAudio();
            }

        } else {
            if (mTalkView != null) {
                // The talk view is set up once per created view, on first becoming visible.
                // It needs WebUrl and course info to be present. onCreateView and onDestroy reset the flag.
                if (!isgetdata && ConstDefine.WebUrl != null && mCourseInfoBean != null) {
                    KLog.i("WLZDConstDefine.isOutInternet " + ConstDefine.isInternet);
                    isgetdata = true;
                    userModel.setCourseID(mCourseInfoBean.getCourseID());
                    userModel.setCourseName(mCourseInfoBean.getCourseName());
                    userModel.setCurUserPhotoUrl(CurrentUser.PhotoPath);
                    userModel.setCurUserID(CurrentUser.UserID);
                    userModel.setWebUrl(ConstDefine.WebUrl);
                    userModel.setTermId(mCourseInfoBean.getTermId());
                    userModel.setCourseNo(mCourseInfoBean.getCourseNo());
                    userModel.setCurUserName(CurrentUser.UserName);
                    userModel.setCourseType(mCourseInfoBean.getCourseType());
                    userModel.setOutInternet(ConstDefine.isInternet);
                    userModel.setToken(CurrentUser.Token);
                    userModel.setSchoolId(CurrentUser.SchoolID);
                    userModel.setClassId(mCourseInfoBean.getClassId());
                    userModel.setClassName(CurrentUser.GroupName);
                    userModel.setClassroomId(mCourseInfoBean.getClassroomID());
                    userModel.setTypeFlag(mCourseInfoBean.getCourseType());
                    userModel.setTeacherName(mCourseInfoBean.getTeacherName());
                    userModel.setTeacherId(mCourseInfoBean.getTeacherID());
                    mTalkView.initView(getActivity(), userModel, mKeybordStateable);

                }
            }

        }
    }


    /**
     * Releases audio, clears the setup flag and removes both registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTalkView != null) {
            mTalkView.releaseAudio();
        }
        isgetdata = false;
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(ClassMessageReceiver);
    }

    /**
     * Receives every MessageEvent, acts only on "REFRESH_COMMENT", and expects the event object to
     * be the String course id to reload.
     */
    @Subscribe
    public void refreshComment(MessageEvent event) {
        if (event.getMsgType().equals("REFRESH_COMMENT")) {
            String id = (String) event.getObject();
            //重新刷新
            if (mTalkView != null) {
                // 获取弹幕数据
                mTalkView.getCommentData(id, userModel.getClassroomId(), userModel.getCurUserID(),
                        userModel.getTermId(), userModel.getCourseNo(), userModel.getTeacherId(),
                        userModel.getClassId(), true);

            }
        }
    }

    /**
     * 发送mqtt消息通知刷新评论列表
     *
     * @param commentId 评论ID
     * @param pageFlag  PC端页面操作标识，1-主讲页面，2-详情页面
     * @param operation 操作类型 1-删除 2-添加
     */
    private void mqttUpdateComment(String commentId, int pageFlag, int operation) {
        // Builds an "MT0000" message whose Operation is a pipe-joined string. For example, course
        // "C1", comment "9", flag 1 and operation 2 give
        // "MS|MS_OnlineClass|C1|RefreshOnlineChat|9|2". It publishes even if a put threw.
        KLog.i(commentId);
        JSONObject object = new JSONObject();
        try {
            object.put("MQTTType", "MT0000");

            if (pageFlag == MQTT_REFRESH_COMMNET) {
                object.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() +
                        "|RefreshOnlineChat" + "|" + commentId + "|" + operation);
            } else {
                object.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() +
                        "|RefreshOnlineChatDetail" + "|" + commentId + "|" + operation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessage(object.toString());
    }


    /**
     * TODO web端刷新评论
     */
    private void mqttUpdateCommentWeb(String commentId, int pageFlag, int operation, String type) {
        // Builds the payload the broadcast receiver parses. Type 3 sends the four series ids with
        // "CTS000". Type 1 adds ScheduleId to those. Any other type sends only ScheduleId with
        // "CT0000".
        JSONObject object = new JSONObject();
        try {

            if (userModel.getCourseType() == 3) {
                object.put("courseNo", userModel.getCourseNo());
                object.put("teacherId", userModel.getTeacherId());
                object.put("classId", userModel.getClassId());
                object.put("termId", userModel.getTermId());
                object.put("MQTTType", "CTS000");
            } else if (userModel.getCourseType() == 1) {
                object.put("courseNo", userModel.getCourseNo());
                object.put("teacherId", userModel.getTeacherId());
                object.put("classId", userModel.getClassId());
                object.put("termId", userModel.getTermId());
                object.put("ScheduleId", mCourseInfoBean.getCourseID());
                object.put("MQTTType", "CTS000");
            } else {
                object.put("ScheduleId", mCourseInfoBean.getCourseID());
                object.put("MQTTType", "CT0000");
            }
            object.put("ModuleType", mCourseInfoBean.getCourseType());
            // Operation 1 maps to "delete"; any other value, e.g. 2, maps to "add".
            object.put("Operation", (operation == 1 ? "delete" : "add"));
            object.put("CommentID", commentId);
            object.put("UserID", CurrentUser.UserID);
            object.put("UserType", 0);
            object.put("MachineType", 0);


            //PC端页面操作标识，1-主讲页面，2-详情页面
            if (pageFlag == MQTT_REFRESH_COMMNET) {
                object.put("PageType", "chat");
            } else {
                object.put("PageType", "detailChat");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessage(object.toString());
        KLog.i(object.toString());
        //新建评论
        if (type.equals("comment")) {
            if (operation == 2) {
                CommentDaoV522.message(userModel, commentId, new CommentDaoResultCallbackV522<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        KLog.w("CommentDaoV5.message success");
                    }

                    @Override
                    public void onFail(String msg) {
                        KLog.w("CommentDaoV5.message onFail");
                    }
                });
            }

        }

    }

    /**
     * Hands the permission outcome to TakePhoto's PermissionManager along with the saved
     * invokeParam, so the held call can go on or be dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**以下代码为处理动态权限所需 */
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
        Log.i(TAG, "onRequestPermissionsResult: "+requestCode);
    }
}
