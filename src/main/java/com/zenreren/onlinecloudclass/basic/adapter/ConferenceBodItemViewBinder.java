/*
 * MultiType binder that shows a ConferenceLiveItem as a card with a cover image, title, time and
 * state label. The ViewHolder looks its views up once when the card is created, and
 * onBindViewHolder fills them for each item that scrolls in.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a ConferenceLiveItem to a conference card: cover, title, time and a state label
 * (1 = 直播中, 2 = 回放).
 */
public class ConferenceBodItemViewBinder extends ItemViewBinder<ConferenceLiveItem, ConferenceBodItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_conference_bod_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ConferenceLiveItem item) {
        // An empty url shows the default cover; setting it explicitly also replaces a cover left
        // on a recycled card.
        if (!TextUtils.isEmpty(item.getImgCover())) {
            Glide.with(holder.itemView).load(item.getImgCover()).into(holder.iv_cover);
        } else {
            holder.iv_cover.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class);
        }
        holder.tv_course_name.setText(item.getTitle());
        holder.tv_time.setText(item.getTime());
        // Every state other than 1, including 0, shows as 回放.
        holder.tv_state.setText(item.getState() == 1 ? "直播中" : "回放");
    }

    /**
     * Looks up the four child views once per card, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_time;
        TextView tv_state;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            // tv_state is bound to the stv_state id.
            tv_state = itemView.findViewById(R.id.stv_state);
        }
    }
}
