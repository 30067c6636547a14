/*
 * Lets the user write a question of up to 200 characters, attach up to two compressed photos from
 * the gallery or camera, and submit it for a course. Photos come back through the TakePhoto
 * callbacks and are appended to mItems, which also feeds the horizontal RecyclerView. On send, a
 * question with no photos is posted straight away; otherwise the photos are first uploaded over
 * FTP on a worker thread, and only the last successful upload triggers the post. The FTP host,
 * port and folders come from the FtpInfo extra, parsed once in onCreate after the course and user
 * IDs are known.
 */
package com.zenreren.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.AddItem;
import com.zenreren.common.adapter.AddItemViewBinder;
import com.zenreren.common.adapter.ImageSelectViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.QuestionResource;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.util.ftp.FTPManager;
import com.zenreren.common.util.ftp.FtpUpload;
import com.zenreren.common.view.BottomPhotoDialog;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 提问
 */

public class PublishQuestionActivity extends TyjxBaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "PublishWorkFragment";
    EditText mEtHand;
    RecyclerView mRecyclerView;
    TextView mTvSend;
    TextView mTvWordNum;
    ImageView mIvClose;
    TextView mTvTitle;
    ImageView mIvTakePhoto;
    ImageView mIvSelectPhoto;



    private MultiTypeAdapter multiTypeAdapter;
    private Items mItems;

    /**
     * Character cap for the question text, enforced by the watcher and shown in the counter as
     * "len/200".
     */
    private int MAX_NUM = 200;

    /**
     * Host and port are parsed from the FtpInfo URL by analyseFtpInfo; they stay unset if no
     * FtpInfo extra was passed.
     */
    private String mftpIP;
    private int mftpPort;
    private String mFtpPath;
    /**
     * Per-course, per-user folder appended to endFix and mFtpPath to form the remote upload
     * directory.
     */
    private String mUploadPath;

    private String endFix;
    private String muserId;
    private String mCourseID;

    /**
     * Counts successful uploads in the current batch; it is reset before each batch and only
     * changed on the UI thread, so comparing it with the batch size is race-free.
     */
    private int mFtpUploadSuccessNum = 0;
    private FtpInfo mFtpInfo;
    /**
     * Non-cancellable progress HUD shown from send until the request ends; while it is showing,
     * further send clicks are ignored.
     */
    private KProgressHUD hud;

    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call while a runtime permission prompt is open, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    /**
     * The extra keys "courseID" and "ftpInfo" must match those read in onCreate; ftpInfo is read
     * back with getSerializableExtra.
     */
    public static void openActivity(Context context, String courseID, FtpInfo ftpInfo){
        Intent  intent=new Intent(context,PublishQuestionActivity.class);
        intent.putExtra("courseID",courseID);
        intent.putExtra("ftpInfo",ftpInfo);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // TakePhoto must restore its own state before super.onCreate, and getTakePhoto also
        // creates the permission-checking proxy here.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_question);

        __bindViews();
        muserId = CurrentUser.UserID;

        // The course ID and user ID have to be set before analyseFtpInfo, because it builds
        // mUploadPath from both.
        mCourseID = getIntent().getStringExtra("courseID");
        mFtpInfo = (FtpInfo) getIntent().getSerializableExtra("ftpInfo");
        analyseFtpInfo();

        multiTypeAdapter = new MultiTypeAdapter();
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //文字变化监听
        mEtHand.addTextChangedListener(watcher);

        mIvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mItems always holds the AddItem tile at index 0, so a size of 3 means two photos
                // are already attached.
                if(mItems.size()>=3) {
                    ToastUtils.showShort("最多添加2张图片");
                    return;
                }
                // 设置压缩规则：最大200kb
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                // Goes through the proxied instance, so a missing permission makes invoke return
                // WAIT and the pick resumes after the permission result.
                takePhoto.onPickFromGallery();
            }
        });

        mIvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItems.size()>=3) {
                    ToastUtils.showShort("最多添加2张图片");
                    return;
                }
                // Camera output goes to a timestamped JPEG under /temp on external storage; the
                // folder is created first so the capture has somewhere to write.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (file.getParentFile().exists() == false) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                //设置压缩规则：最大200kb
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                takePhoto.onPickFromCapture(imageUri);
            }
        });

        //发送
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second submission while a send or upload is still in progress.
                if (hud != null && hud.isShowing()) {
                    return;
                }
                sendWork();
            }
        });

        //multitypeAdapter_初始化,注册
        multiTypeAdapter.register(TImage.class, new ImageSelectViewBinder(new ImageSelectViewBinder.OnClickDeleteListener() {
            @Override
            public void onClickDelete(final TImage imageSelect) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PublishQuestionActivity.this);
                builder.setTitle("");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("确认删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only TImage entries are ever removed, so the AddItem tile at index 0
                        // stays and the size checks stay valid.
                        mItems.remove(imageSelect);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setCancelable(false).create();
                builder.show();
            }
        }));


        // The add tile opens a bottom sheet offering camera or gallery, with the same two-photo
        // limit and compression rules as the toolbar buttons.
        multiTypeAdapter.register(AddItem.class, new AddItemViewBinder(new AddItemViewBinder.OnClickListener() {
            @Override
            public void click() {

                File file = new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis()+".jpg");
                if (file.getParentFile().exists() == false) {
                    file.getParentFile().mkdirs();
                }
                Uri.fromFile(file);

                BottomPhotoDialog bottomPhotoDialog=new BottomPhotoDialog(new BottomPhotoDialog.OnClickItemListener() {
                    @Override
                    public void onClickTakePhoto() {
                        if(mItems.size()>=3) {
                            ToastUtils.showShort("最多添加2张图片");
                            return;
                        }
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (file.getParentFile().exists() == false) {
                            file.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(file);
                        //设置压缩规则：最大200kb
                        CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                        getTakePhoto().onEnableCompress(config, true);
                        takePhoto.onPickFromCapture(imageUri);
                    }

                    @Override
                    public void onClickSelectPhoto() {
                        if(mItems.size()>=3) {
                            ToastUtils.showShort("最多添加2张图片");
                            return;
                        }
                        // 设置压缩规则：最大200kb
                        CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                        getTakePhoto().onEnableCompress(config, true);
                        takePhoto.onPickFromGallery();
                    }
                });
                bottomPhotoDialog.show(getSupportFragmentManager(),"photo");


            }
        }));
        // mItems is created after the binders are registered but before any click can occur; the
        // AddItem must be added first so the photo-limit and no-photo checks hold.
        mItems = new Items();
        mItems.add(new AddItem());
        multiTypeAdapter.setItems(mItems);
        // The thumbnails scroll horizontally, with the add tile first and photos appended in the
        // order they were taken.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PublishQuestionActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(multiTypeAdapter);
    }

    private void __bindViews() {
        mEtHand = (EditText) findViewById(R.id.et_hand);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mTvWordNum = (TextView) findViewById(R.id.tv_word_num);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvTakePhoto = (ImageView) findViewById(R.id.iv_take_photo);
        mIvSelectPhoto = (ImageView) findViewById(R.id.iv_select_photo);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lazily builds TakePhoto wrapped by TakePhotoInvocationHandler, so each call first runs
     * through invoke() for permission checks; setCorrectImage asks the library to fix image
     * rotation.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            TakePhotoOptions options = new TakePhotoOptions.Builder().create();
            options.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(options);
        }
        return takePhoto;
    }

    /**
     * Field initializer, so it already exists when onCreate attaches it to the text box.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // Truncation edits the Editable in place, which calls afterTextChanged again; that
            // second pass finds length 200 and only refreshes the counter. Pasting 250 characters
            // shows the toast once and leaves "200/200".
            if (s.length() > MAX_NUM) {
                ToastUtils.showShort("文字限制" + MAX_NUM);
                s.delete(MAX_NUM, s.length());
            }
            int txtlen = s.length();
            setStringNum(txtlen);
        }
    };

    private void setStringNum(int len) {
        mTvWordNum.setText(String.format("%d/%d", len, MAX_NUM));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the raw permission result to a TakePhoto permission type and replays the stored
        // invokeParam if it was granted.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 分析ftp信息
     */
    private void analyseFtpInfo() {
        // Without an FtpInfo extra, every FTP field stays null or zero.
        if (this.mFtpInfo == null) return;

        String url = mFtpInfo.getUrl();
        mftpIP = ToolUtil.analysisDomainHost(url);
        mftpPort = ToolUtil.analysisDomainPort(url);
        mFtpPath = mFtpInfo.getPath();

        endFix = "";
        if (url.contains("//")) {
            url = url.split("//")[1];
        }
        if (url.contains("/")) {
            String host = url.split("/")[0];
            endFix = url.substring(host.length());
        }
        mUploadPath = String.format("/课后提问/%s/%s", mCourseID, muserId);
    }


    public void uploadImages(final String content) {


        // The two lists are built in the same order: local compressed paths to upload, and the
        // matching storage paths sent to the server.
        final List<String> uploadFiles = new ArrayList<>();
        final List<QuestionResource> answerResources = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            Object o = mItems.get(i);
            if (o instanceof TImage) {
                TImage imageSelect = (TImage) o;
                uploadFiles.add(imageSelect.getCompressPath());

                long fileSize = FileUtil.getFileSize(imageSelect.getCompressPath());
                // The stored path is mFtpPath plus the same course and user folders as the upload
                // directory, without endFix, and ends with the local file name.
                String storagePath = String.format("%s/课后提问/%s/%s/%s", mFtpPath, mCourseID, muserId, FileUtil.getFileName(imageSelect.getCompressPath()));
                QuestionResource resource = new QuestionResource("", FileUtil.getFileName(imageSelect.getCompressPath()), storagePath, fileSize);
                answerResources.add(resource);
            }
        }

        // Reset before the thread starts so counts from an earlier failed batch cannot complete
        // this one.
        mFtpUploadSuccessNum = 0;
        // FTP I/O runs off the main thread, since Android forbids network access there.
        new Thread(new Runnable() {
            @Override
            public void run() {

                FtpUpload.uploadFiles(mftpIP, mftpPort, mFtpInfo.getUserName(), mFtpInfo.getUserPwd()
                        , endFix + mFtpPath + mUploadPath, uploadFiles, true, new FTPManager.UploadProgressListener() {
                            @Override
                            public void onUploadProgress(final String currentStep, final long
                                    uploadSize, final File file) {

                                // Progress events are posted to the UI thread, so the counter, the
                                // HUD and the commit all run there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (currentStep.equals(FTPManager.FTP_UPLOAD_SUCCESS)) {
                                            mFtpUploadSuccessNum++;
                                            // Commits only when every file in this batch has
                                            // reported success, for example the second of two
                                            // uploads.
                                            if (mFtpUploadSuccessNum == uploadFiles.size()) {
                                                commitWork(content, answerResources);

                                            }

                                        } else if (currentStep.equals(FTPManager.FTP_UPLOAD_FAIL)) {
                                            // On a failed upload the HUD closes, so the user can
                                            // press send again and restart the whole batch.
                                            dismissHud();
                                            ToastUtils.showShort("图片上传失败");
                                        }


                                    }
                                });

                            }
                        }
                );
            }
        }).start();

    }


    /**
     * 发送
     */
    public void sendWork() {

        // Leading and trailing whitespace is removed, so a question made only of spaces counts as
        // empty and is rejected before the HUD appears.
        final String content = mEtHand.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("提问内容不能为空");
            return;
        }
        hud = KProgressHUD.create(this).setCancellable(false).show();

        // A size of 1 means only the AddItem tile, so there are no photos and the post is sent
        // with a null resource list.
        if(mItems.size()==1){
            commitWork(content,null);
        }else{
            uploadImages(content);
        }
    }

    /**
     * 提交
     *
     * @param content
     */
    public void commitWork(String content, List<QuestionResource> answerResources) {


        // Builds the JSON body; course name, comment ID, order number and teacher fields are sent
        // as empty strings, and the user and class fields come from CurrentUser.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("courseID", mCourseID);
        jsonObject.addProperty("courseName", "");
        jsonObject.addProperty("commentID", "");
        jsonObject.addProperty("commentContent", content);
        jsonObject.addProperty("userID", CurrentUser.UserID);
        jsonObject.addProperty("userName", CurrentUser.UserName);
        jsonObject.addProperty("orderNo", "");
        jsonObject.addProperty("photoUrl", CurrentUser.PhotoPath);

        jsonObject.addProperty("classId", CurrentUser.GroupID);
        jsonObject.addProperty("className", CurrentUser.GroupName);
        jsonObject.addProperty("teacherId", "");
        jsonObject.addProperty("teacherName", "");
        // fileList is always present: an empty array when there are no photos, otherwise one entry
        // per photo with fileType 1 and its storage path.
        if (answerResources != null && !answerResources.isEmpty()) {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < answerResources.size(); i++) {

                QuestionResource resource = answerResources.get(i);
                JsonObject object = new JsonObject();

                object.addProperty("fileType", 1);
                object.addProperty("storagePath", resource.getStoragePath());
                jsonArray.add(object);
            }
            jsonObject.add("fileList", jsonArray);
        } else {

            JsonArray jsonArray = new JsonArray();
            jsonObject.add("fileList", jsonArray);
        }

        String json = jsonObject.toString();
        // The body is sent as UTF-8 JSON; switchSchedulers moves the callbacks to the main thread.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RxHttpUtils.createApi(ApiService.class)
                .insertComment(body)
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        dismissHud();

                        ToastUtils.showShort("提问失败");
                    }

                    @Override
                    protected void onSuccess(Result<String> result) {
                        dismissHud();
                        // The screen closes only when the code is 0 and the data is non-empty; any
                        // other reply just hides the HUD and leaves the draft open for another
                        // attempt.
                        if (result != null && result.getCode() == 0) {

                            if (result != null && !TextUtils.isEmpty(result.getData())) {
                                finish();
                            }
                        }
                    }
                });
    }


    /**
     * Safe to call whether or not the HUD was ever created or is still showing.
     */
    private void dismissHud() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // Each new photo is appended after the add tile; the two-photo limit is checked before
        // picking, not here.
        mItems.add(result.getImage());
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(org.devio.takephoto.R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called by the TakePhoto proxy before each pick; on WAIT the call is saved until the user
        // answers the permission prompt.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 弹出软键盘
     *
     * @param view
     */
    private void showKeyboard(View view) {
        // Asks the input method to show the soft keyboard for the given view, with no extra flags.
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }


}
