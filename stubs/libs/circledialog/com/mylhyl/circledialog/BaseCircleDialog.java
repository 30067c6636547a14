/* Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by the registry): the
 * DialogFragment CircleDialog.Builder shows; a button click closes it and then runs its listener. */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class BaseCircleDialog extends DialogFragment {

    static class Params {
        String title;
        String subTitle;
        boolean canceledOnTouchOutside = true;
        float width = 0.9f;
        String positiveText;
        View.OnClickListener positiveListener;
        String negativeText;
        View.OnClickListener negativeListener;
    }

    private Params params;

    public BaseCircleDialog() {
    }

    static BaseCircleDialog newInstance(Params params) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.params = params;
        return dialog;
    }

    /** Closes the dialog, also when its state was already saved. */
    public void dialogDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (params == null) {
            // recreated by the system: the listeners are gone, so the dialog is not shown again
            params = new Params();
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        root.setBackground(bg);

        int pad = (int) (20 * density);
        if (!TextUtils.isEmpty(params.title)) {
            TextView title = text(context, params.title, 18, Color.BLACK);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(params.subTitle)) {
            TextView sub = text(context, params.subTitle, 15, Color.parseColor("#666666"));
            sub.setPadding(pad, pad, pad, pad);
            sub.setMinHeight((int) (60 * density));
            root.addView(sub);
        }

        if (params.negativeText != null || params.positiveText != null) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#e0e0e0"));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (params.negativeText != null) {
                buttons.addView(button(context, params.negativeText, Color.parseColor("#999999"),
                        params.negativeListener, density));
            }
            if (params.negativeText != null && params.positiveText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (params.positiveText != null) {
                buttons.addView(button(context, params.positiveText, Color.parseColor("#007aff"),
                        params.positiveListener, density));
            }
            root.addView(buttons);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (screenWidth * params.width), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private static TextView text(Context context, String value, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView button(Context context, String value, int color, final View.OnClickListener listener,
                            float density) {
        TextView tv = text(context, value, 16, color);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return tv;
    }
}
