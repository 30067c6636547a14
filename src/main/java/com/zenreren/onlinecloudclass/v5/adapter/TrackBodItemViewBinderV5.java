/*
 * Renders one tracked replay (BOD) course as a list row for a MultiType adapter.
 * onCreateViewHolder inflates the row and looks up its views once. onBindViewHolder fills the
 * cover, course name, teacher avatar and name, time and favourite count from a CollectBodItem. It
 * also sets a click handler that opens the replay player with that item's course details.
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
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CollectBodItem;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class TrackBodItemViewBinderV5 extends ItemViewBinder<CollectBodItem, TrackBodItemViewBinderV5.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attach set to false gives the row its layout params but leaves
        // attaching it to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_track_bod_item_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollectBodItem attentionBodItem) {
        // An empty or null cover URL falls back to a bundled default cover, so a recycled row
        // never keeps the previous item's image.
        if (!TextUtils.isEmpty(attentionBodItem.getImgCover())) {
            Glide.with(holder.itemView).load(attentionBodItem.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(attentionBodItem.getCourseName());
        // The avatar is loaded from whatever getHeadUrl returns, with no fallback branch like the
        // cover's.
        Glide.with(holder.itemView).load(attentionBodItem.getHeadUrl()).into(holder.civ_head);
        holder.tv_user_name.setText(attentionBodItem.getTeacherName());

        // A new listener is set on every bind and captures this item, so a recycled row opens the
        // course it now shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击BOD跳转
                WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(),
                        attentionBodItem.getCourseID(), attentionBodItem.getCourseName(),
                        attentionBodItem.getTeacherName(), attentionBodItem.getClassroomName(),
                        attentionBodItem.getSubject(), attentionBodItem.getTypeFlag());
            }
        });
        holder.tv_time.setText(attentionBodItem.getTime());
        // Concatenating with an empty string turns the count into text; a bare int would select
        // the setText overload that takes a string resource id.
        holder.tv_collect_num.setText("" + attentionBodItem.getFavNum());
    }


    /**
     * Holds the row's views, found once when the holder is built, so binding does no repeated view
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_cover;

        TextView tv_course_name;

        CircleImageView civ_head;
        TextView tv_user_name;

        ImageView iv_fav;
        TextView tv_collect_num;

        TextView tv_time;

        ViewHolder(View view) {
            super(view);
            cl_root = view.findViewById(R.id.cl_root);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            civ_head = view.findViewById(R.id.civ_head);
            tv_user_name = view.findViewById(R.id.tv_user_name);


            iv_fav = view.findViewById(R.id.iv_fav);
            tv_collect_num = view.findViewById(R.id.tv_collect_num);

            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
