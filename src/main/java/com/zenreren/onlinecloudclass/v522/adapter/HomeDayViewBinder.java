/*
 * Builds one cell of a day strip: the weekday label (or "今天" for the current day), the day of the
 * month, a course-count badge, and highlight styling when the bean is selected. Each day string
 * must be in yyyy-MM-dd form, because the weekday lookup parses it with that pattern and the day
 * number is cut out by splitting on "-". Taps hand the bean to the listener passed to the
 * constructor. The binder never changes isSelected itself, so moving the highlight means updating
 * the beans and refreshing the adapter elsewhere.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v522.bean.GetCourseNumByDayResult;
import com.zenreren.common.v522.util.FontUtils;
import com.zenreren.onlinecloudclass.R;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class HomeDayViewBinder extends ItemViewBinder<GetCourseNumByDayResult, HomeDayViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_day_v522, parent, false);
        return new ViewHolder(view);
    }

    public interface MyOnClickListener {
        void onClick(GetCourseNumByDayResult getCourseNumByDayResult);
    }

    /**
     * May be null; a null listener makes taps do nothing.
     */
    MyOnClickListener myOnClickListener;

    public HomeDayViewBinder(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * Caches the five views the bind step restyles, so findViewById runs once per holder rather
     * than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_week;
        private final TextView tv_day;
        private final SuperTextView tv_course_num;
        private final ImageView iv_day_selected;
        private final SuperTextView iv_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_course_num = itemView.findViewById(R.id.tv_course_num);
            iv_day_selected = itemView.findViewById(R.id.iv_day_selected);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GetCourseNumByDayResult getCourseNumByDayResult) {
        // 获取星期几
        String week = TimeUtils.getChineseWeek(getCourseNumByDayResult.getDay(), new SimpleDateFormat("yyyy-MM-dd"));
        // This is plain string equality, so "今天" appears only when getDay() matches
        // ToolUtil.getyyyyMMddTime() character for character. Otherwise the Chinese weekday
        // computed above is shown.
        if (ToolUtil.getyyyyMMddTime().equals(getCourseNumByDayResult.getDay())) {
            holder.tv_week.setText("今天");
        }else {
            holder.tv_week.setText(week);
        }

        // 获取日期
        String day = getCourseNumByDayResult.getDay().split("-")[2];
        // The third part after splitting on "-" is kept as text, so a day ending in "-05" displays
        // "05" with its leading zero.
        holder.tv_day.setText(day);
        FontUtils.setBold(holder.tv_day);

        // 设置课程数量
        int courseNum = getCourseNumByDayResult.getCourseNum();
        // A count of zero or less hides the badge with INVISIBLE rather than GONE. The badge keeps
        // its space, so cells with and without courses stay the same height. A count of 3 shows
        // "3节课".
        if (courseNum > 0) {
            holder.tv_course_num.setVisibility(View.VISIBLE);
            holder.tv_course_num.setText(courseNum + "节课");
        } else {
            holder.tv_course_num.setVisibility(View.INVISIBLE);
        }

        // 设置选中状态
        if (getCourseNumByDayResult.isSelected()) {
            // Each branch sets all five styled properties, so a recycled cell never mixes selected
            // and unselected colours.
            holder.iv_bg.setSolid(Color.parseColor("#ffffff"));
            holder.iv_day_selected.setVisibility(View.VISIBLE);
            holder.tv_week.setTextColor(holder.itemView.getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.black));
            holder.tv_day.setTextColor(Color.parseColor("#018ff2"));
            holder.tv_course_num.setSolid(Color.parseColor("#f0f9ff"));
        } else {
            holder.iv_bg.setSolid(Color.parseColor("#dceefd"));
            holder.iv_day_selected.setVisibility(View.INVISIBLE);
            holder.tv_week.setTextColor(holder.itemView.getResources().getColor(R.color.gray_888888));
            holder.tv_day.setTextColor(holder.itemView.getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.black));
            holder.tv_course_num.setSolid(Color.parseColor("#e9f7ff"));
        }

        // Only reports the tapped bean. The caller decides which day becomes selected and rebinds
        // the cells.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClick(getCourseNumByDayResult);
                }
            }
        });
    }
}
