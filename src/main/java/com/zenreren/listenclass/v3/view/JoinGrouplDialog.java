/*
 * Asks the user to confirm joining a group in a bottom-anchored dialog that fills the screen below
 * the status bar. Confirm and cancel taps go to the SignCallback given at construction and do not
 * close the dialog, so the caller decides when to dismiss it. The close icon dismisses it
 * directly, and outside touches do not cancel it. Only the constructor that takes a theme and a
 * callback builds the content.
 */
package com.zenreren.listenclass.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zenreren.listenclass.R;

/**
 * 加入小组确认dialog
 */
public class JoinGrouplDialog extends Dialog {
    private RadioGroup radioGroup;
    private int mvoteType = -1;//判断投票的类型,
    private String muserID;
    private String mPassword;
    private SignCallback mSignCallback;
    private TextView tvSure;
    private TextView tvCancel;
    private ImageView ivClose;
    private Context mcontext;

    public JoinGrouplDialog(@NonNull Context context) {
        super(context);
    }

    public JoinGrouplDialog(@NonNull Context context, int themeResId, SignCallback callback) {
        super(context, themeResId);
        this.mcontext = context;
        this.mSignCallback = callback;
        init();
    }

    protected JoinGrouplDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    private void init() {
        final View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_join_groupl, null, false);
        setContentView(view);
        Window window = getWindow();
        // The attributes are changed on this object and take effect only when they are passed back
        // through setAttributes below.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.whiteboardDilaog);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //将高度设置为全屏，去掉状态栏的高度
        layoutParams.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
        layoutParams.gravity = Gravity.BOTTOM;
        // Outside taps are ignored, but the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
        window.setAttributes(layoutParams);
        tvSure = view.findViewById(R.id.tv_sure);
        tvCancel = view.findViewById(R.id.tv_cancel);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback from the constructor is used with no null check, so it must be
                // supplied.
                mSignCallback.scanCancelCallback();
            }
        });
        tvSure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignCallback.scanSureCallback();
            }

        });
    }

    public interface SignCallback {
        void scanSureCallback();

        void scanCancelCallback();
    }
}
