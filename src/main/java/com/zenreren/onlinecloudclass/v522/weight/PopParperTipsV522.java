/*
 * Builds a full-screen popup describing one TimeCourseBeanV522 entry: teacher name with the course
 * name highlighted in brackets, a day and time range, the CurrentUser group name and the room. All
 * views and close handlers are set up in the constructor, before showAtLocation shows the popup
 * and switches its content frame to immersive full-screen. The popup closes on a tap on tv_know or
 * when a touch is released outside the frame's vertical bounds.
 */
package com.zenreren.onlinecloudclass.v522.weight;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.bean.TimeCourseBeanV522;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopParperTipsV522 extends PopupWindow {
    View view;
    TextView mTeacherName;
    TextView mCourseTime;
    TextView mCourseName;
    TextView mCourseRoom;
    Context context;
    /**
     * Frame used both for the outside-touch bounds check and as the target of the system UI flags.
     */
    FrameLayout mParentView;

    @SuppressLint("ClickableViewAccessibility")
    public PopParperTipsV522(Context context, TimeCourseBeanV522 bean) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup hosts it at MATCH_PARENT size.
        view = inflater.inflate(R.layout.baseframework_pop_parper_tips_v522, null);

        this.setContentView(view);
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.context = context;
        mParentView = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview);
        mTeacherName = (TextView) view.findViewById(R.id.tv_baseframework_pop_parper_tips_teachername);
        mCourseTime = (TextView) view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousertime);
        mCourseName = (TextView) view.findViewById(R.id.tv_baseframework_pop_parper_tips_cousername);
        mCourseRoom = (TextView) view.findViewById(R.id.tv_baseframework_pop_parper_tips_classroom);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Teacher "AB" with course "Art" yields "AB【Art】"; richText colours indexes 2 to 7.
        String name=bean.getTeacherName()+"【"+bean.getCourseName()+"】";
        // 课程名按字面文本高亮，不作为正则解析
        richText(mTeacherName, name, Pattern.quote("【"+bean.getCourseName()+"】"));
        // Unlike the schedule popup there is no month: day "12", 08:00 to 09:00 gives "12  08:00 ~
        // 09:00".
        String time=bean.getDay()+"  "+bean.getStartTime()+" ~ "+bean.getEndTime();
        mCourseTime.setText(time);
        // The course-name view shows the static CurrentUser.GroupName rather than a bean field.
        mCourseName.setText(CurrentUser.GroupName);
        mCourseRoom.setText(bean.getRoomName());
        //黑色背景
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The window resizes rather than being overlapped when a soft keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //view添加touch事件
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Looked up on every touch; height is the frame's top coordinate, compared with y
                // in the popup view's own coordinates.
                int height = view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getTop();
                int bottom=view.findViewById(R.id.fl_baseframework_pop_parper_tips_parentview).getBottom();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release above the top or below the bottom closes the popup; releases to
                    // the left or right of the frame do not.
                    if (y < height || y > bottom) {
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

    @SuppressLint("NewApi")
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Applied to the frame once super.showAtLocation has shown the popup, hiding status and
        // navigation bars with sticky immersive mode.
        mParentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void richText(TextView textView, String original, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(original);
        // Compiled on every call; find resumes after each match's end, so overlapping matches are
        // not both highlighted.
        Matcher matcher = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE).matcher(original);
        while (matcher.find()) {
            int head = matcher.start(0);
            int tail = matcher.end(0);
            //关键词高亮颜色
            int fc = Color.rgb(40, 132, 236);
            // A zero alpha leaves this background span transparent, so a match shows only as blue
            // text.
            int bg = Color.argb(0, 0, 153, 255);
            BackgroundColorSpan bc = new BackgroundColorSpan(bg);
            ForegroundColorSpan fcsp = new ForegroundColorSpan(fc);
            builder.setSpan(bc, head, tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(fcsp, head, tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces whatever text the view held.
        textView.setText(builder);
    }


}
