/*
 * Draws its text turned 45 degrees clockwise around the view's center, while measurement and
 * layout stay unrotated.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 绕中心旋转45度绘制的TextView
 */
public class RotateTextViewV3 extends AppCompatTextView {

    public RotateTextViewV3(Context context) {
        super(context);
    }

    public RotateTextViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is rotated before super draws, so only the drawn pixels turn. For example, a
        // 100 by 40 view turns around (50, 20).
        canvas.rotate(45, getMeasuredWidth()/2,getMeasuredHeight()/2);
        super.onDraw(canvas);
    }
}
