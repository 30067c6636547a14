/*
 * Renders the AddItem tile in a MultiType list. onCreateViewHolder inflates item_add_item, and
 * onBindViewHolder attaches a click handler that forwards to the OnClickListener given at
 * construction. The tile carries no data, so binding only wires the click.
 */
package com.zenreren.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

/** Shows the add tile; a tap calls the listener. */
public class AddItemViewBinder extends ItemViewBinder<AddItem, AddItemViewBinder.ViewHolder> {

    /**
     * May be null; the click handler checks for null, so with no listener a tap does nothing.
     */
    private final OnClickListener onClickListener;

    public AddItemViewBinder(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_add_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddItem item) {
        // Set on every bind because recycled holders arrive here again; each handler reads the
        // same final listener.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.click();
            }
        });
    }

    public interface OnClickListener {
        void click();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
