/*
 * Binds a CourseBaseBeanV522 into a series-course row with a default cover, the course name, a
 * lesson count and a right arrow whose visibility is chosen when the binder is built. A tap opens
 * WlzdBodPlayActivityV522 with course type 3 and state BOD fixed, whatever the bean's own type and
 * state. The teacher, class, term and course number still come from the bean.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class CourseBeanItemViewBinderV522TypeTeacherSeries extends ItemViewBinder<CourseBaseBeanV522, CourseBeanItemViewBinderV522TypeTeacherSeries.ViewHolder> {
    /**
     * Set once by the constructor and applied to every row this binder binds.
     */
    private boolean isShowArrow;

    public CourseBeanItemViewBinderV522TypeTeacherSeries(boolean isShowArrow) {
        this.isShowArrow = isShowArrow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_base_bean_type_teacherseries_v522, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseBaseBeanV522 courseBeanItem) {
        // The cover is the default drawable on every bind, since the bean's cover URL is not read
        // here.
        Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // course type 3: series course
                WlzdBodPlayActivityV522.enterInByCampusActivity(holder.itemView.getContext(), courseBeanItem.getCourseID(), courseBeanItem.getTeacherID(), courseBeanItem.getClassId(), courseBeanItem.getTermId(), courseBeanItem.getCourseNo(), 3, CourseStateV522.BOD);
            }
        });
        // %d needs getCourseNum() to return an integer value, or String.format throws. For
        // example, 8 gives "8" followed by a fixed suffix.
        holder.tv_course_num.setText(String.format("%d节课时", courseBeanItem.getCourseNum()));
        // INVISIBLE rather than GONE keeps the arrow's space, so rows are laid out the same way
        // with or without it.
        if (isShowArrow) {
            holder.iv_right_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_right_arrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding only writes to these
     * fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_course_num;
        private SuperTextView stv_state;
        private final ImageView iv_right_arrow;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_course_num = itemView.findViewById(R.id.tv_course_num);
            stv_state = itemView.findViewById(R.id.stv_state);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
        }
    }
}
