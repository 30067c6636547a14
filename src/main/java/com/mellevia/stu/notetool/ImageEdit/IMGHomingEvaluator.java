/*
 * Interpolates x, y, scale and rotate linearly between two IMGHoming values for an Android
 * property animation. Each frame is written into one IMGHoming, either the one passed to the
 * constructor or one created on the first call.
 */
package com.mellevia.stu.notetool.ImageEdit;

import android.animation.TypeEvaluator;

public class IMGHomingEvaluator implements TypeEvaluator<IMGHoming> {

    private IMGHoming homing;

    public IMGHomingEvaluator(){

    }

    public IMGHomingEvaluator(IMGHoming homing){
        this.homing = homing;
    }

    @Override
    public IMGHoming evaluate(float fraction, IMGHoming startValue, IMGHoming endValue) {
        float resX, resY, resScale, resRotate;
        // Each field is start + (end - start) * fraction; for x from 10 to 50 at fraction 0.25
        // this gives 10 + 40 * 0.25 = 20.
        resX = startValue.x + (endValue.x - startValue.x)*fraction;
        resY = startValue.y + (endValue.y - startValue.y)*fraction;
        resScale = startValue.scale + (endValue.scale - startValue.scale)*fraction;
        resRotate = startValue.rotate + (endValue.rotate - startValue.rotate)*fraction;

        // Later calls overwrite this same object, so a caller that needs to keep a frame must copy
        // it.
        if(homing == null){
            homing = new IMGHoming(resX, resY, resScale, resRotate);
        }else {
            homing.set(resX, resY, resScale, resRotate);
        }

        return homing;
    }
}
