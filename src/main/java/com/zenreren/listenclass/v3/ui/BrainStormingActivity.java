/*
 * Shows one brainstorming round of a class session: it asks the server for the round over TCP,
 * then draws the topic, the material images, a running timer and an input area for the student's
 * text and single image. Server replies arrive as EventBus events in receiveMessage, which parses
 * the pipe-delimited message and builds the screen through init and initRevoke. Submitting uploads
 * a local image over FTP first, then sends the viewpoint as JSON over TCP and locks the commit
 * button until the student revokes. Unsubmitted drafts are kept in static fields of
 * ListenClassConstDefine on exit and restored on the next entry while the process lives.
 */
package com.zenreren.listenclass.v3.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ImagePreviewUtil;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.StudentQuestionAdapter;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.zenreren.listenclass.util.MyGlideEngine;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.ftp.FTPManager;
import com.zenreren.listenclass.v3.bean.BrainStormBean;
import com.zenreren.listenclass.v3.bean.BrainStormViewPointBean;
import com.zenreren.listenclass.v3.util.DialogUtil;
import com.zenreren.listenclass.view.MarqueeTextView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several fields are declared further down next to the code that uses them: MSG_UPDATE_TIME and
 * mBrainStormBean before the timer, and mKProgressHUD and mClassInfo before the upload.
 */
public class BrainStormingActivity extends ListenclassBaseActivity implements View.OnClickListener {

    private TextView tvMaterialReturn;
    private MarqueeTextView tvMaterialTitle;
    private TextView tvBrainCountDown;
    private TextView tvBrainDate;
    private TextView tvBrainTitle;

    private EditText etStudentQuestionContent;
    private SuperButton tvCommit;
    private ImageView ivImageMaterial;
    private ImageView ivAddImage;

    private RecyclerView rvQuestionImg;
    private StudentQuestionAdapter mStudentQuestionAdapter;
    private LinearLayout llBrainStormMaterial;
    /**
     * Elapsed seconds shown by the timer, seeded from the server's duration on each Start message
     * and raised by one per handler tick.
     */
    private int mDuration;

    private int REQUEST_CAMERA = 4;
    private final int REQUEST_CODE_PHOTO = 5;
    /**
     * Paths of the student's chosen image; every add in this class follows a clear, so it holds at
     * most one entry, either a local file path or a URL from the server.
     */
    private List<String> mimagelist = new ArrayList<>();
    private ImageView mIvDeleteImage;
    private FrameLayout mFlRevoke;
    private TextView mTvRevoke;
    private boolean mIsCommited = false;//是否提交了观点 用于退出时判断是否提示保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration and view lookup happen before the info request is sent, so the
        // reply handled in receiveMessage finds its subscriber registered and all views bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_sotrming);
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("classData");

        initView();
        mKProgressHUD = new KProgressHUD(this);

