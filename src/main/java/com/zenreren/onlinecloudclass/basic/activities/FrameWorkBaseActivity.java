/*
 * Base activity that wraps every screen's layout in a shared shell: a root linear layout under a
 * toolbar sized to the action bar plus the status bar, with the window drawn behind a transparent
 * status bar. onCreate installs the shell layout, registers for EventBus, and adds or removes a
 * tinted eye-protection overlay based on a stored preference; "SYSTEM_OPEN_EYE" and
 * "SYSTEM_CLOSE_EYE" messages toggle it later. The overridden setContentView puts a subclass
 * layout inside the shell's root and then builds the toolbar, so toolbar setters only work after
 * that call. It also provides toast, keyboard, progress-dialog, popup placement and small string
 * and list helpers.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.base.authentication.base.TokenManager;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.view.ProDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrameWorkBaseActivity extends BaseAuthenticationActivity {

    public static final String TAG = "FrameWorkBaseActivity";

    protected Toolbar mFrameWorkToolbar;
    /**
     * Pixel height of the theme's actionBarSize, filled each time the toolbar is built; stays 0 if
     * the theme does not resolve the attribute.
     */
    protected int mActionBarHeight;
    private LinearLayout mFrameWorkRootLayout;

    private OnlinesClassApplication application;
    private InputMethodManager inputManager;
    /**
     * Created on the first showProcessDialog call and reused after that, so one dialog instance
     * serves the whole activity.
     */
    public ProDialog proDialog;

    private FrameWorkBaseActivity mFrameWorkBaseActivity;
    /**
     * The eye-protection layer attached to the decor view; null until openAleterWindow first runs,
     * which is what closeHealthEye checks.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes before the
        // shell layout is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setDesignStyle(this);

        // Calls the parent implementation directly, bypassing this class's override, so the shell
        // (root_layout plus toolbar) becomes the window content that the override later fills.
        super.setContentView(R.layout.activity_authentication_base);

        //注册EventBus
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }

        if (application == null) {
            application = (OnlinesClassApplication) getApplication();
        }
        mFrameWorkBaseActivity = this;
        // The eye-protection state persists across screens: each new activity reads the stored
        // flag and restores the overlay on its own decor view.
        boolean isOpen = SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false);
        if (isOpen) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }
    }

    /**
     * LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, and the
     * transparent color shows it through; this is why the toolbar height later adds the status bar
     * height.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        ((ViewGroup) window.getDecorView()).setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Acts on the first child of the content frame, which is the layout passed to setContentView;
     * does nothing if no content has been set yet.
     */
    public static void setFitsSystemWindows(Activity activity, boolean isSet) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = viewGroup.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(isSet);
        }
    }

    //接收护眼模式开关消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent mEvent) {
        // Events without a type are ignored, and any type other than the two eye-protection ones
        // falls through with no effect.
        if (mEvent == null || TextUtils.isEmpty(mEvent.getMsgType())) {
            return;
        }
        if (mEvent.getMsgType().equals("SYSTEM_OPEN_EYE")) {
            openAleterWindow();
        } else if (mEvent.getMsgType().equals("SYSTEM_CLOSE_EYE")) {
            closeHealthEye();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //去掉注册EventBus
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    //创建一个覆盖层，使其显示在界面上
    public void openAleterWindow() {

        //在最外层添加透明界面
        final ViewGroup mView = (ViewGroup) this.getWindow().getDecorView();
        frameLayout = new FrameLayout(getApplicationContext());
        // MATCH_PARENT in both directions, so the layer fills the window.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added to the decor view rather than the content, so the tint lies above the toolbar and
        // every content view of this window.
        mView.addView(frameLayout, layoutParams);

        //设置透明度效果
        getEyeData();
    }

    //设置护眼遮罩颜色
    private void getEyeData() {
        // Fixed level of 60 out of 80, so h = 0.75, giving alpha 135, red 57, green 52 and blue 15
        // after the int casts truncate (for example red = 200 − 142.5 = 57.5 → 57).
        float h = 60 / 80.0F;
        int alpha1 = (int) (h * 180.0F);
        int red = (int) (200.0F - 190.0F * h);
        int green = (int) (180.0F - 170.0F * h);
        int blue = (int) (60.0F - h * 60.0F);
        frameLayout.setBackgroundColor(Color.argb(alpha1, red, green, blue));
    }

    /**
     * 关闭护眼模式
     */
    public void closeHealthEye() {
        // Before any overlay has been created there is nothing to detach from the decor view.
        if (frameLayout == null) return;
        final ViewGroup mView = (ViewGroup) this.getWindow().getDecorView();
        mView.removeView(frameLayout);
    }

    protected void initToolbar() {
        mFrameWorkToolbar = (Toolbar) findViewById(com.zenreren.base.authentication.R.id.toolbar);
        // 获取主题中定义的竖屏的ActionBar高度
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme's complex dimension into pixels for this display; for example
            // 56dp at density 3 gives 168 px.
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // The toolbar extends under the transparent status bar, so its height adds the status bar;
        // with a 168 px action bar and a 72 px status bar it becomes 240 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mActionBarHeight + getStatusBarHeight());
        mFrameWorkToolbar.setLayoutParams(lp);

        if (mFrameWorkToolbar != null) {
            // 视图添加至ActionBar
            View v = View.inflate(this, R.layout.baseframework_actionbar_base, null);
            mFrameWorkToolbar.addView(v);
            setSupportActionBar(mFrameWorkToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Looks up the toolbar inside the shell's root_layout, so it only works after onCreate
     * installed the shell; later toolbar setup does not change visibility, so the bar stays
     * hidden.
     */
    public void RemoveToolbar() {
        Toolbar mToolbar;
        LinearLayout mLinearLayout = (LinearLayout) this.findViewById(R.id.root_layout);
        mToolbar = (Toolbar) mLinearLayout.findViewById(com.zenreren.base.authentication.R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    public void setCenterTitle(int resId) {
        String centerTitle = getResources().getString(resId);
        // Resolves the string resource and delegates to the String overload, which writes into the
        // inflated action bar layout.
        if (centerTitle != null) setCenterTitle(centerTitle);
    }

    /**
     * Depends on initToolbar having inflated baseframework_actionbar_base into the toolbar; a
     * custom layout from initToolBar without this id leaves the title unchanged.
     */
    public void setCenterTitle(String centerTitle) {
        TextView mCenterTextView = (TextView) mFrameWorkToolbar.findViewById(R.id
                .tv_baseframework_actionbarbase_centerbartxt);
        if (mCenterTextView != null) mCenterTextView.setText(centerTitle);
    }

    /**
     * The left and right image setters also make the view visible, so a layout may keep these
     * images hidden until a screen asks for them.
     */
    public void setRightImagineView(int id) {
        ImageView rightImagineView = (ImageView) mFrameWorkToolbar.findViewById(R.id
                .iv_baseframework_actionbarbase_rightimg);
        if (rightImagineView != null) {
            rightImagineView.setVisibility(View.VISIBLE);
            rightImagineView.setImageResource(id);
        }
    }

    public void setRightImgClick(View.OnClickListener onClickListener) {
        ImageView rightImageView = (ImageView) mFrameWorkToolbar.findViewById(R.id
                .iv_baseframework_actionbarbase_rightimg);
        if (rightImageView != null) {
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setOnClickListener(onClickListener);
        }

    }

    public void setLeftImagineView(int id) {
        ImageView backImagineView = (ImageView) mFrameWorkToolbar.findViewById(R.id
                .iv_baseframework_actionbarbase_leftbackimg);
        if (backImagineView != null) {
            backImagineView.setVisibility(View.VISIBLE);
            backImagineView.setImageResource(id);
        }

    }

    public void setLeftImgClick(View.OnClickListener onClickListener) {
        ImageView backImageView = (ImageView) mFrameWorkToolbar.findViewById(R.id
                .iv_baseframework_actionbarbase_leftbackimg);
        if (backImageView != null) {
            backImageView.setVisibility(View.VISIBLE);
            backImageView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Rebuilds the toolbar with a caller-chosen layout; previous custom views are removed first so
     * the new layout replaces the default one instead of stacking next to it.
     */
    protected void initToolBar(int layout) {
        if (mFrameWorkToolbar != null) {
            try {
                mFrameWorkToolbar.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mFrameWorkToolbar = (Toolbar) findViewById(com.zenreren.base.authentication.R.id.toolbar);
        // 获取主题中定义的竖屏的ActionBar高度
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mActionBarHeight + getStatusBarHeight());
        mFrameWorkToolbar.setLayoutParams(lp);

        if (mFrameWorkToolbar != null) {
            // 视图添加至ActionBar
            View v = View.inflate(this, layout, null);
            mFrameWorkToolbar.addView(v);
            setSupportActionBar(mFrameWorkToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * On API 24 and later the popup is placed at absolute screen coordinates just below the anchor
     * instead of through showAsDropDown; the height fix applies only on API 25 exactly.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT == 25) {//7.1 手机问题处理
                WindowManager wm = (WindowManager) pw.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                // Limits the popup to the space below the anchor: with a 1920 px display, anchor
                // top at 300, anchor height 100 and yoff 10, the height becomes 1510.
                int height = wm.getDefaultDisplay().getHeight() - location[1] - anchor.getHeight() - yoff;
                pw.setHeight(height);
            }
            pw.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 when the identifier
     * is not found.
     */
    public int getStatusBarHeight() {
        int statusHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * Replaces the whole window content, shell and toolbar included, for screens that do not want
     * the shared frame.
     */
    protected void initContentView(int layout) {
        super.setContentView(layout);
    }

    @Override
    public void setContentView(int layout) {
        // Inflates without a parent and hands the view to the View overload, which supplies
        // match-parent layout params.
        View view = View.inflate(this, layout, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // root_layout belongs to the shell installed in onCreate, so subclasses must call
        // super.onCreate before setting content.
        mFrameWorkRootLayout = (LinearLayout) this.findViewById(R.id.root_layout);

        // 设置根窗口背景色，消除过渡色块
        mFrameWorkRootLayout.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));

        if (mFrameWorkRootLayout == null) {
            return;
        }
        mFrameWorkRootLayout.addView(view, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The toolbar is built only after content is added, so the toolbar setters in this class
        // can be used only after setContentView.
        initToolbar();
    }

    public void toast(int txtRes) {
        ToastUtil.toast(this.getApplicationContext(), txtRes);
    }

    public void toast(String txt) {
        ToastUtil.toast(this.getApplicationContext(), txt);
    }

    public void hideKeyboard() {
        if (inputManager == null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Skips the call when the window's soft-input mode is exactly SOFT_INPUT_STATE_HIDDEN, and
        // needs a focused view because its window token identifies the keyboard's target.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    }

    public void checkToken(int result) {
        // Only the code 3 invalidates the token and clears TokenService.isCheck; every other value
        // does nothing.
        if (result == 3) {
            TokenManager.getInstance().invalid(0);
            TokenService.isCheck = false;
        }
    }

    public String formatTime(String time) {
        try {
            // Drops the last colon-separated part when there are more than two, then swaps slashes
            // for dashes: "x/y 10:20:30" becomes "x-y 10:20", while "10:20" is returned unchanged.
            int length = time.split(":").length;
            if (length > 2) {
                time = time.substring(0, time.lastIndexOf(":"));
            }
            if (time.contains("/")) {
                time = time.replaceAll("/", "-");
            }
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public boolean isEmpty(CharSequence data) {
        return data == null || data.length() == 0;
    }

    public boolean isNotEmpty(CharSequence data) {
        return data != null && data.length() != 0;
    }

    public boolean isEmpty(List<?> data) {
        return data == null || data.size() == 0;
    }

    public boolean isNotEmpty(List<?> data) {
        return data != null && data.size() != 0;
    }

    /**
     * 两个字符串安全对比
     *
     * @param a
     * @param b
     * @return 相等则返回true否是false
     */
    public boolean SafeEquels(String a, String b) {
        // A null on either side gives false, so even two nulls are reported as unequal.
        if (a == null) return false;
        else if (b == null) return false;
        else {
            if (a.equals(b)) return true;
            else return false;
        }
    }

    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 删除所有Activity
     */
    public void removeALLActivity() {
        LGActivityTack.getInstanse().exit();
    }

    /**
     * The first call builds and shows the dialog through ProDialog.show; later calls redisplay the
     * same instance.
     */
    public void showProcessDialog() {
        if (this.proDialog == null) {
            this.proDialog = ProDialog.show(this);
        } else {
            this.proDialog.show();
        }
    }

    public void dismissProcessDialog() {
        // Cancels only when the dialog exists and is showing, so repeated or early calls are
        // harmless.
        if (this.proDialog != null && this.proDialog.isShowing()) this.proDialog.cancel();
    }

    protected int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        // Checks the top activity of the most recent task: true when it belongs to another
        // package, false when it is this app or when no task is returned.
        if (!appProcesses.isEmpty()) {
            ComponentName componentName = appProcesses.get(0).topActivity;
            if (!componentName.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void showAsDropDownAt(PopupWindow pw, View view, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Same placement as showAsDropDown, but the height fix applies to every API above 24
            // instead of only 25.
            if (Build.VERSION.SDK_INT > 24) {//7.1及以上手机问题处理
                WindowManager wm = (WindowManager) pw.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight() - location[1] - view.getHeight() - yOffset;
                pw.setHeight(height);
            }
            pw.showAtLocation(view, Gravity.NO_GRAVITY, xOffset, location[1] + view.getHeight() + yOffset);
        } else {
            pw.showAsDropDown(view, xOffset, yOffset);
        }
    }

    /**
     * Empty EventBus hooks for subclasses to override; the sticky variant also receives the last
     * sticky EventMessage posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {

    }

    //接收Sticky事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage event) {

    }

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发
     */
    protected boolean isRegisteredEventBus() {
        // Read in both onCreate and onDestroy, so an override must return the same value each time
        // for registration and unregistration to stay paired.
        return true;
    }


}
