/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): the month view used
 * when the layout names none: the selected day (or range) gets a filled circle or band, today is
 * shown in red and days of other months are dimmed. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class DefaultMonthView extends BaseMonthView {

    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DefaultMonthView(Context context) {
        super(context);
        mEdgePaint.setColor(Color.parseColor("#FF0099FF"));
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        float radius = Math.min(mItemWidth, mItemHeight) * 2 / 5f;
        boolean selected = isSelected(calendar);
        if (selected) {
            boolean pre = isSelected(calendar.plusDays(-1));
            boolean next = isSelected(calendar.plusDays(1));
            if (pre) {
                canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
            }
            if (next) {
                canvas.drawRect(cx, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
            }
            if (!(pre && next)) {
                canvas.drawCircle(cx, cy, radius, mEdgePaint);
            }
        }
        Paint paint;
        if (selected && !(isSelected(calendar.plusDays(-1)) && isSelected(calendar.plusDays(1)))) {
            paint = mSelectTextPaint;
        } else if (calendar.isCurrentDay()) {
            paint = mCurDayTextPaint;
        } else if (calendar.isCurrentMonth() && isInRange(calendar)) {
            paint = mCurMonthTextPaint;
        } else {
            paint = mOtherMonthTextPaint;
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y, paint);
    }
}
