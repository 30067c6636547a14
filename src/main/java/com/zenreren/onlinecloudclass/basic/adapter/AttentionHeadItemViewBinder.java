/*
 * Shows one followed user as a circular head image with a name, and enlarges the head when the
 * item is selected. A click is passed to the OnClickListener given to the constructor, which may
 * be null. The holder records which head URL it was last bound to. Asynchronous Glide results
 * compare against that record and drop themselves when the holder has since been rebound, so a
 * recycled row never shows an older user's head.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.onlinecloudclass.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionHeadItemViewBinder extends ItemViewBinder<AttentionHeadItem, AttentionHeadItemViewBinder.ViewHolder> {

    /**
     * The method is named onCLick, with that capitalisation; implementers must match it.
     */
    public interface OnClickListener {
        void onCLick(AttentionHeadItem attentionHeadItem);
    }

    /**
     * Checked for null on every click, so null simply turns clicks off.
     */
    OnClickListener onItemClickListener;

    public AttentionHeadItemViewBinder(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_attention_head_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionHeadItem attentionHeadItem) {
        // Captured as final for the Glide callbacks and stored on the holder. Each callback later
        // compares the two. Example: a holder is bound to "a", then rebound to "b" before "a"
        // finishes loading. The callback for "a" sees holder.headUrl "b" and returns. An empty
        // rebind also changes headUrl, so a pending URL load is discarded as well.
        final String headUrl = attentionHeadItem.getHeadUrl();
        holder.headUrl = headUrl;
        if (TextUtils.isEmpty(attentionHeadItem.getHeadUrl())) {
            Glide.with(holder.itemView.getContext()).load(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head)
                    .into(holder.civ_head);
        } else {
            // A SimpleTarget is not attached to the view, so Glide does not cancel an older
            // request when the holder is rebound. The URL check below does that job instead.
            Glide.with(holder.itemView.getContext()).load(attentionHeadItem.getHeadUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (!TextUtils.equals(headUrl, holder.headUrl)) {
                        return;
                    }
                    holder.civ_head.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The same check on failure stops a stale failure from covering a newer head
                    // with the default.
                    if (!TextUtils.equals(headUrl, holder.headUrl)) {
                        return;
                    }
                    holder.civ_head.setImageResource(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head);
                }
            });
        }

        holder.tv_name.setText(attentionHeadItem.getUserName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCLick(attentionHeadItem);
                }
            }
        });


        // enlarge the head of the selected item
        if (attentionHeadItem.isSelected()) {
            holder.civ_head.setScaleX(1.2f);
            holder.civ_head.setScaleY(1.2f);
        } else {
            // The scale has to be reset to 1 here. Holders are reused, so a holder that once
            // showed the selected item would otherwise stay enlarged.
            holder.civ_head.setScaleX(1f);
            holder.civ_head.setScaleY(1f);
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        CircleImageView civ_head;

        /**
         * The head URL of the last bind. It is written only in onBindViewHolder and read by the
         * image callbacks.
         */
        String headUrl;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
