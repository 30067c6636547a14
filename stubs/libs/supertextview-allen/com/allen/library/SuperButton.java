/* Stand-in for the allen SuperTextView library (com.allen.library, not served by the registry): a
 * Button that, when the layout gives it no background, draws a rounded solid shape. */
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean hasBackground = attrs != null
                && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null;
        if (!hasBackground) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#1e90ff"));
            shape.setCornerRadius(5 * context.getResources().getDisplayMetrics().density);
            setBackground(shape);
            setTextColor(Color.WHITE);
        }
    }
}
