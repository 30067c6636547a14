/*
 * Turns each SubjectBeanItem into a subject entry with a name and an icon. onBindViewHolder sets
 * the text, then picks the icon by checking which known subject word the name contains. When the
 * item reports it is selected, it also switches the text to the highlight colour. There is no
 * click handling here, so what selects an item is decided elsewhere.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.SubjectBeanItem;

import me.drakeet.multitype.ItemViewBinder;

public class SubjectBeanItemViewBinderV5 extends ItemViewBinder<SubjectBeanItem, SubjectBeanItemViewBinderV5.ViewHolder> {


    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_subject_bean_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubjectBeanItem s) {

        // The subject text is shown exactly as the item holds it; it is also the string that the
        // checks below search.
        holder.tv_course.setText(s.getSubject());
        // The colour is reset to grey first, because a recycled holder may still carry the
        // highlight colour. The branches below only change the colour for selected items.
        holder.tv_course.setTextColor(Color.parseColor("#333333"));

        // The contains checks run in this order and the first match wins. So a name that contains
        // both 生物 and 化学 gets the biology icon, and a name that matches none of the words reaches
        // the final "other" branch.
        if(s.getSubject().contains("生物")){
            // Each branch follows the same rule. Selected means the highlight colour plus the
            // selected icon. Unselected means only the unselected icon, with the grey text from
            // above.
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_biology_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_biology_unselected);
            }

        }else if(s.getSubject().contains("语文")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chinese_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chinese_unselected);
            }
        }else if(s.getSubject().contains("化学")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chemistry_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_chemistry_unselected);
            }
        }else if(s.getSubject().contains("英语")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_english_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_english_unselected);
            }
        }else if(s.getSubject().contains("地理")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_geography_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_geography_unselected);
            }
        }else if(s.getSubject().contains("历史")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_history_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_history_unselected);
            }
        }else if(s.getSubject().contains("数学")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_math_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_math_unselected);
            }
        }else if(s.getSubject().contains("物理")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_physics_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_physics_unselected);
            }
        }else if(s.getSubject().contains("政治")){
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_polity_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_polity_unselected);
            }
        }else {
            if(s.isSelected()){
                holder.tv_course.setTextColor(holder.tv_course.getResources().getColor(R.color.bod_subject_selected));
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_other_selected);
            }else{
                holder.iv_subject.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_other_unselected);
            }

        }

    }

    /**
     * Caches the subject name text and its icon, both looked up once when the layout is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course;
        ImageView iv_subject;


        ViewHolder(View itemView) {
            super(itemView);
            tv_course = itemView.findViewById(R.id.tv_course);
            iv_subject = itemView.findViewById(R.id.iv_subject);

        }
    }
}
