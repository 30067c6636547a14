/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): a week view for range
 * selection; like RangeMonthView, each selected day is drawn knowing whether its neighbours are
 * selected. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeWeekView extends BaseWeekView {

    public RangeWeekView(Context context) {
        super(context);
    }

    @Override
    final void drawCell(Canvas canvas, Calendar calendar, int x) {
        boolean isSelected = isSelected(calendar);
        boolean hasScheme = false;
        if (isSelected) {
            boolean pre = isSelected(calendar.plusDays(-1));
            boolean next = isSelected(calendar.plusDays(1));
            boolean drawScheme = onDrawSelected(canvas, calendar, x, hasScheme, pre, next);
            if (drawScheme && hasScheme) {
                onDrawScheme(canvas, calendar, x, true);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x, false);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
