/*
 * Binds SelectItemBean rows for the multitype list. Each row shows the bean's name, reports a tap
 * with the bound bean, and gets one background when isSelected is true and another when it is
 * false.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class DropStringItemViewBinderFull extends ItemViewBinder<SelectItemBean, DropStringItemViewBinderFull.ViewHolder> {
    private final OnClickListener mOnClickListener;

    public DropStringItemViewBinderFull(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.item_drop_string_full, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull DropStringItemViewBinderFull.ViewHolder viewHolder, @NonNull SelectItemBean s) {
        viewHolder.tv_title.setText(s.getName());
        // The listener is replaced on every bind, so a recycled holder reports the bean it now
        // shows, not the one it held before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(s);
                }
            }
        });
        // Both branches set a color, so a recycled row never keeps the previous item's shading.
        if (s.isSelected()) {
            viewHolder.tv_title.setBackgroundColor(Color.parseColor("#ededed"));
        } else {
            viewHolder.tv_title.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    public interface OnClickListener {
        void onClick(SelectItemBean selectItemBean);
    }

    /**
     * Holds the looked-up title view so that binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
