/*
 * Builds and shows AlertDialogs with preset Chinese texts and returns the shown dialog so the
 * caller can dismiss it. The short forms forward to fuller ones with a default title and buttons.
 * The no-cancel variant blocks the back key and outside taps, so only a button closes it.
 */
package com.zenreren.onlinecloudclass.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 系统风格的提示对话框
 */
public class WindowUtil {

    /**
     * 确认/取消对话框
     */
    public static AlertDialog showSysAlertDialog(Context context, String message, DialogInterface.OnClickListener sureListener) {
        // A null listener on the cancel button still closes the dialog, since AlertDialog buttons
        // dismiss after the click.
        return showSysAlertDialog(context, "提示", message, "取消", null, "确定", sureListener);
    }

    public static AlertDialog showSysAlertDialog(Context context, String title, String message,
                                                 String negativeText, DialogInterface.OnClickListener negativeListener,
                                                 String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        return builder.show();
    }

    /**
     * 只有“确定”的提示
     */
    public static AlertDialog showSureAlertDialog(Context context, String message, DialogInterface.OnClickListener sureListener) {
        return new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", sureListener).show();
    }

    /**
     * 点击外部和返回键都不能关闭的对话框。An empty button text shows "退出" for the negative button.
     */
    public static AlertDialog showOutSideNoCancelAlertDialog(Context context, String title, String message,
                                                             String negativeText, DialogInterface.OnClickListener negativeListener) {
        return showOutSideNoCancelAlertDialog(context, title, message, negativeText, negativeListener, null, null);
    }

    public static AlertDialog showOutSideNoCancelAlertDialog(Context context, String title, String message,
                                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                                             String positiveText, DialogInterface.OnClickListener positiveListener) {
        // setCancelable(false) blocks the back key and outside touches;
        // setCanceledOnTouchOutside(false) below repeats the latter on the built dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false);
        // The negative button is always added, with "退出" for a null or empty text, so the dialog
        // always has a way to close.
        builder.setNegativeButton(TextUtils.isEmpty(negativeText) ? "退出" : negativeText, negativeListener);
        // The positive button appears only when its text is non-empty; the five-argument form
        // passes null, so that dialog shows one button.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
