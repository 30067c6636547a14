/*
 * Shows a time label row for each TimeItem in a multitype list. The holder caches the label view
 * once per inflated row, and each bind writes the item's time text into it.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItem;

import me.drakeet.multitype.ItemViewBinder;

public class TimeItemViewBinderV523 extends ItemViewBinder<TimeItem, TimeItemViewBinderV523.ViewHolder> {

    @NonNull
    @Override
    protected TimeItemViewBinderV523.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                                                @NonNull ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add it.
        View root = layoutInflater.inflate(R.layout.item_time_item_v523, parent, false);
        return new TimeItemViewBinderV523.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TimeItemViewBinderV523.ViewHolder holder,
                                    @NonNull TimeItem timeItem) {
        // Every bind overwrites the label, so a reused holder never keeps an earlier item's time.
        holder.tv_time.setText(timeItem.getTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
