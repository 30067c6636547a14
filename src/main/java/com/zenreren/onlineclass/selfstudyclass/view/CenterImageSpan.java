/*
 * Draws an image inside a line of text so that it sits centred vertically on the line instead of
 * resting on the baseline. getSize widens the line's font metrics whenever the image is taller
 * than the font. draw then places the image halfway between the top and bottom of the line that
 * those metrics produced.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line instead of on the baseline (emoji in text).
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            // Image top relative to the baseline, centring the image on the font's own middle. For
            // example, with ascent -20, descent 5 and a 40 px image, fontHeight is 25, top = -20 +
            // 12 - 20 = -28, ascent becomes min(-20, -28) = -28 and descent becomes max(5, 12) =
            // 12.
            int top = pfm.ascent + fontHeight / 2 - drHeight / 2;
            fm.ascent = Math.min(pfm.ascent, top);
            fm.top = fm.ascent;
            fm.descent = Math.max(pfm.descent, top + drHeight);
            fm.bottom = fm.descent;
        }
        // The bounds' right edge is used as the span's advance width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Centres the image between the line's top and bottom; a 40 px image in a line from 0 to
        // 60 is drawn from y = 10.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
