/*
 * A bottom dialog in which a student answers a homework with up to 500 characters of text and up
 * to four photos, taken with the camera or picked from the gallery and compressed by TakePhoto.
 * When the view is created, the dialog reads the work and classroom from its arguments and asks
 * the server whether the student may answer, storing the reply in mCanSubmit. On send, each image
 * is uploaded on its own, and only when every upload of the current batch succeeds does
 * submitAnswer post the JSON answer with the uploaded file details. A successful insert posts a
 * REFRESH_WORK event, publishes an MQTT notice and closes the dialog. TakePhoto needs the
 * lifecycle, activity-result and permission callbacks forwarded to it, which the overrides below
 * do.
 */
package com.zenreren.common.v5.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.ImageSelectViewBinder;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.BottomDialog;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.v5.activity.TyjxTeacherWorkInfoActivityV5;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.v5.TalkViewV5;
import com.zenreren.themetalk.v5.UploadResType;
import com.zenreren.themetalk.v5.bean.UploadResultV5;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description V5提交作业答案
 */
public class SubmitWorkFragmentV5 extends BottomDialog implements TakePhoto.TakeResultListener, InvokeListener {
    EditText mEtHand;
    RecyclerView mRecyclerView;
    TextView mTvSend;
    TextView mTvWordNum;
    ImageView mIvClose, mIvTakePhoto, mIvSelectPhoto;

    TextView mTvTitle, mTvWorkContent;

    /**
     * Set to "course" in onViewCreated; no other use of it appears in this class.
     */
    private String mnamedTime;
    private WorkV5 mWork;//作业
    private String mCourseID;//课程ID
    private String mClassRoomId;//班级ID
    private String mClassRoomName;//班级名
    /**
     * Read from the arguments; sendMqtt sends it plus one as ModuleType.
     */
    private int mCourseType;//课程类型

    private static final String TAG = "HandQuestionFragment";
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Upper bound for the answer text, enforced in the watcher's afterTextChanged and shown as
     * "length/MAX_NUM" in the counter.
     */
    private int MAX_NUM = 500;

    private MultiTypeAdapter multiTypeAdapter;
    private Items mItems;

    /**
     * Starts as true, so sending is allowed until the membership reply arrives, and it stays true
     * if that request fails.
     */
    private boolean mCanSubmit = true;//只有本班级的学生才能提交
    private KProgressHUD hud;//提示框
    /**
     * Reset to 0 at the start of each upload batch; submitAnswer runs when it equals the number of
     * images in the batch.
     */
    private int mFtpUploadSuccessNum = 0;//图片上传成功数量
    /**
     * Each send increments it, and upload callbacks carrying an older batch number return at once,
     * so results from an earlier attempt never mix into the current one.
     */
    private int mUploadBatch = 0;//当前上传批次

