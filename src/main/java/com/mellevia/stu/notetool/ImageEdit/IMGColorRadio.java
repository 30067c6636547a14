/*
 * Renders a radio button as a filled colour disc and adds a surrounding ring in the stroke colour
 * while it is checked; IMGColorGroup reads getColor from the checked swatch.
 */
package com.mellevia.stu.notetool.ImageEdit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.mellevia.stu.notetool.R;

/**
 * A round colour swatch of IMGColorGroup (attrs image_color, image_stroke_color). The checked
 * swatch is drawn with a ring in the stroke colour.
 */
public class IMGColorRadio extends AppCompatRadioButton {

    private int mColor = Color.WHITE;
    private int mStrokeColor = Color.WHITE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGColorRadio(Context context) {
        this(context, null);
    }

    public IMGColorRadio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGColorRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IMGColorRadio);
        mColor = a.getColor(R.styleable.IMGColorRadio_image_color, Color.WHITE);
        mStrokeColor = a.getColor(R.styleable.IMGColorRadio_image_stroke_color, Color.WHITE);
        a.recycle();
        // Removes the standard radio indicator, so only the disc drawn in onDraw shows.
        setButtonDrawable(null);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        // Redraws so the new colour appears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so any button text is not painted.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outer radius is 80% of the smaller half-side and the colour disc is 75% of that in
        // both states. Example: a 60 x 60 px swatch gives 24 px, so the colour disc is 18 px, and
        // when checked a 6 px ring in the stroke colour shows around it.
        float radius = Math.min(cx, cy) * 0.8f;
        if (isChecked()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mStrokeColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
            radius *= 0.75f;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawCircle(cx, cy, radius * (isChecked() ? 1f : 0.75f), mPaint);
    }
}
