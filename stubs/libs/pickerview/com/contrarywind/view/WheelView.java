/* Stand-in for the Android-PickerView library (com.contrarywind.view, not served by the registry):
 * a vertical wheel of text items. Dragging or flinging scrolls it, it settles on the item under the
 * centre line and reports that item to its selection listener. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    /**
     * This listener is nested in WheelView here. The library declares it as
     * com.contrarywind.listener.OnItemSelectedListener, so code written against one does not
     * compile against the other.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<String> mItems = new ArrayList<>();
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private OnItemSelectedListener mListener;
    private DividerType mDividerType = DividerType.FILL;
    private String mLabel;
    private boolean mCenterLabel = true;
    private boolean mCyclic;
    private boolean mAlphaGradient;
    private int mItemsVisible = 7;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextXOffset;
    private float mOffsetY;
    private int mSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(0xffa8a8a8);
        mCenterPaint.setColor(0xff2a2a2a);
        setTextSize(18 * density);
        mDividerPaint.setColor(0xffd5d5d5);
        mDividerPaint.setStrokeWidth(Math.max(1f, density));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffsetY += distanceY;
                clampOffset();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float itemHeight = itemHeight();
                int min = mCyclic ? Integer.MIN_VALUE / 2 : (int) (-mSelected * itemHeight);
                int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) ((mItems.size() - 1 - mSelected) * itemHeight);
                mScroller.fling(0, (int) mOffsetY, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float dy = e.getY() - getHeight() / 2f;
                int steps = Math.round(dy / itemHeight());
                if (steps != 0) {
                    mScroller.startScroll(0, (int) mOffsetY, 0, (int) (steps * itemHeight() - mOffsetY), 250);
                    postInvalidateOnAnimation();
                }
                return true;
            }
        });
    }

    /**
     * This stub takes a plain list of strings. The library's wheel has no such method and is
     * filled through setAdapter with a WheelAdapter.
     */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        if (mSelected >= mItems.size()) {
            mSelected = Math.max(0, mItems.size() - 1);
        }
        mOffsetY = 0;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public String getItem(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public void setCurrentItem(int index) {
        if (mItems.isEmpty()) {
            mSelected = 0;
        } else {
            mSelected = Math.max(0, Math.min(index, mItems.size() - 1));
        }
        mScroller.forceFinished(true);
        mOffsetY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /**
     * This stub takes pixels. The library's setTextSize multiplies its argument by the display
     * density.
     */
    public void setTextSize(float px) {
        mOuterPaint.setTextSize(px);
        mCenterPaint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        mOuterPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        mDividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            mLineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) {
            count++;
        }
        mItemsVisible = Math.max(3, count);
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        invalidate();
    }

    public void setTextXOffset(int offset) {
        mTextXOffset = offset;
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    private void clampOffset() {
        if (mCyclic || mItems.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float min = -mSelected * itemHeight;
        float max = (mItems.size() - 1 - mSelected) * itemHeight;
        mOffsetY = Math.max(min, Math.min(max, mOffsetY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (itemHeight() * mItemsVisible);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffsetY = mScroller.getCurrY();
            clampOffset();
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                settle();
            }
        }
    }

    private void settle() {
        if (mItems.isEmpty()) {
            mOffsetY = 0;
            return;
        }
        int steps = Math.round(mOffsetY / itemHeight());
        int index = mSelected + steps;
        int size = mItems.size();
        index = mCyclic ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
        mOffsetY = 0;
        boolean changed = index != mSelected;
        mSelected = index;
        invalidate();
        if (changed && mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f + mTextXOffset;
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = mItemsVisible / 2 + 1;
        int size = mItems.size();
        int shift = (int) Math.floor(mOffsetY / itemHeight);
        float rest = mOffsetY - shift * itemHeight;
        for (int i = -half; i <= half; i++) {
            int index = mSelected + shift + i;
            if (mCyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - rest;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? mCenterPaint : mOuterPaint;
            int alpha = 255;
            if (mAlphaGradient) {
                float ratio = Math.min(1f, Math.abs(y - centerY) / (half * itemHeight));
                alpha = (int) (255 * (1f - ratio * 0.8f));
            }
            paint.setAlpha(alpha);
            String text = mItems.get(index);
            if (mLabel != null && !mCenterLabel) {
                text = text + mLabel;
            }
            canvas.drawText(text, cx, y + baselineShift, paint);
            paint.setAlpha(255);
        }
        if (mLabel != null && mCenterLabel) {
            canvas.drawText(mLabel, getWidth() - mCenterPaint.measureText(mLabel), centerY + baselineShift, mCenterPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (mDividerType == DividerType.CIRCLE) {
            Paint stroke = new Paint(mDividerPaint);
            stroke.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, centerY, itemHeight / 2f, stroke);
        } else {
            float left = 0;
            float right = getWidth();
            if (mDividerType == DividerType.WRAP) {
                float w = mCenterPaint.measureText(mItems.get(mSelected)) * 1.2f;
                left = cx - w / 2f;
                right = cx + w / 2f;
            }
            canvas.drawLine(left, top, right, top, mDividerPaint);
            canvas.drawLine(left, bottom, right, bottom, mDividerPaint);
        }
    }
}
