/*
 * Shows a collapsible panel with a pager of two NoticeHomeworkListView pages: announcements at
 * page 0 and homework at page 1. setDataNotice and setDataHomeWork copy incoming lists into local
 * lists, feed the page views and then call adjustVisibility. adjustVisibility hides the whole
 * panel and reports false through Callback when both lists are empty. Tapping the title or the
 * bottom strip toggles isShow and calls show, which expands or collapses the pager. When both
 * lists have data the pager can be swiped and a two-bar indicator marks the page; otherwise
 * swiping is off and the one page with data is selected. Whenever a page becomes current, its
 * list's measured content height is pushed into the pager height, capped at 300dp.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.HomeworkNoticeResult;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 自习课作业和公告的view
 *
 */
public class HomeworkNoticeView extends FrameLayout {
    /**
     * Expanded state; both click listeners flip it before each call to show.
     */
    private boolean isShow = false;
    private final NoticeHomeworkListView mNoticeView;
    private final NoticeHomeworkListView mHomeworkView;
    private View view_bottom;
    private TextView tv_homework_notice;
    private NoScrollViewPager view_pager;
    /**
     * These local copies of the last data handed in are what show and adjustVisibility test for
     * emptiness when deciding which pages to offer.
     */
    private List<HomeworkNoticeResult> mHomeworkList = new ArrayList<>();
    private List<HomeworkNoticeResult> mNoticeList = new ArrayList<>();
    private CustomTextView ctv_indiactor_notice;
    private CustomTextView ctv_indiactor_home;
    private LinearLayout ll_indiactor;
    /**
     * Page indexes, fixed in the constructor to match the order the two list views are added to
     * the adapter: notice first, homework second.
     */
    private final int  NOTICE_POSITION;
    private final int  HOMEWORK_POSITION;
    private MyAdapter myAdapter;
    private View view_divider;
    private ImageView iv_title_icon;
    /**
     * Values passed to setTitleIcon; any value other than ICON_HOME_WORK selects the notice icon.
     */
    private int ICON_HOME_WORK=0;
    private int ICON_NOTICE=1;


    /**
     * onShow is called after each data update: false when both lists are empty, true otherwise.
     */
    public interface Callback{
        void onShow(boolean isShow);
    }
    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public HomeworkNoticeView(Context context) {
        this(context,null);
    }

