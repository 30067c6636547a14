/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): the container that
 * holds a CalendarView and the content below it. Collapsing to a week is not rebuilt; it lays its
 * children out vertically. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
