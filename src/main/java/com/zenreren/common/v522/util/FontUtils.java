/*
 * Gives a TextView a faux-bold look by stroking each glyph's outline on top of its fill. setBold
 * sets the text paint to fill-and-stroke with a 1-pixel stroke, setNoBold puts the stroke width
 * back to 0 and keeps the same style, and both ignore a null view.
 */
package com.zenreren.common.v522.util;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class FontUtils {


    /**
     * 描边加粗
     * 
     * @param textView
     *            the text view
     */
    public static void setBold(TextView textView) {
        if (null == textView) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        textPaint.setStrokeWidth(1f);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 取消描边
     * 
     * @param textView
     *            the text view
     */
    public static void setNoBold(TextView textView) {
        if (null == textView) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        textPaint.setStrokeWidth(0f);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
