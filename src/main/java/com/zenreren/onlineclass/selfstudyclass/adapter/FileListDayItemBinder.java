/*
 * Binds a day heading row in a multi-type list. Each holder inflates the row layout once and
 * caches its single title view, and each bind writes the bean's day text into it.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.FileListDayBean;

import me.drakeet.multitype.ItemViewBinder;

public class FileListDayItemBinder extends ItemViewBinder<FileListDayBean, FileListDayItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_file_list_day, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull FileListDayBean messageItemBean) {
        // This is the only view state set, so a recycled holder needs only its text replaced; the
        // row has no click handling.
        holder.tv_title.setText(messageItemBean.getDay());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
