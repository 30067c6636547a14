/*
 * Picasso calls transform on each loaded bitmap and caches the result under key(), so the radius,
 * fixed once in the constructor, both shapes the picture and names its cache entry.
 */
package com.zenreren.listenclass.v3.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds a picture's corners (6 dp).
 */
public class RoundTransform implements Transformation {

    private final float radius;

    public RoundTransform(Context context) {
        // Turns 6 dp into pixels; at density 2.0 the radius is 12 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // ARGB_8888 keeps an alpha channel, so the corners cut away stay transparent.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's pixels inside the rounded rectangle. The rectangle is
        // exactly the bitmap's size, so CLAMP never has to stretch edge pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso requires the source to be recycled when a different bitmap is returned. Here the
        // result is always newly created.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Putting the radius in the key caches pictures made at different densities separately.
        return "round(" + radius + ")";
    }
}
