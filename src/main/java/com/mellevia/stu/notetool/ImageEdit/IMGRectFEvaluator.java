/*
 * Interpolates the four edges of a RectF linearly for an Android property animation; for example,
 * left going from 0 to 100 at fraction 0.3 gives 30.
 */
package com.mellevia.stu.notetool.ImageEdit;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

public class IMGRectFEvaluator implements TypeEvaluator<RectF> {

    private RectF mRect;

    public IMGRectFEvaluator(){

    }

    public IMGRectFEvaluator(RectF rect){
        mRect = rect;
    }

    @Override
    public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
        float left = startValue.left + (endValue.left - startValue.left)*fraction;
        float top = startValue.top + (endValue.top - startValue.top)*fraction;
        float right = startValue.right + (endValue.right - startValue.right)*fraction;
        float bottom = startValue.bottom + (endValue.bottom - startValue.bottom)*fraction;
        // When a rect was given to the constructor, every frame overwrites and returns that same
        // object; otherwise each call allocates a new RectF.
        if(mRect != null){
            mRect.set(left, top, right, bottom);
            return mRect;
        }else return new RectF(left, top, right, bottom);
    }
}
