/*
 * Renders one member row in a multi-type list as a rounded avatar, a name and an ID in brackets,
 * and reports taps to a callback. Each holder inflates the row once and caches its views. Each
 * bind loads the avatar through Glide, fills the two texts and replaces the click listener so it
 * carries the item now shown. The callback passed to the constructor is the only state shared by
 * all rows.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.view.CustomRoundAngleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AtOtherViewItemBinder extends ItemViewBinder<MemberResult.DataDTO.UserListDTO, AtOtherViewItemBinder.ViewHolder> {



    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_at_other_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull MemberResult.DataDTO.UserListDTO messageItemBean) {
        // Glide ties this request to the row view, so a later load into the same image view, as
        // when the holder is recycled, cancels this one instead of letting a stale avatar arrive.
        Glide.with(holder.itemView)
                .load(messageItemBean.getPhotoPath())
                .into(new DrawableImageViewTarget(holder.civ_head) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Sets the loaded drawable directly on the view rather than relying on the
                        // target's default handling.
                        holder.civ_head.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The parent may set a null error drawable; the default head set next
                        // replaces it, so a failed load still shows an avatar.
                        super.onLoadFailed(errorDrawable);
                        holder.civ_head.setImageResource(R.drawable.self_study_icon_default_head);
                    }
                });

        holder.tv_user_name.setText(messageItemBean.getUserName());
        // An ID of 1024 shows as "(1024)".
        holder.tv_user_id.setText(String.format("(%s)", messageItemBean.getUserID()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the binder is built without a callback; taps then do nothing.
                if (callback != null){
                    callback.onClickItem(messageItemBean);
                }
            }
        });
    }

   static class ViewHolder extends RecyclerView.ViewHolder {
       private final CustomRoundAngleImageView civ_head;
       private final TextView tv_user_name;
       private final TextView tv_user_id;

       ViewHolder(View itemView) {
            super(itemView);
           civ_head = itemView.findViewById(R.id.civ_head);
           tv_user_name = itemView.findViewById(R.id.tv_user_name);
           tv_user_id = itemView.findViewById(R.id.tv_user_id);
        }
    }

    private Callback callback;
    public interface Callback{
        void onClickItem(MemberResult.DataDTO.UserListDTO userListDTO);
    }

    public AtOtherViewItemBinder(Context context, Callback callback) {
        this.callback = callback;
    }
}
