/*
 * Binds one student homework row: the decoded task name, a status label with its color, and an
 * action link. The link text depends on the answer type, the submit state and the current user
 * type. Tapping the link forwards the row's adapter position to the shared OnItemClickListener
 * only for answer type 2. For any other type it shows a toast saying to submit offline.
 */
package com.zenreren.common.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.v523.bean.StudentTaskItemV523;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;

import me.drakeet.multitype.ItemViewBinder;

public class StudentTaskViewBinderV523 extends ItemViewBinder<StudentTaskItemV523, StudentTaskViewBinderV523.ViewHolder> {

    /**
     * May be null; the click handler then does nothing for answer type 2.
     */
    private OnItemClickListener onItemClickListener;

    public StudentTaskViewBinderV523(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvClassTaskName;
        TextView mTvClassTaskType;
        TextView mTvClassTaskReport;

        ViewHolder(View view) {
            super(view);
            mTvClassTaskName = view.findViewById(R.id.tv_class_task_name);
            mTvClassTaskType = view.findViewById(R.id.tv_class_task_type);
            mTvClassTaskReport = view.findViewById(R.id.tv_class_task_report);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_class_task, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, StudentTaskItemV523 classTask) {
        holder.mTvClassTaskName.setText(ToolUtil.decodeJson(classTask.getTaskName()));

        // Each branch sets the label text, its color and the link text, so nothing from a recycled
        // row survives. Answer type 1 shows no link text; every other type is handled by submit
        // state.
        if (classTask.getAnswerType() == 1) {
            holder.mTvClassTaskType.setText("无需作答");
            holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.work_list_submit));
            holder.mTvClassTaskReport.setText("");
        } else {
            if (classTask.getIsCommit() == 1) {
                holder.mTvClassTaskType.setText("已提交");
                holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.work_list_submit));
                holder.mTvClassTaskReport.setText("查看 >");

            } else {
                holder.mTvClassTaskType.setText("未提交");
                holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.red));
                // With nothing submitted, user type 3 gets a view link and every other user type a
                // submit link.
                if (CurrentUser.UserType == 3) {
                    holder.mTvClassTaskReport.setText("查看 >");
                } else {
                    holder.mTvClassTaskReport.setText("交作业 >");
                }
            }
        }

        holder.mTvClassTaskReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check matches 2 exactly. An answer type other than 1 or 2 therefore shows a
                // status and link above, yet only toasts when tapped.
                if (classTask.getAnswerType() == 2) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getPosition(holder));
                    }
                } else {
                    ToastUtils.showShort("线下提交即可!");
                }
            }
        });


    }
}
