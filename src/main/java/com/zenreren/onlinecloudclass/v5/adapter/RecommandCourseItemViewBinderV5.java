/*
 * Turns each RecommandCourseItem into a recommended-course card with its own layout.
 * onCreateViewHolder inflates the layout and the ViewHolder caches the child views.
 * onBindViewHolder fills the cover, name, teacher, time, counts and classroom. Every tap opens the
 * playback screen for that course.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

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
import com.zenreren.onlinecloudclass.basic.adapter.RecommandCourseItem;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import me.drakeet.multitype.ItemViewBinder;

public class RecommandCourseItemViewBinderV5 extends ItemViewBinder<RecommandCourseItem, RecommandCourseItemViewBinderV5.ViewHolder> {


    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommand_course_item_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommandCourseItem recommandCourseItem) {
        if (!TextUtils.isEmpty(recommandCourseItem.getImgCover())) {
            // A non-empty cover URL loads without an error drawable, unlike the two open-class
            // binders. An empty or null URL loads the default cover.
            Glide.with(holder.itemView).load(recommandCourseItem.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(recommandCourseItem.getCourseName());
        // The teacher name is shown as given, with no fallback text.
        holder.tv_user_name.setText(recommandCourseItem.getTeacherName());

        // No state is checked: a tap always opens playback, with the classroom, subject and course
        // type. The listener is set again on each bind so that a recycled holder opens its current
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(),
                        recommandCourseItem.getCourseID(),
                        recommandCourseItem.getCourseName(),
                        recommandCourseItem.getTeacherName(),
                        recommandCourseItem.getClassRoomName(),
                        recommandCourseItem.getSubject(),recommandCourseItem.getCourseType());
            }
        });
        holder.tv_time.setText(recommandCourseItem.getTime());
        // Both counts are turned into strings so that setText does not read them as resource ids.
        // Unlike the open-class cards, the favourite count stays visible.
        holder.tv_see_num.setText(""+recommandCourseItem.getSeeNum());
        holder.tv_fav_num.setText(""+recommandCourseItem.getFavNum());
        holder.tv_address.setText(recommandCourseItem.getClassRoomName());
    }

    /**
     * Caches the card's child views once per inflated layout so that binding does not search the
     * view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_user_name;
        TextView tv_time;
        TextView tv_see_num;
        TextView tv_fav_num;
        TextView tv_address;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_see_num = itemView.findViewById(R.id.tv_see_num);
            tv_fav_num = itemView.findViewById(R.id.tv_fav_num);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
