/*
 * Shows a popup that plays a frame countdown on one image, then turns that image into a tap target
 * that sends the stored content over the shared TCP connection and closes. The delay defaults to
 * 5000 ms, and the second constructor can set it. Neither an outside touch nor the back key
 * dismisses it.
 */
package com.zenreren.listenclass.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.util.TcpUtil;

import razerdp.basepopup.BasePopupWindow;

public class PopupCountTimeDown extends BasePopupWindow {
    private String content;
    private ImageView ivCountdown;
    private AnimationDrawable animationDrawable;
    //倒计时时长（毫秒）
    private int mCountDownTime = 5000;

    public PopupCountTimeDown(Context context, String content) {
        super(context);
        this.content = content;
        setContentView(R.layout.popu_question_countdown);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public PopupCountTimeDown(Context context, String content, int mCountDownTime) {
        super(context);
        this.content = content;
        this.mCountDownTime = mCountDownTime;
        setContentView(R.layout.popu_question_countdown);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        ivCountdown = contentView.findViewById(R.id.iv_countdown);
        // The layout must give iv_countdown an AnimationDrawable background, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ivCountdown.getBackground();
        // Disabled so that taps during the countdown do not reach the click listener below and
        // send early.
        ivCountdown.setEnabled(false);
        animationDrawable.start();
        // Runs on the view's message queue after mCountDownTime ms (5000 by default). It stops the
        // frame animation, swaps in a static image, re-enables the view and plays the shake
        // animation.
        ivCountdown.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.stop();
                ivCountdown.setBackground(null);
                ivCountdown.setImageResource(R.drawable.ic_question_quick_click);
                ivCountdown.setEnabled(true);
                //加载动画资源文件
                Animation shake = AnimationUtils.loadAnimation(ivCountdown.getContext(), R.anim.anim_quick_answer);
                //给当前控件添加动画
                ivCountdown.setAnimation(shake);
                //启动动画
                shake.start();
            }
        }, mCountDownTime);
        ivCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends content unchanged, then dismisses the popup.
                TcpUtil.getInstance().sendMessage(content);
                dismiss();
            }
        });


    }
}
