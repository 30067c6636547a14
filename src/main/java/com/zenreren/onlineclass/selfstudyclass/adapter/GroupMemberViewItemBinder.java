/*
 * Binds a group member row with a circular avatar and a user name, with no click handling. Each
 * holder finds its two views once. Each bind sets the name and starts a Glide load of the photo
 * path into the avatar view, tied to the row so a reused holder's earlier load is replaced.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;

import me.drakeet.multitype.ItemViewBinder;

public class GroupMemberViewItemBinder extends ItemViewBinder<MemberResult.DataDTO.UserListDTO, GroupMemberViewItemBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_group_member_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull MemberResult.DataDTO.UserListDTO dto) {

        // Set before the image load, so the name appears at once while the avatar loads
        // asynchronously.
        holder.mTvUserName.setText(dto.getUserName());
        // Only a successful load sets the avatar. No fallback image is set, so on failure the view
        // is left empty.
        Glide.with(holder.itemView)
                .load(dto.getPhotoPath())
                .into(holder.mIvUserHead);


    }


    /**
     * Caches both views so binds avoid repeated findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mIvUserHead;
        private final TextView mTvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvUserHead = itemView.findViewById(R.id.iv_user_head);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
