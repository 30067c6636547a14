/*
 * Shows one recommended course per list row. The multitype adapter calls onCreateViewHolder to
 * inflate a row and cache its views in ViewHolder, then calls onBindViewHolder each time that row
 * displays a RecommandCourseItem. Binding loads the cover through Glide, using a default image
 * when the URL is blank or the load fails. It then fills the name, teacher, time and count texts,
 * and makes a tap open WlzdBodPlay2Activity for that course.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import me.drakeet.multitype.ItemViewBinder;

public class RecommandCourseItemViewBinder extends ItemViewBinder<RecommandCourseItem, RecommandCourseItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent is passed so the layout's own size parameters apply, while attachToRoot is
        // false because RecyclerView attaches the row itself.
        View root = layoutInflater.inflate(R.layout.item_recommand_course_item, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommandCourseItem recommandCourseItem) {
        // A null or empty cover URL goes to the else branch instead of starting a network load.
        if (!TextUtils.isEmpty(recommandCourseItem.getImgCover())) {
            Glide.with(holder.itemView).load(recommandCourseItem.getImgCover()).into(new DrawableImageViewTarget(holder.iv_cover) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                   if (resource != null){
                       holder.iv_cover.setImageDrawable(resource);
                   }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed download falls back to the same default cover used for an empty
                    // URL.
                    holder.iv_cover.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class);
                }
            });
        } else {
            // Loading the default through Glide rather than setImageResource also replaces any
            // request still pending on this recycled ImageView from an earlier item.
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(recommandCourseItem.getCourseName());
        holder.tv_user_name.setText(recommandCourseItem.getTeacherName());
        // The listener is set again on every bind, so a recycled row opens the item it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlay2Activity.enterIn(holder.itemView.getContext(), recommandCourseItem.getCourseID(),
                        recommandCourseItem.getCourseName(), recommandCourseItem.getTeacherName(), recommandCourseItem.getClassRoomName(), recommandCourseItem.getSubject());
            }
        });
        holder.tv_time.setText(recommandCourseItem.getTime());
        // Concatenating with a string turns the count into its text form before it is displayed.
        holder.tv_see_num.setText(""+recommandCourseItem.getSeeNum());
        holder.tv_fav_num.setText(""+recommandCourseItem.getFavNum());
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so binding does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_user_name;
        TextView tv_time;
        TextView tv_see_num;
        TextView tv_fav_num;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_see_num = itemView.findViewById(R.id.tv_see_num);
            tv_fav_num = itemView.findViewById(R.id.tv_fav_num);
        }
    }
}
