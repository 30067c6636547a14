/*
 * Runs a student's view of a live classroom. The teacher's side sends pipe-separated text messages
 * over TCP, which arrive as EventBus posts in receiveMessage and are dispatched on their second
 * field. Material messages choose one of five reusable fragments that share one container,
 * switched by startFragmentAdd. Group, question, sign-in, vote and screen-projection messages
 * update shared fields such as mGroupDiscussBean, mQuestionBeanList and the static values in
 * ListenClassConstDefine. Replies go back through the TcpUtil singleton, so most features are
 * request/reply pairs, such as GS_ApplyJoinGroup answered by PT_JoinGroupState. Lifecycle calls
 * keep this together: onCreate registers and announces the student, onResume reconnects after the
 * background, and onDestroy ends projection, unbinds and disconnects.
 */
package com.zenreren.listenclass.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.notetool.ImageEdit.IMGColorGroup;
import com.mellevia.stu.notetool.callback.OpenNoteCallBack;
import com.mellevia.stu.notetool.utils.NoteToolManager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.AppManager;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.download.DownloadEntry;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.bean.GroupDiscussBean;
import com.zenreren.listenclass.bean.QuestionBean;
import com.zenreren.listenclass.bean.SignStudentModel;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MaterialType;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.fragment.AudioFragment;
import com.zenreren.listenclass.fragment.ImageviewFragment;
import com.zenreren.listenclass.fragment.PdfFragment;
import com.zenreren.listenclass.fragment.VideoFragment;
import com.zenreren.listenclass.fragment.WebviewFragment;
import com.zenreren.listenclass.screenbroadcast.ScreenService;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.listenclass.util.MyGlideEngine;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.zenreren.listenclass.util.TCPParseUtils;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.zenreren.listenclass.util.TransUtil;
import com.zenreren.listenclass.util.ftp.FTPManager;
import com.zenreren.listenclass.view.ElectronicVoteDialog;
import com.zenreren.listenclass.view.MaterialView;
import com.zenreren.listenclass.view.PopuListenClassTools;
import com.zenreren.listenclass.view.PopuListenLiveTip;
import com.zenreren.listenclass.view.TPView;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.mylhyl.circledialog.CircleDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.socks.library.KLog;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MaterialShowActivity extends ListenclassBaseActivity implements View.OnClickListener {

    private static final String TAG = "MaterialShowActivity";
    TextView tvMaterialReturn;
    TextView tvMaterialTitle;
    ConstraintLayout clMaterialShowTitle;
    TextView tvMaterialNotebook;
    TextView tvMaterialQuestion;
    TextView tvMaterialShare;
    TextView tvMaterialHomework;
    ConstraintLayout clMaterialShowTool;
    TPView tpDiscuss;

    TextView tvScanQr;
    TextView ivWaitClass;
    TextView tvMaterialDiscuss;
    TextView tvDiscussPen;
    TextView tvDiscussErase;
    TextView tvDiscussScreen;
    TextView tvDiscussWhiteboard;
    TextView tvDiscussTakephoto;
    ConstraintLayout clDiscussTools;
    TextView tvNoSupport;
    ImageView ivMaterialTool;
    MaterialView flContainer;
    private AudioFragment mAudioFragment;
    private PdfFragment mPdfFragment;
    private ImageviewFragment mImageviewFragment;
    private WebviewFragment mWebviewFragment;
    private VideoFragment mVideoFragment;
    /**
     * The fragment currently placed in fl_container. startFragmentAdd hides it before showing
     * another one. hideFragment hides it but keeps the reference, and bgAlpha compares it with
     * mVideoFragment.
     */
    private Fragment current_fragment;
    /**
     * Each PT_FileDownloadList message replaces this list wholesale. Its size feeds the share
     * badge, and the list is passed to the share screen. It starts empty so those reads work
     * before any list arrives.
     */
    private List<DownloadEntry> mdownloadFilesList = new ArrayList<>();
    ConstraintLayout clmaterialroot;
    /**
     * True while the title bar counts as visible. changeStateBar flips it and startFragmentAdd
     * forces it true. setConstraintSet calls changeStateBar only while it is false.
     */
    private boolean misstateShow = false;
    Dialog inputdialog;
    private Dialog bottomSheetDialog;

    /**
     * The what codes for mHandler. disposeSign's worker thread sends them so that the dialog and
     * the toast are built on the main thread.
     */
    private final int MSG_SHOW_SIGN_DIALOG = 0;
    private final int MSG_SHOW_NOT_IN_CLASS = 1;
    private final int STUDY_INTO = 2;
    /**
     * Written on disposeSign's worker thread from the downloaded roll-call file.
     */
    private ArrayList<SignStudentModel> mStudentList;

    private TextView tvshareCount;
    private TextView tvhomework;

    /**
     * URL of the last slide-type material, read later by the click listener on the no-support
     * notice.
     */
    private String mfileurl;
    private KProgressHUD mKProgressHUD;


    /**
     * Both ids are set only by PT_HomeWork and are forwarded to the homework screen. They stay
     * null until that message arrives.
     */
    private String mclassroomId;
    private String mcourseId;
    List<String> mSelected;
    /**
     * The last pen colour picked in either colour group. 0 means none picked yet, so both restore
     * calls skip it.
     */
    private int mSelectedColor;
    private int mSelectedSize;
    private ClassInfo mClassInfo;
    private String mClassRoomName;
    /**
     * Taken from the courseType extra, with a default of 1. The value 3 enables the live tip, the
     * live row in the tool popup and the live menu variants.
     */
    private int mClassType;
    /**
     * Overlay view added by createFloatView. When it is non-null, onDestroy knows the overlay must
     * be removed.
     */
    private LinearLayout mFloatLayout;
    private PopupWindow penpopupWindow;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Capture token from the system consent dialog. It is stopped and released on refusal,
     * failure, offline and disconnect, and AllowStartScreen hands it to the service binder.
     */
    private MediaProjection mediaProjection;
    /**
     * Set by a PT_ScreenToPC Starting message that names another student. While it is set, tapping
     * projection or declining the capture dialog only shows who is projecting. AllowScreenToPC
     * clears it.
     */
    private String mScreenProjectingUser;
    private boolean mIsOtherScreenProjecting;
    private ElectronicVoteDialog melectronicVoteDialog;
    private PopupWindow mToolPopu;
    /**
     * Stops the overlay settings page from opening twice before its result returns.
     */
    private boolean misRequestOverlaying;
    /**
     * mycon is created once, by startScreenService. myBinder arrives later, in onServiceConnected,
     * so any code that uses it must run after binding has completed.
     */
    private Mycon mycon;
    private ScreenService.MyBinder myBinder;
    private PopupWindow popupWindowPhoto;
    /**
     * These request codes share onActivityResult, except REQUEST_CAMERA, which is used for the
     * runtime permission result instead.
     */
    private int REQUEST_MEDIA_PROJECTION = 1;
    private int REQUEST_SCAN_QRCODE = 2;
    private int REQUEST_OVERLAY_PERMISSION = 3;
    private int REQUEST_CAMERA = 4;
    private final int REQUEST_CODE_PHOTO = 5;

    /**
     * True after a successful join or a group update that carries group data. A clear operation
     * acts only while it is true.
     */
    private boolean misJoinGroup = false;
    /**
     * Tells onRequestPermissionsResult which camera action asked for the permission. True resumes
     * QR scanning; false opens the camera screen.
     */
    private boolean mIsScanCameraRequest = false;
    private List<QuestionBean> mQuestionBeanList = new ArrayList<>();
    private int radioButtonid;
    /**
     * The current group. It is built from a scanned QR code or from group update messages, and its
     * number is read for every GS_ message sent to the server.
     */
    private GroupDiscussBean mGroupDiscussBean = null;
    /**
     * Set by PT_StartLogin. The next PT_UpdateGroupInfo that carries group data consumes it,
     * storing the group without showing any toast.
     */
    private boolean misneedSign = false;
    /**
     * When true, PT_QuestionSwitch records the question number but does not open the question
     * screen. The sign dialog sets it false before opening questions.
     */
    private boolean mbQuestionSign = false;
    private FtpInfo mFtpInfo = new FtpInfo();
    /**
     * Holds one badge per key: homework, materialshare and tool. showRedHot creates each badge on
     * first use and only updates it afterwards.
     */
    private HashMap<String, Badge> badgeHashMap = new HashMap<>();
    /**
     * Pending-homework marker. PT_HomeWork sets it, opening the homework screen clears it, and
     * every opening of the tool popup re-applies its badge while it is set.
     */
    private boolean misshowHomeworkHot = false;
    /**
     * Target student for question type 3, made of two message fields joined again with the pipe.
     */
    private String mPointerQuestionUser;
    private int mQuestionNumber;
    private int mQuestionType;
    /**
     * Set in onPause and cleared in onResume. While it is set, a dropped TCP link does not raise
     * the exit dialog.
     */
    private boolean mIsBackground = false;
    /**
     * Commit state from an optional fourth PT_QuestionSwitch field. It keeps the value from the
     * last message that carried one.
     */
    private int mCommitstate = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_show);
        // Registering before init() matters: init sends PS_StudentInfo, and the server's replies
        // arrive as MessageEvent posts that reach receiveMessage only once this object is
        // registered.
        EventBus.getDefault().register(this);
        // This must run before init(), which embeds the address in the PS_StudentInfo message. A
        // null result appears as the text null in that message.
        ListenClassConstDefine.localIp = getIpAddressString();


        // The class info comes from the launching intent and is also stored statically.
        // disposeSign, parseFileDownload and the live entry read the FTP, HTTP and course fields
        // from it, so it must be present before any of them runs.
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("data");
        ListenClassConstDefine.currentClassinfo = mClassInfo;
        init();

        KLog.i(mClassInfo);

    }

    /**
     * Moves the tool icon up to 10 px to the right and back. CycleInterpolator(7) repeats that
     * swing seven times within the 1000 ms duration.
     */
    private void shakeAnimation() {
        final TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(7));
        animation.setDuration(1000);
        ivMaterialTool.startAnimation(animation);
    }


    /**
     * Walks every network interface and each of its addresses in enumeration order, and returns
     * the first IPv4 address that is not loopback. It returns null if there is none or if
     * enumeration throws SocketException. A device with several active interfaces reports
     * whichever one the system lists first.
     */
    public static String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the system screen-capture consent dialog. The answer arrives in onActivityResult under
     * REQUEST_MEDIA_PROJECTION, and on consent that handler sends the Start request to the server.
     */
    public void getMediaProjection() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent intent = mMediaProjectionManager.createScreenCaptureIntent();

        startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);
    }





    /**
     * Binds ScreenService at most once per activity: the mycon check stops repeated projection
     * attempts from binding again, and onDestroy unbinds. The binder becomes usable only when
     * Mycon.onServiceConnected runs.
     */
    private void startScreenService() {
        if (mycon == null) {
            Intent intent = new Intent(MaterialShowActivity.this, ScreenService.class);
            mycon = new Mycon();
            this.bindService(intent, mycon, BIND_AUTO_CREATE);
        }


    }


    /**
     * Lays out the title bar and the container for new material. With istranslate true (video and
     * audio), the container top is tied to the parent top, so a translucent title floats over it.
     * With false, the container starts below the title. It also forces portrait when in landscape,
     * and calls changeStateBar only while the title is flagged hidden, so misstateShow is true
     * afterwards.
     */
    private void setConstraintSet(boolean istranslate) {
        KLog.i();
        clMaterialShowTitle.setVisibility(View.VISIBLE);

        ConstraintSet constraintSet = new ConstraintSet();

        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!misstateShow) {
            changeStateBar();
        }

        // Cloning the live layout keeps every other constraint. Only the container's top anchor
        // and the title's top margin are replaced before applyTo.
        constraintSet.clone(clmaterialroot);
        if (istranslate) {

            clMaterialShowTitle.setBackgroundResource(R.color.translucent_background);

            constraintSet.connect(R.id.fl_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        } else {
            clMaterialShowTitle.setBackgroundResource(R.drawable.shape_material_top_bg);
            constraintSet.setMargin(clMaterialShowTitle.getId(), ConstraintSet.TOP, SizeUtils.dp2px(0));

            constraintSet.connect(R.id.fl_container, ConstraintSet.TOP, R.id.cl_material_show_title, ConstraintSet.BOTTOM);

        }
        constraintSet.applyTo(clmaterialroot);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (current_fragment != null) {
            if (current_fragment.equals(mVideoFragment)) {

            }
            }
            KLog.i();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.i(newConfig.orientation);


    }

    private void init() {
        initImageSelectPopu();

        mKProgressHUD=new KProgressHUD(this);
        // This view must be found before setColorSelectListener below, which looks up the colour
        // and size groups inside it.
        mColorSelectView = findViewById(R.id.view_color_select);

        tvMaterialReturn = (TextView) findViewById(R.id.tv_material_return);
        tvMaterialTitle = (TextView) findViewById(R.id.tv_material_title);
        clMaterialShowTitle = (ConstraintLayout) findViewById(R.id.cl_material_show_title);
        flContainer = (MaterialView) findViewById(R.id.fl_container);
        tvMaterialNotebook = (TextView) findViewById(R.id.tv_material_notebook);
        tvMaterialQuestion = (TextView) findViewById(R.id.tv_material_question);
        tvMaterialShare = (TextView) findViewById(R.id.tv_material_share);
        tvMaterialHomework = (TextView) findViewById(R.id.tv_material_homework);
        clMaterialShowTool = (ConstraintLayout) findViewById(R.id.cl_material_show_tool);
        tpDiscuss = (TPView) findViewById(R.id.tp_discuss);
        setColorSelectListener();
        tvScanQr = (TextView) findViewById(R.id.tv_scan_qr);

        ivWaitClass = (TextView) findViewById(R.id.tv_wait_class);
        tvMaterialDiscuss = (TextView) findViewById(R.id.tv_material_discuss);
        tvDiscussPen = (TextView) findViewById(R.id.tv_discuss_pen);
        tvDiscussErase = (TextView) findViewById(R.id.tv_discuss_erase);
        tvDiscussScreen = (TextView) findViewById(R.id.tv_discuss_screen);
        tvDiscussWhiteboard = (TextView) findViewById(R.id.tv_discuss_whiteboard);
        tvDiscussTakephoto = (TextView) findViewById(R.id.tv_discuss_takephoto);

        clDiscussTools = (ConstraintLayout) findViewById(R.id.cl_discuss_tools);
        tvNoSupport = (TextView) findViewById(R.id.tv_no_support);
        ivMaterialTool = (ImageView) findViewById(R.id.iv_material_tool);
        clmaterialroot = (ConstraintLayout) findViewById(R.id.cl_material_root);
        tvMaterialReturn.setOnClickListener(this);
        tvMaterialNotebook.setOnClickListener(this);
        tvMaterialQuestion.setOnClickListener(this);
        tvMaterialShare.setOnClickListener(this);
        tvMaterialHomework.setOnClickListener(this);
        tvDiscussPen.setOnClickListener(this);
        tvDiscussErase.setOnClickListener(this);
        tvDiscussWhiteboard.setOnClickListener(this);
        tvDiscussScreen.setOnClickListener(this);
        tvScanQr.setOnClickListener(this);
        tvDiscussTakephoto.setOnClickListener(this);
        ivMaterialTool.setOnClickListener(this);
        tvMaterialTitle.setEnabled(false);


        // The discussion canvas is prepared once here. Its strokes stay until showClearCanvas or
        // the end of a discussion clears them.
        tpDiscuss.initBitmap("whtieboard");

        // All five fragments are created once and reused by showMaterial for every later material.
        // Each show call only changes the URL that fragment displays.
        mImageviewFragment = ImageviewFragment.newInstance();

        mWebviewFragment = WebviewFragment.newInstance();
        mVideoFragment = VideoFragment.newInstance();
        mAudioFragment = AudioFragment.newInstance();
        mPdfFragment = PdfFragment.newInstance();


        // Announces this device to the class server with its IPv4 address, user id and name.
        // TCP_CONNECT_SUCCESS sends the same message again after a reconnect.
        String msg = "PS_StudentInfo|" + ListenClassConstDefine.localIp + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
        TcpUtil.getInstance().sendMessage(msg);


        flContainer.setMtouchCallback(new MaterialView.touchCallback() {
            @Override
            public void touch() {

            }
        });


        // A long press on erase asks before wiping the discussion canvas, while a short press only
        // switches to eraser mode in onClick.
        tvDiscussErase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showClearCanvas();
                return true;
            }
        });


        mClassType = getIntent().getIntExtra("courseType", 1);

        if (mClassType == 3) {
            // the live tip is shown only once
            boolean listenclasstip = SPUtils.getInstance().getBoolean("listenclasstip", false);
            if (!listenclasstip) {
                // The flag is saved before the delayed tip is posted, so the tip is not offered
                // again even if the activity closes before it appears.
                SPUtils.getInstance().put("listenclasstip", true);
                showTellLiveTip();
            }
        }

    }



    /**
     * Confirmation before clearing. The clear action wipes only the discussion canvas tpDiscuss,
     * not the canvas in the whiteboard dialog.
     */
    private void showClearCanvas() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("\u63d0\u793a")
                .setMessage("\u786e\u5b9a\u8981\u6e05\u9664\u753b\u677f\u5417")
                .addAction("\u53d6\u6d88", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "\u6e05\u9664", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        tpDiscuss.clear();
                        dialog.dismiss();

                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    private View mColorSelectView;

    /**
     * Wires the inline colour and size groups to tpDiscuss. The three size buttons map to stroke
     * widths 4, 6 and 10; any other checked id leaves the width unchanged. A colour chosen earlier
     * is checked again at the end, while 0 (nothing chosen yet) is left alone.
     */
    private void setColorSelectListener() {
        IMGColorGroup imgColorGroup = (IMGColorGroup) mColorSelectView.findViewById(R.id.cg_colors);
        RadioGroup imgSizeGroup = (RadioGroup) mColorSelectView.findViewById(R.id.cg_sizes);
        imgColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                KLog.i();
                mSelectedColor = imgColorGroup.getCheckColor();

                tpDiscuss.setPaintColor(mSelectedColor);
            }
        });
        imgSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                KLog.i(imgSizeGroup.getCheckedRadioButtonId());
                if (imgSizeGroup.getCheckedRadioButtonId() == R.id.cr_size1) {
                    tpDiscuss.setPaintSzie(4);
                } else if (imgSizeGroup.getCheckedRadioButtonId() == R.id.cr_size2) {
                    tpDiscuss.setPaintSzie(6);

                } else if (imgSizeGroup.getCheckedRadioButtonId() == R.id.cr_size3) {
                    tpDiscuss.setPaintSzie(10);

                }

            }
        });

        if (mSelectedColor != 0)
            imgColorGroup.setCheckColor(mSelectedColor);

    }

    /**
     * The one-second delay reads the tool icon's screen position after layout. During init the
     * view has not been laid out yet, so its location would still be zero.
     */
    private void showTellLiveTip() {
        ivMaterialTool.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                ivMaterialTool.getLocationOnScreen(location);
                new PopuListenLiveTip(getApplicationContext(), location) {


                    @Override
                    public void onItemClic(boolean isclick) {

                        // A tap on the tip shakes the tool icon, whatever value isclick has.
                        shakeAnimation();
                    }
                }.showAtLocation(ivMaterialTool, Gravity.BOTTOM, 0, 0);
            }
        }, 1000);


    }

    /**
     * Builds the pen popup on first use, with its own colour and size groups wired like
     * setColorSelectListener; later calls only show the same window again. The y offset is the
     * tool bar height plus the navigation bar height. With a 120 px bar and a 48 px navigation
     * bar, the popup sits 168 px up from the bottom, just above the tools.
     */
    private void showPenColorSelect() {


        if (penpopupWindow == null) {
            penpopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            View penselectview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popu_pen_color_select, null);
            penpopupWindow.setOutsideTouchable(true);
            penpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            penpopupWindow.setFocusable(true);

            penpopupWindow.setContentView(penselectview);
            int weight = penselectview.getMeasuredWidth();
            int height = penselectview.getMeasuredHeight();

            IMGColorGroup imgColorGroup = (IMGColorGroup) penselectview.findViewById(R.id.cg_colors);
            RadioGroup imgSizeGroup = (RadioGroup) penselectview.findViewById(R.id.cg_sizes);
            imgColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    KLog.i();
                    mSelectedColor = imgColorGroup.getCheckColor();

                    tpDiscuss.setPaintColor(mSelectedColor);
                }
            });
            imgSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    KLog.i(imgSizeGroup.getCheckedRadioButtonId());
                    if (imgSizeGroup.getCheckedRadioButtonId() == R.id.cr_size1) {
                        tpDiscuss.setPaintSzie(4);
                    } else if (imgSizeGroup.getCheckedRadioButtonId() == R.id.cr_size2) {
                        tpDiscuss.setPaintSzie(6);

                    } else if (imgSizeGroup.getCheckedRadioButtonId() == R.id.cr_size3) {
                        tpDiscuss.setPaintSzie(10);

                    }

                }
            });

            if (mSelectedColor != 0)
                imgColorGroup.setCheckColor(mSelectedColor);

            penpopupWindow.showAtLocation(clDiscussTools, Gravity.START | Gravity.BOTTOM, 0, clDiscussTools.getHeight()+ BarUtils.getNavBarHeight());


        } else {
            penpopupWindow.showAtLocation(clDiscussTools, Gravity.START | Gravity.BOTTOM, 0, clDiscussTools.getHeight()+ BarUtils.getNavBarHeight());
        }
        KLog.i(BarUtils.getNavBarHeight());

    }




    /**
     * Toggles the title bar, and misstateShow flips at once in both directions. Hiding animates
     * the bar out and only sets it GONE and enters fullscreen when the animation ends, so the bar
     * stays visible while it moves. Showing leaves fullscreen first and makes the bar visible at
     * once while its animation plays.
     */
    private void changeStateBar() {


        if (misstateShow) {
            misstateShow = false;


            Animation tool_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_material_tool_hide);
            Animation title_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_material_title_hide);
            clMaterialShowTitle.startAnimation(title_anim);

            title_anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clMaterialShowTitle.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {

            misstateShow = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Animation tool_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_material_tool_show);
            Animation title_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_material_title_show);
            clMaterialShowTitle.startAnimation(title_anim);
            clMaterialShowTitle.setVisibility(View.VISIBLE);


        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops further messages from touching views that are being torn down.
        EventBus.getDefault().unregister(this);
        misJoinGroup = false;
        // The tool popup's window belongs to this activity, so it is dismissed here if it is still
        // showing.
        if (mToolPopu != null && mToolPopu.isShowing()) mToolPopu.dismiss();
        // disconnectScreen runs before unbindService, so its stopScreen call still reaches the
        // bound service. Its Cancel message is handed to TcpUtil before the link is disconnected
        // below.
        if (ListenClassConstDefine.isscreenprojecting) {
            disconnectScreen();

        }
        if (mycon != null)
            unbindService(mycon);

        TcpUtil.getInstance().disconnect();
        if (mFloatLayout != null) closeFloatView();
    }

    /**
     * @param type 1 homework, 2 material share, 3 tool button
     */
    private void showRedHot(int type, int number) {
        KLog.i("  type " + type + "  number " + number);
        // Each key gets one QBadgeView, bound to its target view on the first call; later calls
        // only change the number. Types 1 and 2 bind to tvhomework and tvshareCount, which exist
        // only after showToolPopu has inflated the popup. Besides counts, callers pass -1 when new
        // content arrives without a count, and 0 after the matching screen has been opened.
        if (type == 1) {
            if (badgeHashMap.get("homework") == null) {
                badgeHashMap.put("homework", new QBadgeView(getApplicationContext()).bindTarget(tvhomework).setBadgeGravity(Gravity.START | Gravity.TOP).setGravityOffset(30, 0, true).setBadgeNumber(number));

            } else {
                badgeHashMap.get("homework").setBadgeNumber(number);
            }
        } else if (type == 2) {
            if (badgeHashMap.get("materialshare") == null) {
                badgeHashMap.put("materialshare", new QBadgeView(getApplicationContext()).bindTarget(tvshareCount).setBadgeGravity(Gravity.START | Gravity.TOP).setGravityOffset(20, 0, true).setBadgeNumber(number));

            } else {
                badgeHashMap.get("materialshare").setBadgeNumber(number);
            }
        } else if (type == 3) {
            if (badgeHashMap.get("tool") == null) {
                badgeHashMap.put("tool", new QBadgeView(getApplicationContext()).bindTarget(ivMaterialTool).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(0, 0, true).setBadgeNumber(number));

            } else {
                badgeHashMap.get("tool").setBadgeNumber(number);
            }
        }
    }

    /**
     * Runs on the main thread for every MessageEvent. TCP_MESSAGE payloads are pipe-separated,
     * with the message type in the second field. The other event types carry connection,
     * projection and tap notices, and update the interface directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("TCP_MESSAGE")) {
            String tcpMessage = (String) messageEvent.getObject();

            // homework messages carry FTP credentials, so they are not logged in full
            KLog.i(tcpMessage.contains("|PT_HomeWork|") ? "PT_HomeWork" : tcpMessage);
            // A split without a limit drops trailing empty fields, so an optional last field sent
            // empty shortens the array. The strings.length checks below see that shorter array.
            String[] strings = tcpMessage.split("\\|");
            String strType = strings[1];


            switch (strType) {
                case "PT_DataShow":
                    // A value of 0 in field 2 suppresses display. Any other value makes field 3 a
                    // title:url descriptor for showMaterial.
                    if (!"0".equals(strings[2])) {
                        showMaterial(strings[3]);
                    }
                    break;
                case "PT_HomeWork":
                    // Field layout: classroom id at 2, course id at 4, then FTP url, user,
                    // password and path at 5 to 8. The homework badge is only flagged here and is
                    // drawn when the tool popup next opens; the tool icon gets a countless badge
                    // at once.
                    mcourseId = strings[4];
                    mclassroomId = strings[2];
                    mFtpInfo.setUrl(strings[5]);
                    mFtpInfo.setUserName(strings[6]);
                    mFtpInfo.setUserPwd(strings[7]);
                    mFtpInfo.setPath(strings[8]);

                    misshowHomeworkHot = true;

                    showRedHot(3, -1);
                    break;
                case "PT_FileDownloadList":
                    // The tool badge changes only if it already exists or the list is non-empty. A
                    // non-empty list marks it with -1, an empty list on an existing badge sets it
                    // to 0, and an empty list with no badge creates nothing.
                    mdownloadFilesList = parseFileDownload(tcpMessage);
                    int i = 0;
                    if (mdownloadFilesList.size() > 0) i = -1;
                    if (badgeHashMap.get("tool") != null || mdownloadFilesList.size() > 0)
                        showRedHot(3, i);
                    KLog.i(mdownloadFilesList.size());
                    break;
                case "PT_StartLogin":
                    // The flag makes the next group update be stored silently. Field 3 is the
                    // remote path of the roll-call file that disposeSign downloads.
                    misneedSign = true;
                    String filepath = strings[3];
                    disposeSign(filepath);
                    break;
                case "PT_QuestionStart":
                    String jsonData = strings[3];
                    // Field 3 is a JSON array of QuestionBean. The list is kept for
                    // switchToClassQuestion, which a later PT_QuestionSwitch or the sign dialog
                    // triggers.
                    Gson gson = new Gson();
                    mQuestionBeanList = gson.fromJson(jsonData, new TypeToken<List<QuestionBean>>() {
                    }.getType());

                    mQuestionType = Integer.valueOf(strings[2]);
                    // Only type 3 with exactly six fields names a target student. That name is
                    // fields 4 and 5, joined again with the pipe that the split removed.
                    if (mQuestionType == 3 && strings.length == 6) {
                        mPointerQuestionUser = strings[4] + "|" + strings[5];
                    }
                    break;
                case "PT_EnterModule":
                    // The scan button shows only while the group module is active. Leaving the
                    // module also clears the group name shown on the return button.
                    tvScanQr.setVisibility(View.VISIBLE);
                    break;
                case "PT_ExitModule":
                    tvScanQr.setVisibility(View.GONE);
                    tvMaterialReturn.setText("");
                    break;
                case "PT_JoinGroupState":
                    // On success, the label comes from mGroupDiscussBean, which the QR scan filled
                    // in before sending GS_ApplyJoinGroup.
                    if ("1".equals(strings[2])) {
                        try {
                            String groupName = new String(mGroupDiscussBean.getGroupName().getBytes(), "utf-8");

                            tvMaterialReturn.setText(groupName);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        misJoinGroup = true;
                        TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "\u52a0\u5165\u5c0f\u7ec4\u6210\u529f\uff01");

                    } else {
                        TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "\u52a0\u5165\u5c0f\u7ec4\u5931\u8d25\uff01");

                    }
                    break;
                case "PT_UpdateGroupInfo":
                    String operation = strings[2];
                    // These two operations, compared case-insensitively, carry the group as a
                    // star-separated field 3 and the leader in field 4. Departed and joined member
                    // names follow in fields 5 and 6, and the PC screen size in fields 7 and 8
                    // when all nine fields are present.
                    if (operation.equalsIgnoreCase("Fix") || operation.equalsIgnoreCase("free")) {
                        misJoinGroup = true;
                        GroupDiscussBean groupDiscussBean = parseGroupInfo(strings[3], strings[4]);


                        // The projection target is read from the group record on every update, so
                        // a later projection goes to the new group's PC.
                        ListenClassConstDefine.screen_projection_ip = groupDiscussBean.getFtpIp();
                        ListenClassConstDefine.screen_projection_port = Integer.valueOf(groupDiscussBean.getScreenPort());

                        tvMaterialReturn.setText(groupDiscussBean.getGroupName());

                        if (strings.length == 9) {
                            ListenClassConstDefine.pcwidth = Integer.valueOf(strings[7]);
                            ListenClassConstDefine.pcheight = Integer.valueOf(strings[8]);
                        }

                        // While a sign-in is pending, the group is stored without any toast, and
                        // handling stops here.
                        if (misneedSign) {

                            mGroupDiscussBean = groupDiscussBean;
                            misneedSign = false;
                            return;
                        }

                        // same group leader as before: only members changed
                        if (mGroupDiscussBean != null && (mGroupDiscussBean != null && mGroupDiscussBean.getHeadMan() != null) && mGroupDiscussBean.getHeadMan().equals(groupDiscussBean.getHeadMan())) {
                            // The same leader as before means a roster change. Empty trailing
                            // fields vanish in the split, so T|PT_UpdateGroupInfo|Fix|g|h|A| gives
                            // six fields, lands in the last branch and reports only A as moved
                            // out. With seven fields, the joined name in field 6 is non-empty, so
                            // only field 5 needs testing.
                            if (strings.length == 9) {
                                if (!strings[5].equals("") && !strings[6].equals("")) {
                                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[5] + "\u5df2\u8c03\u79bb\u672c\u7ec4\uff0c\u65b0\u52a0\u5165" + strings[6]);
                                } else if (strings[5].equals("") && !strings[6].equals("")) {
                                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[6] + "\u52a0\u5165\u4e86\u672c\u7ec4");
                                } else if (!strings[5].equals("") && strings[6].equals("")) {
                                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[5] + "\u5df2\u8c03\u79bb\u672c\u7ec4");

                                }
                            } else if (strings.length == 7) {
                                if(!strings[5].equals("")){
                                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[5] + "\u5df2\u8c03\u79bb\u672c\u7ec4\uff0c\u65b0\u52a0\u5165" + strings[6]);

                                }else{
                                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[6] + "\u52a0\u5165\u4e86\u672c\u7ec4");
                                }

                            } else {
                                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[5] + "\u5df2\u8c03\u79bb\u672c\u7ec4");

                            }

                        } else {
                            // A different or unknown leader is treated as a new assignment. The
                            // student is told the group name and whether they lead it.
                            if (CurrentUser.UserName.equals(groupDiscussBean.getHeadMan())) {
                                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u4f60\u5728" + groupDiscussBean.getGroupName() + ",\u5e76\u4e14\u662f\u7ec4\u957f");
                            } else {
                                TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u4f60\u5728" + groupDiscussBean.getGroupName() + ",\u7ec4\u957f\u662f" + groupDiscussBean.getHeadMan());
                            }
                        }
                        mGroupDiscussBean = groupDiscussBean;

                    } else if (operation.equalsIgnoreCase("clear")) {
                        // A clear operation is ignored unless a group was joined. Otherwise it
                        // drops the group, its label and the discussion tools.
                        if (misJoinGroup) {
                            misJoinGroup = false;
                            mGroupDiscussBean = null;
                            tvMaterialReturn.setText("");
                            TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, "\u4f60\u5df2\u9000\u51fa\u5206\u7ec4\uff01");
                            clDiscussTools.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "PT_ScreenToPC":
                    // Projection is negotiated with the server. startSceenProjection sends Apply,
                    // Accept here opens the capture dialog, consent sends Start from
                    // onActivityResult, and AllowStartScreen finally starts recording through the
                    // service binder.
                    if ("Accept".equals(strings[2])) {
                        getMediaProjection();
                    } else if ("Refuse".equals(strings[2])) {
                        // A refusal releases any capture token. With exactly four fields, field 3
                        // names the student already projecting; otherwise a generic retry toast is
                        // shown.
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                            mediaProjection = null;
                        }
                        setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");

                        if(strings.length!=4)TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u6295\u5c4f\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u6b21\u5c1d\u8bd5\uff01");
                        else TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[3] + "\u6b63\u5728\u6295\u5c4f\uff01");

                    } else if ("Starting".equals(strings[2])) {
                        setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");
                        // Another student is projecting. The name in field 5 is remembered so that
                        // local attempts show who holds the screen instead of applying again.
                        mIsOtherScreenProjecting = true;
                        mScreenProjectingUser = strings[5];
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, strings[5] + "\u6b63\u5728\u6295\u5c4f\uff01");
                    } else if ("AllowScreenToPC".equals(strings[2])) {
                        mIsOtherScreenProjecting = false;
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u5df2\u5141\u8bb8\u8fdb\u884c\u6295\u5c4f\uff01");

                    } else if ("AllowStartScreen".equals(strings[2])) {

                        // The static flag prevents a second startRecord while capture is running.
                        // myBinder is available once the service bound in startScreenService has
                        // connected.
                        if (!ListenClassConstDefine.isscreenprojecting) {
                            myBinder.startRecord(mediaProjection);
                        }
                    } else if ("Failure".equals(strings[2])) {
                        // Failure sends the same Cancel message as a declined capture, then
                        // releases the token and resets the button.
                        String msg = "GS_ScreenToPC|Cancel|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
                        TcpUtil.getInstance().sendMessage(msg);
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u6295\u5c4f\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                            mediaProjection = null;
                        }
                    } else if ("Offline".equals(strings[2])) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u5c0f\u7ec4\u7535\u8111\u5c1a\u672a\u5f00\u542f\uff01");
                        setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                            mediaProjection = null;
                        }

                    }
                    break;
                case "PT_DiscussState":
                    // Any state other than Start ends the discussion. The tools are hidden, the
                    // pen label reset, the canvas cleared and hidden, the whiteboard dialog closed
                    // and projection stopped.
                    if ("Start".equals(strings[2])) {
                        clDiscussTools.setVisibility(View.VISIBLE);


                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u5c0f\u7ec4\u8ba8\u8bba\u5f00\u59cb\uff01");
                    } else {
                        clDiscussTools.setVisibility(View.GONE);
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u5c0f\u7ec4\u8ba8\u8bba\u7ed3\u675f\uff01");
                        setDrawableLeft(tvDiscussPen, R.drawable.ic_pen_common, "\u7b14");
                        tpDiscuss.clear();
                        tpDiscuss.setVisibility(View.GONE);

                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        disconnectScreen();

                    }

                    break;
                case "PT_QuestionSwitch":
                    // No action is taken while ClassQuestionActivity is already open.
                    if (AppManager.getAppManager().isActivityExist(ClassQuestionActivity.class)) {
                    } else {
                        KLog.i("PT_QuestionSwitch");
                        // A switch that arrives before any PT_QuestionStart list is ignored. Field
                        // 2 is the question number and an optional field 3 is the commit state.
                        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0)
                            return;
                        mQuestionNumber = Integer.valueOf(strings[2]);

                        if (strings.length == 4) mCommitstate = Integer.valueOf(strings[3]);

                        if (!mbQuestionSign) {
                            switchToClassQuestion();
                        }

                    }


                    break;
                case "PT_ExchangeGroupInfo":


                    // Exchange messages use the same field layout as group updates. The screen
                    // target and the optional PC size are refreshed the same way, and the group is
                    // then stored as current.
                    GroupDiscussBean exchangedGroup = parseGroupInfo(strings[3], strings[4]);

                    ListenClassConstDefine.screen_projection_ip = exchangedGroup.getFtpIp();
                    ListenClassConstDefine.screen_projection_port = Integer.valueOf(exchangedGroup.getScreenPort());

                    tvMaterialReturn.setText(exchangedGroup.getGroupName());

                    if (strings.length == 9) {
                        ListenClassConstDefine.pcwidth = Integer.valueOf(strings[7]);
                        ListenClassConstDefine.pcheight = Integer.valueOf(strings[8]);
                    }


                    if (mGroupDiscussBean == null || !exchangedGroup.getGroupNumber().equals(mGroupDiscussBean.getGroupName())) {
                        if (CurrentUser.UserName.equals(exchangedGroup.getHeadMan())) {
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u8001\u5e08\u5df2\u5c06\u4f60\u8c03\u5165" + exchangedGroup.getGroupName() + ",\u5e76\u8bbe\u4e3a\u7ec4\u957f\uff01");
                        } else {
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u8001\u5e08\u5df2\u5c06\u4f60\u8c03\u5165" + exchangedGroup.getGroupName() + ",\u7ec4\u957f\u662f" + exchangedGroup.getHeadMan());

                        }
                    }
                    mGroupDiscussBean = exchangedGroup;


                    break;
                case "PT_IsNotStudentOfTheClass":
                    break;
                case "PT_GroupPCScreenInfo":
                    // Stores the group PC's width and height from fields 2 and 3 in the shared
                    // static values.
                    ListenClassConstDefine.pcwidth = Integer.valueOf(strings[2]);
                    ListenClassConstDefine.pcheight = Integer.valueOf(strings[3]);

                    break;
                case "ElectronicVote":

                    // The whole message is passed on; showVoteDialog splits it again and switches
                    // on field 2.
                    showVoteDialog(tcpMessage);

                    break;
                case "PT_UserLogout":

                    showExitClassDialog("\u6559\u5e08\u5df2\u9000\u51fa\uff0c\u60a8\u662f\u5426\u7ee7\u7eed\u505c\u7559\u5728\u8bfe\u5802?");

                    break;
            }


        } else if (messageEvent.getMsgType().equals("DISCONNECT_TCP_EXCEPTION")) {
            // A drop while in the background raises no dialog. onResume checks the link and
            // reconnects instead.
            if (mIsBackground) {
            } else {
                showExitClassDialog("\u8fde\u63a5\u5df2\u65ad\u5f00");
            }

        } else if (messageEvent.getMsgType().equals("TCP_CONNECT_FAILED")) {
            // Both outcomes close the progress HUD that onResume showed for the reconnect. Success
            // announces the student again, exactly as init does.
            mKProgressHUD.dismiss();
            showExitClassDialog("\u8fde\u63a5\u8bfe\u5802\u5931\u8d25\uff0c\u662f\u5426\u9000\u51fa?");
        } else if (messageEvent.getMsgType().equals("TCP_CONNECT_SUCCESS")) {
            mKProgressHUD.dismiss();
            String msg = "PS_StudentInfo|" + ListenClassConstDefine.localIp + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
            TcpUtil.getInstance().sendMessage(msg);

        } else if (messageEvent.getMsgType().equals("MSG_IMAGE_ONCLICK")) {

            // A tap on an image toggles the title bar.
            changeStateBar();


        } else if (messageEvent.getMsgType().equals("MSG_SCREEN_PROJECTION_CONNECT_FAIL")) {
            // A connect failure resets the button label and the static projecting flag, and stops
            // the capture token.
            setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");
            ToastUtils.showShort("\u6295\u5c4f\u8fde\u63a5\u5931\u8d25\uff01");
            ListenClassConstDefine.isscreenprojecting = false;

            mediaProjection.stop();

        } else if (messageEvent.getMsgType().equals("MSG_SCREEN_PROJECTION_SEND_FAIL")) {
            // A send failure takes the full disconnect path, which also tells the server and stops
            // the service's capture.
            ToastUtils.showShort("\u51fa\u73b0\u672a\u77e5\u9519\u8bef\uff0c\u6295\u5c4f\u65ad\u5f00\u4e86,\u8bf7\u91cd\u8bd5\uff01");
            disconnectScreen();

        } else if (messageEvent.getMsgType().equals("MSG_SCREEN_PROJECTION_SUCCESS")) {
            setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projecting, "\u6295\u5c4f\u4e2d");
        } else if (messageEvent.getMsgType().equals("MSG_VIDEO_SEEK_VISIBLE")) {
            // The title bar follows the seek-bar visibility notices posted with these two types.
            clMaterialShowTitle.setVisibility(View.VISIBLE);
        } else if (messageEvent.getMsgType().equals("MSG_VIDEO_SEEK_HIDE")) {
            clMaterialShowTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Passes the question list, type, current number, target student and commit state gathered
     * from PT_QuestionStart and PT_QuestionSwitch. The target student is null unless a type 3
     * start named one.
     */
    private void switchToClassQuestion() {
        Intent intent = new Intent(MaterialShowActivity.this, ClassQuestionActivity.class);
        intent.putExtra("data", (Serializable) mQuestionBeanList);
        intent.putExtra("questionType", mQuestionType);
        intent.putExtra("questionNumber", mQuestionNumber);
        intent.putExtra("student", mPointerQuestionUser);
        intent.putExtra("commitstate", mCommitstate);
        startActivity(intent);
    }

    /**
     * Parses star-separated group info: number, name, PC host, screen port, group FTP port and an
     * optional sixth part, the FTP path. For example, num*G1*host*5000*21 has five parts, so the
     * FTP path is left unset. The leader is the first star-separated part of headManInfo.
     * Integer.valueOf throws on a non-numeric port.
     */
    private GroupDiscussBean parseGroupInfo(String groupInfo, String headManInfo) {
        String[] GroupInfos = groupInfo.split("\\*");
        String[] HeadManInfos = headManInfo.split("\\*");
        GroupDiscussBean groupDiscussBean = new GroupDiscussBean();

        groupDiscussBean.setGroupNumber(GroupInfos[0]);
        groupDiscussBean.setGroupName(GroupInfos[1]);
        groupDiscussBean.setFtpIp(GroupInfos[2]);
        groupDiscussBean.setScreenPort(Integer.valueOf(GroupInfos[3]));
        groupDiscussBean.setGroupFtpPort(Integer.valueOf(GroupInfos[4]));
        groupDiscussBean.setHeadMan(HeadManInfos[0]);
        if (GroupInfos.length == 6) {
            groupDiscussBean.setFtpPath(GroupInfos[5]);
        }
        return groupDiscussBean;
    }

    private void requestOverlayPermission() {
        // The flag is reset when REQUEST_OVERLAY_PERMISSION returns, so taps while the settings
        // page is open start nothing new.
        if (!misRequestOverlaying) {
            misRequestOverlaying = true;
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        }


    }

    /**
     * Adds a 1x1, non-focusable overlay window at 80% of the display width and half its height; on
     * a 1080x1920 display that is x 864, y 960. From Android O the window type must be
     * TYPE_APPLICATION_OVERLAY, and older releases use TYPE_SYSTEM_ALERT. Both need the overlay
     * permission that disposeScreenProjection checks.
     */
    private void createFloatView() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        WindowManager manager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {

            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        layoutParams.x = (int) (width * 0.8);
        layoutParams.y = (int) (height * 0.5);
        layoutParams.width = 1;
        layoutParams.height = 1;

        mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.alert_window_menu, null);

        manager.addView(mFloatLayout, layoutParams);

        // Measuring with unspecified specs after adding lets the inflated menu report its natural
        // size, even though the window itself is 1x1.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Removes the overlay view from the window manager. onDestroy calls this only when one was
     * created.
     */
    private void closeFloatView() {
        WindowManager manager = (WindowManager) getApplication().getSystemService(
                Context.WINDOW_SERVICE);
        manager.removeView(mFloatLayout);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i();
        // Scanned group codes have the form GroupInfo|number|name|host|screenPort|ftpPort|ftpPath,
        // with an optional width|height pair. Text with any other first field is ignored. The
        // group is stored before asking to join, so the PT_JoinGroupState reply can show its name.
        if (requestCode == REQUEST_SCAN_QRCODE && data != null) {
            String str = data.getStringExtra("data");
            if (str == null) return;
            String[] strs = str.split("\\|");
            if (!"GroupInfo".equals(strs[0])) return;
            mGroupDiscussBean = new GroupDiscussBean();
            mGroupDiscussBean.setGroupNumber(strs[1]);
            mGroupDiscussBean.setGroupName(strs[2]);
            mGroupDiscussBean.setFtpIp(strs[3]);
            mGroupDiscussBean.setScreenPort(Integer.valueOf(strs[4]));
            mGroupDiscussBean.setGroupFtpPort(Integer.valueOf(strs[5]));
            mGroupDiscussBean.setFtpPath(strs[6]);

            ListenClassConstDefine.screen_projection_ip = strs[3];
            ListenClassConstDefine.screen_projection_port = Integer.valueOf(strs[4]);

            if (strs.length > 7) {
                ListenClassConstDefine.pcwidth = Integer.valueOf(strs[7]);
                ListenClassConstDefine.pcheight = Integer.valueOf(strs[8]);
            }


            String msg = "GS_ApplyJoinGroup|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;

            TcpUtil.getInstance().sendMessage(msg);

        } else if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // On consent, the token is kept for AllowStartScreen and the server is asked to Start.
            // If no token is returned, nothing is sent.
            if (resultCode == Activity.RESULT_OK) {


                mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);

                if (mediaProjection == null) return;
                String msg = "GS_ScreenToPC|Start|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID;
                TcpUtil.getInstance().sendMessage(msg);

            } else {
                // When the dialog is declined while another student projects, only that student's
                // name is shown. Otherwise the pending Apply is cancelled on the server and the
                // button reset.
                if (mIsOtherScreenProjecting) {
                    TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, mScreenProjectingUser + "\u6b63\u5728\u6295\u5c4f\uff01");
                    return;
                }

                String msg = "GS_ScreenToPC|Cancel|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
                TcpUtil.getInstance().sendMessage(msg);
                setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");
                ToastUtils.showShort("\u6295\u5c4f\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u7acb\u5373\u5f00\u59cb\u8fdb\u884c\u6295\u5c4f\uff01");


            }
        } else if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // Coming back from settings, the overlay permission is checked again. If it is still
            // missing, the explanation dialog reopens; if granted, the projection start the tap
            // began continues. canDrawOverlays exists only from Android M, hence the version
            // check.
            misRequestOverlaying = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    showSuspensionDialog();
                } else {
                    if (mGroupDiscussBean == null) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u8bf7\u5148\u52a0\u5165\u5c0f\u7ec4\uff01");
                        return;
                    }
                    createFloatView();
                    startSceenProjection();

                }
            }
        } else if (requestCode == REQUEST_CODE_PHOTO) {
            if (resultCode == RESULT_OK) {
                KLog.i("mSelected: " + mSelected);
            }
        }


    }

    /**
     * Uses the package manager's grant state for this package. Any result other than
     * PERMISSION_DENIED counts as granted.
     */
    public boolean checkPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        int permissionCheck = pm.checkPermission(permission, context.getPackageName());
        return permissionCheck != PackageManager.PERMISSION_DENIED;

    }


    /**
     * This handler is built while the activity object is constructed on the main thread, so its
     * messages are handled there. disposeSign uses it to move results off its worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_SIGN_DIALOG:
                    showSureSignDialog();

                    break;
                case MSG_SHOW_NOT_IN_CLASS:
                    TipUtils.showToast(getApplicationContext(), TipUtils.ERROR, CurrentUser.UserName + "\u540c\u5b66\uff0c\u60a8\u4e0d\u662f\u672c\u73ed\u7ea7\u5b66\u751f\uff01");
                    break;
            }

        }
    };

    /**
     * Runs the roll call off the main thread. It connects to the class FTP server, downloads the
     * file at filepath into witclass/XML under external storage, then reads student.xml from that
     * folder, whatever the downloaded file was called. Student numbers are compared with the user
     * id case-insensitively. A match posts the sign dialog; no match posts the not-in-class toast
     * and finishes the activity. Any exception is only printed.
     */
    private void disposeSign(String filepath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPManager ftpManager = new FTPManager(mClassInfo.getFtpIP(), mClassInfo.getFtpPort(), mClassInfo.getFtpUser(), mClassInfo.getFtpPwd());
                try {
                    boolean isconnect = ftpManager.connect();
                    // The folder is created even when the connection failed, because this runs
                    // before isconnect is checked.
                    String xmlDir = Environment.getExternalStorageDirectory() + "/witclass/XML/";

                    File xmlDirFile = new File(xmlDir);
                    if (!xmlDirFile.exists()) {
                        xmlDirFile.mkdirs();
                    }

                    if (isconnect) {
                        // download the roll-call list and check whether this student is in it
                        boolean downloaded = ftpManager.downloadFile(xmlDir, filepath);

                        // The connection is closed before parsing, so the parse reads only the
                        // local copy.
                        ftpManager.closeConnect();
                        mStudentList = TCPParseUtils.parseStudent(getApplicationContext(), xmlDir + "student.xml");
                        boolean isInClass = false;
                        for (int i = 0; i < mStudentList.size(); i++) {
                            if (mStudentList.get(i).getStudentNum().toLowerCase().equals(CurrentUser.UserID.toLowerCase())) {
                                isInClass = true;
                                break;
                            }
                        }
                        if (isInClass) {
                            mHandler.sendEmptyMessage(MSG_SHOW_SIGN_DIALOG);
                        } else {
                            mHandler.sendEmptyMessage(MSG_SHOW_NOT_IN_CLASS);
                            finish();
                        }
                        KLog.i(downloaded);
                    } else {
                        ToastUtils.showShort("\u70b9\u540d\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff01");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();

    }


    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out. It sends
     * PS_StudentLogin with the user id, then opens any questions already received in
     * PT_QuestionStart.
     */
    private void showSureSignDialog() {

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_sign_sure, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, com.zenreren.themetalk.R.style.dialog).show();
        dialog.setContentView(R.layout.dialog_sign_sure);

        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        TextView tvSignTips = (TextView) window.findViewById(R.id.tv_sign_sure_tips);
        TextView tvSignOk = (TextView) window.findViewById(R.id.tv_sign_sure_ok);
        tvSignTips.setText(CurrentUser.UserName + "\u540c\u5b66\uff0c\u8bf7\u7b7e\u5230\u540e\u7ee7\u7eed\u5b66\u4e60\uff01");
        tvSignOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtils.showShort("\u7b7e\u5230\u6210\u529f\uff01");
                String msg = "PS_StudentLogin|" + CurrentUser.UserID;
                TcpUtil.getInstance().sendMessage(msg);

                if (mQuestionBeanList != null && mQuestionBeanList.size() > 0) {
                    mbQuestionSign = false;
                    switchToClassQuestion();
                }
            }
        });


    }

    /**
     * Decodes T|PT_FileDownloadList|n, followed by n file names, then n sizes in the same order.
     * For T|PT_FileDownloadList|2|a.pdf|b.mp4|1024|2048 the entries are a.pdf with size 1024 and
     * b.mp4 with size 2048. The split limit keeps trailing empty fields, so names and sizes stay
     * at their positions. Any other first two fields give null.
     */
    public List<DownloadEntry> parseFileDownload(String message) {

        List<DownloadEntry> downloadEntries = null;
        String[] strings = message.split("\\|", Integer.MAX_VALUE);

        if ("T".equalsIgnoreCase(strings[0]) && "PT_FileDownloadList".equalsIgnoreCase(strings[1])) {
            downloadEntries = new ArrayList<>();
            int fileCount = Integer.parseInt(strings[2]);
            String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + AppUtils.getAppPackageName() + "/files/";

            // file names follow the count, then the file sizes in the same order
            for (int i = 0; i < fileCount; i++) {
                DownloadEntry downloadEntry = new DownloadEntry();
                String filename = strings[i + 3];
                int type = FileUtils.getFileType(filename);
                // Each URL points at the class IP and HTTP port under the class FTP path, with the
                // name URL-encoded. The local download path uses the raw name.
                String fileurl = "http://" + mClassInfo.getClassIP() + ":" + mClassInfo.getHttpPort() + "/" + mClassInfo.getFtpPath() + "/" + TransUtil.transEncodeUrl(filename);


                downloadEntry.downloadpath = downloadPath + filename;
                downloadEntry.userId = CurrentUser.UserID;
                // The Id joins the URL and the user id, so the same file for a different user is a
                // separate download entry.
                downloadEntry.Id = fileurl + CurrentUser.UserID;
                downloadEntry.url = fileurl;
                downloadEntry.fileType = type;
                downloadEntry.name = strings[i + 3];
                downloadEntry.totalLength = Integer.parseInt(strings[i + 3 + fileCount]);
                downloadEntries.add(downloadEntry);
            }
        }
        return downloadEntries;
    }

    private void showMaterial(String s) {


        int i = s.indexOf(":http://");
        if (i <= 0) {
            i = s.indexOf(":");
        }
        // If the descriptor starts with the separator, i is 0 and the title is empty, which the
        // last branch treats as no material.
        String title = s.substring(0, i);

        tvMaterialTitle.setText(title);
        ivWaitClass.setVisibility(View.GONE);
        tvNoSupport.setVisibility(View.GONE);
        MaterialType type = FileUtils.whatFileType(s);
        String fileurl = s.substring(i + 1);

        KLog.i(fileurl);
        if (type == MaterialType.IMAGE) {

            setConstraintSet(false);
            judgeShowTitle();
            mImageviewFragment.show(fileurl);
            startFragmentAdd(mImageviewFragment, "ImageviewFragment");

        } else if (type == MaterialType.HTML) {
            setConstraintSet(false);

            judgeShowTitle();

            mWebviewFragment.show(fileurl);
            startFragmentAdd(mWebviewFragment, "WebviewFragment");
        } else if (type == MaterialType.VIDEO) {
            // Video and audio let the container run under a translucent title and do not force the
            // title back on screen.
            setConstraintSet(true);
            mVideoFragment.show(fileurl);
            startFragmentAdd(mVideoFragment, "VideoFragment");


        } else if (type == MaterialType.AUDIO) {
            setConstraintSet(true);

            mAudioFragment.show(fileurl);
            startFragmentAdd(mAudioFragment, "AudioFragment");
        } else if (type == MaterialType.PDF) {
            setConstraintSet(false);

            mPdfFragment.show(fileurl);
            startFragmentAdd(mPdfFragment, "PdfFragment");
        } else if (type == MaterialType.PPT) {
            // Slides are not rendered in the app. The fragment is hidden and a clickable notice
            // hands the URL to an external viewer when that specific package is installed;
            // otherwise it asks the user to install it.
            setConstraintSet(false);
            hideFragment();
            judgeShowTitle();
            mfileurl = fileurl;
            tvNoSupport.setText("\u70b9\u51fb\u8df3\u8f6c\u5230\u5916\u90e8\u7a0b\u5e8f\u6253\u5f00");
            tvNoSupport.setVisibility(View.VISIBLE);
            tvNoSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OpenFileUtils.isAppInstalled(MaterialShowActivity.this, "cn.wps.moffice_eng")) {
                        String newfileurl = TransUtil.transEncodeUrl(mfileurl);
                        OpenFileUtils.openfile(newfileurl, MaterialShowActivity.this);


                    } else {
                        Toast.makeText(MaterialShowActivity.this, "\u8bf7\u5b89\u88c5WPS\u540e\u8fdb\u884c\u9884\u89c8", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            setConstraintSet(false);
            hideFragment();
            judgeShowTitle();

            // An empty title means nothing is shown, so the waiting view and the default title
            // come back. A named but unsupported type gets a plain notice, with any earlier click
            // handler removed.
            if ("".equals(title)) {
                ivWaitClass.setVisibility(View.VISIBLE);
                tvMaterialTitle.setText("\u667a\u6167\u8bfe\u5802");
            } else {
                tvNoSupport.setOnClickListener(null);
                tvNoSupport.setText("\u4e0d\u652f\u6301\u6b64\u8d44\u6599\u663e\u793a");
                tvNoSupport.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Brings the title bar back only when it is GONE, leaving fullscreen first. Unlike
     * changeStateBar, it does not change misstateShow.
     */
    private void judgeShowTitle() {
        if (clMaterialShowTitle.getVisibility() == View.GONE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


            Animation tool_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_material_tool_show);
            Animation title_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_material_title_show);
            clMaterialShowTitle.startAnimation(title_anim);
            clMaterialShowTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the fragment without forgetting current_fragment, so showing the same fragment later
     * only needs the show step in startFragmentAdd.
     */
    private void hideFragment() {
        if (current_fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(current_fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Keeps one fragment visible in fl_container. The first call adds it with a tag; since it is
     * then current and not hidden, nothing more is committed. A different fragment hides the
     * current one and is then added on first use, or shown if already added. The same fragment is
     * shown again only if hideFragment hid it. commitAllowingStateLoss lets messages arriving
     * after the state is saved still switch content.
     */
    private void startFragmentAdd(Fragment fragment, String name) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any shown material counts as title visible for the next toggle in changeStateBar.
        misstateShow = true;
        if (current_fragment == null) {
            transaction.add(R.id.fl_container, fragment, name).commitAllowingStateLoss();
            current_fragment = fragment;
        }

        if (current_fragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(current_fragment).add(R.id.fl_container, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(current_fragment).show(fragment).commitAllowingStateLoss();
            }

            current_fragment = fragment;
        } else {
            if (fragment.isHidden()) {
                transaction.show(current_fragment).commitAllowingStateLoss();
            }
        }

    }


    /**
     * Handles the bar and discussion buttons. Rows inside the tool popup set their own listeners
     * in showToolPopu.
     */
    @Override
    public void onClick(View v) {
        KLog.i();
        int id = v.getId();
        if (id == R.id.tv_material_return) {
            // Return in landscape only rotates back to portrait. In portrait it asks before
            // leaving the class.
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                showExitClassDialog("\u786e\u5b9a\u8981\u79bb\u5f00\u8be5\u8bfe\u5802\uff1f");
            }

        } else if (id == R.id.tv_material_notebook) {
            callNotetool();

        } else if (id == R.id.tv_material_question) {

            Intent intent = new Intent(MaterialShowActivity.this, StudentQuestionActivity.class);
            intent.putExtra("data", mClassInfo);
            startActivity(intent);

        } else if (id == R.id.tv_material_share) {


            Intent intentshare = new Intent(MaterialShowActivity.this, ClassMaterialShareActivity.class);
            intentshare.putExtra("data", (Serializable) mdownloadFilesList);
            intentshare.putExtra("type", 2);
            startActivity(intentshare);

        } else if (id == R.id.tv_material_homework) {


        } else if (id == R.id.tv_discuss_pen) {
            // The pen button cycles through states. A hidden canvas is shown with the selector,
            // keeping the last mode. A visible canvas in pen mode (1) hides both. A visible canvas
            // in eraser mode (2) switches to pen and resets the eraser label.
            if (tpDiscuss.getVisibility() == View.VISIBLE) {

                if (tpDiscuss.getModel() == 1) {
                    tpDiscuss.setVisibility(View.GONE);
                    mColorSelectView.setVisibility(View.GONE);
                    setDrawableLeft(tvDiscussPen, R.drawable.ic_pen_common, "\u7b14");
                } else {

                    tpDiscuss.setModel(1);
                    mColorSelectView.setVisibility(View.VISIBLE);
                    setDrawableLeft(tvDiscussErase, R.drawable.ic_erase_common, "\u6a61\u76ae");
                    setDrawableLeft(tvDiscussPen, R.drawable.ic_pen_focus, "\u7b14");
                }


            } else {
                mColorSelectView.setVisibility(View.VISIBLE);

                tpDiscuss.setVisibility(View.VISIBLE);
                setDrawableLeft(tvDiscussPen, R.drawable.ic_pen_focus, "\u7b14");


            }


        } else if (id == R.id.tv_discuss_erase) {
            // The eraser works only on a visible canvas; otherwise the tap does nothing.
            if (tpDiscuss.getVisibility() == View.VISIBLE) {
                tpDiscuss.setModel(2);
                setDrawableLeft(tvDiscussPen, R.drawable.ic_pen_common, "\u7b14");
                setDrawableLeft(tvDiscussErase, R.drawable.ic_erase_focus, "\u6a61\u76ae");
            }
        } else if (id == R.id.tv_discuss_whiteboard) {
            showWhiteboard();
        } else if (id == R.id.tv_discuss_screen) {

            disposeScreenProjection();
        } else if (id == R.id.tv_scan_qr) {
            startJoinGroup();
        } else if (id == R.id.tv_discuss_takephoto) {
            takephoto();
        } else if (id == R.id.iv_material_tool) {
            showToolPopu();
        }
    }

    /**
     * Checks in order: another student projecting, then a connection already under way (seen from
     * the label startSceenProjection sets), then an active projection, which it offers to stop.
     * Before starting, it needs the overlay permission from Android M on, and a joined group.
     * Below M no overlay view is created.
     */
    private void disposeScreenProjection() {
        if (mIsOtherScreenProjecting) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, mScreenProjectingUser + "\u6b63\u5728\u6295\u5c4f\uff01");

        } else {
            if (tvDiscussScreen.getText().equals("\u6b63\u5728\u8fde\u63a5")) {
                ToastUtils.showShort("\u6b63\u5728\u8fde\u63a5");
                return;
            }
            if (ListenClassConstDefine.isscreenprojecting) {
                showDisconnectProjection();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        showSuspensionDialog();
                    } else {

                        if (mGroupDiscussBean == null) {
                            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u8bf7\u5148\u52a0\u5165\u5c0f\u7ec4\uff01");
                            return;
                        }
                        createFloatView();
                        startSceenProjection();


                    }
                } else {
                    if (mGroupDiscussBean == null) {
                        TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u8bf7\u5148\u52a0\u5165\u5c0f\u7ec4\uff01");
                        return;
                    }
                    startSceenProjection();
                }
            }
        }
    }

    /**
     * Marks the button as connecting, binds the screen service whose binder AllowStartScreen uses
     * later, and sends Apply. The server's PT_ScreenToPC reply continues the flow.
     */
    private void startSceenProjection() {
        setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projecting, "\u6b63\u5728\u8fde\u63a5");
        startScreenService();
        String msg = "GS_ScreenToPC|Apply|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
        TcpUtil.getInstance().sendMessage(msg);
    }

    /**
     * With camera permission the scanner starts at once. Otherwise the flag marks this as a scan
     * request, so the result handler resumes scanning when permission is granted. Below Android M,
     * nothing happens without the permission.
     */
    private void startJoinGroup() {
        boolean hasCameraPermission = checkPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (hasCameraPermission) {

            startQrcode();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    mIsScanCameraRequest = true;
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }

        }


    }

    /**
     * Same permission flow as startJoinGroup but with the flag cleared, so a grant opens the
     * camera screen with the current group, which may still be null.
     */
    private void takephoto() {
        boolean hasCameraPermission = checkPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (hasCameraPermission) {
            Intent intent = new Intent(MaterialShowActivity.this, CameraActivity.class);
            intent.putExtra("data", mGroupDiscussBean);
            startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    mIsScanCameraRequest = false;
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // grantResults can be empty when the request is interrupted, hence the length checks.
            // A denial only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mIsScanCameraRequest) {
                startQrcode();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setClass(MaterialShowActivity.this, CameraActivity.class);
                intent.putExtra("data", mGroupDiscussBean);
                startActivity(intent);
            } else {
                ToastUtils.showShort("\u6ca1\u6709\u76f8\u673a\u6743\u9650");
                return;

            }

        }


    }

    private void startQrcode() {
        QrConfig qrConfig = new QrConfig.Builder().setDesText("(\u8bc6\u522b\u4e8c\u7ef4\u7801)")
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(true)
                .setCornerColor(Color.WHITE)
                .setLineColor(Color.WHITE)
                .setLineSpeed(2 * 1000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(25)

                .setPlaySound(true)
                .setNeedCrop(true)

                .setIsOnlyCenter(true)

                .setTitleText("\u626b\u63cf\u4e8c\u7ef4\u7801")
                .setTitleBackgroudColor(getResources().getColor(R.color.base_color))
                .setTitleTextColor(Color.WHITE)
                .setShowZoom(false)
                .setAutoZoom(false)
                .setFingerZoom(false)
                .setScreenOrientation(1)
                .setDoubleEngine(false)
                .setOpenAlbumText("\u9009\u62e9\u8981\u8bc6\u522b\u7684\u56fe\u7247")
                .setLooperScan(false)
                .setLooperWaitTime(5 * 1000)
                .setScanLineStyle(1)
                .setAutoLight(false)
                .setShowVibrator(false)
                .create();
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                Log.e(TAG, "onScanSuccess: " + result);
                // Parsing matches the GroupInfo format used in onActivityResult but ignores the
                // optional PC size fields. It then asks to join and waits for PT_JoinGroupState.
                String str = result.getContent();
                if (str == null) return;
                String[] strs = str.split("\\|");
                if (!"GroupInfo".equals(strs[0])) return;
                mGroupDiscussBean = new GroupDiscussBean();
                mGroupDiscussBean.setGroupNumber(strs[1]);
                mGroupDiscussBean.setGroupName(strs[2]);
                mGroupDiscussBean.setFtpIp(strs[3]);
                mGroupDiscussBean.setScreenPort(Integer.valueOf(strs[4]));
                mGroupDiscussBean.setGroupFtpPort(Integer.valueOf(strs[5]));
                mGroupDiscussBean.setFtpPath(strs[6]);

                ListenClassConstDefine.screen_projection_ip = strs[3];
                ListenClassConstDefine.screen_projection_port = Integer.valueOf(strs[4]);
                String msg = "GS_ApplyJoinGroup|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;

                TcpUtil.getInstance().sendMessage(msg);
            }
        });


    }

    /**
     * Both buttons only dismiss the dialog. It shares inputdialog with the overlay explanation, so
     * only the later of the two is referenced.
     */
    private void showChangeGroup() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_change_group, null, false);
        inputdialog = new Dialog(this, com.zenreren.themetalk.R.style.dialog);
        inputdialog.setContentView(view);
        Window window = inputdialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        inputdialog.setCanceledOnTouchOutside(false);
        inputdialog.show();
        TextView tvSure = view.findViewById(R.id.tv_change_group_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputdialog.dismiss();
            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_change_group_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputdialog.dismiss();
            }
        });

    }

    /**
     * The icon goes in the top slot of setCompoundDrawablesWithIntrinsicBounds, 10 dp above the
     * text. The text also serves as state: disposeScreenProjection reads the screen button's label
     * to detect a pending connection.
     */
    private void setDrawableLeft(TextView tv, int drawable, String type) {
        tv.setText(type);
        Drawable draw = getApplicationContext().getResources().getDrawable(drawable);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
        tv.setCompoundDrawablePadding(SizeUtils.dp2px(10));
    }

    /**
     * Opens the note tool with the signed-in user's school, id, name, type and token plus the
     * module constants. The success and failure callbacks do nothing.
     */
    private void callNotetool() {
        NoteToolManager.getInstance().openZenrerenNoteTool(MaterialShowActivity.this,
                ListenClassConstDefine.notebook_Url,
                CurrentUser.SchoolID,
                CurrentUser.UserID,
                CurrentUser.UserName,
                CurrentUser.UserType,
                CurrentUser.Token,
                ListenClassConstDefine.SysID,
                "\u667a\u6167\u8bfe\u5802",
                ListenClassConstDefine.SubjectID,
                "class1",
                "\u6211\u7684\u7b14\u8bb0",
                new OpenNoteCallBack() {
                    @Override
                    public void onSuccess(String msg) {

                    }

                    @Override
                    public void onFailure(String err) {

                    }
                });
    }

    /**
     * Inflates a full-screen whiteboard dialog with its own canvas and stores it, so the end of a
     * discussion can close it. Pen sets mode 1 and eraser mode 2, the same values used for
     * tpDiscuss. A long press on the eraser clears the canvas without asking.
     */
    private void showWhiteboard() {

        View bottomview = LayoutInflater.from(MaterialShowActivity.this).inflate(R.layout.dialog_whiteboard, null, false);
        TPView tpWhiteboard = (TPView) bottomview.findViewById(R.id.tp_whiteboard);
        TextView tverase = (TextView) bottomview.findViewById(R.id.tv_whiteboard_erase);
        TextView tvpen = (TextView) bottomview.findViewById(R.id.tv_whiteboard_pen);
        tpWhiteboard.initBitmap("whiteboard");


        bottomSheetDialog = new Dialog(this, com.zenreren.themetalk.R.style.dialog);
        bottomSheetDialog.setContentView(bottomview);
        Window window = bottomSheetDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.whiteboardDilaog);

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        bottomSheetDialog.show();
        bottomview.findViewById(R.id.iv_whiteboard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        tverase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDrawableLeft(tverase, R.drawable.ic_erase_focus, "\u6a61\u76ae\u64e6");
                setDrawableLeft(tvpen, R.drawable.ic_pen_common, "\u7b14");
                tpWhiteboard.setModel(2);
            }
        });
        tverase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tpWhiteboard.clear();
                return true;
            }
        });
        tvpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDrawableLeft(tverase, R.drawable.ic_erase_common, "\u6a61\u76ae\u64e6");
                setDrawableLeft(tvpen, R.drawable.ic_pen_focus, "\u7b14");
                tpWhiteboard.setModel(1);
            }
        });

    }

    /**
     * Reuses one vote dialog, and field 2 selects the action. Start and Again initialise it again,
     * with the topic id from field 3 when the message has exactly four fields, else an empty id.
     * Stop passes the id the same way, and Voted passes fields 3 and 4 to setVoted before showing.
     */
    private void showVoteDialog(String msg) {
        if (melectronicVoteDialog == null) {
            melectronicVoteDialog = new ElectronicVoteDialog(this, com.zenreren.themetalk.R.style.dialog);

        }
        String[] strings = msg.split("\\|");
        if (strings[2].equals("Start")) {
            String topicid = "";
            if (strings.length == 4) topicid = strings[3];
            melectronicVoteDialog.initVote(topicid, CurrentUser.UserID);
            melectronicVoteDialog.show();
        } else if (strings[2].equals("Stop")) {
            String topicid = "";
            if (strings.length == 4) topicid = strings[3];
            melectronicVoteDialog.setVoteStop(topicid);
        } else if (strings[2].equals("Again")) {
            TipUtils.showToast(getApplicationContext(), TipUtils.NOTIFY, "\u8bf7\u91cd\u65b0\u5f00\u59cb\u8868\u51b3");

            String topicid = "";
            if (strings.length == 4) topicid = strings[3];
            melectronicVoteDialog.initVote(topicid, CurrentUser.UserID);
            melectronicVoteDialog.show();
        } else if (strings[2].equals("Close")) {
            melectronicVoteDialog.dismiss();
        } else if (strings[2].equals("GetStudentVote")) {
            TipUtils.showToast(getApplicationContext(), TipUtils.SUCCESS, "\u63d0\u4ea4\u6210\u529f");
        } else if (strings[2].equals("Voted")) {
            melectronicVoteDialog.setVoted(strings[3], strings[4]);
            melectronicVoteDialog.show();
        }
    }

    /**
     * The first call builds the tool popup, shows it under the tool icon and wires its rows; later
     * calls toggle it. Badges are refreshed on every call: the share badge shows the download list
     * size, and the homework badge returns while homework is pending.
     */
    private void showToolPopu() {


        KLog.i();

        if (mToolPopu == null) {
            mToolPopu = new PopupWindow(SizeUtils.dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
            View toolview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popu_material_tool, null);
            tvshareCount = (TextView) toolview.findViewById(R.id.tv_material_share);

            mToolPopu.setBackgroundDrawable(new BitmapDrawable());
            mToolPopu.setFocusable(true);
            mToolPopu.setContentView(toolview);
            // The window is dimmed before the popup shows, and the dismiss listener below restores
            // full alpha.
            bgAlpha(0.85f);
            mToolPopu.showAsDropDown(ivMaterialTool);


            TextView tvnotebook = (TextView) toolview.findViewById(R.id.tv_material_notebook);
            tvnotebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callNotetool();
                    mToolPopu.dismiss();
                }
            });
            TextView tvtool = (TextView) toolview.findViewById(R.id.tv_material_share);
            tvtool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mToolPopu.dismiss();

                    Intent intent = new Intent(MaterialShowActivity.this, ClassMaterialShareActivity.class);
                    intent.putExtra("data", (Serializable) mdownloadFilesList);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    mToolPopu.dismiss();
                    // Opening the shared files clears the tool badge raised by new download lists.
                    showRedHot(3, 0);

                }
            });
            TextView tvquestion = (TextView) toolview.findViewById(R.id.tv_material_question);
            tvquestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToolPopu.dismiss();

                    Intent intent = new Intent(MaterialShowActivity.this, StudentQuestionActivity.class);
                    intent.putExtra("data", mClassInfo);
                    startActivity(intent);
                    mToolPopu.dismiss();

                }
            });
            tvhomework = (TextView) toolview.findViewById(R.id.tv_material_homework);


            LinearLayout livell = (LinearLayout) toolview.findViewById(R.id.ll_live);
            LinearLayout notebookll = (LinearLayout) toolview.findViewById(R.id.ll_notebook);


            tvhomework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(MaterialShowActivity.this, HomeWorkActivity.class);
                    intent.putExtra("courseId", mcourseId);
                    intent.putExtra("classroomId", mclassroomId);
                    intent.putExtra("classRoomName", mClassRoomName);
                    intent.putExtra("ftpinfo", mFtpInfo);
                    startActivity(intent);
                    mToolPopu.dismiss();
                    misshowHomeworkHot = false;
                    // Opening homework clears the pending flag and both badges it raised.
                    showRedHot(1, 0);
                    showRedHot(3, 0);


                }
            });
            livell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TyjxLive2Activity.enterIn(MaterialShowActivity.this,
                            mClassInfo.getCourseID(),
                            mClassInfo.getCourseName(),
                            mClassInfo.getTeacherName(),
                            mClassInfo.getClassRoom(),
                            mClassInfo.getCourseSubject(),
                            mClassInfo.getTeacherHead(),
                            0);
                    // The live screen replaces this one, and this class view is finished rather
                    // than kept below it.
                    MaterialShowActivity.this.finish();

                }
            });
            if (!ConstDefine.isnotebookable) {
                notebookll.setVisibility(View.GONE);
            } else {
                notebookll.setVisibility(View.VISIBLE);
            }
            if (mClassType == 3) {
                livell.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) toolview.findViewById(R.id.iv_material_live);
                // The icon's background must be an AnimationDrawable for this cast; starting it
                // runs the live indicator's frames.
                AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
                animationDrawable.start();
            } else {
                livell.setVisibility(View.GONE);
            }

            mToolPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);

                }
            });


        } else {

            if (mToolPopu.isShowing()) {
                mToolPopu.dismiss();

            } else {
                bgAlpha(0.85f);
                mToolPopu.showAsDropDown(ivMaterialTool);


            }

        }
        showRedHot(2, mdownloadFilesList.size());
        if (misshowHomeworkHot)
            showRedHot(1, -1);
    }

    /**
     * Chooses the menu variant: 1 notebook only, 2 live only, 3 both, 0 neither. For example,
     * notebook disabled with class type 3 gives 2. The callback uses its own numbering, given in
     * the comment inside.
     */
    private void showClassTools() {


        int type = 0;
        if (ConstDefine.isnotebookable && mClassType != 3) {
            type = 1;
        } else if (!ConstDefine.isnotebookable && mClassType == 3) {
            type = 2;
        } else if (ConstDefine.isnotebookable && mClassType == 3) {
            type = 3;
        }
        new PopuListenClassTools(getApplicationContext(), type, mdownloadFilesList.size(), new PopuListenClassTools.SelectCallback() {

            @Override
            public void selectCallback(int type) {
                // 2 question, 1 share, 3 notebook, 4 live
                if (type == 2) {
                    Intent intent = new Intent(MaterialShowActivity.this, StudentQuestionActivity.class);
                    intent.putExtra("data", mClassInfo);
                    startActivity(intent);
                    mToolPopu.dismiss();
                } else if (type == 1) {
                    Intent intent = new Intent(MaterialShowActivity.this, ClassMaterialShareActivity.class);
                    intent.putExtra("data", (Serializable) mdownloadFilesList);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    showRedHot(3, 0);

                } else if (type == 3) {

                    callNotetool();
                } else if (type == 4) {
                    TyjxLive2Activity.enterIn(MaterialShowActivity.this,
                            mClassInfo.getCourseID(),
                            mClassInfo.getCourseName(),
                            mClassInfo.getTeacherName(),
                            mClassInfo.getClassRoom(),
                            mClassInfo.getCourseSubject(),
                            mClassInfo.getTeacherHead(),
                            0);
                    MaterialShowActivity.this.finish();
                }
            }
        }).setPopupGravity(Gravity.BOTTOM).showPopupWindow(ivMaterialTool);

    }

    /**
     * Dims the window while a popup is open, but is skipped while the video fragment is current,
     * so the player is never dimmed. Alpha 1 clears FLAG_DIM_BEHIND and any other value sets it,
     * such as the 0.85 from showToolPopu.
     */
    private void bgAlpha(float bgAlpha) {
        if (current_fragment != null) {
            if (current_fragment.equals(mVideoFragment)) {
                return;
            }
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;

        if (bgAlpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Cancel does nothing; confirm runs disconnectScreen.
     */
    private void showDisconnectProjection() {
        new CircleDialog.Builder()
                .setTitle("")
                .setSubTitle("\u786e\u8ba4\u65ad\u5f00\u6295\u5c4f\uff1f")
                .setCanceledOnTouchOutside(false)
                .setPositive("\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        disconnectScreen();

                    }
                })
                .setNegative("\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Does nothing unless projecting. The button and the static flag are reset first, then the
     * capture token is stopped. Next the server is told to Cancel if a group is known, and finally
     * the service's capture is stopped through the binder if it is bound.
     */
    private void disconnectScreen() {
        if (ListenClassConstDefine.isscreenprojecting) {
            setDrawableLeft(tvDiscussScreen, R.drawable.ic_screen_projection_common, "\u6295\u5c4f");

            ListenClassConstDefine.isscreenprojecting = false;
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (mGroupDiscussBean != null) {
                String msg = "GS_ScreenToPC|Cancel|" + mGroupDiscussBean.getGroupNumber() + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
                TcpUtil.getInstance().sendMessage(msg);
            }
            if (myBinder != null)
                myBinder.stopScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.i();
        mIsBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.i();
        // Only a return from the background checks the link. A lost connection shows the HUD,
        // which TCP_CONNECT_SUCCESS or TCP_CONNECT_FAILED later dismisses.
        if (mIsBackground) {
            mIsBackground = false;
            if(!TcpUtil.getInstance().isconnect()){
                mKProgressHUD.setLabel("\u6b63\u5728\u8fde\u63a5\u8bfe\u5802...").show();
                TcpUtil.getInstance().connect();
            }


        }


    }

    /**
     * super is not called, so Back never leaves directly. Leaving always goes through the exit
     * dialog, which notifies the server.
     */
    @Override
    public void onBackPressed() {
        showExitClassDialog("\u786e\u5b9a\u8981\u79bb\u5f00\u8be5\u8bfe\u5802\uff1f");

    }

    /**
     * Builds a new centred exit dialog with the given text on each call. Confirm sends
     * PS_StudentExitClass, then GS_LeavePC with the group number or an empty field, such as
     * GS_LeavePC||id|name when no group is joined, and finishes.
     */
    private void showExitClassDialog(String content) {
        View view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_exit_class,null);

        Dialog dialog=new Dialog(this,R.style.dialog_listenclass);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes=window.getAttributes();

        TextView cancel=(TextView) view.findViewById(R.id.tv_cancel);
            TextView ok=(TextView) view.findViewById(R.id.tv_ok);
            TextView tvcontent=(TextView) view.findViewById(R.id.tv_message);
            attributes.width= ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity= Gravity.CENTER;
            window.setAttributes(attributes);

            dialog.show();
            tvcontent.setText(content);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = "PS_StudentExitClass";
                    TcpUtil.getInstance().sendMessage(msg);
                    String groupname="";
                    if(mGroupDiscussBean==null) groupname="";
                    else groupname=mGroupDiscussBean.getGroupNumber();
                    String leaveMessage = "GS_LeavePC|" + groupname + "|" + CurrentUser.UserID + "|" + CurrentUser.UserName;
                    TcpUtil.getInstance().sendMessage(leaveMessage);
                    dialog.dismiss();
                    finish();
                }
            });

    }


    /**
     * Explains the missing overlay permission. The settings button opens the system page through
     * requestOverlayPermission, whose result runs the checks again.
     */
    private void showSuspensionDialog() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_suspension_permission, null, false);
        inputdialog = new Dialog(this, com.zenreren.themetalk.R.style.dialog);
        inputdialog.setContentView(view);
        Window window = inputdialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        inputdialog.setCanceledOnTouchOutside(false);
        inputdialog.show();
        view.findViewById(R.id.tv_go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputdialog.dismiss();
                requestOverlayPermission();
            }
        });
        view.findViewById(R.id.iv_suspension_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputdialog.dismiss();
            }
        });
    }

    /**
     * Connection callbacks for ScreenService. Only connecting stores the binder; a disconnect
     * leaves the old binder in myBinder.
     */
    private class Mycon implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            myBinder = (ScreenService.MyBinder) iBinder;
            ScreenService screenService = myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

    }

    /**
     * Called first in init to build the photo popup once. Take photo reuses takephoto's permission
     * path, pick opens selectPhoto, and dismissing restores the window alpha.
     */
    private void initImageSelectPopu() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popu_takephoto_select, null, false);
        popupWindowPhoto = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(R.style.animTranslate);
        // Measuring with 0, 0 (UNSPECIFIED) gives the content its natural size before it is first
        // shown.
        popupWindowPhoto.getContentView().measure(0, 0);


        TextView tvTakePhotos = view.findViewById(R.id.tv_popu_takephoto);
        TextView tvCancel = view.findViewById(R.id.tv_popu_cancel);
        TextView tvpickphoto = view.findViewById(R.id.tv_pupu_imageselect);


        tvTakePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                takephoto();
            }
        });
        tvpickphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                selectPhoto();

                popupWindowPhoto.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Starts the media picker in landscape, with album and camera limited to images, saving
     * through the provider and temp folder given in SaveStrategy. The result returns to
     * onActivityResult under REQUEST_CODE_PHOTO.
     */
    private void selectPhoto() {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());

        AlbumSetting albumSetting = new AlbumSetting(true);
        // Grid cells are a fifth of the screen width minus 5 px, so a 1080 px wide screen gives
        // 211 px cells.
        albumSetting.mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .gridExpectedSize(ScreenUtils.getScreenWidth() / 5 - 5)
                .originalEnable(true)
                .maxOriginalSize(10);
        GlobalSetting globalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        globalSetting.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        globalSetting.albumSetting(albumSetting);
        globalSetting.cameraSetting(cameraSetting);
        globalSetting
                .allStrategy(new SaveStrategy(true, "com.zenreren.listenclass.app.CloudClassProvider", "zenreren/temp"))
                .imageEngine(new MyGlideEngine())
                .maxSelectablePerMediaType(1,1, 1, 0, 0, 0, 0)
                .forResult(REQUEST_CODE_PHOTO);
    }
}
