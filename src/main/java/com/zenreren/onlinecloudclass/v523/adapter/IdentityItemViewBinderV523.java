/*
 * Binds identity entries to tiles in a multitype RecyclerView list. Each tile's background depends
 * on two things: the entry's code, and whether that code equals the shared
 * ConstDefine.CurrentIdentityCode. Each bound tile hands its entry to the click callback stored by
 * the constructor. The highlight is decided only inside onBindViewHolder, so a change of the
 * current code shows only after the affected rows are bound again.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v523.bean.IdentityV523;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @description: 身份
 */

public class IdentityItemViewBinderV523 extends ItemViewBinder<IdentityV523, IdentityItemViewBinderV523.ViewHolder> {

    /**
     * May be null, in which case tile clicks are ignored rather than reported.
     */
    private OnClickListener mOnClickListener;

    public IdentityItemViewBinderV523(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Caches the three child views once per inflated row, so each later bind reuses them without
     * searching the layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_bg;
        private final TextView tv_title;
        private final TextView tv_info;

        ViewHolder(View view) {
            super(view);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_identity_v523, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final IdentityV523 courseBeanItem) {
        // The first pass picks the plain background for each of the four known codes and sets the
        // text visibility. Only IC0015 shows its title and info text; the other three use
        // INVISIBLE, so the tile keeps its size. Any other code changes nothing here, leaving what
        // the reused holder last showed.
        if(courseBeanItem.getCode().equals("IC0010")){
            holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_school_leader_v523);
            holder.tv_title.setVisibility(View.INVISIBLE);
            holder.tv_info.setVisibility(View.INVISIBLE);
        }else if(courseBeanItem.getCode().equals("IC0012")){
            holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_head_mater_v523);
            holder.tv_title.setVisibility(View.INVISIBLE);
            holder.tv_info.setVisibility(View.INVISIBLE);
        }else if(courseBeanItem.getCode().equals("IC0011")){
            holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_teacher_v523);
            holder.tv_title.setVisibility(View.INVISIBLE);
            holder.tv_info.setVisibility(View.INVISIBLE);
        }else if(courseBeanItem.getCode().equals("IC0015")){
            holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_parent_v523);
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_info.setVisibility(View.VISIBLE);
            // The info line shows the current user name with the suffix 家长 added once. A name
            // without the suffix gets it appended, and a name that already contains it is shown
            // unchanged.
            String userName = CurrentUser.UserName;
            if (!userName.contains("家长")) {
                userName = userName + "家长";
            }
            holder.tv_info.setText(userName);
        }

        // This second pass sets the background again, and its choice is the one that stays. The
        // matching tile gets the shadow drawable at full scale. Every other tile gets the plain
        // drawable shrunk to 0.92, so a 200 px wide tile is drawn 184 px wide. Scale is set in
        // both branches because holders are reused.
        if (ConstDefine.CurrentIdentityCode.equals(courseBeanItem.getCode())) {
            holder.itemView.setScaleX(1);
            holder.itemView.setScaleY(1);
            if (courseBeanItem.getCode().equals("IC0010")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_school_leader_shadow_v523);
            } else if (courseBeanItem.getCode().equals("IC0012")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_head_mater_shadow_v523);
            } else if (courseBeanItem.getCode().equals("IC0011")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_teacher_shadow_v523);
            } else if (courseBeanItem.getCode().equals("IC0015")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_parent_shadow_v523);
            }
        } else {
            holder.itemView.setScaleX(0.92f);
            holder.itemView.setScaleY(0.92f);
            if (courseBeanItem.getCode().equals("IC0010")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_school_leader_v523);
            } else if (courseBeanItem.getCode().equals("IC0012")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_head_mater_v523);
            } else if (courseBeanItem.getCode().equals("IC0011")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_teacher_v523);
            } else if (courseBeanItem.getCode().equals("IC0015")) {
                holder.iv_bg.setImageResource(R.drawable.baseframework_bg_btn_parent_v523);
            }
        }

        // A new listener is attached on each bind so it captures this row's entry, not one from an
        // earlier use of the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(courseBeanItem);
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(IdentityV523 identity);
    }
}
