/*
 * Binds CourseBeanItem entries to course cards showing the cover, name, teacher, counts, time and
 * an optional classroom row. A tap picks its destination from the item's course state. Live
 * courses open TyjxLiveActivityV5, BOD courses open WlzdBodPlayActivityV5 with the item's
 * typeFlag, and any other state only shows a short toast. Each bind rewrites every view and
 * listener because holders are recycled.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.v5.define.CourseStateV5;
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import me.drakeet.multitype.ItemViewBinder;

public class CourseBeanItemViewBinderV5 extends ItemViewBinder<CourseBeanItem, CourseBeanItemViewBinderV5.ViewHolder> {

    /**
     * Compared with CourseBeanItem.getTypeFlag() during binding. It equals the default typeFlag of
     * CollectBodItemV5.
     */
    public static final int RES_RECORD_BOD = 2;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseBeanItem courseBeanItem) {

        // A non-empty URL still gets an error drawable. A failed download therefore falls back to
        // the same default cover that a null or empty URL shows directly.
        if (!TextUtils.isEmpty(courseBeanItem.getImgCover())) {
            Glide.with(holder.itemView)
                    .load(courseBeanItem.getImgCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }

        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        // A null or empty teacher name is shown as "--" instead of a blank field. The click
        // handlers still pass the raw name.
        holder.tv_user_name.setText(TextUtils.isEmpty(courseBeanItem.getTeacherName()) ? "--" : courseBeanItem.getTeacherName());
        // Appending "" converts the numbers to text, e.g. 120 views gives "120". setText(int)
        // would treat the value as a string resource ID.
        holder.tv_fav_num.setText(courseBeanItem.getFavNum() + "");
        holder.tv_see_num.setText(courseBeanItem.getSeeNum() + "");

        if (courseBeanItem.getTypeFlag() != RES_RECORD_BOD) {
            holder.tv_fav_num.setVisibility(View.GONE);
        } else {
            holder.tv_fav_num.setVisibility(View.VISIBLE);
        }
        holder.tv_fav_num.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States are checked in order, LIVE first and then BOD. The live path passes a
                // fixed 0 as its last argument, while the BOD path passes the item's typeFlag.
                if (courseBeanItem.getCourseState() == CourseStateV5.LIVE) {
                    TyjxLiveActivityV5.enterIn(holder.itemView.getContext(), courseBeanItem.getCourseID(), courseBeanItem.getCourseName(), courseBeanItem.getTeacherName(), courseBeanItem.getClassRoomName(), courseBeanItem.getSubject(), 0);
                } else if (courseBeanItem.getCourseState() == CourseStateV5.BOD) {
                    WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(), courseBeanItem.getCourseID(), courseBeanItem.getCourseName(), courseBeanItem.getTeacherName(), courseBeanItem.getClassRoomName(), courseBeanItem.getSubject(), courseBeanItem.getTypeFlag());
                } else {
                    // Any state other than LIVE or BOD lands here. It only shows a short toast and
                    // starts no activity.
                    ToastUtils.showShort("直播未开始");
                }
            }
        });

        holder.tv_time.setText(courseBeanItem.getTime());

        // The location icon and text are shown only when a classroom name exists. The else branch
        // must hide both again, because a recycled holder may still have them visible from an
        // earlier item.
        if (!TextUtils.isEmpty(courseBeanItem.getClassRoomName())) {
            holder.iv_address.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText(courseBeanItem.getClassRoomName());
        } else {
            holder.iv_address.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the eight child views once per holder. The casts must match the view types in
     * item_course_bean_item_v5.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_user_name;
        TextView tv_see_num;
        TextView tv_fav_num;
        TextView tv_time;

        ImageView iv_address;
        TextView tv_address;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_see_num = (TextView) itemView.findViewById(R.id.tv_see_num);
            tv_fav_num = (TextView) itemView.findViewById(R.id.tv_fav_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            iv_address = (ImageView) itemView.findViewById(R.id.iv_address);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

}
