/*
 * Binds StudentItem rows to item_student_item and shows only the user name. The user id stays in
 * the item and reaches the caller through the click listener, which receives the whole item, not a
 * position.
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

/** Shows a person's name; a tap calls the listener with the item. */
public class StudentItemViewBinder extends ItemViewBinder<StudentItem, StudentItemViewBinder.ViewHolder> {

    /**
     * May be null; taps are ignored without it.
     */
    private final OnStudentItemClickListener listener;

    public StudentItemViewBinder(OnStudentItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_student_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final StudentItem item) {
        holder.mTvName.setText(item.getUserName());
        // The handler is set again on each bind and captures the final item, so a recycled row
        // reports the person it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }

    public interface OnStudentItemClickListener {
        void onClick(StudentItem item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            // tv_name must exist in item_student_item, or setText fails on a null view.
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
