package com.mellevia.stu.notetool.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper of the note tool.
 */
public class TextViewUtils {

    /**
     * @param type 0 失败提示，1 普通提示（显示时长相同）
     */
    public static void showToast(Context context, int type, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
