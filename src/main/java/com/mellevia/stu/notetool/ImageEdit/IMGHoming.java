package com.mellevia.stu.notetool.ImageEdit;

/**
 * Position (x, y), scale and rotation of the edited image, animated when it snaps back into view.
 */
public class IMGHoming {

    public float x, y;

    public float scale;

    public float rotate;

    public IMGHoming(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }

    public void set(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }

    @Override
    public String toString() {
        return "IMGHoming{x=" + x + ", y=" + y + ", scale=" + scale + ", rotate=" + rotate + '}';
    }
}
