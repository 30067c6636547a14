/*
 * Binds Title items to item_title. The heading text comes from the item, and the submit view
 * forwards taps to an OnCLickSubmit that takes no arguments, so the caller must know from its own
 * state what to submit.
 */
package com.zenreren.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

/** Heading row with a submit button. */
public class TitleViewBinder extends ItemViewBinder<Title, TitleViewBinder.ViewHolder> {

    /**
     * May be null; submit taps do nothing without it.
     */
    private final OnCLickSubmit onCLickSubmit;

    public TitleViewBinder(OnCLickSubmit onCLickSubmit) {
        this.onCLickSubmit = onCLickSubmit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Title item) {
        // The title is shown as given, with no decoding.
        holder.mTvTitle.setText(item.getTitle());
        // The handler is set again on each bind; the callback carries no row data, so it does not
        // tell the caller which Title was tapped.
        holder.mTvSubmit.setOnClickListener(v -> {
            if (onCLickSubmit != null) {
                onCLickSubmit.onCLick();
            }
        });
    }

    public interface OnCLickSubmit {
        void onCLick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubmit;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubmit = itemView.findViewById(R.id.tv_submit);
        }
    }
}
