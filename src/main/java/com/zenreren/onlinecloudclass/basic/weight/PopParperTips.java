/*
 * Shows a full-screen dimmed popup with one course's details: the teacher with a highlighted
 * course or subject name, the time range, the class and the room. Two constructors fill the same
 * layout from different sources. One takes a ScheduleCourseContent plus a caller-supplied
 * month-day string; the other takes a TimeCourseBean and uses today's date and the current user's
 * group name as the class. Both wire the close icon and an outside-tap handler to dismiss the
 * popup. richText is a static helper that colors every case-insensitive occurrence of a substring,
 * and showAtLocation applies immersive flags to the panel once the popup is shown.
 */
package com.zenreren.onlinecloudclass.basic.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseContent;
import com.zenreren.onlinecloudclass.basic.view.timelineview.TimeCourseBean;
import com.zenreren.onlinecloudclass.global.Constant;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopParperTips extends PopupWindow {
    View view;
    Context context;
    FrameLayout mParentView;
    TextView mTeacherName;
    TextView mCourseTime;
    TextView mCourseName;
    TextView mCourseRoom;
    private TextView tvclasstext;

    public PopParperTips(Context ctx, ScheduleCourseContent courseContent, String MonthDay) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Logs the caller's month-day string at warning level.
        KLog.w("mMonthDay-->" + MonthDay);

        view = inflater.inflate(
                R.layout.baseframework_pop_parper_tips, null);
        // 设置button点击元素弹窗view
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        context = ctx;
        mParentView = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview);

        mTeacherName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_teachername);
        mCourseTime = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousertime);
        mCourseName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousername);
        mCourseRoom = view.findViewById(R.id.tv_baseframework_pop_parper_tips_classroom);
        tvclasstext = view.findViewById(R.id.tv_class_text);


        View iv = view.findViewById(R.id.iv_baseframework_pop_no_open_vip_closed);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Environment types 3 and 4 label the course by its subject name and all other types by
        // its course name. In both cases the chosen name follows the teacher after three spaces
        // and is the part highlighted.
        if(Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
            richText(mTeacherName, courseContent.getTeacherName()+"   "+ courseContent.getSubjectName(), courseContent.getSubjectName());
        }else{
            richText(mTeacherName, courseContent.getTeacherName()+"   "+ courseContent.getCourseName(), courseContent.getCourseName());
        }


        // MonthDay is used exactly as given: with MonthDay "X", start "08:00" and end "08:45" the
        // line reads "X  08:00 ~ 08:45".
        mCourseTime.setText(MonthDay+"  " + courseContent.getStartDate() + " ~ " + courseContent.getEndDate());

        //如果班级name为空，隐藏【班级】
        if (courseContent.getClassName() == null || courseContent.getClassName().equals("")) {
            tvclasstext.setVisibility(View.GONE);
            mCourseName.setVisibility(View.GONE);
        }
        mCourseName.setText(courseContent.getClassName());
        mCourseRoom.setText(courseContent.getClassRoomName());


        // Black with alpha 0x90 dims the screen around the details panel.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Taps are judged by y only: an ACTION_UP above the panel's top or below its
                // bottom dismisses the popup. The listener returns true, so every touch on the
                // full-screen view is consumed.
                int top = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getTop();
                int bottom = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < top) || (y > bottom)) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    /**
     * Fills the same layout from a timeline entry. No month-day is passed in, so the date shown is
     * the device's current day.
     */
    public PopParperTips(Context ctx, TimeCourseBean courseTime) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(
                R.layout.baseframework_pop_parper_tips, null);
        // 设置button点击元素弹窗view
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        context = ctx;
        mParentView = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview);

        mTeacherName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_teachername);
        mCourseTime = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousertime);
        mCourseName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousername);
        mCourseRoom = view.findViewById(R.id.tv_baseframework_pop_parper_tips_classroom);
        tvclasstext = (TextView) view.findViewById(R.id.tv_class_text);


        View iv = view.findViewById(R.id.iv_baseframework_pop_no_open_vip_closed);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        richText(mTeacherName, courseTime.getTeacherName()+"   "+ courseTime.getCourseName(), courseTime.getCourseName());
        // Formats the current time with the default locale and time zone as a two-digit month, a
        // hyphen and a two-digit day.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String mMonthDay = format.format(new Date(System.currentTimeMillis()));
        mCourseTime.setText(mMonthDay+"  " + courseTime.getStartTime() + " ~ " + courseTime.getEndTime());
        // The class line comes from CurrentUser.GroupName rather than from the entry, and this
        // constructor never hides it.
        mCourseName.setText(CurrentUser.GroupName);
        mCourseRoom.setText(courseTime.getRoom());


        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getTop();
                int bottom = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < top) || (y > bottom)) {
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
        // Only delegates to PopupWindow; the close icon and the outside-tap handler both close the
        // popup through this method.
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Applied after super.showAtLocation has shown the window; these flags hide the status and
        // navigation bars with sticky immersive behavior.
        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;// 设置layout在StatusBar和NavigationBar显示，它配合另外的参数可以实现沉浸式状态栏的效果
        mParentView.setSystemUiVisibility(uiOption);
    }

    /**
     * @param text  显示的文本
     * @param light 设亮效果的文本
     */
    public static void richText(TextView textView, String text, String light) {
        // The search ignores case: with text "Teacher   Math" and light "math", the match runs
        // from 10 to 14 and those four characters get the spans. Every occurrence is styled, so if
        // the name also appears inside the teacher part, that part is colored too.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // 按字面文本匹配，避免名称中的正则特殊字符出错
        Pattern pattern = Pattern.compile(Pattern.quote(light), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            int start = matcher.start(0);//开始的位置
            int end = matcher.end(0);//结束的位置
            // Alpha 0 makes the background span fully transparent, so the visible change is the
            // blue foreground. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking
            // on the style.
            style.setSpan(new BackgroundColorSpan(Color.argb(00, 0, 153, 255)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.rgb(40, 132, 236)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(style);
    }
}
