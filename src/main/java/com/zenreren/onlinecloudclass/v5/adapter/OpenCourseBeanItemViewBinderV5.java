/*
 * Turns each OpenCourseBeanItemV5 into the same card layout that the micro-course binder uses.
 * Here the address row shows the classroom, and a tap acts on the course state. onCreateViewHolder
 * inflates the layout and the ViewHolder caches the child views. onBindViewHolder fills those
 * views from the item's getters and attaches the tap listener. The listener reads the state only
 * when the card is tapped.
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
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import me.drakeet.multitype.ItemViewBinder;

public class OpenCourseBeanItemViewBinderV5 extends ItemViewBinder<OpenCourseBeanItemV5, OpenCourseBeanItemViewBinderV5.ViewHolder> {
    public static final int RES_RECORD_BOD = 2;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_bean_item_open_class_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final OpenCourseBeanItemV5 courseBeanItem) {
        // A non-empty cover URL loads with the default cover as its error image; otherwise the
        // default cover loads directly.
        if (!TextUtils.isEmpty(courseBeanItem.getImgCover())) {
            Glide.with(holder.itemView).load(courseBeanItem.getImgCover())
                    .apply(new RequestOptions().error(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class))//加载图片失败展示的图片
                    .into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)
                    .into(holder.iv_cover);
        }
        holder.tv_course_name.setText(courseBeanItem.getCourseName());
        // A null or empty teacher name shows "未指定".
        holder.tv_user_name.setText(TextUtils.isEmpty(courseBeanItem.getTeacherName()) ? "未指定" : courseBeanItem.getTeacherName());
        // Adding the int to "" makes it text, so setText does not treat the number as a resource
        // id.
        holder.tv_fav_num.setText("" + courseBeanItem.getFavNum());
        holder.tv_see_num.setText("" + courseBeanItem.getSeeNum());


        //根据条件更改图标
        if(courseBeanItem.getCourseState() == 0) {
            // Icon choice: 0 is not live yet and 1 is live. State 2 and any other value fall to
            // the INVISIBLE branch below.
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

        // The item reference is captured here, and getCourseState is called when the card is
        // tapped. If setCourseState changes the item after binding, the tap follows the new state,
        // while the icon stays as it was until the next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(courseBeanItem.getCourseState() == 0) {
                    // State 0 only shows the "直播未开始" toast and opens no screen.
                    ToastUtils.showShort("直播未开始");
                }else if(courseBeanItem.getCourseState() == 1){
                    // State 1 opens the live screen with the classroom and subject, and a fixed 3
                    // as the last argument.
                    TyjxLiveActivityV5.enterIn(holder.itemView.getContext(),
                            courseBeanItem.getCourseID(),
                            courseBeanItem.getCourseName(),
                            courseBeanItem.getTeacherName(),
                            courseBeanItem.getClassRoomName(),
                            courseBeanItem.getSubject(),
                            3);
                }else if(courseBeanItem.getCourseState() == 2){
                    // State 2 opens playback with typeFlag as the last argument. States other than
                    // 0, 1 and 2 fall through, so tapping does nothing.
                    WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(),
                            courseBeanItem.getCourseID(),
                            courseBeanItem.getCourseName(),
                            courseBeanItem.getTeacherName(),
                            courseBeanItem.getClassRoomName(),
                            courseBeanItem.getSubject(),courseBeanItem.getTypeFlag());
                }
            }
        });
        holder.tv_time.setText(courseBeanItem.getTime());
        // The classroom name is shown in tv_address, which this binder never hides.
        holder.tv_address.setText(courseBeanItem.getClassRoomName());

    }


    /**
     * Caches the card's child views once per inflated layout. It does not look up the address
     * icon.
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

        }
    }
}
