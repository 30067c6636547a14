/*
 * A class-start notice popup whose text is filled in by setData after construction. Its OK button
 * only dismisses the popup. The constructor stores a CallBack that has a single onSuccess method.
 */
package com.zenreren.onlinecloudclass.v522.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description 上课了弹框
 */
public class PopupClassStart extends BasePopupWindow {
    CallBack mCallBack;

    public PopupClassStart(Context context, CallBack mCallBack) {
        super(context);
        setContentView(R.layout.popup_class_up_v522);
        // The views are looked up before the click listener is attached, because stv_ok must
        // already be bound.
        findViews();
        this.mCallBack = mCallBack;

        stv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 设置上课了通知数据
     *
     * @param course_name     课程名称
     * @param course_time     课程开始时间
     * @param course_end_time 课程结束时间
     * @param rooms           课程上课地址
     * @param course_type     通知类型：4：老师发布微课的提醒
     * @param teacherName     老师名称
     */
    public void setData(String course_name, String course_time, String course_end_time, String rooms, int course_type, String teacherName) {
        // Type 4 switches to a prompt style: a fixed title, a sentence naming the teacher and the
        // course, and hidden time and address rows. All other types show a short line saying the
        // course is about to start.
        if (course_type == 4) {
            tv_title.setText("提示");
            mtv_content.setText(String.format("%s老师发布微课《%s》提醒你观看！", teacherName, course_name));
            tv_time.setVisibility(View.GONE);
            tv_address.setVisibility(View.GONE);
        } else {
            mtv_content.setText("【" + course_name + "】快开课啦!");
        }

        // The time text is still set for type 4 even though that row is hidden. With no end time
        // the start time is shown as given; otherwise ToolUtil.getStartToEndTime formats the pair.
        if (TextUtils.isEmpty(course_end_time)) {
            tv_time.setText(course_time);
        } else {
            tv_time.setText(ToolUtil.getStartToEndTime(course_time, course_end_time));
        }
        tv_address.setText(rooms);
    }

    /**
     * These fields are declared below the methods but are assigned in findViews, which the
     * constructor calls before anything reads them.
     */
    private MarqueeTextView mtv_content;
    private TextView tv_time;
    private TextView tv_address;
    private SuperTextView stv_ok;
    private TextView tv_title;

    private void findViews() {
        mtv_content = findViewById(R.id.mtv_content);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        stv_ok = findViewById(R.id.stv_ok);
        // The title view is bound to the layout id title, not tv_title.
        tv_title = findViewById(R.id.title);
    }


    public interface CallBack {
        void onSuccess();
    }
}
