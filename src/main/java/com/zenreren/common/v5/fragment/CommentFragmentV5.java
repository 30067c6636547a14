/*
 * Hosts the course comment view (TalkViewV5) and connects it to MQTT publishing, a "LiveNewMsg"
 * broadcast receiver, an EventBus subscription and the TakePhoto image picker. setCouseinfo
 * supplies the course, and the first time the fragment becomes visible setUserVisibleHint fills
 * the shared UserModelV5 and hands it, with the KeybordStateable callbacks, to TalkView.initView.
 * When TalkView reports a posted or removed comment, those callbacks publish MQTT messages and may
 * send push or message notifications. Incoming broadcasts and "REFRESH_COMMENT" events reload or
 * delete comments in the view. Images picked through the popup pass through TakePhoto and come
 * back in takeSuccess. The receiver and EventBus registrations made in onCreate are undone in
 * onDestroy.
 */
package com.zenreren.common.v5.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.snackbar.Snackbar;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.v5.TalkViewV5;
import com.zenreren.themetalk.v5.UserModelV5;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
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
 * 互动界面
 */
public class CommentFragmentV5 extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {


    private static final String TAG = "CommentFragment";
    /**
     * Request code checked in onActivityResult; a result with this code carries "filepath" and
     * "text" extras that are passed on to the talk view.
     */
    private final int COMMIT_IMAGE_CODE=3;

    /**
     * Built in initImageSelectPopu during onCreateView and shown by addImageCallback, so it is
     * null until the view exists.
     */
    private PopupWindow popupWindowPhoto;

    private TalkViewV5 mTalkView;


