/*
 * Renders one course card in a multi-type RecyclerView list from a CourseBaseBeanV522. The card
 * shows the cover image, the course name, a state badge taken from course type and state, and a
 * teaching time range shown only when a start time exists. Tapping the card posts an
 * EventGotoLiveBodV522 carrying the item on the default EventBus, and subscribers decide what
 * happens next.
 */
package com.zenreren.common.v522.adapter;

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
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.event.EventGotoLiveBodV522;
import com.zenreren.common.v522.view.CourseStateViewV522;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class CourseBeanItemViewBinderV522TypeIntroSeries extends ItemViewBinder<CourseBaseBeanV522, CourseBeanItemViewBinderV522TypeIntroSeries.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_lecture_recommend_course_bean_item_v522, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull CourseBaseBeanV522 courseBeanItem) {

        // A non-empty cover URL is loaded with the default cover as its error image, so a failed
        // load still shows the placeholder; an empty URL loads the placeholder directly.
        if (!TextUtils.isEmpty(courseBeanItem.getCourseCover())) {
            Glide.with(holder.itemView)
                    .load(courseBeanItem.getCourseCover())
                    .apply(new RequestOptions().error(R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView)
                    .load(R.drawable.default_cover_for_live_class)
                    .into(holder.iv_cover);
        }

        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        holder.stv_state.setState(courseBeanItem.getCourseType(), courseBeanItem.getCourseState());
        // The listener is replaced on every bind, so a recycled holder posts the item it currently
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventGotoLiveBodV522(courseBeanItem));
            }
        });
        // Both branches set visibility because holders are reused; INVISIBLE rather than GONE
        // keeps the row's layout space when there is no start time.
        if (!TextUtils.isEmpty(courseBeanItem.getStartTime())) {
            holder.tv_time.setText("授课时间: " + ToolUtil.getStartToEndTime(courseBeanItem.getStartTime(), courseBeanItem.getEndTime()));
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks the views up once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_cover;
        TextView tv_course_name;
        private CourseStateViewV522 stv_state;
        TextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            stv_state = itemView.findViewById(R.id.stv_state);
        }
    }


}
