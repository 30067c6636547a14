/*
 * Shows a centred custom toast inflated from R.layout.toast_tip, with a message and an optional
 * status icon. Before Android P one static Toast is reused for every call; from P onward each call
 * shows a new Toast.
 */
package com.zenreren.listenclass.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreren.listenclass.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class TipUtils {
    public static Toast toast;
    private static List<Toast> toastList = new ArrayList<>();

    public static final int NONE = -1;//无提示图标
    public static final int ERROR = 0;
    public static final int NOTIFY = 1;
    public static final int SUCCESS = 2;

    public static void showToast(Context context, int icon, String msg) {
        KLog.i(msg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_tip, null);
        if (toast == null) {
            toast = new Toast(context);
        }

        if (layout != null) {
            layout.setBackgroundColor(Color.WHITE);
        }
        // This drawable replaces the white background set just above.
        layout.setBackgroundResource(R.drawable.shape_toast_bg);
        TextView tv = (TextView) layout.findViewById(R.id.tv_toast);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast_icon);
        tv.setText(msg);
        toast.setView(layout);
        // NONE hides the icon, ERROR sets it as the background and SUCCESS as the image; NOTIFY
        // and other values leave the layout's default icon.
        switch (icon) {
            case NONE:
                imageView.setVisibility(View.GONE);
                break;
            case ERROR:
                imageView.setBackgroundResource(R.drawable.ic_class_question_over);
                break;
            case SUCCESS:
                imageView.setImageResource(R.drawable.ic_class_question_right);
                break;
            default:
                break;
        }
        // The static toast has already had its view replaced above, but on P and later a fresh
        // Toast carries the layout instead.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.P){
            Toast mtoast = new Toast(context);
            mtoast.setView(layout);
            mtoast.setGravity(Gravity.CENTER, 0, 0);
            mtoast.show();
        }else {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
