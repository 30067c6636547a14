/*
 * Shows one WorkV5 in an item_class_task row. The decoded work name fills the title, and two
 * flags, isCanSubmit and isSubmitStatus, choose the status text, its colour and the action label.
 * Taps on the action label report the row's adapter position to the shared OnItemClickListener,
 * and the caller looks up the item from that position.
 */
package com.zenreren.common.v5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.adapter.OnItemClickListener;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;

import me.drakeet.multitype.ItemViewBinder;

public class WorkViewBinderV5 extends ItemViewBinder<WorkV5, WorkViewBinderV5.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public WorkViewBinderV5(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public WorkViewBinderV5.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new WorkViewBinderV5.ViewHolder(inflater.inflate(R.layout.item_class_task, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final WorkV5 v) {

        holder.mTvClassTaskName.setText(ToolUtil.decodeJson(v.getWorkName()));

        // When submission is not allowed, the status is blanked and the action reads 查看 whatever
        // isSubmitStatus returns. Each branch sets both text and colour, so a recycled row never
        // keeps the previous item's red.
        if (!v.isCanSubmit()) {
            holder.mTvClassTaskType.setText("");
            holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.work_list_submit));
            holder.mTvClassTaskReport.setText("查看 >");
        } else {
            // Only the value 1 counts as submitted; any other value, such as 0 or 2, shows 未提交 in
            // red with the 交作业 action.
            if (v.isSubmitStatus() == 1) {
                holder.mTvClassTaskType.setText("已提交");
                holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.work_list_submit));
                holder.mTvClassTaskReport.setText("查看 >");
            } else {
                holder.mTvClassTaskType.setText("未提交");
                holder.mTvClassTaskType.setTextColor(holder.mTvClassTaskType.getResources().getColor(R.color.red));
                holder.mTvClassTaskReport.setText("交作业 >");
            }
        }

        // The listener sits on the action label only. getPosition(holder) is evaluated when the
        // label is tapped, so it gives the holder's position at that moment rather than at bind
        // time.
        holder.mTvClassTaskReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(holder));
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvClassTaskName;

        TextView mTvClassTaskType;

        TextView mTvClassTaskReport;

        ViewHolder(View itemView) {
            super(itemView);
            mTvClassTaskName =  itemView.findViewById(R.id.tv_class_task_name);
            mTvClassTaskType =  itemView.findViewById(R.id.tv_class_task_type);
            mTvClassTaskReport =  itemView.findViewById(R.id.tv_class_task_report);
        }
    }

}
