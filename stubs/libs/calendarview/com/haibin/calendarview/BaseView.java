/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): the drawing state
 * shared by month and week views: cell size (known once the view is laid out, so a tap finds its day before
 * any drawing), text base line and the paints subclasses draw with. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {

    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mCalendarView;

    public BaseView(Context context) {
        super(context);
        float textSize = 15 * context.getResources().getDisplayMetrics().scaledDensity;
        setupText(mCurMonthTextPaint, Color.parseColor("#FF333333"), textSize);
        setupText(mOtherMonthTextPaint, Color.parseColor("#FFCCCCCC"), textSize);
        setupText(mSchemeTextPaint, Color.parseColor("#FF333333"), textSize);
        setupText(mSelectTextPaint, Color.WHITE, textSize);
        setupText(mCurDayTextPaint, Color.parseColor("#FFFF5252"), textSize);
        mSchemePaint.setColor(Color.parseColor("#FF0099FF"));
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.parseColor("#FFD6EEFF"));
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) (46 * context.getResources().getDisplayMetrics().density);
    }

    private static void setupText(Paint paint, int color, float size) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(false);
    }

    void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMetrics();
    }

    void updateMetrics() {
        mItemWidth = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / 7);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
    }

    /** Called before each drawing pass, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Whether the day lies inside the range the calendar allows. */
    protected final boolean isInRange(Calendar calendar) {
        return mCalendarView == null || mCalendarView.isInRange(calendar);
    }

    /** Whether the day may not be chosen. No days are blocked by this stand-in. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    boolean isSelected(Calendar calendar) {
        return mCalendarView != null && mCalendarView.isSelected(calendar);
    }
}
