/*
 * Binds one CourseBeanV523 to a row of a multitype list. It inflates the row layout, loads the
 * cover with Glide (falling back to a bundled default drawable), and fills the name, state view,
 * start time and a type tag. It also installs a click handler that sends the course to one of two
 * player screens, live play or on-demand playback, based on the course state and type.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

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
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.view.CourseStateViewV522;
import com.zenreren.common.v523.bean.CourseBeanV523;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class CourseBeanItemViewBinderV523 extends ItemViewBinder<CourseBeanV523, CourseBeanItemViewBinderV523.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.item_course_bean_item_v523, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CourseBeanV523 courseBeanItem) {
        // A null or empty cover URL falls through to the else branch.
        String img_url = courseBeanItem.getCourseCover();
        if (!TextUtils.isEmpty(img_url)) {
            // A non-empty cover URL is loaded straight into iv_cover, so a recycled row drops its
            // earlier request.
            Glide.with(holder.itemView)
                    .load(img_url)
                    .apply(new RequestOptions()
                            .error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            // Loading the default drawable through Glide, rather than setting it on the view
            // directly, also replaces any request still pending from the row's previous course.
            Glide.with(holder.itemView)
                    .load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)
                    .into(holder.iv_cover);
        }
        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        // Type and state are passed together; how the two combine into what is shown is decided
        // inside CourseStateViewV522.
        holder.stv_state.setState(courseBeanItem.getCourseType(), courseBeanItem.getCourseState());
        // A fresh listener is set on every bind, replacing the previous item's listener, and it
        // captures this bind's courseBeanItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either live state (NO_LIVE or LIVE) or type 1 sends the course to the live
                // screen with only id, type and state; every other case opens on-demand playback,
                // which also needs teacher, class, term and course number. For example, type 2 in
                // state LIVE goes to the live screen, while type 2 in any other state goes to
                // on-demand playback.
                if (courseBeanItem.getCourseState() == CourseStateV522.NO_LIVE || courseBeanItem.getCourseState() == CourseStateV522.LIVE || courseBeanItem.getCourseType() == 1) {//直播
                    TyjxLiveActivityV522.enterIn(holder.itemView.getContext(), courseBeanItem.getCourseID(), courseBeanItem.getCourseType(), courseBeanItem.getCourseState());
                } else {//点播
                    WlzdBodPlayActivityV522.enterInByCampusActivity(holder.itemView.getContext(), courseBeanItem.getCourseID(), courseBeanItem.getTeacherId(), courseBeanItem.getClassId(), courseBeanItem.getTermId(), courseBeanItem.getCourseNo(), courseBeanItem.getCourseType(), courseBeanItem.getCourseState());
                }
            }
        });
        // INVISIBLE rather than GONE keeps the time slot's space, so the row layout does not shift
        // between courses with and without a start time.
        if (!TextUtils.isEmpty(courseBeanItem.getStartTime())) {
            holder.tv_time.setText(courseBeanItem.getStartTime());
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
        }
        // Type 3 rows show the course-number view in place of the type tag; every other type hides
        // that view and shows the tag.
        if (courseBeanItem.getCourseType() == 3) {
            holder.tv_course_num.setVisibility(View.VISIBLE);
            holder.tv_course_type.setVisibility(View.GONE);
        } else {
            holder.tv_course_num.setVisibility(View.GONE);
            holder.tv_course_type.setVisibility(View.VISIBLE);
            // A type outside 1 to 7 sets no text here, so the tag keeps whatever text the recycled
            // view last held.
            if (courseBeanItem.getCourseType() == 1) {
                holder.tv_course_type.setText("#课程直播");
            } else if (courseBeanItem.getCourseType() == 2) {
                holder.tv_course_type.setText("#精品课程");
            } else if (courseBeanItem.getCourseType() == 3) {
                holder.tv_course_type.setText("#课程资源");
            } else if (courseBeanItem.getCourseType() == 4) {
                holder.tv_course_type.setText("#微课");
            } else if (courseBeanItem.getCourseType() == 5) {
                holder.tv_course_type.setText("#公开课");
            } else if (courseBeanItem.getCourseType() == 6) {
                holder.tv_course_type.setText("#名师讲座");
            } else if (courseBeanItem.getCourseType() == 7) {
                holder.tv_course_type.setText("#校园活动");
            }
        }
    }

    /**
     * Caches the row's child views, looked up once when the holder is created so that binds do not
     * repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_time;
        private CourseStateViewV522 stv_state;
        private final TextView tv_course_num;
        private final SuperTextView tv_course_type;
        private final MarqueeTextView tv_course_college;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            stv_state = itemView.findViewById(R.id.stv_state);
            tv_course_num = itemView.findViewById(R.id.tv_course_num);
            tv_course_type = itemView.findViewById(R.id.tv_course_type);
            tv_course_college = itemView.findViewById(R.id.tv_course_college);
        }
    }

}
