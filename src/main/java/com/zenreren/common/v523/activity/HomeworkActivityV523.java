/*
 * Shows a web homework page in a WebView and links it to native features. `enterIn` packs the
 * extras, and `onCreate` builds one of three page addresses from the "type" extra. It then puts
 * login values into a map the page can read, adds two JavaScript bridges and loads the page after
 * a one-second delay. When the page asks for a file, a camera/gallery sheet runs through
 * TakePhoto, and the compressed image goes back to the stored file-chooser callback. When the page
 * asks for a date, a time picker opens and the chosen value is pushed back through a `javascript:`
 * call. `mHandler` shows or hides the error label based on when page loads start and finish.
 */
package com.zenreren.common.v523.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.DeviceUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.view.BottomPhotoDialog;
import com.zenreren.ijkvideoviewlib.R;
import com.socks.library.KLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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

public class HomeworkActivityV523 extends TyjxBaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "HomeworkFragmentV522";
    /**
     * Not assigned anywhere in this class, so `takeSuccess` always takes its second branch.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * The callback WebView handed to `onShowFileChooser`. It is cleared after each answer so the
     * same request is never answered twice.
     */
    private ValueCallback<Uri[]> mValueCallbacks;

    private WebView web_view;
    private TextView tv_error;

    /**
     * Values of the "type" extra. `onCreate` matches 2 and 1 explicitly; 3 and any other value
     * fall through to the task-viewing address.
     */
    private static final int TYPE_TEACHER_PUBLISH = 1;
    private static final int TYPE_STUDENT_ANSWER = 2;
    private static final int TYPE_TEACHER_LOOK = 3;

    /**
     * Message codes for `mHandler`: `SHOW_ERROR` is posted with a delay when a load starts, and
     * `HIDE_ERROR` is posted when it finishes.
     */
    private static final int SHOW_ERROR = 1;
    private static final int HIDE_ERROR = 2;


    private int mGotoPageType;

    private String mTaskID;

    /**
     * Runs on the thread that created the activity, so `tv_error` is only touched there even
     * though the messages are posted from WebViewClient callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SHOW_ERROR) {
                tv_error.setVisibility(View.VISIBLE);
            } else if (msg.what == HIDE_ERROR) {
                tv_error.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Last deadline chosen in the time picker, formatted by `getTime` as "yyyy-MM-dd HH:mm".
     */
    private String mDeadlineDate;

    /**
     * Entry for an existing task: sets taskID and taskName but no schedule fields. A page type
     * that reads the schedule fields gets null for them, and string concatenation in `onCreate`
     * writes that as the text "null".
     */
    public static void enterIn(Context context, String subjectName, String subjectID, String taskID, String taskName, int pageType) {
        Intent intent = new Intent(context, HomeworkActivityV523.class);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("subjectID", subjectID);
        intent.putExtra("taskID", taskID);
        intent.putExtra("taskName", taskName);
        intent.putExtra("type", pageType);
        context.startActivity(intent);
    }

    /**
     * Entry for publishing from a class schedule: sets the schedule, class-hour and date fields
     * but no taskID or taskName.
     */
    public static void enterIn(Context context, String subjectName, String subjectID, String scheduleID, String classHourName, String classHourNO, String classDate, int pageType) {
        Intent intent = new Intent(context, HomeworkActivityV523.class);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("subjectID", subjectID);
        intent.putExtra("scheduleID", scheduleID);
        intent.putExtra("classHourName", classHourName);
        intent.putExtra("classHourNO", classHourNO);
        intent.putExtra("classDate", classDate);
        intent.putExtra("type", pageType);
        context.startActivity(intent);
    }


    /**
     * TakePhoto keeps its in-progress state, such as the capture target, in the bundle so a result
     * that arrives after the activity is recreated can still be matched.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    /**
     * Camera and gallery results come back here and must be forwarded, or TakePhoto never calls
     * `takeSuccess`, `takeFail` or `takeCancel`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the TakePhoto state saved in `onSaveInstanceState`. `getTakePhoto` creates the
        // instance first if needed.
        getTakePhoto().onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_v523);

        web_view = findViewById(R.id.web_view);
        tv_error = findViewById(R.id.tv_error);


        setDesignStyle(this);

        // The progress overlay stays up until the first `onPageFinished` dismisses it.
        mKProgressHUD = new KProgressHUD(this);
        mKProgressHUD.setLabel("正在初始化页面数据...").show();


        initWebViewSettings();


        String weRootUrl = ConstDefine.YU_PING_TAI_HOMEWORK_URL;

        String token = CurrentUser.Token;
        String subjectName = getIntent().getStringExtra("subjectName");
        String subjectID = getIntent().getStringExtra("subjectID");
        String scheduleID = getIntent().getStringExtra("scheduleID");
        String classHourName = getIntent().getStringExtra("classHourName");
        String classHourNO = getIntent().getStringExtra("classHourNO");
        String classDate = getIntent().getStringExtra("classDate");
        String taskID = getIntent().getStringExtra("taskID");
        String taskName = getIntent().getStringExtra("taskName");
        // A missing "type" extra defaults to the publish page.
        int type = getIntent().getIntExtra("type", TYPE_TEACHER_PUBLISH);
        // Passed only to the publish and viewing pages; tablets get "0.7" so the page renders
        // smaller.
        String scale = "1";
        if (DeviceUtils.isTablet()) {
            scale = "0.7";
        }


        // Each of the three addresses contains '?', so the `indexOf('?')` in the log line below
        // never returns -1.
        if (type == TYPE_STUDENT_ANSWER) {
            mUrl = weRootUrl + "/H5App/index.html#/pages/Homework/Student/doHomework/index?lg_tk=" + token + "&CorrectFlag=0&Flag=1&SubjectID=" + subjectID + "&TaskID=" + taskID + "&TaskName=" + taskName + "&lg_ic=IC0014&SchoolID=" + CurrentUser.SchoolID + "&stamp=2";
        } else if (type == TYPE_TEACHER_PUBLISH) {
            mUrl = weRootUrl + "/h5/index.html#/pages/homework/publishHw/index?lg_tk=" + token + "&showType=LGOnlineStudy&scale=" + scale + "&SubjectName=" + subjectName + "&SubjectID=" + subjectID + "&ScheduleID=" + scheduleID + "&ClassHourName=" + classHourName + "&ClassHourNO=" + classHourNO + "&ClassDate=" + classDate;
        } else {
            mUrl = weRootUrl + "/h5/index.html#/pages/homework/going/index?lg_tk=" + token + "&showType=LGOnlineStudy&scale=" + scale + "&TaskID=" + taskID;
        }
        // The query carries the login token, so only the page address is logged
        KLog.w("发布作业地址:" + mUrl.substring(0, mUrl.indexOf('?')));

        // Filled before the page loads, so the page can read the token, root address, school and
        // user IDs as soon as its scripts run. Keys that were never set read back as null.
        StorageInterface storageInterface = new StorageInterface(this);
        storageInterface.set("token", token);
        storageInterface.set("WeRootUrl", weRootUrl);
        storageInterface.set("SchoolID", CurrentUser.SchoolID);
        storageInterface.set("UserID", CurrentUser.UserID);

        web_view.addJavascriptInterface(storageInterface, "AndroidStorage");

        WebView.setWebContentsDebuggingEnabled(true);

        // The client declared among the fields: it routes links, dismisses the progress overlay
        // and drives the error label.
        web_view.setWebViewClient(client);


        web_view.setFocusable(true);
        web_view.setFocusableInTouchMode(true);
        web_view.setEnabled(true);
        web_view.setWebChromeClient(new WebChromeClient() {
            // Keeps the callback and opens the photo sheet. Returning true tells WebView the app
            // will answer the callback itself, either in `takeSuccess` or with null in
            // `cancelFileChooser`.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                HomeworkActivityV523.this.mValueCallbacks = filePathCallback;
                showPhoto();
                return true;
            }
        });

        web_view.addJavascriptInterface(new JavaInterface(this), "AndroidDevice");

        // The first load waits one second after setup instead of starting immediately.
        web_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                web_view.loadUrl(mUrl);
            }
        }, 1000);
    }


    /**
     * Lets the layout extend under the status bar and makes the bar transparent, so page content
     * shows behind it.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Both choices set the same compression (at most 200 * 1024 = 204800 bytes and 1200 pixels)
     * before starting. They call the `takePhoto` field directly, which is non-null because
     * `getTakePhoto` has just run.
     */
    private void showPhoto() {
        BottomPhotoDialog photoDialog = new BottomPhotoDialog(new BottomPhotoDialog.OnClickItemListener() {
            @Override
            public void onClickTakePhoto() {
                // Capture target under a "temp" folder on external storage, named by the current
                // time in milliseconds so successive shots don't collide.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);

                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                takePhoto.onPickFromCapture(imageUri);
            }

            @Override
            public void onClickSelectPhoto() {
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                takePhoto.onPickFromGallery();

            }
        });
        photoDialog.show(getSupportFragmentManager(), "photo");
    }


    /**
     * The allowed range starts five minutes from now and ends one month from today at the current
     * time of day. For example, at 10:57 the earliest choice is 11:02. Calendar's default lenient
     * mode carries over the minute and month, so 23:58 rolls into the next day and December rolls
     * into January.
     */
    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY),
                selectedDate.get(Calendar.MINUTE) + 5);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));


        // The chosen time is formatted and passed to the page's `selectDateTime` function as a
        // quoted string argument.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mDeadlineDate = getTime(date);
                KLog.i(mDeadlineDate);
                web_view.loadUrl("javascript:selectDateTime('" + mDeadlineDate + "')");
            }
        })
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#0099ff"))
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        pvTime.show();
    }


    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    /**
     * DOM storage and JavaScript are on because the page is a script-driven app. The page may also
     * open windows from script.
     */
    private void initWebViewSettings() {

        WebSettings webSettings = web_view.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    }


    @Override
    public void onDestroy() {
        // `onCreate` assigns `web_view` before any other work can fail, but the null check keeps
        // teardown from throwing if it never ran.
        if (web_view != null) {
            web_view.destroy();
        }
        // Drops a pending delayed `SHOW_ERROR` so it can't change `tv_error` after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends the compressed file rather than the original as a one-element array, then clears the
     * callback so a later request starts clean.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(Uri.fromFile(new File(result.getImage().getCompressPath())));
        } else if (mValueCallbacks != null) {
            Uri[] uris = new Uri[1];
            uris[0] = Uri.fromFile(new File(result.getImage().getCompressPath()));
            mValueCallbacks.onReceiveValue(uris);
            mValueCallbacks = null;
        }
    }

    /**
     * Answering with null tells WebView the chooser was dismissed; WebView waits until its
     * callback is answered.
     */
    private void cancelFileChooser() {
        if (mValueCallbacks != null) {
            mValueCallbacks.onReceiveValue(null);
            mValueCallbacks = null;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
        cancelFileChooser();
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(org.devio.takephoto.R.string.msg_operation_canceled));
        cancelFileChooser();
    }


    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, so every call on the returned
     * object first goes through `invoke` for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

            TakePhotoOptions options = new TakePhotoOptions.Builder().create();
            // Turns on TakePhoto's image-correction option for every photo this activity takes or
            // picks.
            options.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(options);
        }
        return takePhoto;
    }

    /**
     * Once the user answers a permission prompt, PermissionManager uses the `invokeParam` saved in
     * `invoke` to continue or drop the paused TakePhoto call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * A WAIT result means a permission prompt is pending. The call is saved so
     * `onRequestPermissionsResult` can resume it; other results are returned without saving.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private KProgressHUD mKProgressHUD;
    private String mUrl;
    /**
     * `shouldOverrideUrlLoading` always returns true, so WebView never navigates on its own. Links
     * with the homework root's scheme, host and port load in this view. All other links go to an
     * outside app through ACTION_VIEW, and if no app can handle one, it is only logged.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isHomeworkPage(url)) {
                view.loadUrl(url);
                view.requestFocus();
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.i(TAG, "no activity for url");
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, including loads from links and `goHome`. Dismissing
            // an overlay that is already hidden is repeated each time.
            mKProgressHUD.dismiss();
            KLog.i();

            // Cancels the five-second timer from `onPageStarted`, so the error label appears only
            // when a load takes longer than that.
            mHandler.removeMessages(SHOW_ERROR);
            mHandler.sendEmptyMessage(HIDE_ERROR);


        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.i();

            // If `onPageFinished` doesn't come within 5000 ms, the label becomes visible. A later
            // finish hides it again.
            mHandler.sendEmptyMessageDelayed(SHOW_ERROR, 5000);

        }
    };


    /**
     * Matches on origin only, not on path. `Uri.getPort` returns -1 when no port is written, so if
     * the root URL names no port, a link that writes out the default port counts as outside.
     */
    private static boolean isHomeworkPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri root = Uri.parse(ConstDefine.YU_PING_TAI_HOMEWORK_URL);
        return root.getScheme() != null && root.getScheme().equalsIgnoreCase(target.getScheme())
                && root.getHost() != null && root.getHost().equalsIgnoreCase(target.getHost())
                && root.getPort() == target.getPort();
    }


    /**
     * Exposed to the page as "AndroidDevice". WebView calls these methods on its own background
     * thread, so anything touching the activity or views is posted with `runOnUiThread`.
     */
    public class JavaInterface {
        private Context context;

        public JavaInterface(Context context) {
            this.context = context;
        }

        /**
         * Both `back` and `publishSuccess` close the activity.
         */
        @JavascriptInterface
        public void back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        @JavascriptInterface
        public void publishSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        /**
         * Reloads the address built in `onCreate`, returning the page to its starting state.
         */
        @JavascriptInterface
        public void goHome() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    web_view.loadUrl(mUrl);
                }
            });


        }

        @JavascriptInterface
        public void showDateSelect() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectTime();
                }
            });
        }

        @JavascriptInterface
        public String getAppName() {
            return "onlineclass";
        }

        /**
         * Fixed value returned to the page regardless of the device.
         */
        @JavascriptInterface
        public int getStatusBarHeight() {
            return 60;
        }


    }


    // Key-value store the page reads through the AndroidStorage bridge
    private class StorageInterface {
        /**
         * Kept but not read by any method shown.
         */
        private final Context context;
        /**
         * Written from Java in `onCreate` and possibly from the page. Both calls go through the
         * bridge, and a later `set` with the same key replaces the earlier value.
         */
        private Map<String, String> map = new HashMap<String, String>();

        public StorageInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void set(String key, String value) {
            map.put(key, value);
        }

        @JavascriptInterface
        public String get(String key) {
            return map.get(key);
        }

    }
}
