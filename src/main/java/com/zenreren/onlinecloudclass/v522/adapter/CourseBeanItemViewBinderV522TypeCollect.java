/*
 * Binds a CourseBaseBeanV522 into a collected-course card with a cover that falls back to a
 * default drawable, the course and teacher names, the teacher avatar, a state badge, the start
 * time and, for course type 3, a lesson count. A tap picks one of two screens from the course
 * state and type. WlzdBodPlayActivityV522 receives the teacher, class, term and course number as
 * well, while TyjxLiveActivityV522 gets only the course ID, type and state. The int constructor
 * lets the creator choose current_type, which otherwise starts as TYPE_BOTTOM_LINE.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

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
import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.view.CourseStateViewV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class CourseBeanItemViewBinderV522TypeCollect extends ItemViewBinder<CourseBaseBeanV522, CourseBeanItemViewBinderV522TypeCollect.ViewHolder> {
    public static final int TYPE_BOTTOM_LINE = 0;
    public static final int TYPE_WHITE_CARD = 1;
    public int current_type = TYPE_BOTTOM_LINE;

    public CourseBeanItemViewBinderV522TypeCollect() {
    }

    public CourseBeanItemViewBinderV522TypeCollect(int current_type) {
        this.current_type = current_type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, ViewGroup root) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item_collect_v522, root, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CourseBaseBeanV522 editBean) {
        // With a cover URL, the image is loaded into the view, with the default cover on error.
        // With an empty URL, the default cover is loaded straight into the view.
        if (!TextUtils.isEmpty(editBean.getCourseCover())) {
            Glide.with(holder.itemView)
                    .load(editBean.getCourseCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);

        }
        holder.tv_course_name.setText(editBean.getCourseName());
        holder.tv_teacher_name.setText(editBean.getTeacherName());
        // No avatar load is started when the head URL is empty or null.
        if (!TextUtils.isEmpty(editBean.getTeacherHead())) {
            Glide.with(holder.itemView).load(editBean.getTeacherHead())
                    .into(holder.iv_head);
        }
        // CourseStateViewV522 receives both the type and the state, so the badge comes from the
        // pair and not from the state alone.
        holder.stv_state.setState(editBean.getCourseType(), editBean.getCourseState());
        // The listener is set on every bind, so a recycled card captures the bean it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WlzdBodPlayActivityV522 opens only when the state is neither NO_LIVE nor LIVE
                // and the type is not 1; every other case opens the live screen. For example, a
                // LIVE course of type 3 goes to TyjxLiveActivityV522, a type 1 course goes there
                // whatever its state, and a BOD course of type 3 goes to WlzdBodPlayActivityV522.
                if (editBean.getCourseState() != CourseStateV522.NO_LIVE
                        && editBean.getCourseState() != CourseStateV522.LIVE
                        && editBean.getCourseType() != 1) {
                    WlzdBodPlayActivityV522.enterInByCampusActivity(
                            holder.itemView.getContext(),
                            editBean.getCourseID(),
                            editBean.getTeacherID(),
                            editBean.getClassId(),
                            editBean.getTermId(),
                            editBean.getCourseNo(),
                            editBean.getCourseType(),
                            editBean.getCourseState());
                } else {
                    TyjxLiveActivityV522.enterIn(
                            holder.itemView.getContext(),
                            editBean.getCourseID(),
                            editBean.getCourseType(),
                            editBean.getCourseState());
                }
            }
        });

        // INVISIBLE rather than GONE keeps the time's space in the layout when there is no start
        // time.
        if (!TextUtils.isEmpty(editBean.getStartTime())) {
            holder.tv_time.setText(editBean.getStartTime());
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
        }
        //课程类型
        if (editBean.getCourseType() == 3) {
            holder.tv_course_num.setVisibility(View.VISIBLE);
            holder.tv_course_num.setText(editBean.getCourseNum() + "节课时");
            holder.tv_course_type.setVisibility(View.GONE);
        } else {
            holder.tv_course_num.setVisibility(View.GONE);
            holder.tv_course_type.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the card's views once per inflation; the teacher name view comes from the layout id
     * tv_user_name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_course_num;
        private final SuperTextView tv_course_type;
        private final TextView tv_course_college;
        private final ImageView iv_head;
        private final TextView tv_teacher_name;
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_time;
        private CourseStateViewV522 stv_state;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            stv_state = itemView.findViewById(R.id.stv_state);
            tv_course_num = itemView.findViewById(R.id.tv_course_num);
            tv_course_type = itemView.findViewById(R.id.tv_course_type);
            tv_course_college = itemView.findViewById(R.id.tv_course_college);
            tv_teacher_name = itemView.findViewById(R.id.tv_user_name);
            iv_head = itemView.findViewById(R.id.iv_head);
        }
    }
}
