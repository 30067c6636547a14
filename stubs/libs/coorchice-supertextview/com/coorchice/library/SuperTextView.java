/* Stand-in for the coorchice SuperTextView library (com.coorchice.library, not served by the
 * registry): a TextView whose background is a rounded shape filled with a solid colour or with a
 * gradient from a start to an end colour. */
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {

    private final GradientDrawable shape = new GradientDrawable();
    private int solid;
    private boolean shaderEnable;
    private int shaderStartColor;
    private int shaderEndColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Only a ColorDrawable background seeds the solid colour; the stv_ attributes the library
     * reads from the layout, such as corner and solid, are ignored in this stub.
     */
    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            solid = ((ColorDrawable) background).getColor();
        }
    }

    public SuperTextView setSolid(int color) {
        this.solid = color;
        shaderEnable = false;
        applyShape();
        return this;
    }

    public SuperTextView setShaderStartColor(int color) {
        this.shaderStartColor = color;
        shaderEnable = true;
        applyShape();
        return this;
    }

    public SuperTextView setShaderEndColor(int color) {
        this.shaderEndColor = color;
        shaderEnable = true;
        applyShape();
        return this;
    }

    private void applyShape() {
        shape.setShape(GradientDrawable.RECTANGLE);
        if (shaderEnable) {
            shape.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            shape.setColors(new int[]{shaderStartColor, shaderEndColor});
        } else {
            shape.setColors(null);
            shape.setColor(solid);
        }
        Drawable current = getBackground();
        if (current instanceof GradientDrawable && current != shape) {
            // keep a corner radius the layout's shape background gave
            float radius = ((GradientDrawable) current).getCornerRadius();
            shape.setCornerRadius(radius);
        }
        if (current != shape) {
            setBackground(shape);
        } else {
            shape.invalidateSelf();
        }
    }
}
