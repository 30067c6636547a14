/*
 * Lets the user pick a sign-in method, gesture grid or QR scan, in a bottom dialog sized to the
 * screen height minus the status bar. Each choice is passed to the SignCallback from the
 * constructor, and the dialog stays open. Only the close icon dismisses it, and outside taps are
 * ignored. Only the constructor that takes a theme and a callback builds the content.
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
 * 签到方式选择dialog，选择九宫格，还是扫码
 */
public class SignCallDialog extends Dialog {

    private RadioGroup radioGroup;
    private int mvoteType = -1;//判断投票的类型,
    private String muserID;
    private String mPassword;
    private SignCallback mSignCallback;
    private TextView tvScanSign;
    private TextView tvNineSign;
    private ImageView ivClose;
    private Context mcontext;
    public SignCallDialog(@NonNull Context context) {
        super(context);
    }
    public SignCallDialog(@NonNull Context context, int themeResId,SignCallback callback) {
        super(context, themeResId);
        this.mcontext=context;
        this.mSignCallback=callback;
        init();
    }
    protected SignCallDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public void setPassword(String password){
        this.mPassword=password;
    }
    private void init(){
        final View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_sign_call, null, false);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.whiteboardDilaog);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //将高度设置为全屏，去掉状态栏的高度
        layoutParams.height = ScreenUtils.getScreenHeight()- BarUtils.getStatusBarHeight();
        layoutParams.gravity = Gravity.BOTTOM;
        setCanceledOnTouchOutside(false);
        window.setAttributes(layoutParams);
        tvScanSign=view.findViewById(R.id.tv_scan_sign);
        tvNineSign=view.findViewById(R.id.tv_nine_sign);
        ivClose=view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The nine-grid button calls scanCodeCallback and the scan button calls scanSignCallback,
        // so implementations must follow this wiring rather than the method names.
        tvNineSign.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is used with no null check, so one must be supplied.
                mSignCallback.scanCodeCallback();
            }
        });
        tvScanSign.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignCallback.scanSignCallback();
            }

        });
    }
    /**
     * The caller implements this interface; neither method closes the dialog, so the
     * implementation decides whether to dismiss it.
     */
    public interface SignCallback{
        void scanSignCallback();
        void scanCodeCallback();
    }
}
