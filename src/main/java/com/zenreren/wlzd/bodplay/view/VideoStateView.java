/*
 * Waiting screen with teacher and course labels, a rotating loading icon and a tip line. show,
 * hide and setError toggle one container's visibility, and start or stop the icon's rotation. The
 * layout is built and the rotation started in the constructor, so the spinner already runs before
 * show is first called. setError also removes the icon from layout in addition to stopping its
 * rotation.
 */
package com.zenreren.wlzd.bodplay.view;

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

import com.zenreren.wlzd.bodplay.R;

public class VideoStateView extends FrameLayout {
    private TextView tvTeacherName;
    private TextView tvCourseNumber;
    private TextView tvCourseName;
    private TextView tvTips;
    private ImageView ivLoading;
    private Context mContext;
    private ConstraintLayout clvideoWaitBg;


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
        // With a null root the layout's own root params are ignored. The view gets FrameLayout's
        // default match_parent params when addView runs below.
        View view = LayoutInflater.from(context).inflate(R.layout.wlzd_bod_play_bg, null);
        tvTeacherName = view.findViewById(R.id.tv_play_wait_course_teacher);
        tvCourseNumber = (TextView) view.findViewById(R.id.tv_play_wait_course_num);
        tvCourseName = (TextView) view.findViewById(R.id.tv_play_wait_course_name);
        ivLoading = (ImageView) view.findViewById(R.id.iv_play_wait_loading);
        tvTips = (TextView) view.findViewById(R.id.tv_play_wait_load_tips);
        clvideoWaitBg = view.findViewById(R.id.cl_wlzd_bod_wait);

        Animation animation =
                AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);
        ivLoading.startAnimation(animation);
        addView(view);
    }

    public void initData(String teacherName, int courseNumber, String courseName) {
        // For teacherName "X" the label reads "(主讲老师：X)".
        tvTeacherName.setText("(主讲老师：" + teacherName + ")");
        tvCourseName.setText(courseName);
        tvCourseNumber.setText("");
    }

    /**
     * Only the container is hidden. Texts and the icon's visibility stay as they are and show
     * again on the next show.
     */
    public void hide() {
        clvideoWaitBg.setVisibility(GONE);
        ivLoading.clearAnimation();
    }

    public void show() {
        // A fresh Animation is loaded on each call instead of reusing one.
        Animation animation =
                AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);
        ivLoading.startAnimation(animation);
        clvideoWaitBg.setVisibility(VISIBLE);
    }

    public void setError(String errorMessage) {
        // This forces the container visible even after hide, so the error message is seen.
        clvideoWaitBg.setVisibility(VISIBLE);
        tvTips.setText(errorMessage);
        ivLoading.clearAnimation();
        ivLoading.setVisibility(GONE);
    }

    public void updateTips(String tips) {
        // Only the text changes. If the container is hidden, the new tip appears on the next show.
        tvTips.setText(tips);
    }
}
