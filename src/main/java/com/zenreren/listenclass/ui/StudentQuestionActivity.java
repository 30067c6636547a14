/*
 * Collects a student's question as text plus photos and sends it to the teacher over the shared
 * TCP connection, hiding the add button once two photos are held. onCreate reads a ClassInfo, and
 * init wires the views, the photo picker popup and an EventBus listener. Photos arrive through
 * takeSuccess and leave through a delete event, and both edit mimagelist. On submit,
 * commitQuestion either sends the text straight over TCP or calls uploadPhoto, which uploads by
 * HTTP or by FTP and then sends a pipe-separated PS_StudentQuestion message. A tinted window
 * overlay is added when a saved preference is on.
 */
package com.zenreren.listenclass.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.StudentQuestionAdapter;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.util.SoftKeyboardUtil;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.ftp.FTPManager;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlineclass.selfstudyclass.net.UploadResultV522;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extending TakePhotoActivity supplies getTakePhoto(), used by the popup, and the takeSuccess
 * callback that hands back each picked or captured image.
 */
public class StudentQuestionActivity extends TakePhotoActivity implements View.OnClickListener {
    TextView tvWordNum;
    TextView tvStudentQuestionReturn;
    TextView tvStudentQuestionCommit;
    EditText etStudentQuestionContent;
    TextView tvStudentQuestionTitle;
    private ClassInfo mClassInfo;
    private KProgressHUD mKProgressHUD;

