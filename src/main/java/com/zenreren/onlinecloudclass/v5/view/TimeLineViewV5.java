/*
 * Builds a vertical timeline of course entries from TimeCourseBean objects. addItem picks a layout
 * by class state (started, not started or ended), fills its text and icons, and forwards clicks to
 * the registered listener. It tags each item view with its bean and passes it to addTimeView,
 * which inserts it so children stay ordered by their "HH:mm" start time. Not-started and ended
 * items alternate sides through the shared mIsLeft flag; a started item always goes right and sets
 * that flag so the next one goes right too. removeView, getView and scrollToStart all find items
 * through each child's bean tag.
 */
package com.zenreren.onlinecloudclass.v5.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.view.timelineview.TimeCourseBean;
import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLineViewV5 extends LinearLayout {

    /**
     * Side for the next not-started or ended item. It flips after each one and is forced to false
     * after a started item. It follows the order of addItem calls, not the sorted position of the
     * views.
     */
    private boolean mIsLeft = true;
    /**
     * Indexed directly by getCourseTag() in addItem, so the valid tags are 0 to 3; a negative tag
     * gets a separate fallback label instead.
     */
    private String[] courseTagArry = {"直播", "常态化", "名师讲座", "公开课"};//   每个教室课程一个标识 0 直播 1常态化 2 名师讲座 3 公开课

    /**
     * Receives the bean of the clicked item; while it is null, clicks do nothing.
     */
    private OnMyClickListener onMyClickListener;

    public void setOnMyClickListener(OnMyClickListener onMyClickListener){
        this.onMyClickListener=onMyClickListener;
    }

    /**
     * Only affects items added after this call.
     */
    public void setIsLeft(boolean isLeft){
        mIsLeft=isLeft;
    }
    /**
     * Every branch inflates with attachToRoot false so that addTimeView can choose the index. The
     * tag must be set before addTimeView, because it reads the start time from it. Example: with
     * mIsLeft true, adding not-started A and then ended B puts A on the left and B on the right.
     */
    public void addItem(final TimeCourseBean timeCourseBean) {
        View itemView;
        TextView tx_action_left;
        TextView tx_action_right;
        TextView tx_action_time_left;
        TextView tx_action_time_right;
        TextView tv_user_name;
        TextView tv_course_name;
        TextView tv_room;
        TextView tv_time;
        ImageView superTextView;
        TextView tv_course_tag;
        ImageView stv_enter;
        ImageView iv_bg_right;
        ImageView iv_bg_left;

        if(timeCourseBean.getClassState()== TimeCourseBean.ClassState.STATE_START){        //开始课程只往右添加
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.baseframework_view_time_line_start_right,this,false);
            tv_course_name=itemView.findViewById(R.id.tv_course_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_room=itemView.findViewById(R.id.tv_room);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            superTextView=itemView.findViewById(R.id.superTextView);
            stv_enter=itemView.findViewById(R.id.stv_enter);
            tv_course_tag=itemView.findViewById(R.id.tv_course_tag);

            tv_course_name.setText(timeCourseBean.getCourseName());
            // An empty room shows a placeholder; getRoom() must not return null here.
            tv_room.setText(timeCourseBean.getRoom().equals("")? "未知":timeCourseBean.getRoom());
            tv_user_name.setText(timeCourseBean.getTeacherName());
            // With a listen-class IP the item shows only the start time and the teach-class icons;
            // without one it shows the start~end range and the live icons.
            if(!TextUtils.isEmpty(timeCourseBean.getListenclassIp())){
                tv_time.setText(timeCourseBean.getStartTime());
                superTextView.setImageResource(R.drawable.baseframework_home_circle_start);
                stv_enter.setImageResource(R.drawable.baseframework_timeline_teach_class);

            }else{
                tv_time.setText(timeCourseBean.getStartTime()+"~"+timeCourseBean.getEndTime());
                superTextView.setImageResource(R.drawable.baseframework_home_circle_live_start);
                stv_enter.setImageResource(R.drawable.baseframework_timeline_teach_live);
            }

            // Example: tag 2 shows the third entry of courseTagArry.
            if(timeCourseBean.getCourseTag()>= 0){
                tv_course_tag.setText(courseTagArry[timeCourseBean.getCourseTag()]);
            }else{
                tv_course_tag.setText("在线课堂");
            }


            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onMyClickListener!=null){
                        onMyClickListener.onMyClick(timeCourseBean);
                    }
                }
            });
            itemView.setTag(timeCourseBean);
            addTimeView(itemView);
            // After a started item, the next alternating item is placed on the right.
            mIsLeft=false;

        }else if(timeCourseBean.getClassState()== TimeCourseBean.ClassState.STATE_NOT_START){    //未开始往左或者往右添加
            if(mIsLeft){  //往左添加
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.baseframework_view_time_line_not_start,this,false);
                tx_action_left=itemView.findViewById(R.id.tx_action_left);
                tx_action_time_left=itemView.findViewById(R.id.tx_action_time_left);
                superTextView=itemView.findViewById(R.id.superTextView);
                iv_bg_right=itemView.findViewById(R.id.iv_bg_right);
                iv_bg_left=itemView.findViewById(R.id.iv_bg_left);
                tx_action_right=itemView.findViewById(R.id.tx_action_right);
                tx_action_time_right=itemView.findViewById(R.id.tx_action_time_right);
                // A conference only changes the left background image; the right one is hidden
                // below anyway.
                if(timeCourseBean.isConference()){
                    iv_bg_left.setImageResource(R.drawable.baseframework_timeline_conference_left);
                }
                superTextView.setBackgroundResource(R.drawable.baseframework_home_circle_not_start);
                tx_action_left.setText(timeCourseBean.getCourseName());
                tx_action_time_left.setText(timeCourseBean.getStartTime()+"~"+timeCourseBean.getEndTime());
                // The not-started layout holds both sides, so the opposite side's text and
                // background are hidden to show only one.
                tx_action_right.setVisibility(View.GONE);
                tx_action_time_right.setVisibility(View.GONE);
                iv_bg_left.setVisibility(VISIBLE);
                iv_bg_right.setVisibility(GONE);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onMyClickListener!=null){
                            onMyClickListener.onMyClick(timeCourseBean);
                        }
                    }
                });
                itemView.setTag(timeCourseBean);

                addTimeView(itemView);
                // Toggling makes the next non-started item land on the opposite side.
                mIsLeft=!mIsLeft;
            } else{  //往右添加
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.baseframework_view_time_line_not_start,this,false);
                tx_action_left=itemView.findViewById(R.id.tx_action_left);
                tx_action_time_left=itemView.findViewById(R.id.tx_action_time_left);
                superTextView=itemView.findViewById(R.id.superTextView);
                iv_bg_right=itemView.findViewById(R.id.iv_bg_right);
                iv_bg_left=itemView.findViewById(R.id.iv_bg_left);
                tx_action_right=itemView.findViewById(R.id.tx_action_right);
                tx_action_time_right=itemView.findViewById(R.id.tx_action_time_right);
                if(timeCourseBean.isConference()){
                    iv_bg_right.setImageResource(R.drawable.baseframework_timeline_conference_right);
                }
                superTextView.setBackgroundResource(R.drawable.baseframework_home_circle_not_start);
                tx_action_right.setText(timeCourseBean.getCourseName());
                tx_action_time_right.setText(timeCourseBean.getStartTime()+"~"+timeCourseBean.getEndTime());
                tx_action_left.setVisibility(View.GONE);
                tx_action_time_left.setVisibility(View.GONE);
                iv_bg_left.setVisibility(GONE);
                iv_bg_right.setVisibility(VISIBLE);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onMyClickListener!=null){
                            onMyClickListener.onMyClick(timeCourseBean);
                        }
                    }
                });
                itemView.setTag(timeCourseBean);
                addTimeView(itemView);
                mIsLeft=!mIsLeft;
            }
        }else{              //已结束往左或者往右添加
            if(mIsLeft){  //往左添加
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.baseframework_view_time_line_end,this,false);
                tx_action_left=itemView.findViewById(R.id.tx_action_left);
                tx_action_time_left=itemView.findViewById(R.id.tx_action_time_left);
                superTextView=itemView.findViewById(R.id.superTextView);
                iv_bg_right=itemView.findViewById(R.id.iv_bg_right);
                iv_bg_left=itemView.findViewById(R.id.iv_bg_left);
                tx_action_right=itemView.findViewById(R.id.tx_action_right);
                tx_action_time_right=itemView.findViewById(R.id.tx_action_time_right);
                superTextView.setImageResource(R.drawable.baseframework_home_circle_end);
                tx_action_left.setText(timeCourseBean.getCourseName());
                tx_action_time_left.setText(timeCourseBean.getStartTime()+"~"+timeCourseBean.getEndTime());
                tx_action_right.setVisibility(View.GONE);
                tx_action_time_right.setVisibility(View.GONE);
                iv_bg_left.setVisibility(VISIBLE);
                iv_bg_right.setVisibility(GONE);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onMyClickListener!=null){
                            onMyClickListener.onMyClick(timeCourseBean);
                        }
                    }
                });
                itemView.setTag(timeCourseBean);
                addTimeView(itemView);
                mIsLeft=!mIsLeft;
            }else{    //往右添加
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.baseframework_view_time_line_end,this,false);
                tx_action_left=itemView.findViewById(R.id.tx_action_left);
                tx_action_time_left=itemView.findViewById(R.id.tx_action_time_left);
                superTextView=itemView.findViewById(R.id.superTextView);
                iv_bg_right=itemView.findViewById(R.id.iv_bg_right);
                iv_bg_left=itemView.findViewById(R.id.iv_bg_left);
                tx_action_right=itemView.findViewById(R.id.tx_action_right);
                tx_action_time_right=itemView.findViewById(R.id.tx_action_time_right);
                superTextView.setImageResource(R.drawable.baseframework_home_circle_end);
                tx_action_right.setText(timeCourseBean.getCourseName());
                tx_action_time_right.setText(timeCourseBean.getStartTime()+"~"+timeCourseBean.getEndTime());
                tx_action_left.setVisibility(View.GONE);
                tx_action_time_left.setVisibility(View.GONE);
                iv_bg_left.setVisibility(GONE);
                iv_bg_right.setVisibility(VISIBLE);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onMyClickListener!=null){
                            onMyClickListener.onMyClick(timeCourseBean);
                        }
                    }
                });
                itemView.setTag(timeCourseBean);
                addTimeView(itemView);
                mIsLeft=!mIsLeft;
            }
        }
    }
    //控制当前view在什么位置添加
    private void addTimeView(View view){
        // Scans the children in order and inserts before the first one whose start is strictly
        // later. Equal times go after existing items, and untagged children are skipped. Example:
        // children at 08:00 and 10:00 with a new 09:00 item; 09:00<08:00 is false, 09:00<10:00 is
        // true, so it goes in at index 1. If no child is later, it is appended at count.
        int count=getChildCount();
        TimeCourseBean newBean=(TimeCourseBean) view.getTag();
        if(count==0){
            addView(view);
        }else{
            for(int i=0;i<count;i++){
                View child= getChildAt(i);
                TimeCourseBean oldBean=  (TimeCourseBean)child.getTag();
                if(oldBean!=null){
                    //比较开始时间
                    String newStarTime= newBean.getStartTime();
                    String oldStarTime= oldBean.getStartTime();
                    // Both times are parsed again on every comparison; only their relative order
                    // matters.
                    long newStart =getTime(newStarTime);
                    long oldStart =getTime(oldStarTime);
                    if(newStart<oldStart){//往前面插
                        addView(view,i);
                        return;
                    }
                }
            }
            //走到这里表示新的应该放在最后
            addView(view,count);
        }
    }

    /**
     * Parses an "HH:mm" string into milliseconds on the formatter's base date in the default time
     * zone, so the value is only useful for comparing times. A string that does not parse prints
     * the stack trace and returns 0.
     */
    public long getTime(String user_time) {
       SimpleDateFormat sdf= new SimpleDateFormat("HH:mm" );
        long l = 0;
        try{
            Date d =sdf.parse(user_time);
             l = d.getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }

        return l;
    }


    /**
     * Removes only the first child whose bean has a non-empty listen-class IP equal to the
     * argument. Untagged children and empty IPs never match. The removeView(view) call inside
     * resolves to the ViewGroup overload taking a View, not this one.
     */
    public void removeView(String listenclassIp){
        for(int i=0;i<getChildCount();i++){
            final View view=getChildAt(i);
            if(null!=view&&null!=view.getTag()){
                String ip=((TimeCourseBean)view.getTag()).getListenclassIp();
                if(!TextUtils.isEmpty(ip)){
                    if(ip.equals(listenclassIp)){
                        removeView(view);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Uses the same matching rule as removeView(String) and returns the matching view, or null
     * when nothing matches.
     */
    public View getView(String listenclassIp){
        for(int i=0;i<getChildCount();i++){
            final View view=getChildAt(i);
            if(null!=view&&null!=view.getTag()){
                TimeCourseBean bean=(TimeCourseBean)view.getTag();
                String ip=bean.getListenclassIp();
                if(!TextUtils.isEmpty(ip)){
                    if(ip.equals(listenclassIp)){
                        KLog.i("find view "+bean.getStartTime()+" count  "+getChildCount());
                        return view;
                    }
                }
            }
        }
        return null;
    }


    /**
     * prePare sets vertical orientation so the items stack as a column.
     */
    public TimeLineViewV5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineViewV5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prePare();
    }

    /**
     * Every child must carry a TimeCourseBean tag. Position 0, whether the first item is started
     * or none is, means no scroll happens.
     */
    public void scrollToStart(final ScrollView scroll_view) {
        int count=getChildCount();
        int position=0;
        for(int i=0;i<count;i++){
            final View view =getChildAt(i);
            final TimeCourseBean bean=(TimeCourseBean) view.getTag();
            if(bean.getClassState()==TimeCourseBean.ClassState.STATE_START){
                position=i;
                break;
            }
        }

        if(position==0){
            return ;
        }

        final int  finalPosition=position;
        if(scroll_view!=null){
            // The 500 ms delay lets layout assign positions before getTop is read. The child is
            // looked up again by index when the task runs.
            scroll_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                        if(scroll_view!=null){
                            final View startedItem=getChildAt(finalPosition);
                            if(null!=startedItem){
                                int bottomY=startedItem.getTop()-100;
                                KLog.i("top "+bottomY+" widht "+getHeight()+" scrollheight "+scroll_view.getHeight());
                                // Scrolls only when the item's top is below half the scroll view's
                                // height, to 100 px above it. Example: top 900 with a scroll
                                // height of 1200 gives 900>600, so it scrolls to y=800.
                                if(startedItem.getTop()>(scroll_view.getHeight()/2)){
                                    scroll_view.smoothScrollTo(0,bottomY);
                                }

                            }

                        }
                }
            }, 500);


        }

    }

    private void prePare() {
        setOrientation(VERTICAL);
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero; 10 dp at density
     * 2.0 gives 20.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Called with the bean bound to the clicked item.
     */
    public interface OnMyClickListener{
        void onMyClick(TimeCourseBean timeCourseBean);
    }
}
