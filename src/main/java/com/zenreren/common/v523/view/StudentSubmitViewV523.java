/*
 * Row view for one student in a task list: a 1-based or otherwise caller-chosen index, the
 * student's name, a submission status label and a view-action label. setUser fills all four from
 * an AnswerListDTO, colouring the status by whether getIsCommit is 1.
 */
package com.zenreren.common.v523.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.common.v523.bean.TaskDetailBeanV523;
import com.zenreren.ijkvideoviewlib.R;

public class StudentSubmitViewV523 extends FrameLayout {

    private final TextView tv_num;
    private final TextView tv_name;
    private final TextView tv_submit;
    private final TextView tv_urge;

    public StudentSubmitViewV523(Context context) {
        this(context, null);
    }

    public StudentSubmitViewV523(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentSubmitViewV523(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.view_student_submit_v523, this, false);
        addView(root);

        tv_num = root.findViewById(R.id.tv_num);
        tv_name = root.findViewById(R.id.tv_name);
        tv_submit = root.findViewById(R.id.tv_submit);
        tv_urge = root.findViewById(R.id.tv_urge);

    }

    public void setUser(int indexId, TaskDetailBeanV523.AnswerListDTO answerListDTO) {

        // Concatenating with "" passes a String; setText with a bare int would treat the number as
        // a string resource id.
        tv_num.setText("" + indexId);
        tv_name.setText(answerListDTO.getStuName());

        // 已提交
        if (answerListDTO.getIsCommit() == 1) {
            tv_submit.setTextColor(Color.parseColor("#14cc33"));
            tv_urge.setTextColor(Color.parseColor("#0099ff"));
            tv_submit.setText("已提交");
            tv_urge.setText("查看");
        } else {
            tv_submit.setTextColor(Color.parseColor("#ff4b4b"));
            tv_urge.setTextColor(Color.parseColor("#0099ff"));
            tv_submit.setText("未提交");
            tv_urge.setText("查看");
        }

    }
}
