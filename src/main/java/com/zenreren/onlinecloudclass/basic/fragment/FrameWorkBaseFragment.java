/*
 * Base fragment whose subclasses share helpers for toasts through the application context,
 * keyboard hiding, and activity launches that turn ActivityNotFoundException into a toast. It also
 * offers null-tolerant visibility changes and trimmed input reading. The host is kept as a
 * FrameWorkBaseActivity, taken in whichever onAttach overload runs first. A subclass opts into
 * EventBus by overriding isRegisteredEventBus; the base then registers in onCreateView and
 * unregisters in onDestroy, and the two empty subscriber methods are there to override. Fast-click
 * detection uses static timestamps, so it spans every instance.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrameWorkBaseFragment extends Fragment {
    /**
     * Set by the first onAttach call that finds it null. The cast throws ClassCastException when
     * the host is not a FrameWorkBaseActivity.
     */
    protected FrameWorkBaseActivity thisActivity;

    /**
     * Static, so all fragments of this type share one click window. lastForResultClickTime is used
     * when resetTime is true, lastClickTime otherwise.
     */
    private static long lastClickTime, lastForResultClickTime;
    private InputMethodManager inputManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(thisActivity==null){
            thisActivity = (FrameWorkBaseActivity)context;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(thisActivity==null){
            thisActivity = (FrameWorkBaseActivity)activity;
        }
    }

    /**
     *显示toast
     * @param resId
     */
    public void toast(int resId) {
        ToastUtil.toast(getActivity().getApplicationContext(), resId);
    }

    /**
     *显示toast
     * @param msg
     */
    public void toast(String msg) {
        ToastUtil.toast(getActivity().getApplicationContext(), msg);
    }

    /**
     *隐藏输入法键盘
     */
    public void hideKeyboard() {
        // The InputMethodManager is looked up once under the input_method service name and then
        // cached.
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity().getSystemService("input_method");
        }
        // The call is skipped when softInputMode equals SOFT_INPUT_STATE_HIDDEN as a whole value,
        // or when nothing has focus. The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if(getActivity().getCurrentFocus()!=null){
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    /**
     * 根据Activity.class获得Intent
     * @return
     */
    public Intent getIntent(Class<?> cls) {
        // Builds the Intent on the application context; launching still goes through the
        // fragment's startActivity.
        return new Intent(getActivity().getApplicationContext(), cls);
    }

    /**
     * 根据Activity.class直接跳转到相应的Activity
     * @param cls
     */
    public void startActivityByClass(Class<?> cls){
        try {
            startActivity(getIntent(cls));
        } catch (ActivityNotFoundException e) {
            toast(e.getMessage());
        }
    }

    /**
     * 根据intent直接跳转到相应的Activity
     * @param intent
     */
    public void startActivityByIntent(Intent intent){
        if(intent!=null){
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                toast(e.getMessage());
            }
        }
    }

    /**
     * 根据EditText获取输入内容
     * @param editText
     * @return
     */
    public String getText(EditText editText){
        // Null gives an empty string. Otherwise the text is trimmed, so input of only spaces also
        // gives an empty string.
        if(editText == null){
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     *直接将组件设置成“消失”（隐藏）状态
     * @param view
     */
    public void hideView(View view){
        if(view!=null){
            view.setVisibility(View.GONE);
        }
    }

    /**
     *将组件父级布局设置成“消失”（隐藏）状态，该组件依然占父级布局的空间位置
     * @param view
     */
    public void hideViewHasSpace(View view){
        // INVISIBLE keeps the view's own space in the layout, unlike hideView's GONE.
        if(view!=null){
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *直接将组件设置成“显示”状态
     * @param view
     */
    public void showView(View view){
        if(view!=null){
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 兼容android 7.1 弹出下拉列表始终位于anchor下方
     * @param popupWindow  PopupWindow
     * @param anchor  目标弹出View的位置
     * @param xOffset  窗口的位置
     * @param yOffset  窗口的位置
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOffset, int yOffset) {
        // From API 24 the popup is placed at an absolute screen point: x is xOffset itself, and y
        // is the anchor's bottom plus yOffset. An anchor top of 300 px, a height of 100 and a
        // yOffset of 10 give y = 410.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // On API 25 only, the height is also limited to the screen space below that point: in
            // the example, a 1920 px display gives 1920 − 300 − 100 − 10 = 1510.
            if(Build.VERSION.SDK_INT==25){
                WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                popupWindow.setHeight(wm.getDefaultDisplay().getHeight() - location[1] - anchor.getHeight() - yOffset);
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, location[1] + anchor.getHeight() + yOffset);
        } else {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    /**
     * 判断是否连续快速点击
     * @param resetTime  是否是requestCode!=0或-1（startActivityForResult回来时）
     * @param intervalTime  每次点击的间隔时间
     * @return
     */
    public static boolean isFastDoubleClick(boolean resetTime, int intervalTime) {
        // A click is fast when 0 ≤ now − last < intervalTime. A fast click returns true without
        // moving the timestamp, so the window runs from the last accepted click. A negative gap
        // counts as a new accepted click. With interval 800 and last at 1000 ms, a click at 1500
        // is fast, and one at 1900 is accepted and stored.
        long time = System.currentTimeMillis();
        long timeD = time - (resetTime ? lastForResultClickTime : lastClickTime);
        if (0 <= timeD && timeD < intervalTime) {
            return true;
        } else {
            if(resetTime){
                lastForResultClickTime = time;
            }else{
                lastClickTime = time;
            }
        }
        return false;
    }

    /**
     * 判断是否连续快速点击
     * @return
     */
    public boolean isFastDoubleClick() {
        // Plain-click check with an 800 ms window on the shared lastClickTime.
        return FrameWorkBaseFragment.isFastDoubleClick(false, 800);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is the base Fragment's, so subclasses that inflate their own view must
        // still call this for registration to happen.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    /**
     * 是否作用EventBus
     * @return
     */
    protected boolean isRegisteredEventBus() {
        // Defaulting to false means neither register nor unregister runs unless a subclass
        // overrides this.
        return false;
    }

    /**
     * 接收不粘性事件
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {

    }

    /**
     * 接收粘性事件
     * @param eventMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage eventMessage) {

    }
}