    private FTPManager mFtpManager;
    /**
     * Holds the local paths of the chosen images in pick order. The same list object is given to
     * the adapter at construction and to the preview screen. Delete events index into it by
     * adapter position.
     */
    private List<String> mimagelist = new ArrayList<>();
    /**
     * upload() appends one remote name per image on every call. Nothing in this class removes
     * entries.
     */
    private List<String> mremoteNameList = new ArrayList<>();
    /**
     * Working queue for the HTTP path: a copy of mimagelist whose head is removed after each
     * successful upload until one entry is left.
     */
    private List<String> mImageUploadList = new ArrayList<>();
    ImageView ivStudentQuestionAddImage;
    RecyclerView rvQuestionImg;
    private PopupWindow popupWindowPhoto;
    private StudentQuestionAdapter mStudentQuestionAdapter;
    /**
     * Holds the URL of the first image on the HTTP path until the second upload finishes, so both
     * URLs go in one message. uploadPhoto resets it to empty before each HTTP run.
     */
    private String muploadFileInfo = "";
    /**
     * Stays null unless eye mode was on when init ran, and closeHealthEye returns early in that
     * case.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_question);
        setDesignStyle(this);
        // The "data" extra must hold a ClassInfo, because init immediately reads its FTP host,
        // port, user and password.
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("data");
        init();
        AppManager.getAppManager().addActivity(this);
    }


    private void init() {
        // The SYSTEM_SET_EYE preference is read once at start. Toggling it later has no effect on
        // this screen until it is recreated.
        if (SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false)) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }
        tvStudentQuestionReturn = (TextView) findViewById(R.id.tv_student_question_return);
        tvStudentQuestionCommit = (TextView) findViewById(R.id.tv_student_question_commit);
        etStudentQuestionContent = (EditText) findViewById(R.id.et_student_question_content);
        tvWordNum = (TextView) findViewById(R.id.tv_word_num);
        tvStudentQuestionTitle = (TextView) findViewById(R.id.tv_student_question_title);
        tvStudentQuestionReturn = (TextView) findViewById(R.id.tv_student_question_return);
        rvQuestionImg = (RecyclerView) findViewById(R.id.rv_question_img);
        ivStudentQuestionAddImage = (ImageView) findViewById(R.id.iv_student_question_add_image);
        ivStudentQuestionAddImage.setOnClickListener(this);
        tvStudentQuestionReturn.setOnClickListener(this);
        tvStudentQuestionCommit.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so each subscription lasts exactly one
        // activity lifetime.
        EventBus.getDefault().register(this);
        mKProgressHUD = new KProgressHUD(this);
        // The FTP client is built even when the port is -1 and uploadPhoto takes the HTTP path
        // instead.
        mFtpManager = new FTPManager(mClassInfo.getFtpIP(), mClassInfo.getFtpPort(), mClassInfo.getFtpUser(), mClassInfo.getFtpPwd());
        initImageSelectPopu();
        rvQuestionImg.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mStudentQuestionAdapter = new StudentQuestionAdapter(mimagelist);
        rvQuestionImg.setAdapter(mStudentQuestionAdapter);
        mStudentQuestionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                Intent intent = new Intent(StudentQuestionActivity.this, ImagePreviewActivity.class);
                // The image list is sent as Serializable, which holds because the field is an
                // ArrayList. The position tells the preview screen which image to open first.
                intent.putExtra("imageList", (Serializable) mimagelist);
                intent.putExtra("position", postion);
                StudentQuestionActivity.this.startActivity(intent);
            }

            @Override
            public void onLongClick(int postion) {

            }
        });
    }


    public void openAleterWindow() {
        //获得根视图
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        //添加视图
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay is added on top of the decor view at full width and height, so its
        // translucent color tints the whole window.
        rootView.addView(frameLayout, layoutParams);
        getEyeData();
    }

    private void getEyeData() {
        long endTime = (long) 60;
        long startTime = (long) 80;
        // Worked numbers: time = 60 / 80 = 0.75, giving alpha 135, red (int) 57.5 = 57, green
        // (int) 52.5 = 52 and blue 15.
        float time = (float) endTime / (float) startTime;
        //设置背景颜色
        frameLayout.setBackgroundColor(Color.argb((int) (180 * time), (int) (200 - 190 * time), (int) (180 - 170 * time), (int) (60 - 60 * time)));
    }


    public void closeHealthEye() {
        if (frameLayout == null) return;
        //获得跟视图
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // Removes only the overlay added by openAleterWindow; the rest of the decor view is
        // untouched.
        rootView.removeView(frameLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        popupWindowPhoto = null;
    }


    @Subscribe
    public void receiveMessage(MessageEvent message) {
        KLog.i(message.getMsgType());
        // The event object is the adapter position. Removing it shifts later images left, and
        // dropping below two brings back the add button that takeSuccess hid.
        if (message.getMsgType().equals("MSG_DELETE_IMAGE")) {
            int position = (int) message.getObject();
            KLog.i(position);
            mimagelist.remove(position);
            mStudentQuestionAdapter.updateData(mimagelist);
            mStudentQuestionAdapter.notifyDataSetChanged();
            if (mimagelist.size() < 2) {
                ivStudentQuestionAddImage.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_student_question_return) {
            finish();
        } else if (id == R.id.tv_student_question_commit) {
            commitQuestion(etStudentQuestionContent.getText().toString());
        } else if (id == R.id.iv_student_question_add_image) {
            // Dims the window to 0.85 while the popup shows, and the popup's dismiss listener
            // restores it to 1. The keyboard is hidden first so it does not cover the popup
            // anchored at the bottom.
            bgAlpha(0.85f);
            SoftKeyboardUtil.hideKeyboard(etStudentQuestionContent);
            popupWindowPhoto.showAtLocation(ivStudentQuestionAddImage, Gravity.BOTTOM, 0, 0);
        }
    }

    private void commitQuestion(String questionText) {
        // A question is rejected only when the text is exactly empty and no image is attached.
        // Whitespace-only text passes, and with images the text may be empty.
        if (questionText.equals("") && mimagelist.size() == 0) {
            ToastUtils.showShort("提问内容不能为空!");
        } else {
            if (mimagelist.size() == 0) {
                if (TcpUtil.getInstance().isconnect()) {
                    ToastUtils.showShort("已向教师发送提问!");
                    // Text-only message with both image fields empty, for example
                    // PS_StudentQuestion|hi||. The body is read again from the EditText rather
                    // than taken from questionText.
                    TcpUtil.getInstance().sendMessage("PS_StudentQuestion" + "|" + etStudentQuestionContent.getText().toString() + "||");
                    finish();
                } else {
                    ToastUtils.showShort("已与教师端断开连接，请重新连接");
                }
            } else {
                // With images attached, the TCP message is sent only after uploadPhoto's upload
                // finishes.
                uploadPhoto();
            }
        }
    }

    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        KLog.i(result.getImage().getCompressPath());
        final String url = result.getImage().getCompressPath();
        mimagelist.add(url);
        mStudentQuestionAdapter.notifyDataSetChanged();
        // The add button is the only way to open the picker, so hiding it at two images caps the
        // list at two.
        if (mimagelist.size() == 2) {
            ivStudentQuestionAddImage.setVisibility(View.GONE);
        }
    }

    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        // Lays content out under a transparent status bar. setStatusBarColor requires API 21 or
        // later.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    private void uploadPhoto() {
        mKProgressHUD.setLabel("正在发送提问...").setCancellable(false).show();
        // A port of -1 selects HTTP upload through SelfStudyDaoV522; any other value uploads every
        // image over FTP.
        if (mClassInfo.getFtpPort() == -1) {
            mImageUploadList.clear();
            muploadFileInfo = "";
            mImageUploadList.addAll(mimagelist);
            // Starts the HTTP chain with the first queued image; uploadByHttp moves on to the rest
            // itself.
            uploadByHttp(mImageUploadList.get(0));
        } else {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // upload() runs inside subscribe, so it runs on whatever thread
                    // switchSchedulers chooses. onNext fires once and the stream never completes.
                    emitter.onNext(upload());
                }
            }).compose(Transformer.<Boolean>switchSchedulers()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean uploaded) throws Exception {
                    mKProgressHUD.dismiss();
                    if (uploaded) {
                        // Only the file names after the last slash are sent. With one image the
                        // second field is empty, for example PS_StudentQuestion|hi|a.jpg|.
                        String uploadFilePath = mimagelist.get(0);
                        String firstFileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
                        String secondFileName = "";
                        if (mimagelist.size() == 2) {
                            uploadFilePath = mimagelist.get(1);
                            secondFileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
                        }

                        if (TcpUtil.getInstance().isconnect()) {
                            Toast.makeText(getApplicationContext(), "已向教师发送提问", Toast.LENGTH_SHORT).show();
                            TcpUtil.getInstance().sendMessage("PS_StudentQuestion" + "|" + etStudentQuestionContent.getText().toString() + "|" + firstFileName + "|" + secondFileName);
                            finish();
                        } else {
                            ToastUtils.showShort("已与教师端断开连接，请重新连接");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "发送提问失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mKProgressHUD.dismiss();
                    Toast.makeText(StudentQuestionActivity.this.getApplicationContext(), "发送提问失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void uploadByHttp(String filePath) {
        // Uploads one image, then calls itself for the next. With two images [a, b], a's success
        // stores urlA and removes a, and b's success sends PS_StudentQuestion|text|urlB|urlA, so
        // the second URL comes first.
        SelfStudyDaoV522.upload(1, filePath, new SelfStudyDaoResultCallbackV522<ResultV522<UploadResultV522>>() {
            @Override
            public void onFail(String errorMsg) {
                KLog.e("allen", "上传失败: " + errorMsg);
                Toast.makeText(StudentQuestionActivity.this.getApplicationContext(), "发送提问失败", Toast.LENGTH_SHORT).show();
                mKProgressHUD.dismiss();
            }

            @Override
            public void onSuccess(ResultV522<UploadResultV522> uploadResultV522ResultV522) {
                // A queue of size one means this was the last image, so the message is built and
                // sent.
                if (mImageUploadList.size() == 1) {
                    mKProgressHUD.dismiss();
                    ToastUtils.showShort("上传成功");
                    String url = uploadResultV522ResultV522.getData().getUrl();
                    String msg = "PS_StudentQuestion" + "|" + (etStudentQuestionContent.getText().toString()) + "|" + url;
                    // The field stays empty for a single image, which leaves the message at three
                    // fields, for example PS_StudentQuestion|hi|urlA.
                    if (!TextUtils.isEmpty(muploadFileInfo)) {
                        msg = "PS_StudentQuestion" + "|" + (etStudentQuestionContent.getText().toString()) + "|" + url + "|" + muploadFileInfo;
                    }
                    if (TcpUtil.getInstance().isconnect()) {
                        TcpUtil.getInstance().sendMessage(msg);
                        finish();
                    } else {
                        ToastUtils.showShort("已与教师端断开连接，请重新连接");
                    }
                } else {
                    //第一张完成
                    muploadFileInfo = uploadResultV522ResultV522.getData().getUrl();
                    // Dropping the uploaded head makes index 0 the next image, and the list
                    // eventually shrinks to one, which ends the recursion.
                    mImageUploadList.remove(0);
                    uploadByHttp(mImageUploadList.get(0));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A retryWhen handler: each upstream error is delayed by retryDelayMillis and then
     * resubscribed until maxRetries is exceeded.
     */
    public class RetryWithDelay implements Function<Observable<Throwable>,
            ObservableSource<?>> {
        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * The count lives in the instance, so reusing one instance across subscriptions carries
         * its count over.
         */
        private int retryCount;

        public RetryWithDelay(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> apply(Observable<Throwable> observable) throws
                Exception {
            return observable.flatMap(new Function<Throwable, Observable<?>>() {
                @Override
                public Observable<?> apply(Throwable throwable) throws Exception {
                    KLog.i(retryCount);
                    // With maxRetries 3, errors one to three each schedule a timer and the fourth
                    // is passed on as the error.
                    if (++retryCount <= maxRetries) {
                        // When this Observable calls onNext, the original
                        // Observable will be retried (i.e. re-subscribed).
                        return Observable.timer(retryDelayMillis,
                                TimeUnit.MILLISECONDS);
                    }
                    // Max retries hit. Just pass the error along.
                    return Observable.error(throwable);
                }
            });
        }
    }

    /**
     * 执行图片上传的异步步操作
     */
    private class SavePhotoAsync extends AsyncTask<Void, Void, Boolean> {

        private String uploadFilePath;
        /**
         * Set true when any single file reports success and never reset, so one success among
         * several files yields true.
         */
        private boolean result = false;
        private boolean isNeedShow;

        public SavePhotoAsync(Boolean isNeedShow) {
            this.isNeedShow = isNeedShow;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isSaving is set here and cleared in onPostExecute, which brackets the whole run.
            isSaving = true;
            if (isNeedShow)
                mKProgressHUD.setLabel("正在上传图片...").setCancellable(false).show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // When isNeedShow is false no upload and no close happen, and result stays false.
            if (isNeedShow) {
                try {
                    for (int i = 0; i < mimagelist.size(); i++) {
                        mFtpManager.uploadSingleFile(new File(mimagelist.get(i)), mClassInfo.getFtpPath(), new FTPManager.UploadProgressListener() {
                            @Override
                            public void onUploadProgress(String currentStep, long uploadSize, File file) {
                                KLog.i(currentStep);
                                if (currentStep.equals("ftp文件上传成功")) {
                                    result = true;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isNeedShow) {
                try {
                    // A failure to close the connection returns false even if every file reported
                    // success.
                    mFtpManager.closeConnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mKProgressHUD.dismiss();
            if (result) {
                Toast.makeText(getApplicationContext(), "提问成功", Toast.LENGTH_SHORT).show();
                String message = "PS_StudentQuestion" + "|" + (etStudentQuestionContent.getText().toString() + "|");
                String fileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
                message += fileName;
                message += "|";
                TcpUtil.getInstance().sendMessage(message);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "提问失败", Toast.LENGTH_SHORT).show();
            }
            isSaving = false;
            super.onPostExecute(result);
        }
    }

    boolean result = false;
    private boolean isSaving = false;

    /**
     * Uploads each image to the FTP path in order and returns true only when every file reported
     * success. An exception stops the loop, so the remaining files are not counted and the result
     * is false.
     */
    private boolean upload() {
        KLog.i();
        int okCount = 0;
        try {
            for (int i = 0; i < mimagelist.size(); i++) {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = df.format(new Date());
                String uploadImgPath = mimagelist.get(i);
                // The name keeps the character before the last dot: /sd/img7.jpg gives a timestamp
                // followed by 7.jpg. A path with no dot makes substring throw, which the catch
                // turns into a false result.
                String uploadImgName = time + uploadImgPath.substring(uploadImgPath.lastIndexOf(".") - 1);
                uploadImgName = CurrentUser.UserID + "_" + uploadImgName;
                mremoteNameList.add(uploadImgName);
                final boolean[] fileOk = {false};
                mFtpManager.uploadSingleFile(new File(mimagelist.get(i)), mClassInfo.getFtpPath(), new FTPManager.UploadProgressListener() {
                    @Override
                    public void onUploadProgress(String currentStep, long uploadSize, File file) {
                        KLog.i(currentStep);
                        // A file counts as uploaded only when its own upload reports success.
                        // result is set true only when every file does.
                        if (currentStep.equals("ftp文件上传成功")) {
                            fileOk[0] = true;
                        }
                    }
                });
                if (fileOk[0]) okCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty mimagelist gives 0 == 0, which is true. uploadPhoto is only reached with at
        // least one image.
        result = okCount == mimagelist.size();
        KLog.i(result);
        return result;
    }


    private void initImageSelectPopu() {
        View popuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popu_takephoto_select, null, false);
        // The fourth argument makes the popup focusable. Together with the transparent background
        // and outside touch, tapping outside dismisses it and runs the dismiss listener.
        popupWindowPhoto = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(R.style.animTranslate);
        popupWindowPhoto.getContentView().measure(0, 0);
        TextView tvPopuTakephoto = (TextView) popuView.findViewById(R.id.tv_popu_takephoto);
        TextView tvPopuCancel = (TextView) popuView.findViewById(R.id.tv_popu_cancel);
        TextView tvPupuImageselect = (TextView) popuView.findViewById(R.id.tv_pupu_imageselect);

        tvPopuTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                // Camera output goes to temp under external storage, named by the current
                // millisecond. The folder is created on first use.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // The capture and gallery paths use the same compression, at most 200 * 1024 =
                // 204800 bytes and 1000 pixels. takeSuccess reads the compressed path.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1000).create();
                getTakePhoto().onEnableCompress(config, true);
                getTakePhoto().onPickFromCapture(imageUri);
            }
        });
        tvPopuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                // The dismiss listener also restores alpha 1, so this call repeats that step.
                bgAlpha(1f);
            }
        });
        tvPupuImageselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1000).create();
                getTakePhoto().onEnableCompress(config, true);
                getTakePhoto().onPickFromGallery();
                // Dismissing after launching the gallery runs the dismiss listener, which restores
                // the window alpha.
                popupWindowPhoto.dismiss();
            }
        });
        popupWindowPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }


    /**
     * 是背景变灰暗
     *
     * @param bgAlpha
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Only exactly 1 clears the dim flag; any other value, such as 0.85 from onClick, keeps
        // the window dimmed.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

}
