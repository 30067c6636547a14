/*
 * Hosts a TalkViewV523 comment list for one course, lets the user attach a photo from the camera
 * or gallery through TakePhoto, and keeps the list in step with other clients. The first time the
 * fragment becomes visible, setUserVisibleHint fills a UserModelV5 from CurrentUser, ConstDefine
 * and the course given to setCouseinfo, then starts the talk view with a KeybordStateable
 * callback. That callback publishes two MQTT messages for each comment or reply change and
 * remembers the comment ID. A "LiveNewMsg" broadcast carrying that same ID is then skipped. Other
 * broadcasts and "REFRESH_COMMENT" EventBus events reload the list or remove a deleted comment.
 */
package com.zenreren.common.v523.fragment;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.snackbar.Snackbar;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.v5.UserModelV5;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
import com.zenreren.themetalk.v523.TalkViewV523;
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

public class CommentFragmentV523 extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "CommentFragment";

    /**
     * Set in onCreateView and null before then, which is why the visibility, destroy and event
     * handlers check it.
     */
    private TalkViewV523 mTalkView;

    /**
     * Course shown by this fragment, filled only by setCouseinfo; its course ID filters incoming
     * broadcasts and goes into every MQTT payload.
     */
    private CourseInfoBean mCourseInfoBean;
    /**
     * Copied into userModel as the show-send-question flag when the talk view is first
     * initialised.
     */
    private boolean mIsShowBottomSend;
    /**
     * Request code whose result carries a file path and text for the talk view; see
     * onActivityResult.
     */
    private final int COMMIT_IMAGE_CODE = 3;
    /**
     * Compressed path of the last image TakePhoto returned.
     */
    private String mimageFilepath;
    /**
     * Created lazily by getTakePhoto. The camera click handler uses this field directly and relies
     * on onCreate having created it already.
     */
    private TakePhoto takePhoto;
    /**
     * Kept by invoke when a permission check answers WAIT, then handed back to PermissionManager
     * in onRequestPermissionsResult so the pending photo call can go ahead.
     */
    private InvokeParam invokeParam;
    private PopupWindow popupWindowPhoto;
    /**
     * Natural height of the photo popup, measured in initImageSelectPopu; it is only logged.
     */
    private int mpopuHeight;
    /**
     * Reads the "class_comment_info" extra of a "LiveNewMsg" broadcast as JSON with CourseID,
     * CommentID, Operation and PageType. A message for another course, or one whose CommentID
     * equals the ID this fragment last published, is ignored, so the fragment does not react to
     * its own change. A parse error, a missing key or a course not yet set throws inside the try
     * and is only printed.
     */
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.getAction().equals("LiveNewMsg")) {
                String message = intent.getStringExtra("class_comment_info");
                KLog.i(message);
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject commentobj = new JSONObject(message);
                        String courseID = commentobj.getString("CourseID");
                        String commentID = commentobj.getString("CommentID");
                        String operation = commentobj.getString("Operation");
                        String pagetype = commentobj.getString("PageType");
                        if (courseID.equals(mCourseInfoBean.getCourseID()) &&
                                !commentID.equals(CommentFragmentV523.this.mcommentID)) {
                            // An add on either page shows a snackbar and reloads the whole list. A
                            // delete removes the comment locally, and only when it comes from the
                            // chat page.
                            if (operation.equals("add") && (pagetype.equals("chat") || pagetype.equals("detailChat"))) {
                                Snackbar.make(mTalkView, "你有新消息~", Snackbar.LENGTH_SHORT).show();
                                mTalkView.getCommentData(courseID, mCourseInfoBean.getClassroomID(), userModel.getCurUserID(), true);
                            } else if (operation.equals("delete") && pagetype.equals("chat")) {
                                mTalkView.deleteLocalComment(commentID);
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
     * Puts the course in the arguments under "data"; the course this fragment works with is the
     * one passed to setCouseinfo.
     */
    public static Fragment getInstance(CourseInfoBean courseInfoBean) {
        CommentFragmentV523 commentFragment = new CommentFragmentV523();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", courseInfoBean);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    /**
     * pageType MQTT_REFRESH_COMMNET targets the chat list; any other value targets the detail
     * list. For example, course "C1", comment "X" and operation 2 give
     * "MS|MS_OnlineClass|C1|RefreshOnlineChat|X|2".
     */
    private void mqttUpdateComment(String commentID, int pageType, int operation) {
        KLog.i(commentID);
        JSONObject obj = new JSONObject();
        try {
            // MQTTType MT0000 with every detail packed into one Operation string, unlike the
            // CT0000 message from mqttUpdateCommentWeb, which sends separate fields.
            obj.put("MQTTType", "MT0000");
            if (pageType == MQTT_REFRESH_COMMNET) {
                obj.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|" + "RefreshOnlineChat" + "|" + commentID + "|" + operation);
            } else {
                obj.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|" + "RefreshOnlineChatDetail" + "|" + commentID + "|" + operation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, and the message is still published with whatever fields
        // were added before the failure.
        MqttLocalClientV5.getInstance().publishMessage(obj.toString());
    }

    /**
     * Publishes the same change as a structured CT0000 message with course, module type,
     * operation, comment ID, current user and PageType. The PageType values "chat" and
     * "detailChat" are the ones the receiver above accepts. The type argument only decides whether
     * the follow-up CommentDaoV5.message call is made.
     */
    private void mqttUpdateCommentWeb(String commentID, int pageType, int operation, String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CourseID", mCourseInfoBean.getCourseID());
            // ModuleType is the course typeFlag plus one, so a typeFlag of 0 is sent as 1.
            obj.put("ModuleType", mCourseInfoBean.getTypeFlag() + 1);
            obj.put("MQTTType", "CT0000");
            // Only operation 1 means delete. Every other value is sent as "add".
            obj.put("Operation", operation == 1 ? "delete" : "add");
            obj.put("CommentID", commentID);
            obj.put("UserID", CurrentUser.UserID);
            obj.put("UserType", 0);
            obj.put("MachineType", 0);
            if (pageType == MQTT_REFRESH_COMMNET) {
                obj.put("PageType", "chat");
            } else {
                obj.put("PageType", "detailChat");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessage(obj.toString());
        KLog.i(obj.toString());
        // The extra server notification is sent only for a top-level comment with operation 2.
        if (type.equals("comment") && operation == 2) {
            // Both callbacks only log, and a failure does not undo the messages already published.
            CommentDaoV5.message(userModel, commentID, new CommentDaoResultCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    KLog.w("CommentDaoV5.message success");
                }

                @Override
                public void onFail(String message) {
                    KLog.w("CommentDaoV5.message onFail");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Page selectors for the two publish methods: 1 picks the chat list, and 2 or any other value
     * picks the detail list.
     */
    private final int MQTT_REFRESH_COMMNET = 1;
    private final int MQTT_REFRESH_COMMNET_DETAIL = 2;
    private final int REQUEST_AUDIO_CODE = 4;
    /**
     * ID of the last comment this fragment published a change for. It starts empty, so no
     * broadcast is filtered out before the first change.
     */
    private String mcommentID = "";
    /**
     * Filled on first visibility and passed to the talk view; the receiver and refreshComment read
     * its user and classroom IDs from it.
     */
    private UserModelV5 userModel = new UserModelV5();
    /**
     * Makes setUserVisibleHint initialise the talk view once per view; it is reset in onCreateView
     * and onDestroy.
     */
    private boolean isgetdata = false;

    /**
     * Callbacks the talk view uses. A photo request opens the picker popup, and each comment or
     * reply change records the ID and publishes both MQTT messages.
     */
    private KeybordStateable mKeybordStateable = new KeybordStateable() {
        @Override
        public void keybordHide() {
        }

        @Override
        public void addImageCallback(final View view) {
            // Shows the photo popup 200 ms later, at the bottom of the window containing the given
            // view.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: " + mpopuHeight);
                    KLog.i("  virtualbarheight " + BarUtils.getNavBarHeight() + "  screenheight " + DisplayUtils.getScreenHeightPixels(getContext()));
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        popupWindowPhoto.showAtLocation(view, Gravity.BOTTOM, 0,
                                0);
                    } else {
                        popupWindowPhoto.showAtLocation(view, Gravity.BOTTOM, 0,
                                0);
                    }
                }
            }, 200);

        }

        @Override
        public void Clickcomment() {
        }

        @Override
        public void DisposeComment(String commentID, int operationtype) {
            // The ID is recorded before publishing so that the receiver skips the broadcast for
            // this same change.
            CommentFragmentV523.this.mcommentID = commentID;
            mqttUpdateComment(commentID, MQTT_REFRESH_COMMNET, operationtype);
            mqttUpdateCommentWeb(commentID, MQTT_REFRESH_COMMNET, operationtype, "comment");
        }

        @Override
        public void DisposeCommentDetail(String commentID, int operationtype) {
            CommentFragmentV523.this.mcommentID = commentID;
            mqttUpdateComment(commentID, MQTT_REFRESH_COMMNET_DETAIL, operationtype);
            mqttUpdateCommentWeb(commentID, MQTT_REFRESH_COMMNET_DETAIL, operationtype, "comment_detail");
        }
    };

    /**
     * TakePhoto is created and restores its saved state before super.onCreate. The broadcast
     * receiver and the EventBus subscription made here are both undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveNewMsg");
        // A receiver registered as not exported takes broadcasts only from this app.
        ContextCompat.registerReceiver(getActivity(), ClassMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        EventBus.getDefault().register(this);
    }

    //获取TakePhoto实例
    public TakePhoto getTakePhoto() {
        // Built on first call: TakePhotoImpl is wrapped by TakePhotoInvocationHandler with this
        // fragment as its InvokeListener, so invoke can check permissions for each call. Image
        // correction is turned on.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
            takePhotoOptions.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(takePhotoOptions);
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending capture state when the fragment is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not applied.
        View rootView = inflater.inflate(R.layout.fragment_comment_v523, null);
        mTalkView = (TalkViewV523) rootView.findViewById(R.id.talkview);
        // A new view has to be initialised again on its next visible hint.
        isgetdata = false;
        initImageSelectPopu();
        return rootView;
    }

    /**
     * Builds the photo-source popup for each new view, with three actions: take a picture, pick
     * from the gallery, or cancel.
     */
    private void initImageSelectPopu() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_takephoto_select, null, false);
        // The last argument makes the popup focusable.
        popupWindowPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(com.zenreren.themetalk.R.style.animTranslate);
        // Measuring with unspecified specs gives the content's natural height.
        popupWindowPhoto.getContentView().measure(0, 0);
        mpopuHeight = popupWindowPhoto.getContentView().getMeasuredHeight();
        contentView.findViewById(R.id.tv_popu_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                // Camera output goes to a jpg named by the current time in milliseconds under a
                // temp folder on external storage, and the folder is created if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Camera shots are compressed to at most 200 * 1024 = 204800 bytes and 1000
                // pixels.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1000).create();
                takePhoto.onEnableCompress(config, true);
                takePhoto.onPickFromCapture(imageUri);
            }
        });
        contentView.findViewById(R.id.tv_popu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_pupu_imageselect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picks allow 1000 * 1024 = 1024000 bytes and 1200 pixels, with quality
                // and pixel compression both turned off.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(1000 * 1024).setMaxPixel(1200).enableQualityCompress(false).enablePixelCompress(false).create();
                getTakePhoto().onEnableCompress(config, true);
                //手机选择
                takePhoto.onPickFromGallery();
                popupWindowPhoto.dismiss();
            }
        });
    }

    //成功回调
    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is stored and passed to the talk view's showAddImage.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        mimageFilepath = result.getImage().getCompressPath();
        mTalkView.showAddImage(mimageFilepath);
    }

    /**
     * Failure and cancel leave the fragment's state unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Must be called before the fragment first becomes visible. Otherwise setUserVisibleHint skips
     * initialisation, and every broadcast fails its course check inside the try and is dropped.
     */
    public void setCouseinfo(CourseInfoBean courseinfo, boolean isshowbottomsend) {
        mCourseInfoBean = courseinfo;
        mIsShowBottomSend = isshowbottomsend;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: " + requestCode + "  resultCode  " + resultCode);
        // TakePhoto sees every result first, so camera and gallery results reach takeSuccess. The
        // COMMIT_IMAGE_CODE result is handled after it.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code COMMIT_IMAGE_CODE returns a "filepath" and a "text" extra. A null intent is
        // ignored.
        if (requestCode == COMMIT_IMAGE_CODE) {
            if (data != null) {
                mTalkView.setUploadPFilePath(data.getStringExtra("filepath"), data.getStringExtra("text"));
            }
        }
    }

    /**
     * Called for each TakePhoto action. On WAIT the parameter is kept so that
     * onRequestPermissionsResult can continue the call once the user answers.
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
     * Hiding the fragment pauses audio in the talk view. Showing it initialises the view only
     * once, and only when the view exists, the web URL is set and a course has been given; a later
     * visible hint tries again if any of these is missing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mTalkView != null)
                mTalkView.pauseAudio();
        } else {
            if (mTalkView != null && !isgetdata && ConstDefine.WebUrl != null && mCourseInfoBean != null) {
                KLog.i("WLZDConstDefine.isOutInternet " + ConstDefine.isInternet);
                // Set before initView so that repeated visible hints do not initialise the view
                // twice.
                isgetdata = true;
                userModel.setCourseID(mCourseInfoBean.getCourseID());
                userModel.setCourseName(mCourseInfoBean.getCourseName());
                userModel.setCurUserPhotoUrl(CurrentUser.PhotoPath);
                userModel.setCurUserID(CurrentUser.UserID);
                userModel.setWebUrl(ConstDefine.WebUrl);
                userModel.setCurUserName(CurrentUser.UserName);
                userModel.setOutInternet(ConstDefine.isInternet);
                userModel.setToken(CurrentUser.Token);
                userModel.setSchoolId(CurrentUser.SchoolID);
                userModel.setClassId(CurrentUser.GroupID);
                userModel.setClassName(CurrentUser.GroupName);
                userModel.setClassroomId(mCourseInfoBean.getClassroomID());
                userModel.setTypeFlag(mCourseInfoBean.getTypeFlag());
                userModel.setTeacherName(mCourseInfoBean.getTeacherName());
                userModel.setTeacherId(mCourseInfoBean.getTeacherID());
                userModel.setShowSendQustion(mIsShowBottomSend);
                mTalkView.initView(getActivity(), userModel, mKeybordStateable);
            }
        }
    }

    /**
     * Releases talk-view audio and undoes both registrations from onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTalkView != null)
            mTalkView.releaseAudio();
        isgetdata = false;
        EventBus.getDefault().unregister(this);
        // Unregisters from getActivity(), the same context the receiver was registered on.
        getActivity().unregisterReceiver(ClassMessageReceiver);
    }

    /**
     * Handles the EventBus "REFRESH_COMMENT" event on the posting thread. Its string payload goes
     * as the first argument of getCommentData, the same slot where the receiver passes a course
     * ID, together with the model's classroom and user IDs.
     */
    @Subscribe
    public void refreshComment(MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("REFRESH_COMMENT")) {
            String json = (String) messageEvent.getObject();
            if (mTalkView != null) {
                mTalkView.getCommentData(json, userModel.getClassroomId(), userModel.getCurUserID(), true);
            }
        }
    }

    /**
     * Passes the answer to PermissionManager, which uses the saved invokeParam to decide whether
     * the pending TakePhoto call goes ahead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
        Log.i(TAG, "onRequestPermissionsResult: " + requestCode);
    }
}
