/*
 * A bottom dialog where a student writes an answer to a homework item, up to 500 characters, and
 * attaches up to four compressed photos from the camera or the gallery. On send, each photo is
 * uploaded through LgyDao, and the server paths returned are collected. Once every upload
 * succeeds, the text and files are posted as one JSON body to insertAnswer. The image list mItems,
 * the progress HUD, a batch counter and a 15000 ms timeout message on mHandler tie the uploads
 * together, so a late or failed upload cannot finish a batch that was already abandoned. A
 * permission query made when the view opens decides whether sending is allowed.
 */
package com.zenreren.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.DataObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.activity.TyjxTeacherWorkInfoActivity;
import com.zenreren.common.adapter.ImageSelectViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.LgyDao;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AnswerResource;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.bean.UploadResultBean;
import com.zenreren.common.bean.Work;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.BottomDialog;
import com.zenreren.common.util.FileUtil;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.socks.library.KLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.greenrobot.eventbus.EventBus;

public class SubmitWorkFragment extends BottomDialog implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Log tag used by the TakePhoto result callbacks.
     */
    private static final String TAG = "HandQuestionFragment";
    /**
     * The what-code of the delayed message that marks an image batch as timed out.
     */
    private static final int MSG_SEND_ERROR = 1;
    EditText mEtHand;
    RecyclerView mRecyclerView;
    TextView mTvSend;
    TextView mTvWordNum;
    ImageView mIvClose;
    TextView mTvTitle;
    TextView mTvWorkContent;
    ImageView mIvTakePhoto;
    ImageView mIvSelectPhoto;
    private KProgressHUD hud;
    private Items mItems;
    private MultiTypeAdapter multiTypeAdapter;
    private TakePhoto takePhoto;
    /**
     * The number of images in the current batch whose upload has reported success; it is compared
     * against the batch size to decide when to submit.
     */
    private int mFtpUploadSuccessNum = 0;
    /**
     * A generation number for upload batches; callbacks that captured an older value ignore
     * themselves, so a batch ends only once.
     */
    private int mUploadBatch = 0;
    private InvokeParam invokeParam;
    private String mCourseID;
    private Work mWork;
    private String mClassRoomId;
    private String mClassRoomName;
    /**
     * The character cap enforced by the text watcher and shown in the counter, for example
     * "37/500".
     */
    private int MAX_NUM = 500;
    /**
     * It starts true, so sending works while the permission query is still pending or if that
     * query errors.
     */
    private boolean mCanSubmit = true;//判断是否有权限提交回答
    /**
     * Handles the upload timeout on the thread that created the fragment. Bumping mUploadBatch
     * here makes any upload callback that arrives later return early, instead of counting toward a
     * submission.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_ERROR) {
                mUploadBatch++;
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
                ToastUtils.showShort("图片上传失败");
            }
        }
    };

    /**
     * Packs the work item and classroom identifiers into the arguments bundle; onViewCreated reads
     * work, classRoomId and classRoomName back from it.
     */
    public static SubmitWorkFragment getInstance(Work work, FtpInfo ftpInfo, String classroomId, String classRoomName) {
        SubmitWorkFragment submitWorkFragment = new SubmitWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("work", work);
        bundle.putSerializable("ftpInfo", ftpInfo);
        bundle.putString("classRoomId", classroomId);
        bundle.putString("classRoomName", classRoomName);
        submitWorkFragment.setArguments(bundle);
        return submitWorkFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto gets the saved state before super.onCreate, so that its own pending capture
        // state is restored along with the fragment.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Camera and gallery results reach TakePhoto here, which then reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the TakePhoto instance lazily, wrapped by TakePhotoInvocationHandler so that its
     * calls pass through invoke() for a permission check first. Later calls return the same
     * instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
            // Asks TakePhoto to correct the orientation of the image.
            takePhotoOptions.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(takePhotoOptions);
        }
        return takePhoto;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hand_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        // The arguments from getInstance are required here; a missing "work" entry would fail at
        // the getCourseID call.
        mWork = getArguments().getParcelable("work");
        mCourseID = mWork.getCourseID();
        mClassRoomId = getArguments().getString("classRoomId");
        mClassRoomName = getArguments().getString("classRoomName");
        mTvTitle.setText(ToolUtil.decodeJson(mWork.getWorkName()));
        // Starts the asynchronous permission check, which needs mCourseID and so must come after
        // it is read.
        getIsAskQuestion();
        multiTypeAdapter = new MultiTypeAdapter();
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvWorkContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the work detail screen for this item, passing false, two empty strings and
                // the classroom id.
                TyjxTeacherWorkInfoActivity.enterIn(getContext(), mWork, false, "", "", mClassRoomId);
            }
        });
        mEtHand.addTextChangedListener(watcher);

        mIvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four images is the limit; both the gallery and the camera buttons check it
                // before starting a pick.
                if (mItems.size() >= 4) {
                    ToastUtils.showShort("最多添加4张图片");
                    return;
                }
                // Images are compressed to at most 100 * 2048 = 204800 bytes and 800 * 3 / 2 =
                // 1200 pixels; true is passed as TakePhoto's second option to onEnableCompress.
                CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 2048).setMaxPixel(800 * 3 / 2).create();
                getTakePhoto().onEnableCompress(compressConfig, true);
                takePhoto.onPickFromGallery();
            }
        });

        mIvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItems.size() >= 4) {
                    ToastUtils.showShort("最多添加4张图片");
                    return;
                }
                // The capture target is a file named by the current millisecond under a temp
                // folder on external storage; its parent folder is created when missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 2048).setMaxPixel(800 * 3 / 2).create();
                getTakePhoto().onEnableCompress(compressConfig, true);
                takePhoto.onPickFromCapture(imageUri);
            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mCanSubmit value comes from getIsAskQuestion; when it is false, a toast
                // explains that only students of this class may submit.
                if (mCanSubmit) {
                    sendAnswer();
                } else {
                    ToastUtils.showShort("只有本班级的学生才能提交作业回答!");
                }
            }
        });

        // Each image row has a delete action that asks for confirmation in a dialog the user
        // cannot cancel by tapping outside. Confirming removes that TImage from mItems and
        // redraws; cancelling does nothing.
        multiTypeAdapter.register(TImage.class, new ImageSelectViewBinder(new ImageSelectViewBinder.OnClickDeleteListener() {
            @Override
            public void onClickDelete(final TImage imageSelect) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("确认删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        // mItems is created after the listeners above are set; those listeners read it only when
        // clicked, by which point this assignment has run.
        mItems = new Items();
        multiTypeAdapter.setItems(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(multiTypeAdapter);
        // Underlines the work content text, which the click handler above turns into a link to the
        // work details.
        mTvWorkContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Shows the soft keyboard for the answer box once 200 ms have passed after view setup.
        mEtHand.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mEtHand);
            }
        }, 200);
    }

    /**
     * 获取用户是否有权限提交回答
     */
    @SuppressLint("CheckResult")
    private void getIsAskQuestion() {
        // Queries by course id whether this user may answer. Error toasts are hidden, and a
        // failure is only logged, which leaves mCanSubmit unchanged.
        RxHttpUtils.createApi(ApiService.class).getIsAskQuestion(mCourseID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<Boolean>>() {

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<Boolean> response) {
                        // Sending is allowed only for code 0 with a true payload; a null payload
                        // fails the Boolean.TRUE.equals test, so it counts as not allowed.
                        if (response.getCode() == 0 && Boolean.TRUE.equals(response.getData())) {
                            mCanSubmit = true;
                        } else {
                            mCanSubmit = false;
                        }
                    }

                });
    }

    //设置键盘展示
    private void showKeyboard(View editText) {
        //弹出键盘
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    private void setStringNum(int n) {
        // Formats the counter as current/maximum, e.g. 37 characters gives "37/500".
        mTvWordNum.setText(String.format("%d/%d", n, MAX_NUM));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePhoto decides the permission outcome and, using the invokeParam saved by invoke()
        // when the state was WAIT, resumes or abandons the pending pick.
        org.devio.takephoto.permission.PermissionManager.TPermissionType type = org.devio.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        org.devio.takephoto.permission.PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 上传多张图片
     *
     * @param answerContent
     */
    public void uploadImages(String answerContent) {
        // Every entry in mItems is cast to TImage, which holds because takeSuccess is the only
        // code that adds to it. The compressed path is the one uploaded.
        List<String> paths = new ArrayList<>();
        List<AnswerResource> answerResources = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            paths.add(((TImage) mItems.get(i)).getCompressPath());
        }

        // The counter is reset for each submission. MSG_SEND_ERROR fires after 15000 ms unless
        // every image succeeds or one fails first.
        mFtpUploadSuccessNum = 0;
        // The captured batch number identifies this submission for all of its callbacks.
        final int batch = ++mUploadBatch;
        //设置定延迟消息，若规定时间内图片未全部上传成功则提示上传失败
        mHandler.sendEmptyMessageDelayed(MSG_SEND_ERROR, 15000);

        for (String filePath : paths) {
            // Each file is uploaded separately with the classroom, today's date and the "homework"
            // category, and the callbacks may finish in any order.
            LgyDao.upload(mClassRoomId, mClassRoomName, getCurrentDate(), filePath, "homework", new CommentDaoResultCallback<Result<UploadResultBean>>() {

                @Override
                public void onFail(String error) {
                    // The first failure ends the batch: it bumps the batch number so later
                    // callbacks are ignored, cancels the timeout, and hides the HUD.
                    if (batch != mUploadBatch) return;
                    mUploadBatch++;
                    mHandler.removeMessages(MSG_SEND_ERROR);
                    hud.dismiss();
                    ToastUtils.showShort("图片上传失败");
                }

                @Override
                public void onSuccess(Result<UploadResultBean> result) {
                    // A success with null data is not counted, so the batch can never reach the
                    // total and is closed by the 15000 ms timeout instead.
                    if (batch != mUploadBatch || result.getData() == null) return;
                    mFtpUploadSuccessNum++;
                    long fileSize = FileUtil.getFileSize(filePath);
                    String fileUrl = result.getData().getUrl();
                    String storagePath = fileUrl.contains("/H1") ? fileUrl.substring(fileUrl.split("/H1")[0].length()) : "";
                    // Resources are added in completion order, not in the order the images appear
                    // in the list.
                    answerResources.add(new AnswerResource("", FileUtil.getFileName(filePath), storagePath, fileSize));
                    // 全部图片上传成功后提交答案
                    if (mFtpUploadSuccessNum == paths.size()) {
                        mHandler.removeCallbacksAndMessages(null);
                        submitAnswer(answerContent, answerResources);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Returns today's date as a four-digit year, month and day joined by hyphens, using the
     * default time zone; a new formatter is built for each call.
     */
    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    /**
     * 发送回答
     */
    @SuppressLint("CheckResult")
    public void sendAnswer() {
        //上传答案
        String answerContent = mEtHand.getText().toString();
        // Sending needs either some text or at least one image; text alone or images alone are
        // both accepted.
        if (TextUtils.isEmpty(answerContent) && mItems.size() == 0) {
            ToastUtils.showShort("请输入作答信息");
            return;
        }
        // The HUD is built once and reused for later sends; it cannot be cancelled by the user and
        // is hidden on every end path of the upload and submit flow.
        if (hud == null) {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在提交作答...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        hud.show();

        // With images, submission is deferred until uploadImages has collected every file; without
        // images, the answer is posted immediately.
        if (mItems.size() != 0) {
            uploadImages(answerContent);
        } else {
            submitAnswer(answerContent, null);
        }
    }

    /**
     * Builds the JSON body from the work, the current user, the classroom and the answer text.
     * Each file is marked with ResType "1", along with its name, storage path and size. A null or
     * empty list still sends an empty answerFiles array.
     */
    public void submitAnswer(String answerContent, List<AnswerResource> answerResources) {
        JsonObject param = new JsonObject();
        param.addProperty("courseid", mWork.getCourseID());
        param.addProperty("workid", mWork.getWorkID());
        param.addProperty("answerContent", answerContent);
        param.addProperty("studentid", CurrentUser.UserID);
        param.addProperty("studentName", CurrentUser.UserName);
        param.addProperty("classroomid", mClassRoomId);
        if (answerResources != null && !answerResources.isEmpty()) {
            JsonArray answerFiles = new JsonArray();
            for (int i = 0; i < answerResources.size(); i++) {
                AnswerResource answerResource = answerResources.get(i);
                JsonObject file = new JsonObject();
                file.addProperty("fileName", answerResource.getFileName());
                file.addProperty("storagePath", answerResource.getStoragePath());
                file.addProperty("ResType", "1");
                file.addProperty("FileSize", answerResource.getFileSize());
                answerFiles.add(file);
            }
            param.add("answerFiles", answerFiles);
        } else {
            param.add("answerFiles", new JsonArray());
        }
        String answerParam = param.toString();
        // Sends the body as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), answerParam);

        RxHttpUtils.createApi(ApiService.class).insertAnswer(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<Boolean>() {

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String error) {
                        KLog.w(error);
                        // On a network error or a false result, the HUD is hidden and the dialog
                        // stays open with its text and images, so the user can send again.
                        hud.dismiss();
                        ToastUtils.showShort("答案上传失败");
                    }

                    @Override
                    protected void onSuccess(Boolean data) {
                        hud.dismiss();
                        if (data) {
                            ToastUtils.showShort("答案上传成功");
                            // Posts the REFRESH_WORK event for other screens to handle, then
                            // closes this dialog.
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));

                            dismiss();
                        } else {
                            ToastUtils.showShort("答案上传失败");
                        }
                    }

                });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The image TakePhoto returns already carries the compressed path used later for upload;
        // it is appended to the horizontal list.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        mItems.add(result.getImage());
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        // Cancellation is only logged, using TakePhoto's own message string.
        Log.i(TAG, getResources().getString(org.devio.takephoto.R.string.msg_operation_canceled));
    }

    @Override
    public org.devio.takephoto.permission.PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto calls this before each guarded method. When the result is WAIT, the call is
        // kept so onRequestPermissionsResult can finish it after the user answers.
        org.devio.takephoto.permission.PermissionManager.TPermissionType type = org.devio.takephoto.permission.PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (org.devio.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defers to the BottomDialog implementation unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up every view field by id from the inflated layout; this must run before any of the
     * fields is used in onViewCreated.
     */
    private void __bindViews(View rootView) {
        mEtHand = (EditText) rootView.findViewById(R.id.et_hand);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mTvSend = (TextView) rootView.findViewById(R.id.tv_send);
        mTvWordNum = (TextView) rootView.findViewById(R.id.tv_word_num);
        mIvClose = (ImageView) rootView.findViewById(R.id.iv_close);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvWorkContent = (TextView) rootView.findViewById(R.id.tv_work_content);
        mIvTakePhoto = (ImageView) rootView.findViewById(R.id.iv_take_photo);
        mIvSelectPhoto = (ImageView) rootView.findViewById(R.id.iv_select_photo);
    }

    /**
     * Enforces the character cap after each edit and refreshes the counter. The before and during
     * callbacks only log.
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
            // Text beyond MAX_NUM is cut off and a toast is shown. Editing s here triggers this
            // callback again, and on that pass the length is 500 and nothing is cut.
            if (s.length() > MAX_NUM) {
                ToastUtils.showShort("超出字数限制");
                s.delete(MAX_NUM, s.length());
            }
            int number = s.length();
            setStringNum(number);
        }
    };

    @Override
    public void onDestroy() {
        // Removing all pending messages stops a queued upload timeout from touching the HUD after
        // the fragment is gone.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
