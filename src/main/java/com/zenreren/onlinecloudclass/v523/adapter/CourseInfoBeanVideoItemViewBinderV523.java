/*
 * Deprecated binder that shows one HeadMasterCourseBeanV523 as a row with teacher name, subject,
 * grade, classroom name and start time, and hands the whole bean to an embedded
 * DaniuVideoViewV523. The views are found once in the holder and overwritten on every bind, so a
 * recycled row shows the current bean's values.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v523.view.DaniuVideoViewV523;

import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class CourseInfoBeanVideoItemViewBinderV523 extends ItemViewBinder<HeadMasterCourseBeanV523, CourseInfoBeanVideoItemViewBinderV523.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot false leaves attaching to the RecyclerView while still applying the
        // parent's layout params to the row.
        View view = inflater.inflate(R.layout.item_course_info_bean_video_item_v523, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HeadMasterCourseBeanV523 courseBean) {
        holder.stv_name.setText(courseBean.getTeacherName());
        holder.stv_subject.setText(courseBean.getSubjectName());
        holder.stv_grade_name.setText(courseBean.getGradeName());
        holder.tv_room_name.setText(courseBean.getClassroomName());
        holder.tv_course_time.setText(courseBean.getStartTime());
        // The video view receives the bean itself rather than a URL; what it loads or plays from
        // it is handled inside DaniuVideoViewV523.
        holder.daniu_video_view.setCourseBeanItem(courseBean);
    }


    /**
     * Holds the label views and the video view, all looked up once from
     * item_course_info_bean_video_item_v523.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SuperTextView stv_name;
        private final SuperTextView stv_subject;
        private final SuperTextView stv_grade_name;
        private final TextView tv_room_name;
        private final TextView tv_course_time;
        private final DaniuVideoViewV523 daniu_video_view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            stv_name = itemView.findViewById(R.id.stv_name);
            stv_subject = itemView.findViewById(R.id.stv_subject);
            stv_grade_name = itemView.findViewById(R.id.stv_grade_name);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            daniu_video_view = itemView.findViewById(R.id.daniu_video_view);
        }
    }
}
