/*
 * Lets a student send text questions and images to the teacher during a class, and shows each sent
 * item in a chat-style list. onCreate looks up the views and then calls init, which reads the
 * class's FTP settings from the launching intent and binds the adapter to the static
 * classQuestionMsgBeanList, so earlier messages reappear while the process keeps that list. Text
 * is sent at once over TcpUtil as a pipe-delimited PS_StudentQuestion message. Images go through
 * selectPhoto (camera permission), switchToChoice (picker), onActivityResult, and then uploadFile
 * (FTP) or uploadByHttp; each successful upload adds a list entry and sends one TCP message.
 * Listeners in init keep the soft keyboard and the attachment pad from showing at the same time.
 */
package com.zenreren.listenclass.v3.ui;

import static com.zenreren.listenclass.common.ListenClassConstDefine.classQuestionMsgBeanList;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ImagePreviewUtil;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;
import com.zenreren.listenclass.util.MyGlideEngine;
import com.zenreren.listenclass.util.SoftHideKeyBoardUtil;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.v3.adapter.CollegeStudentQuestionAdapter;
import com.zenreren.listenclass.v3.bean.ClassQuestionMsgBean;
import com.zenreren.listenclass.v3.bean.FtpInfoBean;
import com.zenreren.listenclass.v3.util.FtpUploadUtil;
import com.zenreren.listenclass.v3.view.InputPadView;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.onlineclass.selfstudyclass.net.UploadResultV522;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.socks.library.KLog;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollegeStudentQuestionActivity extends ListenclassBaseActivity {
    private TextView mTvAboutReturn;
    private TextView mTvAboutTitle;
    private RecyclerView mRvCollegeQuestion;
    private ConstraintLayout mClQuestionInput;
    private EditText mEtQuestion;
    private TextView mTvQuestionSend;
    private ImageView mIvQuestionAdd;
    private InputPadView mViewInputPad;
    private CollegeStudentQuestionAdapter mStudentQuestionAdapter;
    /**
     * Last soft-keyboard height reported by the listener in init, where 0 means hidden. The add
     * button reads it to decide whether the keyboard must be hidden before the pad is shown.
     */
    private int mKeyboardHeight = 0;
    private KProgressHUD mKProgressHUD;
    /**
     * Upload target filled in init from the ClassInfo extra. A port of -1 makes uploadFile switch
     * to the HTTP path.
     */
    private FtpInfoBean mQrFtpInfo = new FtpInfoBean();
    private StringBuilder mUploadImageInfo = new StringBuilder();
    /**
     * Files returned by the picker, used as a queue. Each successful upload removes element 0 and
     * starts the next upload on the new head until the list is empty.
     */
    List<LocalFile> mSelected;
    /**
     * Passed to forResult in switchToChoice and matched in onActivityResult to recognise the
     * picker's result.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private int alreadyImageCount = 0;
    private int alreadyVideoCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_student_question);
        SoftHideKeyBoardUtil.assistActivity(this);
        // Registers this screen with AppManager. onDestroy removes it again, so the two calls stay
        // paired.
        AppManager.getAppManager().addActivity(this);
        // initView must run first: init attaches the adapter and listeners to the views that
        // initView looks up.
        initView();
        init();
    }

    private void init() {
        // The launching intent must carry a ClassInfo under "data". Without it classInfo is null
        // and the setters below throw.
        ClassInfo classInfo = (ClassInfo) getIntent().getSerializableExtra("data");
        mQrFtpInfo.setFtpPort(classInfo.getFtpPort());
        mQrFtpInfo.setFtpIp(classInfo.getFtpIP());
        mQrFtpInfo.setPhyPath(classInfo.getFtpPath());
        mQrFtpInfo.setUserName(classInfo.getFtpUser());
        mQrFtpInfo.setUserPwd(classInfo.getFtpPwd());
        mKProgressHUD = new KProgressHUD(this);
        // The adapter shares the static list that this screen appends to, so messages from earlier
        // visits stay visible.
        mStudentQuestionAdapter = new CollegeStudentQuestionAdapter(classQuestionMsgBeanList);
        mRvCollegeQuestion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRvCollegeQuestion.setAdapter(mStudentQuestionAdapter);
        // Tapping an image in the list opens a one-item preview with the URL the adapter passes
        // back.
        mStudentQuestionAdapter.setCallBack(new CollegeStudentQuestionAdapter.CallBack() {
            @Override
            public void callBack(String url) {
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(url);
                ImagePreviewUtil.show(CollegeStudentQuestionActivity.this, urlList);
            }
        });

        mTvQuestionSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected, so text made only of spaces is still sent.
                if (mEtQuestion.getText().toString().equals("")) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
                ClassQuestionMsgBean classQuestionMsgBean = new ClassQuestionMsgBean();
                // The entry stores the current local time, formatted by getStringDateShort.
                classQuestionMsgBean.setSendTime(getStringDateShort());
                classQuestionMsgBean.setMessage(mEtQuestion.getText().toString());
                classQuestionMsgBean.setUserHead(CurrentUser.PhotoPath);
                ListenClassConstDefine.classQuestionMsgBeanList.add(classQuestionMsgBean);
                mStudentQuestionAdapter.updateData(classQuestionMsgBeanList);
                ToastUtils.showShort("已向教师发送提问!");
                // The wire format is "PS_StudentQuestion|<text>||". Pipes typed by the user are
                // replaced with Я so they cannot add fields; for example "a|b" is sent as
                // "PS_StudentQuestion|aЯb||". Image messages use the last field for a file name or
                // URL.
                TcpUtil.getInstance().sendMessage("PS_StudentQuestion|" + mEtQuestion.getText().toString().replaceAll("\\|", "Я") + "||");
                // The editor is cleared only after its text has been read for both the list entry
                // and the TCP message.
                mEtQuestion.setText("");
                // The 250 ms delay lets the list lay out the new row before it scrolls to the last
                // index.
                mRvCollegeQuestion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRvCollegeQuestion.scrollToPosition(classQuestionMsgBeanList.size() - 1);
                    }
                }, 250);
            }
        });

        mIvQuestionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles the pad: it shows the pad when the pad is gone and hides it
                // otherwise.
                if (mViewInputPad.getVisibility() == View.GONE) {
                    // With the keyboard hidden the pad appears at once. Otherwise the keyboard is
                    // hidden first and the pad is shown 300 ms later, so the two are not on screen
                    // together while the keyboard closes.
                    if (mKeyboardHeight == 0) {
                        mViewInputPad.setVisibility(View.VISIBLE);
                    } else {
                        KeyboardUtils.hideSoftInput(mEtQuestion);
                        mViewInputPad.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewInputPad.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    }
                } else {
                    mViewInputPad.setVisibility(View.GONE);
                }

            }
        });

        mTvAboutReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The callback's height is above 0 while the keyboard is shown. When it returns to 0, only
        // mKeyboardHeight changes and the list keeps its last height.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                KLog.i(height);
                mKeyboardHeight = height;
                if (height > 0) {
                    // Opening the keyboard always closes the pad, so the two never share the
                    // screen.
                    mViewInputPad.setVisibility(View.GONE);
                    LinearLayout.LayoutParams recyclerLayoutParams = (LinearLayout.LayoutParams) mRvCollegeQuestion.getLayoutParams();
                    // The list fills the screen minus the keyboard and 70dp for the input bar. For
                    // example, a 2000 px screen with an 800 px keyboard at density 3 gives 2000 -
                    // 800 - 210 = 990 px.
                    recyclerLayoutParams.height = ScreenUtils.getScreenHeight() - height - SizeUtils.dp2px(70);
                    recyclerLayoutParams.weight = 1;
                    mRvCollegeQuestion.setLayoutParams(recyclerLayoutParams);
                    mRvCollegeQuestion.scrollToPosition(classQuestionMsgBeanList.size() - 1);
                }
            }
        });

        // The pad's type argument is ignored, so any item on the pad starts the photo flow.
        mViewInputPad.setInputPadCallback(new InputPadView.InputPadCallback() {
            @Override
            public void callBack(int type) {
                selectPhoto();

            }
        });
        // Touching the list closes both the keyboard and the pad. Returning false lets the
        // RecyclerView still handle the touch for scrolling.
        mRvCollegeQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideSoftInput(mEtQuestion);
                mViewInputPad.setVisibility(View.GONE);
                return false;
            }
        });
        // On entry, if earlier messages exist, the list jumps to the newest one after the first
        // layout.
        if (classQuestionMsgBeanList.size() > 0) {
            mRvCollegeQuestion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRvCollegeQuestion.scrollToPosition(classQuestionMsgBeanList.size() - 1);
                }
            }, 250);
        }
    }

    /**
     * A new formatter is made on each call, using the default locale and time zone. The output is
     * zero-padded with a 24-hour clock, in the form yyyy-MM-dd HH:mm:ss.
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * Does the same steps as the send button's listener but without the delayed scroll. It is
     * called from the keyboard's send action set up in initView.
     */
    private void sendQuestionContent() {
        if (mEtQuestion.getText().toString().equals("")) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        ClassQuestionMsgBean classQuestionMsgBean = new ClassQuestionMsgBean();
        classQuestionMsgBean.setSendTime(getStringDateShort());
        classQuestionMsgBean.setMessage(mEtQuestion.getText().toString());
        classQuestionMsgBean.setUserHead(CurrentUser.PhotoPath);
        ListenClassConstDefine.classQuestionMsgBeanList.add(classQuestionMsgBean);
        mStudentQuestionAdapter.updateData(classQuestionMsgBeanList);
        ToastUtils.showShort("已向教师发送提问!");
        TcpUtil.getInstance().sendMessage("PS_StudentQuestion|" + mEtQuestion.getText().toString().replaceAll("\\|", "Я") + "||");
        mEtQuestion.setText("");
    }

    private void initView() {
        mTvAboutReturn = findViewById(R.id.tv_about_return);
        mTvAboutTitle = findViewById(R.id.tv_about_title);
        mRvCollegeQuestion = findViewById(R.id.rv_college_question);
        mClQuestionInput = findViewById(R.id.cl_question_input);
        mEtQuestion = findViewById(R.id.et_question);
        mTvQuestionSend = findViewById(R.id.tv_question_send);
        mIvQuestionAdd = findViewById(R.id.iv_question_add);
        // 监听软键盘发送
        mEtQuestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME send action is consumed here, by returning true. Other actions
                // return false so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendQuestionContent();
                    return true;
                }
                return false;
            }
        });
        mViewInputPad = findViewById(R.id.view_input_pad);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example from a cancelled picker, ends the method before the request
        // code is checked.
        if (null == data) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
            // Only the first file is uploaded here. The success callbacks of uploadFile and
            // uploadByHttp chain the rest of mSelected.
            mSelected = MultiMediaSetting.obtainLocalFileResult(data);
            if (null != mSelected && mSelected.size() > 0) {
                uploadFile(mSelected.get(0).getPath());
            }
            KLog.i("mSelected: " + mSelected);
        }
    }

    /**
     * FTP上传，端口为 -1 时改用 HTTP 上传
     */

    private void uploadFile(String filePath) {
        // The HUD is shown at the first upload and stays up through chained uploads because of
        // this check. It is dismissed after the last success or on any failure.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.setLabel("正在上传文件...")
                    .show();
        }
        // With port -1 the whole chain stays on HTTP, because uploadByHttp calls itself for the
        // next file rather than uploadFile.
        if (mQrFtpInfo.getFtpPort() == -1) {
            uploadByHttp(filePath);
            return;
        }
        FtpUploadUtil ftpUploadUtil = new FtpUploadUtil(mQrFtpInfo, filePath, new FtpUploadUtil.FileUploadCallback() {
            @Override
            public void uploadSuccess() {
                // The list entry has empty text and shows the picked file's local path as its
                // image.
                ClassQuestionMsgBean classQuestionMsgBean = new ClassQuestionMsgBean();
                classQuestionMsgBean.setMessage("");
                classQuestionMsgBean.setImageUrl(mSelected.get(0).getPath());
                classQuestionMsgBean.setSendTime(getStringDateShort());
                classQuestionMsgBean.setUserHead(CurrentUser.PhotoPath);
                ListenClassConstDefine.classQuestionMsgBeanList.add(classQuestionMsgBean);
                mStudentQuestionAdapter.updateData(classQuestionMsgBeanList);
                String fileUrl = mSelected.get(0).getPath();
                // The name is the text after the last '/', so "/sdcard/Pictures/a.png" gives
                // "a.png". The FTP path sends this name as the third field, while the HTTP path
                // sends the server's URL.
                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                // The text field is whatever the editor holds now, sent without the pipe
                // replacement used for text questions.
                TcpUtil.getInstance().sendMessage("PS_StudentQuestion|" + mEtQuestion.getText().toString() + "|" + fileName + "|");
                // Removing the head is what moves the queue forward: either the next file uploads
                // or the chain ends with a toast and a scroll.
                mSelected.remove(0);
                if (mSelected.size() > 0) {
                    uploadFile(mSelected.get(0).getPath());
                } else {
                    mKProgressHUD.dismiss();
                    ToastUtils.showShort("已向教师发送提问!");
                    mRvCollegeQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRvCollegeQuestion.scrollToPosition(classQuestionMsgBeanList.size() - 1);
                        }
                    }, 250);
                }
            }

            @Override
            public void uploadFail() {
                ToastUtils.showShort("文件上传失败");
                mKProgressHUD.dismiss();
            }
        });
        ftpUploadUtil.upload();
    }

    private void uploadByHttp(String filePath) {
        // On success the uploaded file's URL from result.getData() becomes the third field of the
        // TCP message. Otherwise the steps match the FTP callback.
        SelfStudyDaoV522.upload(1, filePath, new SelfStudyDaoResultCallbackV522<ResultV522<UploadResultV522>>() {
            @Override
            public void onSuccess(ResultV522<UploadResultV522> result) {
                ClassQuestionMsgBean classQuestionMsgBean = new ClassQuestionMsgBean();
                classQuestionMsgBean.setMessage("");
                classQuestionMsgBean.setImageUrl(mSelected.get(0).getPath());
                classQuestionMsgBean.setSendTime(getStringDateShort());
                classQuestionMsgBean.setUserHead(CurrentUser.PhotoPath);
                ListenClassConstDefine.classQuestionMsgBeanList.add(classQuestionMsgBean);
                mStudentQuestionAdapter.updateData(classQuestionMsgBeanList);
                String fileUrl = mSelected.get(0).getPath();
                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                TcpUtil.getInstance().sendMessage("PS_StudentQuestion|" + mEtQuestion.getText().toString() + "|" + result.getData().getUrl() + "|");
                mSelected.remove(0);
                if (mSelected.size() > 0) {
                    uploadByHttp(mSelected.get(0).getPath());
                } else {
                    mKProgressHUD.dismiss();
                    ToastUtils.showShort("已向教师发送提问!");
                    mRvCollegeQuestion.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRvCollegeQuestion.scrollToPosition(classQuestionMsgBeanList.size() - 1);
                        }
                    }, 250);
                }
            }

            @Override
            public void onFail(String message) {
                KLog.e("devuser", "上传失败: " + message);
                Toast.makeText(CollegeStudentQuestionActivity.this.getApplicationContext(), "发送提问失败", Toast.LENGTH_SHORT).show();
                mKProgressHUD.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only the camera permission is requested. If it is denied nothing else happens, although
     * PermissionX may first show the explanation dialog.
     */
    private void  selectPhoto() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "PermissionX需要您同意以下权限才能正常使用", "同意", "拒绝");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            // This is the same relative folder that switchToChoice passes to
                            // SaveStrategy, so the folder exists before the picker saves into it.
                            final String rootFile = Environment.getExternalStorageDirectory().toString() + "/Pictures/zenreren/temp";
                            File cacheRootDir = new File(rootFile);
                            // The result of mkdirs is ignored, since it also returns false when
                            // the folder already exists.
                            cacheRootDir.mkdirs();
                            switchToChoice();
                        }
                    }
                });
    }

    /**
     * Builds the picker settings: the camera takes images only, and the album shows JPEG, PNG and
     * BMP with numbered selection. The selected files come back through onActivityResult with
     * REQUEST_CODE_PHOTO.
     */
    private void switchToChoice() {
        CameraSetting cameraSetting = new CameraSetting();
        // camera takes photos only
        cameraSetting.mimeTypeSet(MimeType.ofImage());
        AlbumSetting albumSetting = new AlbumSetting(true)
                .mimeTypeSet(MimeType.of(MimeType.JPEG,MimeType.PNG, MimeType.BMP))
                .showSingleMediaType(true)
                .countable(true);
        // Each grid cell is a third of the screen width minus 5 px. For example, a 1080 px screen
        // gives cells of 355 px.
        albumSetting.gridExpectedSize(ScreenUtils.getScreenWidth() / 3 - 5);
        albumSetting.originalEnable(true);
        albumSetting.maxOriginalSize(10);
        // 分发给 GlobalSetting
        GlobalSetting globalSetting = MultiMediaSetting.from(this).choose(MimeType.ofAll());
        globalSetting.albumSetting(albumSetting);
        globalSetting.cameraSetting(cameraSetting);
        int maxImageSize = 5;
        int maxVideoSize = 5;
        alreadyImageCount = 0;
        // 定义file保存的authority, 文件夹目录
        globalSetting.allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "/Pictures/zenreren/temp"))
                .imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(maxImageSize, maxVideoSize, 1, 0, 0, 0, 0)
                .forResult(CollegeStudentQuestionActivity.REQUEST_CODE_PHOTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate, so AppManager no longer holds this destroyed
        // screen.
        AppManager.getAppManager().removeActivity(this);
    }
}
