/*
 * Compound view that inflates a text label and a divider line into itself. Callers set the label
 * and the line's visibility with setText, and mark the current choice with setFocus, which swaps a
 * green or gray icon on the left of the label.
 */
package com.zenreren.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

    /**
     * Every constructor calls this, so the label and the line are found before any setter runs;
     * the layout is inflated with this LinearLayout as its parent.
     */
    private void init(Context context) {
        inflate(context, R.layout.screen_choice_button, this);
        textView = findViewById(R.id.tv_screen_button);
        viewline = findViewById(R.id.view_line);
    }

    public ScreenChoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenChoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The line is VISIBLE when isShowLine is true and GONE otherwise, so a hidden line takes no
     * space.
     */
    public void setText(String text,boolean isShowLine){
        textView.setText(text);
        if (isShowLine){
            viewline.setVisibility(VISIBLE);
        }else {
            viewline.setVisibility(GONE);
        }
    }

    /**
     * True puts the green icon on the label's left side and false the gray one; the top, right and
     * bottom drawables are cleared.
     */
    public void setFocus(boolean isFocus){
        Drawable drawable;
        if (isFocus){
            drawable = getResources().getDrawable(R.drawable.icon_circle_green);
        }else {
            drawable = getResources().getDrawable(R.drawable.icon_circle_gray);
        }
        drawable.setBounds(0, 0, 0, 0);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
