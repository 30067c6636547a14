/*
 * Turns a CampusactivityBean.CampusactivityItem into a row built from the open-course layout. Only
 * the cover image and the activity name are filled in. Glide loads the cover, and the bundled
 * default cover is shown when the URL is empty or the load fails.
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
import com.zenreren.common.bean.CampusactivityBean;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class CampusActivityeBeanItemViewBinder extends ItemViewBinder<CampusactivityBean.CampusactivityItem, CampusActivityeBeanItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout is shared with the open-course rows, so every ID the ViewHolder looks up has
        // to exist in item_open_course_bean_item.
        View view = inflater.inflate(R.layout.item_open_course_bean_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CampusactivityBean.CampusactivityItem courseResource) {

        if (!TextUtils.isEmpty(courseResource.getCampusActivityImg())) {
            // RequestOptions.error makes Glide show the default cover when loading the URL fails.
            // This gives the same result as the custom target used in AttentionBodItemViewBinder.
            Glide.with(holder.itemView).load(courseResource.getCampusActivityImg()).apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        // The name is set on every bind, so a recycled row never keeps the previous activity's
        // name.
        holder.tv_course_name.setText(courseResource.getCampusActivityName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name, tv_user_name, tv_see_num, tv_college_name, tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_see_num = itemView.findViewById(R.id.tv_see_num);
            // The field is named tv_college_name, but its view ID is tv_collegeName.
            tv_college_name = itemView.findViewById(R.id.tv_collegeName);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
