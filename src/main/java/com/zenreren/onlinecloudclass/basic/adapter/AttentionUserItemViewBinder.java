/*
 * Turns an AttentionUserItem into a row with a head image, the teacher name and a
 * grade-plus-subject line. Tapping the row opens AttentionTeacherActivity for the teacher's ID.
 * Tapping the stv_attention view is passed instead to the AttentionUserItemListener given to the
 * constructor.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.AttentionTeacherActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionUserItemViewBinder extends ItemViewBinder<AttentionUserItem, AttentionUserItemViewBinder.ViewHolder> {


    /**
     * The host implements this to act on the attention control. The binder only reports the tapped
     * item.
     */
    public interface AttentionUserItemListener {
        void onClickAttention(AttentionUserItem attentionUserItem);
    }

    /**
     * May be null; the click handler checks before calling it.
     */
    AttentionUserItemListener attentionUserItemListener;

    public AttentionUserItemViewBinder(AttentionUserItemListener attentionUserItemListener) {
        this.attentionUserItemListener = attentionUserItemListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_attention_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionUserItem attentionUserItem) {
        // A null or empty head URL loads the bundled default through Glide instead.
        if (!TextUtils.isEmpty(attentionUserItem.getTeacherHead())) {
            Glide.with(holder.itemView).load(attentionUserItem.getTeacherHead()).into(holder.civ_head);
        } else {
            Glide.with(holder.itemView).load(com.zenreren.wlzd.bodplay.R.drawable.wlzd_default_head)
                    .into(holder.civ_head);
        }
        holder.tv_user_name.setText(attentionUserItem.getTeacherName());
        // String concatenation with nothing between the grade name and the subject name.
        holder.tv_subject.setText(attentionUserItem.getTeacherGradeName() + attentionUserItem.getTeacherSubjectName());


        // Set again on every bind, so a recycled holder opens the teacher it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionTeacherActivity.enterIn(holder.itemView.getContext(), attentionUserItem.getTeacherID());
            }
        });


        // Because stv_attention has its own click listener, it takes the tap itself. Tapping it
        // calls the callback and does not open the teacher page.
        holder.stv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (attentionUserItemListener != null) {
                    attentionUserItemListener.onClickAttention(attentionUserItem);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_subject;

        CircleImageView civ_head;
        SuperTextView stv_attention;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            stv_attention = itemView.findViewById(R.id.stv_attention);
        }
    }
}
