/* Stand-in for the ViewTooltip library com.github.florent37.viewtooltip (not served by the
 * registry): shows a rounded text bubble next to a target view in a PopupWindow; it can hide itself
 * after a delay and is closed with close(). */
package com.github.florent37.viewtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * ViewTooltip.on wraps the target and builds one TooltipView at once, and the chained setters
 * write straight into that view. show() measures the view, places it with showAsDropDown and,
 * unless autoHide was turned off, posts close after duration (4000 ms by default). close cancels
 * any pending hide and dismisses the popup only while it is showing, so a second call does
 * nothing.
 */
public class ViewTooltip {

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final View targetView;
    private final TooltipView tooltipView;

    private ViewTooltip(View targetView) {
        this.targetView = targetView;
        this.tooltipView = new TooltipView(targetView.getContext());
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        tooltipView.autoHide = autoHide;
        tooltipView.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        tooltipView.setCorner(corner);
        return this;
    }

    public ViewTooltip position(Position position) {
        tooltipView.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        tooltipView.setText(text);
        return this;
    }

    public TooltipView show() {
        tooltipView.showNextTo(targetView);
        return tooltipView;
    }

    public static class TooltipView extends TextView {

        private final GradientDrawable background = new GradientDrawable();
        private Position position = Position.BOTTOM;
        private boolean autoHide = true;
        private long duration = 4000;
        private PopupWindow popupWindow;

        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };

        public TooltipView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            int h = (int) (12 * density);
            int v = (int) (8 * density);
            setPadding(h, v, h, v);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            background.setColor(Color.parseColor("#FF1F7C82"));
            background.setCornerRadius(30);
            setBackground(background);
        }

        void setCorner(int corner) {
            background.setCornerRadius(corner);
            invalidate();
        }

        void showNextTo(View target) {
            popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int xoff;
            int yoff;
            switch (position) {
                case TOP:
                    xoff = (target.getWidth() - w) / 2;
                    yoff = -target.getHeight() - h;
                    break;
                case LEFT:
                    xoff = -w;
                    yoff = -(target.getHeight() + h) / 2;
                    break;
                case RIGHT:
                    xoff = target.getWidth();
                    yoff = -(target.getHeight() + h) / 2;
                    break;
                case BOTTOM:
                default:
                    xoff = (target.getWidth() - w) / 2;
                    yoff = 0;
                    break;
            }
            popupWindow.showAsDropDown(target, xoff, yoff);
            if (autoHide) {
                postDelayed(hideRunnable, duration);
            }
        }

        public void close() {
            removeCallbacks(hideRunnable);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
