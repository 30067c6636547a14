/*
 * Runs a nine-point gesture sign-in in a full-height bottom dialog: GestureView draws the grid and
 * reports progress through a GestureListener. setPassword passes the expected pattern string on to
 * the GestureView once that view exists. When the view reports onComplete, the dialog closes and
 * then calls SignCallback.success if a callback was given. onFailed and onPointLessThanSetting
 * only show a toast and keep the dialog open, and the close icon dismisses it without calling
 * back.
 */
package com.zenreren.listenclass.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zenreren.listenclass.R;
import com.lanririx.gesturelock.GestureView;
import com.lanririx.gesturelock.listener.GestureListener;

import java.util.List;

/**
 * 九宫格签到
 */
public class NineSignDialog extends Dialog {
    private RadioGroup radioGroup;
    private int mvoteType = -1;//判断投票的类型,
    private String muserID;
    private String password;
    private SignCallback signCallback;
    private TextView tvcommit;
    private TextView tvcontent;
    private TextView tvtitle;
    private Context mcontext;
    private static final String TAG = "NineSignDialog";
    private GestureView gestureView;

    public NineSignDialog(@NonNull Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    public NineSignDialog(@NonNull Context context, int themeResId, SignCallback callback) {
        super(context, themeResId);
        this.mcontext = context;
        this.signCallback = callback;
        init();
    }

    protected NineSignDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setPassword(String password) {
        this.password = password;
        // The three-argument constructor never sets gestureView, so there the value is only
        // stored. The other two constructors set it during init, which runs before a caller can
        // reach this method.
        if (gestureView != null) {
            gestureView.setGestureValue(password);
        }

    }

    private void init() {
        final View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_nine_sign, null, false);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.whiteboardDilaog);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //将高度设置为全屏，去掉状态栏的高度
        layoutParams.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        gestureView = view.findViewById(R.id.gesture_view);
        ImageView ivClose=view.findViewById(R.id.iv_close);
        gestureView.setGestureListener(new GestureListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "初始化完成");
            }

            @Override
            public void onPointNumberChange(int pointNumber) {
                Log.e(TAG, "点被选中");
            }

            @Override
            public void onComplete(List<Integer> psw) {
                // Dismiss runs before the callback, so success handlers run while the dialog is
                // already closing; the pattern list psw is not passed on.
                dismiss();
                if (signCallback != null) {
                    signCallback.success();
                }
            }

            @Override
            public void onFailed() {
                // A failure leaves the grid in place for another try and reports nothing to the
                // callback.
                Toast.makeText(mcontext, "手势校检失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPointLessThanSetting() {
                Toast.makeText(mcontext, "个数小于四个", Toast.LENGTH_SHORT).show();
            }
        });
        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface SignCallback {
        void success();
    }

}
