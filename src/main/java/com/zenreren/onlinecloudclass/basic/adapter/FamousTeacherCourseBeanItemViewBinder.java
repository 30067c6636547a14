/*
 * Renders one famous-teacher course entry in a multitype list: onCreateViewHolder inflates the
 * course card and caches its child views in ViewHolder, and onBindViewHolder fills the cover,
 * name, teacher, college and view count and makes the card open the course player on tap.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.common.bean.FamousTeacherCourseBean;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.ui.WlzdOpenClassBodPlayActivity;

import me.drakeet.multitype.ItemViewBinder;

public class FamousTeacherCourseBeanItemViewBinder extends ItemViewBinder<FamousTeacherCourseBean.CourseItem, FamousTeacherCourseBeanItemViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_open_course_bean_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final FamousTeacherCourseBean.CourseItem courseBeanItem) {

        // An empty cover URL loads the default cover directly; a non-empty URL that fails to load
        // falls back to the same default through the error option.
        if (!TextUtils.isEmpty(courseBeanItem.getTeacherCourseImg())) {
            Glide.with(holder.itemView).load(courseBeanItem.getTeacherCourseImg())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)
                    .into(holder.iv_cover);
        }
        holder.tv_course_name.setText(courseBeanItem.getTeacherCourseName());
        // An empty teacher name is shown as 未指定.
        holder.tv_user_name.setText(courseBeanItem.getTeacherName().equals("") ? "未指定"
                : courseBeanItem.getTeacherName());
        holder.tv_college_name.setText(courseBeanItem.getCollegeName());
        // The empty-string prefix makes the count text, so setText shows it instead of treating a
        // bare int as a string resource id.
        holder.tv_see_num.setText("" + courseBeanItem.getScanNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course id, name and teacher name, plus the fixed value 2, to the
                // player's entry method.
                WlzdOpenClassBodPlayActivity.enterIn(holder.itemView.getContext(), courseBeanItem.getTeacherCourseID(),
                        courseBeanItem.getTeacherCourseName(), courseBeanItem.getTeacherName(), 2);
            }
        });
    }

    /**
     * Looks up the card's child views once per created holder so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_time, tv_course_name, tv_user_name, tv_see_num,
                tv_college_name;

        ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_see_num = view.findViewById(R.id.tv_see_num);
            tv_college_name = view.findViewById(R.id.tv_collegeName);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

}
