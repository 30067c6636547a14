/*
 * Binds a CollectBodItem to a row showing its cover, course name, teacher head image and name, and
 * time, and opens WlzdBodPlay2Activity through enterInByCampusActivity on tap. Both images load
 * through Glide, with a bundled default when the URL is null or empty. The click handler passes
 * the item's course ID, names, subject and type flag.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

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
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class TrackBodItemViewBinder extends ItemViewBinder<CollectBodItem, TrackBodItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_track_bod_item, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollectBodItem attentionBodItem) {
        // A null or empty cover URL loads the bundled default through Glide, which also replaces
        // any request still pending on this recycled view.
        if (!TextUtils.isEmpty(attentionBodItem.getImgCover())) {
            Glide.with(holder.itemView).load(attentionBodItem.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(attentionBodItem.getCourseName());
        // When there is no head URL, the pending Glide request on this recycled view is cleared
        // before the default head is set. This stops a load started for an earlier item from
        // finishing later and replacing the default.
        if (!TextUtils.isEmpty(attentionBodItem.getHeadUrl())) {
            Glide.with(holder.itemView).load(attentionBodItem.getHeadUrl()).into(holder.civ_head);
        } else {
            Glide.with(holder.itemView).clear(holder.civ_head);
            holder.civ_head.setImageResource(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head);
        }
        holder.tv_user_name.setText(attentionBodItem.getTeacherName());
        // Replaced on each bind so a tap always opens the course the row currently shows, with its
        // type flag passed along.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlay2Activity.enterInByCampusActivity(holder.itemView.getContext(), attentionBodItem.getCourseID(),
                        attentionBodItem.getCourseName(), attentionBodItem.getTeacherName(), attentionBodItem.getClassroomName(), attentionBodItem.getSubject(), attentionBodItem.getTypeFlag());
            }
        });
        holder.tv_time.setText(attentionBodItem.getTime());
    }

    /**
     * Casts and caches the row's child views once when the row is inflated, so each bind only sets
     * their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_root;
        ImageView iv_cover;
        TextView tv_course_name;
        CircleImageView civ_head;
        TextView tv_user_name;
        ImageView iv_fav;
        TextView tv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_fav = (ImageView) itemView.findViewById(R.id.iv_fav);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
