/*
 * Turns an AttentionBodItem into one row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout, and the ViewHolder looks up its child views once. onBindViewHolder then
 * fills the cover, course name, teacher head, teacher name, collect count and time each time a row
 * is shown or reused. Images load through Glide, and a bundled default is shown when a URL is
 * empty. The cover also falls back to the default when its load fails. Tapping the row opens
 * WlzdBodPlay2Activity with the item's course ID, names and subject.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionBodItemViewBinder extends ItemViewBinder<AttentionBodItem, AttentionBodItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_attention_bod_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionBodItem attentionBodItem) {

        // TextUtils.isEmpty is true for both null and "", so either one takes the else branch and
        // shows the default cover.
        if (!TextUtils.isEmpty(attentionBodItem.getImgCover())) {
            // A DrawableImageViewTarget subclass is used so that a failed load can swap in the
            // default cover. The request is tied to the row's Context rather than to the view.
            Glide.with(holder.itemView.getContext()).load(attentionBodItem.getImgCover()).into(new DrawableImageViewTarget(holder.iv_cover) {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The drawable is set directly, so no transition is run.
                    holder.iv_cover.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // super applies errorDrawable first. No error drawable is configured, so this
                    // line then puts the default cover in its place.
                    holder.iv_cover.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class);

                }
            });

        } else {
            // The default is loaded through Glide rather than set with setImageResource. Loading
            // into the same ImageView replaces any earlier request still running for this reused
            // holder.
            Glide.with(holder.itemView).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(attentionBodItem.getCourseName());

        if (!TextUtils.isEmpty(attentionBodItem.getHeadUrl())) {
            Glide.with(holder.itemView).load(attentionBodItem.getHeadUrl()).into(holder.civ_head);
        } else {
            // With no head URL, any pending load is cleared and the default head is set directly.
            Glide.with(holder.itemView).clear(holder.civ_head);
            holder.civ_head.setImageResource(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head);
        }

        holder.tv_user_name.setText(attentionBodItem.getTeacherName());

        // Concatenating with "" makes a String. Passing the int straight to setText would be read
        // as a string resource ID. For example, 12 is shown as "12".
        holder.tv_collect_num.setText("" + attentionBodItem.getCollectNum());
        holder.tv_time.setText(attentionBodItem.getTime());

        // The listener is replaced on every bind, so a recycled holder opens the item it is
        // showing now, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WlzdBodPlay2Activity.enterIn(holder.itemView.getContext(), attentionBodItem.getCourseID(), attentionBodItem.getCourseName(),
                        attentionBodItem.getTeacherName(), attentionBodItem.getClassRoomName(), attentionBodItem.getSubject());
            }
        });
    }

    /**
     * Child views are looked up once per inflated row, so binding never searches the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_cover;
        TextView tv_course_name, tv_user_name, tv_collect_num, tv_time;

        CircleImageView civ_head;
        ImageView iv_fav, iv_time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(R.id.cl_root);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            iv_fav = itemView.findViewById(R.id.iv_fav);
            tv_collect_num = itemView.findViewById(R.id.tv_collect_num);
            iv_time = itemView.findViewById(R.id.iv_time);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
