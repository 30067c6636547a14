/*
 * Reuses all binding and click handling of DropStringItemViewBinderFull and changes only the row
 * layout, returning the parent's ViewHolder built on item_drop_string.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenreren.onlinecloudclass.R;

/**
 * The compact row of DropSelectPopupView: binds one SelectItemBean like DropStringItemViewBinderFull,
 * on the item_drop_string layout.
 */
public class DropStringItemViewBinder extends DropStringItemViewBinderFull {

    /**
     * Adds nothing; since the constructor takes this type, callers implement it instead of the
     * parent interface.
     */
    public interface OnClickListener extends DropStringItemViewBinderFull.OnClickListener {
    }

    public DropStringItemViewBinder(OnClickListener onClickListener) {
        super(onClickListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_drop_string, viewGroup, false);
        return new ViewHolder(view);
    }
}
