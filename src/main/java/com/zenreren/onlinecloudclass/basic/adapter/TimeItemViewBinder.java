/*
 * Binds a TimeItem to a row holding one text view that shows its time string. The view is looked
 * up once in ViewHolder when the row is inflated, and its text is replaced on each bind.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class TimeItemViewBinder extends ItemViewBinder<TimeItem, TimeItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_time_item, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TimeItem timeItem) {
        // The text is set on every bind, so a recycled row never keeps the time of its earlier
        // item.
        holder.tv_time.setText(timeItem.getTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
