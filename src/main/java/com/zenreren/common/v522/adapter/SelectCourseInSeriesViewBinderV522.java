/*
 * Binds course video entries in a multitype list as one text cell each, showing the entry's
 * date-time string. The cell is styled from the item's isSelected flag: white text on a selected
 * background, or gray text on an unselected one, with isLong choosing between long and short
 * drawables. Taps are forwarded to the Callback with the tapped item. The binder never changes
 * isSelected itself, so the callback's owner has to update the flags and refresh the list for the
 * highlight to move.
 */
package com.zenreren.common.v522.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

public class SelectCourseInSeriesViewBinderV522 extends ItemViewBinder<CourseDetailResultV522.VideoListDTO, SelectCourseInSeriesViewBinderV522.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private Callback callback;
    /**
     * Fixed for the binder's lifetime, so every cell it binds uses the same background length.
     */
    private boolean isLong;//是否使用长背景

    public SelectCourseInSeriesViewBinderV522(boolean isLong, Callback callback) {
        this.callback = callback;
        this.isLong = isLong;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_binder_select_course_in_series_v522, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseDetailResultV522.VideoListDTO videoListDTO) {
        holder.stv_title.setText(videoListDTO.getDateTime());
        // Each branch sets both text colour and background, so a recycled cell never keeps the
        // previous item's selection look.
        if (videoListDTO.isSelected()) {
            holder.stv_title.setTextColor(Color.parseColor("#ffffff"));
            if (isLong) {
                holder.stv_title.setBackgroundResource(R.drawable.tyjxijk_colletion_select_long_v522);
            } else {
                holder.stv_title.setBackgroundResource(R.drawable.tyjxijk_colletion_select_short_v522);
            }
        } else {
            holder.stv_title.setTextColor(Color.parseColor("#666666"));
            if (isLong) {
                holder.stv_title.setBackgroundResource(R.drawable.tyjxijk_colletion_unselect_long_v522);
            } else {
                holder.stv_title.setBackgroundResource(R.drawable.tyjxijk_colletion_unselect_short_v522);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick(videoListDTO);
                }
            }
        });
    }

    public interface Callback {
        void onClick(CourseDetailResultV522.VideoListDTO item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView stv_title;

        ViewHolder(View view) {
            super(view);
            stv_title = (TextView) view.findViewById(R.id.stv_title);
        }
    }
}
