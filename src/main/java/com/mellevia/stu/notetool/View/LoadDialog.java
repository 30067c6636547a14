/*
 * Builds a loading dialog in code: a vertical, centred layout with an indeterminate spinner above
 * one message line, created only through Builder.
 */
package com.mellevia.stu.notetool.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog: a spinner and a message.
 */
public class LoadDialog extends Dialog {

    private LoadDialog(Context context, String msg, boolean cancelable) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp of padding on each side, converted to pixels.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        setContentView(layout);
        // One flag covers both the back key and touches outside the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Defaults to an empty message and a cancelable dialog; each setter returns the builder for
     * chaining.
     */
    public static class Builder {
        private final Context context;
        private String msg = "";
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadDialog build() {
            return new LoadDialog(context, msg, cancelable);
        }
    }
}
