/*
 * Binds each AttentionUserItem into a row of a MultiType list showing a teacher's avatar, name and
 * a grade-plus-subject line. Tapping the row opens AttentionTeacherActivityV522 with that
 * teacher's ID. Tapping the attention button instead passes the item to the listener given at
 * construction, so the hosting screen decides what that button does.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionUserItem;
import com.zenreren.onlinecloudclass.v522.Activity.AttentionTeacherActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionUserItemViewBinderV522 extends ItemViewBinder<AttentionUserItem, AttentionUserItemViewBinderV522.ViewHolder> {
    /**
     * Set once by the constructor and may be null; when it is null, taps on the attention button
     * do nothing.
     */
    AttentionUserItemListener attentionUserItemListener;

    public interface AttentionUserItemListener {
        void onClickAttention(AttentionUserItem userItem);
    }

    public AttentionUserItemViewBinderV522(AttentionUserItemListener attentionUserItemListener) {
        this.attentionUserItemListener = attentionUserItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_attention_user_item_v522, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttentionUserItem teacherUserItem) {
        //加载头像
        Glide.with(holder.itemView).load(teacherUserItem.getTeacherHead()).into(holder.civ_head);
        holder.tv_user_name.setText(teacherUserItem.getTeacherName());

        String gradeName = teacherUserItem.getTeacherGradeName();
        String subjectName = teacherUserItem.getTeacherSubjectName();
        // An empty or null part becomes "", and the two parts are joined with no separator. For
        // example, grade "A" with subject "B" gives "AB", grade "A" with no subject gives "A", and
        // both missing give an empty line instead of the text "null".
        String gradeAndSubJectName = (TextUtils.isEmpty(gradeName) ? "" : gradeName) +
                (TextUtils.isEmpty(subjectName) ? "" : subjectName);
        holder.tv_subject.setText(gradeAndSubJectName);
        // Both listeners are set again on every bind, so a recycled row acts on the item it now
        // shows and not on the one it held before.
        holder.itemView.setOnClickListener(v -> {
            AttentionTeacherActivityV522.enterIn(
                    holder.itemView.getContext(),
                    teacherUserItem.getTeacherID());
        });
        holder.stv_attention.setOnClickListener(v -> {
            if (attentionUserItemListener != null) {
                attentionUserItemListener.onClickAttention(teacherUserItem);
            }
        });
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding only writes values; the
     * avatar view comes from the id civ_head_right.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_head;
        TextView tv_user_name, tv_subject;
        SuperTextView stv_attention;

        ViewHolder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head_right);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            stv_attention = itemView.findViewById(R.id.stv_attention);
        }
    }
}
