/*
 * Gives a text view one GradientDrawable background whose fill, stroke and corners are set from
 * XML attributes in the constructor and can be changed later in code. Setters mutate that same
 * drawable and invalidate, so changes appear without a new background being set.
 */
package com.zenreren.onlinecloudclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenreren.onlinecloudclass.R;

/**
 * 带圆角/填充/描边背景的 TextView. The shape comes from the customTextView attributes (textRadius or the
 * four corner radii, textNormalSolidColor, textStrokeColor/Width, textNormalTextColor) and can be
 * changed with setSolidColor and setRadius.
 */
public class CustomTextView extends AppCompatTextView {
    /**
     * The only background this view sets; setSolidColor and setRadius change it in place.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mStrokeColor = Color.TRANSPARENT;
    private int mStrokeWidth = 0;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int solid = Color.TRANSPARENT;
        float radius = 0;
        // -1 marks a corner that was not given, because a real radius is never negative.
        float lt = -1, rt = -1, rb = -1, lb = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customTextView);
            solid = a.getColor(R.styleable.customTextView_textNormalSolidColor, Color.TRANSPARENT);
            radius = a.getDimension(R.styleable.customTextView_textRadius, 0);
            lt = a.getDimension(R.styleable.customTextView_textLeftTopRadius, -1);
            rt = a.getDimension(R.styleable.customTextView_textRightTopRadius, -1);
            rb = a.getDimension(R.styleable.customTextView_textRightBottomRadius, -1);
            lb = a.getDimension(R.styleable.customTextView_textLeftBottomRadius, -1);
            mStrokeColor = a.getColor(R.styleable.customTextView_textStrokeColor, Color.TRANSPARENT);
            // Rounded to whole pixels, as GradientDrawable.setStroke takes an int width.
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.customTextView_textStrokeWidth, 0);
            // Only overrides the text colour when the attribute is present, so a plain
            // android:textColor stays in force otherwise.
            if (a.hasValue(R.styleable.customTextView_textNormalTextColor)) {
                setTextColor(a.getColor(R.styleable.customTextView_textNormalTextColor, getCurrentTextColor()));
            }
            // The TypedArray must be recycled after use and not read again.
            a.recycle();
        }
        mBackground.setColor(solid);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        // If any single corner is set, unset corners fall back to textRadius. Example:
        // textLeftTopRadius 8 and textRadius 4 give corners 8, 4, 4, 4.
        if (lt >= 0 || rt >= 0 || rb >= 0 || lb >= 0) {
            setRadius(lt < 0 ? radius : lt, rt < 0 ? radius : rt, rb < 0 ? radius : rb, lb < 0 ? radius : lb);
        } else {
            mBackground.setCornerRadius(radius);
        }
        setBackground(mBackground);
    }

    /** fill colour */
    public void setSolidColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }

    /** corner radii in px: left-top, right-top, right-bottom, left-bottom */
    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // GradientDrawable wants an x and y radius for each corner, in the order left-top,
        // right-top, right-bottom, left-bottom, so each value is repeated.
        mBackground.setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom});
        invalidate();
    }
}
