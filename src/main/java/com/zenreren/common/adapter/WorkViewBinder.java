/*
 * Binds Work items for the student's homework list to item_class_task. Each bind chooses one of
 * three states from isCanSubmit and isSubmitStatus and sets the state text, its colour and the
 * action label to match. It then wires the action view to report the holder's position to
 * OnItemClickListener. Every branch sets all three values, because a recycled holder would
 * otherwise keep an earlier row's text or colour.
 */
package com.zenreren.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.bean.Work;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A homework row of the student's list: name, submit state and the action ("查看" or "交作业");
 * tapping the action calls the listener with the row's position.
 */
public class WorkViewBinder extends ItemViewBinder<Work, WorkViewBinder.ViewHolder> {

    private final OnItemClickListener onItemClickListener;

    public WorkViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_class_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull Work work) {
        holder.mTvClassTaskName.setText(ToolUtil.decodeJson(work.getWorkName()));
        // This check comes first: when submitting is not allowed, the state line is blank and the
        // action reads "查看", whatever the submit status is.
        if (!work.isCanSubmit()) {
            holder.mTvClassTaskType.setText("");
            holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.work_list_submit));
            holder.mTvClassTaskReport.setText("查看 >");
        } else if (work.isSubmitStatus() == 1) {
            holder.mTvClassTaskType.setText("已提交");
            holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.work_list_submit));
            holder.mTvClassTaskReport.setText("查看 >");
        } else {
            holder.mTvClassTaskType.setText("未提交");
            holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.red));
            holder.mTvClassTaskReport.setText("交作业 >");
        }
        // The listener gets only a position, so the caller must use its own Work data to tell a
        // view tap from a submit tap.
        holder.mTvClassTaskReport.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, so it matches the row's current place
                // in the adapter.
                onItemClickListener.onItemClick(getPosition(holder));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvClassTaskName;
        TextView mTvClassTaskType;
        TextView mTvClassTaskReport;

        ViewHolder(View itemView) {
            super(itemView);
            mTvClassTaskName = itemView.findViewById(R.id.tv_class_task_name);
            mTvClassTaskType = itemView.findViewById(R.id.tv_class_task_type);
            mTvClassTaskReport = itemView.findViewById(R.id.tv_class_task_report);
        }
    }
}
