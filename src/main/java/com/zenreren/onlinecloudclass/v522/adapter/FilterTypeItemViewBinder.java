/*
 * Turns a FilterItemResult into a header row for a MultiTypeAdapter list. onCreateViewHolder
 * inflates the row once and caches its title view in the holder, and onBindViewHolder writes the
 * item's type into that title each time the row is bound or reused.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the header of one filter group (its type name) above the group's options.
 */
public class FilterTypeItemViewBinder extends ItemViewBinder<FilterItemResult, FilterTypeItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while passing parent
        // still applies the layout root's size params.
        View view = inflater.inflate(R.layout.item_filter_viewbinder_v522, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FilterItemResult filterItemResult) {
        holder.tv_title.setText(filterItemResult.getType());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