    public HomeworkNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeworkNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching so findViews can look up the children before the tree is
        // added to this frame.
        View view_group = LayoutInflater.from(context).inflate(R.layout.view_homework_notice,this,false);
        findViews(view_group);
        addView(view_group);
        List<View> list=new ArrayList<>();
        mNoticeView = new NoticeHomeworkListView(getContext());
        mHomeworkView = new NoticeHomeworkListView(getContext());
        NOTICE_POSITION=0;
        HOMEWORK_POSITION=1;
        list.add(mNoticeView);
        list.add(mHomeworkView);
        // Adapter order defines the pages: position 0 is mNoticeView, position 1 is mHomeworkView.
        myAdapter = new MyAdapter(list);
        view_pager.setAdapter(myAdapter);
        mNoticeView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mHomeworkView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title and the bottom strip both toggle the expanded state.
        tv_homework_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                show(isShow);
            }
        });
        view_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                show(isShow);
            }
        });
        // Both indicator bars get a 3dp corner radius. On a page change the active bar is widened
        // to 18dp and colored dark, and the other is narrowed to 6dp and colored light.
        int radius = DensityUtil.dp2px(3);
        ctv_indiactor_notice.setRadius(radius,radius,radius,radius);
        ctv_indiactor_home.setRadius(radius,radius,radius,radius);
        int minWidth = SizeUtils.dp2px(6);
        int maxWidth = SizeUtils.dp2px(18);
        int blackColor = Color.parseColor("#b87a00");
        int greyColor = Color.parseColor("#dfd1b0");
        // Initial colors match page 0 being current; widths come from the layout until the first
        // page change.
        ctv_indiactor_notice.setSolidColor(blackColor);
        ctv_indiactor_home.setSolidColor(greyColor);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==NOTICE_POSITION){
                    ctv_indiactor_notice.setSolidColor(blackColor);
                    ctv_indiactor_home.setSolidColor(greyColor);
                    setWidth(ctv_indiactor_notice,maxWidth);
                    setWidth(ctv_indiactor_home,minWidth);
                    // Registering the height callback on the newly current list resizes the pager
                    // to that list's content, at once if the list already has a nonzero measured
                    // height.
                    setNoticeViewHeight();
                    tv_homework_notice.setText("公告");
                    setTitleIcon(ICON_NOTICE);
                }else if(position==HOMEWORK_POSITION){
                    ctv_indiactor_notice.setSolidColor(greyColor);
                    ctv_indiactor_home.setSolidColor(blackColor);
                    setWidth(ctv_indiactor_notice,minWidth);
                    setWidth(ctv_indiactor_home,maxWidth);
                    setHomeworkViewHeight();
                    tv_homework_notice.setText("作业");
                    setTitleIcon(ICON_HOME_WORK);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Routes homework list height reports into the pager height. A total of 0 is ignored so an
     * unmeasured list does not collapse the pager. Anything at or above 300dp is clamped: on a 3x
     * screen 300dp is 900px, so 1000px of content gives a 900px pager.
     */
    private void setHomeworkViewHeight() {
        mHomeworkView.setCallback(new MyLinearLayoutManager.Callback() {
            @Override
            public void calHeight(int totalHeight) {
                if(totalHeight==0)
                return;
                if(totalHeight>=SizeUtils.dp2px(300)){
                    totalHeight=SizeUtils.dp2px(300);
                }
                setHeight(view_pager,totalHeight);
            }
        });
    }

    /**
     * Same rule as setHomeworkViewHeight, driven by the notice list's height reports.
     */
    private void setNoticeViewHeight() {
        mNoticeView.setCallback(new MyLinearLayoutManager.Callback() {
            @Override
            public void calHeight(int totalHeight) {
                if(totalHeight==0)
                return;
                if(totalHeight>=SizeUtils.dp2px(300)){
                    totalHeight=SizeUtils.dp2px(300);
                }
                setHeight(view_pager,totalHeight);
            }
        });
    }


    /**
     * Edits the view's existing layout params, so the view must already carry params;
     * setLayoutParams then requests a new layout.
     */
    private void setWidth(View view,int width){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width=width;
        view.setLayoutParams(layoutParams);
    }

    private void setHeight(View view,int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height=height;
        view.setLayoutParams(layoutParams);
    }


    /**
     * Expands or collapses the panel and swaps the title chevron between up and down. On expand,
     * with both lists filled, swiping and the indicator are enabled and the title follows the
     * current page. With only one list filled, the pager is locked to that page and the indicator
     * is hidden. With both empty, only the pager, bottom strip and divider are made visible.
     */
    public void show(boolean blshow) {
        if (blshow) {
            Drawable drawable = getResources().getDrawable(R.drawable.self_study_chevron_up);
            // Drawables given to setCompoundDrawables draw with their own bounds, so the bounds
            // must be set first or the icon has zero size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_homework_notice.setCompoundDrawables(null,null,drawable,null);
            view_pager.setVisibility(VISIBLE);
            view_bottom.setVisibility(VISIBLE);
            view_divider.setVisibility(VISIBLE);
            if(!mNoticeList.isEmpty()&&!mHomeworkList.isEmpty()){
                view_pager.setScroll(true);
                ll_indiactor.setVisibility(VISIBLE);
                if(view_pager.getCurrentItem()==NOTICE_POSITION){
                    setNoticeViewHeight();
                    tv_homework_notice.setText("公告");
                    setTitleIcon(ICON_NOTICE);
                }else {
                    setHomeworkViewHeight();
                    tv_homework_notice.setText("作业");
                    setTitleIcon(ICON_HOME_WORK);
                }
            }else if(!mNoticeList.isEmpty()){
                view_pager.setScroll(false);
                view_pager.setCurrentItem(NOTICE_POSITION);
                ll_indiactor.setVisibility(GONE);
                tv_homework_notice.setText("公告");
                setTitleIcon(ICON_NOTICE);
                setNoticeViewHeight();
            }else if(!mHomeworkList.isEmpty()){
                view_pager.setScroll(false);
                view_pager.setCurrentItem(HOMEWORK_POSITION);
                ll_indiactor.setVisibility(GONE);
                tv_homework_notice.setText("作业");
                setTitleIcon(ICON_HOME_WORK);
                setHomeworkViewHeight();
            }
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.self_study_chevron_down);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_homework_notice.setCompoundDrawables(null,null,drawable,null);
            // Collapsing also hides the indicator, so the next expand decides again whether to
            // show it.
            view_pager.setVisibility(GONE);
            ll_indiactor.setVisibility(GONE);
            view_bottom.setVisibility(GONE);
            view_divider.setVisibility(GONE);
        }
    }

    /**
     * Homework gets the homework icon; every other type gets the notice icon.
     */
    private void setTitleIcon(int type) {
        if(type==ICON_HOME_WORK){
            iv_title_icon.setImageResource(R.drawable.self_study_homework_icon);
        }else {
            iv_title_icon.setImageResource(R.drawable.self_study_homework_notice_icon);
        }
    }

    /**
     * Replaces the homework data. For null or empty input only the local copy is cleared and the
     * page view is not updated, yet the empty local list makes show and adjustVisibility treat
     * homework as absent.
     */
    public void setDataHomeWork(List<HomeworkNoticeResult> data){
        mHomeworkList.clear();
        if(data!=null&&!data.isEmpty()){
            mHomeworkList.addAll(data);
            mHomeworkView.setDataList(data);
            myAdapter.notifyDataSetChanged();
        }
        // Runs even for empty input, so clearing both lists hides the panel.
        adjustVisibility();
    }

    private void findViews(View view_group) {
        view_bottom = view_group.findViewById(R.id.view_bottom);
        tv_homework_notice = (TextView) view_group.findViewById(R.id.tv_homework_notice);
        view_pager = (NoScrollViewPager) view_group.findViewById(R.id.view_pager);
        ll_indiactor = (LinearLayout) view_group.findViewById(R.id.ll_indiactor);
        ctv_indiactor_notice = (CustomTextView) view_group.findViewById(R.id.ctv_indiactor_notice);
        ctv_indiactor_home = (CustomTextView) view_group.findViewById(R.id.ctv_indiactor_home);
        view_divider = view_group.findViewById(R.id.view_divider);
        iv_title_icon = (ImageView) view_group.findViewById(R.id.iv_title_icon);
    }

    /**
     * Same flow as setDataHomeWork, for the notice page.
     */
    public void setDataNotice(List<HomeworkNoticeResult> data){
        mNoticeList.clear();
        if(data!=null&&!data.isEmpty()){
            mNoticeList.addAll(data);
            mNoticeView.setDataList(data);
            myAdapter.notifyDataSetChanged();
        }
        adjustVisibility();
    }

    /**
     * Shows the panel when at least one list has data and reports the outcome through callback.
     * The title prefers notices: with any notice present it shows the notice label and icon,
     * otherwise the homework ones. The expanded state and the current page are left unchanged.
     */
    public void adjustVisibility() {
        if(mNoticeList.isEmpty()&&mHomeworkList.isEmpty()){
            setVisibility(GONE);
            if(callback!=null){
                callback.onShow(false);
            }
        }else {
            setVisibility(VISIBLE);
            if(callback!=null){
                callback.onShow(true);
            }
            if(mNoticeList.isEmpty()){
               tv_homework_notice.setText("作业");
               setTitleIcon(ICON_HOME_WORK);
            }else {
               tv_homework_notice.setText("公告");
               setTitleIcon(ICON_NOTICE);
            }
        }
    }
}
