/*
 * Turns a CollectBodItem into a row with a cover, course name, teacher head and name, favourite
 * count and time. The ViewHolder resolves its views once, and onBindViewHolder refills them on
 * every bind. A bundled default cover or head is shown when a URL is empty. The cover is loaded
 * straight into its ImageView with no error drawable, so a failed cover load leaves no image. A
 * tap opens WlzdBodPlay2Activity with the item's course ID, course and teacher names, classroom
 * name and subject.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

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
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class CollectBodItemViewBinder extends ItemViewBinder<CollectBodItem, CollectBodItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_collect_bod_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollectBodItem attentionBodItem) {

        // The parameter is named attentionBodItem, but its type is CollectBodItem.
        if (!TextUtils.isEmpty(attentionBodItem.getImgCover())) {
            // Loading into the ImageView replaces any earlier request still running on this
            // recycled view.
            Glide.with(holder.itemView).load(attentionBodItem.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(attentionBodItem.getCourseName());

        if (!TextUtils.isEmpty(attentionBodItem.getHeadUrl())) {
            Glide.with(holder.itemView).load(attentionBodItem.getHeadUrl()).into(holder.civ_head);
        } else {
            // With no head URL, any pending head load is cleared and the default head is set directly.
            Glide.with(holder.itemView).clear(holder.civ_head);
            holder.civ_head.setImageResource(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head);
        }

        holder.tv_user_name.setText(attentionBodItem.getTeacherName());

        // Concatenating with "" makes a String. A bare int would be read as a string resource ID
        // by setText.
        holder.tv_collect_num.setText("" + attentionBodItem.getFavNum());

        // Set again on every bind, so the tap always uses the item this holder shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WlzdBodPlay2Activity.enterIn(holder.itemView.getContext(), attentionBodItem.getCourseID(), attentionBodItem.getCourseName(), attentionBodItem.getTeacherName(), attentionBodItem.getClassroomName(),attentionBodItem.getSubject());

            }
        });

        // The time is set after the listener, but this order does not matter: both happen within
        // the same bind.
        holder.tv_time.setText(attentionBodItem.getTime());

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_cover;
        TextView tv_course_name, tv_user_name, tv_collect_num;
        /**
         * Declared as MarqueeTextView, so the view with ID tv_time in item_collect_bod_item has to
         * be of that type. The assignment from findViewById fails at runtime if it is not.
         */
        MarqueeTextView tv_time;

        CircleImageView civ_head;
        ImageView iv_fav;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(R.id.cl_root);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            iv_fav = itemView.findViewById(R.id.iv_fav);
            tv_collect_num = itemView.findViewById(R.id.tv_collect_num);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
