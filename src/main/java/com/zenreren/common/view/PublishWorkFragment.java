/*
 * Runs a bottom dialog where a teacher publishes homework for one scheduled class: a title, up to
 * 500 characters of text and at most 4 images from the gallery or camera. Opening the view starts
 * an FTP settings request whose result fixes the host, port and remote folder for uploads. Send
 * goes through getClassPeople, which fetches the class roster, then sendWork, which either uploads
 * the images over FTP first or goes straight to commitWork. commitWork posts one pipe-separated
 * record and, on success, posts a refresh event and an MQTT notice and closes the dialog. The
 * progress HUD is shown once in getClassPeople and dismissed by whichever step ends the flow.
 */
package com.zenreren.common.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.allen.library.observer.DataObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.ImageSelectViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.bean.AnswerResource;
import com.zenreren.common.bean.FtpBean;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.bean.StudentBean;
import com.zenreren.common.bean.Work;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.util.BottomDialog;
import com.zenreren.common.util.CommonUtil;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.util.URIEncoder;
import com.zenreren.common.util.ftp.FTPManager;
import com.zenreren.common.util.ftp.FtpUpload;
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
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishWorkFragment extends BottomDialog implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "PublishWorkFragment";
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Roster filled by getClassPeople; its size becomes the total-people field in commitWork, so
     * it must be loaded before sendWork runs.
     */
    private Items mstudentlist = new Items();
    private LiveBodBean mLiveBodBean;
    private Work mWork;
    private String mnamedTime;
    /**
     * Stays null until the FTP settings request succeeds; uploadImages treats null as an upload
     * failure.
     */
    private FtpBean mFtpBean;
    private String mftpIP;
    private int mftpPort;
    /**
     * Remote folder made of a fixed prefix, today's date, the schedule ID and the user ID; joined
     * after endFix when uploading.
     */
    private String mUploadPath;
    /**
     * Counts successful file uploads in the current batch; reset to zero before each batch and
     * compared with the batch size.
     */
    private int mFtpUploadSuccessNum = 0;
    private String muserId;
    private int mtotalPeople;
    private String mworkId;
    private String mhttpAddress;
    /**
     * Path part of the LAN FTP URL after the host, prepended to mUploadPath so uploads land under
     * the server's base directory.
     */
    private String endFix;
    private String mWanUrl;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Picked TImage entries shown in the horizontal list; the pick buttons refuse to add once it
     * holds 4.
     */
    private Items mItems;

    EditText mEtHand;
    EditText mEttitle;
    RecyclerView mRecyclerView;
    TextView mTvSend;
    TextView mTvWordNum;
    ImageView mIvClose;
    TextView mTvTitle;
    ImageView mIvTakePhoto;
    ImageView mIvSelectPhoto;
    private KProgressHUD hud;
    /**
     * Character limit for the content box, enforced by watcher and shown in the counter as
     * "n/500".
     */
    private int MAX_NUM = 500;


    /**
     * Packs the class schedule bean into the arguments under "data", where onViewCreated reads it
     * back.
     */
    public static PublishWorkFragment getInstance(LiveBodBean body) {
        PublishWorkFragment publishWorkFragment = new PublishWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", body);
        publishWorkFragment.setArguments(bundle);
        return publishWorkFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before super so a pending capture or pick can be
        // restored.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        muserId = CurrentUser.UserID;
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
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily and bound through TakePhotoInvocationHandler with this fragment as the
        // InvokeListener, so its calls pass through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
            // 设置为矫正图片
            takePhotoOptions.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(takePhotoOptions);
        }
        return takePhoto;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_publish_task, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Reads the schedule bean and starts the FTP settings request at once, so the upload
        // target is likely known before the user presses send.
        mnamedTime = "course";
        mLiveBodBean = getArguments().getParcelable("data");
        getFtpInfo();

        multiTypeAdapter = new MultiTypeAdapter();

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEtHand.addTextChangedListener(watcher);
        mIvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items already in the list count toward the limit of 4; a fifth pick is refused
                // with a toast.
                if (mItems.size() >= 4) {
                    ToastUtils.showShort("最多添加4张图片");
                    return;
                }
                // Compression caps each picked image at 200 KB and 1200 pixels; the compressed
                // path is what gets uploaded.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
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
                // Camera output goes to a file named by the current millisecond under "temp" in
                // external storage, creating the folder first if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                takePhoto.onPickFromCapture(imageUri);
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send starts with the roster request, not with the upload, so the student count
                // is known when the work is committed.
                getClassPeople();
            }
        });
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
                        // Removes by object, so the exact TImage tapped is dropped even if its
                        // position changed.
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
        mItems = new Items();
        multiTypeAdapter.setItems(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));//设置layoutManager
        mRecyclerView.setAdapter(multiTypeAdapter);//设置adapter
        // Delayed by 200 ms so the title field is attached and focusable before the soft keyboard
        // is requested.
        mEttitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mEttitle);
            }
        }, 200);
    }

    /**
     * Attached only to the content box, not the title; the title length is checked separately in
     * getClassPeople.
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
            // Typing or pasting past the limit trims the tail, e.g. 505 characters lose positions
            // 500 to 504. Deleting here runs this watcher again with the trimmed text, which then
            // passes the check and sets the counter to "500/500".
            if (s.length() > MAX_NUM) {
                ToastUtils.showShort("超出字数限制");
                s.delete(MAX_NUM, s.length());
            }
            int number = s.length();
            setStringNum(number);
        }
    };

    private void setStringNum(int number) {
        mTvWordNum.setText(String.format("%d/%d", number, MAX_NUM));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes invokeParam saved by invoke so the library can resume the call that was waiting
        // for permission.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    private void getFtpInfo() {

        // Fetches FTP settings with argument 0 and uses only the first entry of the returned data
        // list.
        RxHttpUtils
                .createApi(ApiService.class)
                .getFtpInfo(0)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FtpBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }


                    @Override
                    protected void onSuccess(FtpBean ftpDataBean) {

                        Log.i(TAG, "onSuccess: data");
                        mFtpBean = ftpDataBean;
                        String url = ToolUtil.decodeJson(ftpDataBean.getData().get(0).getUrl());
                        mWanUrl = ToolUtil.decodeJson(ftpDataBean.getData().get(0).getWANUrl());
                        mftpIP = ToolUtil.analysisDomainHost(url);
                        mftpPort = ToolUtil.analysisDomainPort(url);

                        // When the WAN URL is set and ConstDefine.isInternet is true, host and
                        // port come from the WAN URL. endFix below is still derived from the LAN
                        // URL.
                        if (!TextUtils.isEmpty(mWanUrl) && ConstDefine.isInternet) {
                            mftpIP = ToolUtil.analysisDomainHost(mWanUrl);
                            mftpPort = ToolUtil.analysisDomainPort(mWanUrl);
                        }

                        endFix = "";
                        String frontUrl = url;
                        if (url.contains("//")) {
                            String[] urlStr = url.split("//");
                            frontUrl = urlStr[1];
                        }
                        if (frontUrl.contains("/")) {
                            String[] urlStr = frontUrl.split("/");
                            String hostStr = urlStr[0];
                            endFix = frontUrl.substring(hostStr.length());
                        }

                        String todayStr = FileUtil.getyyyyMMddTime();
                        mUploadPath = String.format("/作业资源/%s/%s/%s", todayStr, mLiveBodBean.getScheduleID(), muserId);

                    }
                });

    }


    /**
     * Builds one AnswerResource per image from its compressed file: an empty first field, the file
     * name, the remote path under today's folder and the byte size. It then uploads all files on a
     * worker thread and calls commitWork only after every file has reported success.
     */
    public void uploadImages(final String content) {
        // No FTP settings yet (request failed or still pending) ends the flow with the failure
        // toast and hides the HUD shown by getClassPeople.
        if (mFtpBean == null) {
            hud.dismiss();
            ToastUtils.showShort("图片上传失败");
            return;
        }
        final List<String> imagePaths = new ArrayList<>();
        final List<AnswerResource> answerResources = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            TImage image = (TImage) mItems.get(i);
            imagePaths.add(image.getCompressPath());
            long fileSize = FileUtil.getFileSize(image.getCompressPath());
            String todayStr = FileUtil.getyyyyMMddTime();
            String path = String.format("/作业资源/%s/%s/%s/%s", todayStr, mLiveBodBean.getScheduleID(), muserId, FileUtil.getFileName(image.getCompressPath()));
            AnswerResource resource = new AnswerResource("", FileUtil.getFileName(image.getCompressPath()), path, fileSize);
            answerResources.add(resource);
        }

        // The counter is reset before the thread starts so a previous batch cannot add to this
        // one.
        mFtpUploadSuccessNum = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FtpUpload.uploadFiles(mftpIP, mftpPort, mFtpBean.getData().get(0).getUserName(), mFtpBean.getData().get(0).getUserPwd(), endFix + mUploadPath, imagePaths, true, new FTPManager.UploadProgressListener() {
                    @Override
                    public void onUploadProgress(final String msg, final long currentStep, final File file) {
                        // Progress callbacks arrive on the upload thread; counting and UI work are
                        // moved to the main thread so the counter is only touched there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (msg.equals(FTPManager.FTP_UPLOAD_SUCCESS)) {
                                    mFtpUploadSuccessNum++;
                                    // With 3 images, the third success makes the count equal 3 and
                                    // commits exactly once; a later callback cannot match again
                                    // because the count only grows.
                                    if (mFtpUploadSuccessNum == imagePaths.size()) { //当全部成功后再提交
                                        commitWork(content, answerResources);
                                    }
                                } else if (msg.equals(FTPManager.FTP_UPLOAD_FAIL)) {  //失败1个则失败
                                    hud.dismiss();
                                    ToastUtils.showShort("图片上传失败");
                                }
                            }
                        });

                    }
                });
            }

        }).start();

    }


    /**
     * Repeats the title and content checks and picks the path: with images it uploads first,
     * without them it commits with a null resource list, which becomes an empty resources field.
     */
    public void sendWork() {

        String content = mEtHand.getText().toString().trim();
        String title = mEttitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入作业名称");
            return;
        }
        if (TextUtils.isEmpty(content) && mItems.size() == 0) {
            ToastUtils.showShort("请输入作业内容");
            return;
        }
        if (mItems.size() != 0) {
            uploadImages(content);
        } else {
            commitWork(content, null);
        }
    }

    /**
     * Checks that the title is present and at most 100 characters and that there is text or at
     * least one image. It then shows the HUD and loads the class roster, and only a successful
     * load continues to sendWork.
     */
    private void getClassPeople() {
        final String content = mEtHand.getText().toString().trim();
        String title = mEttitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入作业名称");
            return;
        }
        // Measured on the untrimmed title, so surrounding spaces count toward the 100.
        if (mEttitle.getText().toString().length() > 100) {
            ToastUtils.showShort("作业题目字数超过限制(100)");
            return;
        }
        if (TextUtils.isEmpty(content) && mItems.size() == 0) {
            ToastUtils.showShort("请输入作业内容");
            return;
        }
        // The HUD is built once and reused across sends; it cannot be cancelled by the user, so
        // every path after show must dismiss it.
        if (hud == null) {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在发布作业...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        hud.show();
        new AddressOperater(getActivity()).getBaseAddress();
        String HttpAddress = CurrentUser.SchoolUrl;
        String token = CurrentUser.Token;

        // Three pipe-separated fields with only the middle one set: class ID "C1" gives "|C1|".
        String sendStr = String.format("%s|%s|%s", "",
                mLiveBodBean.getCourseClassID(), "");
        RxHttpUtils
                .createApi(ApiService.class)
                .GetCourseStudents(token, sendStr)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<List<StudentBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        hud.dismiss();
                        ToastUtils.showShort("作业发布失败");
                    }

                    @Override
                    protected void onSuccess(List<StudentBean> data) {
                        // Cleared before filling so repeated sends do not count students twice.
                        mstudentlist.clear();
                        mstudentlist.addAll(data);//所有学生集合
                        sendWork();
                        Log.i(TAG, "onSuccess: " + mstudentlist.size());
                    }
                });
    }

    /**
     * Joins 11 fields with "|" in the order the server expects. Title and content are filtered for
     * special characters and URI-encoded; start and end times are the class date plus the stored
     * time and ":00", e.g. date D and start "08:30" give "D 08:30:00". The resources field is the
     * JSON array of uploaded files, or empty.
     */
    public void commitWork(String content, List<AnswerResource> answerResources) {
        String scheduleID = mLiveBodBean.getScheduleID();
        String workID = "";
        String workName = CommonUtil.filterSpecial(mEttitle.getText().toString());
        String classID = mLiveBodBean.getCourseClassID();
        String userID = muserId;
        String workContent = CommonUtil.filterSpecial(content);
        String userName = CurrentUser.UserName;
        String starTime = String.format("%s %s:00", mLiveBodBean.getCourseClassDate(), mLiveBodBean.getStartDate());
        String endTime = String.format("%s %s:00", mLiveBodBean.getCourseClassDate(), mLiveBodBean.getEndDate());
        int totalPeople = mstudentlist.size();
        String papersResources = answerResources == null ? "" : new Gson().toJson(answerResources);
        String sendStr = String.format("%s|%s|%s|%s|%s|%s|%s|%s|%s|%d|%s",
                scheduleID, workID, URIEncoder.encodeURIComponent(workName),
                URIEncoder.encodeURIComponent(workContent),
                classID,
                userID,
                ToolUtil.decodeJson(userName),
                starTime,
                endTime, totalPeople, papersResources);

        // Sent as two multipart parts: the operation name and the pipe-separated record.
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), "InsertWork");
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), sendStr);
        RxHttpUtils
                .createApi(ApiService.class)
                .InsertWork(requestBody1, requestBody2)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        hud.dismiss();
                        ToastUtils.showShort("作业发布失败");
                    }

                    @Override
                    protected void onSuccess(String data) {
                        hud.dismiss();
                        // An empty reply or "-1" counts as failure; any other value is taken as
                        // success.
                        if (!TextUtils.isEmpty(data) && !data.equals("-1")) {
                            ToastUtils.showShort("作业发布成功");
                            // Other screens listening for this event reload their work lists
                            // before the dialog closes.
                            EventBus.getDefault().post(new MessageEvent("REFRESH_WORK", null));
                            try {
                                // Notifies other clients over MQTT that work was published for
                                // this schedule ID; a JSON error only logs and the dialog still
                                // closes.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("MQTTType", "HK0000");
                                jsonObject.put("CourseID", mLiveBodBean.getScheduleID());
                                jsonObject.put("Operation", "publish");

                                MqttLocalClient.getInstance().publishMessage(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        } else {
                            ToastUtils.showShort("作业发布失败");
                        }
                    }
                });
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // Each successful capture or pick adds one image; the limit of 4 is checked before the
        // picker opens, not here.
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
     * Called through the TakePhoto proxy before each action; when the result is WAIT the
     * parameters are kept so onRequestPermissionsResult can resume the action after the user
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Looks up every widget from the inflated layout; it must run before any listener or adapter
     * setup in onViewCreated.
     */
    private void bindViews(View view) {
        mEtHand = view.findViewById(R.id.et_hand);
        mEttitle = view.findViewById(R.id.et_task_title);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTvSend = view.findViewById(R.id.tv_send);
        mTvWordNum = view.findViewById(R.id.tv_word_num);
        mIvClose = view.findViewById(R.id.iv_close);
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvTakePhoto = view.findViewById(R.id.iv_take_photo);
        mIvSelectPhoto = view.findViewById(R.id.iv_select_photo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Asks the input method to show the keyboard for the given view, used for the title field
     * after the delay above.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

}
