/*
 * Builds a comment-thread view: a refreshable list of comments loaded from a web API, plus an
 * input bar whose text field, emoji icon, voice toggle and image button open an input popup, a
 * voice recorder and an emotion panel. The constructors inflate the layout and set up image
 * loading and the forbidden-word filter. The host must then call initData with an
 * AppCompatActivity, a UserModel and a keyboard-state callback; that call creates the popup, the
 * permissions helper and the progress HUD, and starts the first comment fetch. Fetched JSON
 * becomes CommentBean objects for CommentAdapter, and an empty-state label is toggled by the list
 * size.
 */
package com.zenreren.themetalk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.Rx.Observers.ProgressObserver;
import com.zenreren.themetalk.Rx.RxHttp;
import com.zenreren.themetalk.Rx.RxSchedulers;
import com.zenreren.themetalk.adapter.CommentAdapter;
import com.zenreren.themetalk.adapter.EmotionPagerAdapter;
import com.zenreren.themetalk.api.ApiService;
import com.zenreren.themetalk.common.KeyboardCallback;
import com.zenreren.themetalk.common.KeybordStateable;
import com.zenreren.themetalk.common.PopuKeyboardCallback;
import com.zenreren.themetalk.common.SoftKeyBoardListener;
import com.zenreren.themetalk.helper.InputMethodUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.model.UserModel;
import com.zenreren.themetalk.utils.ForbidWordsUtil;
import com.zenreren.themetalk.utils.InputPopuwindow;
import com.zenreren.themetalk.voice.RecordButton;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import io.reactivex.functions.Consumer;

public class NewTalkView extends FrameLayout {

    private static final String TAG = "NewTalkView";
    private Activity mActivity;
    private UserModel muserModel;
    private KProgressHUD mKProgressHUD;
    private boolean miskeyboardShow;
    /**
     * Replaced by a new list on each successful fetch rather than filled in place, so the adapter
     * is handed the new reference through updateData.
     */
    private List<CommentBean> mcommentBeanList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvempty;
    private CommentAdapter mcommentAdapter;
    private ConstraintLayout llinput;
    private EditText etinput;
    private ImageView ivvoiceSwitcher;
    private ImageView ivemotion, ivaddImage;
    private RecordButton mAudioRecorderButton;
    private EmotionPagerAdapter emotionPagerGvAdapter;
    private TextView btnsend;
    private EmotionView mEmotionView;
    private Context mContext;
    /**
     * Set only in initData; the image button's click handler dereferences it, so initData must run
     * before that button is used.
     */
    private KeybordStateable mKeybordStateable;
    private RxPermissions rxPermissions;
    /**
     * Created in initData; touching the text field or the emoji icon calls show on it, so those
     * touches need initData to have run first.
     */
    private InputPopuwindow mInputPopuwindow;
    private View popushowView;
    private PopupWindow minputPopuWindow;
    private int emotion_map_type = 1;


    public NewTalkView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public NewTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void setShowPopuView(View view) {
        this.popushowView = view;
    }


    public NewTalkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    /**
     * All three constructors end here. The image loader and ForbidWordsUtil are set up before the
     * layout is inflated, and mContext is stored because the popup, animations and toasts use it
     * later.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initImageLoader(context);
        ForbidWordsUtil.init(context);
        mContext = context;
        initView(context);
    }


    private void initPopu() {
        // Inflated without a parent, so no layout params come from a container; the PopupWindow
        // itself supplies full width and content height.
        View majorView = LayoutInflater.from(mContext).inflate(R.layout.popu_newtalk_input, null, false);
        minputPopuWindow = new PopupWindow(majorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        minputPopuWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        minputPopuWindow.setOutsideTouchable(false);
        minputPopuWindow.setTouchable(true);
        minputPopuWindow.setFocusable(true);
    }

    private void initView(Context context) {
        // Inflated with a null parent and attached by addView below with MATCH_PARENT params, so
        // the inner layout fills this FrameLayout whatever the XML root declares.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.newtalkview, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ivemotion = mRootView.findViewById(R.id.iv_show_emotion);
        llinput = mRootView.findViewById(R.id.cl_input_root);
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mRecyclerView = mRootView.findViewById(R.id.talk_recyclerview);
        tvempty = mRootView.findViewById(R.id.tv_talk_empty);
        mEmotionView = mRootView.findViewById(R.id.emotionview);
        etinput = mRootView.findViewById(R.id.et_input);
        ivvoiceSwitcher = mRootView.findViewById(R.id.iv_switch_voice);
        mAudioRecorderButton = mRootView.findViewById(R.id.record_button);
        btnsend = mRootView.findViewById(R.id.btn_keyboard_send);
        ivaddImage = mRootView.findViewById(R.id.iv_add_image);
        ivemotion.setOnClickListener(mOnClickListener);
        btnsend.setOnClickListener(mOnClickListener);
        ivaddImage.setOnClickListener(mOnClickListener);
        ivvoiceSwitcher.setOnClickListener(mOnClickListener);
        // The inline field opens no keyboard; touching it shows the input popup instead
        etinput.setInputType(InputType.TYPE_NULL);
        addView(mRootView, params);
        etinput.setHint("输入文字参与互动...");
        mEmotionView.setEdittext(etinput);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mcommentAdapter = new CommentAdapter(mcommentBeanList, context);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // Returning false lets the EditText still handle the touch itself. The popup is opened
        // only on ACTION_UP, so one tap opens it once rather than on every move event.
        etinput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(TAG, "onTouch: ");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The true flag is used for the text field, while the emoji icon passes false.
                    // The difference lies inside InputPopuwindow.
                    mInputPopuwindow.show(v, true);
                }
                return false;
            }
        });

    }

    /**
     * The activity is cast to AppCompatActivity for RxPermissions, so any other Activity subclass
     * throws ClassCastException here. The comment fetch starts before the HUD is built, and it
     * reads muserModel and mActivity, so both fields are assigned first.
     */
    public void initData(Activity activity, UserModel userModel, KeybordStateable keybordStateable) {
        Fresco.initialize(activity);
        mActivity = activity;
        muserModel = userModel;
        mKeybordStateable = keybordStateable;
        rxPermissions = new RxPermissions((AppCompatActivity) mActivity);
        mInputPopuwindow = new InputPopuwindow(mContext, mActivity, mPopuKeyboardCallback);
        InputMethodUtils.enableCloseKeyboardOnTouchOutside(mActivity, keyboardCallback);
        getCommentData();
        // The null check makes repeated initData calls keep the first HUD instead of building
        // another one bound to a later activity.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在发表评论...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
    }

