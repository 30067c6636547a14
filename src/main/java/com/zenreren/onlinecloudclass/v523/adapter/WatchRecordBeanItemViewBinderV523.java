/*
 * Maps WatchRecordBeanV523 items in a multitype list to rows inflated from
 * item_watch_record_bean_item_v523. The holder keeps no view references, and binding leaves the
 * row exactly as inflated. Every record therefore shows the same static layout.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v523.bean.WatchRecordBeanV523;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class WatchRecordBeanItemViewBinderV523 extends ItemViewBinder<WatchRecordBeanV523, WatchRecordBeanItemViewBinderV523.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_watch_record_bean_item_v523, parent, false));
    }

    /**
     * Nothing is read from the record here, so changes to its data have no effect on the row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WatchRecordBeanV523 watchRecordBeanV523) {

    }
}
