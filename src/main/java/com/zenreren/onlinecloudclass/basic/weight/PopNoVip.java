/*
 * Shows a full-screen dimmed popup with two actions: the open icon starts MemberRechargeActivity
 * and closes the popup, and the close icon only closes it. A tap above or below the parent panel
 * also closes it. Showing the popup through showAtLocation switches the panel to immersive
 * full-screen flags.
 */
package com.zenreren.onlinecloudclass.basic.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.vip.activities.MemberRechargeActivity;

public class PopNoVip extends PopupWindow {
    View view;
    Context context;
    LinearLayout mParentView;
    ImageView mOpen;
    ImageView mClosed;

    public PopNoVip(Context ctx) {


        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(
                R.layout.baseframework_pop_no_open_vip, null);
        // 设置button点击元素弹窗view
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        context = ctx;

        mParentView = (LinearLayout) view.findViewById(R.id.ll_baseframework_pop_no_open_vip_parentview);

        mOpen = (ImageView) view.findViewById(R.id.iv_baseframework_pop_no_open_vip_opened);
        mClosed = (ImageView) view.findViewById(R.id.iv_baseframework_pop_no_open_vip_closed);

        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the activity from the Context given to the constructor, then dismisses
                // the popup.
                Intent mIntent = new Intent(ctx, MemberRechargeActivity.class);
                ctx.startActivity(mIntent);
                dismiss();
            }
        });
        mClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // ARGB color with alpha 0x90 (144 of 255): a partly transparent black that dims the screen
        // behind the panel.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP, a y above the panel's top or below its bottom dismisses the popup.
                // Taps beside the panel but inside that vertical band do not. Every touch is
                // consumed by returning true.
                int height = view.findViewById(R.id.ll_baseframework_pop_no_open_vip_parentview).getTop();
                int height2 = view.findViewById(R.id.ll_baseframework_pop_no_open_vip_parentview).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < height) || (y > height2)) {
                        dismiss();
                    }
                }
                return true;
            }
        });


    }


    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        // Only delegates to PopupWindow; both icons and the outside-tap handler close the popup
        // through this method.
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Set once the window is showing. The flags hide the status and navigation bars, and
        // sticky immersive mode lets a swipe show them temporarily.
        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;// 设置layout在StatusBar和NavigationBar显示，它配合另外的参数可以实现沉浸式状态栏的效果
        mParentView.setSystemUiVisibility(uiOption);
    }
}