    private void getCommentData() {
        // The base URL and the course ID both come from muserModel. observableIO2Main runs the
        // request off the main thread and delivers the results on it, so the view updates below
        // touch the UI safely.
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class)
                .getMultiComment(muserModel.getCourseID()).compose(RxSchedulers.observableIO2Main(mActivity)).subscribe(new ProgressObserver<String>(mActivity) {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "onSuccess: " + s);
                // The refresh indicator is stopped on both success and failure, so a
                // pull-to-refresh never stays spinning.
                mRefreshLayout.finishRefresh();
                mcommentBeanList = addToData(s);
                if (mcommentBeanList != null && mcommentBeanList.size() > 0) {
                    tvempty.setVisibility(View.GONE);
                    // addToData has already reversed the parsed list, so this second reverse
                    // restores the server's order. For example, server order [a, b, c] becomes [c,
                    // b, a] and then [a, b, c]. An empty list skips the reverse and shows the
                    // empty label.
                    Collections.reverse(mcommentBeanList);
                } else {
                    tvempty.setVisibility(View.VISIBLE);
                }
                mcommentAdapter.updateData(mcommentBeanList);
                // The adapter is set on the RecyclerView only after the first successful load, so
                // until then the list has no adapter.
                mRecyclerView.setAdapter(mcommentAdapter);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                Log.i(TAG, "onFailure: " + errorMsg);
                mRefreshLayout.finishRefresh();
                Toast.makeText(mContext, "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One listener serves four views and dispatches on the view ID. The voice button goes through
     * handlerRecord, so the permission check also applies when the popup triggers it through
     * performClick.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "onClick: ");
            if (v.getId() == R.id.iv_add_image) {
                mKeybordStateable.addImageCallback(v);
            } else if (v.getId() == R.id.iv_switch_voice) {
                handlerRecord();
            } else if (v.getId() == R.id.btn_keyboard_send) {
            } else if (v.getId() == R.id.iv_show_emotion) {
                mInputPopuwindow.show(v, false);
            }
        }
    };

    /**
     * Each array element is read as a string and decoded with Gson into a CommentBean. If the text
     * is not a JSON array, or an element fails to decode, the exception is logged and the beans
     * decoded so far are kept. The list is then reversed, so [x, y] becomes [y, x]. The result is
     * never null.
     */
    private List<CommentBean> addToData(String jsonString) {
        List<CommentBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                CommentBean bean = new Gson().fromJson(array.getString(i), CommentBean.class);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Configures the process-wide ImageLoader singleton. NORM_PRIORITY minus 2 gives loader
     * threads priority 3, LIFO serves the most recently requested images first, and MD5 names the
     * cached disk files. denyCacheImageMultipleSizesInMemory keeps one decoded size per image in
     * memory.
     */
    private void initImageLoader(Context context) {
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * The recorder toggle works only once permission is held; otherwise a request is made and the
     * visible state is left alone. voiceIsShow is true when the recorder is hidden, so the branch
     * shows the recorder and hides the text field, and the other branch does the reverse.
     */
    private void handlerRecord() {
        if (!hasPermission()) {
            requestPermission();
        } else {
            boolean voiceIsShow = mAudioRecorderButton.getVisibility() == GONE;
            if (voiceIsShow) {
                ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
                mAudioRecorderButton.setVisibility(View.VISIBLE);
                etinput.setVisibility(View.GONE);
            } else {
                ivvoiceSwitcher.setImageResource(R.drawable.voice_icon);
                mAudioRecorderButton.setVisibility(View.GONE);
                etinput.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasPermission() {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and the method returns true.
        return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }


    private void hideEmotionPanel() {
        Log.i(TAG, "hideEmotionPanel: ");
        // The check keeps the exit animation and the soft-input change from repeating when the
        // panel is already gone. ADJUST_RESIZE is restored so the window resizes for the keyboard
        // again.
        if (mEmotionView.getVisibility() != GONE) {
            mEmotionView.setVisibility(GONE);
            Animation pushdown_out = AnimationUtils.loadAnimation(mContext, R.anim.deletepupu_out);
            mEmotionView.startAnimation(pushdown_out);
            InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void updateEmotionPanelHeight(int height) {
        ViewGroup.LayoutParams params = mEmotionView.getLayoutParams();
        // A null params value occurs before the view has layout params, and then nothing is done.
        // Setting params only when the height changes avoids a needless relayout.
        if (params != null && params.height != height) {
            params.height = height;
            mEmotionView.setLayoutParams(params);
        }
    }


    /**
     * Passed to enableCloseKeyboardOnTouchOutside in initData. Every query here answers false and
     * both event methods have empty bodies.
     */
    private KeyboardCallback keyboardCallback = new KeyboardCallback() {
        @Override
        public boolean isTouchKeyboardOutside(int y) {
            return false;
        }

        @Override
        public boolean isKeyboradShowing() {
            return false;
        }

        @Override
        public boolean isEmotionPanelShowing() {
            return false;
        }

        @Override
        public void hideEmotionPanel() {

        }

        @Override
        public void touchedOutside() {

        }
    };

    /**
     * Held as a field so that showEmotionPanel can cancel it through removeCallbacks on
     * mEmotionView if it is still queued there.
     */
    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };


    public boolean isEmotionPanelShowing() {
        return mEmotionView.getVisibility() == VISIBLE;
    }

    public void showEmotionPanel() {
        Log.i(TAG, "showEmotionPanel: ");
        // Any pending hide is cancelled first, so a delayed hide cannot close the panel right
        // after it opens. ADJUST_NOTHING stops the window from resizing while the keyboard gives
        // way to the panel.
        mEmotionView.removeCallbacks(mHideEmotionPanelTask);
        InputMethodUtils.hideKeyboard(etinput);
        InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mEmotionView.setVisibility(View.VISIBLE);
        Animation pushup_in = AnimationUtils.loadAnimation(mContext, R.anim.deletepupu_in);
        mEmotionView.startAnimation(pushup_in);
    }

    public void requestPermission() {
        // requestEach emits one Permission per requested name. Only a granted RECORD_AUDIO
        // switches to the recorder. Every other emission, including the storage permission, falls
        // to the else branch, where a toast appears only when the rationale flag is set.
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.name.equals(Manifest.permission.RECORD_AUDIO)
                                && permission.granted) {
                            Log.i(TAG, "requestPermission: ");
                            setAudioPerssionGranted();
                        } else {
                            if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(mContext, "录音权限未开启!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Forces the voice mode on rather than toggling it, so calling it while the recorder is
     * already showing leaves the state unchanged.
     */
    public void setAudioPerssionGranted() {
        ivvoiceSwitcher.setImageResource(R.drawable.topic_t_normal);
        mAudioRecorderButton.setVisibility(View.VISIBLE);
        etinput.setVisibility(View.GONE);
    }

    private PopuKeyboardCallback mPopuKeyboardCallback = new PopuKeyboardCallback() {
        @Override
        public void imageClick() {

        }

        @Override
        public void voiceClick() {
            // Routes through mOnClickListener, so a popup voice tap gets the same permission check
            // and toggle as a direct tap on the icon.
            ivvoiceSwitcher.performClick();
        }

        @Override
        public void deleteImage() {

        }

        @Override
        public void sendClick(String showText) {
            Log.i(TAG, "sendClick: " + showText);
        }

        @Override
        public void popuDismiss() {
            // Makes the inline input bar visible again once the popup closes.
            llinput.setVisibility(VISIBLE);
        }
    };


    /**
     * Registers keyboard show and hide callbacks for mActivity, which is set only in initData, so
     * this must be called after it. Both callbacks receive the keyboard height and have empty
     * bodies.
     */
    private void addKeyboardGolbalListener() {
        SoftKeyBoardListener.setListener(mActivity,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {

                    }

                    @Override
                    public void keyBoardHide(int height) {

                    }
                });
    }
}
