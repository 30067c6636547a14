/* Stand-in for the allen SuperTextView library (com.allen.library, not served by the registry): a
 * settings-style row with a left, a center and a right text. In layouts the texts come from
 * app:sLeftTextString, app:sCenterTextString and app:sRightTextString (attrs_stubsa.xml). */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, 0, pad, 0);
        }
        setMinimumHeight((int) (50 * density));

        leftView = text(context, Color.parseColor("#373737"));
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftView, left);

        centerView = text(context, Color.parseColor("#373737"));
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(centerView, center);

        rightView = text(context, Color.parseColor("#999999"));
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightView, right);

        // Only the three text attributes are read here, and the library's other attributes, such
        // as icons and text colors, are ignored.
        if (attrs != null) {
            leftView.setText(readString(context, attrs, "sLeftTextString"));
            centerView.setText(readString(context, attrs, "sCenterTextString"));
            rightView.setText(readString(context, attrs, "sRightTextString"));
        }
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    private static TextView text(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        return tv;
    }

    /** Reads an app attribute by name (the app's R ids are given by the app, not this library). */
    private static CharSequence readString(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getText(0);
        } finally {
            a.recycle();
        }
    }
}