    /**
     * Set through setCouseinfo and read by the receiver, both MQTT builders and
     * setUserVisibleHint; visibility setup is skipped while it is null.
     */
    private CourseInfoBean mCourseInfoBean;
    //广播
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        // Parses the JSON in the "class_comment_info" extra. It acts only when the course matches
        // this fragment and the comment ID differs from mcommentID. An "add" on the chat or
        // detailChat page shows a snackbar and reloads the comments. A "delete" removes the
        // comment locally, but only for the chat page. Any exception, including a missing key or a
        // null course bean, is caught and printed, so the whole message is dropped.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.getAction().equals("LiveNewMsg")) {
                String classinfo = intent.getStringExtra("class_comment_info");
                KLog.i(classinfo);
                if (!TextUtils.isEmpty(classinfo)) {
                    try {
                        // getString throws if any of the four keys is absent, so a payload without
                        // PageType is ignored entirely.
                        JSONObject jsonObject = new JSONObject(classinfo);
                        String courseid = jsonObject.getString("CourseID");
                        String commentid = jsonObject.getString("CommentID");
                        String operation = jsonObject.getString("Operation");
                        String pageType = jsonObject.getString("PageType");
                        if(courseid.equals(mCourseInfoBean.getCourseID())){
                            // mcommentID holds the last comment this fragment published itself, so
                            // a broadcast about that same comment is skipped. For example, after
                            // posting comment "42", a message with CommentID "42" is ignored,
                            // while one with "43" is handled.
                            if(!commentid.equals(mcommentID)){
                                if(operation.equals("add")){
                                    if(pageType.equals("chat")||pageType.equals("detailChat"))
                                    {
                                        Snackbar snackbar = Snackbar.make(mTalkView, "你有新消息~", Snackbar.LENGTH_SHORT);
                                        snackbar.show();
                                        // Reloads the list for the matching course and its
                                        // classroom as the current user.
                                        mTalkView.getCommentData(courseid,mCourseInfoBean.getClassroomID(),userModel.getCurUserID(),true);
                                    }
                                }else if(operation.equals("delete")){
                                     if(pageType.equals("chat")){
                                         mTalkView.deleteLocalComment(commentid);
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


    private String mimageFilepath;
    /**
     * Page selectors for both MQTT builders: 1 selects the chat variant, and any other value
     * selects the detail variant.
     */
    private final int MQTT_REFRESH_COMMNET=1;
    private final int MQTT_REFRESH_COMMNET_DETAIL=2;

    private final int REQUEST_AUDIO_CODE=4;

    /**
     * Guards the one-time TalkView setup in setUserVisibleHint. It is reset in onCreateView and
     * onDestroy so that a newly inflated view gets initialised again.
     */
    private boolean isgetdata=false;

    /**
     * Created lazily by getTakePhoto. The capture click handler uses the field directly, which
     * works because onCreate has already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Saved by invoke when a permission request is pending, then used in
     * onRequestPermissionsResult to continue the interrupted TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Callbacks passed to TalkView.initView; TalkView calls them after comment actions and when it
     * needs the image popup.
     */
    private KeybordStateable mKeybordStateable = new KeybordStateable() {

        @Override
        public void DisposeComment(String commentID,int del) {
            // Recorded before publishing so the broadcast receiver skips the echo about this same
            // comment.
            mcommentID=commentID;
            // del is forwarded as the operation: the web message maps 1 to "delete" and any other
            // value to "add", and value 2 on the "comment" page also triggers a message
            // notification.
            mqttUpdateComment(commentID,MQTT_REFRESH_COMMNET,del);
            mqttUpdateCommentWeb(commentID,MQTT_REFRESH_COMMNET,del,"comment");
            // The push is sent only from the main chat page and only when ENV_VERSION is at least
            // 5412, with page type 2.
            if (ConstDefine.ENV_VERSION >= 5412) {
                pushJMessage(commentID,2);
            }
        }


        @Override
        public void DisposeCommentDetail(String commentID,int del) {
            // Same flow as DisposeComment, but for the detail page. The "comment_detail" page name
            // means no message notification is sent, and no push is sent either.
            mcommentID=commentID;
            mqttUpdateComment(commentID,MQTT_REFRESH_COMMNET_DETAIL,del);
            mqttUpdateCommentWeb(commentID,MQTT_REFRESH_COMMNET_DETAIL,del,"comment_detail");
         }

        @Override
        public void Clickcomment() {

        }

        @Override
        public void keybordHide() {

        }

        @Override
        public void addImageCallback(View view) {
            // Waits 200 ms before showing the photo popup at the bottom of the anchor view; the
            // popup must already be built by onCreateView.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: "+mpopuHeight);

                    KLog.i("  virtualbarheight "+ BarUtils.getNavBarHeight()+"  screenheight "+ DisplayUtils.getScreenHeightPixels(getContext()));

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        popupWindowPhoto.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    } else {

                        popupWindowPhoto.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
            }, 200L);

        }

    };
    /**
     * Natural height of the popup content, measured in initImageSelectPopu; it is only logged.
     */
    private int mpopuHeight;
    /**
     * ID of the last comment this fragment published through the keyboard callbacks, compared in
     * the broadcast receiver.
     */
    private String mcommentID="";


    /**
     * Puts the course bean in the arguments under the key "data".
     */
    public static Fragment getInstance(CourseInfoBean courseInfoBean) {
        CommentFragmentV5 commentFragment = new CommentFragmentV5();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", courseInfoBean);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    /**
     * mqtt 通知刷新评论缓存
     *
     * @param commentId
     * @param pageType
     * @param operation
     */
    private void mqttUpdateComment(String commentId, int pageType, int operation) {
        KLog.i(commentId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MQTTType", "MT0000");
            if (pageType==MQTT_REFRESH_COMMNET) {
                jsonObject.put("Operation", "MS|MS_OnlineClass|"+mCourseInfoBean.getCourseID()+"|RefreshOnlineChat|"+commentId+"|"+operation);
            }else {
                jsonObject.put("Operation", "MS|MS_OnlineClass|"+mCourseInfoBean.getCourseID()+"|RefreshOnlineChatDetail|"+commentId+"|"+operation);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessage(jsonObject.toString());
    }

    /**
     * Shared user context: filled in setUserVisibleHint and read by the receiver, refreshComment
     * and CommentDaoV5.message, so its fields are unset before the first visibility setup.
     */
    private UserModelV5 userModel = new UserModelV5();
    /**
     * mqtt 通知web 更新界面
     *
     * @param commentId
     * @param pageType
     * @param operation
     */
    private void mqttUpdateCommentWeb(String commentId, int pageType, int operation,String pageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourseID", mCourseInfoBean.getCourseID());
            jsonObject.put("ModuleType", mCourseInfoBean.getTypeFlag()+1);
            jsonObject.put("MQTTType", "CT0000");
            jsonObject.put("Operation", operation == 1 ? "delete" : "add");
            jsonObject.put("CommentID", commentId);
            jsonObject.put("UserID", CurrentUser.UserID);
            jsonObject.put("UserType", 0);
            jsonObject.put("MachineType", 0);
            if (pageType==MQTT_REFRESH_COMMNET) {
                jsonObject.put("PageType", "chat");
            }else {
                jsonObject.put("PageType", "detailChat");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttLocalClientV5.getInstance().publishMessage(jsonObject.toString());
        KLog.i(jsonObject.toString());

        //新增评论时发送消息通知
        if(pageName.equals("comment")){
            // Only operation 2 sends the notification; 1 (delete) and any other value publish the
            // web message but notify no one.
            if(operation==2){
                // Success and failure are only logged; the web message has already been published
                // at this point.
                CommentDaoV5.message(userModel,commentId, new CommentDaoResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        KLog.w("CommentDaoV5.message success");
                    }

                    @Override
                    public void onFail(String msg) {
                        KLog.w("CommentDaoV5.message onFail");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveNewMsg");
        getActivity().registerReceiver(ClassMessageReceiver, filter);
        EventBus.getDefault().register(this);
    }

    private void pushJMessage(String messageID,int pageType) {
        // Sends a push request with a constant third argument of 2; all callbacks are empty, so
        // the outcome is ignored.
        LgyDaoV5.jPushMessage(messageID, pageType,2, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {


            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates the picker on first use. It wraps TakePhotoImpl in TakePhotoInvocationHandler bound
     * to this fragment, so every picker call first goes through invoke() for a permission check.
     * It also turns on the library's image rotation correction.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            TakePhotoOptions options =new TakePhotoOptions.Builder().create();
            options.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(options);
        }

        return takePhoto;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the picker state so a capture in progress can continue after the fragment is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout_ attributes are not applied.
        View rootview = inflater.inflate(R.layout.fragment_comment_v5, null, false);
        mTalkView = rootview.findViewById(R.id.talkview);
        // Reset so that the next visible state initialises this freshly inflated TalkView.
        isgetdata = false;
        initImageSelectPopu();


        return rootview;
    }




    /**
     * 初始化图片选择popwindow
     */
    private void initImageSelectPopu() {
        //这是Popwindoiw的布局文件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_takephoto_select , null,  false);
        // A focusable popup; together with the transparent background and outside touch, a tap
        // outside it closes it.
        popupWindowPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(com.zenreren.themetalk.R.style.animTranslate);
        // Measuring with 0,0 (UNSPECIFIED) gives the content's natural height before the popup is
        // ever shown.
        popupWindowPhoto.getContentView().measure(0,0);
        mpopuHeight=  popupWindowPhoto.getContentView().getMeasuredHeight();

        TextView tv_popu_takephoto=contentView.findViewById(R.id.tv_popu_takephoto);
        tv_popu_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                // The capture target is external storage /temp/<currentTimeMillis>.jpg, and the
                // parent folder is created if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);

                // Camera photos are limited to 200 KB and 1000 px on the longer side.
                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxSize(200*1024)//最大200K
                        .setMaxPixel(1000)    // 长或宽不超过1000pixel,单位px
                        .create();

                takePhoto.onEnableCompress(compressConfig , true);
                takePhoto.onPickFromCapture(imageUri);
            }
        });
        TextView tv_popu_cancel=contentView.findViewById(R.id.tv_popu_cancel);
        tv_popu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
            }
        });

        TextView tv_pupu_imageselect=contentView.findViewById(R.id.tv_pupu_imageselect);     //从相册选择
        tv_pupu_imageselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery images get different settings: 1000 KB and 1200 px, with quality and
                // pixel compression switched off.
                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxSize(1000 * 1024)//最大1000K
                        .setMaxPixel(1200)    // 长或宽不超过1200pixel,单位px
                        .enableQualityCompress(false)
                        .enablePixelCompress(false)
                        .create();
                getTakePhoto().onEnableCompress(compressConfig , true);

                takePhoto.onPickFromGallery();
                // Here the popup closes after the gallery opens, whereas the capture handler
                // closes it first.
                popupWindowPhoto.dismiss();
            }
        });
    }

    /**
     * 图片选择成功
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is used, and it is kept in mimageFilepath and shown as a
        // preview in the talk view.
        Log.i(TAG, "takeSuccess："+result.getImage().getCompressPath());

        mimageFilepath = result.getImage().getCompressPath();


        mTalkView.showAddImage(mimageFilepath);


    }

    @Override
    public void takeFail(TResult result, String msg) {


    }

    @Override
    public void takeCancel() {

    }

    /**
     * Must be called before the fragment becomes visible; otherwise setUserVisibleHint skips the
     * TalkView setup, and the receiver and MQTT builders have no course.
     */
    public void setCouseinfo(CourseInfoBean bean) {

        this.mCourseInfoBean=bean;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.i(TAG, "onActivityResult: "+requestCode +"  resultCode  "+resultCode);

        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == COMMIT_IMAGE_CODE && data!=null) {
            mTalkView.setUploadPFilePath(data.getStringExtra("filepath"),data.getStringExtra("text"));
        }


    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {

            if (mTalkView != null) {

                mTalkView.pauseAudio();

            }
        } else {

            if (mTalkView != null && !isgetdata) {
                if (ConstDefine.WebUrl != null
                        && mCourseInfoBean != null) {
                    KLog.i("WLZDConstDefine.isOutInternet " + ConstDefine.isInternet);
                    // Set before the setup so that repeated visibility changes do not initialise
                    // the view twice.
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


                    mTalkView.initView(getActivity(), userModel, mKeybordStateable);


                }

            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTalkView !=null)
        {
            mTalkView.releaseAudio();
        }
        isgetdata=false;
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(ClassMessageReceiver);
    }


    @Subscribe
    public void refreshComment(MessageEvent messageEvent) {


        if (messageEvent.getMsgType().equals("REFRESH_COMMENT")) {

           String commentid=(String)messageEvent.getObject();
            if(mTalkView !=null)
            {
                mTalkView.getCommentData(commentid,userModel.getClassroomId(),userModel.getCurUserID(),true);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
        Log.i(TAG, "onRequestPermissionsResult: "+requestCode);
    }
}
