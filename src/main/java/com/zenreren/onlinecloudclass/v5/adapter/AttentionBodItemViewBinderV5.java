/*
 * Turns each AttentionBodItemV5 into a card in a multitype RecyclerView list. onCreateViewHolder
 * inflates the card layout once per holder and caches its child views. onBindViewHolder then
 * refills those views for whichever item the recycled holder now shows. Tapping a card hands the
 * item's course ID, name, teacher, classroom, subject and courseType to WlzdBodPlayActivityV5.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionBodItemViewBinderV5 extends ItemViewBinder<AttentionBodItemV5, AttentionBodItemViewBinderV5.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_attention_bod_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionBodItemV5 attentionBodItem) {

        // Both branches load into iv_cover because holders are reused. Without the else, a null or
        // empty URL would leave the previous item's cover on screen.
        if (!TextUtils.isEmpty(attentionBodItem.getImgCover())) {
            Glide.with(holder.itemView).load(attentionBodItem.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }

        holder.tv_course_name.setText(attentionBodItem.getCourseName());

        // A null or empty head URL falls back to a bundled default avatar. It is loaded through
        // Glide like the remote image, so either case replaces any earlier request on civ_head.
        if (TextUtils.isEmpty(attentionBodItem.getHeadUrl())) {
            Glide.with(holder.itemView).load(com.zenreren.tyjx.liveplay.R.drawable.icon_default_head).into(holder.civ_head);
        } else {
            Glide.with(holder.itemView).load(attentionBodItem.getHeadUrl()).into(holder.civ_head);
        }
        holder.tv_user_name.setText(attentionBodItem.getTeacherName());

        // Appending "" turns the int into its decimal text, e.g. 25 becomes "25". Passing the int
        // directly would call TextView.setText(int), which treats the value as a string resource
        // ID.
        holder.tv_collect_num.setText(attentionBodItem.getCollectNum() + "");

        holder.tv_time.setText(attentionBodItem.getTime());

        // A new listener is set on every bind, so a recycled holder always opens the course it
        // currently shows. The anonymous class captures the item from this call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlayActivityV5.enterInByCampusActivity(holder.itemView.getContext(), attentionBodItem.getCourseID(), attentionBodItem.getCourseName(), attentionBodItem.getTeacherName(), attentionBodItem.getClassRoomName(), attentionBodItem.getSubject(), attentionBodItem.getCourseType());
            }
        });
    }

    /**
     * Looks up each child view once, when the holder is created. Each cast must match the view
     * type declared in item_attention_bod_item, or construction throws ClassCastException.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_root;
        ImageView iv_cover;
        TextView tv_course_name;
        CircleImageView civ_head;
        TextView tv_user_name;
        ImageView iv_fav;
        TextView tv_collect_num;
        ImageView iv_time;
        TextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            cl_root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_fav = (ImageView) itemView.findViewById(R.id.iv_fav);
            tv_collect_num = (TextView) itemView.findViewById(R.id.tv_collect_num);
            iv_time = (ImageView) itemView.findViewById(R.id.iv_time);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
