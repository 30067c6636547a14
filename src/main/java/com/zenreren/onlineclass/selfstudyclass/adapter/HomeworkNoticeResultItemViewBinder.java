/*
 * Binds a homework notice row that shows an optional course title above the notice content. Each
 * bind decides the title's visibility from the course name, then writes the content text; the row
 * has no click handling.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.HomeworkNoticeResult;

import me.drakeet.multitype.ItemViewBinder;

public class HomeworkNoticeResultItemViewBinder extends ItemViewBinder<HomeworkNoticeResult, HomeworkNoticeResultItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_binder_home_work_notice_result, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull HomeworkNoticeResult result) {

        // Visibility is set in both branches because holders are recycled: a row without a course
        // name must hide a title left visible by a previous item, and the reverse.
        if (!TextUtils.isEmpty(result.getCourseName())) {
            holder.tv_homework_title.setVisibility(View.VISIBLE);
            holder.tv_homework_title.setText(result.getCourseName());
        } else {
            holder.tv_homework_title.setVisibility(View.GONE);
        }

        // Written on every bind, so the text left in a reused holder is always replaced.
        holder.tv_homework_content.setText(result.getContent());

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_homework_title;
        private final TextView tv_homework_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_homework_title = itemView.findViewById(R.id.tv_homework_title);
            tv_homework_content = itemView.findViewById(R.id.tv_homework_content);
        }
    }


}
