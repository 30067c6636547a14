/*
 * Binds AttentionUserItem entries to a teacher row with an avatar, a name, a grade-plus-subject
 * line and an attention button. Tapping the row opens AttentionTeacherActivityV5 for the teacher's
 * ID. Tapping the button is passed to the AttentionUserItemListener given at construction, so the
 * caller decides what the button does.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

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
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.v5.activity.AttentionTeacherActivityV5;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionUserItemViewBinderV5 extends ItemViewBinder<AttentionUserItem, AttentionUserItemViewBinderV5.ViewHolder> {

    /**
     * May be null, in which case button taps do nothing. It is package-private and not final, so
     * it can be replaced after construction.
     */
    AttentionUserItemListener attentionUserItemListener;

    public interface AttentionUserItemListener {
        void onClickAttention(AttentionUserItem attentionUserItem);
    }

    public AttentionUserItemViewBinderV5(AttentionUserItemListener attentionUserItemListener) {
        this.attentionUserItemListener = attentionUserItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_attention_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionUserItem attentionUserItem) {
        // The teacher head URL is handed to Glide as is, with no empty check and no fallback
        // drawable.
        Glide.with(holder.itemView).load(attentionUserItem.getTeacherHead()).into(holder.civ_head);
        holder.tv_user_name.setText(attentionUserItem.getTeacherName());

        // Grade and subject are joined with no separator, and whichever is null or empty is
        // skipped. Grade "Grade 3" and subject "Math" give "Grade 3Math"; a subject alone gives
        // just the subject. If neither is set, the result is an empty string, which still clears
        // old text on a recycled holder.
        String subjectStr = "";
        if (!TextUtils.isEmpty(attentionUserItem.getTeacherGradeName())) {
            subjectStr += attentionUserItem.getTeacherGradeName();
        }
        if (!TextUtils.isEmpty(attentionUserItem.getTeacherSubjectName())) {
            subjectStr += attentionUserItem.getTeacherSubjectName();
        }
        holder.tv_subject.setText(subjectStr);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionTeacherActivityV5.enterIn(holder.itemView.getContext(), attentionUserItem.getTeacherID());
            }
        });
        // The button gets its own listener, separate from the row's, so the attention action goes
        // to the caller instead of opening the teacher page.
        holder.stv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attentionUserItemListener != null) {
                    attentionUserItemListener.onClickAttention(attentionUserItem);
                }
            }
        });
    }

    /**
     * Caches the four child views once. stv_attention must be a SuperTextView in
     * item_attention_user_item, or the cast fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civ_head;
        TextView tv_user_name;
        TextView tv_subject;
        SuperTextView stv_attention;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
            stv_attention = (SuperTextView) itemView.findViewById(R.id.stv_attention);
        }
    }
}
