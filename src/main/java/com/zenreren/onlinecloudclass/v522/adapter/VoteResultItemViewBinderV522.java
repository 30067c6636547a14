/*
 * Binds vote entries to list rows, showing the title, the start time relative to now, and a
 * two-way state label. Each row's click forwards its VoteInfoBean to the listener given at
 * construction.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 投票列表适配器
 */
public class VoteResultItemViewBinderV522 extends ItemViewBinder<VoteInfoBean, VoteResultItemViewBinderV522.ViewHolder> {

    /**
     * The click handler calls this without a null check, so a non-null listener is needed.
     */
    private MyOnClickListener myOnClickListener;

    public VoteResultItemViewBinderV522(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener {
        void onClickItem(VoteInfoBean voteInfo);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_vote_item_v522, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VoteInfoBean voteInfo) {
        holder.mtv_title.setText(voteInfo.getVoteTitle());

        // TimeUtils.getFriendlyTimeSpanByNow formats the start time as a span measured from the
        // current time. The text is fixed at bind time and changes only when the row is rebound.
        holder.tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(voteInfo.getStartTime()));

        // Only a state of 0 shows "已结束". Any other value, for example 1 or -1, shows "进行中".
        if (voteInfo.getVoteState() == 0) {
            holder.stv_state.setText("已结束");
        } else {
            holder.stv_state.setText("进行中");
        }


        // Set on every bind so a recycled row reports the vote it currently displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             myOnClickListener.onClickItem(voteInfo);
            }
        });
    }

    /**
     * Static, so holders keep no reference to the binder. Each view is looked up once per inflated
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final MarqueeTextView mtv_title;
        private final TextView tv_time;
        private final SuperTextView stv_state;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            mtv_title = itemView.findViewById(R.id.mtv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            stv_state = itemView.findViewById(R.id.stv_state);
        }
    }
}
