/*
 * Full-screen popup that shows a live tip, collapses it and moves the logo to a given point before
 * closing. After 2 seconds, or when the tip is tapped, scaleSmallAnimation shrinks the tip's width
 * to nothing and hides it. Then set_move_to_up_animation moves the logo and scales it to half
 * size. When that ends, the subclass's onItemClic receives whether a tap started it, and the popup
 * dismisses itself; mCollapseStarted makes the timer and the tap share a single run.
 */
package com.zenreren.listenclass.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.common.view.ScreenChoiceButton;
import com.zenreren.listenclass.R;
import com.socks.library.KLog;

import java.util.List;

/**
 * 直播提示弹窗，提示文字收起后图标移动到指定位置
 */
public abstract class PopuListenLiveTip  extends PopupWindow {
    private List<String> mdatalist;
    private static final String TAG = "PopuListenChoice";
    private Context mContext;
    private ScreenChoiceButton mlastTextview;
    private int mselectScreen = 0;
    private int mMoveX, mMoveY;
    private int[] location = new int[2];
    private TextView tvContent;
    private ImageView mLogoGezi;


    /**
     * location needs at least two entries, x then y, in the same coordinates as the logo's left
     * and top. The array reference is kept, not copied.
     */
    public PopuListenLiveTip(Context context, int[] location) {
        View root = LayoutInflater.from(context).inflate(R.layout.popu_listenclass_live_tip2, null, false);
        setContentView(root);
        setAnimationStyle(com.zenreren.ijkvideoviewlib.R.style.PopupAnimation);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // With clipping off, the popup window may extend past the screen bounds.
        setClippingEnabled(false);
        mContext = context;
        tvContent = root.findViewById(R.id.tv_live_tip);
        mLogoGezi=root.findViewById(R.id.iv_live_logo);
        this.location = location;
        // Auto-collapse: if the tip is not tapped, the collapse starts about 2000 ms later.
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleSmallAnimation();
            }
        }, 2000);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the guard in scaleSmallAnimation and read only when the logo
                // animation ends, so a tap during a collapse that is already running still reports
                // true.
                mIsClick = true;
                scaleSmallAnimation();
            }
        });
    }

    /**
     * 动画结束后回调
     *
     * @param isclick 是否由点击提示触发
     */
    public abstract void onItemClic(boolean isclick);

    private boolean mIsClick = false;
    /**
     * Guards scaleSmallAnimation so the timer and a tap cannot start the collapse twice.
     */
    private boolean mCollapseStarted = false;

    private void set_move_to_up_animation(float mTranslateX, float mTranslateY) {
        KLog.i("  mTranslateX " + mTranslateX + "  mTranslateY " + mTranslateY);

        // translationY runs to minus mTranslateY, so a positive mTranslateY moves the logo up.
        ObjectAnimator moveY = ObjectAnimator.ofFloat(mLogoGezi, "translationY", 0F, 0 - mTranslateY);
        moveY.setDuration(1000);
        moveY.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator moveX = ObjectAnimator.ofFloat(mLogoGezi, "translationX", 0F, mTranslateX);
        moveX.setDuration(1000);
        moveX.setInterpolator(new AccelerateDecelerateInterpolator());

        // Scaling to half happens around the view's default centre pivot, so the translations move
        // the logo's centre.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mLogoGezi, View.SCALE_X, 1f, 0.5f);
        translationX.setDuration(1000);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(mLogoGezi, View.SCALE_Y, 1f, 0.5f);
        translationY.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();

        // All four animators run together for 1000 ms.
        animatorSet.play(translationX).with(translationY).with(moveY).with(moveX);
        animatorSet.start();

        // On end, the subclass callback runs first, then dismiss.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onItemClic(mIsClick);
                dismiss();
            }
        });

    }

    public void initView() {

    }


    private void scaleSmallAnimation() {
        if (mCollapseStarted) {
            return;
        }
        mCollapseStarted = true;
        // The starting width is captured once; each frame sets that width times the animated
        // value, for example 300 px at value 0.5 gives 150.
        final ViewGroup.LayoutParams params = tvContent.getLayoutParams();
        final int width = tvContent.getWidth();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0f);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int layoutV = (int) (width * value);
                // A computed width of 0 is skipped, so the last width applied stays at least 1 px
                // until the view is set GONE.
                if (layoutV > 0) {
                    params.width = layoutV;
                    tvContent.setLayoutParams(params);
                }

            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvContent.setVisibility(View.GONE);
                KLog.i("x " + location[0] + " y " + location[1] + "  top " + mLogoGezi.getTop() + " left " + mLogoGezi.getLeft());
                // Centres the logo on location. With location (500, 100) and a logo at left 200,
                // top 400, size 80 x 80: dx = 500 - 200 - 40 = 260 and mTranslateY = 400 - 100 +
                // 40 = 340. The centre moves from (240, 440) to (500, 100).
                set_move_to_up_animation(location[0] - mLogoGezi.getLeft() - mLogoGezi.getWidth() / 2
                        , mLogoGezi.getTop() - location[1] + mLogoGezi.getHeight() / 2);


            }
        });
        valueAnimator.start();

    }


}
