/*
 * Overlay for a live-video player that shows course details and a tip line while the stream loads,
 * fails, is not yet live or has ended. Each state method sets the tip text, shows or hides the
 * spinning loading icon and makes the background container visible, while hide() removes it. The
 * views come from one inflated layout that is looked up once, at construction. A retry callback is
 * stored by showErrorWithRetry and called from a click handler on the tip text.
 */
package com.zenreren.tyjx.liveplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenreren.tyjx.liveplay.R;

public class VideoStateView extends FrameLayout {
    private Context mContext;
    private TextView tvTips;
    private TextView tvCourseName;
    private TextView tvTeacherName;
    private TextView tvCourseNumber;
    private ImageView ivLoading;
    private ConstraintLayout clvideoWaitBg;
    /**
     * Set by showErrorWithRetry and read only when the tip text is clicked, so the most recent
     * listener wins.
     */
    MyCLickListener myCLickListener;

    public VideoStateView(Context context) {
        super(context);
        initView(context);
    }

    public VideoStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.tyjx_bod_play_bg, null);
        tvTeacherName = rootView.findViewById(R.id.tv_play_wait_course_teacher);
        tvCourseNumber = rootView.findViewById(R.id.tv_play_wait_course_num);
        tvCourseName = rootView.findViewById(R.id.tv_play_wait_course_name);
        ivLoading = rootView.findViewById(R.id.iv_play_wait_loading);
        tvTips = rootView.findViewById(R.id.tv_play_wait_load_tips);
        clvideoWaitBg = rootView.findViewById(R.id.cl_wlzd_bod_wait);
        // The icon starts spinning at construction, so the overlay first appears in its loading
        // look.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);
        ivLoading.startAnimation(animation);
        addView(rootView);
    }

    public void initData(String teacherName, int max, String name) {
        tvTeacherName.setText("(主讲老师：" + teacherName + ")");
        tvCourseName.setText(name);
        // The course-number label is always blanked; the max argument is not read.
        tvCourseNumber.setText("");
    }

    public void initData(String teacherName, int max, String name, String prefix) {
        // The prefix goes after the closing parenthesis, e.g. teacherName "Li" with prefix "X"
        // gives "(主讲老师：Li)X".
        tvTeacherName.setText("(主讲老师：" + teacherName + ")" + prefix);
        tvCourseName.setText(name);
        tvCourseNumber.setText("");
    }

    public void hide() {
        clvideoWaitBg.setVisibility(GONE);
        // Stopping the animation keeps the icon from spinning while the overlay is hidden.
        ivLoading.clearAnimation();
    }

    public void showLoading() {
        // A fresh animation is loaded on each call because hide and the error and end states clear
        // the previous one.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);
        ivLoading.setVisibility(VISIBLE);
        ivLoading.startAnimation(animation);
        clvideoWaitBg.setVisibility(VISIBLE);
        updateTips("视频加载中...");
    }

    public void updateTips(String text) {
        tvTips.setText(text);
    }

    public void showError() {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // states.
        ivLoading.setVisibility(INVISIBLE);
        ivLoading.clearAnimation();
        clvideoWaitBg.setVisibility(VISIBLE);
        updateTips("抱歉，暂无直播资源~");
    }

    /**
     * 显示错误提示
     */
    public void showErrorWithRetry(MyCLickListener listener) {
        ivLoading.setVisibility(INVISIBLE);
        ivLoading.clearAnimation();
        clvideoWaitBg.setVisibility(VISIBLE);
        updateTips("播放错误，点击重试~");
        myCLickListener = listener;
        tvTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text check means a tap retries only while the retry message is showing;
                // after showLoading changes the text, taps do nothing even though the handler
                // stays attached.
                if (myCLickListener != null && tvTips.getText().toString().equals("播放错误，点击重试~")) {
                    myCLickListener.onErrorWithRetry();
                }
            }
        });
    }

    public void showEnd(boolean isAbort) {
        // isAbort picks "interrupted" over "ended" for the tip.
        if (isAbort) {
            updateTips("直播中断");
        } else {
            updateTips("直播已结束");
        }
        ivLoading.setVisibility(INVISIBLE);
        ivLoading.clearAnimation();
        clvideoWaitBg.setVisibility(VISIBLE);
    }

    public void showNotLive() {
        updateTips("直播未开始");
        ivLoading.setVisibility(INVISIBLE);
        ivLoading.clearAnimation();
        clvideoWaitBg.setVisibility(VISIBLE);
    }

    /**
     * Callback the host supplies to restart playback after an error.
     */
    public interface MyCLickListener {

        void onErrorWithRetry();

    }
}