        // Asks the server for the current round; the answer comes back as a TCP_MESSAGE event
        // whose Start branch fills the screen.
        TcpUtil.getInstance().sendMessage("M|PS_GetBrainStormInfo");

    }

    /**
     * Runs on every Start message, so the adapter and click listeners are rebuilt each time; with
     * no bean only the list and revoke wiring are set up.
     */
    private void init() {

        if (mBrainStormBean != null) {

            //还原标题中被替换掉的分隔符
            String brainTitle = mBrainStormBean.getTopic().replaceAll("Я", "\\|");
            tvBrainTitle.setText(brainTitle);
            tvBrainDate.setText(mBrainStormBean.getPublishTime());
            initMaterials();
            initRevoke();
        }
        // Lets links inside the topic text react to taps.
        tvBrainTitle.setMovementMethod(LinkMovementMethod.getInstance());

        rvQuestionImg.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mStudentQuestionAdapter = new StudentQuestionAdapter(mimagelist);
        rvQuestionImg.setAdapter(mStudentQuestionAdapter);
        rvQuestionImg.setAdapter(mStudentQuestionAdapter);
        mStudentQuestionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Revoking tells the server to drop this user's viewpoint and reopens the commit button,
        // while the draft text and image stay on screen for editing.
        mTvRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcpUtil.getInstance().sendMessage("MS_BrainStormRevoke" + "|" + CurrentUser.UserID);
                tvCommit.setEnabled(true);
                tvCommit.setAlpha(1.0f);
                mFlRevoke.setVisibility(View.GONE);
                // Cleared so that leaving now prompts to save the reopened draft.
                mIsCommited = false;
            }
        });

    }

    /**
     * 初始化重新编辑的内容
     */
    private void initRevoke() {
        // A stored image or non-empty content from the server means the student already submitted,
        // so the screen opens in the locked, revocable state with that content loaded.
        if ((mBrainStormBean.getImageUrl() != null && !mBrainStormBean.getImageUrl().equals("")) || !mBrainStormBean.getContent().equals("")) {
            mIsCommited = true;
            tvCommit.setEnabled(false);
            tvCommit.setAlpha(0.5f);
            etStudentQuestionContent.setText(mBrainStormBean.getContent());
            if (mBrainStormBean.getImageUrl() != null && !mBrainStormBean.getImageUrl().equals("")) {
                KLog.i(mBrainStormBean.getImageUrl());
                mimagelist.clear();
                mimagelist.add(mBrainStormBean.getImageUrl());
                // The layout params object is changed in place to 65x35dp so the add button
                // becomes a thumbnail; the delete icon appears with it.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivAddImage.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(65);
                layoutParams.height = SizeUtils.dp2px(35);
                mIvDeleteImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(mimagelist.get(0)).into(ivAddImage);
            }
            mFlRevoke.setVisibility(View.VISIBLE);
        } else {
            // Nothing submitted yet: the draft saved by showSaveDialog's confirm branch is
            // restored instead; an empty string in either field means nothing was saved.
            if (!ListenClassConstDefine.brainStormContent.equals("")) {
                //如果本地文件保存着未保存的文本和图片，退出再进入时应该回显上次的内容
                etStudentQuestionContent.setText(ListenClassConstDefine.brainStormContent);
            }
            if (!ListenClassConstDefine.brainStormImg.equals("")) {
                //如果本地文件保存着未保存的文本和图片，退出再进入时应该回显上次的内容
                mimagelist.clear();
                mimagelist.add(ListenClassConstDefine.brainStormImg);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivAddImage.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(65);
                layoutParams.height = SizeUtils.dp2px(35);
                mIvDeleteImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(mimagelist.get(0)).into(ivAddImage);
            }
        }

    }

    /**
     * 初始化图片素材
     */
    private void initMaterials() {
        // All material images share one params object with width 0 and weight 1, so they split the
        // row into equal widths at a fixed 120dp height.
        int margin = SizeUtils.dp2px(10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                SizeUtils.dp2px(120)
        );
        layoutParams.weight = 1;
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = SizeUtils.dp2px(10);
        layoutParams.bottomMargin = SizeUtils.dp2px(10);
        layoutParams.rightMargin = margin;

        ArrayList<String> sourceImageList = new ArrayList<>();

        // Clears images from an earlier Start message so repeated calls do not stack duplicates.
        llBrainStormMaterial.removeAllViews();

        for (int i = 0; i < mBrainStormBean.getFileList().size(); i++) {
            ImageView iv_img = new ImageView(getApplicationContext());
            iv_img.setLayoutParams(layoutParams);
            llBrainStormMaterial.addView(iv_img);
            RequestOptions options = new RequestOptions();
            options = RequestOptions.bitmapTransform(new RoundedCorners(24))
                    .error(com.zenreren.ijkvideoviewlib.R.drawable.icon_img_error);
            Glide.with(getApplicationContext())
                    .load(mBrainStormBean.getFileList().get(i).getFileUrl())
                    .apply(options)
                    .into(iv_img);

            // The URL is stored as the view's tag so the click handler can find the image's
            // position; with duplicate URLs indexOf returns the first match, so the preview opens
            // on the first copy.
            iv_img.setTag(mBrainStormBean.getFileList().get(i).getFileUrl());

            sourceImageList.add(mBrainStormBean.getFileList().get(i).getFileUrl());

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrl = (String) v.getTag();
                    KLog.i(imageUrl);
                    ImagePreviewUtil.show(BrainStormingActivity.this, sourceImageList.indexOf(imageUrl), sourceImageList);
                }
            });
        }
    }

    /**
     * Binds every view and routes the add, commit, delete and return clicks to onClick.
     */
    private void initView() {
        tvMaterialReturn = (TextView) findViewById(R.id.tv_material_return);
        tvMaterialTitle = (MarqueeTextView) findViewById(R.id.tv_material_title);
        tvBrainCountDown = (TextView) findViewById(R.id.tv_brain_count_down);
        tvBrainDate = (TextView) findViewById(R.id.tv_brain_date);
        tvBrainTitle = (TextView) findViewById(R.id.tv_brain_title);
        etStudentQuestionContent = (EditText) findViewById(R.id.et_student_question_content);
        tvCommit = (SuperButton) findViewById(R.id.tv_commit);
        ivImageMaterial = (ImageView) findViewById(R.id.iv_image_material);
        ivAddImage = (ImageView) findViewById(R.id.iv_add_image);
        rvQuestionImg = (RecyclerView) findViewById(R.id.rv_question_img);
        llBrainStormMaterial = findViewById(R.id.ll_brain_storm_material);
        mIvDeleteImage = findViewById(R.id.iv_delete_image);

        ivAddImage.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        mIvDeleteImage.setOnClickListener(this);
        tvMaterialReturn.setOnClickListener(this);

        mFlRevoke = findViewById(R.id.fl_revoke);
        mTvRevoke = findViewById(R.id.tv_revoke);
    }

    private static final int MSG_UPDATE_TIME = 0;
    private BrainStormBean mBrainStormBean;

    /**
     * Formats milliseconds as hours, minutes and seconds; 3725000 gives 3725 s, 5 s, 62 % 60 = 2
     * min and 1 h, so "01:02:05", while 125000 gives "00:02:05" because the hours part is then
     * fixed to 00.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("00:%02d:%02d", minutes, seconds);
    }

    /**
     * Each message adds one second, redraws the timer and posts the next tick a second later, so
     * the display counts up for as long as a message is queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mDuration++;
            // mDuration * 1000 is computed as int, so values stay exact only up to 2147483
            // seconds.
            tvBrainCountDown.setText(generateTime(mDuration * 1000));

            sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all queued ticks stops the self-posting timer loop once the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_image) {
            //点击加号
            if (mimagelist != null && mimagelist.size() > 0) {
                ArrayList<String> previewImageList = new ArrayList<>();
                previewImageList.addAll(mimagelist);
                ImagePreviewUtil.show(BrainStormingActivity.this, previewImageList);
            } else {
                //到这里才要判断权限
                takePhoto();
            }
        } else if (v.getId() == R.id.tv_commit) {
            if (mimagelist.size() > 0 && !mimagelist.get(0).startsWith("http://")) {
                uploadPhoto(mimagelist.get(0));
            } else {
                commitViewPoint();
            }
        } else if (v.getId() == R.id.tv_material_return) {
            //返回
            showSaveDialog();
        } else if (v.getId() == R.id.iv_delete_image) {
            //删除图片

            showDeleteDialog();

        }
    }

    /**
     * On confirm the thumbnail shrinks back to the default add icon at wrap-content size and the
     * list is emptied, so a later commit sends no image.
     */
    private void showDeleteDialog() {
        DialogUtil.showExitDialog(BrainStormingActivity.this, "确定删除吗?", new DialogUtil.DialogCallback() {
            @Override
            public void callSure() {
                mIvDeleteImage.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivAddImage.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                Picasso.get().load(R.drawable.ic_add_img_default).into(ivAddImage);
                ivAddImage.setLayoutParams(layoutParams);
                mimagelist.clear();
            }

            @Override
            public void callCancel() {

            }
        });
    }

    /**
     * Expects messages shaped like "X|source|BrainStorm|Start|json" or "X|source|BrainStorm|Stop";
     * index 1 is the source, 2 the function, 3 the action and 4 the round's JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent event) {

        if (event.getMsgType().equals("TCP_MESSAGE")) {
            String receivedMessage = (String) event.getObject();

            String[] messageBack = receivedMessage.split("\\|");

            KLog.i(receivedMessage);

            String source = messageBack[1];
            String funName = messageBack[2];
            if ("BrainStorm".equals(funName)) {
                String title = messageBack[3];
                // Stop closes the screen, as does a TCP disconnect event further down.
                if ("Stop".equals(title)) {//头脑风暴结束
                    finish();
                } else if ("Start".equals(title)) {
                    String info = messageBack[4];
                    mBrainStormBean = new Gson().fromJson(info, new TypeToken<BrainStormBean>() {//将json转为实体类
                    }.getType());


                    // init runs before mDuration is set from the bean, and initRevoke runs once
                    // more after the timer restarts.
                    init();

                    mDuration = mBrainStormBean.getDuration();
                    tvBrainCountDown.setText(generateTime(mDuration * 1000));
                    // Clearing pending ticks first keeps a repeated Start from running two timer
                    // loops at once.
                    mHandler.removeMessages(MSG_UPDATE_TIME);
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);

                    initRevoke();

                }
            }


        } else if (event.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker result comes back under REQUEST_CODE_PHOTO; a cancel leaves the current image
        // unchanged because the list is only cleared on RESULT_OK.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {

            List<LocalFile> list = MultiMediaSetting.obtainLocalFileResult(intent);
            mimagelist.clear();
            if (list != null && list.size() > 0) {
                // Only the first selected file is kept, matching the single-image limit of the
                // picker.
                mimagelist.add(list.get(0).getPath());
            }
            if (mimagelist != null && mimagelist.size() > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivAddImage.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(65);
                layoutParams.height = SizeUtils.dp2px(35);
                mIvDeleteImage.setVisibility(View.VISIBLE);
                Picasso.get().load("file://" + mimagelist.get(0)).into(ivAddImage);
            }
            KLog.i("mSelected: " + mimagelist);
        }
    }

    /**
     * Needs text or an image; with both empty it shows a toast and sends nothing.
     */
    private void commitViewPoint() {

        if (etStudentQuestionContent.getText().toString().equals("") && mimagelist.size() == 0) {
            ToastUtils.showShort("内容不能为空");
            return;
        }

        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < mimagelist.size(); i++) {
            // Each image is reported by its file name under the class FTP folder; for example
            // "/sdcard/Pictures/a.jpg" with FTP path "/class/" becomes "/class/a.jpg", the place
            // uploadPhoto stored it.
            imageUrls.add(mClassInfo.getFtpPath() + mimagelist.get(i).substring(mimagelist.get(i).lastIndexOf("/") + 1));
        }

        BrainStormViewPointBean bean = new BrainStormViewPointBean();

        // Pipes in the text are replaced by "Я" so the JSON stays one field of the pipe-delimited
        // TCP message.
        bean.setContent(etStudentQuestionContent.getText().toString().replaceAll("\\|", "Я"));


        bean.setFileList(imageUrls);

        String json = new Gson().toJson(bean);

        KLog.i(json);

        ToastUtils.showShort("提交成功");

        TcpUtil.getInstance().sendMessage("M|ClassActivity|BrainStorm|SubmitViewpoint" + "|" + json);

        // After sending, the screen switches to the locked state that initRevoke also builds:
        // revoke frame shown, commit dimmed and disabled, draft marked as submitted.
        mFlRevoke.setVisibility(View.VISIBLE);

        tvCommit.setEnabled(false);
        tvCommit.setAlpha(0.5f);

        mIsCommited = true;

    }

    /**
     * Requests camera access through PermissionX with an explanation dialog; only when every
     * permission is granted does it create the temp picture folder and open the picker.
     */
    private void selectPhoto() {
        // 判断是否有拍照权限，没有就请求拍照权限
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "PermissionX需要您同意以下权限才能正常使用", "同意", "拒绝");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            String dir = Environment.getExternalStorageDirectory().toString() + "/Pictures/zenreren/temp";
                            File tempFile = new File(dir);
                            tempFile.mkdirs();
                            switchToPhoto();
                        }
                    }
                });
    }

    /**
     * 切换到selectPhoto类型
     */
    private void switchToPhoto() {
        // 相机发送设置
        CameraSetting cameraSetting = new CameraSetting()
                .mimeTypeSet(MimeType.ofImage());

        // 相册选择设置
        AlbumSetting albumSetting = new AlbumSetting(true)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .gridExpectedSize(ScreenUtils.getScreenWidth() / 5-5)
                .originalEnable(true)
                .maxOriginalSize(10);

        // 全局设置
        GlobalSetting globalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofImage());
        // Both the camera and the album are set to images only.
        globalSetting.albumSetting(albumSetting);
        globalSetting.cameraSetting(cameraSetting);

        // Saved captures go under "/Pictures/zenreren/temp" through the named file provider. The
        // selection result is delivered with REQUEST_CODE_PHOTO.
        globalSetting.allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "/Pictures/zenreren/temp"))
                .imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(1, 1, 1, 0, 0, 0, 0)
                .forResult(REQUEST_CODE_PHOTO);
    }

    /**
     * When the permission is missing, the system request is only made on API 23 and above, and its
     * answer arrives in onRequestPermissionsResult; on older versions nothing happens.
     */
    private void takePhoto() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            //被允许了拍照权限
            selectPhoto();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //没有拍照权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled; a grant continues into selectPhoto and a denial
        // or an empty result shows a toast.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //被允许了
                selectPhoto();
            } else {
                ToastUtils.showShort("没有相机权限");
            }
        }
    }

    //根据文件类型返回对应的图标
    private int getResIcon(int type) {
        if (type == 0) {
            return R.drawable.ic_res_word;
        } else if (type == 1) {
            return R.drawable.ic_res_excel;
        } else if (type == 2) {
            return R.drawable.ic_res_ppt;
        } else if (type == 3) {
            return R.drawable.ic_res_pdf;
        } else if (type == 4) {
            return R.drawable.ic_res_txt;
        } else if (type == 5) {
            return R.drawable.ic_res_photo;
        } else if (type == 6) {
            return R.drawable.ic_res_video;
        } else if (type == 7) {
            return R.drawable.ic_res_music;
        } else {
            return R.drawable.ic_res_word;
        }
    }

    private KProgressHUD mKProgressHUD;
    private ClassInfo mClassInfo;

    /**
     * The observable emits true or false depending on the step text reported by the FTP listener;
     * true closes the HUD and commits the viewpoint, while false or a thrown error only closes the
     * HUD and shows a failure toast.
     */
    private void uploadPhoto(String filepath) {
        mKProgressHUD.setLabel("正在上传文件...").show();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Connection settings come from the ClassInfo passed in through the intent, so a
                // missing "classData" extra fails here.
                FTPManager ftpManager = new FTPManager(mClassInfo.getFtpIP(), mClassInfo.getFtpPort(), mClassInfo.getFtpUser(), mClassInfo.getFtpPwd());
                ftpManager.uploadSingleFile(filepath, mClassInfo.getFtpPath(), new FTPManager.UploadProgressListener() {
                    boolean result = false;

                    @Override
                    public void onUploadProgress(String currentStep, long uploadSize, File file) {

                        KLog.i(currentStep + " progress " + uploadSize);
                        if (currentStep.equals("ftp文件上传成功")) {
                            emitter.onNext(true);
                        } else if (currentStep.equals("ftp文件上传失败")) {
                            emitter.onNext(false);
                        }


                    }
                });
            }
        }).compose(Transformer.switchSchedulers()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                mKProgressHUD.dismiss();
                if (result) {
                    ToastUtils.showShort("文件上传成功");
                    commitViewPoint();
                } else {
                    ToastUtils.showShort("文件上传失败");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("文件上传失败");
                mKProgressHUD.dismiss();
            }
        });
    }

    /**
     * 弹出退出弹窗
     */
    private void showSaveDialog() {
        // The prompt appears only for an unsubmitted draft with non-blank text or an image; a
        // submitted or empty screen closes at once.
        if (!mIsCommited && (!etStudentQuestionContent.getText().toString().trim().equals("") || mimagelist.size() != 0)) {
            //如果已编辑内容但未提交，弹窗提醒是否保存
            DialogUtil.showExitDialog(BrainStormingActivity.this, "观点还未提交,是否保存已编辑内容?", new DialogUtil.DialogCallback() {
                @Override
                public void callSure() {
                    //存储用户编辑的文本和图片，以过课前不清空app的进程，就不会丢失本地数据
                    ListenClassConstDefine.brainStormContent = etStudentQuestionContent.getText().toString().trim();
                    // With no image chosen, brainStormImg keeps whatever value it had before.
                    if (mimagelist.size() > 0) {
                        ListenClassConstDefine.brainStormImg = mimagelist.get(0);
                    }
                    finish();
                }

                @Override
                public void callCancel() {
                    //清空内容和图片，下次进入时不回显之前的数据
                    ListenClassConstDefine.brainStormContent = "";
                    ListenClassConstDefine.brainStormImg = "";
                    finish();
                }
            });
        } else {
            //未在编辑或者已经提交，直接关闭
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        showSaveDialog();
    }
}
