/*
 * Fills one row of a teacher list with the teacher's avatar and name, and opens
 * AttentionTeacherActivityV522 for that teacher's ID when the row is tapped. onCreateViewHolder
 * inflates the row once and caches its views in ViewHolder. onBindViewHolder refills those cached
 * views each time the holder is reused for another bean.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.common.v522.bean.FamousTeacherHeadBeanV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.Activity.AttentionTeacherActivityV522;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class FamousHeadItemViewBinderV522 extends ItemViewBinder<FamousTeacherHeadBeanV522, FamousHeadItemViewBinderV522.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_famous_head_item_v522, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FamousTeacherHeadBeanV522 attentionHeadItem) {
        // TextUtils.isEmpty treats null and "" alike, so either one loads the default head
        // drawable from the live-play module. Both branches load into civ_head, so a reused holder
        // never keeps the previous teacher's picture.
        if (TextUtils.isEmpty(attentionHeadItem.getTeacherHead())) {
            Glide.with(holder.itemView.getContext()).load(com.zenreren.tyjx.liveplay.R.drawable.icon_default_head).into(holder.civ_head);
        } else {
            Glide.with(holder.itemView.getContext()).load(attentionHeadItem.getTeacherHead()).into(holder.civ_head);
        }
        holder.tv_name.setText(attentionHeadItem.getTeacherName());
        // The listener is replaced on every bind so it captures this bean's teacher ID rather than
        // the one the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionTeacherActivityV522.enterIn(holder.itemView.getContext(), attentionHeadItem.getTeacherID());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civ_head;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            // The avatar is found under the civ_head_right id, which must exist in
            // item_famous_head_item_v522.
            civ_head = itemView.findViewById(R.id.civ_head_right);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

    }

}