    /**
     * The bundle keys written here are the ones onViewCreated reads back; the course ID is not
     * passed separately but taken from the work itself.
     */
    public static SubmitWorkFragmentV5 getInstance(WorkV5 work, String className, String classRoomId, int courseType) {
        SubmitWorkFragmentV5 instance = new SubmitWorkFragmentV5();
        Bundle bundle = new Bundle();
        bundle.putParcelable("work", work);
        bundle.putString("classRoomId", classRoomId);
        bundle.putString("classRoomName", className);
        bundle.putInt("courseType", courseType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the TakePhoto instance exists and can restore its own
        // saved state before the dialog is rebuilt.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto starts the camera and gallery with startActivityForResult, so their results
        // reach it only through this forwarding.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily once and wrapped by TakePhotoInvocationHandler, so each call on the
            // returned proxy first goes through this class's invoke() for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            //设置拍照选项
            TakePhotoOptions options = new TakePhotoOptions.Builder().create();
            //设置支持纠偏处理
            options.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(options);
        }
        return takePhoto;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hand_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        __bindViews(view);

        // The work is read from the arguments before any listener is set, because the title, the
        // membership check and the work-content link all need it.
        mnamedTime = "course";
        mWork = getArguments().getParcelable("work");
        mCourseID = mWork.getCourseID();
        mClassRoomId = getArguments().getString("classRoomId");
        mClassRoomName = getArguments().getString("classRoomName");
        mCourseType = getArguments().getInt("courseType");
        mTvTitle.setText(ToolUtil.decodeJson(mWork.getWorkName()));
        //判断是否本班级的学生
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
            public void onClick(View view) {
                // Opens the full work details with empty strings for the two text arguments and
                // false for the flag, passing the classroom ID through.
                TyjxTeacherWorkInfoActivityV5.enterIn(getContext(), mWork,
                        false, "", "", mClassRoomId);
            }
        });
        //文本编辑框监听
        mEtHand.addTextChangedListener(watcher);
        //选择照片
        mIvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 4 is checked here, before picking; takeSuccess itself appends
                // without checking the count.
                if (mItems.size() >= 4) {
                    ToastUtils.showShort("最多添加4张图片");
                    return;
                }
                //限制图片大小，200K，最大1200
                CompressConfig config = new CompressConfig.Builder().setMaxSize(204800).setMaxPixel(1200).create();
                // Compression is re-enabled on every pick so that getCompressPath in the result
                // points at the reduced file that uploadImages sends.
                getTakePhoto().onEnableCompress(config, true);
                //选择图片
                takePhoto.onPickFromGallery();
            }
        });
        //拍照
        mIvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItems.size() >= 4) {
                    ToastUtils.showShort("最多添加4张图片");
                    return;
                }
                // The camera writes to a time-stamped file under a temp folder on external
                // storage; the parent folder is created first because the camera cannot write into
                // a missing directory.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                //限制图片大小，200K，最大1200
                CompressConfig config = new CompressConfig.Builder().setMaxSize(204800).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                //拍照
                takePhoto.onPickFromCapture(imageUri);
            }
        });
        //发送
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanSubmit) {
                    sendAnswer();
                } else {
                    ToastUtils.showShort("只有本班级的学生才能提交作业回答!");
                }
            }
        });

        //图片相关注册
        multiTypeAdapter.register(TImage.class, new ImageSelectViewBinder(new ImageSelectViewBinder.OnClickDeleteListener() {
            @Override
            public void onClickDelete(TImage imageSelect) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("确认删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by object identity, so only the tapped image is dropped even if
                        // two items share a path.
                        mItems.remove(imageSelect);
                        multiTypeAdapter.notifyDataSetChanged();//全部刷新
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
        // mItems is created here, after the click listeners, which read it only when tapped, so
        // they always see the same list the adapter shows.
        mItems = new Items();
        multiTypeAdapter.setItems(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(multiTypeAdapter);

        mTvWorkContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置下划线文字显示

        //延时弹出键盘
        mEtHand.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mEtHand);
            }
        }, 200);
    }

    /**
     * 是否是本班级的学生
     * 若不是则不能提交作业
     */
    private void getIsAskQuestion() {

        // Asks the server whether the current user belongs to this course's class; the answer
        // decides whether the send button submits or only shows a toast.
        LgyDaoV5.getIsAskQuestion(mCourseID, new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                // A non-zero code or a false or missing result blocks submitting.
                if (result.getCode() != 0 || !Boolean.TRUE.equals(result.getData())) {
                    mCanSubmit = false;
                } else {

                    mCanSubmit = true;
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 弹出键盘
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Truncates overlong text and keeps the counter in step with the editor.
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
            //限制字数
            if (s.length() > MAX_NUM) {
                ToastUtils.showShort("超出字数限制");
                // Deleting inside afterTextChanged fires the watcher again; for example, pasting
                // up to 520 characters shows the toast, cuts the text to 500, and the nested call
                // sets the counter to "500/500".
                s.delete(MAX_NUM, s.length());
            }
            //更新字数显示
            setStringNum(s.length());
        }
    };

    private void setStringNum(int length) {
        mTvWordNum.setText(String.format("%d/%d", length, MAX_NUM));
    }

    /**
     * Hands permission results to TakePhoto's PermissionManager, which uses the invokeParam stored
     * by invoke() to resume the camera or gallery call that was waiting for the grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this.getActivity(), type, invokeParam, this);
    }

    /**
     * 批量上传图片
     */
    public void uploadImages(String answer) {
        List<String> ftp_list = new ArrayList<>();
        final List<UploadResultV5> resultList_ftp = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            TImage image = (TImage) mItems.get(i);
            // The compressed copy is uploaded, not the original capture.
            ftp_list.add(image.getCompressPath());

            FileUtil.getFileSize(image.getCompressPath());
        }

        mFtpUploadSuccessNum = 0;
        // The batch number is captured in a final local so that each callback can compare it with
        // the current field value.
        final int batch = ++mUploadBatch;

        for (int i = 0; i < ftp_list.size(); i++) {
            String path = ftp_list.get(i);

            CommentDaoV5.upload(UploadResType.CommentRes.getType(), path, new CommentDaoResultCallback<UploadResultV5>() {
                @Override
                public void onSuccess(UploadResultV5 result) {
                    if (batch != mUploadBatch) return;

                    // The size is read from the local compressed file, because submitAnswer sends
                    // it as fileSize.
                    result.setFileSize(TalkViewV5.getFileSize(path));
                    resultList_ftp.add(result);
                    mFtpUploadSuccessNum++;
                    //全部上传完成
                    if (mFtpUploadSuccessNum == ftp_list.size()) {
                        //上传答案
                        submitAnswer(answer, resultList_ftp);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (batch != mUploadBatch) return;
                    // On the first failure of the current batch the progress dialog is closed so
                    // the user can retry.
                    hud.dismiss();
                    ToastUtils.showShort("图片上传失败");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Entry point of the send button: it requires either some text or at least one image, shows a
     * progress dialog, and either uploads the images first or submits the text alone.
     */
    public void sendAnswer() {
        String content = mEtHand.getText().toString();
        // The answer is refused only when both the text and the image list are empty; images with
        // no text are accepted.
        if (TextUtils.isEmpty(content) && mItems.size() == 0) {
            ToastUtils.showShort("请输入作答信息");
            return;
        }
        // The progress dialog is built once and reused on later sends; it cannot be cancelled, so
        // it stays until a success or failure callback dismisses it.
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

        if (mItems.size() != 0) {
            uploadImages(content);
        } else {
            // Passing null makes submitAnswer send an empty answerFiles array.
            submitAnswer(content, null);
        }
    }

    /**
     * 上传答案
     */
    public void submitAnswer(String content, List<UploadResultV5> resultList_ftp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseid", mWork.getCourseID());
        jsonObject.addProperty("workid", mWork.getWorkID());
        jsonObject.addProperty("answerContent", content);
        jsonObject.addProperty("studentid", CurrentUser.UserID);
        jsonObject.addProperty("studentName", CurrentUser.UserName);
        jsonObject.addProperty("classroomid", mClassRoomId);

        if (resultList_ftp != null && !resultList_ftp.isEmpty()) {
            JsonArray answerFiles = new JsonArray();
            for (int i = 0; i < resultList_ftp.size(); i++) {
                UploadResultV5 uploadResultV5 = resultList_ftp.get(i);
                JsonObject answerFile = new JsonObject();
                answerFile.addProperty("uploaderId", CurrentUser.UserID);
                answerFile.addProperty("uploaderName", CurrentUser.UserName);
                answerFile.addProperty("fileId", "");
                // The file name is taken from the last segment of the storage path returned by the
                // upload.
                answerFile.addProperty("name", FileUtils.getFileName(new File(uploadResultV5.getStoragePath())));//文件名
                answerFile.addProperty("fileSize", uploadResultV5.getFileSize());//文件大小
                answerFile.addProperty("fileType", 4);//类型默认为4
                JsonObject url = new JsonObject();
                url.addProperty("phyPath", uploadResultV5.getPhyPath());//文件上传后获取的物理路径
                url.addProperty("storagePath", uploadResultV5.getStoragePath());//文件上传后获取的存储路径
                url.addProperty("url_WAN", uploadResultV5.getUrl_WAN());//文件上传后获取的外网路径
                url.addProperty("url", uploadResultV5.getUrl());//文件上传后获取的url
                answerFile.add("url", url);
                answerFiles.add(answerFile);
            }
            jsonObject.add("answerFiles", answerFiles);
        } else {
            // The answerFiles key is always present, as an empty array when there are no files.
            jsonObject.add("answerFiles", new JsonArray());
        }
        LgyDaoV5.insertAnswer(jsonObject, new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                hud.dismiss();
                // Only the boolean data is checked here, not the result code; a null result or
                // null data counts as failure.
                if (result == null || result.getData() == null || !result.getData()) {
                    ToastUtils.showShort("答案上传失败");
                } else {

                    ToastUtils.showShort("答案上传成功");
                    // Other screens listening for REFRESH_WORK reload their work lists; the MQTT
                    // notice follows, and the dialog is dismissed last.
                    EventBus.getDefault().post(new MessageEvent("REFRESH_WORK"));

                    //mqtt通知
                    sendMqtt();

                    dismiss();
                }

            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
                hud.dismiss();
                ToastUtils.showShort("答案上传失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Publishes an "answer" operation for this course, work and user; for example, a course type
     * of 0 is sent as ModuleType 1. If a put throws, the stack trace is printed and the object is
     * still published with the fields added before the failure.
     */
    private void sendMqtt() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MQTTType", "HK0001");
            jsonObject.put("ModuleType", mCourseType +1);
            jsonObject.put("Operation", "answer");
            jsonObject.put("CourseID", mCourseID);
            jsonObject.put("HomeworkID", mWork.getWorkID());
            jsonObject.put("UserID", CurrentUser.UserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MqttLocalClientV5.getInstance().publishMessage(jsonObject.toString());
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());

        // The whole TImage is stored, so its compress path is available later for upload and for
        // the delete callback.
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

    /**
     * Called through the proxy before each TakePhoto action. When the permission check returns
     * WAIT, the request is remembered so that onRequestPermissionsResult can run it after the user
     * answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up every view used by the listeners and must run before any of them is set, which is
     * why onViewCreated calls it first.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
