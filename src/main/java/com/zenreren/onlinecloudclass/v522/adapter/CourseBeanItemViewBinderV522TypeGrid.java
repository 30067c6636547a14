/*
 * Binds a CourseBaseBeanV522 into a grid cell with a cover, the course name, a state badge and the
 * start time, and sends a tap to a screen chosen by course state. No course type is checked here.
 * Any state other than NO_LIVE or LIVE opens WlzdBodPlayActivityV522 with the teacher, class, term
 * and course number, and those two states open TyjxLiveActivityV522. The int constructor only
 * stores current_type.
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
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.view.CourseStateViewV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class CourseBeanItemViewBinderV522TypeGrid extends ItemViewBinder<CourseBaseBeanV522, CourseBeanItemViewBinderV522TypeGrid.ViewHolder> {
    public static final int TYPE_BOTTOM_LINE = 0;
    public static final int TYPE_WHITE_CARD = 1;
    /**
     * Stays TYPE_BOTTOM_LINE when the no-argument constructor is used.
     */
    public int current_type = TYPE_BOTTOM_LINE;

    public CourseBeanItemViewBinderV522TypeGrid() {
    }

    public CourseBeanItemViewBinderV522TypeGrid(int current_type) {
        this.current_type = current_type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, ViewGroup root) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item_v522, root, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CourseBaseBeanV522 editBean) {
        // With a cover URL, the image is loaded into the cover view, with the default cover on error.
        // With an empty URL, the default cover is loaded directly.
        if (!TextUtils.isEmpty(editBean.getCourseCover())) {
            Glide.with(holder.itemView)
                    .load(editBean.getCourseCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);

        }
        holder.tv_course_name.setText(editBean.getCourseName());
        // The badge is given this bean's type and state on every bind, so a recycled cell does not
        // keep an earlier course's values.
        holder.stv_state.setState(editBean.getCourseType(), editBean.getCourseState());
        // The listener is set on every bind, so a recycled cell captures the bean it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route depends on state alone. For example, a LIVE or NO_LIVE course opens
                // TyjxLiveActivityV522, and a BOD course opens WlzdBodPlayActivityV522 with its
                // own course type passed through unchanged.
                if (editBean.getCourseState() != CourseStateV522.NO_LIVE
                        && editBean.getCourseState() != CourseStateV522.LIVE) {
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
        // INVISIBLE rather than GONE keeps the time's space in the cell when there is no start
        // time, so the cell's layout does not shift between items.
        if (!TextUtils.isEmpty(editBean.getStartTime())) {
            holder.tv_time.setText(editBean.getStartTime());
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the cell's views once, when it is inflated, so each bind only writes to these fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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
        }
    }
}
