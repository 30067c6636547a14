/*
 * Compound view that inflates a label and a divider line into itself. Every constructor calls
 * init, so both views are found before setText can be used.
 */
package com.zenreren.wlzd.bodplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.ijkvideoviewlib.R;

public class ScreenChoiceButton extends LinearLayout {
    private TextView textView;
    private View viewline;

    public ScreenChoiceButton(Context context) {
        super(context);
        init(context);
    }

    public ScreenChoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // so findViewById on this view can find both views.
        inflate(context, R.layout.screen_choice_button, this);
        textView = findViewById(R.id.tv_screen_button);
        viewline = findViewById(R.id.view_line);
    }

    public ScreenChoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setText(String text, boolean isShowLine) {
        textView.setText(text);
        if (isShowLine) {
            viewline.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden line also takes no layout space.
            viewline.setVisibility(GONE);
        }
    }
}
