/*
 * Shows one row per scheduled lesson in a timetable list and keeps each row's countdown and state
 * styling current. Binding resets the views, sets the lesson number, title, time, room and
 * teacher, and then branches on the course tag to choose the badge text and whether the row can
 * swipe. It then styles the row by timing: upcoming with a countdown, live, or review. A Handler
 * loop started in the constructor rebinds every row on the adapter every 30 seconds, and the
 * shared listener receives item clicks, delete clicks and a request to reload when a countdown
 * reaches zero.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v522.util.FontUtils;
import com.zenreren.common.v522.util.TimeUtil;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.bean.TimeCourseBeanV522;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我上的课适配器
 */
public class TimeCourseItemViewBinderV522 extends ItemViewBinder<TimeCourseBeanV522, TimeCourseItemViewBinderV522.ViewHolder> {


    /**
     * Indexed by course tag; in this class only the tag 6 branch reads it, where index 6 gives
     * "进入课堂".
     */
    @Deprecated
    private String[] courseTypeArry = new String[]{"直播", "常态化", "名师课堂", "公开课", "讲座", "校园活动", "进入课堂"};
    MyOnClickListener myOnClickListener;
    /**
     * The no-argument Handler posts to the Looper of the thread that builds the binder, so the
     * rebinding runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable;

    public TimeCourseItemViewBinderV522(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
        // The loop starts as soon as the binder is constructed, before any row is bound.
        countdown();
    }

    /**
     * Every 30000 ms all rows are rebound, so the countdown text and the before/live/review
     * styling advance with the clock. The runnable reposts itself, so the loop never stops on its
     * own: the screen holding the list stops it with stopCountdown when its view is destroyed.
     */
    private void countdown() {
        runnable = new Runnable() {
            @Override
            public void run() { //这个方法就是每30秒要干的事
                // Rebinding every row makes onBindViewHolder recompute the remaining time and the
                // state styling from the current clock.
                getAdapter().notifyDataSetChanged();
                mHandler.postDelayed(this, 30000); //递归调用
            }
        };
        mHandler.postDelayed(runnable, 30000); //开始任务
    }

