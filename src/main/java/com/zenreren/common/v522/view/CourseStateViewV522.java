/*
 * Shows a course's status badge: setState maps a live state to a label, a leading icon and a
 * two-colour gradient on one inflated SuperTextView, or hides the badge. The student course state
 * matters only when the course is not live, where it picks between two labels.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.ijkvideoviewlib.R;

public class CourseStateViewV522 extends FrameLayout {

    private final SuperTextView stv_title;

    public CourseStateViewV522(Context context) {
        this(context, null);
    }

    public CourseStateViewV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStateViewV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated unattached and then added by hand, and stv_title is looked up on
        // that inflated view, so the lookup must follow inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.view_course_state_v522, this, false);
        addView(view);
        stv_title = view.findViewById(R.id.stv_title);
    }


    public void setState(int stuCourseState, int liveState) {

        // Values other than NO_LIVE and LIVE make the badge INVISIBLE, which keeps its layout
        // space and leaves the earlier text, icon and colours in place.
        if (liveState == CourseStateV522.NO_LIVE) {
            setVisibility(VISIBLE);
            // 6: the student has booked the course
            if (stuCourseState == 6) {
                stv_title.setText("预约");
            } else {
                stv_title.setText("未开始");
            }
            Drawable drawable = getResources().getDrawable(R.drawable.tyjx_course_state_order_icon_v522);
            // setCompoundDrawables draws the drawable at its current bounds, so the bounds are
            // first set to its minimum size; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stv_title.setCompoundDrawables(drawable, null, null, null);
            stv_title.setShaderStartColor(Color.parseColor("#2dd9fc"));
            stv_title.setShaderEndColor(Color.parseColor("#0287eb"));
        } else if (liveState == CourseStateV522.LIVE) {
            setVisibility(VISIBLE);
            stv_title.setText("直播中");
            Drawable drawable = getResources().getDrawable(R.drawable.tyjx_course_state_live_icon_v522);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stv_title.setCompoundDrawables(drawable, null, null, null);
            stv_title.setShaderStartColor(Color.parseColor("#2ddf82"));
            stv_title.setShaderEndColor(Color.parseColor("#03b358"));
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
