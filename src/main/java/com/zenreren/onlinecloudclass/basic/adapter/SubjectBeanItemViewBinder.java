/*
 * Renders one subject chip per row: the subject text plus an icon chosen from the subject name and
 * the item's selected flag. onBindViewHolder first resets the text to dark grey, then walks a
 * chain of substring tests over the subject name. The first subject that matches picks the icon
 * pair. The selected flag then chooses between the selected and unselected drawable and decides
 * whether the text switches to the selected colour. A name matching none of the nine listed
 * subjects gets the "other" icons.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class SubjectBeanItemViewBinder extends ItemViewBinder<SubjectBeanItem, SubjectBeanItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the list itself, while
        // passing the parent keeps the layout's size parameters.
        View root = inflater.inflate(R.layout.item_subject_bean_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubjectBeanItem subjectBeanItem) {
        // The full subject text is shown as it is; only the icon and text colour depend on which
        // subject word it contains.
        holder.tv_course.setText(subjectBeanItem.getSubject());
        // The colour is reset on every bind because rows are recycled; without this, a row that
        // last showed a selected subject would keep the selected colour for an unselected one.
        holder.tv_course.setTextColor(Color.parseColor("#333333"));
        // getSubject() must not be null, since contains is called on it. The tests run in this
        // order and stop at the first hit, so a name holding both 生物 and 语文 gets the biology
        // icons. Matching is by substring, so a longer name that includes 数学 still gets the math
        // icons.
        if (subjectBeanItem.getSubject().contains("生物")) {//"生物";"语文";"化学";"英语";"地理";"历史";"数学";"物理";"政治";"其他";
            // Only the selected case changes the text colour; the unselected case keeps the grey
            // set above.
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_biology_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_biology_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("语文")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chinese_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chinese_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("化学")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chemistry_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chemistry_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("英语")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_english_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_english_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("地理")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_geography_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_geography_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("历史")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_history_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_history_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("数学")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_math_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_math_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("物理")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_physics_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_physics_unselected);
            }
        } else if (subjectBeanItem.getSubject().contains("政治")) {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_polity_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_polity_unselected);
            }
        } else {
            if (subjectBeanItem.isSelected()) {
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_other_selected);
            } else {
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_other_unselected);
            }
        }
    }

    /**
     * Caches the subject label and icon views, found once per inflated row, so each bind only
     * changes their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course;
        ImageView iv_subject;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_course = (TextView) itemView.findViewById(R.id.tv_course);
            iv_subject = (ImageView) itemView.findViewById(R.id.iv_subject);
        }
    }
}
