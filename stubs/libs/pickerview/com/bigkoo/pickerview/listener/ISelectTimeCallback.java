/* Stand-in for the Android-PickerView library com.bigkoo.pickerview (not served by the registry):
 * called by WheelTime whenever one of its wheels settles on a new value. */
package com.bigkoo.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
