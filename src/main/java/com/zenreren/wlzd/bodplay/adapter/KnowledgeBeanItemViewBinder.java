/*
 * Renders a KnowledgeBeanItem as one row of a MultiType list. A holder is inflated and its three
 * views are looked up once. Each bind then writes the name, the time span and an icon for the
 * selected or unselected state. Selection is read from the item at bind time, so a changed flag
 * shows only after the row is bound again.
 */
package com.zenreren.wlzd.bodplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wlzd.bodplay.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 知识点一行：选中图标、名称和时间段。
 */
public class KnowledgeBeanItemViewBinder extends ItemViewBinder<KnowledgeBeanItem, KnowledgeBeanItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_knowledge_bean_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull KnowledgeBeanItem item) {
        holder.tvTitle.setText(item.getName());
        // The two strings are joined with a hyphen as they are, with no parsing: "00:01:05" and
        // "00:03:20" give "00:01:05-00:03:20".
        holder.tvTime.setText(item.getStartTime() + "-" + item.getEndTime());
        // The icon is set for both states, since a reused holder may still show the other one.
        holder.ivIcon.setImageResource(item.isSelected() ? R.drawable.icon_knowledge_selected : R.drawable.icon_knowledge_unselected);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
