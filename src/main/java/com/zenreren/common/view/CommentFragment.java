/*
 * Hosts a TalkView comment panel for one course and ties it to photo picking, MQTT publishing and
 * incoming "LiveNewMsg" broadcasts. The course bean comes from the "data" argument or from
 * setCouseinfo. The TalkView is initialised once per view, when the fragment is visible and the
 * view, ConstDefine.WebUrl, the course and its FTP info are all present. When TalkView reports a
 * comment through the KeybordStateable callbacks, two MQTT messages go out and the comment ID is
 * remembered, so a broadcast carrying that same ID is ignored. Image picks go from a bottom popup
 * through TakePhoto and back into TalkView; the receiver and EventBus registered in onCreate are
 * released in onDestroy.
 */
package com.zenreren.common.view;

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

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.snackbar.Snackbar;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.model.UserModel;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.view.TalkView;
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
 * TakeResultListener lets TakePhoto report capture results here, and InvokeListener routes its
 * permission checks through invoke().
 */
public class CommentFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {


    private static final String TAG = "CommentFragment";

    /**
     * Set in onCreateView and null before a view exists, which is why the visibility and lifecycle
     * callbacks test it first.
     */
    private TalkView mTalkView;

    /**
     * Supplies the course ID for MQTT payloads, for filtering broadcasts, and for the UserModel;
     * most uses dereference it without a null check.
     */
    private com.zenreren.common.bean.CourseInfoBean mCourseInfoBean;


    /**
     * One instance, refilled each time TalkView is initialised.
     */
    private UserModel userModel=new UserModel();


    /**
     * TakePhoto Begin-----------------------------------------------------------------------------
     */

    private TakePhoto takePhoto;

    /**
     * Stored only when invoke() answers WAIT, so onRequestPermissionsResult can resume the pending
     * TakePhoto call.
     */
    private InvokeParam invokeParam;

    /**
     * TakePhoto end-----------------------------------------------------------------------------
     */

    private String mimageFilepath;  //通知拍照的图片路径

    /**
     * 点击评论的上传图片popuwindow
     */

    private PopupWindow popupWindowPhoto;

    /*popu的高度*/

    private int mpopuHeight;




    public CommentFragment() {

    }


    /**
     * The bean is stored as a Serializable under "data", the key onCreate reads back, so it
     * survives fragment recreation.
     */
    public static Fragment getInstance(com.zenreren.common.bean.CourseInfoBean mCourseInfoBean) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mCourseInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*是否获取过信息*/
    private boolean isgetdata=false;


    /**
     * Values for the flag of mqttUpdateComment: 1 selects RefreshOnlineChat, and any other value
     * selects RefreshOnlineChatDetail.
     */
    private final int MQTT_REFRESH_COMMNET=1;
    private final int MQTT_REFRESH_COMMNET_DETAIL=2;

    /**
     * Publishes one pipe-separated Operation string with publishOneMessage; for course "C1",
     * comment "42" and position 0 the chat form is "MS|MS_OnlineClass|C1|RefreshOnlineChat|42|0".
     * The callbacks pass their webType as position.
     */
    private void mqttUpdateComment(String CommentID,int flag,int position) {

        KLog.i(CommentID );
        JSONObject object = new JSONObject();
        try {
            object.put("MQTTType", "MT0000");

            /*一级评论，二级评论*/
            if(flag==1){
                object.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|RefreshOnlineChat|"+CommentID+"|"+position);
            }else {
                object.put("Operation", "MS|MS_OnlineClass|" + mCourseInfoBean.getCourseID() + "|RefreshOnlineChatDetail|"+CommentID+"|"+position);
            }
            //Operation: ”MS|MS_OnlineClass|CourseID|RefreshOnlineChat|CommentID|position”，刷新对应章节评论

        } catch (JSONException e) {
            // On a JSONException the object still holds the keys put so far, and that partial
            // object is what gets published.
            e.printStackTrace();
        }

        MqttLocalClient.getInstance().publishOneMessage(object.toString());

    }

