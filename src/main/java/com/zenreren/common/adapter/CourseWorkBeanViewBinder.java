/*
 * Binds CourseWorkBean items in a MultiType list to the item_course_work_bean layout. The
 * ViewHolder finds its three text views once, when it is created, and each bind only writes text
 * into them. Rows have no click handling.
 */
package com.zenreren.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.bean.CourseWorkBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

/** A course homework row: name, content and time. */
public class CourseWorkBeanViewBinder extends ItemViewBinder<CourseWorkBean, CourseWorkBeanViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_work_bean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseWorkBean item) {
        // Name and content pass through ToolUtil.decodeJson, while the created time is shown
        // exactly as received.
        holder.mTvTitle.setText(ToolUtil.decodeJson(item.getWorkName()));
        holder.mTvContent.setText(ToolUtil.decodeJson(item.getWorkContent()));
        holder.mTvTime.setText(item.getCreatedTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvTime;

        /**
         * The three ids must exist in item_course_work_bean; if one is missing, findViewById
         * returns null and the bind fails on setText.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
