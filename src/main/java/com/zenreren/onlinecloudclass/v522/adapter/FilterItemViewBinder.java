/*
 * Draws each filter option as a SuperTextView pill coloured by the item's selected flag, and
 * reports taps to the listener given at construction. Binding only reads isSelected. Changing the
 * flag and refreshing the list is left to whoever handles the click.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class FilterItemViewBinder extends ItemViewBinder<FilterItemResult.ItemsDTO, FilterItemViewBinder.ViewHolder> {

    /**
     * Set once by the constructor and may be null. In that case taps are ignored by the check in
     * onBindViewHolder.
     */
    OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(FilterItemResult.ItemsDTO filterItemResult);
    }

    public FilterItemViewBinder(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    protected FilterItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_filter_item_viewbinder_v522, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FilterItemViewBinder.ViewHolder holder, @NonNull final FilterItemResult.ItemsDTO filterItemResult) {
        holder.stv_title.setText(filterItemResult.getItemName());

        // Both branches set the text colour and the fill, so a holder recycled from a selected
        // item loses its blue highlight. Selected items get blue text on a light blue fill; the
        // rest get dark gray text on light gray.
        if (filterItemResult.isSelected()) {
            holder.stv_title.setTextColor(Color.parseColor("#0099ff"));
            holder.stv_title.setSolid(Color.parseColor("#e1f3ff"));
        } else {
            holder.stv_title.setTextColor(holder.itemView.getResources().getColor(R.color.black_333333));
            holder.stv_title.setSolid(Color.parseColor("#f4f4f4"));
        }

        // Rebound on every bind so the click reports the item currently shown, not the one the
        // recycled holder held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(filterItemResult);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SuperTextView stv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            stv_title = itemView.findViewById(R.id.stv_title);
        }
    }
}
