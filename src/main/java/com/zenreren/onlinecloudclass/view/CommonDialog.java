/*
 * Builds a themed dialog with an optional title, a caller-supplied content view, and up to two
 * buttons whose listeners receive the dialog and the clicked button's view id. The two shorter
 * constructors supply the default cancel/confirm labels and the default theme, then delegate to
 * the full constructor. That constructor sizes the window to three quarters of the screen width
 * after setting its content. Clicks go through onClick: the left button always dismisses, the
 * right one only while isAutoDismiss is true.
 */
package com.zenreren.onlinecloudclass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.utils.ScreenUtils;

public class CommonDialog extends Dialog implements View.OnClickListener {
    //文字型dialog
    public static final int TEXT_TYPE_COMMON_VIEW = 0x01;
    //输入型dialog
    public static final int EDIT_TYPE_COMMON_VIEW = 0x02;
    //内容view
    private View contentView;
    //左button监听
    private DialogInterface.OnClickListener leftButtonClickListener;
    //右button监听
    private DialogInterface.OnClickListener rightButtonClickListner;
    //上下文
    private Context context;
    //点击后是否自动dismiss dialog
    private boolean isAutoDismiss = true;

    /**
     * @param title 标题
     * @param contentView 内容view
     * @param leftButtonClickListener 左button监听
     * @param rightButtonListener 右button监听
     */
    public CommonDialog(Context context, String title, View contentView, DialogInterface.OnClickListener leftButtonClickListener
            , DialogInterface.OnClickListener rightButtonListener){
        this(context, title, contentView, "取消", leftButtonClickListener, "确定", rightButtonListener);
    }

    /**
     * @param title 标题
     * @param leftButtonText button 显示text
     * @param rightButtonText button2 显示text
     * @param contentView 内容view
     * @param leftButtonClickListener 左button监听
     * @param rightButtonListener 右button监听
     */
    public CommonDialog(Context context, String title, View contentView, String leftButtonText,
                        DialogInterface.OnClickListener leftButtonClickListener, String rightButtonText
            , DialogInterface.OnClickListener rightButtonListener){
        this(context, R.style.Theme_CommonDialog, title, contentView, leftButtonText, leftButtonClickListener, rightButtonText, rightButtonListener);
    }

    /**
     * @param themeResid 格式
     * @param title 标题
     * @param leftButtonText button 显示text
     * @param rightButtonText button2 显示text
     * @param contentView 内容view
     * @param leftButtonClickListener 左button监听
     * @param rightButtonListener 右button监听
     */
    public CommonDialog(Context context, int themeResid, String title, View contentView, String leftButtonText,
                        DialogInterface.OnClickListener leftButtonClickListener, String rightButtonText
            , DialogInterface.OnClickListener rightButtonListener){
        super(context, themeResid);
        this.context = context;
        this.leftButtonClickListener = leftButtonClickListener;
        this.rightButtonClickListner = rightButtonListener;

        //view相关
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baseframework_dialog_common_view, null);
        TextView titleTV = dialogView.findViewById(R.id.tv_baseframework_dialog_common_view_titleview);
        if (titleTV != null){
            titleTV.setText(title);
        }
        // A null or empty title hides the title row rather than leaving a blank line.
        if (titleTV != null && TextUtils.isEmpty(title)){//title为空，不展示
            titleTV.setVisibility(View.GONE);
        }
        ViewGroup contentViewContainer = dialogView.findViewById(R.id.fl_baseframework_dialog_common_view_contentlayout);
        //添加进content view
        if (contentView != null){
            // addView throws if contentView already has a parent, so each view can be passed to
            // only one dialog at a time.
            contentViewContainer.addView(contentView);
            // After addView the view carries layout params, which are cast to FrameLayout params
            // and forced to full width and wrapped height, overriding the caller's size.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(params);
        }

        View seperatorView = dialogView.findViewById(R.id.v_baseframework_dialog_common_view_seperator);
        //button相关
        Button leftButton = dialogView.findViewById(R.id.bt_baseframework_dialog_common_view_delete);
        if (leftButton != null){
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(this);

            // An empty label hides that button, and hiding either button also hides the separator
            // between them.
            if (TextUtils.isEmpty(leftButtonText)){//左右button 无文本，不显示
                leftButton.setVisibility(View.GONE);
                seperatorView.setVisibility(View.GONE);
            }
        }
        Button rightButton = dialogView.findViewById(R.id.bt_baseframework_dialog_common_view_makesure);
        if (rightButton != null){
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(this);

            if (TextUtils.isEmpty(rightButtonText)){//左右button 无文本，不显示
                rightButton.setVisibility(View.GONE);
                seperatorView.setVisibility(View.GONE);
            }
        }
        setContentView(dialogView);
        // Stores the whole inflated dialog root, not the caller's view, so getContentView returns
        // the root.
        this.contentView = dialogView;

        //window param(view与window有设置大小时，window为准）
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080-pixel-wide screen the dialog is 810 pixels wide.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
        dialogWindow.setAttributes(params);
    }
    public void setIsAutoDismiss(boolean isAutoDismiss){
        this.isAutoDismiss = isAutoDismiss;
    }
    public View getContentView(){
        return contentView;
    }
    @Override
    public void onClick(View v) {
        // The left button dismisses before notifying its listener. Both listeners get the button's
        // view id as the which argument, not a DialogInterface button constant.
        if (v.getId() == R.id.bt_baseframework_dialog_common_view_delete){
            dismiss();
            if (leftButtonClickListener != null){
                leftButtonClickListener.onClick(this, v.getId());
            }
        }else if (v.getId() == R.id.bt_baseframework_dialog_common_view_makesure){
            if (isAutoDismiss){
                dismiss();
            }
            if (rightButtonClickListner != null){
                rightButtonClickListner.onClick(this, v.getId());
            }
        }
    }
}
