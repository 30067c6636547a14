/*
 * Binds QuestionBeanItem rows to item_question_bean_item. The holder finds its three views once,
 * and each bind writes the asker's name and time as received and the content after
 * ToolUtil.decodeJson. Rows have no click handling.
 */
package com.zenreren.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.util.ToolUtil;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

/** A question row: who asked, what, and when. */
public class QuestionBeanItemViewBinder extends ItemViewBinder<QuestionBeanItem, QuestionBeanItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_question_bean_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull QuestionBeanItem item) {
        // Only the content is decoded. The user name and time are shown unchanged, and a null
        // value shows an empty TextView.
        holder.mTvUserName.setText(item.getUserName());
        holder.mTvContent.setText(ToolUtil.decodeJson(item.getContent()));
        holder.mTvTime.setText(item.getCreatedTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUserName;
        TextView mTvContent;
        TextView mTvTime;

        ViewHolder(View itemView) {
            super(itemView);
            // These ids must be in item_question_bean_item, or the lookup returns null and binding
            // fails.
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
