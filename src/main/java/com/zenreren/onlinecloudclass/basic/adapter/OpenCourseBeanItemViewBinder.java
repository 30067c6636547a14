/*
 * Renders one university course entry in a multitype list on the shared course card layout. The
 * holder caches the card's views, and binding fills cover, course name, teacher, created time,
 * view count and classroom, then makes the card open the campus course player with the course's
 * details on tap.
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
import com.zenreren.common.bean.UniversityCourseListBean;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import me.drakeet.multitype.ItemViewBinder;

public class OpenCourseBeanItemViewBinder extends ItemViewBinder<UniversityCourseListBean.CourseItem, OpenCourseBeanItemViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_open_course_bean_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final UniversityCourseListBean.CourseItem courseBeanItem) {

        // An empty cover URL loads the default cover directly; a URL that fails to load shows the
        // same default through the error option.
        if (!TextUtils.isEmpty(courseBeanItem.getCourseCover())) {
            Glide.with(holder.itemView).load(courseBeanItem.getCourseCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)
                    .into(holder.iv_cover);
        }
        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        // A null or empty teacher name is shown as 未指定.
        holder.tv_user_name.setText(TextUtils.isEmpty(courseBeanItem.getTeacherName()) ? "未指定"
                : courseBeanItem.getTeacherName());
        // The view found by the college-name id shows the course's creation time in this binder,
        // not the college.
        holder.tv_college_name.setText(courseBeanItem.getCreatedTime());
        // The empty-string prefix turns the count into text, so setText does not take an int as a
        // resource id.
        holder.tv_see_num.setText("" + courseBeanItem.getScanNum());
        holder.tv_address.setText(courseBeanItem.getClassRoomName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes id, name, teacher, classroom, college and course type; the college name
                // is sent even though the card does not show it.
                WlzdBodPlay2Activity.enterInByCampusActivity(holder.itemView.getContext(), courseBeanItem.getCourseId(),
                        courseBeanItem.getCourseName(), courseBeanItem.getTeacherName(),
                        courseBeanItem.getClassRoomName(),
                        courseBeanItem.getCollegeName(), courseBeanItem.getCourseType());
            }
        });
    }

    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_time, tv_course_name, tv_user_name, tv_see_num,
                tv_college_name, tv_address;

        ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_see_num = view.findViewById(R.id.tv_see_num);
            tv_college_name = view.findViewById(R.id.tv_collegeName);
            tv_address = view.findViewById(R.id.tv_address);
        }
    }

}
