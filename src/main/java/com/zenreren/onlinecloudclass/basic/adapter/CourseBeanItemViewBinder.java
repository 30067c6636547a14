/*
 * Renders CourseBeanItem cards in a MultiType list and makes each card open course playback. The
 * ViewHolder caches seven views once. onBindViewHolder resets every one of them from the current
 * item, so recycled rows carry no leftover text, visibility or click target. The cover always goes
 * through Glide: the default live-class drawable is used when the URL is empty, and also as the
 * error image when a given URL fails. A tap passes the item's ID, name, teacher, classroom and
 * subject to WlzdBodPlay2Activity.enterIn.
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
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a CourseBeanItem to a course card (cover, name, teacher, view count, time, classroom).
 * Tapping the card opens the playback screen for that course.
 */
public class CourseBeanItemViewBinder extends ItemViewBinder<CourseBeanItem, CourseBeanItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CourseBeanItem courseBeanItem) {
        // Loading the default through Glide rather than setImageResource also replaces any request
        // Glide still holds for this ImageView from an earlier binding.
        if (!TextUtils.isEmpty(courseBeanItem.getImgCover())) {
            Glide.with(holder.itemView)
                    .load(courseBeanItem.getImgCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        // A null or empty teacher name shows as "--", so the slot is never blank.
        holder.tv_user_name.setText(TextUtils.isEmpty(courseBeanItem.getTeacherName()) ? "--" : courseBeanItem.getTeacherName());
        // Appending "" turns the int into text. An int passed straight to setText would be taken
        // as a string resource id.
        holder.tv_see_num.setText(courseBeanItem.getSeeNum() + "");
        holder.tv_time.setText(courseBeanItem.getTime());
        // The pin icon and the classroom text appear and hide together. With GONE, a card without
        // a classroom takes no space for them. Both branches set visibility because holders are
        // reused.
        if (!TextUtils.isEmpty(courseBeanItem.getClassRoomName())) {
            holder.iv_address.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText(courseBeanItem.getClassRoomName());
        } else {
            holder.iv_address.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures the final courseBeanItem. After
        // recycling, a tap therefore opens the item bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teacher and classroom are passed as stored, possibly empty, not as the "--"
                // shown on the card.
                WlzdBodPlay2Activity.enterIn(holder.itemView.getContext(), courseBeanItem.getCourseID(), courseBeanItem.getCourseName(),
                        courseBeanItem.getTeacherName(), courseBeanItem.getClassRoomName(), courseBeanItem.getSubject());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_user_name;
        TextView tv_see_num;
        TextView tv_time;
        ImageView iv_address;
        TextView tv_address;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_see_num = itemView.findViewById(R.id.tv_see_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_address = itemView.findViewById(R.id.iv_address);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
