/*
 * Wraps an inflated layout that holds a time label between two VoiceAnimLinearView meters.
 * startAnim(boolean) drives both meters together, while setTimeDuration only changes the label
 * text.
 */
package com.zenreren.onlineclass.selfstudyclass.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.onlineclass.selfstudyclass.R;

public class VoiceTopLayout extends FrameLayout {
    private final VoiceAnimLinearView valv_left;
    private final TextView tv_time;
    private final VoiceAnimLinearView valv_right;

    public VoiceTopLayout(Context context) {
        this(context, null);
    }

    public VoiceTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent and then added as the only child; the three ids
        // below must exist in it, or the final fields hold null.
        View view = LayoutInflater.from(context).inflate(R.layout.view_voice_yop_layout, null, false);
         valv_left = view.findViewById(R.id.valv_left);
         tv_time = view.findViewById(R.id.tv_time);
         valv_right = view.findViewById(R.id.valv_right);
         addView(view);
    }

    public void setTimeDuration(String time) {
        tv_time.setText(time);
    }

    /**
     * true starts or resumes both meters; false pauses them and collapses their bars.
     */
    public void startAnim(boolean start) {
        if (start) {
            valv_left.startAnim();
            valv_right.startAnim();
        } else {
            valv_left.stopAnim();
            valv_right.stopAnim();
        }
    }

}
