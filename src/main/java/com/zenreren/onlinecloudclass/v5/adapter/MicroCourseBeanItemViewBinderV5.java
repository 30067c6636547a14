/*
 * Turns each MicroCourseBeanV5 into a course card in a RecyclerView list run by the multitype
 * library. onCreateViewHolder inflates the card layout, and the ViewHolder looks up its child
 * views once. onBindViewHolder then fills those views for each item and attaches a click listener
 * that opens the playback screen. Holders are reused across items, so each bind sets the state
 * icon's visibility again and hides the favourite count and both address views.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.common.v5.bean.MicroCourseBeanV5;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import me.drakeet.multitype.ItemViewBinder;

public class MicroCourseBeanItemViewBinderV5 extends ItemViewBinder<MicroCourseBeanV5, MicroCourseBeanItemViewBinderV5.ViewHolder> {
    public static final int RES_RECORD_BOD = 2;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item_open_class_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MicroCourseBeanItemViewBinderV5.ViewHolder holder, @NonNull final MicroCourseBeanV5 courseBeanItem) {
        // A non-empty cover URL loads with the default cover as its error image. An empty or null
        // URL loads the default cover directly, so the recycled image view is always given a new
        // image.
        if (!TextUtils.isEmpty(courseBeanItem.getCourseCover())) {
            Glide.with(holder.itemView).load(courseBeanItem.getCourseCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))//加载图片失败展示的图片
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)
                    .into(holder.iv_cover);
        }
        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        // An empty teacher name shows "未指定" instead of a blank.
        holder.tv_user_name.setText(courseBeanItem.getTeacherName().equals("") ? "未指定" : courseBeanItem.getTeacherName());
        // Adding the int to "" makes it text, so setText(CharSequence) is called; setText(int)
        // would read the number as a string resource id.
        holder.tv_fav_num.setText("" + courseBeanItem.getFavNum());
        holder.tv_see_num.setText("" + courseBeanItem.getSeeNum());


        //根据条件更改图标
        if(courseBeanItem.getCourseState() == 0) {
            // State 0 shows the not-living icon and state 1 shows the living icon. Any other value
            // makes the icon INVISIBLE, so it keeps its layout space.
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.baseframework_open_class_state_not_living_v5);
        }else if(courseBeanItem.getCourseState() == 1){
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.baseframework_open_class_state_living_v5);
        }else{
            holder.iv_state.setVisibility(View.INVISIBLE);
        }
        // The favourite count is hidden even though its text was set above.
        holder.tv_fav_num.setVisibility(View.GONE);

        // The listener is set again on every bind so that a reused holder opens the course it now
        // shows. An empty string goes where the open-class binder passes the subject, and the
        // course type is the last argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(),
                        courseBeanItem.getCourseId(),
                        courseBeanItem.getCourseName(),
                        courseBeanItem.getTeacherName(),
                        courseBeanItem.getRoomName(),
                        "",courseBeanItem.getCourseType());

            }
        });
        holder.tv_time.setText(courseBeanItem.getStartTime());
        // The address text and its icon are both hidden. This is the only binder whose holder
        // looks up iv_address.
        holder.tv_address.setVisibility(View.GONE);
        holder.iv_address.setVisibility(View.GONE);

    }


    /**
     * Holds the card's child views, found once per inflated layout, so binding does not search the
     * view tree each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_course_name;
        TextView tv_user_name;
        TextView tv_see_num;
        TextView tv_fav_num;
        TextView tv_time;
        ImageView iv_state;
        TextView tv_address;
        private final ImageView iv_address;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_see_num = itemView.findViewById(R.id.tv_see_num);
            tv_fav_num = itemView.findViewById(R.id.tv_fav_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_address = itemView.findViewById(R.id.iv_address);

        }
    }
}
