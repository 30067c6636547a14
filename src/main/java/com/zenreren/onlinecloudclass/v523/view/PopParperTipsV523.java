/*
 * Shows a full-screen popup with a course's teacher, subject or course name, time range, class and
 * classroom. It is fed either from a ScheduleCourseContent plus a caller-given date prefix, or
 * from separate strings with today's month and day as the prefix. Both constructors inflate the
 * same layout, bind the same text views, wire the close button, and install a touch listener that
 * dismisses on a lift above or below the parent frame. showAtLocation then puts that frame into
 * immersive full screen. richText colors the subject or course name inside the teacher line.
 */
package com.zenreren.onlinecloudclass.v523.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseContent;
import com.zenreren.onlinecloudclass.global.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopParperTipsV523 extends PopupWindow {
    View view;
    /**
     * Inner card whose top and bottom edges decide whether a lift counts as outside, and the view
     * that gets the immersive flags in showAtLocation.
     */
    FrameLayout mParentView;
    TextView mTeacherName;
    TextView mCourseTime;
    TextView mCourseName;
    TextView mCourseRoom;
    private TextView tvclasstext;
    Context context;
    @SuppressLint("InflateParams")
    public PopParperTipsV523(Context context, ScheduleCourseContent bean,String beanStr){
        super();
        //设置View
        this.view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.baseframework_pop_parper_tips, null);
        this.setContentView(view);
        // Both dimensions fill the screen, so taps beside the card still land on this popup's own
        // view; that is why outside taps are detected by the touch listener below rather than by
        // the window.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        mParentView = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview);
        mTeacherName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_teachername);
        mCourseTime = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousertime);
        mCourseName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousername);
        mCourseRoom = view.findViewById(R.id.tv_baseframework_pop_parper_tips_classroom);
        tvclasstext=view.findViewById(R.id.tv_class_text);
        view.findViewById(R.id.iv_baseframework_pop_no_open_vip_closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Environment types 3 and 4 show and highlight the subject name, every other type the
        // course name; the highlighted text is the same string appended to the line, so richText
        // finds at least that occurrence.
        if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4){
            richText(mTeacherName, bean.getTeacherName() + "   " + bean.getSubjectName(), bean.getSubjectName());
        }else {
            richText(mTeacherName, bean.getTeacherName() + "   " + bean.getCourseName(), bean.getCourseName());
        }
        // Time line reads prefix, two spaces, start, " ~ ", end, with the prefix supplied by the
        // caller.
        mCourseTime.setText(beanStr +"  " + bean.getStartDate() + " ~ " + bean.getEndDate());

        // A null or empty class name hides both the class label and its value; setText below still
        // runs on the hidden view.
        if (bean.getClassName()==null||bean.getClassName().equals("")){
            tvclasstext.setVisibility(View.GONE);
            mCourseName.setVisibility(View.GONE);
        }
        mCourseName.setText(bean.getClassName());
        mCourseRoom.setText(bean.getClassRoomName());
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘自适应
        //点击pop以外区域，踢出
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Edges are read at touch time so they reflect the laid-out card; y is in the root
                // view's coordinates. With top 400 and bottom 900, a lift at y=950 dismisses and
                // one at y=600 does not; a tap left or right of the card within that vertical band
                // never dismisses.
                int height = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getTop();
                int height02 = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getBottom();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height||y>height02){
                        dismiss();
                    }
                }
                // Returning true consumes every event on the root, so touches never pass through
                // to what lies beneath the popup.
                return true;
            }
        });
    }

    /**
     * Unlike the first constructor, this one has no environment check and always highlights
     * subjectName, builds the date prefix itself, and never hides the class row.
     */
    public PopParperTipsV523(Context context,String techTeacherName, String subjectName,String startDate, String endDate,String communalClassRoomName,String className){
        super();
        //设置View
        this.view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.baseframework_pop_parper_tips, null);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        mParentView = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview);
        mTeacherName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_teachername);
        mCourseTime = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousertime);
        mCourseName = view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousername);
        mCourseRoom = view.findViewById(R.id.tv_baseframework_pop_parper_tips_classroom);
        tvclasstext=view.findViewById(R.id.tv_class_text);
        view.findViewById(R.id.iv_baseframework_pop_no_open_vip_closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        richText(mTeacherName, techTeacherName + "   " + subjectName, subjectName);
        // Month-day of the current time, formatted in the default locale and time zone.
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        final String beanStr = sdf2.format(new java.util.Date(System.currentTimeMillis()));
        mCourseTime.setText(beanStr +"  " + startDate + " ~ " +endDate);
        mCourseName.setText(className);
        mCourseRoom.setText(communalClassRoomName);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘自适应
        //点击pop以外区域，踢出
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getTop();
                int height02 = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getBottom();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height||y>height02){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Flags are set after the window is shown so they apply to the attached view; they hide the
     * status and navigation bars and let the layout extend under them, and the sticky mode lets
     * bars appear briefly on a swipe and hide again.
     */
    public void showAtLocation(View parent, int gravity, int x, int y){
        super.showAtLocation(parent, gravity, x, y);
        mParentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 描述：根据字串变换颜色
     #targetTV - 需要转换的字串所展示的TV
     #completeText - 完整的字串
     #changeText - 需要变色的部分字串
     */
    public static void richText(final TextView targetTV, String completeText, String changeText) {
        // Pattern.quote makes changeText match literally, so regex characters in a name are not
        // interpreted; matching ignores case. For "T   Math" with changeText "math" the match is
        // [4,8), which gets a fully transparent background and a blue foreground.
        SpannableStringBuilder ssb = new SpannableStringBuilder(completeText);
        // 匹配TextView上的字符串
        Pattern pattern = Pattern.compile(Pattern.quote(changeText), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(completeText);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ssb.setSpan(new BackgroundColorSpan(Color.argb(0,0,0x99,0xff)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(40, 132, 236)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        targetTV.setText(ssb);
    }

}
