/*
 * Binds CollectBodItemV5 to a card with a cover, course name, teacher avatar and name, favourite
 * count and time. A tap starts WlzdBodPlayActivityV5 with the item's course ID, names, subject and
 * typeFlag. View lookups happen once per holder, and each bind overwrites every displayed field
 * for the recycled holder.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class CollectBodItemViewBinderV5 extends ItemViewBinder<CollectBodItemV5, CollectBodItemViewBinderV5.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_collect_bod_item_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollectBodItemV5 attentionBodItem) {

        // A null or empty cover URL shows the bundled default cover. Loading in both branches
        // keeps a recycled card from showing a previous course's image.
        if (!TextUtils.isEmpty(attentionBodItem.getImgCover())) {
            Glide.with(holder.itemView).load(attentionBodItem.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }

        holder.tv_course_name.setText(attentionBodItem.getCourseName());
        // The head URL goes to Glide without an empty check or a default drawable.
        Glide.with(holder.itemView).load(attentionBodItem.getHeadUrl()).into(holder.civ_head);
        holder.tv_user_name.setText(attentionBodItem.getTeacherName());
        // Adding "" yields the count as text, e.g. 3 becomes "3". setText(int) would instead look
        // the number up as a string resource.
        holder.tv_collect_num.setText(attentionBodItem.getFavNum() + "");

        // Rebound on each bind, so the click always uses the item bound in this call, including
        // its typeFlag, which defaults to 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(), attentionBodItem.getCourseID(), attentionBodItem.getCourseName(), attentionBodItem.getTeacherName(), attentionBodItem.getClassroomName(), attentionBodItem.getSubject(), attentionBodItem.getTypeFlag());
            }
        });

        holder.tv_time.setText(attentionBodItem.getTime());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_cover;
        TextView tv_course_name;
        CircleImageView civ_head;
        TextView tv_user_name;
        ImageView iv_fav;
        TextView tv_collect_num;

        /**
         * Declared as MarqueeTextView, so the tv_time view in item_collect_bod_item_v5 must be
         * that type, or the cast in the constructor throws.
         */
        MarqueeTextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            cl_root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_fav = (ImageView) itemView.findViewById(R.id.iv_fav);
            tv_collect_num = (TextView) itemView.findViewById(R.id.tv_collect_num);

            tv_time = (MarqueeTextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
