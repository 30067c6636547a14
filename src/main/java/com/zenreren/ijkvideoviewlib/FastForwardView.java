package com.zenreren.ijkvideoviewlib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two-image fast-forward indicator. Both images fade in and out on endless alpha animations that
 * start as soon as the view is constructed. They are cancelled when the view is detached and start
 * again when it is attached again.
 */
public class FastForwardView extends FrameLayout {

    private final ImageView iv_1;
    private final ImageView iv_2;
    private final AnimatorSet set;
    private final AnimatorSet set2;
    private final Runnable startSet2;

    public FastForwardView(Context context) {
        this(context, null);
    }

    public FastForwardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastForwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so view is the inflated root
        // and the images are looked up in it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fast_forward, this, false);
        iv_1 = view.findViewById(R.id.iv_1);
        iv_2 = view.findViewById(R.id.iv_2);
        addView(view);

        ValueAnimator animator = ObjectAnimator.ofFloat(iv_1,"alpha",1.0f,0.2f);
        animator.setDuration(700);
        animator.setRepeatCount(Animation.INFINITE);
        ValueAnimator animator2 = ObjectAnimator.ofFloat(iv_1,"alpha",0.2f,1.0f);
        animator2.setDuration(1000);
        animator2.setRepeatCount(Animation.INFINITE);
        set = new AnimatorSet();
        // Fades iv_1 out to 0.2 alpha over 700 ms, then back in over 1000 ms.
        set.playSequentially(animator,animator2);
        set.setInterpolator(new LinearInterpolator());
        set.setTarget(iv_1);
        set.start();

        ValueAnimator animator3 = ObjectAnimator.ofFloat(iv_2,"alpha",1.0f,0.2f);
        animator3.setDuration(1000);
        animator3.setRepeatCount(Animation.INFINITE);
        ValueAnimator animator4 = ObjectAnimator.ofFloat(iv_2,"alpha",0.2f,1.0f);
        animator4.setDuration(700);
        animator4.setRepeatCount(Animation.INFINITE);
        set2 = new AnimatorSet();
        set2.playSequentially(animator3,animator4);
        set2.setInterpolator(new LinearInterpolator());
        set2.setTarget(iv_2);
        // The second image starts 700 ms later, so its fade is offset from the first image and the
        // two do not pulse together.
        startSet2 = new Runnable() {
            @Override
            public void run() {
                set2.start();
            }
        };
        postDelayed(startSet2,700);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animations cancelled at detach start again, with the same 700 ms offset.
        if (!set.isStarted()) {
            set.start();
            postDelayed(startSet2, 700);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Endless animators run on, holding this view and its context, until they are cancelled.
        removeCallbacks(startSet2);
        set.cancel();
        set2.cancel();
        super.onDetachedFromWindow();
    }


}
