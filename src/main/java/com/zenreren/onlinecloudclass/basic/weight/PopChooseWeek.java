/*
 * Shows a full-screen popup grid of week numbers from 1 to MaxWeekCount, marks the current and the
 * selected week, and hands the tapped week to a subclass. The constructor inflates the layout,
 * sizes the window, installs an outside-tap handler, builds the week list and binds it to the grid
 * through an adapter. A grid click reports the week through onItemClic and then closes the popup.
 * Showing it through showAtLocation also applies immersive system UI flags to the grid.
 */
package com.zenreren.onlinecloudclass.basic.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择周数的弹框
 */
public abstract class PopChooseWeek extends PopupWindow {
    GridView grideView;
    View view;
    Context context;
    /**
     * Week values backing the grid: position p holds week p + 1.
     */
    List<Integer> Data;

    public PopChooseWeek(Context ctx, int MaxWeekCount, int nowWeekNO, int SelectedWeek) {


        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(
                R.layout.baseframework_pop_schedule_choose_week, null);
        grideView = view.findViewById(R.id.gv_baseapp_pop_schedule_choose_week);
        // 设置button点击元素弹窗view
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        context = ctx;

        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The content view fills the window, so a tap counts as outside the week panel
                // when its y lies above the panel's top or below its bottom. Only the vertical
                // position is checked, and only on ACTION_UP. Returning true consumes every touch
                // on the view.
                int top = view.findViewById(R.id.fl_baseapp_pop_schedule_choose_week).getTop();
                int bottom = view.findViewById(R.id.fl_baseapp_pop_schedule_choose_week).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < top) || (y > bottom)) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        Data = new ArrayList<>();

        // With MaxWeekCount 3 the list is [1, 2, 3]; a count of zero or less leaves the grid
        // empty.
        for (int i = 0; i < MaxWeekCount; i++) {
            Data.add(i + 1);
        }
        grideView.setAdapter(new CommonAdapter<Integer>(ctx, R.layout.baseframework_item_schedule_choose_week, Data) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, Integer week) {
                TextView tv_num = (TextView) holder.getContentView().findViewById(R.id.tv_baseapp_item_schedule_choose_week_num);
                TextView tv_tag = (TextView) holder.getContentView().findViewById(R.id.tv_baseapp_item_schedule_choose_week_bottomtag);

                // On every bind the text color is reset to grey, so a cell never keeps an earlier
                // highlight. Orange is applied next for the current week, then white for the
                // selected week. If the current week is also the selected week, white wins because
                // it is set last. The comparisons are by value because the int operand unboxes
                // week.
                tv_num.setText(week + "");

                //默认的文字颜色
                tv_num.setTextColor(context.getResources().getColor(R.color.baseframework_color_6f6f6f));
                // 当前周设置为橙色
                if (nowWeekNO == week) {
                    tv_num.setTextColor(context.getResources().getColor(R.color.baseframework_color_ff6600));
                }

                //选中周设置为白色,并更换背景
                if (SelectedWeek == week) {
                    tv_num.setTextColor(context.getResources().getColor(R.color.baseframework_color_white));

                }

                // 选中周显示底部标记
                tv_num.setBackgroundResource(SelectedWeek == week ? R.drawable.baseframework_schedule_choose_week_num : 0);
                // A background resource of 0 clears the highlight on cells that are not selected.
                // INVISIBLE hides the tag but still reserves its layout space.
                tv_tag.setVisibility(SelectedWeek == week ? View.VISIBLE : View.INVISIBLE);


            }
        });

        grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Maps the grid position back to its week, so position 4 reports week 5, before
                // the popup closes.
                onItemClic(Data.get(position));
                dismiss();

            }
        });

    }


    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // These flags are applied after super.showAtLocation has shown the window. They hide the
        // status and navigation bars, and IMMERSIVE_STICKY lets a swipe reveal the bars briefly
        // without clearing the flags.
        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;// 设置layout在StatusBar和NavigationBar显示，它配合另外的参数可以实现沉浸式状态栏的效果
        grideView.setSystemUiVisibility(uiOption);
    }

    /**
     * Receives the tapped week number, counted from 1, just before the popup dismisses itself.
     */
    public abstract void onItemClic(int week);
}
