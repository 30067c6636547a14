/*
 * Makes a row of MyTabViewCus children act as tabs that stay in sync with a ViewPager and nudge an
 * outer HorizontalScrollView sideways as the selection moves. setupWithViewPager connects both
 * directions: a page change selects and scrolls the matching tab, and a tab click sets the pager's
 * current item and scrolls. setSelectPosition sets the selected state, and scrollTableItem decides
 * the scroll direction from lastIndex. setmHorizontalScrollView must be called before a tab change
 * happens, because scrollTableItem scrolls through that view.
 */
package com.zenreren.onlinecloudclass.view.mytablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.socks.library.KLog;

public class MyTabLayout extends LinearLayout {
    /**
     * Position that last caused a scroll. scrollTableItem compares each new position with it to
     * pick a direction, and it is updated only when a scroll actually happens.
     */
    private int lastIndex = 0;
    private HorizontalScrollView mHorizontalScrollView;
    private int mscrollX = 0;

    public void setmHorizontalScrollView(final HorizontalScrollView mHorizontalScrollView) {
        this.mHorizontalScrollView = mHorizontalScrollView;
        mHorizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                KLog.i("scrollX " + scrollX + " width " + mHorizontalScrollView.getMeasuredWidth());
                mscrollX = scrollX;
            }
        });
    }

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    OnMyClickListener onMyClickListener;

    public interface OnMyClickListener {
        void click(int position);
    }

    /**
     * Clears the selected state on every child and then selects the child at position. Every child
     * must be a MyTabViewCus, and position must be a valid child index.
     */
    public void setSelectPosition(int position) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            MyTabViewCus childAt = (MyTabViewCus) getChildAt(i);
            childAt.setSelected(false);
        }
        MyTabViewCus childAt = (MyTabViewCus) getChildAt(position);
        childAt.setSelected(true);
    }

    /**
     * Add all tab children before calling this, because tags and click listeners are attached only
     * to the children present at this moment.
     */
    public void setupWithViewPager(final ViewPager mViewPager) {
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setSelectPosition(position);
                    scrollTableItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        int childCount = getChildCount();
        setOnMyClickListener(new OnMyClickListener() {

            @Override
            public void click(int position) {
                // Setting the current item moves the pager, which keeps pager and tabs in
                // agreement for clicks as well as swipes.
                mViewPager.setCurrentItem(position);
                scrollTableItem(position);
            }
        });
        for (int i = 0; i < childCount; i++) {
            MyTabViewCus childAt = (MyTabViewCus) getChildAt(i);
            // The child's index is stored as an Integer tag, so the shared click listener can
            // recover the tab position from the clicked view alone.
            childAt.setTag(i);
            childAt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMyClickListener != null)
                        onMyClickListener.click((Integer) v.getTag());

                }
            });
        }
        // The first tab starts as selected, which matches the pager's default first page.
        setSelectPosition(0);
    }

    public void scrollTableItem(int position) {
        int count = getChildCount();
        View view = getChildAt(position);
        KLog.i("position " + position + " lastIndex " + lastIndex + "  count /2 " + (count / 2) + " view.getVisibility() " + view.getVisibility());
        // Scroll step in pixels, a quarter of the screen width less 100. For example, a 1080-pixel
        // screen gives (1080 - 100) / 4 = 245.
        int width = (ScreenUtils.getScreenWidth()-100)/4;
        // Scrolls right only when moving forward and the position has reached count / 2 - 1. With
        // 8 tabs that threshold is 3: going from lastIndex 2 to 4 scrolls 245 pixels right and
        // sets lastIndex to 4, while going from 0 to 2 does not scroll and leaves lastIndex at 0.
        // Any move to a smaller index scrolls one step left.
        if ((position > lastIndex) && (position >= (count / 2 - 1))) {
            KLog.i("  scroll right");
            mHorizontalScrollView.scrollBy(width, 0);
            lastIndex = position;
        } else if (position < lastIndex) {
            KLog.i("  scroll left");
            mHorizontalScrollView.scrollBy(-width, 0);
            lastIndex = position;
        }
    }
}
