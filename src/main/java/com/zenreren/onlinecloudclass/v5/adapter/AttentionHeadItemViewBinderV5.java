/*
 * Renders AttentionHeadItem entries as an avatar with a user name. Taps are reported through a
 * Callback supplied at construction, which leaves the reaction to the caller.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionHeadItem;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionHeadItemViewBinderV5 extends ItemViewBinder<AttentionHeadItem, AttentionHeadItemViewBinderV5.ViewHolder> {

    /**
     * The callback may be null; in that case clicks are ignored rather than failing.
     */
    public AttentionHeadItemViewBinderV5(Callback callback) {
        this.callback = callback;
    }

    private Callback callback;

    public interface Callback {
        public void onClickItem(AttentionHeadItem attentionHeadItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_attention_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionHeadItem attentionHeadItem) {
        // A null or empty head URL shows the bundled default avatar. Both branches load into
        // civ_head, so a recycled holder never keeps an earlier avatar.
        if (TextUtils.isEmpty(attentionHeadItem.getHeadUrl())) {
            Glide.with(holder.itemView.getContext()).load(com.zenreren.tyjx.liveplay.R.drawable.icon_default_head).into(holder.civ_head);
        } else {
            Glide.with(holder.itemView.getContext()).load(attentionHeadItem.getHeadUrl()).into(holder.civ_head);
        }
        holder.tv_name.setText(attentionHeadItem.getUserName());
        // The listener is reset on every bind and captures the item from this call. The callback
        // therefore receives the entry the holder shows now, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickItem(attentionHeadItem);
                }
            }
        });

    }

    /**
     * Caches the avatar and name views found in item_attention_head_item, once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civ_head;
        TextView tv_name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }
}
