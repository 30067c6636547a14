/*
 * RadioGroup that lays its children out left to right and starts a new row when the next child,
 * margins included, would pass the available width. onMeasure adds up row widths and heights to
 * size the group, and onLayout repeats the same wrapping to place each child. Every child's layout
 * params must be MarginLayoutParams, because both methods cast to that type.
 */
package com.zenreren.listenclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {


    private static final String TAG = "RadioGroupEx";

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;// 记录流式布局的宽度
        int height = 0;// 记录流式布局的高度

        int tempWidth = 0;// 一行的宽度
        int tempHeight = 0;// 一行的高度
        int childCount = getChildCount();
        // Children are measured first, so their measured sizes are ready for the row sums below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: widthSize 300, no padding and three children 120 wide. The first two fit
            // (240); the third would make 360 > 300, so row one closes at width 240 and the third
            // child starts row two.
            if (tempWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width = Math.max(tempWidth, width);
                height += tempHeight;
                tempHeight = childHeight;// 重置
                tempWidth = childWidth; // 重置
                Log.v(TAG, "maxHeight:" + height + "---maxWidth:" + width);
            } else {
                tempWidth += childWidth;
                tempHeight = Math.max(tempHeight, childHeight);

            }
            // The wrap branch never closes the last row, so it is added here; with no children the
            // loop is skipped and only the padding is measured.
            if (i == childCount - 1) {
                width = Math.max(width, tempWidth);
                height += tempHeight;
            }

        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec keeps the parent's size on that axis; otherwise the content size plus
        // padding is used.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // Wrapping below compares against r - l, the group's laid-out width, not the measure spec.
        int lengthX = getPaddingLeft();// 当前长
        int lengthY = getPaddingTop();
        /**
         * 存储每一行的最大高度
         */
        int maxHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 如果需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin + lengthX + getPaddingRight() > r - l) {
                // 重置lengthX,lengthY
                lengthX = getPaddingLeft();
                // On a wrap, x returns to the left padding and y moves down by the finished row's
                // tallest height, margins included; the new row's height starts from this child.
                lengthY += maxHeight;
                maxHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            /**
             * 放置控件
             */
            int cl = lengthX + lp.leftMargin;
            int cr = cl + childWidth;
            int ct = lengthY + lp.topMargin;
            int cb = ct + childHeight;
            // Each child gets its measured size, shifted by its left and top margins inside its
            // slot.
            child.layout(cl, ct, cr, cb);
            /**
             * 改变lengthX的长度
             */
            lengthX += childWidth + lp.leftMargin + lp.rightMargin;

        }

    }
}
