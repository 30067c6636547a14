/* Stand-in for the Android-PickerView library com.bigkoo.pickerview (not served by the registry):
 * receives the date confirmed in a TimePickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
