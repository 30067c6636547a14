/*
 * Shows a recommended course card with its cover image, scrolling title and a state badge. A tap
 * opens either the live screen or the playback screen, depending on the course state. The cover
 * and title come straight from the bean. The badge is drawn by CourseStateViewV522 from both the
 * course type and the course state.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.bean.RecommendBeanV522;
import com.zenreren.common.v522.view.CourseStateViewV522;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class ListBeanV522ItemViewBinder extends ItemViewBinder<RecommendBeanV522.ListBean, ListBeanV522ItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_list_bean_v522, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final RecommendBeanV522.ListBean listBean) {
        // A null or empty cover URL loads the default live-class cover from the ijkvideoviewlib
        // module. Both branches load, so a reused card's old cover is always replaced.
        if (!TextUtils.isEmpty(listBean.getCourseCover())) {
            Glide.with(viewHolder.itemView).load(listBean.getCourseCover()).into(viewHolder.iv_cover);
        }else {
            Glide.with(viewHolder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(viewHolder.iv_cover);
        }
        viewHolder.mtv_title.setText(listBean.getCourseName());
        viewHolder.stv_state.setState(listBean.getCourseType(), listBean.getCourseState());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Courses that have not started yet (NO_LIVE) and courses that are live (LIVE)
                // both open TyjxLiveActivityV522. Every other state falls through to the playback
                // screen.
                if (listBean.getCourseState() == CourseStateV522.NO_LIVE || listBean.getCourseState() == CourseStateV522.LIVE) {
                    TyjxLiveActivityV522.enterIn(viewHolder.itemView.getContext(), listBean.getCourseID(), listBean.getCourseType(), listBean.getCourseState());
                }else {
                    // The arguments follow the order enterInByCampusActivity takes: course ID,
                    // teacher ID, course ID again, term ID, course number, type and state.
                    WlzdBodPlayActivityV522.enterInByCampusActivity(viewHolder.itemView.getContext(), listBean.getCourseID(), listBean.getTeacherID(), listBean.getCourseID(), listBean.getTermId(), listBean.getCourseNo(), listBean.getCourseType(), listBean.getCourseState());
                }
            }
        });
    }

    /**
     * Caches the cover, title and state views looked up from item_list_bean_v522 once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_cover;
        private final MarqueeTextView mtv_title;
        private final CourseStateViewV522 stv_state;

        public ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            mtv_title = view.findViewById(R.id.mtv_title);
            stv_state = view.findViewById(R.id.stv_state);
        }
    }
}