    /**
     * Sends a JSON with the same fields that onReceive parses. flag 1 gives "delete" and anything
     * else gives "add"; PageType 1 gives "chat" and anything else gives "detailChat". Both
     * callbacks pass PageType 1 and their webType as flag, so webType 1 announces a delete.
     */
    private void mqttUpdateCommentWeb(String CommentID,int PageType,int flag) {
        JSONObject object = new JSONObject();
        try {
            object.put("MQTTType","CT0000");


            String  Operation= flag==1? "delete":"add";
            object.put("CourseID",mCourseInfoBean.getCourseID());
            object.put("Operation",Operation);
            object.put("CommentID",CommentID);
            object.put("UserID", CurrentUser.UserID);
            object.put("UserType",0);
            object.put("MachineType",0);
            if(PageType==1){
                object.put("PageType","chat");
            }else {
                object.put("PageType","detailChat");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Sent through publishMessage, unlike the publishOneMessage used for the refresh message.
        MqttLocalClient.getInstance().publishMessage(object.toString());
        KLog.i(object.toString());
    }

    private final int COMMIT_IMAGE_CODE=3;
    private final int REQUEST_AUDIO_CODE=4;

    /**
     * ID of the last comment this fragment published, empty until the first callback; onReceive
     * drops broadcasts that carry it.
     */
    private String mcommentID="";


    /**
     * 接口

     */
    private KeybordStateable mKeybordStateable=new KeybordStateable(){

        // The ID is recorded before publishing, so the broadcast echo of this comment is already
        // suppressed when it arrives.
        @Override
        public void DisposeComment(String commentID,int webType) {
            mcommentID=commentID;
            mqttUpdateComment(commentID,MQTT_REFRESH_COMMNET,webType);
            mqttUpdateCommentWeb(commentID,1,webType);

        }

        // Differs from DisposeComment only in the refresh flag; the second message still uses
        // PageType 1, which means "chat".
        @Override
        public void DisposeCommentDetail(String commentID,int webType) {
            mcommentID=commentID;
            mqttUpdateComment(commentID,MQTT_REFRESH_COMMNET_DETAIL,webType);
            mqttUpdateCommentWeb(commentID,1,webType);


        }

        @Override
        public void Clickcomment() {

        }

        // Shows the photo popup at the bottom of the window after a 200 ms delay on the view's
        // queue. The popup is created in onCreateView, so this relies on the view having been
        // created.
        @Override
        public void addImageCallback(View view) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: "+mpopuHeight);

                    KLog.i("  virtualbarheight "+ BarUtils.getNavBarHeight()+"  screenheight "+DisplayUtils.getScreenHeightPixels(getContext()));

                    if(Build.VERSION.SDK_INT>24){
                        popupWindowPhoto.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }else {
                        popupWindowPhoto.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                    }
                }
            },200);
        }



        @Override
        public void keybordHide() {

        }
    };





    /*接受消息*/
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Of the messages that reach this point, any "add" on either page type only shows a
            // refresh prompt. A "delete" on "chat" removes the comment locally; other combinations
            // do nothing.
            if (intent.getAction().equals("LiveNewMsg")) {



                String commentInfo = intent.getStringExtra("class_comment_info");

                KLog.i(commentInfo);


                // A missing or empty payload is ignored before any parsing.
                if(TextUtils.isEmpty(commentInfo))
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(commentInfo);

                    // getString throws when a key is absent, so a message lacking any of these
                    // four fields ends in the catch below.
                    String courseID = jsonObject.getString("CourseID");
                    String commentid = jsonObject.getString("CommentID");
                    String operation = jsonObject.getString("Operation");
                    String pagetype = jsonObject.getString("PageType");

                    // Messages for other courses are ignored.
                    if(!courseID.equals(mCourseInfoBean.getCourseID())){
                       return;
                    }

                    if(commentid.equals(mcommentID))
                        return;

                    if(operation.equals("add")) {
                        if(pagetype.equals("chat")||pagetype.equals("detailChat")) {
                            Snackbar.make(mTalkView, "你有新消息，请刷新~", Snackbar.LENGTH_SHORT).show();
                        }
                    } else if(operation.equals("delete")){
                        if(pagetype.equals("chat")) {       //删除本地评论
                            mTalkView.deleteLocalComment(commentid);
                        }
                    }


                } catch (Exception e) {

                    // Any parse error or missing field discards the message without further
                    // effect.
                    e.printStackTrace();

                }


            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates TakePhoto lazily and lets it restore the state saved in onSaveInstanceState.
        // This also guarantees the takePhoto field is set before the popup handlers use it
        // directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCourseInfoBean = (CourseInfoBean) getArguments().getSerializable("data");
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveNewMsg");

        // Registered on the host activity; onDestroy unregisters through getActivity(), so both
        // calls need an attached activity.
        getActivity().registerReceiver(ClassMessageReceiver, filter);
        EventBus.getDefault().register(this);

    }

    /**
     * Lazily builds a TakePhotoImpl wrapped by TakePhotoInvocationHandler, so its calls pass
     * through invoke() for permission checks. Image correction is enabled in its options.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

            TakePhotoOptions takephotooptions;
            takephotooptions = new TakePhotoOptions.Builder().create();
            takephotooptions.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(takephotooptions);

        }
        return takePhoto;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Lets TakePhoto persist its pending state so onCreate can restore it after recreation.
        getTakePhoto().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_comment, null);

        mTalkView = view.findViewById(R.id.talkview);



        // A new popup is built for each created view.
        initImageSelectPopu();

        // If the fragment was already marked visible, re-running the hint now that mTalkView
        // exists triggers the TalkView initialisation.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }




        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A recreated view must initialise its TalkView again.
        isgetdata=false;
    }

    /**
     * 初始化拍照popuwindow
     */
    private void initImageSelectPopu() {

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popu_takephoto_select, null, false);
        // Passing true makes the popup focusable; it spans the full width and wraps its content
        // height.
        popupWindowPhoto = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set together with outside-touchable so touches outside the
        // popup can dismiss it.
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(com.zenreren.themetalk.R.style.animTranslate);

        // measure(0,0) passes UNSPECIFIED specs, so the height read next is the content's natural
        // height; it is only logged.
        popupWindowPhoto.getContentView().measure(0,0);
        mpopuHeight=popupWindowPhoto.getContentView().getMeasuredHeight();


        TextView tv_takephoto= (TextView) contentView.findViewById(R.id.tv_popu_takephoto);

        TextView tv_cancel= (TextView) contentView.findViewById(R.id.tv_popu_cancel);

        TextView tv_selectimage= (TextView) contentView.findViewById(R.id.tv_pupu_imageselect);


        tv_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();

                //拍照
                File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
                // Each capture gets a new file named by the current millisecond under a temp
                // folder in external storage, creating the folder when missing.
                if (!file.getParentFile().exists())file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);


                // Captured photos are limited to 200*1024 = 204800 bytes and a 1000-pixel limit.
                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxSize(200*1024)
                        .setMaxPixel(1000)
                        .create();

                // Uses the field directly; it was created by getTakePhoto in onCreate.
                takePhoto.onEnableCompress(compressConfig,true);

                takePhoto.onPickFromCapture(imageUri);
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              popupWindowPhoto.dismiss();
            }
        });

        tv_selectimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择相册中的图片


                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxSize(1024000)
                        .setMaxPixel(1200)
                        .enableQualityCompress(false)      //是否压缩质量
                        .enablePixelCompress(false)     //是否缩小尺寸
                        .create();

                // Allows 1024000 bytes and 1200 pixels, with quality and pixel compression both
                // disabled.
                getTakePhoto().onEnableCompress(compressConfig,true);

                takePhoto.onPickFromGallery();

                // Dismissed after starting the pick, whereas the camera handler dismisses first.
                popupWindowPhoto.dismiss();


            }
        });

    }


    /**
     * Takes the compressed path of the single result, keeps it in mimageFilepath and hands it to
     * TalkView for display.
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess："+result.getImage().getCompressPath());

        mimageFilepath = result.getImage().getCompressPath();


        mTalkView.showAddImage(mimageFilepath);


        File file=new File(mimageFilepath);
    }


    /**
     * Failures and cancels leave the TalkView unchanged; the popup was already dismissed when the
     * pick started.
     */
    @Override
    public void takeFail(TResult result, String msg) {


    }

    @Override
    public void takeCancel() {

    }


    /**
     * Called before onCreate, this value is replaced whenever arguments with a "data" entry exist.
     */
    public void setCouseinfo(CourseInfoBean mCourseInfoBean) {

        this.mCourseInfoBean = mCourseInfoBean;
    }

    /**
     * TakePhoto gets every result first so camera and gallery picks reach takeSuccess. Results for
     * COMMIT_IMAGE_CODE (3) carry "filepath" and "text" extras that go to TalkView; no other
     * request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResult: "+requestCode+"  resultCode  "+resultCode);

        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {

            case COMMIT_IMAGE_CODE:
                if (data != null) {

                    String imagepath = data.getStringExtra("filepath");
                    String mContent = data.getStringExtra("text");

                    mTalkView.setUploadPFilePath(imagepath, mContent);
                }

                break;


        }
    }


    /**
     * Checks the permission needed by the proxied TakePhoto method; the returned type decides
     * whether the call proceeds now.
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
     * Acts as the fragment's resume and pause. Visible means a one-time TalkView initialisation;
     * hidden means the audio is paused. It can run before onCreateView, hence the null checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        //isVisibleToUser这个boolean值表示:该
        // Fragment的UI 用户是否可见，获取该标志记录下来
        if (isVisibleToUser) {  //相当于Fragment的onResume

            // isgetdata is set before initialising so repeated visibility changes do not
            // initialise twice; onDestroyView and onDestroy clear it.
            if(mTalkView!=null&&!isgetdata&&ConstDefine.WebUrl!=null&&mCourseInfoBean!=null&&mCourseInfoBean.getFtpInfo()!=null){

                KLog.i("WLZDConstDefine.isOutInternet "+ConstDefine.isInternet);

                isgetdata=true;

                userModel.setCourseID(mCourseInfoBean.getCourseID());
                userModel.setCurUserPhotoUrl(CurrentUser.PhotoPath);
                userModel.setCurUserID(CurrentUser.UserID);
                userModel.setWebUrl(ConstDefine.WebUrl);
                userModel.setCurUserName(CurrentUser.UserName);
                userModel.setOutInternet(ConstDefine.isInternet);
                userModel.setToken(CurrentUser.Token);
                userModel.setSchoolId(CurrentUser.SchoolID);
                userModel.setClassId(CurrentUser.GroupID);
                userModel.setClassName(CurrentUser.GroupName);

                userModel.setFtpUserName(mCourseInfoBean.getFtpInfo().getUserName());
                userModel.setFtpPwd(mCourseInfoBean.getFtpInfo().getUserPwd());
                userModel.setFtpUploadPath(mCourseInfoBean.getFtpInfo().getPath());
                userModel.setClassroomId(mCourseInfoBean.getClassroomID());
                userModel.setClassRoomName(mCourseInfoBean.getClassroomName());
                userModel.setTypeFlag(mCourseInfoBean.getTypeFlag());


                // With ConstDefine.isInternet true the WAN URL is used, otherwise the other URL.
                if(ConstDefine.isInternet){
                    userModel.setFtpurl(mCourseInfoBean.getFtpInfo().getWanurl());
                }else {
                    userModel.setFtpurl(mCourseInfoBean.getFtpInfo().getUrl());
                }


                // Passing mKeybordStateable lets TalkView report comments and image requests back
                // to this fragment.
                mTalkView.initView(getActivity(),userModel,mKeybordStateable);

            }


        } else {//相当于Fragment的onPause

            if(mTalkView!=null)
            mTalkView.pauseAudio();

        }
    }


    /**
     * Undoes onCreate's registrations after releasing TalkView's audio and clearing the
     * initialisation flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mTalkView!=null)
           mTalkView.releaseAudio();


        isgetdata=false;

        EventBus.getDefault().unregister(this);

        getActivity().unregisterReceiver(ClassMessageReceiver);
    }


    /**
     * Reacts only to "REFRESH_COMMENT" events, whose object must be the comment ID String; it
     * reloads that comment through getCommentData with true. Events arriving before the view
     * exists are ignored.
     */
    @Subscribe
    public void refreshComment(MessageEvent messageEvent) {

        if(messageEvent.getMsgType().equals("REFRESH_COMMENT")){

            String commentID= (String) messageEvent.getObject();
            if(mTalkView!=null){
                mTalkView.getCommentData(commentID,true);
            }

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager interprets the grant results, and handlePermissionsResult resumes or
        // drops the invokeParam saved by invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);

        Log.i(TAG, "onRequestPermissionsResult: "+requestCode);
    }



}
