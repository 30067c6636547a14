/*
 * Small labelled view that inflates a record layout and exposes a single text field for a time
 * value, set as given through setTime with no formatting.
 */
package com.zenreren.common.v523.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.ijkvideoviewlib.R;

public class RecordShowViewV523 extends FrameLayout {

    private final TextView tv_time;

    public RecordShowViewV523(Context context) {
        this(context, null);
    }

    public RecordShowViewV523(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordShowViewV523(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.record_view_show_v523, this, false);
        addView(root);
        tv_time = root.findViewById(R.id.tv_time);

    }


    public void setTime(String time) {
        // The null check lets setTime be called safely if the layout has no view with that id.
        if (tv_time != null) tv_time.setText(time);
    }


}