    /**
     * The runnable reposts itself only from inside run, so removing the one pending post ends the
     * loop. countdown is private and called only by the constructor, so this binder cannot start
     * the loop again.
     */
    public void stopCountdown() {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * onCountDownRefresh is called during binding each time an upcoming row's formatted countdown
     * equals "00:00", which can happen on several binds.
     */
    public interface MyOnClickListener {
        void onClickItem(TimeCourseBeanV522 timeCourseBean);

        void onClickDelete(TimeCourseBeanV522 timeCourseBean);

        void onCountDownRefresh();
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_time_course_v522, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TimeCourseBeanV522 timeCourseBeanV522) {

        // Views are recycled, so each bind first hides the countdown views and resets the badge
        // visibility; otherwise state from a previously bound lesson would remain.
        holder.iv_time_end.setVisibility(View.GONE);
        holder.tv_time_end.setVisibility(View.GONE);

        holder.stv_class_no.setVisibility(View.GONE);
        holder.stv_live.setVisibility(View.VISIBLE);
        // A nonzero lesson number such as 3 gives "第3节". The tag branches below may still change
        // this label's visibility.
        if (timeCourseBeanV522.getCourseLesson() != 0) {
            holder.stv_class_no.setText("第" + timeCourseBeanV522.getCourseLesson() + "节");
            holder.stv_class_no.setVisibility(View.VISIBLE);
        }
        //课程名
        holder.mtv_title.setText(timeCourseBeanV522.getCourseName());
        FontUtils.setBold(holder.mtv_title);
        //时间
        holder.tv_time.setText(timeCourseBeanV522.getStartTime() + "-" + timeCourseBeanV522.getEndTime());
        //点击事件
        holder.cl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClickItem(timeCourseBeanV522);
                }
            }
        });
        //地址
        holder.tv_address.setText(timeCourseBeanV522.getRoomName());
        //老师
        holder.tv_teacher.setText(timeCourseBeanV522.getTeacherName());

        holder.stv_live.setTextColor(Color.parseColor("#3098FF"));
        holder.stv_live.setSolid(Color.parseColor("#E6F7FF"));

        // The custom icon stays hidden unless the tag 2 branch shows it.
        holder.iv_custom.setVisibility(View.GONE);
        // Tag 2 rows show only the start time, hide the teacher, badge and lesson label, show the
        // custom icon, and are the only rows with swiping enabled.
        if (timeCourseBeanV522.getCourseTag() == 2) {
            holder.tv_time.setText(timeCourseBeanV522.getStartTime());
            holder.tv_teacher.setVisibility(View.GONE);
            holder.stv_live.setVisibility(View.GONE);
            holder.stv_class_no.setVisibility(View.GONE);
            holder.iv_custom.setVisibility(View.VISIBLE);
            holder.swipe_menu_layout.setSwipeEnable(true);
        }
        else if (timeCourseBeanV522.getCourseTag() == 6) {
            holder.tv_time.setText(timeCourseBeanV522.getStartTime());

            holder.stv_live.setTextColor(Color.parseColor("#009900"));
            holder.stv_live.setSolid(Color.parseColor("#eaf8e9"));
            holder.stv_live.setText(courseTypeArry[timeCourseBeanV522.getCourseTag()]);
            holder.tv_teacher.setVisibility(View.VISIBLE);
            holder.stv_live.setVisibility(View.VISIBLE);
            holder.stv_class_no.setVisibility(View.GONE);
            holder.swipe_menu_layout.setSwipeEnable(false);
        } else {
            //自习
            if (!TextUtils.isEmpty(timeCourseBeanV522.getCourseSubject()) && timeCourseBeanV522.getCourseSubject().contains("自习")) {
                // The "回顾" prefix is added only for ended lessons, giving "回顾自习课".
                holder.stv_live.setText((timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_END ? "回顾" : "") + "自习课");
                holder.tv_teacher.setVisibility(View.VISIBLE);
                holder.stv_live.setVisibility(View.VISIBLE);
                holder.stv_class_no.setVisibility(View.VISIBLE);
                holder.swipe_menu_layout.setSwipeEnable(false);
            } else {
                //普通课程
                holder.stv_live.setText((timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_END ? "回顾" : "") + getCourseTextByCourseType(timeCourseBeanV522.getCourseType()));
                holder.tv_teacher.setVisibility(View.VISIBLE);
                holder.stv_live.setVisibility(View.VISIBLE);
                holder.stv_class_no.setVisibility(View.VISIBLE);
                holder.swipe_menu_layout.setSwipeEnable(false);
            }

        }

        // These run for every row after the tag branches, so they replace the badge colours set
        // above. Only the live branch below changes them again.
        holder.stv_live.setSolid(Color.parseColor("#ecfaeb"));
        holder.stv_live.setTextColor(Color.parseColor("#009900"));


        //判断是否是直播时间
        if (TimeUtil.compareDate(timeCourseBeanV522.getOriStartTime())) {//大于当前时间--距离上课还有倒计时
            holder.tv_time_end.setVisibility(View.VISIBLE);
            holder.iv_time_end.setVisibility(View.VISIBLE);
            holder.stv_live.setVisibility(View.GONE);
            //获取倒计时
            String remainTimeStrExpand = TimeUtil.getDurationTime(TimeUtil.getRemainingTime(timeCourseBeanV522.getOriStartTime()));
            String remainTimeStr = "距离上课还有" + remainTimeStrExpand;
            holder.tv_time_end.setText(remainTimeStr);

            holder.mtv_title.setTextColor(Color.parseColor("#333333"));
            holder.tv_time.setTextColor(Color.parseColor("#333333"));
            ToolUtil.setLeftDrawable(holder.tv_address, R.drawable.baseframework_home_address_v522);
            holder.tv_address.setTextColor(Color.parseColor("#999999"));
            ToolUtil.setLeftDrawable(holder.tv_teacher, R.drawable.baseframework_home_teacher_head_v522);
            holder.tv_teacher.setTextColor(Color.parseColor("#999999"));

            holder.stv_bg.setShaderStartColor(Color.parseColor("#ffffff"));
            holder.stv_bg.setShaderEndColor(Color.parseColor("#ffffff"));

            //刷新课表
            if (remainTimeStrExpand.equals("00:00")) {
                if (myOnClickListener != null) {
                    myOnClickListener.onCountDownRefresh();
                }
            }
        } else if (timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_START || timeCourseBeanV522.getCourseTag() == 6) {
            //（1）直播中--蓝底白字
            holder.mtv_title.setTextColor(Color.parseColor("#fffdfd"));
            holder.tv_time.setTextColor(Color.parseColor("#fffdfd"));
            ToolUtil.setLeftDrawable(holder.tv_address, R.drawable.baseframework_home_address_white_v522);
            holder.tv_address.setTextColor(Color.parseColor("#eeeeee"));
            ToolUtil.setLeftDrawable(holder.tv_teacher, R.drawable.baseframework_home_teacher_head_white_v522);
            holder.tv_teacher.setTextColor(Color.parseColor("#eeeeee"));


            holder.stv_bg.setShaderStartColor(Color.parseColor("#019cff"));
            holder.stv_bg.setShaderEndColor(Color.parseColor("#00ccff"));
            holder.stv_live.setSolid(Color.parseColor("#00b6e5"));
            holder.stv_live.setTextColor(Color.parseColor("#ffffff"));
        }
        //（2）点播--回顾
        else if (timeCourseBeanV522.getCourseState() == TimeCourseBeanV522.ClassState.STATE_END || timeCourseBeanV522.getCourseTag() == 2) {
            holder.mtv_title.setTextColor(Color.parseColor("#333333"));
            holder.tv_time.setTextColor(Color.parseColor("#333333"));
            ToolUtil.setLeftDrawable(holder.tv_address, R.drawable.baseframework_home_address_v522);
            holder.tv_address.setTextColor(Color.parseColor("#999999"));
            ToolUtil.setLeftDrawable(holder.tv_teacher, R.drawable.baseframework_home_teacher_head_v522);
            holder.tv_teacher.setTextColor(Color.parseColor("#999999"));

            holder.stv_bg.setShaderStartColor(Color.parseColor("#ffffff"));
            holder.stv_bg.setShaderEndColor(Color.parseColor("#ffffff"));
        }

        // This also captures the current bean, so a delete from a recycled view reports the row it
        // now shows.
        holder.stv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClickDelete(timeCourseBeanV522);
                }
            }
        });

    }

    /**
     * Maps course types 1 to 7 to a fixed label. Any other value, including 0 or a negative
     * number, gives "未知".
     */
    private String getCourseTextByCourseType(int courseType) {
        switch (courseType) {
            case 1:
                return "课程直播";

            case 2:
                return "精品课程";

            case 3:
                return "课程资源";

            case 4:
                return "微课";

            case 5:
                return "公开课";

            case 6:
                return "名师讲座";

            case 7:
                return "校园活动";

        }

        return "未知";
    }

    /**
     * Inner class that looks up each child view once when a row is inflated, so binding does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SuperTextView stv_bg;
        private final ImageView iv_custom;
        private final SuperTextView stv_class_no;
        private final MarqueeTextView mtv_title;
        private final TextView tv_time;
        private final TextView tv_address;
        private final TextView tv_teacher;
        private final ImageView iv_time_end;
        private final TextView tv_time_end;
        private final SuperTextView stv_delete;
        private final SwipeMenuLayout swipe_menu_layout;
        private final ConstraintLayout cl_root;
        private final SuperTextView stv_live;

        public ViewHolder(@NonNull View view) {
            super(view);
            stv_bg = (SuperTextView) view.findViewById(R.id.stv_bg);
            iv_custom = (ImageView) view.findViewById(R.id.iv_custom);
            stv_class_no = (SuperTextView) view.findViewById(R.id.stv_class_no);
            mtv_title = (MarqueeTextView) view.findViewById(R.id.mtv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
            stv_live = (SuperTextView) view.findViewById(R.id.stv_live);
            stv_delete = (SuperTextView) view.findViewById(R.id.stv_delete);
            swipe_menu_layout = (SwipeMenuLayout) view.findViewById(R.id.swipe_menu_layout);
            cl_root = (ConstraintLayout) view.findViewById(R.id.cl_root);
            iv_time_end = (ImageView) view.findViewById(R.id.iv_time_end);
            tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);

        }
    }
}
