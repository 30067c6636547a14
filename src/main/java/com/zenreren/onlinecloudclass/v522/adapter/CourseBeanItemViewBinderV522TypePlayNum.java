/*
 * Binds a CourseBaseBeanV522 into a card with a cover, the course name, a state badge, the start
 * time and a play count. A tap opens WlzdBodPlayActivityV522 for any state other than NO_LIVE or
 * LIVE, passing the teacher, class, term and course number. NO_LIVE and LIVE open
 * TyjxLiveActivityV522 with only the course ID, type and state. Every field, including the play
 * count, is written on each bind.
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

public class CourseBeanItemViewBinderV522TypePlayNum extends ItemViewBinder<CourseBaseBeanV522, CourseBeanItemViewBinderV522TypePlayNum.ViewHolder> {

    public CourseBeanItemViewBinderV522TypePlayNum() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, ViewGroup root) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item_v522_type2, root, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CourseBaseBeanV522 editBean) {
        // With a cover URL, the image is loaded into the view, which shows the default cover on failure.
        // With an empty URL, the default cover goes directly into the view.
        if (!TextUtils.isEmpty(editBean.getCourseCover())) {
            Glide.with(holder.itemView)
                    .load(editBean.getCourseCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);

        }
        holder.tv_course_name.setText(editBean.getCourseName());
        // The badge gets both the type and the state of this bean.
        holder.stv_state.setState(editBean.getCourseType(), editBean.getCourseState());
        // The listener is set on every bind, so a recycled card captures the bean it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the state decides the route. For example, a LIVE course goes to
                // TyjxLiveActivityV522, and a BOD course goes to WlzdBodPlayActivityV522 with its
                // course type unchanged.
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
        // INVISIBLE rather than GONE keeps the time's slot in the layout when the start time is
        // empty or null.
        if (!TextUtils.isEmpty(editBean.getStartTime())) {
            holder.tv_time.setText(editBean.getStartTime());
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
        }
        // The count is joined directly to a fixed suffix with no space, so 250 shows as "250"
        // followed by the suffix.
        holder.tv_see_num.setText(editBean.getSeeNum() + "播放");
    }

    /**
     * Looks up the card's views once per inflation, including the play count view tv_see_num.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name, tv_see_num;
        TextView tv_time;
        private CourseStateViewV522 stv_state;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            stv_state = itemView.findViewById(R.id.stv_state);
            tv_see_num = itemView.findViewById(R.id.tv_see_num);
        }
    }
}
