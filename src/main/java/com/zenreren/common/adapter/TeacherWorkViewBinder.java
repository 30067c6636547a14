/*
 * Binds Work items for the teacher's homework list to item_class_task, the layout WorkViewBinder
 * also uses with the same three ids. Each bind sets the name, a submitted-count line and the fixed
 * action text. It then wires only the action text view to report a position to the package's
 * OnItemClickListener, and the caller looks up the Work at that position.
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
 * A homework row of the teacher's list: name and how many students handed it in; tapping
 * "跟踪" calls the listener with the row's position.
 */
public class TeacherWorkViewBinder extends ItemViewBinder<Work, TeacherWorkViewBinder.ViewHolder> {

    private final OnItemClickListener onItemClickListener;

    public TeacherWorkViewBinder(OnItemClickListener onItemClickListener) {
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
        // A null committed count is shown as 0, giving "已提交0人"; any other value is inserted in its
        // string form.
        holder.mTvClassTaskType.setText(String.format("已提交%s人", work.getCommittedNum() == null ? "0" : work.getCommittedNum()));
        holder.mTvClassTaskReport.setText("跟踪 >");
        // Only the action text is clickable; a tap elsewhere on the row does nothing here.
        holder.mTvClassTaskReport.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not at bind time, so a row that has
                // moved since it was bound reports where it is now.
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
